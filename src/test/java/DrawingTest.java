/*
 * Tests that work the main window the way a user does, by sending mouse presses, drags and
 * right-clicks at pixel positions on the drawing area and then reading the elements the area
 * holds. place from WindowCase picks a kind on the toolbar and clicks, so each test starts from
 * elements it placed itself in a freshly opened window. A dialog that a popup item or click opens
 * and waits on is answered by a Gui.when registered before that call, and done then joins the
 * answering thread. The positions assume nodes 24 px either side of an element's centre, as with
 * 124 and 276 for a light at 100 and a mirror at 300.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The main window's drawing jobs, done with the mouse on the drawing area as a user does them.
 */
public class DrawingTest extends WindowCase {

	/**
	 * Reads the popup left by the last right-click, in depth-first order, so a test can compare
	 * its exact ordered list of labels.
	 */
	private ArrayList<String> popupItems() {
		ArrayList<String> labels = new ArrayList<String>();
		for (JMenuItem item : Gui.all(area.popup, JMenuItem.class)) labels.add(item.getText());
		return labels;
	}

	@Test
	public void eachKindIsPlacedWithItsNumberedTagAndChosenAlone() {
		// kinds and tags are parallel: kind i, placed at x = 60 + 70i, must get tag i, its prefix
		// with 1 because it is the first of its kind.
		String[] kinds = { "Input light", "Mirror", "Beam splitter", "Length", "Thin lens", "Isolator", "Photodiode",
				"Amplitude detector", "Beam analyser", "Beam parameter" };
		String[] tags = { "l1", "m1", "bs1", "s1", "lens1", "isol1", "pd1", "ad1", "beam1", "bp1" };
		for (int i = 0; i < kinds.length; i++) {
			Element e = place(kinds[i], 60 + 70 * i, 100);
			assertEquals(tags[i], e.toString());
			assertEquals(kinds[i], e.getName());
		}
		// A second length gets s2, so the number counts per kind.
		Element s2 = place("Length", 60, 300);
		assertEquals("s2", s2.toString());
		// Placing chooses the new element and unchooses the rest, so one of the eleven is chosen.
		int chosen = 0;
		for (Element e : area.getElements()) if (e.isChosen()) chosen++;
		assertEquals(1, chosen);
		// lengths come first, so they are painted under the components
		assertEquals("s", area.getElements().get(0).getIdentity());
		// The length placed eleventh also comes before the ten components.
		assertEquals("s", area.getElements().get(1).getIdentity());
	}

	@Test
	public void aClickChoosesTheTopmostElementAndEmptySpaceNone() {
		// Both mirrors sit on the same point, so the one placed later must take the click.
		Element lower = place("Mirror", 100, 100);
		Element upper = place("Mirror", 100, 100);
		Element lens = place("Thin lens", 300, 100);
		Gui.click(area, 100, 100, 1);
		assertTrue(upper.isChosen());
		assertFalse(lower.isChosen());
		assertFalse(lens.isChosen());
		// A click where nothing lies unchooses the mirror that was chosen.
		Gui.click(area, 500, 400, 1);
		assertFalse(upper.isChosen());
	}

	@Test
	public void joinedLengthEndsFollowTheDraggedElement() {
		Element light = place("Input light", 100, 100);
		Length s = (Length) place("Length", 200, 100);
		Element mirror = place("Mirror", 300, 100);
		// the ends of the length onto the light's node and the mirror's first node
		Gui.drag(area, 176, 100, 124, 100);
		// The length's ends start at 176 and 224, 24 px from its centre at 200, and are dragged
		// onto the light's node at 124 and the mirror's node at 276.
		Gui.drag(area, 224, 100, 276, 100);
		// Moving the mirror 60 px down moves only the joined end, to (276, 160); the end on the
		// light stays at x = 124.
		Gui.drag(area, 300, 100, 300, 160);
		assertEquals(300, mirror.getPosition().getCenterX(), 0);
		assertEquals(160, mirror.getPosition().getCenterY(), 0);
		Rectangle2D end = s.getAnchors().get(1);
		assertEquals(276, end.getCenterX(), 0);
		assertEquals(160, end.getCenterY(), 0);
		assertEquals(124, s.getAnchors().get(0).getCenterX(), 0);
		// The bounds reach 7 px past the lowest anchor's centre: 160 + 7 = 167.
		assertEquals(167, s.getPosition().getMaxY(), 0);
		// nameNodes gives one name to node boxes that overlap, so each joined end shares its name
		// with the node it lies on.
		KatFile.nameNodes(area.getElements());
		assertEquals(light.getNodeNames()[0], s.getNodeNames()[0]);
		assertEquals(mirror.getNodeNames()[0], s.getNodeNames()[1]);
	}

	@Test
	public void thePopupMenuRotatesFlipsAndDeletes() {
		Element m = place("Mirror", 100, 100);
		Gui.rightClick(area, 100, 100);
		// The mirror's menu has Signal..., which the lens's menu lacks.
		assertEquals(Arrays.asList("Rotate", "Flip", "Signal...", "Delete"), popupItems());
		Gui.press(area.popup, "Rotate");
		assertFalse(m.getOrientation());
		Gui.rightClick(area, 100, 100);
		Gui.press(area.popup, "Flip");
		assertFalse(m.getDirection());
		place("Thin lens", 300, 100);
		// The right-click chooses the lens, and Delete removes it and keeps the mirror.
		Gui.rightClick(area, 300, 100);
		assertEquals(Arrays.asList("Rotate", "Flip", "Delete"), popupItems());
		Gui.press(area.popup, "Delete");
		assertEquals(Arrays.asList(m), area.getElements());
	}

	@Test
	public void aBendIsAddedMovedAndRemoved() {
		Length s = (Length) place("Length", 200, 100);
		// A click 3 px off the line still hits the length, and with only its two ends there is no
		// bend to remove.
		Gui.rightClick(area, 200, 103);
		assertFalse(popupItems().contains("Remove bend"));
		// The bend goes in at the clicked point, so there are three anchors and the bounds end at
		// 103 + 7 = 110.
		Gui.press(area.popup, "Add bend");
		assertEquals(3, s.getAnchors().size());
		assertEquals(110, s.getPosition().getMaxY(), 0);
		// Dragging from the bend moves only that anchor to y = 150; the far end stays at 100 and
		// the bounds grow to 157.
		Gui.drag(area, 200, 103, 200, 150);
		assertEquals(150, s.getAnchors().get(1).getCenterY(), 0);
		assertEquals(100, s.getAnchors().get(2).getCenterY(), 0);
		assertEquals(157, s.getPosition().getMaxY(), 0);
		Gui.rightClick(area, 200, 150);
		Gui.press(area.popup, "Remove bend");
		assertEquals(2, s.getAnchors().size());
		assertEquals(107, s.getPosition().getMaxY(), 0);
		// a bend put exactly on the first of two segments goes between their anchors
		Gui.rightClick(area, 200, 100);
		Gui.press(area.popup, "Add bend");
		// With anchors at 176, 200 and 224, x = 188 lies on the first segment, giving the order
		// 176, 188, 200, 224.
		Gui.rightClick(area, 188, 100);
		Gui.press(area.popup, "Add bend");
		assertEquals(188, s.getAnchors().get(1).getCenterX(), 0);
		assertEquals(200, s.getAnchors().get(2).getCenterX(), 0);
	}

	/**
	 * Double-clicks the element to open its properties; returns null if no showing window holds an
	 * ElementPropColumn.
	 */
	private ElementPropColumn properties(double x, double y) {
		Gui.click(area, x, y, 2);
		ElementPropColumn column = null;
		// the newest window that shows properties
		for (Window w : Window.getWindows())
			if (w.isShowing() && Gui.all(w, ElementPropColumn.class).size() > 0) column = Gui.all(w, ElementPropColumn.class).get(0);
		return column;
	}

	@Test
	public void aDoubleClickEditsTheProperties() {
		Mirror m = (Mirror) place("Mirror", 100, 100);
		ElementPropColumn column = properties(100, 100);
		ArrayList<JTextField> fields = Gui.all(column, JTextField.class);
		// Field 0 is the tag and field 1 the first property value; postActionEvent acts as Enter
		// in that field.
		fields.get(0).setText("ETM");
		fields.get(1).setText("0.9");
		fields.get(1).postActionEvent();
		// The R/L button sets usage 2, and property 1 is then labelled Losses.
		Gui.press(column, "R/L");
		assertEquals("ETM", m.toString());
		assertEquals("0.9", m.getPropValues()[0]);
		assertEquals(2, m.getUsage());
		assertEquals("Losses", m.getProperties()[1]);

		PhotoDiode pd = (PhotoDiode) place("Photodiode", 300, 100);
		column = properties(300, 100);
		fields = Gui.all(column, JTextField.class);
		// tag, Scale output, demodulations, comment
		fields.get(2).setText("10M 0");
		// The usage text is kept as typed, with its space.
		fields.get(2).postActionEvent();
		Gui.press(column, "alternative beam (*)");
		Gui.press(column, "suppress plot");
		assertEquals("10M 0", pd.getUsage());
		assertEquals("*", pd.getAltBeam());
		assertTrue(pd.noPlot());
	}

	@Test
	public void aRightClickOnANodeSetsItsGaussian() throws Exception {
		Element m = place("Mirror", 100, 100);
		// The answer is registered first because the right-click opens GaussNew and waits; its
		// fields are the name and then two values.
		Gui.Answer dialog = Gui.when(GaussNew.class, w -> {
			ArrayList<JTextField> f = Gui.all(w, JTextField.class);
			f.get(0).setText("g1");
			f.get(1).setText("1e-3");
			f.get(2).setText("0.5");
		});
		// x = 124 is 24 px right of the mirror's centre, on its second node, so the gaussian is
		// stored for node 1.
		Gui.rightClick(area, 124, 100);
		dialog.done();
		GaussItem g = m.getGaussians().get(0);
		assertEquals("g1", g.toString());
		assertEquals(1, g.getNode());
		assertArrayEquals(new String[] { "1e-3", "0.5" }, g.getValues());
	}

	@Test
	public void thePopupMenuSetsASignalAndTemModes() throws Exception {
		Mirror m = (Mirror) place("Mirror", 100, 100);
		Gui.rightClick(area, 100, 100);
		// Fields 1 and 4 stay empty and come back as empty strings in the signal array.
		Gui.Answer dialog = Gui.when(SignalNaming.class, w -> {
			ArrayList<JTextField> f = Gui.all(w, JTextField.class);
			f.get(0).setText("sig1");
			f.get(2).setText("10");
			f.get(3).setText("0");
		});
		Gui.press(area.popup, "Signal...");
		dialog.done();
		assertArrayEquals(new String[] { "sig1", "", "10", "0", "" }, m.getSignal());

		InputLight l = (InputLight) place("Input light", 300, 100);
		Gui.rightClick(area, 300, 100);
		// Only the input light's menu is checked here for TEM modes....
		assertTrue(popupItems().contains("TEM modes..."));
		dialog = Gui.when(TEMDialog.class, w -> {
			ArrayList<JTextField> f = Gui.all(w, JTextField.class);
			for (int i = 0; i < 4; i++) f.get(i).setText(new String[] { "0", "1", "0.5", "90" }[i]);
		});
		Gui.press(area.popup, "TEM modes...");
		dialog.done();
		assertEquals(Arrays.asList("0", "1", "0.5", "90"), l.getTEM().get(0));
		// a row deleted before another is added takes its tick with it
		Gui.rightClick(area, 300, 100);
		// The second add TEM makes row two with fields 4 to 7; ticking row one's box and adding
		// again must leave only the typed row.
		dialog = Gui.when(TEMDialog.class, w -> {
			Gui.press(w, "add TEM");
			ArrayList<JTextField> f = Gui.all(w, JTextField.class);
			for (int i = 0; i < 4; i++) f.get(4 + i).setText(new String[] { "1", "0", "1", "0" }[i]);
			Gui.all(w, JCheckBox.class).get(0).setSelected(true);
			Gui.press(w, "add TEM");
		});
		Gui.press(area.popup, "TEM modes...");
		dialog.done();
		assertEquals(Arrays.asList(Arrays.asList("1", "0", "1", "0")), l.getTEM());
	}
}
