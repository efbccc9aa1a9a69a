/*
 * Shows and acts on a dialog for a found ZumBerg entry, and keeps the page window's always-on-top
 * option. The resumable CheckZumBerg_Panel reads a result map and writes one of three localized
 * messages into the dialog label. It fills a band picker with the entries of _spinner1 that the
 * map's retBands list lacks, sizes the labels with servicemodul's text measure, and suspends until
 * the b4xdialog closes. On resume, the returned code decides whether the call field, the ZumBerg
 * field and possibly _spinner1's selection are overwritten. Both parts read or write shared setup
 * state through _main._setuppage.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public Form _form = null;
    /**
     * The page's band list; its selected item is the band named in the dialog, and for result -1
     * it may be replaced by the band picked in _spn.
     */
    public ComboBoxWrapper _spinner1 = null;
    /**
     * _lbl_call and _lbl_zumberg are the text fields that the dialog result writes the returned
     * call and ZumBerg into.
     */
    public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
    /**
     * _lbl, _lbl_band and _spn are used as the dialog panel's message label, band caption and band
     * picker once the dialog layout has been loaded.
     */
    public LabelWrapper _lbl = null;
    public ComboBoxWrapper _spn = null;
    public LabelWrapper _lbl_band = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public b4xpages _b4xpages = null;

    /*
     * Shows the dialog for a found ZumBerg entry, fills the text and band
     * labels, offers the bands not yet returned, and applies the chosen button.
     */
    public static class ResumableSub_CheckZumBerg_Panel extends BA.ResumableSub {
        /**
         * Only stores the page and the result map; all work happens in resume.
         */
        public ResumableSub_CheckZumBerg_Panel(b4xmainpage parent, Map _rmap) {
            this.parent = parent;
            this._rmap = _rmap;
        }
        b4xmainpage parent;
        Map _rmap;
        /**
         * Locals are kept as fields so their values survive the return at WaitFor and are still
         * set when resume is entered again.
         */
        b4xdialog _cld_czb = null;
        B4XViewWrapper _pnl = null;
        List _retbands = null;
        String _retzumberg = "";
        String _retzumberg_call = "";
        boolean _multicall = false;
        String _spinner1_item = "";
        int _i = 0;
        int _lbl_height = 0;
        int _lbl_band_height = 0;
        Common.ResumableSubWrapper _rs = null;
        int _r = 0;
        String _spn_item = "";
        /**
         * Step and upper bound of the For loop over _spinner1's items, kept as fields because the
         * loop is spread across states 13, 56 and 57.
         */
        int step33;
        int limit33;

        /**
         * Runs as a state machine: each case sets the next state and breaks back into the loop,
         * state -1 ends it, and the return after WaitFor suspends it until the dialog result
         * arrives in result.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        parent.__c.LogImpl("02359299", "CheckZumBerg_Panel", 0);
                        _cld_czb = new b4xdialog();
                        _pnl = new B4XViewWrapper();
                        _pnl = parent._xui.CreatePanel(ba,"");
                        _retbands = new List();
                        // retBands must hold a java.util.List; it names the bands to leave out of
                        // the picker.
                        _retbands.setObject((java.util.List)(_rmap.Get((Object)("retBands"))));
                        _retzumberg = BA.ObjectToString(_rmap.Get((Object)("retZumBerg")));
                        _retzumberg_call = BA.ObjectToString(_rmap.Get((Object)("retZumBerg_Call")));
                        // MultiCall is optional and counts as False when the map lacks it.
                        _multicall = BA.ObjectToBoolean(_rmap.GetDefault("MultiCall",(Object)(parent.__c.False)));
                        parent.__c.LogImpl("02359308","--------------",0);
                        parent.__c.LogImpl("02359309",_retzumberg,0);
                        parent.__c.LogImpl("02359310",_retzumberg_call,0);
                        parent.__c.LogImpl("02359311","chk..."+BA.ObjectToString(parent._main._setuppage._varsetup3_fillzumberg_tol),0);
                        parent.__c.LogImpl("02359312","Multicall "+BA.ObjectToString(_multicall),0);
                        parent.__c.LogImpl("02359313","++++++++++++++",0);

                        // The dialog is attached to the page root, and the panel gets 400 by 400
                        // dip before the layout load so the layout is built at that size.
                        _cld_czb._initialize(ba,parent._root);
                        _pnl.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (parent.__c.DipToCurrent((int) (400))),(double) (parent.__c.DipToCurrent((int) (400))));
                        // Loading the layout comes before every use of _lbl, _lbl_band and _spn
                        // below, which are the views it sets up.
                        _pnl.LoadLayout("zumBergGefunden",ba);
                        _cld_czb._bordercornersradius = 5;
                        _cld_czb._putattop = parent.__c.True;
                        _cld_czb._title = parent._main._loc._localize("txt_chk_SetUp3_FillZumBerg_T");

                        // The band selected on the page is captured before the dialog so it can be
                        // compared later with the band picked in the dialog.
                        _spinner1_item = BA.ObjectToString(parent._spinner1.getItems().Get(parent._spinner1.getSelectedIndex()));
                        if (true) break;

                    case 1:
                        this.state = 12;
                        // Text choice: with the setup option or MultiCall set, message B names the
                        // returned call and ZumBerg, or message C names only the call when
                        // retZumBerg is empty; otherwise message A pairs the call typed in
                        // _lbl_call with retZumBerg.
                        if (parent._main._setuppage._varsetup3_fillzumberg_tol==parent.__c.True || _multicall==parent.__c.True) { 
                            this.state = 3;
                        }
                        else {
                            this.state = 11;
                        }if (true) break;

                    case 3:
                        this.state = 4;
                        if (true) break;

                    case 4:
                        this.state = 9;
                        if ((_retzumberg).equals("") == false) { 
                            this.state = 6;
                        }
                        else {
                            this.state = 8;
                        }if (true) break;

                    case 6:
                        this.state = 9;
                        parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_B",parent.__c.ArrayToList(new String[]{_retzumberg_call,_retzumberg})));
                         if (true) break;

                    case 8:
                        this.state = 9;
                        parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_C",parent.__c.ArrayToList(new String[]{_retzumberg_call})));
                         if (true) break;

                    case 9:
                        this.state = 12;
                        if (true) break;

                    case 11:
                        this.state = 12;
                        parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_A",parent.__c.ArrayToList(new String[]{parent._lbl_call.getText(),_retzumberg})));
                         if (true) break;

                    case 12:
                        this.state = 13;
                        // Panel becomes 400 wide and 40 taller than _spn's top at this point,
                        // which is its position from the layout, because _spn is moved only later.
                        _pnl.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (400d),(double) (parent._spn.getTop()+40d));
                        parent._lbl_band.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillzumBerg_BG",parent.__c.ArrayToList(new String[]{_spinner1_item})));
                        // An empty first entry lets the picker mean no band; it is always index 0,
                        // so offered bands start at index 1.
                        parent._spn.getItems().Add((Object)(""));
                        if (true) break;

                    case 13:
                        // loop over all items of spinner1
                        this.state = 22;
                        step33 = 1;
                        limit33 = (int) (parent._spinner1.getItems().getSize()-1);
                        _i = (int) (0) ;
                        this.state = 56;
                        if (true) break;

                    case 15:
                        this.state = 16;
                        if (true) break;

                    case 16:
                        this.state = 21;
                        // A band is offered only if IndexOf finds it nowhere in retBands. Example:
                        // _spinner1 holding 80m, 40m, 20m with retBands holding 40m gives _spn
                        // entries empty, 80m, 20m.
                        if (_retbands.IndexOf(parent._spinner1.getItems().Get(_i))<0) { 
                            this.state = 18;
                        }if (true) break;

                    case 18:
                        this.state = 21;
                        parent._spn.getItems().Add(parent._spinner1.getItems().Get(_i));
                         if (true) break;

                    case 21:
                        this.state = 57;
                         if (true) break;
                    case 22:
                        this.state = 27;
                        // With at least one offered band, index 1 preselects the first of them; in
                        // the example above that is 80m.
                        if (parent._spn.getItems().getSize()>=2) { 
                            this.state = 24;
                        }if (true) break;

                    case 24:
                        this.state = 27;
                        parent._spn.setSelectedIndex((int) (1));
                        if (true) break;

                    case 27:
                        this.state = 28;
                        // Both heights are measured at the 400 dip panel width so wrapped text
                        // fits; the band caption is placed 10 dip below the message and the picker
                        // 10 dip below the caption.
                        _lbl_height = (int) (parent._servicemodul._measuremultilinetextheight(parent._lbl.getFont(),parent.__c.DipToCurrent((int) (400)),parent._lbl.getText()));
                        _lbl_band_height = (int) (parent._servicemodul._measuremultilinetextheight(parent._lbl_band.getFont(),parent.__c.DipToCurrent((int) (400)),parent._lbl_band.getText()));

                        parent._lbl_band.SetLayoutAnimated((int) (0),(double) (5d),(double) (_lbl_height+parent.__c.DipToCurrent((int) (10))),parent.__c.DipToCurrent((int) (400)),_lbl_band_height);
                        parent._spn.SetLayoutAnimated((int) (0),(double) (5d),(double) (parent._lbl_band.getTop()+_lbl_band_height+parent.__c.DipToCurrent((int) (10))),(double) (parent.__c.DipToCurrent((int) (100))),(double) (parent.__c.DipToCurrent((int) (40))));

                        parent.__c.LogImpl("02359354","Spinner Size: "+BA.NumberToString(parent._spn.getItems().getSize()),0);
                        if (true) break;

                    case 28:
                        this.state = 33;
                        // Size 1 means only the empty entry is present, so the picker and its
                        // caption are hidden and a two-button dialog is shown; otherwise three
                        // buttons appear and button -2 gets a 150 wide slot next to button -1.
                        if (parent._spn.getItems().getSize()<=1) { 
                            this.state = 30;
                        }
                        else {
                            this.state = 32;
                        }if (true) break;

                    case 30:
                        this.state = 33;
                        parent._spn.setVisible(parent.__c.False);
                        parent._lbl_band.setVisible(parent.__c.False);
                        _rs = new Common.ResumableSubWrapper();
                        _rs = _cld_czb._showcustom(_pnl,"Ja","","Nein");
                        if (true) break;

                    case 32:
                        this.state = 33;
                        parent._spn.setVisible(parent.__c.True);
                        parent._lbl_band.setVisible(parent.__c.True);
                        _rs = new Common.ResumableSubWrapper();
                        _rs = _cld_czb._showcustom(_pnl,"Band, Call, QTH","Call/QTH","Nein");
                        _cld_czb._getbutton(-2).setLeft((double) (155));
                        _cld_czb._getbutton(-2).setWidth((double) (150));
                         if (true) break;

                    case 33:
                        this.state = 34;
                        // Button -1 exists in both dialog variants, so its placement is set after
                        // either branch and before waiting.
                        _cld_czb._getbutton(-1).setLeft((double) (5));
                        _cld_czb._getbutton(-1).setWidth((double) (150));
                        // Suspends here; resume is entered again at state 58 with the dialog's
                        // result.
                        parent.__c.WaitFor("complete", ba, this, _rs);
                        this.state = 58;
                        return;

                    case 34:
                        this.state = 39;
                        // The picked band is read from _spn only after the dialog has closed; with
                        // no selection it stays empty.
                        if (parent._spn.getSelectedIndex()>=0) { 
                            this.state = 36;
                        }
                        else {
                            this.state = 38;
                        }if (true) break;

                    case 36:
                        this.state = 39;
                        _spn_item = BA.ObjectToString(parent._spn.getItems().Get(parent._spn.getSelectedIndex()));
                         if (true) break;

                    case 38:
                        this.state = 39;
                        _spn_item = "";
                         if (true) break;

                    case 39:
                        // dialog result: -2 and -1 lead to different handling, anything else ends
                        this.state = 55;
                        switch (BA.switchObjectToInt(_r,-2,-1)) {
                            case 0: {
                                this.state = 41;
                                if (true) break;
                                }
                            case 1: {
                                this.state = 47;
                                if (true) break;
                                }
                        }
                        if (true) break;

                    case 41:
                        this.state = 42;
                        if (true) break;

                    case 42:
                        this.state = 45;
                        // For both handled results, the call field is overwritten only under the
                        // same setup option or MultiCall condition that chose message B or C,
                        // while the ZumBerg field is always set.
                        if (parent._main._setuppage._varsetup3_fillzumberg_tol==parent.__c.True || _multicall==parent.__c.True) { 
                            this.state = 44;
                        }if (true) break;

                    case 44:
                        this.state = 45;
                        parent._lbl_call.setText(_retzumberg_call);
                         if (true) break;

                    case 45:
                        this.state = 55;
                        parent._lbl_zumberg.setText(_retzumberg);
                         if (true) break;

                    case 47:
                        this.state = 48;
                        if (true) break;

                    case 48:
                        this.state = 51;
                        if (parent._main._setuppage._varsetup3_fillzumberg_tol==parent.__c.True || _multicall==parent.__c.True) { 
                            this.state = 50;
                        }if (true) break;

                    case 50:
                        this.state = 51;
                        parent._lbl_call.setText(_retzumberg_call);
                         if (true) break;

                    case 51:
                        this.state = 54;
                        // Only result -1 changes _spinner1, and only when a real band other than
                        // the page's current one was picked; the empty entry or the same band
                        // leaves it unchanged. Example: current 40m and picked 80m selects 80m on
                        // the page.
                        if ((_spn_item).equals("") == false && (_spn_item).equals(_spinner1_item) == false) { 
                            this.state = 53;
                        }if (true) break;

                    case 53:
                        this.state = 54;
                        parent._spinner1.setSelectedIndex(parent._spinner1.getItems().IndexOf((Object)(_spn_item)));
                         if (true) break;

                    case 54:
                        this.state = 55;
                        parent._lbl_zumberg.setText(_retzumberg);
                         if (true) break;

                    case 55:
                        this.state = -1;
                        if (true) break;

                    case 56:
                        this.state = 22;
                        // Loop test: continues while _i is at most size minus one, so an empty
                        // _spinner1 gives a limit of -1 and skips the body.
                        if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 15;
                        if (true) break;
                    case 57:
                        this.state = 56;
                    // Advances _i by the step before the test in state 56 runs again.
                    _i = ((int)(0 + _i + step33));
                    if (true) break;

                    case 58:
                        // resumed after the dialog was closed
                        this.state = 34;
                        // The result is cast to Integer, so the dialog must deliver an int code;
                        // state 39 branches on it.
                        _r = (Integer) result[0];
                        parent.__c.LogImpl("02359381","R: "+BA.NumberToString(_r),0);
                        // Cleared here and set again in state 34 from the picker's selection.
                        _spn_item = "";
                        if (true) break;
                }
            }
        }
    }
/**
 * Saves the OnTop choice in the setup map under the key setup, then applies it to the window that
 * hosts this page.
 */
public String _chk_alwaysontop_checkedchange(boolean _checked) throws Exception{
_main._setuppage._kvs._savesetupmap("setup",__c.createMap(new Object[]{(Object)("OnTop"),(Object)(_checked)}));
_form = new Form();
// The new Form is replaced at once by the page's native parent, which is cast to Form so the
// always-on-top flag can be set on it.
_form = (Form)(_b4xpages._getnativeparent(b4xmainpage.this));
_form.setAlwaysOnTop(_checked);
return "";
}
}
