package app.ui.checklist;

import app.desktop.data.io.files.actions.FileAction;
import app.desktop.data.model.items.NamedFileItem;

import java.io.File;

class FileAddFromPanelHandler extends FileAction {
   private final ListPanelHolder owner;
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

   FileAddFromPanelHandler(ListPanelHolder paramListPanelHolder) {
      this.owner = paramListPanelHolder;
   }

   public void addFile(String paramString, File paramFile) {
      ItemPanel.getList(ListPanelHolder.getPanel(this.owner)).addItem(new NamedFileItem(paramString, paramFile.toString(), ITEM_TYPE));
   }
}
