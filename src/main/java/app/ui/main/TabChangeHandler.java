package app.ui.main;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates the main window's title and menu bar when another tab is selected.
 */
public class TabChangeHandler
	implements ChangeListener {
	private final Runnable	 update;

	public TabChangeHandler(final Runnable update) {
		this.update = update;
	}

	public void stateChanged(final ChangeEvent event) {
		update.run();
	}
}
