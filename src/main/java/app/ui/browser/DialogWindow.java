package app.ui.browser;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * A dialog with one input field: every key applies the input, Escape hides the dialog.
 */
public abstract class DialogWindow extends JDialog {

    private final JTextField input = new JTextField(20);

    public DialogWindow(Frame owner) {
        super(owner);
        add(input);
        input.addKeyListener(new EscapeKeyListener(this));
        pack();
    }

    public String getInput() {
        return input.getText();
    }

    public abstract void applyInput(String input);
}

