/*
 * Stand-in for Substance's tab close listener (see SubstanceLookAndFeel).
 */
package org.jvnet.substance.tabbed;

import java.awt.Component;

import javax.swing.JTabbedPane;

public interface TabCloseListener {
    void tabClosed(JTabbedPane tabbedPane, Component tabComponent);
}
