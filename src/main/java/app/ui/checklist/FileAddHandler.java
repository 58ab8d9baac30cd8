package app.ui.checklist;

import app.desktop.data.io.files.actions.FileAction;
import app.desktop.data.model.items.NamedFileItem;

import java.io.File;

class FileAddHandler extends FileAction {
   private final FileDialogHost owner;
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

   FileAddHandler(FileDialogHost paramFileDialogHost) {
      this.owner = paramFileDialogHost;
   }

   public void addFile(String paramString, File paramFile)
   {
      ItemPanel.getList(FileDialogHost.getPanel(this.owner)).addItem(new NamedFileItem(paramString, paramFile.toString(), ITEM_TYPE));
   }
}
