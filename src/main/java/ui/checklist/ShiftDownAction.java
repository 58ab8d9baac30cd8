package ui.checklist;

import a.b.j.f.IndexList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShiftDownAction implements ActionListener
{
    private final CheckBoxList owner;

    ShiftDownAction( CheckBoxList list ) {
        owner = list;
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        int[] indices = CheckBoxList.getList(owner).getSelectedIndices();

        IndexList owner2 = CheckBoxList.getList(owner);

        if (ItemListPanel.guard == 0) {
            if (owner2.canMoveDown(indices)) {
                for (int i = 0; i < indices.length; i++) {
                    ++indices[i];

                    if (ItemListPanel.guard != 0) {
                        return;
                    }
                }
            }

            owner2 = CheckBoxList.getList(owner);
        }

        owner2.setSelectedIndices(indices);
    }
}
