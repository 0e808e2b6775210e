/*
 * Defines a one-node, maskable beam analyser element and its canvas drawing. Like the detector
 * elements, it keeps a static counter that is bumped on every construction, appended to the tag by
 * the positioned constructor and cleared by zeroCounter. initVariables also gives each instance a
 * fresh empty mask list. drawEl draws the node stub and dot and the dashed selection square. It
 * then draws either the grouped marker or a square outline on the far side of p from the node,
 * followed by the label and drawGaussID.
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
import java.util.ArrayList;

final class BeamAnalyser extends Maskable {

	/**
	 * Only this constructor calls setNodePositions, after fixing the position at (50, 50), and its
	 * tag carries no counter suffix.
	 */
	public BeamAnalyser() {
		initVariables();
		setPosition(new Point2D.Double(50, 50));
		setNodePositions();
		setTag("beam");
		}

	public BeamAnalyser(Point2D position) {
		initVariables();
		this.setPosition(position);
		// initVariables has already incremented the counter, so the suffix counts this instance
		// too, e.g. the third analyser built after zeroCounter is tagged "beam3".
		setTag("beam" + counter);
		}

	private void initVariables() {
		counter++;
		initCommonValues();
		setNodeNum(1);
		setName("Beam analyser");
		setIdentity("beam");
		setProperties(new String[] {"Frequency","Scale output" });
		setPropValues(new String[] { "", ""});
		setParameters(new String[] {"f"});
		// A new list per instance means no two analysers start out sharing one mask list.
		setMask(new ArrayList<>());
		}

	/**
	 * Coordinates are scaled by zoom; orient picks horizontal or vertical, dir picks the node
	 * side. The stub and dot match the detector elements.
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
		if (dir == true && orient == true) {
			g2D.draw(new Line2D.Double(zoom * (x - 24), zoom * y, zoom * x, zoom * y));
			g2D.setPaint(new Color(5, 180, 100));
			g2D.fill(new Ellipse2D.Double(zoom * (x - 26), zoom * (y - 2), zoom * 4, zoom * 4));
			}
		if (dir == false && orient == true) {
			g2D.draw(new Line2D.Double(zoom * x, zoom * y, zoom * (x + 24), zoom * y));
			g2D.setPaint(new Color(5, 180, 100));
			g2D.fill(new Ellipse2D.Double(zoom * (x + 22), zoom * (y - 2), zoom * 4, zoom * 4));
			}
		if (dir == true && orient == false) {
			g2D.draw(new Line2D.Double(zoom * x, zoom * (y - 24), zoom * x, zoom * y));
			g2D.setPaint(new Color(5, 180, 100));
			g2D.fill(new Ellipse2D.Double(zoom * (x - 2), zoom * (y - 26), zoom * 4, zoom * 4));
			}
		if (dir == false && orient == false) {
			g2D.draw(new Line2D.Double(zoom * x, zoom * y, zoom * x, zoom * (y + 24)));
			g2D.setPaint(new Color(5, 180, 100));
			g2D.fill(new Ellipse2D.Double(zoom * (x - 2), zoom * (y + 22), zoom * 4, zoom * 4));
			}
		// The selection square is drawn before the body here, so the body and label paint over it
		// wherever they overlap.
		if (chosen) {
			g2D.setPaint(Color.black);
			float[] dash = { 1.0f, 1.0f };
			g2D.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (int) (zoom * 10), dash, 0.0f));
			g2D.draw(new Rectangle2D.Double(zoom * (x - 24), zoom * (y - 24), zoom * 48, zoom * 48));
			g2D.setStroke(new BasicStroke(1));
			}
		g2D.setPaint(new Color(0, 100, 150));
		// Grouped elements show a hollow square and, when labels are drawn, "group" instead of their
		// own label.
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
			g2D.setPaint(Color.black);
			g2D.setStroke(new BasicStroke((int) (zoom * 2)));
			// The square always sits opposite the node: with the stub on the left (dir and orient
			// true) it spans x+1 to x+20, just right of p.
			if (dir == true && orient == true) g2D.draw(new Rectangle2D.Double(zoom * (x + 1), zoom * (y - 10), zoom * 19, zoom * 20));
			if (dir == false && orient == true) g2D.draw(new Rectangle2D.Double(zoom * (x - 20), zoom * (y - 10), zoom * 20, zoom * 20));
			if (dir == true && orient == false) g2D.draw(new Rectangle2D.Double(zoom * (x - 10), zoom * y, zoom * 20, zoom * 20));
			if (dir == false && orient == false) g2D.draw(new Rectangle2D.Double(zoom * (x - 10), zoom * (y - 20), zoom * 20, zoom * 20));
			g2D.setStroke(new BasicStroke(1));
			g2D.setPaint(Color.black);
			if (drawLabel) {
				g.setFont(new Font("Arial", Font.PLAIN, (int) (zoom * 12)));
				// The label sits 8 units right of p and 24 below it, the same place as the grouped
				// label.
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
