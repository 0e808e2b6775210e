/*
 * Models a two-node isolator element in the scheme. Construction sets its name, two nodes and a
 * single power-suppression property that defaults to "0". drawEl renders the isolator at a
 * position and zoom as a thin red line running 23 units either side of the position. Over the line
 * it draws a filled triangle and a bar whose side follows the direction flag, a node dot at each
 * end, an optional dashed selection box and label, and then the inherited gauss tag. A static
 * counter shared by every Isolator numbers the tags of isolators created at a given position.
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
 * Implements an isolator.
 */
final class Isolator extends Element {
    
    /**
     * Default constructor places the isolator at (50, 50), sets node positions and uses the bare
     * tag "isol", though the counter is still incremented.
     */
    public Isolator() {
        initVariables();
        setPosition(new Point2D.Double(50, 50));
        setNodePositions();
        setTag("isol");
    }
    
    /**
     * Numbers the tag with the counter just incremented, so the first isolator built this way
     * after zeroCounter is "isol1". This constructor does not call setNodePositions.
     */
    public Isolator(Point2D position) {
        initVariables();
        setPosition(position);
        setTag("isol" + counter);
    }
    
    /**
     * Must run before the tag is built so the counter is already bumped. Direction is not set
     * here, unlike in InputLight.
     */
    private void initVariables() {
        counter++;
        initCommonValues();
        setNodeNum(2);
        setName("Isolator");
        setIdentity("isol");
        // One property, its default and its parameter symbol, matched by index.
        setProperties(new String[] {"Power suppression"});
        setPropValues(new String[] {"0"});
        setParameters(new String[] {"S"});
    }
    
    @Override
    public void drawEl(Graphics g, Point2D position, boolean drawLabel, double magnification) {
        Graphics2D g2 = (Graphics2D)g;
        //Initialize basic values.
        boolean isHorizontal = getOrientation();
        boolean direction = getDirection();
        boolean isChosen = isChosen();
        GeneralPath path = new GeneralPath();
        double x = position.getX();
        double y = position.getY();
        int ix = (int)x;
        int iy = (int)y;
        
        //First draw the line.
        g2.setPaint(Color.red);
        // The through-line stays 1 unit wide at every zoom; only the symbol drawn on it uses a
        // scaled stroke.
        g2.setStroke(new BasicStroke(1));
        if(isHorizontal) {
            g2.draw(new Line2D.Double(magnification*(x - 23), magnification*y, magnification*(x + 23), magnification*y));
            //Then draw the internal sign.
            g2.setStroke(new BasicStroke((int)(2*magnification)));
            // With direction true, the triangle's tip is at (x + 8, y) and the bar stands at x +
            // 8, so the triangle points right into the bar. Direction false mirrors both to x - 8.
            if(direction) {
                g2.draw(new Line2D.Double(magnification*(x + 8), magnification*(y - 10), magnification*(x + 8), magnification*(y + 10)));
                path.moveTo((int)(magnification*(ix - 8)), (int)(magnification*(iy - 8)));
                path.lineTo((int)(magnification*(ix + 8)), (int)(magnification*iy));
                path.lineTo((int)(magnification*(ix - 8)), (int)(magnification*(iy + 8)));
            }
            else {
                g2.draw(new Line2D.Double(magnification*(x - 8), magnification*(y - 10), magnification*(x - 8), magnification*(y + 10)));
                path.moveTo((int)(magnification*(ix + 8)), (int)(magnification*(iy - 8)));
                path.lineTo((int)(magnification*(ix - 8)), (int)(magnification*iy));
                path.lineTo((int)(magnification*(ix + 8)), (int)(magnification*(iy + 8)));
            }
            path.closePath();
            g2.fill(path);
            //Nodes.
            g2.setPaint(new Color(5, 180, 100));
            // Node dots are centred at both ends of the line, 24 units either side of the
            // position.
            g2.fill(new Ellipse2D.Double(magnification*(x - 26), magnification*(y - 2), magnification*4, magnification*4));
            g2.fill(new Ellipse2D.Double(magnification*(x + 22), magnification*(y - 2), magnification*4, magnification*4));
        }
        else {
            g2.draw(new Line2D.Double(magnification*x, magnification*(y - 23), magnification*x, magnification*(y + 23)));
            //Then draw the internal sign.
            g2.setStroke(new BasicStroke((int)(2*magnification)));
            // Vertical case: direction true tips the triangle down to y + 8, where the bar lies;
            // false points it up to the bar at y - 8.
            if(direction) {
                g2.draw(new Line2D.Double(magnification*(x - 10), magnification*(y + 8), magnification*(x + 10), magnification*(y + 8)));
                path.moveTo((int)(magnification*(ix - 8)), (int)(magnification*(iy - 8)));
                path.lineTo((int)(magnification*ix), (int)(magnification*(iy + 8)));
                path.lineTo((int)(magnification*(ix + 8)), (int)(magnification*(iy - 8)));
            }
            else {
                g2.draw(new Line2D.Double(magnification*(x - 10), magnification*(y - 8), magnification*(x + 10), magnification*(y - 8)));
                path.moveTo((int)(magnification*(ix - 8)), (int)(magnification*(iy + 8)));
                path.lineTo((int)(magnification*ix), (int)(magnification*(iy - 8)));
                path.lineTo((int)(magnification*(ix + 8)), (int)(magnification*(iy + 8)));
            }
            path.closePath();
            g2.fill(path);
            //Nodes.
            g2.setPaint(new Color(5, 180, 100));
            g2.fill(new Ellipse2D.Double(magnification*(x - 2), magnification*(y - 26), magnification*4, magnification*4));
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
            // centres.
            g2.draw(new Rectangle2D.Double(magnification*(x - 24), magnification*(y - 24), magnification*48, magnification*48));
            g2.setStroke(new BasicStroke(1));
        }
        
        //Write the element's name if this option is active.
        g2.setPaint(Color.black);
        // When the isolator is not chosen, the scaled symbol stroke from above is still active, so
        // it is reset here to width 1 before the label and gauss tag are drawn.
        g2.setStroke(new BasicStroke(1));
        if(drawLabel) {
            // Font size follows zoom (12 at magnification 1), and the label sits 8 units right of
            // and 22 units below the position.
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
        // Resets the static count shared by all isolators, so the next one built at a given
        // position is tagged "isol1".
        counter = 0;
    }
    
    /**
     * Incremented by every constructor call through initVariables; because it is static, all
     * isolators share the same value.
     */
    private static int counter = 0;
}
