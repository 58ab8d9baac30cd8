package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.ui.main.MainWindowTest;
import app.view.page.MainViewPage;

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

                MainFrame.nextTab();
                assertSame(first.getMenuBar(), frame.getJMenuBar());
                assertEquals(MainFrame.baseTitle, frame.getTitle());
            } finally {
                frame.dispose();
            }
        });
    }
}
