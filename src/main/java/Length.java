/*
 * Models a connection drawn as a polyline through an ordered list of 14-by-14 anchor squares,
 * whose centers are the vertices; the first and last anchors are its two nodes. The editing
 * methods add, insert, move or remove anchors and then call setPosition(), so the cached bounding
 * box follows the anchors. While group is false, orientation and direction changes rebuild a
 * straight two-anchor layout around the current center; any manual edit sets group true and stops
 * that. Hit tests use a 20-pixel-wide band around each segment, and drawEl renders everything
 * shifted so the box center lands on the given point.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.ListIterator;

final class Length extends Signalizable
{  public Length()
   {  initVariables();
      // Centers land at (26,50) and (74,50), 48 apart on one horizontal line; the second anchor
      // starts as the current one.
      anchor.add(new Rectangle2D.Double(19, 43, 14, 14));  
      anchor.add(new Rectangle2D.Double(67, 43, 14, 14));
      currentanchor = anchor.get(1);
      // Unlike the point constructor, this one fills nodepos and uses the bare tag "s" without the
      // counter.
      setPosition(); setNodePositions(); setTag("s");
   }

   public Length(final Point2D p)
   {  initVariables();
      // Anchor centers sit 24 left and right of p, so the box computed by setPosition runs from
      // p.x-31 to p.x+31 and is centered on p.
      anchor.add(new Rectangle2D.Double(p.getX()-31, p.getY()-7, 14, 14));  
      anchor.add(new Rectangle2D.Double(p.getX()+17, p.getY()-7, 14, 14));
      currentanchor = anchor.get(1);
      // counter was already incremented in initVariables, so the first element made after
      // zeroCounter is tagged "s1".
      setPosition(); setTag("s"+counter);
   }

   private void initVariables()
   {  counter++;
      initCommonValues();
      setNodeNum(2);
      setName("Length"); setIdentity("s");
      setProperties(new String[] {"Length [m]","Index of refraction","Gouy phase (x,y)"});
      setPropValues(new String[] {"0","","",});
      setParameters(new String[] {"L","n","g","gx","gy"});
      // The list starts empty; each constructor must add anchors before setPosition, which reads
      // anchor.get(0).
      anchor = new ArrayList<Rectangle2D>();
      group = false;
   }

   public boolean anchorsContain(final Point2D p)
   {  final Area a = new Area();
      for (int i=0; i<anchor.size(); i++)
         a.add(new Area(anchor.get(i)));
      return a.contains(p);
   }

   public boolean contains(final int x, final int y)
   {  return contains(new Point2D.Double(x,y));
   }

   @Override
   public boolean contains(final Point2D p)
   {  final int  xpos[] = new int[4];
      final int  ypos[] = new int[4];
      final Area a1 = new Area();
      // With fewer than two anchors there is no segment and the result is false.
      for (int i=0; i<anchor.size()-1; i++)
      {  final Rectangle2D r1 = anchor.get(i);
         final Rectangle2D r2 = anchor.get(i+1);
         // l is the segment length; top-left corners give the same difference as centers because
         // every anchor created here is 14 by 14.
         final double l = Math.sqrt((r2.getX()-r1.getX())*(r2.getX()-r1.getX())+(r2.getY()-r1.getY())*(r2.getY()-r1.getY()));
         // h is a 10-unit step along the segment and p1 a 10-unit step across it, so the corners
         // reach 10 past each end center and 10 to each side. Example: centers (26,50) and (74,50)
         // give l=48, h=(10,0), p1=(0,-10) and a band from (16,40) to (84,60).
         final Point2D h = new Point2D.Double(10/l*(r2.getX()-r1.getX()),10/l*(r2.getY()-r1.getY()));
         final Point2D p1 = new Point2D.Double(10/l*(r2.getY()-r1.getY()),10/l*(r1.getX()-r2.getX()));
         final Point2D p2 = new Point2D.Double(r1.getCenterX()-h.getX()+p1.getX(), r1.getCenterY()-h.getY()+p1.getY());
         xpos[0] = (int) p2.getX();  ypos[0] = (int) p2.getY();
         final Point2D p3 = new Point2D.Double(r2.getCenterX()+h.getX()+p1.getX(), r2.getCenterY()+h.getY()+p1.getY());
         xpos[1] = (int) p3.getX();  ypos[1] = (int) p3.getY();
         final Point2D p4 = new Point2D.Double(r2.getCenterX()+h.getX()-p1.getX(), r2.getCenterY()+h.getY()-p1.getY());
         xpos[2] = (int) p4.getX();  ypos[2] = (int) p4.getY();
         final Point2D p5 = new Point2D.Double(r1.getCenterX()-h.getX()-p1.getX(), r1.getCenterY()-h.getY()-p1.getY());
         xpos[3] = (int) p5.getX();  ypos[3] = (int) p5.getY();
         // Corners are truncated to int, so band edges can shift by up to one pixel.
         final Polygon poly = new Polygon(xpos,ypos,4);
         a1.add(new Area(poly));
      }
      return a1.contains(p);
   }

   @Override
   public void setNodePositions()
   {  nodepos[0] = anchor.get(0);  nodepos[1] = anchor.get(anchor.size()-1);
   }
  
   public ArrayList<Rectangle2D> getAnchors()
   {  return anchor;  }

   public void setAnchors(final ArrayList<Rectangle2D> a)
   {  group = true;  anchor = a;  setPosition();  }

   @Override
   public Rectangle2D[] getNodePositions()
   {  return nodepos;
   }

   @Override
   public void setOrientation(final boolean hv)
   {  super.setOrientation(hv);
      final boolean dir = super.getDirection();
      // Only an ungrouped element is re-laid out; removing get(0) twice expects the list to hold
      // exactly its two anchors.
      if (group==false)
      {  final double x = getPosition().getCenterX();  final double y = getPosition().getCenterY();
         anchor.remove( anchor.get(0));  anchor.remove(anchor.get(0));
         // Horizontal puts centers at x-24 and x+24, vertical at y-24 and y+24; dir picks which
         // comes first and so which end becomes nodepos[0] at the next setNodePositions.
         if (hv==true)
         {  if (dir==true)  
            {  anchor.add(new Rectangle2D.Double(x-31,y-7,14,14));  anchor.add(new Rectangle2D.Double(x+17,y-7,14,14));  }
            else 
            {  anchor.add(new Rectangle2D.Double(x+17,y-7,14,14));  anchor.add(new Rectangle2D.Double(x-31,y-7,14,14));  } 
         }
         else
         {  if (dir==true)  
            {  anchor.add(new Rectangle2D.Double(x-7,y-31,14,14));  anchor.add( new Rectangle2D.Double(x-7,y+17,14,14)); } 
            else
            {  anchor.add(new Rectangle2D.Double(x-7,y+17,14,14));  anchor.add(new Rectangle2D.Double(x-7, y-31,14,14));  }
         }
      }
      // A rebuilt layout keeps the same center, so the recomputed box stays in place.
      setPosition();
   }

   @Override
   public void setDirection(final boolean dir)
   {  super.setDirection(dir);
      final boolean hv = super.getOrientation();
      if (group==false)
      {  final double x = getPosition().getCenterX();  final double y = getPosition().getCenterY();
         // The whole list is replaced here, rather than its first two entries removed as in
         // setOrientation.
         anchor = new ArrayList<Rectangle2D>();
         if (hv==true)
         {  if (dir==true)  
            {  anchor.add(new Rectangle2D.Double(x-31,y-7,14,14));  anchor.add(new Rectangle2D.Double(x+17,y-7,14,14));  }
            else 
            {  anchor.add(new Rectangle2D.Double(x+17,y-7,14,14));  anchor.add(new Rectangle2D.Double(x-31,y-7,14,14));  } 
         }
         else
         {  if (dir==true)  
            {  anchor.add(new Rectangle2D.Double(x-7,y-31,14,14));  anchor.add( new Rectangle2D.Double(x-7,y+17,14,14)); } 
            else
            {  anchor.add(new Rectangle2D.Double(x-7,y+17,14,14));  anchor.add(new Rectangle2D.Double(x-7, y-31,14,14));  }
         }
      }
      setPosition();
   }

   public boolean isGrouped()
   {  return group;  }

   public void setConnectedNode(final Point2D p)
   {  if (p==null)
      {  connectednode = null;  }
      else 
         for (int i=0; i<2; i++)
            if (nodepos[i].contains(p) )  connectednode = nodepos[i];
   }
    
   public boolean setCurrentAnchor(final Point2D p)
   {  boolean select = false;
      // Null selects the last anchor and counts as a hit; otherwise the last square containing p
      // wins, and a miss clears the current anchor and returns false.
      if (p==null)
      {  currentanchor = anchor.get(anchor.size()-1);  select = true; }
      else
         for (int i=0; i<anchor.size(); i++)
         {  final Rectangle2D r = anchor.get(i);
            if (r.contains(p) )  {  currentanchor = r;  select = true;  }
         }
      if (select==false)  currentanchor = null;
      setPosition(); 
      return select;
   }

   public void moveConnectedNode(final Point2D h)
   {  if (connectednode!=null)
      {  final ListIterator<Rectangle2D> iter = anchor.listIterator();
         // Set as soon as a node is linked, even if it matches no anchor and nothing moves.
         group = true;
         while (iter.hasNext())
         {  final Rectangle2D r = iter.next();
            // Matching is by reference, so connectednode must be the very rectangle still in the
            // list; switching it to r2 keeps the link on the moved square.
            if (r==connectednode)
            {  final Rectangle2D r2 = new Rectangle2D.Double(r.getX()+h.getX(),r.getY()+h.getY(),14,14);
               iter.set(r2);  connectednode = r2;  break; 
            }
         }
         setPosition();
      }
   }

   public void moveAnchor(final Point2D h)
   {  final ListIterator<Rectangle2D> iter = anchor.listIterator();
      // group becomes true even when currentanchor is null or absent and nothing moves.
      group = true;
      while (iter.hasNext())
      {  final Rectangle2D r = iter.next();
         if (r==currentanchor)
         {  final Rectangle2D r2 = new Rectangle2D.Double(r.getX()+h.getX(),r.getY()+h.getY(),14,14);
            iter.set(r2);  currentanchor = r2;  break; 
         }
      }
      setPosition();
   }

   public void removeAnchor(final Point2D p)
   {  if (anchor.size()>2)
      {  for (int i=0; i<anchor.size(); i++)
         {  final Rectangle2D r = anchor.get(i);
            if (r.contains(p) ) {  anchor.remove(r);  break; }
         }
      }
      setPosition();
   }

   public void extentAnchors(final Point2D p)
   {  final double x = p.getX();  final double y = p.getY();
      // The new square is appended, so it becomes the last anchor and the end node after
      // setNodePositions.
      group = true;
      final Rectangle2D r = new Rectangle2D.Double(x-7,y-7,14,14);
      anchor.add(r);  currentanchor = r;  setPosition();
   }

   public void setIntraAnchor(final Point2D p)
   {  group = true;
      final Rectangle2D anchor2 = new Rectangle2D.Double(p.getX()-7,p.getY()-7,14,14);
      currentanchor = anchor2;
      Rectangle2D r1 = new Rectangle2D.Double(0,0,0,0); 
      double d1 = 0;
      // For each segment, d2 scores p as its distance across the segment line plus, when its
      // projection falls outside, the distance past the nearer end.
      for (int i=0; i<anchor.size()-1; i++)
      {  final Rectangle2D r2 = anchor.get(i);
         final Rectangle2D r3 = anchor.get(i+1);
         final Point2D h1 = new Point2D.Double(p.getX()-r2.getCenterX(),p.getY()-r2.getCenterY());
         final Point2D h2 = new Point2D.Double(r3.getX()-r2.getX(),r3.getY()-r2.getY());
         final double l = Math.sqrt(h2.getX()*h2.getX()+h2.getY()*h2.getY());
         // With t the projection of p measured from the segment start, lb is |t| and la is |t-l|;
         // inside, la+lb equals l, so the test below holds only when t lies more than 5 past an
         // end, and d0 is then that overshoot. Example: centers (26,50), (74,50) and p=(50,60)
         // give l=48, t=24, la=lb=24, d0=0, a cross part of 10 and d2=10.
         final double la = Math.abs( 1/l*(h2.getX()*h1.getX()+h2.getY()*h1.getY())-l);
         final double lb = Math.abs(1/l*(h2.getX()*h1.getX()+h2.getY()*h1.getY()));
         double d0 = 0;
         if (la+lb>l+10)  {  if (la<lb)  d0=la; else d0=lb;  }
         final double d2 = d0 + Math.abs(1/l*(h2.getY()*h1.getX()-h2.getX()*h1.getY()));
         // The first segment is always taken, then any nearer one.
         if ( (d2<d1)||(i==0) )  {  d1 = d2;  r1 = r2;  }
      }
      // Adding after next() puts the new square right after the start of the chosen segment; with
      // fewer than two anchors r1 matches nothing and only currentanchor changes.
      final ListIterator<Rectangle2D> iter = anchor.listIterator();
      while (iter.hasNext())
      {  final Rectangle2D r2 = iter.next();
         if (r2==r1) {  iter.add(anchor2); break;  }
      }
      setPosition();
   }

   public void setPosition()
   {  double minx = anchor.get(0).getX(); 
      double miny = anchor.get(0).getY();
      double maxx = minx+14; double maxy = miny+14;
      for (int i=1; i<anchor.size(); i++)
      {  final Rectangle2D r = anchor.get(i);
         if (r.getX()<minx) minx = r.getX();
         if (r.getX()+14>maxx) maxx = r.getX()+14;
         if (r.getY()<miny)    miny = r.getY();
         if (r.getY()+14>maxy)    maxy = r.getY()+14;
      }
      position = new Rectangle2D.Double(minx,miny,maxx-minx,maxy-miny);
   }

   @Override
   public void setPosition(final Point2D p)
   {  final double hx = p.getX() - position.getCenterX();
      final double hy = p.getY() - position.getCenterY();
      final ListIterator<Rectangle2D> iter = anchor.listIterator();
      while (iter.hasNext())
      {  final Rectangle2D r  = iter.next();
         final Rectangle2D r2 = new Rectangle2D.Double(r.getX()+hx, r.getY()+hy, 14,14);
         iter.set(r2);
      }
      setPosition();
   }

   @Override
   public Rectangle2D getPosition()
   {  return position;
   }

   private Shape polyLine(final Point2D ip[], final double z)
   {  final GeneralPath shape = new GeneralPath();
      shape.moveTo((float)(z*ip[0].getX()), (float)(z*ip[0].getY()));
      for(int i=1; i<ip.length;i++)
         shape.lineTo((float)(z*ip[i].getX()), (float)(z*ip[i].getY()));
      return shape;
   }

   @Override
   public void drawEl(final Graphics g, final Point2D p, final boolean drawLabel, final double z)
   {  final Graphics2D g2 = (Graphics2D) g;
      final boolean chosen = isChosen();
      final double xpos[] = new double[2];
      final double ypos[] = new double[2];
      final Point2D ip[] = new Point2D[anchor.size()];
      // Everything is translated by this offset, so the element appears centered on p whatever its
      // stored position, then scaled by z.
      final double hx = p.getX() - position.getCenterX();
      final double hy = p.getY() - position.getCenterY();
      for (int i=0; i<anchor.size(); i++)
      {  final Rectangle2D r = anchor.get(i);
         ip[i] = new Point2D.Double(r.getCenterX()+hx,r.getCenterY()+hy);
      }
      // End points come from the first and last anchors; with one anchor they coincide.
      xpos[0] = ip[0].getX(); ypos[0] = ip[0].getY();  xpos[1] = ip[anchor.size()-1].getX(); ypos[1] = ip[anchor.size()-1].getY(); 
      g2.setPaint(new Color(254,0,0));
      g2.draw(polyLine(ip,z));
      g2.setPaint(new Color(5,180,100));
      g2.fill(new Ellipse2D.Double(z*(xpos[0]-2),z*(ypos[0]-2),z*4,z*4));
      g2.fill(new Ellipse2D.Double(z*(xpos[1]-2),z*(ypos[1]-2),z*4,z*4));
      g2.setPaint(Color.black);
      // Interior anchors only, as hollow circles; the ends were filled green above.
      for (int i=1; i<anchor.size()-1; i++)
      {  final Rectangle2D obj = anchor.get(i);
         g2.draw(new Ellipse2D.Double(z*(obj.getCenterX()+hx-2), z*(obj.getCenterY()+hy-2),z*4,z*4));
      }
      if (chosen==true)
      {  final float dash[]={1.0f, 1.0f};
         // A 1-on 1-off dash outlines each anchor square while chosen; the default stroke is
         // restored afterwards so later drawing is not dashed.
         g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (int)(z*10), dash, 0));
         for (int i=0; i<anchor.size(); i++)
         {  final Rectangle2D obj = anchor.get(i);
            final double xo = obj.getCenterX()+hx;   final double yo = obj.getCenterY()+hy;
            g2.draw(new Rectangle2D.Double(z*(xo-7),z*(yo-7), z*14, z*14));
         }  
         g2.setStroke(new BasicStroke());
         if (drawLabel==true)
         {  final Rectangle2D obj = anchor.get(1);
            final double xo = obj.getCenterX()+hx;   final double yo = obj.getCenterY()+hy;
            g.setFont(new Font("Arial",Font.PLAIN,(int) (z*12)));
            g.drawString(this.toString(), (int)(z*(xo+8)), (int)(z*(yo+22)));
         }
      }
   }  // End method drawEl

   @Override
   public void zeroCounter()
   {  counter = 0;  }

   /**
    * Bounding box of all anchor squares, recomputed by setPosition().
    */
   private Rectangle2D position;
   private Rectangle2D  nodepos[] = new Rectangle2D[2];
   private ArrayList<Rectangle2D> anchor;
   /**
    * Square moved by moveAnchor; null after a missed setCurrentAnchor.
    */
   private Rectangle2D currentanchor;
   private Rectangle2D connectednode; 
   /**
    * False while this is a plain two-anchor segment that orientation and direction changes may
    * rebuild; true after any anchor edit or setAnchors.
    */
   private boolean  group = false; 
   private static int counter = 0;
}   // End class Length
