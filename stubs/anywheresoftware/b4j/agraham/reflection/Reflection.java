// Stand-in for the B4J runtime: anywheresoftware.b4j.agraham.reflection.Reflection (method calls on Target, static calls, JavaFX event filters).
package anywheresoftware.b4j.agraham.reflection;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.NodeWrapper;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Works on the object in the public field {@link #Target}; method lookup is shared with JavaObject. */
public class Reflection {
    /** The object the instance methods work on. */
    public Object Target;

    public Reflection() {
    }

    /** Calls the no-argument method of Target and returns its result. */
    public Object RunMethod(String method) {
        return JavaObject.invoke(Target, method, null);
    }

    /**
     * Calls a static method of className. types (class names such as "java.lang.String" or "int") select the overload
     * exactly; when types is null the overload is chosen from args.
     */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) {
        Class<?> cls = JavaObject.loadClass(className);
        if (types == null) return JavaObject.invoke(cls, method, args);
        Class<?>[] pt = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) pt[i] = typeOf(types[i]);
        try {
            Method m = cls.getMethod(method, pt);
            return m.invoke(null, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Class<?> typeOf(String name) {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "double": return double.class;
            case "float": return float.class;
            case "boolean": return boolean.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default: return JavaObject.loadClass(name);
        }
    }

    /**
     * Adds an event filter to Target (a Node, Scene or Window). eventType is the full name of a static EventType
     * field, e.g. "javafx.scene.input.KeyEvent.ANY". Each event raises &lt;eventName&gt;_Filter(e As Event) on ba
     * synchronously (so the handler can consume it), with e a NodeWrapper.ConcreteEventWrapper.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void AddEventFilter(BA ba, String eventName, String eventType) {
        int dot = eventType.lastIndexOf('.');
        if (dot < 0) throw new RuntimeException("Invalid event type: " + eventType);
        Object type = JavaObject.getField(JavaObject.loadClass(eventType.substring(0, dot)), eventType.substring(dot + 1));
        if (!(type instanceof EventType)) throw new RuntimeException("Not an EventType: " + eventType);
        final String event = eventName.toLowerCase() + "_filter";
        final Object sender = Target;
        EventHandler<Event> h = e -> {
            NodeWrapper.ConcreteEventWrapper w = new NodeWrapper.ConcreteEventWrapper();
            w.setObject(e);
            ba.raiseEvent(sender, event, w);
        };
        EventType et = (EventType) type;
        if (Target instanceof javafx.scene.Node) ((javafx.scene.Node) Target).addEventFilter(et, h);
        else if (Target instanceof javafx.scene.Scene) ((javafx.scene.Scene) Target).addEventFilter(et, h);
        else if (Target instanceof javafx.stage.Window) ((javafx.stage.Window) Target).addEventFilter(et, h);
        else throw new RuntimeException("AddEventFilter: Target is not a Node, Scene or Window: " + Target);
    }
}
