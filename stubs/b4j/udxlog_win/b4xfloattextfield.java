// Stand-in for the B4X library custom view B4XFloatTextField (multi-line text field whose hint floats above the text).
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

import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;

/**
 * The hint is the designer text (or property hint=...). While the field is empty the hint is the
 * prompt text inside it; with text it moves to a small label above the field.
 */
public class b4xfloattextfield extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xfloattextfield", this);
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
	/** The JavaFX text area inside _mbase. */
	public TextArea _textfield = null;
	private Label hint;

	public String _class_globals() throws Exception {
		_mbase = new B4XViewWrapper();
		_eventname = "";
		return "";
	}

	public String _initialize(BA _ba, Object callback, String eventName) throws Exception {
		innerInitialize(_ba);
		// The callback and event name are stored, but this stub never raises an event, unlike the
		// library's B4XFloatTextField, which raises TextChanged and EnterPressed.
		_callback = callback;
		_eventname = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) throws Exception {
		Pane p = (Pane) base;
		_mbase = (B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p);
		String h = "";
		Object l = lbl == null ? null : lbl.getObjectOrNull();
		if (l instanceof Labeled && ((Labeled) l).getText() != null)
			h = ((Labeled) l).getText();
		if (props != null && props.ContainsKey("hint"))
			h = String.valueOf(props.Get("hint"));
		hint = new Label(h);
		hint.setFont(Font.font(10));
		hint.setLayoutX(4);
		hint.setLayoutY(0);
		_textfield = new TextArea();
		_textfield.setPromptText(h);
		_textfield.setWrapText(true);
		_textfield.setLayoutY(14);
		_textfield.prefWidthProperty().bind(p.widthProperty());
		_textfield.prefHeightProperty().bind(p.heightProperty().subtract(14));
		p.getChildren().addAll(hint, _textfield);
		_textfield.textProperty().addListener((o, a, b) -> hint.setVisible(b != null && !b.isEmpty()));
		hint.setVisible(false);
		return "";
	}

	private void check() {
		if (_textfield == null)
			throw new RuntimeException("Object should first be initialized (B4XFloatTextField).");
	}

	public String _gettext() {
		check();
		String s = _textfield.getText();
		return s == null ? "" : s;
	}

	public String _settext(String s) {
		check();
		_textfield.setText(s == null ? "" : s);
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
