/*
 * Opens an ImportItemDialog tied to this action when triggered, and unlike FileOpenHandler it sets
 * no path first. The static getOwner lets that dialog reach the panel.
 */
package ui.checklist;

import app.ui.browser.FileDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class OpenFileAction implements ActionListener
{
    private final ItemListPanel owner;

    OpenFileAction( ItemListPanel list ) {
        owner = list;
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        FileDialog dlg = new ImportItemDialog(this);

        dlg.show();
    }

    public static ItemListPanel getOwner( OpenFileAction instance ) {
        return instance.owner;
    }
}
