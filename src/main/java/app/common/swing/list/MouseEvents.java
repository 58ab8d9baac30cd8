package app.common.swing.list;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Mouse event tests.
 */
public class MouseEvents {

    /**
     * @return true for a click of the left button
     */
    public static boolean isActionClick(MouseEvent e) {
        return SwingUtilities.isLeftMouseButton(e) && !e.isPopupTrigger();
    }
}
