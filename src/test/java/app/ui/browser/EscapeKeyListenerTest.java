/*
 * Checks that a DialogWindow passes its text field's content to applyInput on each key release,
 * and that Escape hides the dialog without applying anything. The field is the first child of the
 * content pane, and key events go to it directly.
 */
package app.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class EscapeKeyListenerTest {

    private final List<String> applied = new ArrayList<String>();

    private static void release(Component c, int key) {
        // Only a KEY_RELEASED event is sent; the test relies on the dialog reacting to releases.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void keysApplyTheInputAndEscapeHidesTheDialog() {
        // The anonymous subclass records each applyInput call, so the test can count how often the
        // input was applied.
        DialogWindow dialog = new DialogWindow((Frame) null) {
            public void applyInput(String input) {
                applied.add(input);
            }
        };
        JTextField field = (JTextField) dialog.getContentPane().getComponent(0);
        dialog.setVisible(true);
        field.setText("x");
        // A key other than Escape applies the field's current text, here "x".
        release(field, KeyEvent.VK_X);
        assertEquals("[x]", applied.toString());
        // Escape hides the dialog, and the input list stays at one entry.
        release(field, KeyEvent.VK_ESCAPE);
        assertFalse(dialog.isVisible());
        assertEquals(1, applied.size());
        dialog.dispose();
    }
}
