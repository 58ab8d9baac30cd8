/*
 * Checks that a Controller sends both a button's action and a plain component's mouse click to the
 * one handler it is given.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

public class ControllerTest {

    @Test
    public void actionsAndClicksReachTheOneHandler() {
        AtomicInteger count = new AtomicInteger();
        JButton button = new JButton();
        // The handler adds one to the count. doClick fires the button's action, so the count
        // becomes 1.
        new Controller(button, count::incrementAndGet);
        button.doClick();
        assertEquals(1, count.get());
        JLabel label = new JLabel();
        new Controller(label, count::incrementAndGet);
        // A label has no action, so a click event drives the handler and the count becomes 2.
        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        assertEquals(2, count.get());
    }
}
