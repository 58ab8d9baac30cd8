package app.progress;

/**
 * The progress of the job the program is working on, as the status bar shows it.
 */
public class ProgressTracker {
	private static int	 percent;

	private static String	 summary = "";

	private static String	 detail = "";

	/**
	 * Report the progress of the current job.
	 */
	public static synchronized void update(final int percent, final String summary, final String detail) {
		ProgressTracker.percent = percent;
		ProgressTracker.summary = summary;
		ProgressTracker.detail = detail;
	}

	public static synchronized int getPercent() {
		return percent;
	}

	public static synchronized String getSummaryText() {
		return summary;
	}

	public static synchronized String getDetailText() {
		return detail;
	}
}
