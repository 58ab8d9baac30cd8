package app.ui.main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the status bar's button switches between the summary and the detailed progress text.
 */
class ButtonMouseHandler
	extends MouseAdapter {
	private final StatusBar	 statusBar;

	ButtonMouseHandler(final StatusBar statusBar) {
		this.statusBar = statusBar;
	}

	public void mouseClicked(final MouseEvent event) {
		StatusBar.setActive(statusBar, !StatusBar.isActive(statusBar));
		StatusBar.refreshProgressBar(statusBar);
	}
}
