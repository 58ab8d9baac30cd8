/*
 * Checks drag and drop between groups of ProjectTree. Before each test, two recent lists are
 * stored in preferences and loaded: group A with entries a and b, and group B with none. A drop is
 * simulated by calling the tree's drop target with an event whose transferable, accept and reject
 * are replaced. The results are read from the flags and from RecentLists after it is reloaded from
 * preferences.
 */
package app.ui.tree.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;

import org.junit.Before;
import org.junit.Test;

import app.core.recent.RecentLists;
import app.settings.PreferenceStore;

public class TreeDropHandlerTest {

    private ProjectTree tree;
    private boolean accepted;
    private boolean rejected;

    @Before
    public void setUp() {
        PreferenceStore.setInt("recent.lists", 2);
        PreferenceStore.store("recent.lists0", "A\np1/tmp/a\np1/tmp/b");
        PreferenceStore.store("recent.lists1", "B");
        // Builds RecentLists from the preferences written just above, before the tree reads it.
        RecentLists.load();
        tree = new ProjectTree(); // rows: A, a, b, B
    }

    private void drop(int sourceRow, Point at) {
        // The drag payload is built from the tree's current selection, so the source row is
        // selected first.
        tree.setSelectionRow(sourceRow);
        final Transferable data = new DragTransferable(null, new DragPayload(tree));
        int move = DnDConstants.ACTION_MOVE;
        // The anonymous event records acceptDrop and rejectDrop in the test's flags and hands out
        // the prepared payload.
        tree.getDropTarget().drop(new DropTargetDropEvent(tree.getDropTarget().getDropTargetContext(), at, move, move) {
            public Transferable getTransferable() {
                return data;
            }

            public void acceptDrop(int action) {
                accepted = true;
            }

            public void rejectDrop() {
                rejected = true;
            }
        });
    }

    private Point row(int row) {
        Rectangle bounds = tree.getRowBounds(row);
        // A point 2 px inside the row's bounds, so the drop lands on that row.
        return new Point(bounds.x + 2, bounds.y + 2);
    }

    @Test
    public void draggedEntryMovesToTheOtherGroupAndIsSaved() {
        // Drags entry a (row 1) onto group B (row 3).
        drop(1, row(3));
        assertTrue(accepted);
        // Reloading from preferences shows the move was saved, not only changed in memory.
        RecentLists.load();
        assertEquals(1, RecentLists.getGroup(0).getEntryCount());
        assertEquals("b", RecentLists.getGroup(0).getEntry(0).getName());
        assertEquals("a", RecentLists.getGroup(1).getEntry(0).getName());
        assertEquals(4, tree.getRowCount()); // A, b, B, a
    }

    @Test
    public void dropBelowTheLastRowIsRejected() {
        // 200 px below the last row no row is hit, so the drop is rejected and group A keeps both
        // entries.
        drop(1, new Point(2, tree.getRowBounds(3).y + 200));
        assertTrue(rejected);
        assertEquals(2, RecentLists.getGroup(0).getEntryCount());
    }

    @Test
    public void draggingAGroupIsRejected() {
        // Row 0 is group A itself, and moving a whole group is refused.
        drop(0, row(3));
        assertTrue(rejected);
        assertEquals(2, RecentLists.getGroup(0).getEntryCount());
    }
}
