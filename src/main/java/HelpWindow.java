/*
 * Non-modal frame that shows a help text read-only in a scrollable 25-row by 80-column Courier
 * area, placed 100 px right of and below the given point. An OK button hides and disposes it. The
 * constructor makes the frame visible itself, so callers need not call setVisible.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Internal help window showing the given text in a scrollable area.
 */

final class HelpWindow extends JFrame implements ActionListener {

	private static final long serialVersionUID = -1939383822082626121L;

public HelpWindow(String help, Point p)
{
	setTitle("Luxor Help");
	setResizable(false);
	setLocation((int)p.getX() + 100, (int)p.getY() + 100);
	// The icon image is loaded as a resource located relative to the Luxor class.
	setIconImage(Toolkit.getDefaultToolkit().getImage(Luxor.class.getResource("luxor.gif")));

	Container cp = getContentPane();
	setBackground(Color.lightGray);

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
		
	cp.setLayout(gbl);

	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;

	Font font = new Font("Courier", Font.PLAIN, 12);
	JTextArea text = new JTextArea(help,25,80);
	text.setFont(font);
	text.setEditable(false);
	JScrollPane scroller = new JScrollPane(text);
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbl.setConstraints(scroller,gbc);
	cp.add(scroller);

	Button button = new Button("OK");
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbl.setConstraints(button,gbc);
	button.addActionListener(this);
	cp.add(button);

	pack();
	setVisible(true);
}

/**
 * Any action reaching this listener, here only the OK button, hides the window and releases its
 * resources.
 */
public void actionPerformed(ActionEvent evt)
{
	setVisible(false);
	dispose();
}
}
