package app.ui.options.listeners;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FlagFListener
        implements ChangeListener {
    private final OptionsPanel owner;

    FlagFListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void stateChanged(ChangeEvent event) {
        this.owner.settings().optionFoxtrot = OptionsPanel.optionFoxtrotBox(this.owner).isSelected();
    }
}
