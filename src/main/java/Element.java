import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Super class of all optical elements in Optocad. Any element in the view is set of the corresponding subclass.
 * Therefore it has many set and get methods.
 */

abstract class Element implements Cloneable, Serializable {

	private String[] properties;
	private String[] propvals;
	private String[] parameters;
	private String comment;
	private boolean chosen;
	private static boolean startnoded = false;
	private String name;           	
	private String identity;
	private String tag;
	private Rectangle2D position;
	private boolean orient;         // true == waagerecht, false == senkrecht
	private boolean direct;         // true == 0 links. 0 rechts
	private int nodenum;            // Anzahl der Knoten
	private String[] nodenames;
	private Rectangle2D[] nodepos;
	private ArrayList<GaussItem> gauss;


	// ------------------------------------------------------ Here come the abstract methods
	
    public abstract void drawEl(Graphics g, Point2D p, boolean drawLabel, double zoom);
    public abstract void zeroCounter();

    // ------------------------------------------------------ Here come the various methods
    
	public Object clone() {
         // super.clone() is shallow, so properties, parameters, nodenames and nodepos stay shared
         // with the copy. A Length gets its own anchor list, every copy its own gaussians and an
         // input light its own TEM list, so that undo and paste keep them apart.
         try { 
            Element e = (Element) super.clone();
         	if(this instanceof Length){
         		((Length) e).setAnchors((ArrayList)((Length) this).getAnchors().clone());
         	}
            e.gauss = new ArrayList<GaussItem>();
            for(GaussItem g : gauss) e.gauss.add(new GaussItem(g.toString(), g.getValues(), g.getNode(), g.isRayleigh()));
            if(e instanceof InputLight) ((InputLight) e).setTEM(new ArrayList<ArrayList<String>>(((InputLight) e).getTEM()));
            return e;
         } catch(CloneNotSupportedException e){
         	// Element implements Cloneable, so this branch is not reached through Object.clone.
         	return null;
         }
	}

	/**
	 * This must run before addGauss, removeGauss or drawGaussID, because gauss stays null until
	 * then. New elements start selected.
	 */
	public void initCommonValues(){
		gauss = new ArrayList<GaussItem>();
		orient = true;
		direct = true;
		chosen = true;
		setComment("");
	}
    
   /**
    * The hit box is a 36x36 square centred on the element, smaller than the 48x48 position box.
    * setPosition must have been called first.
    */
   public boolean contains(Point2D p) {
	boolean marking = false;	
	double z1,z2;
	z1=position.getCenterX()-18;	
	z2=position.getCenterY()-18;	
	Rectangle2D.Double rect = new Rectangle2D.Double(z1,z2,36,36);
	Area sel = new Area(rect);
	if(sel.contains(p)) marking = true;
	return marking;
    } // contains
   
    /**
     * Draws what every element ends with: the dashed box when chosen, the label below right of
     * the centre (labely down) when names are shown, and the gauss markers.
     */
    void drawMarks(Graphics2D dr, Point2D p, boolean names, double zoom, int labely){
		double x = p.getX();
		double y = p.getY();
		if(chosen){
			dr.setPaint(Color.black);
			float[] dash = { 1.0f, 1.0f };
			dr.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (int) (zoom * 10), dash, 0.0f));
			dr.draw(new Rectangle2D.Double(zoom * (x - 24), zoom * (y - 24), zoom * 48, zoom * 48));
			dr.setStroke(new BasicStroke(1));
		}
		dr.setPaint(Color.black);
		if(names){
			dr.setFont(new Font("Arial", Font.PLAIN, (int) (zoom * 12)));
			dr.drawString(toString(), (int) (zoom * (x + 8)), (int) (zoom * (y + labely)));
		}
		drawGaussID(dr, p, zoom);
	}

    /**
     * Places one marker per Gauss item next to its node. Node boxes are recomputed in model
     * coordinates, then shifted by (anchor - centre).
     */
    public void drawGaussID(Graphics2D dr, Point2D anchor, double zoom){
		setNodePositions();
		int drawNode, pos, node;
		double shiftx, shifty;
		shiftx = anchor.getX() - position.getCenterX();
		shifty = anchor.getY() - position.getCenterY();
		for(int i=0; i<gauss.size(); i++){
			GaussItem gi = gauss.get(i);
			// pos is the turn of the element: 0 for orient and direct, 1 for vertical and direct,
			// 2 for horizontal and reversed, 3 for vertical and reversed.
			pos = 0;
			if(!orient && direct) pos=1;
			if(orient && !direct) pos=2;
			if(!orient && !direct) pos=3;
			node = gi.getNode();
			// The drawn side is (pos + node) mod 4. One subtraction is enough while node is at
			// most 3. For example, pos 3 and node 2 give 5, which becomes 1.
			drawNode = pos+node;
			if(drawNode>3) drawNode=drawNode-4;
			double px = nodepos[node].getX()+shiftx;
			double py = nodepos[node].getY()+shifty;
			dr.setPaint(new Color(247,98,9));
			if(drawNode==0)
				dr.fill(new Ellipse2D.Double(zoom*(px+6), zoom*(py+8), zoom*8, zoom*8));
			if(drawNode==1)
				dr.fill(new Ellipse2D.Double(zoom*(px-1), zoom*(py+6), zoom*8, zoom*8));
			if(drawNode==2)
				dr.fill(new Ellipse2D.Double(zoom*(px), zoom*(py), zoom*8, zoom*8));
			if(drawNode==3)
				dr.fill(new Ellipse2D.Double(zoom*(px+8), zoom*(py), zoom*8, zoom*8));
			dr.setPaint(Color.black);
		}
	}

   public String toString(){
	   return tag;
   }
    

/**
 * Builds a 48x48 box centred on p, so the centre of the box is p.
 */
public void setPosition(Point2D p){
	position = new Rectangle2D.Double(p.getX()-24, p.getY()-24, 48, 48);
} // setPosition

public Rectangle2D getPosition(){
	return position;
} // getPosition

public void setOrientation (boolean orient){
	this.orient = orient;
} // setOrientation

public boolean getOrientation (){
	return orient;
} // getOrientation

public void setName(String n){
	name = n;
} // setName

public String getName(){
	return name;
} // getName

public boolean getDirection(){
	return direct;
} // getdirection

public void setDirection(boolean d){
	this.direct=d;
} // setdirection

public void setNodeNum(int n){
	nodenum = n;
} // setNodeNum

public int getNodeNum(){
	return nodenum;
} // getNodeNum

public void setTag(String ref){
	tag=ref;
} // setTag

public void setIdentity(String i){
	identity = i;
} // setIdentity

public String getIdentity(){
	return identity;
} // getIdentity

/**
 * setNodeNum must come first. Only the first nodenum names are copied, so nn needs at least that
 * many entries.
 */
public void setNodeNames(String[] nn){
	nodenames = new String[nodenum];
	for(int a=0; a<nodenum; a++){
		nodenames[a] = nn[a];
	}
} // setNodeNames

public String[] getNodeNames(){
	return nodenames;
} // getNodeNames

/**
 * Each node gets a 14x14 box 17 px beyond the centre: left (x-31, y-7), top, right (x+17) or
 * bottom. Only counts 1, 2 and 4 are handled, and any other count leaves every entry null.
 */
public void setNodePositions(){
	nodepos = new Rectangle2D[nodenum];
	double x, y;
	x = position.getCenterX();
	y = position.getCenterY();
	if(nodenum==1){
		if(direct){
			if(orient)
				nodepos[0] = new Rectangle2D.Double(x-31, y-7, 14, 14); // mittig links
			else
				nodepos[0] = new Rectangle2D.Double(x-7, y-31, 14, 14); // mittig oben
		}
		else{
			if(orient)
				nodepos[0] = new Rectangle2D.Double(x+17, y-7, 14, 14); // mittig rechts
			else
				nodepos[0] = new Rectangle2D.Double(x-7, y+17, 14, 14); // mittig unten
		}
	}
	if(nodenum==2){
		if(orient) {
			if(direct){
				nodepos[0] = new Rectangle2D.Double(x-31, y-7, 14, 14); // mittig
				nodepos[1] = new Rectangle2D.Double(x+17, y-7, 14, 14);
			}
			else{
				nodepos[1] = new Rectangle2D.Double(x-31, y-7, 14, 14);
				nodepos[0] = new Rectangle2D.Double(x+17, y-7, 14, 14);
			}
		}
		else {
			if(direct){
				nodepos[0] = new Rectangle2D.Double(x-7, y-31, 14, 14);
				nodepos[1] = new Rectangle2D.Double(x-7, y+17, 14, 14);
			}
			else{
				nodepos[1] = new Rectangle2D.Double(x-7, y-31, 14, 14);
				nodepos[0] = new Rectangle2D.Double(x-7, y+17, 14, 14);
			}
		}
	}
	// Horizontal and direct puts nodes 0..3 at left, top, right, bottom. Each other orient/direct
	// combination rotates that order by one or two sides, to match pos in drawGaussID.
	if(nodenum==4) {
		if(orient) {
			if(direct) {
				nodepos[0] = new Rectangle2D.Double(x-31, y-7, 14, 14); // mittig
				nodepos[1] = new Rectangle2D.Double(x-7, y-31, 14, 14); // mittig
				nodepos[2] = new Rectangle2D.Double(x+17, y-7, 14, 14); // mittig
				nodepos[3] = new Rectangle2D.Double(x-7, y+17, 14, 14); // mittig
			}
			else{
				nodepos[2] = new Rectangle2D.Double(x-31, y-7, 14, 14); // mittig
				nodepos[3] = new Rectangle2D.Double(x-7, y-31, 14, 14); // mittig
				nodepos[0] = new Rectangle2D.Double(x+17, y-7, 14, 14); // mittig
				nodepos[1] = new Rectangle2D.Double(x-7, y+17, 14, 14); // mittig
			}
		}
		else{
			if(direct) {
				nodepos[3] = new Rectangle2D.Double(x-31, y-7, 14, 14); // mittig
				nodepos[0] = new Rectangle2D.Double(x-7, y-31, 14, 14); // mittig
				nodepos[1] = new Rectangle2D.Double(x+17, y-7, 14, 14); // mittig
				nodepos[2] = new Rectangle2D.Double(x-7, y+17, 14, 14); // mittig
			}
			else{
				nodepos[1] = new Rectangle2D.Double(x-31, y-7, 14, 14); // mittig
				nodepos[2] = new Rectangle2D.Double(x-7, y-31, 14, 14); // mittig
				nodepos[3] = new Rectangle2D.Double(x+17, y-7, 14, 14); // mittig
				nodepos[0] = new Rectangle2D.Double(x-7, y+17, 14, 14); // mittig
			}
		}
	}
} // setNodePositions

public Rectangle2D[] getNodePositions(){
	return nodepos;
} // getNodePositions

public String[] getProperties(){
	return properties;
} // getProperties

public void setProperties(String[] s){
	properties = s;
} // setProperties

public String[] getPropValues() {
	return propvals;
} // getPropValues
    
public void setPropValues(String[] propvals) {
	this.propvals = propvals;
} // setPropValues

public boolean isChosen(){
	return chosen;
} // isChosen

public  void setChosen(boolean chosen){
	this.chosen = chosen;
} // setChosen

public String getComment(){
	return comment;
} // getComment

public void setComment(String c){
	comment = c;
} // setComment

public String[] getParameters(){
	return parameters;
} // getParameters

public void setParameters(String[] s){
	parameters = s;
} // setParameters

public void removeGauss(GaussItem g){
	gauss.remove(g);
}

public void addGauss(GaussItem g){
	gauss.add(g);
}

/**
 * Returns the live list, so changes to it affect this element.
 */
public ArrayList<GaussItem> getGaussians(){
	return gauss;
}

/**
 * This flag is static, so one value is shared by every element.
 */
public static void setStartnoded(boolean noded){
	startnoded = noded;
} // setStartnoded


    public boolean isStartnoded(){
	return startnoded;
} // isStartnoded

}
