/*
 * Builds the SBW claim list as a B4XPages page. _sbw_auswerten does all reading of a log file: it
 * copies each qualifying reference into a temporary SQLite table, numbers it, and gets its station
 * from _stationsname. It then renders the table to HTML and shows it in the web view. _sbw_pfad,
 * _sbw_datei and _sbw_html are shared state. _sbw_einstieg or the file picker sets the path and
 * name before a run, and the save button writes the HTML. The buttons are resumable subs that wait
 * for servicemodul._browse_file and act only when a path comes back.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * SBW accounting ("SBW Page", layout "SBW"): the claim list of the Saxon trig-point references
 * (TP..-nnn, servicemodul._chk_ref gives "STPW") of one log file. Every reference in vomBerg
 * (activation) or zumBerg (chase) of a QSO becomes one line with the date in dd.mm.yyyy
 * (servicemodul._datumformatieren_sbw) and the station name from Service\TPSX_Abrechnung.db, table
 * Ref_St(Ref, Station) (servicemodul._reftoname_2). The list is shown as an HTML table
 * (dbutils._executehtml) and can be saved. "Import" fills Ref_St from a text file with lines
 * "reference;station".
 */
public class sbw_abrechnung extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    /**
     * Creates the BA once per instance and shares the method table; class globals come from
     * reflection in shell mode, otherwise from an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.sbw_abrechnung", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", sbw_abrechnung.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public Form _form = null;
    public WebViewWrapper _wv_sbw = null;
    public LabelWrapper _lbl_sbw_datei = null;
    public LabelWrapper _lbl_sbw_count = null;
    public String _sbw_pfad = "";
    public String _sbw_datei = "";
    public String _sbw_html = "";
    public String _stationdb = "";
    public Map _stationen = null;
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
     * _stationen caches station names for one evaluation run, and _sbw_auswerten reinitializes it
     * at the start of each run.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _form = new Form();
        _wv_sbw = new WebViewWrapper();
        _lbl_sbw_datei = new LabelWrapper();
        _lbl_sbw_count = new LabelWrapper();
        _sbw_pfad = "";
        _sbw_datei = "";
        _sbw_html = "";
        _stationdb = "TPSX_Abrechnung.db";
        _stationen = new Map();
        return "";
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        Common.LogImpl("0sbw1", "=== Init SBW Page ===", 0);
        return this;
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        Common.LogImpl("0sbw2", "Page SBW create...", 0);
        _root = _root1;
        _root.LoadLayout("SBW", ba);
        b4xpages._settitle(this, "SBW Abrechnung");
        _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        Common.LogImpl("0sbw3", "Page: " + b4xpages._getpageid(this) + " Disappear", 0);
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        sbw_abrechnung parent;

        public ResumableSub_B4XPage_CloseRequest(sbw_abrechnung parent) {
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
                        Common.LogImpl("0sbw4", "Page: " + b4xpages._getpageid(parent) + " CloseRequest", 0);
                        starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /** Entry point after the main page showed this page: the accounting of the current log file. */
    public String _sbw_einstieg() throws Exception {
        // Takes the log folder from setup and the current log file name from
        // servicemodul._gendateiname. Both also serve as the starting point for the picker and
        // save dialogs.
        _sbw_pfad = main._setuppage._varlogpfad;
        _sbw_datei = servicemodul._gendateiname();
        _sbw_auswerten();
        return "";
    }

    /** Station name of a TP reference ("" if unknown), cached per run. */
    public String _stationsname(String _ref) throws Exception {
        // A cached "" also answers, so an unknown reference is looked up only once per run.
        if (_stationen.ContainsKey(_ref)) {
            return BA.ObjectToString(_stationen.Get(_ref));
        }
        String _name = "";
        // Without TPSX_Abrechnung.db no lookup happens, and "" is cached for the reference.
        if (File.Exists(starter._pfad_service, _stationdb)) {
            // "REF: station" lines; _reftoname_2 answers only while BergePos.db exists
            String[] _zeilen = Regex.Split("\n", servicemodul._reftoname_2(_ref));
            // Matches the upper-cased line against _ref, which is upper case here. The name is
            // taken from the original line, so "TP3-001: Hill" gives "Hill". A later matching line
            // overwrites an earlier one.
            for (String _z : _zeilen) {
                if (_z.toUpperCase().startsWith(_ref + ": ")) {
                    _name = _z.substring(_ref.length() + 2).trim();
                }
            }
            // Falls back to Ref_St only if the text lookup found nothing.
            if (_name.equals("")) {
                SQL _s = new SQL();
                try {
                    _s.InitializeSQLite(starter._pfad_service, _stationdb, false);
                    // IFNULL turns a NULL station into "", and a null result is mapped to ""
                    // below; the reference serves as the LIKE pattern.
                    String _r = _s.ExecQuerySingleResult2("SELECT IFNULL(Station,'') FROM Ref_St WHERE Ref LIKE ?",
                            Common.ArrayToList(new Object[] {_ref}));
                    _name = _r == null ? "" : _r;
                } catch (Exception e) {
                    ba.setLastException(e);
                } finally {
                    if (_s.IsInitialized()) {
                        _s.Close();
                    }
                }
            }
        }
        _stationen.Put(_ref, _name);
        return _name;
    }

    /** Builds the claim list of _sbw_pfad/_sbw_datei and shows it. */
    public String _sbw_auswerten() throws Exception {
        // Shows the file name even if the file is missing, so the user sees what was looked for.
        _lbl_sbw_datei.setText(File.Combine(_sbw_pfad, _sbw_datei));
        // Clearing the cache lets names from an import or a changed station file take effect in
        // this run.
        _stationen.Initialize();
        // Emptied before anything else, so the save button has nothing to write after a missing
        // file or an error before the HTML is built.
        _sbw_html = "";
        if (!File.Exists(_sbw_pfad, _sbw_datei)) {
            _lbl_sbw_count.setText(main._loc._localize("txt_keinLogFile"));
            _wv_sbw.LoadHtml("<html><body></body></html>");
            return "";
        }
        SQL _src = new SQL();
        SQL _tmp = new SQL();
        int _nr = 0;
        // _refs holds distinct "kind_reference" keys. A trig point both activated and chased
        // counts twice, once per kind, while repeated QSOs with it in one kind count once.
        Map _refs = new Map();
        _refs.Initialize();
        try {
            _src.InitializeSQLite(_sbw_pfad, _sbw_datei, false);
            // Deletes the temp database first, so the rows and numbering of an earlier run never
            // mix in.
            File.Delete(File.getDirTemp(), "SBW_tmp.db");
            _tmp.InitializeSQLite(File.getDirTemp(), "SBW_tmp.db", true);
            _tmp.ExecNonQuery("CREATE TABLE SBW (Nr INTEGER, Datum TEXT, UTC TEXT, Call TEXT, Band TEXT, Mode TEXT,"
                    + " Referenz TEXT, Station TEXT, Art TEXT, ID TEXT)");
            // LIKE '%TP%' only narrows the rows; _chk_ref still checks each reference below.
            // IFNULL keeps a missing vomBerg or zumBerg from reaching the split as null.
            SQL.ResultSetWrapper _rs = _src.ExecQuery("SELECT Datum, Zeit, Call, Band, Mode, IFNULL(vomBerg,''),"
                    + " IFNULL(zumBerg,''), ID FROM log WHERE UPPER(vomBerg) LIKE '%TP%' OR UPPER(zumBerg) LIKE '%TP%'"
                    + " ORDER BY Datum, Zeit");
            // All inserts run in one transaction, which TransactionSuccessful completes after the
            // loop.
            _tmp.BeginTransaction();
            while (_rs.NextRow()) {
                String _datum = _rs.GetString2(0);
                // Only 8-character dates are reformatted; any other value is copied unchanged.
                if (_datum != null && _datum.length() == 8) {
                    _datum = servicemodul._datumformatieren_sbw(_datum);
                }
                // Column 5 is vomBerg (activation) and column 6 zumBerg (chase). Each holds a
                // ';'-separated list, so a value with two references gives two lines if _chk_ref
                // marks both STPW.
                for (int _col = 5; _col <= 6; _col++) {
                    String _art = _col == 5 ? "Aktivierung" : "Jagd";
                    String[] _teile = Regex.Split(";", _rs.GetString2(_col));
                    for (String _t : _teile) {
                        String _ref = _t.trim().toUpperCase();
                        if (!servicemodul._chk_ref(_ref).equals("STPW")) {
                            continue;
                        }
                        // _nr numbers the lines in insert order, which follows the query's date
                        // and time order; it is also the total shown in the count.
                        _nr += 1;
                        _refs.Put(_art + "_" + _ref, "");
                        // The station comes through the cache, so each reference reads the station
                        // file at most once per run.
                        _tmp.ExecNonQuery2("INSERT INTO SBW VALUES (?,?,?,?,?,?,?,?,?,?)", Common.ArrayToList(new Object[] {_nr,
                                _datum, _rs.GetString2(1), _rs.GetString2(2), _rs.GetString2(3), _rs.GetString2(4), _ref,
                                _stationsname(_ref), _art, _rs.GetString2(7)}));
                    }
                }
            }
            _rs.Close();
            _tmp.TransactionSuccessful();
            // Renders the temp table in Nr order, then inserts a heading with the file name right
            // after the opening body tag.
            _sbw_html = dbutils._executehtml(_tmp,
                    "SELECT Nr, Datum, UTC, Call, Band, Mode, Referenz, Station, Art, ID FROM SBW ORDER BY Nr",
                    (String[]) Common.Null, 0, false);
            _sbw_html = _sbw_html.replace("<body>", "<body><h3>SBW " + _sbw_datei + "</h3>");
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("0sbw5", BA.ObjectToString(Common.LastException(ba)), 0);
            B4XViewWrapper.XUI.MsgboxAsync(ba, BA.ObjectToString(Common.LastException(ba)), main._loc._localize("txt_err"));
        } finally {
            // Both databases are closed on every path.
            if (_src.IsInitialized()) {
                _src.Close();
            }
            if (_tmp.IsInitialized()) {
                _tmp.Close();
            }
        }
        _lbl_sbw_count.setText(main._loc._localizeparams("txt_sbw_count",
                Common.ArrayToList(new Object[] {_nr, _refs.getSize()})));
        // An empty result loads a blank page, so the view never keeps the previous list.
        _wv_sbw.LoadHtml(_sbw_html.equals("") ? "<html><body></body></html>" : _sbw_html);
        return "";
    }

    /** Accounting of another log file. */
    public void _btn_sbw_datei_click() throws Exception {
        new ResumableSub_btn_SBW_Datei_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_SBW_Datei_Click extends BA.ResumableSub {
        sbw_abrechnung parent;
        String _ziel = "";

        public ResumableSub_btn_SBW_Datei_Click(sbw_abrechnung parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    // Opens the picker for a .db file, starting at the current one, and returns;
                    // the dialog's result resumes the sub in state 1.
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this, servicemodul._browse_file(
                                File.Combine(parent._sbw_pfad, parent._sbw_datei), "db", false, b4xpages._getnativeparent(parent)));
                        return;
                    case 1:
                        state = -1;
                        // A null result or empty path leaves the current file and list unchanged.
                        _ziel = result == null || result[0] == null ? "" : BA.ObjectToString(result[0]);
                        if (!_ziel.equals("")) {
                            parent._sbw_pfad = File.GetFileParent(_ziel);
                            parent._sbw_datei = File.GetName(_ziel);
                            parent._sbw_auswerten();
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /** Saves the shown list as HTML file. */
    public void _btn_sbw_save_click() throws Exception {
        new ResumableSub_btn_SBW_Save_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_SBW_Save_Click extends BA.ResumableSub {
        sbw_abrechnung parent;
        String _ziel = "";

        public ResumableSub_btn_SBW_Save_Click(sbw_abrechnung parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        // With no list there is nothing to save, so the sub ends without opening a
                        // dialog.
                        if (parent._sbw_html.equals("")) {
                            continue;
                        }
                        state = 1;
                        Common.WaitFor("complete", ba, this, servicemodul._browse_file(
                                File.Combine(parent._sbw_pfad, parent._sbw_datei), "htm", true, b4xpages._getnativeparent(parent)));
                        return;
                    case 1:
                        state = -1;
                        _ziel = result == null || result[0] == null ? "" : BA.ObjectToString(result[0]);
                        if (_ziel.equals("")) {
                            continue;
                        }
                        // Adds a missing extension, so "claims" becomes "claims.htm"; ".HTML" is
                        // kept because the check ignores case.
                        if (!_ziel.toLowerCase().endsWith(".htm") && !_ziel.toLowerCase().endsWith(".html")) {
                            _ziel = _ziel + ".htm";
                        }
                        File.WriteString(File.GetFileParent(_ziel), File.GetName(_ziel), parent._sbw_html);
                        B4XViewWrapper.XUI.MsgboxAsync(ba, _ziel, main._loc._localize("txt_fin"));
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /** Fills Ref_St of TPSX_Abrechnung.db from a text file with lines "reference;station". */
    public void _btn_sbw_import_click() throws Exception {
        new ResumableSub_btn_SBW_Import_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_SBW_Import_Click extends BA.ResumableSub {
        sbw_abrechnung parent;
        String _quelle = "";

        public ResumableSub_btn_SBW_Import_Click(sbw_abrechnung parent) {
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
                        // The picker accepts any file type here.
                        Common.WaitFor("complete", ba, this, servicemodul._browse_file(
                                File.Combine(parent._sbw_pfad, parent._sbw_datei), "*", false, b4xpages._getnativeparent(parent)));
                        return;
                    case 1:
                        state = -1;
                        _quelle = result == null || result[0] == null ? "" : BA.ObjectToString(result[0]);
                        if (!_quelle.equals("")) {
                            // After the import the evaluation runs again, which clears the station
                            // cache so the new names appear.
                            int _n = parent._import_stationen(File.GetFileParent(_quelle), File.GetName(_quelle));
                            B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localizeparams("txt_sbw_import_fin",
                                    Common.ArrayToList(new Object[] {_n})), main._loc._localize("txt_fin"));
                            parent._sbw_auswerten();
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /** Replaces Ref_St by the "reference;station" lines of the file (";" or TAB); returns the count. */
    public int _import_stationen(String _pfad, String _datei) throws Exception {
        // Reads the whole file before the database is touched.
        List _zeilen = File.ReadList(_pfad, _datei);
        SQL _s = new SQL();
        int _n = 0;
        try {
            // Opens with create, so the first import also creates TPSX_Abrechnung.db and its
            // Ref_St table.
            _s.InitializeSQLite(starter._pfad_service, _stationdb, true);
            _s.ExecNonQuery("CREATE TABLE IF NOT EXISTS Ref_St (Ref TEXT PRIMARY KEY, Station TEXT)");
            _s.BeginTransaction();
            // Existing rows are deleted first, so Ref_St then holds only this file's entries.
            _s.ExecNonQuery("DELETE FROM Ref_St");
            for (int _i = 0; _i <= _zeilen.getSize() - 1; _i++) {
                // A TAB counts as ';', so "TP3-001\tHill" and "TP3-001;Hill" read alike. Only the
                // first separator splits the line, so the station name may itself contain ';'.
                String _z = BA.ObjectToString(_zeilen.Get(_i)).replace("\t", ";");
                int _p = _z.indexOf(";");
                // Skips a line with no separator or with one at position 0 (empty reference).
                if (_p <= 0) {
                    continue;
                }
                String _ref = _z.substring(0, _p).trim().toUpperCase();
                // Only references that _chk_ref marks STPW are imported.
                if (!servicemodul._chk_ref(_ref).equals("STPW")) {
                    continue;
                }
                // With Ref as primary key, a later line for the same reference wins, yet _n counts
                // both lines.
                _s.ExecNonQuery2("INSERT OR REPLACE INTO Ref_St (Ref, Station) VALUES (?, ?)",
                        Common.ArrayToList(new Object[] {_ref, _z.substring(_p + 1).trim()}));
                _n += 1;
            }
            _s.TransactionSuccessful();
        } finally {
            if (_s.IsInitialized()) {
                _s.Close();
            }
        }
        return _n;
    }

    public String _btn_sbw_close_click() throws Exception {
        b4xpages._closepage(this);
        return "";
    }

    /**
     * Dispatches only B4XPAGE_CREATED; any other name gets SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
