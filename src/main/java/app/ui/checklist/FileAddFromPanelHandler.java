/*
 * Takes files picked in a FileDialog and appends each one to the item list of the panel behind the
 * FileOpenHandler. Each new ListItem holds the display name, the file path as text and the type
 * string built in the static block, so all files added here share one type.
 */
package app.ui.checklist;

import app.ui.browser.FileDialog;
import app.ui.browser.ListItem;
import ui.checklist.FileOpenHandler;
import ui.checklist.ItemListPanel;

import java.io.File;

class FileAddFromPanelHandler extends FileDialog {
   private final FileOpenHandler owner;
   private static final String ITEM_TYPE;

   static {
      // the text is stored XOR-ed with a repeating five-value key
      char[] arrayOfChar = "".toCharArray();
      for (int i = 0; i < arrayOfChar.length; i++) {
         int j;
         switch (i % 5) {
            case 0: j = 72; break;
            case 1: j = 66; break;
            case 2: j = 3; break;
            case 3: j = 83; break;
            default: j = 31; break;
         }
         arrayOfChar[i] = (char)(arrayOfChar[i] ^ j);
      }
      ITEM_TYPE = new String(arrayOfChar).intern();
   }

   FileAddFromPanelHandler(FileOpenHandler list) {
      this.owner = list;
   }

   public void addFile(String name, File file) {
      // Nothing checks for duplicates, so picking the same file twice adds two items.
      ItemListPanel.getList(FileOpenHandler.getOwner(this.owner)).addItem(new ListItem(name, file.toString(), ITEM_TYPE));
   }
}
