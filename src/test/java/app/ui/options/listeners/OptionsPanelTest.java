package app.ui.options.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ui.options.model.ValueModel;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;

import org.junit.Test;

public class OptionsPanelTest {
    private final PanelHost host = new PanelHost();
    private final OptionsPanel panel = host.getPanel();
    private final ValueModel model = host.model();

    @Test
    public void everyHandlerWritesItsSetting() {
        OptionsPanel.applyCheckBox(panel).setSelected(true);
        JCheckBox[] boxes = {OptionsPanel.optionDeltaBox(panel), OptionsPanel.optionEchoBox(panel),
                OptionsPanel.optionFoxtrotBox(panel), OptionsPanel.optionGolfBox(panel),
                OptionsPanel.optionHotelBox(panel), OptionsPanel.optionIndiaBox(panel),
                OptionsPanel.optionJuliettBox(panel), OptionsPanel.optionKiloBox(panel),
                OptionsPanel.optionLimaBox(panel)};
        for (JCheckBox box : boxes) {
            box.setSelected(true);
        }
        InputField field = OptionsPanel.inputField(panel);
        field.setValue(7);
        JComponent text = ((JSpinner.DefaultEditor) field.getEditor()).getTextField();
        for (KeyListener listener : text.getKeyListeners()) {
            listener.keyReleased(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_7, '7'));
        }
        assertTrue(model.applySelected);
        assertTrue(model.optionDelta && model.optionEcho && model.optionFoxtrot && model.optionGolf && model.optionHotel
                && model.optionIndia && model.optionJuliett && model.optionKilo && model.optionLima);
        assertEquals(7, model.inputValue);
        assertEquals("7", model.inputText);
    }

    @Test
    public void valueSelectorParsesItsNumber() {
        ValueSelector selector = OptionsPanel.valueSelector(panel);
        selector.addItem("12 px");
        selector.addItem("345 dots per inch");
        assertEquals(12, model.numericValue);
        selector.setSelectedIndex(1);
        assertEquals(345, model.numericValue);
    }

    @Test
    public void comboKeepsItsItemOnlyOutsideRefresh() {
        OptionsPanel.itemCombo(panel).addItem("first");
        OptionsPanel.itemCombo(panel).addItem("second");
        assertEquals("first", model.selectedItem);
        model.selectedItem = "second";
        model.optionKilo = true;
        model.numericValue = 0;
        panel.refresh();
        assertEquals("second", OptionsPanel.itemCombo(panel).getSelectedItem());
        assertTrue(OptionsPanel.optionKiloBox(panel).isSelected());
        assertTrue(!OptionsPanel.isUpdating(panel));
    }
}
