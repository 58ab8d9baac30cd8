package app.common.format;

/**
 * Formats byte counts.
 */
public class SizeFormatter {
    private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

    /**
     * @return the count in the largest unit that keeps it at least 1, e.g. "1.5 GB"
     */
    public static String format(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " " + UNITS[0] : String.format("%.1f %s", value, UNITS[unit]);
    }
}
