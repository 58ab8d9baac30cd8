package app.swing;

import java.awt.Component;

/**
 * Small Swing helpers.
 */
public class SwingUtils {
    /**
    Lays out and repaints a component whose children changed.
    */
    public static void refresh(Component component) {
        component.invalidate();
        component.validate();
        component.repaint();
    }
}
