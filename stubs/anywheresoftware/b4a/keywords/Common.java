// Stand-in for the B4J runtime: anywheresoftware.b4a.keywords.Common (the B4X keywords; every member static).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static B4X keyword helpers for a JavaFX program: logging to standard output or error, exception
 * wrapping, sub calls resolved through BA, resumable-sub hooks that hand straight to BA,
 * formatting, collection builders, math wrappers and screen or exit helpers. Synchronous calls
 * rethrow any checked exception unchanged through sneaky, while delayed calls are posted to the
 * JavaFX thread and do nothing when the target resolves to no BA. SmartStringFormatter first
 * unwraps wrappers other than List and Map. It then gives plain text, date or time text through
 * DateTime, or "minInt.maxFrac" number text through NumberFormat2 with US symbols and HALF_UP
 * rounding; for example, "2.1" formats 5.26 as "05.3", and ".2" uses one integer digit. The only
 * mutable state is the volatile density, which starts at 96 and accepts only positive values.
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final String TAB = "\t";
    public static final String QUOTE = "\"";
    public static final double cPI = Math.PI;
    public static final double cE = Math.E;

    /** Keyword objects; their methods are static, so the (possibly null) receiver does not matter. */
    public static anywheresoftware.b4a.objects.streams.File File = null;
    public static final DateTime DateTime = new DateTime();
    public static final Regex Regex = new Regex();

    private static volatile double density = 96;

    // ------------------------------------------------------------------ logging

    /** The B4X Log(): prints the message on its own line; logId and color are ignored. */
    public static void LogImpl(String logId, String message, int color) {
        System.out.println(message);
    }

    public static void Log(String message) {
        System.out.println(message);
    }

    public static void LogDebug(String message) {
        System.out.println(message);
    }

    public static void LogError(String message) {
        System.err.println(message);
    }

    // ------------------------------------------------------------------ exceptions

    /** The wrapper returned by LastException: toString "class: message", getMessage never null. */
    public static class ExceptionWrapper extends AbsObjectWrapper<Throwable> {
        public String getMessage() {
            Throwable t = getObjectOrNull();
            if (t == null) return "";
            return t.getMessage() == null ? t.toString() : t.getMessage();
        }

        @Override
        public String toString() {
            Throwable t = getObjectOrNull();
            return t == null ? "(Exception) Not initialized" : t.toString();
        }
    }

    public static ExceptionWrapper LastException(BA ba) {
        Throwable t = ba == null ? null : ba.getLastException();
        if (ba == null) t = BA.getLastExceptionAny();
        ExceptionWrapper w = new ExceptionWrapper();
        w.setObject(t);
        return w;
    }

    // ------------------------------------------------------------------ CallSub family

    /** Synchronous CallSub (no arguments). Returns the sub's result, or null when the target has no BA. */
    public static Object CallSubNew(BA ba, Object target, String sub) {
        return callSub(ba, target, sub, new Object[0]);
    }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object a1) {
        return callSub(ba, target, sub, new Object[]{a1});
    }

    public static Object CallSubNew3(BA ba, Object target, String sub, Object a1, Object a2) {
        return callSub(ba, target, sub, new Object[]{a1, a2});
    }

    /** Posts the call to the JavaFX thread. */
    public static void CallSubDelayed(BA ba, Object target, String sub) {
        callSubDelayed(ba, target, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object a1) {
        callSubDelayed(ba, target, sub, new Object[]{a1});
    }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object a1, Object a2) {
        callSubDelayed(ba, target, sub, new Object[]{a1, a2});
    }

    private static Object callSub(BA ba, Object target, String sub, Object[] args) {
        BA tb = BA.resolveBA(target);
        if (tb == null) return null;
        try {
            return tb.raiseEventPropagating(ba == null ? null : ba.getEventsTarget(), sub, args);
        } catch (Exception e) {
            throw Common.<RuntimeException>sneaky(e);
        }
    }

    private static void callSubDelayed(BA ba, Object target, String sub, Object[] args) {
        Object sender = ba == null ? null : ba.getEventsTarget();
        BA.runOnFx(() -> {
            BA tb = BA.resolveBA(target);
            if (tb != null) tb.raiseEvent2(sender, false, sub, false, args);
        });
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }

    /** The sender of the event being handled. */
    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    // ------------------------------------------------------------------ resumable subs

    /** The value returned by a sub that can be awaited with Wait For (...) Complete. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
        public boolean getCompleted() {
            return getObject().isCompleted();
        }
    }

    /** Registers rs to be resumed (once) by the next matching event on ba. */
    public static void WaitFor(String eventName, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.waitFor(eventName, ba, rs, senderFilter);
    }

    /** Resumes rs on the JavaFX thread after ms milliseconds. */
    public static void Sleep(BA ba, BA.ResumableSub rs, long ms) {
        BA.sleep(ba, rs, ms);
    }

    /** Completes rs; whoever waits (or will wait) for it with "complete" resumes with {value}. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.returnFromResumableSub(rs, value);
    }

    // ------------------------------------------------------------------ strings and numbers

    /** The B4X smart string ${x}: "" (plain value), "date", "time", "datetime", or "minInt.maxFrac". */
    public static String SmartStringFormatter(String format, Object value) {
        if (value instanceof AbsObjectWrapper && !(value instanceof List) && !(value instanceof Map))
            value = ((AbsObjectWrapper<?>) value).getObjectOrNull();
        String f = format == null ? "" : format.trim().toLowerCase(Locale.ROOT);
        if (f.isEmpty()) {
            if (value instanceof Number) return BA.NumberToString((Number) value);
            return String.valueOf(value);
        }
        if (f.equals("date") || f.equals("time") || f.equals("datetime")) {
            long ticks = value instanceof Number ? ((Number) value).longValue()
                    : (long) Double.parseDouble(String.valueOf(value).trim());
            if (f.equals("date")) return anywheresoftware.b4a.keywords.DateTime.Date(ticks);
            if (f.equals("time")) return anywheresoftware.b4a.keywords.DateTime.Time(ticks);
            return anywheresoftware.b4a.keywords.DateTime.Date(ticks) + " " + anywheresoftware.b4a.keywords.DateTime.Time(ticks);
        }
        if (f.matches("\\d*(\\.\\d+)?") ) {
            int dot = f.indexOf('.');
            int minInt = dot == 0 ? 1 : Integer.parseInt(dot < 0 ? f : f.substring(0, dot));
            int maxFrac = dot < 0 ? 0 : Integer.parseInt(f.substring(dot + 1));
            return NumberFormat(BA.ObjectToNumber(value), minInt, maxFrac);
        }
        throw new RuntimeException("Unknown smart string format: " + format);
    }

    /** Grouping ',' and decimal '.', minInt integer digits, at most maxFrac fraction digits (HALF_UP). */
    public static String NumberFormat(double n, int minInt, int maxFrac) {
        return NumberFormat2(n, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double n, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        df.setGroupingUsed(grouping);
        df.setGroupingSize(3);
        df.setMinimumIntegerDigits(minInt);
        df.setMaximumFractionDigits(maxFrac);
        df.setMinimumFractionDigits(Math.min(minFrac, maxFrac));
        df.setRoundingMode(RoundingMode.HALF_UP);
        if (Double.isNaN(n) || Double.isInfinite(n)) return df.format(n);
        return df.format(BigDecimal.valueOf(n));
    }

    public static boolean IsNumber(String s) {
        return s != null && Pattern.matches("\\s*[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?\\s*", s);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        try {
            return new String(data, start, length, charset);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String GetType(Object o) {
        return o == null ? "java.lang.Object" : o.getClass().getName();
    }

    public static String GetSystemProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    // ------------------------------------------------------------------ collections

    /** A new initialized List holding the array elements (mutable copy). */
    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    /** A new Map from key1, value1, key2, value2, ... (insertion ordered). */
    public static Map createMap(Object[] keyValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keyValues.length; i += 2) m.Put(keyValues[i], keyValues[i + 1]);
        return m;
    }

    // ------------------------------------------------------------------ math

    public static double Abs(double n) { return Math.abs(n); }

    public static double Max(double a, double b) { return Math.max(a, b); }

    public static double Min(double a, double b) { return Math.min(a, b); }

    public static double Floor(double n) { return Math.floor(n); }

    public static double Ceil(double n) { return Math.ceil(n); }

    public static long Round(double n) { return Math.round(n); }

    /** Rounds to the given number of decimals (HALF_UP). */
    public static double Round2(double n, int digits) {
        if (Double.isNaN(n) || Double.isInfinite(n)) return n;
        return BigDecimal.valueOf(n).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static double Sqrt(double n) { return Math.sqrt(n); }

    public static double Power(double base, double exponent) { return Math.pow(base, exponent); }

    public static double Sin(double radians) { return Math.sin(radians); }

    public static double Cos(double radians) { return Math.cos(radians); }

    public static double Tan(double radians) { return Math.tan(radians); }

    public static double ASin(double v) { return Math.asin(v); }

    public static double ACos(double v) { return Math.acos(v); }

    public static double ATan(double v) { return Math.atan(v); }

    public static double ATan2(double y, double x) { return Math.atan2(y, x); }

    public static double SinD(double degrees) { return Math.sin(Math.toRadians(degrees)); }

    public static double CosD(double degrees) { return Math.cos(Math.toRadians(degrees)); }

    public static double TanD(double degrees) { return Math.tan(Math.toRadians(degrees)); }

    public static double ASinD(double v) { return Math.toDegrees(Math.asin(v)); }

    public static double ACosD(double v) { return Math.toDegrees(Math.acos(v)); }

    public static double ATanD(double v) { return Math.toDegrees(Math.atan(v)); }

    public static double ATan2D(double y, double x) { return Math.toDegrees(Math.atan2(y, x)); }

    public static double Logarithm(double n, double base) { return Math.log(n) / Math.log(base); }

    public static int Rnd(int min, int max) {
        return min + (int) (Math.random() * (max - min));
    }

    // ------------------------------------------------------------------ screen / application

    /** Stores the screen dpi (main.start passes Screen.getPrimary().getDpi()). */
    public static void setDensity(double dpi) {
        if (dpi > 0) density = dpi;
    }

    /** The stored screen dpi divided by 96 (informational; JavaFX coordinates are already scaled). */
    public static float getDensity() {
        return (float) (density / 96.0);
    }

    /** JavaFX coordinates are DPI independent, so dips are pixels. */
    public static int DipToCurrent(int dips) {
        return dips;
    }

    public static void ExitApplication() {
        ExitApplication2(0);
    }

    public static void ExitApplication2(int code) {
        try {
            javafx.application.Platform.exit();
        } catch (Throwable ignored) {
            // toolkit not running
        }
        System.exit(code);
    }
}
