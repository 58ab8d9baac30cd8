/*
 * Checks that FileTree keeps its root expanded and lists a folder's children only while that
 * folder is open. The temporary root holds folder "sub", which holds folder "inner", and a file
 * x.png.
 */
package app.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.tree.TreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TreeExpansionHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theRootStaysOpenAndFoldersAreReadWhenOpened() throws Exception {
        new File(folder.newFolder("sub"), "inner").mkdir();
        folder.newFile("x.png");
        FileTree tree = new FileTree(folder.getRoot());
        // Two rows appear, the root and "sub"; x.png gets no row.
        assertEquals(2, tree.getRowCount());
        // An attempt to collapse the root is undone, and row 0 stays expanded.
        tree.collapseRow(0);
        assertTrue(tree.isExpanded(0));
        // Opening "sub" adds the row for "inner", giving three rows.
        tree.expandRow(1);
        assertEquals(3, tree.getRowCount());
        tree.collapseRow(1);
        assertEquals(2, tree.getRowCount());
        // After "sub" is closed again, its node holds no children; they are read again the next
        // time it opens.
        assertEquals(0, ((TreeNode) tree.getPathForRow(1).getLastPathComponent()).getChildCount());
    }
}
