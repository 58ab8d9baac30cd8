/*
 * Builds a flow of option controls tied to a lazily created ValueModel. At construction each
 * control gets its own listener; the listeners fetch the control through the static accessors and
 * write its state into settings(). refresh runs the other way, copying model values into the
 * controls while the updating flag is set, and isUpdating exposes that flag to the package.
 * Subclasses supply the model through createModel.
 */
package app.ui.options.listeners;

import app.ui.options.model.ValueModel;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Panel that edits the option values of a {@link ValueModel}; each control writes its value through its handler.
 */
public abstract class OptionsPanel
        extends JPanel {
    static boolean skipChecks = false;

    private final JCheckBox applyCheckBox = new JCheckBox();
    private final JComboBox<String> itemCombo = new JComboBox<>();
    /**
     * Slot order is fixed: indices 0 to 8 hold delta, echo, foxtrot, golf, hotel, india, juliett,
     * kilo and lima. The accessors below and the flags array in refresh both depend on it.
     */
    private final JCheckBox[] optionBoxes = new JCheckBox[9];
    private final InputField inputField = new InputField();
    private final ValueSelector valueSelector = new ValueSelector();
    /**
     * Null until settings() first runs, then kept.
     */
    private ValueModel model;
    /**
     * True only while refresh is copying values into the controls.
     */
    private boolean updating;

    protected OptionsPanel() {
        // The array starts with nine nulls, so the boxes must exist before the accessors below
        // hand them to listener registration.
        for (int i = 0; i < optionBoxes.length; i++) {
            optionBoxes[i] = new JCheckBox();
        }
        applyCheckBox.addChangeListener(new ApplySelectedListener(this));
        applyCheckBox.addItemListener(new RefreshListener(this));
        itemCombo.addItemListener(new ComboSelectionListener(this));
        optionDeltaBox(this).addChangeListener(new OptionDeltaListener(this));
        optionEchoBox(this).addChangeListener(new OptionEchoListener(this));
        optionFoxtrotBox(this).addChangeListener(new OptionFoxtrotListener(this));
        optionGolfBox(this).addChangeListener(new OptionGolfListener(this));
        optionHotelBox(this).addChangeListener(new OptionHotelListener(this));
        optionIndiaBox(this).addChangeListener(new OptionIndiaListener(this));
        optionJuliettBox(this).addChangeListener(new OptionJuliettListener(this));
        optionKiloBox(this).addChangeListener(new OptionKiloListener(this));
        optionLimaBox(this).addChangeListener(new OptionLimaListener(this));
        inputField.addChangeListener(new InputValueListener(this));
        inputField.addKeyListener(new KeyResetListener(this));
        valueSelector.addItemListener(new SpinnerValueListener(this));
        // Components are added only after every listener is attached, in this order: apply box,
        // combo, the nine boxes, the number field, then the selector.
        add(applyCheckBox);
        add(itemCombo);
        for (JCheckBox box : optionBoxes) {
            add(box);
        }
        add(inputField);
        add(valueSelector);
    }

    /** Creates the values this panel edits; called once, when they are first needed. */
    public abstract ValueModel createModel();

    /**
     * Calls createModel on first use and returns the same instance afterwards. A null result
     * leaves the field null, so createModel runs again on the next call.
     */
    public ValueModel settings() {
        if (this.model == null) {
            this.model = createModel();
        }
        return this.model;
    }

    /** Fills the controls from the values. */
    public void refresh() {
        // A nested call, made while the controls are being filled, returns without touching
        // anything.
        if (this.updating) {
            return;
        }
        ValueModel values = settings();
        // Set before the first setter, since each setter below can fire listeners at once.
        this.updating = true;
        try {
            applyCheckBox.setSelected(values.applySelected);
            itemCombo.setSelectedItem(values.selectedItem);
            // The order must match the optionBoxes slots; a reordering would put each value into
            // another box.
            boolean[] flags = {values.optionDelta, values.optionEcho, values.optionFoxtrot, values.optionGolf,
                    values.optionHotel, values.optionIndia, values.optionJuliett, values.optionKilo, values.optionLima};
            for (int i = 0; i < flags.length; i++) {
                optionBoxes[i].setSelected(flags[i]);
            }
            inputField.setValue(values.inputValue);
            for (int i = 0; i < valueSelector.getItemCount(); i++) {
                // Matches by prefix plus a space, so numericValue 5 selects "5 px" but not "50
                // px". If several items match, the last one ends up selected; if none matches, the
                // selection is left as it was.
                if (valueSelector.getItemAt(i).startsWith(values.numericValue + " ")) {
                    valueSelector.setSelectedIndex(i);
                }
            }
        } finally {
            // Cleared in finally, so a failing setter cannot leave every later refresh call
            // returning early.
            this.updating = false;
        }
    }

    /** @return whether the panel is filling its own controls */
    static boolean isUpdating(OptionsPanel panel) {
        return panel.updating;
    }

    static JCheckBox applyCheckBox(OptionsPanel panel) {
        return panel.applyCheckBox;
    }

    static JComboBox<String> itemCombo(OptionsPanel panel) {
        return panel.itemCombo;
    }

    /**
     * Each option accessor returns one fixed slot of optionBoxes.
     */
    static JCheckBox optionDeltaBox(OptionsPanel panel) {
        return panel.optionBoxes[0];
    }

    static JCheckBox optionEchoBox(OptionsPanel panel) {
        return panel.optionBoxes[1];
    }

    static JCheckBox optionFoxtrotBox(OptionsPanel panel) {
        return panel.optionBoxes[2];
    }

    static JCheckBox optionGolfBox(OptionsPanel panel) {
        return panel.optionBoxes[3];
    }

    static JCheckBox optionHotelBox(OptionsPanel panel) {
        return panel.optionBoxes[4];
    }

    static JCheckBox optionIndiaBox(OptionsPanel panel) {
        return panel.optionBoxes[5];
    }

    static JCheckBox optionJuliettBox(OptionsPanel panel) {
        return panel.optionBoxes[6];
    }

    static JCheckBox optionKiloBox(OptionsPanel panel) {
        return panel.optionBoxes[7];
    }

    static JCheckBox optionLimaBox(OptionsPanel panel) {
        return panel.optionBoxes[8];
    }

    static InputField inputField(OptionsPanel panel) {
        return panel.inputField;
    }

    static ValueSelector valueSelector(OptionsPanel panel) {
        return panel.valueSelector;
    }
}
