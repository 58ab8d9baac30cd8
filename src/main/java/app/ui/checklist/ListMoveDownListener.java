package app.ui.checklist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListMoveDownListener implements ActionListener
{
   private final ItemPanel owner;

   ListMoveDownListener(ItemPanel paramItemPanel)
   {
      this.owner = paramItemPanel;
   }

   public void actionPerformed(ActionEvent paramActionEvent) {
      int i = ItemPanel.mode;
      int[] arrayOfInt = ItemPanel.getList(this.owner).getSelectedIndices();
      if ((i == 0) && ItemPanel.getList(this.owner).moveDown(arrayOfInt))
         for (int j = 0; j < arrayOfInt.length; j++) {
            arrayOfInt[j] += 1;
         }
      ItemPanel.getList(this.owner).setSelectedIndices(arrayOfInt);
   }
}
