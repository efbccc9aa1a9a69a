/*
 * Edits rows of table log in the database the log view has open. The log view fills the fields and
 * either sets _varid2edit or turns on its multiselect flag and ID list before the page is shown.
 * Save runs a resumable state machine: it checks the entries, builds one parameterised UPDATE,
 * runs it on main._page_logview._sql_lv and on success ends the edit, closes the page and rebuilds
 * the log view table. Cancel and closing the window both go through _edit_end, so the log view's
 * multiselect state is reset however the page is left. The helper methods turn field contents into
 * the stored forms: a yyyyMMdd date, an ADIF-tagged comment, a band or free frequency, and a QSL
 * code.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * QSO edit page ("LogEdit Page", layout "LogEdit"). The log view fills its fields, either from one
 * row (then _varid2edit holds the row ID) or from several selected rows (then the fields that
 * differ per row are disabled and main._page_logview._varmultiselect_ids holds "WHERE ID IN (...)").
 * Save writes the fields back to table log of the file the log view shows, leaving the disabled
 * fields of a multi edit untouched, and refreshes the log view.
 */
public class tablogedit extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all instances: the first instance loads the sub table by reflection, and later
     * instances reuse it.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * The FxBA is created only once per instance; the class globals then run either by reflection
     * in shell mode or through raiseEvent2.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogedit", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", tablogedit.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public Form _form = null;
    /**
     * Row ID for a single edit. When it is empty, Save stops without writing. _edit_end clears it
     * after every save, cancel or close.
     */
    public String _varid2edit = "";
    public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_call_e = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
    /**
     * Not a column of its own: _kommentar trims it, upper-cases it and writes it into Kommentar as
     * a gridsquare tag.
     */
    public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
    public TextInputControlWrapper.TextFieldWrapper _box_name = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
    public TextInputControlWrapper.TextFieldWrapper _box_qsl_r = null;
    /**
     * Caption of the band row. It reads "Band" or "QRG" and shows which of the two inputs _band
     * reads.
     */
    public LabelWrapper _label8 = null;
    public ComboBoxWrapper _spinner1_e = null;
    public ComboBoxWrapper _spinner2_e = null;
    /**
     * Items have the form "code ; text". _qsl_code keeps only the part before the semicolon.
     */
    public ComboBoxWrapper _spn_qsl_s = null;
    public CheckboxWrapper _chk_qsl_rcvd = null;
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

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _form = new Form();
        _varid2edit = "";
        _lbl_datum = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_zeit = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_call_e = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_send = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_recive = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_qrg = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_vomberg = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_zumberg = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_locator_in = new TextInputControlWrapper.TextFieldWrapper();
        _box_name = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_bemerkung = new TextInputControlWrapper.TextFieldWrapper();
        _box_qsl_r = new TextInputControlWrapper.TextFieldWrapper();
        _label8 = new LabelWrapper();
        _spinner1_e = new ComboBoxWrapper();
        _spinner2_e = new ComboBoxWrapper();
        _spn_qsl_s = new ComboBoxWrapper();
        _chk_qsl_rcvd = new CheckboxWrapper();
        return "";
    }

    /**
     * Returns the instance itself rather than an empty string, so the caller gets the page object
     * straight away.
     */
    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        Common.LogImpl("0logedit1", "=== Init LogEdit ===", 0);
        return this;
    }

    /**
     * Builds the page once. It loads the layout, sets title and icon, fills the QSL list with an
     * empty first item selected, and starts in band mode.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        Common.LogImpl("0logedit2", "Page LogEdit create...", 0);
        _root = _root1;
        _root.LoadLayout("LogEdit", ba);
        b4xpages._settitle(this, "Log Edit");
        _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        // the same QSL states as on the main page; the log view selects them by their code
        _spn_qsl_s.getItems().AddAll(Common.ArrayToList(new Object[] {"", "Y ; Gesendet", "N ; Nein", "- ; Nie",
                "P ; Print/Export", "C ; CBA", "Y_C ; CBA Send"}));
        _spn_qsl_s.setSelectedIndex(0);
        // The hidden QRG field is the mode flag that _band and _label8_mouseclicked test, so the
        // page starts with the band list in use.
        _lbl_qrg.setVisible(false);
        _label8.setText("Band");
        return "";
    }

    /**
     * Stores the window's form state under the page ID each time the page disappears.
     */
    public String _b4xpage_disappear() throws Exception {
        Common.LogImpl("0logedit3", "Page: " + b4xpages._getpageid(this) + " Disappear", 0);
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    /**
     * Runs the state machine once, synchronously, from state 0, then hands back the wrapper that
     * B4XPages waits on for the close decision.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        tablogedit parent;

        public ResumableSub_B4XPage_CloseRequest(tablogedit parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Only state 0 does work. It sets the state to -1 first, so a later resume just
            // returns with no value.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        Common.LogImpl("0logedit4", "Page: " + b4xpages._getpageid(parent) + " CloseRequest", 0);
                        // closing the window drops the edit; a multi edit is ended like Cancel does
                        parent._edit_end();
                        starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                        // Returning true lets the window close.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /** Ends a multi edit on the log view (enables the fields again and drops the ID list). */
    public String _edit_end() throws Exception {
        // Only a multi edit has log view state to undo. A single edit just needs the row ID
        // cleared.
        if (main._page_logview._varmultiselect) {
            main._page_logview._multiselect_disable();
        }
        _varid2edit = "";
        return "";
    }

    /**
     * Drops the entries without writing anything and closes the page.
     */
    public String _btn_edit_cancel_click() throws Exception {
        _edit_end();
        b4xpages._closepage(this);
        return "";
    }

    /** A double click on the Band/QRG caption switches between the band list and a free frequency. */
    public String _label8_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _ev) throws Exception {
        // Single clicks are ignored. Only a click count of two or more toggles the mode.
        if (_ev.getClickCount() < 2) {
            return "";
        }
        // Each double click swaps which input is visible: the QRG field or the band list. The
        // caption follows, so Save stores whichever one is visible.
        boolean _qrg = !_lbl_qrg.getVisible();
        _lbl_qrg.setVisible(_qrg);
        _spinner1_e.setVisible(!_qrg);
        _label8.setText(_qrg ? "QRG" : "Band");
        return "";
    }

    /** Ticking "QSL received" without a date puts today's date in. */
    public String _chk_qsl_rcvd_checkedchange(boolean _checked) throws Exception {
        // Only fills a blank box, so a date already typed is kept. Unticking leaves the text, but
        // Save writes an empty QSL_RCV when the box is unticked.
        if (_checked && _box_qsl_r.getText().trim().equals("")) {
            _box_qsl_r.setText(_heute());
        }
        return "";
    }

    /** Today as yyyyMMdd, the date form of table log. */
    public String _heute() throws Exception {
        // Month and day are zero-padded to two digits, so month 3 and day 5 give "03" and "05"
        // after the year digits.
        long _now = DateTime.getNow();
        return BA.NumberToString(DateTime.GetYear(_now)) + Common.NumberFormat2(DateTime.GetMonth(_now), 2, 0, 0, false)
                + Common.NumberFormat2(DateTime.GetDayOfMonth(_now), 2, 0, 0, false);
    }

    /** The shown date (in the program's date format) as yyyyMMdd; an 8-digit text is kept. */
    public String _datum_to_db(String _datum) throws Exception {
        // Text that is already eight digits is taken as the stored form and returned unchanged.
        // This matches the check in Save, which accepts such text as a valid date.
        String _d = _datum.trim();
        if (_d.length() == 8 && Common.IsNumber(_d)) {
            return _d;
        }
        // The backslash makes the separator a literal character in the regex. With separator ".",
        // day at position 0, month at 1 and year at 2, "dd.mm.yyyy" becomes year + month + day.
        String[] _teile = Regex.Split("\\" + starter._vardatumtrenn, _d);
        return _teile[starter._vardatumposy] + _teile[starter._vardatumposm] + _teile[starter._vardatumposd];
    }

    /**
     * The comment column as the main page writes it: the comment (raw when it already holds ADIF
     * fields, e.g. <mylat:..>, else as <comment:n>), then <gridsquare:n> and <name:n>.
     */
    public String _kommentar() throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        String _bem = _lbl_bemerkung.getText();
        if (!_bem.equals("")) {
            // Text that already holds ADIF fields is appended as it is, so it is not wrapped a
            // second time.
            if (servicemodul._chkcommentcontadif(_bem)) {
                _sb.Append(_bem);
            } else {
                // The tag length counts characters: "nice QSO" gives "<comment:8>nice QSO".
                _sb.Append("<comment:" + BA.NumberToString(_bem.length()) + ">" + _bem);
            }
        }
        // "jo62qm" gives "<gridsquare:6>JO62QM".
        String _loc = _lbl_locator_in.getText().trim().toUpperCase();
        if (!_loc.equals("")) {
            _sb.Append("<gridsquare:" + BA.NumberToString(_loc.length()) + ">" + _loc);
        }
        String _name = _box_name.getText().trim();
        if (!_name.equals("")) {
            _sb.Append("<name:" + BA.NumberToString(_name.length()) + ">" + _name);
        }
        // Each empty field adds no tag, so a QSO with no comment, locator or name stores an empty
        // Kommentar.
        return _sb.ToString();
    }

    /** The band from the list, or the free frequency when the QRG field is shown. */
    public String _band() throws Exception {
        if (_lbl_qrg.getVisible()) {
            // A decimal comma is turned into a point: "14,074" is stored as "14.074".
            return _lbl_qrg.getText().trim().replace(",", ".");
        }
        // With no band chosen, an empty band is written.
        if (_spinner1_e.getSelectedIndex() < 0) {
            return "";
        }
        return BA.ObjectToString(_spinner1_e.getItems().Get(_spinner1_e.getSelectedIndex()));
    }

    /** The QSL-sent code of the chosen item ("Y ; Gesendet" gives "Y"). */
    public String _qsl_code() throws Exception {
        if (_spn_qsl_s.getSelectedIndex() < 0) {
            return "";
        }
        String _item = BA.ObjectToString(_spn_qsl_s.getItems().Get(_spn_qsl_s.getSelectedIndex()));
        // "Y_C ; CBA Send" gives "Y_C", and the empty first item gives "".
        return Regex.Split(";", _item.toUpperCase())[0].trim();
    }

    /**
     * Starts the save state machine from state 0. Any wait for a message box happens inside it,
     * not in this method.
     */
    public void _btn_edit_save_click() throws Exception {
        new ResumableSub_btn_Edit_Save_Click(this).resume(ba, null);
    }

    /**
     * Checks the entries (single edit only: date, time, call), builds one UPDATE for the row or the
     * selected rows and runs it on the log view's database, then refreshes the log view.
     */
    public static class ResumableSub_btn_Edit_Save_Click extends BA.ResumableSub {
        tablogedit parent;
        /**
         * Taken from the log view once at the start, so the checks and the UPDATE both follow the
         * same edit type.
         */
        boolean _multi = false;
        StringBuilderWrapper _err = null;
        StringBuilderWrapper _q = null;
        List _args = null;
        String _where = "";
        String _qsl = "";
        /**
         * True only when table log has all three QSL columns. Otherwise the QSL part of the UPDATE
         * is left out.
         */
        boolean _qslcols = false;

        public ResumableSub_btn_Edit_Save_Click(tablogedit parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            // State 2, the database step, is the default next step. Errors switch
                            // it to 1, and missing IDs switch it to -1.
                            state = 2;
                            _multi = main._page_logview._varmultiselect;
                            _err = new StringBuilderWrapper();
                            _err.Initialize();
                            // Date, time and call are checked and written only in a single edit. A
                            // multi edit never changes them.
                            if (!_multi) {
                                // A date passes if _testdate accepts it or if it is already eight
                                // digits.
                                if (!servicemodul._testdate(parent._lbl_datum.getText().trim())
                                        && !(parent._lbl_datum.getText().trim().length() == 8
                                                && Common.IsNumber(parent._lbl_datum.getText().trim()))) {
                                    _err.Append(main._loc._localize("txt_QSO_Data_1"));
                                }
                                if (!servicemodul._testtime(parent._lbl_zeit.getText().trim())) {
                                    // Several messages are joined with "; " into one dialog text.
                                    if (_err.getLength() > 0) {
                                        _err.Append("; ");
                                    }
                                    _err.Append(main._loc._localize("txt_QSO_Data_2"));
                                }
                                if (parent._lbl_call_e.getText().trim().length() < 3) {
                                    if (_err.getLength() > 0) {
                                        _err.Append("; ");
                                    }
                                    _err.Append(main._loc._localize("txt_QSO_Data_3"));
                                }
                                // Without a row ID the save ends here, before any check message is
                                // shown.
                                if (parent._varid2edit.equals("")) {
                                    state = -1;
                                    continue;
                                }
                            } else if (main._page_logview._varmultiselect_ids.equals("")) {
                                state = -1;
                                continue;
                            }
                            // When a check fails, state 1 shows the messages and ends. The page
                            // stays open with the entries unchanged.
                            if (_err.getLength() > 0) {
                                state = 1;
                            }
                            continue;
                        case 1:
                            state = -1;
                            B4XViewWrapper.XUI.MsgboxAsync(ba, _err.ToString(), main._loc._localize("txt_QSO_Data_T"));
                            continue;
                        case 2:
                            state = 3;
                            // catchState 5 sends any exception thrown in this step to the error
                            // state instead of out of resume.
                            catchState = 5;
                            // The log view's database is opened before columns are checked, so
                            // _sql_lv can be queried.
                            main._page_logview._sql_open();
                            _qslcols = dbutils._existcolumnintable(main._page_logview._sql_lv, "log", "QSL_SND")
                                    && dbutils._existcolumnintable(main._page_logview._sql_lv, "log", "QSL_SND_Date")
                                    && dbutils._existcolumnintable(main._page_logview._sql_lv, "log", "QSL_RCV");
                            _q = new StringBuilderWrapper();
                            _q.Initialize();
                            _args = new List();
                            _args.Initialize();
                            // Every column added to the query gets its argument added in the same
                            // order. The position of each ? therefore matches its entry in _args.
                            _q.Append("UPDATE log SET Send = ?, Recive = ?, Band = ?, Mode = ?, vomBerg = ?");
                            _args.Add(parent._lbl_send.getText().trim());
                            _args.Add(parent._lbl_recive.getText().trim());
                            _args.Add(parent._band());
                            // The mode is the text of the chosen item, or empty when none is
                            // chosen.
                            _args.Add(parent._spinner2_e.getSelectedIndex() < 0 ? ""
                                    : BA.ObjectToString(parent._spinner2_e.getItems().Get(parent._spinner2_e.getSelectedIndex())));
                            _args.Add(parent._lbl_vomberg.getText().trim());
                            // "-----" = the rows have different zumBerg values: they stay as they are
                            if (!parent._lbl_zumberg.getText().equals("-----")) {
                                _q.Append(", zumBerg = ?");
                                _args.Add(parent._lbl_zumberg.getText().trim());
                            }
                            if (!_multi) {
                                _q.Append(", Datum = ?, Zeit = ?, Call = ?, Kommentar = ?");
                                // The shown date is converted to yyyyMMdd before it is stored.
                                _args.Add(parent._datum_to_db(parent._lbl_datum.getText()));
                                _args.Add(parent._lbl_zeit.getText().trim());
                                _args.Add(parent._lbl_call_e.getText().trim().toUpperCase());
                                _args.Add(parent._kommentar());
                            }
                            if (_qslcols) {
                                _qsl = parent._qsl_code();
                                // a sent QSL keeps its date if it was sent before, otherwise it is dated today
                                _q.Append(", QSL_SND_Date = CASE WHEN ? IN ('Y','Y_C') THEN CASE WHEN IFNULL(QSL_SND,'') = ?"
                                        + " AND IFNULL(QSL_SND_Date,'') <> '' THEN QSL_SND_Date ELSE ? END ELSE '' END");
                                // The three arguments fill the three ? of the CASE in order: the
                                // code for the IN test, the code compared with the stored QSL_SND,
                                // and today's date. A row stored as 'Y' with a date keeps that
                                // date when saved again as 'Y'. Code 'N' empties the date.
                                _args.Add(_qsl);
                                _args.Add(_qsl);
                                _args.Add(parent._heute());
                                _q.Append(", QSL_SND = ?, QSL_RCV = ?");
                                _args.Add(_qsl);
                                // An unticked box writes an empty QSL_RCV whatever the date box
                                // holds.
                                _args.Add(parent._chk_qsl_rcvd.getChecked() ? parent._box_qsl_r.getText().trim() : "");
                            }
                            // A multi edit appends the log view's ready-made WHERE text as it is.
                            // A single edit binds the row ID as the last argument, after all the
                            // SET values.
                            if (_multi) {
                                _where = " " + main._page_logview._varmultiselect_ids;
                            } else {
                                _where = " WHERE ID = ?";
                                _args.Add(parent._varid2edit);
                            }
                            _q.Append(_where);
                            Common.LogImpl("0logedit5", "LogEdit: " + _q.ToString(), 0);
                            // The statement is logged first, so the exact SQL can be seen even
                            // when it fails.
                            main._page_logview._sql_lv.ExecNonQuery2(_q.ToString(), _args);
                            continue;
                        case 3:
                            // Reached only when the UPDATE succeeded. The catch is reset before
                            // the edit is ended, the page is closed and the log view table is
                            // rebuilt.
                            state = -1;
                            catchState = 0;
                            parent._edit_end();
                            b4xpages._closepage(parent);
                            main._page_logview._generate_tbl();
                            continue;
                        case 5:
                            // Error state: the exception is logged and shown. The edit is not
                            // ended and the page stays open, so the user can correct and save
                            // again.
                            state = -1;
                            catchState = 0;
                            Common.LogImpl("0logedit6", BA.ObjectToString(Common.LastException(ba)), 0);
                            B4XViewWrapper.XUI.MsgboxAsync(ba, BA.ObjectToString(Common.LastException(ba)),
                                    main._loc._localize("txt_err"));
                            continue;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    // An exception outside the guarded step is passed on to the caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    // Inside the guarded step, the exception is stored so that state 5 can read it
                    // through LastException.
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Only B4XPAGE_CREATED is dispatched by name here. Any other sub name returns SubNotFound.
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
