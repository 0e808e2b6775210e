import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * Elements which can carry signals.
 * 
 */
abstract class Signalizable extends Element {
  
  public void drawEl(Graphics graphics, Point2D mouseposition, boolean labeled) {
  }
  
  /**
   * This method is for drawing a filled red circle on the element if it carries a signal.
   * 
   * @param graphics
   *          is the Graphics object of the main drawing area
   * @param mouseposition
   *          is the Point2D object where the circle has to be drawn
   * @param zoom
   *          is used for redrawing on zoom-events
   * 
   * @see Element#drawGaussID
   */
  public void drawSigID(Graphics graphics, Point2D mouseposition, double zoom) {
    Graphics2D graphics2d = (Graphics2D)graphics;
    double mousex = mouseposition.getX(); double mousey = mouseposition.getY();
    // Circle of diameter 14 centred on the point, all scaled by zoom. Zoom 2 at (100, 50) fills a
    // 28-wide box from (186, 86). Paint is left black afterwards.
    if (sigged) {
      graphics2d.setPaint(Color.red);
      graphics2d.fill(new Ellipse2D.Double(zoom*(mousex-7),zoom*(mousey-7),zoom*14,zoom*14));
      graphics2d.setPaint(Color.black);
    }
  }
  
  /**
   * This method is used for naming one component.
   * @param s is an array of Strings containing the signal's name, type, frequency,
   * phase and (optional) amplitude.
   */
  public void setSignal(String[] s) {
    // The array is stored by reference, not copied. Later changes the caller makes to it show up
    // here, and getSignal hands out this same array.
    signal = s;
    sigged = true;
  }
  
  /**
   * This method is used to retrieve information about the signal of a component.
   * @return an array of Strings containing the signal's name, type, frequency,
   * phase and (optional) amplitude, or null if there is none.
   */
  public String[] getSignal() {
    return signal;
  }
  
  /**
   * Deletes signal information.
   */
  public void deleteSignal() {
    signal = null;
    sigged = false;
  }
  
  /**
   * This method is used to check whether an element carries a signal.
   * @return true if it carries one
   */
  public boolean carriesSignal() {
    return sigged;
  }
  
  /**
   * signal and sigged change together in setSignal and deleteSignal. The dialogs test
   * carriesSignal before reading getSignal.
   */
  private String[] signal = null;
  private boolean sigged = false;
}
