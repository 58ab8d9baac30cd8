/*
 * Builds a two-level tree under a hidden root from RecentLists: each group node holds one node per
 * entry, and every row is expanded after each rebuild. The constructor installs the renderer, the
 * mouse handler, a move-only drag source and a drop target, each given this tree. It then does a
 * first rebuild without saving. The selection helpers read user objects off the selected path.
 */
package app.ui.tree.dnd;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.core.recent.RecentEntry;
import app.core.recent.RecentGroup;
import app.core.recent.RecentLists;

/**
 * Shows the saved lists: one node per group holding one node per entry. Entries are
 * dragged between groups.
 */
public class ProjectTree extends JTree {

    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();

    public ProjectTree() {
        setModel(new DefaultTreeModel(root));
        setRootVisible(false);
        setShowsRootHandles(true);
        setCellRenderer(new NodeCellRenderer(this));
        addMouseListener(new TreeMouseHandler(this));
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE,
                new DragStartListener(this));
        setDropTarget(new DropTarget(this, DnDConstants.ACTION_MOVE, new TreeDropHandler(this)));
        refresh(false);
    }

    /**
     * Returns the user object up levels above the selected node: 0 is the node itself, 1 its
     * parent. For a path of root, group and entry, up 1 gives index 3-1-1=1, the group. Returns
     * null when nothing is selected or the path is too short.
     */
    private Object selectedObject(int up) {
        TreePath path = getSelectionPath();
        if (path == null || path.getPathCount() <= up) return null;
        return ((DefaultMutableTreeNode) path.getPathComponent(path.getPathCount() - 1 - up)).getUserObject();
    }

    public RecentEntry getSelectedLeafItem() {
        Object item = selectedObject(0);
        return item instanceof RecentEntry ? (RecentEntry) item : null;
    }

    public RecentGroup getSelectedFolderItem() {
        Object item = selectedObject(0);
        // When an entry is selected, its parent group is returned instead.
        if (item instanceof RecentEntry) item = selectedObject(1);
        return item instanceof RecentGroup ? (RecentGroup) item : null;
    }

    /**
     * Rebuilds the nodes from the saved lists, first storing them when they were changed.
     */
    public void refresh(boolean changed) {
        // Saves first, only when changed is true, then rebuilds from RecentLists.
        if (changed) RecentLists.save();
        root.removeAllChildren();
        for (int i = 0; i < RecentLists.getGroupCount(); i++) {
            RecentGroup group = RecentLists.getGroup(i);
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(group);
            for (int j = 0; j < group.getEntryCount(); j++) node.add(new DefaultMutableTreeNode(group.getEntry(j)));
            root.add(node);
        }
        ((DefaultTreeModel) getModel()).reload();
        // getRowCount grows as rows expand, so the loop also reaches the rows that earlier
        // expansions reveal.
        for (int row = 0; row < getRowCount(); row++) expandRow(row);
    }
}
