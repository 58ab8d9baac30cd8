package app.ui.browser;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

public class ItemList extends JList {

    private List items;
    public static int changeCount = 0;

    public ItemList() {
        items = new ArrayList();
        setModel(new ItemListModel(this));
        setCellRenderer(new ItemCellRenderer(this));
    }

    public List getItems() {
        return items;
    }

    public void setItems(List itemList) {
        items = itemList;
        refresh();
    }

    public void addItem(Object item) {
        if (item == null) return;
        items.add(item);
        refresh();
    }

    public void removeItems(int[] selectedItems) {
        for (int i = selectedItems.length - 1; i >= 0; i--) items.remove(selectedItems[i]);
        refresh();
    }

    public void clearItems() {
        items.clear();
        refresh();
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    public void refresh() {
        setModel(new ItemListModel(this));
    }

    public int getItemCount() {
        return items.size();
    }

    public boolean moveDown(int[] indices) {
        int mask = ItemList.changeCount;
        for (int i = indices.length - 1; i >= 0; i--) {
            if (indices[i] != items.size() - 1) {
                if (mask != 0) break;
            }
            else return false;
        }
        for (int i = indices.length - 1; i >= 0; i--) {
            items.add(indices[i] + 1, items.remove(indices[i]));
            if (mask != 0) return true;
            if (mask != 0) break;
        }
        refresh();
        return true;
    }

    public boolean moveUp(int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            if (indices[i] == 0) return false;
        }
        for (int i = 0; i < indices.length; i++) {
            items.add(indices[i] - 1, items.remove(indices[i]));
        }
        refresh();
        return true;
    }

    static List itemsOf(ItemList list) {
        return list.items;
    }
}
