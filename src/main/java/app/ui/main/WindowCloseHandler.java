package app.ui.main;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Asks for confirmation before the main window closes.
 */
class WindowCloseHandler
	extends WindowAdapter {
	private final MainWindow	 window;

	WindowCloseHandler(final MainWindow window) {
		this.window = window;
	}

	public void windowClosing(final WindowEvent event) {
		window.confirmExit();
	}
}
