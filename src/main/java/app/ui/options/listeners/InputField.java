package app.ui.options.listeners;

import java.awt.event.KeyListener;

import javax.swing.JSpinner;

/**
 * A number field whose typed text and value are read apart.
 */
class InputField
        extends JSpinner {
    String text() {
        return ((DefaultEditor) getEditor()).getTextField().getText();
    }

    int value() {
        return ((Number) getValue()).intValue();
    }

    public void addKeyListener(KeyListener listener) {
        ((DefaultEditor) getEditor()).getTextField().addKeyListener(listener);
    }
}
