package app.ui.main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the detailed progress text while the mouse is over the progress bar.
 */
class ProgressMouseHandler
	extends MouseAdapter {
	private final StatusBar	 statusBar;

	ProgressMouseHandler(final StatusBar statusBar) {
		this.statusBar = statusBar;
	}

	public void mouseEntered(final MouseEvent event) {
		StatusBar.setActive(statusBar, true);
		StatusBar.refreshProgressBar(statusBar);
	}

	public void mouseExited(final MouseEvent event) {
		StatusBar.setActive(statusBar, false);
		StatusBar.refreshProgressBar(statusBar);
	}
}
