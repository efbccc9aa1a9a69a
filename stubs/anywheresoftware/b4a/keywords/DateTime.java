// Stand-in for the B4J runtime: anywheresoftware.b4a.keywords.DateTime (ticks = ms since epoch, default time zone).
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date and time helpers on millisecond ticks in the JVM default time zone and locale. Each format
 * or parse call builds a new SimpleDateFormat from the volatile pattern fields, so setter changes
 * apply to the next call. The setters build one first, so a bad pattern throws before it is
 * stored. Parsing is strict, must consume the whole string, and throws ParseException unchecked.
 */
public class DateTime {
    public static final long TicksPerSecond = 1000L;
    public static final long TicksPerMinute = 60000L;
    public static final long TicksPerHour = 3600000L;
    public static final long TicksPerDay = 86400000L;

    private static volatile String dateFormat = "MM/dd/yyyy";
    private static volatile String timeFormat = "HH:mm:ss";

    public DateTime() {
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat;
    }

    public static void setDateFormat(String pattern) {
        new SimpleDateFormat(pattern); // validates
        dateFormat = pattern;
    }

    public static String getTimeFormat() {
        return timeFormat;
    }

    public static void setTimeFormat(String pattern) {
        new SimpleDateFormat(pattern);
        timeFormat = pattern;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new Date(ticks));
    }

    /** Strict parse with the current DateFormat; throws java.text.ParseException on bad input. */
    public static long DateParse(String s) {
        return parse(dateFormat, s);
    }

    /** Strict parse with the current TimeFormat (time of the given day is today's date). */
    public static long TimeParse(String s) {
        long t = parse(timeFormat, s);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, c.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, c.get(Calendar.MILLISECOND));
        return today.getTimeInMillis();
    }

    public static long DateTimeParse(String date, String time) {
        return parse(dateFormat + " " + timeFormat, date + " " + time);
    }

    private static long parse(String pattern, String s) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = s == null ? null : f.parse(s, pos);
        if (d == null || pos.getIndex() != s.length())
            throw DateTime.<RuntimeException>sneaky(new ParseException("Unparseable date: \"" + s + "\" (format " + pattern + ")",
                    pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex()));
        return d.getTime();
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }

    private static Calendar cal(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }

    /** Calendar arithmetic in the default time zone. */
    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = cal(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    public static int GetYear(long ticks) { return cal(ticks).get(Calendar.YEAR); }

    public static int GetMonth(long ticks) { return cal(ticks).get(Calendar.MONTH) + 1; }

    public static int GetDayOfMonth(long ticks) { return cal(ticks).get(Calendar.DAY_OF_MONTH); }

    /** 1 = Sunday ... 7 = Saturday. */
    public static int GetDayOfWeek(long ticks) { return cal(ticks).get(Calendar.DAY_OF_WEEK); }

    public static int GetDayOfYear(long ticks) { return cal(ticks).get(Calendar.DAY_OF_YEAR); }

    public static int GetHour(long ticks) { return cal(ticks).get(Calendar.HOUR_OF_DAY); }

    public static int GetMinute(long ticks) { return cal(ticks).get(Calendar.MINUTE); }

    public static int GetSecond(long ticks) { return cal(ticks).get(Calendar.SECOND); }

    /** Offset of the default time zone now, in hours. */
    public static double getTimeZoneOffset() {
        return GetTimeZoneOffsetAt(getNow());
    }

    public static double GetTimeZoneOffsetAt(long ticks) {
        return TimeZone.getDefault().getOffset(ticks) / 3600000.0;
    }
}
