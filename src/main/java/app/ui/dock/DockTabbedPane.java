/*
 * Tabbed pane that places a DockableItem into an existing DockPanel group where it can. dockItem
 * looks first through the DockPanel components shown as tabs, then through the groups list filled
 * by registerGroup, and attaches the item to the first group that already holds an item of the
 * same name. If no group matches, the item's default group goes to the subclass through bindGroup.
 * releaseGroup removes a group from the list only when that group is popped out.
 */
package app.ui.dock;

import app.config.DebugFlags;
import app.ui.swing.editor.model.view.items.DockableItem;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTabbedPane;

public abstract class DockTabbedPane extends JTabbedPane {

    /**
     * Groups kept apart from the tabs; entries that are not DockPanel are skipped during the
     * search.
     */
    private ArrayList groups = new ArrayList();
    /**
     * Static, so one value is shared by every DockTabbedPane and is also read by DockPanel.
     */
    public static int flag = 0;

    public abstract void bindGroup(DockPanel group);

    public abstract DebugFlags getHost();

    public void dockItem(DockableItem item) {
        int isGroup;
        // Tabs are scanned by index, and tab components that are not DockPanel are skipped.
        for (int i = 0; i < getTabCount(); i++) {
            Object obj = getComponentAt(i);
            if (DockTabbedPane.flag == 0) {
                isGroup = obj instanceof DockPanel ? 1 : 0;
                if (DockTabbedPane.flag != 0)
                    break;
                if (isGroup == 0)
                    continue;
                obj = getComponentAt(i);
            }
            DockPanel group = (DockPanel) obj;
            if (DockTabbedPane.flag == 0) {
                // Matching is by item name, so a group that already holds a same-named item
                // receives this one.
                if (group.hasItemNamed(item.getName())) {
                    item.attachTo(group);
                    return;
                }
            }
            if (DockTabbedPane.flag != 0)
                break;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (DockTabbedPane.flag != 0)
                break;
            Object obj = groups.get(i);
            if (DockTabbedPane.flag == 0) {
                isGroup = obj instanceof DockPanel ? 1 : 0;
                if (DockTabbedPane.flag == 0) {
                    if (isGroup == 0)
                        continue;
                    obj = groups.get(i);
                }
            }
            DockPanel group = (DockPanel) obj;
            if (DockTabbedPane.flag == 0) {
                if (group.hasItemNamed(item.getName())) {
                    item.attachTo(group);
                    return;
                }
            }
        }
        // Reached only when neither search found a match; what binding means is left to the
        // subclass.
        this.bindGroup(item.getDefaultGroup());
    }

    /**
     * Returns true only when a popped-out group was removed; a docked group stays registered and
     * false is returned.
     */
    public boolean releaseGroup(Component component) {
        if (component instanceof DockPanel) {
            DockPanel group = (DockPanel) component;
            if (group.isPoppedOut()) {
                groups.remove(group);
                return true;
            }
        }
        return false;
    }

    public void registerGroup(DockPanel group) {
        groups.add(group);
    }

    public void unregisterGroup(DockPanel group) {
        groups.remove(group);
    }
}
