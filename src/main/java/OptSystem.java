import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * The drawing area. It holds the list of elements, paints them and lets the user place, choose,
 * move and edit them with the mouse. Before each change the list is kept for Undo as clones.
 */
final class OptSystem extends JPanel implements MouseListener, MouseMotionListener, ActionListener {

	private static final long serialVersionUID = 3047750311398527513L;

	private ArrayList<Element> elements = new ArrayList<Element>();
	/**
	 * Undo and Redo hold whole lists of clones; the last entry is the newest.
	 */
	private ArrayList<ArrayList<Element>> undo = new ArrayList<ArrayList<Element>>();
	private ArrayList<ArrayList<Element>> redo = new ArrayList<ArrayList<Element>>();
	private boolean showNames = true;
	// the kind of element the next click places, or null
	private Element newkind;
	// the element being dragged, whether one of its anchors is dragged, and the list before
	private Element dragged;
	private boolean anchordrag;
	private ArrayList<Element> before;
	private Point2D last;
	// the element and point a popup menu was opened on
	JPopupMenu popup;
	private Element popupelement;
	private Point2D popuppoint;

	public OptSystem() {
		setBackground(Color.white);
		setPreferredSize(new Dimension(1600, 1200));
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public ArrayList<Element> getElements() {
		return elements;
	}

	/**
	 * Takes the list as the drawing; what Undo and Redo kept is forgotten.
	 */
	public void setElements(ArrayList<Element> list) {
		// The list itself is taken, not a copy.
		elements = list;
		undo.clear();
		redo.clear();
		repaint();
	}

	public void setShowNames(boolean show) {
		showNames = show;
		repaint();
	}

	public void setNewElement(Element kind) {
		newkind = kind;
	}

	/**
	 * Keeps clones of the elements for Undo. Call it before a change.
	 */
	public void remember() {
		// Clones are needed because elements are changed in place; the list itself would change
		// along with the drawing.
		keep(copy(elements));
	}

	private void keep(ArrayList<Element> list) {
		undo.add(list);
		// Any new change ends what could be redone.
		redo.clear();
	}

	private static ArrayList<Element> copy(ArrayList<Element> list) {
		ArrayList<Element> c = new ArrayList<Element>();
		for (Element e : list) c.add((Element) e.clone());
		return c;
	}

	public void undo() {
		step(undo, redo);
	}

	public void redo() {
		step(redo, undo);
	}

	/**
	 * Takes the last list kept in from as the drawing and keeps the current one in to; nothing
	 * changes while from is empty.
	 */
	private void step(ArrayList<ArrayList<Element>> from, ArrayList<ArrayList<Element>> to) {
		if (from.size() > 0) {
			// The current list itself moves to the other stack, so a list got from getElements
			// before this call is no longer the drawing.
			to.add(elements);
			elements = from.remove(from.size() - 1);
		}
		repaint();
	}

	/**
	 * Lengths come first in the list, so they are painted under the components.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		for (Element e : elements) {
			Point2D c = centre(e);
			e.drawEl(g, c, showNames, 1.0);
			if (e instanceof Signalizable) ((Signalizable) e).drawSigID(g, c, 1.0);
		}
	}

	private static Point2D centre(Element e) {
		return new Point2D.Double(e.getPosition().getCenterX(), e.getPosition().getCenterY());
	}

	/**
	 * The topmost element under p, or null.
	 */
	private Element elementAt(Point2D p) {
		// Searched from the end, so the element painted last wins; lengths sit first and are hit
		// only where no component is.
		for (int i = elements.size() - 1; i >= 0; i--) {
			Element e = elements.get(i);
			if (e.contains(p) || (e instanceof Length && ((Length) e).anchorsContain(p))) return e;
		}
		return null;
	}

	public void mousePressed(MouseEvent evt) {
		Point2D p = evt.getPoint();
		if (SwingUtilities.isRightMouseButton(evt)) {
			rightClick(p);
			return;
		}
		if (newkind != null) {
			place(p);
			return;
		}
		dragged = elementAt(p);
		// A press on empty space leaves nothing chosen.
		for (Element e : elements) e.setChosen(e == dragged);
		if (dragged != null) {
			// The state before the press; it goes to Undo only once the mouse actually drags, so a
			// plain click adds no undo step.
			before = copy(elements);
			last = p;
			anchordrag = dragged instanceof Length && ((Length) dragged).setCurrentAnchor(p);
			// The ends of lengths that lie on the nodes of the dragged element go along with it.
			dragged.setNodePositions();
			for (Element e : elements) {
				if (e instanceof Length && e != dragged) {
					Length l = (Length) e;
					l.setNodePositions();
					// Each other length is reset, then offered every node centre of the dragged
					// element.
					l.setConnectedNode(null);
					for (Rectangle2D r : dragged.getNodePositions())
						l.setConnectedNode(new Point2D.Double(r.getCenterX(), r.getCenterY()));
				}
			}
		}
		repaint();
	}

	public void mouseDragged(MouseEvent evt) {
		if (dragged == null || SwingUtilities.isRightMouseButton(evt)) return;
		if (before != null) keep(before);
		before = null;
		// The step since the last event, not since the press, so each drag event adds to the
		// position.
		Point2D h = new Point2D.Double(evt.getX() - last.getX(), evt.getY() - last.getY());
		last = evt.getPoint();
		if (anchordrag) ((Length) dragged).moveAnchor(h);
		else {
			Point2D c = centre(dragged);
			// The new position is given as a centre point: the old centre plus the step.
			dragged.setPosition(new Point2D.Double(c.getX() + h.getX(), c.getY() + h.getY()));
			for (Element e : elements)
				if (e instanceof Length && e != dragged) ((Length) e).moveConnectedNode(h);
		}
		repaint();
	}

	public void mouseReleased(MouseEvent evt) {
		dragged = null;
		// Dropped so a press and release without dragging keeps nothing for Undo.
		before = null;
	}

	/**
	 * A double-click opens the element's properties in a small window.
	 */
	public void mouseClicked(MouseEvent evt) {
		Element e = elementAt(evt.getPoint());
		if (evt.getClickCount() == 2 && !SwingUtilities.isRightMouseButton(evt) && e != null) {
			// Kept before the window opens; the window does not block, so edits made in it come
			// after this step.
			remember();
			JFrame window = new JFrame(e.getName());
			window.getContentPane().add(new ElementPropColumn(e, this));
			window.pack();
			window.setLocationRelativeTo(this);
			window.setVisible(true);
		}
	}

	public void mouseEntered(MouseEvent evt) {}
	public void mouseExited(MouseEvent evt) {}
	public void mouseMoved(MouseEvent evt) {}

	/**
	 * Places a new element of the chosen kind at p; it becomes the only one chosen.
	 */
	private void place(Point2D p) {
		remember();
		Element e;
		try {
			// Every kind placed needs a constructor taking one Point2D; without it this throws
			// IllegalStateException after the undo step was kept.
			e = newkind.getClass().getDeclaredConstructor(Point2D.class).newInstance(p);
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
		// One click places one element; the next press chooses or drags again.
		newkind = null;
		for (Element o : elements) o.setChosen(false);
		elements.add(e);
		// Lengths go back to the front so they stay painted under the components.
		SortArray.putFirst(elements, "s");
		repaint();
	}

	/**
	 * On a node the gaussian dialog opens for every element with a node there; on an element its
	 * popup menu.
	 */
	private void rightClick(Point2D p) {
		ArrayList<Object> args = new ArrayList<Object>();
		for (Element e : elements) {
			e.setNodePositions();
			for (int i = 0; i < e.getNodeNum(); i++) {
				if (e.getNodePositions()[i].contains(p)) {
					// Kept as pairs: element, then node index, for every element with a node under
					// p.
					args.add(e);
					args.add(i);
				}
			}
		}
		if (args.size() > 0) {
			// A node under the click wins over the element's popup menu.
			remember();
			new GaussNew(args).setVisible(true);
			repaint();
			return;
		}
		popupelement = elementAt(p);
		popuppoint = p;
		if (popupelement == null) return;
		popup = new JPopupMenu();
		addItem("Rotate");
		addItem("Flip");
		if (popupelement instanceof Signalizable) addItem("Signal...");
		if (popupelement instanceof InputLight) addItem("TEM modes...");
		if (popupelement instanceof Length) {
			addItem("Add bend");
			ArrayList<Rectangle2D> a = ((Length) popupelement).getAnchors();
			// The first and last anchors are the ends of the length, so only inner bends can be
			// removed.
			for (int i = 1; i < a.size() - 1; i++) {
				if (a.get(i).contains(p)) {
					addItem("Remove bend");
					break;
				}
			}
		}
		addItem("Delete");
		popup.show(this, (int) p.getX(), (int) p.getY());
	}

	private void addItem(String label) {
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(this);
		popup.add(item);
	}

	public void actionPerformed(ActionEvent evt) {
		String c = evt.getActionCommand();
		Element e = popupelement;
		// Every menu command keeps an undo step, even one that only opens a dialog.
		remember();
		if (c.equals("Rotate")) e.setOrientation(!e.getOrientation());
		else if (c.equals("Flip")) e.setDirection(!e.getDirection());
		else if (c.equals("Signal...")) new SignalNaming((Signalizable) e).setVisible(true);
		else if (c.equals("TEM modes...")) new TEMDialog(e, centre(e)).setVisible(true);
		else if (c.equals("Add bend")) ((Length) e).setIntraAnchor(popuppoint);
		else if (c.equals("Remove bend")) ((Length) e).removeAnchor(popuppoint);
		else if (c.equals("Delete")) elements.remove(e);
		repaint();
	}
}
