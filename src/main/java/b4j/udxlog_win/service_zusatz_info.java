/*
 * Keeps three SQLite key-value stores of extra information per call, chosen by the source name
 * QSL, Locator or Name, and mirrors each into an in-memory map held by the starter module. Every
 * public routine first calls _initialize with the source to pick the file and open the shared
 * connection _sql_n, does its work, and then closes it. The cache refresh in _updatenamen reopens
 * that connection through _readmapnamen, so the connection must be closed before the refresh runs.
 * Import and save run as resumable subs that pause briefly before a final close, and import
 * reports its counts back to the setup page.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class service_zusatz_info {
	public static service_zusatz_info mostCurrent = new service_zusatz_info();
	/**
	 * The single BA context for this static module. The static block registers its subs, and only
	 * when the runtime class name ends with ShellBA does it raise the SHELL and CREATE events.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.service_zusatz_info", null);
	
	static {
		ba.loadHtSubs(service_zusatz_info.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true,
					"b4j.udxlog_win.service_zusatz_info", ba);
		}
		
	}
	public static Class<?> getObject() {
		return service_zusatz_info.class;
	}
	@SuppressWarnings("rawtypes")
 public static anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * One connection shared by all routines. It is reopened on each _initialize, so it points at
	 * whichever source file was selected last.
	 */
	public static anywheresoftware.b4j.objects.SQL _sql_n = null;
	public static String _fold = "";
	/**
	 * File names of the three stores, set in _process_globals. _dateiinternal holds the one
	 * selected by the latest _initialize or _deletedb.
	 */
	public static String _dateiqsl = "";
	public static String _dateiloc = "";
	public static String _dateiname = "";
	public static String _dateiinternal = "";
	public static String _ruecksprung = "";
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.dateutils _dateutils = null;
	/**
	 * Module references are never assigned here. Their members are static, so expressions such as
	 * _starter._callqsl resolve by type even though the field is null.
	 */
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.servicemodul _servicemodul = null;
	public static b4j.udxlog_win.starter _starter = null;
	public static b4j.udxlog_win.dbutils _dbutils = null;
	public static b4j.udxlog_win.comaputilities _comaputilities = null;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
	public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
	public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
	public static b4j.udxlog_win.gpx_service _gpx_service = null;
	public static b4j.udxlog_win.karte _karte = null;
	public static b4j.udxlog_win.loc_service _loc_service = null;
	public static b4j.udxlog_win.logcheck _logcheck = null;
	public static b4j.udxlog_win.merge_service _merge_service = null;
	public static b4j.udxlog_win.setup _setup = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
	
 /**
 * <p> Delete Call from Z Database
 */
    public static String  _deletecall(String _was,String _call) throws Exception{
		// The compare uses UPPER(key) against the uppercased call, so "dl1abc" also removes a row
		// stored as "DL1ABC" or "Dl1Abc".
		_initialize(_was);
		_sql_n.ExecNonQuery2("DELETE FROM Infos WHERE UPPER(key)=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_call.toUpperCase()}));
		// Closed first because _updatenamen reopens the same shared connection through
		// _readmapnamen to rebuild the cache.
		_sql_n.Close();
		_updatenamen(_was);
		return "";
	}
	
 /**
 * <p> Delete SQL DB for callnamen
 */
    public static String  _deletedb(String _was) throws Exception{
	anywheresoftware.b4a.keywords.Common.LogImpl("018677761","deletDB",0);
		// For a value other than the three names no branch runs, and _dateiinternal keeps the file
		// chosen by the previous call, which is then the file deleted.
		switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
		case 0: {
			_dateiinternal = _dateiqsl;
			_starter._callqsl.Clear();
			 break; }
		case 1: {
			_dateiinternal = _dateiloc;
			_starter._callloc.Clear();
			 break; }
		case 2: {
			_dateiinternal = _dateiname;
			_starter._callname.Clear();
			 break; }
		}
		;
		anywheresoftware.b4a.keywords.Common.File.Delete(_fold,_dateiinternal);
		// The cache of the deleted source is cleared in the switch above.
		return "";
	}
	
 /**
 * <p> Exportiert die Infos-Tabelle als Property-Datei (Call:Name)
 */
    public static boolean  _export(String _was,String _fold_write,String _file_write) throws Exception{
int _fehler = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _text1 = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs1 = null;
_text1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_rs1 = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
anywheresoftware.b4a.keywords.Common.LogImpl("018612225","Namen Service Export",0);
_initialize(_was);
try {
// Opens the target without append, so an existing file is overwritten. Lines are written as
// CALL:Name, which File.ReadMap in the import reads back as key and value pairs.
_text1.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_fold_write,_file_write,anywheresoftware.b4a.keywords.Common.False).getObject());
_text1.WriteLine("#Java Property File Format");
_text1.WriteLine("#Call:Name");
_rs1 = _sql_n.ExecQuery("SELECT key, value FROM Infos");
while (_rs1.NextRow()) {
_text1.WriteLine(_rs1.GetString2((int) (0)).toUpperCase()+":"+_rs1.GetString2((int) (1)));
 }
;
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
_fehler = (int) (1);
anywheresoftware.b4a.keywords.Common.LogImpl("018612242",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// writer or result set stay uninitialized when opening the file or the query failed
if (_rs1 != null && _rs1.IsInitialized()) _rs1.Close();
if (_text1.IsInitialized()) _text1.Close();
_sql_n.Close();
// True only when opening, querying and writing all finished without an exception.
return _fehler == 0;
}
/**
 * Returns the stored value for a call, or the empty default when the query throws. SQLite LIKE
 * compares ASCII letters without regard to case, so "dl1abc" matches a key "DL1ABC".
 */
public static String _get_z_info(String _was,String _call) throws Exception{
String _call_info = "";
anywheresoftware.b4a.keywords.Common.LogImpl("018284545","Get_Z_Info",0);
_initialize(_was);
try {
_call_info = _sql_n.ExecQuerySingleResult2("SELECT value FROM Infos WHERE key LIKE ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_call}));
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("018284553","readMapNamen Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
_sql_n.Close();
return _call_info;
}
/**
 * Runs synchronously up to the first Sleep and finishes later on the event loop, so the caller
 * learns the outcome only through Z_Info_Service_Import_Fin on the setup page.
 */
public static void  _import(String _was,String _pfad,String _datei) throws Exception{
ResumableSub_import rsub = new ResumableSub_import(null,_was,_pfad,_datei);
rsub.resume(ba, null);
}
// Resumable sub: each state is one step; Sleep suspends and later resumes at the next state.
public static class ResumableSub_import extends BA.ResumableSub {
/**
 * parent is passed as null; the members read through it are static, so they resolve by type.
 */
public ResumableSub_import(b4j.udxlog_win.service_zusatz_info parent,String _was,String _pfad,String _datei) {
this.parent = parent;
this._was = _was;
this._pfad = _pfad;
this._datei = _datei;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _pfad;
String _datei;
String _extcall = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
/**
 * Counters of rows written (_gc) and of rows whose processing threw (_bc).
 */
int _gc = 0;
int _bc = 0;
String _extname = "";
int _i = 0;
int step8;
int limit8;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("018415617","Import Z_Info",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_gc = (int) (0);
_bc = (int) (0);
_initialize(_was);
// The whole property file is read before the loop. catchState is still 0 here, so a read failure
// propagates out of resume.
_m = anywheresoftware.b4a.keywords.Common.File.ReadMap(_pfad,_datei);
_extname = "";
if (true) break;

case 1:
//for
this.state = 14;
step8 = 1;
// An empty map gives a limit of -1, so state 22 sends control straight to the cache refresh in
// state 14.
limit8 = (int) (_m.getSize()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
// Each row runs with catchState 12, so an exception while reading, normalising or inserting moves
// to the error state for that row only, and the loop continues.
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
_extname = BA.ObjectToString(_m.GetValueAt(_i));
// The key is normalised through the service module before use. If a row yields an empty call or
// name it is skipped and not counted as successful.
_extcall = parent._servicemodul._getcall(BA.ObjectToString(_m.GetKeyAt(_i)));
 if (true) break;

case 7:
//if
this.state = 13;
// Rows whose normalised call or name is blank after trimming fall through to state 13 and are
// counted neither as written nor as failed.
if (_extcall.trim().equals("") == false && _extname.trim().equals("") == false) { 
this.state = 9;
;}
 if (true) break;

case 9:
this.state = 10;
// The subquery finds the id of an existing row with the same key regardless of case. With that id,
// INSERT OR REPLACE overwrites the row; without one, the id is NULL and SQLite assigns a new one.
// Example: row 5 holds "dl1abc"; importing "DL1ABC" replaces row 5 with key "DL1ABC" and the new
// name.
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.trim().toUpperCase(),_extcall.trim(),_extname.trim()}));
 if (true) break;

case 10:
this.state = 13;
// Only rows that were written reach here and are counted as successful.
_gc = (int) (_gc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("018415634","erfolgreich: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_gc))+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extname.trim()))+"-",0);
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
// catchState is reset to 0 so that an exception raised by this logging is rethrown instead of
// looping back here.
anywheresoftware.b4a.keywords.Common.LogImpl("018415636","Import Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_bc = (int) (_bc+1);
anywheresoftware.b4a.keywords.Common.LogImpl("018415638",(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bc))+": -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extcall.trim()))+"-; -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_extname.trim()))+"-"),0);
 if (true) break;

case 13:
this.state = 23;
this.catchState = 0;
 if (true) break;

case 14:
this.state = 21;
// After the loop the cache of the imported source is rebuilt. An unknown source name goes straight
// to the pause.
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
this.state = 16;
break; }
case 1: {
this.state = 18;
break; }
case 2: {
this.state = 20;
break; }
}
if (true) break;

case 16:
this.state = 21;
parent._starter._callqsl.Clear();
// _readmapnamen reopens and closes _sql_n itself, so state 24 closes an already closed connection.
parent._starter._callqsl = parent._readmapnamen("QSL");
 if (true) break;

case 18:
this.state = 21;
parent._starter._callloc.Clear();
parent._starter._callloc = parent._readmapnamen("Locator");
 if (true) break;

case 20:
this.state = 21;
parent._starter._callname.Clear();
parent._starter._callname = parent._readmapnamen("Name");
 if (true) break;

case 21:
this.state = -1;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 24;
return;
case 24:
this.state = -1;
parent._sql_n.Close();
// Hands both counters to the setup page's Z_Info_Service_Import_Fin sub through the message queue,
// after the 100 ms pause.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent._main._setuppage,"Z_Info_Service_Import_Fin",_gc,_bc);
 if (true) break;
case 22:
//for
this.state = 14;
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 3;
if (true) break;
case 23:
//for
this.state = 22;
_i = ((int)(0 + _i + step8)) ;
if (true) break;

default:
break;
}
}
catch (Exception e) {
if (this.catchState == 0)
throw e;
this.state = this.catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Takes the folder from the starter module on every call. A missing file is created together with
 * an Infos table of id, key and value. An existing file is opened as is, and its table is not
 * checked.
 */
public static String  _initialize(String _was) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("018153473","Init Service Z_Info: "+_was,0);
_fold = _starter._pfad_service;
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_dateiinternal = _dateiqsl;
 break; }
case 1: {
_dateiinternal = _dateiloc;
 break; }
case 2: {
_dateiinternal = _dateiname;
 break; }
}
;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fold,_dateiinternal)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("018153484",_dateiinternal+" wird angelegt",0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.True);
_sql_n.ExecNonQuery("CREATE TABLE IF NOT EXISTS Infos (id INTEGER PRIMARY KEY, key TEXT, value TEXT)");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("018153488","Open File: "+_dateiinternal,0);
_sql_n.InitializeSQLite(_fold,_dateiinternal,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _process_globals() throws Exception{
_sql_n = new anywheresoftware.b4j.objects.SQL();
_fold = "";
// These names must be set before the first _initialize, or every source selects an empty file
// name.
_dateiqsl = "QSL_Info.db";
_dateiloc = "CallLoc.db";
_dateiname = "CallName.db";
_dateiinternal = "";
_ruecksprung = "";
return "";
}
 /**
 * <p> Liefert alle Einträge als Map zurück<br />
 *  <p> 
 *  <p> @param was Quelle: QSL, Locator oder Name
 *  <p> @return Die Name-Map
 */
    public static anywheresoftware.b4a.objects.collections.Map  _readmapnamen(String _was) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs1 = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_rs1 = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_m = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.keywords.Common.LogImpl("018546689","ReadMap:"+_was,0);
_m.Initialize();
_m.Clear();
_initialize(_was);
try {
_rs1 = _sql_n.ExecQuery("SELECT key, value FROM Infos ORDER BY key ASC");
while (_rs1.NextRow()) {
// Keys are uppercased for the cache. Two keys differing only in case collapse into one entry, and
// the one sorted later by ORDER BY key ASC wins; for example "dl1abc" comes after "DL1ABC", so its
// value is kept.
_m.Put((Object)(_rs1.GetString2((int) (0)).toUpperCase()),(Object)(_rs1.GetString2((int) (1))));
 }
;
_rs1.Close();
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("018546703","readMapNamen Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// On a query error the map keeps the rows read before the failure. The connection is closed in
// both cases.
_sql_n.Close();
return _m;
}
public static void  _save_z_info(String _was,String _call,String _information) throws Exception{
ResumableSub_save_Z_Info rsub = new ResumableSub_save_Z_Info(null,_was,_call,_information);
rsub.resume(ba, null);
}
// Resumable sub: each state is one step; Sleep suspends and later resumes at the next state.
public static class ResumableSub_save_Z_Info extends BA.ResumableSub {
public ResumableSub_save_Z_Info(b4j.udxlog_win.service_zusatz_info parent,String _was,String _call,String _information) {
this.parent = parent;
this._was = _was;
this._call = _call;
this._information = _information;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _information;
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("018219009","save Z_Info:  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_was))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_call))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_information))+"",0);
_initialize(_was);
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
// Both the normalised call and the information must be non-empty, with no trimming, or nothing is
// stored and the cache is left unchanged.
_extcall = parent._servicemodul._getcall(_call);
anywheresoftware.b4a.keywords.Common.LogImpl("018219015",_call+"->"+_extcall,0);
 if (true) break;

case 4:
//if
this.state = 7;
if (_extcall.equals("") == false && _information.equals("") == false) { 
this.state = 6;
;}
 if (true) break;

case 6:
this.state = 7;
// Unlike the import, the key is stored uppercased. The same id subquery makes an existing entry
// for the call, in any case, be overwritten rather than duplicated.
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_extcall.toUpperCase(),_extcall.toUpperCase(),_information}));
// Closed before _updatenamen because the cache refresh reopens the shared connection.
parent._sql_n.Close();
_updatenamen(_was);
 if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("018219021","Save Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
// Pauses 100 ms on every path, the error path included, before the final close in state 11.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 11;
return;
case 11:
this.state = -1;
parent._sql_n.Close();
if (true) break;

default:
break;
}
}
catch (Exception e) {
if (this.catchState == 0)
throw e;
this.state = this.catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Rebuilds one of the three starter caches from its store. Any other source name leaves all caches
 * untouched.
 */
public static String  _updatenamen(String _was) throws Exception{
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
_starter._callqsl.Clear();
_starter._callqsl = _readmapnamen("QSL");
 break; }
case 1: {
_starter._callloc.Clear();
_starter._callloc = _readmapnamen("Locator");
 break; }
case 2: {
_starter._callname.Clear();
_starter._callname = _readmapnamen("Name");
 break; }
}
;
return "";
}
}
