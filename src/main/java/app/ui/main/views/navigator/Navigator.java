package app.ui.main.views.navigator;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import app.ui.tree.dnd.ProjectTree;
import common.swing.tabs.Tab;

/**
 * The first tab: the saved lists as a tree.
 */
public class Navigator extends Tab {

    private final ProjectTree tree = new ProjectTree();

    public Navigator() {
        setLayout(new BorderLayout());
        add(new JScrollPane(tree));
    }

    public String getTitle() {
        return "";
    }
}
