/*
 * Drives the log view's filter page, where combo boxes are filled with the distinct values of
 * columns of the log table and their selections are turned into an SQL condition kept in the
 * shared starter._varfilter. _gen_filter reads every control into the _filtersi map and builds the
 * condition from that map. _fill_spinner_filter calls _gen_filter before each query, so every list
 * except the date lists is narrowed by all current selections. Most selection changes call
 * _fill_spinner_norm to rebuild the lists. The date and date-operator spinners first await
 * _warncangedate, which snapshots the selections into _mapfilter so the first-date handler can
 * reselect them after refilling. The apply button builds the filter and switches filtering on in
 * main._page_logview, and the page stores its form state through starter._formtomap_save whenever
 * it disappears or is asked to close.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * B4XPages page class. _initialize must run before any other member is used, because it sets ba
 * and runs _class_globals, which creates the wrappers and maps that every handler touches.
 * Framework calls for the created event arrive through callSub.
 */
public class tablogfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Table from sub names to methods, shared by every instance. The first instance fills it
     * through ba.loadHtSubs, and each later instance's ba is handed the same table, so the class
     * is scanned once.
     */
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the FxBA only while ba is still null, so a repeated call keeps the existing one. The
     * class globals run on every call, however, and replace all control wrappers and maps with new
     * empty objects.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogfilter", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        // In shell mode _class_globals is reached by reflection with one null argument. Otherwise
        // it is started through ba.raiseEvent2 under the name class_globals.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", tablogfilter.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    /**
     * Root view passed to _b4xpage_created. The LogFilter layout is loaded into it, and it is the
     * parent handed to the BzB help dialog.
     */
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public JFX _fx = null;
    /**
     * Value lists for log columns. _fill_spinner_filter refills each with a blank entry at index
     * 0, so index 0 means no condition for that column and -1 means nothing is selected.
     */
    public b4xcombobox _spn_vomberg = null;
    public b4xcombobox _spn_zumberg = null;
    public b4xcombobox _spn_band = null;
    public b4xcombobox _spn_mode = null;
    /**
     * Operators placed between Datum and the dates picked in _spn_datum (_spn_flt_von, items = and
     * >=) and _spn_bisdatum (_spn_flt_bis, items = and <=). Their items are set once in
     * _b4xpage_created and never refilled.
     */
    public b4xcombobox _spn_flt_von = null;
    public b4xcombobox _spn_flt_bis = null;
    public ButtonWrapper _btn_ed_today = null;
    public ButtonWrapper _btn_ed_actberg = null;
    public LabelWrapper _lbl_bzb_filter = null;
    public ButtonWrapper _btn_bzb_filter_hlp = null;
    public LabelWrapper _lbl_ed_gma_upload = null;
    public ButtonWrapper _btn_gma_upload_hlp = null;
    public LabelWrapper _lbl_ed_qsl_send = null;
    /**
     * When checked, _gen_filter adds a test that QSL_RCV is not empty.
     */
    public CheckboxWrapper _chk_flt_qsl_rcvd = null;
    public ButtonWrapper _btn_anwenden = null;
    /**
     * A key ed_<field> or m_<field> in this map makes _fill_spinner_filter put the current
     * selection back into the refilled list for that field. Within this class the map is only
     * initialized and read.
     */
    public Map _spn_merker = null;
    /**
     * Selections collected by the latest _gen_filter call, under the keys vomBerg, zumBerg, Call,
     * Datum, BisDatum, Mode, Band, flt_von, flt_bis, BzB, GMA_UP and QSL_Send. The last three hold
     * spinner indices and the others hold item texts. _logfiltereinstellen reselects the spinners
     * from it.
     */
    public Map _filtersi = null;
    /**
     * Localized marker items that _gen_filter turns into an empty test (='') and a non-empty test
     * (<>''). Both stay "" until _logfiltereinstellen loads them.
     */
    public String _vartxtleer = "";
    public String _vartxtnichtleer = "";
    public ButtonWrapper _btn_cancel = null;
    public b4xcombobox _spn_datum = null;
    public b4xcombobox _spn_bisdatum = null;
    public b4xcombobox _spn_call = null;
    /**
     * These option spinners are read by index in _gen_filter. BzB above 0 keeps only rows with
     * both vomBerg and zumBerg set, and 2 also adds grouping. GMA_Upload indices 1 to 3 each pick
     * one condition. For the QSL send item, its text before the first ';' is matched.
     */
    public b4xcombobox _spn_bzb_filter = null;
    public b4xcombobox _spn_gma_upload = null;
    public b4xcombobox _spn_flt_qsl_send = null;
    /**
     * If _rb_sortdate_1 is selected the date lists are sorted ascending, otherwise descending.
     * Changing either button refills all lists.
     */
    public ButtonWrapper.RadioButtonWrapper _rb_sortdate_1 = null;
    public ButtonWrapper.RadioButtonWrapper _rb_sortdate_2 = null;
    /**
     * Snapshot of the selected item texts, taken by _warncangedate before a date change.
     * _resetspinner reselects from it, and the first-date handler clears it afterwards.
     */
    public Map _mapfilter = null;
    public ButtonWrapper _btn_clearfilter = null;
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
     * Appends the any-value item * and the two marker items to a spinner's list unless they are
     * already there, keeping the existing items in their order, then reselects the previous item
     * by its text. With no previous selection the empty text is looked up, which finds the blank
     * entry that _fill_spinner_filter puts first.
     */
    public String _addspinnerdefault(b4xcombobox spin) throws Exception {
        Common.LogImpl("012910593", "addSpinnerDefault", 0);
        List items = new List();
        items.Initialize();
        String selItem = "";
        if (spin._getsize() > 0 && spin._getselectedindex() >= 0) {
            selItem = spin._getselecteditem();
        }
        int last = spin._getsize() - 1;
        for (int i = 0; i <= last; i++) {
            items.Add(spin._getitem(i));
        }
        // default entries: any, empty, not empty
        if (items.IndexOf("*") < 0) {
            items.Add("*");
        }
        if (items.IndexOf(_vartxtleer) < 0) {
            items.Add(_vartxtleer);
        }
        if (items.IndexOf(_vartxtnichtleer) < 0) {
            items.Add(_vartxtnichtleer);
        }
        spin._setitems(items);
        // A failure while reselecting is logged and swallowed, so the rebuilt list is kept and the
        // caller carries on.
        try {
            spin._setselectedindex(spin._indexof(selItem));
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("012910621", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    public String _b4xpage_appear() throws Exception {
        Common.LogImpl("014483457", "Page: " + b4xpages._getpageid(this) + " Appear", 0);
        return "";
    }

    public String _b4xpage_background() throws Exception {
        Common.LogImpl("014614529", "Page: " + b4xpages._getpageid(this) + " Background", 0);
        return "";
    }

    /**
     * Saves the page's form state under its page id through starter._formtomap_save and completes
     * with true, which in B4XPages lets the page close.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        tablogfilter parent;

        public ResumableSub_B4XPage_CloseRequest(tablogfilter parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // No Wait For occurs here, so the whole body runs inside the first resume call made by
            // _b4xpage_closerequest.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        Common.LogImpl("014745601", "Page: " + b4xpages._getpageid(parent) + " CloseRequest", 0);
                        starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Must be the first page event handled. The layout loaded here provides the views, and the
     * maps initialized here are read by _fill_spinner_filter (_spn_merker) and filled again by
     * _gen_filter.
     */
    public String _b4xpage_created(B4XViewWrapper root1) throws Exception {
        Common.LogImpl("012713985", "=== TabLogFilter Created ===", 0);
        _root = root1;
        _root.LoadLayout("LogFilter", ba);
        b4xpages._settitle(this, "LogView-Filter");
        b4xpages._getnativeparent(this);
        Form form = b4xpages._getnativeparent(this);
        form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _spn_merker.Initialize();
        _filtersi.Initialize();
        // Index 0 of both operator spinners is =. _btn_clearfilter_click and _logfiltereinstellen
        // use it as the reset value for _spn_flt_von.
        _spn_flt_von._setitems(Common.ArrayToList(new String[]{"=", ">="}));
        _spn_flt_bis._setitems(Common.ArrayToList(new String[]{"=", "<="}));
        Common.LogImpl("012714009", "=== TabLogFilter Created finish ===", 0);
        return "";
    }

    /**
     * Stores the form state under the page id each time the page is hidden, just as the close
     * request does.
     */
    public String _b4xpage_disappear() throws Exception {
        Common.LogImpl("014680065", "Page: " + b4xpages._getpageid(this) + " Disappear", 0);
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public String _b4xpage_foreground() throws Exception {
        Common.LogImpl("014548993", "Page: " + b4xpages._getpageid(this) + " Foreground", 0);
        return "";
    }

    /**
     * Builds starter._varfilter from the current selections before the log view page is switched
     * on, both through its switch control and through its _filter_on_off call.
     */
    public String _btn_anwenden_click() throws Exception {
        _gen_filter((byte) 0);
        main._page_logview._switch_filter._setvalue(true);
        main._page_logview._filter_on_off(true);
        return "";
    }

    /**
     * Shows the four BzB help lines in servicemodul's HTML message box over this page's root and
     * waits for its complete event before the sub ends.
     */
    public void _btn_bzb_filter_hlp_click() throws Exception {
        new ResumableSub_btn_BzB_Filter_Hlp_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_BzB_Filter_Hlp_Click extends BA.ResumableSub {
        tablogfilter parent;

        public ResumableSub_btn_BzB_Filter_Hlp_Click(tablogfilter parent) {
            this.parent = parent;
        }

        List _liste = null;
        int _complete = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        _liste = new List();
                        _liste.Initialize();
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_1"), "-"});
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_2"), "-"});
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_3"), "-"});
                        _liste.Add(new String[]{main._loc._localize("txt_BzB_hlp_4"), "-"});
                        // Suspends until the message box raises complete. The next resume enters
                        // state 1 with the button result in result[0].
                        Common.WaitFor("complete", ba, this,
                                servicemodul._msgbox_html(_liste,
                                        main._loc._localize("txt_BzB_lbl") + " " + main._loc._localize("txt_menue_4"),
                                        "o.K.", "", "", "", parent._root));
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        _complete = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Empty sub with the name of the complete event that the Wait For calls in this class wait on.
     */
    public void _complete(int result) throws Exception {}

    /**
     * Closes the page without rebuilding the filter, so starter._varfilter keeps whatever the last
     * _gen_filter call produced.
     */
    public String _btn_cancel_click() throws Exception {
        b4xpages._closepage(this);
        return "";
    }

    /**
     * Deselects all value spinners, both date spinners and the second-date operator, puts the
     * first-date operator back to =, and rebuilds starter._varfilter from these cleared controls.
     * The log view is not switched here.
     */
    public String _btn_clearfilter_click() throws Exception {
        _killspinner();
        _spn_datum._setselectedindex(-1);
        _spn_bisdatum._setselectedindex(-1);
        _spn_flt_bis._setselectedindex(-1);
        _spn_flt_von._setselectedindex(0);
        _gen_filter((byte) 0);
        return "";
    }

    /**
     * Selects in _spn_vomberg the entry whose text equals the main page's vomBerg label. The
     * lookup goes through _indexof on the list as last refilled.
     */
    public String _btn_ed_actberg_click() throws Exception {
        _spn_vomberg._setselectedindex(_spn_vomberg._indexof(b4xpages._mainpage()._lbl_vomberg.getText()));
        return "";
    }

    /**
     * Same as the vomBerg button, but looks up the main page's date label text in the first-date
     * list.
     */
    public String _btn_ed_today_click() throws Exception {
        _spn_datum._setselectedindex(_spn_datum._indexof(b4xpages._mainpage()._lbl_datum.getText()));
        return "";
    }

    /**
     * Joins four localized lines, each followed by a line break, and shows them in a non-blocking
     * message box titled with txt_menue_4. SmartStringFormatter with an empty format only turns
     * each value into text.
     */
    public String _btn_gma_upload_hlp_click() throws Exception {
        String message = ""
                + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp")) + "\n"
                + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp_1")) + "\n"
                + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp_2")) + "\n"
                + Common.SmartStringFormatter("", main._loc._localize("txt_Exp_GMA_hlp_3")) + "\n";
        B4XViewWrapper.XUI.MsgboxAsync(ba, message, main._loc._localize("txt_menue_4"));
        return "";
    }

    /**
     * Replaces every control wrapper and map with a new object and resets both marker texts to
     * empty. The maps still need Initialize, which _b4xpage_created and _gen_filter do, and
     * _warncangedate does for _mapfilter.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _fx = new JFX();
        _spn_vomberg = new b4xcombobox();
        _spn_zumberg = new b4xcombobox();
        _spn_band = new b4xcombobox();
        _spn_mode = new b4xcombobox();
        _spn_flt_von = new b4xcombobox();
        _spn_flt_bis = new b4xcombobox();
        _btn_ed_today = new ButtonWrapper();
        _btn_ed_actberg = new ButtonWrapper();
        _lbl_bzb_filter = new LabelWrapper();
        _btn_bzb_filter_hlp = new ButtonWrapper();
        _lbl_ed_gma_upload = new LabelWrapper();
        _btn_gma_upload_hlp = new ButtonWrapper();
        _lbl_ed_qsl_send = new LabelWrapper();
        _chk_flt_qsl_rcvd = new CheckboxWrapper();
        _btn_anwenden = new ButtonWrapper();
        _spn_merker = new Map();
        _filtersi = new Map();
        _vartxtleer = "";
        _vartxtnichtleer = "";
        _btn_cancel = new ButtonWrapper();
        _spn_datum = new b4xcombobox();
        _spn_bisdatum = new b4xcombobox();
        _spn_call = new b4xcombobox();
        _spn_bzb_filter = new b4xcombobox();
        _spn_gma_upload = new b4xcombobox();
        _spn_flt_qsl_send = new b4xcombobox();
        _rb_sortdate_1 = new ButtonWrapper.RadioButtonWrapper();
        _rb_sortdate_2 = new ButtonWrapper.RadioButtonWrapper();
        _mapfilter = new Map();
        _btn_clearfilter = new ButtonWrapper();
        return "";
    }

    /**
     * Replaces a spinner's items with a blank entry followed by the distinct non-empty values of
     * column feld in the log table, then reselects the previous item by text. Before querying it
     * rebuilds starter._varfilter from all current selections and uses it as the WHERE clause, so
     * the list follows the other filters. Date lists are the exception and are never narrowed.
     */
    public String _fill_spinner_filter(SQL sql, b4xcombobox spin, String feld, String filter, boolean upper)
            throws Exception {
        Common.LogImpl("012976129", "------------------------", 0);
        Common.LogImpl("012976130", "fill_Spinner_Filter", 0);
        Common.LogImpl("012976131", "Spinner (Feld): " + feld, 0);
        Common.LogImpl("012976132", "Selected Index: " + BA.NumberToString(spin._getselectedindex()), 0);
        String selItem = "";
        StringBuilderWrapper query = new StringBuilderWrapper();
        boolean weitermachen = false;
        // A selected pattern containing % or *, or a selected marker item, is flagged so it is
        // appended after the query results and stays selectable.
        if (spin._getsize() > 0 && spin._getselectedindex() >= 0) {
            selItem = spin._getselecteditem();
            if (spin._getselecteditem().contains("%") || spin._getselecteditem().contains("*")
                    || spin._getselecteditem().equals(_vartxtleer)
                    || spin._getselecteditem().equals(_vartxtnichtleer)) {
                weitermachen = true;
            }
        }
        Common.LogImpl("012976144", "selItem: " + selItem, 0);
        // For the four fields listed, an ed_ or m_ key for that field in _spn_merker also flags
        // the current selection for re-adding. Mode and Datum have no such check.
        switch (BA.switchObjectToInt(feld, "vomBerg", "zumBerg", "Call", "Band")) {
            case 0:
                if (_spn_merker.ContainsKey("ed_vomBerg")) {
                    weitermachen = true;
                }
                if (_spn_merker.ContainsKey("m_vomBerg")) {
                    weitermachen = true;
                }
                break;
            case 1:
                if (_spn_merker.ContainsKey("ed_zumBerg")) {
                    weitermachen = true;
                }
                if (_spn_merker.ContainsKey("m_zumBerg")) {
                    weitermachen = true;
                }
                break;
            case 2:
                if (_spn_merker.ContainsKey("ed_Call")) {
                    weitermachen = true;
                }
                if (_spn_merker.ContainsKey("m_Call")) {
                    weitermachen = true;
                }
                break;
            case 3:
                if (_spn_merker.ContainsKey("ed_Band")) {
                    weitermachen = true;
                }
                if (_spn_merker.ContainsKey("m_Band")) {
                    weitermachen = true;
                }
                break;
            default:
                break;
        }
        query.Initialize();
        // Rebuilding the filter here means the WHERE clause reflects every spinner's selection at
        // this moment, including the one being refilled. For example, a selected Call AB gives
        // Call LIKE 'AB%', so the refilled Call list holds only calls starting with AB.
        _gen_filter((byte) 0);
        if (upper) {
            // With upper set, values are uppercased before DISTINCT, so values differing only in
            // case collapse into one entry.
            query.Append("SELECT DISTINCT UPPER(" + feld + ") FROM log");
        } else {
            query.Append("SELECT DISTINCT " + feld + " FROM log");
        }
        if (!starter._varfilter.equals("") && !feld.equals("Datum")) {
            query.Append(" WHERE " + starter._varfilter + " COLLATE NOCASE");
        }
        // For feld Call with an active filter the finished query reads SELECT DISTINCT UPPER(Call)
        // FROM log WHERE <filter> COLLATE NOCASE ORDER By UPPER(Call) asc. For Datum, only the
        // radio button decides asc or desc.
        query.Append(" ORDER By UPPER(" + feld);
        if (feld.equals("Datum")) {
            if (_rb_sortdate_1.getSelected()) {
                query.Append(") asc");
            } else {
                query.Append(") desc");
            }
        } else {
            query.Append(") asc");
        }
        Common.LogImpl("012976189", "fill_Spinner query: " + query.ToString(), 0);
        List filterSpinner = new List();
        filterSpinner.Initialize();
        // The blank entry is added first, so after every refill index 0 stands for no value.
        // _warncangedate relies on that with its <= 0 tests, and _logfiltereinstellen with its > 0
        // tests.
        filterSpinner.Add("");
        SQL.ResultSetWrapper resultSet = sql.ExecQuery(query.ToString());
        while (resultSet.NextRow()) {
            String wert = resultSet.GetString2(0);
            // NULL, empty and single-space values are left out. Other blank-padded values are kept.
            if (wert != null && !wert.equals("") && !wert.equals(" ")) {
                // An eight-character date value is passed through servicemodul._datumformatieren,
                // so the date list holds that method's result rather than the stored text.
                // _gen_filter later splits the shown text at starter._vardatumtrenn to rebuild the
                // stored order.
                if (wert.length() == 8 && feld.equals("Datum")) {
                    filterSpinner.Add(servicemodul._datumformatieren(resultSet.GetString2(0)));
                    continue;
                }
                filterSpinner.Add(resultSet.GetString2(0));
            }
        }
        resultSet.Close();
        // keep a wildcard or remembered selection available in the list
        if (weitermachen) {
            filterSpinner.Add(selItem);
        }
        spin._setitems(filterSpinner);
        try {
            spin._setselectedindex(spin._indexof(selItem));
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("012976216", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Refills the seven value lists from the log view's database in a fixed order. Each fill
     * rebuilds the filter first, so later lists are queried with the selections as they stand
     * after the earlier lists were refilled. Here only vomBerg, zumBerg and Mode get the * and
     * marker items, both date spinners read the Datum column, and Call is read uppercased.
     */
    public String _fill_spinner_norm() throws Exception {
        Common.LogImpl("012845057", "Fill_Spinner_Norm", 0);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_vomberg, "vomBerg", starter._varfilter, false);
        _addspinnerdefault(_spn_vomberg);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_zumberg, "zumBerg", starter._varfilter, false);
        _addspinnerdefault(_spn_zumberg);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_call, "Call", starter._varfilter, true);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_datum, "Datum", starter._varfilter, false);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_bisdatum, "Datum", starter._varfilter, false);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_mode, "Mode", starter._varfilter, false);
        _addspinnerdefault(_spn_mode);
        _fill_spinner_filter(main._page_logview._sql_lv, _spn_band, "Band", starter._varfilter, false);
        return "";
    }

    /**
     * Reads every filter control into _filtersi and builds from it the condition string for
     * starter._varfilter. The shared filter is reset to "" at the start, so if an uncaught
     * exception stops the method it is left empty rather than stale. Text and date clauses are
     * joined with AND inside one parenthesis; the GMA, QSL and grouping parts follow outside it.
     * Only filterMod 0 collects the selections, and every call in this class passes 0.
     */
    public String _gen_filter(byte filterMod) throws Exception {
        Common.LogImpl("013041665", "gen_Filter " + BA.NumberToString(filterMod), 0);
        StringBuilderWrapper filter = new StringBuilderWrapper();
        String key = "";
        _filtersi.Initialize();
        filter.Initialize();
        starter._varfilter = "";
        String selItem = "";
        boolean nKalt = false;
        // First pass: a spinner whose selected item can't be read is reset to index -1, so the
        // collecting pass below sees it deselected. selItem only feeds the log line after this
        // pass.
        try {
            Common.LogImpl("013041684", BA.NumberToString(_spn_vomberg._getselectedindex()), 0);
            Common.LogImpl("013041685", _spn_vomberg._getselecteditem(), 0);
            selItem = _spn_vomberg._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041688", "Fehler, vomBerg", 0);
            _spn_vomberg._setselectedindex(-1);
            nKalt = true;
        }
        try {
            selItem = _spn_zumberg._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041692", "Fehler, zumBerg", 0);
            _spn_zumberg._setselectedindex(-1);
            nKalt = true;
        }
        try {
            selItem = _spn_datum._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041693", "Fehler, Datum", 0);
            _spn_datum._setselectedindex(-1);
            nKalt = true;
        }
        try {
            selItem = _spn_bisdatum._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041694", "Fehler, bisDatum", 0);
            _spn_bisdatum._setselectedindex(-1);
            nKalt = true;
        }
        try {
            selItem = _spn_mode._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041695", "Fehler, Mode", 0);
            _spn_mode._setselectedindex(-1);
            nKalt = true;
        }
        try {
            selItem = _spn_band._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041696", "Fehler, Band", 0);
            _spn_band._setselectedindex(-1);
            nKalt = true;
        }
        try {
            selItem = _spn_flt_von._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041697", "Fehler, flt_von", 0);
            _spn_flt_von._setselectedindex(-1);
            nKalt = true;
        }
        try {
            selItem = _spn_flt_bis._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041698", "Fehler, flt_bis", 0);
            _spn_flt_bis._setselectedindex(-1);
            nKalt = true;
        }
        try {
            selItem = _spn_bzb_filter._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041699", "Fehler, spn_BzB_Filter", 0);
            _spn_bzb_filter._setselectedindex(-1);
            nKalt = true;
        }
        try {
            selItem = _spn_gma_upload._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041700", "Fehler, spn_GMA_Upload", 0);
            _spn_gma_upload._setselectedindex(-1);
            nKalt = true;
        }
        try {
            selItem = _spn_flt_qsl_send._getselecteditem();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041701", "Fehler, spn_flt_QSL_Send", 0);
            _spn_flt_qsl_send._setselectedindex(-1);
            nKalt = true;
        }
        Common.LogImpl("013041702", selItem, 0);
        // BzB starts at -1 so the BzB tests below have a number even when filterMod is not 0.
        _filtersi.Put("BzB", -1);
        switch (BA.switchObjectToInt(filterMod, (byte) 0, (byte) 1)) {
            // Each value is stored as item text, falling back to "" (no clause) when it can't be
            // read. BzB, GMA_UP and QSL_Send are stored as indices with -1 as their fallback.
            case 0:
                try {
                    _filtersi.Put("vomBerg", _spn_vomberg._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("013041712", "Fehler Put vomBerg", 0);
                    _filtersi.Put("vomBerg", "");
                    nKalt = true;
                }
                try {
                    _filtersi.Put("zumBerg", _spn_zumberg._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("013041716", "Fehler Put zumBerg", 0);
                    _filtersi.Put("zumBerg", "");
                    nKalt = true;
                }
                try {
                    _filtersi.Put("Call", _spn_call._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("013041717", "Fehler Put Call", 0);
                    _filtersi.Put("Call", "");
                    nKalt = true;
                }
                try {
                    _filtersi.Put("Datum", _spn_datum._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("013041718", "Fehler Put Datum", 0);
                    _filtersi.Put("Datum", "");
                    nKalt = true;
                }
                try {
                    _filtersi.Put("BisDatum", _spn_bisdatum._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("013041719", "Fehler Put BisDatum", 0);
                    _filtersi.Put("BisDatum", "");
                    nKalt = true;
                }
                try {
                    _filtersi.Put("Mode", _spn_mode._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("013041720", "Fehler Put Mode", 0);
                    _filtersi.Put("Mode", "");
                    nKalt = true;
                }
                try {
                    _filtersi.Put("Band", _spn_band._getselecteditem());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("013041721", "Fehler Put Band", 0);
                    _filtersi.Put("Band", "");
                    nKalt = true;
                }
                // no comparison operator chosen: exact match
                if (_spn_flt_von._getselectedindex() < 0) {
                    _filtersi.Put("flt_von", "=");
                } else {
                    _filtersi.Put("flt_von", _spn_flt_von._getselecteditem());
                }
                if (_spn_flt_bis._getselectedindex() < 0) {
                    _filtersi.Put("flt_bis", "=");
                } else {
                    _filtersi.Put("flt_bis", _spn_flt_bis._getselecteditem());
                }
                try {
                    _filtersi.Put("BzB", _spn_bzb_filter._getselectedindex());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("013041728", "Fehler Put spn_BzB_Filter", 0);
                    _filtersi.Put("BzB", -1);
                    nKalt = true;
                }
                try {
                    _filtersi.Put("GMA_UP", _spn_gma_upload._getselectedindex());
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("013041729", "Fehler Put spn_GMA_Upload", 0);
                    _filtersi.Put("GMA_UP", -1);
                    nKalt = true;
                }
                try {
                    _filtersi.Put("QSL_Send", _spn_flt_qsl_send._getselectedindex());
                    break;
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("013041730", "Fehler Put spn_flt_QSL_Send", 0);
                    _filtersi.Put("QSL_Send", -1);
                    nKalt = true;
                    break;
                }
            default:
                break;
        }
        Common.LogImpl("013041747", "FilterSI....", 0);
        Common.LogImpl("013041748", BA.ObjectToString(_filtersi), 0);
        // 1 = vomBerg, 2 = zumBerg, 3 = Call
        for (int i = 1; i <= 3; i++) {
            // The test fires on the first pass, which sets i to 3. The loop therefore adds the
            // Call clause at most, and the vomBerg and zumBerg selections are ignored.
            if (BA.ObjectToNumber(_filtersi.Get("BzB")) > 0.0) {
                // summit-to-summit: only entries with both summits, then just the Call filter
                filter.Append("(").Append("vomberg <>'' AND zumBerg <>'' ");
                i = 3;
            }
            switch (i) {
                case 1:
                    key = "vomBerg";
                    break;
                case 2:
                    key = "zumBerg";
                    break;
                case 3:
                    key = "Call";
                    break;
                default:
                    break;
            }
            // Empty text adds no clause for this key. The * item matches anything, the marker
            // items test for empty or non-empty, and any other value becomes a prefix LIKE.
            if (!_filtersi.Get(key).equals("")) {
                String s;
                switch (BA.switchObjectToInt(_filtersi.Get(key), "*", _vartxtleer, _vartxtnichtleer)) {
                    case 0:
                        s = key + " LIKE '%' ";
                        break;
                    case 1:
                        s = key + " ='' ";
                        break;
                    case 2:
                        s = key + " <>'' ";
                        break;
                    default:
                        {
                            // Quotes are doubled for SQL, and each * becomes % with a % always
                            // added at the end. AB*12 gives Call LIKE 'AB%12%', and AB* gives
                            // 'AB%%', which is collapsed to 'AB%'. Without a *, O'K gives LIKE
                            // 'O''K%'.
                            String szeichen = BA.ObjectToString(_filtersi.Get(key)).replace("'", "''");
                            if (szeichen.contains("*")) {
                                s = (key + " LIKE '" + szeichen.replace("*", "%") + "%' ").replace("%%", "%");
                                break;
                            }
                            s = key + " LIKE '" + szeichen + "%' ";
                            break;
                        }
                }
                // The first clause opens the group with (, and every later one is joined by AND.
                // The group is closed once, after the date clauses.
                if (!s.equals("")) {
                    if (filter.getLength() > 0) {
                        filter.Append(" AND ");
                    } else {
                        filter.Append("(");
                    }
                    filter.Append(s);
                }
            }
        }
        // Mode uses an exact comparison, not the prefix LIKE used for vomBerg, zumBerg and Call.
        if (!_filtersi.Get("Mode").equals("")) {
            String s;
            switch (BA.switchObjectToInt(_filtersi.Get("Mode"), "*", _vartxtleer, _vartxtnichtleer)) {
                case 0:
                    s = "Mode LIKE '%' ";
                    break;
                case 1:
                    s = "Mode ='' ";
                    break;
                case 2:
                    s = "Mode <>'' ";
                    break;
                default:
                    s = "Mode='" + BA.ObjectToString(_filtersi.Get("Mode")).replace("'", "''") + "' ";
                    break;
            }
            if (!s.equals("")) {
                if (filter.getLength() > 0) {
                    filter.Append(" AND ");
                } else {
                    filter.Append("(");
                }
                filter.Append(s);
            }
        }
        // * matches any band, a list separated by ';' becomes an OR chain, and any other value
        // becomes an exact comparison. For example, 20m;40m builds Band='20m' OR Band='40m' OR,
        // and the trailing four characters " OR " are then removed.
        if (!_filtersi.Get("Band").equals("")) {
            String ergstring = BA.ObjectToString(_filtersi.Get("Band"));
            String s;
            if (_filtersi.Get("Band").equals("*")) {
                s = "Band LIKE '%' ";
            } else if (ergstring.contains(";")) {
                // several bands separated by ';' are OR-combined
                String[] ergarray = Regex.Split(";", ergstring);
                StringBuilderWrapper sbbands = new StringBuilderWrapper();
                sbbands.Initialize();
                int last = ergarray.length - 1;
                for (int h = 0; h <= last; h++) {
                    sbbands.Append("Band='").Append(ergarray[h].replace("'", "''")).Append("' OR ");
                }
                sbbands.Remove(sbbands.getLength() - 4, sbbands.getLength());
                s = sbbands.ToString();
            } else {
                s = "Band='" + BA.ObjectToString(_filtersi.Get("Band")).replace("'", "''") + "' ";
            }
            if (!s.equals("")) {
                // The OR list must not mix with the AND clauses. The list gets its own parentheses
                // inside the open group: "(a AND b AND (Band='x' OR Band='y')".
                if (ergstring.contains(";")) {
                    if (filter.getLength() > 0) {
                        filter.Append(" AND (");
                        filter.Append(s).Append(")");
                    } else {
                        // With no earlier clause, the two parentheses open both the group and the
                        // OR list. The list's own parenthesis is closed right here, and the
                        // group's is closed at the end.
                        filter.Append("((");
                        filter.Append(s).Append(")");
                    }
                } else {
                    if (filter.getLength() > 0) {
                        filter.Append(" AND ");
                    } else {
                        filter.Append("(");
                    }
                    filter.Append(s);
                }
            }
        }
        // The shown date is split at starter._vardatumtrenn, with a backslash in front so a
        // separator such as . is taken literally by the regex. Its parts are joined as year,
        // month, day using the positions in starter. With separator . and positions d=0, m=1, y=2,
        // 24.12.2023 becomes 20231224, which gives Datum>='20231224' when the operator is >=.
        if (!_filtersi.Get("Datum").equals("")) {
            String[] datumArray = Regex.Split("\\" + starter._vardatumtrenn,
                    BA.ObjectToString(_filtersi.Get("Datum")));
            String d = datumArray[starter._vardatumposy] + datumArray[starter._vardatumposm]
                    + datumArray[starter._vardatumposd];
            if (filter.getLength() > 0) {
                filter.Append(" AND ");
            } else {
                filter.Append("(");
            }
            filter.Append("Datum" + BA.ObjectToString(_filtersi.Get("flt_von")) + "'" + d + "' ");
        }
        // Same conversion for the second date, using the flt_bis operator. With >= on the first
        // date and <= on the second, the two ANDed clauses form a date range.
        if (!_filtersi.Get("BisDatum").equals("")) {
            String[] datumBisArray = Regex.Split("\\" + starter._vardatumtrenn,
                    BA.ObjectToString(_filtersi.Get("BisDatum")));
            String d = datumBisArray[starter._vardatumposy] + datumBisArray[starter._vardatumposm]
                    + datumBisArray[starter._vardatumposd];
            if (filter.getLength() > 0) {
                filter.Append(" AND ");
            } else {
                filter.Append("(");
            }
            filter.Append("Datum" + BA.ObjectToString(_filtersi.Get("flt_bis")) + "'" + d + "' ");
        }
        // Closes the group opened by the first clause.
        if (filter.ToString().length() > 0) {
            filter.Append(")");
        }
        // GMA_UP holds the spinner index: 1 adds GMA_Upload = '', 2 adds <> '', and 3 matches
        // values of at least two characters ending in E. Any other index adds no condition. The
        // part comes after the closing parenthesis and is preceded by AND when something already
        // precedes it and the index is above 0.
        try {
            if (!_filtersi.Get("GMA_UP").equals("")) {
                if (filter.getLength() > 0 && BA.ObjectToNumber(_filtersi.GetDefault("GMA_UP", -1)) > 0.0) {
                    filter.Append(" AND ");
                }
                switch (BA.switchObjectToInt(_filtersi.GetDefault("GMA_UP", -1), 1, 2, 3)) {
                    case 0:
                        filter.Append(" GMA_Upload = ''");
                        break;
                    case 1:
                        filter.Append(" GMA_Upload <> ''");
                        break;
                    case 2:
                        filter.Append(" GMA_Upload LIKE '%_E'");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041894", "Fehler bei FilterSI.GET, GMA_UP", 0);
            Common.LogImpl("013041895", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        // Only the text before the first ';' of the QSL send item is used, trimmed, uppercased and
        // with quotes doubled, as a contains match. For example, an item x;rest gives QSL_SND LIKE
        // '%X%'.
        try {
            if (filter.getLength() > 0 && BA.ObjectToNumber(_filtersi.GetDefault("QSL_Send", -1)) > 0.0) {
                filter.Append(" AND ");
            }
            String[] ergarray = Regex.Split(";", _spn_flt_qsl_send._getselecteditem());
            if (ergarray.length < 0) {
                ergarray[0] = "";
            }
            if (ergarray[0].trim().length() > 0) {
                filter.Append(" QSL_SND LIKE '%" + ergarray[0].trim().toUpperCase().replace("'", "''") + "%'");
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041909", "Fehler bei FilterSI.GET, QSL SEND", 0);
            Common.LogImpl("013041910", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        try {
            Common.LogImpl("013041914",
                    "FLT QSL Rcvd: " + BA.ObjectToString(Boolean.valueOf(_chk_flt_qsl_rcvd.getChecked())), 0);
            // The "received" check box adds its condition, joined with AND when some other clause
            // already exists.
            if (_chk_flt_qsl_rcvd.getChecked()) {
                if (filter.getLength() > 0) {
                    filter.Append(" AND ");
                }
                filter.Append(" QSL_RCV <>''");
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("013041919", "Fehler bei FilterSI.GET, QSL RCVD", 0);
            Common.LogImpl("013041920", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        // BzB index 2 appends GROUP by vomBerg,zumBerg to the filter text itself, after every
        // condition.
        if (2.0 == BA.ObjectToNumber(_filtersi.Get("BzB"))) {
            filter.Append(" GROUP by vomBerg,zumBerg ");
        }
        // The finished string replaces the shared filter. _fill_spinner_filter reads it right
        // after its call to this method.
        starter._varfilter = filter.ToString();
        Common.LogImpl("013041930", "Filter:", 0);
        Common.LogImpl("013041931", starter._varfilter, 0);
        return "";
    }

    /**
     * Entry point for setting up the page object; it returns this so the caller can use the result
     * directly.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    /**
     * Deselects every value and option spinner except the two date spinners and the two operator
     * spinners, which callers reset separately when needed.
     */
    public String _killspinner() throws Exception {
        _spn_call._setselectedindex(-1);
        _spn_vomberg._setselectedindex(-1);
        _spn_zumberg._setselectedindex(-1);
        _spn_band._setselectedindex(-1);
        _spn_mode._setselectedindex(-1);
        _spn_bzb_filter._setselectedindex(-1);
        _spn_gma_upload._setselectedindex(-1);
        _spn_flt_qsl_send._setselectedindex(-1);
        return "";
    }

    /**
     * Loads the localized marker texts before refilling, since _addspinnerdefault and _gen_filter
     * compare against them, then refills the lists and reselects each spinner from _filtersi. By
     * then _filtersi holds what the last _gen_filter call inside the refill read from the
     * controls.
     */
    public String _logfiltereinstellen() throws Exception {
        Common.LogImpl("012779521", "LogFilterEinstellen", 0);
        _vartxtleer = main._loc._localize("txt_leer");
        _vartxtnichtleer = main._loc._localize("txt_nicht_leer");
        _fill_spinner_norm();
        // A match is restored only above index 0, since index 0 is the blank entry. No match or a
        // blank value deselects the spinner.
        if (_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get("vomBerg"))) > 0) {
            _spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get("vomBerg"))));
        } else {
            _spn_vomberg._setselectedindex(-1);
        }
        if (_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get("zumBerg"))) > 0) {
            _spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get("zumBerg"))));
        } else {
            _spn_zumberg._setselectedindex(-1);
        }
        if (_spn_call._indexof(BA.ObjectToString(_filtersi.Get("Call"))) > 0) {
            _spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_filtersi.Get("Call"))));
        } else {
            _spn_call._setselectedindex(-1);
        }
        if (_spn_datum._indexof(BA.ObjectToString(_filtersi.Get("Datum"))) > 0) {
            _spn_datum._setselectedindex(_spn_datum._indexof(BA.ObjectToString(_filtersi.Get("Datum"))));
        } else {
            _spn_datum._setselectedindex(-1);
        }
        if (_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get("BisDatum"))) > 0) {
            _spn_bisdatum._setselectedindex(_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get("BisDatum"))));
        } else {
            _spn_bisdatum._setselectedindex(-1);
        }
        if (_spn_mode._indexof(BA.ObjectToString(_filtersi.Get("Mode"))) > 0) {
            _spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_filtersi.Get("Mode"))));
        } else {
            _spn_mode._setselectedindex(-1);
        }
        if (_spn_band._indexof(BA.ObjectToString(_filtersi.Get("Band"))) > 0) {
            _spn_band._setselectedindex(_spn_band._indexof(BA.ObjectToString(_filtersi.Get("Band"))));
        } else {
            _spn_band._setselectedindex(-1);
        }
        // In _spn_flt_von only >= sits above index 0, so any other value falls back to index 0,
        // which is =. _spn_flt_bis falls back to no selection instead.
        if (_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get("flt_von"))) > 0) {
            _spn_flt_von._setselectedindex(_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get("flt_von"))));
        } else {
            _spn_flt_von._setselectedindex(0);
        }
        if (_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get("flt_bis"))) > 0) {
            _spn_flt_bis._setselectedindex(_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get("flt_bis"))));
        } else {
            _spn_flt_bis._setselectedindex(-1);
        }
        return "";
    }

    /**
     * The date lists change order only through a full refill of all lists, which either radio
     * button change triggers.
     */
    public String _rb_sortdate_1_selectedchange(boolean selected) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public String _rb_sortdate_2_selectedchange(boolean selected) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    /**
     * Reselects each non-date spinner by the text that _warncangedate saved in _mapfilter. The
     * date spinners and the operator spinners are not touched.
     */
    public String _resetspinner() throws Exception {
        _spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_mapfilter.Get("Call"))));
        _spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_mapfilter.Get("vomBerg"))));
        _spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_mapfilter.Get("zumBerg"))));
        _spn_band._setselectedindex(_spn_band._indexof(BA.ObjectToString(_mapfilter.Get("Band"))));
        _spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_mapfilter.Get("Mode"))));
        _spn_bzb_filter._setselectedindex(_spn_bzb_filter._indexof(BA.ObjectToString(_mapfilter.Get("BzB"))));
        _spn_gma_upload._setselectedindex(_spn_gma_upload._indexof(BA.ObjectToString(_mapfilter.Get("GMA_Upload"))));
        _spn_flt_qsl_send._setselectedindex(_spn_flt_qsl_send._indexof(BA.ObjectToString(_mapfilter.Get("QSL_Send"))));
        return "";
    }

    /**
     * Changing a value spinner rebuilds every list, so the other lists follow the new selection.
     */
    public String _spn_band_selectedindexchanged(int index) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    /**
     * Waits for _warncangedate, which snapshots the selections and may show a notice, then refills
     * all lists when it reports true. The other selections are left as they are.
     */
    public void _spn_bisdatum_selectedindexchanged(int index) throws Exception {
        new ResumableSub_spn_bisDatum_SelectedIndexChanged(this, index).resume(ba, null);
    }

    public static class ResumableSub_spn_bisDatum_SelectedIndexChanged extends BA.ResumableSub {
        tablogfilter parent;
        int _position;

        public ResumableSub_spn_bisDatum_SelectedIndexChanged(tablogfilter parent, int position) {
            this.parent = parent;
            _position = position;
        }

        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // States: 0 starts the wait and returns, 7 stores the result on resume, 1 branches on
            // it, 3 refills, and 6 ends the run.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this, parent._warncangedate());
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        if (_r) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._fill_spinner_norm();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 1;
                        // _warncangedate completes with true on every path, so the refill always
                        // runs after the wait.
                        _r = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _spn_call_selectedindexchanged(int index) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    /**
     * Unlike the other date handlers, a change of the first date deselects the other value and
     * option spinners and refills every list under the new date. It then reselects the saved texts
     * from _mapfilter and clears the snapshot. After the deselection, the refill queries are
     * narrowed only by the dates, the operators and the QSL received check box.
     */
    public void _spn_datum_selectedindexchanged(int index) throws Exception {
        new ResumableSub_spn_Datum_SelectedIndexChanged(this, index).resume(ba, null);
    }

    public static class ResumableSub_spn_Datum_SelectedIndexChanged extends BA.ResumableSub {
        tablogfilter parent;
        int _position;

        public ResumableSub_spn_Datum_SelectedIndexChanged(tablogfilter parent, int position) {
            this.parent = parent;
            _position = position;
        }

        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this, parent._warncangedate());
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (_r) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Order matters here: the lists must be refilled under the new date before
                        // _resetspinner looks up the saved texts in them, and the snapshot is
                        // cleared only afterwards.
                        parent._killspinner();
                        parent._fill_spinner_norm();
                        parent._resetspinner();
                        parent._mapfilter.Clear();
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _r = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Same flow as the second-date handler: a snapshot, a possible notice, then a refill of all
     * lists with the new operator.
     */
    public void _spn_flt_bis_selectedindexchanged(int index) throws Exception {
        new ResumableSub_spn_flt_bis_SelectedIndexChanged(this, index).resume(ba, null);
    }

    public static class ResumableSub_spn_flt_bis_SelectedIndexChanged extends BA.ResumableSub {
        tablogfilter parent;
        int _position;

        public ResumableSub_spn_flt_bis_SelectedIndexChanged(tablogfilter parent, int position) {
            this.parent = parent;
            _position = position;
        }

        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this, parent._warncangedate());
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        if (_r) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._fill_spinner_norm();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 1;
                        _r = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Choosing >= for the first date also sets the second operator to <=, so the two date clauses
     * form a range, before all lists are refilled.
     */
    public String _spn_flt_von_selectedindexchanged(int index) throws Exception {
        if (_spn_flt_von._getselecteditem().equals(">=")) {
            _spn_flt_bis._setselectedindex(_spn_flt_bis._indexof("<="));
        }
        _fill_spinner_norm();
        return "";
    }

    public String _spn_mode_selectedindexchanged(int index) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public String _spn_vomberg_selectedindexchanged(int index) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    public String _spn_zumberg_selectedindexchanged(int index) throws Exception {
        _fill_spinner_norm();
        return "";
    }

    /**
     * Shows a non-blocking notice when any non-date filter is set, then saves every spinner's
     * selected text into a fresh _mapfilter and completes with true. The notice is not awaited, so
     * the snapshot is taken straight away.
     */
    public Common.ResumableSubWrapper _warncangedate() throws Exception {
        ResumableSub_WarnCangeDate rsub = new ResumableSub_WarnCangeDate(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_WarnCangeDate extends BA.ResumableSub {
        tablogfilter parent;

        public ResumableSub_WarnCangeDate(tablogfilter parent) {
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
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // warn only if any other filter is set
                        if (parent._spn_call._getselectedindex() <= 0 && parent._spn_vomberg._getselectedindex() <= 0
                                && parent._spn_zumberg._getselectedindex() <= 0
                                && parent._spn_band._getselectedindex() <= 0
                                && parent._spn_mode._getselectedindex() <= 0
                                && parent._spn_bzb_filter._getselectedindex() < 0
                                && parent._spn_gma_upload._getselectedindex() < 0
                                && parent._spn_flt_qsl_send._getselectedindex() < 0) {
                            continue;
                        }
                        state = 3;
                        continue;
                    case 3:
                        state = 4;
                        B4XViewWrapper.XUI.MsgboxAsync(ba, "Filter werden zur\u00fcck gesetzt", "");
                        continue;
                    case 4:
                        state = -1;
                        // The snapshot stores the second date under the key DatumBis.
                        // _resetspinner reads none of the date or operator keys.
                        parent._mapfilter.Initialize();
                        parent._mapfilter.Put("Datum", parent._spn_datum._getselecteditem());
                        parent._mapfilter.Put("DatumBis", parent._spn_bisdatum._getselecteditem());
                        parent._mapfilter.Put("Call", parent._spn_call._getselecteditem());
                        parent._mapfilter.Put("BzB", parent._spn_bzb_filter._getselecteditem());
                        parent._mapfilter.Put("GMA_Upload", parent._spn_gma_upload._getselecteditem());
                        parent._mapfilter.Put("QSL_Send", parent._spn_flt_qsl_send._getselecteditem());
                        parent._mapfilter.Put("vomBerg", parent._spn_vomberg._getselecteditem());
                        parent._mapfilter.Put("zumBerg", parent._spn_zumberg._getselecteditem());
                        parent._mapfilter.Put("Band", parent._spn_band._getselecteditem());
                        parent._mapfilter.Put("Mode", parent._spn_mode._getselecteditem());
                        parent._mapfilter.Put("flt_von", parent._spn_flt_von._getselecteditem());
                        parent._mapfilter.Put("flt_bis", parent._spn_flt_bis._getselecteditem());
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Handles B4XPAGE_CREATED directly, after storing the sender. Any other name returns
     * SubDelegator.SubNotFound.
     */
    @Override
    public Object callSub(String subName, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(subName, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
