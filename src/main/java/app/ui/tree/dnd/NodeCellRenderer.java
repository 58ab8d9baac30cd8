/*
 * Renders every tree node with one reused transparent JLabel. Group nodes show their name in bold,
 * with an icon that depends on whether they are expanded. Entry nodes show their own icon and name
 * in the base font. Colours depend on LookAndFeelManager flags, which are checked again on every
 * call.
 */
package app.ui.tree.dnd;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import app.laf.LookAndFeelManager;
import app.resources.images.IconLoader;
import app.core.recent.RecentGroup;
import app.core.recent.RecentEntry;

/**
 * Renders folder and leaf nodes with their icons, names and fonts.
 */
class NodeCellRenderer implements TreeCellRenderer {

    private static final String[] iconNames = { "", "" };

    private final ProjectTree tree;
    private Font baseFont;
    private Font boldFont;
    private JLabel label;
    private Color background;

    NodeCellRenderer(ProjectTree tree) {
        this.tree = tree;
        this.label = new JLabel();
        this.background = new Color(0, 0, 0, 0);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel, boolean expanded, boolean leaf,
                                                  int row, boolean hasFocus) {
        // The fonts are derived once, on the first render, from the label's default font, so the
        // bold font matches it.
        if (baseFont == null) {
            baseFont = label.getFont();
            boldFont = label.getFont().deriveFont(Font.BOLD);
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        Object userObject = node.getUserObject();
        if (userObject instanceof RecentGroup) {
            RecentGroup folder = (RecentGroup) userObject;
            // The folder icon is loaded only when isCurrentLookAndFeel is false: index 1 when
            // expanded, index 0 when collapsed; otherwise the icon is cleared.
            if (!LookAndFeelManager.isCurrentLookAndFeel()) {
                label.setIcon(IconLoader.loadIcon(expanded ? iconNames[1] : iconNames[0]));
            } else {
                label.setIcon(null);
            }
            label.setText(folder.getName());
            label.setFont(boldFont);
        } else if (userObject instanceof RecentEntry) {
            RecentEntry entry = (RecentEntry) userObject;
            label.setIcon(entry.getIcon());
            label.setText(entry.getName());
            label.setFont(baseFont);
        }
        label.setOpaque(false);
        // When the extension is available, the label gets the fully transparent background and its
        // foreground is not changed.
        if (LookAndFeelManager.isExtensionAvailable()) {
            label.setBackground(background);
            return label;
        }
        if (!LookAndFeelManager.isCurrentLookAndFeel()) {
            label.setForeground(sel ? Color.red : Color.black);
        }
        return label;
    }

}
