/*
 * Writes the golf box's selection into the settings on each change event; rollover and press also
 * fire, rewriting the same value.
 */
package app.ui.options.listeners;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class OptionGolfListener
        implements ChangeListener {
    private final OptionsPanel owner;

    OptionGolfListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void stateChanged(ChangeEvent event) {
        this.owner.settings().optionGolf = OptionsPanel.optionGolfBox(this.owner).isSelected();
    }
}
