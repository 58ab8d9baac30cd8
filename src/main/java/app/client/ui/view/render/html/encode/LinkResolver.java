package app.client.ui.view.render.html.encode;

import app.client.ui.view.RenderContext;
import app.client.ui.view.model.node.page.PageNode;

/**
 * Resolves the relative links in a node's text.
 */
public class LinkResolver
{
    /** Puts the context's link base in front of each word that starts with '/'. */
    public static String resolve(String text, PageNode node, RenderContext context)
    {
        String base = context.getLinkBase();
        if (text == null || base == null || base.length() == 0)
            return text;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '/' && (i == 0 || Character.isWhitespace(text.charAt(i - 1))))
                out.append(base.endsWith("/") ? base.substring(0, base.length() - 1) : base);
            out.append(c);
        }
        return out.toString();
    }
}
