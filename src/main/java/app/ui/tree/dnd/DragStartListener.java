/*
 * Turns a recognized drag gesture into a move drag that carries a DragPayload built from the
 * current tree selection.
 */
package app.ui.tree.dnd;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

/**
 * Starts a drag when the tree selection holds a leaf item.
 */
class DragStartListener implements DragGestureListener {

    private final ProjectTree tree;

    DragStartListener(ProjectTree tree) {
        this.tree = tree;
    }

    public void dragGestureRecognized(DragGestureEvent dge) {
        DragPayload payload = new DragPayload(tree);
        // No drag starts unless a leaf item is selected, so a selected folder by itself cannot be
        // dragged.
        if (DragPayload.getLeafItem(payload) == null)
            return;
        dge.startDrag(DragSource.DefaultMoveDrop, new DragTransferable(this, payload));
    }
}
