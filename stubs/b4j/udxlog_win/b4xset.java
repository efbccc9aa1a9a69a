// Stand-in for the B4X library class B4XSet (B4XCollections): a set that keeps its items in insertion order.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xset extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xset", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    /** The items in insertion order. */
    public List _items = null;

    public String _class_globals() throws Exception {
        _items = new List();
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _items.Initialize();
        return "";
    }

    /** Adds the item at the end unless it is already in the set. */
    public String _add(Object _item) throws Exception {
        if (_items.IndexOf(_item) < 0) {
            _items.Add(_item);
        }
        return "";
    }

    public String _remove(Object _item) throws Exception {
        int _i = _items.IndexOf(_item);
        if (_i >= 0) {
            _items.RemoveAt(_i);
        }
        return "";
    }

    /** A copy of the items as a List, in insertion order. */
    public List _aslist() throws Exception {
        List _l = new List();
        _l.Initialize();
        _l.AddAll(_items);
        return _l;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
