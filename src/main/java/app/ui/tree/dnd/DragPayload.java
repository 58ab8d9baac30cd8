/*
 * Captures the tree's selected leaf item and folder when it is built, so a drag carries what was
 * selected at the gesture even if the selection later changes.
 */
package app.ui.tree.dnd;

import javax.swing.tree.TreePath;

import app.core.recent.RecentGroup;
import app.core.recent.RecentEntry;

class DragPayload {

    private final ProjectTree tree;
    private RecentEntry leafItem;
    private RecentGroup folder;

    public DragPayload(ProjectTree tree) {
        this.tree = tree;
        TreePath wpath = tree.getSelectionPath();
        // With no selection both fields stay null, and both drag and drop code treat a null leaf
        // as nothing to move.
        if (wpath == null)
            return;
        leafItem = tree.getSelectedLeafItem();
        folder = tree.getSelectedFolderItem();
    }

    static RecentEntry getLeafItem(DragPayload payload) {
        return payload.leafItem;
    }

    static RecentGroup getFolder(DragPayload payload) {
        return payload.folder;
    }
}
