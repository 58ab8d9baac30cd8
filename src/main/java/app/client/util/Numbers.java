package app.client.util;

import java.text.NumberFormat;

/**
 * Formats numbers with the locale's digit grouping.
 */
public class Numbers
{
    public static String format(long number)
    {
        return NumberFormat.getIntegerInstance().format(number);
    }

    /** Formats a text that holds a whole number; any other text is returned as it is. */
    public static String format(String number)
    {
        try
        {
            return format(Long.parseLong(number.trim()));
        }
        catch (RuntimeException e)
        {
            return number;
        }
    }
}
