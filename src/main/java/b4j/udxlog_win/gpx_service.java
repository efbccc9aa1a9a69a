/*
 * Imports waypoints from a GPX file into a summits table in BergePos.db and records each summit's
 * locator in a shared name-to-locator map, reporting progress and the outcome to the Setup page.
 * service_start dispatches on dowhat: "Download" passes gpx_target_neu to get_gma_refs, and
 * "Parse" parses the file named by parsfile_pfad and parsfile_datei. startdownload fetches
 * gpx_target over HTTP with one retry, copies it to a temp file and hands that file to the same
 * parser. Both resumable subs share static state: the SQL connection, the counters and
 * gpx_prog_txt, which the one-second timer_dl tick shows in the progress dialog. process_globals
 * must run before service_create and before either path, because it creates the timer and SQL
 * objects.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class gpx_service {
public static gpx_service mostCurrent = new gpx_service();
/**
 * Event context for this module; resumable subs resume through it and events raised with it are
 * matched to this class's subs by name.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_service", null);

static {
ba.loadHtSubs(gpx_service.class);
// SHELL and CREATE are raised here only when the context class name ends in ShellBA.
if (ba.getClass().getName().endsWith("ShellBA")) {
ba.raiseEvent2(null, true, "SHELL", false);
ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.gpx_service", ba);
}
}

public static Class<?> getObject() {
return gpx_service.class;
}

public static Common __c = null;
/**
 * Created in process_globals, given a 1000 ms interval in service_create, enabled by starttimer
 * and disabled by endtimer.
 */
public static Timer _timer_dl = null;
public static String _parsfile_pfad = "";
public static String _parsfile_datei = "";
/**
 * Selects the service_start branch; any value other than "Download" or "Parse" makes the service
 * do nothing.
 */
public static String _dowhat = "";
/**
 * Total waypoints batched in the current parse, while _gpx_count_tmp counts only those since the
 * last progress message and is reset every 10.
 */
public static long _gpx_count = 0L;
public static long _gpx_count_tmp = 0L;
/**
 * Shared connection to BergePos.db, opened by the parser and closed after the batch completes.
 */
public static SQL _sql_g_in = null;
public static String _query_gpx = "";
public static String _gpx_target = "";
public static String _gpx_target_neu = "";
/**
 * Text the timer tick puts in the progress dialog; empty shows "Download File", and the parser
 * sets "-" when it finishes.
 */
public static String _gpx_prog_txt = "";
/**
 * Last text sent to the dialog, so the tick only updates it when the text changes.
 */
public static String _msg_txt_old = "";
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.karte _karte = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.logcheck _logcheck = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
public static String  _endtimer() throws Exception{
_timer_dl.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Shows the connect message and hands the work to get_gma_refs; nothing here waits for that call
 * to finish.
 */
public static String  _get_data_from_db() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("0101253121","Get Data from DB",0);
_servicemodul._progdiagalt_change(_main._loc._localize("txt_connect_DB"),_main._setuppage._root);
_get_gma_refs._getdatendb(_gpx_target_neu);
return "";
}
public static void  _parsegpxfile(String _gpx_pfad,String _gpx_file) throws Exception{
// parent is null, but every parent.x access reads a static field, which Java resolves without
// dereferencing, so no NullPointerException occurs; resume runs until the first WaitFor or Sleep
// and then returns to the caller.
ResumableSub_ParseGPXFile rsub = new ResumableSub_ParseGPXFile(null,_gpx_pfad,_gpx_file);
rsub.resume(ba, null);
}
/**
 * State machine: each case is one step, state names the next case, and catchState names the case
 * entered when a step throws, with 0 meaning the exception is rethrown.
 */
public static class ResumableSub_ParseGPXFile extends BA.ResumableSub {
public ResumableSub_ParseGPXFile(b4j.udxlog_win.gpx_service parent,String _gpx_pfad,String _gpx_file) {
this.parent = parent;
this._gpx_pfad = _gpx_pfad;
this._gpx_file = _gpx_file;
}
b4j.udxlog_win.gpx_service parent;
String _gpx_pfad;
String _gpx_file;
String _tmperr = "";
long _varmesstime = 0L;
b4j.udxlog_win.xml2map _xm = null;
boolean _fehler = false;
anywheresoftware.b4a.objects.collections.Map _parseddata = null;
String _lon = "";
String _lat = "";
String _name = "";
String _cmt = "";
String _ele = "";
anywheresoftware.b4a.objects.collections.Map _gpx = null;
anywheresoftware.b4a.objects.collections.List _wpt = null;
anywheresoftware.b4a.objects.collections.Map _colwpt = null;
anywheresoftware.b4a.objects.collections.Map _attributes = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
String _loc = "";
anywheresoftware.b4a.objects.collections.Map _loc_m = null;
long _varmesstimediff = 0L;
long _varmessende = 0L;
Object _senderfilter = null;
boolean _success = false;
BA.IterableList wptGroup;
int wptIndex;
int wptLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("0101318657","GPX Service ParseGPXFile",0);
_tmperr = "";
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_GPX_Verarbeite"),parent._main._setuppage._root);
if (true) break;

case 1:
this.state = 12;
// A missing database is created together with the Berge table; an existing one is opened only if
// the connection is not already initialized.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"BergePos.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("0101318665","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
// id is the INTEGER PRIMARY KEY, which the upsert below relies on; coordinates and elevation are
// stored as text.
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("0101318670","Datei wird geöffnet",0);
if (true) break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 13;
// Counters restart for every file, so progress numbers count only the current import.
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
_varmesstime = DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("0101318678","StartTime: "+BA.NumberToString(_varmesstime),0);
_xm = new b4j.udxlog_win.xml2map();
_xm._initialize(ba);
_fehler = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 13:
//try
this.state = 18;
// Any exception thrown while parsing jumps to case 17, which sets _fehler instead of aborting the
// sub.
this.catchState = 17;
this.state = 15;
if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
_parseddata = new anywheresoftware.b4a.objects.collections.Map();
_parseddata = _xm._parse2(anywheresoftware.b4a.keywords.Common.File.OpenInput(_gpx_pfad,_gpx_file));
_fehler = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
_fehler = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("0101318690","Fehler bei Parsing",0);
// Keeps the exception's text so the failure branch can send it to the Setup page.
_tmperr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba));
anywheresoftware.b4a.keywords.Common.LogImpl("0101318692",_tmperr,0);
if (true) break;

case 18:
this.state = 61;
this.catchState = 0;
if (_fehler==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 20;
}else {
this.state = 60;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.LogImpl("0101318696","Parsen Finish",0);
_lon = "";
_lat = "";
_name = "";
_cmt = "";
_ele = "";
_gpx = new anywheresoftware.b4a.objects.collections.Map();
// Assumes the parsed root holds a "gpx" map; "wpt" may be a list, a single map or missing, and
// a file without waypoints gives an empty list here.
_gpx = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_parseddata.Get((Object)("gpx"))));
_wpt = new anywheresoftware.b4a.objects.collections.List();
if (_gpx.Get((Object)("wpt")) instanceof java.util.List) {
_wpt = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_gpx.Get((Object)("wpt"))));
} else {
_wpt.Initialize();
// A lone waypoint becomes a one-element list, so the loop below handles one waypoint and many in
// the same way.
if (_gpx.Get((Object)("wpt")) instanceof anywheresoftware.b4a.objects.collections.Map.MyMap) { _wpt.Add(_gpx.Get((Object)("wpt"))); }
}
if (true) break;

case 21:
//for each waypoint
this.state = 52;
_colwpt = new anywheresoftware.b4a.objects.collections.Map();
// wptGroup, wptIndex and wptLen carry the for-each across states: case 62 tests the index and
// loads the waypoint, cases 23 to 51 process it, and case 63 advances the index.
wptGroup = _wpt;
wptIndex = 0;
wptLen = wptGroup.getSize();
this.state = 62;
if (true) break;

case 23:
this.state = 24;
_attributes = new anywheresoftware.b4a.objects.collections.Map();
// lat and lon are read from the waypoint's Attributes map, while name, cmt and ele are child
// entries of the waypoint map itself.
_attributes = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_colwpt.Get((Object)("Attributes"))));
_lon = BA.ObjectToString(_attributes.Get((Object)("lon")));
_lat = BA.ObjectToString(_attributes.Get((Object)("lat")));
_name = BA.ObjectToString(_colwpt.Get((Object)("name")));
_cmt = BA.ObjectToString(_colwpt.Get((Object)("cmt")));
_ele = BA.ObjectToString(_colwpt.Get((Object)("ele")));
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_loc = "";
// locator (e.g. AB12CD) inside the comment field; the last match wins
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("[A-Z]{2}\\d{2}[A-Z]{2}",_cmt);
if (true) break;

case 24:
//do while
this.state = 27;
// Each match overwrites _loc, so a comment "AB12CD / EF34GH" ends with EF34GH.
if (_matcher.Find()) {
this.state = 26;
}
if (true) break;

case 26:
this.state = 24;
_loc = _matcher.getMatch();
if (true) break;

case 27:
this.state = 30;
if ((_loc).equals("")) { 
this.state = 29;
}if (true) break;

case 29:
// no locator in the comment: compute it from the coordinates
this.state = 30;
_loc_m = new anywheresoftware.b4a.objects.collections.Map();
_loc_m.Initialize();
// Non-numeric lat or lon makes parseDouble throw here, outside any try region, so the exception
// leaves resume.
_loc_m = parent._loc_service._latlon2loc(Double.parseDouble(_lat),Double.parseDouble(_lon));
// Only the "norm" entry of the returned map is used as the locator.
_loc = BA.ObjectToString(_loc_m.Get((Object)("norm")));
if (true) break;

case 30:
this.state = 35;
if ((_loc).equals("") == false) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 35;
// Keyed by waypoint name, so a repeated name replaces the earlier locator; waypoints with no
// locator are not added.
parent._starter._liste_gma.Put((Object)(_name),(Object)(_loc));
if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
//try
this.state = 47;
this.catchState = 46;
this.state = 38;
if (true) break;

case 38:
this.state = 39;
this.catchState = 46;
if (true) break;

case 39:
// an elevation of 1 or less counts as missing
this.state = 44;
// Example: "0" or "1.0" become empty and "1523" is kept; text that cannot be parsed, such as "",
// throws and is blanked in case 46.
if (Double.parseDouble(_ele)<=1.0) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
_ele = "";
if (true) break;

case 44:
this.state = 47;
if (true) break;

case 46:
this.state = 47;
this.catchState = 0;
_ele = "";
anywheresoftware.b4a.keywords.Common.LogImpl("0101318736","Fehler Höhe bei Datensatz #"+BA.NumberToString(parent._gpx_count),0);
// Logs the comment with the locator text removed, matching what is stored.
anywheresoftware.b4a.keywords.Common.LogImpl("0101318737",_name+", "+_lat+", "+_lon+", "+_cmt.replace(_loc,"")+", "+_loc,0);
if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
// The subquery reuses the id of a row whose upper-cased name matches: an existing "Rax" with id 7
// gets replaced by a new "RAX", while no match gives a NULL id and SQLite assigns a new one.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// Only queues the statement; nothing reaches the database until ExecNonQueryBatch runs after the
// loop.
parent._sql_g_in.AddNonQueryToBatch(parent._query_gpx,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_lat),(Object)(_lon),(Object)(_cmt.replace(_loc,"")),(Object)(_loc),(Object)(_ele)}));
parent._gpx_count = (long) (parent._gpx_count+1);
parent._gpx_count_tmp = (long) (parent._gpx_count_tmp+1);
if (true) break;

case 48:
this.state = 51;
// Logs a progress line after every 10 waypoints, for example "Lade Summit # 10" and then "# 20".
if (parent._gpx_count_tmp>=10) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
parent._gpx_prog_txt = "Lade Summit # "+BA.NumberToString(parent._gpx_count);
parent._gpx_count_tmp = (long) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("0101318750",parent._gpx_prog_txt,0);
if (true) break;

case 51:
this.state = 63;
if (true) break;

case 52:
this.state = 53;
// This first timing covers parsing and queuing only, not the batch write.
_varmesstimediff = (long) (DateTime.getNow()-_varmesstime);
_varmessende = DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("0101318761","EndTime: "+BA.NumberToString(_varmessende),0);
anywheresoftware.b4a.keywords.Common.LogImpl("0101318762","DiffTime: "+BA.NumberToString(_varmesstimediff),0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_Summits")}));
// The batch runs asynchronously and raises SQL_NonQueryComplete; WaitFor resumes at case 64 for
// this batch only, with the success flag in result[0].
_senderfilter = parent._sql_g_in.ExecNonQueryBatch(ba,"SQL");
anywheresoftware.b4a.keywords.Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 64;
return;
case 64:
this.state = 53;
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("0101318769","NonQuery: "+BA.ObjectToString(Boolean.valueOf(_success)),0);
if (true) break;

case 53:
//try
this.state = 58;
this.catchState = 57;
this.state = 55;
if (true) break;

case 55:
this.state = 58;
this.catchState = 57;
// Writes the whole liste_gma, including entries already present before this run, to
// gma_locator.txt; a failure is only logged and does not change the reported result.
anywheresoftware.b4a.keywords.Common.File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("0101318775","Save GMA_Locator.txt fehlgeschlagen",0);
anywheresoftware.b4a.keywords.Common.LogImpl("0101318776",parent._servicemodul._http_err_check(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"GPX_Save_GMA_Locator"),0);
if (true) break;

case 58:
this.state = 61;
this.catchState = 0;
// Waits 100 ms before closing the connection.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,100);
this.state = 65;
return;
case 65:
this.state = 61;
parent._sql_g_in.Close();
// "-" is not empty, so the timer tick shows "-" instead of falling back to "Download File".
parent._gpx_prog_txt = "-";
_varmesstimediff = (long) (DateTime.getNow()-_varmesstime);
_varmessende = DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("0101318787","EndTime_2: "+BA.NumberToString(_varmessende),0);
anywheresoftware.b4a.keywords.Common.LogImpl("0101318788","DiffTime_2: "+BA.NumberToString(_varmesstimediff),0);
// The batch success flag read above is reported to the Setup page with an empty message.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",_success,(Object)(""));
if (true) break;

case 60:
this.state = 61;
// Parse failure: the Setup page is told false with the logged error text; the database is left open in this
// path.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",anywheresoftware.b4a.keywords.Common.False,(Object)(_tmperr));
if (true) break;

case 61:
this.state = -1;
if (true) break;

case 62:
this.state = 52;
if (wptIndex < wptLen) {
this.state = 23;
_colwpt = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(wptGroup.Get(wptIndex)));
}
if (true) break;

case 63:
this.state = 62;
wptIndex++;
if (true) break;
}
} 
catch (Exception e) { 
    // With catchState 0 the exception propagates out of resume; otherwise the machine jumps to the
    // catch case and stores the exception for LastException.
    if (catchState == 0) throw e;
    state = catchState;
    ba.setLastException(e);
}
}
}
}
/**
 * Kept as the event target that the parser's WaitFor consumes.
 */
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * Must run first: it creates the timer and SQL objects that service_create and the parser use.
 */
public static String  _process_globals() throws Exception{
_timer_dl = new Timer();
_parsfile_pfad = "";
_parsfile_datei = "";
_dowhat = "";
_gpx_count = 0L;
_gpx_count_tmp = 0L;
_sql_g_in = new SQL();
_query_gpx = "";
_gpx_target = "";
_gpx_target_neu = "";
_gpx_prog_txt = "";
_msg_txt_old = "";
return "";
}
public static String  _service_create() throws Exception{
// The "timer_dl" prefix routes each tick, once a second, to timer_dl_tick.
_timer_dl.Initialize(ba,"timer_dl",(long) (1000));
return "";
}
public static String  _service_start() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("0100925441","GPX Service Start",0);
// "Download" maps to 0, "Parse" to 1, and any other value matches no case.
switch (BA.switchObjectToInt(_dowhat,"Download","Parse")) {
case 0:
_get_data_from_db();
 break;
case 1:
// Opens the progress dialog before parsing, and the parser's first step replaces its text.
_servicemodul._progdiagalt("Parse File",_main._setuppage._root);
_parsegpxfile(_parsfile_pfad,_parsfile_datei);
 break;
}
;
return "";
}
public static void  _startdownload() throws Exception{
ResumableSub_StartDownload rsub = new ResumableSub_StartDownload(null);
rsub.resume(ba, null);
}
public static class ResumableSub_StartDownload extends BA.ResumableSub {
public ResumableSub_StartDownload(b4j.udxlog_win.gpx_service parent) {
this.parent = parent;
}
b4j.udxlog_win.gpx_service parent;
b4j.udxlog_win.httpjob _h_dl_gpx = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _instr = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _sreturn = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("0101187585","GPX Service StartDL",0);
anywheresoftware.b4a.keywords.Common.LogImpl("0101187586",parent._gpx_target,0);
parent._gpx_prog_txt = "Download File";
// starttimer runs right away; its empty return value is passed on as the sub name
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,gpx_service.getObject(),gpx_service._starttimer());
parent._servicemodul._progdiagalt_change("Download File",parent._main._setuppage._root);
_h_dl_gpx = new b4j.udxlog_win.httpjob();
// Empty job name with this module as target, so the job's completion is raised here as JobDone and
// caught by WaitFor.
_h_dl_gpx._initialize(ba,"",gpx_service.getObject());
_h_dl_gpx._download(parent._gpx_target);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_dl_gpx));
this.state = 10;
return;
case 10:
this.state = 1;
// result[0] is the finished job, whose _success field decides whether to retry.
_h_dl_gpx = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
if (_h_dl_gpx._success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
// retry the download once
this.state = 4;
// The failed job is released before it is reinitialized and used again for the single retry.
_h_dl_gpx._release();
_h_dl_gpx._initialize(ba,"",gpx_service.getObject());
_h_dl_gpx._download(parent._gpx_target);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_dl_gpx));
this.state = 11;
return;
case 11:
this.state = 4;
_h_dl_gpx = (b4j.udxlog_win.httpjob) result[0];
if (true) break;

case 4:
this.state = 9;
// Tests the final outcome, after either the first attempt alone or the retry.
if (_h_dl_gpx._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("0101187613","DL Success!",0);
_instr = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_instr = _h_dl_gpx._getinputstream();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is False, so each download overwrites the previous temp file.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"DownloadGPXFile.gpx",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2(_instr.getObject(),_out.getObject());
_out.Close();
// Sleep 0 lets pending events run before parsing starts.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 12;
return;
case 12:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("0101187619","Stream/Copy Fin",0);
// The timer stays enabled, so the tick now shows the parser's progress text.
_parsegpxfile(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"DownloadGPXFile.gpx");
if (true) break;

case 8:
this.state = 9;
_sreturn = _h_dl_gpx._errormessage;
anywheresoftware.b4a.keywords.Common.LogImpl("0101187624","GPX Service Error: "+_sreturn,0);
_h_dl_gpx._release();
// Stops the progress timer and reports the HTTP error message to the Setup page.
_endtimer();
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,parent._b4xpages._getpage("Setup Page"),"GPX_Service_Fin",anywheresoftware.b4a.keywords.Common.False,(Object)(_sreturn));
if (true) break;

case 9:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Kept as the event target; the download sub receives the job through WaitFor.
 */
public static void  _jobdone(b4j.udxlog_win.httpjob _job) throws Exception{
}
public static String  _starttimer() throws Exception{
_timer_dl.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _timer_dl_tick() throws Exception{
String _msg = "";
try {
// Example: while _gpx_prog_txt is "", the dialog shows "Download File"; after "Lade Summit # 10"
// is set, the next tick shows that text.
if (_gpx_prog_txt.length()<1) { 
_msg = "Download File";
 }else {
_msg = _gpx_prog_txt;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("0100990989",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// refresh the progress dialog only when the text changed
if ((_msg).equals(_msg_txt_old) == false) { 
// The dialog is updated only when the text differs from the one last shown.
_servicemodul._progdiagalt_change(_msg,_main._setuppage._root);
_msg_txt_old = _msg;
 };
return "";
}
}
