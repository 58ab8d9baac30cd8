/*
 * Checks how DockTabbedPane places an item. An item joins a tab or registered group that already
 * holds an item of the same name. Otherwise the pane binds the item's own default group. It also
 * checks that only a popped-out group can be released. The anonymous subclass overrides bindGroup
 * to record the group it receives, so the test can tell when a group was bound.
 */
package app.ui.dock;

import static org.junit.Assert.*;

import app.config.DebugFlags;
import app.ui.swing.editor.model.view.items.DockableItem;

import javax.swing.JLabel;

import org.junit.Test;

public class DockTabbedPaneTest {
    private DockPanel bound;
    /**
     * bindGroup only records its argument here, and getHost returns null.
     */
    private final DockTabbedPane pane = new DockTabbedPane() {
        public void bindGroup(DockPanel group) { bound = group; }
        public DebugFlags getHost() { return null; }
    };

    private static DockableItem item(String name) {
        DockableItem item = new DockableItem();
        item.setName(name);
        return item;
    }

    @Test
    public void anItemJoinsTheGroupHoldingItsNameElseItsOwn() {
        // A tab that is not a DockPanel comes first; it must not stop the pane from finding the
        // group tab after it.
        pane.addTab("", new JLabel());
        DockPanel tabGroup = item("a").getDefaultGroup();
        pane.addTab("", tabGroup);
        DockPanel freeGroup = item("b").getDefaultGroup();
        pane.registerGroup(freeGroup);
        DockableItem a = item("a"), b = item("b");
        // "a" joins the tab group that holds an "a", and "b" joins the registered free group.
        // Neither needs a new group, so bound stays null.
        pane.dockItem(a);
        pane.dockItem(b);
        assertEquals(2, tabGroup.getItems().length);
        assertSame(b, freeGroup.getItems()[1]);
        assertNull(bound);
        // No group holds a "c", so the pane binds a group that holds the new item.
        pane.dockItem(item("c"));
        assertTrue(bound.hasItemNamed("c"));
    }

    @Test
    public void onlyAPoppedOutGroupIsReleased() {
        DockPanel group = item("a").getDefaultGroup();
        group.setListener(new DockListener() {
            public void onPopOut(DockPanel g) { }
            public void onDockBack(DockPanel g) { }
        });
        pane.registerGroup(group);
        // A component that is not a group, or a group still docked, is not released. Only after
        // popOut does releaseGroup return true.
        assertFalse(pane.releaseGroup(new JLabel()));
        assertFalse(pane.releaseGroup(group));
        group.popOut();
        assertTrue(pane.releaseGroup(group));
        // After docking back and being released, the group no longer takes a new "a", so the pane
        // binds a group for it.
        group.dockBack();
        pane.dockItem(item("a"));
        assertTrue(bound.hasItemNamed("a"));
    }
}
