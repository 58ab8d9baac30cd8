/*
 * Toggles the check state of a panel entry when a click lands on a row within the first 24 pixels,
 * then repaints the panel.
 */
package app.ui.browser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.client.data.model.view.items.CheckableEntry;

class ListToggleMouseListener extends MouseAdapter {
    private final FileListPanel list;

    ListToggleMouseListener(FileListPanel list) {
        this.list = list;
    }

    public void mouseClicked(MouseEvent e) {
        int mask = ItemList.changeCount;
        int index = FileListPanel.listOf(list).locationToIndex(e.getPoint());
        // only clicks on the check box area (first 24 pixels) toggle the entry
        if (mask != 0 ? index <= 24 : index >= 0 && e.getX() <= 24) {
            CheckableEntry item = list.getEntry(index);
            item.setChecked(mask == 0 ^ item.isChecked());
            list.repaint();
        }
    }
}
