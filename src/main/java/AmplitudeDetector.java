/*
 * Defines a one-node detector element with four editable properties and draws it on a zoomable
 * canvas. Each construction bumps a shared static counter, the positioned constructor appends it
 * to the element's tag, and zeroCounter resets it. drawEl paints a red stub ending in a green node
 * dot. It then draws either a grouped marker or a chord-closed arc, an optional label and a dashed
 * selection square, and finally calls drawGaussID.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

final class AmplitudeDetector extends Detector {

	/**
	 * After placing the element at (50, 50), this constructor also calls setNodePositions, and its
	 * tag is the plain "ad" without the counter.
	 */
	public AmplitudeDetector() {
		initVariables();
		setPosition(new Point2D.Double(50, 50));
		setNodePositions();
		setTag("ad");
		}

	public AmplitudeDetector(Point2D p) {
		initVariables();
		this.setPosition(p);
		// initVariables has already incremented the counter, so right after zeroCounter the first
		// positioned detector is tagged "ad1".
		setTag("ad" + counter);
		}

	private void initVariables() {
		counter++;
		initCommonValues();
		setNodeNum(1);
		setName("Amplitude detector");
		setIdentity("ad");
		setProperties(new String[] { "TEM no.x", "TEM no.y", "Frequency offset", "Scale output" });
		// There is one value per property name, in the same order, and only the frequency offset
		// starts filled, at "0".
		setPropValues(new String[] { "", "", "0", "" });
		setParameters(new String[] { "f" });
		}

	/**
	 * Every coordinate is scaled by zoom, e.g. zoom 2 at x = 50 draws the left stub from 52 to
	 * 100. orient picks horizontal or vertical, dir picks which side the node sits on.
	 */
	public void drawEl(Graphics g, Point2D p, boolean drawLabel, double zoom) {
		Graphics2D g2D = (Graphics2D) g;
		boolean orient = getOrientation();
		boolean dir = getDirection();
		boolean chosen = this.isChosen();
		boolean grouped = this.isGrouped();
		double x = p.getX();
		double y = p.getY();
		g2D.setPaint(new Color(254,0,0));
		// The four orientation cases exclude each other, so exactly one stub and dot are drawn,
		// with the 4-unit dot centred 24 units from p on the node side.
		if (dir == true && orient == true) {
			g2D.draw(new Line2D.Double(zoom * (x - 24), zoom * y, zoom * x, zoom * y));
			g2D.setPaint(new Color(5,180,100));
			g2D.fill(new Ellipse2D.Double(zoom * (x - 26), zoom * (y - 2), zoom * 4, zoom * 4));
			}
		if (dir == false && orient == true) {
			g2D.draw(new Line2D.Double(zoom * x, zoom * y, zoom * (x + 24), zoom * y));
			g2D.setPaint(new Color(5,180,100));
			g2D.fill(new Ellipse2D.Double(zoom * (x + 22), zoom * (y - 2), zoom * 4, zoom * 4));
			}
		if (dir == true && orient == false) {
			g2D.draw(new Line2D.Double(zoom * x, zoom * (y - 24), zoom * x, zoom * y));
			g2D.setPaint(new Color(5,180,100));
			g2D.fill(new Ellipse2D.Double(zoom * (x - 2), zoom * (y - 26), zoom * 4, zoom * 4));
			}
		if (dir == false && orient == false) {
			g2D.draw(new Line2D.Double(zoom * x, zoom * y, zoom * x, zoom * (y + 24)));
			g2D.setPaint(new Color(5,180,100));
			g2D.fill(new Ellipse2D.Double(zoom * (x - 2), zoom * (y + 22), zoom * 4, zoom * 4));
			}
		g2D.setPaint(new Color(0,100,150));

		if (grouped) {
			g2D.fill(new Rectangle2D.Double(zoom * (x - 10), zoom * (y - 10), zoom * 20, zoom * 20));
			g2D.setPaint(Color.white);
			g2D.fill(new Rectangle2D.Double(zoom * (x - 5), zoom * (y - 5), zoom * 10, zoom * 10));
			g2D.setPaint(Color.black);
			if (drawLabel) {
				g.setFont(new Font("Arial", Font.PLAIN, (int) (zoom * 12)));
				g.drawString("group", (int) (zoom * (x + 8)), (int) (zoom * (y + 24)));
				}
			}
		else {
			g2D.setPaint(new Color(0,100,150));
			// Width is truncated to int, so zoom below 1/3 gives a zero-width stroke.
			g2D.setStroke(new BasicStroke((int) (zoom * 3)));
			// Each arc spans 160 degrees. Here it runs from 280 to 440, centred on 0 degrees
			// (pointing right), so with the node on the left the rounded side faces away from the
			// stub.
			if (dir == true && orient == true) g2D.draw(new Arc2D.Double(zoom * (x - 10), zoom * (y - 10), zoom * 20, zoom * 20, 280, 160, Arc2D.CHORD));
			if (dir == false && orient == true) g2D.draw(new Arc2D.Double(zoom * (x - 8), zoom * (y - 10), zoom * 20, zoom * 20, 100, 160,
					Arc2D.CHORD));
			if (dir == true && orient == false)	g2D.draw(new Arc2D.Double(zoom * (x - 10), zoom * (y - 10), zoom * 20, zoom * 20, 190, 160,
					Arc2D.CHORD));
			if (dir == false && orient == false) g2D.draw(new Arc2D.Double(zoom * (x - 10), zoom * (y - 8), zoom * 20, zoom * 20, 10, 160,
					Arc2D.CHORD));
			g2D.setPaint(Color.black);
			g2D.setStroke(new BasicStroke(1));
			if (drawLabel) {
				g.setFont(new Font("Arial", Font.PLAIN, (int) (zoom * 12)));
				g.drawString(this.toString(), (int) (zoom * (x + 8)), (int) (zoom * (y + 22)));
				}
			}
		// The dashed square is 48 units wide and centred on p, so its edges sit at the far ends of
		// the node stubs.
		if (chosen) {
			g2D.setPaint(Color.black);
			float[] dash = { 1.0f, 1.0f };
			g2D.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (int) (zoom * 10), dash, 0.0f));
			g2D.draw(new Rectangle2D.Double(zoom * (x - 24), zoom * (y - 24), zoom * 48, zoom * 48));
			g2D.setStroke(new BasicStroke(1));
			}
		drawGaussID(g2D, p, zoom);
		}

	@Override
	public void zeroCounter() {
		counter = 0;
		}
	
	private static int counter = 0;
	}
