/*
 * Adapts ItemList to components: both methods hand their argument straight to the inherited
 * setItems and addItem.
 */
package app.common.swing.list;

import java.util.List;

import javax.swing.JComponent;

import app.ui.browser.ItemList;

/**
 * A list whose items are components.
 */
public class SelectableListView extends ItemList {

    public void setComponents(List components) {
        setItems(components);
    }

    public void addComponent(JComponent component) {
        addItem(component);
    }
}
