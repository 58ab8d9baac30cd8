/*
 * On each change of the number field, stores its current value, cut to an int, as the settings'
 * input value.
 */
package app.ui.options.listeners;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class InputValueListener
        implements ChangeListener {
    private final OptionsPanel owner;

    InputValueListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void stateChanged(ChangeEvent event) {
        this.owner.settings().inputValue = OptionsPanel.inputField(this.owner).value();
    }
}
