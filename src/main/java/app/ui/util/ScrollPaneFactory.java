/*
 * Wraps a view in a scroll pane whose vertical unit step scrolls 16 pixels.
 */
package app.ui.util;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Creates scroll panes.
 */
public class ScrollPaneFactory {

    public static JScrollPane createScrollPane(Component view) {
        JScrollPane pane = new JScrollPane(view);
        pane.getVerticalScrollBar().setUnitIncrement(16);
        return pane;
    }
}
