/*
 * Defines a one-node beam parameter element and its canvas drawing. Its properties choose a
 * direction and which beam quantity to report, defaulting to "x" and "w", and it declares no
 * parameters. A static counter, bumped on every construction, numbers the tags of positioned
 * instances until zeroCounter resets it. drawEl draws the node stub and dot and the dashed
 * selection square. It then draws either the grouped marker or a circle outline on the far side of
 * p from the node, followed by the label and drawGaussID.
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

final class BeamParameter extends Detector {
	
	/**
	 * Only this constructor calls setNodePositions, after fixing the position at (50, 50), and it
	 * uses the bare tag "bp".
	 */
	public BeamParameter() {
		initVariables();
		setPosition(new Point2D.Double(50, 50));
		setNodePositions();
		setTag("bp");
		}

	public BeamParameter(Point2D position) {
		initVariables();
		this.setPosition(position);
		// The suffix is the counter as already incremented, e.g. "bp1" for the first positioned
		// instance after zeroCounter.
		setTag("bp" + counter);
		}

	private void initVariables() {
		counter++;
		initCommonValues();
		setNodeNum(1);
		setName("Beam parameter");
		setIdentity("bp");
		setProperties(new String[] { "Direction {x,y}", "{w,w0,z,zr,g,q}", "Scale output" });
		setPropValues(new String[] { "x", "w", ""});
		// This is an empty array rather than null, so the element has zero parameter names.
		setParameters(new String[] {});
		}
	
	/**
	 * All geometry is multiplied by zoom; orient chooses horizontal or vertical, dir chooses the
	 * node side.
	 */
	public void drawEl(Graphics g, Point2D p, boolean drawLabel, double zoom) {
		Graphics2D g2D = (Graphics2D) g;
		boolean orient = getOrientation();
		boolean dir = getDirection();
		boolean chosen = this.isChosen();
		boolean grouped = this.isGrouped();
		double x = p.getX();
		double y = p.getY();
		g2D.setPaint(Color.red);
		// Exactly one of the four cases matches, drawing a 24-unit stub with the dot's centre at
		// its far end.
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

		if (chosen) {
			g2D.setPaint(Color.black);
			float[] dash = { 1.0f, 1.0f };
			g2D.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (int) (zoom * 10), dash, 0.0f));
			g2D.draw(new Rectangle2D.Double(zoom * (x - 24), zoom * (y - 24), zoom * 48, zoom * 48));
			g2D.setStroke(new BasicStroke(1));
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
			g2D.setPaint(new Color(200, 50, 50));
			// Width truncates to int; zoom below 0.5 gives a zero-width stroke.
			g2D.setStroke(new BasicStroke((int) (zoom * 2)));
			// The 20-unit circle is placed beside p, away from the node. Here the node is on the
			// left, so the circle spans x+1 to x+21.
			if (dir == true && orient == true)
					g2D.draw(new Ellipse2D.Double(zoom * (x + 1.0), zoom * (y - 10.0), zoom * 20.0, zoom * 20.0));
			if (dir == false && orient == true)
					g2D.draw(new Ellipse2D.Double(zoom * (x - 20.0), zoom * (y - 10.0), zoom * 20.0, zoom * 20.0));
			if (dir == true && orient == false) 
					g2D.draw(new Ellipse2D.Double(zoom * (x - 10.0), zoom * y, zoom * 20.0, zoom * 20.0));
			if (dir == false && orient == false)
					g2D.draw(new Ellipse2D.Double(zoom * (x - 10.0), zoom * (y - 20.0), zoom * 20.0, zoom * 20.0));
			g2D.setStroke(new BasicStroke(1));
			g2D.setPaint(Color.black);
			if (drawLabel) {
				g.setFont(new Font("Arial", Font.PLAIN, (int) (zoom * 12)));
				// This is the same label position as the grouped branch, so grouping or ungrouping
				// does not move the text.
				g.drawString(this.toString(), (int) (zoom * (x + 8)), (int) (zoom * (y + 24)));
				}
			}
		drawGaussID(g2D, p, zoom);
		}

	@Override
	public void zeroCounter() {
		counter = 0;
		}
	
	private static int counter = 0;
	}
