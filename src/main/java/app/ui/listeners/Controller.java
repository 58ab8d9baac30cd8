package app.ui.listeners;

import java.awt.Component;

import javax.swing.AbstractButton;

/**
 * Forwards the actions of a button, or the clicks on any other component, to one handler.
 */
public class Controller {
    private final Runnable handler;

    public Controller(Component component, Runnable handler) {
        this.handler = handler;
        if (component instanceof AbstractButton) {
            ((AbstractButton) component).addActionListener(new ActionEventListener(this));
        } else {
            component.addMouseListener(new MouseClickAdapter(this));
        }
    }

    static void onEvent(Controller controller) {
        controller.handler.run();
    }
}
