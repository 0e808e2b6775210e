import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Run Finesse with no kat on the PATH; the build runs this test alone with such a PATH.
 */
public class NoKatTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() {
		Gui.closeAll();
	}

	@Test
	public void aMessageSaysThatKatCouldNotBeStarted() throws Exception {
		Workspace ws = new Workspace("Luxor 2.01");
		ws.setVisible(true);
		Gui.Answer dialog = Gui.chooseFile(new File(tmp.getRoot(), "setup.lux"));
		Gui.press(ws.getJMenuBar(), "Save As");
		dialog.done();
		String[] text = new String[1];
		dialog = Gui.message(text);
		Gui.press(ws.getJMenuBar(), "Run Finesse");
		dialog.done();
		assertTrue(text[0], text[0].startsWith("kat could not be started"));
		assertTrue(new File(tmp.getRoot(), "setup.kat").exists());
	}
}
