package app.ui.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.core.recent.RecentEntry;
import app.settings.PreferenceStore;
import app.ui.gallery.ImageLabel;
import app.ui.gallery.PopupGallery;
import app.view.page.MainViewPage;

public class FileListPanelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainViewPage page;
    private JFrame frame;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[] { "a.png", "b.png", "c.png" }) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", folder.newFile(name));
        }
        SwingUtilities.invokeAndWait(() -> {
            page = MainViewPage.open(new RecentEntry(folder.getRoot().getPath()), null);
            frame = new JFrame();
            frame.add(page);
            frame.setSize(400, 300);
            frame.setVisible(true);
        });
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) window.dispose();
        });
    }

    static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) return type.cast(c);
            T found = c instanceof Container ? find((Container) c, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static <T> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            for (Window window : Window.getWindows()) {
                T found = window.isShowing() ? find(window, type) : null;
                if (found != null) return found;
            }
        }
        return null;
    }

    private JButton button(Class<?> listener) {
        for (Component c : ((Container) page.filesView.getComponent(1)).getComponents()) {
            List<Object> all = new ArrayList<Object>(Arrays.asList(c.getMouseListeners()));
            all.addAll(Arrays.asList(((JButton) c).getActionListeners()));
            for (Object l : all) if (listener.isInstance(l)) return (JButton) c;
        }
        return null;
    }

    private static void click(Component c, int x, int y) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0,
                MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    private static void hover(Component c, int id) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, 0, false)));
    }

    private void add(String... names) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (String name : names) {
                FileListPanel.listOf(page.filesView).addComponent(
                        page.filesView.sourceForName(new File(folder.getRoot(), name).getPath()).createEntry(true));
            }
        });
    }

    private String[] names() {
        String[] names = new String[page.getAlbum().getSize()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((JLabel) page.filesView.getEntry(i).getComponent(1)).getText();
        }
        return names;
    }

    @Test
    public void addsTheFilesChosenInTheFileDialog() throws Exception {
        assertTrue(page.getDocument().isSaved());
        PreferenceStore.store("", "false"); // the Swing file chooser, not the native dialog
        SwingUtilities.invokeLater(() -> button(FileAddListener.class).doClick());
        JFileChooser chooser = waitFor(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(new File[] { new File(folder.getRoot(), "a.png"), new File(folder.getRoot(), "c.png") });
            chooser.approveSelection();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertArrayEquals(new String[] { "a.png", "c.png" }, names());
        assertEquals(2, page.getAlbum().getSize());
        assertFalse(page.getDocument().isSaved());
    }

    @Test
    public void picksAnImageFromTheFoldersGallery() throws Exception {
        click(button(FileOpenMouseListener.class), 2, 2);
        PopupGallery gallery = waitFor(PopupGallery.class);
        ImageLabel thumb = null;
        for (Component c : gallery.getComponents()) {
            if (((ImageLabel) c).getPath().endsWith("b.png")) thumb = (ImageLabel) c;
        }
        Border plain = thumb.getBorder();
        hover(thumb, MouseEvent.MOUSE_ENTERED);
        assertNotSame(plain, thumb.getBorder());
        hover(thumb, MouseEvent.MOUSE_EXITED);
        assertSame(plain, thumb.getBorder());
        click(thumb, 2, 2);
        assertArrayEquals(new String[] { "b.png" }, names());
        assertFalse(SwingUtilities.getWindowAncestor(gallery).isDisplayable());
    }

    @Test
    public void aClickInTheCheckBoxAreaTogglesTheEntry() throws Exception {
        add("a.png", "b.png");
        ItemList list = page.listView;
        int y = list.getCellBounds(1, 1).y + 2;
        click(list, 5, y);
        assertTrue(page.filesView.getEntry(1).isChecked());
        click(list, 100, y);
        assertTrue(page.filesView.getEntry(1).isChecked());
        click(list, 5, y);
        assertFalse(page.filesView.getEntry(1).isChecked());
        assertFalse(page.filesView.getEntry(0).isChecked());
    }

    @Test
    public void entriesMoveUpAndDownButNotPastTheEnds() throws Exception {
        add("a.png", "b.png", "c.png");
        page.listView.setSelectedIndices(new int[] { 0 });
        SwingUtilities.invokeAndWait(() -> button(MoveDownListener.class).doClick());
        assertArrayEquals(new String[] { "b.png", "a.png", "c.png" }, names());
        assertEquals(1, page.listView.getSelectedIndex());
        SwingUtilities.invokeAndWait(() -> {
            button(MoveUpListener.class).doClick();
            button(MoveUpListener.class).doClick();
        });
        assertArrayEquals(new String[] { "a.png", "b.png", "c.png" }, names());
        assertEquals(0, page.listView.getSelectedIndex());
        page.listView.setSelectedIndices(new int[] { 2 });
        SwingUtilities.invokeAndWait(() -> button(MoveDownListener.class).doClick());
        assertArrayEquals(new String[] { "a.png", "b.png", "c.png" }, names());
    }

    @Test
    public void noGalleryWithoutAFolderOfImages() throws Exception {
        String empty = folder.newFolder("empty").getPath();
        for (MainViewPage other : new MainViewPage[] { new MainViewPage(), MainViewPage.open(new RecentEntry(empty), null) }) {
            SwingUtilities.invokeAndWait(() -> {
                page = other;
                frame.getContentPane().removeAll();
                frame.add(page);
                frame.validate();
            });
            click(button(FileOpenMouseListener.class), 2, 2);
            for (Window window : Window.getWindows()) assertFalse(window != frame && window.isShowing());
        }
    }

    @Test
    public void singleSelectionEntriesExcludeEachOther() {
        FileListPanel single = new FileListPanel(null, false);
        for (String name : new String[] { "a.png", "b.png" }) {
            FileListPanel.listOf(single).addComponent(single.sourceForName(name).createEntry(false));
        }
        single.getEntry(0).setChecked(true);
        single.getEntry(1).setChecked(true);
        assertFalse(single.getEntry(0).isChecked());
    }
}
