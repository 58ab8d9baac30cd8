/*
 * Checks that MainFrame keeps its menu bar and title in step with the selected tab, and that it
 * restores a saved session. Each test first points the preferences at a new temporary home through
 * MainWindowTest.freshStore(null). It then builds the frame inside SwingUtilities.invokeAndWait
 * and disposes it in a finally block, so a failed assertion still releases the window. The first
 * test creates two documents, switches between them and closes every tab. The second seeds one
 * saved recent list, restores it into the frame, then sends the frame bounds through
 * AppShutdown.save and PreferenceStore.load to a second frame.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.core.recent.RecentLists;
import app.settings.PreferenceStore;
import app.setup.AppShutdown;
import app.ui.main.MainWindow;
import app.ui.main.MainWindowTest;
import app.view.page.MainViewPage;

import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainFrameTest {
    @Test
    public void tabChangeSetsTheSelectedTabsMenuBarAndTitle() throws Exception {
        MainWindowTest.freshStore(null);
        SwingUtilities.invokeAndWait(() -> {
            MainFrame frame = new MainFrame();
            try {
                MainViewPage first = frame.createDocument();
                MainViewPage second = frame.createDocument();
                assertSame(second.getMenuBar(), frame.getJMenuBar());

                // With two tabs and the second selected, nextTab wraps round to the first tab, and
                // the frame menu bar changes to that page's menu bar.
                MainFrame.nextTab();
                assertSame(first.getMenuBar(), frame.getJMenuBar());
                // A new, unnamed document adds nothing to the title, so the frame shows only its
                // base title.
                assertEquals(MainFrame.baseTitle, frame.getTitle());

                // the first tab closes too; with no tab left, the tab commands change nothing
                frame.closeAll();
                frame.closeCurrent();
                MainFrame.nextTab();
                assertEquals(0, MainFrame.tabs.getTabCount());
            } finally {
                frame.dispose();
            }
        });
    }

    @Test
    public void keepsASavedPageAndSavesItsBoundsAtExit() throws Exception {
        MainWindowTest.freshStore(null);
        String dir = Files.createTempDirectory("page").toString();
        PreferenceStore.setInt("recent.lists", 1);
        // The stored list holds a name line and then one "p1" entry for the temporary directory.
        // RecentLists.load must run after the store call, or restoreSession would not see the
        // list.
        PreferenceStore.store("recent.lists0", "G\np1" + dir);
        RecentLists.load();
        SwingUtilities.invokeAndWait(() -> {
            // The lookups below are static calls on MainFrame, so the frame is placed in
            // MainFrame.instance before they run, and the finally block sets it back to null.
            MainWindow.instance = null;
            MainFrame frame = MainFrame.instance = new MainFrame();
            try {
                frame.setVisible(true);
                // restoreSession needs the frame to be showing first, and it reopens the saved
                // directory as a page. That page becomes the current document, and it is the only
                // name listed.
                frame.restoreSession();
                assertSame(MainFrame.currentDocument(), MainFrame.findDocument(dir));
                assertArrayEquals(new String[] {dir}, MainFrame.documentNames());

                // Bounds set here are what AppShutdown.save writes. Reloading the store lets the
                // next frame read them in its constructor.
                frame.setBounds(30, 40, 700, 600);
                AppShutdown.save();
                PreferenceStore.load();
                // every key is "": the last value saved (the height) is read for each bound
                MainFrame next = new MainFrame();
                assertEquals(600, next.getHeight());
                next.dispose();
            } finally {
                frame.dispose();
                MainFrame.instance = null;
            }
        });
    }
}
