import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Run Finesse with no kat on the PATH; the build runs this test alone with such a PATH.
 */
public class NoKatTest extends WindowCase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aMessageSaysThatKatCouldNotBeStarted() throws Exception {
		// Saving first gives the drawing a file name to run kat on.
		Gui.Answer dialog = Gui.chooseFile(new File(tmp.getRoot(), "setup.lux"));
		menu("Save As");
		dialog.done();
		String[] text = new String[1];
		dialog = Gui.message(text);
		menu("Run Finesse");
		dialog.done();
		assertTrue(text[0], text[0].startsWith("kat could not be started"));
		// The .kat file is written even though kat could not start.
		assertTrue(new File(tmp.getRoot(), "setup.kat").exists());
	}
}
