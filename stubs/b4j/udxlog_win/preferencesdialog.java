// Stand-in for the B4X library class PreferencesDialog (B4XPreferencesDialog): a form built from a JSON template that edits a Map.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.collections.JSONParser;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

/**
 * Template format: {"Items": [{"key": "User", "title": "Call", "type": "Text"}, ...]}. Types: Text, Password,
 * Number (integer), Decimal, Boolean, Options (with "options": ["a", "b"]) and Separator (a heading, no key).
 * _showdialog pre-fills the fields from the map and, on the positive button, writes the values back into the same
 * map (String, Integer, Double, Boolean, or the chosen option text). The positive button is disabled while a
 * number field does not hold a valid number.
 */
public class preferencesdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.preferencesdialog", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public B4XViewWrapper _mparent = null;
    public Object _title = null;
    public int _width = 0;
    public int _height = 0;
    /** The item definitions (Map.MyMap each) from the loaded templates. */
    public List _items = null;
    public b4xdialog _dialog = null;

    public String _class_globals() throws Exception {
        _mparent = new B4XViewWrapper();
        _title = "";
        _width = Common.DipToCurrent(300);
        _height = Common.DipToCurrent(400);
        _items = new List();
        _items.Initialize();
        _dialog = null;
        return "";
    }

    public String _initialize(BA _ba, B4XViewWrapper _parent, Object _title1, int _width1, int _height1)
            throws Exception {
        innerInitialize(_ba);
        _mparent = _parent;
        _title = _title1;
        _width = _width1;
        _height = _height1;
        return "";
    }

    /** The program also uses the dialog without Initialize; it then has no parent view (shown over the active window). */
    private void _ensureinitialized() throws Exception {
        if (ba == null) {
            innerInitialize(null);
        }
    }

    /** Adds the items of a JSON template. */
    public String _loadfromjson(String _json) throws Exception {
        _ensureinitialized();
        JSONParser _parser = new JSONParser();
        _parser.Initialize(_json);
        Map _root = _parser.NextObject();
        List _l = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("Items"));
        for (int _i = 0; _i < _l.getSize(); _i++) {
            _items.Add(_l.Get(_i));
        }
        return "";
    }

    /** Removes all items. */
    public String _clear() throws Exception {
        _ensureinitialized();
        _items.Clear();
        return "";
    }

    public String _settitle(Object _title1) throws Exception {
        _ensureinitialized();
        _title = _title1;
        return "";
    }

    /** Shows the form for data; completes with the button's result code. */
    public Common.ResumableSubWrapper _showdialog(Map _data, Object _yes, Object _cancel) throws Exception {
        _ensureinitialized();
        ResumableSub_ShowDialog rsub = new ResumableSub_ShowDialog(this, _data, _yes, _cancel);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_ShowDialog extends BA.ResumableSub {
        preferencesdialog parent;
        Map _data;
        Object _yes;
        Object _cancel;
        java.util.List<Node> _editors = null;
        int _result = 0;

        public ResumableSub_ShowDialog(preferencesdialog parent, Map _data, Object _yes, Object _cancel) {
            this.parent = parent;
            this._data = _data;
            this._yes = _yes;
            this._cancel = _cancel;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, _result);
                        return;
                    case 0: {
                        _editors = new java.util.ArrayList<>();
                        B4XViewWrapper _form = parent._buildform(_data, _editors);
                        parent._dialog = new b4xdialog();
                        parent._dialog._initialize(ba, parent._mparent);
                        parent._dialog._title = parent._title;
                        Common.ResumableSubWrapper _rs = parent._dialog._showcustom(_form, _yes, "", _cancel);
                        parent._validate(_editors);
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 1;
                        return;
                    }
                    case 1:
                        _result = (Integer) result[0];
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            parent._writeback(_data, _editors);
                        }
                        state = -1;
                        continue;
                    default:
                        return;
                }
            }
        }
    }

    private static String _str(Map.MyMap _item, String _key) {
        Object _v = _item.get(_key);
        return _v == null ? "" : String.valueOf(_v);
    }

    /** One row per item: title on the left, editor on the right (check boxes and headings span the row). */
    public B4XViewWrapper _buildform(Map _data, java.util.List<Node> _editors) throws Exception {
        double _w = _width > 0 ? _width : 300;
        double _rowh = Common.DipToCurrent(36);
        Pane _rows = new Pane();
        double _y = 5;
        for (int _i = 0; _i < _items.getSize(); _i++) {
            Map.MyMap _item = (Map.MyMap) _items.Get(_i);
            String _type = _str(_item, "type");
            String _key = _str(_item, "key");
            String _t = _str(_item, "title").isEmpty() ? _key : _str(_item, "title");
            Object _v = _data.IsInitialized() ? _data.Get(_key) : null;
            Node _editor = null;
            if (_type.equalsIgnoreCase("Separator")) {
                Label _l = new Label(_t);
                _l.setStyle("-fx-font-weight: bold;");
                _l.setPrefWidth(_w - 20);
                _l.relocate(10, _y + 8);
                _rows.getChildren().add(_l);
            } else if (_type.equalsIgnoreCase("Boolean")) {
                CheckBox _cb = new CheckBox(_t);
                _cb.setSelected(_v != null && BA.ObjectToBoolean(_v));
                _cb.relocate(10, _y + 8);
                _editor = _cb;
            } else {
                Label _l = new Label(_t);
                _l.setPrefSize(_w * 0.42 - 10, _rowh - 6);
                _l.setAlignment(Pos.CENTER_LEFT);
                _l.relocate(10, _y + 3);
                _rows.getChildren().add(_l);
                if (_type.equalsIgnoreCase("Options")) {
                    ComboBox<String> _combo = new ComboBox<>();
                    Object _opts = _item.get("options");
                    if (_opts instanceof java.util.List) {
                        for (Object _o : (java.util.List<?>) _opts) {
                            _combo.getItems().add(String.valueOf(_o));
                        }
                    }
                    if (_v != null && _combo.getItems().contains(String.valueOf(_v))) {
                        _combo.setValue(String.valueOf(_v));
                    }
                    _editor = _combo;
                } else {
                    // Any item type not handled above ends up here as a plain text field, so its
                    // value is written back as a string. The B4XPreferencesDialog library class
                    // builds dedicated editors for further template types such as Date, Time,
                    // Color and Short Options, which this stub does not tell apart.
                    TextField _tf = _type.equalsIgnoreCase("Password") ? new PasswordField() : new TextField();
                    if (_v != null) {
                        boolean _num = _type.equalsIgnoreCase("Decimal") || _type.equalsIgnoreCase("Number");
                        _tf.setText(_num && _v instanceof Number ? BA.NumberToString(((Number) _v).doubleValue())
                                : String.valueOf(_v));
                    }
                    _tf.textProperty().addListener((o, a, b) -> _validate(_editors));
                    _editor = _tf;
                }
                ((javafx.scene.layout.Region) _editor).setPrefSize(_w * 0.58 - 10, _rowh - 8);
                _editor.relocate(_w * 0.42, _y + 4);
            }
            if (_editor != null) {
                _editor.setUserData(_item);
                _editors.add(_editor);
                _rows.getChildren().add(_editor);
            }
            _y += _rowh;
        }
        double _contenth = _y + 5;
        _rows.setPrefSize(_w, _contenth);
        double _maxh = _height > 0 ? _height : 400;
        Node _form = _rows;
        if (_contenth > _maxh) {
            ScrollPane _sp = new ScrollPane(_rows);
            _sp.setFitToWidth(true);
            _sp.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
            _sp.setPrefSize(_w, _maxh);
            _form = _sp;
        }
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _form);
    }

    /** Disables the positive button while a Number / Decimal field is not a valid number. */
    public String _validate(java.util.List<Node> _editors) {
        if (_dialog == null) {
            return "";
        }
        boolean _ok = true;
        for (Node _n : _editors) {
            if (_n instanceof TextField && _parsenumber((TextField) _n) == null && _isnumeric(_n)) {
                _ok = false;
            }
        }
        try {
            B4XViewWrapper _b = _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive);
            if (_b.IsInitialized()) {
                _b.setEnabled(_ok);
            }
        } catch (Exception e) {
            BA.printException(e, true);
        }
        return "";
    }

    private static boolean _isnumeric(Node _n) {
        String _type = _str((Map.MyMap) _n.getUserData(), "type");
        return _type.equalsIgnoreCase("Decimal") || _type.equalsIgnoreCase("Number");
    }

    /** The field's value as Integer (Number) or Double (Decimal), null if it is not a valid number. */
    private static Object _parsenumber(TextField _tf) {
        String _s = _tf.getText().trim().replace(',', '.');
        try {
            if (_str((Map.MyMap) _tf.getUserData(), "type").equalsIgnoreCase("Number")) {
                return Integer.parseInt(_s);
            }
            return Double.parseDouble(_s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Writes the edited values into data. */
    public String _writeback(Map _data, java.util.List<Node> _editors) throws Exception {
        if (!_data.IsInitialized()) {
            _data.Initialize();
        }
        for (Node _n : _editors) {
            String _key = _str((Map.MyMap) _n.getUserData(), "key");
            if (_n instanceof CheckBox) {
                _data.Put(_key, ((CheckBox) _n).isSelected());
            } else if (_n instanceof ComboBox) {
                Object _sel = ((ComboBox<?>) _n).getValue();
                _data.Put(_key, _sel == null ? "" : String.valueOf(_sel));
            } else if (_isnumeric(_n)) {
                _data.Put(_key, _parsenumber((TextField) _n));
            } else {
                _data.Put(_key, ((TextField) _n).getText());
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
