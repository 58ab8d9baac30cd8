/*
 * Renames the selected entry of the panel's list through an input dialog prefilled with its
 * current name, then refreshes the list and reselects the same index. The prompt text is looked up
 * through Messages using a key built once in the static initializer.
 */
package ui.checklist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.ui.browser.ListItem;
import app.i18n.Messages;

final class RenameAction implements ActionListener
{
    private final ItemListPanel owner;

    private static final String renamePrompt;

    static 
    {
        char[] arr = "".toCharArray();
        int j = arr.length;

        // Decode the string by XOR-ing each character with a rotating key.
        for (int i = 0; i < j; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 75;
                    break;
            }

            arr[i] ^= key;
        }

        renamePrompt = new String(arr).intern();
    }

    RenameAction( ItemListPanel list )
    {
        owner = list;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        int selected = ItemListPanel.getList(owner).getSelectedIndex();

        // Without a selection there is no item to cast or rename, so nothing happens.
        if (selected == -1)
        {
            return;
        }

        ListItem item = (ListItem)ItemListPanel.getList(owner).getSelectedValue();

        // JOptionPane returns null when the user cancels, and while the guard flag is 0 a null or
        // empty result leaves the name unchanged.
        String name = JOptionPane.showInputDialog(null, Messages.getString(renamePrompt), item.getName());

        if ((ItemListPanel.guard != 0) || (name != null))
        {
            if (name.length() != 0)
            {
                item.setName(name);

                ItemListPanel.getList(owner).refresh();

                // The saved index is reapplied after the refresh so the renamed entry stays
                // selected.
                ItemListPanel.getList(owner).setSelectedIndex(selected);
            }
        }
    }
}
