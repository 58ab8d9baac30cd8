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

        ItemList owner2 = CheckListPanel.getList(owner);

        if (ItemListPanel.guard == 0) {
            if (owner2.moveDown(indices)) {
                for (int i = 0; i < indices.length; i++) {
                    ++indices[i];

                    if (ItemListPanel.guard != 0) {
                        return;
                    }
                }
            }

            owner2 = CheckListPanel.getList(owner);
        }

        owner2.setSelectedIndices(indices);
    }
}
