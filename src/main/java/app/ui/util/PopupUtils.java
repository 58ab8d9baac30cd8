package app.ui.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Placement and mouse tests for popups.
 */
public class PopupUtils {

    /**
     * @return the location moved so that a popup of the given size stays on the screen
     */
    public static Point clampToScreen(Point p, Dimension size) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point(Math.max(0, Math.min(p.x, screen.width - size.width)),
                Math.max(0, Math.min(p.y, screen.height - size.height)));
    }

    /**
     * @return true when the event asks for a popup menu
     */
    public static boolean isPopupTrigger(MouseEvent e) {
        return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
    }
}
