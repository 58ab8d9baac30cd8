package app.ui.browser;

import javax.swing.AbstractListModel;

/**
 * The list model over the items of an ItemList.
 */
class ItemListModel extends AbstractListModel {
    private final ItemList list;

    ItemListModel(ItemList list) {
        this.list = list;
    }

    public int getSize() {
        return ItemList.itemsOf(list).size();
    }

    public Object getElementAt(int index) {
        return ItemList.itemsOf(list).get(index);
    }
}
