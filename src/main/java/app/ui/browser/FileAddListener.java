package app.ui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import app.client.data.model.media.sources.SourceItem;
import base.resources.ResourceLocator;
import app.filedialog.FileDialogs;

class FileAddListener implements ActionListener {
    private final FileListPanel view;

    private File currentDir;

    private static final String dirKey;

    static {
        char[] obfuscated;
        char key;
        int idx;
        obfuscated = "".toCharArray();
        for (idx = 0, key = 0; idx < obfuscated.length; idx++) {
            switch (idx % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 84;
                    break;
            }
            obfuscated[idx] = (char) (obfuscated[idx] ^ key);
        }
        char[] plain = obfuscated;
        dirKey = new String(plain).intern();
    }

    FileAddListener(FileListPanel browser) {
        this.view = browser;
        this.currentDir = ResourceLocator.locate(dirKey);
    }

    public void actionPerformed(ActionEvent e) {
        int mask = ItemList.changeCount;
        File[] files = FileDialogs.chooseFiles(currentDir);
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                SourceItem item = this.view.sourceForFile(files[i]);
                FileListPanel.listOf(view).addComponent(item.createEntry(FileListPanel.isMultiSelect(view)));
                currentDir = files[i].getParentFile();
                if (mask != 0) break;
            }
        }
    }
}
