/*
 * Moves the selected rows of the panel's list one step down and increments each selected index, so
 * [1,3] becomes [2,4] and the moved items stay selected. If the move is refused or changeCount is
 * non-zero, the original selection is set again unchanged.
 */
package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveDownListener implements ActionListener {
    private final FileListPanel list;

    MoveDownListener(FileListPanel list) {
        this.list = list;
    }

    public void actionPerformed(ActionEvent e) {
        int mask = ItemList.changeCount;
        int[] selectedIndices = FileListPanel.listOf(list).getSelectedIndices();
        if (mask == 0 && FileListPanel.listOf(list).moveDown(selectedIndices)) {
            for (int i = 0; i < selectedIndices.length; i++) {
                selectedIndices[i]++;
                if (mask != 0) return;
            }
        }
        FileListPanel.listOf(list).setSelectedIndices(selectedIndices);
    }
}
