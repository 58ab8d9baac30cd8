/*
 * Lays out the item list in a scroll pane at the centre, with a one-column stack of two buttons on
 * the east side. The cell renderer, the click listener and both button listeners are each given
 * this panel. They reach the list through getList and the buttons through the package-visible
 * fields.
 */
package app.ui.checklist;

import app.ui.browser.ItemList;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A list of check boxes: a click on a box toggles it, two buttons move the selected entries up
 * and down.
 */
public class CheckListPanel extends JPanel {
   private final ItemList list = new ItemList();
   final JButton upButton;
   final JButton downButton;

   public CheckListPanel() {
      super(new BorderLayout());
      list.setCellRenderer(new CheckBoxCellRenderer(this));
      list.addMouseListener(new CheckBoxClickListener(this));
      add(new JScrollPane(list));
      JPanel buttons = new JPanel(new GridLayout(0, 1));
      upButton = addButton(buttons, new MoveUpListener(this));
      downButton = addButton(buttons, new MoveDownListener(this));
      add(buttons, BorderLayout.EAST);
   }

   /**
    * Creates an unlabelled button, wires the listener and appends it to the given column; the
    * caller keeps the returned reference.
    */
   private static JButton addButton(JPanel buttons, ActionListener listener) {
      JButton button = new JButton();
      button.addActionListener(listener);
      buttons.add(button);
      return button;
   }

   public static ItemList getList(CheckListPanel panel) {
      return panel.list;
   }
}
