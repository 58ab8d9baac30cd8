/*
 * Toggles a check box when the user clicks on it in the owner panel's list, then repaints the list
 * so the renderer draws the new state.
 */
package app.ui.checklist;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

import ui.checklist.ItemListPanel;

class CheckBoxClickListener extends MouseAdapter
{
   private final CheckListPanel owner;

   CheckBoxClickListener(CheckListPanel panel) {
      this.owner = panel;
   }

   public void mouseClicked(MouseEvent e)
   {
      int mode = ItemListPanel.guard;
      int i = CheckListPanel.getList(this.owner).locationToIndex(e.getPoint());

      // in normal mode only a click within the first 24 pixels of the cell (the box itself) counts
      int j = i;
      if (mode == 0)
      {
         // locationToIndex returns -1 when no row is under the point, so nothing is toggled.
         if (i < 0) return;
         Point point = e.getPoint();
         j = point.x;
      }
      // In normal mode j is the click's x offset: x = 10 toggles the box, x = 30 is ignored.
      if (j > 24) return;

      JCheckBox checkbox = (JCheckBox)CheckListPanel.getList(this.owner).getItem(i);
      boolean bool = checkbox.isSelected();
      if (mode == 0) bool = !bool;
      checkbox.setSelected(bool);

      CheckListPanel.getList(this.owner).repaint();
   }
}
