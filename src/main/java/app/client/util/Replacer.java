package app.client.util;

/**
 * Replaces tags in template text. An empty or null tag matches nothing: the text is returned unchanged.
 */
public class Replacer
{
    public static String replace(String text, String tag, String value)
    {
        return app.text.Replacer.replace(text, tag, value);
    }

    /** Replaces the tag with a value that may be missing (null puts in ""). */
    public static String replaceValue(String text, String tag, String value)
    {
        return replace(text, tag, value == null ? "" : value);
    }

    public static String replaceOnce(String text, String tag, String value)
    {
        int i = text == null || tag == null || tag.length() == 0 ? -1 : text.indexOf(tag);
        return i == -1 ? text : text.substring(0, i) + (value == null ? "" : value) + text.substring(i + tag.length());
    }

    public static String remove(String text, String tag)
    {
        return replace(text, tag, "");
    }

    public static boolean contains(String text, String part)
    {
        return text != null && part != null && text.indexOf(part) != -1;
    }

    /** Exchanges the first a with the first b. */
    public static String swap(String text, String a, String b)
    {
        if (!contains(text, a) || !contains(text, b) || a.length() == 0 || b.length() == 0)
            return text;
        return replaceOnce(replaceOnce(replaceOnce(text, a, "\u0000"), b, a), "\u0000", b);
    }

    /** Exchanges every a with b and every b with a. */
    public static String swapAll(String text, String a, String b)
    {
        if (a == null || b == null || a.length() == 0 || b.length() == 0)
            return text;
        return replace(replace(replace(text, a, "\u0000"), b, a), "\u0000", b);
    }

    /** Drops blank lines. */
    public static String compact(String text)
    {
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n"))
            if (line.trim().length() > 0)
                out.append(out.length() > 0 ? "\n" : "").append(line);
        return out.toString();
    }
}
