package app.client.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Text helpers for rendering templates.
 */
public class StringUtil
{
    /** The text with unified line ends ("" for null). */
    public static String clean(String text)
    {
        return text == null ? "" : text.replace("\r\n", "\n").replace('\r', '\n');
    }

    /** Pads the text with spaces to min characters and cuts it to max; a negative bound is no bound. */
    public static String fit(String text, int min, int max)
    {
        StringBuilder out = new StringBuilder(text == null ? "" : text);
        if (max >= 0 && out.length() > max)
            out.setLength(max);
        while (out.length() < min)
            out.append(' ');
        return out.toString();
    }

    public static String htmlDecode(String text)
    {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    public static String stripTags(String text)
    {
        return text == null ? "" : text.replaceAll("<[^>]*>", "");
    }

    /** Cuts the text to max characters (no cut when max is not positive); clean strips its tags first. */
    public static String truncate(String text, int max, boolean clean)
    {
        text = clean ? stripTags(text) : text == null ? "" : text;
        return max > 0 && text.length() > max ? text.substring(0, max) : text;
    }

    /** The text without the angle brackets around it. */
    public static String unwrap(String text)
    {
        text = text.trim();
        return text.startsWith("<") && text.endsWith(">") ? text.substring(1, text.length() - 1).trim() : text;
    }

    /** An image tag for the icon; "" for an icon that has no location. */
    public static String wrap(Icon icon)
    {
        String src = icon instanceof ImageIcon ? ((ImageIcon)icon).getDescription() : null;
        return src == null ? "" : "<img src=\"" + src + "\">";
    }
}
