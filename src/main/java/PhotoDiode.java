import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * One-node photodiode. Its usage holds the demodulations, "f1 phase1 f2 phase2 ...", and stays
 * empty for a plain power detector.
 */
final class PhotoDiode extends Maskable {

	/**
	 * Tagged "pd" without a number, though the counter still advances.
	 */
	public PhotoDiode() {
		initVariables();
		setPosition(new Point2D.Double(50, 50));
		setNodePositions();
		setTag("pd");
		}

	public PhotoDiode(Point2D position) {
		initVariables();
		this.setPosition(position);
		// Counter was already incremented in initVariables, so the first instance is tagged "pd1".
		setTag("pd" + counter);
		}

	private void initVariables() {
		counter++;
		initCommonValues();
		setNodeNum(1);
		setName("Photodiode");
		setIdentity("pd");
		setProperties(new String[] { "Scale output" });
		setPropValues(new String[] { "" });
		setParameters(new String[] { "f", "phi" });
		// Each photodiode gets its own empty mask list.
		setMask(new ArrayList<>());
		// Empty makes KatFile write a plain pd line.
		usage = "";
		}

	public String getUseString() {
		return "Demodulations (f1 phase1 f2 ...)";
		}

	public String getUsage() {
		return usage;
		}

	public void setUsage(String s) {
		usage = s;
		}

	/**
	 * The stub runs from the centre to the node side; the diode is a half disc with its flat side
	 * towards the node.
	 */
	public void drawEl(Graphics g, Point2D p, boolean drawLabel, double zoom) {
		Graphics2D g2D = (Graphics2D) g;
		double x = p.getX();
		double y = p.getY();
		// (ux, uy) points from the centre to the node.
		double ux = 0, uy = 0;
		// Direction true puts the node left (or up) of the centre, false right (or down).
		if (getOrientation()) ux = getDirection() ? -1 : 1;
		else uy = getDirection() ? -1 : 1;
		g2D.setPaint(Color.red);
		g2D.draw(new Line2D.Double(zoom * x, zoom * y, zoom * (x + 24 * ux), zoom * (y + 24 * uy)));
		g2D.setPaint(new Color(5, 180, 100));
		g2D.fill(new Ellipse2D.Double(zoom * (x + 24 * ux - 2), zoom * (y + 24 * uy - 2), zoom * 4, zoom * 4));
		// Arc angles count anticlockwise from the right, so the start is the node side plus 90°.
		double start = Math.toDegrees(Math.atan2(-uy, ux)) + 90;
		g2D.setPaint(new Color(0, 100, 150));
		g2D.fill(new Arc2D.Double(zoom * (x - 10), zoom * (y - 10), zoom * 20, zoom * 20, start, 180, Arc2D.PIE));
		drawMarks(g2D, p, drawLabel, zoom, 24);
		}

	@Override
	public void zeroCounter() {
		counter = 0;
		}

	private String usage;
	private static int counter = 0;
	}
