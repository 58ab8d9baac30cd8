/*
 * Renders each list entry by returning the entry itself, which must be a JCheckBox, restyled as
 * transparent over the theme background. The font and highlight color are built once in the
 * constructor and reused for every cell, so no style objects are created per row.
 */
package app.ui.checklist;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import app.theme.ThemeColors;
import ui.checklist.ItemListPanel;

class CheckBoxCellRenderer  implements ListCellRenderer {
   private Color selectedColor;
   private Font font;
   private static final String FONT_NAME;

   static {
      // the text is stored XOR-ed with a repeating five-value key
      char[] arrayOfChar = "".toCharArray();
      for (int i = 0; i < arrayOfChar.length; i++) {
         int j;
         switch (i % 5) {
            case 0: j = 50; break;
            case 1: j = 107; break;
            case 2: j = 63; break;
            case 3: j = 95; break;
            default: j = 33; break;
         }
         arrayOfChar[i] = (char)(arrayOfChar[i] ^ j);
      }
      FONT_NAME = new String(arrayOfChar).intern();
   }

   /**
    * The panel argument is not kept; the constructor only prepares the shared style objects.
    */
   CheckBoxCellRenderer(CheckListPanel panel)
   {
      this.selectedColor = new Color(-2140772711);
      this.font = new Font(FONT_NAME, Font.PLAIN, 12);
   }

   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // The list model must hold JCheckBox entries; any other value makes this cast throw
      // ClassCastException.
      JCheckBox checkbox = (JCheckBox)value;
      // Non-opaque so the list's own row painting shows behind the box.
      checkbox.setOpaque(false);
      Color fg;

      // When the shared guard is nonzero the font is left as it is and every row gets the selected
      // color.
      if (ItemListPanel.guard == 0) {
         checkbox.setFont(this.font);

         if (!isSelected)
            fg = Color.black;
         else
            fg = this.selectedColor;
      }
      else {
         fg = this.selectedColor;
      }

      checkbox.setForeground(fg);
      checkbox.setBackground(ThemeColors.backgroundColor);
      return checkbox;
   }
}
