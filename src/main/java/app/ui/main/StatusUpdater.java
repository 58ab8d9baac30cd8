package app.ui.main;

import app.core.tasks.RepeatingTask;

/**
 * Refreshes the status bar's progress bar on every tick.
 */
public class StatusUpdater
	extends RepeatingTask {
	private final Runnable	 refresh;

	public StatusUpdater(final Runnable refresh) {
		super(500);

		this.refresh = refresh;
	}

	protected void tick() {
		refresh.run();
	}
}
