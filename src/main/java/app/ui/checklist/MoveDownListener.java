/*
 * Moves the selected rows of a CheckListPanel's list down one place and keeps the same check boxes
 * selected at their new positions.
 */
package app.ui.checklist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.checklist.ItemListPanel;

class MoveDownListener implements ActionListener
{
   private final CheckListPanel owner;

   MoveDownListener(CheckListPanel paramCheckListPanel) {
      this.owner = paramCheckListPanel;
   }

   public void actionPerformed(ActionEvent paramActionEvent) {
      int i = ItemListPanel.guard;
      int[] arrayOfInt = CheckListPanel.getList(this.owner).getSelectedIndices();
      // Indices shift only when moveDown reports success, so rows {0,3} become {1,4}; otherwise
      // the old selection is set again unchanged.
      if ((i == 0) && CheckListPanel.getList(this.owner).moveDown(arrayOfInt))
         for (int j = 0; j < arrayOfInt.length; j++) {
            arrayOfInt[j] += 1;
         }
      CheckListPanel.getList(this.owner).setSelectedIndices(arrayOfInt);
   }
}
