/*
 * Modal dialog that lists every GaussItem of the given elements as a row of editable fields and
 * writes edits or deletions back to the elements when the window closes. The constructor flattens
 * the gaussians with getAllGaussCommands into gaussian/element-name pairs and builds one grid row
 * per pair. WindowCloser later walks the elements' gaussian lists again in the same order, so its
 * running counter lines up with each row. Nothing is written back until the closing event, and
 * makegbc supplies the cell constraints for every widget.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog for all defined gaussians. Allows editing of gaussians.
 */


final class GaussDialog extends JDialog {

	private static final long serialVersionUID = 2169321459092184742L;

	/**
	 * The caller's element list, kept so the closer can walk the same gaussians that were shown at
	 * construction; each entry is cast to Element.
	 */
	private ArrayList elements;
	/**
	 * Row-indexed widgets: the name field, value fields and delete box of a row share the index
	 * that the closer's counter uses.
	 */
	private JTextField[] name;
	private JTextField[][] values; 
	private JCheckBox[] delete;
	
	private static final String[] TITLES = {"name of gaussian",
											"element/node",
											"waist [m]",
											"distance to waist [m]",
											"delete gauss"
										   };

public GaussDialog(ArrayList args, Point loc)
{
	elements = args;

	addWindowListener(new WindowCloser());

	setModal(true);
	setTitle("Edit Gaussians");
	setResizable(false);

	// Places the dialog 150 px right of and 100 px below the given point, e.g. (200,300) gives
	// (350,400).
	setLocation((int)loc.getX() + 150, (int)loc.getY() + 100);

	int vertical = 0;

	GridBagLayout gbl = new GridBagLayout();		
	Container cp = getContentPane();
	JPanel table = new JPanel();
	table.setLayout(gbl);

	// list holds pairs: gaussian followed by the name of its element
	ArrayList list = getAllGaussCommands(args);
	name = new JTextField[list.size()]; 
	values = new JTextField[list.size()][4];
	delete = new JCheckBox[list.size()];
	// Header row 0 gets one label per title; gaussian rows start at row 1.
	for (int i = 0; i < TITLES.length; i++) {
		GridBagConstraints gbc = makegbc(i,0,1,1);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;	
		JLabel label = new JLabel(TITLES[i]);
		gbl.setConstraints(label,gbc);
		table.add(label);
	}
	// Each pass consumes one pair: the i++ inside the loop reads the gaussian at even i and its
	// element name at i+1, so i/2 is the row, e.g. i=4 gives row 2.
	for (int i = 0; i < list.size(); i++) {
		vertical = i/2; 
		GaussItem gi = (GaussItem) list.get(i++);
		String elem = (String) list.get(i);
		String n = gi.toString();
		String[] v = gi.getValues();
		int nd = gi.getNode();

		GridBagConstraints gbc = makegbc(0,1+vertical,1,1);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;	
		name[vertical] = new JTextField(n,11);
		gbl.setConstraints(name[vertical],gbc);
		table.add(name[vertical]);

		gbc = makegbc(1,1+vertical,1,1);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;	
		// Read-only cell showing element and node, with the node shown one-based: node 0 appears
		// as n1.
		JTextField info = new JTextField(elem + " / n" + (nd+1),11);
		info.setEditable(false);
		gbl.setConstraints(info,gbc);
		table.add(info);

		// Only the two values a GaussItem holds get fields, in columns 2 and 3.
		for (int j = 0; j < 2; j++) {

			gbc = makegbc(2+j,1+vertical,1,1);
			gbc.weightx = 0.0;
			gbc.weighty = 0.0;
			gbc.fill = GridBagConstraints.NONE;	
			values[vertical][j] = new JTextField(v[j],11);
			gbl.setConstraints(values[vertical][j],gbc);
			table.add(values[vertical][j]);
		}
		gbc = makegbc(4,1+vertical,1,1);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;	
		delete[vertical] = new JCheckBox();
		gbl.setConstraints(delete[vertical],gbc);
		table.add(delete[vertical]);
	}
	cp.add(table);
	pack();
}

private class WindowCloser extends WindowAdapter
{
	public void windowClosing(WindowEvent evt)
	{
		// counter advances once per visited gaussian, in the order getAllGaussCommands produced,
		// so the element lists must not change while the dialog is open or rows and gaussians fall
		// out of step.
		int counter = 0;
	for (int i = 0; i < elements.size(); i++) {
		Element elem = (Element) elements.get(i);
		ArrayList list = elem.getGaussians();
		for (int j = 0; j < list.size(); j++) {
			GaussItem gi = (GaussItem) list.get(j);
			// A checked row removes the gaussian and steps j back, so the next item, now at the
			// same index, is not skipped.
			if (delete[counter].isSelected()) {
				list.remove(gi);
				j--;
			} else {
				int node = gi.getNode();
				boolean rbool = gi.isRayleigh();
				String values[] = new String[2];
				for (int k = 0; k < 2; k++) {
					values[k] =
						GaussDialog.this.values[counter][k].getText();
				}
				// Kept rows get the edited name and values; node and Rayleigh flag are passed back
				// unchanged.
				gi.reNew(name[counter].getText(),values,node,rbool);
			}
			counter++;
		}	
		}
	}
}

/**
 * Builds constraints for the cell at column x, row y spanning w by h cells with a one-pixel inset;
 * callers set weights and fill themselves.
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

/**
 * Returns a flat list alternating each GaussItem and its element's toString(), in element then
 * gaussian order; the list is empty when no element has gaussians.
 */
public ArrayList getAllGaussCommands(ArrayList elements)
{
	ArrayList gausses = new ArrayList();
	for (int i = 0; i < elements.size(); i++) {
		Element elem = (Element) elements.get(i);
		ArrayList list = elem.getGaussians();
		for (int j = 0; j < list.size(); j++) {
			GaussItem gi = (GaussItem)list.get(j);
			gausses.add(gi);
			gausses.add(elem.toString());
		}
	}	
	return gausses;
}
}
