// Stand-in for the B4X library class B4XListTemplate (XUI Views): a list of options shown by b4xdialog._showtemplate.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import b4j.example.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.control.Label;

/**
 * Single selection: a click on an option selects it and closes the dialog with DialogResponse_Positive.
 * Multi-selection: clicks toggle options; the positive button is enabled while at least _multiselectionminimum
 * options are selected; on the positive result _selecteditems holds the selected options in list order.
 */
public class b4xlisttemplate extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xlisttemplate", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public B4XViewWrapper _mbase = null;
    public customlistview _customlistview1 = null;
    public List _options = null;
    public boolean _allowmultiselection = false;
    public int _multiselectionminimum = 0;
    public String _selecteditem = "";
    public List _selecteditems = null;
    public b4xdialog _xdialog = null;
    /** One Boolean per option while the dialog is shown. */
    public List _selected = null;

    public String _class_globals() throws Exception {
        _mbase = new B4XViewWrapper();
        _customlistview1 = new customlistview();
        _options = new List();
        _allowmultiselection = false;
        _multiselectionminimum = 0;
        _selecteditem = "";
        _selecteditems = new List();
        _xdialog = null;
        _selected = new List();
        return "";
    }

    /** Creates the list view at once, so callers can style _customlistview1 before the dialog is shown. */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _mbase = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _mbase.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(350), Common.DipToCurrent(400));
        LabelWrapper _lbl = new LabelWrapper();
        _lbl.setObject(new Label());
        _customlistview1._initialize(ba, this, "CustomListView1");
        _customlistview1._designercreateview(_mbase.getObject(), _lbl, new Map());
        _options.Initialize();
        _selecteditems.Initialize();
        _selected.Initialize();
        return "";
    }

    /** Called by b4xdialog before it shows _mbase: fills the list with the options. */
    public String _show(b4xdialog _dialog) throws Exception {
        _xdialog = _dialog;
        _customlistview1._clear();
        _selected.Initialize();
        _selecteditem = "";
        for (int _i = 0; _i < _options.getSize(); _i++) {
            _customlistview1._addtextitem(_options.Get(_i), _options.Get(_i));
            _selected.Add(false);
        }
        double _h = Math.min(Common.DipToCurrent(400), Math.max(1, _options.getSize()) * Common.DipToCurrent(41));
        _mbase.SetLayoutAnimated(0, 0, 0, _mbase.getWidth(), _h);
        return "";
    }

    /** Enables the positive button only while enough options are selected (multi-selection). */
    public String _updateokbutton() throws Exception {
        if (_xdialog == null || !_allowmultiselection) {
            return "";
        }
        B4XViewWrapper _ok = _xdialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive);
        if (_ok.IsInitialized()) {
            _ok.setEnabled(_countselected() >= _multiselectionminimum);
        }
        return "";
    }

    private int _countselected() {
        int _n = 0;
        for (int _i = 0; _i < _selected.getSize(); _i++) {
            if ((Boolean) _selected.Get(_i)) {
                _n++;
            }
        }
        return _n;
    }

    /** Click on an option of the list. */
    public String _customlistview1_itemclick(int _index, Object _value) throws Exception {
        _selecteditem = BA.ObjectToString(_value);
        if (!_allowmultiselection) {
            _selecteditems.Clear();
            _selecteditems.Add(_value);
            if (_xdialog != null) {
                _xdialog._close(B4XViewWrapper.XUI.DialogResponse_Positive);
            }
            return "";
        }
        boolean _now = !(Boolean) _selected.Get(_index);
        _selected.Set(_index, _now);
        int _tint = (0x66 << 24) | (_customlistview1._pressedcolor & 0xFFFFFF);
        _customlistview1._getpanel(_index).setColor(_now ? _tint : _customlistview1._defaulttextbackgroundcolor);
        _updateokbutton();
        return "";
    }

    /** Called by b4xdialog when the dialog closed with result. */
    public String _dialogclosed(int _result) throws Exception {
        _xdialog = null;
        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive && _allowmultiselection) {
            _selecteditems.Clear();
            for (int _i = 0; _i < _selected.getSize(); _i++) {
                if ((Boolean) _selected.Get(_i)) {
                    _selecteditems.Add(_options.Get(_i));
                }
            }
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
