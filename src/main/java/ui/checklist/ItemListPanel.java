package ui.checklist;

import app.ui.browser.ItemList;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;

/**
 * A list of named file items with buttons to add, rename, remove and move them; a file dropped
 * on the list is offered for adding.
 */
public class ItemListPanel extends JPanel
{
    public static int guard = 0;

    private final FileItemList list;
    final JButton addButton;
    final JButton renameButton;
    final JButton removeButton;
    final JButton upButton;
    final JButton downButton;

    public ItemListPanel() {
        super(new BorderLayout());
        list = new FileItemList(this);
        list.setCellRenderer(new ItemCellRenderer(this));
        list.setTransferHandler(new TransferHandler() {
            @Override
            public boolean canImport( TransferSupport support ) {
                return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
            }

            @Override
            public boolean importData( TransferSupport support ) {
                try {
                    for (Object file : (List) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor)) {
                        list.onFileSelected((File) file);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        add(new JScrollPane(list));
        JPanel buttons = new JPanel(new GridLayout(0, 1));
        addButton = addButton(buttons, new OpenFileAction(this));
        renameButton = addButton(buttons, new RenameAction(this));
        removeButton = addButton(buttons, new RemoveAction(this));
        upButton = addButton(buttons, new MoveUpAction(this));
        downButton = addButton(buttons, new MoveDownAction(this));
        add(buttons, BorderLayout.EAST);
    }

    private static JButton addButton( JPanel buttons, ActionListener listener ) {
        JButton button = new JButton();
        button.addActionListener(listener);
        buttons.add(button);
        return button;
    }

    public static ItemList getList( ItemListPanel panel ) {
        return panel.list;
    }
}
