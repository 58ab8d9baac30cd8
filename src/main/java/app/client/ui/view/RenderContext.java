package app.client.ui.view;

import app.client.ui.view.model.node.child.ChildRenderer;
import app.client.ui.view.model.node.page.PageNode;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Where a node is rendered: the view's options, what it shows (type), the node's children by name,
 * its parent, whether the view is active and the base of relative links.
 */
public class RenderContext
{
    /** The view's options by name; unset options are off and 0. */
    public static class Options extends Properties
    {
        public boolean isEnabled(String name)
        {
            return Boolean.parseBoolean(getProperty(name));
        }

        public int getInt(String name)
        {
            try
            {
                return Integer.parseInt(getProperty(name, "0").trim());
            }
            catch (NumberFormatException e)
            {
                return 0;
            }
        }
    }

    public final Options options = new Options();
    /** 0 nothing, 1 the text, 2 the formatted text, 3 the count. */
    public int type = 1;
    public boolean active = true;
    public PageNode parent;
    public String linkBase = "";
    public final Map<String, ChildRenderer> children = new HashMap<>();

    public int getType()
    {
        return type;
    }

    public ChildRenderer getChild(String name)
    {
        return children.get(name);
    }

    public PageNode getParent()
    {
        return parent;
    }

    public boolean isActive()
    {
        return active;
    }

    public String getLinkBase()
    {
        return linkBase;
    }
}
