// Stand-in for the B4J runtime: anywheresoftware.b4a.AbsObjectWrapper (base of all object wrappers).
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    /** Sets the wrapped object of {@code wrapper} to {@code o} (unchecked) and returns the wrapper. */
    @SuppressWarnings("unchecked")
    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object o) {
        AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) wrapper;
        w.setObject(w.adaptRaw(o));
        return wrapper;
    }

    /** Hook for ConvertToWrapper: converts a raw value to the wrapped type (default: unchanged). */
    protected Object adaptRaw(Object o) {
        return o;
    }

    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T o) {
        object = o;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
        if (object == null) return o == null;
        return object.equals(o);
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public String toString() {
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
    }
}
