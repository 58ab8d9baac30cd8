/*
 * Shows a folder tree whose nodes hold File objects: subfolders are read when a folder expands and
 * dropped when it collapses; the root's are read at construction.
 */
package app.ui.browser;

import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A tree of folders whose children are read when a folder is expanded; the root stays open.
 */
public class FileTree extends JTree {

    public FileTree(File root) {
        // With asksAllowsChildren true, every node may have children, so unread folders still show
        // an expand handle.
        super(new DefaultTreeModel(new DefaultMutableTreeNode(root), true));
        addTreeExpansionListener(new TreeExpansionHandler(this));
        nodeExpanded((DefaultMutableTreeNode) getModel().getRoot());
    }

    boolean keepsExpanded(DefaultMutableTreeNode node) {
        return node.isRoot();
    }

    void nodeExpanded(DefaultMutableTreeNode node) {
        File[] dirs = ((File) node.getUserObject()).listFiles(File::isDirectory);
        node.removeAllChildren();
        // listFiles gives null for an unreadable folder, leaving it childless.
        for (int i = 0; dirs != null && i < dirs.length; i++) node.add(new DefaultMutableTreeNode(dirs[i]));
        ((DefaultTreeModel) getModel()).nodeStructureChanged(node);
    }

    void nodeCollapsed(DefaultMutableTreeNode node) {
        node.removeAllChildren();
        ((DefaultTreeModel) getModel()).nodeStructureChanged(node);
    }
}
