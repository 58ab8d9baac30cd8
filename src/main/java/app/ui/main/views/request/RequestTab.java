/*
 * Shows the image at an open request's path in a scroll pane, and titles the tab with the
 * request's name.
 */
package app.ui.main.views.request;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import app.core.recent.OpenRequest;
import app.ui.gallery.ImageLabel;
import common.swing.tabs.Tab;

/**
 * The tab of an opened file: shows the file's image.
 */
public class RequestTab extends Tab {

    private final OpenRequest request;

    public RequestTab(OpenRequest request) {
        this.request = request;
        setLayout(new BorderLayout());
        ImageLabel image = new ImageLabel(request.getPath());
        // The image is loaded only when its file exists; otherwise the label is added unloaded.
        if (image.exists()) image.load();
        add(new JScrollPane(image));
    }

    public String getTitle() {
        return request.getName();
    }
}
