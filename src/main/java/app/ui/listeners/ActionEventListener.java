package app.ui.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes action events to the controller.
 */
final class ActionEventListener implements ActionListener {
    private final Controller owner;

    ActionEventListener(Controller owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Command string and source are dropped; every action reaches the handler identically.
        Controller.onEvent(owner);
    }
}
