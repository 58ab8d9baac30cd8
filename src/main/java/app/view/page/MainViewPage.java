package app.view.page;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.ListModel;

import app.core.recent.RecentEntry;
import app.ui.MainFrame;
import app.ui.browser.FileListPanel;
import app.ui.browser.ItemList;
import app.ui.main.MainWindow;
import app.view.template.TemplateRenderer;
import common.swing.tabs.Tab;

/**
 * A page: a folder of images. Its files view lists the images chosen from the folder's gallery
 * or through the file dialog; its album is that list.
 */
public class MainViewPage extends Tab {

    public final FileListPanel filesView;
    public final ItemList listView;
    private final String fileName;
    private final TemplateRenderer template;
    private PageDocument document;

    /**
     * Creates an empty and untitled page.
     */
    public MainViewPage() {
        this(null, null);
    }

    private MainViewPage(String fileName, TemplateRenderer template) {
        this.fileName = fileName;
        this.template = template;
        setLayout(new BorderLayout());
        filesView = new FileListPanel(fileName == null ? null : new File(fileName), true);
        listView = FileListPanel.listOf(filesView);
        add(filesView);
        document = new PageDocument(listView);
    }

    /**
     * Starts the page's contents afresh: they count as saved.
     */
    public void initialize() {
        document = new PageDocument(listView);
    }

    public boolean isLoaded() {
        return fileName != null;
    }

    public String getFileName() {
        return fileName;
    }

    public TemplateRenderer getTemplate() {
        return template;
    }

    public ListModel getAlbum() {
        return listView.getModel();
    }

    public PageDocument getDocument() {
        return document;
    }

    public void repaintContents() {
        filesView.update(3);
        listView.repaint();
    }

    public String getTitle() {
        return fileName == null ? "" : new File(fileName).getName();
    }

    /**
     * Opens the page of a saved entry with the given template and adds it to the main window.
     */
    public static MainViewPage open(RecentEntry entry, TemplateRenderer template) {
        MainViewPage page = new MainViewPage(entry.getPath(), template);
        page.initialize();
        if (MainWindow.instance != null) MainWindow.instance.addTab(page);
        if (MainFrame.instance != null) MainFrame.instance.addComponent(page);
        return page;
    }
}
