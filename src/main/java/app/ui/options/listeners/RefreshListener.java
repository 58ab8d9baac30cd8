/*
 * Calls the panel's refresh on every item event. The state change is not read, so deselection and
 * selection both trigger it.
 */
package app.ui.options.listeners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RefreshListener
        implements ItemListener {
    private final OptionsPanel owner;

    RefreshListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void itemStateChanged(ItemEvent event) {
        this.owner.refresh();
    }
}
