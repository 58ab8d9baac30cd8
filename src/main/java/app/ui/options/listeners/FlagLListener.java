package app.ui.options.listeners;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FlagLListener
        implements ChangeListener {
    private final OptionsPanel owner;

    FlagLListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void stateChanged(ChangeEvent event) {
        this.owner.settings().optionLima = OptionsPanel.optionLimaBox(this.owner).isSelected();
    }
}
