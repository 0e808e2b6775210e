/*
 * Modal dialog for setting the gaussian at a node, given as element/node pairs. The constructor
 * fills the parallel elements and nodes arrays and builds the form. It adds an element chooser
 * only when there is more than one element, and preloads the form from any gaussian already at a
 * matching node. actionPerformed swaps the waist/Rayleigh label as the checkbox changes.
 * WindowCloser turns the fields into a new GaussItem on the chosen element when the window closes.
 * The vertical offset shifts the rows below the chooser, so the constructor and actionPerformed
 * put the label in the same cell.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to add on a gaussian to node. Aware of the rayleigh option.
 */


 
final class GaussNew extends JDialog implements ActionListener {

	private static final long serialVersionUID = 5493220811183626033L;

	/**
	 * Row offset: 1 when the element chooser row is present, else 0; the label swap relies on it.
	 */
	private int vertical = 0;
	/**
	 * The gaussian found at construction for a matching node, or null when none existed; the
	 * closer uses it to replace or delete.
	 */
	private GaussItem workgauss;
	private JTextField[] input;
	/**
	 * Parallel to nodes: nodes[i] is the node paired with elements[i] in the constructor's
	 * arguments.
	 */
	private Element[] elements;
	private Integer[] nodes;
	/**
	 * Label of the first value row; it is replaced, not relabelled, when the Rayleigh option
	 * changes.
	 */
	private JLabel varlabel;
	private JPanel table;
	/**
	 * Created only for more than one element; otherwise null, which the closer uses to fall back
	 * to elements[0].
	 */
	private JComboBox elementlist;
	private JCheckBox alternative;
	private JCheckBox delete;
	private GridBagConstraints gbc;
	private GridBagLayout gbl;

	private static final String[] LABELS = {"beam waist", "Rayleigh range"};

public GaussNew(ArrayList args)
{
	input = new JTextField[3];
	// Both arrays are half the argument count, one slot per pair.
	elements = new Element[args.size()/2];
	nodes = new Integer[args.size()/2];

	boolean check = true;

	// args holds pairs: element followed by node
	for (int i = 0; i < args.size(); i++) {
		elements[i/2] = (Element) args.get(i);
		if (elements[i/2] == null)
			check = false;
		// The pre-increment moves i to the node entry while (i-1)/2 keeps the same slot: for i=0
		// the element is args[0], i becomes 1 and nodes[0] is args[1]; the loop's i++ then lands
		// on 2.
		nodes[(++i-1)/2] = (Integer) args.get(i);
		if (nodes[(i-1)/2] == null)
			check = false;
	}
	// With any null entry the constructor stops here, before the closer, title or components are
	// set up.
	if (!check)
		return;
	
	workgauss = null;
	addWindowListener(new WindowCloser());

	setModal(true);
	setTitle("Set Gaussian: " + elements[0].toString());
	setResizable(false);
	
	// Opens 50 px up and left of the first element's position, and a negative coordinate is
	// replaced by 10, e.g. position (30,200) gives (10,150).
	int x = (int) elements[0].getPosition().getX() - 50; 
	int y = (int) elements[0].getPosition().getY() - 50;
	if (x < 0)
		x = 10;
	if (y < 0)
		y = 10;
	setLocation(x, y);

	Container cp = getContentPane();
	table = new JPanel();
	gbl = new GridBagLayout();		
	table.setLayout(gbl);

	// gaussian
	gbc = makegbc(0,0,1,1); 
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	JLabel label0 = new JLabel("name of gaussian");
	gbl.setConstraints(label0,gbc);
	table.add(label0);

	gbc = makegbc(1,0,1,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	input[0] = new JTextField(8);
	gbl.setConstraints(input[0],gbc);
	table.add(input[0]);

	// choose element
	if (elements.length > 1) {
		gbc = makegbc(0,1,1,1);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;	
		JLabel label4 = new JLabel("choose element");
		gbl.setConstraints(label4,gbc);
		table.add(label4);

		gbc = makegbc(1,1,1,1);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;	
		elementlist = new JComboBox(elements);
		elementlist.setEditable(false);
		gbl.setConstraints(elementlist,gbc);
		table.add(elementlist);

		vertical++;
	}

	// waist
	gbc = makegbc(0,1+vertical,1,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	varlabel = new JLabel(LABELS[0] + " (x,y)");
	gbl.setConstraints(varlabel,gbc);
	table.add(varlabel);

	gbc = makegbc(1,1+vertical,1,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	input[1] = new JTextField(8);
	gbl.setConstraints(input[1],gbc);
	table.add(input[1]);

	// distance to waist
	gbc = makegbc(0,2+vertical,1,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	JLabel label1 = new JLabel("distance to waist [m] (x,y)");
	gbl.setConstraints(label1,gbc);
	table.add(label1);

	gbc = makegbc(1,2+vertical,1,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	input[2] = new JTextField(8);
	gbl.setConstraints(input[2],gbc);
	table.add(input[2]);

	// waist / rayleigh
	gbc = makegbc(0,3+vertical,2,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	alternative = new JCheckBox(LABELS[0] + " / " + LABELS[1]);
	alternative.addActionListener(this);
	gbl.setConstraints(alternative,gbc);
	table.add(alternative);

	// delete gaussian
	gbc = makegbc(0,4+vertical,2,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	delete = new JCheckBox("delete gaussian");
	delete.addActionListener(this);
	gbl.setConstraints(delete,gbc);
	table.add(delete);

	cp.add(table);

	// check if there already is a Gaussian for this node
	for (int i = 0; i < elements.length; i++) {
		ArrayList list = elements[i].getGaussians();
		if (list.size() > 0) {
			for (int j = 0; j < list.size(); j++) {
				GaussItem gi = (GaussItem) list.get(j);
				if (gi.getNode() == nodes[i].intValue()) {
					elements[i].removeGauss(gi);
					if (elementlist != null)
						elementlist.setSelectedItem(elements[i]);
					workgauss = gi;
					boolean rayleigh = gi.isRayleigh();
					input[0].setText(gi.toString());
					input[1].setText(gi.getValues()[0]);
					input[2].setText(gi.getValues()[1]);
					alternative.setSelected(rayleigh);
					// The form was built with the waist label, so a Rayleigh gaussian needs the
					// label replaced in the same cell.
					if (rayleigh) {
						table.remove(varlabel);
						varlabel = new JLabel(LABELS[1] + " (x,y)");
						gbc = makegbc(0,1+vertical,1,1);
						gbc.fill = GridBagConstraints.NONE;
						gbl.setConstraints(varlabel,gbc);
						table.add(varlabel);
					}
				}
			}
		}
	}

	pack();
	label1.requestFocus();
}

/**
 * Only the Rayleigh checkbox is handled; events from other sources are ignored.
 */
public void actionPerformed(ActionEvent evt)
{
	if (evt.getSource() == alternative) {

		// Hiding the panel during the swap and showing it again makes Swing lay it out and repaint
		// it with the new label.
		table.setVisible(false);

		table.remove(varlabel);
		if (alternative.isSelected()) {
			varlabel = new JLabel(LABELS[1] + " (x,y)");
		} else {
			varlabel = new JLabel(LABELS[0] + " (x,y)");
		}
		gbc = makegbc(0,1+vertical,1,1);
		gbc.fill = GridBagConstraints.NONE;
		gbl.setConstraints(varlabel,gbc);
		table.add(varlabel);

		table.setVisible(true);
	}
}

private class WindowCloser extends WindowAdapter
{
	public void windowClosing(WindowEvent evt)
	{
		// The target element is the chooser's selection, or the only element when no chooser was
		// built.
		Element elem = null;
		if (GaussNew.this.elementlist != null) {
			elem = (Element) elementlist.getSelectedItem();
		} else { 
			elem = GaussNew.this.elements[0];
		}
		boolean check = true;

		// All three fields must be non-empty for a gaussian to be stored; their text is not parsed
		// here.
		for (int i = 0; i < 3; i++) {
			if ((input[i].getText()).equals(""))
				check = false;
		}
		if (check && !delete.isSelected()) {
			
			String[] gvalues = {GaussNew.this.input[1].getText(),GaussNew.this.input[2].getText()};
			int node = 0;
			// The node comes from the pair whose element is the same object as the target; it
			// stays 0 if none matches.
			for (int i = 0; i < elements.length; i++) {
				if (elements[i] == elem) {
					node = GaussNew.this.nodes[i];
					break;
				}
			}
			boolean rbool = alternative.isSelected();
			GaussItem gauss = new GaussItem(input[0].getText(),gvalues,node,rbool);

			// this means we are editing an existing beam: remove the old one
			if (workgauss != null)
				elem.removeGauss(workgauss);			

			elem.addGauss(gauss);
		}
		// With delete checked, the previously found gaussian is removed and no new one is added.
		if (workgauss != null && delete.isSelected()) {
		elem.removeGauss(workgauss);			
		}
	}
}

private GridBagConstraints makegbc(int x, int y, int w, int h)
{
	GridBagConstraints gbc = new GridBagConstraints();

	gbc.gridx = x;
	gbc.gridy = y;
	gbc.gridwidth = w;
	gbc.gridheight = h;
	gbc.insets = new Insets(1,1,1,1);

	return gbc;
}
}
