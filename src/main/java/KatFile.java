import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Writes the input file of Finesse's kat program (Finesse 2 syntax): one block per element, then
 * the command lists.
 */
final class KatFile {

	/**
	 * Names the nodes of every element. Nodes whose boxes overlap share one name, every other node
	 * gets the next of n1, n2, ... in the order of the list.
	 */
	public static void nameNodes(ArrayList<Element> elements) {
		// Kept in step: names.get(j) is the name given to boxes.get(j).
		ArrayList<Rectangle2D> boxes = new ArrayList<Rectangle2D>();
		ArrayList<String> names = new ArrayList<String>();
		int count = 0;
		for (Element e : elements) {
			e.setNodePositions();
			String[] nn = new String[e.getNodeNum()];
			for (int i = 0; i < nn.length; i++) {
				Rectangle2D r = e.getNodePositions()[i];
				// The earliest box that overlaps wins, so a node touching two named nodes takes
				// the older name.
				for (int j = 0; j < boxes.size() && nn[i] == null; j++)
					if (boxes.get(j).intersects(r)) nn[i] = names.get(j);
				// The count grows only for new names, so two elements whose nodes touch give n1,
				// n2, n3 rather than n1 to n4.
				if (nn[i] == null) nn[i] = "n" + (++count);
				// Every box is kept, even one that took an old name, so a later node touching only
				// it still gets that name.
				boxes.add(r);
				names.add(nn[i]);
			}
			e.setNodeNames(nn);
		}
	}

	/**
	 * The lines of the file. The lists are written in the order of Workspace.LISTS.
	 */
	public static String write(ArrayList<Element> elements, ArrayList<ArrayList<String>> lists) {
		nameNodes(elements);
		StringBuilder kat = new StringBuilder();
		for (Element e : elements) {
			String t = e.toString();
			String[] v = e.getPropValues();
			String[] n = e.getNodeNames();
			if (e instanceof InputLight) {
				line(kat, "l", t, v[0], v[1], v[2], n[0]);
				for (ArrayList<String> tem : ((InputLight) e).getTEM())
					line(kat, "tem", t, tem.get(0), tem.get(1), tem.get(2), tem.get(3));
			}
			if (e instanceof Mirror) {
				line(kat, "m" + type(((Mirror) e).getUsage()), t, v[0], v[1], v[2], n[0], n[1]);
				attributes(kat, t, v, 3);
			}
			if (e instanceof Beamsplitter) {
				line(kat, "bs" + type(((Beamsplitter) e).getUsage()), t, v[0], v[1], v[2], v[3], n[0], n[1], n[2], n[3]);
				attributes(kat, t, v, 4);
			}
			if (e instanceof Length) {
				line(kat, "s", t, v[0], v[1], n[0], n[1]);
				attribute(kat, t, "g", v[2]);
			}
			if (e instanceof ThinLens) line(kat, "lens", t, v[0], n[0], n[1]);
			if (e instanceof Isolator) line(kat, "isol", t, v[0], n[0], n[1]);
			if (e instanceof Detector) {
				String node = n[0] + ((Detector) e).getAltBeam();
				if (e instanceof AmplitudeDetector) line(kat, "ad", t, v[0], v[1], v[2], node);
				if (e instanceof BeamAnalyser) line(kat, "beam", t, v[0], node);
				if (e instanceof BeamParameter) line(kat, "bp", t, v[0], v[1], n[0]);
				if (e instanceof PhotoDiode) {
					String d = ((PhotoDiode) e).getUsage().trim();
					// Words pair up as frequency and phase, rounded up: "f1 p1 f2" has 3 words, (3
					// + 1) / 2 = 2, giving pd2; no words give a plain pd.
					int k = d.isEmpty() ? 0 : (d.split("\\s+").length + 1) / 2;
					line(kat, k == 0 ? "pd" : "pd" + k, t, d, node);
				}
				// Scale output is the last property of every detector.
				if (!v[v.length - 1].trim().isEmpty()) line(kat, "scale", v[v.length - 1], t);
				if (((Detector) e).noPlot()) line(kat, "noplot", t);
			}
			if (e instanceof Signalizable && ((Signalizable) e).carriesSignal()) {
				String[] s = ((Signalizable) e).getSignal();
				line(kat, "fsig", s[0], t, s[1], s[2], s[3], s[4]);
			}
			for (GaussItem g : e.getGaussians()) {
				// gauss takes waist and distance, gauss* distance and Rayleigh range; values typed
				// as x,y give the x pair and then the y pair.
				String[] a = g.getValues()[g.isRayleigh() ? 1 : 0].split(",");
				String[] b = g.getValues()[g.isRayleigh() ? 0 : 1].split(",");
				String y = a.length > 1 || b.length > 1 ? a[a.length - 1] + " " + b[b.length - 1] : "";
				line(kat, g.isRayleigh() ? "gauss*" : "gauss", g.toString(), t, n[g.getNode()], a[0], b[0], y);
			}
		}
		// The lists follow all elements, each line as typed.
		for (ArrayList<String> list : lists)
			for (String l : list) kat.append(l).append('\n');
		return kat.toString();
	}

	private static String type(int usage) {
		// Usage 1 gives m1 or bs1, usage 2 gives m2 or bs2; any other value leaves the keyword
		// plain.
		return usage == 1 || usage == 2 ? "" + usage : "";
	}

	/**
	 * Mass, radius of curvature and the two align-angles from property i on.
	 */
	private static void attributes(StringBuilder kat, String t, String[] v, int i) {
		attribute(kat, t, "M", v[i]);
		attribute(kat, t, "Rc", v[i + 1]);
		attribute(kat, t, "xbeta", v[i + 2]);
		attribute(kat, t, "ybeta", v[i + 3]);
	}

	/**
	 * An attr line when the value is set; "x,y" sets the x and y parameters.
	 */
	private static void attribute(StringBuilder kat, String t, String p, String v) {
		// Only the first two parts are used, so "1,2,3" sets x to 1 and y to 2.
		String[] xy = v.split(",");
		if (v.trim().isEmpty()) return;
		if (xy.length > 1) line(kat, "attr", t, p + "x", xy[0], p + "y", xy[1]);
		else line(kat, "attr", t, p, v);
	}

	/**
	 * One line of the words, leaving out the empty ones.
	 */
	private static void line(StringBuilder kat, String... words) {
		StringBuilder l = new StringBuilder();
		for (String w : words) {
			// Words are trimmed and blanks dropped, so unset optional values leave no gaps in the
			// line.
			if (!w.trim().isEmpty()) l.append(l.length() > 0 ? " " : "").append(w.trim());
		}
		kat.append(l).append('\n');
	}
}
