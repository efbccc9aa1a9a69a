/*
 * Builds two HTML map pages from a set of SQLite log files: one for the values in the vomBerg
 * column (written as Summits_Activated) and one for the zumBerg column (Summits_Worked).
 * Service_Start collects the distinct references with _getdaten and loads them into a temporary
 * KartenDB.db with an asynchronous batch. It attaches a position database as db2, joins each
 * reference to its lat, lon and cmt, and averages the coordinates to find each map's centre.
 * _writemain turns the rows into OpenLayers script, which goes between HTML fragments taken from
 * starter. The static _sql_k connection and _cur cursor are shared and reopened one after another
 * by all three reading methods, so those methods must never run at the same time.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class karte {
public static karte mostCurrent = new karte();
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.karte", null);

static {
// Registers this class's subs with the framework. Under a ShellBA runtime it also raises the SHELL
// and CREATE events itself.
ba.loadHtSubs(karte.class);
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.karte", ba);
}
}

public static Common __c = null;
public static JFX _fx = null;
/**
 * Set to "" by _process_globals and not read anywhere in this class.
 */
public static String _target = "";
/**
 * Output folder for both .htm files. Service_Start reads it but never sets it, so the caller must
 * fill it before starting.
 */
public static String _ordner = "";
/**
 * Rows of the zumBerg join, each String[4] {reference, lat, lon, cmt}.
 */
public static List _berge_wrk = null;
/**
 * Rows of the vomBerg join, with the same four-entry layout as _berge_wrk.
 */
public static List _berge_akt = null;
public static StringBuilderWrapper _txt_out_wrk = null;
public static StringBuilderWrapper _txt_out_akt = null;
/**
 * Log databases to read. Only the values are used, each a String[] {folder, file name}; keys are
 * ignored. An empty map gives empty reference lists and no output files.
 */
public static Map _listedatein = null;
/**
 * Reused for both output files; each use opens, writes and closes it before the next.
 */
public static anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
/**
 * Single connection shared by all methods: the temporary KartenDB.db first, then each log file in
 * turn inside _getdaten and _getposfromfile.
 */
public static SQL _sql_k = null;
public static List _l_vomberg = null;
public static List _l_zumberg = null;
public static SQL.ResultSetWrapper _cur = null;
/**
 * Extra SQL condition that _getdaten appends after AND when it is not "". It is set outside this
 * class.
 */
public static String _filter = "";
/**
 * Suffix placed before .htm in both file names; for example "_A" gives Summits_Activated_A.htm.
 */
public static String _nameadd = "";
/**
 * When true, positions read from log comments are drawn as yellow markers on the activated page
 * and added to the "All" count.
 */
public static boolean _chklatlon = false;
/**
 * Filled after a successful run with "Akt" and "Wrk" (row counts of the two joins) and "All"
 * (their sum, plus positions when _chklatlon is set).
 */
public static Map _sumexport = null;
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static main _main = null;
public static servicemodul _servicemodul = null;
public static starter _starter = null;
public static dbutils _dbutils = null;
public static service_zusatz_info _service_zusatz_info = null;
public static comaputilities _comaputilities = null;
public static dxcc_modul _dxcc_modul = null;
public static eqsl_upload _eqsl_upload = null;
public static get_gma_refs _get_gma_refs = null;
public static gpx_service _gpx_service = null;
public static loc_service _loc_service = null;
public static logcheck _logcheck = null;
public static merge_service _merge_service = null;
public static setup _setup = null;
public static b4xcollections _b4xcollections = null;
public static b4xpages _b4xpages = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;

public static Class<?> getObject() {
return karte.class;
}

/**
 * Returns the distinct non-empty references from column _spalte across all files in _listedatein,
 * each passed through servicemodul._ext_ref and upper-cased. Each file is opened with create set
 * to False and closed again after its rows are read, which leaves _sql_k closed on return.
 */
public static  List  _getdaten(String _spalte) throws Exception{
List _rueckgabe = null;
StringBuilderWrapper _query = null;
int _i = 0;
String[] _daten = null;
String _txt = "";
 //BA.debugLine="Log(\"GetDaten\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102301697","GetDaten",0);
 //BA.debugLine="Dim Query As StringBuilder";
_query = new StringBuilderWrapper();
 //BA.debugLine="Dim Rueckgabe As List";
_rueckgabe = new List();
 //BA.debugLine="Query.Initialize";
_query.Initialize();
 //BA.debugLine="Rueckgabe.Initialize";
_rueckgabe.Initialize();
// The column name is pasted into the statement text, so it must be a real column of table log, as
// "vomBerg" or "zumBerg" are.
_query.Append("SELECT "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_spalte)+" FROM log WHERE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_spalte)+"<>''");
 //BA.debugLine="If filter <> \"\" Then Query.Append($\" AND $${filte";
if ((_filter).equals("") == false) { 
_query.Append(" AND "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_filter)+" ");};
// GROUP BY removes duplicates only within one database file. The same reference found in two files
// is added only once, because the result is checked before each add.
_query.Append(" GROUP BY "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_spalte)+"");
 //BA.debugLine="Log(\"Query: \" & Query.ToString)";
anywheresoftware.b4a.keywords.Common.LogImpl("0102301708","Query: "+_query.ToString(),0);
 //BA.debugLine="For i = 0 To listedatein.Size - 1";
{
final int step21 = 1;
// With an empty map the limit is -1, the loop never runs and an empty list is returned.
final int limit21 = (int) (_listedatein.getSize()-1);
for (_i = (int) (0) ; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int)(0 + _i + step21)) ) {
// daten(0) is the folder and daten(1) the file name passed to InitializeSQLite.
_daten = (String[])(_listedatein.GetValueAt(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("0102301712","Get Daten From: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten[(int) (0)])+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_daten[(int) (1)])+"",0);
 //BA.debugLine="sql_k.InitializeSQLite(daten(0),daten(1),False)";
_sql_k.InitializeSQLite(_daten[(int) (0)],_daten[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Cur = sql_k.ExecQuery(Query.ToString)";
_cur = _sql_k.ExecQuery(_query.ToString());
 //BA.debugLine="Do While Cur.NextRow";
while (_cur.NextRow()) {
 //BA.debugLine="Dim txt As String  = servicemodul.ext_Ref(Cur.G";
_txt = _servicemodul._ext_ref(_cur.GetString2((int) (0)));
 //BA.debugLine="If txt <> \"\" Then";
if ((_txt).equals("") == false && _rueckgabe.IndexOf((Object)(_txt.toUpperCase())) == -1) { 
 //BA.debugLine="Log(\"Add Ref: \" & txt.ToUpperCase)";
anywheresoftware.b4a.keywords.Common.LogImpl("0102301720","Add Ref: "+_txt.toUpperCase(),0);
 //BA.debugLine="Rueckgabe.Add(txt.ToUpperCase)";
_rueckgabe.Add((Object)(_txt.toUpperCase()));
 };
 }
;
 //BA.debugLine="Cur.Close";
_cur.Close();
 //BA.debugLine="sql_k.Close";
_sql_k.Close();
 }
};
 //BA.debugLine="Return Rueckgabe";
return _rueckgabe;
}
/**
 * Returns one String[3] per distinct comment holding both mylat and mylon tags: {"lat, lon", lat,
 * lon}. Because it has no fourth entry, _writemain gives these markers an empty description.
 */
public static  List  _getposfromfile() throws Exception{
List _rueckgabe = null;
Map _tmp = null;
int _i = 0;
String[] _daten = null;
 //BA.debugLine="Log(\"GetPosFromFile\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102367233","GetPosFromFile",0);
 //BA.debugLine="Dim Rueckgabe As List";
_rueckgabe = new List();
 //BA.debugLine="Dim Tmp As Map";
_tmp = new Map();
 //BA.debugLine="Rueckgabe.Initialize";
_rueckgabe.Initialize();
 //BA.debugLine="For i = 0 To listedatein.Size - 1";
{
final int step4 = 1;
final int limit4 = (int) (_listedatein.getSize()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_daten = (String[])(_listedatein.GetValueAt(_i));
 //BA.debugLine="sql_k.InitializeSQLite(daten(0),daten(1),False)";
_sql_k.InitializeSQLite(_daten[(int) (0)],_daten[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Cur = sql_k.ExecQuery(\"SELECT Kommentar FROM log";
_cur = _sql_k.ExecQuery("SELECT Kommentar FROM log WHERE LOWER(Kommentar) LIKE '%<mylat:%' GROUP BY Kommentar");
 //BA.debugLine="Do While Cur.NextRow";
while (_cur.NextRow()) {
 //BA.debugLine="Tmp.Initialize";
_tmp.Initialize();
 //BA.debugLine="Tmp = servicemodul.trennadif(Cur.GetString(0))";
_tmp = _servicemodul._trennadif(_cur.GetString2((int) (0)));
 //BA.debugLine="If Tmp.ContainsKey(\"mylat\") And Tmp.ContainsKey(";
if (_tmp.ContainsKey((Object)("mylat")) && _tmp.ContainsKey((Object)("mylon"))) { 
// Example: mylat "47.1" and mylon "11.4" give {"47.1, 11.4", "47.1", "11.4"}.
_rueckgabe.Add((Object)(new String[]{""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmp.Get((Object)("mylat")))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tmp.Get((Object)("mylon")))+"",BA.ObjectToString(_tmp.Get((Object)("mylat"))),BA.ObjectToString(_tmp.Get((Object)("mylon")))}));
 };
 }
;
 //BA.debugLine="Cur.Close";
_cur.Close();
 //BA.debugLine="sql_k.Close";
_sql_k.Close();
 }
};
 //BA.debugLine="Return Rueckgabe";
return _rueckgabe;
}
/**
 * Resets every shared variable to a fresh, uninitialized object. The caller's settings
 * (_listedatein, _ordner, _filter, _nameadd, _chklatlon) must be set after this and before
 * Service_Start.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Public fx As JFX";
_fx = new JFX();
 //BA.debugLine="Dim target As String";
_target = "";
 //BA.debugLine="Dim Ordner As String";
_ordner = "";
 //BA.debugLine="Public Berge_Wrk As List";
_berge_wrk = new List();
 //BA.debugLine="Public Berge_Akt As List";
_berge_akt = new List();
 //BA.debugLine="Dim txt_out_wrk As StringBuilder";
_txt_out_wrk = new StringBuilderWrapper();
 //BA.debugLine="Dim txt_out_akt As StringBuilder";
_txt_out_akt = new StringBuilderWrapper();
 //BA.debugLine="Dim listedatein As Map";
_listedatein = new Map();
 //BA.debugLine="Dim writer As TextWriter";
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLine="Public sql_k As SQL";
_sql_k = new SQL();
 //BA.debugLine="Public l_vomBerg As List";
_l_vomberg = new List();
 //BA.debugLine="Public l_zumBerg As List";
_l_zumberg = new List();
 //BA.debugLine="Dim Cur As ResultSet";
_cur = new SQL.ResultSetWrapper();
 //BA.debugLine="Dim filter As String";
_filter = "";
 //BA.debugLine="Dim nameadd As String";
_nameadd = "";
 //BA.debugLine="Dim chkLatLon As Boolean";
_chklatlon = false;
 //BA.debugLine="Dim sumExport As Map";
_sumexport = new Map();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the resumable state machine, which runs until its first Wait For and then continues when
 * the batch-complete event arrives.
 */
public static void  _service_start() throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null);
rsub.resume(ba, null);
}
/**
 * Holds Service_Start's local variables across the Wait For. Each case is one step, break goes
 * back to the switch with the new state, and return suspends or ends the run.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(karte parent) {
this.parent = parent;
}
karte parent;
Map _datemap = null;
int _z = 0;
Object _senderfilter = null;
boolean _success = false;
String _on_vergleich_v = "";
String _on_vergleich_z = "";
String _sql_k_query = "";
String _avglatvom = "";
String _avglonvom = "";
String _avglatzum = "";
String _avglonzum = "";
List _akt_latlon = null;
long _tmp = 0L;
int step21;
int limit21;
int step24;
int limit24;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

            case 0:
//C
this.state = 1;
 //BA.debugLine="Sub Service_Start";
 //BA.debugLine="Log(\"========================================";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236161","========================================",0);
 //BA.debugLine="Log(\"Start Service Karte\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236162","Start Service Karte",0);
 //BA.debugLine="txt_out_akt.Initialize";
parent._txt_out_akt.Initialize();
 //BA.debugLine="txt_out_wrk.Initialize";
parent._txt_out_wrk.Initialize();
 //BA.debugLine="Dim DateMap As Map";
_datemap = new Map();
 //BA.debugLine="DateMap.Initialize";
_datemap.Initialize();
 //BA.debugLine="DateMap = servicemodul.Datum_YMD(\", \")";
_datemap = parent._servicemodul._datum_ymd(", ");
 //BA.debugLine="sumExport.Initialize";
parent._sumexport.Initialize();
// Both pages begin with the localized "txt_Stand" label followed by the "All" entry of the date
// map, and then the common HTML head from starter.
parent._txt_out_akt.Append(parent._main._loc._localize("txt_Stand")+BA.ObjectToString(_datemap.Get((Object)("All"))));
parent._txt_out_wrk.Append(parent._main._loc._localize("txt_Stand")+BA.ObjectToString(_datemap.Get((Object)("All"))));
 //BA.debugLine="txt_out_akt.Append(starter.Karte_HTML_Grund)";
parent._txt_out_akt.Append(parent._starter._karte_html_grund);
 //BA.debugLine="txt_out_wrk.Append(starter.Karte_HTML_Grund)";
parent._txt_out_wrk.Append(parent._starter._karte_html_grund);
 //BA.debugLine="l_vomBerg.Initialize";
parent._l_vomberg.Initialize();
 //BA.debugLine="l_vomBerg = getDaten(\"vomBerg\")";
parent._l_vomberg = _getdaten("vomBerg");
 //BA.debugLine="l_zumBerg.Initialize";
parent._l_zumberg.Initialize();
 //BA.debugLine="l_zumBerg = getDaten(\"zumBerg\")";
parent._l_zumberg = _getdaten("zumBerg");
 //BA.debugLine="File.Delete(File.DirTemp, \"KartenDB.db\")";
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db");
 //BA.debugLine="sql_k.InitializeSQLite(File.DirTemp, \"KartenDB.d";
parent._sql_k.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"KartenDB.db",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="sql_k.ExecNonQuery(\"CREATE TABLE vomBergTable (i";
parent._sql_k.ExecNonQuery("CREATE TABLE vomBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, vomBerg TEXT)");
 //BA.debugLine="sql_k.ExecNonQuery(\"CREATE TABLE zumBergTable (i";
parent._sql_k.ExecNonQuery("CREATE TABLE zumBergTable (id INTEGER PRIMARY KEY AUTOINCREMENT, zumBerg TEXT)");
 //BA.debugLine="For z= 0 To l_vomBerg.Size - 1";
if (true) break;

// States 1, 53, 3 and 54 form the loop that adds one insert per vomBerg reference to the batch.
// States 4, 55, 6 and 56 do the same for zumBerg, reusing _z.
case 1:
//for
this.state = 4;
step21 = 1;
limit21 = (int) (parent._l_vomberg.getSize()-1);
_z = (int) (0) ;
// State 53 checks the bound and moves to 3 for another insert, or to 4 when done; with an empty
// list nothing is queued.
this.state = 53;
if (true) break;

case 3:
//C
this.state = 54;
 //BA.debugLine="sql_k.AddNonQueryToBatch(\"INSERT INTO vomBergTab";
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent._l_vomberg.Get(_z)}));
if (true) break;

case 4:
//for
this.state = 7;
 //BA.debugLine="For z= 0 To l_zumBerg.Size - 1";
step24 = 1;
limit24 = (int) (parent._l_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 55;
if (true) break;

case 6:
//C
this.state = 56;
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent._l_zumberg.Get(_z)}));
if (true) break;

case 7:
//C
this.state = 8;
 //BA.debugLine="Dim SenderFilter As Object = sql_k.ExecNonQuery";
_senderfilter = parent._sql_k.ExecNonQueryBatch(ba,"SQL_K");
 //BA.debugLine="Wait For sql_k_NonQueryComplete (Success As Bool";
anywheresoftware.b4a.keywords.Common.WaitFor("sql_k_nonquerycomplete", ba, this, _senderfilter);
// Suspends here; when SQL_K_NonQueryComplete fires for this sender filter, resume is called again
// with the event arguments.
this.state = 57;
return;
case 57:
//C
this.state = 8;
// result[0] is the batch's Success flag. A failed batch skips all map building and goes through
// state 51.
_success = (Boolean) result[0];
;
 //BA.debugLine="Log(\"NonQuery: \" & Success)";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236204","NonQuery: "+BA.ObjectToString(_success),0);
 if (true) break;

case 8:
//if
this.state = 52;
if (_success) { 
this.state = 10;
}else {
this.state = 51;
}if (true) break;

case 10:
//C
this.state = 11;
if (true) break;

case 11:
//try
this.state = 22;
// Errors while copying or attaching the position database jump to state 21. That step logs,
// resets catchState and ends the run through the failure path in state 51.
this.catchState = 21;
// States 13 to 19 form the protected region; any exception there moves to state 21.
this.state = 13;
if (true) break;

case 13:
//C
this.state = 14;
this.catchState = 21;
 //BA.debugLine="If File.Exists(starter.pfad_Service, \"bergepos.d";
if (true) break;

case 14:
//if
this.state = 19;
// When bergepos.db is missing from the service folder, the bundled bergepos_sx.db is copied there
// from the assets and attached instead. Either way the file is reachable as db2.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"bergepos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
//C
this.state = 19;
 //BA.debugLine="Log(\"Copy BergePos SX\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236220","Copy BergePos SX",0);
 //BA.debugLine="File.Copy(File.DirAssets, \"bergepos_sx.db\",star";
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bergepos_sx.db",parent._starter._pfad_service,"bergepos_sx.db");
 // the path is bound as a parameter so quotes in it cannot break the statement
parent._sql_k.ExecNonQuery2("ATTACH DATABASE ? AS db2",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.File.Combine(parent._starter._pfad_service,"bergepos_sx.db")}));
 if (true) break;

case 18:
//C
this.state = 19;
 //BA.debugLine="Log(\"BergePos Existiert\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236224","BergePos Existiert",0);
parent._sql_k.ExecNonQuery2("ATTACH DATABASE ? AS db2",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.File.Combine(parent._starter._pfad_service,"bergepos.db")}));
 if (true) break;

case 19:
//C
this.state = 22;
;
 if (true) break;

case 21:
//C
this.state = 51;
// Resets catchState so that an exception in a later state is thrown instead of re-entering state
// 21. Success becomes false, so the export page is told the run failed.
this.catchState = 0;
_success = false;
 //BA.debugLine="Log(\"-\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236228","-",0);
 if (true) break;

case 22:
//C
this.state = 23;
// Ends the protected region opened in state 11.
this.catchState = 0;
 //BA.debugLine="Berge_akt.Initialize";
parent._berge_akt.Initialize();
 //BA.debugLine="Berge_wrk.Initialize";
parent._berge_wrk.Initialize();
 //BA.debugLine="Dim on_vergleich_v As String = \" INSTR (Berg, v";
_on_vergleich_v = " INSTR (Berg, vomBerg) > 0";
// INSTR(Berg, ref) > 0 matches when the reference occurs anywhere inside the Berg text, so one
// reference can match several rows of db2.Berge.
_on_vergleich_z = " INSTR (Berg, zumBerg) > 0";
 //BA.debugLine="Dim sql_k_Query As String = \"SELECT vomBerg, la";
_sql_k_query = "SELECT vomBerg, lat, lon, cmt FROM vomBergTable LEFT JOIN db2.Berge ON "+_on_vergleich_v;
 //BA.debugLine="Log(sql_k_Query)";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236248",_sql_k_query,0);
 //BA.debugLine="Cur = sql_k.ExecQuery(sql_k_Query)";
parent._cur = parent._sql_k.ExecQuery(_sql_k_query);
 //BA.debugLine="Do While Cur.NextRow";
if (true) break;

case 23:
//do while
this.state = 26;
// Loop of states 23 and 25: each row moves to state 25 and comes back, and the end of the cursor
// falls through to state 26.
while (parent._cur.NextRow()) {
this.state = 25;
if (true) break;
}
if (true) break;

case 25:
//C
this.state = 23;
 //BA.debugLine="Berge_akt.Add(Array As String(Cur.GetString(0), C";
parent._berge_akt.Add((Object)(new String[]{parent._cur.GetString2((int) (0)),parent._cur.GetString2((int) (1)),parent._cur.GetString2((int) (2)),parent._cur.GetString2((int) (3))}));
 //BA.debugLine="Log($\"Berge_Akt: $${Cur.GetString(0)}$,$${Cur.Ge";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236253","Berge_Akt: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._cur.GetString2((int) (0)))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._cur.GetString2((int) (1)))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._cur.GetString2((int) (2)))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._cur.GetString2((int) (3)))+"",0);
 if (true) break;

case 26:
//C
this.state = 27;
;
 //BA.debugLine="Cur.Close";
parent._cur.Close();
 //BA.debugLine="Dim avgLatVom As String = sql_k.ExecQuerySingleR";
_avglatvom = parent._sql_k.ExecQuerySingleResult("SELECT avg(lat) FROM vomBergTable LEFT JOIN db2.Berge ON "+_on_vergleich_v);
 //BA.debugLine="Dim avgLonVom As String = sql_k.ExecQuerySingleR";
_avglonvom = parent._sql_k.ExecQuerySingleResult("SELECT avg(lon) FROM vomBergTable LEFT JOIN db2.Berge ON "+_on_vergleich_v);
 //BA.debugLine="Cur = sql_k.ExecQuery(\"SELECT zumBerg, lat, lon";
parent._cur = parent._sql_k.ExecQuery("SELECT zumBerg, lat, lon, cmt FROM zumBergTable LEFT JOIN db2.Berge ON "+_on_vergleich_z);
 //BA.debugLine="Do While Cur.NextRow";
if (true) break;

case 27:
//do while
this.state = 30;
while (parent._cur.NextRow()) {
this.state = 29;
if (true) break;
}
if (true) break;

case 29:
//C
this.state = 27;
 //BA.debugLine="Berge_wrk.Add(Array As String(Cur.GetString(0), C";
parent._berge_wrk.Add((Object)(new String[]{parent._cur.GetString2((int) (0)),parent._cur.GetString2((int) (1)),parent._cur.GetString2((int) (2)),parent._cur.GetString2((int) (3))}));
 //BA.debugLine="Log($\"Berge_Wrk: $${Cur.GetString(0)}$,$${Cur.Ge";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236277","Berge_Wrk: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._cur.GetString2((int) (0)))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._cur.GetString2((int) (1)))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._cur.GetString2((int) (2)))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._cur.GetString2((int) (3)))+"",0);
 if (true) break;

case 30:
//C
this.state = 31;
;
 //BA.debugLine="Cur.Close";
parent._cur.Close();
 //BA.debugLine="Dim avgLatZum As String = sql_k.ExecQuerySingle";
_avglatzum = parent._sql_k.ExecQuerySingleResult("SELECT avg(lat) FROM zumBergTable LEFT JOIN db2.Berge ON "+_on_vergleich_z);
 //BA.debugLine="Dim avgLonZum As String = sql_k.ExecQuerySingle";
_avglonzum = parent._sql_k.ExecQuerySingleResult("SELECT avg(lon) FROM zumBergTable LEFT JOIN db2.Berge ON "+_on_vergleich_z);
 //BA.debugLine="Dim akt_latlon As List";
_akt_latlon = new List();
// The temporary database must be closed here, because _getposfromfile re-initializes the same
// _sql_k for each log file.
parent._sql_k.Close();
 //BA.debugLine="akt_latlon.Initialize2(getPosFromFile)";
_akt_latlon.Initialize2(karte._getposfromfile());
 //BA.debugLine="txt_out_akt.Append(writeMain(Berge_akt,\"gruen\"))";
parent._txt_out_akt.Append(karte._writemain(parent._berge_akt,"gruen"));
 if (true) break;

case 31:
//if
this.state = 36;
if (parent._chklatlon) { 
this.state = 33;
}if (true) break;

case 33:
//C
this.state = 36;
 //BA.debugLine="txt_out_akt.Append(writeMain(akt_latlon,\"gelb\"))";
parent._txt_out_akt.Append(karte._writemain(_akt_latlon,"gelb"));
 if (true) break;

case 36:
//C
this.state = 37;
;
 //BA.debugLine="txt_out_akt.Append(starter.Karte_HTML_Ende_1)";
parent._txt_out_akt.Append(parent._starter._karte_html_ende_1);
 //BA.debugLine="txt_out_akt.Append($\"    var center = new OpenLay";
parent._txt_out_akt.Append("    var center = new OpenLayers.LonLat("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_avglonvom)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_avglatvom)+");");
 //BA.debugLine="txt_out_akt.Append(starter.Karte_HTML_Ende_2)";
parent._txt_out_akt.Append(parent._starter._karte_html_ende_2);
 //BA.debugLine="txt_out_wrk.Append(writeMain(Berge_wrk,\"gruen\"))";
parent._txt_out_wrk.Append(karte._writemain(parent._berge_wrk,"gruen"));
 //BA.debugLine="txt_out_wrk.Append(starter.Karte_HTML_Ende_1)";
parent._txt_out_wrk.Append(parent._starter._karte_html_ende_1);
 //BA.debugLine="txt_out_wrk.Append($\"    var center = new OpenLay";
parent._txt_out_wrk.Append("    var center = new OpenLayers.LonLat("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_avglonzum)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_avglatzum)+");");
 //BA.debugLine="txt_out_wrk.Append(starter.Karte_HTML_Ende_2)";
parent._txt_out_wrk.Append(parent._starter._karte_html_ende_2);
 //BA.debugLine="If Berge_akt.Size > 0 Or (chkLatLon And akt_latl";
if (true) break;

case 37:
//if
this.state = 40;
// The activated page is written when it has reference rows or, with _chklatlon set, positions. The
// worked page is written only when it has reference rows. When a page is skipped, no file is
// opened for it.
if (parent._berge_akt.getSize()>0 || (parent._chklatlon && _akt_latlon.getSize()>0)) { 
this.state = 39;
}if (true) break;

case 39:
//C
this.state = 40;
 //BA.debugLine="Log(\"Schreibe Aktivierte\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236301","Schreibe Aktivierte",0);
 //BA.debugLine="writer.Initialize(File.OpenOutput(Ordner, \"Summi";
parent._writer.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Activated"+parent._nameadd+".htm",anywheresoftware.b4a.keywords.Common.False).getObject());
 //BA.debugLine="writer.Write(txt_out_akt.ToString)";
parent._writer.Write(parent._txt_out_akt.ToString());
 //BA.debugLine="writer.Close";
parent._writer.Close();
 if (true) break;

case 40:
//if
this.state = 43;
 //BA.debugLine="If Berge_wrk.Size > 0 Then";
if (parent._berge_wrk.getSize()>0) { 
this.state = 42;
}if (true) break;

case 42:
//C
this.state = 43;
 //BA.debugLine="Log(\"Schreibe Gearbeitete\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236308","Schreibe Gearbeitete",0);
 //BA.debugLine="writer.Initialize(File.OpenOutput(Ordner, \"Summi";
parent._writer.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._ordner,"Summits_Worked"+parent._nameadd+".htm",anywheresoftware.b4a.keywords.Common.False).getObject());
 //BA.debugLine="writer.Write(txt_out_wrk.ToString)";
parent._writer.Write(parent._txt_out_wrk.ToString());
 //BA.debugLine="writer.Close";
parent._writer.Close();
 if (true) break;

case 43:
//C
this.state = 44;
;
 //BA.debugLine="Dim Tmp As Long = 0";
_tmp = (long) (0);
 //BA.debugLine="Tmp = Berge_akt.Size + Berge_wrk.Size";
_tmp = parent._berge_akt.getSize()+parent._berge_wrk.getSize();
 if (true) break;

case 44:
//if
this.state = 49;
if (parent._chklatlon) { 
this.state = 46;
}if (true) break;

case 46:
//C
this.state = 49;
 //BA.debugLine="Tmp = Tmp + akt_latlon.Size";
_tmp = (long) (_tmp+_akt_latlon.getSize());
 if (true) break;

case 49:
//C
this.state = 52;
;
 //BA.debugLine="sumExport.Put(\"Akt\", Berge_akt.Size)";
parent._sumexport.Put((Object)("Akt"),(Object)(parent._berge_akt.getSize()));
 //BA.debugLine="sumExport.Put(\"Wrk\", Berge_wrk.Size)";
parent._sumexport.Put((Object)("Wrk"),(Object)(parent._berge_wrk.getSize()));
 //BA.debugLine="sumExport.Put(\"All\", Tmp)";
parent._sumexport.Put((Object)("All"),(Object)(_tmp));
 //BA.debugLine="Log(\"Karte, Sucess True\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236322","Karte, Sucess True",0);
 if (true) break;

case 51:
//C
this.state = 52;
 //BA.debugLine="Log(\"Karte, Sucess False\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102236324","Karte, Sucess False",0);
// Closes the temporary database left open when the batch failed or the attach step threw.
parent._sql_k.Close();
 if (true) break;

case 52:
//C
this.state = -1;
;
// Both the success and failure paths end here, handing Success to ExportKarte_Fin on the page
// named "Export Page".
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._b4xpages._getpage("Export Page"),"ExportKarte_Fin",_success);
 //BA.debugLine="End Sub";
if (true) return ;
case 53:
//for
this.state = 4;
if ((step21 > 0 && _z <= limit21) || (step21 < 0 && _z >= limit21)) this.state = 3;
if (true) break;

case 54:
//C
this.state = 53;
_z = _z + step21 ;
if (true) break;
case 55:
//for
this.state = 7;
if ((step24 > 0 && _z <= limit24) || (step24 < 0 && _z >= limit24)) this.state = 6;
if (true) break;

case 56:
//C
this.state = 55;
_z = _z + step24 ;
if (true) break;
            }
        }
        catch (Exception e) {
            // With no protected region active the exception is thrown out of resume; otherwise the
            // machine jumps to the catch state and keeps running.
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
/**
 * Has an empty body; the result of the batch reaches Service_Start through its Wait For on this
 * same event name.
 */
public static void  _sql_k_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Returns OpenLayers script that adds one point feature per list entry, with the icon chosen by
 * _farbe.
 */
public static String  _writemain(anywheresoftware.b4a.objects.collections.List _l,String _farbe) throws Exception{
String _symbol = "";
StringBuilderWrapper _string = null;
String _beschr = "";
String[] _akt = null;
String _cmt = "";
int _i = 0;
 //BA.debugLine="Private Sub writeMain(l As List, farbe As String)";
 //BA.debugLine="Log(\"WriteMain\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102432769","WriteMain",0);
 //BA.debugLine="Dim string As StringBuilder";
_string = new StringBuilderWrapper();
 //BA.debugLine="Dim beschr As String = \"\"";
_beschr = "";
 //BA.debugLine="Dim symbol As String = \"\"";
_symbol = "";
 //BA.debugLine="Select farbe";
switch (BA.switchObjectToInt(_farbe,"gruen","rot","gelb","blau")) {
case 0:
 //BA.debugLine="Case \"gruen\"";
 //BA.debugLine="symbol = 0";
_symbol = BA.NumberToString(0);
 break;
case 1:
 //BA.debugLine="Case \"rot\"";
 //BA.debugLine="symbol = 1";
_symbol = BA.NumberToString(1);
 break;
case 2:
 //BA.debugLine="Case \"gelb\"";
 //BA.debugLine="symbol = 2";
_symbol = BA.NumberToString(2);
 break;
case 3:
 //BA.debugLine="Case \"blau\"";
 //BA.debugLine="symbol = 3";
_symbol = BA.NumberToString(3);
 break;
default:
 //BA.debugLine="Case Else";
 //BA.debugLine="symbol = 4";
_symbol = BA.NumberToString(4);
 break;
}
;
 //BA.debugLine="string.Initialize";
_string.Initialize();
 //BA.debugLine="For i = 0 To l.Size -1";
{
final int step2 = 1;
final int limit2 = (int) (_l.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
// Entries are String arrays: four entries from the join lists, three from _getposfromfile, hence
// the length check for the comment.
_akt = (String[])(_l.Get(_i));
 //BA.debugLine="Dim cmt As String = \"\"";
_cmt = "";
 //BA.debugLine="If akt.Length >= 4 Then cmt = akt(3)";
if (_akt.length>=4) { 
_cmt = _akt[(int) (3)];};
 //BA.debugLine="string.Append($\"";
_string.Append("    var "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","TestPoint1")+" = new OpenLayers.Geometry.Point("+_jscoord(_akt[(int) (2)])+", "+_jscoord(_akt[(int) (1)])+").transform(PROJECTION_4326, PROJECTION_MERC);\n"+"    var "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","TestPoint1")+"_Attributes = {title: \""+_jsstring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_akt[(int) (0)]))+"\", description: \""+_jsstring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cmt))+"\"};\n"+"\tvar "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","TestPoint1")+"_Feature = new OpenLayers.Feature.Vector("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","TestPoint1")+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","TestPoint1")+"_Attributes,icon"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_symbol)+");\n"+"    VectorLayer.addFeatures("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","TestPoint1")+"_Feature);");
 //BA.debugLine="string.Append(CRLF)";
_string.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLine="string.Append(CRLF)";
_string.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
};
 //BA.debugLine="Return string.ToString";
return _string.ToString();
}
/**
 * Makes a coordinate safe to place bare in script. Null from an unmatched join becomes the literal
 * null, text that is not a number becomes NaN, and "12.5" stays 12.5.
 */
private static String _jscoord(String _s) {
if (_s == null) return "null";
return anywheresoftware.b4a.keywords.Common.IsNumber(_s) ? _s.trim() : "NaN";
}
/**
 * Escapes text for a double-quoted script string literal. Null becomes an empty string.
 */
private static String _jsstring(String _s) {
if (_s == null) return "";
StringBuilder _sb = new StringBuilder(_s.length() + 16);
for (int _k = 0; _k < _s.length(); _k++) {
char _c = _s.charAt(_k);
switch (_c) {
case '\\': _sb.append("\\\\"); break;
case '"': _sb.append("\\\""); break;
case '\'': _sb.append("\\'"); break;
case '\n': _sb.append("\\n"); break;
case '\r': _sb.append("\\r"); break;
case '\t': _sb.append("\\t"); break;
// <, > and & are written as Unicode escapes so that text such as </script> in a title cannot end
// the surrounding script element.
case '<': _sb.append("\\u003C"); break;
case '>': _sb.append("\\u003E"); break;
case '&': _sb.append("\\u0026"); break;
// U+2028 and U+2029 are line terminators in older JavaScript string literals, so they are escaped
// as well.
case '\u2028': _sb.append("\\u2028"); break;
case '\u2029': _sb.append("\\u2029"); break;
default:
if (_c < 0x20) {
_sb.append(String.format("\\u%04X", (int) _c));
} else {
_sb.append(_c);
}
}
}
return _sb.toString();
}
}
