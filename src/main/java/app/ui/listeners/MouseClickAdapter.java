package app.ui.listeners;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter that routes clicks to the controller.
 */
final class MouseClickAdapter extends MouseAdapter {
    private final Controller owner;

    MouseClickAdapter(Controller owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Button and click count are ignored; only the owner reaches the static handler.
        Controller.onEvent(owner);
    }
}
