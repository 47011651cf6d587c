/*
 * Opens JDBC connections through DriverManager, either with a fixed URL and account or with values
 * the caller passes in. Loading the class creates its single private instance, whose constructor
 * loads the Oracle driver class and records a status text that getSuccess later returns.
 */
package com;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConFac {

	/**
	 * Declared before conn, so its empty initializer runs first and the constructor's status text
	 * is not overwritten afterward.
	 */
	private static String success = "";
	private static final String DRIVER = "oracle.jdbc.OracleDriver";
	/**
	 * Read once at class load, so the confac.url property must be set before ConFac is first used.
	 */
	private static final String URL = System.getProperty("confac.url", "jdbc:oracle:thin:@db.example:1521:ora11g");
	private static final String USER = "dbuser";
	private static final String PASSWORD = "PASSWORD_PLACEHOLDER";

	private static ConFac conn = new ConFac();

	private ConFac() {
		try {
			Class.forName(ConFac.DRIVER);
			System.out.println("Driver " + ConFac.DRIVER
					+ " successfully loaded");
			success =  "DRIVER SUCCESSFULLY LOADED";
		} catch (ClassNotFoundException e) {
			System.err.println("*ERR* loading Driver " + ConFac.DRIVER + " "
					+ e);
			success =  "ERROR LOADING DRIVER";
		}
	}

	
	public static Connection getConnection(String user, String pwd) throws SQLException {
		return DriverManager.getConnection(ConFac.URL, user, pwd);
	}
	
	public static Connection getConnection(String url, String user, String pwd) throws SQLException {
		return DriverManager.getConnection(url, user, pwd);
	}

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(ConFac.URL, ConFac.USER,
				ConFac.PASSWORD);
	}

	public static String getSuccess() {
		return success;
	}

	public static void closeConnection(Connection con) {
		try {
			con.close();
		} catch (SQLException e) {
			System.err.println("*ERR* cannot close Connection");
		}
	}

}
