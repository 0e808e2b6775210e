import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal editor for one of the command lists of the Finesse file (cavities, constants, variables,
 * functions, locks, commands, plot layout): one text field per line with a delete box.
 */
final class ListDialog extends JDialog implements ActionListener {
  private static final long serialVersionUID = 4519832650983128364L;

  /**
   * @param title the name of the list
   * @param syntax the column title, telling the syntax of a line
   * @param lines the list, changed when the dialog closes
   * @param pos the position of the main window
   */
  public ListDialog(String title, String syntax, ArrayList<String> lines, Point pos)
  {
    this.lines = lines;
    this.syntax = syntax;
    // The dialog edits a copy; the caller's list changes only when the window is closed.
    shown = new ArrayList<String>(lines);
    addWindowListener(new WindowCloser());
    // Modal, so setVisible in the caller blocks until the dialog is closed.
    setModal(true);
    setTitle(title);
    setResizable(false);
    setLocation((int)(pos.getX())+150, (int)(pos.getY())+100);
    
    // An empty list gets one blank line, so there is always a line to fill in.
    if (shown.size() == 0) shown.add("");
    
    cont = getContentPane();
    table = new SetUp(this);
    cont.add(table);
    pack();
  }
  
  /**
   * Panel holding a text field and a delete box for each line, and the button for adding a line.
   */
  private class SetUp extends JPanel {
    private static final long serialVersionUID = -6038573474001638125L;

    private SetUp(ActionListener listener) {
      GridBagLayout mgr = new GridBagLayout();
      setLayout(mgr);
      
      String[] titles = {syntax, "delete line"};
      for (int i = 0; i < titles.length; i++) {
        JLabel Lab = new JLabel(titles[i]);
        mgr.setConstraints(Lab, makegbc(i,0,1,1));
        add(Lab);
      }
      // Rebuilt with every new panel, so the arrays always match the lines of shown.
      entry = new JTextField[shown.size()];
      delete = new JCheckBox[shown.size()];
      for (int i = 0; i < shown.size(); i++) {
        entry[i] = new JTextField(shown.get(i),40);
        mgr.setConstraints(entry[i], makegbc(0,i+1,1,1));
        add(entry[i]);
        delete[i] = new JCheckBox();
        mgr.setConstraints(delete[i], makegbc(1,i+1,1,1));
        add(delete[i]);
      }
      JPanel Button = new JPanel();
      Button.setLayout(new FlowLayout());
      JButton NewLine = new JButton("add line");
      NewLine.addActionListener(listener);
      Button.add(NewLine);
      // Placed below the last line and spanning both columns.
      mgr.setConstraints(Button, makegbc(0,shown.size()+2,2,1));
      add(Button);
    }
  }
  
  /**
   * Takes the lines from the fields, dropping deleted and empty ones.
   */
  private void renewLines()
  {
    shown = new ArrayList<String>();
    for (int i = 0; i < entry.length; i++) {
      // The text is kept untrimmed; only a ticked or blank line is dropped.
      if (!delete[i].isSelected() && !entry[i].getText().trim().equals("")) shown.add(entry[i].getText());
    }
  }
  
  public void actionPerformed(ActionEvent a) {
    // The fields are read before the panel is rebuilt, or typing since the last rebuild would be
    // lost; ticked lines vanish here too.
    renewLines();
    shown.add("");
    cont.remove(table);
    table = new SetUp(this);
    cont.add(table);
    pack();
  }

  private class WindowCloser extends WindowAdapter {
    public void windowClosing(WindowEvent e)
    {
      // The list is cleared and refilled rather than replaced, so the list object the caller holds
      // gets the edits.
      renewLines();
      lines.clear();
      lines.addAll(shown);
    }
  }
  
  private GridBagConstraints makegbc(int x, int y, int w, int h)
  {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = x; gbc.gridy = y;
    gbc.gridwidth = w; gbc.gridheight = h;
    gbc.insets = new Insets(1,1,1,1);
    return gbc;
  }

  private Container cont;
  private SetUp table;
  private String syntax;
  private ArrayList<String> lines;
  private ArrayList<String> shown;
  private JCheckBox[] delete;
  private JTextField[] entry;
}
