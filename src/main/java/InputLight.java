/*
 * Models a single-node light source in the scheme. Construction fills in its name, one node, three
 * editable properties with their defaults and parameter symbols, and an empty list of transverse
 * mode entries that callers add to with addTEMitem or replace with setTEM. drawEl renders the
 * light at a given position and zoom as a red line with an arrowhead, a node dot at the line's
 * free end, an optional dashed selection box and label, and then the inherited gauss tag. A static
 * counter shared by every InputLight numbers the tags of lights created at a given position.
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
import java.util.ArrayList;

/**
 * Implements an input light in the scheme.
 */
final class InputLight extends Signalizable {
    
    /**
     * Holds one list of strings per transverse mode. It starts empty in initVariables, and getTEM
     * returns this same list, so changes made through the returned reference show up here.
     */
    private ArrayList<ArrayList<String>> TEM;
    
    /**
     * Default constructor places the light at (50, 50), sets node positions and uses the bare tag
     * "l" without a number, though initVariables still increments the counter.
     */
    public InputLight() {
        initVariables();
        setPosition(new Point2D.Double(50, 50));
        setNodePositions();
        setTag("l");
    }
    
    /**
     * Numbers the tag with the counter just incremented in initVariables, so the first light built
     * this way after zeroCounter gets the tag "l1". Unlike the default constructor, this one does
     * not call setNodePositions.
     */
    public InputLight(Point2D position) {
        initVariables();
        setPosition(position);
        setTag("l" + counter);
    }
    
    /**
     * Must run first in both constructors: it bumps the shared counter before the tag is built,
     * then sets the common values and this element's fixed description.
     */
    private void initVariables() {
        counter++;
        initCommonValues();
        // With direction false, drawEl puts the line, arrowhead and node to the right of the
        // position, or below it when vertical.
        setDirection(false);
        setNodeNum(1);
        setName("Input light");
        setIdentity("l");
        // Names, default values and parameter symbols are parallel arrays matched by index: power
        // defaults to "1", frequency offset to "0", and phase starts empty.
        setProperties(new String[] {"Power [W]", "Frequency offset", "Phase [°]"});
        setPropValues(new String[] {"1", "0", ""});
        setParameters(new String[] {"I", "f", "phase"});
        TEM = new ArrayList<ArrayList<String>>();
    }
    
    /**
     * Appends one mode entry at the end of the list; duplicates are kept.
     */
    public void addTEMitem(ArrayList<String> mode) {
        TEM.add(mode);
    }
    
    /**
     * Keeps the caller's list itself rather than a copy. If null is passed, getTEM returns null
     * and a later addTEMitem throws NullPointerException.
     */
    public void setTEM(ArrayList<ArrayList<String>> mode) {
        TEM = mode;
    }
    
    /**
     * Returns the transverse coefficents of this laser.
     * @return
     *  The ArrayList with arrays with transverse coefficients of this laser.
     */
    public ArrayList<ArrayList<String>> getTEM() {
        return TEM;
    }
    
    /**
     * Handles the drawing of the input light.
     * @param g
     * @param position
     * @param drawLabel
     * @param magnification
     */
    @Override
    public void drawEl(Graphics g, Point2D position, boolean drawLabel, double magnification) {
        // All geometry is written in unscaled scheme units and multiplied by magnification just
        // before drawing, so one code path serves every zoom level.
        Graphics2D g2 = (Graphics2D)g;
        //Initialize the basic values.
        boolean isHorizontal = getOrientation();
        boolean direction = getDirection();
        boolean isChosen = isChosen();
        GeneralPath path = new GeneralPath();
        double x = position.getX();
        double y = position.getY();
        // Truncated copies of the position, used only for the arrowhead vertices, which are cast
        // to int again after scaling.
        int ix = (int)x;
        int iy = (int)y;
        
        //First draw the line.
        g2.setPaint(new Color(254, 0, 0));
        // Beam thickness scales with zoom but is truncated: magnification 1 gives width 3, and 0.5
        // gives 1.
        g2.setStroke(new BasicStroke((int)(3*magnification)));
        // Four layouts: horizontal or vertical, and direction true puts the 23-unit line before
        // the position (left or above) while false puts it after (right or below).
        if(isHorizontal) {
            if(direction) {
                g2.draw(new Line2D.Double(magnification*(x - 23), magnification*y, magnification*x, magnification*y));
                g2.setStroke(new BasicStroke(1));
                // Arrowhead for horizontal with direction true: the tip is at (x - 6, y) and the
                // base at x + 6, so it points left toward the line.
                path.moveTo((int)(magnification*(ix + 6)), (int)(magnification*(iy - 6)));
                path.lineTo((int)(magnification*(ix - 6)), (int)(magnification*iy));
                path.lineTo((int)(magnification*(ix + 6)), (int)(magnification*(iy + 6)));
            }
            else {
                g2.draw(new Line2D.Double(magnification*x, magnification*y, magnification*(x + 23), magnification*y));
                g2.setStroke(new BasicStroke(1));
                path.moveTo((int)(magnification*(ix - 6)), (int)(magnification*(iy - 6)));
                path.lineTo((int)(magnification*(ix + 6)), (int)(magnification*iy));
                path.lineTo((int)(magnification*(ix - 6)), (int)(magnification*(iy + 6)));
            }
        }
        else {
            if(direction) {
                g2.draw(new Line2D.Double(magnification*x, magnification*(y - 23), magnification*x, magnification*y));
                g2.setStroke(new BasicStroke(1));
                path.moveTo((int)(magnification*(ix - 6)), (int)(magnification*(iy + 6)));
                path.lineTo((int)(magnification*ix), (int)(magnification*(iy - 6)));
                path.lineTo((int)(magnification*(ix + 6)), (int)(magnification*(iy + 6)));
            }
            else {
                g2.draw(new Line2D.Double(magnification*x, magnification*y, magnification*x, magnification*(y + 23)));
                g2.setStroke(new BasicStroke(1));
                path.moveTo((int)(magnification*(ix - 6)), (int)(magnification*(iy - 6)));
                path.lineTo((int)(magnification*ix), (int)(magnification*(iy + 6)));
                path.lineTo((int)(magnification*(ix + 6)), (int)(magnification*(iy - 6)));
            }
        }
        // Closing the three points makes a triangle, which fill paints solid red.
        path.closePath();
        g2.fill(path);
        
        //Then place the nodes.
        g2.setPaint(new Color(5, 180, 100));
        // Each node dot is a 4-unit circle offset by 2, so it is centred 24 units from the
        // position at the line's free end, for example at (x - 24, y) when horizontal with
        // direction true.
        if(isHorizontal) {
            if(direction)
                g2.fill(new Ellipse2D.Double(magnification*(x - 26), magnification*(y - 2), magnification*4, magnification*4));
            else
                g2.fill(new Ellipse2D.Double(magnification*(x + 22), magnification*(y - 2), magnification*4, magnification*4));
        }
        else {
            if(direction)
                g2.fill(new Ellipse2D.Double(magnification*(x - 2), magnification*(y - 26), magnification*4, magnification*4));
            else
                g2.fill(new Ellipse2D.Double(magnification*(x - 2), magnification*(y + 22), magnification*4, magnification*4));
        }
        
        //If the element is chosen, display the dashed rectangular around it.
        if(isChosen) {
            g2.setPaint(Color.black);
            float []dashPattern = new float[2];
            dashPattern[0] = 1;
            dashPattern[1] = 1;
            // Dotted outline that alternates one unit drawn with one unit skipped.
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (int)(magnification*10), dashPattern, 0));
            // The 48-unit square is centred on the position and reaches exactly to the node
            // centres 24 units out.
            g2.draw(new Rectangle2D.Double(magnification*(x - 24), magnification*(y - 24), magnification*48, magnification*48));
            g2.setStroke(new BasicStroke(1));
        }
        
        //Write the element's name if this option is active.
        g2.setPaint(Color.black);
        // Font size follows zoom (12 at magnification 1), and the name from toString is placed 8
        // units right of and 22 units below the position.
        if(drawLabel) {
            g.setFont(new Font("Arial", Font.PLAIN, (int)(magnification*12)));
            g.drawString(toString(), (int)(magnification*(x + 8)), (int)(magnification*(y + 22)));
        }
        
        //Draw the gauss tag.
        drawGaussID(g2, position, magnification);
    }
    
    /**
     * Resets the counter used for naming new instances unambiguously.
     */
    @Override
    public void zeroCounter() {
        // Resets the static count shared by all input lights, so the next light built at a given
        // position is tagged "l1".
        counter = 0;
    }
    
    /**
     * Incremented by every constructor call through initVariables; because it is static, all
     * instances see and change the same value.
     */
    private static int counter = 0;
}
