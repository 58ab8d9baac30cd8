/*
 * Renames the selected item of an ItemListPanel's list through an input dialog prefilled with the
 * item's current name. The dialog's prompt text is looked up in Messages by a key built in the
 * static block. After the rename the list is refreshed, then the same row is selected again.
 */
package app.ui.checklist;

import app.ui.browser.ListItem;

import app.i18n.Messages;
import ui.checklist.ItemListPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class RenameListener implements ActionListener {
   private final ItemListPanel owner;
   private static final String PROMPT_KEY;

   static {
      // the text is stored XOR-ed with a repeating five-value key
      char[] arrayOfChar = "".toCharArray();
      for (int i = 0; i < arrayOfChar.length; i++) {
         int j;
         switch (i % 5) {
            case 0: j = 103; break;
            case 1: j = 90; break;
            case 2: j = 51; break;
            case 3: j = 74; break;
            default: j = 56; break;
         }
         arrayOfChar[i] = (char)(arrayOfChar[i] ^ j);
      }
      PROMPT_KEY = new String(arrayOfChar).intern();
   }

   RenameListener(ItemListPanel paramItemPanel) {
      this.owner = paramItemPanel;
   }

   public void actionPerformed(ActionEvent paramActionEvent) {
      int i = ItemListPanel.getList(this.owner).getSelectedIndex();
      // -1 means no row is selected, so no dialog is shown.
      if (i == -1) return;

      ListItem localNamedFileItem = (ListItem)ItemListPanel.getList(this.owner).getSelectedValue();
      String str = JOptionPane.showInputDialog(null, Messages.getString(PROMPT_KEY), localNamedFileItem.getName());
      // showInputDialog returns null when the user cancels.
      if ((ItemListPanel.guard == 0) && (str == null)) return;
      // An empty name is refused and the old name kept.
      if (str.length() == 0) return;
      localNamedFileItem.setName(str);
      // The item is changed in place, so the list has to be refreshed before it shows the new
      // text.
      ItemListPanel.getList(this.owner).refresh();
      // Uses the index saved before the dialog opened so the renamed row stays highlighted.
      ItemListPanel.getList(this.owner).setSelectedIndex(i);
   }
}
