/*
 * Runs the QSL workflow as a B4XPages page in three steps that must come in this order. The search
 * deletes and rebuilds the work database, copies the matching QSOs of each qualifying log file
 * into it, and lists them. Its count _varcount decides whether export is possible. The export step
 * only closes the work database, prepares the export page's fields and shows that page. When the
 * export page reports back, _qsl_export_fin reopens the work database, updates the source logs
 * file by file, and then searches again. _sql_q and _varcount are the state these steps share.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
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
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TableViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * QSL sending ("QSL Page", layout "QSL"). "Search" (btn_QSL_Snd_Mnu, also run by the main page's
 * QSL button) collects the QSOs of all log files in the log folder whose QSL state is the chosen
 * one ("P" print/export or "C" via CBA) into the work file Service\QSL_Work.db (table log plus
 * Quell_ID = row ID and Quelle = source file, through dbutils._sql_to_sql_qsl). "Export" hands that
 * file to the export page with _vonqsl set; when the export is done the export page calls
 * _qsl_export_fin, which marks the exported QSOs in their source files as sent (P gives Y,
 * C gives Y_C) with today's date.
 */
public class qsl_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the BA once per instance and shares the method table across instances. It then
     * creates the class globals by reflection in shell mode, or by event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.qsl_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", qsl_page.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public Form _form = null;
    public TableViewWrapper _tbl_qsl = null;
    public LabelWrapper _lbl_qsl_info = null;
    public ComboBoxWrapper _spn_qsl_status = null;
    public ButtonWrapper _btn_qsl_export = null;
    public SQL _sql_q = null;
    public String _qsldatei = "";
    public int _varcount = 0;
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
     * _qsldatei is the work file's name inside starter._pfad_service; every step deletes, opens or
     * exports the file under this name.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _form = new Form();
        _tbl_qsl = new TableViewWrapper();
        _lbl_qsl_info = new LabelWrapper();
        _spn_qsl_status = new ComboBoxWrapper();
        _btn_qsl_export = new ButtonWrapper();
        _sql_q = new SQL();
        _qsldatei = "QSL_Work.db";
        _varcount = 0;
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        Common.LogImpl("0qsl1", "=== Init QSL Page ===", 0);
        return this;
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        Common.LogImpl("0qsl2", "Page QSL create...", 0);
        _root = _root1;
        _root.LoadLayout("QSL", ba);
        b4xpages._settitle(this, "QSL");
        _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        // Selects the first status entry only if the layout supplied entries; with none,
        // _statuscode falls back to P.
        if (_spn_qsl_status.getItems().getSize() > 0) {
            _spn_qsl_status.setSelectedIndex(0);
        }
        // Nine headings that match, in order, the nine columns the search query reads into each
        // row.
        _tbl_qsl.SetColumns(Common.ArrayToList(new Object[] {"Datum", "UTC", "Call", "Band", "Mode", "vom Berg",
                "zum Berg", "QSL", "Datei"}));
        // Export stays disabled until a search finds at least one QSO.
        _btn_qsl_export.setEnabled(false);
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        Common.LogImpl("0qsl3", "Page: " + b4xpages._getpageid(this) + " Disappear", 0);
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    /**
     * Runs the close handler, which saves the window geometry and returns true so the page may
     * close.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        qsl_page parent;

        public ResumableSub_B4XPage_CloseRequest(qsl_page parent) {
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
                        state = -1;
                        Common.LogImpl("0qsl4", "Page: " + b4xpages._getpageid(parent) + " CloseRequest", 0);
                        starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    public String _btn_qsl_close_click() throws Exception {
        b4xpages._closepage(this);
        return "";
    }

    /** QSL code of the chosen state ("P ; Print/Export" gives "P"). */
    public String _statuscode() throws Exception {
        // No selection gives P, the print/export state.
        if (_spn_qsl_status.getSelectedIndex() < 0) {
            return "P";
        }
        String _item = BA.ObjectToString(_spn_qsl_status.getItems().Get(_spn_qsl_status.getSelectedIndex()));
        // Appending ';' lets an item without a separator split to itself, so "C" gives "C" and "P
        // ; Print/Export" gives "P".
        return anywheresoftware.b4a.keywords.Regex.Split(";", _item + ";")[0].trim().toUpperCase();
    }

    /** A fresh work file with the log table plus the source columns dbutils._sql_to_sql_qsl fills. */
    private void _newworkdb() throws Exception {
        // Closes any open handle first, because the file is deleted and recreated under the same
        // name right after.
        if (_sql_q.IsInitialized()) {
            _sql_q.Close();
        }
        // Deleting first keeps QSOs of an earlier search out of the new work file.
        File.Delete(starter._pfad_service, _qsldatei);
        _sql_q.InitializeSQLite(starter._pfad_service, _qsldatei, true);
        // The log table must exist, with the extra columns added, before dbutils._sql_to_sql_qsl
        // writes Quell_ID and Quelle into it.
        _sql_q.ExecNonQuery(starter._tablegenquery);
        dbutils._addcolumntotable(_sql_q, "log", "Quell_ID", "INTEGER");
        dbutils._addcolumntotable(_sql_q, "log", "BandCng", "TEXT");
        dbutils._addcolumntotable(_sql_q, "log", "Quelle", "TEXT");
    }

    /** True when the file has a log table with the QSL columns. */
    private boolean _hasqsl(String _pfad, String _datei) {
        // Opens the file without creating it and returns false on any failure while opening or
        // checking. A .db file that is no usable log is therefore skipped instead of stopping the
        // search. The handle is closed in every case.
        SQL _s = new SQL();
        try {
            _s.InitializeSQLite(_pfad, _datei, false);
            return dbutils._dbtableexists(_s, "log") && dbutils._existcolumnintable(_s, "log", "QSL_SND");
        } catch (Exception e) {
            ba.setLastException(e);
            return false;
        } finally {
            if (_s.IsInitialized()) {
                _s.Close();
            }
        }
    }

    /**
     * Collects the QSOs waiting for a QSL card (chosen state) from every log file of the log folder
     * and lists them. The main page runs this right after showing the page.
     */
    public String _btn_qsl_snd_mnu_click() throws Exception {
        String _code = _statuscode();
        String _pfad = main._setuppage._varlogpfad;
        Common.LogImpl("0qsl5", "QSL suchen: " + _code + " in " + _pfad, 0);
        _varcount = 0;
        try {
            _newworkdb();
            // A missing log folder leaves the work file empty, so the search ends with zero hits
            // rather than an error.
            if (File.Exists(_pfad, "")) {
                List _dateien = File.ListFiles(_pfad);
                // Sorted case-insensitively, so source files are copied in name order.
                _dateien.SortCaseInsensitive(true);
                for (int _i = 0; _i <= _dateien.getSize() - 1; _i++) {
                    String _datei = BA.ObjectToString(_dateien.Get(_i));
                    if (_datei.toLowerCase().endsWith(".db") && _hasqsl(_pfad, _datei)) {
                        // Single quotes in the code are doubled because the code goes into the SQL
                        // text as a literal; "P" becomes 'P'. The file name passed last is what
                        // the work rows keep as Quelle, and _qsl_export_fin relies on it.
                        dbutils._sql_to_sql_qsl(_sql_q, _pfad, _datei,
                                "SELECT * FROM log WHERE QSL_SND = '" + _code.replace("'", "''") + "'", _datei);
                    }
                }
            }
            // Lists from the work file, so rows of all copied files appear together, sorted by
            // date and then time.
            List _rows = dbutils._executememorytable(_sql_q,
                    "SELECT Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg, QSL_SND, Quelle FROM log ORDER BY Datum, Zeit",
                    (String[]) Common.Null, 0);
            // The row count drives both the info text and the export button below.
            _varcount = _rows.getSize();
            _tbl_qsl.setItems(_rows);
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("0qsl6", BA.ObjectToString(Common.LastException(ba)), 0);
            B4XViewWrapper.XUI.MsgboxAsync(ba, BA.ObjectToString(Common.LastException(ba)), main._loc._localize("txt_err"));
        }
        if (_varcount > 0) {
            _lbl_qsl_info.setText(main._loc._localizeparams("txt_qsl_gefunden",
                    Common.ArrayToList(new Object[] {_varcount, _code})));
        } else {
            _lbl_qsl_info.setText(main._loc._localizeparams("txt_qsl_keine", Common.ArrayToList(new Object[] {_code})));
        }
        _btn_qsl_export.setEnabled(_varcount > 0);
        return "";
    }

    /** Hands the work file to the export page, which reports back through _qsl_export_fin. */
    public String _btn_qsl_export_click() throws Exception {
        // Nothing to export after an empty or failed search.
        if (_varcount == 0) {
            return "";
        }
        // Closes the work file so this page holds no open handle while the export page reads it;
        // _qsl_export_fin reopens it.
        if (_sql_q.IsInitialized()) {
            _sql_q.Close();
        }
        // _qsl_export_fin later checks this input path to recognise that the finished export was
        // the work file.
        main._page_export._lbl_export_in_datei.setText(File.Combine(starter._pfad_service, _qsldatei));
        // Keeps an output folder the user already chose; only an empty one is set to the log
        // folder.
        if (main._page_export._lbl_export_phat.getText().equals("")) {
            main._page_export._lbl_export_phat.setText(main._setuppage._varlogpfad);
        }
        // the whole work file is exported, not the log view's filter
        main._page_export._chk_usefilter.setChecked(false);
        // Makes the export page report back through _qsl_export_fin, which clears the flag again.
        main._page_export._vonqsl = true;
        b4xpages._showpage("Export Page");
        return "";
    }

    /**
     * End of an export started here (keys Export_Pfad, Export_Datei, varExpMode, varFehler, finCount).
     * Marks the exported QSOs as sent in their source files and lists what is still waiting.
     */
    public String _qsl_export_fin(Map _mapu) throws Exception {
        // Cleared first, on every path, so the flag covers only this one export.
        main._page_export._vonqsl = false;
        String _work = File.Combine(starter._pfad_service, _qsldatei);
        // Ignores the call if the export page's input is no longer the work file, so no source log
        // is changed for another export.
        if (!main._page_export._lbl_export_in_datei.getText().equals(_work)) {
            return "";
        }
        // A failed export marks nothing; the QSOs keep their state for the next try.
        if (BA.ObjectToBoolean(_mapu.GetDefault("varFehler", false))) {
            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_qsl_export_err"), main._loc._localize("txt_err"));
            return "";
        }
        // NumberFormat2 pads month and day to two digits, so month 3 and day 7 give the year
        // followed by "0307".
        String _heute = BA.NumberToString(DateTime.GetYear(DateTime.getNow()))
                + Common.NumberFormat2(DateTime.GetMonth(DateTime.getNow()), 2, 0, 0, false)
                + Common.NumberFormat2(DateTime.GetDayOfMonth(DateTime.getNow()), 2, 0, 0, false);
        String _pfad = main._setuppage._varlogpfad;
        int _marked = 0;
        SQL _s = new SQL();
        String _offen = "";
        try {
            // The export button closed the work file, so it is reopened here without create.
            if (!_sql_q.IsInitialized()) {
                _sql_q.InitializeSQLite(starter._pfad_service, _qsldatei, false);
            }
            // Sorting by Quelle groups the rows by source file, so each source log is opened once
            // for its group.
            SQL.ResultSetWrapper _rs = _sql_q.ExecQuery("SELECT Quelle, Quell_ID, QSL_SND FROM log ORDER BY Quelle");
            while (_rs.NextRow()) {
                String _quelle = _rs.GetString2(0);
                // _offen names the source file currently open; a new Quelle closes it and opens
                // the next.
                if (!_quelle.equals(_offen)) {
                    if (_s.IsInitialized()) {
                        _s.Close();
                    }
                    // Source files are opened in the current log folder, so the marks land in the
                    // files the search read only while that setting is unchanged.
                    _s.InitializeSQLite(_pfad, _quelle, false);
                    _offen = _quelle;
                }
                String _alt = _rs.GetString2(2);
                // C (via CBA) becomes Y_C; any other state becomes Y.
                String _neu = _alt.equals("C") ? "Y_C" : "Y";
                // The condition on the old QSL_SND value leaves a QSO alone if its state in the
                // log changed after the search.
                _s.ExecNonQuery2("UPDATE log SET QSL_SND = ?, QSL_SND_Date = ? WHERE ID = ? AND QSL_SND = ?",
                        Common.ArrayToList(new Object[] {_neu, _heute, _rs.GetString2(1), _alt}));
                // Counts work rows processed, not rows the UPDATE actually changed.
                _marked += 1;
            }
            _rs.Close();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("0qsl7", BA.ObjectToString(Common.LastException(ba)), 0);
            B4XViewWrapper.XUI.MsgboxAsync(ba, BA.ObjectToString(Common.LastException(ba)), main._loc._localize("txt_err"));
        } finally {
            if (_s.IsInitialized()) {
                _s.Close();
            }
        }
        // The summary gives the count and the exported file, joined from Export_Pfad and
        // Export_Datei; a missing key counts as "".
        B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localizeparams("txt_qsl_fin", Common.ArrayToList(new Object[] {_marked,
                File.Combine(BA.ObjectToString(_mapu.GetDefault("Export_Pfad", "")), BA.ObjectToString(_mapu.GetDefault("Export_Datei", "")))})),
                main._loc._localize("txt_fin"));
        // Searching again rebuilds the work file, so the list now shows only QSOs still in the
        // chosen state.
        _btn_qsl_snd_mnu_click();
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Dispatches only B4XPAGE_CREATED; any other name gets SubNotFound.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
