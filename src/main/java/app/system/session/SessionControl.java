package app.system.session;

import app.log.Logger;

/**
 * The session log.
 */
public class SessionControl {
	/**
	 * Whether the session is logged.
	 */
	public static boolean	 enabled = true;

	/**
	 * Start the session with its first log entry.
	 */
	public static void start(final String entry) {
		if (enabled) Logger.log(SessionControl.class.getSimpleName(), entry);
	}

	/**
	 * Write out what the log holds.
	 */
	public static void refresh() {
		System.err.flush();
	}
}
