// Stand-in for the B4X library class BCToast: a short message that fades in over a parent view and disappears.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.animation.FadeTransition;
import javafx.animation.PauseTransition;
import javafx.animation.SequentialTransition;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

public class bctoast extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.bctoast", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public B4XViewWrapper _mparent = null;
    /** How long a message stays fully visible. */
    public int _durationms = 0;
    private Label _lbl;
    private SequentialTransition _anim;

    public String _class_globals() throws Exception {
        _mparent = new B4XViewWrapper();
        _durationms = 2500;
        return "";
    }

    /** The parent must be a pane (the main page root); the toast is placed near its bottom edge. */
    public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
        innerInitialize(_ba);
        _mparent = _parent;
        _lbl = new Label();
        _lbl.setWrapText(true);
        _lbl.setMouseTransparent(true);
        _lbl.setStyle("-fx-background-color: rgba(40,40,40,0.85); -fx-text-fill: white; -fx-font-size: 14px;"
                + " -fx-padding: 8 16 8 16; -fx-background-radius: 12;");
        return "";
    }

    /** Shows the text; a message still on screen is replaced. */
    public String _show(String _text) throws Exception {
        Pane _p = (Pane) _mparent.getObject();
        if (_anim != null) {
            _anim.stop();
        }
        _p.getChildren().remove(_lbl);
        // The text is set as plain label text, so BBCode tags appear as they are; the library
        // class renders the text as BBCode.
        _lbl.setText(_text);
        _lbl.setMaxWidth(Math.max(100, _p.getWidth() - 40));
        _lbl.setOpacity(0);
        _p.getChildren().add(_lbl);
        _lbl.applyCss();
        _lbl.autosize();
        _lbl.relocate(Math.max(0, (_p.getWidth() - _lbl.getWidth()) / 2),
                Math.max(0, _p.getHeight() - _lbl.getHeight() - 40));
        _lbl.toFront();
        FadeTransition _in = new FadeTransition(Duration.millis(200), _lbl);
        _in.setToValue(1);
        FadeTransition _out = new FadeTransition(Duration.millis(400), _lbl);
        _out.setToValue(0);
        _anim = new SequentialTransition(_in, new PauseTransition(Duration.millis(_durationms)), _out);
        _anim.setOnFinished(e -> _p.getChildren().remove(_lbl));
        _anim.play();
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
