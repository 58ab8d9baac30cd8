package app.core.recent;

/**
 * A saved entry that opens a file in its own tab.
 */
public class OpenRequest extends RecentEntry {

    public OpenRequest(String path) {
        super(path);
    }

    public boolean opensAsPage() {
        return false;
    }

    public boolean opensAsRequest() {
        return true;
    }
}
