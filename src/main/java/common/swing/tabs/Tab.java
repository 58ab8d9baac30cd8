package common.swing.tabs;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * A panel shown as one tab of the main window, with the menu bar the window shows while it is selected.
 */
public abstract class Tab extends JPanel {
    public abstract JMenuBar getMenuBar();

    public abstract String getTitle();

    /**
     * Called before the tab is closed or the window saves its state; a tab with nothing to keep does nothing.
     */
    public void prepareClose(String reason) {
    }
}
