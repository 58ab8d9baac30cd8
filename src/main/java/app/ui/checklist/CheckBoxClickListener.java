package app.ui.checklist;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

import ui.checklist.ItemListPanel;

class CheckBoxClickListener extends MouseAdapter
{
   private final CheckListPanel owner;

   CheckBoxClickListener(CheckListPanel paramCheckListPanel) {
      this.owner = paramCheckListPanel;
   }

   public void mouseClicked(MouseEvent paramMouseEvent)
   {
      int mode = ItemListPanel.guard;
      int i = CheckListPanel.getList(this.owner).locationToIndex(paramMouseEvent.getPoint());

      // in normal mode only a click within the first 24 pixels of the cell (the box itself) counts
      int j = i;
      if (mode == 0)
      {
         if (i < 0) return;
         Point localPoint = paramMouseEvent.getPoint();
         j = localPoint.x;
      }
      if (j > 24) return;

      JCheckBox localJCheckBox = (JCheckBox)CheckListPanel.getList(this.owner).getItem(i);
      boolean bool = localJCheckBox.isSelected();
      if (mode == 0) bool = !bool;
      localJCheckBox.setSelected(bool);

      CheckListPanel.getList(this.owner).repaint();
   }
}
