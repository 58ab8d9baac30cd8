/*
 * Reacts to a file picked in the browser list by opening an AddItemDialog bound to this handler,
 * with the dialog's path taken from that file.
 */
package ui.checklist;

import app.ui.browser.ItemList;
import app.ui.browser.FileDialog;

import java.io.File;

public final class FileOpenHandler extends ItemList
{
    private final ItemListPanel owner;

    FileOpenHandler( ItemListPanel list ) {
        owner = list;
    }

    @Override
    public void onFileSelected( File name ) {
        FileDialog dlg = new AddItemDialog(this);

        dlg.setPath(name.toString(), "");

        dlg.show();
    }

    /**
     * AddItemDialog calls this to reach the owning panel.
     */
    public static ItemListPanel getOwner( FileOpenHandler instance ) {
        return instance.owner;
    }
}
