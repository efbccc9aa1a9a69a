/*
 * Holds the log program's shared state in static fields and fills it at start-up. _process_globals
 * creates the collections, the log table schema, the column names and the map page template.
 * _start_genlisten then loads the prefix, reference, association, mountain and call lists from
 * bundled or external files, and through CallSubNew runs _callliste, which maintains a SQLite call
 * database in _pfad_service and fills _liste2 from it or from a file. _formtomap_save and
 * _setformfrommap persist window bounds in _windowposm and restore them onto the connected
 * screens. Most loaders catch and log their own failures, so start-up continues with empty or
 * built-in lists.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

import javafx.stage.Screen;

/**
 * The class holds no instance fields; the single instance in mostCurrent carries no state, and
 * everything lives in the static fields below.
 */
public class starter {

	public static starter mostCurrent;
	public static BA ba;

	static {
		// Runs once at class load, before any method here can be called, so ba exists for the
		// setLastException calls in the catch blocks below.
		mostCurrent = new starter();
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.starter", (Object)null);
		ba.loadHtSubs(starter.class);
	// The SHELL and CREATE events are raised only when the BA's class name ends with ShellBA;
	// otherwise the block does nothing more.
	if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2((Object)null, true, "SHELL", false);
			ba.raiseEvent2((Object)null, true, "CREATE", true, "b4j.udxlog_win.starter", ba);
		}
		
	}
	/**
	 * Returns the class object itself; _start_genlisten passes it to CallSubNew as the target that
	 * owns CallListe.
	 */
	public static Class<?> getObject() {
		return starter.class;
	}

	public static Common __c = null;
	public static JFX _fx = null;
	public static bctoast _toast = null;
	/**
	 * Holds saved bounds for every window that was saved, under keys of the form <name>_left,
	 * _top, _width, _height and _iconified, and is written out whole on each save.
	 */
	public static Map _windowposm = null;
	public static String _tablegenquery = "";
	public static List _varprefixlist = null;
	public static List _varrefprefix_1 = null;
	public static List _varrefprefix_2 = null;
	public static List _varrefprefix_3 = null;
	public static List _varrefprefix_2_a = null;
	public static List _varrefprefix_2_b = null;
	public static List _varrefprefix_3_a = null;
	public static List _varrefprefix_3_b = null;
	public static Map _liste_gma = null;
	public static String _liste_gma_pos = "";
	public static List _liste_gma_ar = null;
	public static String _liste_gma_ar_trenner = "";
	public static Map _sota_assoz = null;
	public static List _liste_berge = null;
	/**
	 * The call list produced by _callliste; its source depends on the Setup_Pos_CallListe setting.
	 */
	public static List _liste2 = null;
	public static String _vers_bergliste = "";
	public static List _varcotadllist = null;
	public static List _variotalist = null;
	public static List _variotalist_2 = null;
	public static List _vartplist = null;
	public static Map _varcountryassoz = null;
	public static Map _callname = null;
	public static Map _callloc = null;
	public static Map _callqsl = null;
	public static String _varfilter = "";
	public static String _varfilterold = "";
	public static SQL _sql_t = null;
	public static String _sql_t_datei = "";
	public static String _pfad_syslog = "";
	public static String _pfad_service = "";
	public static String _pfad_karten = "";
	public static boolean _progdialogspin_run = false;
	public static boolean _progdialogalt_run = false;
	public static String _vardatumtrenn = "";
	public static byte _vardatumposd = (byte)0;
	public static byte _vardatumposm = (byte)0;
	public static byte _vardatumposy = (byte)0;
	/**
	 * Gets localized column headers in _start_genlisten, while _colname below holds the log column
	 * names by position.
	 */
	public static String[] _colnamealias = null;
	public static String[] _colname = null;
	/**
	 * Maps single characters to replacement text; after _start_genlisten it covers the accented
	 * letters listed there plus printable ASCII.
	 */
	public static Map _mreplace = null;
	/**
	 * The three _karte_html parts form one HTML map page when joined with caller text between
	 * them; see _process_globals.
	 */
	public static String _karte_html_grund = "";
	public static String _karte_html_ende_1 = "";
	public static String _karte_html_ende_2 = "";
	/**
	 * _callliste opens this database and closes it again before returning.
	 */
	public static SQL _sql_calls = null;
	/**
	 * The three mode tables are filled by _modemaps_init.
	 */
	public static Map _mode_map = null;
	public static Map _mode_cbr = null;
	public static Map _mode_edi = null;
	public static Map _data_cbr = null;
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static main _main = null;
	public static servicemodul _servicemodul = null;
	public static dbutils _dbutils = null;
	public static service_zusatz_info _service_zusatz_info = null;
	public static comaputilities _comaputilities = null;
	public static dxcc_modul _dxcc_modul = null;
	public static eqsl_upload _eqsl_upload = null;
	public static get_gma_refs _get_gma_refs = null;
	public static gpx_service _gpx_service = null;
	public static karte _karte = null;
	public static loc_service _loc_service = null;
	public static logcheck _logcheck = null;
	public static merge_service _merge_service = null;
	public static setup _setup = null;
	public static b4xcollections _b4xcollections = null;
	public static b4xpages _b4xpages = null;
	public static httputils2service _httputils2service = null;
	public static xuiviewsutils _xuiviewsutils = null;
	/**
	 * Brings calls.db up to date, then fills _liste2. Because _sql_calls is closed at the end, any
	 * later query on it needs a new InitializeSQLite. If opening the database fails, the exception
	 * leaves the method before the try block, so _liste2 is not touched.
	 */
	public static String  _callliste() throws Exception{
List _plist1 = null;
long _now = 0L;
boolean _av = false;
int _i = 0;
String _ver = "";
Common.LogImpl("010223617","=== Lade Call Liste ===",0);
// An existing database is trimmed; a missing one is created and seeded.
if (File.Exists(_pfad_service,"calls.db")==Common.True) { 
Common.LogImpl("010223620","=C== Existiert, Counter begrenzen und alte L\u00f6schen",0);
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",Common.False);
// Caps every counter at 10, so a call with Counter 17 drops to 10 and one with 7 keeps 7. The
// following delete uses a cutoff of now minus 380 × TicksPerDay, which is 32,832,000,000 ms,
// concatenated into the SQL text as a number.
_sql_calls.ExecNonQuery("UPDATE Calls SET Counter = 10 WHERE Counter > 10");
// Drop calls not heard within 380 days unless flagged as permanent
_sql_calls.ExecNonQuery("DELETE FROM Calls WHERE LastHeard < "+Common.SmartStringFormatter("",(DateTime.getNow()-(long)(DateTime.TicksPerDay*380)))+" AND DontDelete <> 1");
 }else {
Common.LogImpl("010223625","=C== Wird angelegt",0);
// Passing True creates the file. Call is the primary key, so a repeated call in the seed file
// replaces the earlier row instead of failing.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",Common.True);
_sql_calls.ExecNonQuery("CREATE TABLE IF NOT EXISTS Calls (Call TEXT PRIMARY KEY,LastHeard INTEGER, Counter INTEGER, DontDelete INTEGER)");
_plist1 = new List();
_plist1 = File.ReadList(File.getDirAssets(),"callliste.txt");
_now = 0L;
// All seeded rows share this one timestamp as LastHeard.
_now = DateTime.getNow();
Common.LogImpl("010223631",BA.NumberToString(_now),0);
{
final int step12 = 1;
final int limit12 = (int) (_plist1.getSize()-1);
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_ver = "";
_ver = BA.ObjectToString(_plist1.Get(_i));
// Blank lines are skipped; every other line, trimmed, becomes a row with Counter 5 and DontDelete
// 0. Counter 5 meets the Auto threshold of at least 5, so on a fresh database Auto mode lists
// every seeded call.
if (_ver.trim().length()>0) { 
_sql_calls.ExecNonQuery2("INSERT OR REPLACE INTO Calls VALUES (?, ?, 5, 0)",Common.ArrayToList(new Object[]{(Object)(_ver.trim()),(Object)(_now)}));
 };
 }
};
 };
// Starts _liste2 empty; the Extern and default branches replace it, while Auto adds to it.
_liste2.Initialize();
try {
_av = false;
// The setting defaults to Intern. Extern gives index 0, Auto gives index 1, and any other value,
// Intern included, takes the default branch. The key is read through main._setuppage, so that page
// must be set up before this runs.
switch (BA.switchObjectToInt(main._setuppage._kvs._setupkey.GetDefault("Setup_Pos_CallListe","Intern"),"Extern","Auto")) {
case 0: {
Common.LogImpl("010223649","=C== Lade exteren Call Liste",0);
// Reads callliste.txt from the Listen folder under the log path, joined with a backslash.
_liste2 = File.ReadList(main._setuppage._varlogpfad+"\\Listen","callliste.txt");
 break; }
case 1: {
Common.LogImpl("010223652","=C== Auto Liste laden....",0);
_av = true;
// Only calls whose Counter is at least 5 are listed.
SQL.ResultSetWrapper _resultset = _sql_calls.ExecQuery("SELECT Call FROM Calls WHERE Counter >=5");
while (_resultset.NextRow()) {
_liste2.Add((Object)(_resultset.GetString2((int) (0))));
 }
;
Common.LogImpl("010223659","=C== Anzahl: "+BA.NumberToString(_liste2.getSize()),0);
 break; }
default: {
Common.LogImpl("010223661","=C== Lade Interne Call Liste",0);
_liste2 = File.ReadList(File.getDirAssets(),"callliste.txt");
 break; }
}
;
 } 
       catch (Exception e94) {
			// A failure in any of the three branches lands here. Only Auto falls back, so a failed
			// Extern or default read leaves _liste2 as the empty list from above.
			ba.setLastException(e94);
Common.LogImpl("010223665","Fehler beim Einlesen der Call Liste_Berge, File.Exists erkennt es nicht, daher SOTA_assoz",0);
// Auto mode falls back to the bundled list
if (_av) { 
Common.LogImpl("010223667","Lade Interne Call Liste",0);
// Replaces any rows already added from the query, so the list never mixes both sources.
_liste2 = File.ReadList(File.getDirAssets(),"callliste.txt");
 };
 };
// Reached on every path through the try, including after a caught read error.
_sql_calls.Close();
return "";
}
/**
 * Records one window's state in _windowposm and rewrites WindowPos.udx in _pfad_service with the
 * whole map, so entries saved earlier for other windows are kept. Spaces in the name become
 * underscores in the keys: a window named "Log Window" is stored under Log_Window_left and so on.
 */
public static String  _formtomap_save(Form _frm,String _winname) throws Exception{
JavaObject _jo = null;
boolean _iconified = false;
Common.LogImpl("010092546","Write Window Pos nach: "+_pfad_service,0);
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _frm);
// Reads the iconified state by reflection from the stage field of the wrapped form.
_iconified = BA.ObjectToBoolean(_jo.GetFieldJO("stage").RunMethod("isIconified",(Object[])(Common.Null)));
_windowposm.Put((Object)(_winname.replace(" ","_")+"_iconified"),(Object)(_iconified));
// Position and size are only stored for a window that is not minimized
if (_iconified==Common.False) { 
// When the window is iconified these four keys are not written, so the map keeps the bounds from
// the last save before minimizing.
_windowposm.Put((Object)(_winname.replace(" ","_")+"_left"),(Object)(_frm.getWindowLeft()));
_windowposm.Put((Object)(_winname.replace(" ","_")+"_top"),(Object)(_frm.getWindowTop()));
_windowposm.Put((Object)(_winname.replace(" ","_")+"_width"),(Object)(_frm.getWindowWidth()));
_windowposm.Put((Object)(_winname.replace(" ","_")+"_height"),(Object)(_frm.getWindowHeight()));
 };
Common.LogImpl("010092565",BA.ObjectToString(_windowposm),0);
// The file is rewritten on every call.
File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Switches the form's stage to full-screen mode through reflection rather than changing its
 * bounds; nothing is saved to _windowposm.
 */
public static String  _maximizeform(Form _frm) throws Exception{
JavaObject _jo = null;
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _frm);
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("stage"))).RunMethod("setFullScreen",new Object[]{(Object)(Common.True)});
return "";
}
/**
 * Initialize clears any earlier content, so calling this again rebuilds the three tables from
 * scratch. _mode_map sorts the modes into group 1 (AM, FM, SSB) and group 2 (CW, RTTY, SSTV);
 * _mode_cbr gives each mode a two-letter code, with AM and SSB both mapping to PH.
 */
public static String  _modemaps_init() throws Exception{
_mode_map.Initialize();
_mode_map.Put((Object)("AM"),(Object)(1));
_mode_map.Put((Object)("FM"),(Object)(1));
_mode_map.Put((Object)("SSB"),(Object)(1));
_mode_map.Put((Object)("CW"),(Object)(2));
_mode_map.Put((Object)("RTTY"),(Object)(2));
_mode_map.Put((Object)("SSTV"),(Object)(2));
_mode_cbr.Initialize();
_mode_cbr.Put((Object)("AM"),(Object)("PH"));
_mode_cbr.Put((Object)("FM"),(Object)("FM"));
_mode_cbr.Put((Object)("SSB"),(Object)("PH"));
_mode_cbr.Put((Object)("CW"),(Object)("CW"));
_mode_cbr.Put((Object)("RTTY"),(Object)("RY"));
_mode_cbr.Put((Object)("SSTV"),(Object)("DG"));
// _mode_edi gives numeric codes and is the only one of the three tables that contains ATV, so a
// lookup of ATV in the other two finds no entry.
_mode_edi.Initialize();
_mode_edi.Put((Object)("SSB"),(Object)(1));
_mode_edi.Put((Object)("CW"),(Object)(2));
_mode_edi.Put((Object)("AM"),(Object)(5));
_mode_edi.Put((Object)("FM"),(Object)(6));
_mode_edi.Put((Object)("RTTY"),(Object)(7));
_mode_edi.Put((Object)("SSTV"),(Object)(8));
_mode_edi.Put((Object)("ATV"),(Object)(9));
return "";
}
/**
 * Creates the empty collections and fixed texts for the fields above. It must run before the other
 * methods that use these fields, because they call methods on these objects without creating them.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_toast = new bctoast();
_windowposm = new Map();
// Schema for the log table: an autoincrement id followed by fourteen TEXT columns, in the same
// order as _colname, which skips slot 10.
_tablegenquery = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT,Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date TEXT, QSL_RCV TEXT)";
_varprefixlist = new List();
_varrefprefix_1 = new List();
_varrefprefix_2 = new List();
_varrefprefix_3 = new List();
_varrefprefix_2_a = new List();
_varrefprefix_2_b = new List();
_varrefprefix_3_a = new List();
_varrefprefix_3_b = new List();
_liste_gma = new Map();
_liste_gma_pos = "";
_liste_gma_ar = new List();
_liste_gma_ar_trenner = "";
_sota_assoz = new Map();
_liste_berge = new List();
_liste2 = new List();
_vers_bergliste = "";
_varcotadllist = new List();
_variotalist = new List();
_variotalist_2 = new List();
_vartplist = new List();
_varcountryassoz = new Map();
_callname = new Map();
_callloc = new Map();
_callqsl = new Map();
_varfilter = "";
_varfilterold = "";
_sql_t = new SQL();
_sql_t_datei = "";
_pfad_syslog = "";
_pfad_service = "";
_pfad_karten = "";
_progdialogspin_run = Common.False;
_progdialogalt_run = Common.False;
_vardatumtrenn = "";
_vardatumposd = (byte)(0);
_vardatumposm = (byte)(0);
_vardatumposy = (byte)(0);
// Eleven header slots, filled from the localized txt_LogHead text in _start_genlisten.
_colnamealias = new String[(int) (11)];
Arrays.fill(_colnamealias,"");
// Fifteen slots. Arrays.fill first makes each one an empty string, and slot 10 receives no name
// below, so it stays empty.
_colname = new String[(int) (15)];
Arrays.fill(_colname,"");
_colname[(int) (0)] = "Datum";
_colname[(int) (1)] = "Zeit";
_colname[(int) (2)] = "Call";
_colname[(int) (3)] = "Send";
_colname[(int) (4)] = "Recive";
_colname[(int) (5)] = "Band";
_colname[(int) (6)] = "Mode";
_colname[(int) (7)] = "vomBerg";
_colname[(int) (8)] = "zumBerg";
_colname[(int) (9)] = "Kommentar";
_colname[(int) (11)] = "GMA_Upload";
_colname[(int) (12)] = "QSL_SND";
_colname[(int) (13)] = "QSL_SND_Date";
_colname[(int) (14)] = "QSL_RCV";
_mreplace = new Map();
// Opening part of the map page: the page head, the map setup with its layers and the marker
// styles. It ends inside init(), so text placed between this part and _karte_html_ende_1 runs
// there and can use those styles.
_karte_html_grund = "\n<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n<title>Erstellt mit UDXLog</title>\n\n<script type=\"text/javascript\"\n   src=\"http://www.openlayers.org/api/OpenLayers.js\"></script>\n\n<script type=\"text/javascript\">\n  PROJECTION_4326 = new OpenLayers.Projection(\"EPSG:4326\");\n  PROJECTION_MERC = new OpenLayers.Projection(\"EPSG:900913\");\n\n  function init() {\n     map = new OpenLayers.Map(\"map\", {\n      controls : [ new OpenLayers.Control.PanZoomBar(),\n        new OpenLayers.Control.Navigation(),\n        new OpenLayers.Control.LayerSwitcher(),\n        new OpenLayers.Control.MousePosition(),\n        new OpenLayers.Control.Attribution()],\n      maxExtent : new OpenLayers.Bounds(-20037508.34, -20037508.34, 20037508.34, 20037508.34),\n      numZoomLevels : 18,\n      maxResolution : 156543,\n      units : 'm',\n      projection : PROJECTION_MERC,\n      displayProjection : PROJECTION_4326\n    });\n\n    // OSM Layer\n    var osmLayer = new OpenLayers.Layer.OSM(\"OpenStreetMap\");\n    map.addLayer(osmLayer);\n\n    \n    // Vector Layer\n    var VectorLayer = new OpenLayers.Layer.Vector(\"Berge\");\n    map.addLayer(VectorLayer);\n\n\tvar b_b = {externalGraphic: 'https://www.cqgma.org/pins/b_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_b = {externalGraphic: 'https://www.cqgma.org/pins/y_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_b = {externalGraphic: 'https://www.cqgma.org/pins/r_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_b = {externalGraphic: 'https://www.cqgma.org/pins/g_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar b_y = {externalGraphic: 'https://www.cqgma.org/pins/b_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_y = {externalGraphic: 'https://www.cqgma.org/pins/y_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_y = {externalGraphic: 'https://www.cqgma.org/pins/r_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_y = {externalGraphic: 'https://www.cqgma.org/pins/g_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar b_r = {externalGraphic: 'https://www.cqgma.org/pins/b_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_r = {externalGraphic: 'https://www.cqgma.org/pins/y_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_r = {externalGraphic: 'https://www.cqgma.org/pins/r_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_r = {externalGraphic: 'https://www.cqgma.org/pins/g_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar b_g = {externalGraphic: 'https://www.cqgma.org/pins/b_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar y_g = {externalGraphic: 'https://www.cqgma.org/pins/y_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar r_g = {externalGraphic: 'https://www.cqgma.org/pins/r_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar g_g = {externalGraphic: 'https://www.cqgma.org/pins/g_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\n\tvar icon0 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/green-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon1 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/red-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon2 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/yellow-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon3 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/blue-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\tvar icon4 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/purple-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n\n";
// Adds feature selection with popups on the layer bound to VectorLayer in the page script; the
// text still runs inside init().
_karte_html_ende_1 = "\n\t\t\n    // Interaction; not needed for initial display.\n    selectControl = new OpenLayers.Control.SelectFeature(VectorLayer);\n    map.addControl(selectControl);\n    selectControl.activate();\n\n    VectorLayer.events.on({\n\t'featureselected' : onFeatureSelect,\n\t'featureunselected' : onFeatureUnselect\n    });\n";
// Closing part. It uses a variable named center that the template itself does not declare, so
// inserted text must define center as a point in the 4326 projection; the map then centers there
// at zoom 8 and the page ends.
_karte_html_ende_2 = "\n    var centerAsMerc = center.transform(PROJECTION_4326, PROJECTION_MERC);\n    map.setCenter(centerAsMerc, 8);\n  }\n\n  // code of: http://docs.openlayers.org/library/overlays.html#displaying-popups\n\n  function onPopupClose(evt) {\n\t// 'this' is the popup.\n    selectControl.unselect(this.feature);\n  }\n\n  function onFeatureSelect(evt) {\n    feature = evt.feature;\n    popup = new OpenLayers.Popup.FramedCloud(\"featurePopup\",\n      feature.geometry.getBounds().getCenterLonLat(),\n        new OpenLayers.Size(5, 5), \"<br>\"\n          + feature.attributes.title + \"<br>\"\n          + feature.attributes.description, null, true,\n        onPopupClose);\n    feature.popup = popup;\n    popup.feature = feature;\n    map.addPopup(popup);\n  }\n\n  function onFeatureUnselect(evt) {\n    feature = evt.feature;\n    if (feature.popup) {\n      popup.feature = null;\n      map.removePopup(feature.popup);\n      feature.popup.destroy();\n      feature.popup = null;\n    }\n  }\n</script>\n\n<style type=\"text/css\">\nhtml,body,#map {\n  width: 100%;\n  height: 100%;\n  margin: 0;\n}\n</style>\n\n</head>\n<body onload=\"init()\">\n  <div id=\"map\"></div>\n</body>\n</html>\n";
_sql_calls = new SQL();
_mode_map = new Map();
_mode_cbr = new Map();
_mode_edi = new Map();
_data_cbr = new Map();
return "";
}
/**
 * Applies bounds saved under <winname>_left, _top, _width and _height, looked up with the name
 * exactly as passed, so a name that _formtomap_save stored with spaces must be passed in its
 * underscored form. Any failure, such as a value that cannot be converted, jumps to the catch,
 * which logs it and leaves the form with whatever was applied so far.
 */
public static String  _setformfrommap(Map _mp,Form _frm,String _winname) throws Exception{
boolean _lefok = false;
boolean _topok = false;
Common.LogImpl("010027017","+++++++++++++++++++++++++++++++++++++++\nSetFrom Map: "+Common.SmartStringFormatter("",_winname)+"\n"+Common.SmartStringFormatter("",_mp.getObject())+"",0);
try {
_frm.setWindowLeft(BA.ObjectToNumber(_mp.Get((Object)(_winname+"_left"))));
_frm.setWindowTop(BA.ObjectToNumber(_mp.Get((Object)(_winname+"_top"))));
_frm.setWindowWidth(BA.ObjectToNumber(_mp.Get((Object)(_winname+"_width"))));
_frm.setWindowHeight(BA.ObjectToNumber(_mp.Get((Object)(_winname+"_height"))));
// Keep the restored window on a currently connected screen
BA.IterableList _sl = JFX.getScreens();
final int size28 = _sl.getSize();
// Each connected screen is checked in turn. Left and top each count as on-screen if they fall
// inside the X or Y range of any one screen, tested separately. Example: with one screen spanning
// 0..1920 by 0..1080, a saved left of 2500 sets no flag, so left becomes 0 below.
for (int _i = 0; _i < size28; _i++) {
JFX.ScreenWrapper _s = (JFX.ScreenWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.ScreenWrapper(), (Screen)(_sl.Get(_i)));
if (_frm.getWindowLeft()>=_s.getMinX() && _frm.getWindowLeft()<=_s.getMaxX()) {
_lefok = Common.True;
Common.LogImpl("010027047","Left",0);
Common.LogImpl("010027048","Screen min "+Common.SmartStringFormatter("",_s.getMinX())+", "+Common.SmartStringFormatter("",_s.getMaxX())+"",0);
 };
if (_frm.getWindowTop()>=_s.getMinY() && _frm.getWindowTop()<=_s.getMaxY()) {
_topok = Common.True;
Common.LogImpl("010027053","Top",0);
Common.LogImpl("010027054","Screen min "+Common.SmartStringFormatter("",_s.getMinY())+", "+Common.SmartStringFormatter("",_s.getMaxY())+"",0);
 };
// Size is clipped against each screen's maxY and maxX with margins of 50 and 20, so a saved height
// of 1200 on a screen whose maxY is 1080 becomes 1030. With several screens, a later screen can
// clip a size that an earlier one left alone.
if (_frm.getWindowHeight()>_s.getMaxY()) {
_frm.setWindowHeight(_s.getMaxY()-50);
Common.LogImpl("010027059","Hight",0);
 };
if (_frm.getWindowWidth()>_s.getMaxX()) {
_frm.setWindowWidth(_s.getMaxX()-20);
Common.LogImpl("010027064","Width",0);
 };
 }
;
// Each off-screen coordinate is reset to 0 on its own, so a window can keep its top while its left
// moves to 0.
if (_lefok==Common.False) {
_frm.setWindowLeft(0);
Common.LogImpl("010027070","Left 1",0);
 };
if (_topok==Common.False) {
_frm.setWindowTop(0);
Common.LogImpl("010027075","Top 1",0);
 };
 } 
       catch (Exception e55) {
			ba.setLastException(e55);
Common.LogImpl("010027078","Fehler beim einlesen von "+_winname,0);
Common.LogImpl("010027079",BA.ObjectToString(Common.LastException(ba)),0);
 };
Common.LogImpl("010027081","-------------------------------------------------------",0);
return "";
}
/**
 * Loads lookup data in a fixed order: the built-in lists, the association maps, the name, locator
 * and QSL maps, the reference prefix groups, the mountain list, the call list through _callliste,
 * the locator map, the column headers, the date format and the character map. It relies on
 * _process_globals having created the fields and on main._setuppage and main._loc being ready.
 */
public static String  _start_genlisten() throws Exception{
List _liste1 = null;
int _i = 0;
String _ver = "";
String[] _parts = null;
String[] _m1 = null;
_varprefixlist.Initialize();
// These lists are built in code with no file behind them; _varprefixlist is lower-case while the
// other lists are upper-case.
_varprefixlist.AddAll(Common.ArrayToList(new String[]{"da","db","dc","dd","de","df","dg","dh","dj","dk","dl","dm","dn","do","dq","dr","ok","ol","om","sp","sq","sn","so","hf","hg","oe","hb","pa","pe","pg","pi","pf","ph","pc","oz","sm","sk","sa","se","sc","si","sg","sj","sf"}));
_varcotadllist.Initialize();
_varcotadllist.AddAll(Common.ArrayToList(new String[]{"BBN","BLB","BOB","BRB","FBN","HBN","HHB","KAB","MVB","NBN","NRB","NSB","OBB","RBN","RPB","SAB","SAR","SAX","SHB","SWB","THB","WBB","WNB","WSB"}));
_vartplist.Initialize2(Common.ArrayToList(new String[]{"TPBM","TPDO","TPKA","TPLI","TPSA","TPSX","TPTH","TPUS"}));
_variotalist.Initialize();
_variotalist.AddAll(Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
// _variotalist ends up holding just the seven codes, because Initialize2 replaces the contents
// that AddAll put there; _variotalist_2 holds the same codes, each followed by a hyphen.
_variotalist.Initialize2(Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
_variotalist_2.Initialize2(Common.ArrayToList(new String[]{"EU-","AS-","AF-","NA-","SA-","OC-","AN-"}));
_varcountryassoz.Initialize();
try {
Common.LogImpl("09961494","Lese ContryAssoz File",0);
// ReadMap replaces the map only when the read succeeds; on failure the field stays the empty map
// initialized above, and the same holds for the SOTA and locator maps.
_varcountryassoz = File.ReadMap(File.getDirAssets(),"countryassoz.txt");
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
Common.LogImpl("09961497","ContryAssoz File exestiert nicht",0);
 };
_sota_assoz.Initialize();
try {
_sota_assoz = File.ReadMap(File.getDirAssets(),"assoz_sota.txt");
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
Common.LogImpl("09961507","File assoz_SOTA existiert nicht",0);
 };
_callname.Initialize();
// The map created by each Initialize is replaced by the map returned from service_zusatz_info for
// the arguments Name, Locator and QSL.
_callname = service_zusatz_info._readmapnamen("Name");
_callloc.Initialize();
_callloc = service_zusatz_info._readmapnamen("Locator");
_callqsl.Initialize();
_callqsl = service_zusatz_info._readmapnamen("QSL");
_varrefprefix_1.Initialize();
_varrefprefix_2.Initialize();
_varrefprefix_3.Initialize();
_varrefprefix_2_a.Initialize();
_varrefprefix_2_b.Initialize();
_varrefprefix_3_a.Initialize();
_varrefprefix_3_b.Initialize();
_liste1 = new List();
try {
Common.LogImpl("09961533","Referenzliste wird geladen, File: gma_references.txt",0);
_liste1 = File.ReadList(File.getDirAssets(),"gma_references.txt");
{
final int step25 = 1;
final int limit25 = (int) (_liste1.getSize()-1);
for (_i = (int) (0) ; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((int)(0 + _i + step25)) ) {
_ver = BA.ObjectToString(_liste1.Get(_i));
// Each line is "<prefix>:<group>"
_parts = Regex.Split(":",_ver);
if (_parts.length>1) { 
// The part after the colon picks the target list. A line DL:2 adds DL to _varrefprefix_2; a line
// without a colon, or with an unknown group such as 4, is skipped. Only the first two parts of a
// line are used.
switch (BA.switchObjectToInt(_parts[1],"1","2","3","2_a","2_b","3_a","3_b")) {
case 0: {
_varrefprefix_1.Add(_parts[0]);
 break; }
case 1: {
_varrefprefix_2.Add(_parts[0]);
 break; }
case 2: {
_varrefprefix_3.Add(_parts[0]);
 break; }
case 3: {
_varrefprefix_2_a.Add(_parts[0]);
 break; }
case 4: {
_varrefprefix_2_b.Add(_parts[0]);
 break; }
case 5: {
_varrefprefix_3_a.Add(_parts[0]);
 break; }
case 6: {
_varrefprefix_3_b.Add(_parts[0]);
 break; }
}
;
 };
 }
};
 } 
       catch (Exception e31) {
			ba.setLastException(e31);
// A failure while reading or parsing adds this built-in backup on top of any entries already
// added, so a failure part-way through the file can leave duplicates.
Common.LogImpl("09961550","Achtung, Referenzliste konnte nicht geladen werden!!!, Backup wird eingespielt",0);
_varrefprefix_1.AddAll(Common.ArrayToList(new String[]{"F","W","I","M","G"}));
_varrefprefix_2.AddAll(Common.ArrayToList(new String[]{"6K","9A","9H","9V","CT","CU","DA","DL","DM","EC","EI","ES","FA","FC","FK","FR","GD","GI","GM","GW","HA","HB","HG","HL","IT","JA","JW","LA","LB","LX","LZ","MM","MW","OD","OE","OF","OH","OK","OL","OM","ON","OV","OX","OY","OZ","PA","PB","SA","SM","SO","SP","SV","TF","TK","UT","XG","YO","YP","YU","ZS","ZT"}));
_varrefprefix_2_a.AddAll(Common.ArrayToList(new String[]{"E2","E5","E7","K1","K6","R1","R2","R3","R4","R5","R6","R7","R8","S5","V5","W1","W2","W3","W6","W9","Z3"}));
_varrefprefix_2_b.AddAll(Common.ArrayToList(new String[]{"6K","9A","9H","9V"}));
_varrefprefix_3.AddAll(Common.ArrayToList(new String[]{"KLA","KLF","KLS"}));
_varrefprefix_3_a.AddAll(Common.ArrayToList(new String[]{"AX2","AX3","AX4","CT3","EA1","EA2","EA3","EA4","EA5","EA6","EA7","EA8","EC1","EC2","EC3","EC4","EC6","EC7","EC8","EC9","HB0","HB9","IS0","JA5","JA6","JA8","KH6","KP4","OM0","OE0","OF0","S50","PJ2","PJ4","PJ5","PJ6","PJ7","VA7","VE1","VE2","VE6","VE7","VE9","VK1","VK2","VK3","VK4","VK5","VK6","VK7","VK8","VK9","VP8","ZL1","ZL3","ZL7","ZL8","ZL9"}));
_varrefprefix_3_b.AddAll(Common.ArrayToList(new String[]{"K0M","K4T","K5N","K5T","K4C","R9U","W4A","W4C","W4G","W4K","W4T","W4V","W5A","W5M","W5N","W5O","W5T","W0C","W0D","W0M","W0N","W7A","W7I","W7M","W7N","W7O","W7U","W7W","W7Y","W8M","W8O","W8V"}));
 };
_liste_berge.Initialize();
// The radio button on the setup page chooses between the Listen folder under the log path and the
// bundled file. This read has no catch, so a missing file ends _start_genlisten here.
if (main._setuppage._rb_listen_extern.getSelected()) { 
Common.LogImpl("09961573","Lade Interne Berg Liste",0);
_liste_berge = File.ReadList(main._setuppage._varlogpfad+"\\Listen","bergliste.txt");
 }else {
Common.LogImpl("09961576","Lade exteren Berg Liste",0);
_liste_berge = File.ReadList(File.getDirAssets(),"bergliste.txt");
 };
// A first line containing "#" carries the list version
if (_liste_berge.getSize()>0) { 
_ver = "";
_ver = BA.ObjectToString(_liste_berge.Get((int) (0)));
// Example: a first line "# abc" sets _vers_bergliste to "Bergliste, Vers. abc" and is removed from
// the list. substring(2) drops the first two characters wherever the # appears. With an empty list
// this block is skipped and the version stays the empty string.
if (_ver.contains("#")) { 
_vers_bergliste = "Bergliste, Vers. "+_ver.substring((int) (2));
_liste_berge.RemoveAt((int) (0));
 }else {
_vers_bergliste = " ";
 };
 };
// Runs _callliste by name through CallSubNew, with this class as the target; it reads
// main._setuppage just as this method does.
Common.CallSubNew(ba,(Object)(getObject()),"CallListe");
_liste_gma.Initialize();
try {
_liste_gma = File.ReadMap(File.getDirAssets(),"gma_locator.txt");
 } 
       catch (Exception e74) {
			ba.setLastException(e74);
Common.LogImpl("09961607","Err mit Liste gma_locator",0);
 };
// The localized header text is split on semicolons, one part per _colnamealias slot in order; for
// example "A;B;C" fills slots 0 to 2 and leaves the rest empty.
_m1 = Regex.Split(";",main._loc._localize("txt_LogHead"));
{
final int step76 = 1;
final int limit76 = (int) (_m1.length-1);
for (_i = (int) (0) ; (step76 > 0 && _i <= limit76) || (step76 < 0 && _i >= limit76); _i = ((int)(0 + _i + step76)) ) {
_colnamealias[_i] = _m1[_i];
 }
};
servicemodul._datumformatservice();
// createMap below replaces this freshly initialized map with a new one holding the pairs. Several
// entries map to two letters, such as AE, OE, UE, ss and CE.
_mreplace.Initialize();
// Transliteration of accented characters
_mreplace = Common.createMap(new Object[] {"\u00c0", "A", "\u00c1", "A", "\u00c2", "A", "\u00c3", "A", "\u00c4",
        "AE", "\u00c5", "A", "\u0100", "A", "\u0102", "A", "\u0104", "A", "\u01cd", "A", "\u01fa", "A",
        "\u00c6", "AE", "\u01fc", "AE", "\u00c7", "C", "\u0106", "C", "\u0108", "C", "\u010a", "C", "\u010c",
        "C", "\u00d0", "D", "\u010e", "D", "\u0110", "D", "\u00c8", "E", "\u00c9", "E", "\u00ca", "E", "\u00cb",
        "E", "\u0112", "E", "\u0114", "E", "\u0116", "E", "\u0118", "E", "\u011a", "E", "\u011c", "G", "\u0120",
        "G", "\u0122", "G", "\u011e", "G", "\u0124", "H", "\u0126", "H", "\u00cc", "I", "\u00cd", "I", "\u00ce",
        "I", "\u00cf", "I", "\u0128", "I", "\u012a", "I", "\u012c", "I", "\u012e", "I", "\u0130", "I", "\u01cf",
        "I", "\u0132", "J", "\u0134", "J", "\u0136", "K", "\u0139", "L", "\u013b", "L", "\u013d", "L", "\u013f",
        "L", "\u0141", "L", "\u0143", "N", "\u0145", "N", "\u0147", "N", "\u00d1", "N", "\u00d2", "O", "\u00d3",
        "O", "\u00d4", "O", "\u00d5", "O", "\u00d6", "OE", "\u00d8", "O", "\u014c", "O", "\u014e", "O",
        "\u0150", "O", "\u01a0", "O", "\u01d1", "O", "\u01fe", "O", "\u0154", "R", "\u0156", "R", "\u0158", "R",
        "\u015a", "S", "\u015c", "S", "\u015e", "S", "\u0160", "S", "\u0162", "T", "\u0164", "T", "\u0166", "T",
        "\u0168", "U", "\u016a", "U", "\u016c", "U", "\u016e", "U", "\u0170", "U", "\u0172", "U", "\u00d9", "U",
        "\u00da", "U", "\u00db", "U", "\u00dc", "UE", "\u01af", "U", "\u01d3", "U", "\u01d5", "U", "\u01d7",
        "U", "\u01d9", "U", "\u01db", "U", "\u00df", "ss", "\u0174", "W", "\u00dd", "Y", "\u0176", "Y",
        "\u0178", "Y", "\u0179", "Z", "\u017b", "Z", "\u017d", "Z", "\u00e0", "a", "\u00e1", "a", "\u00e2", "a",
        "\u00e3", "a", "\u00e4", "ae", "\u00e5", "a", "\u0101", "a", "\u0103", "a", "\u0105", "a", "\u01ce",
        "a", "\u01fb", "a", "\u00e6", "ae", "\u0153", "ce", "\u01fd", "ae", "\u0107", "c", "\u0109", "c",
        "\u010b", "c", "\u010d", "c", "\u00e7", "c", "\u010f", "d", "\u0111", "d", "\u00e8", "e", "\u00e9", "e",
        "\u00ea", "e", "\u00eb", "e", "\u0113", "e", "\u0115", "e", "\u0117", "e", "\u0119", "e", "\u011b", "e",
        "\u017f", "f", "\u0192", "f", "\u011d", "g", "\u011f", "g", "\u0121", "g", "\u0123", "g", "\u0125", "h",
        "\u0127", "h", "\u00ec", "i", "\u00ed", "i", "\u00ee", "i", "\u00ef", "i", "\u0131", "i", "\u012f", "i",
        "\u012d", "i", "\u012b", "i", "\u0129", "i", "\u01d0", "i", "\u0133", "j", "\u0135", "j", "\u0137", "k",
        "\u0140", "l", "\u013e", "l", "\u013c", "l", "\u013a", "l", "\u0142", "l", "\u00f1", "n", "\u0148", "n",
        "\u0146", "n", "\u0144", "n", "\u0149", "n", "\u00f2", "o", "\u00f3", "o", "\u00f4", "o", "\u00f5", "o",
        "\u00f6", "oe", "\u00f8", "o", "\u01ff", "o", "\u014d", "o", "\u014f", "o", "\u0151", "o", "\u01a1",
        "o", "\u01d2", "o", "\u0155", "r", "\u0157", "r", "\u0159", "r", "\u015b", "s", "\u015d", "s", "\u015f",
        "s", "\u0161", "s", "\u0163", "t", "\u0165", "t", "\u0167", "t", "\u00f9", "u", "\u00fa", "u", "\u00fb",
        "u", "\u00fc", "ue", "\u016b", "u", "\u0169", "u", "\u016d", "u", "\u016f", "u", "\u0171", "u",
        "\u0173", "u", "\u01dc", "u", "\u01da", "u", "\u01d8", "u", "\u01d6", "u", "\u01d4", "u", "\u01b0", "u",
        "\u0175", "w", "\u0177", "y", "\u00fd", "y", "\u00ff", "y", "\u017a", "z", "\u017c", "z", "\u017e", "z",
        "\u0152", "CE"});
// Printable ASCII maps to itself
{
final int step86 = 1;
final int limit86 = (int) (126);
// Characters 32 to 126 map to themselves, so a lookup misses only for characters outside both
// sets, such as control characters or unlisted letters. Every escape listed above is above 126, so
// this loop overwrites none of those entries.
for (_i = (int) (32) ; (step86 > 0 && _i <= limit86) || (step86 < 0 && _i >= limit86); _i = ((int)(0 + _i + step86)) ) {
String _st = BA.ObjectToString(Common.Chr(_i));
_mreplace.Put((Object)(_st),(Object)(_st));
 }
};
Common.LogImpl("09961653","Ende starter",0);
return "";
}
}
