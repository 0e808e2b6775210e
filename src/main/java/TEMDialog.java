import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class is for defining the power distribution of higher orders in a Lightsource.
 * 
 */
final class TEMDialog extends JDialog implements ActionListener {
  private static final long serialVersionUID = -8134129323172446452L;

  /**
   * Constructor of TEMDialog.
   * @param inGlied the input light (for assigning the TEMs to)
   * @param pos the position of the component in the main drawing area 
   */
  public TEMDialog(Element inGlied, Point2D pos)
  {
    input = (InputLight)inGlied;
    // Each TEM entry is a list of four strings: n, m, factor and phase.
    TEM = input.getTEM();

    addWindowListener(new WindowCloser());
    setModal(true);
    setTitle("Entry mask for TEM modes of input light "+input);
    setResizable(false);
    
    // Opens 200 left of and 50 above the component, and a negative coordinate becomes 10.
    int x = (int)(pos.getX())-200; int y = (int)(pos.getY())-50;
    if (x < 0) x = 10;
    if (y < 0) y = 10;
    setLocation(x, y);
    
    // An empty list gets one blank row, so the table always has a row to fill in.
    if (TEM.size() == 0) addTEM();
    
    cont = getContentPane();
    table = new SetUp(this);
    cont.add(table);
    pack();
    
  }
  
  /**
   * Panel holding the entry table for the TEMs and the button for adding
   * a new TEM.
   * 
   * @see #actionPerformed
   */
  private class SetUp extends JPanel {
    private static final long serialVersionUID = 2139698017642960111L;

    /**
     * Rebuilds entry and delete for the current TEM, with one grid row per entry after the title
     * row. Column 4 holds the delete box.
     */
    private SetUp(ActionListener listener) {
      GridBagLayout mgr = new GridBagLayout();
      setLayout(mgr);
      
      for (int i = 0; i < titles.length; i++) {
        GridBagConstraints constr= makegbc(i,0,1,1);
        constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
        JLabel Lab = new JLabel(titles[i]);
        mgr.setConstraints(Lab, constr);
        add(Lab);
      }
      entry = new JTextField[TEM.size()][4];
      delete = new JCheckBox[TEM.size()];
      for (int i = 0; i < TEM.size(); i++) {
        for (int j = 0; j < 4; j++) {
          ArrayList<String> hlp = TEM.get(i);
          GridBagConstraints constr= makegbc(j,i+1,1,1);
          constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
          entry[i][j] = new JTextField(hlp.get(j),8);
          mgr.setConstraints(entry[i][j], constr);
          add(entry[i][j]);
        }
        GridBagConstraints constr= makegbc(4,i+1,1,1);
        constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
        delete[i] = new JCheckBox();
        mgr.setConstraints(delete[i], constr);
        add(delete[i]);
      }
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout());
      JButton NewTEM = new JButton("add TEM");
      NewTEM.addActionListener(listener);
      buttonPanel.add(NewTEM);
      // The button row spans all five columns below the last entry row.
      GridBagConstraints constr = makegbc(0,TEM.size()+2,5,1);
      constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
      mgr.setConstraints(buttonPanel, constr);
      add(buttonPanel);
    }
  }
  
  /**
   * Adds an empty TEM to the Dialog window.
   */
  private void addTEM()
  {
    ArrayList<String> help = new ArrayList<String>();
    for (int i = 0; i < 4; i++) {
      help.add("");
    }
    TEM.add(help);
  }
  
  /**
   * Rebuilds the TEM list from the mask, skipping rows marked for deletion
   * and rows with empty fields.
   */
  private void renewTEM()
  {
    // Builds a new list rather than editing the old one. A row is dropped if its delete box is
    // ticked or any of its four fields is empty, so blank rows never survive.
    TEM = new ArrayList <ArrayList<String>>();
    for (int i = 0; i < entry.length; i++) {
      boolean wasfull = true;
      if (!delete[i].isSelected()) {
        ArrayList <String> help = new ArrayList<String>();
        for (int j = 0; j < 4; j++) {
          help.add(entry[i][j].getText());
          if (entry[i][j].getText().equals("")) wasfull = false;
        }
        if (wasfull) TEM.add(help);
      }
    }
  }
  
  public void actionPerformed(ActionEvent a) {
    // Edits must be folded into TEM before the table is replaced, because the old fields are
    // discarded. Deleted and incomplete rows therefore disappear whenever a row is added.
    renewTEM();
    cont.remove(table);
    // renewTEM kept only unticked rows, so the new table's unticked boxes need no restoring.
    addTEM();
    table = new SetUp(this);
    cont.add(table);
    pack();
  }

  private class WindowCloser extends WindowAdapter {
    public WindowCloser() {}
    public void windowClosing(WindowEvent e)
    {
      // Closing is the only place the result reaches the input light. A table with every row
      // deleted hands over an empty list.
      renewTEM();
      input.setTEM(TEM);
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
  private InputLight input;
  private ArrayList<ArrayList<String>> TEM;
  private JCheckBox[] delete;
  private JTextField[][] entry;
  
  private static final String[] titles = {"n", "m", "factor", "phase", "delete item"};
}
