package app.ui.browser;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import app.ui.gallery.ImageLabel;
import app.ui.gallery.PopupGallery;
import app.common.swing.list.MouseEvents;

class FileOpenMouseListener extends MouseAdapter {
    private final FileListPanel browser;

    FileOpenMouseListener(FileListPanel browser) {
        this.browser = browser;
    }

    public void mouseClicked(MouseEvent e) {
        int mask = ItemList.changeCount;
        if (MouseEvents.isActionClick(e)) {
            File root = browser.getDirectory();
            if (mask != 0 || root != null) {
                ImageLabel[] thumbnails = ImageLabel.listImages(root, 96);
                if (thumbnails != null) {
                    PopupGallery popup = new ImagePickGallery(this);
                    popup.setThumbnails(thumbnails);
                    if (mask == 0 && popup.isFull()) {
                        popup.setContentSize(new Dimension(500, 400));
                    }
                    popup.showAt(e);
                }
            }
        }
    }

    static FileListPanel panelOf(FileOpenMouseListener listener) {
        return listener.browser;
    }
}
