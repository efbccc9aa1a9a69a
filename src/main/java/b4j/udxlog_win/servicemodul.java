/*
 * Classifies and extracts award references by regex, maps frequencies to band names and contest
 * band codes, formats and checks dates in the system date format, parses ADIF-style tags, builds
 * log file names, and shows HTML, list and progress dialogs. All state is static: the choosers,
 * dialogs, labels, web view and colours come from _process_globals, and the date positions and
 * dialog-running flags live in starter. _process_globals must run before any sub uses those
 * fields. _datumformatservice must run before _datumformatieren or _testdate, which read the
 * positions it sets. Each ResumableSub class is a state machine that its wrapper method starts at
 * once; callers wait on the returned wrapper for "complete".
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;

import javafx.scene.text.Font;
import javafx.scene.text.TextBoundsType;

public class servicemodul {
	/**
	 * Module instance; every resumable sub in this class is created with a null parent, so none of
	 * them reaches state through it.
	 */
	public static servicemodul mostCurrent = new servicemodul();
	/**
	 * Framework context passed to every resumable sub, WaitFor and Sleep here, and where caught
	 * exceptions are stored so Common.LastException(ba) can read them back.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.servicemodul", null);
	public static Common __c;
	public static B4XViewWrapper.XUI _xui;
	public static JFX _fx;
	/**
	 * Three-slot buffer shared by both date formatters. Each call overwrites slots, so a result is
	 * only valid until the next call; if the three positions in starter are not all different, a
	 * slot keeps its value from an earlier call.
	 */
	public static String[] _datumanzeiger;
	public static String _datumanzeige = "";
	public static FileChooserWrapper _fc;
	public static DirectoryChooserWrapper _dc;
	/**
	 * Written by the spinner progress subs. The change and value subs take the framework error
	 * "Object should first be initialized" from writes to these views as the sign that the dialog
	 * must be built again.
	 */
	public static LabelWrapper _lbl_progdiagspin;
	public static circularprogressbar _cpb;
	/**
	 * Both progress dialogs are initialized lazily on first show with the owner view passed in,
	 * then reused; starter._progdialogspin_run and starter._progdialogalt_run record whether each
	 * one is currently shown.
	 */
	public static b4xdialog _cld_progdiagspin;
	public static b4xdialog _cld_progdiagalt;
	public static b4xloadingindicator _b4xloadingindicator1;
	public static LabelWrapper _lbl_progdiagalt;
	/**
	 * Web view that both HTML message boxes fill with LoadHtml after they load the "WebView"
	 * layout into their panel.
	 */
	public static WebViewWrapper _webview1;
	/**
	 * Background, button and text colours applied to the dialogs built here; all three are set in
	 * _process_globals.
	 */
	public static int _bgc;
	public static int _buttoncolor;
	public static int _textcolor;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static starter _starter;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static get_gma_refs _get_gma_refs;
	public static gpx_service _gpx_service;
	public static karte _karte;
	public static loc_service _loc_service;
	public static logcheck _logcheck;
	public static merge_service _merge_service;
	public static setup _setup;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		// Registers this class's subs with the framework; the SHELL and CREATE events are raised
		// only when the context is a shell BA.
		ba.loadHtSubs(servicemodul.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.servicemodul", ba);
		}
	}

	public static Class<?> getObject() {
		return servicemodul.class;
	}

	/**
	 * Only 1 maps to true; 0, 2 or -1 all give false.
	 */
	public static boolean _bintobool(int _i) throws Exception {
		try {
			if (_i != 1) {
				return false;
			}
			return true;
		} catch (Exception e) {
			ba.setLastException(e);
			return false;
		}
	}

	/**
	 * Shows a directory chooser owned by the given form and returns the result of Show. Only
	 * _defaultdir is used, as the start folder and only when it exists; _initdir has no effect.
	 * _zielform must be a Form or the cast throws.
	 */
	public static String _browse_dir(String _initdir, String _defaultdir, Object _zielform) throws Exception {
		_dc.Initialize();
		if (File.Exists(_defaultdir, "")) {
			_dc.setInitialDirectory(_defaultdir);
		}
		return _dc.Show((Form) _zielform);
	}

	/**
	 * Starts the Browse_File state machine at once. It contains no wait, so it runs to its end
	 * during this call; callers still get the chosen path by waiting on the returned wrapper for
	 * complete.
	 */
	public static Common.ResumableSubWrapper _browse_file(String _initdir, String _extension, boolean _save, Object _zielform) throws Exception {
		ResumableSub_Browse_File rsub = new ResumableSub_Browse_File(null, _initdir, _extension, _save, _zielform);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_Browse_File extends BA.ResumableSub {
		public ResumableSub_Browse_File(servicemodul parent, String _initdir, String _extension, boolean _save, Object _zielform) {
			this.parent = parent;
			this._initdir = _initdir;
			this._extension = _extension;
			this._save = _save;
			this._zielform = _zielform;
		}

		servicemodul parent;
		String _initdir;
		String _extension;
		boolean _save;
		Object _zielform;
		String _path = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// States: 0 resets the chooser, 1 and 3 set the start folder, 6 sets the filter, 7
			// picks save or open, 9 and 11 show the chooser, and 12 hands back the path.
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = 1;
						servicemodul._fc.Initialize();
						break;
					case 1:
						this.state = 6;
						// _initdir is treated as a file path: when it exists, its parent folder
						// becomes the start folder, so "C:\logs\today.db" opens in "C:\logs", and
						// a folder path opens one level above itself.
						if (File.Exists(_initdir, "")) {
							this.state = 3;
						}
						break;
					case 3:
						this.state = 6;
						servicemodul._fc.setInitialDirectory(File.GetFileParent(_initdir));
						break;
					case 6:
						this.state = 7;
						// The extension serves as both the filter description and its pattern:
						// "db" gives the description "db" and the pattern "*.db". An extension
						// passed with a leading dot would give "*..db".
						servicemodul._fc.SetExtensionFilter(_extension,
								Common.ArrayToList(new Object[]{"*." + Common.SmartStringFormatter("", _extension) + ""}));
						_path = "";
						break;
					case 7:
						this.state = 12;
						// _save selects ShowSave, otherwise ShowOpen, both owned by _zielform; the
						// string the chooser returns is passed through unchanged.
						if (_save) {
							this.state = 9;
						} else {
							this.state = 11;
						}
						break;
					case 9:
						this.state = 12;
						_path = servicemodul._fc.ShowSave((Form) _zielform);
						break;
					case 11:
						this.state = 12;
						_path = servicemodul._fc.ShowOpen((Form) _zielform);
						break;
					case 12:
						this.state = -1;
						Common.ReturnFromResumableSub(this, _path);
						return;
				}
			}
		}
	}

	/**
	 * Same start-folder and filter setup as _browse_file, but synchronous and multi-select; the
	 * result is the List that ShowOpenMultiple returns.
	 */
	public static List _browse_file_multi(String _initdir, String _extension, Object _zielform) throws Exception {
		_fc.Initialize();
		if (File.Exists(_initdir, "")) {
			_fc.setInitialDirectory(File.GetFileParent(_initdir));
		}
		_fc.SetExtensionFilter(_extension, Common.ArrayToList(new Object[]{"*." + Common.SmartStringFormatter("", _extension) + ""}));
		new List().Initialize();
		return _fc.ShowOpenMultiple((Form) _zielform);
	}

	/**
	 * Completes a reference as the user types: _call is the previous text and _varreturn the new
	 * text ending in a space. The new length 2 to 7 selects switch cases 0 to 5. The upper-cased
	 * old text gets "/" or "-" appended when it is found in one of starter's lists or fits a slash
	 * pattern. Any other length, or no hit, returns _varreturn unchanged. E.g. old "AB" with new
	 * "AB " (length 3, case 1) becomes "AB/" only if "AB" is in one of the _varrefprefix_2 lists.
	 */
	public static String _check_referenz(String _call, String _varreturn) throws Exception {
		String _tmpreturn = "";
		Common.LogImpl("06553601", "check_Referenz", 0);
		Common.LogImpl("06553602", BA.NumberToString(_varreturn.length()), 0);
		switch (BA.switchObjectToInt(_varreturn.length(), 2, 3, 4, 5, 6, 7)) {
			case 0: {
				if (starter._varrefprefix_1.IndexOf(_call.toUpperCase()) >= 0) {
					_tmpreturn = _call.toUpperCase() + "/";
				}
				break;
			}
			case 1: {
				if (starter._varrefprefix_2.IndexOf(_call.toUpperCase()) >= 0 || starter._varrefprefix_2_a.IndexOf(_call.toUpperCase()) >= 0 || starter._varrefprefix_2_b.IndexOf(_call.toUpperCase()) >= 0) {
					_tmpreturn = _call.toUpperCase() + "/";
				} else if (starter._variotalist.IndexOf(_call.toUpperCase()) >= 0) {
					_tmpreturn = _call.toUpperCase() + "-";
				}
				break;
			}
			case 2: {
				if (starter._varrefprefix_3.IndexOf(_call.toUpperCase()) >= 0 || starter._varrefprefix_3_a.IndexOf(_call.toUpperCase()) >= 0 || starter._varrefprefix_3_b.IndexOf(_call.toUpperCase()) >= 0) {
					_tmpreturn = _call.toUpperCase() + "/";
				} else {
					if (starter._varcotadllist.IndexOf(_call.toUpperCase()) >= 0) {
						_tmpreturn = _call.toUpperCase() + "-";
					} else if (_call.toUpperCase().endsWith("FF")) {
						_tmpreturn = _call.toUpperCase() + "-";
					}
				}
				break;
			}
			case 3: {
				// The checks in this case run in order and each hit overwrites _tmpreturn, so the
				// last matching rule decides; all of them append "-". Without a "/" indexOf is -1,
				// so the "characters after the slash" count becomes the whole length, and a
				// two-character old text without a slash also passes that part.
				if (starter._varrefprefix_1.IndexOf(_call.substring(0, 1).toUpperCase()) >= 0 && (_call.length() - _call.indexOf("/") - 1 == 2)) {
					_tmpreturn = _call.toUpperCase() + "-";
				}
				// A text beginning with "G" whose slash is past index 1 and is followed by exactly
				// three characters starting with "H", such as "GX/HAB", gets "-". The indexOf
				// tests come first in the && chain, so the substring is only taken when a slash
				// exists.
				if (_call.toUpperCase().startsWith("G") && _call.indexOf("/") > 1 && (_call.length() - _call.indexOf("/") - 1 == 3) && _call.toUpperCase().substring(_call.indexOf("/"), _call.indexOf("/") + 2).equals("/H")) {
					_tmpreturn = _call.toUpperCase() + "-";
				}
				// WWFF
				if (_call.toUpperCase().endsWith("FF")) {
					_tmpreturn = _call.toUpperCase() + "-";
				}
				if (starter._vartplist.IndexOf(_call.toUpperCase()) >= 0) {
					_tmpreturn = _call.toUpperCase() + "-";
				}
				break;
			}
			case 4:
			case 5: {
				// New lengths 6 and 7 require a slash after the first character. With exactly two
				// characters after it, as in "XY1/AB", the result is "XY1/AB-".
				if (_call.indexOf("/") > 0) {
					if (_call.toUpperCase().startsWith("G") && _call.indexOf("/") > 0 && (_call.length() - _call.indexOf("/") - 1 == 3) && _call.toUpperCase().substring(_call.indexOf("/"), _call.indexOf("/") + 2).equals("/H")) {
						_tmpreturn = _call.toUpperCase() + "-";
					}
					if ((_call.length() - _call.indexOf("/") - 1) == 2) {
						_tmpreturn = _call.toUpperCase() + "-";
					}
				}
				break;
			}
		}
		// When no rule matched, the new text itself is handed back, and _chk_refs writes it back
		// to the field.
		if ((_tmpreturn).equals("")) {
			Common.LogImpl("06553679", "varReturn leer, Return = neu", 0);
			return _varreturn;
		}
		Common.LogImpl("06553682", "Return: " + _tmpreturn, 0);
		return _tmpreturn;
	}

	/**
	 * Classifies one reference by trying the patterns below in order and returning the label of
	 * the first one that matches the whole trimmed text; no match gives "". Order matters where
	 * patterns overlap: COTA is tested before the generic three-letter ARLHS forms, so "BBN-123"
	 * is COTA while "XYZ-123" ends up as ARLHS. Most letter classes accept either case; the IOTA,
	 * COTA, STPW and slash patterns test the upper-cased text.
	 */
	public static String _chk_ref(String _text) throws Exception {
		if (Regex.IsMatch("(EU|AS|AF|NA|SA|OC|AN)-\\d{3}", _text.trim().toUpperCase())) {
			return "IOTA";
		} else if (Regex.IsMatch("[A-Za-z]{2}-\\d{5}", _text.trim())) {
			return "WCA";
		} else if (Regex.IsMatch("\\d{1}[A-Za-z]{1}-\\d{5}", _text.trim())) {
			return "WCA";
		} else if (Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}-\\d{5}", _text.trim())) {
			return "WCA";
		} else if (Regex.IsMatch("[A-Za-z]{1}\\d{1}-\\d{5}", _text.trim()) && _text.trim().length() == 8) {
			return "WCA";
		} else if (Regex.IsMatch("[A-Za-z]{2}\\d{1}-\\d{5}", _text.trim())) {
			return "WCA";
		} else if (Regex.IsMatch("[A-Za-z]{2}\\d{4}", _text.trim())) {
			// Two letters and four digits with no dash, e.g. "AB1234", is WLOTA. "L1234" or "L
			// 1234" with L in either case is ILLW.
			return "WLOTA";
		} else if (Regex.IsMatch("(L|l)\\d{4}", _text.trim())) {
			return "ILLW";
		} else if (Regex.IsMatch("(L|l)\\s\\d{4}", _text.trim())) {
			return "ILLW";
		} else if (Regex.IsMatch("[A-Za-z]{2}(FF|ff)-\\d{4}", _text.trim())) {
			// The WWFF forms are a one- to three-character prefix (letters, or the digit-letter
			// mixes below) followed by "FF", a dash and four digits, e.g. "XXFF-0123" or
			// "1XFF-0123".
			return "WWFF";
		} else if (Regex.IsMatch("\\d{1}[A-Za-z]{1}(FF|ff)-\\d{4}", _text.trim())) {
			return "WWFF";
		} else if (Regex.IsMatch("[A-Za-z]{1}(FF|ff)-\\d{4}", _text.trim())) {
			return "WWFF";
		} else if (Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}(FF|ff)-\\d{4}", _text.trim())) {
			return "WWFF";
		} else if ((Regex.IsMatch("[A-Za-z]{1}\\d{1}(FF|ff)-\\d{4}", _text.trim()) && _text.trim().length() == 8)) {
			return "WWFF";
		} else if (Regex.IsMatch("[A-Za-z]{2}\\d{1}(FF|ff)-\\d{4}", _text.trim())) {
			return "WWFF";
		} else if (Regex.IsMatch("(BBN|BLB|BOB|BRB|FBN|HBN|HHB|KAB|MVB|NBN|NRB|NSB|OBB|RBN|RPB|SAB|SAR|SAX|SHB|SWB|THB|WBB|WNB|WSB)-\\d{3}", _text.trim().toUpperCase())) {
			return "COTA";
		} else if (Regex.IsMatch("[A-Za-z]{3}\\s\\d{3}", _text.trim())) {
			return "ARLHS";
		} else if (Regex.IsMatch("[A-Za-z]{3}-\\d{3}", _text.trim())) {
			return "ARLHS";
		} else if (Regex.IsMatch("TP[A-Za-z]{2}-\\d{3}", _text.trim().toUpperCase())) {
			return "STPW";
		} else if (Regex.IsMatch("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}", _text.trim().toUpperCase())) {
			// The split uses the upper-cased text, the same form the pattern was tested on.
			String[] _pref_ = Regex.Split("/", _text.trim().toUpperCase());
			// The part before the slash, e.g. "XX" in "XX/AB-001", decides the result. An
			// exception during the lookup is logged and still yields GMA, so this branch returns
			// either SOTA or GMA.
			try {
				// known SOTA association prefixes, everything else counts as GMA
				if (starter._sota_assoz.ContainsKey(_pref_[0])) {
					return "SOTA";
				}
				return "GMA";
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("08650798", "chk_Ref Error", 0);
				Common.LogImpl("08650799", BA.ObjectToString(Common.LastException(ba)), 0);
				return "GMA";
			}
		} else if (Regex.IsMatch("(X|x)\\d{5}", _text.trim())) {
			return "MOTA";
		} else {
			return "";
		}
	}

	/**
	 * Runs on each edit of a reference field: _text_ is the new text, _text_org the old one, and
	 * _lbl the field that may be rewritten. For ";"-separated lists only the last entries are
	 * compared, and the earlier old entries are kept in _vorsatz, each followed by ";". When the
	 * new last entry ends in a space, is at most 7 characters long and the old entry is not empty,
	 * _check_referenz supplies the replacement. The sub always returns "".
	 */
	public static String _chk_refs(String _text_, String _text_org, TextInputControlWrapper.TextFieldWrapper _lbl) throws Exception {
		String _txt_ = "";
		String _varreturn = "";
		String _txt_alt = "";
		String _vorsatz = "";
		String[] _tmparry = null;
		String[] _tmparry_ = null;
		StringBuilderWrapper _newtxt = null;
		Common.LogImpl("06488065", "Chk_Refs:\n\talt: +" + Common.SmartStringFormatter("", _text_org) + "+ " + Common.SmartStringFormatter("", Integer.valueOf(_text_org.length())) + "\n\tneu: +" + Common.SmartStringFormatter("", _text_) + "+ " + Common.SmartStringFormatter("", Integer.valueOf(_text_.length())) + "", 0);
		if (_text_.contains(";")) {
			Common.LogImpl("06488072", "neu Contains ;", 0);
			if (!_text_.endsWith(";")) {
				Common.LogImpl("06488074", "end with ; false", 0);
				_tmparry = Regex.Split(";", _text_);
				_tmparry_ = Regex.Split(";", _text_org);
				// last entry: new / old
				_txt_ = _tmparry[_tmparry.length - 1];
				_txt_alt = _tmparry_[_tmparry_.length - 1];
				Common.LogImpl("06488081", "Neu", 0);
				for (int _z = 0; _z <= _tmparry.length - 1; _z++) {
					Common.LogImpl("06488083", "" + Common.SmartStringFormatter("", Integer.valueOf(_z)) + ", " + Common.SmartStringFormatter("", _tmparry[_z]) + "", 0);
				}
				Common.LogImpl("06488086", "alt", 0);
				_newtxt = new StringBuilderWrapper();
				_newtxt.Initialize();
				for (int _z = 0; _z <= _tmparry_.length - 2; _z++) {
					_newtxt.Append(_tmparry_[_z]).Append(";");
					Common.LogImpl("06488091", "" + Common.SmartStringFormatter("", Integer.valueOf(_z)) + ", " + Common.SmartStringFormatter("", _tmparry_[_z]) + "", 0);
				}
				_vorsatz = _newtxt.ToString();
			} else {
				_vorsatz = _text_;
			}
		} else {
			_txt_ = _text_;
			_txt_alt = _text_org;
		}
		Common.LogImpl("06488102", "Chk_Refs, txt_:\n\talt: +" + Common.SmartStringFormatter("", _txt_alt) + "+ " + Common.SmartStringFormatter("", Integer.valueOf(_txt_alt.length())) + "\n\tneu: +" + Common.SmartStringFormatter("", _txt_) + "+ " + Common.SmartStringFormatter("", Integer.valueOf(_txt_.length())) + "\n\tvorhanden: +" + Common.SmartStringFormatter("", _vorsatz) + "+ " + Common.SmartStringFormatter("", Integer.valueOf(_vorsatz.length())) + "", 0);
		// Only a new entry that ends in a space and is at most 7 characters long is checked; 7 is
		// also the largest length _check_referenz has a rule for.
		if (_txt_.endsWith(" ") && _txt_.length() <= 7 && _txt_alt.length() >= 1) {
			_varreturn = _check_referenz(_txt_alt, _txt_);
		}
		if (!(_varreturn).equals("") && !(_varreturn).equals(" ")) {
			Common.LogImpl("06488150", "txt_replace <>''", 0);
			// Whether the kept prefix is put in front depends on the old text containing ";", not
			// the new one. In the example above the field becomes "XX-00001;AB/" if "AB" is in a
			// prefix list.
			if (_text_org.contains(";")) {
				Common.LogImpl("06488152", "alt contains ;", 0);
				_lbl.setText(_vorsatz + _varreturn);
			} else {
				Common.LogImpl("06488155", "lbl=replace ;", 0);
				_lbl.setText(_varreturn);
			}
		}
		return "";
	}

	/**
	 * True when the comment holds at least one ADIF-style tag header "<name:length>" with a length
	 * of 1 to 3 digits, e.g. "<gridsquare:6>AA00aa". Find searches anywhere in the text, and the
	 * value after ">" is not checked.
	 */
	public static boolean _chkcommentcontadif(String _cmt) throws Exception {
		Regex.MatcherWrapper _m = new Regex.MatcherWrapper();
		_m = Regex.Matcher("<[A-Za-z]+:\\d{1,3}>", _cmt);
		if (_m.Find()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true when the maps differ: different sizes, a key of the old map missing from the
	 * new one, or a value that is not equal. With equal sizes and every old key present, the key
	 * sets are the same, so only the old keys need checking.
	 */
	public static boolean _comp_map(Map _old_m, Map _new_m) throws Exception {
		if (_old_m.getSize() != _new_m.getSize()) {
			return true;
		}
		for (int _z = 0; _z <= _old_m.getSize() - 1; _z++) {
			if (!_new_m.ContainsKey(_old_m.GetKeyAt(_z))) {
				return true;
			} else if (!_new_m.Get(_old_m.GetKeyAt(_z)).equals(_old_m.GetValueAt(_z))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns "Date" as yyyymmdd, "Time" as hh:mm, and "All" as both joined by _separator, e.g.
	 * separator " " gives "yyyymmdd hh:mm". The current time is read once, so all parts describe
	 * the same instant. Month, day, hour and minute are zero-padded to two digits.
	 */
	public static Map _datum_ymd(String _separator) throws Exception {
		String _now = BA.NumberToString(DateTime.getNow());
		String _yyyy = BA.NumberToString(DateTime.GetYear((long) (Double.parseDouble(_now))));
		String _mm = Common.NumberFormat2(DateTime.GetMonth((long) (Double.parseDouble(_now))), 2, 0, 0, false);
		String _dd = Common.NumberFormat2(DateTime.GetDayOfMonth((long) (Double.parseDouble(_now))), 2, 0, 0, false);
		String _hh = Common.NumberFormat2(DateTime.GetHour((long) (Double.parseDouble(_now))), 2, 0, 0, false);
		String _nn = Common.NumberFormat2(DateTime.GetMinute((long) (Double.parseDouble(_now))), 2, 0, 0, false);
		Map _dt = new Map();
		_dt.Initialize();
		_dt.Put("Date", _yyyy + _mm + _dd);
		_dt.Put("Time", _hh + ":" + _nn);
		_dt.Put("All", _yyyy + _mm + _dd + _separator + _hh + ":" + _nn);
		return _dt;
	}

	/**
	 * Expects a yyyymmdd string and places its parts at the positions _datumformatservice stored
	 * in starter, joined with starter._vardatumtrenn. A day-first format (d=0, m=1, y=2) with
	 * separator "." gives "dd.mm.yyyy". substring(6) keeps everything after the month, so extra
	 * characters end up in the day part; fewer than 6 characters make substring throw.
	 */
	public static String _datumformatieren(String _eingabe) throws Exception {
		_datumanzeiger[starter._vardatumposy] = _eingabe.substring(0, 4);
		_datumanzeiger[starter._vardatumposm] = _eingabe.substring(4, 6);
		_datumanzeiger[starter._vardatumposd] = _eingabe.substring(6);
		_datumanzeige = _datumanzeiger[0] + starter._vardatumtrenn + _datumanzeiger[1] + starter._vardatumtrenn + _datumanzeiger[2];
		return _datumanzeige;
	}

	/**
	 * Always uses day, month, year order whatever the system format, but with the system
	 * separator; the yyyymmdd input rules are the same as for _datumformatieren.
	 */
	public static String _datumformatieren_sbw(String _eingabe) throws Exception {
		// YYYY
		_datumanzeiger[2] = _eingabe.substring(0, 4);
		// MM
		_datumanzeiger[1] = _eingabe.substring(4, 6);
		// DD
		_datumanzeiger[0] = _eingabe.substring(6);
		_datumanzeige = _datumanzeiger[0] + starter._vardatumtrenn + _datumanzeiger[1] + starter._vardatumtrenn + _datumanzeiger[2];
		return _datumanzeige;
	}

	/**
	 * Reads DateTime.DateFormat and stores in starter the separator and the index (0 to 2) of
	 * year, month and day in a split date. _len is the length of the first field. A value of 2
	 * means day or month comes first with the year last; 4 means the year comes first and the
	 * sixth character tells month from day. E.g. "dd.MM.yyyy" gives "." with d=0, m=1, y=2, and
	 * "yyyy/MM/dd" gives "/" with y=0, m=1, d=2.
	 */
	public static String _datumformatservice() throws Exception {
		String _spr = DateTime.getDateFormat();
		byte _len = 0;
		// look for the date separator within the first 5 characters of the format
		for (int _i = 1; _i <= 5; _i++) {
			// Each pass overwrites the separator. When none of the first five characters is "." or
			// "/", the fifth character stays in starter._vardatumtrenn, _len stays 0 and the
			// positions are left unchanged. A format shorter than five characters makes substring
			// throw.
			starter._vardatumtrenn = _spr.substring(_i - 1, _i);
			if ((starter._vardatumtrenn).equals(".") || (starter._vardatumtrenn).equals("/")) {
				// The separator is escaped with a backslash because Regex.Split takes a pattern,
				// and "." alone would match any character.
				_len = (byte) Regex.Split("\\" + _spr.substring(_i - 1, _i), DateTime.getDateFormat())[0].length();
				break;
			}
		}
		switch (BA.switchObjectToInt(_len, (byte) 2, (byte) 4)) {
			case 0: {
				String _fstpos = DateTime.getDateFormat().substring(0, 1);
				starter._vardatumposy = 2;
				switch (BA.switchObjectToInt(_fstpos.toLowerCase(), "d", "m")) {
					case 0: {
						starter._vardatumposd = 0;
						starter._vardatumposm = 1;
						break;
					}
					case 1: {
						starter._vardatumposd = 1;
						starter._vardatumposm = 0;
						break;
					}
				}
				break;
			}
			case 1: {
				String _m_d = DateTime.getDateFormat().substring(5, 6);
				starter._vardatumposy = 0;
				switch (BA.switchObjectToInt(_m_d.toLowerCase(), "d", "m")) {
					case 0: {
						starter._vardatumposd = 1;
						starter._vardatumposm = 2;
						break;
					}
					case 1: {
						starter._vardatumposd = 2;
						starter._vardatumposm = 1;
						break;
					}
				}
				break;
			}
		}
		return "";
	}

	/**
	 * Refills _lv with the entries of _liste whose text contains _strsuche, ignoring case and
	 * keeping list order; an empty search keeps every entry.
	 */
	public static String _executelistview_1(String _strsuche, List _liste, ListViewWrapper _lv) throws Exception {
		String _w = "";
		Common.LogImpl("06619137", "Execute List View, Main: " + _strsuche, 0);
		_lv.getItems().Clear();
		for (int _i = 0; _i <= _liste.getSize() - 1; _i++) {
			_w = BA.ObjectToString(_liste.Get(_i));
			if (_w.toUpperCase().contains(_strsuche.toUpperCase())) {
				_lv.getItems().Add(_w);
			}
		}
		return "";
	}

	/**
	 * Finds the first part of _refs that matches the slash reference pattern _chk_ref uses for
	 * SOTA/GMA, e.g. "XX/AB-001" inside "park XX/AB-001; other". Unlike in _chk_ref, the match may
	 * sit anywhere in the text. Returns "" when nothing matches.
	 */
	public static String _ext_gma_ref(String _refs) throws Exception {
		Regex.MatcherWrapper _m = new Regex.MatcherWrapper();
		String _re = "";
		_m = Regex.Matcher("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}", _refs);
		while (_m.Find()) {
			// take the first non-empty match
			_re = _m.getMatch().trim();
			if (!(_re).equals("")) {
				break;
			}
		}
		return _re;
	}

	/**
	 * Builds candidates from _refs: each ";" part trimmed, followed by its space-separated words,
	 * and returns the first candidate that _chk_ref recognises. E.g. "abc; XX-00001 x" yields
	 * "abc", "abc", "XX-00001 x", "XX-00001", "x" and returns "XX-00001". No recognised candidate
	 * gives "".
	 */
	public static String _ext_ref(String _refs) throws Exception {
		String[] _tmpref = new String[200];
		Arrays.fill(_tmpref, "");
		byte _y = 0;
		String[] _tmpref_ = Regex.Split(";", _refs);
		for (int _z = 0; _z <= _tmpref_.length - 1; _z++) {
			_tmpref[_y] = _tmpref_[_z].trim();
			_y++;
			String[] _tmpref__ = Regex.Split(" ", _tmpref_[_z].trim());
			for (int _x = 0; _x <= _tmpref__.length - 1; _x++) {
				_tmpref[_y] = _tmpref__[_x].trim();
				_y++;
			}
		}
		String _returnref = "";
		for (int _z = 0; _z <= _y - 1; _z++) {
			if (!(_chk_ref(_tmpref[_z])).equals("")) {
				_returnref = _tmpref[_z];
				break;
			}
		}
		return _returnref;
	}

	/**
	 * Uses the same candidate list as _ext_ref, but collects every recognised candidate into a map
	 * from _chk_ref's label to the reference. A later candidate of the same kind overwrites an
	 * earlier one: "XX-00001;XX-00002" gives WCA -> "XX-00002". A part that is a single word is
	 * tested twice, which only rewrites the same entry.
	 */
	public static Map _ext_ref_map(String _refs) throws Exception {
		String[] _tmpref = new String[200];
		Arrays.fill(_tmpref, "");
		byte _y = 0;
		String[] _tmpref_ = Regex.Split(";", _refs);
		Map _return_m = new Map();
		_return_m.Initialize();
		_return_m.Clear();
		for (int _z = 0; _z <= _tmpref_.length - 1; _z++) {
			_tmpref[_y] = _tmpref_[_z].trim();
			_y++;
			String[] _tmpref__ = Regex.Split(" ", _tmpref_[_z].trim());
			for (int _x = 0; _x <= _tmpref__.length - 1; _x++) {
				_tmpref[_y] = _tmpref__[_x].trim();
				_y++;
			}
		}
		for (int _z = 0; _z <= _y - 1; _z++) {
			String _tmp = _chk_ref(_tmpref[_z]);
			if (!(_tmp).equals("")) {
				_return_m.Put(_tmp, _tmpref[_z]);
			}
		}
		return _return_m;
	}

	/**
	 * DateTime.TimeZoneOffset is in hours; multiplying it by 3.6E06 milliseconds per hour and
	 * subtracting moves local time to UTC, e.g. an offset of 2 subtracts 7,200,000 ms.
	 */
	public static String _gendateiname() throws Exception {
		double _now = DateTime.getNow();
		// UTC based file name
		return _gendateiname2((long) (_now - 3.6E06 * DateTime.getTimeZoneOffset()));
	}

	/**
	 * Builds the log database name from the save mode selected in the setup spinner. Index 3 names
	 * files per day, 2 per week, 1 per month, 0 per year and 4 uses a custom name; these match
	 * switch cases 0 to 4 in that order. For day, week and month the format spinner's item picks
	 * the field order, and any item other than the one named in the case gives the reversed order.
	 * An index outside 0 to 4 returns "".
	 */
	public static String _gendateiname2(long _longzeit) throws Exception {
		String _dateiname = "";
		String _yyyy = BA.NumberToString(DateTime.GetYear(_longzeit));
		String _mm = Common.NumberFormat2(DateTime.GetMonth(_longzeit), 2, 0, 0, false);
		String _dd = Common.NumberFormat2(DateTime.GetDayOfMonth(_longzeit), 2, 0, 0, false);
		// week number
		String _dat = BA.NumberToString(_getweekofyear(_longzeit));
		switch (BA.switchObjectToInt(main._setuppage._spinnersavemode._getselectedindex(), 3, 2, 1, 0, 4)) {
			case 0: {
				switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_dd_mm_yyyy")) {
					case 0:
						_dateiname = "UDXLog_" + _dd + "_" + _mm + "_" + _yyyy + ".db";
						break;
					default:
						_dateiname = "UDXLog_" + _yyyy + "_" + _mm + "_" + _dd + ".db";
						break;
				}
				break;
			}
			case 1: {
				switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_yyyy_ww")) {
					case 0:
						_dateiname = "UDXLog_" + _yyyy + "_" + _dat + ".db";
						break;
					default:
						_dateiname = "UDXLog_" + _dat + "_" + _yyyy + ".db";
						break;
				}
				break;
			}
			case 2: {
				switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_yyyy_mm")) {
					case 0:
						_dateiname = "UDXLog_" + _yyyy + "_" + _mm + ".db";
						break;
					default:
						_dateiname = "UDXLog_" + _mm + "_" + _yyyy + ".db";
						break;
				}
				break;
			}
			case 3:
				_dateiname = "UDXLog_" + _yyyy + ".db";
				break;
			case 4: {
				// In custom mode the setup label's text is used, with ".db" appended unless it
				// already ends in ".db" in any case: "Contest" becomes "Contest.db" and "Log.DB"
				// is kept. An empty label gives the default name.
				if (!(main._setuppage._lbl_dateinamein.getText()).equals("")) {
					if (main._setuppage._lbl_dateinamein.getText().toLowerCase().endsWith(".db")) {
						_dateiname = main._setuppage._lbl_dateinamein.getText();
					} else {
						_dateiname = main._setuppage._lbl_dateinamein.getText() + ".db";
					}
				} else {
					_dateiname = "UDXLog_Logfile.db";
				}
				break;
			}
		}
		return _dateiname;
	}

	/**
	 * Splits at "/" and returns the last part shaped like a callsign (1-2 letters, 1-2 digits, 1-4
	 * letters; or digit, letter, digit, then 1-4 letters). E.g. "AB8/XX1YYY/P" gives "XX1YYY"; ""
	 * is returned when no part fits.
	 */
	public static String _getcall(String _mystr) throws Exception {
		String _myreturn = "";
		String[] _tmp = Regex.Split("/", _mystr.trim());
		for (int _z = 0; _z <= _tmp.length - 1; _z++) {
			if (Regex.IsMatch("[A-Za-z]{1,2}\\d{1,2}[A-Za-z]{1,4}", _tmp[_z]) || Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}[A-Za-z]{1,4}", _tmp[_z])) {
				_myreturn = _tmp[_z];
			}
		}
		return _myreturn;
	}

	/**
	 * Reads java.util.Locale.getDefault().getCountry() through Reflection; the code is "" when the
	 * default locale has no country.
	 */
	public static String _getcountry() throws Exception {
		Reflection _r = new Reflection();
		_r.Target = _r.RunStaticMethod("java.util.Locale", "getDefault", (Object[]) Common.Null, (String[]) Common.Null);
		String _country = BA.ObjectToString(_r.RunMethod("getCountry"));
		_r = (Reflection) Common.Null;
		return _country;
	}

	/**
	 * Parses ADIF-style tags the same way as _trennadif and returns only the gridsquare value, or
	 * "" when it is absent. The value is everything after ">" up to the next "<", spaces included,
	 * and the length in the tag is not used. A part without ":" makes substring throw.
	 */
	public static String _getlocator(String _locator) throws Exception {
		Map _adif = new Map();
		_adif.Initialize();
		String[] _tmp = Regex.Split("<", _locator);
		for (int _z = 1; _z <= _tmp.length - 1; _z++) {
			_adif.Put(_tmp[_z].substring(0, _tmp[_z].indexOf(":")).toLowerCase(), _tmp[_z].substring(_tmp[_z].indexOf(">") + 1));
		}
		return BA.ObjectToString(_adif.GetDefault("gridsquare", ""));
	}

	/**
	 * Counts weeks that start on Sunday, with week 1 holding the first day of the year. _tag1 is
	 * one less than the weekday DateTime reports for dateutils._setdate(year, 1, 1), so Sunday
	 * gives 0 and Saturday 6. E.g. with _tag1 3, day 5 of the year gives floor((4 + 3) / 7) + 1 =
	 * 2.
	 */
	public static int _getweekofyear(long _zeit) throws Exception {
		int _tag1 = DateTime.GetDayOfWeek(dateutils._setdate(DateTime.GetYear(_zeit), 1, 1)) - 1;
		return (int) (Common.Floor((DateTime.GetDayOfYear(_zeit) - 1 + _tag1) / 7.0) + 1.0);
	}

	/**
	 * Turns an HTTP error text into a localized message: the first checked phrase found in the
	 * lower-cased error decides the key. Client "GPX_DL" gets a leading line break and its own
	 * keys for SSL and host errors. Unrecognised errors give txt_err_code_5.
	 */
	public static String _http_err_check(String _err, String _client) throws Exception {
		StringBuilderWrapper _rt = new StringBuilderWrapper();
		_rt.Initialize();
		if (_err.toLowerCase().contains("sslhandshakeexception")) {
			switch (BA.switchObjectToInt(_client, "GPX_DL")) {
				case 0: {
					_rt.Append("\n");
					_rt.Append(main._loc._localize("txt_err_code_1")).Append("\n");
					_rt.Append(main._loc._localize("txt_err_code_2"));
					break;
				}
				default: {
					_rt.Append(main._loc._localize("txt_err_code_6"));
					break;
				}
			}
		} else if (_err.toLowerCase().contains("unable to resolve host")) {
			switch (BA.switchObjectToInt(_client, "GPX_DL")) {
				case 0: {
					_rt.Append("\n");
					_rt.Append(main._loc._localize("txt_err_code_3"));
					break;
				}
				default: {
					_rt.Append(main._loc._localize("txt_err_code_4"));
					break;
				}
			}
		} else if (_err.toLowerCase().contains("permission denied")) {
			_rt.Append(main._loc._localize("txt_err_code_7"));
		} else if (_err.toLowerCase().contains("assets folder")) {
			_rt.Append("Assets Folder, keine Schreibrechte");
		} else {
			_rt.Append(main._loc._localize("txt_err_code_5"));
		}
		return _rt.ToString();
	}

	/**
	 * Builds the same HTML page as _msgbox_html without showing it; an empty list returns "". An
	 * entry that is a Java array (type name starting with "[") is read as {text, kind}, and any
	 * other entry becomes its string with no kind. Kind "-" makes a bullet, consecutive bullets
	 * share one <ul>, and anything else becomes a "<br>" line. E.g. {"a","-"}, {"b","-"}, "c"
	 * gives <ul><li>a</li><li>b</li></ul><br>c.
	 */
	public static String _list_to_html(List _str, String _titel) throws Exception {
		String[] _origin = null;
		String _toch = "";
		String[] _str_ = null;
		Common.LogImpl("09699329", "list_to_html", 0);
		boolean _vargentable = false;
		StringBuilderWrapper _sbn = new StringBuilderWrapper();
		_sbn.Initialize();
		if (_str.getSize() > 0) {
			_sbn.Append("\n<!DOCTYPE html Public \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n   <html>\n\t\t<head>\n\t\t<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">\n\t\t<title>UDXLog " + Common.SmartStringFormatter("", _titel) + "</title>\n\t\t</head>\n\t<body>\n");
			for (int _i = 0; _i <= _str.getSize() - 1; _i++) {
				_toch = "";
				_str_ = new String[2];
				Arrays.fill(_str_, "");
				// entry is an array: text at position 0, kind at position 1
				if (Common.GetType(_str.Get(_i)).startsWith("[")) {
					// The cast requires a String[]. A null or "null" text leaves _toch empty, so
					// the entry renders as an empty line or bullet.
					_origin = (String[]) _str.Get(_i);
					if (_origin[0] == null || _origin[0].toLowerCase().equals("null")) {
						_str_[0] = "";
					} else {
						_toch = _origin[0];
					}
					if (_origin[1] == null || _origin[1].toLowerCase().equals("null")) {
						_str_[1] = "";
					} else {
						_str_[1] = _origin[1];
					}
				} else {
					_toch = BA.ObjectToString(_str.Get(_i));
					_str_[1] = "";
				}
				// Only < and > are escaped, so these show literally while other markup characters
				// pass through.
				_str_[0] = _toch.replace("<", "&lt;").replace(">", "&gt;");
				if (!_str_[1].trim().equals("-") && _vargentable) {
					_sbn.Append("</ul>");
					_vargentable = false;
				}
				if (_str_[1] == null) {
					_sbn.Append("<br>").Append(_str_[0]).Append("\n");
				} else {
					switch (BA.switchObjectToInt(_str_[1].trim(), "-")) {
						case 0: {
							if (!_vargentable) {
								_sbn.Append("<ul>").Append("\n");
							}
							_sbn.Append("  <li>" + Common.SmartStringFormatter("", _str_[0]) + "</li>").Append("\n");
							_vargentable = true;
							break;
						}
						default: {
							_sbn.Append("<br>").Append(_str_[0]).Append("\n");
							break;
						}
					}
				}
			}
			// A bullet list still open after the last entry is closed here, before </body>.
			if (_vargentable) {
				_sbn.Append("</ul>").Append("\n");
				_vargentable = false;
			}
			_sbn.Append("</body>").Append("\n");
			_sbn.Append("</html>");
			Common.LogImpl("09699402", "msgbox_html, Lade html", 0);
			Common.LogImpl("09699403", "HTML zum Anzeigen:", 0);
			Common.LogImpl("09699404", _sbn.ToString(), 0);
			Common.LogImpl("09699405", "--------------------------------------", 0);
		}
		return _sbn.ToString();
	}

	/**
	 * Measures the height of wrapped text by calling this class's static
	 * MeasureMultilineTextHeight through a JavaObject that wraps the Class object; the arguments
	 * must follow its parameter order: font, text, width.
	 */
	public static double _measuremultilinetextheight(JFX.FontWrapper _font, double _width, String _text) throws Exception {
		JavaObject _jo = new JavaObject();
		_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
		return BA.ObjectToNumber(_jo.RunMethod("MeasureMultilineTextHeight", new Object[]{_font.getObject(), _text, _width}));
	}

	/**
	 * Shows a list as an HTML page in a dialog and returns the button code the dialog completes
	 * with. The list is rendered like in _list_to_html. With an empty list nothing is shown, and
	 * the sub ends through state -1 with a null result.
	 */
	public static Common.ResumableSubWrapper _msgbox_html(List _msg, String _titel, String _pos, String _can, String _neg, String _showprog, B4XViewWrapper _target) throws Exception {
		ResumableSub_msgbox_html rsub = new ResumableSub_msgbox_html(null, _msg, _titel, _pos, _can, _neg, _showprog, _target);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_msgbox_html extends BA.ResumableSub {
		public ResumableSub_msgbox_html(servicemodul parent, List _msg, String _titel, String _pos, String _can, String _neg, String _showprog, B4XViewWrapper _target) {
			this.parent = parent;
			this._msg = _msg;
			this._titel = _titel;
			this._pos = _pos;
			this._can = _can;
			this._neg = _neg;
			this._showprog = _showprog;
			this._target = _target;
		}

		servicemodul parent;
		List _msg;
		String _titel;
		String _pos;
		String _can;
		String _neg;
		String _showprog;
		B4XViewWrapper _target;
		boolean _vargentable = false;
		StringBuilderWrapper _sbn = null;
		int _i = 0;
		String _toch = "";
		String[] _str = null;
		String[] _org = null;
		b4xdialog _dialog = null;
		B4XViewWrapper _pwv = null;
		Common.ResumableSubWrapper _rs = null;
		int _ret = 0;
		int step10;
		int limit10;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = 1;
						Common.LogImpl("09568257", "msgbox_html", 0);
						break;
					case 1:
						this.state = 6;
						if ((_pos).equals("")) {
							this.state = 3;
						}
						break;
					case 3:
						this.state = 6;
						_pos = " ";
						break;
					case 6:
						this.state = 7;
						break;
					case 7:
						this.state = 12;
						if ((_neg).equals("")) {
							this.state = 9;
						}
						break;
					case 9:
						this.state = 12;
						_neg = " ";
						break;
					case 12:
						this.state = 13;
						break;
					case 13:
						this.state = 18;
						if ((_can).equals("")) {
							this.state = 15;
						}
						break;
					case 15:
						this.state = 18;
						_can = " ";
						break;
					case 18:
						this.state = 19;
						break;
					case 19:
						this.state = 70;
						if (_msg.getSize() > 0) {
							this.state = 21;
						}
						break;
					case 21:
						this.state = 22;
						_vargentable = false;
						_sbn = new StringBuilderWrapper();
						_sbn.Initialize();
						_sbn.Append("\n<!DOCTYPE html Public \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n   <html>\n\t\t<head>\n\t\t<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">\n\t\t<title>UDXLog " + Common.SmartStringFormatter("", _titel) + "</title>\n\t\t</head>\n\t<body>\n");
						break;
					// Loop header: _i runs from 0 to size-1 with step 1. State 71 tests the bound,
					// 72 increments, and 24 is the first state of the loop body.
					case 22:
						this.state = 66;
						this.step10 = 1;
						this.limit10 = _msg.getSize() - 1;
						_i = 0;
						this.state = 71;
						break;
					case 24:
						this.state = 25;
						_toch = "";
						_str = new String[2];
						Arrays.fill(_str, "");
						break;
					case 25:
						this.state = 46;
						if (Common.GetType(_msg.Get(_i)).startsWith("[")) {
							this.state = 27;
						} else {
							this.state = 45;
						}
						break;
					case 27:
						this.state = 28;
						_org = (String[]) _msg.Get(_i);
						break;
					case 28:
						this.state = 35;
						if (_org[0] == null || _org[0].toLowerCase().equals("null")) {
							this.state = 30;
						} else {
							this.state = 32;
						}
						break;
					case 30:
						this.state = 35;
						_str[0] = "";
						break;
					case 32:
						this.state = 35;
						_toch = _org[0];
						break;
					case 35:
						this.state = 36;
						break;
					case 36:
						this.state = 43;
						if (_org[1] == null || _org[1].toLowerCase().equals("null")) {
							this.state = 38;
						} else {
							this.state = 40;
						}
						break;
					case 38:
						this.state = 43;
						_str[1] = "";
						break;
					case 40:
						this.state = 43;
						_str[1] = _org[1];
						break;
					case 43:
						this.state = 46;
						break;
					case 45:
						this.state = 46;
						_toch = BA.ObjectToString(_msg.Get(_i));
						_str[1] = "";
						break;
					case 46:
						this.state = 47;
						_str[0] = _toch.replace("<", "&lt;").replace(">", "&gt;");
						break;
					case 47:
						this.state = 50;
						if (!_str[1].trim().equals("-") && _vargentable) {
							this.state = 49;
						}
						break;
					case 49:
						this.state = 50;
						_sbn.Append("</ul>");
						_vargentable = false;
						break;
					case 50:
						this.state = 65;
						if (_str[1] == null) {
							this.state = 52;
						} else {
							this.state = 54;
						}
						break;
					case 52:
						this.state = 65;
						_sbn.Append("<br>").Append(_str[0]).Append("\n");
						break;
					case 54:
						this.state = 55;
						break;
					case 55:
						this.state = 64;
						switch (BA.switchObjectToInt(_str[1].trim(), "-")) {
							case 0:
								this.state = 57;
								break;
							default:
								this.state = 63;
								break;
						}
						break;
					case 57:
						this.state = 58;
						break;
					case 58:
						this.state = 61;
						if (!_vargentable) {
							this.state = 60;
						}
						break;
					case 60:
						this.state = 61;
						_sbn.Append("<ul>").Append("\n");
						break;
					case 61:
						this.state = 64;
						_sbn.Append("  <li>" + Common.SmartStringFormatter("", _str[0]) + "</li>").Append("\n");
						_vargentable = true;
						break;
					case 63:
						this.state = 64;
						_sbn.Append("<br>").Append(_str[0]).Append("\n");
						break;
					case 64:
						this.state = 65;
						break;
					case 65:
						this.state = 72;
						break;
					case 66:
						this.state = 69;
						if (_vargentable) {
							this.state = 68;
						}
						break;
					case 68:
						this.state = 69;
						_sbn.Append("</ul>").Append("\n");
						_vargentable = false;
						break;
					case 69:
						this.state = 70;
						_sbn.Append("</body>").Append("\n");
						_sbn.Append("</html>");
						Common.LogImpl("09568339", "msgbox_html, Lade html", 0);
						Common.LogImpl("09568340", "HTML zum Anzeigen:", 0);
						Common.LogImpl("09568341", _sbn.ToString(), 0);
						Common.LogImpl("09568342", "--------------------------------------", 0);
						_dialog = new b4xdialog();
						_dialog._initialize(ba, _target);
						_dialog._putattop = true;
						Common.LogImpl("09568348", "Create Panel und Load Layout", 0);
						_pwv = new B4XViewWrapper();
						// A 400 x 500 panel receives the "WebView" layout; the HTML is then loaded
						// into the shared _webview1.
						_pwv = B4XViewWrapper.XUI.CreatePanel(ba, "");
						_pwv.SetLayoutAnimated(0, 0.0, 0.0, 400.0, 500.0);
						_pwv.LoadLayout("WebView", ba);
						Common.LogImpl("09568355", "Show Custom", 0);
						_rs = new Common.ResumableSubWrapper();
						_rs = _dialog._showcustom(_pwv, _pos, _neg, _can);
						// After _showcustom has created the buttons, button -1 is moved to the
						// left edge, and button -2 to x 200 with width 200 and centre-left text.
						_dialog._getbutton(-1).setLeft(0.0);
						_dialog._getbutton(-2).setLeft(200.0);
						_dialog._getbutton(-2).setWidth(200.0);
						_dialog._getbutton(-2).SetTextAlignment("CENTER", "LEFT");
						_dialog._buttonscolor = servicemodul._buttoncolor;
						_dialog._buttonstextcolor = servicemodul._textcolor;
						_dialog._buttonsheight = Common.DipToCurrent(30);
						Common.LogImpl("09568368", "Lade HTML String", 0);
						servicemodul._webview1.LoadHtml(_sbn.ToString());
						Common.LogImpl("09568377", "Warte auf Entscheidung", 0);
						// Waits for the dialog's own resumable sub; state 73 reads its integer
						// result, which callers such as _shownews compare against codes like -2.
						Common.WaitFor("complete", ba, this, _rs);
						this.state = 73;
						return;
					case 70:
						this.state = -1;
						break;
					case 71:
						this.state = 66;
						if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) {
							this.state = 24;
						}
						break;
					case 72:
						this.state = 71;
						_i = 0 + _i + step10;
						break;
					case 73:
						this.state = 70;
						_ret = (Integer) result[0];
						Common.ReturnFromResumableSub(this, _ret);
						return;
				}
			}
		}
	}

	public static void _complete(int _r) throws Exception {
	}

	/**
	 * Shows an HTML string as given, without list conversion or escaping, in a 600 x 500 panel and
	 * returns the dialog's integer result. Button texts are passed unchanged, and button -2 is
	 * repositioned only when _neg is not empty.
	 */
	public static Common.ResumableSubWrapper _msgbox_webview(String _msg, String _titel, String _pos, String _can, String _neg, String _showprog, B4XViewWrapper _target) throws Exception {
		ResumableSub_msgbox_WebView rsub = new ResumableSub_msgbox_WebView(null, _msg, _titel, _pos, _can, _neg, _showprog, _target);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_msgbox_WebView extends BA.ResumableSub {
		public ResumableSub_msgbox_WebView(servicemodul parent, String _msg, String _titel, String _pos, String _can, String _neg, String _showprog, B4XViewWrapper _target) {
			this.parent = parent;
			this._msg = _msg;
			this._titel = _titel;
			this._pos = _pos;
			this._can = _can;
			this._neg = _neg;
			this._showprog = _showprog;
			this._target = _target;
		}

		servicemodul parent;
		String _msg;
		String _titel;
		String _pos;
		String _can;
		String _neg;
		String _showprog;
		B4XViewWrapper _target;
		b4xdialog _dialog = null;
		B4XViewWrapper _p = null;
		Common.ResumableSubWrapper _rs = null;
		int _ret = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = 1;
						Common.LogImpl("09633793", "msgbox_WebView", 0);
						Common.LogImpl("09633794", "Pos: " + Common.SmartStringFormatter("", _pos) + "\nNeg: " + Common.SmartStringFormatter("", _neg) + "\nCan: " + Common.SmartStringFormatter("", _can) + "", 0);
						_dialog = new b4xdialog();
						_dialog._initialize(ba, _target);
						Common.LogImpl("09633803", "Create Panel und Load Layout", 0);
						_p = new B4XViewWrapper();
						_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
						_p.SetLayoutAnimated(0, 0.0, 0.0, 600.0, 500.0);
						_p.LoadLayout("WebView", ba);
						Common.LogImpl("09633810", "Show Custom", 0);
						_rs = new Common.ResumableSubWrapper();
						_rs = _dialog._showcustom(_p, _pos, _neg, _can);
						_dialog._getbutton(-1).setLeft(0.0);
						break;
					case 1:
						this.state = 4;
						if (!(_neg).equals("")) {
							this.state = 3;
						}
						break;
					case 3:
						this.state = 4;
						_dialog._getbutton(-2).setLeft(200.0);
						_dialog._getbutton(-2).setWidth(200.0);
						_dialog._getbutton(-2).SetTextAlignment("CENTER", "LEFT");
						break;
					case 4:
						this.state = -1;
						_dialog._buttonscolor = servicemodul._buttoncolor;
						_dialog._buttonstextcolor = servicemodul._textcolor;
						_dialog._buttonsheight = Common.DipToCurrent(30);
						Common.LogImpl("09633825", "Lade HTML String", 0);
						servicemodul._webview1.LoadHtml(_msg);
						Common.LogImpl("09633834", "Warte auf Entscheidung", 0);
						Common.WaitFor("complete", ba, this, _rs);
						this.state = 5;
						return;
					case 5:
						this.state = -1;
						_ret = (Integer) result[0];
						Common.ReturnFromResumableSub(this, _ret);
						return;
				}
			}
		}
	}

	/**
	 * Shows _list as a multi-select list with OK and Cancel that requires at least one selection.
	 * Returns the selected items when the dialog ends with -1, otherwise a new empty list. Each
	 * row is resized to 40 dip after the template is shown and before the sub waits for the user.
	 */
	public static Common.ResumableSubWrapper _multilist(List _list, String _titel, B4XViewWrapper _owner) throws Exception {
		ResumableSub_MultiList rsub = new ResumableSub_MultiList(null, _list, _titel, _owner);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_MultiList extends BA.ResumableSub {
		public ResumableSub_MultiList(servicemodul parent, List _list, String _titel, B4XViewWrapper _owner) {
			this.parent = parent;
			this._list = _list;
			this._titel = _titel;
			this._owner = _owner;
		}

		servicemodul parent;
		List _list;
		String _titel;
		B4XViewWrapper _owner;
		b4xdialog _dia = null;
		b4xlisttemplate _options = null;
		Common.ResumableSubWrapper _rs = null;
		int _mz = 0;
		int _result = 0;
		List _l = null;
		int step23;
		int limit23;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = 1;
						_dia = new b4xdialog();
						_dia._initialize(ba, _owner);
						_dia._backgroundcolor = servicemodul._bgc;
						_dia._putattop = true;
						_dia._buttonsheight = Common.DipToCurrent(30);
						_dia._buttonscolor = servicemodul._buttoncolor;
						_dia._buttonstextcolor = servicemodul._textcolor;
						_dia._title = _titel;
						_dia._titlebartextcolor = servicemodul._textcolor;
						_options = new b4xlisttemplate();
						_options._initialize(ba);
						_options._options = _list;
						_options._allowmultiselection = true;
						_options._multiselectionminimum = 1;
						_options._customlistview1._defaulttextcolor = servicemodul._textcolor;
						_options._customlistview1._defaulttextbackgroundcolor = servicemodul._bgc;
						// red
						_options._customlistview1._pressedcolor = -65536;
						_options._mbase.setColor(servicemodul._bgc);
						_options._customlistview1._designerlabel.setAlignment("CENTER_LEFT");
						_options._customlistview1._sv.setColor(servicemodul._bgc);
						_rs = new Common.ResumableSubWrapper();
						_rs = _dia._showtemplate(_options, "OK", "", "Cancel");
						Common.LogImpl("09502746", BA.NumberToString(_options._customlistview1._getsize()), 0);
						break;
					case 1:
						this.state = 4;
						this.step23 = 1;
						this.limit23 = _options._customlistview1._getsize() - 1;
						_mz = 0;
						this.state = 11;
						break;
					case 3:
						this.state = 12;
						// Rows 0 to size-1 are resized one per loop pass; states 11 and 12 form
						// the loop test and increment.
						_options._customlistview1._resizeitem(_mz, Common.DipToCurrent(40));
						break;
					case 4:
						this.state = 5;
						Common.WaitFor("complete", ba, this, _rs);
						this.state = 13;
						return;
					case 5:
						this.state = 10;
						// -1 = positive answer
						if (_result == -1) {
							this.state = 7;
						} else {
							this.state = 9;
						}
						break;
					case 7:
						this.state = 10;
						Common.LogImpl("09502763", BA.NumberToString(_options._selecteditem.length()), 0);
						Common.ReturnFromResumableSub(this, _options._selecteditems);
						return;
					case 9:
						this.state = 10;
						// empty list
						_l = new List();
						_l.Initialize();
						Common.ReturnFromResumableSub(this, _l);
						return;
					case 10:
						this.state = -1;
						break;
					case 11:
						this.state = 4;
						if ((step23 > 0 && _mz <= limit23) || (step23 < 0 && _mz >= limit23)) {
							this.state = 3;
						}
						break;
					case 12:
						this.state = 11;
						_mz = 0 + _mz + step23;
						break;
					case 13:
						this.state = 5;
						_result = (Integer) result[0];
						break;
				}
			}
		}
	}

	/**
	 * Creates the shared objects and colours that the other subs use, so this must run first. _bgc
	 * is an opaque ARGB colour with red, green and blue all 245.
	 */
	public static String _process_globals() throws Exception {
		_xui = new B4XViewWrapper.XUI();
		_fx = new JFX();
		_datumanzeiger = new String[3];
		Arrays.fill(_datumanzeiger, "");
		_datumanzeige = "";
		// for saving
		_fc = new FileChooserWrapper();
		_dc = new DirectoryChooserWrapper();
		_lbl_progdiagspin = new LabelWrapper();
		_cpb = new circularprogressbar();
		_cld_progdiagspin = new b4xdialog();
		_cld_progdiagalt = new b4xdialog();
		_b4xloadingindicator1 = new b4xloadingindicator();
		_lbl_progdiagalt = new LabelWrapper();
		// for HTML output
		_webview1 = new WebViewWrapper();
		_bgc = B4XViewWrapper.XUI.Color_ARGB(255, 245, 245, 245);
		// light gray
		_buttoncolor = -3355444;
		// black
		_textcolor = -16777216;
		return "";
	}

	/**
	 * Shows or updates the text progress dialog. When starter._progdialogalt_run is false, the
	 * dialog is initialized if needed and shown with a new 300 x 150 white panel holding the
	 * "ProgDiagAlt" layout and the text; otherwise only the text is changed. Either way the flag
	 * ends up set and the sub returns true. _progdiagalt_off clears the flag again.
	 */
	public static Common.ResumableSubWrapper _progdiagalt(String _anzeigtext, B4XViewWrapper _wort) throws Exception {
		ResumableSub_ProgDiagAlt rsub = new ResumableSub_ProgDiagAlt(null, _anzeigtext, _wort);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_ProgDiagAlt extends BA.ResumableSub {
		public ResumableSub_ProgDiagAlt(servicemodul parent, String _anzeigtext, B4XViewWrapper _wort) {
			this.parent = parent;
			this._anzeigtext = _anzeigtext;
			this._wort = _wort;
		}

		servicemodul parent;
		String _anzeigtext;
		B4XViewWrapper _wort;
		B4XViewWrapper _p = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = 1;
						Common.LogImpl("09240577", "ProgDiagAlt: " + _anzeigtext, 0);
						break;
					case 1:
						this.state = 10;
						if (!starter._progdialogalt_run) {
							this.state = 3;
						} else {
							this.state = 9;
						}
						break;
					case 3:
						this.state = 4;
						break;
					case 4:
						this.state = 7;
						// The dialog is initialized once with the first owner view; later builds
						// reuse it and ignore a different _wort.
						if (!servicemodul._cld_progdiagalt.IsInitialized()) {
							this.state = 6;
						}
						break;
					case 6:
						this.state = 7;
						servicemodul._cld_progdiagalt._initialize(ba, _wort);
						break;
					case 7:
						this.state = 10;
						_p = new B4XViewWrapper();
						_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
						_p.SetLayoutAnimated(0, 0.0, 0.0, 300.0, 150.0);
						_p.LoadLayout("ProgDiagAlt", ba);
						// white
						_p.setColor(-1);
						servicemodul._lbl_progdiagalt.setText(_anzeigtext);
						// The wrapper from _showcustom is not kept, so this sub does not wait for
						// the dialog to close; _progdiagalt_off closes it with -1.
						servicemodul._cld_progdiagalt._showcustom(_p, "", "", "");
						break;
					case 9:
						this.state = 10;
						servicemodul._progdiagalt_change(_anzeigtext, _wort);
						break;
					case 10:
						this.state = -1;
						starter._progdialogalt_run = true;
						Common.ReturnFromResumableSub(this, true);
						return;
				}
			}
		}
	}

	/**
	 * Sets the text of the text progress dialog. If writing the label fails with "Object should
	 * first be initialized", the flag is cleared, _progdiagalt builds the dialog again and the sub
	 * sleeps 50 ms. Any other error is stored and ignored.
	 */
	public static void _progdiagalt_change(String _anzeigtext, B4XViewWrapper _wort) throws Exception {
		new ResumableSub_ProgDiagAlt_Change(null, _anzeigtext, _wort).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagAlt_Change extends BA.ResumableSub {
		public ResumableSub_ProgDiagAlt_Change(servicemodul parent, String _anzeigtext, B4XViewWrapper _wort) {
			this.parent = parent;
			this._anzeigtext = _anzeigtext;
			this._wort = _wort;
		}

		servicemodul parent;
		String _anzeigtext;
		B4XViewWrapper _wort;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							break;
						case 1:
							this.state = 10;
							this.catchState = 5;
							this.state = 3;
							break;
						case 3:
							this.state = 10;
							this.catchState = 5;
							// throws if the dialog was not shown yet
							servicemodul._lbl_progdiagalt.setText(_anzeigtext);
							break;
						case 5:
							this.state = 6;
							this.catchState = 0;
							break;
						case 6:
							this.state = 9;
							if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
								this.state = 8;
							}
							break;
						case 8:
							this.state = 9;
							// Clearing the flag first makes _progdiagalt take its build path
							// instead of calling this sub again.
							starter._progdialogalt_run = false;
							servicemodul._progdiagalt(_anzeigtext, _wort);
							Common.Sleep(ba, this, 50);
							this.state = 11;
							return;
						case 9:
							this.state = 10;
							break;
						case 10:
							this.state = -1;
							this.catchState = 0;
							break;
						case 11:
							this.state = 9;
							break;
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception propagates;
					// otherwise control jumps to the handler state with the exception stored for
					// LastException.
					if (this.catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Closes the text progress dialog with result -1 and clears the flag. If _close throws, the
	 * error is logged and the flag stays set, so the next _progdiagalt call only tries to change
	 * the text.
	 */
	public static String _progdiagalt_off() throws Exception {
		Common.LogImpl("09371649", "ProgDiagAlt_Off", 0);
		try {
			_cld_progdiagalt._close(-1);
			starter._progdialogalt_run = false;
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("09371654", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Synchronous spinner version of _progdiagalt. The first call (flag false) builds and shows
	 * the 300 x 150 "ProgDiagSpin" panel, and later calls go through _progdiagspin_change. Both
	 * paths then set the label text and spinner value and set starter._progdialogspin_run, so on
	 * the change path these are written twice.
	 */
	public static String _progdiagspin(String _anzeigtext, long _wert, B4XViewWrapper _wort) throws Exception {
		B4XViewWrapper _p = null;
		Common.LogImpl("08978433", "ProgDiagSpin", 0);
		if (!starter._progdialogspin_run) {
			if (!_cld_progdiagspin.IsInitialized()) {
				_cld_progdiagspin._initialize(ba, _wort);
			}
			_p = new B4XViewWrapper();
			_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
			_p.SetLayoutAnimated(0, 0.0, 0.0, 300.0, 150.0);
			_p.LoadLayout("ProgDiagSpin", ba);
			// white
			_p.setColor(-1);
			_cld_progdiagspin._showcustom(_p, "", "", "");
		} else {
			// When the change sub rebuilds the dialog, it calls back into this sub with the flag
			// cleared, which takes the build path above.
			_progdiagspin_change(_anzeigtext, _wert, _wort);
		}
		_lbl_progdiagspin.setText(_anzeigtext);
		_cpb._setvalue(_wert);
		starter._progdialogspin_run = true;
		return "";
	}

	/**
	 * Updates the text and value of the spinner dialog. It rebuilds the dialog through
	 * _progdiagspin when the label write reports "Object should first be initialized", then sleeps
	 * 50 ms; other errors are stored and ignored.
	 */
	public static void _progdiagspin_change(String _anzeigtext, long _wert, B4XViewWrapper _wort) throws Exception {
		new ResumableSub_ProgDiagSpin_Change(null, _anzeigtext, _wert, _wort).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagSpin_Change extends BA.ResumableSub {
		public ResumableSub_ProgDiagSpin_Change(servicemodul parent, String _anzeigtext, long _wert, B4XViewWrapper _wort) {
			this.parent = parent;
			this._anzeigtext = _anzeigtext;
			this._wert = _wert;
			this._wort = _wort;
		}

		servicemodul parent;
		String _anzeigtext;
		long _wert;
		B4XViewWrapper _wort;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							break;
						case 1:
							this.state = 10;
							this.catchState = 5;
							this.state = 3;
							break;
						case 3:
							this.state = 10;
							this.catchState = 5;
							// throws if the dialog was not shown yet
							servicemodul._lbl_progdiagspin.setText(_anzeigtext);
							servicemodul._cpb._setvalue(_wert);
							break;
						case 5:
							this.state = 6;
							this.catchState = 0;
							break;
						case 6:
							this.state = 9;
							if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
								this.state = 8;
							}
							break;
						case 8:
							this.state = 9;
							// Clearing the flag makes _progdiagspin build the dialog instead of
							// calling this sub again.
							starter._progdialogspin_run = false;
							servicemodul._progdiagspin(_anzeigtext, _wert, _wort);
							Common.Sleep(ba, this, 50);
							this.state = 11;
							return;
						case 9:
							this.state = 10;
							break;
						case 10:
							this.state = -1;
							this.catchState = 0;
							break;
						case 11:
							this.state = 9;
							break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Closes the spinner dialog with result -1 and clears the flag; if _close throws, the error is
	 * logged and the flag stays set.
	 */
	public static String _progdiagspin_off() throws Exception {
		try {
			_cld_progdiagspin._close(-1);
			starter._progdialogspin_run = false;
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("09175046", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Changes only the spinner value. On the same initialization error it rebuilds the dialog with
	 * the label's current text and the new value. _wert is a byte, so only values from -128 to 127
	 * can be passed.
	 */
	public static void _progdiagspin_value(byte _wert, B4XViewWrapper _wort) throws Exception {
		new ResumableSub_ProgDiagSpin_Value(null, _wert, _wort).resume(ba, null);
	}

	public static class ResumableSub_ProgDiagSpin_Value extends BA.ResumableSub {
		public ResumableSub_ProgDiagSpin_Value(servicemodul parent, byte _wert, B4XViewWrapper _wort) {
			this.parent = parent;
			this._wert = _wert;
			this._wort = _wort;
		}

		servicemodul parent;
		byte _wert;
		B4XViewWrapper _wort;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							break;
						case 1:
							this.state = 10;
							this.catchState = 5;
							this.state = 3;
							break;
						case 3:
							this.state = 10;
							this.catchState = 5;
							// throws if the dialog was not shown yet
							servicemodul._cpb._setvalue(_wert);
							break;
						case 5:
							this.state = 6;
							this.catchState = 0;
							break;
						case 6:
							this.state = 9;
							if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
								this.state = 8;
							}
							break;
						case 8:
							this.state = 9;
							starter._progdialogspin_run = false;
							// The text for the rebuilt spinner dialog comes from the spinner's own
							// label, or is empty if that label is not initialized.
							servicemodul._progdiagspin(servicemodul._lbl_progdiagspin.IsInitialized() ? servicemodul._lbl_progdiagspin.getText() : "", _wert, _wort);
							Common.Sleep(ba, this, 50);
							this.state = 11;
							return;
						case 9:
							this.state = 10;
							break;
						case 10:
							this.state = -1;
							this.catchState = 0;
							break;
						case 11:
							this.state = 9;
							break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Maps a frequency string to a band name, or "" when it is empty, non-numeric or outside the
	 * ranges. A comma becomes a dot. With two or more decimals the dot is dropped, so "14.074"
	 * reads as 14074 and "144.300" as 144300, while "14.07" becomes 1407 and misses. One decimal
	 * keeps the dot: "7.1" stays 7.1 and finds no band. Plain digits are used as written, so
	 * "3573" gives 80m.
	 */
	public static String _qrg_band(String _qrg) throws Exception {
		String _search = "";
		String[] _tmp = null;
		Common.LogImpl("08126465", "qrg_band", 0);
		Common.LogImpl("08126466", "QRG Org: " + _qrg, 0);
		if (!(_qrg).equals("")) {
			// A decimal comma is taken as a dot, as the save path does; the second pattern
			// requires a literal "." between the digit groups.
			_qrg = _qrg.replace(",", ".");
			// Both patterns must match the whole text, so a sign, a space or a second dot gives
			// "".
			if (!Regex.IsMatch("\\d+", _qrg) && !Regex.IsMatch("\\d+\\.\\d+", _qrg)) {
				return "";
			}
			if (_qrg.contains(".")) {
				_tmp = Regex.Split("\\.", _qrg);
				if (_tmp[1].length() >= 2) {
					_search = _tmp[0] + _tmp[1];
				} else {
					_search = _qrg;
				}
			} else {
				_search = _qrg;
			}
			Common.LogImpl("08126481", "QRG 'Such': " + _search, 0);
			// Bounds are inclusive. These ranges differ in places from the table in _qrg_to_band:
			// 80m ends at 3900 here, 23cm starts at 1260000, and there is no 160m or 6cm.
			if (Double.parseDouble(_search) >= 3500 && Double.parseDouble(_search) <= 3900) {
				return "80m";
			} else if (Double.parseDouble(_search) >= 5351 && Double.parseDouble(_search) <= 5367) {
				return "60m";
			} else if (Double.parseDouble(_search) >= 7000 && Double.parseDouble(_search) <= 7200) {
				return "40m";
			} else if (Double.parseDouble(_search) >= 10100 && Double.parseDouble(_search) <= 10150) {
				return "30m";
			} else if (Double.parseDouble(_search) >= 14000 && Double.parseDouble(_search) <= 14350) {
				return "20m";
			} else if (Double.parseDouble(_search) >= 18068 && Double.parseDouble(_search) <= 18168) {
				return "17m";
			} else if (Double.parseDouble(_search) >= 21000 && Double.parseDouble(_search) <= 21450) {
				return "15m";
			} else if (Double.parseDouble(_search) >= 24890 && Double.parseDouble(_search) <= 24990) {
				return "12m";
			} else if (Double.parseDouble(_search) >= 28000 && Double.parseDouble(_search) <= 29700) {
				return "10m";
			} else if (Double.parseDouble(_search) >= 70150 && Double.parseDouble(_search) <= 72800) {
				return "4m";
			} else if (Double.parseDouble(_search) >= 50000 && Double.parseDouble(_search) <= 51000) {
				return "6m";
			} else if (Double.parseDouble(_search) >= 144000 && Double.parseDouble(_search) <= 146000) {
				return "2m";
			} else if (Double.parseDouble(_search) >= 430000 && Double.parseDouble(_search) <= 440000) {
				return "70cm";
			} else if (Double.parseDouble(_search) >= 1260000 && Double.parseDouble(_search) <= 1300000) {
				return "23cm";
			} else if (Double.parseDouble(_search) >= 2320000 && Double.parseDouble(_search) <= 2450000) {
				return "13cm";
			} else if (Double.parseDouble(_search) >= 3400000 && Double.parseDouble(_search) <= 3475000) {
				return "9cm";
			} else if (Double.parseDouble(_search) >= 10000000 && Double.parseDouble(_search) <= 10500000) {
				return "3cm";
			} else if (Double.parseDouble(_search) >= 24000000 && Double.parseDouble(_search) <= 24250000) {
				return "1,2cm";
			} else if (Double.parseDouble(_search) >= 47000000 && Double.parseDouble(_search) <= 47200000) {
				return "6mm";
			} else if (Double.parseDouble(_search) >= 75500000 && Double.parseDouble(_search) <= 81000000) {
				return "4mm";
			} else {
				return "";
			}
		}
		return "";
	}

	/**
	 * When _spinner1 on the main page is visible, its value is returned as is; otherwise the band
	 * comes from the frequency label through _qrg_band.
	 */
	public static String _qrg_band_to_band() throws Exception {
		Common.LogImpl("07929857", "QRG_Band_to_Band", 0);
		if (b4xpages._mainpage()._spinner1.getVisible()) {
			return BA.ObjectToString(b4xpages._mainpage()._spinner1.getValue());
		}
		return _qrg_band(b4xpages._mainpage()._lbl_qrg.getText());
	}

	/**
	 * Returns a fixed five-character band code, right-aligned with spaces, e.g. "20m" or "14.074"
	 * gives "14000", and "2m" gives "  144". Any text containing "m" or "M" is taken as a band
	 * name; other text goes through _qrg_band. Bands without an entry here (60m, 30m, 17m, 12m and
	 * anything unknown) give "".
	 */
	public static String _qrg_cbr(String _qrg_) throws Exception {
		String _qrg = "";
		// band given directly, otherwise derive it from the frequency
		if (_qrg_.toLowerCase().contains("m")) {
			_qrg = _qrg_;
		} else {
			_qrg = _qrg_band(_qrg_);
		}
		switch (BA.switchObjectToInt(_qrg, "80m", "40m", "20m", "15m", "10m", "6m", "4m", "2m", "70cm", "23cm", "13cm", "9cm", "3cm", "1,2cm", "6mm", "4mm")) {
			case 0:
				return " 3500";
			case 1:
				return " 7000";
			case 2:
				return "14000";
			case 3:
				return "21000";
			case 4:
				return "28000";
			case 5:
				return "   50";
			case 6:
				return "   70";
			case 7:
				return "  144";
			case 8:
				return "  432";
			case 9:
				return " 1.2G";
			case 10:
				return " 2.3G";
			case 11:
				return " 3.4G";
			case 12:
				return "  10G";
			case 13:
				return "  24G";
			case 14:
				return "  47G";
			case 15:
				return "  75G";
			default:
				return "";
		}
	}

	/**
	 * Uses the same input rules as _qrg_cbr, but only 6m and higher bands have a code, e.g. "70cm"
	 * gives "432MHz" and "23cm" gives "1,3GHz"; HF bands give "".
	 */
	public static String _qrg_edi(String _qrg_) throws Exception {
		String _qrg = "";
		// band given directly, otherwise derive it from the frequency
		if (_qrg_.toLowerCase().contains("m")) {
			_qrg = _qrg_;
		} else {
			_qrg = _qrg_band(_qrg_);
		}
		switch (BA.switchObjectToInt(_qrg, "6m", "4m", "2m", "70cm", "23cm", "13cm", "9cm", "3cm", "1,2cm", "6mm", "4mm")) {
			case 0:
				return "50MHz";
			case 1:
				return "70MHz";
			case 2:
				return "144MHz";
			case 3:
				return "432MHz";
			case 4:
				return "1,3GHz";
			case 5:
				return "2,3GHz";
			case 6:
				return "3,4GHz";
			case 7:
				return "10GHz";
			case 8:
				return "24GHz";
			case 9:
				return "47GHz";
			case 10:
				return "76GHz";
			default:
				return "";
		}
	}

	/**
	 * Finds the first table row whose inclusive low-high range contains the number and returns its
	 * band name, or "" when none does. The input is parsed as it is, without the comma and decimal
	 * handling of _qrg_band: "7074" gives "40m" while "7.074" finds nothing, and text that is not
	 * a number makes Double.parseDouble throw.
	 */
	public static String _qrg_to_band(String _qrg) throws Exception {
		String[] _l = new String[2];
		Arrays.fill(_l, "");
		boolean _r = false;
		List _ranges = new List();
		_ranges.Initialize();
		_ranges.Add(new String[]{"1800", "2000", "160m"});
		_ranges.Add(new String[]{"3500", "3800", "80m"});
		_ranges.Add(new String[]{"5351", "5367", "60m"});
		_ranges.Add(new String[]{"7000", "7200", "40m"});
		_ranges.Add(new String[]{"10100", "10150", "30m"});
		_ranges.Add(new String[]{"14000", "14350", "20m"});
		_ranges.Add(new String[]{"18068", "18168", "17m"});
		_ranges.Add(new String[]{"21000", "21450", "15m"});
		_ranges.Add(new String[]{"24890", "24990", "12m"});
		_ranges.Add(new String[]{"28000", "29700", "10m"});
		_ranges.Add(new String[]{"50000", "51000", "6m"});
		_ranges.Add(new String[]{"70150", "72800", "4m"});
		_ranges.Add(new String[]{"144000", "146000", "2m"});
		_ranges.Add(new String[]{"430000", "440000", "70cm"});
		_ranges.Add(new String[]{"1240000", "1300000", "23cm"});
		_ranges.Add(new String[]{"2320000", "2450000", "13cm"});
		_ranges.Add(new String[]{"3400000", "3475000", "9cm"});
		_ranges.Add(new String[]{"5650000", "5850000", "6cm"});
		_ranges.Add(new String[]{"10000000", "10500000", "3cm"});
		_ranges.Add(new String[]{"24000000", "24250000", "1,2cm"});
		_ranges.Add(new String[]{"47000000", "47200000", "6mm"});
		_ranges.Add(new String[]{"75500000", "81000000", "4mm"});
		for (int _z = 0; _z <= _ranges.getSize() - 1; _z++) {
			_l = (String[]) _ranges.Get(_z);
			if (Double.parseDouble(_qrg) >= Double.parseDouble(_l[0]) && Double.parseDouble(_qrg) <= Double.parseDouble(_l[1])) {
				_r = true;
				break;
			}
		}
		if (_r) {
			return _l[2];
		}
		return "";
	}

	/**
	 * Returns the table row {low, high, band}, looked up either by frequency (_search "qb") or by
	 * exact band name (any other _search). E.g. ("x", "20m") gives {"14000", "14350", "20m"}; no
	 * hit gives three empty strings. The table is rebuilt on each call, so the returned array is
	 * not shared between calls.
	 */
	public static String[] _qrg_to_range(String _search, String _qrg) throws Exception {
		Common.LogImpl("07667713", "R:" + _search, 0);
		Common.LogImpl("07667714", "Q:" + _qrg, 0);
		String[] _l = new String[2];
		Arrays.fill(_l, "");
		boolean _r = false;
		List _ranges = new List();
		_ranges.Initialize();
		_ranges.Add(new String[]{"1800", "2000", "160m"});
		_ranges.Add(new String[]{"3500", "3800", "80m"});
		_ranges.Add(new String[]{"5351", "5367", "60m"});
		_ranges.Add(new String[]{"7000", "7200", "40m"});
		_ranges.Add(new String[]{"10100", "10150", "30m"});
		_ranges.Add(new String[]{"14000", "14350", "20m"});
		_ranges.Add(new String[]{"18068", "18168", "17m"});
		_ranges.Add(new String[]{"21000", "21450", "15m"});
		_ranges.Add(new String[]{"24890", "24990", "12m"});
		_ranges.Add(new String[]{"28000", "29700", "10m"});
		_ranges.Add(new String[]{"50000", "51000", "6m"});
		_ranges.Add(new String[]{"70150", "72800", "4m"});
		_ranges.Add(new String[]{"144000", "146000", "2m"});
		_ranges.Add(new String[]{"430000", "440000", "70cm"});
		_ranges.Add(new String[]{"1240000", "1300000", "23cm"});
		_ranges.Add(new String[]{"2320000", "2450000", "13cm"});
		_ranges.Add(new String[]{"3400000", "3475000", "9cm"});
		_ranges.Add(new String[]{"5650000", "5850000", "6cm"});
		_ranges.Add(new String[]{"10000000", "10500000", "3cm"});
		_ranges.Add(new String[]{"24000000", "24250000", "1,2cm"});
		_ranges.Add(new String[]{"47000000", "47200000", "6mm"});
		_ranges.Add(new String[]{"75500000", "81000000", "4mm"});
		// "qb": look up by frequency, otherwise by band name
		if ((_search).equals("qb")) {
			for (int _z = 0; _z <= _ranges.getSize() - 1; _z++) {
				_l = (String[]) _ranges.Get(_z);
				if (Double.parseDouble(_qrg) >= Double.parseDouble(_l[0]) && Double.parseDouble(_qrg) <= Double.parseDouble(_l[1])) {
					_r = true;
					break;
				}
			}
		} else {
			for (int _z = 0; _z <= _ranges.getSize() - 1; _z++) {
				_l = (String[]) _ranges.Get(_z);
				if (_qrg.equals(_l[2])) {
					_r = true;
					break;
				}
			}
		}
		// Without a hit, _l still holds the last row checked, so the log shows the 4mm row even
		// though the empty triple is returned.
		Common.LogImpl("07667762", _l[0] + "," + _l[1] + "," + _l[2], 0);
		if (_r) {
			return _l;
		}
		return new String[]{"", "", ""};
	}

	/**
	 * Looks up names for ";"-separated references and returns "REF: text" lines, or "" when
	 * BergePos.db is missing from starter._pfad_service. Tokens containing both "/" and "-" are
	 * queried in table Berge until one yields an ID, and the Cmt of the last token tried is
	 * reported if it is not empty. When the text contains "TP", STPW-shaped tokens are looked up
	 * in TPSX_Abrechnung.db and the first station found is added.
	 */
	public static String _reftoname_2(String _refs) throws Exception {
		String _result_ = "";
		String _call = "";
		Common.LogImpl("08716289", "RefToName_2: " + _refs, 0);
		StringBuilderWrapper _sbn = new StringBuilderWrapper();
		_sbn.Initialize();
		if (File.Exists(starter._pfad_service, "BergePos.db")) {
			SQL _sql = new SQL();
			_sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
			String[] _tmpstr = Regex.Split(";", _refs);
			for (int _z = 0; _z <= _tmpstr.length - 1; _z++) {
				_result_ = "";
				_call = _tmpstr[_z].trim().toUpperCase();
				// Tokens without both "/" and "-" are skipped; the loop stops at the first token
				// with an ID, so later references are not looked up.
				if (_call.contains("/") && _call.contains("-")) {
					// The reference must match one whole entry of the " ;"-joined Berg text, so
					// "X-1" does not match a stored "X-10".
					_result_ = _sql.ExecQuerySingleResult2("SELECT IFNULL(Cmt,'') FROM Berge WHERE Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ?", Common.ArrayToList(new Object[]{_call, _call + " ;%", "% ;" + _call, "% ;" + _call + " ;%"}));
					String _id = _sql.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ?", Common.ArrayToList(new Object[]{_call, _call + " ;%", "% ;" + _call, "% ;" + _call + " ;%"}));
					Common.LogImpl("08716308", "" + Common.SmartStringFormatter("", Integer.valueOf(_z)) + ", " + Common.SmartStringFormatter("", _call) + ", " + Common.SmartStringFormatter("", _result_) + ", " + Common.SmartStringFormatter("", _id) + "", 0);
					// the query returns null when nothing was found
					try {
						if (_id == null) {
							_id = "";
						}
						if (_result_ == null) {
							_result_ = "";
						}
					} catch (Exception e) {
						ba.setLastException(e);
						Common.LogImpl("08716314", BA.ObjectToString(Common.LastException(ba)), 0);
					}
					if (!(_id).equals("")) {
						Common.LogImpl("08716318", "ID Gefunden, verlasse Schleife", 0);
						break;
					}
				}
			}
			// After the loop _call is the last token examined, which is the found one when the
			// loop stopped early.
			_sql.Close();
			if (!(_result_).equals("")) {
				_sbn.Append(_call).Append(": ").Append(_result_).Append("\n");
			}
			String _station = "";
			// The "TP" test is on the whole upper-cased text; _chk_ref then limits the lookup to
			// STPW-shaped tokens, and the same SQL object is reopened on the second database.
			if (_refs.toUpperCase().contains("TP")) {
				_sql.InitializeSQLite(starter._pfad_service, "TPSX_Abrechnung.db", false);
				for (int _z = 0; _z <= _tmpstr.length - 1; _z++) {
					_station = "";
					_call = _tmpstr[_z].trim().toUpperCase();
					Common.LogImpl("08716339", "Teste: " + _call, 0);
					if ((_chk_ref(_call)).equals("STPW")) {
						_station = _sql.ExecQuerySingleResult2("SELECT IFNULL(Station,'') FROM Ref_St WHERE Ref LIKE ?", Common.ArrayToList(new Object[]{_call}));
						if (_station == null) {
							_station = "";
						}
					}
					if (!(_station).equals("")) {
						break;
					}
				}
				_sql.Close();
			}
			try {
				if (_station == null) {
					_station = "";
				}
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("08716351", BA.ObjectToString(Common.LastException(ba)), 0);
			}
			// _call now holds the last token of the second loop, so the station line names that
			// token.
			if (!(_station).equals("")) {
				_sbn.Append(_call).Append(": ").Append(_station).Append("\n");
			}
			try {
				Common.LogImpl("08716363", "R\u00fcckgabe ist: " + _sbn.ToString(), 0);
				return _sbn.ToString();
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("08716366", "Catch", 0);
				return "";
			}
		}
		return "";
	}

	/**
	 * Tries the local lookup first. Only when it returns "" does it wait for
	 * get_gma_refs._singlereftodb, and if that completes with true it runs the lookup again. The
	 * resulting text or "" is returned.
	 */
	public static Common.ResumableSubWrapper _reftoname_3(String _referenz) throws Exception {
		ResumableSub_RefToName_3 rsub = new ResumableSub_RefToName_3(null, _referenz);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static class ResumableSub_RefToName_3 extends BA.ResumableSub {
		public ResumableSub_RefToName_3(servicemodul parent, String _referenz) {
			this.parent = parent;
			this._referenz = _referenz;
		}

		servicemodul parent;
		String _referenz;
		String _tmpreturn = "";
		boolean _r = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						this.state = 1;
						Common.LogImpl("08781825", "RefToName_3: " + _referenz, 0);
						_tmpreturn = servicemodul._reftoname_2(_referenz);
						break;
					case 1:
						this.state = 10;
						if ((_tmpreturn).equals("")) {
							this.state = 3;
						}
						break;
					case 3:
						this.state = 4;
						Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_referenz));
						this.state = 11;
						return;
					case 4:
						this.state = 9;
						// true = new reference was added
						if (_r) {
							this.state = 6;
						}
						break;
					case 6:
						this.state = 9;
						_tmpreturn = servicemodul._reftoname_2(_referenz);
						break;
					case 9:
						this.state = 10;
						break;
					case 10:
						this.state = -1;
						Common.LogImpl("08781834", "Ref to Name 3 fertig, rufe Return auf", 0);
						Common.ReturnFromResumableSub(this, _tmpreturn);
						return;
					case 11:
						this.state = 4;
						_r = (Boolean) result[0];
						break;
				}
			}
		}
	}

	/**
	 * Maps each character through starter._mreplace one at a time; a character with no entry
	 * becomes "_", so the map must contain every character that should survive, plain letters
	 * included. E.g. if "a" and "b" map to themselves and "x" has no entry, "axb" gives "a_b".
	 */
	public static String _replace_umlaut(String _text) throws Exception {
		StringBuilderWrapper _sbn = new StringBuilderWrapper();
		_sbn.Initialize();
		for (int _i = 0; _i <= _text.length() - 1; _i++) {
			String _zeichen = BA.ObjectToString(_text.charAt(_i));
			// Replacing the one-character string with itself simply yields the mapped value.
			_sbn.Append(_zeichen.replace(_zeichen, BA.ObjectToString(starter._mreplace.GetDefault(_zeichen, "_"))));
		}
		return _sbn.ToString();
	}

	/**
	 * Shows news entries not yet dismissed. news.db is copied from the assets into
	 * starter._pfad_service, and the last dismissed number is read from Show_News.udx ("0" when
	 * missing or unreadable). Rows with a higher Nummer are shown newest first through
	 * _msgbox_html. If the user answers -2, the highest Nummer is written to Show_News.udx so
	 * those rows are skipped next time. Other errors are logged and the database is closed.
	 */
	public static void _shownews(B4XViewWrapper _wort) throws Exception {
		new ResumableSub_ShowNews(null, _wort).resume(ba, null);
	}

	public static class ResumableSub_ShowNews extends BA.ResumableSub {
		public ResumableSub_ShowNews(servicemodul parent, B4XViewWrapper _wort) {
			this.parent = parent;
			this._wort = _wort;
		}

		servicemodul parent;
		B4XViewWrapper _wort;
		SQL _sql_n = null;
		String _varlatest = "";
		String _varversionnews = "";
		String _lang = "";
		Map _lang_m = null;
		List _datenliste_neu = null;
		int _resnews = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							Common.LogImpl("09764865", "====================================", 0);
							Common.LogImpl("09764866", "News", 0);
							_sql_n = new SQL();
							break;
						case 1:
							this.state = 30;
							this.catchState = 29;
							this.state = 3;
							break;
						case 3:
							this.state = 4;
							this.catchState = 29;
							String _dirassets = File.getDirAssets();
							// A failed copy jumps straight to the handler in state 29, so no news
							// are shown.
							File.Copy(_dirassets, "news.db", starter._pfad_service, "news.db");
							// "0" = show all news
							_varlatest = BA.NumberToString(0);
							_varversionnews = "";
							_lang = "";
							_lang_m = new Map();
							_lang_m.Initialize();
							break;
						case 4:
							this.state = 13;
							if (File.Exists(starter._pfad_service, "Show_News.udx")) {
								this.state = 6;
							}
							break;
						case 6:
							this.state = 7;
							break;
						case 7:
							this.state = 12;
							this.catchState = 11;
							this.state = 9;
							break;
						case 9:
							this.state = 12;
							this.catchState = 11;
							// A read failure is caught in state 11, which falls back to "0" so
							// that all news are shown.
							_varlatest = File.ReadString(starter._pfad_service, "Show_News.udx");
							Common.LogImpl("09764885", "varLatest: " + _varlatest, 0);
							break;
						case 11:
							this.state = 12;
							this.catchState = 29;
							Common.LogImpl("09764887", "Fehler beim Einlesen von Show_News.udx", 0);
							_varlatest = BA.NumberToString(0);
							break;
						case 12:
							this.state = 13;
							this.catchState = 29;
							break;
						case 13:
							this.state = 14;
							_sql_n = new SQL();
							_sql_n.InitializeSQLite(starter._pfad_service, "news.db", false);
							// The map from the News query is only used to test whether the UI
							// language is one of its keys; if not, the English column is used.
							_lang_m = dbutils._executemap(_sql_n, "SELECT * FROM News", (String[]) Common.Null);
							break;
						case 14:
							this.state = 19;
							if (_lang_m.ContainsKey(main._loc._getlanguage())) {
								this.state = 16;
							} else {
								this.state = 18;
							}
							break;
						case 16:
							this.state = 19;
							_lang = main._loc._getlanguage();
							break;
						case 18:
							this.state = 19;
							// default language
							_lang = "en";
							break;
						case 19:
							this.state = 20;
							_datenliste_neu = new List();
							_datenliste_neu.Initialize();
							// Each row carries the text in the chosen language and its Format
							// value, which _msgbox_html reads as the entry kind, so Format "-"
							// renders as a bullet.
							_datenliste_neu = dbutils._executememorytable(_sql_n, "SELECT " + _lang + ", Format FROM News WHERE Nummer > " + _varlatest + " ORDER BY Nummer DESC", (String[]) Common.Null, 0);
							// MAX(Nummer) is taken over all rows, not just the shown ones, and is
							// the value stored on dismissal.
							_varversionnews = _sql_n.ExecQuerySingleResult("SELECT MAX(Nummer) FROM News");
							Common.LogImpl("09764914", "News Latest Version: " + _varversionnews, 0);
							Common.LogImpl("09764915", "DatenListe.Size: " + BA.NumberToString(_datenliste_neu.getSize()), 0);
							break;
						case 20:
							this.state = 27;
							// With no new rows nothing is shown and Show_News.udx is left
							// unchanged.
							if (_datenliste_neu.getSize() > 0) {
								this.state = 22;
							}
							break;
						case 22:
							this.state = 23;
							Common.WaitFor("complete", ba, this, servicemodul._msgbox_html(_datenliste_neu, "News", "o.K.", "", main._loc._localize("txt_news_gelesen"), main._loc._localizeparams("txt_Lade_x", Common.ArrayToList(new Object[]{"News"})), _wort));
							this.state = 31;
							return;
						case 23:
							this.state = 26;
							// -2 = negative answer: do not show these news again
							if (_resnews == -2) {
								this.state = 25;
							}
							break;
						case 25:
							this.state = 26;
							Common.LogImpl("09764926", "schreibe das nicht erneut anzeigen", 0);
							File.WriteString(starter._pfad_service, "Show_News.udx", _varversionnews);
							break;
						case 26:
							this.state = 27;
							break;
						case 27:
							this.state = 30;
							break;
						// Handles any error after the try began, the copy included; state 30 still
						// closes the database if it was opened.
						case 29:
							this.state = 30;
							this.catchState = 0;
							Common.LogImpl("09764931", "Fehler bei Copy von News", 0);
							Common.LogImpl("09764932", BA.ObjectToString(Common.LastException(ba)), 0);
							break;
						case 30:
							this.state = -1;
							this.catchState = 0;
							if (_sql_n.IsInitialized()) {
								_sql_n.Close();
							}
							break;
						case 31:
							this.state = 23;
							_resnews = (Integer) result[0];
							Common.LogImpl("09764919", "++++++++++++++++++", 0);
							break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Reorders _orglist: first the items of _reflist that are also in _orglist, in _reflist order,
	 * then the remaining _orglist items in their original order. E.g. org [c, a, b] with ref [b,
	 * x, c] gives [b, c, a]. An item listed twice in _reflist appears twice; a repeated _orglist
	 * item not in _reflist appears once.
	 */
	public static List _sortlistbyref(List _orglist, List _reflist) throws Exception {
		Map _origin = new Map();
		List _newlist = new List();
		Object _tmp = null;
		_origin.Initialize();
		_newlist.Initialize();
		// mark all entries of the original list
		for (int _z = 0; _z <= _orglist.getSize() - 1; _z++) {
			_origin.Put(_orglist.Get(_z), "");
		}
		// first the entries in reference order
		for (int _z = 0; _z <= _reflist.getSize() - 1; _z++) {
			_tmp = _reflist.Get(_z);
			// The map only marks membership: Get returns null for a key that was never put, and
			// the stored value "" is not null.
			if (_origin.Get(_tmp) != null) {
				_newlist.Add(_tmp);
			}
		}
		// then the remaining ones
		for (int _z = 0; _z <= _orglist.getSize() - 1; _z++) {
			_tmp = _orglist.Get(_z);
			if (_newlist.IndexOf(_tmp) < 0) {
				_newlist.Add(_tmp);
			}
		}
		return _newlist;
	}

	/**
	 * A date is valid when it has exactly 10 characters, parses with DateTime.DateParse in the
	 * current format, splits into three parts by starter._vardatumtrenn, and has a year from 1950
	 * to the current year, a month of at most 12 and a day within the month. It must also not lie
	 * after now. Parts are taken at the positions _datumformatservice set. E.g. with "dd.MM.yyyy",
	 * "31.04.yyyy" fails because April has 30 days. Any exception gives false.
	 */
	public static boolean _testdate(String _datum) throws Exception {
		Common.LogImpl("07274497", "TestDate", 0);
		Common.LogImpl("07274498", "To Test: " + Common.SmartStringFormatter("", _datum) + ", len " + Common.SmartStringFormatter("", Integer.valueOf(_datum.length())) + "", 0);
		try {
			if (_datum.length() != 10) {
				return false;
			}
			Common.LogImpl("07274503", "Test Parsen", 0);
			long _t = DateTime.DateParse(_datum);
			// The separator is escaped because Regex.Split takes a regular expression.
			String[] _test = Regex.Split("\\" + starter._vardatumtrenn, _datum);
			for (int _z = 0; _z <= _test.length - 1; _z++) {
				Common.LogImpl("07274513", _test[_z], 0);
			}
			if (_test.length != 3) {
				return false;
			}
			long _jahr = (long) (Double.parseDouble(_test[starter._vardatumposy]));
			long _monat = (long) (Double.parseDouble(_test[starter._vardatumposm]));
			long _tag = (long) (Double.parseDouble(_test[starter._vardatumposd]));
			if (_jahr < 1950) {
				return false;
			}
			if (_jahr > DateTime.GetYear(DateTime.getNow())) {
				return false;
			}
			if (_monat > 12) {
				return false;
			}
			if (_tag > dateutils._numberofdaysinmonth((int) _monat, (int) _jahr)) {
				return false;
			}
			if (_tag > 31) {
				return false;
			}
			Common.LogImpl("07274532", "in Zukunft?", 0);
			if (_t > DateTime.getNow()) {
				return false;
			}
			Common.LogImpl("07274535", "alles o.k.", 0);
			return true;
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("07274539", "LastException: " + BA.ObjectToString(Common.LastException(ba)), 0);
			return false;
		}
	}

	/**
	 * True only for 24-hour hh:mm with a two-digit hour 00 to 23 and minute 00 to 59 matching the
	 * whole text; "9:05" and "24:00" are false.
	 */
	public static boolean _testtime(String _zeit) throws Exception {
		Common.LogImpl("07208961", "TestTime", 0);
		if (Regex.IsMatch("(0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]", _zeit)) {
			return true;
		}
		return false;
	}

	/**
	 * Splits ADIF-style text at "<" into a map from lower-cased field name to value, ignoring any
	 * text before the first "<". For "<CALL:3>abc <rst:2>59" the entries are "call" -> "abc " and
	 * "rst" -> "59": the declared length is not used, so spaces before the next tag stay in the
	 * value. A repeated field keeps its last value, and a part without ":" makes substring throw.
	 */
	public static Map _trennadif(String _comment) throws Exception {
		Map _adif = new Map();
		_adif.Initialize();
		String[] _tmp = Regex.Split("<", _comment);
		for (int _z = 1; _z <= _tmp.length - 1; _z++) {
			_adif.Put(_tmp[_z].substring(0, _tmp[_z].indexOf(":")).toLowerCase(), _tmp[_z].substring(_tmp[_z].indexOf(">") + 1));
		}
		return _adif;
	}

	/**
	 * Renders an ADIF comment as one line: comment first, then gridsquare, then the other fields
	 * in map order. _detailgrad 0 or 1 labels comment (with starter._colnamealias[9]) and
	 * gridsquare ("Loc: "), and below 3 the other fields show "name: ". E.g.
	 * "<comment:2>hi<gridsquare:4>AA00<rst:2>59" gives "hi, AA00,59" at level 3 and "hi, AA00,rst:
	 * 59" at level 2.
	 */
	public static String _trenncomment(String _comment, byte _detailgrad) throws Exception {
		Map _m = new Map();
		StringBuilderWrapper _sb = new StringBuilderWrapper();
		_m.Initialize();
		_sb.Initialize();
		_m = _trennadif(_comment);
		if (_m.ContainsKey("comment")) {
			if (_detailgrad <= 1) {
				_sb.Append(starter._colnamealias[9]).Append(": ");
			}
			_sb.Append(BA.ObjectToString(_m.Get("comment")));
		}
		if (_m.ContainsKey("gridsquare")) {
			if (_sb.getLength() > 0) {
				_sb.Append(", ");
			}
			if (_detailgrad <= 1) {
				_sb.Append("Loc: ");
			}
			_sb.Append(BA.ObjectToString(_m.Get("gridsquare")));
		}
		for (int _y = 0; _y <= _m.getSize() - 1; _y++) {
			// The separator here is "," without a space, unlike the ", " placed before the
			// locator.
			if (!_m.GetKeyAt(_y).equals("comment") && !_m.GetKeyAt(_y).equals("gridsquare")) {
				if (_sb.getLength() > 0) {
					_sb.Append(",");
				}
				// field names only up to detail level 2
				if (_detailgrad < 3) {
					_sb.Append(BA.ObjectToString(_m.GetKeyAt(_y))).Append(": ");
				}
				_sb.Append(BA.ObjectToString(_m.GetValueAt(_y)));
			}
		}
		return _sb.ToString();
	}

	/**
	 * Reflectively calls computeTextHeight of the internal JavaFX class
	 * com.sun.javafx.scene.control.skin.Utils with LOGICAL_VERTICAL_CENTER bounds. The result
	 * depends on that class being present in the running JavaFX; if it is missing, Class.forName
	 * throws ClassNotFoundException. setAccessible(true) turns off Java access checks for the
	 * reflective call. _measuremultilinetextheight calls this method by name.
	 */
	public static double MeasureMultilineTextHeight(Font _font, String _text, double _width) throws Exception {
		Method method = Class.forName("com.sun.javafx.scene.control.skin.Utils")
				.getDeclaredMethod("computeTextHeight", Font.class, String.class, double.class, TextBoundsType.class);
		method.setAccessible(true);
		return (Double) method.invoke(null, _font, _text, _width, TextBoundsType.LOGICAL_VERTICAL_CENTER);
	}
}
