package common.swing.window;

import java.awt.Window;

/**
 * Window focus.
 */
public class WindowFocus {
	/**
	 * Raise the window above all others and give it the focus.
	 */
	public static void bringToFront(final Window window) {
		final boolean	 onTop = window.isAlwaysOnTop();

		window.setAlwaysOnTop(true);
		window.setAlwaysOnTop(onTop);
		window.requestFocus();
	}
}
