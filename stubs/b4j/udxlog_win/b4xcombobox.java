// Stand-in for the B4X library custom view B4XComboBox (a JavaFX ComboBox of Strings in the designer base pane).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javafx.scene.control.ComboBox;
import javafx.scene.layout.Pane;

/**
 * Items come from _setitems or the layout property items=a|b|c. Only a selection made by the user
 * raises SelectedIndexChanged(index); _setitems and _setselectedindex do not.
 */
public class b4xcombobox extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xcombobox", this);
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
	/** The JavaFX combo box inside _mbase. */
	public ComboBox<String> _cmbbox = null;
	private boolean silent;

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
		_cmbbox = new ComboBox<>();
		_cmbbox.prefWidthProperty().bind(p.widthProperty());
		_cmbbox.prefHeightProperty().bind(p.heightProperty());
		_cmbbox.setMaxWidth(Double.MAX_VALUE);
		p.getChildren().add(_cmbbox);
		String items = props == null ? "" : String.valueOf(props.GetDefault("items", ""));
		if (!items.isEmpty()) {
			silent = true;
			_cmbbox.getItems().setAll(items.split("\\|", -1));
			silent = false;
		}
		_cmbbox.getSelectionModel().selectedIndexProperty().addListener((o, a, b) -> {
			if (silent || _callback == null || _eventname.isEmpty())
				return;
			try {
				Common.CallSubNew2(ba, _callback, _eventname + "_SelectedIndexChanged", b.intValue());
			} catch (Exception e) {
				Common.LogImpl("0b4xcombobox", _eventname + "_SelectedIndexChanged: " + e, 0);
			}
		});
		return "";
	}

	private ComboBox<String> box() {
		if (_cmbbox == null)
			throw new RuntimeException("Object should first be initialized (B4XComboBox).");
		return _cmbbox;
	}

	/** Replaces the items; the selection is dropped (index -1). */
	public String _setitems(List items) {
		ArrayList<String> l = new ArrayList<>();
		for (int i = 0; i < items.getSize(); i++)
			l.add(String.valueOf(items.Get(i)));
		silent = true;
		try {
			box().getSelectionModel().clearSelection();
			box().getItems().setAll(l);
			box().getSelectionModel().clearSelection();
		} finally {
			silent = false;
		}
		return "";
	}

	public int _getselectedindex() {
		return box().getSelectionModel().getSelectedIndex();
	}

	/** The selected item, or "" when nothing is selected. */
	public String _getselecteditem() {
		int i = _getselectedindex();
		return i < 0 ? "" : box().getItems().get(i);
	}

	/** -1 clears the selection; an index outside the items throws. */
	public String _setselectedindex(int index) {
		if (index < -1 || index >= box().getItems().size())
			throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + box().getItems().size());
		silent = true;
		try {
			if (index == -1)
				box().getSelectionModel().clearSelection();
			else
				box().getSelectionModel().select(index);
		} finally {
			silent = false;
		}
		return "";
	}

	public int _indexof(String item) {
		return box().getItems().indexOf(item);
	}

	public String _getitem(int index) {
		return box().getItems().get(index);
	}

	public int _getsize() {
		return box().getItems().size();
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
