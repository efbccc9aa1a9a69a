/*
 * Defines the about page as a B4XPages page. _initialize prepares the shared BA and the class
 * globals. B4XPages then calls _b4xpage_created through callSub, which loads the layout, sets the
 * title and window icon, and writes the program version into lbl_Version. The page leaves
 * lbl_Vers_Berg and lbl_Info empty for the caller to fill after showing it. Leaving or closing the
 * page stores the window geometry through starter._formtomap_save under the page id, and the close
 * button closes the page through b4xpages.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * About page ("Info Page", layout "Info"). The main page shows it and then fills lbl_Vers_Berg with
 * the version of the summit list and lbl_Info with the localized info text.
 */
public class info extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the BA only on the first call for this instance. One method table (htSubs) is shared
     * by all instances, so the class is scanned only once. In shell mode _class_globals is called
     * by reflection; otherwise it is raised as an event. Either way the view wrappers are created
     * fresh.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.info", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", info.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public Form _form = null;
    public LabelWrapper _lbl_vers_berg = null;
    public LabelWrapper _lbl_info = null;
    public LabelWrapper _lbl_version = null;
    public cssutils _cssutils = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public starter _starter = null;
    public dbutils _dbutils = null;
    public service_zusatz_info _service_zusatz_info = null;
    public comaputilities _comaputilities = null;
    public dxcc_modul _dxcc_modul = null;
    public eqsl_upload _eqsl_upload = null;
    public get_gma_refs _get_gma_refs = null;
    public gpx_service _gpx_service = null;
    public karte _karte = null;
    public loc_service _loc_service = null;
    public logcheck _logcheck = null;
    public merge_service _merge_service = null;
    public setup _setup = null;
    public b4xcollections _b4xcollections = null;
    public b4xpages _b4xpages = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates empty wrappers, which the "Info" layout load in _b4xpage_created then fills with the
     * page's views.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _form = new Form();
        _lbl_vers_berg = new LabelWrapper();
        _lbl_info = new LabelWrapper();
        _lbl_version = new LabelWrapper();
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        Common.LogImpl("0info1", "=== Init Info Page ===", 0);
        return this;
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        Common.LogImpl("0info2", "Page Info create...", 0);
        _root = _root1;
        _root.LoadLayout("Info", ba);
        b4xpages._settitle(this, "Info");
        // Replaces the empty Form from _class_globals with the window that hosts this page, so the
        // icon goes on the visible window.
        _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _lbl_version.setText("UDXLog Win " + main._varversion);
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        Common.LogImpl("0info3", "Page: " + b4xpages._getpageid(this) + " Disappear", 0);
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    /**
     * Starts the close handler as a resumable sub and returns its wrapper at once. The sub
     * finishes in its first resume: it saves the window geometry and returns true, so B4XPages
     * lets the page close.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        info parent;

        public ResumableSub_B4XPage_CloseRequest(info parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // State 0 is the only working state. It sets -1 first, so any later resume just
            // returns null, and then logs, saves and returns true.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        Common.LogImpl("0info4", "Page: " + b4xpages._getpageid(parent) + " CloseRequest", 0);
                        starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    public String _btn_info_close_click() throws Exception {
        b4xpages._closepage(this);
        return "";
    }

    /**
     * Dispatches only B4XPAGE_CREATED, with the root view as args[0]; every other name gets
     * SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
