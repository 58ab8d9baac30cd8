/*
 * Works like FileAddFromPanelHandler but is reached through an OpenFileAction. Each chosen file
 * becomes a ListItem with its name, its path text and this class's own type string. The item is
 * appended to the item list of the panel that owns the action.
 */
package app.ui.checklist;

import app.ui.browser.FileDialog;
import app.ui.browser.ListItem;
import ui.checklist.ItemListPanel;
import ui.checklist.OpenFileAction;

import java.io.File;

class FileAddHandler extends FileDialog {
   private final OpenFileAction owner;
   private static final String ITEM_TYPE;

   static {
      // the text is stored XOR-ed with a repeating five-value key
      char[] arrayOfChar = "".toCharArray();
      for (int i = 0; i < arrayOfChar.length; i++) {
         int j;
         switch (i % 5) {
            case 0: j = 56; break;
            case 1: j = 22; break;
            case 2: j = 6; break;
            case 3: j = 108; break;
            default: j = 70; break;
         }
         arrayOfChar[i] = (char)(arrayOfChar[i] ^ j);
      }
      ITEM_TYPE = new String(arrayOfChar).intern();
   }

   FileAddHandler(OpenFileAction action) {
      this.owner = action;
   }

   public void addFile(String name, File file)
   {
      // The path comes from File.toString, so it is stored exactly as the dialog's File gives it.
      ItemListPanel.getList(OpenFileAction.getOwner(this.owner)).addItem(new ListItem(name, file.toString(), ITEM_TYPE));
   }
}
