package app.resources;

/**
 * What the main window does when the program starts.
 */
public class StartupOptions {
	/**
	 * Open a new page next to the navigator.
	 */
	public static boolean	 newPageOnStart = true;
}
