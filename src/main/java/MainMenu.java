/*
 * Builds the menu bar of six menus (File, Edit, Lists, View, Tools, Help) and wires every item to
 * the one ActionListener given to the constructor. Items set no explicit action command, so Swing
 * reports each item's label as its command and the listener tells them apart by that text;
 * renaming a label changes what it receives. Shortcuts are either bare function keys set directly
 * or Ctrl combinations made by setCtrlAccelerator.
 */
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

final class MainMenu extends JMenuBar
{  private static final long serialVersionUID = 582017783878645423L;

   public MainMenu(final ActionListener listener)
   {  this.listener = listener;
      add(createFileMenu());       add(createEditMenu());
      add(createListMenu());       add(createViewMenu());
      add(createToolMenu());       add(createInfoMenu());
   }

   private JMenu createFileMenu()
   {  final JMenu menu = new JMenu("File");
      // Alt with the menu mnemonic opens it; item mnemonics act only while the menu is open.
      menu.setMnemonic('F');
      final JMenuItem newItem = new JMenuItem("New");
         newItem.setMnemonic('N');  setCtrlAccelerator(newItem,'N');  newItem.addActionListener(listener); 
         menu.add(newItem);
      final JMenuItem openItem = new JMenuItem("Open");
         // Open and Save use bare function keys (F3, F2), while Save As takes Ctrl+S.
         openItem.setMnemonic('O');  openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0));
         openItem.addActionListener(listener);
         menu.add(openItem);
      final JMenuItem saveItem = new JMenuItem("Save");
         saveItem.setMnemonic('S');  saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2,0));
         saveItem.addActionListener(listener);
         menu.add(saveItem);
      final JMenuItem saveAsItem = new JMenuItem("Save As");
         saveAsItem.setMnemonic('A');  setCtrlAccelerator(saveAsItem,'S');  saveAsItem.addActionListener(listener);
         menu.add(saveAsItem);
      final JMenuItem jpegItem = new JMenuItem("Export to JPG");
         jpegItem.setMnemonic('E'); jpegItem.addActionListener(listener);
         menu.add(jpegItem);
      menu.addSeparator();
      final JMenuItem exitItem = new JMenuItem("Exit");
         exitItem.setMnemonic('X');  setCtrlAccelerator(exitItem,'X');  exitItem.addActionListener(listener); 
         menu.add(exitItem);
      return menu;

   }

   private JMenu createViewMenu()
   {  final JMenu menu = new JMenu("View");
      menu.setMnemonic('V');
      final JMenuItem clearallItem = new JMenuItem("Clear All");
         // Uses Ctrl+L; Ctrl+C already belongs to Copy in the Edit menu.
         clearallItem.setMnemonic('C'); setCtrlAccelerator(clearallItem,'L');  
         clearallItem.addActionListener(listener); 
      menu.add(clearallItem);
      // A check box that starts selected; each click flips its state before the listener runs, so
      // the listener reads the new state from the item.
      final JMenuItem nameItem = new JCheckBoxMenuItem("Show Names",true);
         nameItem.setMnemonic('N');  nameItem.addActionListener(listener); 
      menu.add(nameItem);
      return menu;
   }

   private JMenu createEditMenu()
   {  final JMenu menu = new JMenu("Edit");
      menu.setMnemonic('E');
      final JMenuItem undoItem = new JMenuItem("Undo");
         undoItem.setMnemonic('U'); setCtrlAccelerator(undoItem,'Z');  
         undoItem.addActionListener(listener);
      menu.add(undoItem);
      final JMenuItem redoItem = new JMenuItem("Redo");
         redoItem.setMnemonic('R'); setCtrlAccelerator(redoItem,'Y');  
         redoItem.addActionListener(listener);
      menu.add(redoItem);
      menu.addSeparator();
      final JMenuItem allItem = new JMenuItem("Select All");
         allItem.setMnemonic('A'); setCtrlAccelerator(allItem,'A');  
         allItem.addActionListener(listener);
      menu.add(allItem);
      final JMenuItem copyItem = new JMenuItem("Copy");
         copyItem.setMnemonic('C');  setCtrlAccelerator(copyItem,'C');  copyItem.addActionListener(listener);
      menu.add(copyItem);
      final JMenuItem pasteItem = new JMenuItem("Paste");
         pasteItem.setMnemonic('P');  setCtrlAccelerator(pasteItem,'V');  pasteItem.addActionListener(listener);
      menu.add(pasteItem);
      return menu;
   }

   private JMenu createListMenu()
   {  final JMenu menu = new JMenu("Lists");
      menu.setMnemonic('L');
      final JMenuItem cavItem = new JMenuItem("Cavities");
         cavItem.setMnemonic('C');    cavItem.addActionListener(listener);
      menu.add(cavItem);
      final JMenuItem gaussItem = new JMenuItem("Gaussians");
         gaussItem.setMnemonic('G');  gaussItem.addActionListener(listener);
      menu.add(gaussItem);
      final JMenuItem signalItem = new JMenuItem("Signals");
         signalItem.setMnemonic('S');  signalItem.addActionListener(listener);
      menu.add(signalItem);
      menu.addSeparator();
      final JMenuItem varItem = new JMenuItem("Variables");
         varItem.setMnemonic('V');  varItem.addActionListener(listener);
      menu.add(varItem);
      final JMenuItem funcItem = new JMenuItem("Functions");
         funcItem.setMnemonic('F');  funcItem.addActionListener(listener);
      menu.add(funcItem);
      final JMenuItem lockItem = new JMenuItem("Locks");
         lockItem.setMnemonic('L');  lockItem.addActionListener(listener);
      menu.add(lockItem);
      final JMenuItem consItem = new JMenuItem("Constants");
         // setMnemonic(char) upper-cases a lowercase letter, so this acts as the O key and
         // underlines the o in Constants.
         consItem.setMnemonic('o');  consItem.addActionListener(listener);
      menu.add(consItem);
      return menu;
   }

   private JMenu createToolMenu()
   {  final JMenu menu = new JMenu("Tools");
      menu.setMnemonic('T');
      final JMenuItem comItem = new JMenuItem("Commands");
         comItem.setMnemonic('C');
         // Commands uses F5; the run items below use F9 and F7, and Set Options has no shortcut.
         comItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0));
         comItem.addActionListener(listener);
      menu.add(comItem);
      final JMenuItem plotItem = new JMenuItem("Set Plot Layout");
         plotItem.setMnemonic('P');  plotItem.addActionListener(listener);
      menu.add(plotItem);
      menu.addSeparator();
      final JMenuItem finItem = new JMenuItem("Run Finesse");
         finItem.setMnemonic('R');
         finItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9,0));
         finItem.addActionListener(listener);
      menu.add(finItem);
      final JMenuItem foptItem = new JMenuItem("Run with Options");
         foptItem.setMnemonic('O');
         foptItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7,0));
         foptItem.addActionListener(listener);
      menu.add(foptItem);
      final JMenuItem optsetItem = new JMenuItem("Set Options");
         optsetItem.setMnemonic('S');  optsetItem.addActionListener(listener);
      menu.add(optsetItem);
      return menu;
   }

   private JMenu createInfoMenu()
   {  final JMenu menu = new JMenu("Help");
      menu.setMnemonic('H');
      final JMenuItem helpItem = new JMenuItem("Luxor Help");
         helpItem.setMnemonic('H');
         helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));
         helpItem.addActionListener(listener);
      menu.add(helpItem);
      menu.addSeparator();
      final JMenuItem infoItem = new JMenuItem("About Luxor");
         infoItem.setMnemonic('L');  infoItem.addActionListener(listener);
      menu.add(infoItem);
      return menu;
   }

   private void setCtrlAccelerator(final JMenuItem item, final char key)
   {  item.setAccelerator(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK) );   }
       
   /**
    * Shared by every item; set once in the constructor.
    */
   private ActionListener listener;
}
