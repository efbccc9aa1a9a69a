/*
 * Holds process-wide state for the setup module: a JavaFX helper object, a flag with an error text
 * for saving to a key-value store, and a sort setting for the log view. _process_globals gives all
 * of these their start values.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class setup {
	public static setup mostCurrent = new setup();
	/**
	 * Same registration as the other modules: subs are loaded into this BA, and the SHELL and
	 * CREATE events are raised only under a runtime class whose name ends with ShellBA.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setup", null);
	
	static {
		ba.loadHtSubs(setup.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true,
					"b4j.udxlog_win.setup", ba);
		}
		
	}
	public static Class<?> getObject() {
		return setup.class;
	}
	@SuppressWarnings("rawtypes")
 public static anywheresoftware.b4a.keywords.Common __c = null;
	public static JFX _fx = null;
	/**
	 * Starts false with an empty error text. _process_globals resets both each time it runs.
	 */
	public static boolean _kvs_save = false;
	public static String _kvs_save_err = "";
	public static String _varsetup3_sortlogview = "";
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.dateutils _dateutils = null;
	/**
	 * Module references stay null; their members are static and resolve by type.
	 */
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.servicemodul _servicemodul = null;
	public static b4j.udxlog_win.starter _starter = null;
	public static b4j.udxlog_win.dbutils _dbutils = null;
	public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
	public static b4j.udxlog_win.comaputilities _comaputilities = null;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
	public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
	public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
	public static b4j.udxlog_win.gpx_service _gpx_service = null;
	public static b4j.udxlog_win.karte _karte = null;
	public static b4j.udxlog_win.loc_service _loc_service = null;
	public static b4j.udxlog_win.logcheck _logcheck = null;
	public static b4j.udxlog_win.merge_service _merge_service = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
	public static String  _process_globals() throws Exception{
		_fx = new JFX();
		_kvs_save = anywheresoftware.b4a.keywords.Common.False;
		_kvs_save_err = "";
		_varsetup3_sortlogview = "";
		return "";
	}
}
