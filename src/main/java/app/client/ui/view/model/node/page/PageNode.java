package app.client.ui.view.model.node.page;

/**
 * A node of a page that can handle a link and give its text and named values.
 */
public interface PageNode
{
    /** Whether this node handles the link u. */
    boolean accepts(String u);

    boolean isVisible();

    /** Whether this node has a text of its own. */
    boolean isSet();

    String getText();

    /** The value of the named property, "" when it has none. */
    String getValue(String name);
}
