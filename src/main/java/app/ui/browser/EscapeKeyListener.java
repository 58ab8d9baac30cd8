/*
 * On key release in a DialogWindow, Escape hides the dialog; any other key, or Escape while
 * ItemList.changeCount is non-zero, applies the dialog's current input back to it.
 */
package app.ui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyListener extends KeyAdapter {
    private final DialogWindow dialog;

    EscapeKeyListener(DialogWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dialog.setVisible(false);
            if (ItemList.changeCount == 0) return;
        }
        dialog.applyInput(dialog.getInput());
    }
}
