/*
 * Holds a saved path and an enabled flag, which RecentLists sets while loading and writes back
 * when saving. This base kind opens as a page; OpenRequest overrides both opens-as methods.
 */
package app.core.recent;

import java.io.File;

import javax.swing.Icon;

import app.resources.images.IconLoader;

/**
 * A saved entry: the path of a folder that opens as a page.
 */
public class RecentEntry {

    /**
     * One icon, loaded when the class initializes and shared by every entry.
     */
    private static final Icon icon = IconLoader.loadIcon("");

    private final String path;
    boolean enabled = true;

    public RecentEntry(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The path's last element, taken from the text only; no file is touched.
     */
    public String getName() {
        return new File(path).getName();
    }

    public Icon getIcon() {
        return icon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean opensAsPage() {
        return true;
    }

    public boolean opensAsRequest() {
        return false;
    }
}
