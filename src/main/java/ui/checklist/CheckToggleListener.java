package ui.checklist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

import app.ui.checklist.CheckListPanel;

final class CheckToggleListener extends MouseAdapter
{
    private final CheckListPanel owner;

    CheckToggleListener( CheckListPanel list ) {
        owner = list;
    }

    @Override
    public void mouseClicked( MouseEvent e ) {
        // Convert the coordinates of the event into an index.
        int idx = CheckListPanel.getList(owner).locationToIndex(e.getPoint());

        if ((ItemListPanel.guard != 0) || (idx >= 0)) {
            // Only react to clicks in the checkbox area at the left edge.
            if (e.getPoint().x <= 24) {
                // The item is a checkbox so toggle the select state.
                JCheckBox cb = (JCheckBox) CheckListPanel.getList(owner).getItem(idx);

                boolean sel = cb.isSelected();
                cb.setSelected(!sel);

                CheckListPanel.getList(owner).repaint();
            }
        }
    }
}
