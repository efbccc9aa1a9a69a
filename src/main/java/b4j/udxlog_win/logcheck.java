/*
 * Checks one or more SQLite log databases for suspect contacts and walks the user through each
 * finding. LogCheck_start asks which files to check, fills the shared file map and result lists,
 * then awaits runLogCheck. runLogCheck opens each file in turn through CheckLog and sorts it into
 * _l_0, _l_err or _l_suc by the code CheckLog posts to CheckLog_Fin. CheckLog collects duplicate,
 * incomplete, same-reference and matching-reference rows, sets starter._varfilter for each one,
 * rebuilds the log view table and waits for the user. The three routines share _sql_check, the
 * file names and the resume positions, and they chain through Wait For.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.image.Image;

/**
 * All state is static. mostCurrent and ba give the runtime one instance, plus one context through
 * which events are raised and delayed calls are posted.
 */
public class logcheck {
    public static logcheck mostCurrent = new logcheck();
    /**
     * Every CallSubDelayed2, Sleep and Wait For in this class goes through this context, which is
     * tied to this class's name, so posted result subs such as CheckLog_Fin resolve within this
     * module.
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logcheck", null);

    public static Common __c;
    public static JFX _fx;
    public static B4XViewWrapper.XUI _xui;
    /**
     * A single SQLite connection, used by whichever file is being checked. CheckLog opens it and
     * closes it when it ends, and LogCheck_start closes it first, so each run starts from a closed
     * connection.
     */
    public static SQL _sql_check;
    /**
     * Folder and file name of the database being checked. runLogCheck sets both just before each
     * CheckLog, which reads them to open the file and to tell the log view which file it shows.
     */
    public static String _mypfad;
    public static String _myfile;
    /**
     * Files in which CheckLog found nothing (code 0). Each entry is stored as "folder; file", so
     * LogCheck_start can split on "; " and group file names by folder in its summary.
     */
    public static List _l_0;
    /**
     * Files whose check posted code 1, in the same "folder; file" form as _l_0.
     */
    public static List _l_err;
    /**
     * Files whose check posted code 2 or 4, in the same "folder; file" form.
     */
    public static List _l_suc;
    /**
     * True while a run started by LogCheck_start is going on. runLogCheck only opens the next file
     * while it is set, and LogCheck_start clears it after the summary dialog.
     */
    public static boolean _varchecklogrun;
    /**
     * Index into the finding list that CheckLog is currently walking. Each walk starts at it and
     * writes its position back on every pass. runLogCheck resets it to 0 before each further file
     * unless the user aborted.
     */
    public static int _poslogcheck;
    /**
     * The selected files as a map whose values are {folder, file} arrays. runLogCheck reads it by
     * position with GetValueAt, so the keys (1 for the default file, 0..n-1 for picked files) play
     * no part in the order.
     */
    public static Map _listelogcheck;
    /**
     * Position in the file map where runLogCheck starts. Each index it reaches is stored here, so
     * after an abort the value names the file in which the user stopped.
     */
    public static int _poslogcheckfile;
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
    public static get_gma_refs _get_gma_refs;
    public static gpx_service _gpx_service;
    public static karte _karte;
    public static loc_service _loc_service;
    public static merge_service _merge_service;
    public static setup _setup;
    public static b4xcollections _b4xcollections;
    public static b4xpages _b4xpages;
    public static httputils2service _httputils2service;
    public static xuiviewsutils _xuiviewsutils;

    static {
        // Loads this class's subs into the table that name-based calls such as CallSubDelayed2
        // with "CheckLog_Fin" or "RunLogCheck_fin" look up.
        ba.loadHtSubs(logcheck.class);
        // The SHELL and CREATE events are raised only when the context's class name ends in
        // ShellBA. In every other case the block just resets the fields below.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.logcheck", ba);
        }
        // Every field starts out null or empty. The lists, the map and the SQL object are only
        // created by _process_globals, which must run before LogCheck_start, or the first Close or
        // Initialize call on them throws.
        __c = null;
        _fx = null;
        _xui = null;
        _sql_check = null;
        _mypfad = "";
        _myfile = "";
        _l_0 = null;
        _l_err = null;
        _l_suc = null;
        _varchecklogrun = false;
        _poslogcheck = 0;
        _listelogcheck = null;
        _poslogcheckfile = 0;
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
        _get_gma_refs = null;
        _gpx_service = null;
        _karte = null;
        _loc_service = null;
        _merge_service = null;
        _setup = null;
        _b4xcollections = null;
        _b4xpages = null;
        _httputils2service = null;
        _xuiviewsutils = null;
    }

    /**
     * The returned class is the target of every CallSubDelayed2 here, so the posted result subs
     * are looked up in this module, where the matching Wait For calls are suspended.
     */
    public static Class<?> getObject() {
        return logcheck.class;
    }

    // Doubles single quotes so the value can stand inside an SQL string literal.
    private static String _quotesql(String _value) {
        // Example: O'Brien becomes O''Brien, so 'O''Brien' in a query compares equal to the stored
        // value. A null value yields the empty string, which in an = or a wildcard-free LIKE test
        // matches only empty columns.
        return _value == null ? "" : _value.replace("'", "''");
    }

    // Returns the number of log rows matching starter._varfilter, 0 if the query fails.
    public static int _count_cl() throws Exception {
        // starter._varfilter goes in unchanged as the WHERE clause, so it must already be a
        // complete SQL condition; the walks in CheckLog build it from quoted values just before
        // calling this.
        int _count = 0;
        try {
            // ExecQuerySingleResult returns the count as text, so it is parsed as a double and
            // cast to int. A failing query, or a null result that makes parseDouble throw, lands
            // in the catch; the error is logged and the 0 is kept, so the caller skips that
            // finding.
            _count = (int) Double.parseDouble(_sql_check.ExecQuerySingleResult("SELECT COUNT (*) FROM log WHERE " + starter._varfilter));
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("0104595462", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return _count;
    }

    /**
     * Name under which CheckLog's result code is posted. runLogCheck receives the value through
     * Wait For checklog_fin and maps 0 to nothing found, 1 to error, 2 and 4 to success and 3 to
     * abort, so the body does nothing.
     */
    public static void _checklog_fin(int _resultcode) throws Exception {
    }

    /**
     * Starts checking the file named by _mypfad and _myfile and returns at the first suspension.
     * runLogCheck ignores the returned wrapper and waits for the code posted to CheckLog_Fin
     * instead.
     */
    public static Common.ResumableSubWrapper _checklog() throws Exception {
        ResumableSub_CheckLog rsub = new ResumableSub_CheckLog(null);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Runs CheckLog as a state machine: each case is one step and state selects the next. A return
     * suspends until Sleep or Wait For calls resume again with result. catchState names the case
     * that a thrown exception jumps to, and 0 means rethrow; the try blocks work this way.
     */
    public static class ResumableSub_CheckLog extends BA.ResumableSub {
        public ResumableSub_CheckLog(logcheck parent) {
            this.parent = parent;
        }

        logcheck parent;
        /**
         * Rows are String arrays. _listedups holds one row per duplicate group and _listefehlt the
         * rows missing Mode, Band or Call. _listetief holds rows with equal from and to references
         * or a call starting or ending in "/". _listetmp is only initialized in this sub.
         */
        List _listedups = null;
        List _listefehlt = null;
        List _listetief = null;
        List _listegt = null;
        List _listetmp = null;
        /**
         * Set when opening the file, the duplicate query or one of the walks throws. It gates the
         * work of the current phase, and the checks after the duplicate and reference walks turn
         * it into code 1.
         */
        boolean _varerr = false;
        /**
         * Set true just before it is tested, so the LogCheck comparison runs on every file that
         * could be opened, even when the duplicate query failed.
         */
        boolean _tiefepruefung = false;
        /**
         * Rows read once to fill the LogCheck table: trimmed vomBerg, trimmed zumBerg, ID, Datum,
         * Call, Band and Mode, in that column order.
         */
        List _listevon = null;
        int _row = 0;
        /**
         * _str holds the current _listevon row, and _varstr holds the finding row whose filter is
         * being built.
         */
        String[] _str = null;
        Map _vonmap = null;
        Map _zummap = null;
        String _vongma = "";
        String _zumgma = "";
        /**
         * _pos walks a finding list and is mirrored into logcheck._poslogcheck. _row drives the
         * build loop and the outer loops over the missing and same-reference lists.
         */
        int _pos = 0;
        String[] _varstr = null;
        boolean _tbl_res = false;
        boolean _success = false;
        String _vberg = "";
        String _zberg = "";
        int _col = 0;
        /**
         * Step and last index of each For loop. They are kept as fields so that a loop can carry
         * on after a Wait For inside it has suspended the sub.
         */
        int step55;
        int limit55;
        int step98;
        int limit98;
        int step134;
        int limit134;
        int step138;
        int limit138;
        int step174;
        int limit174;
        int step178;
        int limit178;
        int step210;
        int limit210;
        int step215;
        int limit215;
        int step221;
        int limit221;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each pass runs one case. A break moves on to the state just set, and a return
            // suspends until the runtime calls resume again.
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            this.state = 1;
                            // New lists for every file, so findings from the previous database
                            // never carry over into this check.
                            Common.LogImpl("0104529921", "CheckLog: " + logcheck._mypfad + "; " + logcheck._myfile, 0);
                            _listedups = new List();
                            _listefehlt = new List();
                            _listetief = new List();
                            _listegt = new List();
                            _listetmp = new List();
                            _varerr = false;
                            break;

                        case 1:
                            //try
                            this.catchState = 5;
                            this.state = 3;
                            break;

                        case 3:
                            this.state = 6;
                            this.catchState = 5;
                            Common.LogImpl("0104529933", "Init...", 0);
                            // The final false means the file is not created when it is missing. A
                            // vanished or unreadable file therefore throws and jumps to case 5,
                            // and no empty log file appears in its place.
                            logcheck._sql_check.InitializeSQLite(logcheck._mypfad, logcheck._myfile, false);
                            Common.LogImpl("0104529935", "...erfolgt", 0);
                            break;

                        case 5:
                            this.state = 6;
                            this.catchState = 0;
                            // The exception is logged, and _varerr set here makes case 7 skip
                            // every query and jump straight to the count log.
                            Common.LogImpl("0104529937", BA.ObjectToString(Common.LastException(ba)), 0);
                            _varerr = true;
                            break;

                        case 6:
                            this.state = 7;
                            this.catchState = 0;
                            // Initialize empties the lists again, so each query below starts from
                            // an empty list and a failing one leaves its list empty.
                            _listefehlt.Initialize();
                            _listedups.Initialize();
                            _listetief.Initialize();
                            _listegt.Initialize();
                            _listetmp.Initialize();
                            break;

                        case 7:
                            //if
                            this.state = 61;
                            // If the file could not be opened, every query is skipped and the flow
                            // continues at the count log in case 61.
                            if (!_varerr) {
                                this.state = 9;
                            }
                            break;

                        case 9:
                            this.state = 10;
                            break;

                        case 10:
                            //try
                            this.catchState = 14;
                            this.state = 12;
                            break;

                        case 12:
                            this.state = 15;
                            this.catchState = 14;
                            Common.LogImpl("0104529949", "Fülle Liste Dups", 0);
                            // Groups on date, call, band, mode and both references. With COUNT(*)
                            // > 1, each returned row stands for a group of two or more, its other
                            // columns taken from one row of the group. The columns are 0 Datum, 1
                            // Zeit, 2 Call, 3 Send, 4 Recive, 5 Band, 6 Mode, 7 vomBerg, 8 zumBerg
                            // and 9 Kommentar, the layout the later filters index into.
                            _listedups.Initialize2(dbutils._executememorytable(logcheck._sql_check, "Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg HAVING COUNT(*) > 1", (String[]) Common.Null, 0));
                            break;

                        case 14:
                            this.state = 15;
                            this.catchState = 0;
                            Common.LogImpl("0104529952", BA.ObjectToString(Common.LastException(ba)), 0);
                            // Unlike the other list queries, a failure here sets _varerr, which
                            // skips the duplicate walk and posts code 1 after it.
                            _varerr = true;
                            break;

                        case 15:
                            //try
                            this.catchState = 19;
                            this.state = 17;
                            break;

                        case 17:
                            this.state = 20;
                            this.catchState = 19;
                            Common.LogImpl("0104529957", "Fülle Liste Fehlt", 0);
                            // Matches empty strings only: a NULL in Mode, Band or Call does not
                            // satisfy = '', so such rows are not listed here.
                            _listefehlt.Initialize2(dbutils._executememorytable(logcheck._sql_check, "Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Mode='' OR Band ='' OR Call =''", (String[]) Common.Null, 0));
                            break;

                        case 19:
                            this.state = 20;
                            this.catchState = 0;
                            Common.LogImpl("0104529960", BA.ObjectToString(Common.LastException(ba)), 0);
                            // The failure is only logged: _listefehlt stays empty and the check
                            // goes on with the next query.
                            break;

                        case 20:
                            //try
                            this.catchState = 24;
                            this.state = 22;
                            break;

                        case 22:
                            this.state = 25;
                            this.catchState = 24;
                            Common.LogImpl("0104529964", "Fülle Liste Tiefenprüfung ", 0);
                            // LOWER on both sides makes the comparison case-blind, so "abc" and
                            // "ABC" count as the same reference, and vomBerg <> '' drops rows
                            // where both sides are empty.
                            _listetief.Initialize2(dbutils._executememorytable(logcheck._sql_check, "Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar  FROM Log WHERE LOWER(vomBerg) = LOWER(zumBerg) AND vomBerg <> ''", (String[]) Common.Null, 0));
                            break;

                        case 24:
                            this.state = 25;
                            this.catchState = 0;
                            Common.LogImpl("0104529967", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;

                        case 25:
                            //try
                            this.catchState = 29;
                            this.state = 27;
                            break;

                        case 27:
                            this.state = 30;
                            this.catchState = 29;
                            Common.LogImpl("0104529971", "Ergänze Liste Tiefenprüfung ", 0);
                            // Adds rows to _listetief instead of replacing its contents. A row
                            // with equal references and a slash at either end of the call is
                            // therefore listed twice. '%/' catches calls ending in a slash and
                            // '/%' calls starting with one.
                            dbutils._executememorytable_add(logcheck._sql_check, "Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Call LIKE '%/' OR Call LIKE '/%'", (String[]) Common.Null, 0, _listetief);
                            break;

                        case 29:
                            this.state = 30;
                            this.catchState = 0;
                            Common.LogImpl("0104529977", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;

                        case 30:
                            this.state = 31;
                            this.catchState = 0;
                            // Nothing between here and the test can clear this flag, so the
                            // LogCheck stage is entered on every path that reaches case 30.
                            _tiefepruefung = true;
                            break;

                        case 31:
                            //if
                            this.state = 60;
                            if (_tiefepruefung) {
                                this.state = 33;
                            }
                            break;

                        case 33:
                            this.state = 34;
                            break;

                        case 34:
                            //try
                            this.catchState = 58;
                            this.state = 36;
                            break;

                        case 36:
                            this.state = 37;
                            this.catchState = 58;
                            _listevon = new List();
                            // trim strips surrounding spaces, so references that differ only in
                            // padding parse the same. The WHERE clause keeps rows with at least
                            // one reference side filled.
                            _listevon.Initialize2(dbutils._executememorytable(logcheck._sql_check, "SELECT trim(vomBerg), trim(zumBerg), ID, Datum, Call, Band, Mode FROM Log WHERE vomBerg <>'' or zumBerg <>''", (String[]) Common.Null, 0));
                            // LogCheck is dropped and rebuilt in the checked database each time,
                            // so rows from an earlier check of the same file do not mix in. The
                            // 100 ms Sleep suspends CheckLog between the drop and the create.
                            logcheck._sql_check.ExecNonQuery("DROP TABLE IF EXISTS [LogCheck]");
                            Common.Sleep(ba, this, 100);
                            this.state = 226;
                            return;

                        case 226:
                            this.state = 37;
                            // One text column per reference program: V_ for the from side and Z_
                            // for the to side. ID is the primary key, so each Log row appears at
                            // most once, and the grouping in case 59 compares every program
                            // separately.
                            dbutils._createtable(logcheck._sql_check, "LogCheck", Common.createMap(new Object[] {
                                    "ID", dbutils._db_integer,
                                    "Datum", dbutils._db_text,
                                    "Call", dbutils._db_text,
                                    "Band", dbutils._db_text,
                                    "Mode", dbutils._db_text,
                                    "V_IOTA", dbutils._db_text,
                                    "V_WCA", dbutils._db_text,
                                    "V_WLOTA", dbutils._db_text,
                                    "V_ILLW", dbutils._db_text,
                                    "V_WWFF", dbutils._db_text,
                                    "V_COTA", dbutils._db_text,
                                    "V_ARLHS", dbutils._db_text,
                                    "V_STPW", dbutils._db_text,
                                    "V_GMA", dbutils._db_text,
                                    "Z_IOTA", dbutils._db_text,
                                    "Z_WCA", dbutils._db_text,
                                    "Z_WLOTA", dbutils._db_text,
                                    "Z_ILLW", dbutils._db_text,
                                    "Z_WWFF", dbutils._db_text,
                                    "Z_COTA", dbutils._db_text,
                                    "Z_ARLHS", dbutils._db_text,
                                    "Z_STPW", dbutils._db_text,
                                    "Z_GMA", dbutils._db_text}), "ID");
                            break;

                        case 37:
                            //for
                            this.state = 56;
                            step55 = 1;
                            // The last index is size - 1, so an empty _listevon runs no pass and
                            // LogCheck stays empty.
                            limit55 = _listevon.getSize() - 1;
                            _row = 0;
                            this.state = 227;
                            break;

                        case 227:
                            this.state = 56;
                            if ((step55 > 0 && _row <= limit55) || (step55 < 0 && _row >= limit55)) this.state = 39;
                            break;

                        case 228:
                            this.state = 227;
                            _row = _row + step55;
                            break;

                        case 39:
                            this.state = 40;
                            // Indexes follow the _listevon query: 0 and 1 are the trimmed
                            // references, 2 ID, 3 Datum, 4 Call, 5 Band and 6 Mode, which the
                            // insert in case 54 reads.
                            _str = (String[]) _listevon.Get(_row);
                            _vonmap = new Map();
                            // _ext_ref_map turns each reference text into a map keyed by program
                            // names such as IOTA, WWFF or SOTA. Only the keys read below reach
                            // LogCheck.
                            _vonmap = servicemodul._ext_ref_map(_str[0]);
                            _zummap = new Map();
                            _zummap = servicemodul._ext_ref_map(_str[1]);
                            break;

                        case 40:
                            //if
                            this.state = 55;
                            // A row is written only when at least one side yields a program, so
                            // LogCheck holds only rows that can be compared by program.
                            if (_vonmap.getSize() > 0 || _zummap.getSize() > 0) {
                                this.state = 42;
                            }
                            break;

                        case 42:
                            this.state = 43;
                            _vongma = "";
                            break;

                        case 43:
                            //if
                            this.state = 48;
                            // SOTA and GMA share the V_GMA column. SOTA is taken when its key is
                            // present; otherwise GMA is used, or the empty string when neither is
                            // there.
                            if (_vonmap.ContainsKey("SOTA")) {
                                this.state = 45;
                            } else {
                                this.state = 47;
                            }
                            break;

                        case 45:
                            this.state = 48;
                            _vongma = BA.ObjectToString(_vonmap.Get("SOTA"));
                            break;

                        case 47:
                            this.state = 48;
                            _vongma = BA.ObjectToString(_vonmap.GetDefault("GMA", ""));
                            break;

                        case 48:
                            this.state = 49;
                            _zumgma = "";
                            break;

                        case 49:
                            //if
                            this.state = 54;
                            if (_zummap.ContainsKey("SOTA")) {
                                this.state = 51;
                            } else {
                                this.state = 53;
                            }
                            break;

                        case 51:
                            this.state = 54;
                            _zumgma = BA.ObjectToString(_zummap.Get("SOTA"));
                            break;

                        case 53:
                            this.state = 54;
                            _zumgma = BA.ObjectToString(_zummap.GetDefault("GMA", ""));
                            break;

                        case 54:
                            this.state = 55;
                            // Values are bound as parameters, so quotes in the data need no
                            // escaping here. Missing programs are stored as empty strings, so
                            // GROUP BY treats two rows that both lack a program as equal.
                            // SmartStringFormatter with an empty format only turns each value into
                            // text.
                            logcheck._sql_check.ExecNonQuery2("Insert INTO LogCheck (ID, Datum, Call, Band, Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA)\n\tVALUES (?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?)",
                                    Common.ArrayToList(new Object[] {
                                            Common.SmartStringFormatter("", _str[2]),
                                            Common.SmartStringFormatter("", _str[3]),
                                            Common.SmartStringFormatter("", _str[4]),
                                            Common.SmartStringFormatter("", _str[5]),
                                            Common.SmartStringFormatter("", _str[6]),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("IOTA", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("WCA", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("WLOTA", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("ILLW", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("WWFF", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("COTA", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("ARLHS", "")),
                                            Common.SmartStringFormatter("", _vonmap.GetDefault("STPW", "")),
                                            Common.SmartStringFormatter("", _vongma),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("IOTA", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("WCA", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("WLOTA", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("ILLW", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("WWFF", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("COTA", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("ARLHS", "")),
                                            Common.SmartStringFormatter("", _zummap.GetDefault("STPW", "")),
                                            Common.SmartStringFormatter("", _zumgma)}));
                            break;

                        case 55:
                            this.state = 228;
                            break;

                        case 56:
                            this.state = 59;
                            break;

                        case 58:
                            this.state = 59;
                            this.catchState = 0;
                            // Any exception inside the build loop ends the loop and is only
                            // logged. The grouping query in case 59 then runs on whatever LogCheck
                            // already holds.
                            Common.LogImpl("0104530027", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;

                        case 59:
                            this.state = 60;
                            this.catchState = 0;
                            // A failing query here, for instance if LogCheck was never created, is
                            // only logged and leaves _listegt empty. The result holds
                            // groups that agree on date, call, band, mode and every parsed
                            // reference, with column layout 0 Datum, 1 Call, 2 Band, 3 Mode, 4..12
                            // V_ columns, 13..21 Z_ columns.
                            try {
                                _listegt.Initialize2(dbutils._executememorytable(logcheck._sql_check, "Select Datum, Call, Band, Mode, V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA FROM LogCheck GROUP BY  Datum,Call,Band,Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA HAVING COUNT(*) > 1", (String[]) Common.Null, 0));
                            } catch (Exception e) {
                                ba.setLastException(e);
                                Common.LogImpl("0104530027", BA.ObjectToString(Common.LastException(ba)), 0);
                            }
                            break;

                        case 60:
                            this.state = 61;
                            Common.LogImpl("0104530034", "+-+-++-+-+-++-+-+-+-+", 0);
                            break;

                        case 61:
                            this.state = 62;
                            Common.LogImpl("0104530050", "Anzahl Dups: " + BA.NumberToString(_listedups.getSize()), 0);
                            Common.LogImpl("0104530051", "Anzahl Fehlt Liste: " + BA.NumberToString(_listefehlt.getSize()), 0);
                            Common.LogImpl("0104530052", "Anzahl Tiefenprüfung: " + BA.NumberToString(_listetief.getSize()), 0);
                            break;

                        case 62:
                            //if
                            this.state = 65;
                            // Posts code 0 early and ends the check when nothing was found and no
                            // error is pending.
                            if (!_varerr && _listedups.getSize() + _listefehlt.getSize() + _listetief.getSize() == 0 && _listegt.getSize() == 0) {
                                this.state = 64;
                            }
                            break;

                        case 64:
                            this.state = 225;
                            // The database is closed here before code 0 is posted, because this
                            // path ends through state 225 and never reaches the close at case 253.
                            logcheck._sql_check.Close();
                            Common.LogImpl("0104530056", "Call CheckLogFin 0", 0);
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 0);
                            break;

                        case 65:
                            this.state = 66;
                            // Reached when a list has rows or _varerr is set. The log view page is
                            // shown, switched to its duplicate view, told which folder and file it
                            // displays, and its filter switch is turned on.
                            b4xpages._showpage("Logview Page");
                            main._page_logview._settodups();
                            main._page_logview._alterlogfile = true;
                            main._page_logview._alterphat = logcheck._mypfad;
                            main._page_logview._alterfile = logcheck._myfile;
                            main._page_logview._switch_filter._setvalue(true);
                            break;

                        case 66:
                            //if
                            this.state = 101;
                            if (_listedups.getSize() > 0) {
                                this.state = 68;
                            }
                            break;

                        case 68:
                            this.state = 69;
                            break;

                        case 69:
                            //if
                            this.state = 96;
                            if (!_varerr) {
                                this.state = 71;
                            }
                            break;

                        case 71:
                            this.state = 72;
                            break;

                        case 72:
                            //try
                            this.catchState = 94;
                            this.state = 74;
                            break;

                        case 74:
                            this.state = 75;
                            this.catchState = 94;
                            break;

                        case 75:
                            //for
                            this.state = 92;
                            step98 = 1;
                            limit98 = _listedups.getSize() - 1;
                            // Starting at _poslogcheck lets the walk begin at a stored position
                            // instead of 0. runLogCheck sets it back to 0 before each new file.
                            _pos = logcheck._poslogcheck;
                            this.state = 229;
                            break;

                        case 229:
                            this.state = 92;
                            if ((step98 > 0 && _pos <= limit98) || (step98 < 0 && _pos >= limit98)) this.state = 77;
                            break;

                        case 230:
                            this.state = 229;
                            _pos = _pos + step98;
                            break;

                        case 77:
                            this.state = 78;
                            // The position is stored before any suspension, so _poslogcheck always
                            // names the finding currently on screen.
                            logcheck._poslogcheck = _pos;
                            Common.LogImpl("0104530079", "Runde a: " + BA.NumberToString(_pos), 0);
                            _varstr = (String[]) _listedups.Get(_pos);
                            // Selects the group by Datum, Call, vomBerg and zumBerg. Band and Mode
                            // are not in the filter, so the table can show more rows than the
                            // group had. Without wildcards, LIKE compares whole values, ignoring
                            // ASCII case in SQLite. Every value passes through _quotesql, so a
                            // call O'X appears as 'O''X'.
                            starter._varfilter = "Datum = '" + _quotesql(Common.SmartStringFormatter("", _varstr[0])) + "' AND " + "Call LIKE '" + _quotesql(Common.SmartStringFormatter("", _varstr[2])) + "' AND " + "vomBerg  LIKE '" + _quotesql(Common.SmartStringFormatter("", _varstr[7])) + "' AND " + "ZumBerg LIKE '" + _quotesql(Common.SmartStringFormatter("", _varstr[8])) + "'";
                            // With the rows ordered by date and time, the entries of one group are
                            // listed in time order.
                            main._page_logview._varsort = "Datum, Zeit";
                            break;

                        case 78:
                            //if
                            this.state = 91;
                            // A filter that matches no rows is skipped without building the table
                            // or waiting for the user, and the walk moves on to the next group.
                            if (logcheck._count_cl() > 0) {
                                this.state = 80;
                            }
                            break;

                        case 80:
                            this.state = 81;
                            // Waits for the log view's resumable table build. Its boolean result
                            // arrives in result[0] in case 231, after which the progress dialog is
                            // closed.
                            Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
                            this.state = 231;
                            return;

                        case 231:
                            this.state = 81;
                            _tbl_res = (Boolean) result[0];
                            servicemodul._progdiagalt_off();
                            break;

                        case 81:
                            //if
                            this.state = 90;
                            // A built table waits for the user through dups_weiter. A failed build
                            // posts code 1 and the walk goes on with the next group.
                            if (_tbl_res) {
                                this.state = 83;
                            } else {
                                this.state = 89;
                            }
                            break;

                        case 83:
                            this.state = 84;
                            Common.LogImpl("0104530090", "GenTable Sucess: " + BA.ObjectToString(Boolean.valueOf(_tbl_res)), 0);
                            // Suspends until a dups_weiter event brings a boolean. False means the
                            // user stopped, which posts code 3 and leaves the loop at case 92.
                            Common.WaitFor("dups_weiter", ba, this, null);
                            this.state = 232;
                            return;

                        case 232:
                            this.state = 84;
                            _success = (Boolean) result[0];
                            Common.LogImpl("0104530093", "Dups Sucess: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                            break;

                        case 84:
                            //if
                            this.state = 87;
                            if (!_success) {
                                this.state = 86;
                            }
                            break;

                        case 86:
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 3);
                            // Exit
                            this.state = 92;
                            break;

                        case 87:
                            this.state = 90;
                            break;

                        case 89:
                            this.state = 90;
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                            break;

                        case 90:
                            this.state = 91;
                            break;

                        case 91:
                            this.state = 230;
                            break;

                        case 92:
                            this.state = 95;
                            break;

                        case 94:
                            this.state = 95;
                            this.catchState = 0;
                            Common.LogImpl("0104530105", BA.ObjectToString(Common.LastException(ba)), 0);
                            _varerr = true;
                            break;

                        case 95:
                            this.state = 96;
                            this.catchState = 0;
                            break;

                        case 96:
                            this.state = 97;
                            Common.LogImpl("0104530109", "Ende Dups, Error aufgetreten?: " + BA.ObjectToString(Boolean.valueOf(_varerr)), 0);
                            break;

                        case 97:
                            //if
                            this.state = 100;
                            // An error in the duplicate phase posts code 1 here, and the missing,
                            // same-reference and LogCheck phases still run afterwards.
                            if (_varerr) {
                                this.state = 99;
                            }
                            break;

                        case 99:
                            this.state = 100;
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                            break;

                        case 100:
                            this.state = 101;
                            break;

                        case 101:
                            this.state = 102;
                            Common.LogImpl("0104530117", "Fehlt...", 0);
                            break;

                        case 102:
                            //if
                            this.state = 137;
                            if (_listefehlt.getSize() > 0) {
                                this.state = 104;
                            }
                            break;

                        case 104:
                            this.state = 105;
                            Common.LogImpl("0104530119", "...ja 1", 0);
                            // _varerr is cleared, so an error from the duplicate phase does not
                            // block the walk over the missing rows.
                            _varerr = false;
                            // each list is walked from its own first entry
                            logcheck._poslogcheck = 0;
                            break;

                        case 105:
                            //for
                            this.state = 136;
                            step134 = 1;
                            limit134 = _listefehlt.getSize() - 1;
                            _row = 0;
                            this.state = 233;
                            break;

                        case 233:
                            this.state = 136;
                            if ((step134 > 0 && _row <= limit134) || (step134 < 0 && _row >= limit134)) this.state = 107;
                            break;

                        case 234:
                            this.state = 233;
                            _row = _row + step134;
                            break;

                        case 107:
                            this.state = 108;
                            // The current row is written to the log as text before its filter is
                            // built.
                            Common.LogImpl("0104530122", BA.ObjectToString(_listefehlt.Get(_row)), 0);
                            break;

                        case 108:
                            //if
                            this.state = 135;
                            if (!_varerr) {
                                this.state = 110;
                            }
                            break;

                        case 110:
                            this.state = 111;
                            break;

                        case 111:
                            //try
                            this.catchState = 133;
                            this.state = 113;
                            break;

                        case 113:
                            this.state = 114;
                            this.catchState = 133;
                            break;

                        case 114:
                            //for
                            this.state = 131;
                            step138 = 1;
                            limit138 = _listefehlt.getSize() - 1;
                            // The inner loop walks the whole list from _poslogcheck. After one
                            // full pass _poslogcheck is past the end, so later outer passes show
                            // nothing again.
                            _pos = logcheck._poslogcheck;
                            this.state = 235;
                            break;

                        case 235:
                            this.state = 131;
                            if ((step138 > 0 && _pos <= limit138) || (step138 < 0 && _pos >= limit138)) this.state = 116;
                            break;

                        case 236:
                            this.state = 235;
                            _pos = _pos + step138;
                            break;

                        case 116:
                            this.state = 117;
                            logcheck._poslogcheck = _pos;
                            Common.LogImpl("0104530128", "Runde b: " + BA.NumberToString(_pos), 0);
                            _varstr = (String[]) _listefehlt.Get(_pos);
                            // Adds Zeit to the duplicate filter's fields, which narrows the table
                            // to the one contact. The reference columns 7 and 8 come from the same
                            // layout as the duplicate rows.
                            starter._varfilter = "Datum = '" + _quotesql(Common.SmartStringFormatter("", _varstr[0])) + "' AND " + "Zeit = '" + _quotesql(Common.SmartStringFormatter("", _varstr[1])) + "' AND " + "Call LIKE '" + _quotesql(Common.SmartStringFormatter("", _varstr[2])) + "' AND " + "vomBerg  LIKE '" + _quotesql(Common.SmartStringFormatter("", _varstr[7])) + "' AND " + "ZumBerg LIKE '" + _quotesql(Common.SmartStringFormatter("", _varstr[8])) + "'";
                            main._page_logview._varsort = "Datum, Zeit";
                            Common.LogImpl("0104530134", "aa", 0);
                            break;

                        case 117:
                            //if
                            this.state = 130;
                            if (logcheck._count_cl() > 0) {
                                this.state = 119;
                            }
                            break;

                        case 119:
                            this.state = 120;
                            Common.LogImpl("0104530136", "bb", 0);
                            Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
                            this.state = 237;
                            return;

                        case 237:
                            this.state = 120;
                            _tbl_res = (Boolean) result[0];
                            servicemodul._progdiagalt_off();
                            break;

                        case 120:
                            //if
                            this.state = 129;
                            if (_tbl_res) {
                                this.state = 122;
                            } else {
                                this.state = 128;
                            }
                            break;

                        case 122:
                            this.state = 123;
                            Common.LogImpl("0104530142", "GenTable Sucess: " + BA.ObjectToString(Boolean.valueOf(_tbl_res)), 0);
                            Common.WaitFor("dups_weiter", ba, this, null);
                            this.state = 238;
                            return;

                        case 238:
                            this.state = 123;
                            _success = (Boolean) result[0];
                            Common.LogImpl("0104530145", "Fehlt Sucess: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                            break;

                        case 123:
                            //if
                            this.state = 126;
                            if (!_success) {
                                this.state = 125;
                            }
                            break;

                        case 125:
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 3);
                            // Exit
                            this.state = 131;
                            break;

                        case 126:
                            this.state = 129;
                            break;

                        case 128:
                            this.state = 129;
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                            break;

                        case 129:
                            this.state = 130;
                            break;

                        case 130:
                            this.state = 236;
                            break;

                        case 131:
                            this.state = 134;
                            // Keeps where the walk stopped. After a full pass this is the list
                            // size; after an abort it is the entry at which the user stopped.
                            logcheck._poslogcheck = _pos;
                            break;

                        case 133:
                            this.state = 134;
                            this.catchState = 0;
                            Common.LogImpl("0104530157", BA.ObjectToString(Common.LastException(ba)), 0);
                            _varerr = true;
                            break;

                        case 134:
                            this.state = 135;
                            this.catchState = 0;
                            break;

                        case 135:
                            this.state = 234;
                            break;

                        case 136:
                            this.state = 137;
                            Common.LogImpl("0104530162", "Fin Fehlt", 0);
                            break;

                        case 137:
                            this.state = 138;
                            Common.LogImpl("0104530167", "Tiefenprüfung...", 0);
                            break;

                        case 138:
                            //if
                            this.state = 173;
                            if (_listetief.getSize() > 0) {
                                this.state = 140;
                            }
                            break;

                        case 140:
                            this.state = 141;
                            Common.LogImpl("0104530169", "...ja 2", 0);
                            // As in the missing phase, earlier errors are cleared and the walk
                            // begins at index 0.
                            _varerr = false;
                            logcheck._poslogcheck = 0;
                            break;

                        case 141:
                            //for
                            this.state = 172;
                            step174 = 1;
                            limit174 = _listetief.getSize() - 1;
                            _row = 0;
                            this.state = 239;
                            break;

                        case 239:
                            this.state = 172;
                            if ((step174 > 0 && _row <= limit174) || (step174 < 0 && _row >= limit174)) this.state = 143;
                            break;

                        case 240:
                            this.state = 239;
                            _row = _row + step174;
                            break;

                        case 143:
                            this.state = 144;
                            Common.LogImpl("0104530172", BA.ObjectToString(_listetief.Get(_row)), 0);
                            break;

                        case 144:
                            //if
                            this.state = 171;
                            if (!_varerr) {
                                this.state = 146;
                            }
                            break;

                        case 146:
                            this.state = 147;
                            break;

                        case 147:
                            //try
                            this.catchState = 169;
                            this.state = 149;
                            break;

                        case 149:
                            this.state = 150;
                            this.catchState = 169;
                            break;

                        case 150:
                            //for
                            this.state = 167;
                            step178 = 1;
                            limit178 = _listetief.getSize() - 1;
                            _pos = logcheck._poslogcheck;
                            this.state = 241;
                            break;

                        case 241:
                            this.state = 167;
                            if ((step178 > 0 && _pos <= limit178) || (step178 < 0 && _pos >= limit178)) this.state = 152;
                            break;

                        case 242:
                            this.state = 241;
                            _pos = _pos + step178;
                            break;

                        case 152:
                            this.state = 153;
                            logcheck._poslogcheck = _pos;
                            Common.LogImpl("0104530178", "Runde c: " + BA.NumberToString(_pos), 0);
                            _varstr = (String[]) _listetief.Get(_pos);
                            // Built the same way as the missing-row filter, from date, time, call
                            // and both reference columns of the row.
                            starter._varfilter = "Datum = '" + _quotesql(Common.SmartStringFormatter("", _varstr[0])) + "' AND " + "Zeit = '" + _quotesql(Common.SmartStringFormatter("", _varstr[1])) + "' AND " + "Call LIKE '" + _quotesql(Common.SmartStringFormatter("", _varstr[2])) + "' AND " + "vomBerg  LIKE '" + _quotesql(Common.SmartStringFormatter("", _varstr[7])) + "' AND " + "ZumBerg LIKE '" + _quotesql(Common.SmartStringFormatter("", _varstr[8])) + "'";
                            main._page_logview._varsort = "Datum, Zeit";
                            break;

                        case 153:
                            //if
                            this.state = 166;
                            if (logcheck._count_cl() > 0) {
                                this.state = 155;
                            }
                            break;

                        case 155:
                            this.state = 156;
                            Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
                            this.state = 243;
                            return;

                        case 243:
                            this.state = 156;
                            _tbl_res = (Boolean) result[0];
                            servicemodul._progdiagalt_off();
                            break;

                        case 156:
                            //if
                            this.state = 165;
                            if (_tbl_res) {
                                this.state = 158;
                            } else {
                                this.state = 164;
                            }
                            break;

                        case 158:
                            this.state = 159;
                            Common.LogImpl("0104530190", "GenTable Sucess: " + BA.ObjectToString(Boolean.valueOf(_tbl_res)), 0);
                            Common.WaitFor("dups_weiter", ba, this, null);
                            this.state = 244;
                            return;

                        case 244:
                            this.state = 159;
                            _success = (Boolean) result[0];
                            Common.LogImpl("0104530193", "Fehlt Sucess: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                            break;

                        case 159:
                            //if
                            this.state = 162;
                            if (!_success) {
                                this.state = 161;
                            }
                            break;

                        case 161:
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 3);
                            // Exit
                            this.state = 167;
                            break;

                        case 162:
                            this.state = 165;
                            break;

                        case 164:
                            this.state = 165;
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                            break;

                        case 165:
                            this.state = 166;
                            break;

                        case 166:
                            this.state = 242;
                            break;

                        case 167:
                            this.state = 170;
                            logcheck._poslogcheck = _pos;
                            break;

                        case 169:
                            this.state = 170;
                            this.catchState = 0;
                            Common.LogImpl("0104530205", BA.ObjectToString(Common.LastException(ba)), 0);
                            _varerr = true;
                            break;

                        case 170:
                            this.state = 171;
                            this.catchState = 0;
                            break;

                        case 171:
                            this.state = 240;
                            break;

                        case 172:
                            this.state = 173;
                            Common.LogImpl("0104530210", "Fin Tiefenprüfung", 0);
                            break;

                        case 173:
                            //if
                            this.state = 215;
                            // _varerr is not cleared before this phase, so an error in the
                            // same-reference walk skips it. It also needs at least one group from
                            // LogCheck.
                            if (!_varerr && _listegt.getSize() > 0) {
                                this.state = 175;
                            }
                            break;

                        case 175:
                            this.state = 176;
                            logcheck._poslogcheck = 0;
                            break;

                        case 176:
                            //try
                            this.catchState = 213;
                            this.state = 178;
                            break;

                        case 178:
                            this.state = 179;
                            this.catchState = 213;
                            break;

                        case 179:
                            //for
                            this.state = 211;
                            step210 = 1;
                            limit210 = _listegt.getSize() - 1;
                            _pos = logcheck._poslogcheck;
                            this.state = 245;
                            break;

                        case 245:
                            this.state = 211;
                            if ((step210 > 0 && _pos <= limit210) || (step210 < 0 && _pos >= limit210)) this.state = 181;
                            break;

                        case 246:
                            this.state = 245;
                            _pos = _pos + step210;
                            break;

                        case 181:
                            this.state = 182;
                            logcheck._poslogcheck = _pos;
                            Common.LogImpl("0104530219", "Runde a: " + BA.NumberToString(_pos), 0);
                            // Both reference strings start empty for each group, so a side without
                            // any program ends up with an empty search text.
                            _varstr = (String[]) _listegt.Get(_pos);
                            _vberg = "";
                            _zberg = "";
                            break;

                        case 182:
                            //for: first non-empty "from" reference (columns 4..12)
                            this.state = 189;
                            // Example: if V_IOTA is empty and V_WCA is set, the WCA value becomes
                            // the from reference, and columns after it are not examined.
                            step215 = 1;
                            limit215 = 12;
                            _col = 4;
                            this.state = 247;
                            break;

                        case 247:
                            this.state = 189;
                            if ((step215 > 0 && _col <= limit215) || (step215 < 0 && _col >= limit215)) this.state = 184;
                            break;

                        case 248:
                            this.state = 247;
                            _col = _col + step215;
                            break;

                        case 184:
                            this.state = 185;
                            break;

                        case 185:
                            //if
                            this.state = 188;
                            if (!_varstr[_col].equals("")) {
                                this.state = 187;
                            }
                            break;

                        case 187:
                            _vberg = _varstr[_col];
                            // Exit
                            this.state = 189;
                            break;

                        case 188:
                            this.state = 248;
                            break;

                        case 189:
                            //for: first non-empty "to" reference (columns 13..21)
                            this.state = 196;
                            step221 = 1;
                            limit221 = 21;
                            _col = 13;
                            this.state = 249;
                            break;

                        case 249:
                            this.state = 196;
                            if ((step221 > 0 && _col <= limit221) || (step221 < 0 && _col >= limit221)) this.state = 191;
                            break;

                        case 250:
                            this.state = 249;
                            _col = _col + step221;
                            break;

                        case 191:
                            this.state = 192;
                            break;

                        case 192:
                            //if
                            this.state = 195;
                            if (!_varstr[_col].equals("")) {
                                this.state = 194;
                            }
                            break;

                        case 194:
                            _zberg = _varstr[_col];
                            // Exit
                            this.state = 196;
                            break;

                        case 195:
                            this.state = 250;
                            break;

                        case 196:
                            this.state = 197;
                            // The references are matched as substrings of vomBerg and zumBerg,
                            // since a raw column can name several programs. The call comes from
                            // column 1 in this layout. An empty side gives LIKE '%%', which
                            // matches any non-NULL value. For example, a from value X1 and an
                            // empty to side give vomBerg LIKE '%X1%' AND zumBerg LIKE '%%'.
                            starter._varfilter = "Datum = '" + _quotesql(Common.SmartStringFormatter("", _varstr[0])) + "' AND " + "Call LIKE '" + _quotesql(Common.SmartStringFormatter("", _varstr[1])) + "' AND " + "vomBerg  LIKE '%" + _quotesql(Common.SmartStringFormatter("", _vberg)) + "%' AND " + "zumBerg LIKE '%" + _quotesql(Common.SmartStringFormatter("", _zberg)) + "%'";
                            main._page_logview._varsort = "Datum, Zeit";
                            break;

                        case 197:
                            //if
                            this.state = 210;
                            if (logcheck._count_cl() > 0) {
                                this.state = 199;
                            }
                            break;

                        case 199:
                            this.state = 200;
                            Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
                            this.state = 251;
                            return;

                        case 251:
                            this.state = 200;
                            _tbl_res = (Boolean) result[0];
                            servicemodul._progdiagalt_off();
                            break;

                        case 200:
                            //if
                            this.state = 209;
                            if (_tbl_res) {
                                this.state = 202;
                            } else {
                                this.state = 208;
                            }
                            break;

                        case 202:
                            this.state = 203;
                            Common.LogImpl("0104530242", "GenTable Sucess: " + BA.ObjectToString(Boolean.valueOf(_tbl_res)), 0);
                            Common.WaitFor("dups_weiter", ba, this, null);
                            this.state = 252;
                            return;

                        case 252:
                            this.state = 203;
                            _success = (Boolean) result[0];
                            Common.LogImpl("0104530245", "Dups Sucess: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                            break;

                        case 203:
                            //if
                            this.state = 206;
                            if (!_success) {
                                this.state = 205;
                            }
                            break;

                        case 205:
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 3);
                            // Exit
                            this.state = 211;
                            break;

                        case 206:
                            this.state = 209;
                            break;

                        case 208:
                            this.state = 209;
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                            break;

                        case 209:
                            this.state = 210;
                            break;

                        case 210:
                            this.state = 246;
                            break;

                        case 211:
                            this.state = 214;
                            break;

                        case 213:
                            this.state = 214;
                            this.catchState = 0;
                            Common.LogImpl("0104530257", BA.ObjectToString(Common.LastException(ba)), 0);
                            _varerr = true;
                            break;

                        case 214:
                            this.state = 215;
                            this.catchState = 0;
                            break;

                        case 215:
                            this.state = 216;
                            Common.LogImpl("0104530261", "Ende Dups, Error aufgetreten?: " + BA.ObjectToString(Boolean.valueOf(_varerr)), 0);
                            break;

                        case 216:
                            //if
                            this.state = 219;
                            // An error from the last phase that ran posts code 1 before the
                            // database is closed.
                            if (_varerr) {
                                this.state = 218;
                            }
                            break;

                        case 218:
                            this.state = 219;
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 1);
                            break;

                        case 219:
                            this.state = 220;
                            // The database is closed only after a 100 ms Sleep, which hands
                            // control back to the message loop first.
                            Common.Sleep(ba, this, 100);
                            this.state = 253;
                            return;

                        case 253:
                            this.state = 220;
                            logcheck._sql_check.Close();
                            break;

                        case 220:
                            //if
                            this.state = 225;
                            // Code 4 when any of the three row lists had entries, otherwise code
                            // 0. _listegt is not counted here, so a file whose only findings were
                            // LogCheck groups ends with code 0.
                            if (_listetief.getSize() + _listedups.getSize() + _listefehlt.getSize() > 0) {
                                this.state = 222;
                            } else {
                                this.state = 224;
                            }
                            break;

                        case 222:
                            this.state = 225;
                            Common.LogImpl("0104530272", "Call CheckLogFin 4", 0);
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 4);
                            break;

                        case 224:
                            this.state = 225;
                            Common.LogImpl("0104530275", "Call CheckLogFin 0", 0);
                            Common.CallSubDelayed2(ba, logcheck.getObject(), "CheckLog_Fin", 0);
                            break;

                        case 225:
                            // State -1 makes the next pass call ReturnFromResumableSub and leave
                            // resume.
                            this.state = -1;
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With catchState at 0 no try block is active and the exception leaves resume.
                    // Otherwise it is stored for LastException, and the loop continues in the
                    // catch case.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    // Events awaited with Wait For
    public static void _complete(boolean _success) throws Exception {
    }

    /**
     * Name of the event CheckLog waits on after each table is shown. True moves on to the next
     * finding; false ends the current walk and posts code 3.
     */
    public static void _dups_weiter(boolean _success) throws Exception {
    }

    /**
     * Entry point of a check run. It returns as soon as the first dialog is shown, and the rest
     * runs in ResumableSub_LogCheck_start once the user answers.
     */
    public static void _logcheck_start() throws Exception {
        new ResumableSub_LogCheck_start(null).resume(ba, null);
    }

    /**
     * Guides the run from choosing files, through awaiting runLogCheck, to showing the summary.
     * Its locals are kept as fields across its Wait For points.
     */
    public static class ResumableSub_LogCheck_start extends BA.ResumableSub {
        public ResumableSub_LogCheck_start(logcheck parent) {
            this.parent = parent;
        }

        logcheck parent;
        boolean _success = false;
        int _result = 0;
        Map _listselect = null;
        String _vardatei = "";
        List _filelist = null;
        String _tmppfad = "";
        String _tmpdatei = "";
        StringBuilderWrapper _sb = null;
        int _i = 0;
        String[] _tmpdaten = null;
        int _response = 0;
        int step22;
        int limit22;
        int step49;
        int limit49;
        int step65;
        int limit65;
        int step81;
        int limit81;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _success = false;
                        // Shows a dialog whose cancel button has empty text, then suspends until
                        // msgbox_result delivers the pressed button as an int in case 107.
                        B4XViewWrapper.XUI.Msgbox2Async(ba, main._loc._localize("txt_LogCheck_F"), main._loc._localize("txt_LogCheck_T"), main._loc._localize("txt_LogCheck_C"), "", main._loc._localize("txt_LogCheck_A"), (Image) Common.Null);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 107;
                        return;

                    case 107:
                        this.state = 1;
                        _result = (Integer) result[0];
                        // The progress dialog stays up during the run. CheckLog closes it after
                        // each table build, and this sub closes it before either final message
                        // box.
                        servicemodul._progdiagalt("Lade Daten, suche Fehler", main._page_logview._root);
                        // Any connection left open by an earlier run is closed before files are
                        // opened again.
                        logcheck._sql_check.Close();
                        _listselect = new Map();
                        _listselect.Initialize();
                        break;

                    case 1:
                        //if: positive button checks the default log file, otherwise files are picked by the user
                        this.state = 22;
                        if (_result == -1) {
                            this.state = 3;
                        } else {
                            this.state = 11;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        // _gendateiname supplies the default log file name, which is looked for in
                        // the configured log folder. If it is missing, _success stays false and
                        // the no-selection message follows.
                        _vardatei = servicemodul._gendateiname();
                        break;

                    case 4:
                        //if
                        this.state = 9;
                        if (File.Exists(main._setuppage._varlogpfad, _vardatei)) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;

                    case 6:
                        this.state = 9;
                        _success = true;
                        // The single entry goes under key 1. runLogCheck reads the map by
                        // position, so the key value does not change the order.
                        _listselect.Put(1, new String[] {main._setuppage._varlogpfad, _vardatei});
                        break;

                    case 8:
                        this.state = 9;
                        _success = false;
                        break;

                    case 9:
                        this.state = 22;
                        break;

                    case 11:
                        this.state = 12;
                        _filelist = new List();
                        // An uninitialized result from the picker is treated as no selection and
                        // leads to the no-selection message in case 105.
                        _filelist = servicemodul._browse_file_multi(main._setuppage._varlogpfad, "db", main._mainform);
                        break;

                    case 12:
                        //if
                        this.state = 21;
                        if (_filelist.IsInitialized()) {
                            this.state = 14;
                        } else {
                            this.state = 20;
                        }
                        break;

                    case 14:
                        this.state = 15;
                        _tmppfad = "";
                        _tmpdatei = "";
                        _sb = new StringBuilderWrapper();
                        _sb.Initialize();
                        break;

                    case 15:
                        //for
                        this.state = 18;
                        step22 = 1;
                        limit22 = _filelist.getSize() - 1;
                        _i = 0;
                        this.state = 108;
                        break;

                    case 108:
                        this.state = 18;
                        if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 17;
                        break;

                    case 109:
                        this.state = 108;
                        _i = _i + step22;
                        break;

                    case 17:
                        this.state = 109;
                        // Each full path is split into its parent folder and file name and stored
                        // under its index, in the {folder, file} form that runLogCheck reads.
                        _tmppfad = File.GetFileParent(BA.ObjectToString(_filelist.Get(_i)));
                        _tmpdatei = File.GetName(BA.ObjectToString(_filelist.Get(_i)));
                        Common.LogImpl("0104398883", _tmppfad + "; " + _tmpdatei, 0);
                        _listselect.Put(_i, new String[] {_tmppfad, _tmpdatei});
                        break;

                    case 18:
                        this.state = 21;
                        // Any initialized list counts as a choice, even an empty one. An empty
                        // list runs no file and the summary has no entries.
                        _success = true;
                        break;

                    case 20:
                        this.state = 21;
                        _success = false;
                        break;

                    case 21:
                        this.state = 22;
                        break;

                    case 22:
                        //if
                        this.state = 106;
                        if (_success) {
                            this.state = 24;
                        } else {
                            this.state = 105;
                        }
                        break;

                    case 24:
                        this.state = 25;
                        // Every shared result list and both resume positions are reset before the
                        // run, so a second run does not report files from the first.
                        logcheck._varchecklogrun = true;
                        logcheck._l_0.Initialize();
                        logcheck._l_err.Initialize();
                        logcheck._l_suc.Initialize();
                        logcheck._listelogcheck = _listselect;
                        logcheck._poslogcheck = 0;
                        logcheck._poslogcheckfile = 0;
                        // runLogCheck returns at its first suspension. The summary waits for
                        // RunLogCheck_fin, whose boolean is true when the user aborted.
                        logcheck._runlogcheck(logcheck._listelogcheck);
                        Common.WaitFor("runlogcheck_fin", ba, this, null);
                        this.state = 110;
                        return;

                    case 110:
                        this.state = 25;
                        // From here on _success holds the abort flag rather than the file-choice
                        // result, and it decides in case 94 whether the abort note is added.
                        _success = (Boolean) result[0];
                        _sb = new StringBuilderWrapper();
                        _sb.Initialize();
                        break;

                    case 25:
                        //if
                        this.state = 44;
                        if (logcheck._l_0.getSize() > 0) {
                            this.state = 27;
                        }
                        break;

                    case 27:
                        this.state = 28;
                        _sb.Append(main._loc._localize("txt_dups_noErr")).Append("\n");
                        _tmppfad = "";
                        // Sorting puts the entries of one folder next to each other, so the loop
                        // can merge them. For example, "A; x.db", "A; y.db", "B; z.db" print as
                        // "A; x.db, y.db" and then "B; z.db" on its own line.
                        logcheck._l_0.Sort(true);
                        break;

                    case 28:
                        //for
                        this.state = 43;
                        step49 = 1;
                        limit49 = logcheck._l_0.getSize() - 1;
                        _i = 0;
                        this.state = 111;
                        break;

                    case 111:
                        this.state = 43;
                        if ((step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49)) this.state = 30;
                        break;

                    case 112:
                        this.state = 111;
                        _i = _i + step49;
                        break;

                    case 30:
                        this.state = 31;
                        // Regex.Split on "; " gives the folder at index 0 and the file name as the
                        // last element, which the merge below appends.
                        _tmpdaten = Regex.Split("; ", BA.ObjectToString(logcheck._l_0.Get(_i)));
                        break;

                    case 31:
                        //if
                        this.state = 42;
                        if (!_tmppfad.equals(_tmpdaten[0])) {
                            this.state = 33;
                        } else {
                            this.state = 41;
                        }
                        break;

                    case 33:
                        this.state = 34;
                        break;

                    case 34:
                        //if
                        this.state = 39;
                        // The header already fills the builder, so every new folder in this
                        // section, the first one included, starts on a new line. The later
                        // sections also test _i > 0 and put their first folder directly under the
                        // header.
                        if (_sb.getLength() > 0) {
                            this.state = 36;
                        }
                        break;

                    case 36:
                        this.state = 39;
                        _sb.Append("\n");
                        break;

                    case 39:
                        this.state = 42;
                        _sb.Append(BA.ObjectToString(logcheck._l_0.Get(_i)));
                        break;

                    case 41:
                        this.state = 42;
                        // Same folder as the previous entry, so only the file name is appended
                        // after a comma.
                        _sb.Append(", ").Append(_tmpdaten[_tmpdaten.length - 1]);
                        break;

                    case 42:
                        this.state = 112;
                        _tmppfad = _tmpdaten[0];
                        break;

                    case 43:
                        this.state = 44;
                        break;

                    case 44:
                        //if
                        this.state = 69;
                        if (logcheck._l_suc.getSize() > 0) {
                            this.state = 46;
                        }
                        break;

                    case 46:
                        this.state = 47;
                        break;

                    case 47:
                        //if
                        this.state = 52;
                        // A length above 1 means an earlier section was written, so a blank line
                        // separates it from this header.
                        if (_sb.getLength() > 1) {
                            this.state = 49;
                        }
                        break;

                    case 49:
                        this.state = 52;
                        _sb.Append("\n").Append("\n");
                        break;

                    case 52:
                        this.state = 53;
                        _sb.Append(main._loc._localize("txt_dups_Suc")).Append("\n");
                        _tmppfad = "";
                        logcheck._l_suc.Sort(true);
                        break;

                    case 53:
                        //for
                        this.state = 68;
                        step65 = 1;
                        limit65 = logcheck._l_suc.getSize() - 1;
                        _i = 0;
                        this.state = 113;
                        break;

                    case 113:
                        this.state = 68;
                        if ((step65 > 0 && _i <= limit65) || (step65 < 0 && _i >= limit65)) this.state = 55;
                        break;

                    case 114:
                        this.state = 113;
                        _i = _i + step65;
                        break;

                    case 55:
                        this.state = 56;
                        _tmpdaten = Regex.Split("; ", BA.ObjectToString(logcheck._l_suc.Get(_i)));
                        break;

                    case 56:
                        //if
                        this.state = 67;
                        if (!_tmppfad.equals(_tmpdaten[0])) {
                            this.state = 58;
                        } else {
                            this.state = 66;
                        }
                        break;

                    case 58:
                        this.state = 59;
                        break;

                    case 59:
                        //if
                        this.state = 64;
                        // The first entry follows the header directly, and every later new folder
                        // begins on a fresh line.
                        if (_sb.getLength() > 0 && _i > 0) {
                            this.state = 61;
                        }
                        break;

                    case 61:
                        this.state = 64;
                        _sb.Append("\n");
                        break;

                    case 64:
                        this.state = 67;
                        _sb.Append(BA.ObjectToString(logcheck._l_suc.Get(_i)));
                        break;

                    case 66:
                        this.state = 67;
                        _sb.Append(", ").Append(_tmpdaten[_tmpdaten.length - 1]);
                        break;

                    case 67:
                        this.state = 114;
                        _tmppfad = _tmpdaten[0];
                        break;

                    case 68:
                        this.state = 69;
                        break;

                    case 69:
                        //if
                        this.state = 94;
                        if (logcheck._l_err.getSize() > 0) {
                            this.state = 71;
                        }
                        break;

                    case 71:
                        this.state = 72;
                        break;

                    case 72:
                        //if
                        this.state = 77;
                        if (_sb.getLength() > 1) {
                            this.state = 74;
                        }
                        break;

                    case 74:
                        this.state = 77;
                        _sb.Append("\n").Append("\n");
                        break;

                    case 77:
                        this.state = 78;
                        _sb.Append(main._loc._localize("txt_dups_err")).Append("\n");
                        _tmppfad = "";
                        logcheck._l_err.Sort(true);
                        break;

                    case 78:
                        //for
                        this.state = 93;
                        step81 = 1;
                        limit81 = logcheck._l_err.getSize() - 1;
                        _i = 0;
                        this.state = 115;
                        break;

                    case 115:
                        this.state = 93;
                        if ((step81 > 0 && _i <= limit81) || (step81 < 0 && _i >= limit81)) this.state = 80;
                        break;

                    case 116:
                        this.state = 115;
                        _i = _i + step81;
                        break;

                    case 80:
                        this.state = 81;
                        _tmpdaten = Regex.Split("; ", BA.ObjectToString(logcheck._l_err.Get(_i)));
                        break;

                    case 81:
                        //if
                        this.state = 92;
                        if (!_tmppfad.equals(_tmpdaten[0])) {
                            this.state = 83;
                        } else {
                            this.state = 91;
                        }
                        break;

                    case 83:
                        this.state = 84;
                        break;

                    case 84:
                        //if
                        this.state = 89;
                        if (_sb.getLength() > 0 && _i > 0) {
                            this.state = 86;
                        }
                        break;

                    case 86:
                        this.state = 89;
                        _sb.Append("\n");
                        break;

                    case 89:
                        this.state = 92;
                        _sb.Append(BA.ObjectToString(logcheck._l_err.Get(_i)));
                        break;

                    case 91:
                        this.state = 92;
                        _sb.Append(", ").Append(_tmpdaten[_tmpdaten.length - 1]);
                        break;

                    case 92:
                        this.state = 116;
                        _tmppfad = _tmpdaten[0];
                        break;

                    case 93:
                        this.state = 94;
                        break;

                    case 94:
                        //if
                        this.state = 103;
                        // Only an aborted run gets the abort note, separated from earlier text by
                        // a blank line.
                        if (_success) {
                            this.state = 96;
                        }
                        break;

                    case 96:
                        this.state = 97;
                        break;

                    case 97:
                        //if
                        this.state = 102;
                        if (_sb.getLength() > 0) {
                            this.state = 99;
                        }
                        break;

                    case 99:
                        this.state = 102;
                        _sb.Append("\n").Append("\n");
                        break;

                    case 102:
                        this.state = 103;
                        _sb.Append(main._loc._localize("txt_dups_abb"));
                        break;

                    case 103:
                        this.state = 106;
                        servicemodul._progdiagalt_off();
                        // The summary is shown after the progress dialog closes. The pressed
                        // button is awaited but its value is not used.
                        B4XViewWrapper.XUI.MsgboxAsync(ba, _sb.ToString(), main._loc._localize("txt_dups_end"));
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 117;
                        return;

                    case 117:
                        this.state = 106;
                        _response = (Integer) result[0];
                        break;

                    case 105:
                        this.state = 106;
                        servicemodul._progdiagalt_off();
                        // Reached when no file was chosen or the default file was missing, so no
                        // check has run.
                        B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_dups_noSel"), main._loc._localize("txt_noselect_file"));
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 118;
                        return;

                    case 118:
                        this.state = 106;
                        _response = (Integer) result[0];
                        break;

                    case 106:
                        this.state = -1;
                        Common.LogImpl("0104398976", "Beende Dup Check", 0);
                        // Both dialog paths end here: the running flag is cleared and the log view
                        // page is closed.
                        logcheck._varchecklogrun = false;
                        b4xpages._closepage(main._page_logview);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Name under which the message box answers arrive. LogCheck_start reads the value as the
     * result of its Wait For, so the body does nothing.
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Name through which runLogCheck reports that it has finished. Its argument is true when the
     * user aborted during a file.
     */
    public static void _runlogcheck_fin(boolean _varabbruch) throws Exception {
    }

    /**
     * Runs CheckLog on each entry of the map in turn, starting at _poslogcheckfile, and posts
     * RunLogCheck_fin after the last file or after an abort.
     */
    public static Common.ResumableSubWrapper _runlogcheck(Map _listselect) throws Exception {
        ResumableSub_runLogCheck rsub = new ResumableSub_runLogCheck(null, _listselect);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for runLogCheck. The loop index and the awaited code are kept as fields
     * because each CheckLog run suspends it.
     */
    public static class ResumableSub_runLogCheck extends BA.ResumableSub {
        public ResumableSub_runLogCheck(logcheck parent, Map _listselect) {
            this.parent = parent;
            this._listselect = _listselect;
        }

        logcheck parent;
        Map _listselect;
        boolean _varabbruch = false;
        int _fileindex = 0;
        String[] _varstr = null;
        int _result = 0;
        int step2;
        int limit2;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        _varabbruch = false;
                        break;

                    case 1:
                        //for
                        this.state = 25;
                        step2 = 1;
                        // Covers positions 0..size-1 of the map. Because LogCheck_start resets
                        // _poslogcheckfile to 0, three picked files run indices 0, 1 and 2.
                        limit2 = _listselect.getSize() - 1;
                        _fileindex = logcheck._poslogcheckfile;
                        this.state = 26;
                        break;

                    case 26:
                        this.state = 25;
                        if ((step2 > 0 && _fileindex <= limit2) || (step2 < 0 && _fileindex >= limit2)) this.state = 3;
                        break;

                    case 27:
                        this.state = 26;
                        _fileindex = _fileindex + step2;
                        break;

                    case 3:
                        this.state = 4;
                        logcheck._poslogcheckfile = _fileindex;
                        break;

                    case 4:
                        //if
                        this.state = 19;
                        // If _varchecklogrun is false, the file is passed over without CheckLog,
                        // and the code handling in case 7 is skipped.
                        if (logcheck._varchecklogrun) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        // GetValueAt reads by position in the map's order, so the keys play no
                        // part here.
                        _varstr = (String[]) _listselect.GetValueAt(_fileindex);
                        logcheck._mypfad = _varstr[0];
                        logcheck._myfile = _varstr[1];
                        // The code arrives through CallSubDelayed2, which posts it for later
                        // delivery, so this Wait For is already registered when checklog_fin is
                        // delivered.
                        logcheck._checklog();
                        Common.WaitFor("checklog_fin", ba, this, null);
                        this.state = 28;
                        return;

                    case 28:
                        this.state = 7;
                        _result = (Integer) result[0];
                        Common.LogImpl("0104464397", "result: " + BA.NumberToString(_result), 0);
                        break;

                    case 7:
                        //select
                        this.state = 18;
                        // Codes 2 and 4 both record the file as a success and 3 sets the abort
                        // flag. Any value other than 0 to 4 records nothing for the file.
                        switch (_result) {
                            case 0:
                                this.state = 9;
                                break;
                            case 1:
                                this.state = 11;
                                break;
                            case 2:
                                this.state = 13;
                                break;
                            case 3:
                                this.state = 15;
                                break;
                            case 4:
                                this.state = 17;
                                break;
                            default:
                                break;
                        }
                        break;

                    case 9:
                        this.state = 18;
                        Common.LogImpl("0104464401", "nix gefunden in : " + logcheck._mypfad + "; " + logcheck._myfile, 0);
                        // Stored as "folder; file", the form LogCheck_start splits on "; " when it
                        // builds the summary.
                        logcheck._l_0.Add(logcheck._mypfad + "; " + logcheck._myfile);
                        break;

                    case 11:
                        this.state = 18;
                        Common.LogImpl("0104464405", "Fehler gefunden bei verarbeiten: " + logcheck._mypfad + "; " + logcheck._myfile, 0);
                        logcheck._l_err.Add(logcheck._mypfad + "; " + logcheck._myfile);
                        break;

                    case 13:
                        this.state = 18;
                        Common.LogImpl("0104464409", "(ohne Fehler beendet), nächste Datei", 0);
                        logcheck._l_suc.Add(logcheck._mypfad + "; " + logcheck._myfile);
                        break;

                    case 15:
                        this.state = 18;
                        Common.LogImpl("0104464413", "Abbruch gedrückt", 0);
                        _varabbruch = true;
                        break;

                    case 17:
                        this.state = 18;
                        Common.LogImpl("0104464418", "ohne Fehler beendet bzw. korrigiert", 0);
                        logcheck._l_suc.Add(logcheck._mypfad + "; " + logcheck._myfile);
                        break;

                    case 18:
                        this.state = 19;
                        break;

                    case 19:
                        //if
                        this.state = 24;
                        // An abort leaves the loop at once, so the remaining files are not checked
                        // and _poslogcheckfile keeps the index of this file.
                        if (_varabbruch) {
                            this.state = 21;
                        }
                        break;

                    case 21:
                        // Exit
                        this.state = 25;
                        break;

                    case 24:
                        this.state = 27;
                        // Each following file walks its finding lists from index 0.
                        logcheck._poslogcheck = 0;
                        break;

                    case 25:
                        this.state = -1;
                        // The flag is posted rather than passed in a direct call, so
                        // LogCheck_start's Wait For runlogcheck_fin is in place before it arrives.
                        Common.CallSubDelayed2(ba, logcheck.getObject(), "RunLogCheck_fin", _varabbruch);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Creates the SQL object, the result lists and the file map that the subs use. It must have
     * run before LogCheck_start, which only initializes these objects again and never creates
     * them.
     */
    public static String _process_globals() throws Exception {
        _fx = new JFX();
        _xui = new B4XViewWrapper.XUI();
        _sql_check = new SQL();
        _mypfad = "";
        _myfile = "";
        _l_0 = new List();
        _l_err = new List();
        _l_suc = new List();
        _varchecklogrun = false;
        _poslogcheck = 0;
        _listelogcheck = new Map();
        _poslogcheck = 0;
        _poslogcheckfile = 0;
        return "";
    }
}
