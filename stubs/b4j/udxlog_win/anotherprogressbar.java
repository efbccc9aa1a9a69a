// Stand-in for the B4X library custom view AnotherProgressBar (an indeterminate busy bar).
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

import javafx.scene.control.ProgressBar;
import javafx.scene.layout.Pane;

/** Only _setvisible is called: the bar is indeterminate and runs while visible. */
public class anotherprogressbar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.anotherprogressbar", this);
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
	private ProgressBar bar;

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
		bar = new ProgressBar(ProgressBar.INDETERMINATE_PROGRESS);
		bar.prefWidthProperty().bind(p.widthProperty());
		bar.prefHeightProperty().bind(p.heightProperty());
		p.getChildren().add(bar);
		// an indeterminate bar animates only while shown
		bar.visibleProperty().bind(p.visibleProperty());
		return "";
	}

	public String _setvisible(boolean b) {
		((Pane) _mbase.getObject()).setVisible(b);
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
