package app.ui.dock;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the dialog of a popped-out group docks the group back.
 */
class CloseHandler extends WindowAdapter {
    private final DockPanel group;

    CloseHandler(DockPanel group) {
        this.group = group;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        group.dockBack();
    }
}
