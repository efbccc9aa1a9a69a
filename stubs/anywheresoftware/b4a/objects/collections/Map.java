// Stand-in for the B4J runtime: anywheresoftware.b4a.objects.collections.Map (insertion-ordered map wrapper).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<Map.MyMap> {

    /** The raw map type (also what the JSON parser produces for objects): insertion ordered. */
    public static class MyMap extends LinkedHashMap<Object, Object> {
        private static final long serialVersionUID = 1L;

        public MyMap() {
        }

        public MyMap(java.util.Map<?, ?> m) {
            super(m);
        }
    }

    public Map() {
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public Object GetDefault(Object key, Object defaultValue) {
        MyMap m = getObject();
        return m.containsKey(key) ? m.get(key) : defaultValue;
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }

    public void Clear() {
        getObject().clear();
    }

    public int getSize() {
        return getObject().size();
    }

    public Object GetKeyAt(int index) {
        return entryAt(index).getKey();
    }

    public Object GetValueAt(int index) {
        return entryAt(index).getValue();
    }

    private java.util.Map.Entry<Object, Object> entryAt(int index) {
        MyMap m = getObject();
        if (index < 0 || index >= m.size())
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + m.size());
        Iterator<java.util.Map.Entry<Object, Object>> it = m.entrySet().iterator();
        for (int i = 0; i < index; i++) it.next();
        return it.next();
    }

    /** Snapshot of the keys in insertion order. */
    public BA.IterableList Keys() {
        List l = new List();
        l.setObject(new ArrayList<Object>(getObject().keySet()));
        return l;
    }

    /** Snapshot of the values in insertion order. */
    public BA.IterableList Values() {
        List l = new List();
        l.setObject(new ArrayList<Object>(getObject().values()));
        return l;
    }

    @Override
    protected Object adaptRaw(Object o) {
        if (o instanceof java.util.Map && !(o instanceof MyMap)) return new MyMap((java.util.Map<?, ?>) o);
        return o;
    }

    /** Wraps any java.util.Map (copied into a MyMap when it is not one). */
    public void setObjectAny(java.util.Map<?, ?> m) {
        super.setObject(m == null ? null : m instanceof MyMap ? (MyMap) m : new MyMap(m));
    }
}
