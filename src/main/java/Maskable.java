import java.util.ArrayList;

/**
 * Detectors which may mask some TEM modes.
 */
abstract class Maskable extends Detector {

	private ArrayList mask;

	/**
	 * Keeps the list passed in, not a copy of it.
	 */
	public void setMask(ArrayList m) {
		mask = m;
	}
}
