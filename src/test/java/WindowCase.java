import org.junit.After;
import org.junit.Before;

/**
 * Opens the main window before each test and closes every window after it.
 */
public abstract class WindowCase {

	protected Workspace ws;
	protected OptSystem area;

	@Before
	public void open() {
		// A new main window for each test. The drawing area is the first OptSystem in it.
		ws = new Workspace("Luxor 2.01");
		ws.setVisible(true);
		area = Gui.all(ws, OptSystem.class).get(0);
	}

	@After
	public void close() {
		// Disposes dialogs as well, so no window carries over into the next test.
		Gui.closeAll();
	}

	/**
	 * Places an element with the toolbar and a click, and returns it.
	 */
	protected Element place(String kind, double x, double y) {
		Gui.press(ws, kind);
		Gui.click(area, x, y, 1);
		// Placing leaves only the new element chosen, so the chosen one is the one just placed.
		for (Element e : area.getElements()) if (e.isChosen()) return e;
		throw new AssertionError("nothing placed");
	}

	protected void menu(String item) {
		Gui.press(ws.getJMenuBar(), item);
	}

	/**
	 * Types the line into Tools, Commands.
	 */
	protected void command(String line) throws InterruptedException {
		// Types into the first field, which replaces the first line of the list.
		Gui.Answer dialog = Gui.when(ListDialog.class, w -> Gui.all(w, javax.swing.JTextField.class).get(0).setText(line));
		menu("Commands");
		dialog.done();
	}
}
