/*
 * Defines a two-node lens element and draws it, choosing a convex or concave shape from the sign
 * of its single focal-length property. Both constructors run initVariables first, which raises a
 * static counter shared by all lenses. The positioned constructor uses that counter for a tag such
 * as lens1, while the default one uses the plain tag lens and places itself at (50, 50).
 * zeroCounter resets the shared counter for every lens.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * 
 * This is the class for lenses. It may be used as convergent or
 * divergent lens.
 * 
 */
final class ThinLens extends Element {

  /**
   * Creates a lens at a default position.
   */
  public ThinLens() {
    initVariables();
    setPosition(new Point2D.Double(50, 50));
    setNodePositions();
    setTag("lens");
  }
  
  /**
   * Creates a lens at the given position.
   * 
   * @param mouseposition
   *          is the point where the element should be positioned
   */
  public ThinLens(Point2D mouseposition) {
    initVariables();
    setPosition(mouseposition);
    // counter was just raised in initVariables, so with a fresh counter the first lens made this
    // way is tagged lens1.
    setTag("lens"+counter);
    setParameters(new String[] {"f"});
  }
  
  /**
   * Sets the values shared by both constructors.
   */
  private void initVariables() {
    // Each construction through either constructor raises the shared counter, so a default-built
    // lens also moves the next positioned tag on by one.
    counter++;
    initCommonValues();
    setNodeNum(2);
    setName("Thin lens");
    setIdentity("lens");
    setProperties(new String[] { "Focal length [m]" });
    // The focal length is kept as text; drawEl looks only at whether it starts with a minus sign.
    setPropValues(new String[] { "1" });
  }
  
  /**
   * This method draws the element. A convex lens is shown if the focal length
   * is positive, and a concave lens if the focal length is negative.
   */
  public void drawEl(Graphics graphics, Point2D mouseposition, boolean labeled, double zoom) {

    Graphics2D graphics2d = (Graphics2D) graphics;
    boolean orientation = getOrientation();
    boolean chosen = isChosen();
    double sign = 1.0;
    // Only a leading '-' counts: "-0.5" draws concave, while "0.5", "1" or " -2" with a leading
    // space draw convex.
    if (getPropValues()[0].startsWith("-"))
      sign = -1.0;
    double mousex = mouseposition.getX();
    double mousey = mouseposition.getY();
    // The integer copies feed the GeneralPath, so the lens body is snapped to whole units before
    // zooming, while the axis line and dots use the exact position.
    int mouseinx = (int) mousex;
    int mouseiny = (int) mousey;
    GeneralPath gp = new GeneralPath();
    graphics2d.setPaint(new Color(254, 0, 0));
    // True orientation lays the axis line horizontally and the lens body vertically; false swaps
    // the roles of x and y.
    if (orientation) {
      graphics2d.draw(new Line2D.Double(zoom * (mousex - 24), zoom * mousey, zoom * (mousex + 24), zoom * mousey));
      graphics2d.setPaint(new Color(0, 100, 150));
      // The concave outline runs down the left edge at x-5 bowing toward x+2, across the bottom,
      // then up the right edge at x+5 bowing toward x-2, so it is narrowest at the centre.
      if (sign < 0) {
        gp.moveTo((int) (zoom * (mouseinx - 5)), (int) (zoom * (mouseiny - 15)));
        gp.quadTo((int) (zoom * (mouseinx + 2)), (int) (zoom * mouseiny), (int) (zoom * (mouseinx - 5)),
            (int) (zoom * (mouseiny + 15)));
        gp.lineTo((int) (zoom * (mouseinx + 5)), (int) (zoom * (mouseiny + 15)));
        gp.quadTo((int) (zoom * (mouseinx - 2)), (int) (zoom * mouseiny), (int) (zoom * (mouseinx + 5)),
            (int) (zoom * (mouseiny - 15)));
      } else {
        // The convex outline is two quadratic curves from the top point to the bottom point, with
        // control points 8 units to either side, giving a body about 8 units wide at its middle
        // and 30 tall.
        gp.moveTo((int) (zoom * (mouseinx)), (int) (zoom * (mouseiny - 15)));
        gp.quadTo((int) (zoom * (mouseinx - 8)), (int) (zoom * (mouseiny)), (int) (zoom * (mouseinx)),
            (int) (zoom * (mouseiny + 15)));
        gp.quadTo((int) (zoom * (mouseinx + 8)), (int) (zoom * (mouseiny)), (int) (zoom * (mouseinx)),
            (int) (zoom * (mouseiny - 15)));
      }
    } else {
      graphics2d.draw(new Line2D.Double(zoom * mousex, zoom * (mousey - 24), zoom * mousex, zoom * (mousey + 24)));
      graphics2d.setPaint(new Color(0, 100, 150));
      if (sign < 0) {
        gp.moveTo((int) (zoom * (mouseinx - 15)), (int) (zoom * (mouseiny - 5)));
        gp.quadTo((int) (zoom * (mouseinx)), (int) (zoom * (mouseiny + 2)), (int) (zoom * (mouseinx + 15)),
            (int) (zoom * (mouseiny - 5)));
        gp.lineTo((int) (zoom * (mouseinx + 15)), (int) (zoom * (mouseiny + 5)));
        gp.quadTo((int) (zoom * (mouseinx)), (int) (zoom * (mouseiny - 2)), (int) (zoom * (mouseinx - 15)),
            (int) (zoom * (mouseiny + 5)));
      } else {
        gp.moveTo((int) (zoom * (mouseinx - 15)), (int) (zoom * (mouseiny)));
        gp.quadTo((int) (zoom * (mouseinx)), (int) (zoom * (mouseiny - 8)), (int) (zoom * (mouseinx + 15)),
            (int) (zoom * (mouseiny)));
        gp.quadTo((int) (zoom * (mouseinx)), (int) (zoom * (mouseiny + 8)), (int) (zoom * (mouseinx - 15)),
            (int) (zoom * (mouseiny)));
      }
    }
    gp.closePath();
    graphics2d.fill(gp);
    graphics2d.setPaint(new Color(5, 180, 100));
    if (orientation) {
      // The node dots are 4-unit circles centred on the ends of the 48-unit axis line, 24 units to
      // each side.
      graphics2d.fill(new Ellipse2D.Double(zoom * (mousex - 26), zoom * (mousey - 2), zoom * 4, zoom * 4));
      graphics2d.fill(new Ellipse2D.Double(zoom * (mousex + 22), zoom * (mousey - 2), zoom * 4, zoom * 4));
    } else {
      graphics2d.fill(new Ellipse2D.Double(zoom * (mousex - 2), zoom * (mousey - 26), zoom * 4, zoom * 4));
      graphics2d.fill(new Ellipse2D.Double(zoom * (mousex - 2), zoom * (mousey + 22), zoom * 4, zoom * 4));
    }
    // A selected lens gets a dashed 48 by 48 square around its centre; the stroke is reset
    // afterwards so later drawing is solid.
    if (chosen) {
      graphics2d.setPaint(Color.black);
      float dash[] = { 1, 1 };
      graphics2d.setStroke(
          new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (int) (zoom * 10), dash, 0));
      graphics2d.draw(new Rectangle2D.Double(zoom * (mousex - 24), zoom * (mousey - 24), zoom * 48, zoom * 48));
      graphics2d.setStroke(new BasicStroke(1));
    }
    graphics2d.setPaint(Color.black);
    if (labeled) {
      graphics.setFont(new Font("Arial", Font.PLAIN, (int) (zoom * 12)));
      graphics.drawString(toString(), (int) (zoom * (mousex + 8)), (int) (zoom * (mousey + 22)));
    }
    // Called last, so whatever it paints lies over the lens.
    drawGaussID(graphics2d, mouseposition, zoom);
  }
  
  public void zeroCounter() {
    // The counter is static, so this resets numbering for all lenses, not just this one.
    counter = 0;
  }
  
  private static int counter = 0;
}
