package app.ui.main;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Asks for confirmation before the main window closes.
 */
public class WindowCloseHandler
	extends WindowAdapter {
	private final Runnable	 exit;

	public WindowCloseHandler(final Runnable exit) {
		this.exit = exit;
	}

	public void windowClosing(final WindowEvent event) {
		exit.run();
	}
}
