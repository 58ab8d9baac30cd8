package app.ui.options.listeners;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FlagDListener
        implements ChangeListener {
    private final OptionsPanel owner;

    FlagDListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void stateChanged(ChangeEvent event) {
        this.owner.settings().optionJuliett = OptionsPanel.optionJuliettBox(this.owner).isSelected();
    }
}
