package app.ui.browser;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.client.data.model.media.sources.SourceItem;
import app.client.data.model.view.items.CheckableEntry;
import app.resources.images.IconLoader;

/**
 * A list of image files with check boxes (or radio buttons for a single selection): files are
 * added through the file dialog or picked from the folder's gallery, toggled and moved up and down.
 */
public class FileListPanel extends JPanel {

    private final File directory;
    private final boolean multiSelect;
    private final RadioButtonList list;

    public FileListPanel(File directory, boolean multiSelect) {
        super(new BorderLayout());
        this.directory = directory;
        this.multiSelect = multiSelect;
        list = new RadioButtonList(this);
        list.addMouseListener(new ListToggleMouseListener(this));
        add(new JScrollPane(list));
        JPanel buttons = new JPanel();
        button(buttons).addActionListener(new FileAddListener(this));
        button(buttons).addMouseListener(new FileOpenMouseListener(this));
        button(buttons).addActionListener(new MoveUpListener(this));
        button(buttons).addActionListener(new MoveDownListener(this));
        add(buttons, BorderLayout.SOUTH);
    }

    private static JButton button(JPanel panel) {
        JButton button = new JButton(IconLoader.loadIcon(""));
        panel.add(button);
        return button;
    }

    public SourceItem sourceForFile(File file) {
        return new SourceItem(file);
    }

    public SourceItem sourceForName(String path) {
        return sourceForFile(new File(path));
    }

    /**
     * @return the folder whose images the gallery offers, or null
     */
    public File getDirectory() {
        return directory;
    }

    public CheckableEntry getEntry(int index) {
        return (CheckableEntry) list.getItem(index);
    }

    /**
     * Lays out (bit 1) and repaints (bit 2) the list.
     */
    public void update(int parts) {
        if ((parts & 1) != 0) revalidate();
        if ((parts & 2) != 0) repaint();
    }

    public static RadioButtonList listOf(FileListPanel panel) {
        return panel.list;
    }

    public static boolean isMultiSelect(FileListPanel panel) {
        return panel.multiSelect;
    }
}
