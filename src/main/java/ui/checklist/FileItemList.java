package ui.checklist;

import app.ui.browser.ItemList;
import a.b.d.c.e.f.FileDialog;

import java.io.File;

public final class FileItemList extends ItemList
{
    private final ItemListPanel owner;

    FileItemList( ItemListPanel list ) {
        owner = list;
    }

    @Override
    public void onFileSelected( File name ) {
        FileDialog dlg = new AddItemDialog(this);

        dlg.setPath(name.toString(), "");

        dlg.show();
    }

    public static ItemListPanel getOwner( FileItemList instance ) {
        return instance.owner;
    }
}
