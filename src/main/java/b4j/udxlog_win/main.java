/*
 * Starts the B4J desktop application on JavaFX and runs its main form. The static initializer
 * builds the FxBA runtime, and start() then sets the display density and runs every module's
 * process globals once. It next wraps the stage in an 800x700 Form and raises appstart with the
 * command-line arguments. _appstart reads the compile metadata, creates the data subfolders, hands
 * their paths to starter, shows the form, sets up the page manager and localizer, and fills page
 * fields with localized text. The form event subs forward to the b4xpages delegate; the close
 * paths first stop the main page timers and close starter's _sql_t.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {

	/**
	 * Value record holding a Befehl string, string, List and Map payloads and a Success flag;
	 * IsInitialized stays false until Initialize runs.
	 */
	public static class _mymessage{
		public boolean IsInitialized;
		public String Befehl;
		public String DatenS;
		public List DatenL;
		public Map DatenM;
		public boolean Success;

		/**
		 * Gives every field a non-null empty default so callers can add to DatenL and DatenM right
		 * away.
		 */
		public void Initialize() {
			IsInitialized = true;
			Befehl = "";
			DatenS = "";
			DatenL = new List();
			DatenM = new Map();
			Success = false;
		}
		@Override
		public String toString() {
			// Field-by-field text form built by the B4A runtime helper.
			return BA.TypeToString(this, false);
		}}
	public static main mostCurrent = new main();
	public static BA ba;

	static {
		// Created once when the class loads, so every static sub below shares this runtime;
		// loadHtSubs collects this class's subs so events raised by name can reach them.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.main", null);
		ba.loadHtSubs(main.class);
        // Only when the runtime class name ends with ShellBA are SHELL and CREATE raised here,
        // before JavaFX calls start().
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.main", ba);
		}

	}

    @Override
	public void start(Stage stage) {
		try {
            // Turns off Prism's LCD text rendering; it is set before any form or node exists.
            System.setProperty("prism.lcdtext", "false");
            FxBA.application = this;
            // Density comes from the primary screen's DPI.
            Common.setDensity(Screen.getPrimary().getDpi());
            Common.LogDebug("Program started.");
            // Must run before the Form and appstart, because _process_globals creates _mainform,
            // _loc and the page objects that _appstart dereferences.
            initializeProcessGlobals();
            Form f = new Form();
            f.initWithStage(ba, stage, 800, 700);
            // The raw launch arguments are turned into a String array and passed as the second
            // argument of appstart.
            ba.raiseEvent(null, "appstart", (Object)f, (String[])getParameters().getRaw().toArray(new String[0]));
        } catch (Throwable e) {
            // Any failure during startup, including a wrapped process-globals exception, is
            // printed and ends the process with exit code 1.
            BA.printException(e, true);
			System.exit(1);
		}
	}

	public static Common __c = null;
	public static JFX _fx = null;
	public static Form _mainform = null;
	public static localizator _loc = null;
	public static setup_page _setuppage = null;
	public static tablogview _page_logview = null;
	public static tablogfilter _page_logfilter = null;
	public static tablogedit _page_logedit = null;
	public static sbw_abrechnung _page_sbw_abrechung = null;
	public static export_page _page_export = null;
	public static import_page _page_import = null;
	public static kartenview_page _page_kartenview = null;
	public static info _page_info = null;
	public static osm_karte _page_osm_karte = null;
	public static streckenprofil _page_streckenprofil = null;
	public static qsl_page _page_qsl = null;
	public static String _varversion = "";
	public static Map _compiledata = null;
	public static String _ftilteserver = "";
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static servicemodul _servicemodul = null;
	public static starter _starter = null;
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
	public static void main(String[] args) {
        launch(args);
	}
public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Guard flag so the module globals are built only once, even if initializeProcessGlobals is
	 * called again.
	 */
	private static boolean processGlobalsRun = false;
	public static void initializeProcessGlobals() {
		 
        if (processGlobalsRun == false) {
	        processGlobalsRun = true;
		try {
		        // Runs the modules in this fixed order; a checked exception from any of them
		        // becomes a RuntimeException, and the rest are skipped.
		        cssutils._process_globals();
		dateutils._process_globals();
		main._process_globals();
		servicemodul._process_globals();
		starter._process_globals();
		dbutils._process_globals();
		service_zusatz_info._process_globals();
		comaputilities._process_globals();
		dxcc_modul._process_globals();
		eqsl_upload._process_globals();
		get_gma_refs._process_globals();
		gpx_service._process_globals();
		karte._process_globals();
		loc_service._process_globals();
		logcheck._process_globals();
		merge_service._process_globals();
		setup._process_globals();
		b4xcollections._process_globals();
		b4xpages._process_globals();
		httputils2service._process_globals();
		xuiviewsutils._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
        }
	}
public static String  _appstart (anywheresoftware.b4j.objects.Form _form1,String[] _args) throws Exception{
// Initializing the map first means that if ReadMap throws, the map stays initialized and empty
// rather than unusable.
_compiledata.Initialize();
try { 
// compiletime.txt is a key/value file in the assets; its "time" entry is logged twice, once
// formatted as a date and once as a time.
_compiledata = main.__c.File.ReadMap(main.__c.File.getDirAssets(),"compiletime.txt");
Common.LogImpl("065543","autoversion: " + main.__c.SmartStringFormatter("",_compiledata.Get((Object)("autoversion")))+"",0);
Common.LogImpl("065544","compilation Date: " + main.__c.SmartStringFormatter("date",_compiledata.Get((Object)("time")))+"",0);
Common.LogImpl("065545","compilation Time: " + main.__c.SmartStringFormatter("time",_compiledata.Get((Object)("time")))+"",0);
 } 
       catch (Exception e) {
			// A missing or unreadable metadata file is only logged, and startup goes on.
			main.ba.setLastException(e);
Common.LogImpl("065547", BA.ObjectToString(main.__c.LastException(main.ba)),0);
 };
// create the data subfolders if missing
String _p = main.__c.File.DirData("UDXLog_Win");
// Each folder is created only when it does not already exist, so repeated launches keep existing
// data.
if (main.__c.Not(main.__c.File.IsDirectory(_p,"SysLog"))) { 
main.__c.File.MakeDir(_p,"SysLog");
 };
if (main.__c.Not(main.__c.File.IsDirectory(_p,"Service"))) { 
main.__c.File.MakeDir(_p,"Service");
 };
if (main.__c.Not(main.__c.File.IsDirectory(_p,"Karten"))) { 
main.__c.File.MakeDir(_p,"Karten");
 };
// The paths are joined with backslashes, so they only form valid paths on Windows.
starter._pfad_syslog = _p + "\\SysLog";
starter._pfad_service = _p + "\\Service";
starter._pfad_karten = _p + "\\Karten";
_mainform = _form1;
_mainform.setIcon(JFX.LoadImage(main.__c.File.getDirAssets(),"logo.png").getObject());
_mainform.Show();
// The page manager is built only after the form is shown; the _mainpage() calls further down
// depend on it.
new b4xpagesmanager()._initialize(main.ba,_mainform);
Common.LogImpl("065572","Lade Localizator",0);
// Loads strings.db from the assets; this must come before every _localize and _localizelist call
// below.
_loc._initialize(main.ba,main.__c.File.getDirAssets(),"strings.db");
// The two filter spinners get their items from localized key lists.
_page_logfilter._spn_bzb_filter._setitems(_loc._localizelist(main.__c.ArrayToList(new String[]{"","txt_BzB_Alle","txt_BzB_Unique"})));
_page_logfilter._spn_gma_upload._setitems(_loc._localizelist(main.__c.ArrayToList(new String[]{"","txt_Exp_GMA_w_1","txt_Exp_GMA_w_2","txt_Exp_GMA_w_3"})));
_setuppage._lbl_setup3_logv.setText(_loc._localize("txt_LogV_btn"));
// The export page receives its header, error and completion texts as plain strings, so they are
// resolved once at startup.
_page_export._txt_loghead = _loc._localize("txt_LogHead");
_page_export._txt_err = _loc._localize("txt_err_1");
_page_export._txt_err_titel = _loc._localize("txt_err_T");
_page_export._txt_csv_fin = _loc._localize("txt_csv_fin");
_page_export._txt_adif_fin = _loc._localize("txt_adif_fin");
_page_export._txt_exp_fin = _loc._localize("txt_exp_fin");
Common.LogImpl("065587","Gen Listen",0);
starter._start_genlisten();
// mode lookups of the Cabrillo and EDI exports
starter._modemaps_init();
// Runs after starter's list and mode-map setup and uses the main page root as its parent.
servicemodul._shownews(b4xpages._mainpage()._root);
// The toast needs the main page root, so it can only be set up after the page manager.
starter._toast._initialize(main.ba,b4xpages._mainpage()._root);
return "";
}
/**
 * Stops both main page timers before closing _sql_t, then lets the delegate finish the close.
 */
public static String  _mainform_closed () throws Exception{
Common.LogImpl("085786625","Main Form, Delegates Close",0);
_b4xpages._mainpage()._timer1.setEnabled(main.__c.False);
_b4xpages._mainpage()._checkalive.setEnabled(main.__c.False);
_starter._sql_t.Close();
_b4xpages._delegate._mainform_closed();
return "";
}
/**
 * Stops the timers, then closes each page by its registered name; the first exception skips the
 * remaining pages, but it is logged and _sql_t is still closed and the event forwarded.
 */
public static String  _mainform_closerequest (NodeWrapper.ConcreteEventWrapper event) throws Exception{
Common.LogImpl("085852161","Main Form, Delegates CloseRequest",0);
_b4xpages._mainpage()._timer1.setEnabled(main.__c.False);
_b4xpages._mainpage()._checkalive.setEnabled(main.__c.False);
try { 
_b4xpages._closepage(_b4xpages._getpage("LogFilter"));
_b4xpages._closepage(_b4xpages._getpage("Setup Page"));
_b4xpages._closepage(_b4xpages._getpage("LogEdit Page"));
_b4xpages._closepage(_b4xpages._getpage("SBW Page"));
_b4xpages._closepage(_b4xpages._getpage("Export Page"));
_b4xpages._closepage(_b4xpages._getpage("import Page"));
_b4xpages._closepage(_b4xpages._getpage("KartenView Page"));
_b4xpages._closepage(_b4xpages._getpage("Info Page"));
_b4xpages._closepage(_b4xpages._getpage("Logview Page"));
_b4xpages._closepage(_b4xpages._getpage("OSM_Page"));
_b4xpages._closepage(_b4xpages._getpage("StreckenProfil"));
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("085852177","bei Close",0);
Common.LogImpl("085852178",BA.ObjectToString(Common.LastException(ba)),0);
 };
_starter._sql_t.Close();
_b4xpages._delegate._mainform_closerequest(event);
return "";
}
/**
 * Only logs; nothing is forwarded to the delegate.
 */
public static String  _mainform_disappear () throws Exception{
Common.LogImpl("085983233","Main... Disappear",0);
return "";
}
public static String  _mainform_focuschanged (boolean hasFocus) throws Exception{
_b4xpages._delegate._mainform_focuschanged(hasFocus);
return "";
}
public static String  _mainform_iconifiedchanged (boolean iconified) throws Exception{
_b4xpages._delegate._mainform_iconifiedchanged(iconified);
return "";
}
/**
 * Logs and then passes the new size on to the page delegate.
 */
public static String  _mainform_resize (double width,double height) throws Exception{
Common.LogImpl("085721089","Main Form, Resize",0);
_b4xpages._delegate._mainform_resize(width,height);
return "";
}
/**
 * Creates the module objects without initializing them; in this file only _loc is initialized
 * later, in _appstart. Also sets the version text and the tile server URL.
 */
public static String _process_globals() throws Exception{
_fx = new JFX();
_mainform = new Form();
_loc = new localizator();
_setuppage = new setup_page();
_page_logview = new tablogview();
_page_logfilter = new tablogfilter();
_page_logedit = new tablogedit();
_page_sbw_abrechung = new sbw_abrechnung();
_page_export = new export_page();
_page_import = new import_page();
_page_kartenview = new kartenview_page();
_page_info = new info();
_page_osm_karte = new osm_karte();
_page_streckenprofil = new streckenprofil();
_page_qsl = new qsl_page();
_varversion = "3.3.0.";
_compiledata = new Map();
_ftilteserver = "http://tile.openstreetmap.de/";
return "";
}
}
