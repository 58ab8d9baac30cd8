package app.core.time;

/**
 * Formats a span of time in days, hours, minutes and seconds.
 */
public class Durations
{
    private static final long[] UNITS = { 86400000, 3600000, 60000, 1000 };
    private static final char[] NAMES = { 'd', 'h', 'm', 's' };

    /** The span with its largest parts units shown, e.g. "2h 5m" for two parts; "0s" when shorter than a second. */
    public static String format(long millis, int parts)
    {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < UNITS.length && parts > 0; i++)
        {
            long n = millis / UNITS[i];
            if (n > 0 || out.length() > 0)
            {
                out.append(out.length() > 0 ? " " : "").append(n).append(NAMES[i]);
                millis -= n * UNITS[i];
                parts--;
            }
        }
        return out.length() > 0 ? out.toString() : "0s";
    }
}
