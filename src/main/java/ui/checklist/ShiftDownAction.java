/*
 * Moves the selected checklist entries one place down and, on success, adds one to each saved
 * index so the same entries stay selected, e.g. [0, 1] becomes [1, 2]. It works on a
 * CheckListPanel's list but still tests the static ItemListPanel.guard flag, and when that is set
 * on entry the original indices are reselected.
 */
package ui.checklist;

import app.ui.browser.ItemList;
import app.ui.checklist.CheckListPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShiftDownAction implements ActionListener
{
    private final CheckListPanel owner;

    ShiftDownAction( CheckListPanel list ) {
        owner = list;
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        int[] indices = CheckListPanel.getList(owner).getSelectedIndices();

        ItemList list = CheckListPanel.getList(owner);

        if (ItemListPanel.guard == 0) {
            if (list.moveDown(indices)) {
                for (int i = 0; i < indices.length; i++) {
                    ++indices[i];

                    if (ItemListPanel.guard != 0) {
                        return;
                    }
                }
            }

            list = CheckListPanel.getList(owner);
        }

        list.setSelectedIndices(indices);
    }
}
