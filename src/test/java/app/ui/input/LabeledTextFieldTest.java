/*
 * Checks LabeledTextField's text handling, and the icon its IconTextField draws when the stored
 * value fails isValid. The field under test accepts only text that starts with a slash. drawsIcon
 * types text, fires the key-release handlers, and paints through DebugGraphics with logging on. It
 * then looks for a draw at the icon position in the log, so the check needs no pixel comparison.
 */
package app.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.DebugGraphics;

import org.junit.Test;

public class LabeledTextFieldTest {
    /** Accepts only texts that start with a slash. */
    private final LabeledTextField field = new LabeledTextField("") {
        @Override
        public boolean isValid(String text) {
            return text.startsWith("/");
        }
    };

    /** Types the text and returns whether painting the field draws the icon at its right border. */
    private boolean drawsIcon(String typed) {
        field.setFieldText(typed);
        IconTextField text = (IconTextField) LabeledTextField.getTextField(field);
        // Calls every key listener directly with a released 'a', which runs the validation the key
        // handler does after typing.
        for (KeyListener listener : text.getKeyListeners()) {
            listener.keyReleased(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        }
        text.setSize(100, 24);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // With LOG_OPTION set, DebugGraphics writes each drawing call to this stream, so the
        // drawing positions can be searched as text.
        DebugGraphics.setLogStream(new PrintStream(log));
        DebugGraphics graphics = new DebugGraphics(new BufferedImage(100, 24, BufferedImage.TYPE_INT_RGB).getGraphics(), text);
        graphics.setDebugOptions(DebugGraphics.LOG_OPTION);
        text.paint(graphics);
        // The log stream is static and shared, so it is set back to System.out.
        DebugGraphics.setLogStream(System.out);
        return log.toString().contains("x=80,y=4");
    }

    @Test
    public void setsClearsAndValidatesText() {
        field.setValue("/a");
        assertEquals("/a", field.getText());
        field.setFieldText("b");
        assertEquals("b", field.getText());
        // clear removes every child of the field, so the text field lookup then returns null.
        field.clear();
        assertEquals(0, field.getComponentCount());
        assertNull(LabeledTextField.getTextField(field));
    }

    @Test
    public void showsTheIconForAnInvalidStoredValue() {
        // The key handler must be installed first, or the key releases in drawsIcon trigger no
        // check.
        field.installKeyHandler();
        // "/tmp" passes isValid and draws no icon; "tmp" fails it and draws one.
        assertFalse(drawsIcon("/tmp"));
        assertTrue(drawsIcon("tmp"));
        // The invalid text is still stored, not rejected.
        assertEquals("tmp", LabeledTextField.getStoredText(field));
    }
}
