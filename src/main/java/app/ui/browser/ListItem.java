package app.ui.browser;

/**
 * A named file item of a list: the name shown, the path of the file and the item type, which
 * also names the item's icon.
 */
public class ListItem {
    private String name;
    private final String path;
    private final String type;

    public ListItem(String name, String path, String type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return type;
    }

    public String getTooltip() {
        return path;
    }
}
