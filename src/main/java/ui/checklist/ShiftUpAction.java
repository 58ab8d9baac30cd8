package ui.checklist;

import a.b.j.f.IndexList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShiftUpAction implements ActionListener
{
    private final CheckBoxList owner;

    ShiftUpAction( CheckBoxList list ) {
        owner = list;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        int[] indices = CheckBoxList.getList(owner).getSelectedIndices();

        IndexList list = CheckBoxList.getList(owner);

        if (ItemListPanel.guard == 0) {
            if (list.canMoveUp(indices)) {
                for (int i = 0; i < indices.length; i++) {
                    --indices[i];

                    if (ItemListPanel.guard != 0) {
                        return;
                    }
                }
            }

            list = CheckBoxList.getList(owner);
        }

        list.setSelectedIndices(indices);
    }
}
