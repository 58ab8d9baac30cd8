/*
 * Holds a group of DockableItem components that sit either stacked vertically inside this panel or
 * in a separate JDialog. popOut moves the items from the attached BoxLayout panel into a grid
 * panel shown in a new dialog and notifies the DockListener, and dockBack moves them back and
 * disposes the dialog. The dialog field doubles as the state: non-null means popped out, so
 * toggle, currentPanel, addItem and removeItem test it to choose the container. Removing the last
 * item calls finish, which closes any dialog and notifies the close listener.
 */
package app.ui.dock;

import app.config.DebugFlags;
import app.ui.swing.editor.model.view.items.DockableItem;
import app.text.Replacer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.WindowConstants;

public class DockPanel extends JPanel {

    /**
     * Raw list of DockableItem, and its order is the top-to-bottom order of the items in either
     * container.
     */
    private ArrayList items = new ArrayList();
    private DockListener listener;
    private JPanel attachedPanel;
    private JPanel detachedPanel;
    /**
     * Non-null exactly while the group is popped out, which isPoppedOut and toggle rely on.
     */
    public JDialog dialog;
    private ActionListener closeListener;
    private static final String[] strings = { "", "" };

    public DockPanel() {
        buildUi();
    }

    public void buildUi() {
        this.setLayout(new BorderLayout());//更改布局    
        attachedPanel = new JPanel();
        attachedPanel.setLayout(new BoxLayout(attachedPanel, BoxLayout.Y_AXIS));

        this.add(attachedPanel);

        // Created empty, and its GridLayout is set later because the row count depends on how many
        // items there are.
        detachedPanel = new JPanel();
    }

    public DockableItem[] getItems() {
        return (DockableItem[]) items.toArray(new DockableItem[0]);
    }

    public boolean hasItemNamed(String name) {
        for (int i = 0; i < items.size(); i++) {
            DockableItem item = (DockableItem) items.get(i);
            if (Replacer.areEqual(item.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    public void setListener(DockListener listener) {
        this.listener = listener;
    }

    public void popOut() {
        // One row per item, so three items give a 3x1 grid that splits the dialog height equally.
        detachedPanel.setLayout(new GridLayout(items.size(), 1));
        for (int i = 0; i < items.size(); i++) {
            DockableItem item = (DockableItem) items.get(i);
            // A Swing component has one parent, so it is taken off the attached panel before
            // joining the detached one.
            attachedPanel.remove(item);
            detachedPanel.add(item);

            if (DockTabbedPane.flag != 0)
                return;
            if (DockTabbedPane.flag != 0) {
                DebugFlags.enabled = !DebugFlags.enabled;
                break;
            }
        }
        dialog = new JDialog();
        dialog.setTitle("");
        // The window close button does nothing by itself; the window listener registered next
        // handles closing.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new CloseHandler(this)
        );
        dialog.setContentPane(detachedPanel);
        dialog.pack();
        // pack sizes the dialog from the items' preferred sizes first, and a null reference
        // centres it on the screen.
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        // The listener must already be set through setListener, since it is called here without a
        // null check.
        listener.onPopOut(this);
    }

    /**
     * Only valid while popped out, because dialog is null otherwise.
     */
    public void setDialogSize(Dimension size) {
        dialog.setSize(size);
    }

    public boolean hasListener() {
        return listener != null;
    }

    public JPopupMenu getPopupMenu() {
        return null;
    }

    public void toggle() {
        if (dialog == null) {
            popOut();
        } else {
            dockBack();
        }
    }

    public void dockBack() {
        for (int i = 0; i < items.size(); i++) {
            DockableItem item = (DockableItem) items.get(i);
            detachedPanel.remove(item);
            attachedPanel.add(item);

            if (DockTabbedPane.flag != 0)
                return;
            if (DockTabbedPane.flag != 0)
                break;
        }
        // The listener is notified while the dialog still exists, so isPoppedOut still reports
        // true during the callback.
        listener.onDockBack(this);
        dialog.setVisible(false);
        dialog.dispose();
        // Clearing the field is what makes isPoppedOut false and lets the next toggle pop out
        // again.
        dialog = null;
    }

    public boolean isPoppedOut() {
        return dialog != null;
    }

    public String getTitle() {
        return "";
    }

    public String getHelpText() {
        return null;
    }

    public ImageIcon getIcon() {
        return null;
    }

    public void setCloseListener(ActionListener listener) {
        this.closeListener = listener;
    }

    public void removeItem(DockableItem item) {
        items.remove(item);
        currentPanel().remove(item);
        if (items.size() == 0) {
            finish();
        } else if (isPoppedOut()) {
            // The grid is rebuilt so that the remaining items share the dialog with no empty row.
            detachedPanel.setLayout(new GridLayout(items.size(), 1));
        }
    }

    private JPanel currentPanel() {
        if (!isPoppedOut()) {
            return attachedPanel;
        } else {
            return detachedPanel;
        }
    }

    public void addItem(DockableItem item) {
        items.add(item);
        if (isPoppedOut()) {
            // The row count is raised before the add so that the grid has a row for the new item.
            detachedPanel.setLayout(new GridLayout(items.size(), 1));
        }
        currentPanel().add(item);
    }

    private void finish() {
        if (isPoppedOut()) {
            dialog.setVisible(false);
            dialog.dispose();
            dialog = null;
        }
        if (closeListener != null) {
            closeListener.actionPerformed(new ActionEvent(this, 0, strings[0]));
            // Cleared after firing, so a later finish does not notify the same listener twice.
            closeListener = null;
        }
    }
}
