package app.common.time;

/**
 * Formats time zone offsets.
 */
public class OffsetFormatter {
    /**
     * @return the offset in milliseconds as hours and minutes from UTC, e.g. "+05:30"
     */
    public static String format(int millis) {
        int minutes = Math.abs(millis) / 60000;
        return String.format("%c%02d:%02d", millis < 0 ? '-' : '+', minutes / 60, minutes % 60);
    }
}
