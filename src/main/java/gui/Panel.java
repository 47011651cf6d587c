/*
 * Swing form for entering or loading JDBC settings and for opening or closing one connection with
 * them. The center grid holds label and text-area pairs for URL, driver, user and password. The
 * east column holds two buttons. Load is handled by this panel's actionPerformed and fills the
 * four areas from a chosen file; the toggle button has its own listener that connects or
 * disconnects. Each component is built lazily by its getter, so initGUI's calls both create and
 * place them, and the open Connection is kept in con.
 */
package gui;

import com.ConFac;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class Panel extends javax.swing.JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JPanel pnlDraw;
	private JLabel lblStatusLine;
	private JLabel lblPassword;
	private JLabel lblUser;
	private JLabel lblDriver;
	private JLabel lblUrl;
	private JTextArea txtAreaDbUsr;
	private JTextArea txtAreaDbDrv;
	private JTextArea txtAreaDbUrl;
	private JButton btnToggle;
	private Connection con = null;
	private JTextArea txtAreaDbPwd;
	private JButton btnLoad;
	private JPanel pnlEast;
	private JFileChooser chooser;
	private File file;
	public static ResultSet rs;

	public Panel() {
		super();
		initGUI();
	}

	/**
	 * Shows this panel inside a new JFrame; closing the window ends the program.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new Panel());
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI() {
		try {
			BorderLayout thisLayout = new BorderLayout();
			this.setLayout(thisLayout);
			this.setSize(new Dimension(400, 300));
			// The east panel is built first, but its toggle listener reads the text areas only on
			// a click, by which time getPnlDraw has created them.
			this.add(getPnlEast(), BorderLayout.EAST);
			this.add(getLblStatusLine(), BorderLayout.SOUTH);
			this.add(getPnlDraw(), BorderLayout.CENTER);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Return the Panel.
	 * 
	 * @return the JPanel
	 */
	private JPanel getPnlDraw() {
		if (pnlDraw == null) {
			pnlDraw = new JPanel();
			// Four rows of two cells, filled row by row in add order, so each label sits to the
			// left of its field.
			GridLayout pnlDrawLayout = new GridLayout(4, 2);
			pnlDrawLayout.setHgap(5);
			pnlDrawLayout.setVgap(5);
			pnlDrawLayout.setColumns(2);
			pnlDrawLayout.setRows(4);
			pnlDraw.setLayout(pnlDrawLayout);
			pnlDraw.add(getLblUrl());
			pnlDraw.add(getTxtAreaDbUrl());
			pnlDraw.add(getLblDriver());
			pnlDraw.add(getTxtAreaDbDrv());
			pnlDraw.add(getLblUser());
			pnlDraw.add(getTxtAreaDbUsr());
			pnlDraw.add(getLblPassword());
			pnlDraw.add(getTxtAreaDbPwd());
		}
		return pnlDraw;
	}

	/**
	 * Return the Label.
	 * 
	 * @return the label
	 */
	private JLabel getLblStatusLine() {
		if (lblStatusLine == null) {
			lblStatusLine = new JLabel();
			GridLayout lblStatusLineLayout = new GridLayout(1, 1);
			lblStatusLineLayout.setColumns(1);
			lblStatusLineLayout.setHgap(5);
			lblStatusLineLayout.setVgap(5);
			lblStatusLine.setLayout(lblStatusLineLayout);
			lblStatusLine.setText("StatusLine");
			lblStatusLine.setOpaque(true);
			lblStatusLine.setBackground(new Color(255, 255, 0));
		}
		return lblStatusLine;
	}

	/**
	 * Return the "connect/disconnect"-Button.
	 * 
	 * @return the Button
	 */
	private JButton getBtnToggle() {
		if (btnToggle == null) {
			btnToggle = new JButton();
			GridLayout btnToggleLayout = new GridLayout(1, 1);
			btnToggleLayout.setColumns(1);
			btnToggleLayout.setHgap(5);
			btnToggleLayout.setVgap(5);
			btnToggle.setLayout(btnToggleLayout);
			btnToggle.setPreferredSize(new Dimension(68, 285));
			// The caption doubles as the connection state: the listener compares against this
			// exact string, so any change here must also be made in the comparison and in the
			// reset after disconnect.
			btnToggle.setText("<html>C<br>O<br>N<br>N<br>E<br>C<br>T</html>");
			btnToggle.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (btnToggle.getText()
							.equals("<html>C<br>O<br>N<br>N<br>E<br>C<br>T</html>")) {
						try {
							Class.forName(txtAreaDbDrv.getText());
							// The three-argument overload is used, so ConFac's fixed URL and
							// account play no part.
							con = ConFac.getConnection(
									txtAreaDbUrl.getText(),
									txtAreaDbUsr.getText(),
									txtAreaDbPwd.getText());
							btnToggle
									.setText("<html>D<br>I<br>S<br>C<br>O<br>N<br>N<br>E<br>C<br>T</html>");
							// Shows ConFac's status, which comes from ConFac loading its own
							// driver name when the class is initialized, not from the driver
							// entered here.
							lblStatusLine.setText(ConFac.getSuccess());
						} catch (SQLException | ClassNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						// Closing does not reset con, and the status line is left unchanged.
						btnToggle
								.setText("<html>C<br>O<br>N<br>N<br>E<br>C<br>T</html>");
						ConFac.closeConnection(con);
					}

				}
			});
		}
		return btnToggle;
	}

	/**
	 * Return the TextArea.
	 * 
	 * @return the JTextArea
	 */
	private JTextArea getTxtAreaDbUrl() {
		if (txtAreaDbUrl == null) {
			txtAreaDbUrl = new JTextArea();
			txtAreaDbUrl.setText("jdbc:oracle:thin:@203.0.113.10:1521:ora11g");
		}
		return txtAreaDbUrl;
	}

	/**
	 * Return the TextArea.
	 * 
	 * @return the JTextArea
	 */
	private JTextArea getTxtAreaDbDrv() {
		if (txtAreaDbDrv == null) {
			txtAreaDbDrv = new JTextArea();
			txtAreaDbDrv.setText("oracle.jdbc.driver.OracleDriver");
		}
		return txtAreaDbDrv;
	}

	/**
	 * Return the TextArea.
	 * 
	 * @return the JTextArea
	 */
	private JTextArea getTxtAreaDbUsr() {
		if (txtAreaDbUsr == null) {
			txtAreaDbUsr = new JTextArea();
			txtAreaDbUsr.setText("appuser");
		}
		return txtAreaDbUsr;
	}

	/**
	 * Return the Label.
	 * 
	 * @return the label
	 */
	private JLabel getLblUrl() {
		if (lblUrl == null) {
			lblUrl = new JLabel();
			lblUrl.setText("Url");
			lblUrl.setPreferredSize(new Dimension(76, 67));
		}
		return lblUrl;
	}

	/**
	 * Return the Label.
	 * 
	 * @return the label
	 */
	private JLabel getLblDriver() {
		if (lblDriver == null) {
			lblDriver = new JLabel();
			lblDriver.setText("Driver");
		}
		return lblDriver;
	}

	/**
	 * Return the Label.
	 * 
	 * @return the label
	 */
	private JLabel getLblUser() {
		if (lblUser == null) {
			lblUser = new JLabel();
			lblUser.setText("User");
		}
		return lblUser;
	}

	/**
	 * Return the Label.
	 * 
	 * @return the label
	 */
	private JLabel getLblPassword() {
		if (lblPassword == null) {
			lblPassword = new JLabel();
			lblPassword.setText("Password");
		}
		return lblPassword;
	}

	/**
	 * Return the TextArea.
	 * 
	 * @return the JTextArea
	 */
	private JTextArea getTxtAreaDbPwd() {
		if (txtAreaDbPwd == null) {
			txtAreaDbPwd = new JTextArea();
			txtAreaDbPwd.setText("PASSWORD_PLACEHOLDER");
		}
		return txtAreaDbPwd;
	}

	/**
	 * Return the Button that opens the FileChooser.
	 * 
	 * @return the Button
	 */
	private JButton getBtnLoad() {
		if (btnLoad == null) {
			// Registered with this panel as its listener, so its clicks reach actionPerformed.
			btnLoad = new JButton("<html>L<br>O<br>A<br>D</html>");
			btnLoad.addActionListener(this);
		}
		return btnLoad;
	}

	/**
	 * Return the panel with Load and connect/disconnect button.
	 * 
	 * @return the panel
	 */
	private JPanel getPnlEast() {
		if (pnlEast == null) {
			pnlEast = new JPanel();
			// Two rows and zero columns; the column count follows from the two components, so Load
			// sits above the toggle.
			pnlEast.setLayout(new GridLayout(2, 0, 0, 0));
			pnlEast.add(getBtnLoad());
			pnlEast.add(getBtnToggle());
		}
		return pnlEast;
	}

	/**
	 * Builds a new chooser on each call. Any result other than approve, such as cancel, becomes an
	 * exception that actionPerformed prints.
	 */
	private void doOpen() throws Exception {

		chooser = new JFileChooser();

		int retval = chooser.showOpenDialog(this);
		if (retval == JFileChooser.APPROVE_OPTION) {
			file = chooser.getSelectedFile();
			openFile(file);
		} else
			throw new Exception("nothing chosen");
	}

	/**
	 * Reads url, driver, user and password (one per line) into the text areas.
	 */
	private void openFile(File f) throws Exception {

		BufferedReader br = null;

		String line = "";
		// Every line is kept; lines after the fourth are ignored.
		ArrayList<String> results = new ArrayList<>();

		try {
			br = new BufferedReader(new FileReader(f));

			while ((line = br.readLine()) != null) {
				results.add(line);
			}

			// Line order fixes the mapping: URL, driver, user, password. With only two lines, URL
			// and driver are set, then get(2) throws IndexOutOfBoundsException, which reaches
			// actionPerformed.
			txtAreaDbUrl.setText(results.get(0));
			txtAreaDbDrv.setText(results.get(1));
			txtAreaDbUsr.setText(results.get(2));
			txtAreaDbPwd.setText(results.get(3));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (br != null)
				br.close();
		}
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

		if (ae.getSource() == btnLoad) {
			try {
				doOpen();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}


	/**
	 * Returns con as last set: null before any connect, and still the closed connection after a
	 * disconnect.
	 */
	public Connection getConnection() {
		return con;
	}
}
