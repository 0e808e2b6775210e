/*
 * Builds a modal table for editing the signals of every element in the given list that is a
 * Signalizable and currently carries a signal, and writes the edits back when the window is
 * closed. The constructor collects those carriers and their signal arrays into two index-aligned
 * lists, then lays out one row per carrier. Row i of the text fields and delete boxes belongs to
 * carrier i, which the closing handler relies on. Edits reach the elements only through the
 * closing handler.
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

final class SignalDialog extends JDialog {
  private static final long serialVersionUID = 1190599623909975990L;

  public SignalDialog(ArrayList<Element> Glied, Point pos)
  {
    addWindowListener(new WindowCloser());
    setModal(true);
    setTitle("Edit Signals");
    setResizable(false);
    // Opens 150 pixels right of and 100 below the given point, with no clamping to the screen.
    setLocation((int)(pos.getX())+150, (int)(pos.getY())+100);
    
    GridBagLayout mgr = new GridBagLayout();    
    
    Container cont = getContentPane();
    JPanel panel = new JPanel();
    panel.setLayout(mgr);
    
    // signals and carriers grow together, so entry i of one belongs to entry i of the other.
    ArrayList<Object> signals = new ArrayList<Object>();
    carriers = new ArrayList<Signalizable>();
    
    for (int i = 0; i < Glied.size(); i++) {
      Element el = Glied.get(i);
      if ( (el instanceof Signalizable) && ((Signalizable)el).carriesSignal() ) {
        signals.add(((Signalizable)el).getSignal());
        carriers.add((Signalizable)el);
      }
    }
    
    // Row i of input and delete[i] belong to carriers.get(i); input columns 0 to 4 hold name,
    // type, frequency, phase and amplitude.
    input = new JTextField[signals.size()][6];
    delete = new JCheckBox[signals.size()];
      
    for (int i = 0; i < TITLES.length; i++) {
      GridBagConstraints constr= makegbc(i,0,1,1);
      constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
      JLabel Lab = new JLabel(TITLES[i]);
      mgr.setConstraints(Lab, constr);
      panel.add(Lab);
    }
    for (int i = 0; i < signals.size(); i++) {
      // The carrier's signal array is read at indexes 0 to 4, so it must hold at least five
      // strings.
      String[] strs = (String[])signals.get(i);
      String name = carriers.get(i).toString();  
      
      // Grid row 0 holds the headings, so carrier i goes in row 1+i; column 1 is the read-only
      // component name, which is why signal fields 1 to 4 land in columns 2 to 5.
      GridBagConstraints constr= makegbc(0,1+i,1,1);
      constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
      input[i][0] = new JTextField(strs[0],11);  
      mgr.setConstraints(input[i][0], constr);
      panel.add(input[i][0]);

      constr= makegbc(1,1+i,1,1);
      constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
      JTextField txt = new JTextField(name,11);
      txt.setEditable(false);
      mgr.setConstraints(txt, constr);
      panel.add(txt);
      
      for (int j = 1; j < 5; j++) {
        constr= makegbc(1+j,1+i,1,1);
        constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
        input[i][j] = new JTextField(strs[j],11);
        mgr.setConstraints(input[i][j], constr);
        panel.add(input[i][j]);
      }
      constr= makegbc(6,1+i,1,1);
      constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
      delete[i] = new JCheckBox();
      mgr.setConstraints(delete[i], constr);
      panel.add(delete[i]);
    }
    
    cont.add(panel);
    pack();
  }
  
  private class WindowCloser extends WindowAdapter {
    public WindowCloser() {}
    public void windowClosing(WindowEvent e)
    {
      Signalizable carrier;
      for (int i = 0; i < carriers.size(); i++) {
        carrier = carriers.get(i);
        // A ticked delete box wins over any text in the row.
        if (delete[i].isSelected()) carrier.deleteSignal();
        else {
          String[] res = new String[5];
          boolean Ok = true;
          // Name, type, frequency and phase must be non-empty, while amplitude may be blank; a row
          // failing this is left as it was, neither saved nor deleted.
          for (int j = 0; j < 4; j++ ) {
            if (input[i][j].getText().equals("")) Ok = false;
          }
          if (Ok) {
            for (int j = 0; j < 5; j++ ) res[j] = input[i][j].getText();
            carrier.setSignal(res);
          }
        }
      }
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
  
  private JTextField[][] input;
  private JCheckBox[] delete;
  private ArrayList<Signalizable> carriers;
  
  private static final String[] TITLES = 
  { "name of signal", "component", "type", "frequency", "phase", "amplitude", "delete signal" };
}
