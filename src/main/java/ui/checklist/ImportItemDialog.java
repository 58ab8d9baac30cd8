/*
 * Adds a file chosen in a dialog opened by OpenFileAction to that action's item list panel:
 * addFile wraps the given name and the file's path in a ListItem and appends it. The constant
 * third ListItem argument is built once in the static initializer and shared by every item this
 * dialog adds.
 */
package ui.checklist;

import app.ui.browser.FileDialog;
import app.ui.browser.ListItem;

import java.io.File;

final class ImportItemDialog extends FileDialog
{
    private final OpenFileAction parent;

    private static final String defaultName;

    static {
        char[] arr = "".toCharArray();
        int j = arr.length;

        // Decode the string by XOR-ing each character with a rotating key.
        for (int i = 0; i < j; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 19;
                    break;
            }

            arr[i] ^= key;
        }

        // Interning returns the JVM's canonical instance for this character sequence.
        defaultName = new String(arr).intern();
    }

    ImportItemDialog( OpenFileAction action ) {
        parent = action;
    }

    @Override
    public void addFile( String name, File file ) {
        ItemListPanel list = OpenFileAction.getOwner(parent);

        ListItem newItem = new ListItem(name, file.toString(), defaultName);

        ItemListPanel.getList(list).addItem(newItem);
    }
}
