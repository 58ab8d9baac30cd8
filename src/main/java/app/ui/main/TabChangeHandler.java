package app.ui.main;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates the main window's title and menu bar when another tab is selected.
 */
class TabChangeHandler
	implements ChangeListener {
	private final MainWindow	 window;

	TabChangeHandler(final MainWindow window) {
		this.window = window;
	}

	public void stateChanged(final ChangeEvent event) {
		MainWindow.updateFrameTitle(window);
	}
}
