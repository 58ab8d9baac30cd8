package app.ui.options.listeners;

import javax.swing.JComboBox;

/**
 * A choice of items shaped "&lt;number&gt; &lt;text&gt;".
 */
class ValueSelector
        extends JComboBox<String> {
    /** 0 when nothing is selected, else 1. */
    int selectionState() {
        return getSelectedItem() == null ? 0 : 1;
    }

    Object selectedValue() {
        return getSelectedItem();
    }
}
