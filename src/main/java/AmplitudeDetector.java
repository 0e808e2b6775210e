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

/**
 * One-node detector element; the tag number comes from a counter shared by all instances of this
 * class.
 */
final class AmplitudeDetector extends Detector {

	public AmplitudeDetector() {
		initVariables();
		setPosition(new Point2D.Double(50, 50));
		setNodePositions();
		setTag("ad");
		}

	public AmplitudeDetector(Point2D p) {
		initVariables();
		this.setPosition(p);
		// Counter was already incremented in initVariables, so the first instance is tagged "ad1".
		// Unlike the default constructor, setNodePositions is not called here.
		setTag("ad" + counter);
		}

	private void initVariables() {
		counter++;
		initCommonValues();
		setNodeNum(1);
		setName("Amplitude detector");
		setIdentity("ad");
		setProperties(new String[] { "TEM no.x", "TEM no.y", "Frequency offset", "Scale output" });
		// One default per property above, in the same order; only the frequency offset starts as
		// "0".
		setPropValues(new String[] { "", "", "0", "" });
		setParameters(new String[] { "f" });
		}

	/**
	 * Every coordinate is scaled by alpha, e.g. alpha 2 at x = 50 draws the left stub from 52 to
	 * 100. orient picks horizontal or vertical, dir picks which side the node sits on.
	 */
	public void drawEl(Graphics g, Point2D p, boolean printMode, double alpha) {
		Graphics2D g2D = (Graphics2D) g;
		boolean orient = getOrientation();
		boolean dir = getDirection();
		boolean chosen = this.isChosen();
		boolean grouped = this.isGrouped();
		double x = p.getX();
		double y = p.getY();
		g2D.setPaint(new Color(254,0,0));
		if (dir == true && orient == true) {
			g2D.draw(new Line2D.Double(alpha * (x - 24), alpha * y, alpha * x, alpha * y));
			g2D.setPaint(new Color(5,180,100));
			// The 4-wide dot is centred on the stub's far end (x - 24).
			g2D.fill(new Ellipse2D.Double(alpha * (x - 26), alpha* (y - 2), alpha * 4, alpha * 4));
			}
		if (dir == false && orient == true) {
			g2D.draw(new Line2D.Double(alpha * x, alpha * y, alpha * (x + 24), alpha * y));
			g2D.setPaint(new Color(5,180,100));
			g2D.fill(new Ellipse2D.Double(alpha * (x + 22), alpha * (y - 2), alpha * 4, alpha * 4));
			}
		if (dir == true && orient == false) {
			g2D.draw(new Line2D.Double(alpha * x, alpha * (y - 24), alpha * x, alpha * y));
			g2D.setPaint(new Color(5,180,100));
			g2D.fill(new Ellipse2D.Double(alpha * (x - 2), alpha * (y - 26), alpha * 4, alpha * 4));
			}
		if (dir == false && orient == false) {
			g2D.draw(new Line2D.Double(alpha * x, alpha * y, alpha * x, alpha * (y + 24)));
			g2D.setPaint(new Color(5,180,100));
			g2D.fill(new Ellipse2D.Double(alpha * (x - 2), alpha * (y + 22), alpha * 4, alpha * 4));
			}
		g2D.setPaint(new Color(0,100,150));

		if (grouped) {
			g2D.fill(new Rectangle2D.Double(alpha * (x - 10), alpha * (y - 10), alpha * 20, alpha * 20));
			g2D.setPaint(Color.white);
			g2D.fill(new Rectangle2D.Double(alpha * (x - 5), alpha * (y - 5), alpha * 10, alpha * 10));
			g2D.setPaint(Color.black);
			if (printMode) {
				g.setFont(new Font("Arial", Font.PLAIN, (int) (alpha * 12)));
				g.drawString("group", (int) (alpha * (x + 8)), (int) (alpha * (y + 24)));
				}
			}
		else {
			g2D.setPaint(new Color(0,100,150));
			// Width is truncated to int, so alpha below 1/3 gives a zero-width stroke.
			g2D.setStroke(new BasicStroke((int) (alpha * 3)));
			// 160° chord arcs; the start angle turns the flat chord towards the node side.
			if (dir == true && orient == true) g2D.draw(new Arc2D.Double(alpha * (x - 10), alpha * (y - 10), alpha * 20, alpha * 20, 280, 160, Arc2D.CHORD));
			if (dir == false && orient == true) g2D.draw(new Arc2D.Double(alpha * (x - 8), alpha * (y - 10), alpha * 20, alpha * 20, 100, 160,
					Arc2D.CHORD));
			if (dir == true && orient == false)	g2D.draw(new Arc2D.Double(alpha * (x - 10), alpha * (y - 10), alpha * 20, alpha * 20, 190, 160,
					Arc2D.CHORD));
			if (dir == false && orient == false) g2D.draw(new Arc2D.Double(alpha * (x - 10), alpha * (y - 8), alpha * 20, alpha * 20, 10, 160,
					Arc2D.CHORD));
			g2D.setPaint(Color.black);
			// Stroke is reset because the Graphics2D state carries over to later drawing.
			g2D.setStroke(new BasicStroke(1));
			if (printMode) {
				g.setFont(new Font("Arial", Font.PLAIN, (int) (alpha * 12)));
				g.drawString(this.toString(), (int) (alpha * (x + 8)), (int) (alpha * (y + 22)));
				}
			}
		if (chosen) {
			g2D.setPaint(Color.black);
			float[] dash = { 1.0f, 1.0f };
			g2D.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (int) (alpha * 10), dash, 0.0f));
			g2D.draw(new Rectangle2D.Double(alpha * (x - 24), alpha * (y - 24), alpha * 48, alpha * 48));
			g2D.setStroke(new BasicStroke(1));
			}
		drawGaussID(g2D, p, alpha);
		}

	@Override
	public void zeroCounter() {
		// Next constructed instance is numbered from 1 again.
		counter = 0;
		}
	
	private static int counter = 0;
	}
