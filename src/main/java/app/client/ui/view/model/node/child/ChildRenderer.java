package app.client.ui.view.model.node.child;

import app.client.ui.view.model.node.page.PageNode;

/**
 * A node below a page, rendered with it.
 */
public interface ChildRenderer extends PageNode
{
    /** Whether this node holds a value of its own for the named property. */
    boolean contains(String name);
}
