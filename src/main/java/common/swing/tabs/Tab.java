package common.swing.tabs;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import app.filedialog.FileDialogs;
import app.resources.images.IconLoader;
import app.ui.main.MainWindow;

/**
 * A panel shown as one tab of the main window, with the menu bar the window shows while it is selected.
 */
public abstract class Tab extends JPanel {
    private final JMenuBar menuBar = createMenuBar();

    /**
     * The tab's own menu bar: one menu with the main window's tab commands.
     */
    public JMenuBar getMenuBar() {
        return menuBar;
    }

    public abstract String getTitle();

    /**
     * Called before the tab is closed or the window saves its state; a tab with nothing to keep does nothing.
     */
    public void prepareClose(String reason) {
    }

    private static JMenuBar createMenuBar() {
        JMenu menu = new JMenu();
        menu.setIcon(IconLoader.loadIcon(""));
        addItem(menu, KeyEvent.VK_O, 0, e -> {
            File[] files = FileDialogs.chooseFiles("");
            if (files != null) {
                for (File file : files) {
                    MainWindow.instance.openFile(file.getPath());
                }
            }
        });
        addItem(menu, KeyEvent.VK_N, 0, e -> MainWindow.instance.newPage().initialize());
        addItem(menu, KeyEvent.VK_PAGE_DOWN, 0, e -> MainWindow.nextTab());
        addItem(menu, KeyEvent.VK_PAGE_UP, 0, e -> MainWindow.previousTab());
        addItem(menu, KeyEvent.VK_W, 0, e -> MainWindow.instance.closeCurrent());
        addItem(menu, KeyEvent.VK_W, InputEvent.SHIFT_DOWN_MASK, e -> MainWindow.instance.closeAll());
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        return bar;
    }

    private static void addItem(JMenu menu, int key, int modifiers, ActionListener command) {
        JMenuItem item = menu.add(new JMenuItem());
        item.setAccelerator(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK | modifiers));
        item.addActionListener(command);
    }
}
