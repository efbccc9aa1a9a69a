/*
 * Holds the program's settings page and the jobs it starts. `_initialize` only prepares the class;
 * `B4XPage_Created` loads the layout, collects the tagged check boxes and creates the GPX and
 * reference services. `_read_setup` fills missing keys in the store, copies the values into the
 * public fields and calls `_fillviews`, which puts them into the views with `_filling` set, so
 * those change events are not counted as edits. Real edits set `_varchange`, which Save, Cancel
 * and the close request clear or act on. `_savesettings` checks the views, writes them as one map,
 * calls `_read_setup` again and applies side effects such as the date format, the mode combos and
 * the list regeneration. The reference, GPX and extra-info buttons start work in other modules,
 * which report back through the `*_Fin` subs here.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.image.Image;

/**
 * The program's settings page ("Setup Page", layout "Setup"). Other code reads its public fields
 * and views directly: the log folder, the save mode and file-name combos, the own call, locator
 * and position, and the _varsetup3_* input-assistance flags. The values live in the store _kvs
 * (section "Setup"); _read_setup copies them into the fields and views, the Save button writes
 * the views back. The page also starts the jobs that report back to it: the reference data
 * updates of get_gma_refs (GetDatenDB_AR_List_Fin, GPX_Service_Fin), the GPX download and parse
 * of gpx_service, and the extra-info import, export and delete of service_zusatz_info
 * (Z_Info_Service_Import_Fin). Its _root hosts the progress dialogs of those jobs.
 */
public class setup_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Method table shared by every instance of this class. It is filled once from the first
     * instance and then handed to each new `FxBA`, so later instances skip the reflection scan.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the `BA` only the first time and then runs `class_globals`. The shell-mode check
     * decides whether that runs through reflection or through a raised event; either way the
     * fields are reset to their starting values.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup_page", this);
            // Only the first instance scans the class for its subs; later ones reuse the stored
            // table.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode `_class_globals` is reached by reflection; otherwise the event
        // `class_globals` is raised on the `BA`.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", setup_page.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /** Band keys in the order the main page lists them ("Band_" + name, value 1 = shown). */
    public static final String[] BANDS = {"2m", "70cm", "23cm", "13cm", "9cm", "3cm", "1,2cm", "6mm", "4mm", "6m",
            "4m", "10m", "12m", "15m", "17m", "20m", "30m", "40m", "60m", "80m", "160m"};
    /** Date formats servicemodul._datumformatservice understands ("." or "/" separated). */
    public static final String[] DATEFORMATS = {"dd.MM.yyyy", "yyyy.MM.dd", "dd/MM/yyyy", "MM/dd/yyyy", "yyyy/MM/dd"};
    /**
     * Used when the `Modes` key is missing and when the mode box is empty after cleanup in
     * `_savesettings`. `_updatemodes` splits it at the commas, so it yields six combo items.
     */
    public static final String DEFAULT_MODES = "FM,SSB,CW,RTTY,PSK,FT8";

    public Common __c = null;
    /**
     * Page root set in `B4XPage_Created`; the reference, GPX and extra-info jobs show their
     * progress dialogs on it.
     */
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public JFX _fx = null;
    /**
     * Native window of the page; it gets the icon and is the owner of the folder dialog.
     */
    public Form _form = null;
    /**
     * Settings store; its `_setupkey` map is read by `_keystr` and written by `_savesettings`
     * through `_savesetupmap`.
     */
    public setupkvs _kvs = null;
    /**
     * Log folder in effect. When the stored `LogPfad` is blank it is the app folder plus "\Logs";
     * that default reaches the store only on the next save.
     */
    public String _varlogpfad = "";
    /**
     * Date format in effect; `_savesettings` compares it before and after saving to decide whether
     * the new format must be applied.
     */
    public String _vardateformat = "";
    /**
     * Set to true after a saved date-format change; it is never reset here.
     */
    public boolean _varchangedateform = false;
    /**
     * Unsaved-edit flag: set by the change events outside `_filling`, and cleared by Save, Cancel
     * and the No answer of the close request. While it is true, closing the window asks first.
     */
    public boolean _varchange = false;
    /**
     * Mirrors the `Setup_AutosizeSwitch` key, which defaults to false because it is not among the
     * `_flagdefault` keys.
     */
    public boolean _setup_autosizeswitch = false;
    public boolean _varsetup3_callup = false;
    public boolean _varsetup3_autofill_namen = false;
    public boolean _varsetup3_autofill_qsl = false;
    public boolean _varsetup3_fillzumberg = false;
    public boolean _varsetup3_fillzumberg_tol = false;
    public boolean _varsetup3_jumpp = false;
    public boolean _varsetup3_workb4 = false;
    /**
     * Minutes-like count from `Setup3_WorkB4_Zeit`. It is 30 when the key is missing or not a
     * number, and saving only accepts values of at least 1.
     */
    public int _varsetup3_workb4_zeit = 0;
    public boolean _varsetup3_save_locator = false;
    public boolean _varsetup3_save_namen = false;
    public boolean _varsetup3_save_qsl = false;
    public boolean _varsetup3_autoclear = false;
    public TextInputControlWrapper.TextFieldWrapper _lbl_own_call = null;
    public TextInputControlWrapper.TextFieldWrapper _box_setup3_ownloc = null;
    public TextInputControlWrapper.TextFieldWrapper _box_setup_lat = null;
    public TextInputControlWrapper.TextFieldWrapper _box_setup_lon = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_dateinamein = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_logpfad = null;
    public TextInputControlWrapper.TextFieldWrapper _box_modes = null;
    public TextInputControlWrapper.TextFieldWrapper _box_setup3_workb4_zeit = null;
    public TextInputControlWrapper.TextFieldWrapper _box_gpx_ref = null;
    public TextInputControlWrapper.TextFieldWrapper _box_gpx_url = null;
    public TextInputControlWrapper.TextFieldWrapper _box_zinfo_call = null;
    public LabelWrapper _lbl_setup3_logv = null;
    public ButtonWrapper.RadioButtonWrapper _rb_listen_intern = null;
    public ButtonWrapper.RadioButtonWrapper _rb_listen_extern = null;
    public ButtonWrapper.RadioButtonWrapper _rb_calls_intern = null;
    public ButtonWrapper.RadioButtonWrapper _rb_calls_extern = null;
    public ButtonWrapper.RadioButtonWrapper _rb_calls_auto = null;
    /**
     * Save-mode combo, whose index is the stored `SaveMode`. Its selection change refills
     * `_spn_dateiformat`.
     */
    public b4xcombobox _spinnersavemode = null;
    /**
     * File-name pattern combo; its items depend on the save mode and are set by
     * `_fill_dateiformat`.
     */
    public b4xcombobox _spn_dateiformat = null;
    public ComboBoxWrapper _spn_adif_exp = null;
    public ComboBoxWrapper _spn_setup3_logv = null;
    /**
     * Date-format combo. A stored format that is missing from its items is appended by
     * `_fillviews`.
     */
    public ComboBoxWrapper _spn_dateformat = null;
    /**
     * Reference type: index 1 maps to table lh, 2 to mills, and anything else to tv_cota (see
     * `_ref_tabelle`).
     */
    public ComboBoxWrapper _spn_ref_typ = null;
    /**
     * Area list filled by `_getdatendb_ar_list_fin`; the selected entry is the area that
     * `_btn_ref_update_click` loads.
     */
    public ComboBoxWrapper _spn_ref_ar = null;
    /**
     * Extra-info database: index 1 is Locator, 2 is QSL, and anything else is Name (see
     * `_zinfo_was`).
     */
    public ComboBoxWrapper _spn_zinfo = null;
    /** Check boxes of the layout by tag (setup key): the Band_* boxes and the input-assistance flags. */
    public Map _chkviews = null;
    /** True while the page fills its views, so the change events do not count as user edits. */
    public boolean _filling = false;
    public cssutils _cssutils = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public starter _starter = null;
    public dbutils _dbutils = null;
    public service_zusatz_info _service_zusatz_info = null;
    public comaputilities _comaputilities = null;
    public dxcc_modul _dxcc_modul = null;
    public eqsl_upload _eqsl_upload = null;
    public get_gma_refs _get_gma_refs = null;
    public gpx_service _gpx_service = null;
    public karte _karte = null;
    public loc_service _loc_service = null;
    public logcheck _logcheck = null;
    public merge_service _merge_service = null;
    public setup _setup = null;
    public b4xcollections _b4xcollections = null;
    public b4xpages _b4xpages = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Resets every field to a new, empty wrapper. The view wrappers stay uninitialized until
     * `LoadLayout` binds the layout's views, which is what lets `_fillviews` detect that no layout
     * is loaded yet.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _fx = new JFX();
        _form = new Form();
        // The store object starts empty; `_keystr` returns its default for every key until
        // `_setupkey` is initialized.
        _kvs = new setupkvs();
        _varlogpfad = "";
        _vardateformat = "";
        _varchangedateform = false;
        _varchange = false;
        _setup_autosizeswitch = false;
        _varsetup3_workb4_zeit = 0;
        _lbl_own_call = new TextInputControlWrapper.TextFieldWrapper();
        _box_setup3_ownloc = new TextInputControlWrapper.TextFieldWrapper();
        _box_setup_lat = new TextInputControlWrapper.TextFieldWrapper();
        _box_setup_lon = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_dateinamein = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_logpfad = new TextInputControlWrapper.TextFieldWrapper();
        _box_modes = new TextInputControlWrapper.TextFieldWrapper();
        _box_setup3_workb4_zeit = new TextInputControlWrapper.TextFieldWrapper();
        _box_gpx_ref = new TextInputControlWrapper.TextFieldWrapper();
        _box_gpx_url = new TextInputControlWrapper.TextFieldWrapper();
        _box_zinfo_call = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_setup3_logv = new LabelWrapper();
        _rb_listen_intern = new ButtonWrapper.RadioButtonWrapper();
        _rb_listen_extern = new ButtonWrapper.RadioButtonWrapper();
        _rb_calls_intern = new ButtonWrapper.RadioButtonWrapper();
        _rb_calls_extern = new ButtonWrapper.RadioButtonWrapper();
        _rb_calls_auto = new ButtonWrapper.RadioButtonWrapper();
        _spinnersavemode = new b4xcombobox();
        _spn_dateiformat = new b4xcombobox();
        _spn_adif_exp = new ComboBoxWrapper();
        _spn_setup3_logv = new ComboBoxWrapper();
        _spn_dateformat = new ComboBoxWrapper();
        _spn_ref_typ = new ComboBoxWrapper();
        _spn_ref_ar = new ComboBoxWrapper();
        _spn_zinfo = new ComboBoxWrapper();
        // Created uninitialized; `_collectchecks` initializes and fills it after the layout is
        // loaded.
        _chkviews = new Map();
        _filling = false;
        return "";
    }

    /** Only sets up the class; the views come with B4XPage_Created and the values with _read_setup. */
    public Object _initialize(BA _ba) throws Exception {
        // Only the fields are prepared here; the views do not exist yet.
        innerInitialize(_ba);
        Common.LogImpl("0setup1", "=== Init Setup Page ===", 0);
        return this;
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        Common.LogImpl("0setup2", "Page Setup create...", 0);
        // The root must be set before `LoadLayout`, so the layout's views go into this page's
        // root.
        _root = _root1;
        _root.LoadLayout("Setup", ba);
        b4xpages._settitle(this, "Setup");
        // The native form is fetched after the title is set and is used as the owner of the
        // dialogs opened from this page.
        _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        // index = save mode: 0 yearly, 1 monthly, 2 weekly, 3 daily, 4 own file name (servicemodul._gendateiname2)
        _spinnersavemode._setitems(Common.ArrayToList(new Object[] {"Year", "Month", "Week", "Day", "Own file name"}));
        // Must come after `LoadLayout` because it walks the loaded views. `_fillviews` and
        // `_savesettings` find the check boxes only through this map.
        _collectchecks();
        // the timer of the GPX progress text and the reference service state
        gpx_service._service_create();
        // Both services are created with the page, before any button can start a download, parse
        // or reference update.
        get_gma_refs._service_create();
        return "";
    }

    /** The check boxes carry their setup key in the tag: collects them into _chkviews. */
    public String _collectchecks() throws Exception {
        // `Initialize` empties the map, so a repeated call does not keep views from an earlier
        // layout.
        _chkviews.Initialize();
        // The walk goes into nested panes too, so check boxes inside containers are found.
        BA.IterableList _views = _root.GetAllViewsRecursive();
        for (int _i = 0; _i <= _views.getSize() - 1; _i++) {
            Object _n = _views.Get(_i);
            // Only check boxes are collected; radio buttons and combos are handled by name in
            // `_fillviews` and `_savesettings`.
            if (_n instanceof javafx.scene.control.CheckBox) {
                // The tag is the node's user data. An untagged box gives an empty or "null" text
                // and is skipped, so it is neither filled nor saved.
                String _tag = BA.ObjectToString(((javafx.scene.Node) _n).getUserData());
                if (!_tag.equals("") && !_tag.equals("null")) {
                    // If two boxes carry the same tag, the later one replaces the earlier in the
                    // map and only it is filled and saved.
                    _chkviews.Put(_tag, _n);
                }
            }
        }
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        Common.LogImpl("0setup3", "Page: " + b4xpages._getpageid(this) + " Disappear", 0);
        // The window geometry is saved under the page id whenever the page disappears; the close
        // path saves it as well.
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    /** Unsaved changes are saved or dropped on request; Cancel keeps the window open. */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        // Runs the state machine at once until its first wait. The returned wrapper lets B4XPages
        // wait for the boolean that decides whether the window closes.
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * States: 0 checks for unsaved edits, 1 asks the question, 2 evaluates the answer, 4 returns
     * false so the window stays, and 5 saves the form geometry and returns true.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        setup_page parent;
        Object _sf = null;
        int _r = 0;

        public ResumableSub_B4XPage_CloseRequest(setup_page parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 5;
                        // Without unsaved edits the method goes straight to state 5, so no
                        // question is shown.
                        if (parent._varchange) {
                            state = 1;
                        }
                        continue;
                    case 1:
                        state = 2;
                        // Three buttons in positive, cancel, negative order: Yes saves, Cancel
                        // keeps the window, No drops the edits.
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, main._loc._localize("txt_setup_save_q"), "Setup",
                                main._loc._localize("txt_ja"), main._loc._localize("txt_Cancel"),
                                main._loc._localize("txt_nein"), (Image) Common.Null);
                        // Suspends until the message box raises `msgbox_result`; `resume` is then
                        // called again with the answer in `result[0]`.
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        return;
                    case 2:
                        // The answer is one of the `DialogResponse` values.
                        _r = (Integer) result[0];
                        if (_r == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 5;
                            // invalid input keeps the window open
                            if (!parent._savesettings()) {
                                state = 4;
                            }
                        } else if (_r == B4XViewWrapper.XUI.DialogResponse_Negative) {
                            // The views are refilled from the store, so the dropped edits do not
                            // show the next time the page opens.
                            parent._fillviews();
                            parent._varchange = false;
                            state = 5;
                        } else {
                            // Cancel and any other answer leave the window open.
                            state = 4;
                        }
                        continue;
                    case 4:
                        state = -1;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 5:
                        state = -1;
                        Common.LogImpl("0setup4", "Page: " + b4xpages._getpageid(parent) + " CloseRequest", 0);
                        // The form geometry is saved under the page id before true is returned.
                        starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    // ------------------------------------------------------------------ reading the setup

    /** A setup key as text, or _def when it is missing. */
    public String _keystr(String _key, String _def) throws Exception {
        // With no store map yet every key yields `_def`, so `_fillviews` and `_read_setup` can run
        // before the store has been loaded.
        if (_kvs._setupkey == null || !_kvs._setupkey.IsInitialized()) {
            return _def;
        }
        // `GetDefault` covers a missing key; a stored null also falls back to `_def`.
        Object _v = _kvs._setupkey.GetDefault(_key, _def);
        return _v == null ? _def : BA.ObjectToString(_v);
    }

    /** A setup key as whole number; text that is no number gives _def. */
    public int _keyint(String _key, int _def) throws Exception {
        // The value is trimmed and then truncated toward zero: "30.9" gives 30 and "-2.5" gives
        // -2. A value beyond the int range ends at the int limit through Java's narrowing cast.
        String _s = _keystr(_key, "").trim();
        if (Common.IsNumber(_s)) {
            return (int) Double.parseDouble(_s);
        }
        return _def;
    }

    /** A setup key stored as 1/0 (also "true"/"false"); anything else gives _def. */
    public boolean _keybool(String _key, boolean _def) throws Exception {
        // "true" and "false" are matched in any letter case, so the text of booleans saved by
        // `_savesettings` reads back correctly.
        String _s = _keystr(_key, "").trim();
        if (_s.equalsIgnoreCase("true")) {
            return true;
        }
        if (_s.equalsIgnoreCase("false")) {
            return false;
        }
        // Numbers are truncated first, so "1.0" is passed to `servicemodul._bintobool` as 1. An
        // empty or other text gives `_def`.
        if (Common.IsNumber(_s)) {
            return servicemodul._bintobool((int) Double.parseDouble(_s));
        }
        return _def;
    }

    /** Default of a check-box key on the first start (empty store). */
    public boolean _flagdefault(String _key) throws Exception {
        // `switchObjectToInt` returns -1 for a key that is not in the list. The 13 listed keys
        // default to true, so on a first start Band_2m is checked and Band_6m and Setup3_AutoClear
        // are not.
        switch (BA.switchObjectToInt(_key, "Band_2m", "Band_70cm", "Band_23cm", "Band_13cm", "Setup3_CallUp",
                "Setup3_AutoFill_Namen", "Setup3_AutoFill_QSL", "Setup3_FillZumBerg", "Setup3_JumpP", "Setup3_WorkB4",
                "Setup3_Save_Locator", "Setup3_Save_Namen", "Setup3_Save_QSL")) {
            case -1:
                return false;
            default:
                return true;
        }
    }

    /**
     * Adds a key only when it is absent and never overwrites a stored value. `_setupkey` must be
     * initialized, which `_read_setup` does before calling it.
     */
    private void _putdefault(String _key, Object _value) {
        if (!_kvs._setupkey.ContainsKey(_key)) {
            _kvs._setupkey.Put(_key, _value);
        }
    }

    /** The system date format if servicemodul can work with it, else dd.MM.yyyy. */
    public String _defaultdateformat() throws Exception {
        // The system format must match one of the five entries exactly; for example "yyyy-MM-dd"
        // is not in the list and gives "dd.MM.yyyy".
        String _f = DateTime.getDateFormat();
        for (String _d : DATEFORMATS) {
            if (_d.equals(_f)) {
                return _f;
            }
        }
        return DATEFORMATS[0];
    }

    /**
     * Copies the stored setup into the fields and views. Runs at start right after _kvs._initialize
     * (all pages exist by then) and again when a remote station changed SaveMode, SaveFormat and
     * SaveName. Missing keys get their defaults, so the first start works with an empty store.
     */
    public String _read_setup() throws Exception {
        // The order matters: defaults first, then the fields, then the views, and last the main
        // page's band combo, which depends on the Band_* keys written here.
        Common.LogImpl("0setup5", "Read Setup", 0);
        // On a first start the map is still uninitialized; it is initialized here so the `Put`
        // calls that follow can work.
        if (!_kvs._setupkey.IsInitialized()) {
            _kvs._setupkey.Initialize();
        }
        // the sync with a remote station compares these three, so they always exist
        _putdefault("SaveMode", "3");
        _putdefault("SaveFormat", "UDXLog_yyyy_mm_dd");
        _putdefault("SaveName", "");
        _putdefault("Modes", DEFAULT_MODES);
        _putdefault("Setup_Pos_CallListe", "Intern");
        // Band defaults are written only when no Band_* key exists at all. Once any band key is
        // stored, a missing one is read with `_flagdefault` instead.
        boolean _bands = false;
        BA.IterableList _keys = _kvs._setupkey.Keys();
        for (int _i = 0; _i <= _keys.getSize() - 1; _i++) {
            if (BA.ObjectToString(_keys.Get(_i)).startsWith("Band_")) {
                _bands = true;
                break;
            }
        }
        if (!_bands) {
            for (String _b : BANDS) {
                // Stored as "1"/"0" text, which `_keybool` reads through the number branch.
                _kvs._setupkey.Put("Band_" + _b, _flagdefault("Band_" + _b) ? "1" : "0");
            }
        }
        // A blank stored folder falls back to the app folder with a backslash-separated "Logs"
        // subfolder.
        _varlogpfad = _keystr("LogPfad", "");
        if (_varlogpfad.trim().equals("")) {
            _varlogpfad = File.getDirApp() + "\\Logs";
        }
        // An empty stored format falls back to the system format when it is supported, else
        // "dd.MM.yyyy".
        _vardateformat = _keystr("DateFormat", "");
        if (_vardateformat.equals("")) {
            _vardateformat = _defaultdateformat();
        }
        // Each flag uses its `_flagdefault` value when the key is missing or holds text other than
        // true/false or a number.
        _varsetup3_callup = _keybool("Setup3_CallUp", _flagdefault("Setup3_CallUp"));
        _varsetup3_autofill_namen = _keybool("Setup3_AutoFill_Namen", _flagdefault("Setup3_AutoFill_Namen"));
        _varsetup3_autofill_qsl = _keybool("Setup3_AutoFill_QSL", _flagdefault("Setup3_AutoFill_QSL"));
        _varsetup3_fillzumberg = _keybool("Setup3_FillZumBerg", _flagdefault("Setup3_FillZumBerg"));
        _varsetup3_fillzumberg_tol = _keybool("Setup3_FillZumBerg_Tol", _flagdefault("Setup3_FillZumBerg_Tol"));
        _varsetup3_jumpp = _keybool("Setup3_JumpP", _flagdefault("Setup3_JumpP"));
        _varsetup3_workb4 = _keybool("Setup3_WorkB4", _flagdefault("Setup3_WorkB4"));
        // 30 is used when the key is missing or not a number.
        _varsetup3_workb4_zeit = _keyint("Setup3_WorkB4_Zeit", 30);
        _varsetup3_save_locator = _keybool("Setup3_Save_Locator", _flagdefault("Setup3_Save_Locator"));
        _varsetup3_save_namen = _keybool("Setup3_Save_Namen", _flagdefault("Setup3_Save_Namen"));
        _varsetup3_save_qsl = _keybool("Setup3_Save_QSL", _flagdefault("Setup3_Save_QSL"));
        _varsetup3_autoclear = _keybool("Setup3_AutoClear", _flagdefault("Setup3_AutoClear"));
        _setup_autosizeswitch = _keybool("Setup_AutosizeSwitch", _flagdefault("Setup_AutosizeSwitch"));
        // "CBA" = newest QSO first in the log view
        setup._varsetup3_sortlogview = _keybool("Setup3_SortLogView", _flagdefault("Setup3_SortLogView")) ? "CBA" : "";
        // gma_locator.txt is rewritten by the reference updates; MILLS entries are "dxcc,region"
        starter._liste_gma_pos = starter._pfad_service;
        starter._liste_gma_ar_trenner = ",";
        // When the layout is not loaded yet, `_fillviews` returns at once and only the fields hold
        // the values.
        _fillviews();
        // the band combos of the main page and the log edit page follow the Band_* keys
        try {
            // A failure here is only logged, so reading the setup still completes, for example
            // when the main page is not yet ready.
            b4xpages._mainpage()._spinner1_update();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("0setup6", "Spinner1_Update: " + BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /** Puts the stored values into the views (discarding unsaved edits). */
    public String _fillviews() throws Exception {
        // Before `LoadLayout` this wrapper is uninitialized; nothing is filled and `_filling`
        // stays false.
        if (!_lbl_own_call.IsInitialized()) {
            return "";
        }
        // While this is true, the change events raised by `setText`, `setSelected` and
        // `setChecked` do not set `_varchange`. The finally block resets it even when a view
        // throws.
        _filling = true;
        try {
            _lbl_own_call.setText(_keystr("OwnCall", ""));
            _box_setup3_ownloc.setText(_keystr("OwnLoc", ""));
            _box_setup_lat.setText(_keystr("Lat", ""));
            _box_setup_lon.setText(_keystr("Lon", ""));
            _lbl_logpfad.setText(_varlogpfad);
            // Clamped to 0..4, so a stored "7" selects 4, "-1" selects 0, and a non-number selects
            // 3.
            int _mode = Math.max(0, Math.min(4, _keyint("SaveMode", 3)));
            _spinnersavemode._setselectedindex(_mode);
            // Called after the mode is set, with the stored `SaveFormat`, so the stored pattern
            // ends up selected. An unknown pattern falls back to the first pattern of that mode.
            _fill_dateiformat(_mode, _keystr("SaveFormat", ""));
            _lbl_dateinamein.setText(_keystr("SaveName", ""));
            // A stored format not among the combo items is appended once; after that it is found,
            // so repeated fills do not add it again.
            int _df = _spn_dateformat.getItems().IndexOf(_vardateformat);
            if (_df < 0) {
                _spn_dateformat.getItems().Add(_vardateformat);
                _df = _spn_dateformat.getItems().getSize() - 1;
            }
            _spn_dateformat.setSelectedIndex(_df);
            _box_modes.setText(_keystr("Modes", DEFAULT_MODES));
            // An out-of-range stored index selects the first item, and an empty combo gets -1,
            // which clears the selection.
            _spn_setup3_logv.setSelectedIndex(_clampindex(_keyint("LogV_Start", 0), _spn_setup3_logv));
            _spn_adif_exp.setSelectedIndex(_clampindex(_keyint("ADIF_Exp", 0), _spn_adif_exp));
            // "Extern" maps to 0 and "Auto" to 1; any other text, including "Intern", selects the
            // intern button.
            switch (BA.switchObjectToInt(_keystr("Setup_Pos_CallListe", "Intern"), "Extern", "Auto")) {
                case 0:
                    _rb_calls_extern.setSelected(true);
                    break;
                case 1:
                    _rb_calls_auto.setSelected(true);
                    break;
                default:
                    _rb_calls_intern.setSelected(true);
                    break;
            }
            if (_keystr("Setup_Pos_BergListe", "Intern").equals("Extern")) {
                _rb_listen_extern.setSelected(true);
            } else {
                _rb_listen_intern.setSelected(true);
            }
            // Each collected box gets its stored value, or its `_flagdefault` when the key is
            // missing.
            for (int _i = 0; _i <= _chkviews.getSize() - 1; _i++) {
                String _key = BA.ObjectToString(_chkviews.GetKeyAt(_i));
                B4XViewWrapper _v = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        _chkviews.GetValueAt(_i));
                _v.setChecked(_keybool(_key, _flagdefault(_key)));
            }
            // Shows the parsed field rather than the stored text, so a stored "abc" appears as 30.
            _box_setup3_workb4_zeit.setText(BA.NumberToString(_varsetup3_workb4_zeit));
        } finally {
            _filling = false;
        }
        return "";
    }

    /**
     * With 5 items, a stored 7 or -3 gives 0 and a stored 2 stays 2. An empty combo gives -1,
     * which selects nothing.
     */
    private int _clampindex(int _i, ComboBoxWrapper _cb) {
        int _n = _cb.getItems().getSize();
        if (_n == 0) {
            return -1;
        }
        return _i < 0 || _i >= _n ? 0 : _i;
    }

    /** File-name patterns of a save mode; the own-name field is used only with mode 4. */
    public String _fill_dateiformat(int _mode, String _select) throws Exception {
        // Mode 4 and any mode outside 0..3 get an empty list, so no pattern is selectable and the
        // own-name field is used instead.
        List _l = new List();
        _l.Initialize();
        switch (_mode) {
            case 3:
                _l.AddAll(Common.ArrayToList(new Object[] {"UDXLog_yyyy_mm_dd", "UDXLog_dd_mm_yyyy"}));
                break;
            case 2:
                _l.AddAll(Common.ArrayToList(new Object[] {"UDXLog_yyyy_ww", "UDXLog_ww_yyyy"}));
                break;
            case 1:
                _l.AddAll(Common.ArrayToList(new Object[] {"UDXLog_yyyy_mm", "UDXLog_mm_yyyy"}));
                break;
            case 0:
                _l.Add("UDXLog_yyyy");
                break;
            default:
                break;
        }
        _spn_dateiformat._setitems(_l);
        // Selection is set only when patterns exist. An empty or unknown `_select` picks index 0,
        // so switching to mode 2 selects "UDXLog_yyyy_ww".
        if (_l.getSize() > 0) {
            int _i = _spn_dateiformat._indexof(_select);
            _spn_dateiformat._setselectedindex(_i < 0 ? 0 : _i);
        }
        // The own-name field can be edited only in mode 4; in other modes its stored text stays
        // but is greyed out.
        _lbl_dateinamein.setEnabled(_mode == 4);
        return "";
    }

    /**
     * Called by the main page right after it showed this page. Puts the stored values into the
     * views and then raises UpdateValues_Fin on the caller, which waits for it.
     */
    public String _updatevalues(b4xmainpage _caller) throws Exception {
        // The stored values replace whatever the views hold before the caller is told.
        _fillviews();
        // `CallSubDelayed` raises the event after the current code returns, so the caller's Wait
        // For is already waiting when it arrives.
        Common.CallSubDelayed(ba, _caller, "UpdateValues_Fin");
        return "";
    }

    // ------------------------------------------------------------------ user edits and saving

    public String _setup_changed_textchanged(String _old, String _new) throws Exception {
        // The same rule is used by all five `Setup_Changed` handlers, whichever view kind fired
        // the event: only edits made outside `_filling` count as unsaved.
        if (!_filling) {
            _varchange = true;
        }
        return "";
    }

    public String _setup_changed_checkedchange(boolean _checked) throws Exception {
        if (!_filling) {
            _varchange = true;
        }
        return "";
    }

    public String _setup_changed_selectedchange(boolean _selected) throws Exception {
        if (!_filling) {
            _varchange = true;
        }
        return "";
    }

    public String _setup_changed_valuechanged(Object _value) throws Exception {
        if (!_filling) {
            _varchange = true;
        }
        return "";
    }

    public String _setup_changed_selectedindexchanged(int _index) throws Exception {
        if (!_filling) {
            _varchange = true;
        }
        return "";
    }

    /** Another save mode brings its own file-name patterns. */
    public String _spinnersavemode_selectedindexchanged(int _index) throws Exception {
        // Index -1 (a cleared selection) keeps the current patterns. A real mode change refills
        // them with the first pattern selected.
        if (_index >= 0) {
            _fill_dateiformat(_index, "");
        }
        if (!_filling) {
            _varchange = true;
        }
        return "";
    }

    public String _btn_logpfad_click() throws Exception {
        // The current text is the starting folder. A cancelled dialog gives an empty or null
        // result and the field keeps its text; the new folder is stored only on Save.
        String _dir = servicemodul._browse_dir(_lbl_logpfad.getText(), _lbl_logpfad.getText(), _form);
        if (_dir != null && !_dir.equals("")) {
            _lbl_logpfad.setText(_dir);
        }
        return "";
    }

    public String _btn_setup_save_click() throws Exception {
        // On invalid input `_savesettings` has already shown a message, and the page stays open.
        if (_savesettings()) {
            b4xpages._closepage(this);
        }
        return "";
    }

    public String _btn_setup_cancel_click() throws Exception {
        // The views are reset to the stored values and the flag is cleared before closing, so the
        // close request does not ask again.
        _fillviews();
        _varchange = false;
        b4xpages._closepage(this);
        return "";
    }

    /**
     * Accepts a decimal comma: " 51,5 " becomes "51.5".
     */
    private String _normnumber(String _s) {
        return _s.trim().replace(",", ".");
    }

    /**
     * Checks the views, writes them to section "Setup" of the store and applies them. Returns
     * false (after a message) when an entry is invalid; nothing is saved then.
     */
    public boolean _savesettings() throws Exception {
        // Empty latitude and longitude are allowed and are saved as empty text.
        String _lat = _normnumber(_box_setup_lat.getText());
        String _lon = _normnumber(_box_setup_lon.getText());
        // Each value must be a number within its range when it is not empty. For example, latitude
        // "95" or "abc" is rejected, while longitude "-179.9" passes.
        if ((!_lat.equals("") && (!Common.IsNumber(_lat) || Math.abs(Double.parseDouble(_lat)) > 90))
                || (!_lon.equals("") && (!Common.IsNumber(_lon) || Math.abs(Double.parseDouble(_lon)) > 180))) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_setup_err_latlon"), main._loc._localize("txt_err"));
            return false;
        }
        // Must be a number of at least 1: "0.5" is rejected, and "2.7" passes and is saved as 2.
        String _zeit = _box_setup3_workb4_zeit.getText().trim();
        if (!Common.IsNumber(_zeit) || Double.parseDouble(_zeit) < 1) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_setup_err_zeit"), main._loc._localize("txt_err"));
            return false;
        }
        // Only checked for being non-blank; whether the folder exists is not checked here.
        String _pfad = _lbl_logpfad.getText().trim();
        if (_pfad.equals("")) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_setup_err_pfad"), main._loc._localize("txt_err"));
            return false;
        }
        // Spaces are removed, runs of commas are collapsed, and one leading and one trailing comma
        // are cut. For example " FM, ,SSB,," becomes "FM,,SSB,,", then "FM,SSB,", then "FM,SSB".
        String _modes = _box_modes.getText().replace(" ", "");
        while (_modes.contains(",,")) {
            _modes = _modes.replace(",,", ",");
        }
        if (_modes.startsWith(",")) {
            _modes = _modes.substring(1);
        }
        if (_modes.endsWith(",")) {
            _modes = _modes.substring(0, _modes.length() - 1);
        }
        // A box that is empty after cleanup gets the default mode list.
        if (_modes.equals("")) {
            _modes = DEFAULT_MODES;
        }
        // The old modes, date format and list settings are captured before the store changes; they
        // are compared after `_read_setup` to decide which side effects run.
        String _oldmodes = _keystr("Modes", DEFAULT_MODES);
        String _olddate = _vardateformat;
        String _oldlists = _keystr("Setup_Pos_CallListe", "Intern") + "/" + _keystr("Setup_Pos_BergListe", "Intern")
                + "/" + _varlogpfad;

        Map _m = new Map();
        _m.Initialize();
        // Own call and locator are trimmed and upper-cased, so " dl1abc " is saved as "DL1ABC".
        _m.Put("OwnCall", _lbl_own_call.getText().trim().toUpperCase());
        _m.Put("OwnLoc", _box_setup3_ownloc.getText().trim().toUpperCase());
        _m.Put("Lat", _lat);
        _m.Put("Lon", _lon);
        _m.Put("LogPfad", _pfad);
        // With no date format selected, the current format is kept.
        _m.Put("DateFormat", _spn_dateformat.getSelectedIndex() >= 0
                ? BA.ObjectToString(_spn_dateformat.getItems().Get(_spn_dateformat.getSelectedIndex())) : _vardateformat);
        int _mode = _spinnersavemode._getselectedindex();
        // With no save mode selected, 3 is saved.
        _m.Put("SaveMode", BA.NumberToString(_mode < 0 ? 3 : _mode));
        _m.Put("SaveFormat", _spn_dateiformat._getselecteditem());
        _m.Put("SaveName", _lbl_dateinamein.getText().trim());
        _m.Put("Modes", _modes);
        // With no selection, index 0 is saved for both the log-view start and the ADIF export.
        _m.Put("LogV_Start", BA.NumberToString(Math.max(0, _spn_setup3_logv.getSelectedIndex())));
        _m.Put("ADIF_Exp", BA.NumberToString(Math.max(0, _spn_adif_exp.getSelectedIndex())));
        // The extern button is checked first, then auto; with neither selected, "Intern" is saved.
        _m.Put("Setup_Pos_CallListe", _rb_calls_extern.getSelected() ? "Extern" : (_rb_calls_auto.getSelected() ? "Auto" : "Intern"));
        _m.Put("Setup_Pos_BergListe", _rb_listen_extern.getSelected() ? "Extern" : "Intern");
        // `_zeit` has passed the number check above, so it parses; the value is truncated to a
        // whole number.
        _m.Put("Setup3_WorkB4_Zeit", BA.NumberToString((int) Double.parseDouble(_zeit)));
        // The non-band boxes are saved as booleans, which `_keybool` reads back through its
        // true/false branch.
        for (int _i = 0; _i <= _chkviews.getSize() - 1; _i++) {
            String _key = BA.ObjectToString(_chkviews.GetKeyAt(_i));
            if (!_key.startsWith("Band_")) {
                B4XViewWrapper _v = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        _chkviews.GetValueAt(_i));
                _m.Put(_key, _v.getChecked());
            }
        }
        // the band keys are written anew in band order, so the band list keeps that order
        BA.IterableList _keys = _kvs._setupkey.Keys();
        for (int _i = _keys.getSize() - 1; _i >= 0; _i--) {
            String _k = BA.ObjectToString(_keys.Get(_i));
            if (_k.startsWith("Band_") && _chkviews.ContainsKey(_k)) {
                _kvs._setupkey.Remove(_k);
            }
        }
        // Band keys are added in `BANDS` order; bands without a box on the page are not written.
        for (String _b : BANDS) {
            if (_chkviews.ContainsKey("Band_" + _b)) {
                B4XViewWrapper _v = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        _chkviews.Get("Band_" + _b));
                _m.Put("Band_" + _b, _v.getChecked());
            }
        }
        // A write failure is reported with the store's error text, and the method continues with
        // the values that are in memory.
        _kvs._savesetupmap("Setup", _m);
        if (!setup._kvs_save) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, setup._kvs_save_err, main._loc._localize("txt_err"));
        }
        // Reading again refreshes the fields and views from what was just stored, for example the
        // upper-cased call. `_varchange` is cleared afterwards because that refill runs with
        // `_filling` set.
        _read_setup();
        _varchange = false;

        // Runs only when the effective format differs from the one captured before the save.
        if (!_olddate.equals(_vardateformat)) {
            DateTime.setDateFormat(_vardateformat);
            servicemodul._datumformatservice();
            // the main page re-applies the format on its next timer tick
            _varchangedateform = true;
        }
        // the log view opens the log file of the (maybe changed) folder and save mode
        main._page_logview._varlogtoload_pfad = _varlogpfad;
        // The file name is generated after `_read_setup`, so it follows the new folder and save
        // mode.
        main._page_logview._varlogtoload_file = servicemodul._gendateiname();
        // The mode combos are refilled only when the cleaned list differs from the stored one.
        if (!_oldmodes.equals(_modes)) {
            _updatemodes(_modes);
        }
        // The lists are regenerated only when the call-list position, the summit-list position or
        // the log folder changed; for example "Intern/Intern/C:\Logs" against
        // "Auto/Intern/C:\Logs" triggers it.
        String _newlists = _keystr("Setup_Pos_CallListe", "Intern") + "/" + _keystr("Setup_Pos_BergListe", "Intern")
                + "/" + _varlogpfad;
        if (!_oldlists.equals(_newlists)) {
            // A failure is logged and shown, but the save still counts as done and true is
            // returned.
            try {
                starter._start_genlisten();
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("0setup7", "Listen: " + BA.ObjectToString(Common.LastException(ba)), 0);
                B4XViewWrapper.XUI.MsgboxAsync(ba, BA.ObjectToString(Common.LastException(ba)), main._loc._localize("txt_err"));
            }
        }
        try {
            // A failing toast is ignored, so the result of the save does not depend on it.
            starter._toast._show(main._loc._localize("txt_saved"));
        } catch (Exception e) {
            ba.setLastException(e);
        }
        return true;
    }

    /** Refills the mode combos of the main page and the log edit page, keeping the main page's choice. */
    public String _updatemodes(String _modes) throws Exception {
        // Splits at commas; "FM,SSB" gives two items. `_savesettings` has already removed empty
        // entries.
        List _l = Common.ArrayToList(Regex.Split(",", _modes));
        b4xmainpage _mp = b4xpages._mainpage();
        String _sel = "";
        // The main page's current choice is remembered as text. If it is still in the new list it
        // is reselected; otherwise, or with no selection, the first mode is used. For example "CW"
        // against "FM,SSB" selects "FM".
        if (_mp._spinner2.getSelectedIndex() >= 0) {
            _sel = BA.ObjectToString(_mp._spinner2.getItems().Get(_mp._spinner2.getSelectedIndex()));
        }
        _mp._spinner2.getItems().Clear();
        _mp._spinner2.getItems().AddAll(_l);
        int _i = _mp._spinner2.getItems().IndexOf(_sel);
        _mp._spinner2.setSelectedIndex(_i < 0 ? 0 : _i);
        // The log edit combo is refilled without restoring any selection.
        main._page_logedit._spinner2_e.getItems().Clear();
        main._page_logedit._spinner2_e.getItems().AddAll(_l);
        return "";
    }

    // ------------------------------------------------------------------ reference data (get_gma_refs)

    /** Table of Get_COTA_LH_AR.php for the chosen reference type. */
    public String _ref_tabelle() throws Exception {
        // Index 1 gives lh, 2 gives mills, and 0 or -1 gives tv_cota.
        switch (_spn_ref_typ.getSelectedIndex()) {
            case 1:
                return "lh";
            case 2:
                return "mills";
            default:
                return "tv_cota";
        }
    }

    /** Loads the list of areas (DXCC, or DXCC and region for MILLS) of the chosen reference type. */
    public String _btn_ref_list_click() throws Exception {
        // With no type chosen, the first type is selected, so the request always names a table.
        if (_spn_ref_typ.getSelectedIndex() < 0) {
            _spn_ref_typ.setSelectedIndex(0);
        }
        // The progress dialog is closed again in `_getdatendb_ar_list_fin`.
        servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"), _root);
        get_gma_refs._cota_lh_get_ar(_ref_tabelle());
        return "";
    }

    /** Answer of get_gma_refs._cota_lh_get_ar. */
    public String _getdatendb_ar_list_fin(boolean _success, List _arlist) throws Exception {
        servicemodul._progdiagalt_off();
        // Failure, a missing list or an empty list only shows an error; the area combo keeps its
        // old entries.
        if (_success && _arlist != null && _arlist.IsInitialized() && _arlist.getSize() > 0) {
            // The list is also kept in starter, and its first entry is selected.
            starter._liste_gma_ar = _arlist;
            _spn_ref_ar.getItems().Clear();
            _spn_ref_ar.getItems().AddAll(_arlist);
            _spn_ref_ar.setSelectedIndex(0);
        } else {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_ref_list_err"), main._loc._localize("txt_err"));
        }
        return "";
    }

    /** Loads all references of the chosen area into BergePos.db; the result comes to GPX_Service_Fin. */
    public String _btn_ref_update_click() throws Exception {
        // Without a selected area nothing is started and the same error text as for a failed list
        // load is shown.
        if (_spn_ref_ar.getSelectedIndex() < 0) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_ref_list_err"), main._loc._localize("txt_err"));
            return "";
        }
        // The trimmed area text goes to lh, mills or cota depending on the type the combo shows
        // now.
        String _ar = BA.ObjectToString(_spn_ref_ar.getItems().Get(_spn_ref_ar.getSelectedIndex())).trim();
        switch (BA.switchObjectToInt(_ref_tabelle(), "lh", "mills")) {
            case 0:
                get_gma_refs._lh_update(_ar);
                break;
            case 1:
                get_gma_refs._mills_update(_ar);
                break;
            default:
                get_gma_refs._cota_update(_ar);
                break;
        }
        return "";
    }

    /** Result of the reference and summit updates and of the GPX download and parse. */
    public String _gpx_service_fin(boolean _success, String _errtxt) throws Exception {
        Common.LogImpl("0setup8", "GPX_Service_Fin: " + _success + " " + _errtxt, 0);
        try {
            // The timer of the progress text is stopped; an error there is only recorded, so the
            // dialogs below still close.
            gpx_service._endtimer();
        } catch (Exception e) {
            ba.setLastException(e);
        }
        // Both dialog kinds are closed because this sub ends several jobs that open different
        // ones.
        servicemodul._progdiagspin_off();
        servicemodul._progdiagalt_off();
        if (_success) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_gpx_fin"), main._loc._localize("txt_fin"));
        } else {
            B4XViewWrapper.XUI.MsgboxAsync(ba,
                    main._loc._localizeparams("txt_gpx_err", Common.ArrayToList(new Object[] {_errtxt == null ? "" : _errtxt})),
                    main._loc._localize("txt_err"));
        }
        return "";
    }

    // ------------------------------------------------------------------ GPX and summits (gpx_service)

    /** Loads the summits of a reference prefix (e.g. "DL/") from the GMA database. */
    public String _btn_gpx_download_click() throws Exception {
        // Upper-cased, so "dl/" is sent as "DL/". An empty prefix starts nothing.
        String _ref = _box_gpx_ref.getText().trim().toUpperCase();
        if (_ref.equals("")) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_gpx_ref_leer"), main._loc._localize("txt_err"));
            return "";
        }
        servicemodul._progdiagalt(main._loc._localize("txt_connect_DB"), _root);
        // `_dowhat` selects the job inside `gpx_service`, and the target must be set before
        // `_service_start` runs.
        gpx_service._dowhat = "Download";
        gpx_service._gpx_target_neu = _ref;
        gpx_service._service_start();
        return "";
    }

    /** Downloads a GPX file and parses its waypoints into BergePos.db; the result comes to GPX_Service_Fin. */
    public String _btn_gpx_url_click() throws Exception {
        String _url = _box_gpx_url.getText().trim();
        // Any text starting with "http" in any letter case passes, which includes https addresses.
        if (!_url.toLowerCase().startsWith("http")) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_gpx_url_err"), main._loc._localize("txt_err"));
            return "";
        }
        servicemodul._progdiagalt("Download File", _root);
        gpx_service._gpx_target = _url;
        gpx_service._startdownload();
        return "";
    }

    /** Parses a GPX file from disk into BergePos.db. */
    public void _btn_gpx_parse_click() throws Exception {
        // The method returns as soon as the file chooser is open; the state machine resumes when
        // the chooser completes.
        new ResumableSub_btn_GPX_Parse_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_GPX_Parse_Click extends BA.ResumableSub {
        setup_page parent;
        String _datei = "";

        public ResumableSub_btn_GPX_Parse_Click(setup_page parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The chooser starts in the log folder; its `complete` event resumes state
                        // 1.
                        Common.WaitFor("complete", ba, this,
                                servicemodul._browse_file(parent._varlogpfad, "gpx", false, b4xpages._getnativeparent(parent)));
                        return;
                    case 1:
                        state = -1;
                        // A cancelled chooser gives an empty name and nothing is parsed.
                        _datei = result == null || result[0] == null ? "" : BA.ObjectToString(result[0]);
                        if (_datei.equals("")) {
                            continue;
                        }
                        // The chosen path is split into folder and file name, which are set before
                        // the job starts.
                        gpx_service._parsfile_pfad = File.GetFileParent(_datei);
                        gpx_service._parsfile_datei = File.GetName(_datei);
                        gpx_service._dowhat = "Parse";
                        // the result comes to GPX_Service_Fin
                        gpx_service._service_start();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    // ------------------------------------------------------------------ extra info (service_zusatz_info)

    /** "Name", "Locator" or "QSL": which extra-info database the buttons work on. */
    public String _zinfo_was() throws Exception {
        // Index 0 and -1 both give "Name".
        switch (_spn_zinfo.getSelectedIndex()) {
            case 1:
                return "Locator";
            case 2:
                return "QSL";
            default:
                return "Name";
        }
    }

    /**
     * Opens a file chooser, any file type, in the log folder and resumes when it completes.
     */
    public void _btn_zinfo_import_click() throws Exception {
        new ResumableSub_btn_ZInfo_Import_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_ZInfo_Import_Click extends BA.ResumableSub {
        setup_page parent;
        String _datei = "";

        public ResumableSub_btn_ZInfo_Import_Click(setup_page parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this,
                                servicemodul._browse_file(parent._varlogpfad, "*", false, b4xpages._getnativeparent(parent)));
                        return;
                    case 1:
                        state = -1;
                        // A cancelled chooser gives an empty name and no import runs.
                        _datei = result == null || result[0] == null ? "" : BA.ObjectToString(result[0]);
                        if (!_datei.equals("")) {
                            // the counts come back through Z_Info_Service_Import_Fin
                            service_zusatz_info._import(parent._zinfo_was(), File.GetFileParent(_datei), File.GetName(_datei));
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Shows the counts of imported and failed entries that `service_zusatz_info` reports.
     */
    public String _z_info_service_import_fin(int _okcount, int _errcount) throws Exception {
        B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localizeparams("txt_zinfo_import_fin",
                Common.ArrayToList(new Object[] {_okcount, _errcount})), main._loc._localize("txt_fin"));
        return "";
    }

    /**
     * Opens a chooser for a txt file in the log folder and resumes when it completes.
     */
    public void _btn_zinfo_export_click() throws Exception {
        new ResumableSub_btn_ZInfo_Export_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_ZInfo_Export_Click extends BA.ResumableSub {
        setup_page parent;
        String _datei = "";

        public ResumableSub_btn_ZInfo_Export_Click(setup_page parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this,
                                servicemodul._browse_file(parent._varlogpfad, "txt", true, b4xpages._getnativeparent(parent)));
                        return;
                    case 1:
                        state = -1;
                        _datei = result == null || result[0] == null ? "" : BA.ObjectToString(result[0]);
                        if (_datei.equals("")) {
                            continue;
                        }
                        // The export runs at once and returns whether it worked. On failure the
                        // text of `service_zusatz_info`'s last exception is shown.
                        if (service_zusatz_info._export(parent._zinfo_was(), File.GetFileParent(_datei), File.GetName(_datei))) {
                            B4XViewWrapper.XUI.MsgboxAsync(parent.ba, main._loc._localizeparams("txt_zinfo_export_fin",
                                    Common.ArrayToList(new Object[] {_datei})), main._loc._localize("txt_fin"));
                        } else {
                            B4XViewWrapper.XUI.MsgboxAsync(parent.ba, BA.ObjectToString(Common.LastException(service_zusatz_info.ba)),
                                    main._loc._localize("txt_err"));
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /** Deletes the whole extra-info database after a question; the empty one is created again. */
    public void _btn_zinfo_delete_click() throws Exception {
        new ResumableSub_btn_ZInfo_Delete_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_ZInfo_Delete_Click extends BA.ResumableSub {
        setup_page parent;
        Object _sf = null;
        String _was = "";

        public ResumableSub_btn_ZInfo_Delete_Click(setup_page parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The target database is read before the question, so changing the combo
                        // while the dialog is open does not change what is deleted.
                        _was = parent._zinfo_was();
                        // The empty cancel text leaves out the cancel button, so the only choices
                        // are yes and no.
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                main._loc._localizeparams("txt_zinfo_del_q", Common.ArrayToList(new Object[] {_was})),
                                main._loc._localize("txt_Sicher"), main._loc._localize("txt_ja"), "",
                                main._loc._localize("txt_nein"), (Image) Common.Null);
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        return;
                    case 1:
                        state = -1;
                        // Only Yes deletes; No or closing the dialog does nothing.
                        if ((Integer) result[0] == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            service_zusatz_info._deletedb(_was);
                            // reopens (and so recreates) the database and empties the lookup map
                            service_zusatz_info._updatenamen(_was);
                            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_fin"), main._loc._localize("txt_loeschen"));
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /** Removes one call from the chosen extra-info database. */
    public String _btn_zinfo_delcall_click() throws Exception {
        // An empty call does nothing and shows no message.
        String _call = _box_zinfo_call.getText().trim().toUpperCase();
        if (_call.equals("")) {
            return "";
        }
        // The field is cleared and a confirmation with the call is shown after the delete.
        service_zusatz_info._deletecall(_zinfo_was(), _call);
        _box_zinfo_call.setText("");
        B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localizeparams("txt_zinfo_delcall_fin",
                Common.ArrayToList(new Object[] {_call})), main._loc._localize("txt_fin"));
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is stored so the called sub can read it.
        BA.senderHolder.set(sender);
        // Only `B4XPage_Created` is routed directly here; any other name returns `SubNotFound`.
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
