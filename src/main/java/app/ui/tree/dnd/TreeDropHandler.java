package app.ui.tree.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.ui.tree.model.TreeFolderItem;
import app.ui.tree.model.TreeLeafItem;

/**
 * Handles the drop of a dragged item.
 */
class TreeDropHandler extends DropTargetAdapter {

    private final ProjectTree tree;

    TreeDropHandler(ProjectTree tree) {
        this.tree = tree;
    }

    public void dragEnter(DropTargetDragEvent dtde) {
        dtde.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    public void dragOver(DropTargetDragEvent dtde) {
        dtde.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    public void drop(DropTargetDropEvent dtde) {
        Transferable transferable;
        DragPayload payload;
        TreePath dropPath = tree.getPathForLocation(dtde.getLocation().x, dtde.getLocation().y);
        DefaultMutableTreeNode dropNode = (DefaultMutableTreeNode) dropPath.getLastPathComponent();
        // Dropping onto a leaf targets the folder that holds it
        if (dropNode.getUserObject() instanceof TreeLeafItem)
            dropNode = (DefaultMutableTreeNode) dropNode.getParent();
        TreeFolderItem targetFolder = dropNode.getUserObject() instanceof TreeFolderItem ? (TreeFolderItem) dropNode.getUserObject() : null;
        try {
            transferable = dtde.getTransferable();
            payload = (DragPayload) transferable.getTransferData(DataFlavor.plainTextFlavor);
        } catch (Exception e) {
            payload = null;
        }
        if (payload == null || DragPayload.getLeafItem(payload) == null) {
            dtde.rejectDrop();
            return;
        }
        if (DragPayload.getFolder(payload) != null) {
            TreeFolderItem sourceFolder = DragPayload.getFolder(payload);
            sourceFolder.removeLeaf(DragPayload.getLeafItem(payload));
        }
        if (targetFolder != null)
            targetFolder.addLeaf(DragPayload.getLeafItem(payload));
        dtde.acceptDrop(DnDConstants.ACTION_MOVE);
        tree.refresh(true);
    }
}
