package app.client.ui.settings.text;

import app.client.util.StringUtil;

/**
 * Cleans text that a user typed before it goes into a page.
 */
public class TextUtil
{
    /** The text without control characters (line ends and tabs stay). */
    public static String sanitize(String text)
    {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray())
            if (!Character.isISOControl(c) || c == '\n' || c == '\t')
                out.append(c);
        return out.toString();
    }

    /** The sanitized text, its tags stripped unless markup is allowed, trimmed when asked. */
    public static String filter(String text, boolean allowMarkup, boolean trim)
    {
        text = sanitize(allowMarkup ? text : StringUtil.stripTags(text));
        return trim ? text.trim() : text;
    }
}
