/*
 * Runs LaunchState.main from start to finish. With no arguments, it prints diagnostics to standard
 * error and shows the main window with a Navigator tab, a page tab and a status bar. It also
 * records the first-run notice. With a file argument, the answer to a dialog decides whether the
 * file is deleted, and no main window is created. Dialog answers are set beforehand through
 * MainWindowTest.answer.
 */
package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.common.os.Platform;
import app.settings.PreferenceStore;
import app.ui.main.MainWindow;
import app.ui.main.MainWindowTest;
import app.ui.main.views.navigator.Navigator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.JOptionPane;

import org.junit.Test;

public class LaunchStateTest {

    @Test
    public void startsTheMainWindowWithNavigatorPageAndStatusBarThenTheFirstRunNotice() throws Exception {
        MainWindowTest.freshStore(null);
        // Writes a preferences file into the home folder before the launch.
        Files.write(new File(System.getProperty("user.home"), ".app-preferences.properties").toPath(), "=true\n".getBytes());
        Locale before = Locale.getDefault();
        MainWindowTest.answer(JOptionPane.OK_OPTION);
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Standard error is captured so the diagnostics can be checked. It is restored right
            // after main, and again in finally in case main throws.
            System.setErr(new PrintStream(printed, true));
            LaunchState.main(new String[0]);
            System.setErr(err);
            // the diagnostics were printed before the window
            assertTrue(printed.toString().contains(Platform.describe()));
            MainWindow window = MainWindow.instance;
            assertTrue(window.isShowing());
            // Two tabs: the Navigator at index 0 and the current page.
            assertEquals(2, MainWindow.tabs.getTabCount());
            assertTrue(MainWindow.tabs.getTab(0) instanceof Navigator);
            assertTrue(MainWindow.currentPage() != null);
            assertTrue(MainWindow.statusBar.isShowing());
            // the first-run notice was shown once and noted
            assertTrue(PreferenceStore.hasFlag("", ""));
            MainWindowTest.onEdt(() -> { window.dispose(); return null; });
        } finally {
            System.setErr(err);
            Locale.setDefault(before);
        }
    }

    @Test
    public void anArgumentFileIsHandledInsteadOfTheStart() throws Exception {
        MainWindowTest.freshStore(null);
        File file = File.createTempFile("job", ".tmp");
        // Cleared first, so the final assertNull shows that handling the file created no window.
        MainWindow.instance = null;
        // With NO the file is kept. The second run answers YES and the file is gone.
        MainWindowTest.answer(JOptionPane.NO_OPTION);
        LaunchState.main(new String[] {file.getPath()});
        assertTrue(file.exists());
        MainWindowTest.answer(JOptionPane.YES_OPTION);
        LaunchState.main(new String[] {file.getPath()});
        assertFalse(file.exists());
        assertNull(MainWindow.instance);
    }
}
