/**
 * Super class of the detectors. A detector may look at the alternative beam of its node (the
 * beam in the other direction, written as "*" behind the node) and may have its plot suppressed.
 */
abstract class Detector extends Element {

	/**
	 * Appended to the node name in the kat file, so node "n3" with "*" is written "n3*"; the empty
	 * default leaves the node name as it is.
	 */
	private String altbeam = "";
	private boolean noplot = false;

	/**
	 * Detectors are never grouped here, so they are drawn with their own symbol.
	 */
	public boolean isGrouped() {
		return false;
	}

	public String getAltString() {
		return "alternative beam (*)";
	}

	public String getAltBeam() {
		return altbeam;
	}

	/**
	 * "*" for the alternative beam, "" for the beam that arrives at the node.
	 */
	public void setAltBeam(String a) {
		altbeam = a;
	}

	public boolean noPlot() {
		return noplot;
	}

	/**
	 * True adds a noplot line for this detector after its own line.
	 */
	public void suppressPlot(boolean b) {
		noplot = b;
	}
}
