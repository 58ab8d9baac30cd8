package ui.checklist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

final class CheckToggleListener extends MouseAdapter
{
    private final CheckBoxList owner;

    CheckToggleListener( CheckBoxList list ) {
        owner = list;
    }

    @Override
    public void mouseClicked( MouseEvent e ) {
        // Convert the coordinates of the event into an index.
        int idx = CheckBoxList.getList(owner).locationToIndex(e.getPoint());

        if ((ItemListPanel.guard != 0) || (idx >= 0)) {
            // Only react to clicks in the checkbox area at the left edge.
            if (e.getPoint().x <= 24) {
                // The item is a checkbox so toggle the select state.
                JCheckBox cb = (JCheckBox) CheckBoxList.getList(owner).getItemAt(idx);

                boolean sel = cb.isSelected();
                cb.setSelected(!sel);

                CheckBoxList.getList(owner).repaint();
            }
        }
    }
}
