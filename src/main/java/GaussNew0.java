/*
 * Modal dialog for the gaussian at one node of one element, given as an element followed by an
 * Integer node. The constructor looks up an existing GaussItem at that node and preloads its name,
 * two values and Rayleigh flag into the form. It keeps that item as workgauss without changing the
 * element. actionPerformed swaps the first value's label when the Rayleigh checkbox changes.
 * WindowCloser replaces, adds or deletes the element's gaussian when the window closes.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to add on a gaussian to node. Aware of the rayleigh option.
 */

 
final class GaussNew0 extends JDialog implements ActionListener {

	/**
	 * Variant for a single element and node that reads and writes the element's GaussItems.
	 */
	private static final long serialVersionUID = 5493220811183626033L;

	/**
	 * Always 0 here, since there is no chooser row; the rows and the swapped label are still
	 * placed relative to it.
	 */
	private int vertical = 0;
	private GaussItem workgauss;
	/**
	 * Starting texts for name, first value and distance; they stay empty strings when the node has
	 * no gaussian.
	 */
	private String[] initials;
	private JTextField[] input;
	private Element element;
	private JLabel varlabel;
	private JPanel table;
	private JCheckBox alternative;
	private JCheckBox delete;
	private GridBagConstraints gbc;
	private GridBagLayout gbl;
	private int node;

	private static final String[] LABELS = {"beam waist", "Rayleigh range"};

public GaussNew0(ArrayList args)
{
	input = new JTextField[3];
	element = (Element) args.get(0);
	// args must hold the Element at index 0 and an Integer node at index 1.
	node = ((Integer)args.get(1)).intValue();
	initials = new String[]{"","","",};

	boolean rayleigh = false;
	workgauss = null;		
	ArrayList<GaussItem> list = element.getGaussians();
	if (list.size() > 0) {
		// The loop does not stop at a match, so if several gaussians sit at the node the last one
		// fills the form.
		for (int i = 0; i < list.size(); i++) {
			GaussItem beam = list.get(i);
			if (beam.getNode() == node) {
				workgauss = beam;
				initials[0] = beam.toString();
				initials[1] = beam.getValues()[0];
				initials[2] = beam.getValues()[1];
				rayleigh = beam.isRayleigh();
			}
		}
	}

	addWindowListener(new WindowCloser());

	setModal(true);
	setTitle("Set Gaussian: " + element.toString());
	setResizable(false);
	
	// Same placement rule: 50 px up and left of the element, with negative coordinates set to 10.
	int x = (int) element.getPosition().getX() - 50; 
	int y = (int) element.getPosition().getY() - 50;
	if (x < 0)
		x = 10;
	if (y < 0)
		y = 10;
	setLocation(x, y);

	Container cp = getContentPane();
	table = new JPanel();
	gbl = new GridBagLayout();		
	table.setLayout(gbl);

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
	input[0] = new JTextField(initials[0],8);
	gbl.setConstraints(input[0],gbc);
	table.add(input[0]);

	gbc = makegbc(0,1+vertical,1,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	// The label starts in the mode of the existing gaussian, so it matches the preloaded value.
	if (!rayleigh) {
		varlabel = new JLabel(LABELS[0] + " (x,y)");
	} else {
		varlabel = new JLabel(LABELS[1] + " (x,y)");
	}
	gbl.setConstraints(varlabel,gbc);
	table.add(varlabel);

	gbc = makegbc(1,1+vertical,1,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	input[1] = new JTextField(initials[1],8);
	gbl.setConstraints(input[1],gbc);
	table.add(input[1]);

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
	input[2] = new JTextField(initials[2],8);
	gbl.setConstraints(input[2],gbc);
	table.add(input[2]);

	gbc = makegbc(0,3+vertical,2,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	alternative = new JCheckBox(LABELS[0] + " / " + LABELS[1]);
	alternative.setSelected(rayleigh);
	alternative.addActionListener(this);
	gbl.setConstraints(alternative,gbc);
	table.add(alternative);

	gbc = makegbc(0,4+vertical,2,1);
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;	
	delete = new JCheckBox("delete gaussian");
	delete.addActionListener(this);
	gbl.setConstraints(delete,gbc);
	table.add(delete);

	cp.add(table);

	pack();
	label1.requestFocus();
}

public void actionPerformed(ActionEvent evt)
{
	if (evt.getSource() == alternative) {

		// Hidden during the swap and shown again so the panel is laid out and repainted with the
		// new label.
		table.setVisible(false);

		table.remove(varlabel);
		if (alternative.isSelected()) {
			varlabel = new JLabel(LABELS[1] + " (x,y)");
		} else {
			varlabel = new JLabel(LABELS[0] + " (x,y)");
		}
		gbc = makegbc(0,1+vertical,1,1);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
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
		// A gaussian is written only when the name and both values are non-empty.
		boolean check = true;
		for (int i = 0; i < 3; i++) {
			if ((input[i].getText()).equals(""))
				check = false;
		}
		// Edits replace workgauss with a fresh GaussItem at the same node instead of changing it
		// in place.
		if (check && !delete.isSelected()) {
			
			String[] gvalues = {input[1].getText(),input[2].getText()};
			GaussItem newgauss = new GaussItem(input[0].getText(),gvalues,node,alternative.isSelected());

			// this means we are editing an existing beam: remove the old one
			if (workgauss != null)
				element.removeGauss(workgauss);			

			element.addGauss(newgauss);
		}
		// Delete removes only the existing gaussian; with no gaussian at the node it does nothing.
		if (workgauss != null && delete.isSelected()) {
			element.removeGauss(workgauss);			
		}
	}
}

/**
 * Builds constraints for column x, row y spanning w by h cells with a one-pixel inset.
 */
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
