/*
 * Checks ItemListPanel's add, rename, remove and move actions on its list. Dialogs are answered
 * through answer, which registers a handler for the next option pane before the action that opens
 * it. The tests that open dialogs have a timeout, so a pane that is never answered fails the test
 * instead of blocking it.
 */
package ui.checklist;

import static org.junit.Assert.*;

import app.ui.browser.ListItem;
import app.ui.browser.ItemList;
import app.ui.main.MainWindowTest;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.Test;

public class ItemListPanelTest {
    private final ItemListPanel panel = new ItemListPanel();
    private final ItemList list = ItemListPanel.getList(panel);

    /** Answers the next option pane shown: sets its input (if any) and its value. */
    private static void answer(Object input, Object value) {
        MainWindowTest.onDialog(content -> {
            JOptionPane pane = (JOptionPane) content;
            if (input != null) pane.setInputValue(input);
            pane.setValue(value);
        });
    }

    private ListItem item(int i) {
        return (ListItem) list.getItem(i);
    }

    @Test(timeout = 20000)
    public void addThroughTheDialogAndAFileDroppedOnTheList() {
        // An item added through the import dialog takes the given name, and the file's path
        // becomes its tooltip.
        new ImportItemDialog(new OpenFileAction(panel)).addFile("a", new File("/x/a.txt"));
        assertEquals("a", item(0).getName());
        assertEquals(new File("/x/a.txt").toString(), item(0).getTooltip());
        answer(null, JOptionPane.CANCEL_OPTION);
        // A dropped file asks for confirmation: cancelling adds nothing, and OK adds it with the
        // file path as its tooltip.
        list.onFileSelected(new File("/x/b.txt"));
        assertEquals(1, list.getItemCount());
        answer(null, JOptionPane.OK_OPTION);
        list.onFileSelected(new File("/x/b.txt"));
        assertEquals(new File("/x/b.txt").toString(), item(1).getTooltip());
    }

    @Test(timeout = 20000)
    public void renameKeepsTheOldNameWhenCancelledOrEmpty() {
        list.addItem(new ListItem("a", "/a", ""));
        // No answer is queued here, so this click must not open a pane.
        panel.renameButton.doClick(); // no selection: no dialog
        list.setSelectedIndex(0);
        answer(null, JOptionPane.CANCEL_OPTION);
        panel.renameButton.doClick();
        assertEquals("a", item(0).getName());
        // OK with an empty name keeps the old name, the same as cancelling.
        answer("", JOptionPane.OK_OPTION);
        panel.renameButton.doClick();
        assertEquals("a", item(0).getName());
        answer("b", JOptionPane.OK_OPTION);
        panel.renameButton.doClick();
        assertEquals("b", item(0).getName());
        // The renamed row stays selected.
        assertEquals(0, list.getSelectedIndex());
    }

    @Test
    public void removeAndMoveTheSelectedItems() {
        for (String n : new String[] {"a", "b", "c", "d"}) list.addItem(new ListItem(n, n, ""));
        list.setSelectedIndices(new int[] {0, 2});
        // Removing rows 0 and 2 (a and c) leaves b and d in order.
        panel.removeButton.doClick();
        assertEquals(2, list.getItemCount());
        assertEquals("b", item(0).getName());
        assertEquals("d", item(1).getName());
        list.setSelectedIndex(0);
        // Moving up from the first row and down from the last row leave the list as it is; the
        // selection follows each real move.
        panel.upButton.doClick(); // first row stays
        assertEquals("b", item(0).getName());
        panel.downButton.doClick();
        assertEquals("b", item(1).getName());
        assertEquals(1, list.getSelectedIndex());
        panel.downButton.doClick(); // last row stays
        assertEquals("b", item(1).getName());
        panel.upButton.doClick();
        assertEquals("b", item(0).getName());
    }
}
