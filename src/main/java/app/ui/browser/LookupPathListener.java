/*
 * Popup gallery opened by FileOpenMouseListener; choosing a path closes the popup, asks the
 * listener's panel for the SourceItem of that name and adds its entry in the panel's selection
 * mode. In debug mode each selection increments ItemList.changeCount, which changes how the other
 * browser listeners branch.
 */
package app.ui.browser;

import app.client.data.model.media.sources.SourceItem;
import app.config.DebugFlags;
import app.ui.gallery.PopupGallery;

class LookupPathListener extends PopupGallery {
    private final FileOpenMouseListener source;

    LookupPathListener(FileOpenMouseListener source) {
        this.source = source;
    }

    @Override
    public void onSelect(String path) {
        int mask = ItemList.changeCount;
        closePopup();
        SourceItem item = FileOpenMouseListener.panelOf(source).sourceForName(path);
        FileListPanel.listOf(FileOpenMouseListener.panelOf(source))
                .addComponent(item.createEntry(FileListPanel.isMultiSelect(FileOpenMouseListener.panelOf(source))));
        if (DebugFlags.active) {
            mask++;
            ItemList.changeCount = mask;
        }
    }
}
