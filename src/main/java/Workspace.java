import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * The main window: the menu bar, a toolbar with one button per kind of element, and the drawing
 * area. It keeps the command lists of the Finesse file and the options for kat, and carries out
 * every menu command.
 */
final class Workspace extends JFrame implements ActionListener {

	private static final long serialVersionUID = -2278135904373580221L;

	/**
	 * The command lists, in the order they are written to the Finesse file, with their syntax.
	 */
	static final String[] LISTS = { "Cavities", "Constants", "Variables", "Functions", "Locks", "Commands",
			"Set Plot Layout" };
	private static final String[] SYNTAX = { "cav name component1 node component2 node", "const name value",
			"variable name value", "func name = expression", "lock name $function gain accuracy",
			"xaxis component parameter lin/log min max steps, yaxis, maxtem, phase ...",
			"gnuterm, pyterm, GNUPLOT ... END" };

	private OptSystem drawarea = new OptSystem();
	// one element of each kind, for the toolbar's labels and for restarting the numbering
	private Element[] kinds = { new InputLight(), new Mirror(), new Beamsplitter(), new Length(), new ThinLens(),
			new Isolator(), new PhotoDiode(), new AmplitudeDetector(), new BeamAnalyser(), new BeamParameter() };
	private ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();
	private String options = "";
	private File file;
	private ArrayList<Element> clipboard = new ArrayList<Element>();

	public Workspace(String title) {
		super(title);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setJMenuBar(new MainMenu(this));
		JToolBar bar = new JToolBar();
		for (Element k : kinds) {
			JButton button = new JButton(k.getName());
			button.addActionListener(this);
			bar.add(button);
		}
		// Undoes the counting of the kinds above, so the first element placed of each kind is
		// numbered 1.
		zeroCounters();
		for (int i = 0; i < LISTS.length; i++) lists.add(new ArrayList<String>());
		getContentPane().add(bar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(drawarea), BorderLayout.CENTER);
		setSize(1150, 700);
	}

	private void zeroCounters() {
		for (Element k : kinds) k.zeroCounter();
	}

	public void actionPerformed(ActionEvent evt) {
		String c = evt.getActionCommand();
		Point loc = getLocation();
		ArrayList<Element> elements = drawarea.getElements();
		for (Element k : kinds) {
			// A command equal to an element's name chooses that kind for the next click, so menu
			// commands must not share those names.
			if (k.getName().equals(c)) drawarea.setNewElement(k);
		}
		int list = Arrays.asList(LISTS).indexOf(c);
		// The dialog is modal and edits lists.get(list) in place when it closes.
		if (list >= 0) new ListDialog(c, SYNTAX[list], lists.get(list), loc).setVisible(true);
		if (c.equals("New")) {
			drawarea.setElements(new ArrayList<Element>());
			// Cleared in place, since ListDialog edits these same list objects.
			for (ArrayList<String> l : lists) l.clear();
			file = null;
			zeroCounters();
		}
		else if (c.equals("Open")) {
			File f = choose(false);
			if (f != null) open(f);
		}
		else if (c.equals("Save")) save(file);
		else if (c.equals("Save As")) save(null);
		else if (c.equals("Export to JPG")) exportJPG();
		else if (c.equals("Exit")) System.exit(0);
		else if (c.equals("Undo")) drawarea.undo();
		else if (c.equals("Redo")) drawarea.redo();
		else if (c.equals("Select All")) {
			for (Element e : elements) e.setChosen(true);
		}
		else if (c.equals("Copy")) {
			clipboard = new ArrayList<Element>();
			// Cloned now, so later edits to the originals do not reach the clipboard.
			for (Element e : elements) if (e.isChosen()) clipboard.add((Element) e.clone());
		}
		else if (c.equals("Paste")) {
			drawarea.remember();
			for (Element e : elements) e.setChosen(false);
			// Each paste lands a little further on, so it covers neither the originals nor the
			// paste before.
			for (Element e : clipboard) {
				// The clipboard elements themselves move, so an element at (100, 100) pastes at
				// (120, 120), then (140, 140) on the next paste.
				e.setPosition(new Point2D.Double(e.getPosition().getCenterX() + 20, e.getPosition().getCenterY() + 20));
				e.setChosen(true);
				elements.add((Element) e.clone());
			}
			// Lengths back to the front, as after placing an element.
			SortArray.putFirst(elements, "s");
		}
		else if (c.equals("Clear All")) {
			drawarea.remember();
			elements.clear();
			// Counters restart as after New, so numbering begins again at 1.
			zeroCounters();
		}
		else if (c.equals("Show Names")) drawarea.setShowNames(((JCheckBoxMenuItem) evt.getSource()).isSelected());
		else if (c.equals("Gaussians")) {
			drawarea.remember();
			new GaussDialog(elements, loc).setVisible(true);
		}
		else if (c.equals("Signals")) {
			drawarea.remember();
			new SignalDialog(elements, loc).setVisible(true);
		}
		else if (c.equals("Luxor Help")) new HelpWindow(resource("help.txt"), loc);
		else if (c.equals("About Luxor")) new AboutWindow(loc);
		else if (c.equals("Run Finesse")) runFinesse("");
		else if (c.equals("Run with Options")) runFinesse(options);
		else if (c.equals("Set Options")) {
			String o = JOptionPane.showInputDialog(this, "Command-line options for kat", options);
			if (o != null) options = o;
		}
		drawarea.repaint();
	}

	private String resource(String name) {
		try (InputStream in = Luxor.class.getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException ex) {
			return ex.toString();
		}
	}

	/**
	 * Asks for a file to save to or to open; null when the user cancels.
	 */
	private File choose(boolean save) {
		JFileChooser chooser = new JFileChooser(file);
		int answer = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/**
	 * Writes the drawing, the command lists and the options for kat to f; a null f asks for a name.
	 */
	private void save(File f) {
		if (f == null) f = choose(true);
		if (f == null) return;
		// Written in this order: elements, lists, options; open reads them back in the same order.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
			out.writeObject(drawarea.getElements());
			out.writeObject(lists);
			out.writeObject(options);
			// Set only after all three are written, so a failed save keeps the old file name.
			file = f;
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, "Could not save " + f + ":\n" + ex);
		}
	}

	/**
	 * Reads what save wrote. A file that can't be read leaves the drawing as it was.
	 */
	@SuppressWarnings("unchecked")
	private void open(File f) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			ArrayList<Element> e = (ArrayList<Element>) in.readObject();
			ArrayList<ArrayList<String>> l = (ArrayList<ArrayList<String>>) in.readObject();
			options = (String) in.readObject();
			// Catching Exception also covers a class that cannot be found and a file holding other
			// objects, which the casts reject.
			lists = l;
			drawarea.setElements(e);
			file = f;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Could not open " + f + ":\n" + ex);
		}
	}

	private void exportJPG() {
		File f = choose(true);
		if (f == null) return;
		// The panel's current size, not its preferred size; RGB without alpha, as JPEG has none.
		BufferedImage image = new BufferedImage(drawarea.getWidth(), drawarea.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		drawarea.paint(g);
		g.dispose();
		try {
			ImageIO.write(image, "jpg", f);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, "Could not write " + f + ":\n" + ex);
		}
	}

	/**
	 * Writes the Finesse file beside the drawing's file, or untitled.kat in the working directory,
	 * runs kat on it and shows what kat printed.
	 */
	private void runFinesse(String opts) {
		File kat = new File("untitled.kat").getAbsoluteFile();
		if (file != null) {
			String name = file.getName();
			// "setup.lux" gives "setup.kat"; a name whose only dot is its first character keeps
			// the whole name, so ".lux" gives ".lux.kat".
			if (name.lastIndexOf('.') > 0) name = name.substring(0, name.lastIndexOf('.'));
			kat = new File(file.getAbsoluteFile().getParentFile(), name + ".kat");
		}
		try {
			Files.writeString(kat.toPath(), KatFile.write(drawarea.getElements(), lists));
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, "Could not write " + kat + ":\n" + ex);
			return;
		}
		ArrayList<String> command = new ArrayList<String>();
		command.add("kat");
		// Options are split on whitespace with no quoting; splitting an empty string gives one
		// empty word, which is skipped.
		for (String o : opts.trim().split("\\s+")) if (!o.isEmpty()) command.add(o);
		// Only the file name is passed, since kat runs in the file's own directory.
		command.add(kat.getName());
		String output;
		try {
			// The error stream is merged, so kat's messages appear in the same window as its
			// output.
			Process p = new ProcessBuilder(command).directory(kat.getParentFile()).redirectErrorStream(true).start();
			// Reads until kat closes its output, so the window waits until kat is done.
			output = new String(p.getInputStream().readAllBytes());
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, "kat could not be started:\n" + ex.getMessage());
			return;
		}
		new HelpWindow(output, getLocation()).setTitle("kat " + kat.getName());
	}
}
