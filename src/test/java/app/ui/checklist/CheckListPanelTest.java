/*
 * Checks CheckListPanel's item list: a click inside a row's check-box area toggles only that row's
 * box, and the up and down buttons move the selected item while keeping the selection on it. JUnit
 * builds a new test instance for each test, so every test gets its own panel, list and three check
 * boxes.
 */
package app.ui.checklist;

import static org.junit.Assert.*;

import app.ui.browser.ItemList;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

import org.junit.Test;

public class CheckListPanelTest {
   private final CheckListPanel panel = new CheckListPanel();
   private final ItemList list = CheckListPanel.getList(panel);
   private final JCheckBox a = new JCheckBox(), b = new JCheckBox(), c = new JCheckBox();

   private void click(int x, int y) {
      list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
   }

   @Test
   public void clickOnTheBoxTogglesOnlyThatEntry() {
      click(5, 5); // empty list: nothing to toggle
      list.addItem(a);
      list.addItem(b);
      // Gives the list a size before the cell bounds of row 1 are read for the clicks.
      list.setSize(200, 100);
      Rectangle row = list.getCellBounds(1, 1);
      // x = 5 on row 1 toggles box b only; a stays off.
      click(5, row.y + 1);
      assertTrue(b.isSelected());
      assertFalse(a.isSelected());
      click(30, row.y + 1); // beyond the box
      assertTrue(b.isSelected());
      // x = 24 still toggles, while x = 30 did not, so the hit area ends between those two values.
      click(24, row.y + 1);
      assertFalse(b.isSelected());
   }

   @Test
   public void buttonsMoveTheSelectionButNotPastTheEnds() {
      list.addItem(a);
      list.addItem(b);
      list.addItem(c);
      list.setSelectedIndex(0);
      // Trace: [a, b, c] with index 0 selected goes to [b, a, c] with index 1. Down at index 2
      // does nothing. Up at index 2 gives [b, c, a] with index 1. Up at index 0 changes nothing.
      panel.downButton.doClick();
      assertEquals(java.util.List.of(b, a, c), list.getItems());
      assertEquals(1, list.getSelectedIndex());
      list.setSelectedIndex(2);
      panel.downButton.doClick();
      assertEquals(java.util.List.of(b, a, c), list.getItems());
      assertEquals(2, list.getSelectedIndex());
      panel.upButton.doClick();
      assertEquals(java.util.List.of(b, c, a), list.getItems());
      assertEquals(1, list.getSelectedIndex());
      list.setSelectedIndex(0);
      panel.upButton.doClick();
      assertEquals(java.util.List.of(b, c, a), list.getItems());
      assertEquals(0, list.getSelectedIndex());
   }
}
