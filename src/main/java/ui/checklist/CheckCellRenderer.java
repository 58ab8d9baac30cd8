/*
 * Paints the entries of a checklist: each list value is itself a JCheckBox, which the renderer
 * restyles and returns directly, so a selection toggled elsewhere on those same components shows
 * on the next repaint. The color and font are built once per renderer, the font name coming from
 * the static initializer, and the shared ItemListPanel.guard flag decides whether the font and the
 * selection-dependent color are applied.
 */
package ui.checklist;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import app.theme.ThemeColors;
import app.ui.checklist.CheckListPanel;

final class CheckCellRenderer implements ListCellRenderer
{
    private final CheckListPanel owner;
    private Color textColor;
    private Font font;

    private static final String fontName;

    static {
        char[] arr = "".toCharArray();
        int j = arr.length;

        // Decode the string by XOR-ing each character with a rotating key.
        for (int i = 0; i < j; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 75;
                    break;
            }

            arr[i] ^= key;
        }

        fontName = new String(arr).intern();
    }

    CheckCellRenderer( CheckListPanel list ) {
        owner = list;

        // The one-argument Color constructor ignores the top byte, so 0x80666699 yields an opaque
        // color with red 0x66, green 0x66 and blue 0x99.
        textColor = new Color(0x80666699);

        font = new Font(fontName, Font.PLAIN, 12);
    }

    @Override
    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
        // Every list element must be a JCheckBox, or this cast throws ClassCastException.
        JCheckBox checkbox = (JCheckBox)value;
        
        checkbox.setOpaque(false);

        Font itemFont;
        Color fg;

        if (ItemListPanel.guard == 0) {
            itemFont = font;

            checkbox.setFont(itemFont);

            if (isSelected) {
                fg = textColor;
            } else {
                fg = Color.black;
            }
        } else {
            fg = textColor;
        }

        checkbox.setForeground(fg);

        checkbox.setBackground(ThemeColors.backgroundColor);

        return checkbox;
    }
}
