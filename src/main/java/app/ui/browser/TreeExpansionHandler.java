/*
 * Relays tree expansion events to a FileTree, passing the node at the end of the event path. A
 * collapse of a node the tree reports as one to keep open is undone by expanding the path again,
 * and in that case nodeCollapsed is not called.
 */
package app.ui.browser;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeExpansionHandler implements TreeExpansionListener {
    private final FileTree tree;

    TreeExpansionHandler(FileTree tree) {
        this.tree = tree;
    }

    public void treeCollapsed(TreeExpansionEvent e) {
        int mask = ItemList.changeCount;
        TreePath path = e.getPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        // nodes that must stay open are expanded again
        if (mask == 0 && tree.keepsExpanded(node)) {
            tree.expandPath(path);
            if (mask == 0) return;
        }
        tree.nodeCollapsed(node);
    }

    public void treeExpanded(TreeExpansionEvent e) {
        TreePath path = e.getPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        tree.nodeExpanded(node);
    }
}
