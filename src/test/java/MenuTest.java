/*
 * Tests of the File, Edit, View, Lists and Help menus, each item chosen through WindowCase.menu.
 * Results are checked in the area's elements, in pixels got by painting the area into an image, in
 * files written to a temporary folder, and in dialogs answered by Gui helpers registered before
 * the item that opens them. draw builds a drawing in which each element carries some state, so a
 * save and reopen can be compared through the picture and the kat text.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The File, Edit, View, Lists and Help menus, chosen from the main window's menu bar.
 */
public class MenuTest extends WindowCase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ArrayList<Element> elements() {
		return area.getElements();
	}

	private ArrayList<String> tags() {
		ArrayList<String> tags = new ArrayList<String>();
		for (Element e : elements()) tags.add(e.toString());
		return tags;
	}

	/**
	 * The drawing area painted as it is on the screen.
	 */
	private int[] picture() {
		// Paints on the event thread into an RGB image the size of the area; the pixels come back
		// row by row, so two pictures compare pixel by pixel.
		BufferedImage image = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> area.paint(image.getGraphics()));
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	/**
	 * A drawing in which each element holds what a file has to keep.
	 */
	private void draw() {
		InputLight l = (InputLight) place("Input light", 100, 100);
		l.addTEMitem(new ArrayList<String>(Arrays.asList("0", "1", "0.5", "90")));
		Length s = (Length) place("Length", 200, 100);
		// An inner anchor at (200, 130) gives the length three anchors, which the reopened drawing
		// must keep.
		s.setIntraAnchor(new java.awt.geom.Point2D.Double(200, 130));
		Mirror m = (Mirror) place("Mirror", 300, 100);
		m.setUsage(2);
		m.setDirection(false);
		m.setPropValues(new String[] { "0.9", "1e-6", "0", "1", "2,3", "", "" });
		m.setComment("end mirror");
		m.setSignal(new String[] { "sig1", "", "10", "0", "" });
		m.addGauss(new GaussItem("g1", new String[] { "1e-3", "0.5" }, 1, false));
		PhotoDiode pd = (PhotoDiode) place("Photodiode", 400, 100);
		pd.setOrientation(false);
		pd.setUsage("10 0");
		pd.setAltBeam("*");
		pd.suppressPlot(true);
	}

	/**
	 * Runs Finesse and returns the file that was written.
	 */
	private String katFile(File drawing) throws Exception {
		// Run Finesse writes the .kat beside the saved drawing, so setup.lux gives setup.kat in
		// the same folder; the drawing must have been saved there first.
		menu("Run Finesse");
		return new String(Files.readAllBytes(new File(tmp.getRoot(), drawing.getName().replace(".lux", ".kat")).toPath()));
	}

	@Test
	public void newEmptiesTheDrawingAndTheListsAndRestartsTheNumbering() throws Exception {
		draw();
		command("xaxis m1 phi lin 0 180 100");
		menu("New");
		assertTrue(elements().isEmpty());
		// After New the first mirror is m1 again.
		assertEquals("m1", place("Mirror", 100, 100).toString());
		String[] line = new String[1];
		// An empty first field in Commands shows that New also emptied the command lines.
		Gui.Answer dialog = Gui.when(ListDialog.class, w -> line[0] = Gui.all(w, JTextField.class).get(0).getText());
		menu("Commands");
		dialog.done();
		assertEquals("", line[0]);
	}

	@Test
	public void aSavedDrawingOpenedAgainDrawsAndWritesTheSame() throws Exception {
		draw();
		command("xaxis m1 phi lin 0 180 100");
		File f = new File(tmp.getRoot(), "setup.lux");
		Gui.Answer dialog = Gui.chooseFile(f);
		menu("Save As");
		dialog.done();
		String kat = katFile(f);
		// The picture and kat text are taken before New, to compare with those of the reopened
		// file.
		int[] picture = picture();
		assertTrue(kat, kat.contains("xaxis m1 phi lin 0 180 100"));

		menu("New");
		dialog = Gui.chooseFile(f);
		menu("Open");
		dialog.done();
		assertArrayEquals(picture, picture());
		assertEquals(kat, katFile(f));
		// Index 2 is the mirror, since lengths are stored first: s1, l1, m1, pd1.
		Mirror m = (Mirror) elements().get(2);
		assertEquals("end mirror", m.getComment());
		assertEquals(2, m.getUsage());
		assertEquals(3, ((Length) elements().get(0)).getAnchors().size());
	}

	/**
	 * The time-out ends the test if a second chooser opens and waits with no answer.
	 */
	@Test(timeout = 30000)
	public void saveAsksForANameOnlyWhileTheDrawingHasNone() throws Exception {
		place("Mirror", 100, 100);
		File f = new File(tmp.getRoot(), "setup.lux");
		Gui.Answer dialog = Gui.chooseFile(f);
		menu("Save");
		dialog.done();
		long size = f.length();
		assertTrue(size > 0);
		place("Mirror", 200, 100);
		// no file chooser this time: it would wait for an answer until the time-out
		menu("Save");
		// The file grows because the second mirror was saved without a chooser.
		assertTrue(f.length() > size);
	}

	@Test
	public void aFileThatCannotBeReadGivesAMessageAndKeepsTheDrawing() throws Exception {
		place("Mirror", 100, 100);
		File f = tmp.newFile("broken.lux");
		Files.write(f.toPath(), "not a drawing".getBytes());
		String[] text = new String[1];
		Gui.Answer chooser = Gui.chooseFile(f);
		// Both answers start before Open: the chooser first, then the message Open shows when it
		// fails.
		Gui.Answer message = Gui.message(text);
		menu("Open");
		chooser.done();
		message.done();
		assertTrue(text[0], text[0].startsWith("Could not open"));
		// The drawing from before Open is kept, with its one mirror.
		assertEquals(Arrays.asList("m1"), tags());
	}

	@Test
	public void exportToJpgWritesThePicture() throws Exception {
		place("Mirror", 100, 100);
		File f = new File(tmp.getRoot(), "setup.jpg");
		Gui.Answer dialog = Gui.chooseFile(f);
		menu("Export to JPG");
		dialog.done();
		// The image is as wide as the area on the screen.
		BufferedImage image = ImageIO.read(f);
		assertEquals(area.getWidth(), image.getWidth());
		// the mirror's blue bar, and white paper elsewhere
		assertTrue((image.getRGB(100, 93) >> 16 & 0xff) < 0x80);
		// JPEG loses detail, so red, in bits 16 to 23, is checked against bounds rather than exact
		// values: dark on the bar 7 px above the mirror's centre, near white far from it.
		assertTrue((image.getRGB(500, 500) >> 16 & 0xff) > 0xf0);
	}

	@Test
	@SuppressWarnings("removal")
	public void exitEndsTheProgram() {
		// A one-slot array lets the anonymous manager hand the exit status out.
		int[] status = { -1 };
		// The manager allows every permission but turns an exit into a SecurityException after
		// recording its status, so Exit ends menu with that exception.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {
			}

			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("exit");
			}
		});
		try {
			menu("Exit");
			fail("the program went on");
		} catch (SecurityException ex) {
			assertEquals(0, status[0]);
		} finally {
			// Removes the manager again, whether or not the exit came.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void undoAndRedoStepThroughTheChangesAndStopAtTheEnds() {
		// Undo with nothing to undo leaves the drawing empty and throws nothing.
		menu("Undo");
		assertTrue(elements().isEmpty());
		place("Mirror", 100, 100);
		// Three changes follow: place, a move to x = 150 and a delete; each undo steps back one of
		// them.
		Gui.drag(area, 100, 100, 150, 100);
		Gui.rightClick(area, 150, 100);
		Gui.press(area.popup, "Delete");
		menu("Undo");
		assertEquals(150, elements().get(0).getPosition().getCenterX(), 0);
		menu("Undo");
		assertEquals(100, elements().get(0).getPosition().getCenterX(), 0);
		menu("Undo");
		// The fourth undo is past the start and changes nothing.
		menu("Undo");
		assertTrue(elements().isEmpty());
		menu("Redo");
		menu("Redo");
		assertEquals(150, elements().get(0).getPosition().getCenterX(), 0);
		menu("Redo");
		// The fourth redo is past the end and leaves the drawing empty as the delete left it.
		menu("Redo");
		assertTrue(elements().isEmpty());
	}

	@Test
	public void selectAllCopyAndPasteAddChosenClonesALittleFurtherOn() {
		Element m = place("Mirror", 100, 100);
		m.addGauss(new GaussItem("g1", new String[] { "1e-3", "0.5" }, 0, false));
		place("Length", 200, 100);
		menu("Select All");
		assertTrue(m.isChosen());
		menu("Copy");
		menu("Paste");
		menu("Paste");
		// Each paste adds a copy of each copied element with its tag unchanged, and the lengths
		// stay ahead of the mirrors in the list.
		assertEquals(Arrays.asList("s1", "s1", "s1", "m1", "m1", "m1"), tags());
		Element pasted = elements().get(5);
		// After two pastes the last mirror clone lies 40 px right of the original at 100, and the
		// first length in the list 40 px right of 200.
		assertEquals(140, pasted.getPosition().getCenterX(), 0);
		assertTrue(pasted.isChosen());
		assertFalse(m.isChosen());
		assertEquals(240, elements().get(0).getPosition().getCenterX(), 0);
		// a pasted element's gaussians are its own
		pasted.getGaussians().clear();
		assertEquals(1, m.getGaussians().size());
	}

	@Test
	public void clearAllRemovesEveryElementAndUndoBringsThemBack() {
		place("Mirror", 100, 100);
		place("Length", 200, 100);
		menu("Clear All");
		assertTrue(elements().isEmpty());
		// Numbering starts over after Clear All.
		assertEquals("m1", place("Mirror", 300, 100).toString());
		menu("Undo");
		// The first undo removes the new mirror and the second brings back both cleared elements.
		menu("Undo");
		assertEquals(Arrays.asList("s1", "m1"), tags());
	}

	@Test
	public void showNamesFollowsTheStateOfItsCheckBox() {
		place("Mirror", 100, 100);
		// The picture as the window opens, with names shown.
		int[] named = picture();
		menu("Show Names");
		assertNotEquals(Arrays.hashCode(named), Arrays.hashCode(picture()));
		menu("Show Names");
		assertArrayEquals(named, picture());
		// a click on an unticked box that was out of step ticks it and shows the names
		JCheckBoxMenuItem item = Gui.all(ws.getJMenuBar(), JCheckBoxMenuItem.class).get(0);
		// The box is unticked directly, so it no longer matches the names being shown.
		item.setSelected(false);
		menu("Show Names");
		assertArrayEquals(named, picture());
	}

	@Test
	public void theGaussiansAndSignalsListsEditWhatTheElementsCarry() throws Exception {
		Mirror m = (Mirror) place("Mirror", 100, 100);
		m.addGauss(new GaussItem("g1", new String[] { "1e-3", "0.5" }, 1, false));
		m.setSignal(new String[] { "sig1", "phase", "10", "0", "" });
		// Field 3 of the Signals dialog holds the frequency, stored as signal value 2.
		Gui.Answer dialog = Gui.when(SignalDialog.class, w -> Gui.all(w, JTextField.class).get(3).setText("20"));
		menu("Signals");
		dialog.done();
		assertEquals("20", m.getSignal()[2]);
		// Ticking the gaussian row's box removes it once the dialog closes.
		dialog = Gui.when(GaussDialog.class, w -> Gui.all(w, JCheckBox.class).get(0).setSelected(true));
		menu("Gaussians");
		dialog.done();
		assertTrue(((Mirror) elements().get(0)).getGaussians().isEmpty());
		// Undo brings the removed gaussian back on the mirror.
		menu("Undo");
		assertEquals("g1", elements().get(0).getGaussians().get(0).toString());
	}

	@Test
	public void helpAndAboutShowTheirWindows() {
		menu("Luxor Help");
		menu("About Luxor");
		boolean help = false, about = false;
		for (Window w : Window.getWindows()) {
			if (w instanceof HelpWindow && w.isShowing())
				help = Gui.all(w, JTextArea.class).get(0).getText().contains("Run Finesse (F9)");
			if (w instanceof AboutWindow && w.isShowing()) about = true;
		}
		assertTrue(help);
		assertTrue(about);
	}
}
