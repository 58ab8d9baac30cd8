/*
 * Moves the selected rows of an ItemListPanel's list down one place and keeps the same items
 * selected at their new positions.
 */
package app.ui.checklist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.checklist.ItemListPanel;

class ListMoveDownListener implements ActionListener
{
   private final ItemListPanel owner;

   ListMoveDownListener(ItemListPanel paramItemPanel)
   {
      this.owner = paramItemPanel;
   }

   public void actionPerformed(ActionEvent paramActionEvent) {
      int i = ItemListPanel.guard;
      int[] arrayOfInt = ItemListPanel.getList(this.owner).getSelectedIndices();
      // Indices shift only when moveDown reports success, so rows {2,5} become {3,6}; otherwise
      // the old selection is set again unchanged.
      if ((i == 0) && ItemListPanel.getList(this.owner).moveDown(arrayOfInt))
         for (int j = 0; j < arrayOfInt.length; j++) {
            arrayOfInt[j] += 1;
         }
      ItemListPanel.getList(this.owner).setSelectedIndices(arrayOfInt);
   }
}
