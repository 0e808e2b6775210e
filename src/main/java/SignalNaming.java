/*
 * Shows a modal form for one Signalizable with fields for name, type, frequency, phase and
 * amplitude plus a delete box, and applies the result to that element when the window is closed.
 * The fields start empty or, if the element already carries a signal, filled from its signal
 * array.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

final class SignalNaming extends JDialog {
  private static final long serialVersionUID = -3650898612720933222L;

  public SignalNaming(Signalizable el)
  {
    element = el;
    // Five empty strings are used when there is no signal, so the field loop below can index 0 to
    // 4 either way.
    String[] Strings = {"","","","",""};     
    if (el.carriesSignal()) {
      Strings = el.getSignal();
    }
    addWindowListener(new WindowCloser());
    setModal(true);
    setTitle("Set Signal");
    setResizable(false);
    // Opens 50 pixels up and left of the element; a negative coordinate becomes 10, so an element
    // at (30, 200) gives (10, 150).
    int x = (int)(el.getPosition().getX())-50; int y = (int)(el.getPosition().getY())-50;
    if (x < 0) x = 10;
    if (y < 0) y = 10;
    setLocation(x, y);
    
    GridBagLayout mgr = new GridBagLayout();    
    
    Container cont = getContentPane();
    JPanel panel = new JPanel();
    panel.setLayout(mgr);
    
    JLabel Lab = null;
    for (int i = 0; i < 5; i++) {
      GridBagConstraints constr= makegbc(0,i,1,1);
      constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
      Lab = new JLabel(LABELS[i]);
      mgr.setConstraints(Lab, constr);
      panel.add(Lab);
      
      constr= makegbc(1,i,1,1);
      constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
      input[i] = new JTextField(Strings[i],8);  
      mgr.setConstraints(input[i], constr);
      panel.add(input[i]);
    }
    // Row 5, spanning both columns, sits below the five label and field rows.
    GridBagConstraints constr= makegbc(0,5,2,1);
    constr.weightx = 0; constr.weighty = 0; constr.fill = GridBagConstraints.NONE; 
    delete = new JCheckBox("delete signal");
    mgr.setConstraints(delete, constr);
    panel.add(delete);
    
    cont.add(panel);
    pack();
    // Lab now refers to the last label created, the amplitude one.
    Lab.requestFocus();
  }
  
  private class WindowCloser extends WindowAdapter {
    public WindowCloser() {}
    public void windowClosing(WindowEvent e)
    {
      if (delete.isSelected()) element.deleteSignal();
      else {
        String[] res = new String[5];
        for (int i = 0; i < 5; i++) res[i] = input[i].getText();
        // Only name, frequency and phase are required; type and amplitude may be blank. If a
        // required field is empty, the element's existing signal stays as it was.
        if (!res[0].equals("") && !res[2].equals("") && !res[3].equals("")) {
          element.setSignal(res);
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
  
  private Signalizable element;
  private JTextField[] input = new JTextField[5];
  private JCheckBox delete;
  
  private static final String[] LABELS =
  { "name of signal", "type (optional)", "frequency [Hz]", "phase [deg]", "amplitude (optional)" };
}
