/*
 * Removes every currently selected entry from the panel's list, passing the whole index array to
 * removeItems in one call.
 */
package ui.checklist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveAction implements ActionListener
{
    private final ItemListPanel owner;

    RemoveAction( ItemListPanel list ) {
        owner = list;
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        int[] indices = ItemListPanel.getList(owner).getSelectedIndices();

        ItemListPanel.getList(owner).removeItems(indices);
    }
}
