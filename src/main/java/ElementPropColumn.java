/*
 * Builds a Swing panel that edits one Element in a single grid column: the element name, a tag
 * field, one labelled text field per property, then controls that depend on the subtype
 * (PhotoDiode usage, comment, Detector checkboxes, Beamsplitter/Mirror coupling buttons). Text
 * fields and checkboxes send Enter, clicks and focus loss to renewProp, which copies every widget
 * value back into the element and then repaints the drawing area when one was given. Coupling
 * radio buttons use UpdateLabels instead, which writes the values back but never repaints the
 * drawing area.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Creates a JPanel in the style of a Column (optional a grid) for modifying parameters of an element.
 * 
 * @param editelement. the element which shall be modified.
 * 
 * @param drawarea. if you just want to add a row in your JPanel, drawarea should be null. 
 * Otherwise drawarea is given from the drawing area (e.g. if you doubleclick an element) in order to repaint the drawing area.
 */



final class ElementPropColumn extends JPanel implements ActionListener, FocusListener {

	   	private static final long serialVersionUID = 8814876041419300299L;
	   	private Element editelement;
	   	private JTextField[] field;
	   	private OptSystem drawarea;
	   	private JTextField tag;
	   	private JTextField usage;
	   	private JRadioButton[] indextype;
	   	private ButtonGroup indextypes;
	   	private JCheckBox alternative;
	   	private JCheckBox noplot;
	   	private JTextField comment;
	   	/**
	   	 * Hides the panel while renewProp writes the values and shows it again afterwards; the
	   	 * drawing area is not repainted here.
	   	 */
	   	private class UpdateLabels implements ActionListener {
			public void actionPerformed(ActionEvent e){
				setVisible(false);
				renewProp();
				setVisible(true);
			}
		}
	   
	/**
	 * Keeps the order of the element's properties, so index i in the result goes back to property
	 * i in setPropValues.
	 */
	public String[] getVals(){
		String[] s = new String[field.length];
		for(int i=0; i<field.length; i++) {s[i]=field[i].getText();}
		return s;
	} // getVals
	
	public String toString() {
		return tag.getText();
	} // toString
	
	public String getUsage(){
		return usage.getText();
	} // getUsage
	
	/**
	 * Returns "*" when checked and an empty string otherwise; the checkbox only exists for a
	 * Detector that is not a BeamParameter.
	 */
	public String getAlt(){
		String a = "";
		if(alternative.isSelected()) a = "*";
		return a;
	} // getAlt
	
	/**
	 * Only buttons 1 and 2 are tested, so 0 comes back when button 0 is selected or when none is.
	 */
	public int getIndex() {
		for(int i=1; i<3; i++){
			if(indextype[i].isSelected()) return i;
		}
		return 0;
	} // getIndex
	
	public String getComment(){
		return comment.getText();
	} // getComment
	
   public ElementPropColumn(Element e){ 
	   editelement = e;
	   drawarea = null;
	   drawColumn();
   } // Constructor
	
   public ElementPropColumn(Element e, OptSystem oS){
	   editelement =e;
	   drawarea = oS;
	   drawColumn();
   } // Constructor
   
   /**
    * Row 0 holds the name and row 1 the tag; property i puts its label on row 2+2i and its field
    * on 3+2i, so three properties fill rows 2 to 7 and leave count at 3.
    */
   private void drawColumn(){
	    GridBagLayout l = new GridBagLayout();
		GridBagConstraints c;
		setLayout(l);
		c = makegbc(0,0,1,1);
		JLabel label = new JLabel(editelement.getName());
		l.setConstraints(label,c);
		add(label);
		c = makegbc(0,1,1,1);
		tag = new JTextField(editelement.toString(),10);
		l.setConstraints(tag,c);
		add(tag);
		tag.addActionListener(this);
		tag.addFocusListener(this);
		field = new JTextField[editelement.getProperties().length];
		for(int i=0; i<editelement.getProperties().length; i++)
		{
			c = makegbc(0,2+2*i,1,1);
			label = new JLabel(editelement.getProperties()[i]);
			l.setConstraints(label,c);
			add(label);
			c = makegbc(0,3+2*i,1,1);
			field[i] = new JTextField(""+editelement.getPropValues()[i],10);
			l.setConstraints(field[i],c);
			add(field[i]);
			field[i].addActionListener(this);
			field[i].addFocusListener(this);
		}
		int count = editelement.getProperties().length;
		if(editelement instanceof PhotoDiode) {
			label = new JLabel(((PhotoDiode) editelement).getUseString());
			usage = new JTextField(((PhotoDiode) editelement).getUsage(),10);
			c = makegbc(0,2+2*count,1,1);
			l.setConstraints(label,c);
			add(label);
			c = makegbc(0,3+2*count,1,1);
			l.setConstraints(usage,c);
			add(usage);
			usage.addActionListener(this);
			usage.addFocusListener(this);
			count++;
		}
				// The comment label sits at 3+2*count and its field one row lower; with count 3
				// that is rows 9 and 10.
				label = new JLabel("Comments");
				comment = new JTextField(editelement.getComment(),10);
				c = makegbc(0,3+2*count,1,1);
				l.setConstraints(label,c);
				add(label);
				c = makegbc(0,4+2*count,1,1);
				l.setConstraints(comment,c);
				add(comment);
				comment.addFocusListener(this);
				comment.addActionListener(this);
		// Each later control raises count before taking row 3+2*count, so it lands below the
		// comment field; with count 3 the alternative box goes to row 11 and suppress plot to row
		// 13.
		if(editelement instanceof Detector && !(editelement instanceof BeamParameter)) {
			count++;
			String s = ((Detector) editelement).getAltString();
			alternative = new JCheckBox(s,"*".equals(((Detector) editelement).getAltBeam()));
			c = makegbc(0,3+2*count,1,1);
			l.setConstraints(alternative,c);
			add(alternative);
			alternative.addActionListener(this);
		}
		if(editelement instanceof Detector) {
			count++;
			noplot = new JCheckBox("suppress plot", ((Detector) editelement).noPlot());
			c = makegbc(0,3+2*count,1,1);
			l.setConstraints(noplot, c);
			add(noplot);
			noplot.addActionListener(this);
		}
		// The heading takes row 3+2*count and the three buttons the rows directly below it, all in
		// one group so only one can be selected.
		if((editelement instanceof Beamsplitter) || (editelement instanceof Mirror)) {
			String[] s = {"R/T", "T/L", "R/L"};
			indextypes = new ButtonGroup();
			indextype = new JRadioButton[3];
			count++;
			c = makegbc(0,3+2*count,1,1);
			label = new JLabel("Coupling types");
			l.setConstraints(label, c);
			add(label);
			for(int i=0; i<3; i++){
				indextype[i] = new JRadioButton(s[i]);
				indextypes.add(indextype[i]);
				c = makegbc(0,4+2*count+i,1,1);
				l.setConstraints(indextype[i], c);
				add(indextype[i]);
				indextype[i].addActionListener(new UpdateLabels());
			}
		}
		// A usage of 0, 1 or 2 selects the matching button; any other value leaves none selected,
		// and getIndex then reports 0.
		if(editelement instanceof Beamsplitter) {
			if(((Beamsplitter) editelement).getUsage()==0) indextype[0].setSelected(true);
			else if(((Beamsplitter) editelement).getUsage()==1) indextype[1].setSelected(true);
			else if(((Beamsplitter) editelement).getUsage()==2) indextype[2].setSelected(true);
		}
		if(editelement instanceof Mirror) {
			if(((Mirror) editelement).getUsage()==0) indextype[0].setSelected(true);
			else if(((Mirror) editelement).getUsage()==1) indextype[1].setSelected(true);
			else if(((Mirror) editelement).getUsage()==2) indextype[2].setSelected(true);
		}
   }
	
	/**
	 * Every cell spans one column and one row, aligns left and keeps a 1-pixel margin on each
	 * side.
	 */
	private GridBagConstraints makegbc(int x, int y, int width, int height){
		GridBagConstraints c = new GridBagConstraints();
		c.gridx=x;
		c.gridy=y;
		c.gridwidth=width;
		c.gridheight=height;
		c.anchor=GridBagConstraints.WEST;
		c.insets= new Insets(1,1,1,1);
		return c;
	} // makegbc
	
	/**
	 * Overwrites all property values, the tag and the comment every time, even unchanged ones; the
	 * subtype branches touch only widgets that drawColumn built for that same subtype.
	 */
	public void renewProp() {
		editelement.setPropValues(getVals());
		editelement.setTag(toString());
		editelement.setComment(getComment());
		if(editelement instanceof PhotoDiode) {
			((PhotoDiode) editelement).setUsage(getUsage());
		}
		if(editelement instanceof Detector) {
			if(!(editelement instanceof BeamParameter)) ((Detector) editelement).setAltBeam(getAlt());
			((Detector) editelement).suppressPlot(noplot.isSelected());
		}
		if(editelement instanceof Beamsplitter){
			((Beamsplitter) editelement).setUsage(getIndex());
		}
		if(editelement instanceof Mirror){
			((Mirror) editelement).setUsage(getIndex());
		}
	} // renewProp
	
	public void actionPerformed(ActionEvent e) {
		renewProp();
		if(drawarea!=null) drawarea.repaint();
	} // actionPerformed
	
	/**
	 * Focus loss commits edits the same way as Enter, so typed values reach the element even when
	 * the user just clicks elsewhere.
	 */
	public void focusLost(FocusEvent e){
		renewProp();
		if(drawarea!=null) drawarea.repaint();
	} // focusLost
	public void focusGained(FocusEvent e){}

}
