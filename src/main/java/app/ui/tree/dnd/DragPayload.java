package app.ui.tree.dnd;

import javax.swing.tree.TreePath;

import app.ui.tree.model.TreeFolderItem;
import app.ui.tree.model.TreeLeafItem;

class DragPayload {

    private final ProjectTree tree;
    private TreeLeafItem leafItem;
    private TreeFolderItem folder;

    public DragPayload(ProjectTree tree) {
        this.tree = tree;
        TreePath wpath = tree.getSelectionPath();
        if (wpath == null)
            return;
        leafItem = tree.getSelectedLeafItem();
        folder = tree.getSelectedFolderItem();
    }

    static TreeLeafItem getLeafItem(DragPayload payload) {
        return payload.leafItem;
    }

    static TreeFolderItem getFolder(DragPayload payload) {
        return payload.folder;
    }
}
