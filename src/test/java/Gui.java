import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers: they drive the real windows as a user would, with the mouse, buttons and menus, and
 * answer the windows that a job opens and waits for.
 */
final class Gui {

	/**
	 * Waits in another thread for a shown window that matches, acts on it in the event thread and
	 * then closes it with WINDOW_CLOSING, unless the act closed it already.
	 */
	static final class Answer extends Thread {
		private final Predicate<Window> which;
		private final Consumer<Window> act;
		/**
		 * Set in this thread and read by the caller after join.
		 */
		private volatile Window window;
		private volatile Throwable error;

		private Answer(Predicate<Window> which, Consumer<Window> act) {
			this.which = which;
			this.act = act;
			// Starts at once, so it is already waiting before the caller's action opens the
			// window.
			start();
		}

		public void run() {
			try {
				// Gives up after 10 seconds, looking again every 50 ms.
				long end = System.currentTimeMillis() + 10000;
				while (window == null) {
					// If several windows match, the last one in getWindows order is taken.
					for (Window w : Window.getWindows()) if (w.isShowing() && which.test(w)) window = w;
					if (System.currentTimeMillis() > end) throw new AssertionError("the window was not shown");
					Thread.sleep(50);
				}
				SwingUtilities.invokeAndWait(() -> {
					act.accept(window);
					// The act may already have closed the window, for example by approving a file
					// chooser or pressing OK.
					if (window.isShowing()) window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
				});
			} catch (Throwable t) {
				error = t;
			}
		}

		/**
		 * Waits for the answer and returns the window.
		 */
		Window done() throws InterruptedException {
			join();
			if (error != null) throw new AssertionError(error);
			return window;
		}
	}

	static Answer when(Class<? extends Window> type, Consumer<Window> act) {
		return new Answer(type::isInstance, act);
	}

	static Answer when(Predicate<Window> which, Consumer<Window> act) {
		return new Answer(which, act);
	}

	/**
	 * Answers the file chooser with the file.
	 */
	static Answer chooseFile(java.io.File f) {
		return when(w -> all(w, JFileChooser.class).size() > 0, w -> {
			JFileChooser chooser = all(w, JFileChooser.class).get(0);
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	/**
	 * Closes the next message and returns its text through the array.
	 */
	static Answer message(String[] text) {
		// getMessage returns an Object, so it is turned into text.
		return when(w -> all(w, JOptionPane.class).size() > 0,
				w -> text[0] = String.valueOf(all(w, JOptionPane.class).get(0).getMessage()));
	}

	/**
	 * Every component of the type inside c, in depth-first order.
	 */
	static <T> ArrayList<T> all(Component c, Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		if (type.isInstance(c)) found.add(type.cast(c));
		if (c instanceof Container) {
			// A JMenu keeps its items in its popup, not among its own components, so
			// getMenuComponents is needed to reach them.
			Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
					: ((Container) c).getComponents();
			for (Component child : children) found.addAll(all(child, type));
		}
		return found;
	}

	/**
	 * Runs a user's action in the event thread, as the user's own actions run.
	 */
	static void edt(Runnable action) {
		// invokeAndWait cannot be called from the event thread itself, so the action runs directly
		// there.
		if (SwingUtilities.isEventDispatchThread()) {
			action.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(action);
		} catch (java.lang.reflect.InvocationTargetException ex) {
			// Unwrapped so that the test sees the exception the action threw.
			if (ex.getCause() instanceof RuntimeException) throw (RuntimeException) ex.getCause();
			throw new AssertionError(ex.getCause());
		} catch (InterruptedException ex) {
			throw new AssertionError(ex);
		}
	}

	/**
	 * Clicks the button or menu item with the label.
	 */
	static void press(Component c, String label) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (label.equals(b.getText())) {
				// The first match in depth-first order is the one clicked.
				edt(b::doClick);
				return;
			}
		}
		throw new AssertionError("no " + label);
	}

	static void mouse(Component c, int id, double x, double y, int button, int clicks) {
		// The modifier mask matches the button, so handlers that check it see a right or left
		// press.
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mask, (int) x, (int) y, clicks, false, button)));
	}

	static void click(Component c, double x, double y, int clicks) {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1, clicks);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1, clicks);
		mouse(c, MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON1, clicks);
	}

	static void drag(Component c, double x1, double y1, double x2, double y2) {
		mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1, MouseEvent.BUTTON1, 1);
		mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2, MouseEvent.BUTTON1, 1);
		mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2, MouseEvent.BUTTON1, 1);
	}

	static void rightClick(Component c, double x, double y) {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON3, 1);
	}

	/**
	 * Closes every window that a test left open.
	 */
	static void closeAll() {
		// Disposes hidden windows too, so no dialog carries over into the next test.
		for (Window w : Window.getWindows()) w.dispose();
	}
}
