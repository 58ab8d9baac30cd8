package app.client.data.model.media.sources;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import app.client.data.model.view.items.CheckableEntry;

/**
 * An image file that a list shows as an entry.
 */
public class SourceItem {

    private final File file;

    public SourceItem(File file) {
        this.file = file;
    }

    /**
     * @param multiSelect a check box when true, else a radio button
     */
    public CheckableEntry createEntry(boolean multiSelect) {
        AbstractButton button = multiSelect ? new JCheckBox() : new JRadioButton();
        return new CheckableEntry(button, file.getName());
    }
}
