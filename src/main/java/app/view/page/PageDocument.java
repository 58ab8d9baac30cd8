package app.view.page;

import java.util.ArrayList;
import java.util.List;

import app.ui.browser.ItemList;

/**
 * The contents of a page, saved while its list holds what it held when the page was initialized.
 */
public class PageDocument {

    private final ItemList list;
    private final List<Object> savedItems;

    PageDocument(ItemList list) {
        this.list = list;
        this.savedItems = new ArrayList<Object>(list.getItems());
    }

    public boolean isSaved() {
        return list.getItems().equals(savedItems);
    }
}
