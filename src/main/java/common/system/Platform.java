package common.system;

import app.progress.ProgressTracker;

/**
 * State of the running program.
 */
public class Platform {
	/**
	 * @return	Whether a job is in progress.
	 */
	public static boolean isBusy() {
		final int percent = ProgressTracker.getPercent();

		return percent > 0 && percent < 100;
	}
}
