/*
 * Wraps one drag payload for a move within the tree and offers it under the plain-text flavor
 * only.
 */
package app.ui.tree.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Carries the dragged payload within the tree.
 */
class DragTransferable implements Transferable {

    private final DragStartListener listener;
    private final DragPayload payload;

    DragTransferable(DragStartListener listener, DragPayload payload) {
        this.listener = listener;
        this.payload = payload;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { DataFlavor.plainTextFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.plainTextFlavor.equals(flavor);
    }

    /**
     * Returns the payload object itself for any flavor argument, not text, so the receiver has to
     * cast it to DragPayload.
     */
    public Object getTransferData(DataFlavor flavor) {
        return payload;
    }
}
