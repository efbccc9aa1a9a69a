/*
 * Keeps a local SQLite file, BergePos.db, whose table Berge holds reference sites with their
 * position, and fills it from the remote server's PHP endpoints. The bulk loaders (GetDatenDB,
 * COTA_Update, LH_Update, MILLS_Update) each download a JSON array and turn every entry's
 * reference codes into one " ;"-joined Berg text. They then upsert one row per entry while driving
 * a progress spinner, and report to the Setup Page through GPX_Service_Fin. The single-reference
 * path runs from CheckInDB or RefInfo_Abfragen to SingleRefToDB, which awaits GetSingleRef and
 * stores its result. COTA_LH_Get_AR instead hands a plain list to the Setup Page. Every sub shares
 * the static connection _sql_g_in and the progress counters, so _process_globals must create the
 * SQL object before any sub runs.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Static module: all state is held in static fields, and each public entry point starts a
 * resumable sub that runs as a state machine inside its resume method.
 */
public class get_gma_refs {
    public static get_gma_refs mostCurrent = new get_gma_refs();
    /**
     * The BA context for this module. It is passed to every resumable sub, used as the owner of
     * each httpjob, and used to call Setup Page subs by name.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.get_gma_refs", null);
    public static Common __c;
    /**
     * Number of rows written so far in the running bulk update. It is the numerator of the spinner
     * percentage and the count shown in the final progress text. Each bulk loader resets it to 0
     * before its download.
     */
    public static long _gpx_count;
    /**
     * Rows written since the spinner was last moved. Once it reaches 20, a loader computes a new
     * percentage, and the counter is set back to 0 only when that percentage is actually sent.
     */
    public static long _gpx_count_tmp;
    /**
     * Last percentage sent to the spinner. It is a byte, so it only holds values up to 127, which
     * is enough for 0..100. It is reset to 0 at the start of each bulk update.
     */
    public static byte _gpx_procount;
    /**
     * The single database connection used by every sub here. It stays null until _process_globals
     * creates the SQL object. Each sub opens BergePos.db on it when it is not initialized, and the
     * success paths close it again, so the next caller reopens it.
     */
    public static SQL _sql_g_in;
    /**
     * Scratch text for the SQL statement about to run. Each use assigns it right before the Exec
     * call, so whatever value it held earlier never affects a query.
     */
    public static String _query_gpx;
    /**
     * Localized progress message built from txt_GPX_Save with a count and a category name. The
     * success paths set it to "-" when a bulk update finishes.
     */
    public static String _gpx_prog_txt;
    /**
     * References to the other modules, all set to null in the static block below. The code in this
     * class reaches those modules through their class names, such as starter._pfad_service, rather
     * than through these fields.
     */
    public static cssutils _cssutils;
    public static dateutils _dateutils;
    public static main _main;
    public static servicemodul _servicemodul;
    public static starter _starter;
    public static dbutils _dbutils;
    public static service_zusatz_info _service_zusatz_info;
    public static comaputilities _comaputilities;
    public static dxcc_modul _dxcc_modul;
    public static eqsl_upload _eqsl_upload;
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
        // Registers this class's subs with ba, so that events and calls by sub name, such as the
        // jobdone and complete events awaited below, can reach this module.
        ba.loadHtSubs(get_gma_refs.class);
        // Runs only when the BA in use is a shell variant, identified by its class name. In that
        // case it raises the SHELL and CREATE events before the static fields are reset.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.get_gma_refs", ba);
        }
        // Resets every static field. _sql_g_in is left null here and gets its SQL object only in
        // _process_globals.
        __c = null;
        _gpx_count = 0L;
        _gpx_count_tmp = 0L;
        _gpx_procount = 0;
        _sql_g_in = null;
        _query_gpx = "";
        _gpx_prog_txt = "";
        _cssutils = null;
        _dateutils = null;
        _main = null;
        _servicemodul = null;
        _starter = null;
        _dbutils = null;
        _service_zusatz_info = null;
        _comaputilities = null;
        _dxcc_modul = null;
        _eqsl_upload = null;
        _gpx_service = null;
        _karte = null;
        _loc_service = null;
        _logcheck = null;
        _merge_service = null;
        _setup = null;
        _b4xcollections = null;
        _b4xpages = null;
        _httputils2service = null;
        _xuiviewsutils = null;
    }

    /**
     * The class object returned here is passed as the event target to each httpjob._initialize
     * call. That is how a finished download raises jobdone on this module, where the Wait For in
     * the running sub picks it up.
     */
    public static Class<?> getObject() {
        return get_gma_refs.class;
    }

    /**
     * Every public Resumable entry point in this class follows the same pattern. It builds the sub
     * object with a null parent, runs resume once (up to its first Wait For or Sleep, or to the
     * end), and returns a wrapper the caller can Wait For "complete" on. For this sub, the
     * completion value is a Boolean: true when the reference is in the table or was fetched and
     * stored.
     */
    public static Common.ResumableSubWrapper _checkindb(String _referenzen) throws Exception {
        ResumableSub_CheckInDB rsub = new ResumableSub_CheckInDB(null, _referenzen);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for CheckInDB. The integer state chooses the next block, a return pauses at a
     * Wait For, and the framework calls resume again with the event arguments in result.
     */
    public static class ResumableSub_CheckInDB extends BA.ResumableSub {
        get_gma_refs parent;
        String _referenzen;
        /**
         * Normalized form of the requested reference. It is used for the table lookup and, when
         * the reference is missing, for the server fetch.
         */
        String _tmpref = "";
        String _id = "";
        /**
         * Becomes the completion value. It is set to true when a matching row id is found, or to
         * the Boolean returned by SingleRefToDB.
         */
        boolean _vorhanden = false;
        boolean _r = false;

        public ResumableSub_CheckInDB(get_gma_refs parent, String _referenzen) {
            this.parent = parent;
            this._referenzen = _referenzen;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The outer loop re-enters the switch after a caught exception. When catchState is not
            // 0, the exception jumps to that state; when it is 0, the exception is rethrown to the
            // caller.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            // State -1 ends the sub without a value. The normal end goes through
                            // state 27, which returns _vorhanden instead.
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 12;
                                // If the database file is missing, it is created with its table
                                // (state 3). Otherwise the existing file is opened only if the
                                // shared connection is closed (states 5 to 8). Both branches meet
                                // at state 12.
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                } else {
                                    state = 5;
                                }
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("0100335619", "Datei wird angelegt (BergePos.db)", 0);
                                // InitializeSQLite with true creates the file, and the CREATE
                                // TABLE that follows runs only on this branch, so it never meets
                                // an existing table. id is the INTEGER PRIMARY KEY that the
                                // upserts reuse, and Berg holds the joined references.
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("0100335624", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                // Another sub may have left the shared connection open.
                                // Initializing only when it is closed avoids opening the same file
                                // twice on one SQL object.
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                // Every lookup and the fetch in state 26 use the value that
                                // servicemodul._ext_gma_ref returns for the input, never the raw
                                // argument.
                                _tmpref = servicemodul._ext_gma_ref(_referenzen);
                                // The reference must match one whole entry of the combined Berg
                                // text. Berg holds several references joined by " ;", so a stored
                                // "A ;B" is found for "B", while "X-1" does not match a stored
                                // "X-10".
                                _id = _sql_g_in.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ?",
                                        Common.ArrayToList(new Object[]{_tmpref, _tmpref + " ;%", "% ;" + _tmpref, "% ;" + _tmpref + " ;%"}));
                                Common.LogImpl("0100335630", "ID: " + Common.SmartStringFormatter("", _id), 0);
                                // Set to false before the check, so any path that does not find a
                                // usable id falls through to the fetch in state 26.
                                _vorhanden = false;
                                continue;
                            case 13:
                                // States 15 to 21 form a try region with catchState 23. An
                                // exception while checking _id is logged in state 23, and the sub
                                // then continues at state 24 with _vorhanden still false.
                                state = 24;
                                catchState = 23;
                                state = 15;
                                continue;
                            case 15:
                                state = 16;
                                catchState = 23;
                                continue;
                            case 16:
                                state = 21;
                                // A reference counts as present only when the query returned a
                                // non-null, non-empty id. With no matching row, _id is null and
                                // the branch is skipped.
                                if (_id != null && !_id.equals("")) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 21;
                                _vorhanden = true;
                                continue;
                            case 21:
                                state = 24;
                                continue;
                            case 23:
                                state = 24;
                                catchState = 0;
                                // Logs the caught exception and resets catchState to 0, so later
                                // exceptions are no longer caught by this region.
                                Common.LogImpl("0100335637", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 24:
                                state = 27;
                                catchState = 0;
                                // A missing reference leads to the fetch in state 26. A present
                                // reference goes straight to state 27, which closes the connection
                                // and returns true.
                                if (Common.Not(_vorhanden)) {
                                    state = 26;
                                }
                                continue;
                            case 26:
                                // unknown reference: fetch it from the server and store it
                                state = 27;
                                // Starts SingleRefToDB with the normalized reference and pauses.
                                // Its completion resumes this sub at state 28, with its Boolean
                                // result in result[0].
                                Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_tmpref));
                                state = 28;
                                return;
                            case 27:
                                state = -1;
                                // Closes the shared connection and returns the presence flag. A
                                // fetched reference yields the flag SingleRefToDB reported, so
                                // false means the server lookup failed.
                                _sql_g_in.Close();
                                Common.ReturnFromResumableSub(this, _vorhanden);
                                return;
                            case 28:
                                state = 27;
                                // result[0] holds the Boolean that SingleRefToDB passed to
                                // ReturnFromResumableSub.
                                _r = (Boolean) result[0];
                                _vorhanden = _r;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // No try region is active, so the exception leaves resume and reaches the
                    // framework.
                    if (catchState == 0) {
                        throw e;
                    }
                    // Resumes at the catch state and records the exception so that LastException
                    // can read it there.
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Event sub with no body. Events named complete are consumed by the Wait For calls in the
     * resumable subs.
     */
    public static void _complete(boolean _res) throws Exception {
    }

    /**
     * Starts the download of a plain reference list for the given table name, which is sent as the
     * Tabelle parameter. The result does not come back through the wrapper; it goes to the Setup
     * Page sub GetDatenDB_AR_List_Fin.
     */
    public static Common.ResumableSubWrapper _cota_lh_get_ar(String _tabelle) throws Exception {
        ResumableSub_COTA_LH_Get_AR rsub = new ResumableSub_COTA_LH_Get_AR(null, _tabelle);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for COTA_LH_Get_AR. It has no try region, so any exception leaves resume.
     */
    public static class ResumableSub_COTA_LH_Get_AR extends BA.ResumableSub {
        get_gma_refs parent;
        String _tabelle;
        /**
         * Collected non-blank lines of the response. An empty list is sent when the download
         * fails.
         */
        List _ar_list = null;
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        String[] _tmparry = null;
        int _i = 0;
        /**
         * loopStep and loopLimit, together with _i, drive the For loop over the split lines
         * through states 18 (test) and 19 (increment).
         */
        int loopStep;
        int loopLimit;

        public ResumableSub_COTA_LH_Get_AR(get_gma_refs parent, String _tabelle) {
            this.parent = parent;
            this._tabelle = _tabelle;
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
                        Common.LogImpl("0100466689", "COTA_LH_Get_AR", 0);
                        // This first list is what the failure branch in state 15 sends. A
                        // successful download replaces it with a fresh list in state 3.
                        _ar_list = new List();
                        _ar_list.Initialize();
                        // Updates the progress dialog with the localized "load from DB" text on
                        // the Setup page's root view.
                        servicemodul._progdiagalt_change(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                        _getrefsinfo = new httpjob();
                        // An empty job name and this module as the target make the job's
                        // completion raise jobdone here.
                        _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                        _getrefsinfo._download("https://www.cqgma.org/do2udx/Get_COTA_LH_AR.php?Tabelle="
                                + Common.SmartStringFormatter("", _tabelle));
                        // Pauses until the job finishes. State 17 stores the job passed in the
                        // event, then continues at state 1.
                        Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                        state = 17;
                        return;
                    case 1:
                        state = 16;
                        // A successful download is parsed. A failed one is released and reported
                        // with false.
                        if (_getrefsinfo._success) {
                            state = 3;
                        } else {
                            state = 15;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _tempstring = _getrefsinfo._getstring();
                        Common.LogImpl("0100466707", "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring), 0);
                        Common.LogImpl("0100466708", BA.NumberToString(_tempstring.length()), 0);
                        _ar_list = new List();
                        _ar_list.Initialize();
                        // The body is split on the literal <br>. For example, "A<br> B <br><br>C"
                        // becomes "A", " B ", "" and "C", which the loop reduces to the list A, B,
                        // C.
                        _tmparry = Regex.Split("<br>", _tempstring);
                        Common.LogImpl("0100466713", BA.NumberToString(_tmparry.length), 0);
                        continue;
                    case 4:
                        state = 13;
                        loopStep = 1;
                        // The last valid index. With a one-element split the loop runs once, and
                        // the condition in state 18 stops it after index loopLimit.
                        loopLimit = _tmparry.length - 1;
                        _i = 0;
                        state = 18;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        // Lines that are empty after trimming are dropped, and kept lines are
                        // stored trimmed.
                        if (!_tmparry[_i].trim().equals("")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        _ar_list.Add(_tmparry[_i].trim());
                        continue;
                    case 12:
                        state = 19;
                        continue;
                    case 13:
                        state = 16;
                        // Releases the job and passes true together with the list to the Setup
                        // page. That page is looked up by the title "Setup Page".
                        _getrefsinfo._release();
                        Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GetDatenDB_AR_List_Fin", true, _ar_list);
                        continue;
                    case 15:
                        state = 16;
                        _getrefsinfo._release();
                        // The failure report carries false and the empty list created in state 0.
                        Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GetDatenDB_AR_List_Fin", false, _ar_list);
                        continue;
                    case 16:
                        state = -1;
                        continue;
                    case 17:
                        state = 1;
                        // result[0] is the httpjob passed with the jobdone event. It replaces the
                        // local reference before _success is read.
                        _getrefsinfo = (httpjob) result[0];
                        continue;
                    case 18:
                        state = 13;
                        // The generic For test supports both step directions. Here loopStep is
                        // always 1, so the loop continues while _i <= loopLimit.
                        if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
                            state = 6;
                        }
                        continue;
                    case 19:
                        state = 18;
                        // Advances the index by one step, then returns to the test in state 18.
                        _i = 0 + _i + loopStep;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Event sub with no body. jobdone events are consumed by the Wait For calls in the download
     * subs.
     */
    public static void _jobdone(httpjob _job) throws Exception {
    }

    /**
     * Bulk load of COTA references for one dxcc value. The sub returns no value and reports its
     * outcome to the Setup page's GPX_Service_Fin with a success flag and an error text.
     */
    public static Common.ResumableSubWrapper _cota_update(String _dxcc) throws Exception {
        ResumableSub_COTA_Update rsub = new ResumableSub_COTA_Update(null, _dxcc);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for COTA_Update. Each entry's ref, cota1 and cota2 are appended in separate
     * try regions, so a failure in one field does not stop the others or the row.
     */
    public static class ResumableSub_COTA_Update extends BA.ResumableSub {
        get_gma_refs parent;
        String _dxcc;
        /**
         * Error text passed to GPX_Service_Fin on the failure paths. It is set to "" at the start
         * and not changed afterwards.
         */
        String _tmperr = "";
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _ref = "";
        String _latitude = "";
        String _ref_name = "";
        String _locator = "";
        String _cota2 = "";
        String _longitude = "";
        String _cota1 = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        /**
         * Percentage computed at a spinner refresh, compared with _gpx_procount so that the
         * spinner only moves forward.
         */
        byte _varbyte = 0;
        BA.IterableList group;
        int index;
        int groupLen;

        public ResumableSub_COTA_Update(get_gma_refs parent, String _dxcc) {
            this.parent = parent;
            this._dxcc = _dxcc;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("0100663297", "GetDatenDB_COTA", 0);
                                _tmperr = "";
                                // Shows the progress dialog with the localized loading text before
                                // the database is prepared.
                                servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                                continue;
                            case 1:
                                state = 12;
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                } else {
                                    state = 5;
                                }
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("0100663305", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("0100663310", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                // Clears the shared counters so the percentage of this run starts
                                // from zero, whatever an earlier run left behind.
                                _gpx_count = 0L;
                                _gpx_count_tmp = 0L;
                                _gpx_procount = 0;
                                Common.LogImpl("0100663317",
                                        "Sub COTA, Rufe php auf:\nhttps://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="
                                        + Common.SmartStringFormatter("", _dxcc), 0);
                                _getrefsinfo = new httpjob();
                                _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                                // The dxcc value is appended to the query string as is, and the
                                // table name tv_cota is fixed in the request.
                                _getrefsinfo._download("https://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="
                                        + Common.SmartStringFormatter("", _dxcc));
                                Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                                state = 89;
                                return;
                            case 13:
                                state = 88;
                                // A transport failure goes to state 87 and is reported with false.
                                // Success moves on to reading the body.
                                if (_getrefsinfo._success) {
                                    state = 15;
                                } else {
                                    state = 87;
                                }
                                continue;
                            case 15:
                                state = 16;
                                _tempstring = _getrefsinfo._getstring();
                                Common.LogImpl("0100663329", "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring), 0);
                                continue;
                            case 16:
                                state = 85;
                                // A body of 20 characters or fewer, or one containing "failed",
                                // counts as no data. For example, "[]" has length 2, so the update
                                // is reported with false and an empty error text.
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 18;
                                } else {
                                    state = 84;
                                }
                                continue;
                            case 18: {
                                state = 19;
                                Common.LogImpl("0100663332", "Query: sugcess 3", 0);
                                _parser = new JSONParser();
                                _parser.Initialize(_tempstring);
                                _jroot = new List();
                                // The response must be a JSON array of objects. A different
                                // top-level shape makes the parser throw, and no try region is
                                // active at this point.
                                _jroot = _parser.NextArray();
                                _varcountresult = _jroot.getSize();
                                Common.LogImpl("0100663340", "StarteSpinner", 0);
                                String[] params = new String[2];
                                params[0] = BA.NumberToString(_varcountresult);
                                params[1] = main._loc._localize("txt_GPX_Save_COTA");
                                // Fills txt_GPX_Save with the number of entries and the localized
                                // COTA label. For 250 entries, the parameters are "250" and the
                                // COTA text.
                                _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                // Starts the spinner at 0. Later updates in state 73 send whole
                                // percentages.
                                servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                                Common.LogImpl("0100663343", "gestartet 3", 0);
                                Common.LogImpl("0100663344", _gpx_prog_txt, 0);
                                // Sleep(0) returns control to the message loop so the spinner can
                                // appear, then resumes at state 90, which goes on to state 19.
                                Common.Sleep(ba, this, 0);
                                state = 90;
                                return;
                            }
                            case 19:
                                state = 76;
                                _coljroot = new Map();
                                // Sets up the For Each over the array. States 91 and 92 test and
                                // advance index, and each element is wrapped as a Map before state
                                // 21.
                                group = _jroot;
                                index = 0;
                                groupLen = group.getSize();
                                state = 91;
                                continue;
                            case 21:
                                state = 22;
                                // Values are read as strings, so a missing key or a JSON null
                                // yields text that the checks below filter out by comparing with
                                // "null" ignoring case.
                                _ref = BA.ObjectToString(_coljroot.Get("ref"));
                                _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                                _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                                _locator = BA.ObjectToString(_coljroot.Get("locator"));
                                _cota2 = BA.ObjectToString(_coljroot.Get("cota2"));
                                _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                                _cota1 = BA.ObjectToString(_coljroot.Get("cota1"));
                                // A new builder per entry, so the Berg text of one site never
                                // carries references from the previous entry.
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                continue;
                            case 22:
                                state = 37;
                                // Any exception while adding ref goes to state 36. That state logs
                                // the partial text and carries on with cota1.
                                catchState = 36;
                                state = 24;
                                continue;
                            case 24:
                                state = 25;
                                catchState = 36;
                                continue;
                            case 25:
                                state = 34;
                                // A value is added only if it is not empty, not "null", and not
                                // already contained in the text built so far, which also covers
                                // being part of a longer reference there.
                                if (!_ref.equals("") && !_ref.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_ref)) {
                                    state = 27;
                                }
                                continue;
                            case 27:
                                state = 28;
                                continue;
                            case 28:
                                state = 33;
                                // The " ;" separator goes only between entries. Starting from
                                // "R1", adding cota1 "C1" gives "R1 ;C1", while a first value goes
                                // in without a separator.
                                if (_sb.getLength() > 0) {
                                    state = 30;
                                }
                                continue;
                            case 30:
                                state = 33;
                                _sb.Append(" ;");
                                continue;
                            case 33:
                                state = 34;
                                _sb.Append(_ref);
                                continue;
                            case 34:
                                state = 37;
                                continue;
                            case 36:
                                state = 37;
                                catchState = 0;
                                // The log line includes the text built so far, which shows which
                                // references were already present when the field failed.
                                Common.LogImpl("0100663367", "Error bei ref, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 37:
                                state = 52;
                                catchState = 0;
                                // Closes the ref region, setting catchState to 0, and opens the
                                // cota1 region with catch state 51.
                                catchState = 51;
                                state = 39;
                                continue;
                            case 39:
                                state = 40;
                                catchState = 51;
                                continue;
                            case 40:
                                state = 49;
                                // Uses the same add rule for cota1, so a value equal to ref is not
                                // repeated.
                                if (!_cota1.equals("") && !_cota1.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_cota1)) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                continue;
                            case 43:
                                state = 48;
                                if (_sb.getLength() > 0) {
                                    state = 45;
                                }
                                continue;
                            case 45:
                                state = 48;
                                _sb.Append(" ;");
                                continue;
                            case 48:
                                state = 49;
                                _sb.Append(_cota1);
                                continue;
                            case 49:
                                state = 52;
                                continue;
                            case 51:
                                state = 52;
                                catchState = 0;
                                Common.LogImpl("0100663376", "Error bei cota1, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 52:
                                state = 67;
                                catchState = 0;
                                catchState = 66;
                                state = 54;
                                continue;
                            case 54:
                                state = 55;
                                catchState = 66;
                                continue;
                            case 55:
                                state = 64;
                                // Applies the same add rule to cota2 after ref and cota1. At most
                                // three references make up a COTA Berg text.
                                if (!_cota2.equals("") && !_cota2.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_cota2)) {
                                    state = 57;
                                }
                                continue;
                            case 57:
                                state = 58;
                                continue;
                            case 58:
                                state = 63;
                                if (_sb.getLength() > 0) {
                                    state = 60;
                                }
                                continue;
                            case 60:
                                state = 63;
                                _sb.Append(" ;");
                                continue;
                            case 63:
                                state = 64;
                                _sb.Append(_cota2);
                                continue;
                            case 64:
                                state = 67;
                                continue;
                            case 66:
                                state = 67;
                                catchState = 0;
                                Common.LogImpl("0100663385", "Error bei cota2, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 67:
                                state = 68;
                                catchState = 0;
                                // The joined text becomes both the Berg value and, in upper case,
                                // the key used to find an existing row.
                                _name = _sb.ToString();
                                // reuse the id of an existing row with the same references so it gets replaced
                                _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                                // If no row has the same Berg ignoring case, the subselect yields
                                // NULL and SQLite assigns a new id. Ele is stored empty because
                                // COTA entries carry no height here.
                                _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_name.toUpperCase(),
                                        _name, _latitude, _longitude, _ref_name, _locator, ""}));
                                // Yields after each row so the interface stays responsive. The row
                                // counters are increased when the sub resumes at state 93.
                                Common.Sleep(ba, this, 0);
                                state = 93;
                                return;
                            case 68:
                                // refresh the progress spinner every 20 entries
                                state = 75;
                                if (_gpx_count_tmp >= 20L) {
                                    state = 70;
                                }
                                continue;
                            case 70:
                                state = 71;
                                // The percentage is count times 100 divided by the entry total,
                                // rounded to a whole number. For 250 entries, 20 rows give 8 and
                                // 40 rows give 16. The divisor is at least 20 whenever this runs,
                                // because the count cannot exceed the entry total.
                                _varbyte = (byte) (int) Common.Round2((double) (_gpx_count * 100L) / _varcountresult, 0);
                                continue;
                            case 71:
                                state = 74;
                                // If rounding leaves the percentage unchanged, nothing is sent and
                                // _gpx_count_tmp is not reset. The check then repeats on every
                                // following row until the value rises; for 10000 entries it stays
                                // 0 until about 60 rows.
                                if (_varbyte > _gpx_procount) {
                                    state = 73;
                                }
                                continue;
                            case 73:
                                state = 74;
                                // Sends the new percentage, stores it as the last value sent, and
                                // restarts the count of rows toward the next refresh.
                                servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                                _gpx_procount = _varbyte;
                                _gpx_count_tmp = 0L;
                                Common.Sleep(ba, this, 0);
                                state = 94;
                                return;
                            case 74:
                                state = 75;
                                continue;
                            case 75:
                                state = 92;
                                continue;
                            case 76: {
                                state = 77;
                                // After the loop, the progress text shows the number of rows
                                // actually written rather than the number of entries received.
                                String[] params = new String[2];
                                params[0] = BA.NumberToString(_gpx_count);
                                params[1] = main._loc._localize("txt_GPX_Save_COTA");
                                _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                servicemodul._progdiagalt_change(_gpx_prog_txt, main._setuppage._root);
                                continue;
                            }
                            case 77:
                                state = 82;
                                catchState = 81;
                                state = 79;
                                continue;
                            case 79:
                                state = 82;
                                catchState = 81;
                                // Saves the map starter._liste_gma to gma_locator.txt in the
                                // starter._liste_gma_pos directory. A failure only logs and does
                                // not affect the reported success.
                                File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
                                continue;
                            case 81:
                                state = 82;
                                catchState = 0;
                                // Resets catchState so the following steps are no longer covered
                                // by the save's try region.
                                Common.LogImpl("0100663421", "Save GMA_Locator.txt fehlgeschlagen", 0);
                                continue;
                            case 82:
                                state = 85;
                                catchState = 0;
                                // A short pause before closing the database and reporting. The sub
                                // resumes at state 95.
                                Common.Sleep(ba, this, 100);
                                state = 95;
                                return;
                            case 84:
                                state = 85;
                                // Reports a body that was too short or contained "failed". The
                                // connection is left open, and the next sub's IsInitialized check
                                // then skips reopening it.
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                                continue;
                            case 85:
                                state = 88;
                                continue;
                            case 87:
                                state = 88;
                                _getrefsinfo._release();
                                // Reports a failed download with false and the empty error text.
                                // The same connection rule applies as in state 84.
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                                continue;
                            case 88:
                                state = -1;
                                continue;
                            case 89:
                                state = 13;
                                // Replaces the job reference with the one delivered by jobdone
                                // before _success is read in state 13.
                                _getrefsinfo = (httpjob) result[0];
                                continue;
                            case 90:
                                state = 19;
                                continue;
                            case 91:
                                state = 76;
                                // While elements remain, the current one is wrapped as a Map for
                                // state 21. After the last element, control moves to state 76 for
                                // the final summary.
                                if (index < groupLen) {
                                    state = 21;
                                    // group.Get returns the raw map from the parser, and wrapping
                                    // it gives the Get calls in state 21 a Map object.
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group.Get(index));
                                }
                                continue;
                            case 92:
                                state = 91;
                                index++;
                                continue;
                            case 93:
                                state = 68;
                                // Both counters increase once per stored row. One feeds the final
                                // total, the other the 20-row refresh gate.
                                _gpx_count += 1L;
                                _gpx_count_tmp += 1L;
                                continue;
                            case 94:
                                state = 74;
                                continue;
                            case 95:
                                state = 85;
                                // Success path: closes the shared connection, resets the progress
                                // text and releases the job before reporting true.
                                _sql_g_in.Close();
                                _gpx_prog_txt = "-";
                                _getrefsinfo._release();
                                // true with an empty text tells the Setup page that the update
                                // completed.
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Bulk load of summit entries for a reference query, passed as the Ref parameter. As in
     * COTA_Update, the outcome goes to GPX_Service_Fin and the wrapper yields no value.
     */
    public static Common.ResumableSubWrapper _getdatendb(String _referenz) throws Exception {
        ResumableSub_GetDatenDB rsub = new ResumableSub_GetDatenDB(null, _referenz);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for GetDatenDB. Unlike COTA_Update and MILLS_Update, the reference merge here
     * has no try regions, and the null check compares with the exact text "null".
     */
    public static class ResumableSub_GetDatenDB extends BA.ResumableSub {
        get_gma_refs parent;
        String _referenz;
        String _tmperr = "";
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _gca = "";
        String _ref = "";
        String _wca = "";
        String _wlota = "";
        String _height = "";
        String _longitude = "";
        String _iota = "";
        String _ref_name = "";
        String _locator = "";
        String _latitude = "";
        String _gna = "";
        String _wff = "";
        String _cota = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;
        BA.IterableList group;
        int index;
        int groupLen;

        public ResumableSub_GetDatenDB(get_gma_refs parent, String _referenz) {
            this.parent = parent;
            this._referenz = _referenz;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("0100532225", "GetDatenDB", 0);
                                _tmperr = "";
                                // Changes the text of the progress dialog. The sub then prepares
                                // the database the same way as the other loaders.
                                servicemodul._progdiagalt_change(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                                continue;
                            case 1:
                                state = 12;
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                } else {
                                    state = 5;
                                }
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("0100532235", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("0100532240", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                _gpx_count = 0L;
                                _gpx_count_tmp = 0L;
                                _gpx_procount = 0;
                                Common.LogImpl("0100532248",
                                        "Sub GetDatenDB, Rufe Get_Sumits.php auf:\nhttps://www.cqgma.org/do2udx/Get_Sumits.php?Ref="
                                        + Common.SmartStringFormatter("", _referenz), 0);
                                _getrefsinfo = new httpjob();
                                _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                                // The reference text goes into the query string unchanged, and the
                                // response is expected to be a JSON array of summit objects.
                                _getrefsinfo._download("https://www.cqgma.org/do2udx/Get_Sumits.php?Ref="
                                        + Common.SmartStringFormatter("", _referenz));
                                Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                                state = 107;
                                return;
                            case 13:
                                state = 106;
                                if (_getrefsinfo._success) {
                                    state = 15;
                                } else {
                                    state = 105;
                                }
                                continue;
                            case 15:
                                state = 16;
                                _tempstring = _getrefsinfo._getstring();
                                continue;
                            case 16:
                                state = 103;
                                // The same threshold as the other loaders: more than 20 characters
                                // and no "failed" in the text. Otherwise state 102 reports false.
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 18;
                                } else {
                                    state = 102;
                                }
                                continue;
                            case 18:
                                state = 19;
                                Common.LogImpl("0100532267", "Query: sugcess 3", 0);
                                _parser = new JSONParser();
                                _parser.Initialize(_tempstring);
                                _jroot = new List();
                                _jroot = _parser.NextArray();
                                _varcountresult = _jroot.getSize();
                                // Closes the text progress dialog before the spinner is started in
                                // state 108, after a Sleep(0) lets the interface update.
                                servicemodul._progdiagalt_off();
                                Common.Sleep(ba, this, 0);
                                state = 108;
                                return;
                            case 19:
                                state = 94;
                                _coljroot = new Map();
                                group = _jroot;
                                index = 0;
                                groupLen = group.getSize();
                                state = 110;
                                continue;
                            case 21:
                                state = 22;
                                _gca = BA.ObjectToString(_coljroot.Get("gca"));
                                _ref = BA.ObjectToString(_coljroot.Get("ref"));
                                _wca = BA.ObjectToString(_coljroot.Get("wca"));
                                _wlota = BA.ObjectToString(_coljroot.Get("wlota"));
                                _height = BA.ObjectToString(_coljroot.Get("height"));
                                _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                                _iota = BA.ObjectToString(_coljroot.Get("iota"));
                                _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                                _locator = BA.ObjectToString(_coljroot.Get("locator"));
                                _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                                _gna = BA.ObjectToString(_coljroot.Get("gna"));
                                _wff = BA.ObjectToString(_coljroot.Get("wff"));
                                _cota = BA.ObjectToString(_coljroot.Get("cota"));
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                // ref is appended unconditionally as the first entry. The wff,
                                // gna, cota, wca, gca, wlota and iota values follow in that order
                                // when they pass the add rule.
                                _sb.Append(_ref);
                                continue;
                            case 22:
                                state = 31;
                                // A value is added only if it is non-empty, not exactly "null",
                                // and not already contained in the text. For example, "R1" plus
                                // wff "W1" gives "R1 ;W1", and a gna of "R1" is skipped.
                                if (!_wff.equals("") && !_wff.equals("null") && !_sb.ToString().contains(_wff)) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 25;
                                continue;
                            case 25:
                                state = 30;
                                if (_sb.getLength() > 0) {
                                    state = 27;
                                }
                                continue;
                            case 27:
                                state = 30;
                                _sb.Append(" ;");
                                continue;
                            case 30:
                                state = 31;
                                _sb.Append(_wff);
                                continue;
                            case 31:
                                state = 40;
                                // Applies the same add rule to gna, after wff and before cota.
                                if (!_gna.equals("") && !_gna.equals("null") && !_sb.ToString().contains(_gna)) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                continue;
                            case 34:
                                state = 39;
                                if (_sb.getLength() > 0) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 39;
                                _sb.Append(" ;");
                                continue;
                            case 39:
                                state = 40;
                                _sb.Append(_gna);
                                continue;
                            case 40:
                                state = 49;
                                if (!_cota.equals("") && !_cota.equals("null") && !_sb.ToString().contains(_cota)) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                continue;
                            case 43:
                                state = 48;
                                if (_sb.getLength() > 0) {
                                    state = 45;
                                }
                                continue;
                            case 45:
                                state = 48;
                                _sb.Append(" ;");
                                continue;
                            case 48:
                                state = 49;
                                _sb.Append(_cota);
                                continue;
                            case 49:
                                state = 58;
                                if (!_wca.equals("") && !_wca.equals("null") && !_sb.ToString().contains(_wca)) {
                                    state = 51;
                                }
                                continue;
                            case 51:
                                state = 52;
                                continue;
                            case 52:
                                state = 57;
                                if (_sb.getLength() > 0) {
                                    state = 54;
                                }
                                continue;
                            case 54:
                                state = 57;
                                _sb.Append(" ;");
                                continue;
                            case 57:
                                state = 58;
                                _sb.Append(_wca);
                                continue;
                            case 58:
                                state = 67;
                                if (!_gca.equals("") && !_gca.equals("null") && !_sb.ToString().contains(_gca)) {
                                    state = 60;
                                }
                                continue;
                            case 60:
                                state = 61;
                                continue;
                            case 61:
                                state = 66;
                                if (_sb.getLength() > 0) {
                                    state = 63;
                                }
                                continue;
                            case 63:
                                state = 66;
                                _sb.Append(" ;");
                                continue;
                            case 66:
                                state = 67;
                                _sb.Append(_gca);
                                continue;
                            case 67:
                                state = 76;
                                if (!_wlota.equals("") && !_wlota.equals("null") && !_sb.ToString().contains(_wlota)) {
                                    state = 69;
                                }
                                continue;
                            case 69:
                                state = 70;
                                continue;
                            case 70:
                                state = 75;
                                if (_sb.getLength() > 0) {
                                    state = 72;
                                }
                                continue;
                            case 72:
                                state = 75;
                                _sb.Append(" ;");
                                continue;
                            case 75:
                                state = 76;
                                _sb.Append(_wlota);
                                continue;
                            case 76:
                                state = 85;
                                if (!_iota.equals("") && !_iota.equals("null") && !_sb.ToString().contains(_iota)) {
                                    state = 78;
                                }
                                continue;
                            case 78:
                                state = 79;
                                continue;
                            case 79:
                                state = 84;
                                if (_sb.getLength() > 0) {
                                    state = 81;
                                }
                                continue;
                            case 81:
                                state = 84;
                                _sb.Append(" ;");
                                continue;
                            case 84:
                                state = 85;
                                _sb.Append(_iota);
                                continue;
                            case 85:
                                state = 86;
                                // The joined text of up to eight references becomes the Berg
                                // value, and in upper case it is the key that finds an existing
                                // row.
                                _name = _sb.ToString();
                                // reuse the id of an existing row with the same references so it gets replaced
                                _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                                // Unlike the COTA, lighthouse and mill loaders, this one stores
                                // the entry's height in Ele. A row that is not found gets a new id
                                // from SQLite.
                                _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_name.toUpperCase(),
                                        _name, _latitude, _longitude, _ref_name, _locator, _height}));
                                Common.Sleep(ba, this, 0);
                                state = 112;
                                return;
                            case 86:
                                // refresh the progress spinner every 20 entries
                                state = 93;
                                if (_gpx_count_tmp >= 20L) {
                                    state = 88;
                                }
                                continue;
                            case 88:
                                state = 89;
                                // For 250 summits, the first refresh after 20 rows sends 8 and the
                                // next after 40 sends 16. The Setup page's spinner only receives
                                // rising values.
                                _varbyte = (byte) (int) Common.Round2((double) (_gpx_count * 100L) / _varcountresult, 0);
                                continue;
                            case 89:
                                state = 92;
                                if (_varbyte > _gpx_procount) {
                                    state = 91;
                                }
                                continue;
                            case 91:
                                state = 92;
                                servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                                _gpx_procount = _varbyte;
                                _gpx_count_tmp = 0L;
                                Common.Sleep(ba, this, 0);
                                state = 113;
                                return;
                            case 92:
                                state = 93;
                                continue;
                            case 93:
                                state = 111;
                                continue;
                            case 94: {
                                state = 95;
                                String[] params = new String[2];
                                params[0] = BA.NumberToString(_gpx_count);
                                // The final text names summits and uses the number of rows
                                // written, not the number of array entries.
                                params[1] = main._loc._localize("txt_GPX_Save_Summits");
                                _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                servicemodul._progdiagalt_change(_gpx_prog_txt, main._setuppage._root);
                                continue;
                            }
                            case 95:
                                state = 100;
                                catchState = 99;
                                state = 97;
                                continue;
                            case 97:
                                state = 100;
                                catchState = 99;
                                // Same save of starter._liste_gma to gma_locator.txt as in
                                // COTA_Update. A failure is only logged.
                                File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
                                continue;
                            case 99:
                                state = 100;
                                catchState = 0;
                                Common.LogImpl("0100532424", "Save GMA_Locator.txt fehlgeschlagen", 0);
                                continue;
                            case 100:
                                state = 103;
                                catchState = 0;
                                Common.Sleep(ba, this, 100);
                                state = 114;
                                return;
                            case 102:
                                state = 103;
                                // On this failure path the job is released before reporting, as
                                // in COTA_Update and LH_Update.
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                                continue;
                            case 103:
                                state = 106;
                                continue;
                            case 105:
                                state = 106;
                                // A failed download is reported with false. The connection opened
                                // at the start is not closed on this path.
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                                continue;
                            case 106:
                                state = -1;
                                continue;
                            case 107:
                                state = 13;
                                _getrefsinfo = (httpjob) result[0];
                                continue;
                            case 108: {
                                state = 19;
                                // Runs after the Sleep(0) in state 18. It starts the spinner with
                                // the entry count and the localized summits label.
                                Common.LogImpl("0100532277", "StarteSpinner", 0);
                                String[] params = new String[2];
                                params[0] = BA.NumberToString(_varcountresult);
                                params[1] = main._loc._localize("txt_GPX_Save_Summits");
                                _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                                Common.LogImpl("0100532280", "gestartet 3", 0);
                                Common.LogImpl("0100532281", _gpx_prog_txt, 0);
                                Common.Sleep(ba, this, 0);
                                state = 109;
                                return;
                            }
                            case 109:
                                state = 19;
                                continue;
                            case 110:
                                state = 94;
                                // While elements remain, the next one goes to state 21. After the
                                // last, state 94 writes the summary and saves the locator file.
                                if (index < groupLen) {
                                    state = 21;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group.Get(index));
                                }
                                continue;
                            case 111:
                                state = 110;
                                index++;
                                continue;
                            case 112:
                                state = 86;
                                _gpx_count += 1L;
                                _gpx_count_tmp += 1L;
                                continue;
                            case 113:
                                state = 92;
                                continue;
                            case 114:
                                state = 103;
                                _sql_g_in.Close();
                                _gpx_prog_txt = "-";
                                // Success path: closes the connection, resets the progress text
                                // and releases the job before reporting true.
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Downloads the data for one reference and completes with a Map. On success it holds
     * Referenzen, lat, lon, Ref_Name, locator, ele and Success = true. On any failure the map is
     * returned without a Success key.
     */
    public static Common.ResumableSubWrapper _getsingleref(String _reference) throws Exception {
        ResumableSub_GetSingleRef rsub = new ResumableSub_GetSingleRef(null, _reference);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for GetSingleRef. It does not touch the database, and the job is released on
     * every path through state 44.
     */
    public static class ResumableSub_GetSingleRef extends BA.ResumableSub {
        get_gma_refs parent;
        String _reference;
        /**
         * The map returned to the caller. A download failure, a short body or a parse error leaves
         * it without the Success key, which SingleRefToDB reads with a default of false.
         */
        Map _retmap = null;
        httpjob _getrefinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        Map _jroot = null;
        String _lat = "";
        String _lon = "";
        String _ele = "";
        String _ref = "";
        String _wca = "";
        String _wwff = "";
        String _wlota = "";
        String _iota = "";
        String _cota = "";
        String _ref_name = "";
        String _locator = "";
        StringBuilderWrapper _sb = null;

        public ResumableSub_GetSingleRef(get_gma_refs parent, String _reference) {
            this.parent = parent;
            this._reference = _reference;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("0100204545", "GetSingleRef f\u00fcr " + _reference, 0);
                                _retmap = new Map();
                                _retmap.Initialize();
                                _getrefinfo = new httpjob();
                                _getrefinfo._initialize(ba, "", get_gma_refs.getObject());
                                // The reference is appended to the query unchanged. The response
                                // must be a single JSON object, not an array.
                                _getrefinfo._download("http://www.cqgma.org/all_read.php?ref="
                                        + Common.SmartStringFormatter("", _reference));
                                Common.WaitFor("jobdone", ba, this, _getrefinfo);
                                state = 45;
                                return;
                            case 1:
                                state = 44;
                                // A failed download skips straight to state 44, which releases the
                                // job and returns the empty map.
                                if (_getrefinfo._success) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                _tempstring = _getrefinfo._getstring();
                                Common.LogImpl("0100204559", "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring), 0);
                                continue;
                            case 4:
                                state = 43;
                                // A short body or one containing "failed" skips the parsing region
                                // and returns the map without data.
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 42;
                                // Parsing and map building run inside a try region with catch
                                // state 41. A malformed body is logged, and the partly filled map
                                // is returned.
                                catchState = 41;
                                state = 9;
                                continue;
                            case 9:
                                state = 10;
                                catchState = 41;
                                _parser = new JSONParser();
                                _parser.Initialize(_tempstring);
                                _jroot = new Map();
                                // NextObject expects the body to start with a JSON object. Each
                                // field is then read as a string.
                                _jroot = _parser.NextObject();
                                _lat = BA.ObjectToString(_jroot.Get("latitude"));
                                _lon = BA.ObjectToString(_jroot.Get("longitude"));
                                // The height key fills the ele entry, which SingleRefToDB stores
                                // in the Ele column.
                                _ele = BA.ObjectToString(_jroot.Get("height"));
                                _ref = BA.ObjectToString(_jroot.Get("ref"));
                                _wca = BA.ObjectToString(_jroot.Get("wca"));
                                _wwff = BA.ObjectToString(_jroot.Get("wwff"));
                                _wlota = BA.ObjectToString(_jroot.Get("wlota"));
                                _iota = BA.ObjectToString(_jroot.Get("iota"));
                                _cota = BA.ObjectToString(_jroot.Get("cota"));
                                _ref_name = BA.ObjectToString(_jroot.Get("name"));
                                _locator = BA.ObjectToString(_jroot.Get("locator"));
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                // Here empty strings and the text "null" that a JSON null becomes
                                // are skipped, but substrings are not de-duplicated as in the
                                // bulk loaders.
                                _sb.Append(_ref);
                                continue;
                            case 10:
                                state = 15;
                                // wwff is added when it is neither empty nor "null". The order
                                // that follows is cota, wca, wlota and iota.
                                if (!_wwff.equals("") && !_wwff.equals("null")) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 15;
                                // With ref "R1", wwff "W1", empty cota and iota "I1", the loop
                                // steps produce "R1 ;W1 ;I1".
                                _sb.Append(" ;").Append(_wwff);
                                continue;
                            case 15:
                                state = 16;
                                continue;
                            case 16:
                                state = 21;
                                if (!_cota.equals("") && !_cota.equals("null")) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 21;
                                _sb.Append(" ;").Append(_cota);
                                continue;
                            case 21:
                                state = 22;
                                continue;
                            case 22:
                                state = 27;
                                if (!_wca.equals("") && !_wca.equals("null")) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 27;
                                _sb.Append(" ;").Append(_wca);
                                continue;
                            case 27:
                                state = 28;
                                continue;
                            case 28:
                                state = 33;
                                if (!_wlota.equals("") && !_wlota.equals("null")) {
                                    state = 30;
                                }
                                continue;
                            case 30:
                                state = 33;
                                _sb.Append(" ;").Append(_wlota);
                                continue;
                            case 33:
                                state = 34;
                                continue;
                            case 34:
                                state = 39;
                                if (!_iota.equals("") && !_iota.equals("null")) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 39;
                                _sb.Append(" ;").Append(_iota);
                                continue;
                            case 39:
                                state = 42;
                                // Referenzen holds the joined text that SingleRefToDB uses as the
                                // Berg value and, in upper case, as the lookup key.
                                _retmap.Put("Referenzen", _sb.ToString());
                                _retmap.Put("lat", _lat);
                                _retmap.Put("lon", _lon);
                                _retmap.Put("Ref_Name", _ref_name);
                                _retmap.Put("locator", _locator);
                                _retmap.Put("ele", _ele);
                                // Success is written last, so it is only present when every step
                                // of parsing and map building above has run.
                                _retmap.Put("Success", true);
                                continue;
                            case 41:
                                state = 42;
                                catchState = 0;
                                // Logs that parsing failed and the exception text. The caller
                                // still gets the map, but without the Success key.
                                Common.LogImpl("0100204612", "Feler bei GetSingleRef", 0);
                                Common.LogImpl("0100204613", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 42:
                                state = 43;
                                catchState = 0;
                                continue;
                            case 43:
                                state = 44;
                                continue;
                            case 44:
                                state = -1;
                                // Every path ends here, so the job is released before the map is
                                // handed to the waiting caller.
                                _getrefinfo._release();
                                Common.ReturnFromResumableSub(this, _retmap);
                                return;
                            case 45:
                                state = 1;
                                _getrefinfo = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Bulk load of lighthouse entries for one dxcc value. As in COTA_Update, the outcome goes to
     * GPX_Service_Fin and the wrapper yields no value.
     */
    public static Common.ResumableSubWrapper _lh_update(String _dxcc) throws Exception {
        ResumableSub_LH_Update rsub = new ResumableSub_LH_Update(null, _dxcc);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for LH_Update. Each entry's Berg text is built only from wlota, arlhs and
     * illw, in that order, with no plain ref field.
     */
    public static class ResumableSub_LH_Update extends BA.ResumableSub {
        get_gma_refs parent;
        String _dxcc;
        String _tmperr = "";
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _latitude = "";
        String _longitude = "";
        String _wlota = "";
        String _ref_name = "";
        String _arlhs = "";
        String _locator = "";
        String _illw = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;
        BA.IterableList group;
        int index;
        int groupLen;

        public ResumableSub_LH_Update(get_gma_refs parent, String _dxcc) {
            this.parent = parent;
            this._dxcc = _dxcc;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("0100597761", "GetDatenDB LH", 0);
                                _tmperr = "";
                                // Shows the progress dialog with the localized loading text. The
                                // same database preparation as in the other loaders follows.
                                servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                                continue;
                            case 1:
                                state = 12;
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                } else {
                                    state = 5;
                                }
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("0100597769", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("0100597774", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                _gpx_count = 0L;
                                _gpx_count_tmp = 0L;
                                _gpx_procount = 0;
                                Common.LogImpl("0100597782",
                                        "Sub LH_Update, Rufe php auf:\nhttps://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=lh&dxcc="
                                        + Common.SmartStringFormatter("", _dxcc), 0);
                                _getrefsinfo = new httpjob();
                                _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                                // Uses the same endpoint as COTA_Update, with the table parameter
                                // fixed to lh and the dxcc value appended unchanged.
                                _getrefsinfo._download("https://www.cqgma.org/do2udx/Get_COTA_LH.php?Tabelle=lh&dxcc="
                                        + Common.SmartStringFormatter("", _dxcc));
                                Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                                state = 71;
                                return;
                            case 13:
                                state = 70;
                                if (_getrefsinfo._success) {
                                    state = 15;
                                } else {
                                    state = 69;
                                }
                                continue;
                            case 15:
                                state = 16;
                                _tempstring = _getrefsinfo._getstring();
                                Common.LogImpl("0100597794", "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring), 0);
                                continue;
                            case 16:
                                state = 67;
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 18;
                                } else {
                                    state = 66;
                                }
                                continue;
                            case 18: {
                                state = 19;
                                Common.LogImpl("0100597797", "Query: sugcess 3", 0);
                                _parser = new JSONParser();
                                _parser.Initialize(_tempstring);
                                _jroot = new List();
                                // The response must be a JSON array. Its size is the divisor of
                                // the progress percentage.
                                _jroot = _parser.NextArray();
                                _varcountresult = _jroot.getSize();
                                Common.LogImpl("0100597805", "StarteSpinner", 0);
                                String[] params = new String[2];
                                params[0] = BA.NumberToString(_varcountresult);
                                params[1] = main._loc._localize("txt_GPX_Save_LH");
                                _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                                Common.LogImpl("0100597808", "gestartet 3", 0);
                                Common.LogImpl("0100597809", _gpx_prog_txt, 0);
                                Common.Sleep(ba, this, 0);
                                state = 72;
                                return;
                            }
                            case 19:
                                state = 58;
                                _coljroot = new Map();
                                group = _jroot;
                                index = 0;
                                groupLen = group.getSize();
                                state = 73;
                                continue;
                            case 21:
                                state = 22;
                                // The fields are read as strings. The add rule below compares with
                                // the exact text "null" to drop missing values.
                                _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                                _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                                _wlota = BA.ObjectToString(_coljroot.Get("wlota"));
                                _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                                _arlhs = BA.ObjectToString(_coljroot.Get("arlhs"));
                                _locator = BA.ObjectToString(_coljroot.Get("locator"));
                                _illw = BA.ObjectToString(_coljroot.Get("illw"));
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                continue;
                            case 22:
                                state = 31;
                                // The first reference is added without a separator. Later ones are
                                // joined with " ;" and skipped when already contained in the text.
                                if (!_wlota.equals("") && !_wlota.equals("null") && !_sb.ToString().contains(_wlota)) {
                                    state = 24;
                                }
                                continue;
                            case 24:
                                state = 25;
                                continue;
                            case 25:
                                state = 30;
                                if (_sb.getLength() > 0) {
                                    state = 27;
                                }
                                continue;
                            case 27:
                                state = 30;
                                _sb.Append(" ;");
                                continue;
                            case 30:
                                state = 31;
                                _sb.Append(_wlota);
                                continue;
                            case 31:
                                state = 40;
                                // arlhs follows wlota. For example, wlota "L1" and arlhs "A1" give
                                // "L1 ;A1".
                                if (!_arlhs.equals("") && !_arlhs.equals("null") && !_sb.ToString().contains(_arlhs)) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                continue;
                            case 34:
                                state = 39;
                                if (_sb.getLength() > 0) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 39;
                                _sb.Append(" ;");
                                continue;
                            case 39:
                                state = 40;
                                _sb.Append(_arlhs);
                                continue;
                            case 40:
                                state = 49;
                                // illw is the last reference considered, so a lighthouse row
                                // carries at most three references.
                                if (!_illw.equals("") && !_illw.equals("null") && !_sb.ToString().contains(_illw)) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                continue;
                            case 43:
                                state = 48;
                                if (_sb.getLength() > 0) {
                                    state = 45;
                                }
                                continue;
                            case 45:
                                state = 48;
                                _sb.Append(" ;");
                                continue;
                            case 48:
                                state = 49;
                                _sb.Append(_illw);
                                continue;
                            case 49:
                                state = 50;
                                // The joined lighthouse references become the Berg value and, in
                                // upper case, the row key.
                                _name = _sb.ToString();
                                // reuse the id of an existing row with the same references so it gets replaced
                                _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                                // Ele is stored empty for lighthouses. A row that is not found
                                // gets a new id from SQLite.
                                _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_name.toUpperCase(),
                                        _name, _latitude, _longitude, _ref_name, _locator, ""}));
                                Common.Sleep(ba, this, 0);
                                state = 75;
                                return;
                            case 50:
                                // refresh the progress spinner every 20 entries
                                state = 57;
                                if (_gpx_count_tmp >= 20L) {
                                    state = 52;
                                }
                                continue;
                            case 52:
                                state = 53;
                                // For 120 lighthouses, the refresh after 20 rows sends 17 and the
                                // one after 40 sends 33.
                                _varbyte = (byte) (int) Common.Round2((double) (_gpx_count * 100L) / _varcountresult, 0);
                                continue;
                            case 53:
                                state = 56;
                                if (_varbyte > _gpx_procount) {
                                    state = 55;
                                }
                                continue;
                            case 55:
                                state = 56;
                                servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                                _gpx_procount = _varbyte;
                                _gpx_count_tmp = 0L;
                                Common.Sleep(ba, this, 0);
                                state = 76;
                                return;
                            case 56:
                                state = 57;
                                continue;
                            case 57:
                                state = 74;
                                continue;
                            case 58: {
                                state = 59;
                                String[] params = new String[2];
                                params[0] = BA.NumberToString(_gpx_count);
                                params[1] = main._loc._localize("txt_GPX_Save_LH");
                                _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                servicemodul._progdiagalt_change(_gpx_prog_txt, main._setuppage._root);
                                continue;
                            }
                            case 59:
                                state = 64;
                                catchState = 63;
                                state = 61;
                                continue;
                            case 61:
                                state = 64;
                                catchState = 63;
                                // Same save of starter._liste_gma to gma_locator.txt as in the
                                // other bulk loaders. A failure is only logged.
                                File.WriteMap(starter._liste_gma_pos, "gma_locator.txt", starter._liste_gma);
                                continue;
                            case 63:
                                state = 64;
                                catchState = 0;
                                Common.LogImpl("0100597874", "Save GMA_Locator.txt fehlgeschlagen", 0);
                                continue;
                            case 64:
                                state = 67;
                                catchState = 0;
                                Common.Sleep(ba, this, 100);
                                state = 77;
                                return;
                            case 66:
                                state = 67;
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                                continue;
                            case 67:
                                state = 70;
                                continue;
                            case 69:
                                state = 70;
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                                continue;
                            case 70:
                                state = -1;
                                continue;
                            case 71:
                                state = 13;
                                _getrefsinfo = (httpjob) result[0];
                                continue;
                            case 72:
                                state = 19;
                                continue;
                            case 73:
                                state = 58;
                                if (index < groupLen) {
                                    state = 21;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group.Get(index));
                                }
                                continue;
                            case 74:
                                state = 73;
                                index++;
                                continue;
                            case 75:
                                state = 50;
                                _gpx_count += 1L;
                                _gpx_count_tmp += 1L;
                                continue;
                            case 76:
                                state = 56;
                                continue;
                            case 77:
                                state = 67;
                                // Success path: closes the connection, resets the progress text
                                // and releases the job before reporting true.
                                _sql_g_in.Close();
                                _gpx_prog_txt = "-";
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Bulk load of mill entries. The argument may hold a dxcc value and a region joined by the
     * configured separator. The outcome goes to GPX_Service_Fin.
     */
    public static Common.ResumableSubWrapper _mills_update(String _dxcc) throws Exception {
        ResumableSub_MILLS_Update rsub = new ResumableSub_MILLS_Update(null, _dxcc);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for MILLS_Update. It appends ref, wff and iota in separate try regions and,
     * unlike the other bulk loaders, does not write gma_locator.txt.
     */
    public static class ResumableSub_MILLS_Update extends BA.ResumableSub {
        get_gma_refs parent;
        String _dxcc;
        String _tmperr = "";
        /**
         * Parts of the argument after splitting on starter._liste_gma_ar_trenner. That value is
         * used as a regular expression by Regex.Split.
         */
        String[] _tmpstr = null;
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        JSONParser _parser = null;
        List _jroot = null;
        int _varcountresult = 0;
        Map _coljroot = null;
        String _iota = "";
        String _latitude = "";
        String _ref = "";
        String _wff = "";
        String _ref_name = "";
        String _locator = "";
        String _longitude = "";
        StringBuilderWrapper _sb = null;
        String _name = "";
        byte _varbyte = 0;
        BA.IterableList group;
        int index;
        int groupLen;

        public ResumableSub_MILLS_Update(get_gma_refs parent, String _dxcc) {
            this.parent = parent;
            this._dxcc = _dxcc;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("0100728833", "GetDatenDB_MILLS", 0);
                                _tmperr = "";
                                servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"), main._setuppage._root);
                                continue;
                            case 1:
                                state = 12;
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                } else {
                                    state = 5;
                                }
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("0100728841", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("0100728846", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                _gpx_count = 0L;
                                _gpx_count_tmp = 0L;
                                _gpx_procount = 0;
                                // the dxcc value may carry a region, separated by the configured separator
                                _tmpstr = Regex.Split(starter._liste_gma_ar_trenner, _dxcc);
                                Common.LogImpl("0100728856", BA.NumberToString(_tmpstr.length), 0);
                                _getrefsinfo = new httpjob();
                                _getrefsinfo._initialize(ba, "", get_gma_refs.getObject());
                                Common.LogImpl("0100728861", "Sub MILLS Update, Rufe php auf", 0);
                                continue;
                            case 13:
                                state = 18;
                                // With two or more parts, the first is sent as dxcc and the second
                                // as regio, and any further parts are ignored. With one part, the
                                // unsplit argument is sent.
                                if (_tmpstr.length > 1) {
                                    state = 15;
                                } else {
                                    state = 17;
                                }
                                continue;
                            case 15:
                                state = 18;
                                // The job was initialized in state 12 and is only downloaded here,
                                // so both branches share one Wait For in state 18.
                                _getrefsinfo._download("https://www.cqgma.org/do2udx/Get_MILLS.php?dxcc="
                                        + Common.SmartStringFormatter("", _tmpstr[0]) + "&regio="
                                        + Common.SmartStringFormatter("", _tmpstr[1]));
                                continue;
                            case 17:
                                state = 18;
                                _getrefsinfo._download("https://www.cqgma.org/do2udx/Get_MILLS.php?dxcc="
                                        + Common.SmartStringFormatter("", _dxcc));
                                continue;
                            case 18:
                                state = 19;
                                // Both request branches meet here. The jobdone event resumes the
                                // sub at state 89.
                                Common.WaitFor("jobdone", ba, this, _getrefsinfo);
                                state = 89;
                                return;
                            case 19:
                                state = 88;
                                if (_getrefsinfo._success) {
                                    state = 21;
                                } else {
                                    state = 87;
                                }
                                continue;
                            case 21:
                                state = 22;
                                _tempstring = _getrefsinfo._getstring();
                                Common.LogImpl("0100728874", "R\u00fcckmeldung: " + Common.SmartStringFormatter("", _tempstring), 0);
                                continue;
                            case 22:
                                state = 85;
                                if (_tempstring.length() > 20 && !_tempstring.contains("failed")) {
                                    state = 24;
                                } else {
                                    state = 84;
                                }
                                continue;
                            case 24: {
                                state = 25;
                                Common.LogImpl("0100728877", "Query: sugcess 3", 0);
                                _parser = new JSONParser();
                                _parser.Initialize(_tempstring);
                                _jroot = new List();
                                _jroot = _parser.NextArray();
                                _varcountresult = _jroot.getSize();
                                Common.LogImpl("0100728884", "StarteSpinner", 0);
                                String[] params = new String[2];
                                params[0] = BA.NumberToString(_varcountresult);
                                params[1] = main._loc._localize("txt_GPX_Save_MILLS");
                                _gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save", Common.ArrayToList(params));
                                servicemodul._progdiagspin(_gpx_prog_txt, 0L, main._setuppage._root);
                                Common.LogImpl("0100728887", "gestartet 3", 0);
                                Common.LogImpl("0100728888", _gpx_prog_txt, 0);
                                Common.Sleep(ba, this, 0);
                                state = 90;
                                return;
                            }
                            case 25:
                                state = 82;
                                _coljroot = new Map();
                                group = _jroot;
                                index = 0;
                                groupLen = group.getSize();
                                state = 91;
                                continue;
                            case 27:
                                state = 28;
                                _iota = BA.ObjectToString(_coljroot.Get("iota"));
                                _latitude = BA.ObjectToString(_coljroot.Get("latitude"));
                                _ref = BA.ObjectToString(_coljroot.Get("ref"));
                                _wff = BA.ObjectToString(_coljroot.Get("wff"));
                                _ref_name = BA.ObjectToString(_coljroot.Get("name"));
                                _locator = BA.ObjectToString(_coljroot.Get("locator"));
                                _longitude = BA.ObjectToString(_coljroot.Get("longitude"));
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                continue;
                            case 28:
                                state = 43;
                                catchState = 42;
                                state = 30;
                                continue;
                            case 30:
                                state = 31;
                                catchState = 42;
                                continue;
                            case 31:
                                state = 40;
                                // Follows the same rule as COTA: the value must not be empty or
                                // "null" in any case and must not already be contained in the
                                // text.
                                if (!_ref.equals("") && !_ref.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_ref)) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                continue;
                            case 34:
                                state = 39;
                                if (_sb.getLength() > 0) {
                                    state = 36;
                                }
                                continue;
                            case 36:
                                state = 39;
                                _sb.Append(" ;");
                                continue;
                            case 39:
                                state = 40;
                                _sb.Append(_ref);
                                continue;
                            case 40:
                                state = 43;
                                continue;
                            case 42:
                                state = 43;
                                catchState = 0;
                                Common.LogImpl("0100728927", "Error bei ref, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 43:
                                state = 58;
                                catchState = 0;
                                catchState = 57;
                                state = 45;
                                continue;
                            case 45:
                                state = 46;
                                catchState = 57;
                                continue;
                            case 46:
                                state = 55;
                                // wff follows ref. An exception while adding it is logged in state
                                // 57 and processing continues with iota.
                                if (!_wff.equals("") && !_wff.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_wff)) {
                                    state = 48;
                                }
                                continue;
                            case 48:
                                state = 49;
                                continue;
                            case 49:
                                state = 54;
                                if (_sb.getLength() > 0) {
                                    state = 51;
                                }
                                continue;
                            case 51:
                                state = 54;
                                _sb.Append(" ;");
                                continue;
                            case 54:
                                state = 55;
                                _sb.Append(_wff);
                                continue;
                            case 55:
                                state = 58;
                                continue;
                            case 57:
                                state = 58;
                                catchState = 0;
                                Common.LogImpl("0100728937", "Error bei wff, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 58:
                                state = 73;
                                catchState = 0;
                                catchState = 72;
                                state = 60;
                                continue;
                            case 60:
                                state = 61;
                                catchState = 72;
                                continue;
                            case 61:
                                state = 70;
                                // iota is the last reference. With ref "R1", wff "" and iota "I1",
                                // the Berg text becomes "R1 ;I1".
                                if (!_iota.equals("") && !_iota.toLowerCase().equals("null")
                                        && !_sb.ToString().contains(_iota)) {
                                    state = 63;
                                }
                                continue;
                            case 63:
                                state = 64;
                                continue;
                            case 64:
                                state = 69;
                                if (_sb.getLength() > 0) {
                                    state = 66;
                                }
                                continue;
                            case 66:
                                state = 69;
                                _sb.Append(" ;");
                                continue;
                            case 69:
                                state = 70;
                                _sb.Append(_iota);
                                continue;
                            case 70:
                                state = 73;
                                continue;
                            case 72:
                                state = 73;
                                catchState = 0;
                                Common.LogImpl("0100728946", "Error bei iota, " + _sb.ToString() + ", "
                                        + Common.LastException(ba).getMessage(), 0);
                                continue;
                            case 73:
                                state = 74;
                                catchState = 0;
                                _name = _sb.ToString();
                                // reuse the id of an existing row with the same references so it gets replaced
                                _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                                // Ele is stored empty for mills. A row that is not found gets a
                                // new id from SQLite.
                                _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_name.toUpperCase(),
                                        _name, _latitude, _longitude, _ref_name, _locator, ""}));
                                Common.Sleep(ba, this, 0);
                                state = 93;
                                return;
                            case 74:
                                // refresh the progress spinner every 20 entries
                                state = 81;
                                if (_gpx_count_tmp >= 20L) {
                                    state = 76;
                                }
                                continue;
                            case 76:
                                state = 77;
                                // For 400 mills, the refresh after 20 rows sends 5 and the one
                                // after 40 sends 10.
                                _varbyte = (byte) (int) Common.Round2((double) (_gpx_count * 100L) / _varcountresult, 0);
                                continue;
                            case 77:
                                state = 80;
                                if (_varbyte > _gpx_procount) {
                                    state = 79;
                                }
                                continue;
                            case 79:
                                state = 80;
                                servicemodul._progdiagspin_value(_varbyte, main._setuppage._root);
                                _gpx_procount = _varbyte;
                                _gpx_count_tmp = 0L;
                                Common.Sleep(ba, this, 0);
                                state = 94;
                                return;
                            case 80:
                                state = 81;
                                continue;
                            case 81:
                                state = 92;
                                continue;
                            case 82:
                                state = 85;
                                // After the loop, the sub only pauses 100 ms before the success
                                // path. It does not build a summary text and does not save the
                                // locator file.
                                Common.Sleep(ba, this, 100);
                                state = 95;
                                return;
                            case 84:
                                state = 85;
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                                continue;
                            case 85:
                                state = 88;
                                continue;
                            case 87:
                                state = 88;
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", false, _tmperr);
                                continue;
                            case 88:
                                state = -1;
                                continue;
                            case 89:
                                state = 19;
                                _getrefsinfo = (httpjob) result[0];
                                continue;
                            case 90:
                                state = 25;
                                continue;
                            case 91:
                                state = 82;
                                if (index < groupLen) {
                                    state = 27;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group.Get(index));
                                }
                                continue;
                            case 92:
                                state = 91;
                                index++;
                                continue;
                            case 93:
                                state = 74;
                                _gpx_count += 1L;
                                _gpx_count_tmp += 1L;
                                continue;
                            case 94:
                                state = 80;
                                continue;
                            case 95:
                                state = 85;
                                // Success path: closes the connection, resets the progress text
                                // and releases the job before reporting true.
                                _sql_g_in.Close();
                                _gpx_prog_txt = "-";
                                // The job is released on every path of this sub.
                                _getrefsinfo._release();
                                Common.CallSubNew3(ba, b4xpages._getpage("Setup Page"), "GPX_Service_Fin", true, "");
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Must run before any other sub here, because it gives _sql_g_in the SQL object that every
     * database step calls into. It also resets the counters and texts.
     */
    public static String _process_globals() throws Exception {
        _gpx_count = 0L;
        _gpx_count_tmp = 0L;
        _gpx_procount = 0;
        _sql_g_in = new SQL();
        _query_gpx = "";
        _gpx_prog_txt = "";
        return "";
    }

    /**
     * Looks up one reference in the table, fetching and storing it from the server first when it
     * is missing. The completion value is the Map that dbutils._executemap returns for the
     * matching row.
     */
    public static Common.ResumableSubWrapper _refinfo_abfragen(String _referenzen) throws Exception {
        ResumableSub_RefInfo_Abfragen rsub = new ResumableSub_RefInfo_Abfragen(null, _referenzen);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for RefInfo_Abfragen. It shares the lookup logic of CheckInDB, but ends by
     * reading a whole row instead of a flag.
     */
    public static class ResumableSub_RefInfo_Abfragen extends BA.ResumableSub {
        get_gma_refs parent;
        String _referenzen;
        /**
         * Created but not initialized here. It is replaced by the map that dbutils._executemap
         * returns in state 30.
         */
        Map _mapreturn = null;
        String _tmpref = "";
        String _id = "";
        boolean _vorhanden = false;
        boolean _r = false;
        /**
         * Elevation of an existing match. It is only read and logged, and the returned map carries
         * the column itself.
         */
        String _ele = "";

        public ResumableSub_RefInfo_Abfragen(get_gma_refs parent, String _referenzen) {
            this.parent = parent;
            this._referenzen = _referenzen;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("0100401153", "RefInfo Abfragen", 0);
                                _mapreturn = new Map();
                                continue;
                            case 1:
                                state = 12;
                                if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                                    state = 3;
                                } else {
                                    state = 5;
                                }
                                continue;
                            case 3:
                                state = 12;
                                Common.LogImpl("0100401157", "Datei wird angelegt (BergePos.db)", 0);
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                                _sql_g_in.ExecNonQuery(_query_gpx);
                                continue;
                            case 5:
                                state = 6;
                                Common.LogImpl("0100401162", "Datei wird ge\u00f6ffnet", 0);
                                continue;
                            case 6:
                                state = 11;
                                if (!_sql_g_in.IsInitialized()) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 11;
                                _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                continue;
                            case 11:
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                // Every query below uses the value returned by
                                // servicemodul._ext_gma_ref, so the lookup and the fetch agree on
                                // the form of the reference.
                                _tmpref = servicemodul._ext_gma_ref(_referenzen);
                                // Uses the four LIKE patterns to find the reference as the whole
                                // Berg text, as its first entry, its last entry or a middle entry.
                                // SQLite's LIKE ignores case for ASCII letters, so "ab-1" also
                                // finds "AB-1".
                                _id = _sql_g_in.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ?",
                                        Common.ArrayToList(new Object[]{_tmpref, _tmpref + " ;%", "% ;" + _tmpref, "% ;" + _tmpref + " ;%"}));
                                Common.LogImpl("0100401168", "ID: " + Common.SmartStringFormatter("", _id), 0);
                                _vorhanden = false;
                                continue;
                            case 13:
                                state = 24;
                                catchState = 23;
                                state = 15;
                                continue;
                            case 15:
                                state = 16;
                                catchState = 23;
                                continue;
                            case 16:
                                state = 21;
                                // A row counts as found only when the id is non-null and
                                // non-empty. A caught exception in this region leaves _vorhanden
                                // false.
                                if (_id != null && !_id.equals("")) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 21;
                                _vorhanden = true;
                                continue;
                            case 21:
                                state = 24;
                                continue;
                            case 23:
                                state = 24;
                                catchState = 0;
                                Common.LogImpl("0100401175", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 24:
                                state = 25;
                                catchState = 0;
                                // Logs the presence flag before branching.
                                Common.LogImpl("0100401178", "vorhanden??" + BA.ObjectToString(Boolean.valueOf(_vorhanden)), 0);
                                continue;
                            case 25:
                                state = 30;
                                // A missing reference is fetched and stored through SingleRefToDB.
                                // An existing one only has its elevation read in state 29.
                                if (Common.Not(_vorhanden)) {
                                    state = 27;
                                } else {
                                    state = 29;
                                }
                                continue;
                            case 27:
                                // unknown reference: fetch it from the server and store it
                                state = 30;
                                // Pauses until SingleRefToDB completes. It resumes at state 31
                                // with the Boolean result.
                                Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_tmpref));
                                state = 31;
                                return;
                            case 29:
                                state = 30;
                                // Uses the same patterns as the id lookup, so this reads Ele from
                                // the same row the id came from.
                                _ele = _sql_g_in.ExecQuerySingleResult2("SELECT ele FROM Berge WHERE Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ?",
                                        Common.ArrayToList(new Object[]{_tmpref, _tmpref + " ;%", "% ;" + _tmpref, "% ;" + _tmpref + " ;%"}));
                                Common.LogImpl("0100401185", "Ele: " + Common.SmartStringFormatter("", _ele), 0);
                                continue;
                            case 30:
                                // Reached on both branches, so a row read is attempted even when
                                // the fetch failed.
                                state = -1;
                                // The same whole-entry match as the ID lookup. When several
                                // rows match, the row that _executemap returns is the one used.
                                _mapreturn = dbutils._executemap(_sql_g_in, "SELECT * FROM Berge WHERE Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ?",
                                        new String[]{_tmpref, _tmpref + " ;%", "% ;" + _tmpref, "% ;" + _tmpref + " ;%"});
                                // Closes the connection after the row has been read into the map,
                                // then hands that map to the waiting caller.
                                _sql_g_in.Close();
                                Common.ReturnFromResumableSub(this, _mapreturn);
                                return;
                            case 31:
                                state = 30;
                                // result[0] holds the Boolean that SingleRefToDB reported.
                                _r = (Boolean) result[0];
                                _vorhanden = _r;
                                // SingleRefToDB closes the shared connection after a successful
                                // store. Reopening it here lets state 30 run its SELECT; on a
                                // failed fetch the connection is still open and is left alone.
                                if (!_sql_g_in.IsInitialized()) {
                                    _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                                }
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Only logs the creation of the service.
     */
    public static String _service_create() throws Exception {
        Common.LogImpl("0100139009", "create Service Get_GMA_Refs", 0);
        return "";
    }

    /**
     * Fetches one reference through GetSingleRef and upserts it into Berge. It completes with true
     * after storing, or with false when the fetch gave no Success flag.
     */
    public static Common.ResumableSubWrapper _singlereftodb(String _reference) throws Exception {
        ResumableSub_SingleRefToDB rsub = new ResumableSub_SingleRefToDB(null, _reference);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for SingleRefToDB. It has no try region, so database errors leave resume.
     */
    public static class ResumableSub_SingleRefToDB extends BA.ResumableSub {
        get_gma_refs parent;
        String _reference;
        /**
         * Map received from GetSingleRef. Its Referenzen entry becomes the Berg value and the
         * lookup key.
         */
        Map _retm = null;
        String _varsuchref = "";

        public ResumableSub_SingleRefToDB(get_gma_refs parent, String _reference) {
            this.parent = parent;
            this._reference = _reference;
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
                        Common.LogImpl("0100270081", "SingleRefToDB f\u00fcr: " + _reference, 0);
                        // Starts GetSingleRef and pauses. State 19 stores the returned map before
                        // the Success check in state 1.
                        Common.WaitFor("complete", ba, this, get_gma_refs._getsingleref(_reference));
                        state = 19;
                        return;
                    case 1:
                        state = 18;
                        // GetDefault with false treats a map without Success, as GetSingleRef
                        // returns on every failure, as not successful.
                        if (BA.ObjectToBoolean(_retm.GetDefault("Success", false))) {
                            state = 3;
                        } else {
                            state = 17;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 15;
                        // The database is prepared only after a successful fetch, so a failed
                        // lookup never creates or opens the file.
                        if (!File.Exists(starter._pfad_service, "BergePos.db")) {
                            state = 6;
                        } else {
                            state = 8;
                        }
                        continue;
                    case 6:
                        state = 15;
                        Common.LogImpl("0100270090", "Datei wird angelegt (BergePos.db)", 0);
                        _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                        _query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
                        _sql_g_in.ExecNonQuery(_query_gpx);
                        continue;
                    case 8:
                        state = 9;
                        Common.LogImpl("0100270095", "Datei wird ge\u00f6ffnet", 0);
                        continue;
                    case 9:
                        state = 14;
                        if (!_sql_g_in.IsInitialized()) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 14;
                        _sql_g_in.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 18;
                        // Converted to a string only to build the upper-case key. The insert binds
                        // the map's values directly.
                        _varsuchref = BA.ObjectToString(_retm.Get("Referenzen"));
                        // reuse the id of an existing row with the same references so it gets replaced
                        _query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
                        // If an existing row's Berg matches the upper-case key, its id is reused
                        // and the row is replaced. Otherwise SQLite assigns a new id from the NULL
                        // subselect.
                        _sql_g_in.ExecNonQuery2(_query_gpx, Common.ArrayToList(new Object[]{_varsuchref.toUpperCase(),
                                _retm.Get("Referenzen"), _retm.Get("lat"), _retm.Get("lon"), _retm.Get("Ref_Name"),
                                _retm.Get("locator"), _retm.Get("ele")}));
                        // A short pause after the write, before the connection is closed in state
                        // 20.
                        Common.Sleep(ba, this, 100);
                        state = 20;
                        return;
                    case 17:
                        state = 18;
                        // Completes with false without touching the database or the shared
                        // connection.
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 18:
                        state = -1;
                        continue;
                    case 19:
                        state = 1;
                        // result[0] is the Map that GetSingleRef passed to ReturnFromResumableSub.
                        _retm = (Map) result[0];
                        continue;
                    case 20:
                        state = 18;
                        // Closes the shared connection before reporting true. A caller that still
                        // needs the database has to reopen it, as RefInfo_Abfragen does in state
                        // 31.
                        _sql_g_in.Close();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }
}
