/*
 * Drives OptionsPanel through the accessors that PanelHost exposes and checks what lands in the
 * shared ValueModel after each widget changes. JUnit builds a new instance for each test, so each
 * test gets its own host, panel and model. The combo test also sets up global state: user.home,
 * MainWindow.instance and the shared ToolTipManager. Its finally block restores all three.
 */
package app.ui.options.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.settings.PreferenceStore;
import app.ui.main.MainWindow;
import app.ui.options.model.ValueModel;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OptionsPanelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The panel and the model come from the same host, so widget handlers write into this model.
     */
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
        // Ticking the boxes one at a time must set only the flags up to the current box. For
        // example, after i = 2 Delta, Echo and Foxtrot are true and Golf through Lima are still
        // false.
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setSelected(true);
            // The array is rebuilt on each pass because it holds copies of the boolean fields
            // taken at that moment.
            boolean[] flags = {model.optionDelta, model.optionEcho, model.optionFoxtrot, model.optionGolf,
                    model.optionHotel, model.optionIndia, model.optionJuliett, model.optionKilo, model.optionLima};
            for (int j = 0; j < flags.length; j++) {
                assertEquals(j <= i, flags[j]);
            }
        }
        InputField field = OptionsPanel.inputField(panel);
        field.setValue(7);
        JComponent text = ((JSpinner.DefaultEditor) field.getEditor()).getTextField();
        // Calls the spinner text field's key listeners directly with a released '7'. The test then
        // expects the model to hold both the numeric value 7 and the text "7".
        for (KeyListener listener : text.getKeyListeners()) {
            listener.keyReleased(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_7, '7'));
        }
        assertTrue(model.applySelected);
        assertEquals(7, model.inputValue);
        assertEquals("7", model.inputText);
    }

    @Test
    public void valueSelectorParsesItsNumber() {
        ValueSelector selector = OptionsPanel.valueSelector(panel);
        // The first item added to an empty combo becomes its selection, so its leading number 12
        // reaches the model without a separate select.
        selector.addItem("12 px");
        selector.addItem("345 dots per inch");
        assertEquals(12, model.numericValue);
        // Only the leading number of the item text is kept: "345 dots per inch" gives 345.
        selector.setSelectedIndex(1);
        assertEquals(345, model.numericValue);
    }

    @Test
    public void comboAppliesItsSettingWhenTickedButNotWhileRefreshing() throws Exception {
        String home = System.getProperty("user.home");
        // Points user.home at the temporary folder for this test. The original value is restored
        // in the finally block.
        System.setProperty("user.home", folder.getRoot().getPath());
        JComboBox<String> combo = OptionsPanel.itemCombo(panel);
        OptionsPanel.applyCheckBox(panel).setSelected(true);
        combo.addItem("first"); // no main window: nothing to apply to
        OptionsPanel.applyCheckBox(panel).setSelected(false);
        // The main window is built on the event thread and stored where the combo handler looks
        // for it.
        SwingUtilities.invokeAndWait(() -> MainWindow.instance = new MainWindow());
        PreferenceStore.store("", "false"); // every preference key is "": tooltips off
        try {
            // Apply is unticked here, so selecting "second" must leave the tooltips on.
            combo.addItem("second");
            combo.setSelectedItem("second");
            assertTrue(ToolTipManager.sharedInstance().isEnabled());
            // The model asks for the apply box to be ticked. Refreshing the panel from it must not
            // trigger the combo handler, so the tooltips stay on.
            model.selectedItem = "first";
            model.applySelected = true;
            panel.refresh();
            assertTrue(ToolTipManager.sharedInstance().isEnabled());
            // With apply ticked, a real selection applies the stored "false" preference and writes
            // the item back into the model.
            combo.setSelectedItem("second");
            assertFalse(ToolTipManager.sharedInstance().isEnabled());
            assertEquals("second", model.selectedItem);
        } finally {
            // Restores the shared tooltip manager and removes the window so later tests start from
            // the default state.
            ToolTipManager.sharedInstance().setEnabled(true);
            SwingUtilities.invokeAndWait(() -> MainWindow.instance.dispose());
            MainWindow.instance = null;
            System.setProperty("user.home", home);
        }
    }
}
