package ui.checklist;

import a.a.k.f.FileListBase;
import a.b.d.c.e.f.FileDialog;

import java.io.File;

final class FileOpenHandler extends FileListBase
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

    static ItemListPanel getOwner( FileOpenHandler instance ) {
        return instance.owner;
    }
}
