package app.client.ui.view.render.html.encode;

/**
 * Escapes text for HTML.
 */
public class HtmlEncoder
{
    public static String encode(String text)
    {
        if (text == null)
            return "";
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray())
            out.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '"' ? "&quot;" : String.valueOf(c));
        return out.toString();
    }

    /** Encodes at most the first maxlength characters (all of them when maxlength is not positive). */
    public static String encodeLimited(String text, int maxlength)
    {
        if (text != null && maxlength > 0 && text.length() > maxlength)
            text = text.substring(0, maxlength);
        return encode(text);
    }
}
