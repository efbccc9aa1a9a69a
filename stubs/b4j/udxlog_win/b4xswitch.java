// Stand-in for the B4X library custom view B4XSwitch (an on/off switch: rounded track with a sliding knob).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;

/**
 * A click toggles the value and raises ValueChanged(value); _setvalue only changes the look and
 * raises nothing. Layout property value=true (or checked=true) sets the start value.
 */
public class b4xswitch extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xswitch", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			_class_globals();
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public Common __c = null;
	public B4XViewWrapper _mbase = null;
	public Object _callback = null;
	public String _eventname = "";
	public boolean _mvalue = false;
	private Rectangle track;
	private Circle knob;

	public String _class_globals() throws Exception {
		_mbase = new B4XViewWrapper();
		_eventname = "";
		_mvalue = false;
		return "";
	}

	public String _initialize(BA _ba, Object callback, String eventName) throws Exception {
		innerInitialize(_ba);
		_callback = callback;
		_eventname = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) throws Exception {
		Pane p = (Pane) base;
		_mbase = (B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p);
		track = new Rectangle();
		knob = new Circle();
		knob.setFill(Color.WHITE);
		knob.setStroke(Color.rgb(150, 150, 150));
		p.getChildren().addAll(track, knob);
		p.setCursor(Cursor.HAND);
		p.widthProperty().addListener((o, a, b) -> paint());
		p.heightProperty().addListener((o, a, b) -> paint());
		if (props != null)
			_mvalue = "true".equalsIgnoreCase(String.valueOf(props.GetDefault("value", props.GetDefault("checked", "false"))));
		p.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
			if (p.isDisabled())
				return;
			_mvalue = !_mvalue;
			paint();
			if (_callback == null || _eventname.isEmpty())
				return;
			try {
				Common.CallSubNew2(ba, _callback, _eventname + "_ValueChanged", _mvalue);
			} catch (Exception ex) {
				Common.LogImpl("0b4xswitch", _eventname + "_ValueChanged: " + ex, 0);
			}
		});
		paint();
		return "";
	}

	/** Track of 2:1 at the left of the base, vertically centred; knob right and green when on. */
	private void paint() {
		if (track == null)
			return;
		Pane p = (Pane) _mbase.getObject();
		double w = p.getWidth() > 0 ? p.getWidth() : p.getPrefWidth(), h = p.getHeight() > 0 ? p.getHeight() : p.getPrefHeight();
		double th = Math.max(10, Math.min(h, w / 2) - 4), tw = th * 2, y = (h - th) / 2;
		track.setX(2);
		track.setY(y);
		track.setWidth(tw);
		track.setHeight(th);
		track.setArcWidth(th);
		track.setArcHeight(th);
		track.setFill(_mvalue ? Color.rgb(60, 170, 80) : Color.rgb(190, 190, 190));
		knob.setRadius(th / 2 - 2);
		knob.setCenterY(y + th / 2);
		// The knob jumps straight to its new place in this stub, unlike the B4XSwitch of XUI
		// Views, which animates the move.
		knob.setCenterX(_mvalue ? 2 + tw - th / 2 : 2 + th / 2);
	}

	public boolean _getvalue() {
		return _mvalue;
	}

	public String _setvalue(boolean b) {
		_mvalue = b;
		paint();
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
