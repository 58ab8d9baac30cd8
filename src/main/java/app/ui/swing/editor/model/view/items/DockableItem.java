package app.ui.swing.editor.model.view.items;

import app.ui.dock.DockPanel;

import javax.swing.JPanel;

/**
 * A component that lives in a dock group; items of one name share a group.
 */
public class DockableItem extends JPanel {

    public void attachTo(DockPanel group) {
        group.addItem(this);
    }

    /** A new group holding only this item. */
    public DockPanel getDefaultGroup() {
        DockPanel group = new DockPanel();
        attachTo(group);
        return group;
    }
}
