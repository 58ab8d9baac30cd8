/*
 * On every key release, including keys that add no text, the input field text is copied into
 * settings().inputText, so the settings follow the field.
 */
package app.ui.options.listeners;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyResetListener
        extends KeyAdapter {
    private final OptionsPanel owner;

    KeyResetListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void keyReleased(KeyEvent event) {
        this.owner.settings().inputText = OptionsPanel.inputField(this.owner).text();
    }
}
