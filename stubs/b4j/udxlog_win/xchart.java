// Stand-in for the B4X library custom view xChart (line chart with one or two y scales, drawn on a Canvas).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * Lines (_addline) with one value per line per x point (_addbarmultiplepoint). With different
 * scales, line 0 uses the left axis (scale 0, _setyaxisname) and line 1 the right one (scale 1,
 * _setyaxisname2). _setscalevalues("1!5!10") lists the mantissas allowed for the tick step.
 * Event CursorTouch(action, index): action 0 = press, 2 = drag, 1 = release; index = the nearest
 * x point under the mouse.
 */
public class xchart extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.xchart", this);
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
	private final ArrayList<String> lineNames = new ArrayList<>();
	private final ArrayList<Integer> lineColors = new ArrayList<>();
	private final ArrayList<String> xLabels = new ArrayList<>();
	private final ArrayList<double[]> values = new ArrayList<>();
	private boolean autoScale = true, differentScales, drawXScale = true;
	private final double[] yMin = new double[2], yMax = { 100, 100 };
	private double[] mantissas = { 1, 2, 5, 10 };
	private String title = "", xName = "", yName = "", yName2 = "";
	private double plotL, plotR, plotT, plotB;
	private int cursor = -1;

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
		// The lbl and props arguments are never read, so the designer settings of the view (chart
		// type, colours, fonts) have no effect here and every data set is drawn as lines. The
		// xChart library reads those properties in DesignerCreateView and can also draw bar and
		// other chart types.
		canvas = new Canvas(Math.max(1, p.getWidth() > 0 ? p.getWidth() : p.getPrefWidth()),
				Math.max(1, p.getHeight() > 0 ? p.getHeight() : p.getPrefHeight()));
		p.getChildren().add(canvas);
		p.widthProperty().addListener((o, a, b) -> {
			canvas.setWidth(Math.max(1, b.doubleValue()));
			_drawchart();
		});
		p.heightProperty().addListener((o, a, b) -> {
			canvas.setHeight(Math.max(1, b.doubleValue()));
			_drawchart();
		});
		canvas.addEventHandler(MouseEvent.MOUSE_PRESSED, e -> touch(0, e));
		canvas.addEventHandler(MouseEvent.MOUSE_DRAGGED, e -> touch(2, e));
		canvas.addEventHandler(MouseEvent.MOUSE_RELEASED, e -> touch(1, e));
		_drawchart();
		return "";
	}

	public String _cleardata() {
		lineNames.clear();
		lineColors.clear();
		xLabels.clear();
		values.clear();
		cursor = -1;
		return "";
	}

	public String _addline(String name, int color) {
		lineNames.add(name);
		lineColors.add(color);
		return "";
	}

	public String _addbarmultiplepoint(String x, double[] ys) {
		xLabels.add(x);
		values.add(ys.clone());
		return "";
	}

	public String _setautomaticscale(boolean b) {
		autoScale = b;
		return "";
	}

	public String _setyscalenminvalue(int scale, double v) {
		yMin[scale == 1 ? 1 : 0] = v;
		return "";
	}

	public String _setyscalenmaxvalue(int scale, double v) {
		yMax[scale == 1 ? 1 : 0] = v;
		return "";
	}

	public String _setscalevalues(String s) {
		ArrayList<Double> l = new ArrayList<>();
		for (String part : s.split("!")) {
			try {
				double d = Double.parseDouble(part.trim());
				if (d > 0)
					l.add(d);
			} catch (NumberFormatException ignored) {
			}
		}
		if (!l.isEmpty()) {
			mantissas = new double[l.size()];
			for (int i = 0; i < l.size(); i++)
				mantissas[i] = l.get(i);
		}
		return "";
	}

	public String _setdifferentscales(boolean b) {
		differentScales = b;
		return "";
	}

	public String _setyaxisname(String s) {
		yName = s;
		return "";
	}

	public String _setyaxisname2(String s) {
		yName2 = s;
		return "";
	}

	public String _setxaxisname(String s) {
		xName = s;
		return "";
	}

	public String _settitle(String s) {
		title = s;
		return "";
	}

	public String _setdrawxscale(boolean b) {
		drawXScale = b;
		return "";
	}

	public String _setvisible(boolean b) {
		((javafx.scene.Node) _mbase.getObject()).setVisible(b);
		return "";
	}

	/** Minimum and maximum of the values of the lines on one scale (-1 = all lines). */
	private double[] range(int scale) {
		if (!autoScale)
			return new double[] { yMin[Math.max(0, scale)], yMax[Math.max(0, scale)] };
		double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
		for (double[] v : values)
			for (int i = 0; i < v.length; i++)
				if (scale < 0 || scaleOf(i) == scale) {
					lo = Math.min(lo, v[i]);
					hi = Math.max(hi, v[i]);
				}
		if (lo > hi)
			return new double[] { 0, 1 };
		if (lo == hi)
			return new double[] { lo - 1, hi + 1 };
		return new double[] { lo, hi };
	}

	private int scaleOf(int line) {
		return differentScales && line == 1 ? 1 : 0;
	}

	/** Tick step: the smallest mantissa * 10^k giving at most 8 intervals. */
	private double step(double span) {
		double raw = span / 8, p = Math.pow(10, Math.floor(Math.log10(Math.max(raw, 1e-12))));
		for (int k = 0; k < 3; k++, p *= 10)
			for (double m : mantissas)
				if (m * p >= raw)
					return m * p;
		return raw;
	}

	private static String num(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
	}

	public String _drawchart() {
		if (canvas == null)
			return "";
		double w = canvas.getWidth(), h = canvas.getHeight();
		GraphicsContext gc = canvas.getGraphicsContext2D();
		gc.setFill(Color.WHITE);
		gc.fillRect(0, 0, w, h);
		boolean two = differentScales && lineNames.size() > 1;
		plotL = 60;
		plotR = w - (two ? 60 : 16);
		plotT = (title.isEmpty() ? 10 : 30) + (lineNames.isEmpty() ? 0 : 18);
		plotB = h - (drawXScale ? 24 : 8) - (xName.isEmpty() ? 0 : 18);
		if (plotR - plotL < 10 || plotB - plotT < 10)
			return "";
		gc.setTextBaseline(VPos.CENTER);
		gc.setFont(Font.font(14));
		gc.setFill(Color.BLACK);
		gc.setTextAlign(TextAlignment.CENTER);
		if (!title.isEmpty())
			gc.fillText(title, w / 2, 15);
		// legend
		gc.setFont(Font.font(11));
		gc.setTextAlign(TextAlignment.LEFT);
		double lx = plotL;
		for (int i = 0; i < lineNames.size(); i++) {
			double ly = plotT - 10;
			gc.setStroke(comaputilities.toColor(lineColors.get(i)));
			gc.setLineWidth(2);
			gc.strokeLine(lx, ly, lx + 18, ly);
			gc.setFill(Color.BLACK);
			gc.fillText(lineNames.get(i), lx + 22, ly);
			lx += 40 + lineNames.get(i).length() * 7;
		}
		// axes and ticks
		gc.setStroke(Color.rgb(120, 120, 120));
		gc.setLineWidth(1);
		gc.strokeRect(plotL + 0.5, plotT + 0.5, plotR - plotL, plotB - plotT);
		double[][] ranges = new double[2][];
		for (int s = 0; s < (two ? 2 : 1); s++) {
			double[] r = range(two ? s : -1);
			double st = step(r[1] - r[0]);
			if (autoScale) // round outwards to whole steps; fixed scales keep their limits
				r = new double[] { Math.floor(r[0] / st) * st, Math.ceil(r[1] / st) * st };
			if (r[1] <= r[0])
				r[1] = r[0] + st;
			ranges[s] = r;
			gc.setTextAlign(s == 0 ? TextAlignment.RIGHT : TextAlignment.LEFT);
			gc.setFill(Color.rgb(60, 60, 60));
			for (double v = Math.ceil(r[0] / st - 1e-9) * st; v <= r[1] + st * 1e-9; v += st) {
				double y = yOf(v, r);
				if (s == 0) {
					gc.setStroke(Color.rgb(225, 225, 225));
					gc.strokeLine(plotL + 1, Math.rint(y) + 0.5, plotR - 1, Math.rint(y) + 0.5);
				}
				gc.fillText(num(v), s == 0 ? plotL - 4 : plotR + 4, y);
			}
			String name = s == 0 ? yName : yName2;
			if (!name.isEmpty()) {
				gc.save();
				gc.translate(s == 0 ? 12 : w - 12, (plotT + plotB) / 2);
				gc.rotate(s == 0 ? -90 : 90);
				gc.setTextAlign(TextAlignment.CENTER);
				gc.setFill(Color.BLACK);
				gc.fillText(name, 0, 0);
				gc.restore();
			}
		}
		if (ranges[1] == null)
			ranges[1] = ranges[0];
		int n = values.size();
		if (drawXScale && n > 0) {
			gc.setTextAlign(TextAlignment.CENTER);
			gc.setFill(Color.rgb(60, 60, 60));
			int every = (int) Math.ceil(n / Math.max(1, (plotR - plotL) / 60));
			for (int i = 0; i < n; i += Math.max(1, every))
				gc.fillText(xLabels.get(i), xOf(i), plotB + 12);
		}
		if (!xName.isEmpty()) {
			gc.setTextAlign(TextAlignment.CENTER);
			gc.setFill(Color.BLACK);
			gc.fillText(xName, (plotL + plotR) / 2, h - 9);
		}
		// lines
		for (int line = 0; line < lineNames.size(); line++) {
			double[] r = ranges[two ? scaleOf(line) : 0];
			gc.setStroke(comaputilities.toColor(lineColors.get(line)));
			gc.setLineWidth(2);
			gc.beginPath();
			boolean first = true;
			for (int i = 0; i < n; i++) {
				double[] v = values.get(i);
				if (line >= v.length)
					continue;
				double x = xOf(i), y = Math.max(plotT, Math.min(plotB, yOf(v[line], r)));
				if (first)
					gc.moveTo(x, y);
				else
					gc.lineTo(x, y);
				first = false;
			}
			gc.stroke();
		}
		// cursor
		if (cursor >= 0 && cursor < n) {
			double x = xOf(cursor);
			gc.setStroke(Color.rgb(0, 90, 200));
			gc.setLineWidth(1);
			gc.strokeLine(Math.rint(x) + 0.5, plotT, Math.rint(x) + 0.5, plotB);
			StringBuilder sb = new StringBuilder(xLabels.get(cursor));
			double[] v = values.get(cursor);
			for (int i = 0; i < v.length && i < lineNames.size(); i++)
				sb.append("   ").append(lineNames.get(i)).append(": ").append(num(Math.round(v[i] * 10) / 10.0));
			gc.setFont(Font.font(11));
			gc.setTextAlign(x > (plotL + plotR) / 2 ? TextAlignment.RIGHT : TextAlignment.LEFT);
			gc.setFill(Color.rgb(0, 60, 160));
			gc.fillText(sb.toString(), x > (plotL + plotR) / 2 ? x - 4 : x + 4, plotT + 10);
		}
		return "";
	}

	private double xOf(int i) {
		int n = values.size();
		return n <= 1 ? (plotL + plotR) / 2 : plotL + (plotR - plotL) * i / (n - 1);
	}

	private double yOf(double v, double[] r) {
		return plotB - (v - r[0]) / (r[1] - r[0]) * (plotB - plotT);
	}

	private void touch(int action, MouseEvent e) {
		int n = values.size();
		if (n == 0 || (action == 0 && (e.getX() < plotL - 5 || e.getX() > plotR + 5)))
			return;
		int idx = n == 1 ? 0 : (int) Math.round((e.getX() - plotL) / (plotR - plotL) * (n - 1));
		idx = Math.max(0, Math.min(n - 1, idx));
		cursor = action == 1 ? cursor : idx;
		_drawchart();
		if (_callback == null || _eventname.isEmpty())
			return;
		try {
			Common.CallSubNew3(ba, _callback, _eventname + "_CursorTouch", action, idx);
		} catch (Exception ex) {
			Common.LogImpl("0xchart", "CursorTouch: " + ex, 0);
		}
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
