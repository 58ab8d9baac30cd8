package app.system.window;

import java.awt.Window;

/**
 * Window translucency.
 */
public class Translucency {
	/**
	 * Make the window translucent where the platform allows it.
	 *
	 * @param	percent	Opacity in percent.
	 */
	public static void apply(final Window window, final int percent) {
		try {
			window.setOpacity(percent / 100f);
		} catch (final RuntimeException exception) {
			System.err.println(exception);
		}
	}
}
