// Stand-in for the B4J runtime: anywheresoftware.b4j.object.JavaObject (reflective method calls, fields, constructors and event proxies on any Java object).
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Wraps any object (ConvertToWrapper keeps it as it is, a Form too). When the wrapped object is a java.lang.Class,
 * methods and fields are looked up as static members of that class first. Overloads are chosen by name, argument count
 * and argument types (boxing, numeric conversion, wrapper arguments unwrapped when the parameter wants the raw
 * object). Methods declared by a non-public class are called through a public supertype or interface that declares
 * the same signature.
 */
public class JavaObject extends AbsObjectWrapper<Object> {

    public JavaObject() {
    }

    /** Wraps the Class named className (for static members) and returns this. */
    public JavaObject InitializeStatic(String className) {
        setObject(loadClass(className));
        return this;
    }

    /** Creates a new instance of className with the constructor matching args, wraps it and returns this. */
    public JavaObject InitializeNewInstance(String className, Object[] args) {
        Class<?> c = loadClass(className);
        Object[] a = args == null ? new Object[0] : args;
        ArrayList<Executable> cands = new ArrayList<>();
        for (Constructor<?> k : c.getConstructors()) cands.add(k);
        Executable best = pick(cands, a);
        if (best == null)
            throw new RuntimeException("No constructor of " + className + " matches " + a.length + " argument(s).");
        try {
            setObject(((Constructor<?>) best).newInstance(convertArgs(best.getParameterTypes(), a)));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    /** Calls the method and returns its raw result (null for void). args null = no arguments. */
    public Object RunMethod(String method, Object[] args) {
        return invoke(getObject(), method, args);
    }

    /** Like RunMethod, with the result wrapped in a new JavaObject. */
    public JavaObject RunMethodJO(String method, Object[] args) {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    public Object GetField(String field) {
        return getField(getObject(), field);
    }

    public JavaObject GetFieldJO(String field) {
        JavaObject jo = new JavaObject();
        jo.setObject(GetField(field));
        return jo;
    }

    /**
     * An instance of interfaceName whose every call raises &lt;eventName&gt;_Event(MethodName As String, Args() As
     * Object) on ba and returns the sub's result, or defaultReturn when that is null. Calls from another thread are
     * posted to the FX thread and return defaultReturn.
     */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object defaultReturn) {
        Class<?> iface = loadClass(interfaceName);
        final String event = eventName.toLowerCase() + "_event";
        return Proxy.newProxyInstance(iface.getClassLoader() == null ? JavaObject.class.getClassLoader()
                : iface.getClassLoader(), new Class<?>[]{iface}, (proxy, m, margs) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return proxy == margs[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return interfaceName + "@" + Integer.toHexString(System.identityHashCode(proxy));
                }
            }
            Object[] a = margs == null ? new Object[0] : margs;
            Object r = null;
            if (isFxThread()) r = ba.raiseEvent(proxy, event, m.getName(), a);
            else ba.raiseEventFromDifferentThread(proxy, null, 0, event, false, new Object[]{m.getName(), a});
            if (r == null) r = defaultReturn;
            if (m.getReturnType() == void.class) return null;
            if (r instanceof AbsObjectWrapper && !m.getReturnType().isInstance(r))
                r = ((AbsObjectWrapper<?>) r).getObjectOrNull();
            return r == null && m.getReturnType().isPrimitive() ? zero(m.getReturnType()) : convertArg(m.getReturnType(), r);
        });
    }

    private static boolean isFxThread() {
        try {
            return javafx.application.Platform.isFxApplicationThread();
        } catch (Throwable t) {
            return false;
        }
    }

    // ------------------------------------------------------------------ shared reflection helpers (also used by Reflection)

    /** Loads a class by name; "a.b.C.D" also finds the nested class a.b.C$D. */
    public static Class<?> loadClass(String name) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = JavaObject.class.getClassLoader();
        String n = name;
        while (true) {
            try {
                return Class.forName(n, true, cl);
            } catch (ClassNotFoundException e) {
                try {
                    return Class.forName(n, true, JavaObject.class.getClassLoader());
                } catch (ClassNotFoundException e2) {
                    int i = n.lastIndexOf('.');
                    if (i < 0) throw new RuntimeException("Class not found: " + name, e);
                    n = n.substring(0, i) + "$" + n.substring(i + 1);
                }
            }
        }
    }

    /** Calls method name on target (a Class target: static method of that class first). */
    public static Object invoke(Object target, String name, Object[] args) {
        Object[] a = args == null ? new Object[0] : args;
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        Method m = (Method) pick(methods(cls, name, a.length, isClass), a);
        Object recv = target;
        if (m == null && isClass) {
            m = (Method) pick(methods(Class.class, name, a.length, false), a);
        } else if (m != null && Modifier.isStatic(m.getModifiers())) {
            recv = null;
        }
        if (m == null)
            throw new RuntimeException("Method not found: " + cls.getName() + "." + name + " with " + a.length
                    + " argument(s).");
        if (recv != null) m = callable(m, target.getClass());
        try {
            return m.invoke(recv, convertArgs(m.getParameterTypes(), a));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access " + m, e);
        }
    }

    /** Reads field name of target (a Class target: static field of that class). */
    public static Object getField(Object target, String name) {
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        Field f = null;
        try {
            f = cls.getField(name);
        } catch (NoSuchFieldException e) {
            for (Class<?> c = cls; c != null && f == null; c = c.getSuperclass())
                for (Field x : c.getDeclaredFields())
                    if (x.getName().equals(name)) {
                        f = x;
                        break;
                    }
        }
        if (f == null) throw new RuntimeException("Field not found: " + cls.getName() + "." + name);
        try {
            if (!Modifier.isPublic(f.getModifiers()) || !Modifier.isPublic(f.getDeclaringClass().getModifiers()))
                f.trySetAccessible();
            return f.get(Modifier.isStatic(f.getModifiers()) ? null : target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access " + f, e);
        }
    }

    /** Methods named name with count parameters: public ones (incl. inherited), then declared non-public ones. */
    private static ArrayList<Executable> methods(Class<?> cls, String name, int count, boolean staticOnly) {
        ArrayList<Executable> out = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (Method m : cls.getMethods())
            if (accept(m, name, count, staticOnly) && seen.add(sig(m))) out.add(m);
        for (Class<?> c = cls; c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods())
                if (!Modifier.isPublic(m.getModifiers()) && accept(m, name, count, staticOnly) && seen.add(sig(m))
                        && m.trySetAccessible())
                    out.add(m);
        return out;
    }

    private static boolean accept(Method m, String name, int count, boolean staticOnly) {
        return m.getName().equals(name) && m.getParameterCount() == count && !m.isBridge()
                && (!staticOnly || Modifier.isStatic(m.getModifiers()));
    }

    private static String sig(Method m) {
        StringBuilder sb = new StringBuilder(m.getName());
        for (Class<?> p : m.getParameterTypes()) sb.append(',').append(p.getName());
        return sb.toString();
    }

    /**
     * The same method reachable through a public, exported type (the runtime class may be package-private, e.g.
     * TableView's selection model), or m itself made accessible.
     */
    private static Method callable(Method m, Class<?> runtime) {
        if (usable(m.getDeclaringClass()) && Modifier.isPublic(m.getModifiers())) return m;
        ArrayDeque<Class<?>> todo = new ArrayDeque<>();
        HashSet<Class<?>> seen = new HashSet<>();
        todo.add(runtime);
        while (!todo.isEmpty()) {
            Class<?> c = todo.poll();
            if (!seen.add(c)) continue;
            if (usable(c)) {
                try {
                    Method x = c.getMethod(m.getName(), m.getParameterTypes());
                    if (usable(x.getDeclaringClass())) return x;
                } catch (NoSuchMethodException ignored) {
                    // look further up
                }
            }
            if (c.getSuperclass() != null) todo.add(c.getSuperclass());
            for (Class<?> i : c.getInterfaces()) todo.add(i);
        }
        m.trySetAccessible();
        return m;
    }

    private static boolean usable(Class<?> c) {
        return Modifier.isPublic(c.getModifiers()) && c.getModule().isExported(c.getPackageName());
    }

    /** The candidate whose parameters fit args best, or null. */
    private static Executable pick(java.util.List<Executable> cands, Object[] args) {
        Executable best = null;
        int bestCost = Integer.MAX_VALUE;
        for (Executable e : cands) {
            Class<?>[] p = e.getParameterTypes();
            if (p.length != args.length) continue;
            int cost = 0;
            for (int i = 0; i < p.length && cost < Integer.MAX_VALUE; i++) {
                int c = cost(p[i], args[i]);
                cost = c < 0 ? Integer.MAX_VALUE : cost + c;
            }
            if (cost < bestCost) {
                bestCost = cost;
                best = e;
            }
        }
        return best;
    }

    /** How well v fits parameter type t: 0 exact ... higher worse; -1 = does not fit. */
    private static int cost(Class<?> t, Object v) {
        if (v == null) return t.isPrimitive() ? -1 : 1;
        Class<?> b = box(t);
        if (b == v.getClass()) return 0;
        if (b.isInstance(v)) return t == Object.class ? 3 : 1;
        if (v instanceof AbsObjectWrapper) {
            Object raw = ((AbsObjectWrapper<?>) v).getObjectOrNull();
            if (raw != null) {
                int c = cost(t, raw);
                return c < 0 ? -1 : c + 1;
            }
            return -1;
        }
        if (v instanceof Number && (Number.class.isAssignableFrom(b) && b != Number.class)) return 4;
        if (v instanceof Number && b == Character.class) return 6;
        if (v instanceof Character && Number.class.isAssignableFrom(b)) return 6;
        return -1;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == boolean.class) return Boolean.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        if (t == char.class) return Character.class;
        return Void.class;
    }

    private static Object[] convertArgs(Class<?>[] types, Object[] args) {
        Object[] out = new Object[types.length];
        for (int i = 0; i < types.length; i++) out[i] = convertArg(types[i], args[i]);
        return out;
    }

    /** Unwraps wrappers the parameter does not want and converts numbers to the parameter's number type. */
    private static Object convertArg(Class<?> t, Object v) {
        if (v == null) return null;
        Class<?> b = box(t);
        if (b.isInstance(v)) return v;
        if (v instanceof AbsObjectWrapper) return convertArg(t, ((AbsObjectWrapper<?>) v).getObjectOrNull());
        if (v instanceof Character && Number.class.isAssignableFrom(b)) v = (int) (Character) v;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (b == Integer.class) return n.intValue();
            if (b == Long.class) return n.longValue();
            if (b == Double.class) return n.doubleValue();
            if (b == Float.class) return n.floatValue();
            if (b == Short.class) return n.shortValue();
            if (b == Byte.class) return n.byteValue();
            if (b == Character.class) return (char) n.intValue();
        }
        return v;
    }

    private static Object zero(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == char.class) return (char) 0;
        return convertArg(t, 0);
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) return (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        return new RuntimeException(t);
    }
}
