package app.setup;

import app.ui.MainFrame;
import app.ui.main.MainWindow;

import java.awt.SplashScreen;

import javax.swing.SwingUtilities;

/**
 * The launch of the program: its start, and the state around the first-run notice.
 */
public class LaunchState {
    /**
     * Whether the diagnostics print the short form.
     */
    public static boolean brief;

    /**
     * Starts the program.
     */
    public static void main(String[] args) throws Exception {
        AppBootstrap.applyLocale();
        if (AppBootstrap.handleArguments(args)) {
            return;
        }
        AppBootstrap.loadSettingsFile();
        AppBootstrap.applySystemProperties();
        AppBootstrap.printDiagnostics();
        AppBootstrap.applyUiFonts();
        AppBootstrap.applyTooltipDelays();
        SwingUtilities.invokeAndWait(() -> {
            MainWindow.instance = new MainWindow();
            MainWindow.instance.applyDisplaySettings();
            MainWindow.instance.setVisible(true);
            MainWindow.instance.reopenSaved();
            AppBootstrap.initialize();
        });
    }

    /**
     * Before a notice during the launch: the splash screen gives way to it.
     */
    public static void begin() {
        SplashScreen splash = SplashScreen.getSplashScreen();
        if (splash != null) {
            splash.close();
        }
    }

    /**
     * After a notice during the launch: the main window comes back to the front.
     */
    public static void end() {
        if (MainWindow.instance != null) {
            MainWindow.instance.toFront();
        }
        if (MainFrame.instance != null) {
            MainFrame.instance.toFront();
        }
    }
}
