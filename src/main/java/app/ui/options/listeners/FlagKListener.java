package app.ui.options.listeners;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FlagKListener
        implements ChangeListener {
    private final OptionsPanel owner;

    FlagKListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void stateChanged(ChangeEvent event) {
        this.owner.settings().optionKilo = OptionsPanel.optionKiloBox(this.owner).isSelected();
    }
}
