/*
 * An OptionsPanel whose createModel asks the given PanelHost for its model on each call instead of
 * building one itself.
 */
package app.ui.options.listeners;

import app.ui.options.model.ValueModel;

final class PanelModelHolder
        extends OptionsPanel {
    private final PanelHost host;

    PanelModelHolder(PanelHost host) {
        this.host = host;
    }

    public ValueModel createModel() {
        return this.host.model();
    }
}
