package app.setup;

import app.settings.PreferenceStore;
import app.ui.MainFrame;
import app.ui.main.MainWindow;

/**
 * The end of the program.
 */
public class AppShutdown {
    /**
     * Saves the window bounds and the preferences, then exits.
     *
     * @param failed whether the program ends because of an error
     */
    public static void exit(boolean failed) {
        save();
        System.exit(failed ? 1 : 0);
    }

    /**
     * Saves the main window's bounds and the preferences.
     */
    public static void save() {
        if (MainWindow.instance != null) {
            MainWindow.instance.saveWindowBounds();
        }
        if (MainFrame.instance != null) {
            MainFrame.instance.saveWindowState();
        }
        PreferenceStore.refresh();
    }
}
