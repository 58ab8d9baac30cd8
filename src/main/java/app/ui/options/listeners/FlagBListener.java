package app.ui.options.listeners;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FlagBListener
        implements ChangeListener {
    private final OptionsPanel owner;

    FlagBListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void stateChanged(ChangeEvent event) {
        this.owner.settings().applySelected = OptionsPanel.applyCheckBox(this.owner).isSelected();
    }
}
