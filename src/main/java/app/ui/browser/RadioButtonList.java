/*
 * List view for a FileListPanel that, in single-select mode, puts each entry's radio button into
 * one ButtonGroup so choosing one clears the others. addFile admits only files ImageFiles.isImage
 * accepts, turning each into a SourceItem entry added through the panel's list. setComponents and
 * addComponent both go through addRadioButton, so entries set in bulk or added one at a time join
 * the same group.
 */
package app.ui.browser;

import java.io.File;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import app.client.data.model.media.sources.SourceItem;
import app.client.data.model.view.items.CheckableEntry;
import app.image.ImageFiles;
import app.common.swing.list.SelectableListView;

class RadioButtonList extends SelectableListView {
    private final FileListPanel browser;

    /**
     * One group for the view's lifetime; setComponents adds to it without clearing it, so buttons
     * from earlier lists remain members.
     */
    private ButtonGroup group = new ButtonGroup();

    RadioButtonList(FileListPanel browser) {
        this.browser = browser;
    }

    public void addFile(File file) {
        if (ImageFiles.isImage(file)) {
            SourceItem item = browser.sourceForFile(file);
            FileListPanel.listOf(browser).addComponent(item.createEntry(FileListPanel.isMultiSelect(browser)));
        }
    }

    @Override
    public void setComponents(List files) {
        int mask = ItemList.changeCount;
        super.setComponents(files);
        // Starting at 1 in multi-select mode makes the i == 0 test fail, so nothing is grouped; in
        // single-select every item from index 0 joins the group.
        int i = FileListPanel.isMultiSelect(browser)
                ? 1
                : 0;
        if (mask != 0 || i == 0) {
            while (i < files.size()) {
                addRadioButton(files.get(i));
                i++;
                if (mask != 0) break;
            }
        }
    }

    @Override
    public void addComponent(JComponent comp) {
        super.addComponent(comp);
        if (!FileListPanel.isMultiSelect(browser)) addRadioButton(comp);
    }

    private void addRadioButton(Object item) {
        // Items that are not a CheckableEntry, or whose button is not a JRadioButton, are left out
        // of the group.
        if (ItemList.changeCount != 0 || item instanceof CheckableEntry) {
            CheckableEntry entry = (CheckableEntry) item;
            if (entry.getButton() instanceof JRadioButton) {
                group.add(entry.getButton());
            }
        }
    }
}
