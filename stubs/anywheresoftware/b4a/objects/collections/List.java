// Stand-in for the B4J runtime: anywheresoftware.b4a.objects.collections.List (wraps a java.util.List).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {

    public List() {
    }

    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    /** Wraps the underlying java.util.List of another List (shared, not copied). */
    public void Initialize2(List other) {
        setObject(other.getObject());
    }

    public void Add(Object o) {
        getObject().add(o);
    }

    public void AddAll(List other) {
        getObject().addAll(new ArrayList<Object>(other.getObject()));
    }

    public void AddAllAt(int index, List other) {
        getObject().addAll(index, new ArrayList<Object>(other.getObject()));
    }

    public void InsertAt(int index, Object o) {
        getObject().add(index, o);
    }

    @Override
    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Set(int index, Object o) {
        getObject().set(index, o);
    }

    @Override
    public int getSize() {
        return getObject().size();
    }

    public int IndexOf(Object o) {
        return getObject().indexOf(o);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void Clear() {
        getObject().clear();
    }

    public void Sort(boolean ascending) {
        Comparator<Object> c = (a, b) -> compareNatural(a, b);
        sortWith(ascending ? c : c.reversed());
    }

    public void SortCaseInsensitive(boolean ascending) {
        Comparator<Object> c = (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a), String.valueOf(b));
        sortWith(ascending ? c : c.reversed());
    }

    public void SortType(String fieldName, boolean ascending) {
        Comparator<Object> c = (a, b) -> compareNatural(field(a, fieldName), field(b, fieldName));
        sortWith(ascending ? c : c.reversed());
    }

    public void SortTypeCaseInsensitive(String fieldName, boolean ascending) {
        Comparator<Object> c = (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
                String.valueOf(field(a, fieldName)), String.valueOf(field(b, fieldName)));
        sortWith(ascending ? c : c.reversed());
    }

    private void sortWith(Comparator<Object> c) {
        java.util.List l = getObject();
        Object[] arr = l.toArray();
        Arrays.sort(arr, c); // stable
        for (int i = 0; i < arr.length; i++) l.set(i, arr[i]);
    }

    private static int compareNatural(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Comparable && a.getClass().isInstance(b)) return ((Comparable) a).compareTo(b);
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Object field(Object o, String name) {
        if (o == null) return null;
        try {
            Field f = o.getClass().getField(name);
            return f.get(o);
        } catch (NoSuchFieldException e) {
            for (Field f : o.getClass().getFields())
                if (f.getName().equalsIgnoreCase(name) || f.getName().equalsIgnoreCase("_" + name)) {
                    try {
                        return f.get(o);
                    } catch (IllegalAccessException ex) {
                        break;
                    }
                }
            throw new RuntimeException("Type " + o.getClass().getName() + " has no field " + name);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
