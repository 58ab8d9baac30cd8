/*
 * Copies the combo box selection into the panel settings and, when the apply check box is ticked,
 * passes the selection to ConfigStore.apply.
 */
package app.ui.options.listeners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.config.ConfigStore;

final class ComboSelectionListener
        implements ItemListener {
    private final OptionsPanel owner;

    ComboSelectionListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void itemStateChanged(ItemEvent event) {
        // Without skipChecks, deselection events (state other than 1) and events during a panel
        // update are ignored. With skipChecks the state stays 1 or 2, so the selection is applied
        // without being stored.
        boolean bl = OptionsPanel.skipChecks;
        int state = event.getStateChange();
        if (!bl) {
            if (state != 1) {
                return;
            }
            state = OptionsPanel.isUpdating(this.owner) ? 1 : 0;
        }
        if (!bl) {
            if (state != 0) {
                return;
            }
            this.owner.settings().selectedItem = (String) OptionsPanel.itemCombo(this.owner).getSelectedItem();
            state = OptionsPanel.applyCheckBox(this.owner).isSelected() ? 1 : 0;
        }
        if (state == 0) {
            return;
        }
        String string = (String) OptionsPanel.itemCombo(this.owner).getSelectedItem();
        ConfigStore.apply(string);
    }
}
