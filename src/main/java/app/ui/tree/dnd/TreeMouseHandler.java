/*
 * Makes a mouse press select the row under the cursor, which is the selection DragPayload later
 * reads; a press outside any row passes -1 to setSelectionRow.
 */
package app.ui.tree.dnd;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * Handles mouse pressed events on the tree.
 */
class TreeMouseHandler extends MouseAdapter {

    private final ProjectTree tree;

    TreeMouseHandler(ProjectTree tree) {
        this.tree = tree;
    }

    public void mousePressed(MouseEvent e) {
        TreePath wpath = tree.getPathForLocation(e.getX(), e.getY());
        if (wpath != null)
            tree.setSelectionRow(tree.getRowForPath(wpath));
        else
            tree.setSelectionRow(-1);
    }
}
