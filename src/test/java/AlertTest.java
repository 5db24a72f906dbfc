/*
 * Tests for the alert editor that drive a real Alert against an in-memory agent over HTTP, each
 * starting a fresh agent on a free port and opening the applet at that URL. open() and close()
 * bracket every test, and waitFor polls until the background load shows buttonSave. choose, click
 * and press fire the AWT events that setting state alone does not, so the Alert's listeners run.
 * painted reads back the status line, and the agent's public fields let tests check what was
 * posted or change the agent's answers mid-test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.DebugGraphics;
import org.junit.After;
import org.junit.Test;

/** Each test starts the agent stand-in and a real Alert in a Frame, as the applet host stand-in does. */
public class AlertTest {
	CpmAgent agent;
	Alert alert;

	/**
	 * Port 0 lets the system pick a free port. Returns only once buttonSave is visible, and fails
	 * after about ten seconds otherwise.
	 */
	void open(String... options) throws Exception {
		agent = new CpmAgent(0, List.of(options));
		alert = AppletViewer.open("http://localhost:" + agent.port() + "/");
		waitFor(() -> alert.buttonSave.isVisible());
	}

	/**
	 * Stops the applet before the agent so it is not still talking to a server that has gone.
	 */
	@After
	public void close() {
		alert.stop();
		((Window) alert.getParent()).dispose();
		agent.stop();
	}

	/**
	 * Polls up to 100 times, 100 ms apart. The final assert makes a condition that never holds
	 * fail the test instead of passing.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	/** The status or error line that paint draws, or null when it draws none. */
	static String painted(Alert alert) {
		// A one-element array, because the anonymous class can only capture effectively final
		// locals.
		String[] text = new String[1];
		// Only the last drawString call is kept, so this is the final string paint draws, or null
		// if it draws none.
		alert.paint(new DebugGraphics(new BufferedImage(421, 446, BufferedImage.TYPE_INT_RGB).getGraphics()) {
			public void drawString(String s, int x, int y) {
				text[0] = s;
			}
		});
		return text[0];
	}

	static void choose(Alert alert, int index) {
		// select does not fire item events, so the ItemEvent is dispatched by hand.
		alert.listMessages.select(index);
		alert.listMessages.dispatchEvent(new ItemEvent(alert.listMessages, ItemEvent.ITEM_STATE_CHANGED, index, ItemEvent.SELECTED));
	}

	static void click(Checkbox box, boolean state) {
		// setState fires no event either, so listeners only react to the dispatched ItemEvent.
		box.setState(state);
		box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	static void press(Component button) {
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
	}

	@Test
	public void loadListsAlertsAndUsers() throws Exception {
		open();
		assertArrayEquals(new String[] {"0 - Disk space low", "1 - Service stopped", "2 - CPU load high", "3 - Backup failed"},
				alert.listMessages.getItems());
		assertArrayEquals(new String[] {"admin", "operator", "guest"}, alert.listSomeUsers.getItems());
		assertEquals(null, painted(alert));
	}

	@Test
	public void unreachableAgentShowsReadError() throws Exception {
		// Starting and then stopping the agent gives a known port with nothing listening on it.
		agent = new CpmAgent(0, List.of());
		agent.stop();
		alert = AppletViewer.open("http://localhost:" + agent.port() + "/");
		waitFor(() -> "Error: Could not read data.".equals(painted(alert)));
		assertFalse(alert.listMessages.isVisible());
	}

	@Test
	public void choosingAnAlertShowsIt() throws Exception {
		open();
		choose(alert, 2);
		assertEquals("CPU load high", alert.textFieldMessgEdit.getText());
		assertFalse(alert.checkboxEmail.getState() || alert.textFieldEmail.isEditable());
		assertEquals("", alert.textFieldExecute.getText());
		assertEquals(alert.radioButtonSome, alert.GroupUsers.getSelectedCheckbox());
		assertArrayEquals(new String[] {"operator", "guest"}, alert.listSomeUsers.getSelectedItems());
		choose(alert, 1);
		assertTrue(alert.checkboxEmail.getState() && alert.textFieldEmail.isEditable());
		assertEquals("admin@localhost", alert.textFieldEmail.getText());
		assertEquals(alert.radioButtonNo, alert.GroupUsers.getSelectedCheckbox());
	}

	@Test
	public void saveSendsEditsAndReloadsOnce() throws Exception {
		open();
		choose(alert, 0);
		alert.textFieldMessgEdit.setText("Disk full");
		click(alert.checkboxEmail, true);
		alert.textFieldEmail.setText("ops@localhost");
		click(alert.radioButtonSome, true);
		alert.listSomeUsers.select(0);
		alert.listSomeUsers.select(2);
		choose(alert, 1);
		click(alert.checkboxEmail, false);
		click(alert.checkboxExecute, true);
		alert.textFieldExecute.setText("/bin/true");
		press(alert.buttonSave);
		// Each entry is the alert text, the command or 0, the email or 0, then a user count and
		// the names. Both edited alerts arrive, so the edit to alert 0 survived choosing alert 1.
		assertEquals(List.of("Disk full\n0\nops@localhost\n2\nadmin\nguest\n", "Service stopped\n/bin/true\n0\n0\n"),
				agent.alerts.subList(0, 2));
		waitFor(() -> alert.buttonSave.isVisible());
		assertArrayEquals(new String[] {"0 - Disk full", "1 - Service stopped", "2 - CPU load high", "3 - Backup failed"},
				alert.listMessages.getItems());
		// Still three users after the reload, so the list was not filled twice.
		assertEquals(3, alert.listSomeUsers.getItemCount());
	}

	@Test
	public void unsupportedActionsAreDisabled() throws Exception {
		open("--no-email", "--no-command", "--no-broadcast");
		for (Component c : new Component[] {alert.checkboxEmail, alert.textFieldEmail, alert.checkboxExecute,
				alert.textFieldExecute, alert.radioButtonAll, alert.radioButtonNo, alert.radioButtonSome})
			assertFalse(c.isEnabled());
		assertTrue(alert.buttonSave.isEnabled());
	}

	@Test
	public void readOnlyAgentDisablesEditing() throws Exception {
		open("--read-only");
		for (Component c : new Component[] {alert.textFieldMessgEdit, alert.checkboxEmail, alert.textFieldEmail,
				alert.checkboxExecute, alert.textFieldExecute, alert.radioButtonAll, alert.radioButtonNo,
				alert.radioButtonSome, alert.listSomeUsers, alert.buttonSave, alert.buttonReset})
			assertFalse(c.isEnabled());
	}

	@Test
	public void defaultPutsTheAgentsDefaultsBack() throws Exception {
		open();
		// Changing the agent's data directly shows that the reload really comes from the agent.
		agent.alerts = List.of("Changed\n0\n0\n0\n");
		assertTrue(alert.resetData());
		alert.stop();
		alert.init();
		alert.start();
		waitFor(() -> alert.buttonSave.isVisible());
		assertEquals(CpmAgent.defaults(), agent.alerts);
		assertEquals(4, alert.listMessages.getItemCount());
	}

	// Faults the jobs rest on.

	@Test
	public void refusedSaveShowsSaveError() throws Exception {
		open();
		choose(alert, 0);
		alert.textFieldMessgEdit.setText("Disk full");
		// Set after the load, so only the save is refused, with status 403.
		agent.readOnly = true;
		press(alert.buttonSave);
		assertEquals("Error: Could not save data.", painted(alert));
		assertFalse(alert.buttonSave.isVisible());
		// A refused save leaves the agent's alerts unchanged.
		assertEquals(CpmAgent.defaults(), agent.alerts);
	}

	@Test
	public void checkboxesUnlockTheirFieldsAfterReload() throws Exception {
		open();
		choose(alert, 0);
		press(alert.buttonSave);
		waitFor(() -> alert.buttonSave.isVisible());
		// The alert is chosen again after the reload, so the checkboxes act on reloaded controls.
		choose(alert, 0);
		click(alert.checkboxEmail, true);
		click(alert.checkboxExecute, true);
		assertTrue(alert.textFieldEmail.isEditable() && alert.textFieldExecute.isEditable());
	}
}
