package app.system;

import app.config.DebugFlags;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Features of the platform and of this build.
 */
public class FeatureFlags {
	/**
	 * @return	Whether windows can be made translucent.
	 */
	public static boolean opacitySupported() {
		return !GraphicsEnvironment.isHeadless() && GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
			.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
	}

	/**
	 * @return	Whether a window that is shown again is also brought to the front.
	 */
	public static boolean raiseOnShow() {
		return true;
	}

	/**
	 * @return	Whether the debug output is on.
	 */
	public static boolean isEnabled() {
		return DebugFlags.ENABLE_DEBUG;
	}
}
