package app.client.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReplacerTest
{
    @Test(timeout = 5000)
    public void anEmptyTagLeavesTheTextUnchanged()
    {
        for (String text : new String[]{ "a-b", "" })
        {
            assertEquals(text, Replacer.replace(text, "", "x"));
            assertEquals(text, Replacer.replaceOnce(text, "", "x"));
            assertEquals(text, Replacer.remove(text, ""));
            assertEquals(text, Replacer.swap(text, "", "b"));
            assertEquals(text, Replacer.swapAll(text, "a", ""));
        }
    }

    @Test
    public void swapExchangesTheFirstAndSwapAllEveryOccurrence()
    {
        assertEquals("b-a-a-b", Replacer.swap("a-b-a-b", "a", "b"));
        assertEquals("b-a-b-a", Replacer.swapAll("a-b-a-b", "a", "b"));
        assertEquals("x-a", Replacer.replaceOnce("a-a", "a", "x"));
        assertEquals("a\nb", Replacer.compact("a\n \n\nb\n"));
    }
}
