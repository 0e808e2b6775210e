/*
 * Builds and immediately shows a fixed-size, non-resizable about dialog with a column of text
 * lines above an OK button. Pressing the button hides and disposes the dialog.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class AboutWindow extends JDialog implements ActionListener {

	private static final long serialVersionUID = -8875062919654954330L;

	/**
	 * pos is an anchor point, and the dialog's top-left corner lands 150 pixels right of it and
	 * 150 below it, e.g. pos (100, 40) places it at (250, 190).
	 */
	public AboutWindow(Point pos) {

		setTitle("About Luxor");
		setSize(300, 200);
		Container pane = this.getContentPane();

		setBackground(Color.lightGray);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		pane.setLayout(gridbag);

		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;

		setResizable(false);
		setLocation((int) pos.getX() + 150, (int) pos.getY() + 150);

		JPanel panelAbout = new JPanel();
		// Eight rows in one column give one row per label, so the empty labels act as blank spacer
		// lines.
		panelAbout.setLayout(new GridLayout(8, 1));

		panelAbout.add(new JLabel("Luxor"));
		panelAbout.add(new JLabel("Version: 2.01 (2008)"));
		panelAbout.add(new JLabel(""));
		panelAbout.add(new JLabel("(c) Alex Sample"));
		panelAbout.add(new JLabel("Contact alex.sample@luxor.example"));
		panelAbout.add(new JLabel(""));
		panelAbout.add(new JLabel("Visit http://www.luxor.example/"));
		panelAbout.add(new JLabel(""));

		c.gridx = 0;
		c.gridy = 0;
		gridbag.setConstraints(panelAbout, c);
		pane.add(panelAbout);

		Button tmpBut = new Button("OK");
		c.gridx = 0;
		c.gridy = 1;
		gridbag.setConstraints(tmpBut, c);
		tmpBut.addActionListener(this);
		pane.add(tmpBut);
		// Construction alone makes the dialog visible, and no separate show call is made.
		this.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
	}
}
