package app.ui.skin;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

/**
 * Passes the closing of a tab on to an action listener, with the tab's component as source.
 */
public class TabCloseListener implements org.jvnet.substance.tabbed.TabCloseListener {

    private final ActionListener listener;

    public TabCloseListener(LookAndFeelManager manager, ActionListener listener) {
        this.listener = listener;
    }

    public void tabClosed(JTabbedPane tabbedPane, Component tabComponent) {
        listener.actionPerformed(new ActionEvent(tabComponent, ActionEvent.ACTION_PERFORMED, null));
    }
}
