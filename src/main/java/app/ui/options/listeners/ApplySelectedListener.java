/*
 * Copies the apply box's selection into the panel's settings on every change event, including
 * rollover and press changes.
 */
package app.ui.options.listeners;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ApplySelectedListener
        implements ChangeListener {
    private final OptionsPanel owner;

    ApplySelectedListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void stateChanged(ChangeEvent event) {
        this.owner.settings().applySelected = OptionsPanel.applyCheckBox(this.owner).isSelected();
    }
}
