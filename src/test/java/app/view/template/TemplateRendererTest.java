/*
 * Exercises TemplateRenderer's formatting, search matching, handler search, text fallback, lookup,
 * options and copying. The node helper creates renderers that all share one RenderContext. The
 * tests build small trees by putting children into context.children by name and setting
 * context.parent. Because the context is shared, a change to context.type, active or parent
 * affects each node in the test.
 */
package app.view.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.client.ui.settings.keys.Keys;
import app.client.ui.view.RenderContext;

import org.junit.Test;

public class TemplateRendererTest
{
    private final RenderContext context = new RenderContext();

    /**
     * Creates a renderer on the shared context with the given name and, when text is not null,
     * that text.
     */
    private TemplateRenderer node(String name, String text)
    {
        TemplateRenderer node = new TemplateRenderer(context);
        node.properties.setProperty(Keys.NAME, name);
        if (text != null)
            node.properties.setProperty(Keys.TEXT, text);
        return node;
    }

    @Test
    public void formatShowsWhatTheContextTypeAsksFor()
    {
        // The name gets a System.nanoTime() suffix, so the counter that type 3 formats starts from
        // a name not used before in this JVM.
        TemplateRenderer node = node("format" + System.nanoTime(), "a<b");
        node.properties.setProperty(Keys.SUFFIX, "!");
        // By index: type 0 gives only the suffix, 1 the raw text, 2 the HTML-escaped text, 3 a
        // count.
        String[] expected = { "!", "a<b!", "a&lt;b!", "1!" };
        for (int type = 0; type < expected.length; type++)
        {
            context.type = type;
            assertEquals(expected[type], node.format());
        }
        // Type 3 counts its calls: the first gave "1!", this second one gives "2!".
        assertEquals("2!", node.format());
        context.type = 7;
        // An unknown type, here 7, formats like type 1 and gives the raw text.
        assertEquals("a<b!", node.format());
        assertEquals("", new TemplateRenderer(null).format());
    }

    @Test
    public void matchesEveryWordOfTheSearchInAnyCase()
    {
        TemplateRenderer node = node("Alpha", "Beta text");
        // An empty search matches any node.
        assertTrue(node.matches(""));
        // Each word of the search must occur in the name or text, ignoring case; repeated spaces
        // add no empty word.
        assertTrue(node.matches("alpha  BETA"));
        assertFalse(node.matches("alpha gamma"));
    }

    @Test
    public void findHandlerTriesTheNodeThenItsChildrenThenItsParent()
    {
        TemplateRenderer page = node("page", null), child = node("child", null), parent = node("parent", null);
        page.properties.setProperty(Keys.URL, "<http://host/page>");
        child.properties.setProperty(Keys.URL, "http://host/");
        parent.properties.setProperty(Keys.URL, "http://");
        // The "missing" name has no entry in context.children, so the search skips it and goes on
        // to "child".
        page.childNames = new String[]{ "missing", "child" };
        context.children.put("child", child);
        context.parent = parent;
        String link = "http://host/page/1";
        assertSame(page, page.findHandler(link));
        // A hidden node no longer handles the link itself, so the search moves on to its children.
        page.setFlag(Keys.HIDDEN, true);
        assertSame(child, page.findHandler(link));
        child.setFlag(Keys.HIDDEN, true);
        assertSame(parent, page.findHandler(link));
        assertNull(page.findHandler("ftp://host"));
        // An inactive context gives no handler even for a link that matched before.
        context.active = false;
        assertNull(page.findHandler(link));
    }

    @Test
    public void firstAvailableTakesTheOwnThenAChildsThenTheParentsText()
    {
        TemplateRenderer page = node("page", null), child = node("child", "child text"), parent = node("parent", "parent text");
        page.childNames = new String[]{ "missing", "child" };
        context.children.put("child", child);
        assertEquals("child text", page.firstAvailable());
        child.properties.remove(Keys.TEXT);
        // With no text on the child and no parent set, nothing is found.
        assertNull(page.firstAvailable());
        context.parent = parent;
        assertEquals("parent text", page.firstAvailable());
        parent.properties.setProperty(Keys.TEXT, "");
        // An empty text counts as missing, so the parent's "" gives null.
        assertNull(page.firstAvailable());
        page.properties.setProperty(Keys.TEXT, "own");
        assertEquals("own", page.firstAvailable());
    }

    @Test
    public void lookupFallsBackToChildrenParentAndTheNodeName()
    {
        TemplateRenderer page = node("page", null), child = node("child", null), parent = node("parent", null);
        page.childNames = new String[]{ "missing", "child" };
        context.children.put("child", child);
        child.properties.setProperty(Keys.BODY, "child body");
        page.properties.setProperty(Keys.TAG, "own tags");
        assertEquals("own tags", page.lookup(Keys.TAG));
        assertEquals("child body", page.lookup(Keys.BODY));
        // No node has a URL and there is no parent, so the lookup falls back to the node's own
        // name.
        assertEquals("page", page.lookup(Keys.URL));
        assertEquals("t", page.renderTag("t"));
        context.parent = parent;
        // Once a parent is set, the missing URL gives "" instead of the name.
        assertEquals("", page.lookup(Keys.URL));
    }

    @Test
    public void applyOptionTakesTheFirstOptionWithTheName()
    {
        TemplateRenderer node = node("options", null);
        node.applyOption("", "head");
        assertEquals("head", node.getHeader());
        // An unknown option name changes nothing.
        node.applyOption("unknown", "other");
        assertEquals("head", node.getHeader());
        assertFalse(node.isFlagSet(""));
    }

    @Test
    public void copyKeepsTheNodeAndReleaseEmptiesIt()
    {
        TemplateRenderer node = node("copy", "text");
        TemplateRenderer copy = node.copy();
        // A copy equals its source and also equals the source's name string.
        assertTrue(copy.equals(node));
        assertTrue(copy.equals("copy"));
        node.release();
        // Releasing the source empties only the source: the copy keeps its text.
        assertFalse(node.isSet());
        assertEquals("text", copy.getText());
    }
}
