package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Presses the panel's buttons as a user would; the Url points at H2, the stand-in for the Oracle
 * server. LOAD shows a real file chooser, so this needs a display (Xvfb in CI).
 */
class PanelTest {

	private static final String CONNECT = "<html>C<br>O<br>N<br>N<br>E<br>C<br>T</html>";
	private static final String DISCONNECT = "<html>D<br>I<br>S<br>C<br>O<br>N<br>N<br>E<br>C<br>T</html>";

	private final Panel panel = new Panel();
	// In the order they are added: LOAD, then the toggle; Url, Driver, User, Password.
	private final List<JButton> buttons = find(panel, JButton.class, new ArrayList<>());
	private final List<JTextArea> fields = find(panel, JTextArea.class, new ArrayList<>());

	@Test
	void loadFillsTheFieldsFromTheChosenFile(@TempDir Path dir) throws Exception {
		List<String> lines = List.of("jdbc:h2:mem:loaded;MODE=Oracle", "org.h2.Driver", "scott", "tiger");
		File settings = Files.write(dir.resolve("settings.txt"), lines).toFile();
		SwingUtilities.invokeLater(buttons.get(0)::doClick);
		JFileChooser chooser = awaitChooser();
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(settings);
			chooser.approveSelection();
		});
		// Lets the LOAD click, resumed once the dialog closes, read the file before the check.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals(lines, fields.stream().map(JTextArea::getText).toList());
	}

	@Test
	void connectOpensTheUrlShownAndDisconnectClosesIt() throws Exception {
		fields.get(0).setText("jdbc:h2:mem:panel;MODE=Oracle");
		JButton toggle = buttons.get(1);
		toggle.doClick();
		JLabel statusLine = (JLabel) ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		assertEquals("DRIVER SUCCESSFULLY LOADED", statusLine.getText());
		assertEquals(DISCONNECT, toggle.getText());
		Connection con = panel.getConnection();
		assertFalse(con.isClosed());
		assertEquals("jdbc:h2:mem:panel", con.getMetaData().getURL());

		toggle.doClick();
		assertTrue(con.isClosed());
		assertEquals(CONNECT, toggle.getText());
	}

	@Test
	void failedConnectStaysDisconnected() {
		fields.get(0).setText("jdbc:nodriver:ora11g");
		JButton toggle = buttons.get(1);
		toggle.doClick();
		assertEquals(CONNECT, toggle.getText());
		assertNull(panel.getConnection());

		// A Driver that can't be loaded fails the CONNECT too, even where the Url would work.
		fields.get(0).setText("jdbc:h2:mem:panel;MODE=Oracle");
		fields.get(1).setText("org.nodriver.Driver");
		toggle.doClick();
		assertEquals(CONNECT, toggle.getText());
		assertNull(panel.getConnection());
	}

	private static <T> List<T> find(Container parent, Class<T> type, List<T> found) {
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			else if (c instanceof Container)
				find((Container) c, type, found);
		}
		return found;
	}

	private static JFileChooser awaitChooser() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog)
					return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
			Thread.sleep(100);
		}
		throw new AssertionError("no file chooser shown");
	}
}
