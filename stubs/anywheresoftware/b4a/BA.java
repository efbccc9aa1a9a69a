// Stand-in for the B4J runtime: anywheresoftware.b4a.BA (event dispatch, sub tables, Wait For bookkeeping, value conversion).
package anywheresoftware.b4a;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One BA per module (events target null: subs are static methods of {@code className}) and one per class instance
 * (events target = the instance). Dispatch of an event / CallSub:
 * (1) a resumable sub waiting on this BA for the event whose sender filter matches, (2) the target's
 * {@link SubDelegator#callSub}, (3) the {@code _event} method from {@link #htSubs}, (4) dropped.
 */
public class BA {
    /** Sub table: lower-case sub name without the leading '_' -> method. */
    public HashMap<String, Method> htSubs;
    /** Sender of the event currently being handled (set by the generated callSub and by reflective dispatch). */
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<>();

    private final String packageName;
    private final String className;
    private final Object eventsTarget;
    private Throwable lastException;
    /** Registrations of Wait For on this BA (touched from the FX thread, guarded by the list). */
    private final ArrayList<Waiter> waiters = new ArrayList<>();

    public BA(String packageName, String className, Object eventsTarget) {
        this.packageName = packageName;
        this.className = className;
        this.eventsTarget = eventsTarget;
    }

    public String getPackageName() { return packageName; }

    public String getClassName() { return className; }

    /** The class instance whose subs handle events, or null for a static module. */
    public Object getEventsTarget() { return eventsTarget; }

    // ------------------------------------------------------------------ nested types

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    /** Base of the generated ResumableSub_X state machines. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        // runtime bookkeeping for Wait For "complete" on this sub
        private boolean completed;
        private boolean delivered;
        private Object returnValue;
        private ResumableSub waiter;
        private BA waiterBa;

        public abstract void resume(BA ba, Object[] result) throws Exception;

        /** True once ReturnFromResumableSub was called for this sub. */
        public boolean isCompleted() { return completed; }
    }

    private static final class Waiter {
        final String event;
        final ResumableSub rs;
        final Object filter;

        Waiter(String event, ResumableSub rs, Object filter) {
            this.event = event;
            this.rs = rs;
            this.filter = filter;
        }
    }

    // ------------------------------------------------------------------ sub table

    /** Fills htSubs with every public method named {@code _xxx} of cls (key "xxx", lower case). */
    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> map = new HashMap<>();
        for (Method m : cls.getMethods()) {
            String n = m.getName();
            if (n.length() > 1 && n.charAt(0) == '_' && !map.containsKey(n.substring(1).toLowerCase()))
                map.put(n.substring(1).toLowerCase(), m);
        }
        htSubs = map;
    }

    public boolean subExists(String sub) {
        ensureSubs();
        return htSubs != null && htSubs.containsKey(sub.toLowerCase());
    }

    private void ensureSubs() {
        if (htSubs != null || className == null) return;
        try {
            Class<?> c = eventsTarget != null ? eventsTarget.getClass() : Class.forName(className);
            loadHtSubs(c);
        } catch (ClassNotFoundException e) {
            htSubs = new HashMap<>();
        }
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1 == s2 || (s1 != null && s1.equalsIgnoreCase(s2));
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    // ------------------------------------------------------------------ events

    /** Raises an event on the calling thread. Exceptions thrown by the handler are printed and swallowed. */
    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Raises an event on the calling thread. Exceptions thrown by the handler are printed and swallowed. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        try {
            return dispatch(sender, event, throwErrorIfMissingSub, params);
        } catch (Throwable t) {
            printException(t, true);
            return null;
        }
    }

    /** Posts the event to the JavaFX thread (any thread may call this). */
    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrorIfMissingSub, Object[] params) {
        runOnFx(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    /** Like raiseEvent but lets exceptions of the handler propagate (used by CallSubNew*). */
    public Object raiseEventPropagating(Object sender, String event, Object... params) throws Exception {
        return dispatch(sender, event, false, params);
    }

    /** The dispatch rule (waiter, callSub, htSubs, dropped). Exceptions of the handler propagate. */
    public Object dispatch(Object sender, String event, boolean throwErrorIfMissingSub, Object[] params)
            throws Exception {
        if (params == null) params = new Object[0];
        String name = event.toLowerCase();
        ResumableSub rs = takeWaiter(name, sender, params);
        if (rs != null) {
            rs.resume(this, params);
            return null;
        }
        Object target = eventsTarget;
        if (target instanceof SubDelegator) {
            Object r = ((SubDelegator) target).callSub(name, sender, params);
            if (r != SubDelegator.SubNotFound) return r;
        }
        ensureSubs();
        Method m = htSubs == null ? null : htSubs.get(name);
        if (m == null) {
            if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + name + " was not found.");
            return null;
        }
        boolean isStatic = Modifier.isStatic(m.getModifiers());
        if (!isStatic && target == null)
            throw new RuntimeException("Sub " + name + " needs an instance but " + className + " has no events target.");
        Object[] args = convertArgs(m.getParameterTypes(), params);
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(isStatic ? null : target, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception) throw (Exception) c;
            if (c instanceof Error) throw (Error) c;
            throw e;
        } finally {
            senderHolder.set(old);
        }
    }

    /** Converts event parameters to the parameter types of a sub (wrapping, unwrapping, numeric conversions). */
    public static Object[] convertArgs(Class<?>[] types, Object[] params) {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++)
            args[i] = convertArg(types[i], i < params.length ? params[i] : null);
        return args;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object convertArg(Class<?> t, Object v) {
        if (t.isPrimitive()) {
            if (v instanceof AbsObjectWrapper) v = ((AbsObjectWrapper<?>) v).getObjectOrNull();
            if (t == boolean.class) return v == null ? Boolean.FALSE : ObjectToBoolean(v);
            if (t == char.class) {
                if (v instanceof Character) return v;
                if (v instanceof Number) return (char) ((Number) v).intValue();
                String s = v == null ? "" : String.valueOf(v);
                return s.isEmpty() ? (char) 0 : s.charAt(0);
            }
            double d = v == null ? 0 : ObjectToNumber(v);
            if (t == int.class) return v instanceof Number && !(v instanceof Double || v instanceof Float) ? ((Number) v).intValue() : (int) d;
            if (t == long.class) return v instanceof Number && !(v instanceof Double || v instanceof Float) ? ((Number) v).longValue() : (long) d;
            if (t == double.class) return d;
            if (t == float.class) return (float) d;
            if (t == short.class) return (short) d;
            if (t == byte.class) return (byte) d;
            return v;
        }
        if (v == null || t.isInstance(v)) {
            if (v == null && AbsObjectWrapper.class.isAssignableFrom(t)) return newWrapper(t, null);
            return v;
        }
        if (AbsObjectWrapper.class.isAssignableFrom(t)) {
            Object raw = v instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) v).getObjectOrNull() : v;
            return newWrapper(t, raw);
        }
        if (v instanceof AbsObjectWrapper) {
            Object raw = ((AbsObjectWrapper<?>) v).getObjectOrNull();
            if (raw == null || t.isInstance(raw)) return raw;
        }
        if (t == String.class) return ObjectToString(v);
        if (Number.class.isAssignableFrom(t) || t == Boolean.class || t == Character.class) {
            Class<?> p = t == Integer.class ? int.class : t == Long.class ? long.class : t == Double.class ? double.class
                    : t == Float.class ? float.class : t == Short.class ? short.class : t == Byte.class ? byte.class
                    : t == Boolean.class ? boolean.class : t == Character.class ? char.class : null;
            if (p != null) return convertArg(p, v);
        }
        return v;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object newWrapper(Class<?> t, Object raw) {
        try {
            java.lang.reflect.Constructor<?> c = t.getDeclaredConstructor();
            c.setAccessible(true);
            AbsObjectWrapper w = (AbsObjectWrapper) c.newInstance();
            w.setObject(raw);
            return w;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + t.getName() + ": " + e, e);
        }
    }

    // ------------------------------------------------------------------ Wait For machinery

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
    }

    private static boolean filterMatches(Object filter, Object sender, Object[] params) {
        if (filter == null || filter == sender) return true;
        Object f = unwrap(filter);
        if (f == sender || (sender != null && unwrap(sender) == f)) return true;
        // safety net: a filter equal to the first parameter (e.g. JobDone(job) with filter job)
        return params.length > 0 && params[0] != null && (params[0] == filter || unwrap(params[0]) == f);
    }

    private ResumableSub takeWaiter(String event, Object sender, Object[] params) {
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
                Waiter w = it.next();
                if (w.event.equals(event) && filterMatches(w.filter, sender, params)) {
                    it.remove();
                    return w.rs;
                }
            }
        }
        return null;
    }

    /** Common.WaitFor: registers rs (one shot) for event on this BA with an optional sender filter. */
    public static void waitFor(String eventName, BA ba, ResumableSub rs, Object senderFilter) {
        String ev = eventName.toLowerCase();
        Object f = unwrap(senderFilter);
        if (f instanceof ResumableSub && ev.equals("complete")) {
            ResumableSub target = (ResumableSub) f;
            boolean ready;
            synchronized (target) {
                target.waiter = rs;
                target.waiterBa = ba;
                ready = target.completed && !target.delivered;
            }
            if (ready) runOnFx(() -> deliverCompletion(target));
            return;
        }
        synchronized (ba.waiters) {
            // a resumable sub waits for one thing at a time; an identical registration replaces the old one
            ba.waiters.removeIf(w -> w.rs == rs || (w.event.equals(ev) && w.filter == senderFilter));
            ba.waiters.add(new Waiter(ev, rs, senderFilter));
        }
    }

    /** Common.ReturnFromResumableSub: completes rs; its waiter (if any, now or later) resumes with {value}. */
    public static void returnFromResumableSub(ResumableSub rs, Object value) {
        synchronized (rs) {
            if (rs.completed) return;
            rs.completed = true;
            rs.returnValue = value;
        }
        runOnFx(() -> deliverCompletion(rs));
    }

    private static void deliverCompletion(ResumableSub rs) {
        ResumableSub w;
        BA wba;
        Object value;
        synchronized (rs) {
            if (rs.delivered || rs.waiter == null) return;
            rs.delivered = true;
            w = rs.waiter;
            wba = rs.waiterBa;
            value = rs.returnValue;
            rs.waiter = null;
            rs.waiterBa = null;
        }
        resumeSafely(wba, w, new Object[]{value});
    }

    /** Resumes rs with result; exceptions are printed and swallowed (event-driven resume). */
    public static void resumeSafely(BA ba, ResumableSub rs, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Throwable t) {
            printException(t, true);
        }
    }

    /** Common.Sleep: resumes rs with null on the FX thread after ms milliseconds. */
    public static void sleep(BA ba, ResumableSub rs, long ms) {
        Runnable r = () -> resumeSafely(ba, rs, null);
        if (ms <= 0) runOnFx(r);
        else scheduler().schedule(() -> runOnFx(r), ms, TimeUnit.MILLISECONDS);
    }

    // ------------------------------------------------------------------ threads

    private static ScheduledExecutorService scheduler;
    private static LinkedBlockingQueue<Runnable> fallbackQueue;

    /** A shared daemon scheduler (used by Sleep and Timer). */
    public static synchronized ScheduledExecutorService scheduler() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "b4a-scheduler");
                t.setDaemon(true);
                return t;
            });
        }
        return scheduler;
    }

    /**
     * Posts r to the JavaFX Application Thread (always posted, also when called on it). When the FX toolkit is not
     * running, a single daemon "b4a-main" thread stands in for it.
     */
    public static void runOnFx(Runnable r) {
        try {
            javafx.application.Platform.runLater(r);
        } catch (IllegalStateException e) {
            fallback().add(r);
        }
    }

    private static synchronized LinkedBlockingQueue<Runnable> fallback() {
        if (fallbackQueue == null) {
            LinkedBlockingQueue<Runnable> q = new LinkedBlockingQueue<>();
            Thread t = new Thread(() -> {
                while (true) {
                    try {
                        q.take().run();
                    } catch (InterruptedException ie) {
                        return;
                    } catch (Throwable th) {
                        printException(th, true);
                    }
                }
            }, "b4a-main");
            t.setDaemon(true);
            t.start();
            fallbackQueue = q;
        }
        return fallbackQueue;
    }

    // ------------------------------------------------------------------ BA resolution (CallSub targets)

    /** The BA behind a CallSub target: a module Class (its static field ba), a class instance (its ba), or a BA. */
    public static BA resolveBA(Object target) {
        if (target == null) return null;
        if (target instanceof BA) return (BA) target;
        if (target instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) target).ba;
        try {
            if (target instanceof Class) {
                Field f = ((Class<?>) target).getField("ba");
                return (BA) f.get(null);
            }
            Field f = target.getClass().getField("ba");
            Object o = f.get(Modifier.isStatic(f.getModifiers()) ? null : target);
            return o instanceof BA ? (BA) o : null;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ exceptions and logging

    private static volatile Throwable lastExceptionAny;

    public void setLastException(Throwable e) {
        lastException = e;
        lastExceptionAny = e;
    }

    /** The last exception stored on any BA. */
    public static Throwable getLastExceptionAny() {
        return lastExceptionAny;
    }

    public Throwable getLastException() {
        return lastException;
    }

    public static void printException(Throwable t, boolean b) {
        while (t instanceof InvocationTargetException && t.getCause() != null) t = t.getCause();
        System.err.println("Error occurred: " + t);
        t.printStackTrace();
    }

    public static void Log(String s) {
        System.out.println(s);
    }

    // ------------------------------------------------------------------ value conversion

    public static String NumberToString(int n) { return Integer.toString(n); }

    public static String NumberToString(long n) { return Long.toString(n); }

    public static String NumberToString(float f) {
        if (Float.isNaN(f) || Float.isInfinite(f)) return Float.toString(f);
        return plain(new BigDecimal(Float.toString(f)));
    }

    public static String NumberToString(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
        return plain(BigDecimal.valueOf(d));
    }

    /** NumberToString for a boxed number (Integer/Long print as integers, others as doubles). */
    public static String NumberToString(Number n) {
        if (n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte) return Long.toString(n.longValue());
        if (n instanceof BigDecimal) return plain((BigDecimal) n);
        return NumberToString(n.doubleValue());
    }

    private static String plain(BigDecimal b) {
        if (b.signum() == 0) return "0";
        return b.stripTrailingZeros().toPlainString();
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        if (o instanceof AbsObjectWrapper) return ObjectToBoolean(((AbsObjectWrapper<?>) o).getObjectOrNull());
        if (o instanceof Number) return ((Number) o).doubleValue() != 0;
        return o != null && String.valueOf(o).trim().equalsIgnoreCase("true");
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        if (o instanceof String) return Double.parseDouble(((String) o).trim());
        if (o instanceof AbsObjectWrapper) return ObjectToNumber(((AbsObjectWrapper<?>) o).getObjectOrNull());
        throw new NumberFormatException("Cannot convert to a number: " + (o == null ? "null" : o.getClass().getName() + " " + o));
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character) return (Character) o;
        if (o instanceof Number) return (char) ((Number) o).intValue();
        String s = String.valueOf(o);
        return s.isEmpty() ? (char) 0 : s.charAt(0);
    }

    /** Index of the first value equal to test (numbers compared numerically), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        Object t = unwrap(test);
        for (int i = 0; i < values.length; i++) {
            Object v = unwrap(values[i]);
            if (t instanceof Number && v instanceof Number) {
                Number a = (Number) t, b = (Number) v;
                boolean integral = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
                if (integral ? a.longValue() == b.longValue() : a.doubleValue() == b.doubleValue()) return i;
            } else if (t instanceof Character && v instanceof String || t instanceof String && v instanceof Character) {
                if (String.valueOf(t).equals(String.valueOf(v))) return i;
            } else if (t == null ? v == null : t.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    /** "[field=value, ...]" from the public instance fields of a Type object. */
    public static String TypeToString(Object o, boolean b) {
        if (o == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            if (!first) sb.append(", ");
            first = false;
            Object v;
            try {
                v = f.get(o);
            } catch (IllegalAccessException e) {
                v = "?";
            }
            sb.append(f.getName()).append('=');
            sb.append(v instanceof Double || v instanceof Float ? NumberToString(((Number) v).doubleValue()) : String.valueOf(v));
        }
        return sb.append(']').toString();
    }

    @Override
    public String toString() {
        return "(BA) " + className + (eventsTarget == null ? "" : " [instance]");
    }
}
