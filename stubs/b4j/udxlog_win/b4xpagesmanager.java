// Stand-in for the B4X library class B4XPagesManager (B4J): page registry, page windows, page stack and page events.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class b4xpagesmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xpagesmanager", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Form _mainform = null;
    /** Lower-case id -> b4xpages._b4xpageinfo. */
    public Map _allpages = null;
    /** Ids of the shown pages; the last one is the top page. */
    public b4xset _mstackofpageids = null;
    public b4xpages._b4xpageinfo _mainpageinfo = null;

    public String _class_globals() throws Exception {
        _mainform = null;
        _allpages = new Map();
        _mstackofpageids = new b4xset();
        _mainpageinfo = null;
        return "";
    }

    /**
     * Called by main on the already shown main form: creates b4xmainpage as "MainPage" on that form, raises its
     * B4XPage_Created (which creates all other pages) and then its B4XPage_Appear.
     */
    public String _initialize(BA _ba, Form _mainform1) throws Exception {
        innerInitialize(_ba);
        _mainform = _mainform1;
        _allpages.Initialize();
        _mstackofpageids._initialize(ba);
        b4xpages._pagesmanager = this;
        b4xmainpage _mp = new b4xmainpage();
        _mp._initialize(_ba);
        _addpage("MainPage", _mp);
        // the main form is already shown, so the main page counts as shown while it is being created
        _mainpageinfo.Visible = true;
        _mstackofpageids._add(_mainpageinfo.Id);
        _createpageifneeded(_mainpageinfo);
        Common.CallSubNew(ba, _mp, "B4XPage_Appear");
        return "";
    }

    /** Registers a page; the first page added is the main page and lives on the main form. */
    public b4xpages._b4xpageinfo _addpage(String _id, Object _page) throws Exception {
        b4xpages._b4xpageinfo _pi = new b4xpages._b4xpageinfo();
        _pi.Initialize();
        _pi.Id = _id.toLowerCase();
        _pi.B4XPage = _page;
        _pi.IsMainPage = _mainpageinfo == null;
        if (_pi.IsMainPage) {
            _mainpageinfo = _pi;
        }
        _allpages.Put(_pi.Id, _pi);
        return _pi;
    }

    /** Creates the page's window and root and raises B4XPage_Created(root) once. */
    public String _createpageifneeded(b4xpages._b4xpageinfo _pi) throws Exception {
        if (_pi.Created) {
            return "";
        }
        // main forwards the main form's events to b4xpages._delegate, which now serves the main page
        _pi.Delegate = _pi.IsMainPage && b4xpages._delegate != null ? b4xpages._delegate : new b4xpages._b4xpagesdelegator();
        _pi.Delegate._initialize(ba, _pi);
        if (_pi.IsMainPage) {
            _pi.Parent = _mainform;
            b4xpages._delegate = _pi.Delegate;
        } else {
            // The window takes the size of the loaded layout when it is first shown; its events
            // (mainform_closerequest, _closed, ...) go to the page's delegator.
            _pi.Parent = new Form();
            _pi.Parent.Initialize(_pi.Delegate.ba, "mainform", -1, -1);
        }
        Pane _rootpane = (Pane) _pi.Parent.getRootPane().getObject();
        _pi.Root = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _rootpane);
        _pi.Created = true;
        Common.CallSubNew2(ba, _pi.B4XPage, "B4XPage_Created", _pi.Root);
        return "";
    }

    public b4xpages._b4xpageinfo _findbyid(String _id) throws Exception {
        return (b4xpages._b4xpageinfo) _allpages.Get(_id.toLowerCase());
    }

    /** The record of a page instance, or null. */
    public b4xpages._b4xpageinfo _findbypage(Object _page) throws Exception {
        for (int _i = 0; _i < _allpages.getSize(); _i++) {
            b4xpages._b4xpageinfo _pi = (b4xpages._b4xpageinfo) _allpages.GetValueAt(_i);
            if (_pi.B4XPage == _page) {
                return _pi;
            }
        }
        return null;
    }

    public String _showpage(String _id) throws Exception {
        b4xpages._b4xpageinfo _pi = _findbyid(_id);
        if (_pi == null) {
            Common.LogImpl("0b4xpages", "B4XPages: unknown page id: " + _id, 0);
            return "";
        }
        _createpageifneeded(_pi);
        Stage _st = _pi.Parent.stage;
        _movetotop(_pi);
        if (!_st.isShowing()) {
            _st.show();
        }
        if (_st.isIconified()) {
            _st.setIconified(false);
        }
        _st.toFront();
        if (!_pi.Visible) {
            _pi.Visible = true;
            Common.CallSubNew(ba, _pi.B4XPage, "B4XPage_Appear");
        }
        return "";
    }

    /** Hides a page window: B4XPage_Disappear is raised first, while the window geometry is still current. */
    public String _closepage(Object _page) throws Exception {
        b4xpages._b4xpageinfo _pi = _page == null ? null : _findbypage(_page);
        if (_pi == null || _pi.IsMainPage || !_pi.Created) {
            return "";
        }
        if (_pi.Visible) {
            _pi.Visible = false;
            _mstackofpageids._remove(_pi.Id);
            Common.CallSubNew(ba, _pi.B4XPage, "B4XPage_Disappear");
        }
        if (_pi.Parent.stage.isShowing()) {
            _pi.Parent.stage.hide();
        }
        return "";
    }

    /** The page agreed to close: other pages are closed with ClosePage, the main page closes the main form. */
    public String _closewindow(final b4xpages._b4xpageinfo _pi) throws Exception {
        if (!_pi.IsMainPage) {
            _closepage(_pi.B4XPage);
            return "";
        }
        BA.runOnFx(() -> _pi.Parent.stage.close());
        return "";
    }

    /** The window of a page was hidden. Closing the main form closes every page window, so the program ends. */
    public String _windowclosed(b4xpages._b4xpageinfo _pi) throws Exception {
        if (_pi.Visible) {
            _pi.Visible = false;
            _mstackofpageids._remove(_pi.Id);
            Common.CallSubNew(ba, _pi.B4XPage, "B4XPage_Disappear");
        }
        if (_pi.IsMainPage) {
            for (int _i = 0; _i < _allpages.getSize(); _i++) {
                _closepage(((b4xpages._b4xpageinfo) _allpages.GetValueAt(_i)).B4XPage);
            }
        }
        return "";
    }

    /** Puts the page's id at the end of the stack (the top page). */
    public String _movetotop(b4xpages._b4xpageinfo _pi) throws Exception {
        _mstackofpageids._remove(_pi.Id);
        _mstackofpageids._add(_pi.Id);
        return "";
    }

    /** The most recently shown or focused page (the main page when no page is shown). */
    public b4xpages._b4xpageinfo _gettoppage() throws Exception {
        List _ids = _mstackofpageids._aslist();
        if (_ids.getSize() == 0) {
            return _mainpageinfo;
        }
        return _findbyid(BA.ObjectToString(_ids.Get(_ids.getSize() - 1)));
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
