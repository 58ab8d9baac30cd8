package app.ui.browser;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws an ItemList's rows: an item that is itself a component is shown as it is.
 */
class ItemCellRenderer extends DefaultListCellRenderer {
    private final ItemList list;

    ItemCellRenderer(ItemList list) {
        this.list = list;
    }

    public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focused) {
        if (value instanceof Component) {
            Component component = (Component) value;
            component.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
            return component;
        }
        return super.getListCellRendererComponent(l, value, index, selected, focused);
    }
}
