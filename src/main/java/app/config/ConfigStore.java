package app.config;

import app.settings.PreferenceStore;
import app.ui.main.MainWindow;

/**
 * Applies a setting chosen in the options at once.
 */
public class ConfigStore {

	/**
	 * Writes the preferences and lets the main window take up the named setting.
	 *
	 * @param setting name of the setting to apply
	 */
	public static void apply(final String setting) {
		if (MainWindow.instance != null) {
			PreferenceStore.refresh();
			MainWindow.applySettings(setting);
		}
	}
}
