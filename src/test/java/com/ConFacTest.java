/*
 * Tests ConFac's static connection methods against the database named by the confac.url system
 * property: the driver-load status text, connecting to an explicit URL and closing, connecting to
 * the configured URL with either a fixed account or the caller's, and rejecting a wrong password.
 */
package com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/**
 * Runs against H2, the stand-in for the Oracle server; surefire points confac.url at it.
 */
class ConFacTest {

	/**
	 * Read once when the class loads; null if the property is not set.
	 */
	private static final String URL = System.getProperty("confac.url");

	@Test
	void loadsTheOracleDriver() {
		assertEquals("DRIVER SUCCESSFULLY LOADED", ConFac.getSuccess());
	}

	@Test
	void connectsToTheUrlGivenAndCloses() throws SQLException {
		Connection con = ConFac.getConnection("jdbc:h2:mem:given;MODE=Oracle", "scott", "tiger");
		// The dual table resolves because the URL asks H2 for its Oracle mode.
		try (ResultSet rs = con.createStatement().executeQuery("select 1 from dual")) {
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
		}
		ConFac.closeConnection(con);
		assertTrue(con.isClosed());
	}

	@Test
	void connectsToTheConfiguredUrlWithTheFixedOrTheCallersAccount() throws SQLException {
		try (Connection con = ConFac.getConnection()) {
			// The no-argument overload logs in as the account H2 reports, upper-cased, as DBUSER.
			assertOpenAtConfiguredUrlAs("DBUSER", con);
		}
		try (Connection con = ConFac.getConnection("appuser", "secret")) {
			assertOpenAtConfiguredUrlAs("APPUSER", con);
		}
	}

	/** H2 reports the URL without its settings, such as ;MODE=Oracle. */
	private static void assertOpenAtConfiguredUrlAs(String user, Connection con) throws SQLException {
		DatabaseMetaData meta = con.getMetaData();
		assertTrue(URL.startsWith(meta.getURL()), meta.getURL());
		assertEquals(user, meta.getUserName());
	}

	@Test
	void wrongPasswordThrows() throws SQLException {
		// Holding this connection open keeps an in-memory database and its dbuser account alive
		// for the failing login below.
		try (Connection con = ConFac.getConnection()) {
			assertThrows(SQLException.class, () -> ConFac.getConnection(URL, "dbuser", "wrong"));
		}
	}
}
