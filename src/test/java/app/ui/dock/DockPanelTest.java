/*
 * Checks that a DockableItem's default DockPanel pops the item out into a dialog and docks it
 * back, both through toggle and through closing the dialog, and that it reports each move to its
 * DockListener. The listener appends to a log, so the order of the calls can be checked.
 */
package app.ui.dock;

import static org.junit.Assert.*;

import app.ui.swing.editor.model.view.items.DockableItem;

import java.awt.event.WindowEvent;

import org.junit.Test;

public class DockPanelTest {
    private final StringBuilder log = new StringBuilder();

    @Test
    public void popOutAndDockBackByToggleAndByClosingTheDialog() {
        DockableItem item = new DockableItem();
        DockPanel group = item.getDefaultGroup();
        // Records each callback so the order of pop-outs and dock-backs can be checked.
        group.setListener(new DockListener() {
            public void onPopOut(DockPanel g) { log.append("out "); }
            public void onDockBack(DockPanel g) { log.append("back "); }
        });
        // The first toggle pops out: the dialog shows and the item leaves the panel. The second
        // toggle puts the item back.
        group.toggle();
        assertTrue(group.isPoppedOut());
        assertTrue(group.dialog.isVisible());
        assertFalse(group.isAncestorOf(item));
        group.toggle();
        assertFalse(group.isPoppedOut());
        assertTrue(group.isAncestorOf(item));
        group.popOut();
        // Closing the dialog window has the same effect as docking back.
        group.dialog.dispatchEvent(new WindowEvent(group.dialog, WindowEvent.WINDOW_CLOSING));
        assertFalse(group.isPoppedOut());
        assertTrue(group.isAncestorOf(item));
        // Two full cycles, one by toggle and one by popOut and close, give four callbacks in
        // order.
        assertEquals("out back out back ", log.toString());
    }
}
