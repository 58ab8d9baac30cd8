package app.ui.main;

import app.core.tasks.RepeatingTask;

/**
 * Refreshes the status bar's progress bar on every tick.
 */
class StatusUpdater
	extends RepeatingTask {
	private final StatusBar	 statusBar;

	StatusUpdater(final StatusBar statusBar) {
		super(500);

		this.statusBar = statusBar;
	}

	protected void tick() {
		StatusBar.refreshProgressBar(statusBar);
	}
}
