// Stand-in for the B4X library code module B4XCollections (support module of B4XOrderedMap / B4XSet).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class b4xcollections {
    public static b4xcollections mostCurrent = new b4xcollections();
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xcollections", null);

    static {
        ba.loadHtSubs(b4xcollections.class);
    }

    public static Class<?> getObject() {
        return b4xcollections.class;
    }

    /** The module has no globals of its own; the collections are the classes b4xorderedmap and b4xset. */
    public static String _process_globals() throws Exception {
        return "";
    }
}
