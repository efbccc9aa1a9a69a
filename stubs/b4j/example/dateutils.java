// Stand-in for the B4X code module DateUtils (b4j.example.dateutils): calendar arithmetic in the local time zone.
package b4j.example;

import java.util.Calendar;

public class dateutils {
    /** Ticks of one day (module global). */
    public static long _ticksperday;

    /** A period of time; fields are added field by field by {@link #_addperiod}. */
    public static class _period {
        public boolean IsInitialized;
        public int Years, Months, Days, Hours, Minutes, Seconds;

        public void Initialize() {
            IsInitialized = true;
            Years = Months = Days = Hours = Minutes = Seconds = 0;
        }

        @Override
        public String toString() {
            return "[Years=" + Years + ", Months=" + Months + ", Days=" + Days + ", Hours=" + Hours + ", Minutes="
                    + Minutes + ", Seconds=" + Seconds + "]";
        }
    }

    public static String _process_globals() throws Exception {
        _ticksperday = 24L * 60 * 60 * 1000;
        return "";
    }

    /** Ticks of year-month-day 00:00:00 local time (month 1..12). */
    public static long _setdate(int year, int month, int day) throws Exception {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 0, 0, 0);
        return c.getTimeInMillis();
    }

    /** Days of the month (month 1..12). */
    public static int _numberofdaysinmonth(int month, int year) throws Exception {
        return java.time.YearMonth.of(year, month).lengthOfMonth();
    }

    /** Adds the period calendar-wise (years, months, days, then hours, minutes, seconds). */
    public static long _addperiod(long ticks, _period p) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        c.add(Calendar.YEAR, p.Years);
        c.add(Calendar.MONTH, p.Months);
        c.add(Calendar.DAY_OF_MONTH, p.Days);
        c.add(Calendar.HOUR_OF_DAY, p.Hours);
        c.add(Calendar.MINUTE, p.Minutes);
        c.add(Calendar.SECOND, p.Seconds);
        return c.getTimeInMillis();
    }
}
