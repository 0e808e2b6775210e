import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Two-node mirror across the beam line; a beam splitter without the angle of incidence.
 */
final class Mirror extends Signalizable {

	/**
	 * Tagged "m" without a number, though the counter still advances.
	 */
	public Mirror() {
		initVariables();
		setPosition(new Point2D.Double(50, 50));
		setNodePositions();
		setTag("m");
		}

	public Mirror(Point2D position) {
		initVariables();
		this.setPosition(position);
		// Counter was incremented in initVariables, so the first tag is "m1".
		setTag("m" + counter);
		}

	private void initVariables() {
		// Shared by all mirrors; zeroCounter restarts it, so the next mirror placed is m1.
		counter++;
		initCommonValues();
		setNodeNum(2);
		setName("Mirror");
		setIdentity("m");
		setUsage(0);
		// Seven defaults, one per property label built in setUsage.
		setPropValues(new String[] { "0.5", "0.5", "0", "", "", "", "" });
		setParameters(new String[] { "R", "T", "phi", "Loss", "M", "Rc", "Rcx", "Rcy", "xbeta", "ybeta" });
		}

	public int getUsage() {
		return indextype;
		}

	/**
	 * Relabels the first two properties as Beamsplitter.setUsage does: 1 gives
	 * Transmittivity/Losses, 2 gives Reflectivity/Losses, any other value Reflectivity/Transmittivity.
	 */
	public void setUsage(int i) {
		// KatFile uses the same value to write m1 or m2, so labels and keyword stay in step.
		indextype = i;
		String[] strArr = new String[] { "Reflectivity", "Transmittivity", "Tuning [°]", "Mass [kg]",
				"Rad. curv. [m] (x,y)", "Align-angle re [rad]", "Align-angle az [rad]" };
		if (indextype == 1) {
			strArr[0] = "Transmittivity";
			strArr[1] = "Losses";
			}
		else if (indextype == 2) strArr[1] = "Losses";
		setProperties(strArr);
		}

	public void drawEl(Graphics g, Point2D p, boolean drawLabel, double zoom) {
		Graphics2D g2D = (Graphics2D) g;
		double x = p.getX();
		double y = p.getY();
		// (ux, uy) runs along the beam line, the mirror lies across it; dir puts the coated face on
		// the side of node 0.
		double ux = getOrientation() ? 1 : 0;
		double uy = getOrientation() ? 0 : 1;
		double s = getDirection() ? -1 : 1;
		g2D.setPaint(new Color(254, 0, 0));
		// The beam line runs 24 either side of the centre, ending at the two node dots drawn
		// below.
		g2D.draw(new Line2D.Double(zoom * (x - 24 * ux), zoom * (y - 24 * uy), zoom * (x + 24 * ux), zoom * (y + 24 * uy)));
		g2D.setPaint(new Color(0, 100, 150));
		// The width is cut to an int: 6 px at zoom 1, 0 (the thinnest line) below zoom 1/6.
		g2D.setStroke(new BasicStroke((int) (zoom * 6)));
		g2D.draw(new Line2D.Double(zoom * (x - 12 * uy), zoom * (y - 12 * ux), zoom * (x + 12 * uy), zoom * (y + 12 * ux)));
		// A thin white line over the thick blue one marks the coated face.
		g2D.setStroke(new BasicStroke((int) (zoom * 2)));
		g2D.setPaint(Color.white);
		// Shifted 2 along the beam, towards the side given by the direction.
		double cx = x + 2 * s * ux, cy = y + 2 * s * uy;
		g2D.draw(new Line2D.Double(zoom * (cx - 12 * uy), zoom * (cy - 12 * ux), zoom * (cx + 12 * uy), zoom * (cy + 12 * ux)));
		// Back to a 1 px stroke so the dots and marks drawn next are not thick.
		g2D.setStroke(new BasicStroke(1));
		g2D.setPaint(new Color(5, 180, 100));
		g2D.fill(new Ellipse2D.Double(zoom * (x - 24 * ux - 2), zoom * (y - 24 * uy - 2), zoom * 4, zoom * 4));
		g2D.fill(new Ellipse2D.Double(zoom * (x + 24 * ux - 2), zoom * (y + 24 * uy - 2), zoom * 4, zoom * 4));
		drawMarks(g2D, p, drawLabel, zoom, 22);
		}

	@Override
	public void zeroCounter() {
		counter = 0;
		}

	/**
	 * Stays 0 until setUsage is called.
	 */
	private int indextype;
	private static int counter = 0;
	}
