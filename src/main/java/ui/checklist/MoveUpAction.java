/*
 * Moves the selected entries of the panel's list one place up and, when the move succeeds,
 * subtracts one from each saved index so the same entries stay selected, e.g. [3, 5] becomes [2,
 * 4]. If the move is refused or the shared guard flag is set on entry, the original indices are
 * reselected.
 */
package ui.checklist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.browser.ItemList;

final class MoveUpAction implements ActionListener
{
    private final ItemListPanel owner;

    MoveUpAction( ItemListPanel list ) {
        owner = list;
    }

    @Override

    public void actionPerformed( ActionEvent e ) {
        int[] indices = ItemListPanel.getList(owner).getSelectedIndices();

        ItemList list = ItemListPanel.getList(owner);

        if (ItemListPanel.guard == 0) {
            if (list.moveUp(indices)) {
                for (int i = 0; i < indices.length; i++) {
                    --indices[i];

                    if (ItemListPanel.guard != 0) {
                        return;
                    }
                }
            }

            list = ItemListPanel.getList(owner);
        }

        list.setSelectedIndices(indices);
    }
}
