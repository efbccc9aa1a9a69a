// Stand-in for the B4X library class B4XDialog (XUI Views): a modal dialog over its parent's window with up to three buttons.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

/**
 * The dialog is its own undecorated window (title bar, content, button bar) over the window of the parent
 * view, whose views take no clicks meanwhile. _showcustom / _showtemplate return a ResumableSub that completes ("complete") with the Integer result
 * of the pressed button: XUI.DialogResponse_Positive -1, _Negative -2, _Cancel -3 (Escape also cancels when a button
 * is shown). A button whose text is "" is hidden; with no button the dialog stays until _close is called.
 */
public class b4xdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xdialog", this);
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
    public boolean _putattop = false;
    public int _backgroundcolor = 0;
    public int _buttonscolor = 0;
    public int _buttonstextcolor = 0;
    public int _buttonsheight = 0;
    public int _titlebartextcolor = 0;
    public int _titlebarcolor = 0;
    public int _bordercornersradius = 0;
    /** The three buttons, indexed by -result - 1 (positive, negative, cancel); recreated by every show. */
    public B4XViewWrapper[] _buttons = null;
    /** The window of the dialog while it is shown, also the sender of the internal "dialog_closed" event. */
    public Stage _stage = null;
    /** The shown content (detached again when the dialog closes). */
    public B4XViewWrapper _content = null;
    public b4xlisttemplate _template = null;

    public String _class_globals() throws Exception {
        _mparent = new B4XViewWrapper();
        _title = "";
        _putattop = false;
        _backgroundcolor = 0xFFF5F5F5;
        _buttonscolor = 0xFFDDDDDD;
        _buttonstextcolor = 0xFF000000;
        _buttonsheight = Common.DipToCurrent(40);
        _titlebartextcolor = 0xFFFFFFFF;
        _titlebarcolor = 0xFF3C6E9E;
        _bordercornersradius = 0;
        _buttons = new B4XViewWrapper[3];
        _stage = null;
        _content = null;
        _template = null;
        return "";
    }

    /** parent: a view in the window over which the dialog is shown. */
    public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
        innerInitialize(_ba);
        _mparent = _parent;
        return "";
    }

    /** Shows content with the given button texts ("" = no such button). */
    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper _content1, Object _yes, Object _no, Object _cancel)
            throws Exception {
        ResumableSub_ShowCustom rsub = new ResumableSub_ShowCustom(this, _content1, _yes, _no, _cancel);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /** Shows a list template; the template learns the result before the ResumableSub completes. */
    public Common.ResumableSubWrapper _showtemplate(b4xlisttemplate _template1, Object _yes, Object _no, Object _cancel)
            throws Exception {
        _template = _template1;
        _template1._show(this);
        Common.ResumableSubWrapper _rs = _showcustom(_template1._mbase, _yes, _no, _cancel);
        _template1._updateokbutton();
        return _rs;
    }

    public static class ResumableSub_ShowCustom extends BA.ResumableSub {
        b4xdialog parent;
        B4XViewWrapper _content1;
        Object _yes;
        Object _no;
        Object _cancel;
        Stage _mystage = null;
        b4xlisttemplate _tmpl = null;
        int _result = 0;

        public ResumableSub_ShowCustom(b4xdialog parent, B4XViewWrapper _content1, Object _yes, Object _no,
                Object _cancel) {
            this.parent = parent;
            this._content1 = _content1;
            this._yes = _yes;
            this._no = _no;
            this._cancel = _cancel;
            this._tmpl = parent._template;
            parent._template = null;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, _result);
                        return;
                    case 0:
                        // a dialog that is still open is cancelled first
                        if (parent._stage != null) {
                            parent._close(B4XViewWrapper.XUI.DialogResponse_Cancel);
                        }
                        _mystage = parent._buildandshow(_content1, BA.ObjectToString(_yes), BA.ObjectToString(_no),
                                BA.ObjectToString(_cancel));
                        Common.WaitFor("dialog_closed", ba, this, _mystage);
                        state = 1;
                        return;
                    case 1:
                        _result = (Integer) result[0];
                        if (_tmpl != null) {
                            _tmpl._dialogclosed(_result);
                        }
                        state = -1;
                        continue;
                    default:
                        return;
                }
            }
        }
    }

    /** Builds the dialog window around content and shows it (non-blocking). */
    public Stage _buildandshow(B4XViewWrapper _c, String _yes, String _no, String _cancel) throws Exception {
        Node _node = (Node) _c.getObject();
        if (_node.getParent() instanceof Pane) {
            ((Pane) _node.getParent()).getChildren().remove(_node);
        }
        double _w = Math.max(B4XViewWrapper.width(_node), 150);
        double _h = Math.max(B4XViewWrapper.height(_node), 20);
        String _t = _title == null ? "" : BA.ObjectToString(_title);
        double _titleh = _t.isEmpty() ? 0 : Common.DipToCurrent(32);
        boolean _anybutton = !(_yes.isEmpty() && _no.isEmpty() && _cancel.isEmpty());
        double _barh = _anybutton ? _buttonsheight + 10 : 0;
        Pane _root = new Pane();
        _root.setPrefSize(_w, _titleh + _h + _barh);
        _root.setStyle("-fx-background-color: " + _css(_backgroundcolor) + "; -fx-background-radius: "
                + _bordercornersradius + "; -fx-border-color: " + _css(0xFF808080) + "; -fx-border-radius: "
                + _bordercornersradius + ";");
        if (_titleh > 0) {
            Label _tl = new Label(_t);
            _tl.setAlignment(Pos.CENTER);
            _tl.setPrefSize(_w, _titleh);
            _tl.setTextFill(B4XViewWrapper.argbToColor(_titlebartextcolor));
            _tl.setStyle("-fx-font-size: 15px; -fx-font-weight: bold; -fx-background-color: " + _css(_titlebarcolor)
                    + "; -fx-background-radius: " + _bordercornersradius + " " + _bordercornersradius + " 0 0;");
            _root.getChildren().add(_tl);
        }
        _node.relocate(0, _titleh);
        _root.getChildren().add(_node);
        _content = _c;
        // buttons right-aligned in the order positive, negative, cancel; callers may move them (setLeft/setWidth)
        String[] _texts = {_yes, _no, _cancel};
        double _x = _w - 5;
        for (int _i = 2; _i >= 0; _i--) {
            Button _b = new Button(_texts[_i]);
            final int _code = -_i - 1;
            _b.setOnAction(e -> {
                try {
                    _close(_code);
                } catch (Exception ex) {
                    BA.printException(ex, true);
                }
            });
            _b.setStyle("-fx-background-color: " + _css(_buttonscolor) + "; -fx-text-fill: " + _css(_buttonstextcolor)
                    + "; -fx-font-size: 14px;");
            double _bw = Math.max(80, _texts[_i].length() * 8 + 24);
            _b.setPrefSize(_bw, _buttonsheight);
            _b.setVisible(!_texts[_i].isEmpty());
            if (!_texts[_i].isEmpty()) {
                _x -= _bw + 5;
            }
            _b.relocate(_texts[_i].isEmpty() ? 0 : _x + 5, _titleh + _h + 5);
            _buttons[_i] = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _b);
            _root.getChildren().add(_b);
        }
        Stage _st = new Stage(StageStyle.TRANSPARENT);
        Scene _scene = new Scene(_root, Color.TRANSPARENT);
        _st.setScene(_scene);
        _st.setTitle(_t);
        Window _owner = null;
        Node _pn = _mparent.IsInitialized() ? (Node) _mparent.getObject() : null;
        if (_pn != null && _pn.getScene() != null) {
            _owner = _pn.getScene().getWindow();
        }
        if (_owner == null) {
            // no parent view: the dialog belongs to the window that has the focus
            for (Window _win : Window.getWindows()) {
                if (_win.isFocused() && _win != _st) {
                    _owner = _win;
                }
            }
        }
        if (_owner != null) {
            // A window-modal stage would disable the owner window itself, which then drops the window manager's
            // notice of its frame size: a pane over the owner's views takes their clicks instead.
            _st.initOwner(_owner);
            if (_owner.getScene().getRoot() instanceof Pane) {
                final Pane _ownerroot = (Pane) _owner.getScene().getRoot();
                final Pane _cover = new Pane();
                _cover.setManaged(false);
                _cover.setPickOnBounds(true);
                _cover.resize(10000, 10000);
                _ownerroot.getChildren().add(_cover);
                _st.setOnHidden(e -> _ownerroot.getChildren().remove(_cover));
            }
        } else {
            _st.initModality(Modality.APPLICATION_MODAL);
        }
        final boolean _cancelable = _anybutton;
        _scene.setOnKeyPressed(e -> {
            if (e.getCode() == KeyCode.ESCAPE && _cancelable) {
                try {
                    _close(B4XViewWrapper.XUI.DialogResponse_Cancel);
                } catch (Exception ex) {
                    BA.printException(ex, true);
                }
            }
        });
        _stage = _st;
        _position(_st, _owner, _w, _titleh + _h + _barh);
        _st.show();
        return _st;
    }

    /** Centres the dialog over the owner window (at its top with _putattop), else on the screen. */
    private void _position(Stage _st, Window _owner, double _sw, double _sh) {
        Rectangle2D _area = _owner != null && _owner.isShowing() && !Double.isNaN(_owner.getX())
                ? new Rectangle2D(_owner.getX(), _owner.getY(), _owner.getWidth(), _owner.getHeight())
                : Screen.getPrimary().getVisualBounds();
        _st.setX(_area.getMinX() + Math.max(0, (_area.getWidth() - _sw) / 2));
        _st.setY(_putattop ? _area.getMinY() + 40 : _area.getMinY() + Math.max(0, (_area.getHeight() - _sh) / 2));
    }

    /** The button of a result code (-1, -2, -3) of the dialog shown last. */
    public B4XViewWrapper _getbutton(int _resultcode) throws Exception {
        int _i = -_resultcode - 1;
        if (_i < 0 || _i > 2 || _buttons[_i] == null) {
            return new B4XViewWrapper();
        }
        return _buttons[_i];
    }

    /** Closes the shown dialog; it completes with resultcode. Returns false if no dialog is shown. */
    public boolean _close(int _resultcode) throws Exception {
        Stage _st = _stage;
        if (_st == null) {
            return false;
        }
        _stage = null;
        _st.hide();
        if (_content != null) {
            Node _node = (Node) _content.getObject();
            if (_node.getParent() instanceof Pane) {
                ((Pane) _node.getParent()).getChildren().remove(_node);
            }
            _content = null;
        }
        ba.raiseEvent(_st, "dialog_closed", _resultcode);
        return true;
    }

    private static String _css(int _argb) {
        return String.format(java.util.Locale.ROOT, "rgba(%d,%d,%d,%.3f)", (_argb >> 16) & 0xff, (_argb >> 8) & 0xff,
                _argb & 0xff, ((_argb >>> 24) & 0xff) / 255.0);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
