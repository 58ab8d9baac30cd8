/*
 * Lays a caller-supplied check box or radio button and a name label side by side in a left-aligned
 * row with no gaps. The checked state is read and set directly on that button, so the panel keeps
 * no selection state of its own.
 */
package app.client.data.model.view.items;

import java.awt.FlowLayout;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A list entry: a check box or radio button followed by its name.
 */
public class CheckableEntry extends JPanel {

    private final AbstractButton button;

    public CheckableEntry(AbstractButton button, String name) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.button = button;
        // Not opaque, so the panel's background shows behind the button.
        button.setOpaque(false);
        add(button);
        add(new JLabel(name));
    }

    public AbstractButton getButton() {
        return button;
    }

    public boolean isChecked() {
        return button.isSelected();
    }

    public void setChecked(boolean checked) {
        button.setSelected(checked);
    }
}
