package app.ui.browser;

import java.awt.GridLayout;
import java.io.File;

import app.filedialog.FileDialogs;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog asking for a file and a name for it; when confirmed, the pair goes to
 * {@link #addFile(String, File)}.
 */
public abstract class FileDialog {
    private final JTextField path = new JTextField(30);
    private final JTextField name = new JTextField(30);

    public abstract void addFile(String name, File file);

    public void setPath(String path, String name) {
        this.path.setText(path);
        this.name.setText(name);
    }

    /** Asks for the file first when no path was set, then for the name. */
    public void show() {
        if (path.getText().length() == 0) {
            File file = FileDialogs.chooseFile();
            if (file == null) return;
            setPath(file.toString(), file.getName());
        }
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(path);
        panel.add(name);
        if (JOptionPane.showConfirmDialog(null, panel, "", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            addFile(name.getText(), new File(path.getText()));
        }
    }
}
