package app.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LabeledComboBoxTest {
    @Test
    public void setsAndClearsItems() {
        LabeledComboBox box = new LabeledComboBox(new String[] {"a", "b"}, "");
        box.addItem("c");
        box.setSelectedItem("c");
        assertEquals("c", box.getSelectedText());
        assertEquals(2, box.getSelectedIndex());
        assertTrue(box.containsItem("b"));
        assertFalse(box.containsItem(null));
        box.clear();
        assertEquals(0, box.getItemCount());
    }
}
