package app.ui.options.listeners;

import app.ui.options.model.ValueModel;

/**
 * Holds the option values and builds the panel that edits them.
 */
public class PanelHost {
    private final ValueModel model = new ValueModel();
    private OptionsPanel panel;

    public ValueModel model() {
        return this.model;
    }

    public OptionsPanel getPanel() {
        if (this.panel == null) {
            this.panel = new PanelModelHolder(this);
        }
        return this.panel;
    }
}
