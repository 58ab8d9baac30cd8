/*
 * Accepts every drag as a move. On drop it finds the target group under the cursor and reads the
 * DragPayload from the transferable. It then detaches the leaf from its source group, attaches it
 * to the target and refreshes the tree.
 */
package app.ui.tree.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.core.recent.RecentGroup;
import app.core.recent.RecentEntry;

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
        // A drop outside any row is rejected.
        if (dropPath == null) {
            dtde.rejectDrop();
            return;
        }
        DefaultMutableTreeNode dropNode = (DefaultMutableTreeNode) dropPath.getLastPathComponent();
        // Dropping onto a leaf targets the folder that holds it
        if (dropNode.getUserObject() instanceof RecentEntry)
            dropNode = (DefaultMutableTreeNode) dropNode.getParent();
        // A node whose user object is not a RecentGroup gives a null target folder.
        RecentGroup targetFolder = dropNode.getUserObject() instanceof RecentGroup ? (RecentGroup) dropNode.getUserObject() : null;
        // Any failure reading the transfer data counts as an empty payload, which is rejected
        // below.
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
        // The leaf is removed from the source before it is added to the target, so when source and
        // target are the same group the leaf is removed and then added back.
        if (DragPayload.getFolder(payload) != null) {
            RecentGroup sourceFolder = DragPayload.getFolder(payload);
            sourceFolder.removeLeaf(DragPayload.getLeafItem(payload));
        }
        if (targetFolder != null)
            targetFolder.addLeaf(DragPayload.getLeafItem(payload));
        dtde.acceptDrop(DnDConstants.ACTION_MOVE);
        dtde.dropComplete(true);
        // The refresh runs after the drop completes, so the tree shows the moved leaf.
        tree.refresh(true);
    }
}
