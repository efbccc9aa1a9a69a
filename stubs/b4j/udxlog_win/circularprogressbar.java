// Stand-in for the B4X library custom view CircularProgressBar (a ring filled to a percentage, with the value in the middle).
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

import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.ArcType;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * _setvalue(0..100) redraws the ring. Before the layout has been loaded it throws
 * "Object should first be initialized", which servicemodul catches to rebuild its dialog.
 */
public class circularprogressbar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.circularprogressbar", this);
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
	public float _mvalue = 0;
	private Canvas canvas;

	public String _class_globals() throws Exception {
		_mbase = new B4XViewWrapper();
		_eventname = "";
		_mvalue = 0;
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
		// The props argument is never read here, so the colours and the ring width stay fixed in
		// paint; the library class takes them from its designer properties.
		canvas = new Canvas(Math.max(1, p.getPrefWidth()), Math.max(1, p.getPrefHeight()));
		canvas.widthProperty().bind(p.widthProperty());
		canvas.heightProperty().bind(p.heightProperty());
		canvas.widthProperty().addListener((o, a, b) -> paint());
		canvas.heightProperty().addListener((o, a, b) -> paint());
		p.getChildren().add(canvas);
		paint();
		return "";
	}

	private void paint() {
		double w = canvas.getWidth(), h = canvas.getHeight(), d = Math.min(w, h) - 8;
		GraphicsContext gc = canvas.getGraphicsContext2D();
		gc.clearRect(0, 0, w, h);
		if (d <= 0)
			return;
		double x = (w - d) / 2, y = (h - d) / 2, lw = Math.max(3, d / 10);
		gc.setLineWidth(lw);
		gc.setLineCap(StrokeLineCap.BUTT);
		gc.setStroke(Color.rgb(220, 220, 220));
		gc.strokeOval(x, y, d, d);
		gc.setStroke(Color.rgb(0, 120, 215));
		gc.strokeArc(x, y, d, d, 90, -3.6 * _mvalue, ArcType.OPEN);
		gc.setFill(Color.rgb(40, 40, 40));
		gc.setFont(Font.font(Math.max(9, d / 4)));
		gc.setTextAlign(TextAlignment.CENTER);
		gc.setTextBaseline(VPos.CENTER);
		gc.fillText(Math.round(_mvalue) + "%", w / 2, h / 2);
	}

	public String _setvalue(float v) {
		if (canvas == null) // before the layout is loaded
			throw new RuntimeException("Object should first be initialized (CircularProgressBar).");
		// The ring jumps straight to the new value here; the library class animates it toward the
		// new value.
		_mvalue = Math.max(0, Math.min(100, v));
		paint();
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
