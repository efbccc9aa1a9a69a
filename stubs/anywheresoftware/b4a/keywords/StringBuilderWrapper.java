// Stand-in for the B4J runtime: anywheresoftware.b4a.keywords.StringBuilderWrapper (wraps java.lang.StringBuilder).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {

    /** Creates a new empty builder (also used to clear). */
    public void Initialize() {
        setObject(new StringBuilder());
    }

    public StringBuilderWrapper Append(String s) {
        getObject().append(s);
        return this;
    }

    public StringBuilderWrapper Insert(int offset, String s) {
        getObject().insert(offset, s);
        return this;
    }

    /** Removes the characters from start (inclusive) to end (exclusive). */
    public StringBuilderWrapper Remove(int start, int end) {
        getObject().delete(start, end);
        return this;
    }

    public int getLength() {
        return getObject().length();
    }

    public String ToString() {
        return getObject().toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = getObjectOrNull();
        return sb == null ? "" : sb.toString();
    }
}
