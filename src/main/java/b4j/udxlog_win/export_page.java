package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

@SuppressWarnings({"unchecked", "unused"})
public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	// Static and lazily filled; concurrent first initialisation from two threads could each build
	// a table, with the later assignment winning.
	public static HashMap<String, Method> htSubs;

// Creates the BA on first use, shares the sub table and runs the class globals.
private void innerInitialize(BA _ba) throws Exception {
		// A second initialize call keeps the existing BA and only reruns the class globals, which
		// resets every field below to its default.
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.export_page", this);
			// The sub table is built once per JVM from this class by reflection and then shared by
			// every later instance through the static field.
			if (htSubs == null) {
				ba.loadHtSubs(getClass());
				htSubs = ba.htSubs;
			}
			// Assigned even when the table was already loaded, so each new BA uses the one shared
			// map instead of an empty one.
			ba.htSubs = htSubs;
		}
		// In shell mode the globals are set by a reflective call to _class_globals; otherwise the
		// same sub is run through the event table loaded above, so that table must be filled
		// first.
		if (BA.isShellModeRuntimeCheck(ba))
			getClass().getMethod("_class_globals", export_page.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public SQL _sql_exp = null;
public File.TextWriterWrapper _writer = null;
// Byte-sized marker; values above 127 wrap to negative.
public byte _err_pos = 0;
public boolean _varfehler = false;
// Counters for completed and failed records during an export; they are not cleared in the code
// shown here, so a caller has to reset them before a new run.
public int _finish_count = 0;
public int _finish_err_count = 0;
public boolean _finish_abbruch = false;
public String _exdatei = "";
public String _varsort = "";
public String _errdatei = "";
public String _exdatei_gma = "";
public String _lbl_own_call_value = "";
public boolean _chk_own_locator = false;
public boolean _rbtn_port_ja_check = false;
public boolean _rbtn_ref_ja_check = false;
public boolean _chk_locator = false;
public List _liste_adif_head = null;
public List _liste_out_id = null;
public List _liste_eqsl_home = null;
public List _liste_eqsl_port = null;
public List _liste_eqsl_head = null;
public Map _mapu = null;
public byte _rbtn_check = 0;
public String _varexpmode = "";
public String _spn_adif_exp_value = "";
public String _gma_up_user = "";
// Credentials stay in plain fields for the life of the page object.
public String _gma_up_pw = "";
public LabelWrapper _lbl_exp_format = null;
public ButtonWrapper _btn_export_phat = null;
public LabelWrapper _lbl_export_phat = null;
public ComboBoxWrapper _spn_exp_format = null;
public ButtonWrapper _btn_export_in = null;
public ButtonWrapper _btn_export = null;
public ButtonWrapper _btn_export_close = null;
public LabelWrapper _lbl_export_in_datei = null;
public String _export_karte_v = "";
public String _export_karte_z = "";
public CheckboxWrapper _chk_exp_karten = null;
public anotherprogressbar _anotherprogressbar1 = null;
public CheckboxWrapper _chk_usefilter = null;
public CheckboxWrapper _chk_gmaup = null;
public PaneWrapper.ConcretePaneWrapper _pnl_exp = null;
public PaneWrapper.ConcretePaneWrapper _pnl_loc = null;
public PaneWrapper.ConcretePaneWrapper _pnl_port = null;
public ButtonWrapper.RadioButtonWrapper _rbtn_ref_nein = null;
public ButtonWrapper.RadioButtonWrapper _rbtn_ref_ja = null;
public LabelWrapper _lbl_exp_ref = null;
public LabelWrapper _lbl_exp_port = null;
public ButtonWrapper.RadioButtonWrapper _rbtn_port_ja = null;
public ButtonWrapper.RadioButtonWrapper _rbtn_port_nein = null;
public CheckboxWrapper _chk_loc = null;
public CheckboxWrapper _chk_own_loc = null;
public CheckboxWrapper _chk_upload_eqsl = null;
public CheckboxWrapper _chk_export_nosave = null;
// Cached control states, read during the export so that the worker does not need to touch the
// controls directly.
public boolean _vonqsl = false;
public boolean _chk_usefilter_checked = false;
public StringBuilderWrapper _fin_txt = null;
public String _txt_err = "";
public String _txt_err_titel = "";
public String _txt_csv_fin = "";
public String _txt_exp_fin = "";
public String _txt_adif_fin = "";
public String _txt_gma_fin = "";
public String _txt_sql_fin = "";
public String _txt_loghead = "";
public TextInputControlWrapper.TextFieldWrapper _cd_owncall = null;
public TextInputControlWrapper.TextFieldWrapper _cd_contestname = null;
public TextInputControlWrapper.TextFieldWrapper _cd_ownlocator = null;
public TextInputControlWrapper.TextFieldWrapper _cd_excange = null;
public TextInputControlWrapper.TextFieldWrapper _cd_ownname = null;
public TextInputControlWrapper.TextFieldWrapper _cd_adress_1 = null;
public TextInputControlWrapper.TextFieldWrapper _cd_adress_2 = null;
public TextInputControlWrapper.TextFieldWrapper _cd_email = null;
public TextInputControlWrapper.TextFieldWrapper _cd_tx_pwr = null;
public TextInputControlWrapper.TextFieldWrapper _cd_antenne = null;
public TextInputControlWrapper.TextFieldWrapper _cd_club = null;
public TextInputControlWrapper.TextFieldWrapper _cd_plz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_city = null;
public TextInputControlWrapper.TextFieldWrapper _cd_eq = null;
public TextInputControlWrapper.TextFieldWrapper _cd_h_ant = null;
public TextInputControlWrapper.TextFieldWrapper _cd_h_nn = null;
public TextInputControlWrapper.TextFieldWrapper _cd_cbr_contestname = null;
public TextInputControlWrapper.TextFieldWrapper _cd_cbr_owncall = null;
public TextInputControlWrapper.TextFieldWrapper _cd_cbr_ownname = null;
public TextInputControlWrapper.TextFieldWrapper _cd_cbr_adress_1 = null;
public TextInputControlWrapper.TextFieldWrapper _cd_cbr_plz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_cbr_city = null;
public TextInputControlWrapper.TextFieldWrapper _cd_cbr_email = null;
public TextInputControlWrapper.TextFieldWrapper _cd_cbr_club = null;
public ComboBoxWrapper _cd_cbr_band = null;
public ComboBoxWrapper _cd_cbr_power = null;
public ComboBoxWrapper _cd_cbr_op_mode = null;
public TextInputControlWrapper.TextFieldWrapper _cd_cbr_ownlocator = null;
public ComboBoxWrapper _cd_cbr_mode = null;
public ComboBoxWrapper _cd_cbr_assyst = null;
public ComboBoxWrapper _cd_cbr_contest = null;
public TextInputControlWrapper.TextFieldWrapper _cd_cbr_comment = null;
public b4xfloattextfield _cd_cbr_comment_ml = null;
public ButtonWrapper _cd_cbr_btn_info = null;
public WebViewWrapper _cd_cbr_wv = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_5_7ghz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_3_4ghz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_2_3ghz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_1_3ghz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_432mhz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_144mhz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_70mhz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_50mhz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_10ghz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_24ghz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_47ghz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_76ghz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_120ghz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_144ghz = null;
public TextInputControlWrapper.TextFieldWrapper _cd_bm_248ghz = null;
public ComboBoxWrapper _cd_klasse = null;
public b4xfloattextfield _cd_remarks_ml = null;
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


// In ADIF_GMA mode a QSO without any reference is only exported when references are requested.
public boolean  _addtolist_jn(byte _von, byte _zum) throws Exception{
// Exact, case-sensitive match on the mode string; any other value of _varexpmode, including an
// empty one, takes the outer else and always adds the QSO.
if ((_varexpmode).equals("ADIF_GMA")) { 
// _von and _zum are bytes widened to int before adding, so the sum cannot overflow; it is below 1
// only when both are 0, and a negative count on either side would also pass as "no reference".
if ((_von+_zum)<1) { 
// Compared against __c.True rather than tested directly; the flag is the cached state of
// _rbtn_ref_ja, so it must be refreshed before this is called or the choice shown on screen is
// ignored.
if (_rbtn_ref_ja_check==__c.True) { 
if (true) return __c.True;
 }else {
if (true) return __c.False;
 };
 }else {
if (true) return __c.True;
 };
 }else {
if (true) return __c.True;
 };
// Never reached, since every branch above returns; it only satisfies the compiler's need for a
// return on all paths.
return false;
}
public void  _adifexport_service() throws Exception{
// The export runs as a resumable sub: it continues on the same thread until its first wait and
// then returns, so callers must not expect the export to be finished when this method returns.
ResumableSub_AdifExport_Service rsub = new ResumableSub_AdifExport_Service(this);
rsub.resume(ba, null);
}
// Holds the export's local state as fields so it survives between resumptions; the stepNN and
// limitNN pairs keep the bound and stride of each loop across a suspension.
public static class ResumableSub_AdifExport_Service extends BA.ResumableSub {
public ResumableSub_AdifExport_Service(export_page parent) {
this.parent = parent;
}
export_page parent;
List _liste_in = null;
List _liste_out = null;
List _liste_err = null;
StringBuilderWrapper _varqso = null;
StringBuilderWrapper _varqsosigs = null;
String _vardatum = "";
byte _varfoundref_v = 0;
byte _varfoundref_z = 0;
int _varcountexp = 0;
String _vargmarefv = "";
String _vargmarefz = "";
String _varstr_8 = "";
String _varstr_9 = "";
String _varstr_10 = "";
String _timestamp = "";
StringBuilderWrapper _query_export = null;
String _expdateiname = "";
int _z = 0;
int _i = 0;
String[] _varstr = null;
String[] _vardate = null;
String _vardatumtosplit = "";
String[] _vardatesplit = null;
String[] _vartime = null;
String _qrg_adif = "";
String[] _tmp = null;
String[] _var_v_bergref = null;
int _b = 0;
String _tmpref = "";
String[] _var_z_bergref = null;
Map _m = null;
String _k = "";
String _s = "";
String _varloctmp = "";
int _x = 0;
Map _mapvom = null;
Map _mapzum = null;
List _tmpliste = null;
String[] _tmpstring = null;
Map _maptransvervom = null;
Map _maptmpvom = null;
Map _maptransverzum = null;
Map _maptmpzum = null;
StringBuilderWrapper _tmpsb = null;
byte _expvom = 0;
byte _expzum = 0;
int _t = 0;
String _varqso_exp = "";
StringBuilderWrapper _varerrstr = null;
StringBuilderWrapper _sbq = null;
int _c = 0;
int step54;
int limit54;
int step61;
int limit61;
int step78;
int limit78;
int step124;
int limit124;
int step135;
int limit135;
/**
 * Iteration state for a for-each over a list, kept as fields so the loop can resume at index149
 * after a wait.
 */
BA.IterableList group149;
int index149;
int groupLen149;
int step177;
int limit177;
int step203;
int limit203;
int step256;
int limit256;
int step271;
int limit271;
int step281;
int limit281;
int step296;
int limit296;
int step323;
int limit323;
int step362;
int limit362;
}
}
