package app.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class LabeledTextFieldTest {
    /** Accepts only texts that start with a slash. */
    private final LabeledTextField field = new LabeledTextField("") {
        @Override
        public boolean isValid(String text) {
            return text.startsWith("/");
        }
    };

    private int iconPixel(String typed) {
        field.setFieldText(typed);
        IconTextField text = (IconTextField) LabeledTextField.getTextField(field);
        for (KeyListener listener : text.getKeyListeners()) {
            listener.keyReleased(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        }
        text.setSize(100, 24);
        BufferedImage image = new BufferedImage(100, 24, BufferedImage.TYPE_INT_RGB);
        text.paint(image.getGraphics());
        return image.getRGB(88, 12);
    }

    @Test
    public void setsClearsAndValidatesText() {
        field.setValue("/a");
        assertEquals("/a", field.getText());
        field.setFieldText("b");
        assertEquals("b", field.getText());
        field.clear();
        assertEquals(0, field.getComponentCount());
        assertNull(LabeledTextField.getTextField(field));
    }

    @Test
    public void showsTheIconForAnInvalidStoredValue() {
        field.installKeyHandler();
        int valid = iconPixel("/tmp");
        assertNotEquals(valid, iconPixel("tmp"));
        assertEquals("tmp", LabeledTextField.getStoredText(field));
    }
}
