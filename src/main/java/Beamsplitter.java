/*
 * Defines a four-node beam splitter element whose property labels depend on a usage setting. It
 * draws the element as a cross of beam lines with a diagonal mirror bar. setUsage stores the usage
 * in indextype and rebuilds the eight labels. A static counter, bumped on each construction,
 * numbers the tags of positioned instances until zeroCounter clears it.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

final class Beamsplitter extends Signalizable {
	
	/**
	 * Here the position and node positions are set before initVariables runs, and the tag is the
	 * bare "bs".
	 */
	public Beamsplitter() {
		setPosition(new Point2D.Double(50, 50));
		setNodePositions();
		initVariables();
		setTag("bs");
		}

	public Beamsplitter(Point2D position) {
		initVariables();
		this.setPosition(position);
		setTag("bs" + counter);
		}

	private void initVariables() {
		counter++;
		initCommonValues();
		setNodeNum(4);
		setName("Beam splitter");
		setIdentity("bs");
		setUsage(0);
		// The eight values line up with the eight labels from setUsage: 0.5 reflectivity and
		// transmittivity, 0 tuning, 45 degrees incidence, and the rest blank.
		setPropValues(new String[] { "0.5", "0.5", "0","45","", "", "", ""});
		setParameters(new String[] { "R", "T", "phi", "Loss", "alpha", "M", "Rc", "Rcx", "Rcy", "xbeta", "ybeta" });
		}

	public int getUsage() {
		return indextype;
		}

	public void setUsage(int i) {
		// Usage 1 relabels the first two entries as transmittivity and losses, and usage 2 as
		// reflectivity and losses. Usage 0 or any other value keeps the default labels.
		indextype = i;
		String[] strArr = new String[] { "Reflectivity", "Transmittivity", "Tuning [°]",
				"Angle of incidence [°]", "Mass [kg]", "Rad. curv. [m] (x,y)", "Align-angle re [rad]", "Align-angle az [rad]" };
		if (indextype == 1) {
			strArr[0] = "Transmittivity";
			strArr[1] = "Losses";
			}
		else if (indextype == 2) {
			strArr[0] = "Reflectivity";
			strArr[1] = "Losses";
			}
		setProperties(strArr);
		}

	public void drawEl(Graphics g, Point2D p, boolean drawLabel, double zoom) {
		Graphics2D g2D = (Graphics2D) g;
		boolean orient = getOrientation();
		boolean dir = getDirection();
		boolean chosen = this.isChosen();
		double x = p.getX();
		double y = p.getY();
		g2D.setPaint(new Color(254, 0, 0));
		g2D.draw(new Line2D.Double(zoom * (x - 24), zoom * y, zoom * (x + 24), zoom * y));
		g2D.draw(new Line2D.Double(zoom * x, zoom * (y - 24), zoom * x, zoom * (y + 24)));
		g2D.setPaint(new Color(0, 100, 150));
		g2D.setStroke(new BasicStroke((int) (zoom * 6)));
		// orient picks the slant of the bar ("/" when true, "\" when false), and dir shifts it to
		// one side of p, e.g. with both true it runs from (x+10, y-6) to (x-6, y+10).
		if (orient) {
			if (dir) g2D.draw(new Line2D.Double(zoom * (x + 10), zoom * (y - 6), zoom * (x - 6), zoom * (y + 10)));
			else g2D.draw(new Line2D.Double(zoom * (x + 6), zoom * (y - 10), zoom * (x - 10), zoom * (y + 6)));
			}
		else {
			if (dir) g2D.draw(new Line2D.Double(zoom * (x - 10), zoom * (y - 6), zoom * (x + 6), zoom * (y + 10)));
			else g2D.draw(new Line2D.Double(zoom * (x - 6), zoom * (y - 10), zoom * (x + 10), zoom * (y + 6)));
			}
		g2D.setStroke(new BasicStroke((int) (zoom * 2)));
		g2D.setPaint(Color.white);
		// The thin white line is parallel to the blue bar but shifted 2 units further the same
		// way, so it runs along one face of the bar.
		if (orient) {
			if (dir) g2D.draw(new Line2D.Double(zoom * (x + 12), zoom * (y - 6), zoom * (x - 6), zoom * (y + 12)));
			else g2D.draw(new Line2D.Double(zoom * (x + 6), zoom * (y - 12), zoom * (x - 12), zoom * (y + 6)));
			}
		else {
			if (dir) g2D.draw(new Line2D.Double(zoom * (x - 12), zoom * (y - 6), zoom * (x + 6), zoom * (y + 12)));
			else g2D.draw(new Line2D.Double(zoom * (x - 6), zoom * (y - 12), zoom * (x + 12), zoom * (y + 6)));
			}
		g2D.setStroke(new BasicStroke(1));
		g2D.setPaint(new Color(5, 180, 100));
		// These are the four node dots, one at each end of the cross, each centred 24 units from
		// p.
		g2D.fill(new Ellipse2D.Double(zoom * (x - 26), zoom * (y - 2), zoom * 4, zoom * 4));
		g2D.fill(new Ellipse2D.Double(zoom * (x - 2), zoom * (y - 26), zoom * 4, zoom * 4));
		g2D.fill(new Ellipse2D.Double(zoom * (x + 22), zoom * (y - 2), zoom * 4, zoom * 4));
		g2D.fill(new Ellipse2D.Double(zoom * (x - 2), zoom * (y + 22), zoom * 4, zoom * 4));
		if (chosen) {
			g2D.setPaint(Color.black);
			float[] dash = { 1.0f, 1.0f };
			g2D.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (int) (zoom * 10), dash, 0.0f));
			g2D.draw(new Rectangle2D.Double(zoom * (x - 24), zoom * (y - 24), zoom * 48, zoom * 48));
			g2D.setStroke(new BasicStroke(1));
			}
		g2D.setPaint(Color.black);
		if (drawLabel) {
			g.setFont(new Font("Arial", Font.PLAIN, (int) (zoom * 12)));
			g.drawString(this.toString(), (int) (zoom * (x + 8)), (int) (zoom * (y + 22)));
			}
		drawGaussID(g2D, p, zoom);
		}

	@Override
	public void zeroCounter() {
		counter = 0;
		}
	
	private int indextype;
	private static int counter = 0;
	}
