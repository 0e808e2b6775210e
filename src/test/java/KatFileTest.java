/*
 * Tests of KatFile: elements are built directly with their constructors and setters, without the
 * window, and the text from write is compared line by line with what Finesse should read. Other
 * tests check how nameNodes names overlapping node boxes, run kat from the Tools menu on a saved
 * drawing and read what it printed in a HelpWindow, and edit a ListDialog. The expected texts show
 * the rules of the output: empty values are dropped, a comma pair splits into x and y parts, and
 * nodes are numbered in list order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Finesse input file that the drawing is written to, and running kat on it from the Tools menu.
 */
public class KatFileTest extends WindowCase {

	/**
	 * Each test gets a new folder, removed afterwards, for the files it saves.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Point2D at(double x, double y) {
		return new Point2D.Double(x, y);
	}

	/**
	 * Writes with an empty list of command lines, so the text holds only what the elements
	 * produce.
	 */
	private static String kat(Element... elements) {
		return KatFile.write(new ArrayList<Element>(Arrays.asList(elements)), new ArrayList<ArrayList<String>>());
	}

	@Test
	public void componentsWriteTheirLinesAttributesAndModes() {
		InputLight l = new InputLight(at(100, 100));
		l.setTag("l1");
		l.addTEMitem(new ArrayList<String>(Arrays.asList("0", "1", "0.5", "90")));
		Mirror m1 = new Mirror(at(100, 200));
		m1.setTag("m1");
		// The seven values are R, T, phi, M, Rc, xbeta and ybeta; the last four become attr lines,
		// with "2,3" written as Rcx 2 Rcy 3.
		m1.setPropValues(new String[] { "0.5", "0.5", "0", "1", "2,3", "1e-6", "2e-6" });
		Mirror m2 = new Mirror(at(200, 200));
		m2.setTag("m2");
		// Usage 1 writes the line as m1 and usage 2 as m2; an empty value adds no attr line, while
		// "-1" in place 4 gives attr m3 Rc -1.
		m2.setUsage(1);
		m2.setPropValues(new String[] { "0.1", "1e-6", "0", "", "", "", "" });
		Mirror m3 = new Mirror(at(300, 200));
		m3.setTag("m3");
		m3.setUsage(2);
		m3.setPropValues(new String[] { "0.9", "1e-6", "90", "", "-1", "", "" });
		Beamsplitter bs = new Beamsplitter(at(100, 300));
		bs.setTag("bs1");
		bs.setUsage(1);
		// Usage 1 makes the beam splitter's line start with bs1, and its fifth value becomes attr
		// bs1 M 0.5.
		bs.setPropValues(new String[] { "0.9", "0.1", "0", "45", "0.5", "", "", "" });
		Length s = new Length(at(100, 400));
		s.setTag("s1");
		// The gain pair "10,20" is written as gx 10 gy 20.
		s.setPropValues(new String[] { "1", "1.44", "10,20" });
		ThinLens lens = new ThinLens(at(200, 400));
		lens.setTag("lens1");
		Isolator isol = new Isolator(at(300, 400));
		isol.setTag("isol1");
		// No two boxes overlap, so each node gets the next name: one node for the light, four for
		// the beam splitter, two for the rest.
		assertEquals("l l1 1 0 n1\n"
				+ "tem l1 0 1 0.5 90\n"
				+ "m m1 0.5 0.5 0 n2 n3\n"
				+ "attr m1 M 1\n"
				+ "attr m1 Rcx 2 Rcy 3\n"
				+ "attr m1 xbeta 1e-6\n"
				+ "attr m1 ybeta 2e-6\n"
				+ "m1 m2 0.1 1e-6 0 n4 n5\n"
				+ "m2 m3 0.9 1e-6 90 n6 n7\n"
				+ "attr m3 Rc -1\n"
				+ "bs1 bs1 0.9 0.1 0 45 n8 n9 n10 n11\n"
				+ "attr bs1 M 0.5\n"
				+ "s s1 1 1.44 n12 n13\n"
				+ "attr s1 gx 10 gy 20\n"
				+ "lens lens1 1 n14 n15\n"
				+ "isol isol1 0 n16 n17\n", kat(l, m1, m2, m3, bs, s, lens, isol));
	}

	@Test
	public void detectorsWriteTheirBeamsDemodulationsScaleAndPlot() {
		AmplitudeDetector ad1 = new AmplitudeDetector(at(100, 100));
		ad1.setTag("ad1");
		// The first three values follow ad on its line; the fourth, 2, gives a scale line of its
		// own.
		ad1.setPropValues(new String[] { "0", "1", "0", "2" });
		AmplitudeDetector ad2 = new AmplitudeDetector(at(200, 100));
		ad2.setTag("ad2");
		// Empty values are left out, and the alternative beam puts * after the node, giving n2*.
		ad2.setPropValues(new String[] { "", "", "10", "" });
		ad2.setAltBeam("*");
		BeamAnalyser beam1 = new BeamAnalyser(at(300, 100));
		beam1.setTag("beam1");
		beam1.setAltBeam("*");
		BeamAnalyser beam2 = new BeamAnalyser(at(400, 100));
		beam2.setTag("beam2");
		beam2.setPropValues(new String[] { "0", "" });
		// Suppressing the plot adds a noplot line after the detector's own line.
		beam2.suppressPlot(true);
		BeamParameter bp = new BeamParameter(at(500, 100));
		bp.setTag("bp1");
		bp.setPropValues(new String[] { "y", "w0", "" });
		PhotoDiode pd1 = new PhotoDiode(at(100, 200));
		pd1.setTag("pd1");
		PhotoDiode pd2 = new PhotoDiode(at(200, 200));
		pd2.setTag("pd2");
		// "10 0" writes pd1; " 10 0  20 " writes pd2, with its outer spaces trimmed and the inner
		// double space kept.
		pd2.setUsage("10 0");
		PhotoDiode pd3 = new PhotoDiode(at(300, 200));
		pd3.setTag("pd3");
		pd3.setUsage(" 10 0  20 ");
		pd3.setAltBeam("*");
		// A photodiode's single value is its scale, written on a line after its own.
		pd3.setPropValues(new String[] { "1e3" });
		assertEquals("ad ad1 0 1 0 n1\n"
				+ "scale 2 ad1\n"
				+ "ad ad2 10 n2*\n"
				+ "beam beam1 n3*\n"
				+ "beam beam2 0 n4\n"
				+ "noplot beam2\n"
				+ "bp bp1 y w0 n5\n"
				+ "pd pd1 n6\n"
				+ "pd1 pd2 10 0 n7\n"
				+ "pd2 pd3 10 0  20 n8*\n"
				+ "scale 1e3 pd3\n", kat(ad1, ad2, beam1, beam2, bp, pd1, pd2, pd3));
	}

	@Test
	public void gaussiansAndSignalsAreWrittenForTheirNodes() {
		Mirror m = new Mirror(at(100, 100));
		m.setTag("m1");
		// Empty fields of the signal are skipped: sig1 writes fsig sig1 m1 10 0, while sig2 with
		// every field set writes amp 10 0 1.
		m.setSignal(new String[] { "sig1", "", "10", "0", "" });
		// Node 1 is written as the mirror's second node, n2, and node 0 as n1; the true flag
		// writes gauss* and turns "1,2" and "3,4" into 3 1 4 2.
		m.addGauss(new GaussItem("g1", new String[] { "1e-3", "0.5" }, 1, false));
		m.addGauss(new GaussItem("g2", new String[] { "1,2", "3,4" }, 0, true));
		Length s = new Length(at(300, 100));
		s.setTag("s1");
		s.setSignal(new String[] { "sig2", "amp", "10", "0", "1" });
		// A single value is repeated with each half of a comma pair: "1e-3" and "2,3" give 1e-3 2
		// 1e-3 3.
		s.addGauss(new GaussItem("g3", new String[] { "1e-3", "2,3" }, 1, false));
		// A mirror with no values set writes 0.5 0.5 0, and a length writes 0 with no index.
		assertEquals("m m1 0.5 0.5 0 n1 n2\n"
				+ "fsig sig1 m1 10 0\n"
				+ "gauss g1 m1 n2 1e-3 0.5\n"
				+ "gauss* g2 m1 n1 3 1 4 2\n"
				+ "s s1 0 n3 n4\n"
				+ "fsig sig2 s1 amp 10 0 1\n"
				+ "gauss g3 s1 n4 1e-3 2 1e-3 3\n", kat(m, s));
	}

	@Test
	public void nodesShareANameWhereTheirBoxesOverlap() {
		// The length's right end and the mirror's left node both fall at x = 176, and the
		// photodiode sits 48 px after the mirror, as the length sits 48 px before it; the lens
		// lies far below and gets names of its own.
		Length s = new Length(at(152, 100));
		Mirror m = new Mirror(at(200, 100));
		PhotoDiode pd = new PhotoDiode(at(248, 100));
		ThinLens lens = new ThinLens(at(200, 300));
		KatFile.nameNodes(new ArrayList<Element>(Arrays.asList(s, m, pd, lens)));
		assertEquals(Arrays.asList("n1", "n2"), Arrays.asList(s.getNodeNames()));
		assertEquals(Arrays.asList("n2", "n3"), Arrays.asList(m.getNodeNames()));
		assertEquals(Arrays.asList("n3"), Arrays.asList(pd.getNodeNames()));
		assertEquals(Arrays.asList("n4", "n5"), Arrays.asList(lens.getNodeNames()));
	}

	/**
	 * Text of the last showing HelpWindow found, or null if none is showing.
	 */
	private static String shownByKat() {
		String text = null;
		for (Window w : Window.getWindows())
			if (w instanceof HelpWindow && w.isShowing()) text = Gui.all(w, JTextArea.class).get(0).getText();
		return text;
	}

	@Test
	public void runFinesseShowsWhatKatReadOfTheDrawingAndPassesTheOptions() throws Exception {
		// Elements 48 px apart join light, length, mirror and photodiode into one chain, node box
		// on node box.
		place("Input light", 100, 100);
		place("Length", 148, 100);
		Mirror m = (Mirror) place("Mirror", 196, 100);
		m.setSignal(new String[] { "sig1", "", "10", "0", "" });
		m.addGauss(new GaussItem("g1", new String[] { "1e-3", "0.5" }, 1, false));
		place("Photodiode", 244, 100);
		command("xaxis m1 phi lin 0 180 100");
		// The chooser answer starts before Save As, which waits on it.
		Gui.Answer dialog = Gui.chooseFile(new File(tmp.getRoot(), "line.lux"));
		menu("Save As");
		dialog.done();

		menu("Run Finesse");
		// kat reads line.kat, the saved name with .kat, and lists s1 first because lengths are
		// stored first.
		assertEquals("kat stand-in: read line.kat\n"
				+ "options: none\n"
				+ "component s s1 nodes n1 n2\n"
				+ "component l l1 nodes n1\n"
				+ "component m m1 nodes n2 n3\n"
				+ "detector pd pd1 node n3\n"
				+ "other command lines: 3\n", shownByKat());
		assertTrue(new File(tmp.getRoot(), "line.kat").exists());

		// Set Options shows a JOptionPane whose text field takes the options.
		dialog = Gui.when(w -> Gui.all(w, javax.swing.JOptionPane.class).size() > 0, w -> {
			Gui.all(w, JTextField.class).get(0).setText("-c -max");
			Gui.press(w, "OK");
		});
		menu("Set Options");
		dialog.done();
		menu("Run with Options");
		// The message shows kat's whole output if the check fails.
		assertTrue(shownByKat(), shownByKat().startsWith("kat stand-in: read line.kat\noptions: -c -max\n"));
	}

	@Test
	public void aListDialogKeepsTheTypedLinesAndDropsDeletedAndEmptyOnes() throws Exception {
		ArrayList<String> lines = new ArrayList<String>(Arrays.asList("cav c1 m1 n2 m2 n3"));
		ListDialog d = new ListDialog("Cavities", "cav name component1 node component2 node", lines, new java.awt.Point());
		// The first add line gives a second field for the new text, and the second add line gives
		// an empty third; ticking row one's box then leaves only the typed row in the list that
		// was passed in.
		Gui.Answer dialog = Gui.when(ListDialog.class, w -> {
			Gui.press(w, "add line");
			Gui.all(w, JTextField.class).get(1).setText("cav c2 m3 n4 m4 n5");
			Gui.press(w, "add line");
			assertEquals(3, Gui.all(w, JTextField.class).size());
			Gui.all(w, JCheckBox.class).get(0).setSelected(true);
		});
		d.setVisible(true);
		dialog.done();
		assertEquals(Arrays.asList("cav c2 m3 n4 m4 n5"), lines);
	}
}
