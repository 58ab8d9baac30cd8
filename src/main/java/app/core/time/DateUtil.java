/*
 * Provides the locale's date and time formats. Shared fields hold the day-name, medium date,
 * medium time and short time formats; the short and long date methods build a new format on each
 * call.
 */
package app.core.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time formats of the locale.
 */
public class DateUtil
{
    /**
     * DateFormat instances are not synchronized, so these shared fields must be used from one
     * thread at a time.
     */
    public static final DateFormat dayFormat = new SimpleDateFormat("EEE"),
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM),
            timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM),
            shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    public static String shortDate(Date date)
    {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    public static String longDate(Date date)
    {
        return DateFormat.getDateInstance(DateFormat.LONG).format(date);
    }

    /**
     * True when the date has the same year and day of year as the current time, both read in the
     * default time zone and locale.
     */
    public static boolean isToday(Date date)
    {
        Calendar day = Calendar.getInstance(), now = Calendar.getInstance();
        day.setTime(date);
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
