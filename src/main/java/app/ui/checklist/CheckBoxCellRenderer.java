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

   CheckBoxCellRenderer(CheckListPanel paramCheckListPanel)
   {
      this.selectedColor = new Color(-2140772711);
      this.font = new Font(FONT_NAME, 0, 12);
   }

   public Component getListCellRendererComponent(JList paramJList, Object paramObject, int paramInt, boolean paramBoolean1, boolean paramBoolean2) {
      JCheckBox localJCheckBox = (JCheckBox)paramObject;
      localJCheckBox.setOpaque(false);
      Color localColor;

      if (ItemListPanel.guard == 0) {
         localJCheckBox.setFont(this.font);

         if (!paramBoolean1)
            localColor = Color.black;
         else
            localColor = this.selectedColor;
      }
      else {
         localColor = this.selectedColor;
      }

      localJCheckBox.setForeground(localColor);
      localJCheckBox.setBackground(ThemeColors.backgroundColor);
      return localJCheckBox;
   }
}
