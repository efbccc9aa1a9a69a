// Stand-in for the B4X library code module B4XPages (B4J): static facade of the pages framework, one window per page.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.NodeWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page ids are stored lower case ("Logview Page" -> "logview page"). Every page except the main page gets its own
 * Form (window) when it is added; the main page uses the main form. Page events (B4XPage_Created, _Appear,
 * _Disappear, _CloseRequest, _Resize, _IconifiedChanged, _Foreground, _Background) are raised with CallSubNew* on the
 * page instance. All logic lives in b4xpagesmanager; these subs forward to it.
 */
public class b4xpages {
    public static b4xpages mostCurrent = new b4xpages();
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xpages", null);

    static {
        ba.loadHtSubs(b4xpages.class);
    }

    public static Class<?> getObject() {
        return b4xpages.class;
    }

    /** Set by b4xpagesmanager._initialize. */
    public static b4xpagesmanager _pagesmanager = null;
    /** Receives the main form's events (main forwards MainForm_CloseRequest, _Closed, ... to it); bound to the main page by the manager. */
    public static _b4xpagesdelegator _delegate = null;

    public static String _process_globals() throws Exception {
        _pagesmanager = null;
        // exists from the start: main forwards main form events (e.g. FocusChanged on Show) before the manager is
        // created; they are ignored until the manager binds the delegate to the main page
        _delegate = new _b4xpagesdelegator();
        return "";
    }

    /** The page record kept by the manager. */
    public static class _b4xpageinfo {
        public boolean IsInitialized;
        /** Lower-case page id. */
        public String Id;
        public Object B4XPage;
        /** The page's window. */
        public Form Parent;
        public B4XViewWrapper Root;
        public String Title;
        public boolean Created;
        /** True while the window is shown (between Appear and Disappear). */
        public boolean Visible;
        public boolean IsMainPage;
        public _b4xpagesdelegator Delegate;

        public void Initialize() {
            IsInitialized = true;
            Id = "";
            B4XPage = null;
            Parent = null;
            Root = null;
            Title = "";
            Created = false;
            Visible = false;
            IsMainPage = false;
            Delegate = null;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static b4xpagesmanager _getmanager() throws Exception {
        return _pagesmanager;
    }

    /** Registers the page under id and raises its B4XPage_Created(root) before returning. */
    public static String _addpageandcreate(String _id, Object _page) throws Exception {
        _b4xpageinfo _pi = _pagesmanager._addpage(_id, _page);
        _pagesmanager._createpageifneeded(_pi);
        return "";
    }

    /** Shows the page's window (creating the page if needed) and puts it on top of the page stack. */
    public static String _showpage(String _id) throws Exception {
        _pagesmanager._showpage(_id);
        return "";
    }

    /** Hides the page's window; B4XPage_Disappear is raised. Unknown pages (null) are ignored. */
    public static String _closepage(Object _page) throws Exception {
        _pagesmanager._closepage(_page);
        return "";
    }

    /** The page instance registered under id, or null. */
    public static Object _getpage(String _id) throws Exception {
        _b4xpageinfo _pi = _pagesmanager._findbyid(_id);
        return _pi == null ? null : _pi.B4XPage;
    }

    public static String _getpageid(Object _page) throws Exception {
        return _pagesmanager._findbypage(_page).Id;
    }

    /** The page's window. */
    public static Form _getnativeparent(Object _page) throws Exception {
        return _pagesmanager._findbypage(_page).Parent;
    }

    public static b4xmainpage _mainpage() throws Exception {
        return (b4xmainpage) _pagesmanager._mainpageinfo.B4XPage;
    }

    public static String _settitle(Object _page, String _title) throws Exception {
        _b4xpageinfo _pi = _pagesmanager._findbypage(_page);
        _pi.Title = _title;
        _pi.Parent.setTitle(_title);
        return "";
    }

    /**
     * Receives the window events of one page: the main form's events are forwarded by main, every other page
     * window raises them itself (its Form uses the event name "mainform" on this object's BA).
     */
    public static class _b4xpagesdelegator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
        public static HashMap<String, Method> htSubs;

        private void innerInitialize(BA _ba) throws Exception {
            if (ba == null) {
                ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xpages$_b4xpagesdelegator", this);
                if (htSubs == null) {
                    ba.loadHtSubs(this.getClass());
                    htSubs = ba.htSubs;
                }
                ba.htSubs = htSubs;
            }
            ba.raiseEvent2(null, true, "class_globals", false);
        }

        public _b4xpageinfo _pageinfo = null;

        public String _class_globals() throws Exception {
            _pageinfo = null;
            return "";
        }

        public String _initialize(BA _ba, _b4xpageinfo _pi) throws Exception {
            innerInitialize(_ba);
            _pageinfo = _pi;
            return "";
        }

        /** The window stays open; the page is asked with B4XPage_CloseRequest and the window closes if it agrees. */
        public String _mainform_closerequest(NodeWrapper.ConcreteEventWrapper _event) throws Exception {
            if (_pageinfo == null) {
                return "";
            }
            _event.Consume();
            new ResumableSub_CloseRequest(this).resume(ba, null);
            return "";
        }

        public static class ResumableSub_CloseRequest extends BA.ResumableSub {
            _b4xpagesdelegator parent;
            Object _answer = null;
            boolean _allow = false;

            public ResumableSub_CloseRequest(_b4xpagesdelegator parent) {
                this.parent = parent;
            }

            @Override
            public void resume(BA ba, Object[] result) throws Exception {
                while (true) {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            // B4XPage_CloseRequest is a resumable sub returning Boolean in most pages; a page
                            // without it may always close.
                            _answer = Common.CallSubNew(ba, parent._pageinfo.B4XPage, "B4XPage_CloseRequest");
                            if (_answer instanceof Common.ResumableSubWrapper) {
                                Common.WaitFor("complete", ba, this, _answer);
                                state = 1;
                                return;
                            }
                            _allow = !(_answer instanceof Boolean) || (Boolean) _answer;
                            state = 2;
                            continue;
                        case 1:
                            _allow = result[0] == null || BA.ObjectToBoolean(result[0]);
                            state = 2;
                            continue;
                        case 2:
                            state = -1;
                            if (_allow) {
                                _pagesmanager._closewindow(parent._pageinfo);
                            }
                            continue;
                        default:
                            return;
                    }
                }
            }
        }

        /** The window was hidden (by ClosePage, by the main form closing or by the system). */
        public String _mainform_closed() throws Exception {
            if (_pageinfo == null) {
                return "";
            }
            _pagesmanager._windowclosed(_pageinfo);
            return "";
        }

        public String _mainform_focuschanged(boolean _hasfocus) throws Exception {
            if (_pageinfo == null) {
                return "";
            }
            if (_hasfocus) {
                _pagesmanager._movetotop(_pageinfo);
            }
            Common.CallSubNew(ba, _pageinfo.B4XPage, _hasfocus ? "B4XPage_Foreground" : "B4XPage_Background");
            return "";
        }

        public String _mainform_iconifiedchanged(boolean _iconified) throws Exception {
            if (_pageinfo == null) {
                return "";
            }
            Common.CallSubNew2(ba, _pageinfo.B4XPage, "B4XPage_IconifiedChanged", _iconified);
            return "";
        }

        public String _mainform_resize(double _width, double _height) throws Exception {
            if (_pageinfo == null) {
                return "";
            }
            Common.CallSubNew3(ba, _pageinfo.B4XPage, "B4XPage_Resize", (int) _width, (int) _height);
            return "";
        }

        @Override
        public Object callSub(String sub, Object sender, Object[] args) throws Exception {
            BA.senderHolder.set(sender);
            return BA.SubDelegator.SubNotFound;
        }
    }
}
