/*
 * Draws each browser list entry with the icon, name and tooltip of its ListItem, reusing this one
 * label for every cell.
 */
package ui.checklist;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.resources.images.IconLoader;
import app.ui.browser.ListItem;

final class ItemCellRenderer extends DefaultListCellRenderer
{
    private final ItemListPanel owner;

    ItemCellRenderer(ItemListPanel list) {
        owner = list;
    }

    @Override

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Values must be ListItem instances, and IconLoader is called on every paint of every cell
        // rather than once per item.
        ListItem item = (ListItem) value;

        setIcon(IconLoader.loadIcon(item.getIconPath()));

        setText(item.getName());

        setToolTipText(item.getTooltip());

        Color fg = null;

        if (isSelected) {
            fg = Color.blue;
        } else {
            fg = Color.black;
        }

        // Selected cells get blue text and all others black.
        setForeground(fg);

        return this;
    }
}
