// Stand-in for the B4X library custom view B4XLoadingIndicator (a ring of dots that pulses while visible).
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

import javafx.animation.AnimationTimer;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

/** No member is called by the program; the animation runs while the view is in a window and visible. */
public class b4xloadingindicator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xloadingindicator", this);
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
	private Canvas canvas;
	private Color color = Color.rgb(0, 120, 215);

	public String _class_globals() throws Exception {
		_mbase = new B4XViewWrapper();
		_eventname = "";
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
		if (props != null && props.ContainsKey("color")) {
			try {
				color = Color.web(String.valueOf(props.Get("color")));
			} catch (IllegalArgumentException ignored) {
			}
		}
		// Only a "color" property is read and one ring-of-dots style is always drawn, unlike the
		// library's B4XLoadingIndicator, which offers several indicator styles.
		canvas = new Canvas(Math.max(1, p.getPrefWidth()), Math.max(1, p.getPrefHeight()));
		canvas.widthProperty().bind(p.widthProperty());
		canvas.heightProperty().bind(p.heightProperty());
		p.getChildren().add(canvas);
		AnimationTimer timer = new AnimationTimer() {
			@Override
			public void handle(long now) {
				paint(now / 1e9);
			}
		};
		// run only while attached to a window and visible
		javafx.beans.value.ChangeListener<Object> run = (o, a, b) -> {
			if (p.getScene() != null && p.getScene().getWindow() != null && p.isVisible())
				timer.start();
			else
				timer.stop();
		};
		p.sceneProperty().addListener(run);
		p.visibleProperty().addListener(run);
		run.changed(null, null, null);
		paint(0);
		return "";
	}

	/** Eight dots on a circle; the bright one moves round once a second. */
	private void paint(double t) {
		double w = canvas.getWidth(), h = canvas.getHeight(), r = Math.min(w, h) / 2 - 2;
		GraphicsContext gc = canvas.getGraphicsContext2D();
		gc.clearRect(0, 0, w, h);
		if (r <= 0)
			return;
		double dot = Math.max(2, r / 4), head = (t % 1.0) * 8;
		for (int i = 0; i < 8; i++) {
			double a = Math.PI * 2 * i / 8 - Math.PI / 2;
			double age = ((head - i) % 8 + 8) % 8;
			gc.setFill(color.deriveColor(0, 1, 1, Math.max(0.15, 1 - age / 8)));
			gc.fillOval(w / 2 + Math.cos(a) * (r - dot) - dot, h / 2 + Math.sin(a) * (r - dot) - dot, 2 * dot, 2 * dot);
		}
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
