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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import java.util.Arrays;
import javafx.scene.image.Image;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings({"unchecked", "unused"})
public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	// Sub table shared by every instance of this page: the first instance loads it by reflection
	// and later instances reuse the same table, so a new page object does not rescan the class.
	public static HashMap<String, Method> htSubs;

// Creates the BA on first use, shares the sub table and runs the class globals.
private void innerInitialize(BA _ba) throws Exception {
		// The BA context is built only on the first call for this object; a repeated _initialize
		// reuses it but still runs class_globals below, which resets every field of the page.
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.export_page", this);
			if (htSubs == null) {
				ba.loadHtSubs(getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		// In shell mode class_globals is reached by reflection, otherwise through the event
		// mechanism; both paths run the same field reset.
		if (BA.isShellModeRuntimeCheck(ba))
			getClass().getMethod("_class_globals", export_page.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
// Connection to the temporary copy Export_tmp.db opened by _export_start; the services read from
// it and close it when they finish normally, and the ADIF GMA step alters this copy, not the
// chosen source.
public SQL _sql_exp = null;
// Single text writer shared by every output file; each export re-initializes it on a new stream
// and closes it again, so only one file can be open through it at a time.
public File.TextWriterWrapper _writer = null;
// Byte-sized marker; values above 127 wrap to negative.
    // globale Variablen
public byte _err_pos = 0; // 1 = Liste zu lang für Nachricht
// Error flag read by _export_start, which skips the dispatch when it is set, and by
// _export_fertig, which picks the error report; the Export button clears it before each run.
public boolean _varfehler = false;
// Count shown in the finish message; depending on the format the services set it to the rows read
// or to the records actually written.
public int _finish_count = 0;
public int _finish_err_count = 0; // zählt fehlerhafte QSOs
// Set when a contest data dialog (Cabrillo or EDI) is cancelled; it suppresses the success message
// and is cleared again in _export_fertig.
public boolean _finish_abbruch = false;
// File name, without folder, of the main output in the folder shown by _lbl_export_phat; for EDI
// it is only a prefix to which write_edi adds the band.
public String _exdatei = "";
// Appended verbatim after ORDER BY when it has more than one character.
public String _varsort = "";
// Name of the error list file that _export_fertig quotes in its error message.
public String _errdatei = "";
// Name of the GMA upload variant of the ADIF file, which is written into the temporary folder
// rather than the export folder.
public String _exdatei_gma = "";
// Own call used for station_callsign, for the GMA CSV lines and in the Cabrillo QSO lines; filled
// from setup or from the own-call dialog.
public String _lbl_own_call_value = "";
// Copied from the dialog checkbox before the export starts; adds my_gridsquare from the GMA list
// when an own GMA/SOTA reference is found.
public boolean _chk_own_locator = false;
// Snapshot of the "portable" radio button; in ADIF it appends "/p" to station_callsign, in the GMA
// CSV to the own call.
public boolean _rbtn_port_ja_check = false;
// Snapshot of the "export without reference" radio button; _addtolist_jn and the GMA CSV export
// use it to keep rows that have no reference.
public boolean _rbtn_ref_ja_check = false;
// Copied from the dialog checkbox; adds the worked station's gridsquare in ADIF or two locator
// columns in CSV.
public boolean _chk_locator = false;
// ADIF header lines, rebuilt by each ADIF export; the GMA variant appends credential lines to it
// after the normal file has been written.
public List _liste_adif_head = null;
// Log IDs of the exported ADIF records, one per record and in the same order as the output list,
// so a row split into several records appears several times.
public List _liste_out_id = null;
// ADIF texts of rows without an own reference, handed to the eQSL upload together with the
// portable list and the header copy.
public List _liste_eqsl_home = null;
public List _liste_eqsl_port = null;
public List _liste_eqsl_head = null;
// Result map collected for the QSL page: header and eQSL lists from the ADIF export, then paths,
// mode, error flag, message and count from _export_fertig.
public Map _mapu = null;
// Counts the answered radio groups in the options dialog; the dialog is repeated while the count
// is below 2.
public byte _rbtn_check = 0;
// Text of the selected format item; the services and _export_fertig compare it against the exact
// strings put into the combobox.
public String _varexpmode = "";
// ADIF setting read from the setup page at export start; the value MY_CITY writes own references
// as my_city.
public String _spn_adif_exp_value = "";
// GMA login kept for the upload and written into the GMA file header; filled only by the login
// dialog in the Export click flow and kept until the page is reset.
public String _gma_up_user = "";
public String _gma_up_pw = "";
public LabelWrapper _lbl_exp_format = null;
public ButtonWrapper _btn_export_phat = null;
public LabelWrapper _lbl_export_phat = null;
public ComboBoxWrapper _spn_exp_format = null;
public ButtonWrapper _btn_export_in = null;
public ButtonWrapper _btn_export = null;
public ButtonWrapper _btn_export_close = null;
public LabelWrapper _lbl_export_in_datei = null;
public String _export_karte_v = ""; //Summits Activated Datei
public String _export_karte_z = ""; //Summits Worked Datei
    //************************** Controls
public CheckboxWrapper _chk_exp_karten = null;
// Progress bar shown when the export starts and hidden by _export_start once the chosen service
// gives control back.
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
// When true, _export_fertig also passes the result map with paths, mode, message and count to the
// QSL page.
public boolean _vonqsl = false;
// Copy of the filter checkbox taken in _export_start, so every service sees the state that was
// current when the export began.
public boolean _chk_usefilter_checked = false;
    //************************** Textfelder
public StringBuilderWrapper _fin_txt = null;
public String _txt_err = "";
public String _txt_err_titel = "";
public String _txt_csv_fin = "";
public String _txt_exp_fin = "";
public String _txt_adif_fin = "";
public String _txt_gma_fin = "";
public String _txt_sql_fin = "";
public String _txt_loghead = "";
// Fields of the EDI contest dialog layout; their values are stored in starter._data_cbr and
// written into the EDI header by write_edi.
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
// Fields of the Cabrillo contest dialog layout; they fill the Cabrillo header lines.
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
// Band multipliers from the EDI dialog; write_edi multiplies the band's summed distance by the
// matching value.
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
// Only ADIF_GMA filters here; every other mode keeps each record.
if ((_varexpmode).equals("ADIF_GMA")) { 
// _von and _zum are 0/1 flags for "reference found" on each side, so a sum below 1 means neither
// side has one; e.g. 0+1 keeps the record, while 0+0 keeps it only when the no-reference option
// was chosen.
if ((_von+_zum)<1) { 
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
return false;
}
// The resumable sub runs until its first Sleep before this call returns, so the whole ADIF file is
// normally written inside this call; only the database close and Export_Fertig follow after the
// pause.
public void  _adifexport_service() throws Exception{
ResumableSub_AdifExport_Service rsub = new ResumableSub_AdifExport_Service(this);
rsub.resume(ba, null);
}
// Holds the export's local state as fields so it survives between resumptions; the stepNN and
// limitNN pairs keep the bound and stride of each loop across a suspension.
	//Export Datei schreiben (ADIF), als Zustandsautomat wegen Sleep
public static class ResumableSub_AdifExport_Service extends BA.ResumableSub {
/**
 * One instance lives for one export run; resume is called once here and once more by the Sleep
 * timer.
 */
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

		/**
		 * Each pass of the outer loop runs states until one returns; an exception jumps to
		 * catchState when a try is active, otherwise it leaves resume.
		 */
		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0: {
							state = 1;
							// State 0 prepares the per-run lists; _liste_out_id is a page field so
							// the GMA database step at the end can read it.
							Common.LogImpl("086638593", "AdifExport_Service", 0);
							_liste_in = new List();
							_liste_out = new List();
							_liste_err = new List();
							this.parent._liste_out_id = new List();
							_varqso = new StringBuilderWrapper();
							_varqsosigs = new StringBuilderWrapper();
							_vardatum = "";
							_varfoundref_v = 0;
							_varfoundref_z = 0;
							_varcountexp = 0;
							_vargmarefv = "";
							_vargmarefz = "";
							_varstr_8 = "";
							_varstr_9 = "";
							_varstr_10 = "";
							// Year, month, day, hour, minute and second are concatenated without
							// zero padding, so month 3 gives "3" and the string length varies; the
							// header computes the tag length from the actual string for that
							// reason.
							_timestamp = BA.NumberToString(DateTime.GetYear(DateTime.getNow()))
									+ BA.NumberToString(DateTime.GetMonth(DateTime.getNow()))
									+ BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))
									+ BA.NumberToString(DateTime.GetHour(DateTime.getNow()))
									+ BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))
									+ BA.NumberToString(DateTime.GetSecond(DateTime.getNow()));
							_liste_in.Initialize();
							_liste_out.Initialize();
							_liste_err.Initialize();
							// Initialize empties the page lists, so nothing from an earlier export
							// survives into this one.
							this.parent._liste_adif_head.Initialize();
							this.parent._liste_out_id.Initialize();
							this.parent._liste_eqsl_home.Initialize();
							this.parent._liste_eqsl_port.Initialize();
							_query_export = new StringBuilderWrapper();
							_query_export.Initialize();
							// Base query over all columns; the column order of the table decides
							// which array index holds which value below.
							_query_export.Append("SELECT * FROM log");
							continue;
						}
						case 1:
							state = 6;
							// The filter is appended verbatim as a WHERE clause with COLLATE
							// NOCASE, only when it is longer than one character and the filter
							// checkbox was ticked at start.
							if (starter._varfilter.length() > 1 && this.parent._chk_usefilter_checked) {
								state = 3;
							}
							continue;
						case 3:
							state = 6;
							_query_export.Append(" WHERE " + starter._varfilter + " COLLATE NOCASE");
							continue;
						case 6:
							state = 7;
							continue;
						case 7:
							state = 12;
							if (this.parent._varsort.length() > 1) {
								state = 9;
							}
							continue;
						case 9:
							state = 12;
							_query_export.Append(" ORDER BY " + this.parent._varsort);
							continue;
						case 12:
							state = 13;
							Common.LogImpl("086638635", "Query ADIF: " + _query_export.ToString(), 0);
							continue;
						case 13:
							state = 18;
							// Entering a try: catchState 17 makes any exception in state 15 land
							// in state 17.
							catchState = 17;
							state = 15;
							continue;
						case 15:
							state = 18;
							catchState = 17;
							// Each row comes back as a String array in table column order; this
							// service reads 0 as the ID, 1 date, 2 time, 3 call, 4 and 5 reports
							// sent and received, 6 band or frequency, 7 mode, 8 own references, 9
							// references of the other station, 10 comment, 13 and 14 QSL dates.
							_liste_in = dbutils._executememorytable(this.parent._sql_exp, _query_export.ToString(), (String[]) Common.Null, 0);
							//Dateinamen fuer Export bestimmen
							_expdateiname = this.parent._getdateiname();
							// Both names share one timestamp, so the GMA variant can later be
							// derived by replacing ".adi" with "_GMA.adi".
							this.parent._exdatei = _expdateiname + ".adi";
							this.parent._exdatei_gma = _expdateiname + "_GMA.adi";
							Common.LogImpl("086638645", "ExpDatei: " + _expdateiname, 0);
							continue;
						case 17:
							state = 18;
							catchState = 0;
							// A failed query only logs and sets the error flag; _liste_in stays
							// the empty list created in state 0, so no rows are processed and no
							// ADIF file is written.
							Common.LogImpl("086638647", BA.ObjectToString(Common.LastException(ba)), 0);
							this.parent._varfehler = Common.True;
							continue;
						case 18:
							state = 19;
							catchState = 0;
							//ADIF Header erstellen
							this.parent._liste_adif_head.Clear();
							// The header is rebuilt on every run; its first line is free text
							// before the first tag.
							this.parent._liste_adif_head.Add("UDXLog ADIF Export File");
							this.parent._liste_adif_head.Add("<adif_ver:5>3.0.4");
							// The tag length is taken from the timestamp string because that
							// string has no fixed width.
							this.parent._liste_adif_head.Add("<created_timestamp:" + BA.NumberToString(_timestamp.length()) + ">" + _timestamp);
							this.parent._liste_adif_head.Add("<programid:6>UDXLog");
							this.parent._liste_adif_head.Add("<programversion:" + BA.NumberToString(main._varversion.length()) + ">" + main._varversion);
							// The userdef entries declare names for custom fields such as WCA,
							// COTA, WFF, LH and MOTA and their MY_ forms, which _ref2map produces
							// as tags.
							this.parent._liste_adif_head.Add("<userdef2:6>MY_WCA");
							this.parent._liste_adif_head.Add("<userdef3:7>MY_COTA");
							this.parent._liste_adif_head.Add("<userdef4:6>MY_WFF");
							this.parent._liste_adif_head.Add("<userdef5:13>MY_LIGHTHOUSE");
							this.parent._liste_adif_head.Add("<userdef6:5>MY_LH");
							this.parent._liste_adif_head.Add("<userdef7:3>WCA");
							this.parent._liste_adif_head.Add("<userdef8:4>COTA");
							this.parent._liste_adif_head.Add("<userdef9:3>WFF");
							this.parent._liste_adif_head.Add("<userdef10:10>LIGHTHOUSE");
							this.parent._liste_adif_head.Add("<userdef11:2>LH");
							this.parent._liste_adif_head.Add("<userdef12:7>MY_MOTA");
							this.parent._liste_adif_head.Add("<userdef13:4>MOTA");
							// The eQSL header copy is made now, before the GMA credential lines
							// are added to the same list near the end, so eQSL never receives
							// them.
							this.parent._liste_eqsl_head.Initialize();
							continue;
						case 19:
							state = 22;
							step54 = 1;
							// Copies every header line, indices 0 to size-1, into the eQSL header.
							limit54 = this.parent._liste_adif_head.getSize() - 1;
							_z = 0;
							state = 341;
							continue;
						case 21:
							state = 342;
							this.parent._liste_eqsl_head.Add(this.parent._liste_adif_head.Get(_z));
							continue;
						case 22:
							state = 23;
							// The eQSL header ends with <EOH> and a line break, whereas the normal
							// file writes <EOH> as its own line later.
							this.parent._liste_eqsl_head.Add("<EOH>" + "\n");
							Common.LogImpl("086638681", "ADIF Header erstellt", 0);
							continue;
						case 23:
							state = 321;
							// With no rows the per-row loop and all file writing are skipped and
							// control goes straight to the GMA database step.
							if (_liste_in.getSize() > 0) {
								state = 25;
							}
							continue;
						case 25:
							state = 26;
							Common.LogImpl("086638686", "Verabeite " + BA.NumberToString(_liste_in.getSize()) + " Datens\u00e4tze", 0);
							continue;
						case 26:
							state = 301;
							step61 = 1;
							// Loop over every row; the loop test and increment live in states 343
							// and 344.
							limit61 = _liste_in.getSize() - 1;
							_i = 0;
							state = 343;
							continue;
						case 28:
							state = 29;
							continue;
						case 29:
							state = 300;
							// Per-row try: an exception anywhere in one row sends it to state 295,
							// which records it in the error list and continues with the next row.
							catchState = 295;
							state = 31;
							continue;
						case 31:
							state = 32;
							catchState = 295;
							_varstr_8 = "";
							_varstr_9 = "";
							_varstr_10 = "";
							_varfoundref_v = 0;
							_varfoundref_z = 0;
							_vargmarefv = "";
							_vargmarefz = "";
							_varqso.Initialize();
							_varqsosigs.Initialize();
							// The per-row working values are reset above because these fields
							// outlive a single row.
							_varstr = (String[]) _liste_in.Get(_i);
							_vardate = new String[3];
							Arrays.fill(_vardate, "");
							continue;
						case 32:
							state = 51;
							// An 8-character date is taken as already compact; any other length is
							// split at its first non-digit.
							if (_varstr[1].length() == 8) {
								state = 34;
								continue;
							}
							state = 36;
							continue;
						case 34:
							state = 51;
							_vardatum = _varstr[1];
							continue;
						case 36:
							state = 37;
							_vardatumtosplit = _varstr[1];
							continue;
						case 37:
							state = 50;
							step78 = 1;
							limit78 = 5;
							// Checks characters 1 to 5 for the first non-digit; e.g. "dd.mm.yyyy"
							// finds '.' at position 3 and splits into parts of length 2, 2 and 4.
							_z = 1;
							state = 345;
							continue;
						case 39:
							state = 40;
							continue;
						case 40:
							state = 49;
							//erstes Nicht-Ziffer-Zeichen ist das Trennzeichen des Datums
							if (!Common.IsNumber(_vardatumtosplit.substring(_z - 1, _z))) {
								state = 42;
							}
							continue;
						case 42:
							state = 43;
							// The separator is escaped with a backslash so characters such as '.'
							// are matched literally by the regex.
							_vardatesplit = Regex.Split("\\" + _vardatumtosplit.substring(_z - 1, _z), _varstr[1]);
							continue;
						case 43:
							state = 48;
							// A 2-character first part is read day first, a 4-character one year
							// first; any other length leaves day and year empty.
							switch (BA.switchObjectToInt(_vardatesplit[0].length(), 2, 4)) {
							case 0:
								state = 45;
								continue;
							case 1:
								state = 47;
								continue;
							default:
								continue;
							}
						case 45:
							state = 48;
							_vardate[0] = _vardatesplit[0];
							_vardate[2] = _vardatesplit[2];
							continue;
						case 47:
							state = 48;
							_vardate[0] = _vardatesplit[2];
							_vardate[2] = _vardatesplit[0];
							continue;
						case 48:
							state = 49;
							_vardate[1] = _vardatesplit[1];
							// Leaving the loop after the first separator found; a date with no
							// separator in its first five characters leaves all parts empty.
							state = 50;
							continue;
						case 49:
							state = 346;
							continue;
						case 50:
							state = 51;
							// The parts are joined as year, month, day, with no padding of
							// single-digit parts.
							_vardatum = _vardate[2] + _vardate[1] + _vardate[0];
							continue;
						case 51:
							state = 52;
							// Only the first two time parts are used, giving hhmm; a time without
							// ':' makes index 1 fail and the row lands in the error list.
							_vartime = Regex.Split(":", _varstr[2]);
							_varqso.Append("<qso_date:8>" + _vardatum);
							_varqso.Append("<time_on:4>" + _vartime[0] + _vartime[1]);
							// Every ADIF tag here declares the character count of its value,
							// computed from the string actually written.
							_varqso.Append("<call:" + BA.NumberToString(_varstr[3].length()) + ">" + _varstr[3]);
							continue;
						case 52:
							//Band fuer ADIF
							state = 75;
							// Values containing 'm' in any case are treated as band names like
							// "2m" or "70cm"; anything else is treated as a frequency.
							if (_varstr[6].toLowerCase().contains("m")) {
								state = 54;
								continue;
							}
							state = 62;
							continue;
						case 54:
							state = 55;
							continue;
						case 55:
							state = 60;
							// The three spellings of the 1.25 cm band are written as the single
							// form "1.25cm", 6 characters long.
							if (!_varstr[6].equals("1,2cm") && !_varstr[6].equals("1.2cm") && !_varstr[6].equals("1,25cm")) {
								state = 59;
								continue;
							}
							state = 57;
							continue;
						case 57:
							state = 60;
							_varqso.Append("<band:6>1.25cm");
							continue;
						case 59:
							state = 60;
							_varqso.Append("<band:" + BA.NumberToString(_varstr[6].length()) + ">" + _varstr[6]);
							continue;
						case 60:
							state = 75;
							continue;
						case 62:
							state = 63;
							_qrg_adif = "";
							continue;
						case 63:
							state = 74;
							// A value with at least two decimals is written unchanged and a value
							// without a dot is divided by 1000; e.g. "144.300" stays, "14250"
							// becomes 14.25.
							if (_varstr[6].contains(".")) {
								state = 65;
								continue;
							}
							state = 73;
							continue;
						case 65:
							state = 66;
							_tmp = Regex.Split("\\.", _varstr[6]);
							continue;
						case 66:
							state = 71;
							if (_tmp[1].length() >= 2) {
								state = 68;
								continue;
							}
							state = 70;
							continue;
						case 68:
							state = 71;
							_qrg_adif = _varstr[6];
							continue;
						case 70:
							state = 71;
							// A one-decimal value is also divided by 1000, and Double.parseDouble
							// throws on a comma, which sends the row to the error list.
							_qrg_adif = BA.NumberToString(Double.parseDouble(_varstr[6]) / 1000.0);
							continue;
						case 71:
							state = 74;
							continue;
						case 73:
							state = 74;
							_qrg_adif = BA.NumberToString(Double.parseDouble(_varstr[6]) / 1000.0);
							continue;
						case 74:
							state = 75;
							_varqso.Append("<freq:" + BA.NumberToString(_qrg_adif.length()) + ">" + _qrg_adif);
							continue;
						case 75:
							state = 76;
							_varqso.Append("<mode:" + BA.NumberToString(_varstr[7].length()) + ">" + _varstr[7]);
							_varqso.Append("<rst_sent:" + BA.NumberToString(_varstr[4].length()) + ">" + _varstr[4]);
							_varqso.Append("<rst_rcvd:" + BA.NumberToString(_varstr[5].length()) + ">" + _varstr[5]);
							continue;
						case 76:
							//eigene Referenz
							state = 87;
							// Own references are split at ';' and the first one that _chk_ref
							// classifies as SOTA or GMA is kept; state 84 leaves the loop at that
							// match.
							if (!_varstr[8].equals("")) {
								state = 78;
							}
							continue;
						case 78:
							state = 79;
							_var_v_bergref = Regex.Split(";", _varstr[8]);
							continue;
						case 79:
							state = 86;
							step124 = 1;
							limit124 = _var_v_bergref.length - 1;
							_b = 0;
							state = 347;
							continue;
						case 81:
							state = 82;
							// _chk_ref returns the type name of a reference as a string, which is
							// compared to "SOTA" and "GMA" below.
							_tmpref = servicemodul._chk_ref(_var_v_bergref[_b].trim());
							continue;
						case 82:
							state = 85;
							if (!_tmpref.equals("SOTA") && !_tmpref.equals("GMA")) {
								continue;
							}
							state = 84;
							continue;
						case 84:
							state = 85;
							_vargmarefv = _var_v_bergref[_b].trim();
							_varfoundref_v = 1;
							state = 86;
							continue;
						case 85:
							state = 348;
							continue;
						case 86:
							state = 87;
							continue;
						case 87:
							//Referenz der Gegenstation
							state = 98;
							if (!_varstr[9].equals("")) {
								state = 89;
							}
							continue;
						case 89:
							state = 90;
							_var_z_bergref = Regex.Split(";", _varstr[9]);
							continue;
						case 90:
							state = 97;
							step135 = 1;
							limit135 = _var_z_bergref.length - 1;
							_b = 0;
							state = 349;
							continue;
						case 92:
							state = 93;
							_tmpref = servicemodul._chk_ref(_var_z_bergref[_b].trim());
							continue;
						case 93:
							state = 96;
							if (!_tmpref.equals("SOTA") && !_tmpref.equals("GMA")) {
								continue;
							}
							state = 95;
							continue;
						case 95:
							state = 96;
							_vargmarefz = _var_z_bergref[_b].trim();
							_varfoundref_z = 1;
							state = 97;
							continue;
						case 96:
							state = 350;
							continue;
						case 97:
							state = 98;
							continue;
						case 98:
							state = 99;
							_varqso.Append(_varqsosigs.ToString());
							continue;
						case 99:
							//Comment: ADIF-Felder oder freier Text
							state = 112;
							if (!_varstr[10].equals("")) {
								state = 101;
							}
							continue;
						case 101:
							state = 102;
							continue;
						case 102:
							state = 111;
							// A comment that starts with '<' and contains '>' and ':' is taken as
							// ADIF fields and re-emitted field by field; any other text becomes a
							// single comment field.
							if (_varstr[10].startsWith("<") && _varstr[10].contains(">") && _varstr[10].contains(":")) {
								state = 104;
								continue;
							}
							state = 110;
							continue;
						case 104:
							state = 105;
							_m = new Map();
							// _trennadif turns the tagged text into a map of field name to value,
							// which is then iterated over its keys.
							_m = servicemodul._trennadif(_varstr[10]);
							continue;
						case 105:
							state = 108;
							group149 = _m.Keys();
							index149 = 0;
							groupLen149 = group149.getSize();
							state = 351;
							continue;
						case 107:
							state = 352;
							_s = servicemodul._replace_umlaut(BA.ObjectToString(_m.Get(_k)));
							// The length is computed after umlaut replacement so the declared
							// length matches the text that follows.
							_varqso.Append("<" + Common.SmartStringFormatter("", _k) + ":" + Common.SmartStringFormatter("", Integer.valueOf(_s.length())) + ">" + Common.SmartStringFormatter("", _s) + "");
							continue;
						case 108:
							state = 111;
							continue;
						case 110:
							state = 111;
							_varstr_10 = servicemodul._replace_umlaut(_varstr[10]);
							_varqso.Append("<comment:" + BA.NumberToString(_varstr_10.length()) + ">" + _varstr_10);
							continue;
						case 111:
							state = 112;
							continue;
						case 112:
							state = 113;
							_varloctmp = "";
							continue;
						case 113:
							//Locator der Gegenstation aus der GMA-Liste
							state = 120;
							// The gridsquare is added only if the option is on, no gridsquare came
							// in through the comment fields and a GMA/SOTA reference of the other
							// station was found; the locator comes from starter._liste_gma.
							if (this.parent._chk_locator && !_varqso.ToString().contains("<gridsquare:") && !_vargmarefz.equals("")) {
								state = 115;
							}
							continue;
						case 115:
							state = 116;
							continue;
						case 116:
							state = 119;
							if (starter._liste_gma.ContainsKey(_vargmarefz)) {
								state = 118;
							}
							continue;
						case 118:
							state = 119;
							_varloctmp = BA.ObjectToString(starter._liste_gma.Get(_vargmarefz));
							_varqso.Append("<gridsquare:" + BA.NumberToString(_varloctmp.length()) + ">" + _varloctmp);
							continue;
						case 119:
							state = 120;
							continue;
						case 120:
							//Eigener Locator aus der GMA-Liste
							state = 127;
							// Same lookup for the own reference, written as my_gridsquare; unlike
							// the other side there is no check for a my_gridsquare already
							// present.
							if (this.parent._chk_own_locator && !_vargmarefv.equals("")) {
								state = 122;
							}
							continue;
						case 122:
							state = 123;
							continue;
						case 123:
							state = 126;
							if (starter._liste_gma.ContainsKey(_vargmarefv)) {
								state = 125;
							}
							continue;
						case 125:
							state = 126;
							_varloctmp = BA.ObjectToString(starter._liste_gma.Get(_vargmarefv));
							_varqso.Append("<my_gridsquare:" + BA.NumberToString(_varloctmp.length()) + ">" + _varloctmp);
							continue;
						case 126:
							state = 127;
							continue;
						case 127:
							state = 132;
							// The portable suffix needs four things: the option, an ADIF mode, a
							// known own call and at least one own reference in the row; the
							// declared length adds 2 for "/p".
							if (this.parent._rbtn_port_ja_check && this.parent._varexpmode.contains("ADIF")
									&& !this.parent._lbl_own_call_value.equals("") && !_varstr[8].equals("")) {
								state = 129;
								continue;
							}
							state = 131;
							continue;
						case 129:
							state = 132;
							_varqso.Append("<station_callsign:" + BA.NumberToString(this.parent._lbl_own_call_value.length() + 2) + ">" + this.parent._lbl_own_call_value + "/p");
							continue;
						case 131:
							state = 132;
							// Without those, the plain own call is written; an empty own call
							// still yields a station_callsign tag of length 0.
							_varqso.Append("<station_callsign:" + BA.NumberToString(this.parent._lbl_own_call_value.length()) + ">" + this.parent._lbl_own_call_value);
							continue;
						case 132:
							state = 155;
							// Rows with more than 13 columns have their trailing values from index
							// 11 on cleaned before the QSL dates are read; shorter rows skip the
							// QSL fields.
							if (_varstr.length > 13) {
								state = 134;
							}
							continue;
						case 134:
							state = 135;
							continue;
						case 135:
							state = 148;
							step177 = 1;
							limit177 = _varstr.length - 1;
							_x = 11;
							state = 353;
							continue;
						case 137:
							state = 138;
							continue;
						case 138:
							state = 147;
							catchState = 146;
							state = 140;
							continue;
						case 140:
							state = 141;
							catchState = 146;
							continue;
						case 141:
							state = 144;
							// length() runs before the null test, so a null entry throws here and
							// the inner catch at state 146 blanks it; empty strings and "null" in
							// any case are blanked by state 143.
							if (_varstr[_x].length() != 0 && !_varstr[_x].toLowerCase().equals("null") && _varstr[_x] != null) {
								continue;
							}
							state = 143;
							continue;
						case 143:
							state = 144;
							_varstr[_x] = "";
							continue;
						case 144:
							state = 147;
							continue;
						case 146:
							state = 147;
							catchState = 295;
							_varstr[_x] = "";
							continue;
						case 147:
							state = 354;
							catchState = 295;
							continue;
						case 148:
							//Check QSL Send / QSL Rcvd
							state = 151;
							// A non-empty sent date writes QSL_SENT Y plus the date; the received
							// date below works the same way.
							if (!_varstr[13].equals("")) {
								state = 150;
							}
							continue;
						case 150:
							state = 151;
							_varqso.Append("<QSL_SENT:1>Y");
							_varqso.Append("<QSLSDATE:" + BA.NumberToString(_varstr[13].length()) + ">" + _varstr[13]);
							continue;
						case 151:
							state = 154;
							if (!_varstr[14].equals("")) {
								state = 153;
							}
							continue;
						case 153:
							state = 154;
							_varqso.Append("<QSL_RCVD:1>Y");
							_varqso.Append("<QSLRDATE:" + BA.NumberToString(_varstr[14].length()) + ">" + _varstr[14]);
							continue;
						case 154:
							state = 155;
							continue;
						case 155:
							state = 156;
							_mapvom = new Map();
							_mapzum = new Map();
							_mapvom.Initialize();
							_mapzum.Initialize();
							continue;
						case 156:
							state = 178;
							if (!_varstr[8].equals("")) {
								state = 158;
							}
							continue;
						case 158:
							state = 159;
							_varstr_8 = servicemodul._replace_umlaut(_varstr[8]);
							continue;
						case 159:
							state = 177;
							// With the MY_CITY setting the own references go out as my_city and
							// are scanned again for SOTA/GMA; a reference map is then built only
							// in ADIF_GMA mode, while any other setting always builds it.
							if (this.parent._spn_adif_exp_value.equals("MY_CITY")) {
								state = 161;
								continue;
							}
							state = 176;
							continue;
						case 161:
							state = 162;
							_varqso.Append("<my_city:" + BA.NumberToString(_varstr_8.length()) + ">" + _varstr_8);
							_var_v_bergref = Regex.Split(";", _varstr_8);
							continue;
						case 162:
							state = 169;
							step203 = 1;
							limit203 = _var_v_bergref.length - 1;
							_b = 0;
							state = 355;
							continue;
						case 164:
							state = 165;
							_tmpref = servicemodul._chk_ref(_var_v_bergref[_b].trim());
							Common.LogImpl("086638884", "VRef " + _var_v_bergref[_b].trim() + ", " + _tmpref, 0);
							continue;
						case 165:
							state = 168;
							if (!_tmpref.equals("SOTA") && !_tmpref.equals("GMA")) {
								continue;
							}
							state = 167;
							continue;
						case 167:
							state = 168;
							_vargmarefv = _var_v_bergref[_b].trim();
							_varfoundref_v = 1;
							continue;
						case 168:
							state = 356;
							continue;
						case 169:
							state = 174;
							if (this.parent._varexpmode.equals("ADIF_GMA")) {
								state = 171;
							}
							continue;
						case 171:
							state = 174;
							// The "my_" prefix turns the field names into their my_ forms, e.g.
							// sota_ref becomes my_sota_ref.
							_mapvom = this.parent._ref2map(_varstr_8, "my_");
							continue;
						case 174:
							state = 177;
							continue;
						case 176:
							state = 177;
							_mapvom = this.parent._ref2map(_varstr_8, "my_");
							continue;
						case 177:
							state = 178;
							continue;
						case 178:
							state = 181;
							if (!_varstr[9].equals("")) {
								state = 180;
							}
							continue;
						case 180:
							state = 181;
							_varstr_9 = servicemodul._replace_umlaut(_varstr[9]);
							_varqso.Append("<qth:" + BA.NumberToString(_varstr_9.length()) + ">" + _varstr_9);
							// References of the other station are written as qth and also mapped
							// without a prefix.
							_mapzum = this.parent._ref2map(_varstr_9, "");
							continue;
						case 181:
							state = 182;
							_tmpliste = new List();
							_tmpliste.Initialize();
							continue;
						case 182:
							//hoechstens eine Referenz je Seite: ein Datensatz, sonst je Durchlauf ein Datensatz
							state = 288;
							if (_mapvom.getSize() < 2 && _mapzum.getSize() < 2) {
								state = 184;
								continue;
							}
							// With two or more references on either side the row is written as
							// several records, one reference of each field name per record.
							state = 217;
							continue;
						case 184:
							state = 185;
							continue;
						case 185:
							state = 198;
							if (_mapvom.getSize() > 0) {
								state = 187;
							}
							continue;
						case 187:
							state = 188;
							// Map keys are complete ADIF tags with their value and map values are
							// the field names, so the key is appended as it stands.
							_varqso.Append(BA.ObjectToString(_mapvom.GetKeyAt(0)));
							continue;
						case 188:
							state = 197;
							// WWFF references also get my_sig and my_sig_info; splitting the tag
							// at '>' yields the tag head and, at index 1, the reference itself.
							if (_mapvom.GetValueAt(0).equals("my_WFF")) {
								state = 190;
							}
							continue;
						case 190:
							state = 191;
							_tmpstring = Regex.Split(">", BA.ObjectToString(_mapvom.GetKeyAt(0)));
							continue;
						case 191:
							state = 196;
							if (_tmpstring.length > 0) {
								state = 193;
							}
							continue;
						case 193:
							state = 196;
							_varqso.Append("<my_sig:4>wwff<my_sig_info:").Append(BA.NumberToString(_tmpstring[1].length())).Append(">").Append(_tmpstring[1]);
							continue;
						case 196:
							state = 197;
							continue;
						case 197:
							state = 198;
							continue;
						case 198:
							state = 211;
							if (_mapzum.getSize() > 0) {
								state = 200;
							}
							continue;
						case 200:
							state = 201;
							_varqso.Append(BA.ObjectToString(_mapzum.GetKeyAt(0)));
							continue;
						case 201:
							state = 210;
							if (_mapzum.GetValueAt(0).equals("WFF")) {
								state = 203;
							}
							continue;
						case 203:
							state = 204;
							_tmpstring = Regex.Split(">", BA.ObjectToString(_mapzum.GetKeyAt(0)));
							continue;
						case 204:
							state = 209;
							if (_tmpstring.length > 0) {
								state = 206;
							}
							continue;
						case 206:
							state = 209;
							_varqso.Append("<sig:4>wwff<sig_info:").Append(BA.NumberToString(_tmpstring[1].length())).Append(">").Append(_tmpstring[1]);
							continue;
						case 209:
							state = 210;
							continue;
						case 210:
							state = 211;
							continue;
						case 211:
							state = 212;
							_varqso.Append("<eor>");
							continue;
						case 212:
							state = 215;
							// Single-record path: kept only if _addtolist_jn accepts the reference
							// flags found earlier.
							if (this.parent._addtolist_jn(_varfoundref_v, _varfoundref_z)) {
								state = 214;
							}
							continue;
						case 214:
							state = 215;
							// The record text and the row ID are appended together, so index i of
							// both lists belongs to the same record.
							_liste_out.Add(_varqso.ToString());
							this.parent._liste_out_id.Add(_varstr[0]);
							_varcountexp++;
							continue;
						case 215:
							state = 288;
							continue;
						case 217:
							state = 218;
							_maptransvervom = new Map();
							_maptmpvom = new Map();
							_maptransverzum = new Map();
							_maptmpzum = new Map();
							_tmpsb = new StringBuilderWrapper();
							_expvom = 0;
							_expzum = 0;
							continue;
						case 218:
							state = 287;
							// Passes continue while either map has entries; each pass takes at
							// most one entry per field name from each side and defers the rest.
							if (_mapvom.getSize() <= 0 && _mapzum.getSize() <= 0) {
								continue;
							}
							state = 220;
							continue;
						case 220:
							state = 221;
							_tmpsb.Initialize();
							// Every pass starts from the shared QSO text, which holds no reference
							// field on this path.
							_tmpsb.Append(_varqso.ToString());
							_maptransvervom.Initialize();
							_maptmpvom.Initialize();
							continue;
						case 221:
							state = 252;
							if (_mapvom.getSize() > 0) {
								state = 223;
							}
							continue;
						case 223:
							state = 224;
							// This flag is set to 1 when the own side has entries and is not
							// cleared between passes, so once set it stays 1 for the later records
							// of this row.
							_expvom = 1;
							continue;
						case 224:
							state = 243;
							step256 = 1;
							limit256 = _mapvom.getSize() - 1;
							_t = 0;
							state = 357;
							continue;
						case 226:
							state = 227;
							continue;
						case 227:
							//je Referenztyp nur ein Eintrag pro Datensatz, der Rest kommt in den naechsten Durchlauf
							state = 242;
							// _maptmpvom remembers which field names this pass already used; a
							// second entry with the same field name is deferred to the next pass.
							if (!_maptmpvom.ContainsKey(_mapvom.GetValueAt(_t))) {
								state = 229;
								continue;
							}
							state = 241;
							continue;
						case 229:
							state = 230;
							_tmpsb.Append(BA.ObjectToString(_mapvom.GetKeyAt(_t)));
							_maptmpvom.Put(_mapvom.GetValueAt(_t), "-");
							continue;
						case 230:
							state = 239;
							if (_mapvom.GetValueAt(_t).equals("my_WFF")) {
								state = 232;
							}
							continue;
						case 232:
							state = 233;
							_tmpstring = Regex.Split(">", BA.ObjectToString(_mapvom.GetKeyAt(_t)));
							continue;
						case 233:
							state = 238;
							if (_tmpstring.length > 0) {
								state = 235;
							}
							continue;
						case 235:
							state = 238;
							// This WWFF `sig` field is appended to `_tmpsb`, so it goes into the
							// per-pass export record.
							_tmpsb.Append("<my_sig:4>wwff<my_sig_info:").Append(BA.NumberToString(_tmpstring[1].length())).Append(">").Append(_tmpstring[1]);
							continue;
						case 238:
							state = 239;
							continue;
						case 239:
							state = 242;
							continue;
						case 241:
							state = 242;
							// Deferred entries are collected here and put back into _mapvom after
							// the scan.
							_maptransvervom.Put(_mapvom.GetKeyAt(_t), _mapvom.GetValueAt(_t));
							continue;
						case 242:
							state = 358;
							continue;
						case 243:
							state = 244;
							// The map is refilled with only the deferred entries, so it shrinks
							// each pass; e.g. two sota_ref entries A and B plus one WFF entry C
							// give a first record with A and C, a second with B, and then the loop
							// ends.
							_mapvom.Clear();
							_maptmpvom.Clear();
							continue;
						case 244:
							state = 251;
							if (_maptransvervom.getSize() > 0) {
								state = 246;
							}
							continue;
						case 246:
							state = 247;
							continue;
						case 247:
							state = 250;
							step271 = 1;
							limit271 = _maptransvervom.getSize() - 1;
							_t = 0;
							state = 359;
							continue;
						case 249:
							state = 360;
							_mapvom.Put(_maptransvervom.GetKeyAt(_t), _maptransvervom.GetValueAt(_t));
							continue;
						case 250:
							state = 251;
							continue;
						case 251:
							state = 252;
							_maptransvervom.Clear();
							continue;
						case 252:
							state = 283;
							if (_mapzum.getSize() > 0) {
								state = 254;
							}
							continue;
						case 254:
							state = 255;
							_expzum = 1;
							_maptransverzum.Initialize();
							_maptmpzum.Initialize();
							continue;
						case 255:
							state = 274;
							step281 = 1;
							limit281 = _mapzum.getSize() - 1;
							_t = 0;
							state = 361;
							continue;
						case 257:
							state = 258;
							continue;
						case 258:
							state = 273;
							if (!_maptmpzum.ContainsKey(_mapzum.GetValueAt(_t))) {
								state = 260;
								continue;
							}
							state = 272;
							continue;
						case 260:
							state = 261;
							_tmpsb.Append(BA.ObjectToString(_mapzum.GetKeyAt(_t)));
							_maptmpzum.Put(_mapzum.GetValueAt(_t), "-");
							continue;
						case 261:
							state = 270;
							if (_mapzum.GetValueAt(_t).equals("WFF")) {
								state = 263;
							}
							continue;
						case 263:
							state = 264;
							_tmpstring = Regex.Split(">", BA.ObjectToString(_mapzum.GetKeyAt(_t)));
							continue;
						case 264:
							state = 269;
							if (_tmpstring.length > 0) {
								state = 266;
							}
							continue;
						case 266:
							state = 269;
							_tmpsb.Append("<sig:4>wwff<sig_info:").Append(BA.NumberToString(_tmpstring[1].length())).Append(">").Append(_tmpstring[1]);
							continue;
						case 269:
							state = 270;
							continue;
						case 270:
							state = 273;
							continue;
						case 272:
							state = 273;
							_maptransverzum.Put(_mapzum.GetKeyAt(_t), _mapzum.GetValueAt(_t));
							continue;
						case 273:
							state = 362;
							continue;
						case 274:
							state = 275;
							_mapzum.Clear();
							_maptmpzum.Clear();
							continue;
						case 275:
							state = 282;
							if (_maptransverzum.getSize() > 0) {
								state = 277;
							}
							continue;
						case 277:
							state = 278;
							continue;
						case 278:
							state = 281;
							step296 = 1;
							limit296 = _maptransverzum.getSize() - 1;
							_t = 0;
							state = 363;
							continue;
						case 280:
							state = 364;
							_mapzum.Put(_maptransverzum.GetKeyAt(_t), _maptransverzum.GetValueAt(_t));
							continue;
						case 281:
							state = 282;
							continue;
						case 282:
							state = 283;
							_maptransverzum.Clear();
							continue;
						case 283:
							state = 286;
							// The flags tell whether each side contributed in any pass so far, and
							// _addtolist_jn decides per record.
							if (this.parent._addtolist_jn(_expvom, _expzum)) {
								state = 285;
							}
							continue;
						case 285:
							state = 286;
							// <eor> is added here because _tmpsb holds the record without it.
							_liste_out.Add(_tmpsb.ToString() + "<eor>");
							this.parent._liste_out_id.Add(_varstr[0]);
							_varcountexp++;
							continue;
						case 286:
							state = 218;
							continue;
						case 287:
							state = 288;
							continue;
						case 288:
							//Liste fuer Ausgabe in Textfeld
							state = 293;
							// Every row goes into one eQSL list whether or not it was exported:
							// rows with own references into the portable list, the others into the
							// home list; the stored text is _varqso, which includes reference
							// fields and <eor> only on the single-record path.
							if (!_varstr[8].equals("")) {
								state = 290;
								continue;
							}
							state = 292;
							continue;
						case 290:
							state = 293;
							this.parent._liste_eqsl_port.Add(_varqso.ToString());
							continue;
						case 292:
							state = 293;
							this.parent._liste_eqsl_home.Add(_varqso.ToString());
							continue;
						case 293:
							state = 300;
							continue;
						case 295:
							state = 296;
							catchState = 0;
							Common.LogImpl("086639032", "ADIF_Export_Service, Catch", 0);
							Common.LogImpl("086639033", BA.ObjectToString(Common.LastException(ba)), 0);
							this.parent._varfehler = Common.True;
							this.parent._err_pos = 2;
							// The error line joins all columns with commas and appends the QSO
							// text built so far in lower case.
							_varqso_exp = BA.ObjectToString(_varqso);
							_varqso_exp = _varqso_exp.toLowerCase();
							_varerrstr = new StringBuilderWrapper();
							_varerrstr.Initialize();
							continue;
						case 296:
							state = 299;
							step323 = 1;
							limit323 = _varstr.length - 1;
							_z = 0;
							state = 365;
							continue;
						case 298:
							state = 366;
							_varerrstr.Append(_varstr[_z]).Append(",");
							continue;
						case 299:
							state = 300;
							_liste_err.Add(_varerrstr.ToString() + " == " + _varqso_exp);
							continue;
						case 300:
							state = 344;
							catchState = 0;
							continue;
						case 301:
							state = 320;
							catchState = 319;
							state = 303;
							continue;
						case 303:
							state = 304;
							catchState = 319;
							continue;
						case 304:
							state = 309;
							// An error list file with a fixed name in the export folder is written
							// only when some row failed, replacing any earlier file of that name.
							if (_liste_err.getSize() > 0) {
								state = 306;
							}
							continue;
						case 306:
							state = 309;
							this.parent._errdatei = "UDXLog_Export_Err.txt";
							File.WriteList(this.parent._lbl_export_phat.getText(), "UDXLog_Export_Err.txt", _liste_err);
							continue;
						case 309:
							state = 310;
							continue;
						case 310:
							state = 317;
							// No ADIF file is written when no record was kept.
							if (_varcountexp > 0) {
								state = 312;
							}
							continue;
						case 312:
							state = 313;
							Common.LogImpl("086639055", "Schreibe das \"Normale\" ADIF File: " + Common.SmartStringFormatter("", this.parent._exdatei) + " nach " + Common.SmartStringFormatter("", this.parent._lbl_export_phat.getText()) + "", 0);
							// OpenOutput is called in append mode; the file name carries a seconds
							// timestamp, so it is normally new.
							this.parent._writer.Initialize(File.OpenOutput(this.parent._lbl_export_phat.getText(), this.parent._exdatei, Common.True).getObject());
							this.parent._writer.WriteList(this.parent._liste_adif_head);
							this.parent._writer.WriteLine("<EOH>");
							this.parent._writer.WriteList(_liste_out);
							this.parent._writer.Close();
							Common.LogImpl("086639062", "Fertig mit Schreiben", 0);
							continue;
						case 313:
							state = 316;
							// The GMA variant is written only in ADIF_GMA mode and only when a GMA
							// user is known.
							if (this.parent._varexpmode.equals("ADIF_GMA") && !this.parent._gma_up_user.equals("")) {
								state = 315;
							}
							continue;
						case 315:
							state = 316;
							Common.LogImpl("086639066", "Schreibe das \"GMA\" ADIF File: " + Common.SmartStringFormatter("", this.parent._exdatei_gma) + " nach " + Common.SmartStringFormatter("", this.parent._lbl_export_phat.getText()) + "", 0);
							// The empty file is created and restricted to its owner before the
							// writer opens it in append mode, so the writer keeps that file and
							// its permissions instead of creating another.
							this.parent._restricttoowner(File.getDirTemp(), this.parent._exdatei_gma);
							this.parent._writer.Initialize(File.OpenOutput(File.getDirTemp(), this.parent._exdatei_gma, Common.True).getObject());
							//GMA-Upload-Datei enthaelt die Zugangsdaten im Header
							this.parent._liste_adif_head.Add("<GMA_USER:" + BA.NumberToString(this.parent._gma_up_user.length()) + ">" + this.parent._gma_up_user);
							this.parent._liste_adif_head.Add("<GMA_PSWD:" + BA.NumberToString(this.parent._gma_up_pw.length()) + ">" + this.parent._gma_up_pw);
							// These header lines are added after the normal file and the eQSL
							// header were produced, so only the GMA file carries the login; the
							// list is rebuilt on the next run.
							this.parent._liste_adif_head.Add("<EOH>" + "\n");
							this.parent._writer.WriteList(this.parent._liste_adif_head);
							this.parent._writer.WriteList(_liste_out);
							this.parent._writer.Close();
							Common.LogImpl("086639076", "Fertig GMA Schreiben", 0);
							continue;
						case 316:
							state = 317;
							continue;
						case 317:
							state = 320;
							// _varcountexp grows with every kept record, so this equals the size
							// of _liste_out that is set again at the end.
							this.parent._finish_count = _varcountexp;
							continue;
						case 319:
							state = 320;
							catchState = 0;
							Common.LogImpl("086639082", BA.ObjectToString(Common.LastException(ba)), 0);
							this.parent._varfehler = Common.True;
							starter._toast._show(main._loc._localize("txt_err_3"));
							continue;
						case 320:
							state = 321;
							catchState = 0;
							continue;
						case 321:
							//GMA Upload in der Datenbank eintragen
							state = 340;
							// The database step runs in ADIF_GMA mode even when no file was
							// written.
							if (this.parent._varexpmode.equals("ADIF_GMA")) {
								state = 323;
							}
							continue;
						case 323:
							state = 324;
							continue;
						case 324:
							state = 339;
							catchState = 338;
							state = 326;
							continue;
						case 326:
							state = 327;
							catchState = 338;
							// The columns are added first so the UPDATE below does not fail on a
							// log table that lacks them; the temporary copy is what gets altered.
							dbutils._addcolumnstotable(this.parent._sql_exp, "log", Common.createMap(new Object[] {"GMA_Upload", "TEXT", "QSL_SND", "TEXT", "QSL_SND_Date", "TEXT", "QSL_RCV", "TEXT"}));
							_sbq = new StringBuilderWrapper();
							_sbq.Initialize();
							continue;
						case 327:
							state = 336;
							step362 = 1;
							limit362 = this.parent._liste_out_id.getSize() - 1;
							_c = 0;
							state = 367;
							continue;
						case 329:
							state = 330;
							continue;
						case 330:
							state = 335;
							// IDs are joined with commas, e.g. IDs 4, 7 and 7 give "4,7,7";
							// repeated IDs from split rows do no harm inside IN.
							if (_c > 0) {
								state = 332;
							}
							continue;
						case 332:
							state = 335;
							_sbq.Append(",");
							continue;
						case 335:
							state = 368;
							_sbq.Append(BA.ObjectToString(this.parent._liste_out_id.Get(_c)));
							continue;
						case 336:
							state = 339;
							Common.LogImpl("086639103", "UPDATE log SET GMA_Upload = '" + Common.SmartStringFormatter("", _timestamp) + "' WHERE ID IN (" + Common.SmartStringFormatter("", _sbq.ToString()) + ")", 0);
							// Marks every exported row with this run's timestamp in GMA_Upload;
							// the IDs come from the log and are inserted without quotes.
							this.parent._sql_exp.ExecNonQuery("UPDATE log SET GMA_Upload = '" + Common.SmartStringFormatter("", _timestamp) + "' WHERE ID IN (" + Common.SmartStringFormatter("", _sbq.ToString()) + ")");
							continue;
						case 338:
							state = 339;
							catchState = 0;
							Common.LogImpl("086639107", "Fehler beim Schreiben GMA Send", 0);
							Common.LogImpl("086639108", BA.ObjectToString(Common.LastException(ba)), 0);
							continue;
						case 339:
							state = 340;
							catchState = 0;
							continue;
						case 340:
							state = -1;
							// Header and eQSL lists go into _mapu for the QSL page.
							this.parent._mapu.Put("ADIF_Header", this.parent._liste_eqsl_head.getObject());
							this.parent._mapu.Put("Liste_Home", this.parent._liste_eqsl_home.getObject());
							this.parent._mapu.Put("Liste_Port", this.parent._liste_eqsl_port.getObject());
							// The counts are taken from the lists again after all branches, so
							// they also hold when the file step failed.
							this.parent._finish_count = _liste_out.getSize();
							this.parent._finish_err_count = _liste_err.getSize();
							// Sleep returns control for 100 ms; the timer then resumes in state
							// 369, which closes the database and calls Export_Fertig.
							Common.Sleep(ba, this, 100);
							state = 369;
							return;
						case 341:
							state = 22;
							// Every loop in this sub uses the same test: step 1 with an inclusive
							// upper limit, so a limit of -1 for an empty list skips the body.
							if (step54 > 0 && _z <= limit54 || step54 < 0 && _z >= limit54) {
								state = 21;
							}
							continue;
						case 342:
							state = 341;
							_z = 0 + _z + step54;
							continue;
						case 343:
							state = 301;
							if (step61 > 0 && _i <= limit61 || step61 < 0 && _i >= limit61) {
								state = 28;
							}
							continue;
						case 344:
							state = 343;
							_i = 0 + _i + step61;
							continue;
						case 345:
							state = 50;
							if (step78 > 0 && _z <= limit78 || step78 < 0 && _z >= limit78) {
								state = 39;
							}
							continue;
						case 346:
							state = 345;
							_z = 0 + _z + step78;
							continue;
						case 347:
							state = 86;
							if (step124 > 0 && _b <= limit124 || step124 < 0 && _b >= limit124) {
								state = 81;
							}
							continue;
						case 348:
							state = 347;
							_b = 0 + _b + step124;
							continue;
						case 349:
							state = 97;
							if (step135 > 0 && _b <= limit135 || step135 < 0 && _b >= limit135) {
								state = 92;
							}
							continue;
						case 350:
							state = 349;
							_b = 0 + _b + step135;
							continue;
						case 351:
							state = 108;
							if (index149 < groupLen149) {
								state = 107;
								_k = BA.ObjectToString(group149.Get(index149));
							}
							continue;
						case 352:
							state = 351;
							index149++;
							continue;
						case 353:
							state = 148;
							if (step177 > 0 && _x <= limit177 || step177 < 0 && _x >= limit177) {
								state = 137;
							}
							continue;
						case 354:
							state = 353;
							_x = 0 + _x + step177;
							continue;
						case 355:
							state = 169;
							if (step203 > 0 && _b <= limit203 || step203 < 0 && _b >= limit203) {
								state = 164;
							}
							continue;
						case 356:
							state = 355;
							_b = 0 + _b + step203;
							continue;
						case 357:
							state = 243;
							if (step256 > 0 && _t <= limit256 || step256 < 0 && _t >= limit256) {
								state = 226;
							}
							continue;
						case 358:
							state = 357;
							_t = 0 + _t + step256;
							continue;
						case 359:
							state = 250;
							if (step271 > 0 && _t <= limit271 || step271 < 0 && _t >= limit271) {
								state = 249;
							}
							continue;
						case 360:
							state = 359;
							_t = 0 + _t + step271;
							continue;
						case 361:
							state = 274;
							if (step281 > 0 && _t <= limit281 || step281 < 0 && _t >= limit281) {
								state = 257;
							}
							continue;
						case 362:
							state = 361;
							_t = 0 + _t + step281;
							continue;
						case 363:
							state = 281;
							if (step296 > 0 && _t <= limit296 || step296 < 0 && _t >= limit296) {
								state = 280;
							}
							continue;
						case 364:
							state = 363;
							_t = 0 + _t + step296;
							continue;
						case 365:
							state = 299;
							if (step323 > 0 && _z <= limit323 || step323 < 0 && _z >= limit323) {
								state = 298;
							}
							continue;
						case 366:
							state = 365;
							_z = 0 + _z + step323;
							continue;
						case 367:
							state = 336;
							if (step362 > 0 && _c <= limit362 || step362 < 0 && _c >= limit362) {
								state = 329;
							}
							continue;
						case 368:
							state = 367;
							_c = 0 + _c + step362;
							continue;
						case 369:
							state = -1;
							this.parent._sql_exp.Close();
							// Export_Fertig is called by name; the matching sub in this class is
							// _export_fertig.
							Common.CallSubNew(ba, this.parent, "Export_Fertig");
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					// catchState 0 means no try is active, so the exception leaves resume.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					// The exception is stored so the catch state can read it through
					// LastException.
					ba.setLastException(e);
				}
			}
		}
	}

	//Datei anlegen und nur fuer den eigenen Benutzer les- und schreibbar machen
	private void _restricttoowner(String dir, String name) throws java.io.IOException {
		// Creates the file if needed, removes read and write for everyone, then grants them to the
		// owner only; the order matters because the owner-only calls do not take rights away from
		// others.
		java.io.File f = new java.io.File(dir, name);
		f.createNewFile();
		f.setReadable(false, false);
		f.setWritable(false, false);
		f.setReadable(true, true);
		f.setWritable(true, true);
	}

// Loads the "Export" layout into the root view, sets title and window icon and fills the format
// list.
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
Common.LogImpl("086310657","Page Export create...",0);
_root = _root1;
_root.LoadLayout("Export",ba);
b4xpages._settitle(this,"Export");
b4xpages._getnativeparent(this).setIcon(JFX.LoadImage(File.getDirAssets(),"logo.png").getObject());
// the formats that _export_start and btn_Export_Click handle
_spn_exp_format.getItems().AddAll(Common.ArrayToList(new String[]{"CSV","GMA","ADIF","ADIF_All","ADIF_GMA","SQL","Cabrillo","EDI (Reg1Test)","Karte"}));
// The first item, CSV, is preselected, so _varexpmode is always one of the listed strings.
_spn_exp_format.setSelectedIndex((int) (0));
return "";
}
// Each time the page appears the filter checkbox is shown if a filter is active; it is never
// hidden here.
public String  _b4xpage_appear() throws Exception{
_checkfiltervisible();
return "";
}
// The window layout is saved under the page ID when the page is left.
public String  _b4xpage_disappear() throws Exception{
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
public void  _btn_export_click() throws Exception{
ResumableSub_btn_Export_Click rsub = new ResumableSub_btn_Export_Click(this);
rsub.resume(ba, null);
}
public String  _btn_export_close_click() throws Exception{
b4xpages._closepage(this);
return "";
}
// Asynchronous because the file browser returns its result through WaitFor.
public void  _btn_export_in_click() throws Exception{
ResumableSub_btn_Export_In_Click rsub = new ResumableSub_btn_Export_In_Click(this);
rsub.resume(ba, null);
}
// Waits for the file chooser and takes the chosen log file as the export source.
public static class ResumableSub_btn_Export_In_Click extends BA.ResumableSub {
/**
 * Waits once for the browser and ends; the label is only changed when a path came back.
 */
public ResumableSub_btn_Export_In_Click(export_page parent) {
this.parent = parent;
}
export_page parent;
String _ziel = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The current source label is the start path, and only .db files are offered.
Common.WaitFor("complete", ba, this, servicemodul._browse_file(parent._lbl_export_in_datei.getText(),"db",false,b4xpages._getnativeparent(parent)));
return;

case 1:
this.state = -1;
_ziel = (String) result[0];
// An empty result means the dialog was cancelled, so the previous source stays.
if (_ziel.length()>0) { 
parent._lbl_export_in_datei.setText(_ziel);
 };
break;
            }
        }
    }
}
// The directory browser returns synchronously; an empty string leaves the target folder as it was.
public String  _btn_export_phat_click() throws Exception{
String _ziel = "";
_ziel = servicemodul._browse_dir("",_lbl_export_phat.getText(),b4xpages._getnativeparent(this));
if (_ziel.length()>0) { 
_lbl_export_phat.setText(_ziel);
 };
return "";
}

	// Ablauf des Export-Buttons als Zustandsmaschine: Dialoge, GMA Login, Karten Export
	public static class ResumableSub_btn_Export_Click extends BA.ResumableSub {
		/**
		 * The fields below keep dialog results between resumptions.
		 */
		export_page parent;

		b4xdialog _cld = null;
		B4XViewWrapper _p = null;
		Map _m_u = null;
		Map _m = null;
		preferencesdialog _prefdialog = null;
		int _result = 0;
		Map _ms = null;
		int _hoehe = 0;
		Common.ResumableSubWrapper _rs = null;
		int _ret = 0;
		int _r = 0;
		Map _userpass = null;
		String _user = "";
		String _pass = "";
		Map _kartmap = null;
		boolean _success = false;
		String _namekarteadd = "";

		public ResumableSub_btn_Export_Click(export_page parent) {
			this.parent = parent;
		}

		/**
		 * Each WaitFor sets a "result" state (108 to 117) and returns; the next resume enters that
		 * state, copies os[0] into a field and jumps back into the flow.
		 */
		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						Common.LogImpl("086376449", "export go", 0);
						// The mode string is the text of the selected item, so renaming an item in
						// the combobox changes which branches run everywhere on this page.
						this.parent._varexpmode = BA.ObjectToString(this.parent._spn_exp_format.getItems()
								.Get(this.parent._spn_exp_format.getSelectedIndex()));
						continue;
					case 1:
						state = 4;
						// With "do not save" ticked the files go into the temporary folder.
						if (this.parent._chk_export_nosave.getChecked()) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						this.parent._lbl_export_phat.setText(File.getDirTemp());
						continue;
					case 4:
						state = 5;
						Common.LogImpl("086376467", "Export von: "
								+ Common.SmartStringFormatter("", this.parent._lbl_export_in_datei.getText()) + "", 0);
						Common.LogImpl("086376468", "Export nach: "
								+ Common.SmartStringFormatter("", this.parent._lbl_export_phat.getText()) + "", 0);
						// Own call, error flag and error count are reset for the new run.
						this.parent._lbl_own_call_value = "";
						// the error state of an earlier export would stop this one before it runs
						this.parent._varfehler = false;
						this.parent._finish_err_count = 0;
						_cld = new b4xdialog();
						_cld._initialize(ba, this.parent._root);
						_p = new B4XViewWrapper();
						_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
						// Shared 400 x 380 dip panel for the options dialogs.
						_p.SetLayoutAnimated(0, 0.0, 0.0, Common.DipToCurrent(400), Common.DipToCurrent(380));
						_p.setColor(-3355444);
						_m_u = new Map();
						_m = new Map();
						_m_u.Initialize();
						_m.Initialize();
						// Initialize empties the result map for this run.
						this.parent._mapu.Initialize();
						continue;
					case 5:
						// OwnCall Abfrage für GMA Export
						state = 20;
						// Modes containing "GMA" need an own call; if setup has none, the
						// OwnCall.json dialog asks for it.
						if (this.parent._varexpmode.contains("GMA")
								&& main._setuppage._lbl_own_call.getText().equals("")) {
							state = 7;
							continue;
						}
						state = 19;
						continue;
					case 7:
						state = 8;
						_prefdialog = new preferencesdialog();
						_prefdialog._loadfromjson(File.ReadString(File.getDirAssets(), "OwnCall.json"));
						// The dialog result comes back through state 108, which stores it in
						// _result.
						Common.WaitFor("complete", ba, this, _prefdialog._showdialog(_m_u, "OK", "CANCEL"));
						state = 108;
						return;
					case 8:
						state = 17;
						// -1 = Positive
						if (_result == -1) {
							state = 10;
							continue;
						}
						state = 16;
						continue;
					case 10:
						state = 11;
						this.parent._lbl_own_call_value = BA.ObjectToString(_m_u.Get("User"));
						continue;
					case 11:
						state = 14;
						// With "Save" ticked the call is also written to setup and persisted.
						if (BA.ObjectToBoolean(_m_u.Get("Save"))) {
							state = 13;
						}
						continue;
					case 13:
						state = 14;
						main._setuppage._lbl_own_call.setText(this.parent._lbl_own_call_value);
						_ms = new Map();
						_ms.Initialize();
						_ms.Put("OwnCall", main._setuppage._lbl_own_call.getText());
						main._setuppage._kvs._savesetupmap("Setup", _ms);
						continue;
					case 14:
						state = 17;
						continue;
					case 16:
						state = 17;
						Common.LogImpl("086376503", "Abbruch click", 0);
						continue;
					case 17:
						state = 20;
						continue;
					case 19:
						state = 20;
						this.parent._lbl_own_call_value = main._setuppage._lbl_own_call.getText();
						continue;
					case 20:
						state = 80;
						// Routing: an ADIF mode with an own call goes to the options loop; CSV and
						// ADIF or ADIF_All without own call get the locator-only dialog at 79; GMA
						// modes, SQL, Cabrillo, EDI and the map export go straight to 80 with _ret
						// still 0.
						if (this.parent._varexpmode.contains("ADIF") && !this.parent._lbl_own_call_value.equals("")) {
							state = 22;
							continue;
						}
						if (!this.parent._varexpmode.contains("GMA")
								&& !this.parent._varexpmode.contains("SQL")
								&& !this.parent._varexpmode.equals("Cabrillo")
								&& !this.parent._varexpmode.equals("EDI (Reg1Test)")
								&& !this.parent._varexpmode.equals("Karte")) {
							state = 79;
						}
						continue;
					case 22:
						state = 23;
						this.parent._rbtn_check = 0;
						continue;
					case 23:
						// Auswahldialog wiederholen, bis alle Optionen gewählt sind
						state = 57;
						// Each pass counts answers from 0 again; the loop ends when both questions
						// are answered or the dialog is cancelled.
						if (this.parent._rbtn_check < 2) {
							state = 25;
						}
						continue;
					case 25:
						state = 26;
						this.parent._rbtn_check = 0;
						Common.LogImpl("086376515", "Pos 1", -16776961);
						// The dialog layout is loaded onto the shared panel on every pass.
						_p.LoadLayout("cld_Export_GMA", ba);
						this.parent._chk_loc.setText(main._loc._localize("txt_erg_loc"));
						this.parent._chk_own_loc.setText(main._loc._localize("txt_erg_my_loc"));
						this.parent._lbl_exp_ref.setText(main._loc._localize("txt_GMA_Exp_F"));
						this.parent._lbl_exp_port.setText(main._loc._localize("txt_GMA_Exp_P"));
						this.parent._rbtn_ref_ja.setText(main._loc._localize("txt_ja"));
						this.parent._rbtn_ref_nein.setText(main._loc._localize("txt_nein"));
						this.parent._rbtn_port_ja.setText(main._loc._localize("txt_ja"));
						this.parent._rbtn_port_nein.setText(main._loc._localize("txt_nein"));
						this.parent._pnl_exp.SetSize(Common.DipToCurrent(300), this.parent._pnl_exp.getHeight());
						this.parent._pnl_port.setVisible(true);
						this.parent._pnl_exp.setVisible(true);
						this.parent._pnl_loc.setVisible(true);
						// 360 is the panel height with the reference question, 230 without it.
						_hoehe = 360;
						continue;
					case 26:
						state = 29;
						if (!this.parent._varexpmode.contains("GMA")) {
							state = 28;
						}
						continue;
					case 28:
						state = 29;
						this.parent._pnl_exp.setVisible(false);
						this.parent._pnl_port.setTop(Common.DipToCurrent(0));
						_hoehe = 230;
						continue;
					case 29:
						state = 30;
						_p.setHeight(_hoehe);
						_rs = new Common.ResumableSubWrapper();
						// _showcustom returns a resumable result that arrives in state 109 as
						// _ret.
						_rs = _cld._showcustom(_p, main._loc._localize("txt_start"), "", "CANCEL");
						Common.WaitFor("complete", ba, this, _rs);
						state = 109;
						return;
					case 30:
						state = 35;
						// -3 = Cancel
						if (_ret == -3) {
							// Cancel leaves the loop without checking the answers.
							state = 32;
						}
						continue;
					case 32:
						state = 57;
						continue;
					case 35:
						state = 36;
						continue;
					case 36:
						state = 41;
						// One point when either portable button is selected.
						if (this.parent._rbtn_port_ja.getSelected() || this.parent._rbtn_port_nein.getSelected()) {
							state = 38;
						}
						continue;
					case 38:
						state = 41;
						this.parent._rbtn_check = 1;
						continue;
					case 41:
						state = 42;
						continue;
					case 42:
						state = 53;
						// Outside GMA modes the reference question is hidden and counts as
						// answered; e.g. ADIF with a portable answer reaches 2, while ADIF_GMA
						// without a reference answer stays at 1 and repeats.
						if (!this.parent._varexpmode.contains("GMA")) {
							state = 44;
							continue;
						}
						state = 46;
						continue;
					case 44:
						state = 53;
						this.parent._rbtn_check = (byte) (this.parent._rbtn_check + 1);
						continue;
					case 46:
						state = 47;
						continue;
					case 47:
						state = 52;
						if (this.parent._rbtn_ref_ja.getSelected() || this.parent._rbtn_ref_nein.getSelected()) {
							state = 49;
						}
						continue;
					case 49:
						state = 52;
						this.parent._rbtn_check = (byte) (this.parent._rbtn_check + 1);
						continue;
					case 52:
						state = 53;
						continue;
					case 53:
						state = 56;
						if (this.parent._rbtn_check < 2) {
							state = 55;
						}
						continue;
					case 55:
						state = 56;
						// The message uses the same text for title and body; state 110 waits for
						// its close before the loop repeats.
						B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_GMA_Exp_AU"),
								main._loc._localize("txt_GMA_Exp_AU"));
						Common.WaitFor("msgbox_result", ba, this, null);
						state = 110;
						return;
					case 56:
						state = 23;
						continue;
					case 57:
						state = 58;
						// Checkbox states are read after the dialog closes and kept in _m for
						// state 104.
						_cld._close(0);
						_m.Put("chk_loc_zum", this.parent._chk_loc.getChecked());
						_m.Put("chk_loc_vom", this.parent._chk_own_loc.getChecked());
						continue;
					case 58:
						// GMA Userpass auslesen und prüfen, -2 = Negative
						state = 77;
						// The GMA login is asked only for ADIF_GMA with the upload box ticked and
						// not after a negative answer; a cancelled dialog (-3) still reaches this
						// step.
						if (this.parent._chk_gmaup.getChecked() && _ret != -2
								&& this.parent._varexpmode.equals("ADIF_GMA")) {
							state = 60;
						}
						continue;
					case 60:
						state = 61;
						// The login dialog returns a map with User, Pass and the abbruch flag.
						Common.WaitFor("complete", ba, this,
								this.parent._getuserpw("GMA_User_PW.udx", "GMA Login", this.parent._root));
						state = 111;
						return;
					case 61:
						state = 64;
						// A cancelled login leaves the GMA credentials as they were.
						if (_userpass.Get("abbruch").equals(true)) {
							state = 63;
						}
						continue;
					case 63:
						Common.LogImpl("086376606", "GetUserPW Abgebrochen", 0);
						state = 77;
						continue;
					case 64:
						state = 65;
						_user = BA.ObjectToString(_userpass.GetDefault("User", ""));
						_pass = BA.ObjectToString(_userpass.GetDefault("Pass", ""));
						continue;
					case 65:
						state = 76;
						// Both values are required; otherwise the user is asked whether to try
						// again.
						if (!_user.equals("") && !_pass.equals("")) {
							state = 75;
							continue;
						}
						state = 67;
						continue;
					case 67:
						{
							state = 68;
							String message = main._loc._localize("txt_UserPass_leer_1") + "\n"
									+ main._loc._localize("txt_UserPass_leer_2");
							// The second button is the cancel button, so "no" returns -3 and gives
							// up, while "yes" returns to state 58 and shows the login again.
							B4XViewWrapper.XUI.Msgbox2Async(ba, message, main._loc._localize("txt_spot_sota_upfail_T"),
									main._loc._localize("txt_ja"), main._loc._localize("txt_nein"), "",
									(Image) Common.Null);
							Common.WaitFor("msgbox_result", ba, this, null);
							state = 112;
							return;
						}
					case 68:
						state = 73;
						if (_r == -3) {
							state = 70;
						}
						continue;
					case 70:
						state = 77;
						continue;
					case 73:
						state = 76;
						continue;
					case 75:
						this.parent._gma_up_user = _user;
						this.parent._gma_up_pw = _pass;
						state = 77;
						continue;
					case 76:
						state = 58;
						continue;
					case 77:
						state = 80;
						// Radio states are copied into fields so the services read them after the
						// dialog views change.
						this.parent._rbtn_port_ja_check = this.parent._rbtn_port_ja.getSelected();
						this.parent._rbtn_ref_ja_check = this.parent._rbtn_ref_ja.getSelected();
						continue;
					case 79:
						state = 80;
						Common.LogImpl("086376635", "Pos 2", -16776961);
						// Locator-only variant: the portable and reference panels are hidden and
						// the panel height follows the locator panel.
						_p.LoadLayout("cld_Export_GMA", ba);
						this.parent._chk_loc.setText(main._loc._localize("txt_erg_loc"));
						this.parent._chk_own_loc.setText(main._loc._localize("txt_erg_my_loc"));
						this.parent._chk_own_loc.setTop(this.parent._chk_loc.getHeight() + Common.DipToCurrent(10));
						this.parent._pnl_exp.setVisible(false);
						this.parent._pnl_port.setVisible(false);
						this.parent._pnl_loc.setTop(Common.DipToCurrent(5));
						_p.setHeight(this.parent._pnl_loc.getHeight() + Common.DipToCurrent(50));
						_hoehe = (int) (this.parent._chk_loc.getHeight() + this.parent._chk_own_loc.getHeight());
						_rs = new Common.ResumableSubWrapper();
						_rs = _cld._showcustom(_p, main._loc._localize("txt_start"), "", "Cancel");
						Common.WaitFor("complete", ba, this, _rs);
						state = 117;
						return;
					case 80:
						state = 107;
						// A cancelled dialog ends the run without export: the selection controls
						// are shown again and a missing own call is reported.
						if (_ret == -3) {
							state = 82;
							continue;
						}
						state = 90;
						continue;
					case 82:
						state = 83;
						continue;
					case 83:
						state = 88;
						if (this.parent._lbl_own_call_value.equals("")) {
							state = 85;
						}
						continue;
					case 85:
						state = 88;
						B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_own_Fehlt"),
								main._loc._localize("txt_own_Fehlt_T"));
						continue;
					case 88:
						state = 107;
						this.parent._lbl_exp_format.setVisible(true);
						this.parent._spn_exp_format.setVisible(true);
						this.parent._btn_export_in.setVisible(true);
						this.parent._lbl_export_in_datei.setVisible(true);
						this.parent._btn_export_phat.setVisible(true);
						this.parent._lbl_export_phat.setVisible(true);
						this.parent._chk_upload_eqsl.setVisible(true);
						continue;
					case 90:
						state = 91;
						// From here the export runs: the progress bar appears and the filter
						// checkbox is hidden.
						this.parent._anotherprogressbar1._setvisible(true);
						this.parent._chk_usefilter.setVisible(false);
						continue;
					case 91:
						state = 106;
						// Für die Ausgabe der Karten
						if (this.parent._varexpmode.equals("Karte")) {
							state = 93;
							continue;
						}
						state = 101;
						continue;
					case 93:
						state = 94;
						Common.LogImpl("086376691", "Karten Export via SPN Karte", 0);
						_kartmap = new Map();
						// The previous temporary copy is deleted before the new copy is made.
						File.Delete(starter._pfad_service, "Export_tmp.db");
						Common.WaitFor("complete", ba, this,
								File.CopyAsync(ba, File.GetFileParent(this.parent._lbl_export_in_datei.getText()),
										File.GetName(this.parent._lbl_export_in_datei.getText()),
										starter._pfad_service, "Export_tmp.db"));
						state = 113;
						return;
					case 94:
						state = 99;
						if (this.parent._chk_usefilter.getChecked()) {
							state = 96;
						}
						continue;
					case 96:
						state = 99;
						karte._filter = starter._varfilter;
						continue;
					case 99:
						state = 106;
						karte._listedatein.Initialize();
						karte._listedatein = _kartmap;
						// The map module writes into the export folder and raises the
						// ExportKarte_Fin event when done.
						karte._ordner = this.parent._lbl_export_phat.getText();
						karte._target = "ExportKarte_Fin";
						// Zeitstempel für die Dateinamen: _JJJJMMTT_hhmmss
						_namekarteadd = "_" + BA.NumberToString(DateTime.GetYear(DateTime.getNow()))
								+ Common.NumberFormat2(DateTime.GetMonth(DateTime.getNow()), 2, 0, 0, false)
								+ Common.NumberFormat2(DateTime.GetDayOfMonth(DateTime.getNow()), 2, 0, 0, false)
								+ "_"
								+ Common.NumberFormat2(DateTime.GetHour(DateTime.getNow()), 2, 0, 0, false)
								+ Common.NumberFormat2(DateTime.GetMinute(DateTime.getNow()), 2, 0, 0, false)
								+ Common.NumberFormat2(DateTime.GetSecond(DateTime.getNow()), 2, 0, 0, false);
						karte._nameadd = _namekarteadd;
						this.parent._export_karte_v = "Summits_Activated" + _namekarteadd + ".htm";
						this.parent._export_karte_z = "Summits_Worked" + _namekarteadd + ".htm";
						// The progress dialog stays open until state 116 turns it off.
						servicemodul._progdiagalt(main._loc._localize("txt_Karten_Go"), this.parent._root);
						karte._service_start();
						Common.WaitFor("exportkarte_fin", ba, this, null);
						state = 114;
						return;
					case 101:
						state = 102;
						continue;
					case 102:
						state = 105;
						// Locator choices come from _m except in GMA and SQL mode; Cabrillo and
						// EDI never fill _m, so they get false.
						if (!this.parent._varexpmode.equals("GMA") && !this.parent._varexpmode.equals("SQL")) {
							state = 104;
						}
						continue;
					case 104:
						state = 105;
						this.parent._chk_locator = BA.ObjectToBoolean(_m.GetDefault("chk_loc_zum", false));
						this.parent._chk_own_locator = BA.ObjectToBoolean(_m.GetDefault("chk_loc_vom", false));
						continue;
					case 105:
						state = 106;
						// Localized texts are loaded before the export starts, so _export_fertig
						// uses them.
						this.parent._txt_loghead = main._loc._localize("txt_LogHead");
						this.parent._txt_err = main._loc._localize("txt_err_1");
						this.parent._txt_err_titel = main._loc._localize("txt_err_T");
						this.parent._txt_csv_fin = main._loc._localize("txt_csv_fin");
						this.parent._txt_adif_fin = main._loc._localize("txt_adif_fin");
						this.parent._txt_gma_fin = main._loc._localize("txt_gma_fin");
						this.parent._txt_exp_fin = main._loc._localize("txt_exp_fin");
						this.parent._txt_sql_fin = main._loc._localize("txt_sql_fin");
						this.parent._export_start();
						continue;
					case 106:
						state = 107;
						continue;
					case 107:
						state = -1;
						continue;
					case 108:
						state = 8;
						_result = (Integer) os[0];
						continue;
					case 109:
						state = 30;
						_ret = (Integer) os[0];
						continue;
					case 110:
						state = 56;
						_r = (Integer) os[0];
						continue;
					case 111:
						state = 61;
						_userpass = (Map) os[0];
						continue;
					case 112:
						state = 68;
						_r = (Integer) os[0];
						continue;
					case 113:
						state = 94;
						_success = (Boolean) os[0];
						_kartmap.Initialize();
						// Entry 0 names folder and file of the copy for the map module.
						_kartmap.Put(0, new String[] {starter._pfad_service, "Export_tmp.db"});
						continue;
					case 114:
						// After the map files exist, both are copied to starter._pfad_karten under
						// fixed names, so each run replaces the previous copies there.
						state = 106;
						_success = (Boolean) os[0];
						Common.LogImpl("086376722", "Karten Export Finish", 0);
						Common.LogImpl("086376724", "F\u00fcge Karte Akt Hinzu", 0);
						Common.WaitFor("complete", ba, this,
								File.CopyAsync(ba, this.parent._lbl_export_phat.getText(), this.parent._export_karte_v,
										starter._pfad_karten, "Summits_Activated.htm"));
						state = 115;
						return;
					case 115:
						state = 106;
						_success = (Boolean) os[0];
						Common.LogImpl("086376726",
								"Copy Karten Akt Success: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
						Common.LogImpl("086376727", "F\u00fcge Karte wrk Hinzu", 0);
						Common.WaitFor("complete", ba, this,
								File.CopyAsync(ba, this.parent._lbl_export_phat.getText(), this.parent._export_karte_z,
										starter._pfad_karten, "Summits_Worked.htm"));
						state = 116;
						return;
					case 116:
						state = 106;
						_success = (Boolean) os[0];
						Common.LogImpl("086376729",
								"Copy Karten Akt Success: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
						// Closes the page through main's reference and then removes the progress
						// dialog.
						b4xpages._closepage(main._page_export);
						servicemodul._progdiagalt_off();
						Common.LogImpl("086376745", "Fin eQSL, Starte Mail", 0);
						continue;
					case 117:
						state = 80;
						_ret = (Integer) os[0];
						// The locator-only dialog's checkbox states are kept for state 104.
						_m.Put("chk_loc_zum", this.parent._chk_loc.getChecked());
						_m.Put("chk_loc_vom", this.parent._chk_own_loc.getChecked());
						continue;
					default:
						continue;
				}
			}
		}
	}

// Starts the Cabrillo export, which first shows the contest data dialog.
public void  _cbr_export_service() throws Exception{
ResumableSub_CBR_Export_Service rsub = new ResumableSub_CBR_Export_Service(this);
rsub.resume(ba, null);
}
// Resumable state machine that asks for the contest data and writes the log as a Cabrillo (CBR) file
public static class ResumableSub_CBR_Export_Service extends BA.ResumableSub {
/**
 * One run shows the dialog until the required fields are filled, then reads, formats and writes
 * the whole file inside one try.
 */
public ResumableSub_CBR_Export_Service(export_page parent) {
this.parent = parent;
}
export_page parent;
List _liste_in;
StringBuilderWrapper _query_export;
StringBuilderWrapper _vartowrite;
b4xdialog _cld;
B4XViewWrapper _p;
Map _map_von;
Map _retmap;
boolean _fehlt;
Common.ResumableSubWrapper _rs;
int _ret;
byte _cb_max_call;
byte _cb_max_recive;
byte _cb_max_sende;
List _listetowrite;
int _i;
String[] _varstr;
String _vardate = "";
String[] _vartime;
byte _modebyte;
String[] _tmprst;
String _contest = "";
String _tmpcall = "";
String[] _comment_split_1;
int _m;
String[] _comment_split;
StringBuilderWrapper _sb;
int step74;
int limit74;
int step148;
int limit148;
int step156;
int limit156;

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
Common.LogImpl("086835201","CBR_Export_Service",0);
_liste_in = new List();
_query_export = new StringBuilderWrapper();
_vartowrite = new StringBuilderWrapper();
_cld = new b4xdialog();
_cld._initialize(ba,parent._root);
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
// 830 x 550 dip panel with the ContestData_CBR layout, created anew for each run.
_p.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (Common.DipToCurrent((int) (830))),(double) (Common.DipToCurrent((int) (550))));
_p.LoadLayout("ContestData_CBR",ba);
// light gray
_p.setColor(-3355444);
_query_export.Initialize();
_query_export.Append("SELECT * FROM log");
if (true) break;

case 1:
//if
this.state = 6;
if (starter._varfilter.length()>1 && parent._chk_usefilter_checked) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
_query_export.Append(" WHERE "+starter._varfilter+" COLLATE NOCASE");
 if (true) break;

case 6:
//C
this.state = 7;
;
if (true) break;

case 7:
//if
this.state = 10;
if (parent._varsort.length()>1) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
_query_export.Append(" ORDER BY "+parent._varsort);
 if (true) break;

case 10:
//C
this.state = 11;
Common.LogImpl("086835224","Query: "+_query_export.ToString(),0);
if (true) break;

case 11:
//try
this.state = 26;
this.catchState = 25;
this.state = 13;
if (true) break;

case 13:
//C
this.state = 14;
this.catchState = 25;
Common.LogImpl("086835227","-+-+-+-+-+-+-+-+-+-+-+-+-",0);
parent._err_pos = (byte) (0);
_map_von = new Map();
_map_von.Initialize();
// ExecuteMap gives a column-name map of a result row; its vomberg value seeds the locator through
// a reference lookup.
_map_von = dbutils._executemap(parent._sql_exp,_query_export.ToString(),(String[])(Common.Null));
Common.LogImpl("086835233",BA.ObjectToString(_map_von),0);
if (true) break;

case 14:
//if
this.state = 23;
// Only a non-empty own reference triggers the lookup; any failure in this block only logs and
// keeps the dialog fields.
if ((_map_von.Get((Object)("vomberg"))).equals((Object)(""))== false) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
// The lookup result map provides "loc", and in the EDI export also "ele".
Common.WaitFor("complete", ba, this, get_gma_refs._refinfo_abfragen(BA.ObjectToString(_map_von.Get((Object)("vomberg")))));
this.state = 146;
return;
case 146:
//C
this.state = 17;
_retmap = (Map) result[0];
;
Common.LogImpl("086835237",BA.ObjectToString(_retmap),0);
Common.LogImpl("086835238","----------------------------",0);
parent._cd_cbr_ownlocator.setText(BA.ObjectToString(_retmap.Get((Object)("loc"))));
if (true) break;

case 17:
//if
this.state = 22;
if ((main._setuppage._lbl_own_call.getText()).equals((Object)("")) == false) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 22;
// A row with an own reference makes the call portable by appending "/p".
parent._cd_cbr_owncall.setText(main._setuppage._lbl_own_call.getText()+"/p");
 if (true) break;

case 22:
//C
this.state = 23;
;
 if (true) break;

case 23:
//C
this.state = 26;
;
 if (true) break;

case 25:
//C
this.state = 26;
this.catchState = 0;
Common.LogImpl("086835243","Error bei von",0);
Common.LogImpl("086835244",BA.ObjectToString(Common.LastException(ba)),0);
 if (true) break;

case 26:
//if
this.state = 31;
this.catchState = 0;
// Without that, the plain setup call fills a call field that is still empty.
if ((main._setuppage._lbl_own_call.getText()).equals((Object)("")) == false && (parent._cd_cbr_owncall.getText()).equals((Object)("")) == true) { 
this.state = 28;
}if (true) break;

case 28:
//C
this.state = 31;
parent._cd_cbr_owncall.setText(main._setuppage._lbl_own_call.getText());
 if (true) break;

case 31:
//C
this.state = 32;
;
if (true) break;

case 32:
//if
this.state = 37;
// An empty locator field is filled from the setup locator.
if ((main._setuppage._box_setup3_ownloc.getText()).equals((Object)("")) == false && (parent._cd_cbr_ownlocator.getText()).equals((Object)("")) == true) { 
this.state = 34;
}if (true) break;

case 34:
//C
this.state = 37;
parent._cd_cbr_ownlocator.setText(main._setuppage._box_setup3_ownloc.getText());
 if (true) break;

case 37:
//C
this.state = 38;
;
parent._cd_cbr_op_mode.getItems().AddAll(Common.ArrayToList(new String[]{"SINGLE-OP","MULTI-OP","CHECKLOG"}));
parent._cd_cbr_power.getItems().AddAll(Common.ArrayToList(new String[]{"HIGH","LOW","QRP"}));
parent._cd_cbr_band.getItems().AddAll(Common.ArrayToList(new String[]{"ALL","160M","80M","40M","20M","15M","10M","6M","4M","2M","222","432","902","1.2G","2.3G","3.4G","5.7G","10G","24G","47G","75G","122G","134G","241G"}));
parent._cd_cbr_mode.getItems().AddAll(Common.ArrayToList(new String[]{"CW","DIGI","FM","RTTY","SSB","MIXED"}));
parent._cd_cbr_assyst.getItems().AddAll(Common.ArrayToList(new String[]{"ASSISTED","NON-ASSISTED"}));
parent._cd_cbr_contest.getItems().AddAll(Common.ArrayToList(new String[]{"HSW"}));
// Defaults: SINGLE-OP, LOW, ALL, MIXED and NON-ASSISTED, by index into the lists above.
parent._cd_cbr_op_mode.setSelectedIndex((int) (0));
parent._cd_cbr_power.setSelectedIndex((int) (1));
parent._cd_cbr_band.setSelectedIndex((int) (0));
parent._cd_cbr_mode.setSelectedIndex((int) (5));
parent._cd_cbr_assyst.setSelectedIndex((int) (1));
_fehlt = true;
if (true) break;

case 38:
//do while
this.state = 65;
// The dialog repeats while a required field is missing; cancel leaves with _ret -3.
if (_fehlt) {
this.state = 40;
}
if (true) break;

case 40:
//C
this.state = 41;
_rs = new Common.ResumableSubWrapper();
_rs = _cld._showcustom(_p,main._loc._localize("txt_start"),"","Cancel");
Common.WaitFor("complete", ba, this, _rs);
this.state = 147;
return;
case 147:
//C
this.state = 41;
_ret = (Integer)(result[0]);
;
if (true) break;

case 41:
//if
this.state = 46;
// -3 is the dialog's cancel response
if (_ret==-3) { 
this.state = 43;
}if (true) break;

case 43:
//C
this.state = 46;
this.state = 65;
 if (true) break;

case 46:
//C
this.state = 47;
;
// The check assumes complete first and then tests the call (at least 3 characters) and the locator
// (at least 6).
_fehlt = false;
if (true) break;

case 47:
//if
this.state = 52;
if (parent._cd_cbr_owncall.getText().length()<3) { 
this.state = 49;
}if (true) break;

case 49:
//C
this.state = 52;
_fehlt = true;
 if (true) break;

case 52:
//C
this.state = 53;
;
if (true) break;

case 53:
//if
this.state = 58;
if (parent._cd_cbr_ownlocator.getText().length()<6) { 
this.state = 55;
}if (true) break;

case 55:
//C
this.state = 58;
_fehlt = true;
 if (true) break;

case 58:
//C
this.state = 59;
;
if (true) break;

case 59:
//if
this.state = 64;
if (_fehlt) { 
this.state = 61;
}if (true) break;

case 61:
//C
this.state = 64;
B4XViewWrapper.XUI.MsgboxAsync(ba,"Eintragungen (Call, Locator....) fehlen","Fehlt");
 if (true) break;

case 64:
//C
this.state = 38;
;
 if (true) break;

case 65:
//if
this.state = 145;
// -1 is the dialog's positive response
if (_ret==-1) { 
this.state = 67;
}else {
this.state = 144;
}if (true) break;

case 67:
//C
this.state = 68;
if (true) break;

case 68:
//try
this.state = 142;
this.catchState = 141;
this.state = 70;
if (true) break;

case 70:
//C
this.state = 71;
this.catchState = 141;
// Column widths are the longest stored value plus one; on an empty table max() is NULL,
// parseDouble throws and the catch sets the error flag.
_cb_max_call = (byte) (Double.parseDouble(parent._sql_exp.ExecQuerySingleResult("SELECT max(length(Call)) FROM log"))+1);
_cb_max_recive = (byte) (Double.parseDouble(parent._sql_exp.ExecQuerySingleResult("SELECT max(length(Recive)) FROM log"))+1);
_cb_max_sende = (byte) (Double.parseDouble(parent._sql_exp.ExecQuerySingleResult("SELECT max(length(Send)) FROM log"))+1);
parent._err_pos = (byte) (1);
_liste_in.Initialize();
// The try spans reading, formatting and writing, so one failing row stops the whole file.
_liste_in = dbutils._executememorytable(parent._sql_exp,_query_export.ToString(),(String[])(Common.Null),(int) (0));
Common.LogImpl("086835311","CL_1: "+BA.NumberToString(_liste_in.getSize()),0);
// The file name uses the shared timestamp format with a .CBR extension.
parent._exdatei = parent._getdateiname()+".CBR";
parent._err_pos = (byte) (2);
_vartowrite.Initialize();
if (true) break;

case 71:
//if
this.state = 139;
if (_liste_in.getSize()>0) { 
this.state = 73;
}if (true) break;

case 73:
//C
this.state = 74;
_listetowrite = new List();
_listetowrite.Initialize();
if (true) break;

case 74:
//for
this.state = 109;
step74 = 1;
limit74 = (int) (_liste_in.getSize()-1);
_i = (int) (0) ;
this.state = 148;
if (true) break;

case 76:
//C
this.state = 77;
_varstr = (String[])(_liste_in.Get(_i));
_vartowrite.Initialize();
// Each QSO line starts with the frequency from _qrg_cbr and the Cabrillo mode, or two spaces if
// the mode is unknown.
_vartowrite.Append("QSO: ").Append(servicemodul._qrg_cbr(_varstr[(int) (6)])).Append(" ");
_vartowrite.Append((BA.ObjectToString(starter._mode_cbr.GetDefault((_varstr[(int) (7)]),"  "))+" "));
// The date is cut as yyyymmdd into yyyy-mm-dd, so only 8-character dates work here.
_vardate = ""+Common.SmartStringFormatter("",_varstr[(int) (1)].substring((int) (0),(int) (4)))+"-"+Common.SmartStringFormatter("",_varstr[(int) (1)].substring((int) (4),(int) (6)))+"-"+Common.SmartStringFormatter("",_varstr[(int) (1)].substring((int) (6)))+"";
_vartowrite.Append(_vardate+" ");
_vartime = Regex.Split(":",_varstr[(int) (2)]);
_vartowrite.Append(_vartime[(int) (0)]+_vartime[(int) (1)]+" ").Append(parent._lbl_own_call_value+" ");
// _mode_map tells how the reports are split: 1 and 2 pick a split below, 0 skips it.
_modebyte = (byte) (BA.ObjectToNumber(starter._mode_map.GetDefault((_varstr[(int) (7)].toUpperCase()),(int) (0))));
if (true) break;

case 77:
//if
this.state = 86;
if (_modebyte>0) { 
this.state = 79;
}if (true) break;

case 79:
//C
this.state = 80;
_tmprst = new String[(int) (3)];
Arrays.fill(_tmprst,"");
if (true) break;

case 80:
//select
this.state = 85;
switch (BA.switchObjectToInt(_modebyte,(byte) (1),(byte) (2))) {
case 0: {
this.state = 82;
if (true) break;
}
case 1: {
this.state = 84;
if (true) break;
}
}
if (true) break;

case 82:
//C
this.state = 85;
// The sent report is split into report and serial: mode byte 1 takes 2 characters, 2 takes 3; e.g.
// "59001" with byte 1 gives "59  " and "001" padded with twelve spaces.
_tmprst[(int) (0)] = _varstr[(int) (4)].substring((int) (0),(int) (2))+"  ";
_tmprst[(int) (1)] = _varstr[(int) (4)].substring((int) (2),_varstr[(int) (4)].length())+"            ";
 if (true) break;

case 84:
//C
this.state = 85;
_tmprst[(int) (0)] = _varstr[(int) (4)].substring((int) (0),(int) (3))+"  ";
_tmprst[(int) (1)] = _varstr[(int) (4)].substring((int) (3),_varstr[(int) (4)].length())+"            ";
 if (true) break;

case 85:
//C
this.state = 86;
;
 if (true) break;

case 86:
//C
this.state = 87;
;
// The report column is cut to 4 characters from the padded value.
_vartowrite.Append(_tmprst[(int) (0)].substring((int) (0),(int) (4)));
_contest = BA.ObjectToString(parent._cd_cbr_contest.getValue());
if (true) break;

case 87:
//select
this.state = 92;
switch (BA.switchObjectToInt(_contest,"HSW")) {
case 0: {
this.state = 89;
if (true) break;
}
default: {
this.state = 91;
if (true) break;
}
}
if (true) break;

case 89:
//C
this.state = 92;
// For HSW the serial is written as its first 3 characters, two spaces, then characters 3 up to the
// sent width minus 3; e.g. "001ABC" with width 9 gives "001  ABC ".
_vartowrite.Append(_tmprst[(int) (1)].substring((int) (0),(int) (3))).Append(" ").Append(" ");
_vartowrite.Append(_tmprst[(int) (1)].substring((int) (3),(int) (_cb_max_sende-3))).Append(" ");
 if (true) break;

case 91:
//C
this.state = 92;
// Other contests write the padded serial cut to the sent column width.
_vartowrite.Append(_tmprst[(int) (1)].substring((int) (0),(int) (_cb_max_sende)));
 if (true) break;

case 92:
//C
this.state = 93;
;
// The call is padded with 13 spaces and cut to the longest call length plus one, so the columns
// line up.
_tmpcall = (_varstr[(int) (3)]+"             ");
_vartowrite.Append(_tmpcall.substring((int) (0),(int) (_cb_max_call)));
if (true) break;

case 93:
//if
this.state = 102;
if (_modebyte>0) { 
this.state = 95;
}if (true) break;

case 95:
//C
this.state = 96;
_tmprst = new String[(int) (2)];
Arrays.fill(_tmprst,"");
if (true) break;

case 96:
//select
this.state = 101;
switch (BA.switchObjectToInt(_modebyte,(byte) (1),(byte) (2))) {
case 0: {
this.state = 98;
if (true) break;
}
case 1: {
this.state = 100;
if (true) break;
}
}
if (true) break;

case 98:
//C
this.state = 101;
_tmprst[(int) (0)] = _varstr[(int) (5)].substring((int) (0),(int) (2))+"  ";
_tmprst[(int) (1)] = _varstr[(int) (5)].substring((int) (2),_varstr[(int) (5)].length())+"            ";
 if (true) break;

case 100:
//C
this.state = 101;
_tmprst[(int) (0)] = _varstr[(int) (5)].substring((int) (0),(int) (3))+"  ";
_tmprst[(int) (1)] = _varstr[(int) (5)].substring((int) (3),_varstr[(int) (5)].length())+"            ";
 if (true) break;

case 101:
//C
this.state = 102;
;
 if (true) break;

case 102:
//C
this.state = 103;
;
_vartowrite.Append(_tmprst[(int) (0)].substring((int) (0),(int) (4)));
if (true) break;

case 103:
//select
this.state = 108;
switch (BA.switchObjectToInt(_contest,"HSW")) {
case 0: {
this.state = 105;
if (true) break;
}
default: {
this.state = 107;
if (true) break;
}
}
if (true) break;

case 105:
//C
this.state = 108;
_vartowrite.Append(_tmprst[(int) (1)].substring((int) (0),(int) (3))).Append(" ");
_vartowrite.Append(_tmprst[(int) (1)].substring((int) (3),(int) (_cb_max_recive-3)));
 if (true) break;

case 107:
//C
this.state = 108;
_vartowrite.Append(_tmprst[(int) (1)].substring((int) (0),(int) (_cb_max_recive)));
 if (true) break;

case 108:
//C
this.state = 149;
;
// One line per QSO; lines are collected and written after the header.
_listetowrite.Add((Object)(_vartowrite.ToString()));
 if (true) break;
case 149:
//C
this.state = 148;
_i = 0 + _i + step74 ;
if (true) break;

case 109:
//C
this.state = 110;
;
// Header lines use Cabrillo keywords filled from the dialog; the file is opened in append mode
// under a new timestamped name.
parent._writer.Initialize((File.OpenOutput(parent._lbl_export_phat.getText(),parent._exdatei,true)).getObject());
parent._writer.WriteLine("START-OF-LOG: 3.0");
parent._writer.WriteLine("CREATED-BY: UDXLog "+Common.SmartStringFormatter("",main._varversion)+" ");
parent._writer.WriteLine("CALLSIGN: "+Common.SmartStringFormatter("",parent._cd_cbr_owncall.getText())+"");
parent._writer.WriteLine("CONTEST: "+Common.SmartStringFormatter("",parent._cd_cbr_contestname.getText())+"");
parent._writer.WriteLine("CATEGORY-OPERATOR: "+Common.SmartStringFormatter("",parent._cd_cbr_op_mode.getItems().Get(parent._cd_cbr_op_mode.getSelectedIndex()))+"");
parent._writer.WriteLine("CATEGORY-BAND: "+Common.SmartStringFormatter("",parent._cd_cbr_band.getItems().Get(parent._cd_cbr_band.getSelectedIndex()))+"");
parent._writer.WriteLine("CATEGORY-Power: "+Common.SmartStringFormatter("",parent._cd_cbr_power.getItems().Get(parent._cd_cbr_power.getSelectedIndex()))+"");
parent._writer.WriteLine("CLUB: "+Common.SmartStringFormatter("",parent._cd_cbr_club.getText())+"");
parent._writer.WriteLine("GRID-LOCATOR: "+Common.SmartStringFormatter("",parent._cd_cbr_ownlocator.getText())+"");
parent._writer.WriteLine("EMAIL: "+Common.SmartStringFormatter("",parent._cd_cbr_email.getText())+"");
parent._writer.WriteLine("NAME: "+Common.SmartStringFormatter("",parent._cd_cbr_ownname.getText())+"");
parent._writer.WriteLine("ADDRESS: "+Common.SmartStringFormatter("",parent._cd_cbr_adress_1.getText())+"");
parent._writer.WriteLine("ADDRESS-CITY: "+Common.SmartStringFormatter("",parent._cd_cbr_city.getText())+"");
parent._writer.WriteLine("ADDRESS-POSTALCODE: "+Common.SmartStringFormatter("",parent._cd_cbr_plz.getText())+"");
parent._writer.WriteLine("CATEGORY-ASSISTED: "+Common.SmartStringFormatter("",parent._cd_cbr_assyst.getItems().Get(parent._cd_cbr_assyst.getSelectedIndex()))+"");
parent._writer.WriteLine("CATEGORY-MODE: "+Common.SmartStringFormatter("",parent._cd_cbr_mode.getItems().Get(parent._cd_cbr_mode.getSelectedIndex()))+"");
if (true) break;

case 110:
//if
this.state = 138;
// A non-empty comment becomes SOAPBOX lines, one input line at a time.
if ((parent._cd_cbr_comment_ml._gettext()).equals("") == false) { 
this.state = 112;
}if (true) break;

case 112:
//C
this.state = 113;
_comment_split_1 = Regex.Split("\n",parent._cd_cbr_comment_ml._gettext());
if (true) break;

case 113:
//for
this.state = 137;
step148 = 1;
limit148 = (int) (_comment_split_1.length-1);
_m = (int) (0) ;
this.state = 150;
if (true) break;

case 115:
//C
this.state = 116;
if (true) break;

case 116:
//if
this.state = 136;
// Lines of up to 75 characters go out unchanged.
if (_comment_split_1[_m].length()<=75) { 
this.state = 118;
}else {
this.state = 120;
}if (true) break;

case 118:
//C
this.state = 136;
parent._writer.WriteLine("SOAPBOX:"+Common.SmartStringFormatter("",_comment_split_1[_m])+"");
 if (true) break;

case 120:
//C
this.state = 121;
// long comment lines are word-wrapped into several SOAPBOX lines
_comment_split = Regex.Split(" ",_comment_split_1[_m]);
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append(_comment_split[(int) (0)]).Append(" ");
if (true) break;

case 121:
//for
this.state = 130;
step156 = 1;
limit156 = (int) (_comment_split.length-1);
_i = (int) (1) ;
this.state = 152;
if (true) break;

case 123:
//C
this.state = 124;
if (true) break;

case 124:
//if
this.state = 129;
// Words are added until the next one would push the line past 74 characters; then the line is
// written and a new one starts with that word, e.g. 70 characters plus a 6-letter word starts a
// new line.
if ((_sb.getLength()+_comment_split[_i].length())>74) { 
this.state = 126;
}else {
this.state = 128;
}if (true) break;

case 126:
//C
this.state = 129;
parent._writer.WriteLine("SOAPBOX:"+Common.SmartStringFormatter("",_sb.ToString())+"");
_sb.Initialize();
_sb.Append(_comment_split[_i]).Append(" ");
 if (true) break;

case 128:
//C
this.state = 129;
_sb.Append(_comment_split[_i]).Append(" ");
 if (true) break;

case 129:
//C
this.state = 153;
;
 if (true) break;
case 153:
//C
this.state = 152;
_i = 0 + _i + step156 ;
if (true) break;

case 130:
//if
this.state = 135;
// Always true here, because the first word and a space were appended, so the last piece is always
// written.
if (_sb.getLength()>0) { 
this.state = 132;
}if (true) break;

case 132:
//C
this.state = 135;
parent._writer.WriteLine("SOAPBOX:"+Common.SmartStringFormatter("",_sb.ToString())+"");
 if (true) break;

case 135:
//C
this.state = 136;
;
 if (true) break;

case 136:
//C
this.state = 151;
;
if (true) break;
case 151:
//C
this.state = 150;
_m = 0 + _m + step148 ;
if (true) break;

case 137:
//C
this.state = 138;
;
 if (true) break;

case 138:
//C
this.state = 139;
;
// QSO lines follow header and soapbox, and END-OF-LOG ends the file.
parent._writer.WriteList(_listetowrite);
parent._writer.WriteLine("END-OF-LOG:");
parent._writer.Close();
 if (true) break;

case 139:
//C
this.state = 142;
;
// The database is closed after the pause, only on the success path.
Common.Sleep(ba,this,(int) (100));
this.state = 154;
return;
case 154:
//C
this.state = 142;
;
parent._sql_exp.Close();
 if (true) break;

case 141:
//C
this.state = 142;
this.catchState = 0;
parent._varfehler = true;
 if (true) break;

case 142:
//C
this.state = 145;
this.catchState = 0;
;
Common.LogImpl("086835464","CL_2: "+BA.NumberToString(_liste_in.getSize()),0);
// The count is the number of rows read, also after a failure.
parent._finish_count = _liste_in.getSize();
Common.LogImpl("086835466","CL_3: "+BA.NumberToString(parent._finish_count),0);
parent._finish_err_count = (int) (0);
 if (true) break;

case 144:
//C
this.state = 145;
// Cancel skips writing; _export_fertig then shows no success message.
parent._finish_abbruch = true;
 if (true) break;

case 145:
//C
this.state = -1;
;
// Every path ends here, including cancel and error.
parent._export_fertig();
if (true) break;

case 148:
//for
this.state = 109;
if ((step74 > 0 && _i <= limit74) || (step74 < 0 && _i >= limit74)) this.state = 76;
if (true) break;

case 150:
//for
this.state = 137;
if ((step148 > 0 && _m <= limit148) || (step148 < 0 && _m >= limit148)) this.state = 115;
if (true) break;

case 152:
//for
this.state = 130;
if ((step156 > 0 && _i <= limit156) || (step156 < 0 && _i >= limit156)) this.state = 123;
if (true) break;
}
        } catch (Exception e) {
			if (catchState == 0) throw e;
			state = catchState;
			ba.setLastException(e);
        }
    }
}
}
	// Builds help HTML from localized strings, inserts a footer and shows it in the web view,
	// which a mouse click hides again.
	public String  _cd_cbr_btn_info_click() throws Exception{
List _ff_list = null;
String _html_content = "";
String _varhtml2 = "";
_ff_list = new List();
_html_content = "";
_varhtml2 = "";
_ff_list.Initialize();
_ff_list.Add((Object)(new String[]{main._loc._localize("txt_cbr_hlp_1" /*String*/ ),""}));
_ff_list.Add((Object)(new String[]{main._loc._localize("txt_cbr_hlp_2" /*String*/ ),"-"}));
_ff_list.Add((Object)(new String[]{main._loc._localize("txt_cbr_hlp_3" /*String*/ ),""}));
_ff_list.Add((Object)(new String[]{main._loc._localize("txt_cbr_hlp_4" /*String*/ ),"-"}));
_html_content = servicemodul._list_to_html /*String*/ (_ff_list,main._loc._localize("txt_cbr_lbl" /*String*/ )+" "+main._loc._localize("txt_menue_4" /*String*/ ));
// help footer, inserted just before the closing body tag
_varhtml2 = "<footer>"+__c.CRLF+"\t\t"+__c.SmartStringFormatter("",(Object)(main._loc._localize("txt_cbr_hlp_5" /*String*/ )))+__c.CRLF+"  </footer>";
_html_content = _html_content.replace("</body>",_varhtml2+__c.CRLF+"</body>");
__c.LogImpl("086966288",_html_content,-16776961);
_cd_cbr_wv.LoadHtml(_html_content);
_cd_cbr_wv.setVisible(__c.True);
return "";
}
// Picking a contest fills the contest name only when the name field is still empty; HSW is the
// only contest with a preset name.
public String  _cd_cbr_contest_selectedindexchanged(int _index,Object _value) throws Exception{
if (_cd_cbr_contestname.getText().equals("")) { 
switch (BA.switchObjectToInt(_value,"HSW")) {
case 0: {
_cd_cbr_contestname.setText("HSW");
 break; }
default: {
_cd_cbr_contestname.setText("");
 break; }
}
;
 };
return "";
}
public String  _cd_cbr_wv_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_cd_cbr_wv.setVisible(__c.False);
return "";
}
// Shows the filter checkbox when starter holds a filter; an empty filter leaves its visibility
// unchanged.
public String  _checkfiltervisible() throws Exception{
if ((_starter._varfilter /*String*/ ).equals("") == false) { 
_chk_usefilter.setVisible(__c.True);
 };
return "";
}
// Hides the folder choice when files go to the temporary folder.
public String  _chk_export_nosave_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_btn_export_phat.setVisible(__c.False);
_lbl_export_phat.setVisible(__c.False);
 }else {
_btn_export_phat.setVisible(__c.True);
_lbl_export_phat.setVisible(__c.True);
 };
return "";
}
public boolean  _chkcontgmaref(String _datei) throws Exception{
// true when the whole trimmed text has the form XXX/YYY-1234
if (Regex.IsMatch("[A-Za-z]{1,3}/[A-Za-z]{1,3}-\\d{3,4}",_datei.trim())) { 
// e.g. "AB/CD-123" matches after trimming, while "AB/CD-12" or a four-letter prefix does not;
// IsMatch needs the whole string to fit.
return __c.True;
 };
return __c.False;
}
// Resets every field to its initial value and fresh view wrappers; run by innerInitialize on every
// _initialize.
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_fx = new JFX();
_sql_exp = new SQL();
_writer = new File.TextWriterWrapper();
_err_pos = 0;
_varfehler = false;
_finish_count = 0;
_finish_err_count = 0;
_finish_abbruch = false;
_exdatei = "";
_varsort = "";
_exdatei = "";
_errdatei = "";
_exdatei_gma = "";
_lbl_own_call_value = "";
_chk_own_locator = __c.False;
_rbtn_port_ja_check = __c.False;
_rbtn_ref_ja_check = __c.False;
_chk_locator = __c.False;
_liste_adif_head = new List();
_liste_out_id = new List();
_liste_eqsl_home = new List();
_liste_eqsl_port = new List();
_liste_eqsl_head = new List();
_mapu = new Map();
_rbtn_check = 0;
_varexpmode = "";
_spn_adif_exp_value = "";
_gma_up_user = "";
_gma_up_pw = "";
_lbl_exp_format = new LabelWrapper();
_btn_export_phat = new ButtonWrapper();
_lbl_export_phat = new LabelWrapper();
_spn_exp_format = new ComboBoxWrapper();
_btn_export_in = new ButtonWrapper();
_btn_export = new ButtonWrapper();
_btn_export_close = new ButtonWrapper();
_lbl_export_in_datei = new LabelWrapper();
_export_karte_v = "";
_export_karte_z = "";
_chk_exp_karten = new CheckboxWrapper();
_anotherprogressbar1 = new anotherprogressbar();
_chk_usefilter = new CheckboxWrapper();
_chk_gmaup = new CheckboxWrapper();
_pnl_exp = new PaneWrapper.ConcretePaneWrapper();
_pnl_loc = new PaneWrapper.ConcretePaneWrapper();
_pnl_port = new PaneWrapper.ConcretePaneWrapper();
_rbtn_ref_nein = new ButtonWrapper.RadioButtonWrapper();
_rbtn_ref_ja = new ButtonWrapper.RadioButtonWrapper();
_lbl_exp_ref = new LabelWrapper();
_lbl_exp_port = new LabelWrapper();
_rbtn_port_ja = new ButtonWrapper.RadioButtonWrapper();
_rbtn_port_nein = new ButtonWrapper.RadioButtonWrapper();
_chk_loc = new CheckboxWrapper();
_chk_own_loc = new CheckboxWrapper();
_chk_upload_eqsl = new CheckboxWrapper();
_chk_export_nosave = new CheckboxWrapper();
_vonqsl = false;
_chk_usefilter_checked = false;
_fin_txt = new StringBuilderWrapper();
_txt_err = "";
_txt_err_titel = "";
_txt_csv_fin = "";
_txt_exp_fin = "";
_txt_adif_fin = "";
_txt_gma_fin = "";
_txt_sql_fin = "";
_txt_loghead = "";
_txt_exp_fin = "";
_cd_owncall = new TextInputControlWrapper.TextFieldWrapper();
_cd_contestname = new TextInputControlWrapper.TextFieldWrapper();
_cd_ownlocator = new TextInputControlWrapper.TextFieldWrapper();
_cd_excange = new TextInputControlWrapper.TextFieldWrapper();
_cd_ownname = new TextInputControlWrapper.TextFieldWrapper();
_cd_adress_1 = new TextInputControlWrapper.TextFieldWrapper();
_cd_adress_2 = new TextInputControlWrapper.TextFieldWrapper();
_cd_email = new TextInputControlWrapper.TextFieldWrapper();
_cd_tx_pwr = new TextInputControlWrapper.TextFieldWrapper();
_cd_antenne = new TextInputControlWrapper.TextFieldWrapper();
_cd_club = new TextInputControlWrapper.TextFieldWrapper();
_cd_plz = new TextInputControlWrapper.TextFieldWrapper();
_cd_city = new TextInputControlWrapper.TextFieldWrapper();
_cd_eq = new TextInputControlWrapper.TextFieldWrapper();
_cd_h_ant = new TextInputControlWrapper.TextFieldWrapper();
_cd_h_nn = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_contestname = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_owncall = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_ownname = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_adress_1 = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_plz = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_city = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_email = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_club = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_band = new ComboBoxWrapper();
_cd_cbr_power = new ComboBoxWrapper();
_cd_cbr_op_mode = new ComboBoxWrapper();
_cd_cbr_ownlocator = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_mode = new ComboBoxWrapper();
_cd_cbr_assyst = new ComboBoxWrapper();
_cd_cbr_contest = new ComboBoxWrapper();
_cd_cbr_comment = new TextInputControlWrapper.TextFieldWrapper();
_cd_cbr_comment_ml = new b4xfloattextfield();
_cd_cbr_btn_info = new ButtonWrapper();
_cd_cbr_wv = new WebViewWrapper();
_cd_bm_5_7ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_3_4ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_2_3ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_1_3ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_432mhz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_144mhz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_70mhz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_50mhz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_10ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_24ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_47ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_76ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_120ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_144ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_bm_248ghz = new TextInputControlWrapper.TextFieldWrapper();
_cd_klasse = new ComboBoxWrapper();
_cd_remarks_ml = new b4xfloattextfield();
return "";
}
// Runs the CSV export; it does not wait until its final Sleep.
public void  _csvexport_service() throws Exception{
new ResumableSub_CSVExport_Service(this).resume(ba, null);
}

 // Writes the filtered rows as a semicolon-separated file with a header line, optional locator
 // columns and QSL columns; the writer is opened only when rows exist, so an empty result writes
 // no file.
 public static class ResumableSub_CSVExport_Service extends BA.ResumableSub {
	 public ResumableSub_CSVExport_Service(export_page parent) {
		 this.parent = parent;
	 }
	 export_page parent;
	 anywheresoftware.b4a.objects.collections.List _liste_in = null;
	 String _varvomberg = "";
	 String _varzumberg = "";
	 String _vardatum = "";
	 String _varkommentar = "";
	 anywheresoftware.b4a.keywords.StringBuilderWrapper _query_export = null;
	 anywheresoftware.b4a.keywords.StringBuilderWrapper _vartowrite = null;
	 int _i = 0;
	 String[] _varstr = null;
	 int _x = 0;
	 String[] _var_v_bergref = null;
	 String _var_v_bergref_found = "";
	 String[] _var_z_bergref = null;
	 String _var_z_bergref_found = "";
	 int _s = 0;
	 int step41;
	 int limit41;
	 int step60;
	 int limit60;
	 int step79;
	 int limit79;
	 int step89;
	 int limit89;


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
							anywheresoftware.b4a.keywords.Common.LogImpl("086573057","CSVExport_Service",0);
							 //BA.debugLine="Sub CSVExport_Service";
//C
//C
							 //BA.debugLine="Dim Liste_In As List";
							_liste_in = new anywheresoftware.b4a.objects.collections.List();
							 //BA.debugLine="Dim varvomberg As String = \"\"";
							_varvomberg = "";
							 //BA.debugLine="Dim varzumberg As String = \"\"";
							_varzumberg = "";
							 //BA.debugLine="Dim vardatum As String = \"\"";
							_vardatum = "";
							 //BA.debugLine="Dim varkommentar As String  = \"\"";
							_varkommentar = "";
							 //BA.debugLine="Dim query_export As StringBuilder";
							_query_export = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
							 //BA.debugLine="Dim vartowrite As StringBuilder";
							_vartowrite = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
							 //BA.debugLine="query_export.Initialize";
							_query_export.Initialize();
							 //BA.debugLine="query_export.Append(\"SELECT * FROM log\")";
							_query_export.Append("SELECT * FROM log");
							 //BA.debugLine="If varfilter.Length >1 AND chk_usefilter.Checked  Then";
							if (true) break;

						case 1:
//if
							this.state = 6;
							// Same filter rule as the other services.
							if (parent._starter._varfilter.length()>1 && parent._chk_usefilter_checked) { 
								this.state = 3;
							}if (true) break;

						case 3:
//C
							this.state = 6;
							 //BA.debugLine="query_export.Append(\" WHERE \"&varfilter&\" COLLAT";
							_query_export.Append(" WHERE "+parent._starter._varfilter+" COLLATE NOCASE");
							 if (true) break;

						case 6:
//C
							this.state = 7;
							;
							 //BA.debugLine="If varsort.Length >1  Then";
							if (true) break;

						case 7:
//if
							this.state = 10;
							if (parent._varsort.length()>1) { 
								this.state = 9;
							}if (true) break;

						case 9:
//C
							this.state = 10;
							 //BA.debugLine="query_export.Append(\" ORDER BY \"&varsort)";
							_query_export.Append(" ORDER BY "+parent._varsort);
							 if (true) break;

						case 10:
//C
							this.state = 11;
							;
							 //BA.debugLine="Log(\"Query CSV: \"&query_export.ToString)";
							anywheresoftware.b4a.keywords.Common.LogImpl("086573072","Query CSV: "+_query_export.ToString(),0);
							 //BA.debugLine="Try";
							if (true) break;

						case 11:
//try
							this.state = 81;
							this.catchState = 80;
							this.state = 13;
							if (true) break;

						case 13:
//C
							this.state = 14;
							// The rows are read into a list of String arrays; a failure here goes
							// to the catch at state 80 with no file written.
							this.catchState = 80;
							 //BA.debugLine="err_pos = 1";
							parent._err_pos = (byte) (1);
							 //BA.debugLine="Liste_In.Initialize2(dbutils.ExecuteMemoryTable";
							_liste_in.Initialize2(parent._dbutils._executememorytable(parent._sql_exp,_query_export.ToString(),(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0)));
							 //BA.debugLine="Log(\"CL_1: \"&Liste_In.Size)";
							anywheresoftware.b4a.keywords.Common.LogImpl("086573077","CL_1: "+BA.NumberToString(_liste_in.getSize()),0);
							 //BA.debugLine="exdatei = getdateiname & \".csv\"";
							parent._exdatei = parent._getdateiname()+".csv";
							 //BA.debugLine="err_pos = 2";
							parent._err_pos = (byte) (2);
							 //BA.debugLine="vartowrite.Initialize";
							_vartowrite.Initialize();
							 if (true) break;

						case 14:
//if
							this.state = 78;
							if (_liste_in.getSize()>0) { 
								this.state = 16;
							}if (true) break;

						// Header: the first ten column aliases from starter, then three QSL
						// columns.
						case 16:
//C
							this.state = 17;
							 //BA.debugLine="writer.Initialize(File.OpenOutput(lbl_export_ph";
							parent._writer.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._lbl_export_phat.getText(),parent._exdatei,anywheresoftware.b4a.keywords.Common.True).getObject());
							 //BA.debugLine="vartowrite.Append(colnamealias(0)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (0)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(1)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (1)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(2)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (2)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(3)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (3)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(4)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (4)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(5)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (5)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(6)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (6)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(7)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (7)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(8)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (8)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(9)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (9)]+";");
							 //BA.debugLine="vartowrite.Append(\"QSL Send ;\")";
							_vartowrite.Append("QSL Send ;");
							 //BA.debugLine="vartowrite.Append(\"QSL Send Date ;\")";
							_vartowrite.Append("QSL Send Date ;");
							 //BA.debugLine="vartowrite.Append(\"QSL Rcvd Date\")";
							_vartowrite.Append("QSL Rcvd Date");
							 if (true) break;

						case 17:
//if
							this.state = 20;
							// The locator columns are named after aliases 7 and 8.
							if (parent._chk_locator) { 
								this.state = 19;
							}if (true) break;

						case 19:
//C
							this.state = 20;
							 //BA.debugLine="vartowrite.Append(\";Locator (\").Append(colnamealias(7)).Append(\")\")";
							_vartowrite.Append(";Locator (").Append(parent._starter._colnamealias[(int) (7)]).Append(")");
							 //BA.debugLine="vartowrite.Append(\";Locator (\").Append(colnamealias(8)).Append(\")\")";
							_vartowrite.Append(";Locator (").Append(parent._starter._colnamealias[(int) (8)]).Append(")");
							 if (true) break;

						case 20:
//C
							this.state = 21;
							// A carriage return is appended before the writer's own line end.
							;
							 //BA.debugLine="writer.WriteLine(vartowrite.ToString&Chr(13))";
							parent._writer.WriteLine(_vartowrite.ToString()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
							 //BA.debugLine="For i = 0 To Liste_In.Size-1";
							if (true) break;

						case 21:
//for
							this.state = 77;
							step41 = 1;
							limit41 = (int) (_liste_in.getSize()-1);
							_i = (int) (0) ;
							this.state = 82;
							if (true) break;

						// References are joined with ',' instead of ';' so they do not break the
						// columns.
						case 23:
//C
							this.state = 24;
							 //BA.debugLine="vartowrite.Remove(0,vartowrite.Length)";
							_vartowrite.Remove((int) (0),_vartowrite.getLength());
							 //BA.debugLine="Dim VarStr() As String = Liste_In.Get(i)";
							_varstr = (String[])(_liste_in.Get(_i));
							 //BA.debugLine="varvomberg = VarStr(8).Replace(\";\",\",\")";
							_varvomberg = _varstr[(int) (8)].replace(";",",");
							 //BA.debugLine="varzumberg = VarStr(9).Replace(\";\",\",\")";
							_varzumberg = _varstr[(int) (9)].replace(";",",");
							 if (true) break;

						case 24:
//if
							this.state = 31;
							// 8-character dates are reformatted by _datumformatieren; others are
							// written as stored.
							if (_varstr[(int) (1)].length()==8) { 
								this.state = 26;
							}else {
								this.state = 28;
							}if (true) break;

						case 26:
//C
							this.state = 31;
							 //BA.debugLine="vardatum = servicemodul.DatumFormatieren(VarStr(";
							_vardatum = parent._servicemodul._datumformatieren(_varstr[(int) (1)]);
							 if (true) break;

						case 28:
//C
							this.state = 31;
							 //BA.debugLine="vardatum = VarStr(1)";
							_vardatum = _varstr[(int) (1)];
							 if (true) break;

						case 31:
//C
							this.state = 32;
							// The comment passes through _trenncomment with mode 2 before it is
							// written.
							;
							 //BA.debugLine="varkommentar = servicemodul.TrennComment(VarStr(";
							_varkommentar = parent._servicemodul._trenncomment(_varstr[(int) (10)],(byte) (2));
							 //BA.debugLine="vartowrite.Append(vardatum &\";\")";
							_vartowrite.Append(_vardatum+";");
							 //BA.debugLine="vartowrite.Append(VarStr(2) &\";\")";
							_vartowrite.Append(_varstr[(int) (2)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(3) &\";\")";
							_vartowrite.Append(_varstr[(int) (3)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(4) &\";\")";
							_vartowrite.Append(_varstr[(int) (4)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(5) &\";\")";
							_vartowrite.Append(_varstr[(int) (5)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(6) &\";\")";
							_vartowrite.Append(_varstr[(int) (6)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(7) &\";\")";
							_vartowrite.Append(_varstr[(int) (7)]+";");
							 //BA.debugLine="vartowrite.Append(varvomberg &\";\")";
							_vartowrite.Append(_varvomberg+";");
							 //BA.debugLine="vartowrite.Append(varzumberg &\";\")";
							_vartowrite.Append(_varzumberg+";");
							 //BA.debugLine="vartowrite.Append(varkommentar)";
							_vartowrite.Append(_varkommentar);
							 if (true) break;

						case 32:
//if
							this.state = 49;
							// Rows with more than 13 columns get their values from index 11 on
							// cleaned and columns 12 to 14 appended.
							if (_varstr.length>13) { 
								this.state = 34;
							}if (true) break;

						case 34:
//C
							this.state = 35;
							 //BA.debugLine="Try";
							if (true) break;

						case 35:
//try
							this.state = 48;
							this.catchState = 47;
							this.state = 37;
							if (true) break;

						case 37:
//C
							this.state = 38;
							this.catchState = 47;
							 //BA.debugLine="For x = 11 To VarStr.Length-1";
							if (true) break;

						case 38:
//for
							this.state = 45;
							step60 = 1;
							limit60 = (int) (_varstr.length-1);
							_x = (int) (11) ;
							this.state = 84;
							if (true) break;

						case 40:
//C
							this.state = 41;
							 //BA.debugLine="If VarStr(x).Length = 0 Or VarStr(x).ToLowerCase";
							if (true) break;

						case 41:
//if
							this.state = 44;
							// The null test runs first here, so null entries are blanked without
							// reaching the catch.
							if (_varstr[_x]== null || _varstr[_x].length()==0 || _varstr[_x].toLowerCase().equals("null")) { 
								this.state = 43;
							}if (true) break;

						case 43:
//C
							this.state = 44;
							 //BA.debugLine="VarStr(x) = \"\"";
							_varstr[_x] = "";
							 if (true) break;

						case 44:
//C
							this.state = 85;
							;
							 if (true) break;

						case 45:
//C
							this.state = 48;
							;
							 if (true) break;

						case 47:
//C
							this.state = 48;
							this.catchState = 80;
							 //BA.debugLine="VarStr(x) = \"\"";
							_varstr[_x] = "";
							 if (true) break;

						case 48:
//C
							this.state = 49;
							this.catchState = 80;
							 //BA.debugLine="vartowrite.Append(\";\")";
							_vartowrite.Append(";");
							 //BA.debugLine="vartowrite.Append(VarStr(12)&\";\")";
							_vartowrite.Append(_varstr[(int) (12)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(13)&\";\")";
							_vartowrite.Append(_varstr[(int) (13)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(14)&\";\")";
							_vartowrite.Append(_varstr[(int) (14)]+";");
							 if (true) break;

						case 49:
//if
							this.state = 76;
							// For each side the first GMA-format reference picks the locator from
							// starter._liste_gma; unknown references leave the column empty.
							if (parent._chk_locator) { 
								this.state = 51;
							}if (true) break;

						case 51:
//C
							this.state = 52;
							 //BA.debugLine="Dim var_v_bergref() As String = Regex.Split(\";\",";
							_var_v_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_varstr[(int) (8)]);
							 //BA.debugLine="Dim var_v_bergref_found As String =\"\"";
							_var_v_bergref_found = "";
							 //BA.debugLine="Dim var_z_bergref() As String = Regex.Split(\";\",";
							_var_z_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_varstr[(int) (9)]);
							 //BA.debugLine="Dim var_z_bergref_found As String =\"\"";
							_var_z_bergref_found = "";
							 //BA.debugLine="vartowrite.Append(\";\")";
							_vartowrite.Append(";");
							 //BA.debugLine="For s = 0 To var_v_bergref.Length-1";
							if (true) break;

						case 52:
//for
							this.state = 63;
							step79 = 1;
							limit79 = (int) (_var_v_bergref.length-1);
							_s = (int) (0) ;
							this.state = 86;
							if (true) break;

						case 54:
//C
							this.state = 55;
							 //BA.debugLine="If chkcontGMAref(var_v_bergref(s)) = True Then";
							if (true) break;

						case 55:
//if
							this.state = 62;
							// Only references of the form checked by _chkcontgmaref count; state
							// 61 leaves the loop after the first such reference, whether the list
							// knows it or not.
							if (parent._chkcontgmaref(_var_v_bergref[_s])==anywheresoftware.b4a.keywords.Common.True) { 
								this.state = 57;
							}if (true) break;

						case 57:
//C
							this.state = 58;
							 //BA.debugLine="var_v_bergref_found = var_v_bergref(s)";
							_var_v_bergref_found = _var_v_bergref[_s];
							 //BA.debugLine="If liste_gma.ContainsKey(var_v_bergref_found) T";
							if (true) break;

						case 58:
//if
							this.state = 61;
							if (parent._starter._liste_gma.ContainsKey((Object)(_var_v_bergref_found))) { 
								this.state = 60;
							}if (true) break;

						case 60:
//C
							this.state = 61;
							 //BA.debugLine="vartowrite.Append(liste_gma.Get(var_v_bergref_f";
							_vartowrite.Append(BA.ObjectToString(parent._starter._liste_gma.Get((Object)(_var_v_bergref_found))));
							 if (true) break;

						case 61:
//C
							// leave the loop after the first matching reference
							this.state = 63;
							;
							 if (true) break;

						case 62:
//C
							this.state = 87;
							;
							 if (true) break;

						case 63:
//C
							this.state = 64;
							;
							 //BA.debugLine="vartowrite.Append(\";\")";
							_vartowrite.Append(";");
							 //BA.debugLine="For s = 0 To var_z_bergref.Length-1";
							if (true) break;

						case 64:
//for
							this.state = 75;
							step89 = 1;
							limit89 = (int) (_var_z_bergref.length-1);
							_s = (int) (0) ;
							this.state = 88;
							if (true) break;

						case 66:
//C
							this.state = 67;
							 //BA.debugLine="If chkcontGMAref(var_z_bergref(s)) = True Then";
							if (true) break;

						case 67:
//if
							this.state = 74;
							if (parent._chkcontgmaref(_var_z_bergref[_s])==anywheresoftware.b4a.keywords.Common.True) { 
								this.state = 69;
							}if (true) break;

						case 69:
//C
							this.state = 70;
							 //BA.debugLine="var_z_bergref_found = var_z_bergref(s)";
							_var_z_bergref_found = _var_z_bergref[_s];
							 //BA.debugLine="If liste_gma.ContainsKey(var_z_bergref_found) T";
							if (true) break;

						case 70:
//if
							this.state = 73;
							if (parent._starter._liste_gma.ContainsKey((Object)(_var_z_bergref_found))) { 
								this.state = 72;
							}if (true) break;

						case 72:
//C
							this.state = 73;
							 //BA.debugLine="vartowrite.Append(liste_gma.Get(var_z_bergref_f";
							_vartowrite.Append(BA.ObjectToString(parent._starter._liste_gma.Get((Object)(_var_z_bergref_found))));
							 if (true) break;

						case 73:
//C
							// leave the loop after the first matching reference
							this.state = 75;
							;
							 if (true) break;

						case 74:
//C
							this.state = 89;
							;
							 if (true) break;

						case 75:
//C
							this.state = 76;
							;
							 if (true) break;

						case 76:
//C
							this.state = 83;
							// One line per row.
							;
							 //BA.debugLine="writer.WriteLine(vartowrite.ToString&Chr(13))";
							parent._writer.WriteLine(_vartowrite.ToString()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
							 if (true) break;

						// The writer is closed only after all rows; a failure before this leaves
						// it to the catch.
						case 77:
//C
							this.state = 78;
							 //BA.debugLine="writer.Close";
							parent._writer.Close();
							 if (true) break;

						case 78:
//C
							this.state = 81;
							// The count is the number of rows read.
							;
							 //BA.debugLine="Log(\"CL_2: \"&Liste_In.Size)";
							anywheresoftware.b4a.keywords.Common.LogImpl("086573182","CL_2: "+BA.NumberToString(_liste_in.getSize()),0);
							 //BA.debugLine="Finish_Count = Liste_In.Size";
							parent._finish_count = _liste_in.getSize();
							 //BA.debugLine="Log(\"CL_3: \"&Finish_Count)";
							anywheresoftware.b4a.keywords.Common.LogImpl("086573184","CL_3: "+BA.NumberToString(parent._finish_count),0);
							 //BA.debugLine="Sleep(100)";
							anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
							this.state = 90;
							return;
						case 90:
//C
							this.state = 81;
							;
							 //BA.debugLine="sql_exp.Close";
							parent._sql_exp.Close();
							 if (true) break;

						// The catch also closes the writer if it was opened; the database stays
						// open on this path.
						case 80:
//C
							this.state = 81;
							this.catchState = 0;
							 //BA.debugLine="Catch";
							parent._varfehler = anywheresoftware.b4a.keywords.Common.True;
							// a writer that failed may fail again on Close; the export still ends
							try {
							if (parent._writer.IsInitialized()) parent._writer.Close();
							} catch (Exception e) {
							anywheresoftware.b4a.keywords.Common.LogImpl("086573190", e.toString(), 0);
							}
							if (true) break;

					case 81:
//C
						this.state = -1;
						this.catchState = 0;
						// Both success and error end in _export_fertig.
						;
						 //BA.debugLine="export_fertig";
						parent._export_fertig();
						 if (true) break;

					case 82:
//for
						this.state = 77;
						if ((step41 > 0 && _i <= limit41) || (step41 < 0 && _i >= limit41)) {
							this.state = 23;
						}if (true) break;
					case 83:
//C
						this.state = 82;
						_i = ((int)(0 + _i + step41)) ;
						if (true) break;

					case 84:
//for
						this.state = 45;
						if ((step60 > 0 && _x <= limit60) || (step60 < 0 && _x >= limit60)) {
							this.state = 40;
						}if (true) break;
					case 85:
//C
						this.state = 84;
						_x = ((int)(0 + _x + step60)) ;
						if (true) break;

					case 86:
//for
						this.state = 63;
						if ((step79 > 0 && _s <= limit79) || (step79 < 0 && _s >= limit79)) {
							this.state = 54;
						}if (true) break;
					case 87:
//C
						this.state = 86;
						_s = ((int)(0 + _s + step79)) ;
						if (true) break;

					case 88:
//for
						this.state = 75;
						if ((step89 > 0 && _s <= limit89) || (step89 < 0 && _s >= limit89)) {
							this.state = 66;
						}if (true) break;
					case 89:
//C
						this.state = 88;
						_s = ((int)(0 + _s + step89)) ;
						if (true) break;
					}
				} catch (Exception e) {
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					ba.setLastException(e);
				}
				}
			}
			
		}
// Starts the EDI export, which first shows the contest data dialog.
public void _edi_export_service() throws Exception{
new ResumableSub_EDI_Export_Service(this).resume(ba, null);
}
// Resizes the window, shows the EDI contest dialog until call and locator are valid, then sorts
// the rows into per-band lists and writes one REG1TEST file for each band that has QSOs.
public static class ResumableSub_EDI_Export_Service extends BA.ResumableSub {
	public ResumableSub_EDI_Export_Service(export_page parent) {
		this.parent = parent;
	}
	export_page parent;
	Form _form = null;
	List _liste_in = null;
	Map _map_von = null;
	StringBuilderWrapper _query_export = null;
	StringBuilderWrapper _vartowrite = null;
	b4xdialog _cld = null;
	B4XViewWrapper _p = null;
	Map _retmap = null;
	boolean _fehlt = false;
	Common.ResumableSubWrapper _rs = null;
	int _ret = 0;
	List _listetowrite_50mhz = null;
	List _listetowrite_70mhz = null;
	List _listetowrite_144mhz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_432mhz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_1_3ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_2_3ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_3_4ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_5_7ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_10ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_24ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_47ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_76ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_120ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_144ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_248ghz = null;
	double _sum_entfernung_50mhz = 0;
	double _sum_entfernung_70mhz = 0;
	double _sum_entfernung_144mhz = 0;
	double _sum_entfernung_432mhz = 0;
	double _sum_entfernung_1_3ghz = 0;
	double _sum_entfernung_2_3ghz = 0;
	double _sum_entfernung_3_4ghz = 0;
	double _sum_entfernung_5_7ghz = 0;
	double _sum_entfernung_10ghz = 0;
	double _sum_entfernung_24ghz = 0;
	double _sum_entfernung_47ghz = 0;
	double _sum_entfernung_76ghz = 0;
	double _sum_entfernung_120ghz = 0;
	double _sum_entfernung_144ghz = 0;
	double _sum_entfernung_248ghz = 0;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_50mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_70mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_144mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_432mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_1_3ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_2_3ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_3_4ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_5_7ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_10ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_24ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_47ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_76ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_120ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_144ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_248ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_50mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_70mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_144mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_432mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_1_3ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_2_3ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_3_4ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_5_7ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_10ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_24ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_47ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_76ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_120ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_144ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_248ghz = null;
	anywheresoftware.b4a.objects.collections.Map _daten = null;
	anywheresoftware.b4a.objects.collections.Map _datentmp = null;
	int _i = 0;
	String[] _varstr = null;
	String _tmpband = "";
	String[] _vartime = null;
	byte _modebyte = 0;
	String[] _tmprst = null;
	String _rcvd_locator = "";
	double _tmpentfernung = 0;
	String _tmpdxcc = "";
	String _tmpdatum = "";
	int step278;
	int limit278;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				try {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						Common.LogImpl("087097345","EDI_Export_Service",0);
						Common.LogImpl("087097348","Set Window Size",0);
						_form = b4xpages._getnativeparent(parent);
						if (true) break;

					case 1:
						this.state = 6;
						// The window is enlarged to at least 680 high and 1000 wide so the dialog
						// fits.
						if (_form.getWindowHeight()<670) { 
							this.state = 3;
						}if (true) break;

					case 3:
						this.state = 6;
						_form.setWindowHeight(680);
						 if (true) break;

					case 6:
						this.state = 7;
						if (true) break;

					case 7:
						this.state = 12;
						if (_form.getWindowWidth()<1000) { 
							this.state = 9;
						}if (true) break;

					case 9:
						this.state = 12;
						_form.setWindowWidth(1000);
						 if (true) break;

					case 12:
						this.state = 13;
						Common.LogImpl("087097354","fin Window Size",0);
						_liste_in = new List();
						_map_von = new Map();
						_query_export = new StringBuilderWrapper();
						_vartowrite = new StringBuilderWrapper();
						_cld = new b4xdialog();
						_cld._initialize(ba,parent._root);
						_p = new B4XViewWrapper();
						_p = parent._xui.CreatePanel(ba,"");
						// 940 x 680 dip panel with the ContestData_EDI layout.
						_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.DipToCurrent((int) (940)),Common.DipToCurrent((int) (680)));
						_p.LoadLayout("ContestData_EDI",ba);
						_p.setColor(parent._xui.Color_LightGray);
						_query_export.Initialize();
						_query_export.Append("SELECT * FROM log");
						 if (true) break;

					case 13:
						this.state = 18;
						if (starter._varfilter.length()>1 && parent._chk_usefilter_checked) { 
							this.state = 15;
						}if (true) break;

					case 15:
						this.state = 18;
						_query_export.Append(" WHERE "+starter._varfilter+" COLLATE NOCASE");
						 if (true) break;

					case 18:
						this.state = 19;
						Common.LogImpl("087097376","Query: "+_query_export.ToString(),0);
						 if (true) break;

					case 19:
						this.state = 34;
						this.catchState = 33;
						this.state = 21;
						if (true) break;

					case 21:
						this.state = 22;
						this.catchState = 33;
						Common.LogImpl("087097379","-+-+-+-+-+-+-+-+-+-+-+-+-",0);
						parent._err_pos = (byte) (0);
						_map_von.Initialize();
						// This first query has no ORDER BY; the export query is rebuilt with
						// sorting later.
						_map_von = parent._dbutils._executemap(parent._sql_exp,_query_export.ToString(),(String[])(Common.Null));
						Common.LogImpl("087097384",BA.ObjectToString(_map_von),0);
						 if (true) break;

					case 22:
						this.state = 31;
						if ((_map_von.Get((Object)("vomberg"))).equals((Object)("")) == false) { 
							this.state = 24;
						}if (true) break;

					case 24:
						this.state = 25;
						Common.WaitFor("complete", ba, this, parent._get_gma_refs._refinfo_abfragen(BA.ObjectToString(_map_von.Get((Object)("vomberg")))));
						this.state = 354;
						return;
					case 354:
						this.state = 25;
						_retmap = (Map) result[0];
						Common.LogImpl("087097388",BA.ObjectToString(_retmap),0);
						Common.LogImpl("087097389","----------------------------",0);
						// The reference lookup fills the height field from "ele" and the locator
						// from "loc".
						parent._cd_h_nn.setText(BA.ObjectToString(_retmap.Get((Object)("ele"))));
						parent._cd_ownlocator.setText(BA.ObjectToString(_retmap.Get((Object)("loc"))));
						 if (true) break;

					case 25:
						this.state = 30;
						if (main._setuppage._lbl_own_call.getText().equals("") == false) { 
							this.state = 27;
						}if (true) break;

					case 27:
						this.state = 30;
						parent._cd_owncall.setText(main._setuppage._lbl_own_call.getText()+"/p");
						 if (true) break;

					case 30:
						this.state = 31;
						 if (true) break;

					case 31:
						this.state = 34;
						 if (true) break;

					case 33:
						this.state = 34;
						this.catchState = 0;
						Common.LogImpl("087097395","Error bei von",0);
						Common.LogImpl("087097396",BA.ObjectToString(Common.LastException(ba)),0);
						 if (true) break;

					case 34:
						this.state = 39;
						this.catchState = 0;
						if ((main._setuppage._lbl_own_call.getText().equals("") == false) && (parent._cd_owncall.getText().equals(""))) { 
							this.state = 36;
						}if (true) break;

					case 36:
						this.state = 39;
						parent._cd_owncall.setText(main._setuppage._lbl_own_call.getText());
						 if (true) break;

					case 39:
						this.state = 40;
						if (true) break;

					case 40:
						this.state = 45;
						if ((main._setuppage._box_setup3_ownloc.getText().equals("") == false) && (parent._cd_ownlocator.getText().equals(""))) { 
							this.state = 42;
						}if (true) break;

					case 42:
						this.state = 45;
						parent._cd_ownlocator.setText(main._setuppage._box_setup3_ownloc.getText());
						 if (true) break;

					case 45:
						this.state = 46;
						// Multipliers start at 0 and are overwritten by stored values when
						// present.
						parent._cd_bm_5_7ghz.setText(BA.NumberToString(0));
						parent._cd_bm_3_4ghz.setText(BA.NumberToString(0));
						parent._cd_bm_2_3ghz.setText(BA.NumberToString(0));
						parent._cd_bm_1_3ghz.setText(BA.NumberToString(0));
						parent._cd_bm_432mhz.setText(BA.NumberToString(0));
						parent._cd_bm_144mhz.setText(BA.NumberToString(0));
						parent._cd_bm_70mhz.setText(BA.NumberToString(0));
						parent._cd_bm_50mhz.setText(BA.NumberToString(0));
						parent._cd_bm_10ghz.setText(BA.NumberToString(0));
						parent._cd_bm_24ghz.setText(BA.NumberToString(0));
						parent._cd_bm_47ghz.setText(BA.NumberToString(0));
						parent._cd_bm_76ghz.setText(BA.NumberToString(0));
						parent._cd_bm_120ghz.setText(BA.NumberToString(0));
						parent._cd_bm_144ghz.setText(BA.NumberToString(0));
						parent._cd_bm_248ghz.setText(BA.NumberToString(0));
						parent._cd_klasse.getItems().AddAll(Common.ArrayToList(new String[]{"Single","Multi","Checklog"}));
						parent._cd_klasse.setSelectedIndex((int) (0));
						 if (true) break;

					case 46:
						this.state = 51;
						// Values stored by an earlier run prefill the dialog and replace the call,
						// locator and height filled in above, using empty strings or 0 when a key
						// is missing.
						if (starter._data_cbr.IsInitialized()) { 
							this.state = 48;
						}else {
							this.state = 50;
						}if (true) break;

					case 48:
						this.state = 51;
						parent._cd_owncall.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_OwnCall"),(Object)(""))));
						parent._cd_contestname.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_ContestName"),(Object)(""))));
						parent._cd_ownlocator.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_OwnLocator"),(Object)(""))));
						parent._cd_excange.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Excange"),(Object)(""))));
						parent._cd_ownname.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_OwnName"),(Object)(""))));
						parent._cd_adress_1.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Adress_1"),(Object)(""))));
						parent._cd_adress_2.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Adress_2"),(Object)(""))));
						parent._cd_email.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_eMail"),(Object)(""))));
						parent._cd_tx_pwr.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_TX_Pwr"),(Object)(""))));
						parent._cd_antenne.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Antenne"),(Object)(""))));
						parent._cd_club.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Club"),(Object)(""))));
						parent._cd_plz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_PLZ"),(Object)(""))));
						parent._cd_city.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_City"),(Object)(""))));
						parent._cd_eq.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Eq"),(Object)(""))));
						parent._cd_h_ant.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_h_Ant"),(Object)(""))));
						parent._cd_h_nn.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_h_NN"),(Object)(""))));
						parent._cd_bm_5_7ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_5_7GHz"),(Object)(0))));
						parent._cd_bm_3_4ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_3_4GHz"),(Object)(0))));
						parent._cd_bm_2_3ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_2_3GHz"),(Object)(0))));
						parent._cd_bm_1_3ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_1_3GHz"),(Object)(0))));
						parent._cd_bm_432mhz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_432MHz"),(Object)(0))));
						parent._cd_bm_144mhz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_144MHz"),(Object)(0))));
						parent._cd_bm_70mhz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_70MHz"),(Object)(0))));
						parent._cd_bm_50mhz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_50MHz"),(Object)(0))));
						parent._cd_bm_10ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_10GHz"),(Object)(0))));
						parent._cd_bm_24ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_24GHz"),(Object)(0))));
						parent._cd_bm_47ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_47GHz"),(Object)(0))));
						parent._cd_bm_76ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_76GHz"),(Object)(0))));
						parent._cd_bm_120ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_120GHz"),(Object)(0))));
						parent._cd_bm_144ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_144GHz"),(Object)(0))));
						parent._cd_bm_248ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_248GHz"),(Object)(0))));
						parent._cd_klasse.setSelectedIndex((int) (BA.ObjectToNumber(starter._data_cbr.GetDefault((Object)("CD_Klasse"),(Object)(0)))));
						parent._cd_remarks_ml._settext(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("Comment"),(Object)(""))));
						 if (true) break;

					case 50:
						this.state = 51;
						starter._data_cbr.Initialize();
						 if (true) break;

					case 51:
						this.state = 52;
						_fehlt = true;
						if (true) break;

					case 52:
						// the dialog is shown again until call and locator are filled in
						this.state = 79;
						if (_fehlt) { 
							this.state = 54;
						}if (true) break;

					case 54:
						this.state = 55;
						_rs = new Common.ResumableSubWrapper();
						_rs = _cld._showcustom(_p,main._loc._localize("txt_start"),"","Cancel");
						Common.WaitFor("complete", ba, this, (Object)(_rs));
						this.state = 355;
						return;
					case 355:
						this.state = 55;
						_ret = (Integer) result[0];
						 if (true) break;

					case 55:
						this.state = 60;
						// Cancel leaves the loop with _ret unchanged and leads to the abort
						// branch.
						if (_ret==parent._xui.DialogResponse_Cancel) { 
							this.state = 57;
						}if (true) break;

					case 57:
						this.state = 60;
						this.state = 79;
						 if (true) break;

					case 60:
						this.state = 61;
						_fehlt = false;
						if (true) break;

					case 61:
						this.state = 66;
						if (parent._cd_owncall.getText().length()<3) { 
							this.state = 63;
						}if (true) break;

					case 63:
						this.state = 66;
						_fehlt = true;
						 if (true) break;

					case 66:
						this.state = 67;
						if (true) break;

					case 67:
						this.state = 72;
						if (parent._cd_ownlocator.getText().length()<6) { 
							this.state = 69;
						}if (true) break;

					case 69:
						this.state = 72;
						_fehlt = true;
						 if (true) break;

					case 72:
						this.state = 73;
						if (true) break;

					case 73:
						this.state = 78;
						if (_fehlt) { 
							this.state = 75;
						}if (true) break;

					case 75:
						this.state = 78;
						parent._xui.MsgboxAsync(ba,"Eintragungen (Call, Locator....) fehlen","Fehlt");
						if (true) break;

					case 78:
						this.state = 52;
						 if (true) break;

					case 79:
						this.state = 353;
						// Only a positive answer exports; anything else sets the abort flag.
						if (_ret==parent._fx.DialogResponse.POSITIVE) { 
							this.state = 81;
						}else {
							this.state = 352;
						}if (true) break;

					case 81:
						this.state = 82;
						// The DXCC module is prepared before the rows are classified.
						parent._dxcc_modul._initialize();
						if (true) break;

					case 82:
						this.state = 87;
						this.catchState = 86;
						this.state = 84;
						if (true) break;

					case 84:
						this.state = 87;
						this.catchState = 86;
						// All dialog values, including the Cabrillo fields, are stored in
						// starter._data_cbr for the next dialog; a failure only logs.
						starter._data_cbr.Initialize();
						starter._data_cbr.Put((Object)("CD_OwnCall"),(Object)(parent._cd_owncall.getText()));
						starter._data_cbr.Put((Object)("CD_ContestName"),(Object)(parent._cd_contestname.getText()));
						starter._data_cbr.Put((Object)("CD_OwnLocator"),(Object)(parent._cd_ownlocator.getText()));
						starter._data_cbr.Put((Object)("CD_Excange"),(Object)(parent._cd_excange.getText()));
						starter._data_cbr.Put((Object)("CD_OwnName"),(Object)(parent._cd_ownname.getText()));
						starter._data_cbr.Put((Object)("CD_Adress_1"),(Object)(parent._cd_adress_1.getText()));
						starter._data_cbr.Put((Object)("CD_Adress_2"),(Object)(parent._cd_adress_2.getText()));
						starter._data_cbr.Put((Object)("CD_eMail"),(Object)(parent._cd_email.getText()));
						starter._data_cbr.Put((Object)("CD_TX_Pwr"),(Object)(parent._cd_tx_pwr.getText()));
						starter._data_cbr.Put((Object)("CD_Antenne"),(Object)(parent._cd_antenne.getText()));
						starter._data_cbr.Put((Object)("CD_Club"),(Object)(parent._cd_club.getText()));
						starter._data_cbr.Put((Object)("CD_PLZ"),(Object)(parent._cd_plz.getText()));
						starter._data_cbr.Put((Object)("CD_City"),(Object)(parent._cd_city.getText()));
						starter._data_cbr.Put((Object)("CD_Eq"),(Object)(parent._cd_eq.getText()));
						starter._data_cbr.Put((Object)("CD_h_Ant"),(Object)(parent._cd_h_ant.getText()));
						starter._data_cbr.Put((Object)("CD_h_NN"),(Object)(parent._cd_h_nn.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_ContestName"),(Object)(parent._cd_cbr_contestname.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_OwnCall"),(Object)(parent._cd_cbr_owncall.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_OwnName"),(Object)(parent._cd_cbr_ownname.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_Adress_1"),(Object)(parent._cd_cbr_adress_1.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_PLZ"),(Object)(parent._cd_cbr_plz.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_City"),(Object)(parent._cd_cbr_city.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_eMail"),(Object)(parent._cd_cbr_email.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_Club"),(Object)(parent._cd_cbr_club.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_OwnLocator"),(Object)(parent._cd_cbr_ownlocator.getText()));
						starter._data_cbr.Put((Object)("CD_BM_5_7GHz"),(Object)(parent._cd_bm_5_7ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_3_4GHz"),(Object)(parent._cd_bm_3_4ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_2_3GHz"),(Object)(parent._cd_bm_2_3ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_1_3GHz"),(Object)(parent._cd_bm_1_3ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_432MHz"),(Object)(parent._cd_bm_432mhz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_144MHz"),(Object)(parent._cd_bm_144mhz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_70MHz"),(Object)(parent._cd_bm_70mhz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_50MHz"),(Object)(parent._cd_bm_50mhz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_10GHz"),(Object)(parent._cd_bm_10ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_24GHz"),(Object)(parent._cd_bm_24ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_47GHz"),(Object)(parent._cd_bm_47ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_76GHz"),(Object)(parent._cd_bm_76ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_120GHz"),(Object)(parent._cd_bm_120ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_144GHz"),(Object)(parent._cd_bm_144ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_248GHz"),(Object)(parent._cd_bm_248ghz.getText()));
						starter._data_cbr.Put((Object)("CD_Klasse"),(Object)(parent._cd_klasse.getSelectedIndex()));
						starter._data_cbr.Put((Object)("Comment"),(Object)(parent._cd_remarks_ml._gettext()));
						 if (true) break;

					case 86:
						this.state = 87;
						this.catchState = 0;
						Common.LogImpl("087097557",BA.ObjectToString(Common.LastException(ba)),0);
						 if (true) break;

					case 87:
						this.state = 88;
						this.catchState = 0;
						// The query is rebuilt with the sort order for the export itself.
						_query_export.Initialize();
						_query_export.Append("SELECT * FROM log");
						if (true) break;

					case 88:
						this.state = 93;
						if (starter._varfilter.length()>1 && parent._chk_usefilter_checked) { 
							this.state = 90;
						}if (true) break;

					case 90:
						this.state = 93;
						_query_export.Append(" WHERE "+starter._varfilter+" COLLATE NOCASE");
						 if (true) break;

					case 93:
						this.state = 94;
						if (true) break;

					case 94:
						this.state = 97;
						if (parent._varsort.length()>1) { 
							this.state = 96;
						}if (true) break;

					case 96:
						this.state = 97;
						_query_export.Append(" ORDER BY "+parent._varsort);
						 if (true) break;

					case 97:
						this.state = 98;
						Common.LogImpl("087097569","Query: "+_query_export.ToString(),0);
						 if (true) break;

					case 98:
						this.state = 350;
						this.catchState = 349;
						this.state = 100;
						if (true) break;

					case 100:
						this.state = 101;
						this.catchState = 349;
						parent._err_pos = (byte) (1);
						_liste_in.Initialize();
						_liste_in = parent._dbutils._executememorytable(parent._sql_exp,_query_export.ToString(),(String[])(Common.Null),(int) (0));
						Common.LogImpl("087097575","CL_1: "+BA.NumberToString(_liste_in.getSize()),0);
						// Only a prefix; write_edi appends the band and .EDI.
						parent._exdatei = parent._getdateiname();
						parent._err_pos = (byte) (2);
						_vartowrite.Initialize();
						if (true) break;

					case 101:
						this.state = 347;
						if (_liste_in.getSize()>0) { 
							this.state = 103;
						}if (true) break;

					case 103:
						this.state = 104;
						// One list, distance sum, locator map and call map per band, for the
						// fifteen bands the switch statements know.
						_listetowrite_50mhz = new List();
						_listetowrite_70mhz = new List();
						_listetowrite_144mhz = new List();
						_listetowrite_432mhz = new List();
						_listetowrite_1_3ghz = new List();
						_listetowrite_2_3ghz = new List();
						_listetowrite_3_4ghz = new List();
						_listetowrite_5_7ghz = new List();
						_listetowrite_10ghz = new List();
						_listetowrite_24ghz = new List();
						_listetowrite_47ghz = new List();
						_listetowrite_76ghz = new List();
						_listetowrite_120ghz = new List();
						_listetowrite_144ghz = new List();
						_listetowrite_248ghz = new List();
						_sum_entfernung_50mhz = 0;
						_sum_entfernung_70mhz = 0;
						_sum_entfernung_144mhz = 0;
						_sum_entfernung_432mhz = 0;
						_sum_entfernung_1_3ghz = 0;
						_sum_entfernung_2_3ghz = 0;
						_sum_entfernung_3_4ghz = 0;
						_sum_entfernung_5_7ghz = 0;
						_sum_entfernung_10ghz = 0;
						_sum_entfernung_24ghz = 0;
						_sum_entfernung_47ghz = 0;
						_sum_entfernung_76ghz = 0;
						_sum_entfernung_120ghz = 0;
						_sum_entfernung_144ghz = 0;
						_sum_entfernung_248ghz = 0;
						_map_wwl_50mhz = new Map();
						_map_wwl_70mhz = new Map();
						_map_wwl_144mhz = new Map();
						_map_wwl_432mhz = new Map();
						_map_wwl_1_3ghz = new Map();
						_map_wwl_2_3ghz = new Map();
						_map_wwl_3_4ghz = new Map();
						_map_wwl_5_7ghz = new Map();
						_map_wwl_10ghz = new Map();
						_map_wwl_24ghz = new Map();
						_map_wwl_47ghz = new Map();
						_map_wwl_76ghz = new Map();
						_map_wwl_120ghz = new Map();
						_map_wwl_144ghz = new Map();
						_map_wwl_248ghz = new Map();
						_map_calls_50mhz = new Map();
						_map_calls_70mhz = new Map();
						_map_calls_144mhz = new Map();
						_map_calls_432mhz = new Map();
						_map_calls_1_3ghz = new Map();
						_map_calls_2_3ghz = new Map();
						_map_calls_3_4ghz = new Map();
						_map_calls_5_7ghz = new Map();
						_map_calls_10ghz = new Map();
						_map_calls_24ghz = new Map();
						_map_calls_47ghz = new Map();
						_map_calls_76ghz = new Map();
						_map_calls_120ghz = new Map();
						_map_calls_144ghz = new Map();
						_map_calls_248ghz = new Map();
						_listetowrite_50mhz.Initialize();
						_listetowrite_70mhz.Initialize();
						_listetowrite_144mhz.Initialize();
						_listetowrite_432mhz.Initialize();
						_listetowrite_1_3ghz.Initialize();
						_listetowrite_2_3ghz.Initialize();
						_listetowrite_3_4ghz.Initialize();
						_listetowrite_5_7ghz.Initialize();
						_listetowrite_10ghz.Initialize();
						_listetowrite_24ghz.Initialize();
						_listetowrite_47ghz.Initialize();
						_listetowrite_76ghz.Initialize();
						_listetowrite_120ghz.Initialize();
						_listetowrite_144ghz.Initialize();
						_listetowrite_248ghz.Initialize();
						_map_wwl_50mhz.Initialize();
						_map_wwl_70mhz.Initialize();
						_map_wwl_144mhz.Initialize();
						_map_wwl_432mhz.Initialize();
						_map_wwl_1_3ghz.Initialize();
						_map_wwl_2_3ghz.Initialize();
						_map_wwl_3_4ghz.Initialize();
						_map_wwl_5_7ghz.Initialize();
						_map_wwl_10ghz.Initialize();
						_map_wwl_24ghz.Initialize();
						_map_wwl_47ghz.Initialize();
						_map_wwl_76ghz.Initialize();
						_map_wwl_120ghz.Initialize();
						_map_wwl_144ghz.Initialize();
						_map_wwl_248ghz.Initialize();
						_map_calls_50mhz.Initialize();
						_map_calls_70mhz.Initialize();
						_map_calls_144mhz.Initialize();
						_map_calls_432mhz.Initialize();
						_map_calls_1_3ghz.Initialize();
						_map_calls_2_3ghz.Initialize();
						_map_calls_3_4ghz.Initialize();
						_map_calls_5_7ghz.Initialize();
						_map_calls_10ghz.Initialize();
						_map_calls_24ghz.Initialize();
						_map_calls_47ghz.Initialize();
						_map_calls_76ghz.Initialize();
						_map_calls_120ghz.Initialize();
						_map_calls_144ghz.Initialize();
						_map_calls_248ghz.Initialize();
						_daten = new Map();
						_datentmp = new Map();
						_daten.Initialize();
						_datentmp.Initialize();
						if (true) break;

					case 104:
						this.state = 256;
						step278 = 1;
						limit278 = _liste_in.getSize()-1;
						_i = 0 ;
						this.state = 356;
						if (true) break;

					case 106:
						this.state = 107;
						Common.LogImpl("087097703","EDI 2, "+BA.NumberToString(_i),0);
						_varstr = (String[])(_liste_in.Get(_i));
						_vartowrite.Initialize();
						// The band label from _qrg_edi selects the per-band collections below.
						_tmpband = parent._servicemodul._qrg_edi(_varstr[(int) (6)]);
						// The date is written from its third character, e.g. "yyyymmdd" becomes
						// "yymmdd".
						_vartowrite.Append(_varstr[(int) (1)].substring((int) (2))+";");
						_vartime = Common.Regex.Split(":",_varstr[(int) (2)]);
						_vartowrite.Append(_vartime[(int) (0)]+_vartime[(int) (1)]+";");
						_vartowrite.Append(_varstr[(int) (3)]+";");
						// The EDI mode code comes from starter._mode_edi by mode name.
						_vartowrite.Append(BA.ObjectToString(starter._mode_edi.Get((Object)(_varstr[(int) (7)])))+";");
						_modebyte = (byte) (BA.ObjectToNumber(starter._mode_map.GetDefault((Object)(_varstr[(int) (7)].toUpperCase()),(Object)(0))));
						 if (true) break;

					case 107:
						this.state = 116;
						if (_modebyte>0) { 
							this.state = 109;
						}if (true) break;

					case 109:
						this.state = 110;
						_tmprst = new String[(int) (2)];
						java.util.Arrays.fill(_tmprst,"");
						 if (true) break;

					case 110:
						// sent report: 2 digits for mode 1, 3 digits for mode 2, the rest is the serial number
						this.state = 115;
						switch (BA.switchObjectToInt(_modebyte,(byte)(1),(byte)(2))) {
						case 0: {
							this.state = 112;
							break; }
						case 1: {
							this.state = 114;
							break; }
						}
						if (true) break;

					case 112:
						this.state = 115;
						_tmprst[(int) (0)] = _varstr[(int) (4)].substring((int) (0),(int) (2));
						_tmprst[(int) (1)] = _varstr[(int) (4)].substring((int) (2));
						 if (true) break;

					case 114:
						this.state = 115;
						_tmprst[(int) (0)] = _varstr[(int) (4)].substring((int) (0),(int) (3));
						_tmprst[(int) (1)] = _varstr[(int) (4)].substring((int) (3));
						 if (true) break;

					case 115:
						this.state = 116;
						 if (true) break;

					case 116:
						this.state = 117;
						// Record so far: date, time, call, mode code, sent report, sent serial.
						_vartowrite.Append(_tmprst[(int) (0)]+";");
						_vartowrite.Append(_tmprst[(int) (1)]+";");
						 if (true) break;

					case 117:
						this.state = 126;
						if (_modebyte>0) { 
							this.state = 119;
						}if (true) break;

					case 119:
						this.state = 120;
						_tmprst = new String[(int) (2)];
						java.util.Arrays.fill(_tmprst,"");
						 if (true) break;

					case 120:
						// received report, split like the sent one
						this.state = 125;
						switch (BA.switchObjectToInt(_modebyte,(byte)(1),(byte)(2))) {
						case 0: {
							this.state = 122;
							break; }
						case 1: {
							this.state = 124;
							break; }
						}
						if (true) break;

					case 122:
						this.state = 125;
						_tmprst[(int) (0)] = _varstr[(int) (5)].substring((int) (0),(int) (2));
						_tmprst[(int) (1)] = _varstr[(int) (5)].substring((int) (2));
						 if (true) break;

					case 124:
						this.state = 125;
						_tmprst[(int) (0)] = _varstr[(int) (5)].substring((int) (0),(int) (3));
						_tmprst[(int) (1)] = _varstr[(int) (5)].substring((int) (3));
						 if (true) break;

					case 125:
						this.state = 126;
						 if (true) break;

					case 126:
						this.state = 131;
						// An empty received serial is written as "000".
						if (_tmprst[(int) (1)].equals("")) { 
							this.state = 128;
						}if (true) break;

					case 128:
						this.state = 131;
						_tmprst[(int) (1)] = "000";
						 if (true) break;

					case 131:
						this.state = 132;
						_vartowrite.Append(_tmprst[(int) (0)]+";");
						_vartowrite.Append(_tmprst[(int) (1)]+";;");
						// The other station's locator is taken from the comment field and
						// upper-cased.
						_rcvd_locator = parent._servicemodul._getlocator(_varstr[(int) (10)]).toUpperCase();
						if (true) break;

					case 132:
						this.state = 137;
						// Without a locator the fixed string JQ01AA goes into the locator column
						// while the distance stays 0.
						if (_rcvd_locator.equals("")) { 
							this.state = 134;
						}else {
							this.state = 136;
						}if (true) break;

					case 134:
						this.state = 137;
						_vartowrite.Append("JQ01AA;");
						 if (true) break;

					case 136:
						this.state = 137;
						_vartowrite.Append(_rcvd_locator+";");
						 if (true) break;

					case 137:
						this.state = 168;
						// Bands outside these fifteen labels match no case, so their QSOs are
						// never added to a list and are not written.
						switch (BA.switchObjectToInt(_tmpband,"50MHz","70MHz","144MHz","432MHz","1,3GHz","2,3GHz","3,4GHz","5,7GHz","10GHz","24GHz","47GHz","76GHz","120GHz","144GHz","248GHz")) {
						case 0: {
							this.state = 139;
							break; }
						case 1: {
							this.state = 141;
							break; }
						case 2: {
							this.state = 143;
							break; }
						case 3: {
							this.state = 145;
							break; }
						case 4: {
							this.state = 147;
							break; }
						case 5: {
							this.state = 149;
							break; }
						case 6: {
							this.state = 151;
							break; }
						case 7: {
							this.state = 153;
							break; }
						case 8: {
							this.state = 155;
							break; }
						case 9: {
							this.state = 157;
							break; }
						case 10: {
							this.state = 159;
							break; }
						case 11: {
							this.state = 161;
							break; }
						case 12: {
							this.state = 163;
							break; }
						case 13: {
							this.state = 165;
							break; }
						case 14: {
							this.state = 167;
							break; }
						}
						if (true) break;

					case 139:
						this.state = 168;
						// Each map keeps one key per distinct locator on the band, so its size is
						// the locator count; an empty locator counts as one key too.
						_map_wwl_50mhz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 141:
						this.state = 168;
						_map_wwl_70mhz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 143:
						this.state = 168;
						_map_wwl_144mhz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 145:
						this.state = 168;
						_map_wwl_432mhz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 147:
						this.state = 168;
						_map_wwl_1_3ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 149:
						this.state = 168;
						_map_wwl_2_3ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 151:
						this.state = 168;
						_map_wwl_3_4ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 153:
						this.state = 168;
						_map_wwl_5_7ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 155:
						this.state = 168;
						_map_wwl_10ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 157:
						this.state = 168;
						_map_wwl_24ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 159:
						this.state = 168;
						_map_wwl_47ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 161:
						this.state = 168;
						_map_wwl_76ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 163:
						this.state = 168;
						_map_wwl_120ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 165:
						this.state = 168;
						_map_wwl_144ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 167:
						this.state = 168;
						_map_wwl_248ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 168:
						this.state = 169;
						_tmpentfernung = 0;
						if (true) break;

					case 169:
						this.state = 174;
						if (_rcvd_locator.equals("")==false) { 
							this.state = 171;
						}else {
							this.state = 173;
						}if (true) break;

					case 171:
						this.state = 174;
						// Distance between the dialog's own locator and the received one.
						_tmpentfernung = parent._loc_service._getdistloc(parent._cd_ownlocator.getText(),_rcvd_locator);
						 if (true) break;

					case 173:
						this.state = 174;
						_tmpentfernung = 0;
						 if (true) break;

					case 174:
						this.state = 175;
						_vartowrite.Append(BA.NumberToString(_tmpentfernung)).Append(";;");
						if (true) break;

					case 175:
						// first contact with this locator on the band is marked as new
						this.state = 178;
						// Needs a distance above 0, so contacts without a locator never get N;
						// keys have the form WWL_<band>_<locator>.
						if (_datentmp.ContainsKey((Object)("WWL_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_rcvd_locator))+""))==Common.False && _tmpentfernung>0) { 
							this.state = 177;
						}if (true) break;

					case 177:
						this.state = 178;
						_vartowrite.Append("N");
						_datentmp.Put((Object)("WWL_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_rcvd_locator))+""),(Object)(1));
						 if (true) break;

					case 178:
						this.state = 179;
						_vartowrite.Append(";");
						_tmpdxcc = parent._dxcc_modul._get_dxcc(_varstr[(int) (3)]);
						if (true) break;

					case 179:
						// first contact with this DXCC entity on the band is marked as new
						this.state = 182;
						// Keys have the form DXCC_<band>_<entity>, with the entity from _get_dxcc.
						if (_datentmp.ContainsKey((Object)("DXCC_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_tmpdxcc))+""))==Common.False) { 
							this.state = 181;
						}if (true) break;

					case 181:
						this.state = 182;
						_vartowrite.Append("N");
						_datentmp.Put((Object)("DXCC_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_tmpdxcc))+""),(Object)(1));
						 if (true) break;

					case 182:
						this.state = 183;
						_vartowrite.Append(";");
						if (true) break;

					case 183:
						// repeated call on the same band is marked as a duplicate
						this.state = 220;
						// A repeated call gets D and is not counted again in the call map.
						if (_datentmp.ContainsKey((Object)("Double_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_varstr[(int) (3)]))+""))) { 
							this.state = 185;
						}else {
							this.state = 187;
						}if (true) break;

					case 185:
						this.state = 220;
						_vartowrite.Append("D");
						 if (true) break;

					case 187:
						this.state = 188;
						// First contact with the call on this band: remembered and counted in the
						// band's call map.
						_datentmp.Put((Object)("Double_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_varstr[(int) (3)]))+""),(Object)(1));
						 if (true) break;

					case 188:
						this.state = 219;
						switch (BA.switchObjectToInt(_tmpband,"50MHz","70MHz","144MHz","432MHz","1,3GHz","2,3GHz","3,4GHz","5,7GHz","10GHz","24GHz","47GHz","76GHz","120GHz","144GHz","248GHz")) {
						case 0: {
							this.state = 190;
							break; }
						case 1: {
							this.state = 192;
							break; }
						case 2: {
							this.state = 194;
							break; }
						case 3: {
							this.state = 196;
							break; }
						case 4: {
							this.state = 198;
							break; }
						case 5: {
							this.state = 200;
							break; }
						case 6: {
							this.state = 202;
							break; }
						case 7: {
							this.state = 204;
							break; }
						case 8: {
							this.state = 206;
							break; }
						case 9: {
							this.state = 208;
							break; }
						case 10: {
							this.state = 210;
							break; }
						case 11: {
							this.state = 212;
							break; }
						case 12: {
							this.state = 214;
							break; }
						case 13: {
							this.state = 216;
							break; }
						case 14: {
							this.state = 218;
							break; }
						}
						if (true) break;

					case 190:
						this.state = 219;
						_map_calls_50mhz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 192:
						this.state = 219;
						_map_calls_70mhz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 194:
						this.state = 219;
						_map_calls_144mhz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 196:
						this.state = 219;
						_map_calls_432mhz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 198:
						this.state = 219;
						_map_calls_1_3ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 200:
						this.state = 219;
						_map_calls_2_3ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 202:
						this.state = 219;
						_map_calls_3_4ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 204:
						this.state = 219;
						_map_calls_5_7ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 206:
						this.state = 219;
						_map_calls_10ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 208:
						this.state = 219;
						_map_calls_24ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 210:
						this.state = 219;
						_map_calls_47ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 212:
						this.state = 219;
						_map_calls_76ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 214:
						this.state = 219;
						_map_calls_120ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 216:
						this.state = 219;
						_map_calls_144ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 218:
						this.state = 219;
						_map_calls_248ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 219:
						this.state = 220;
						 if (true) break;

					case 220:
						// keep the longest distance per band with its call and locator
						this.state = 223;
						// A distance equal to the current maximum does not replace it, so the
						// earliest such QSO stays.
						if (_tmpentfernung>BA.ObjectToNumber(_daten.GetDefault((Object)("Entfernung_"+_tmpband),(Object)(0)))) { 
							this.state = 222;
						}if (true) break;

					case 222:
						this.state = 223;
						_daten.Put((Object)("Entfernung_"+_tmpband),(Object)(_tmpentfernung));
						_daten.Put((Object)("Call_"+_tmpband),(Object)(_varstr[(int) (3)]));
						_daten.Put((Object)("Loc"+_tmpband),(Object)(_rcvd_locator));
						 if (true) break;

					case 223:
						this.state = 224;
						// Earliest and latest date per band, compared as numbers by _minstring and
						// _maxstring; the two defaults only seed the first comparison.
						_tmpdatum = parent._minstring(BA.ObjectToString(_daten.GetDefault((Object)("Datum_"+_tmpband+"_Min"),(Object)(22220101))),_varstr[(int) (1)]);
						_daten.Put((Object)("Datum_"+_tmpband+"_Min"),(Object)(_tmpdatum));
						_tmpdatum = parent._maxstring(BA.ObjectToString(_daten.GetDefault((Object)("Datum_"+_tmpband+"_Max"),(Object)(0))),_varstr[(int) (1)]);
						_daten.Put((Object)("Datum_"+_tmpband+"_Max"),(Object)(_tmpdatum));
						if (true) break;

					case 224:
						this.state = 255;
						switch (BA.switchObjectToInt(_tmpband,"50MHz","70MHz","144MHz","432MHz","1,3GHz","2,3GHz","3,4GHz","5,7GHz","10GHz","24GHz","47GHz","76GHz","120GHz","144GHz","248GHz")) {
						case 0: {
							this.state = 226;
							break; }
						case 1: {
							this.state = 228;
							break; }
						case 2: {
							this.state = 230;
							break; }
						case 3: {
							this.state = 232;
							break; }
						case 4: {
							this.state = 234;
							break; }
						case 5: {
							this.state = 236;
							break; }
						case 6: {
							this.state = 238;
							break; }
						case 7: {
							this.state = 240;
							break; }
						case 8: {
							this.state = 242;
							break; }
						case 9: {
							this.state = 244;
							break; }
						case 10: {
							this.state = 246;
							break; }
						case 11: {
							this.state = 248;
							break; }
						case 12: {
							this.state = 250;
							break; }
						case 13: {
							this.state = 252;
							break; }
						case 14: {
							this.state = 254;
							break; }
						}
						if (true) break;

					case 226:
						this.state = 255;
						_listetowrite_50mhz.Add((Object)(_vartowrite.ToString()));
						// The band's distance sum grows with every kept QSO, duplicates included.
						_sum_entfernung_50mhz = _sum_entfernung_50mhz+_tmpentfernung;
						 if (true) break;

					case 228:
						this.state = 255;
						_listetowrite_70mhz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_70mhz = _sum_entfernung_70mhz+_tmpentfernung;
						 if (true) break;

					case 230:
						this.state = 255;
						_listetowrite_144mhz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_144mhz = _sum_entfernung_144mhz+_tmpentfernung;
						 if (true) break;

					case 232:
						this.state = 255;
						_listetowrite_432mhz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_432mhz = _sum_entfernung_432mhz+_tmpentfernung;
						 if (true) break;

					case 234:
						this.state = 255;
						_listetowrite_1_3ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_1_3ghz = _sum_entfernung_1_3ghz+_tmpentfernung;
						 if (true) break;

					case 236:
						this.state = 255;
						_listetowrite_2_3ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_2_3ghz = _sum_entfernung_2_3ghz+_tmpentfernung;
						 if (true) break;

					case 238:
						this.state = 255;
						_listetowrite_3_4ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_3_4ghz = _sum_entfernung_3_4ghz+_tmpentfernung;
						 if (true) break;

					case 240:
						this.state = 255;
						_listetowrite_5_7ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_5_7ghz = _sum_entfernung_5_7ghz+_tmpentfernung;
						 if (true) break;

					case 242:
						this.state = 255;
						_listetowrite_10ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_10ghz = _sum_entfernung_10ghz+_tmpentfernung;
						 if (true) break;

					case 244:
						this.state = 255;
						_listetowrite_24ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_24ghz = _sum_entfernung_24ghz+_tmpentfernung;
						 if (true) break;

					case 246:
						this.state = 255;
						_listetowrite_47ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_47ghz = _sum_entfernung_47ghz+_tmpentfernung;
						 if (true) break;

					case 248:
						this.state = 255;
						_listetowrite_76ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_76ghz = _sum_entfernung_76ghz+_tmpentfernung;
						 if (true) break;

					case 250:
						this.state = 255;
						_listetowrite_120ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_120ghz = _sum_entfernung_120ghz+_tmpentfernung;
						 if (true) break;

					case 252:
						this.state = 255;
						_listetowrite_144ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_144ghz = _sum_entfernung_144ghz+_tmpentfernung;
						 if (true) break;

					case 254:
						this.state = 255;
						_listetowrite_248ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_248ghz = _sum_entfernung_248ghz+_tmpentfernung;
						 if (true) break;

					case 255:
						this.state = 357;
						 if (true) break;

					case 256:
						this.state = 257;
						// The per-band totals go into _daten under keys built from the band label,
						// which write_edi rebuilds from its band argument.
						_daten.Put((Object)("Sum_Dist_50MHz"),(Object)(_sum_entfernung_50mhz));
						_daten.Put((Object)("Sum_Dist_70MHz"),(Object)(_sum_entfernung_70mhz));
						_daten.Put((Object)("Sum_Dist_144MHz"),(Object)(_sum_entfernung_144mhz));
						_daten.Put((Object)("Sum_Dist_432MHz"),(Object)(_sum_entfernung_432mhz));
						_daten.Put((Object)("Sum_Dist_1,3GHz"),(Object)(_sum_entfernung_1_3ghz));
						_daten.Put((Object)("Sum_Dist_2,3GHz"),(Object)(_sum_entfernung_2_3ghz));
						_daten.Put((Object)("Sum_Dist_3,4GHz"),(Object)(_sum_entfernung_3_4ghz));
						_daten.Put((Object)("Sum_Dist_5,7GHz"),(Object)(_sum_entfernung_5_7ghz));
						_daten.Put((Object)("Sum_Dist_10GHz"),(Object)(_sum_entfernung_10ghz));
						_daten.Put((Object)("Sum_Dist_24GHz"),(Object)(_sum_entfernung_24ghz));
						_daten.Put((Object)("Sum_Dist_47GHz"),(Object)(_sum_entfernung_47ghz));
						_daten.Put((Object)("Sum_Dist_76GHz"),(Object)(_sum_entfernung_76ghz));
						_daten.Put((Object)("Sum_Dist_120GHz"),(Object)(_sum_entfernung_120ghz));
						_daten.Put((Object)("Sum_Dist_144GHz"),(Object)(_sum_entfernung_144ghz));
						_daten.Put((Object)("Sum_Dist_248GHz"),(Object)(_sum_entfernung_248ghz));
						_daten.Put((Object)("Map_WWL_50MHz"),(Object)(_map_wwl_50mhz.getSize()));
						_daten.Put((Object)("Map_WWL_70MHz"),(Object)(_map_wwl_70mhz.getSize()));
						_daten.Put((Object)("Map_WWL_144MHz"),(Object)(_map_wwl_144mhz.getSize()));
						_daten.Put((Object)("Map_WWL_432MHz"),(Object)(_map_wwl_432mhz.getSize()));
						_daten.Put((Object)("Map_WWL_1,3GHz"),(Object)(_map_wwl_1_3ghz.getSize()));
						_daten.Put((Object)("Map_WWL_2,3GHz"),(Object)(_map_wwl_2_3ghz.getSize()));
						_daten.Put((Object)("Map_WWL_3,4GHz"),(Object)(_map_wwl_3_4ghz.getSize()));
						_daten.Put((Object)("Map_WWL_5,7GHz"),(Object)(_map_wwl_5_7ghz.getSize()));
						_daten.Put((Object)("Map_WWL_10GHz"),(Object)(_map_wwl_10ghz.getSize()));
						_daten.Put((Object)("Map_WWL_24GHz"),(Object)(_map_wwl_24ghz.getSize()));
						_daten.Put((Object)("Map_WWL_47GHz"),(Object)(_map_wwl_47ghz.getSize()));
						_daten.Put((Object)("Map_WWL_76GHz"),(Object)(_map_wwl_76ghz.getSize()));
						_daten.Put((Object)("Map_WWL_120GHz"),(Object)(_map_wwl_120ghz.getSize()));
						_daten.Put((Object)("Map_WWL_144GHz"),(Object)(_map_wwl_144ghz.getSize()));
						_daten.Put((Object)("Map_WWL_248GHz"),(Object)(_map_wwl_248ghz.getSize()));
						_daten.Put((Object)("Map_Calls_50MHz"),(Object)(_map_calls_50mhz.getSize()));
						_daten.Put((Object)("Map_Calls_70MHz"),(Object)(_map_calls_70mhz.getSize()));
						_daten.Put((Object)("Map_Calls_144MHz"),(Object)(_map_calls_144mhz.getSize()));
						_daten.Put((Object)("Map_Calls_432MHz"),(Object)(_map_calls_432mhz.getSize()));
						_daten.Put((Object)("Map_Calls_1,3GHz"),(Object)(_map_calls_1_3ghz.getSize()));
						_daten.Put((Object)("Map_Calls_2,3GHz"),(Object)(_map_calls_2_3ghz.getSize()));
						_daten.Put((Object)("Map_Calls_3,4GHz"),(Object)(_map_calls_3_4ghz.getSize()));
						_daten.Put((Object)("Map_Calls_5,7GHz"),(Object)(_map_calls_5_7ghz.getSize()));
						_daten.Put((Object)("Map_Calls_10GHz"),(Object)(_map_calls_10ghz.getSize()));
						_daten.Put((Object)("Map_Calls_24GHz"),(Object)(_map_calls_24ghz.getSize()));
						_daten.Put((Object)("Map_Calls_47GHz"),(Object)(_map_calls_47ghz.getSize()));
						_daten.Put((Object)("Map_Calls_76GHz"),(Object)(_map_calls_76ghz.getSize()));
						_daten.Put((Object)("Map_Calls_120GHz"),(Object)(_map_calls_120ghz.getSize()));
						_daten.Put((Object)("Map_Calls_144GHz"),(Object)(_map_calls_144ghz.getSize()));
						_daten.Put((Object)("Map_Calls_248GHz"),(Object)(_map_calls_248ghz.getSize()));
						// Multipliers are taken from the dialog fields as text.
						_daten.Put((Object)("CD_BM_50MHz"),(Object)(parent._cd_bm_50mhz.getText()));
						_daten.Put((Object)("CD_BM_70MHz"),(Object)(parent._cd_bm_70mhz.getText()));
						_daten.Put((Object)("CD_BM_144MHz"),(Object)(parent._cd_bm_144mhz.getText()));
						_daten.Put((Object)("CD_BM_432MHz"),(Object)(parent._cd_bm_432mhz.getText()));
						_daten.Put((Object)("CD_BM_1,3GHz"),(Object)(parent._cd_bm_1_3ghz.getText()));
						_daten.Put((Object)("CD_BM_2,3GHz"),(Object)(parent._cd_bm_2_3ghz.getText()));
						_daten.Put((Object)("CD_BM_3,4GHz"),(Object)(parent._cd_bm_3_4ghz.getText()));
						_daten.Put((Object)("CD_BM_5,7GHz"),(Object)(parent._cd_bm_5_7ghz.getText()));
						_daten.Put((Object)("CD_BM_10GHz"),(Object)(parent._cd_bm_10ghz.getText()));
						_daten.Put((Object)("CD_BM_24GHz"),(Object)(parent._cd_bm_24ghz.getText()));
						_daten.Put((Object)("CD_BM_47GHz"),(Object)(parent._cd_bm_47ghz.getText()));
						_daten.Put((Object)("CD_BM_76GHz"),(Object)(parent._cd_bm_76ghz.getText()));
						_daten.Put((Object)("CD_BM_120GHz"),(Object)(parent._cd_bm_120ghz.getText()));
						_daten.Put((Object)("CD_BM_144GHz"),(Object)(parent._cd_bm_144ghz.getText()));
						_daten.Put((Object)("CD_BM_248GHz"),(Object)(parent._cd_bm_248ghz.getText()));
						if (true) break;

					case 257:
						this.state = 262;
						if (_listetowrite_50mhz.getSize()>0) { 
							this.state = 259;
						}if (true) break;

					case 259:
						this.state = 262;
						// Each band with QSOs gets its own file, written with the same _daten map.
						parent._write_edi(_listetowrite_50mhz,_daten,parent._exdatei,"50MHz");
						 if (true) break;

					case 262:
						this.state = 263;
						if (true) break;

					case 263:
						this.state = 268;
						if (_listetowrite_70mhz.getSize()>0) { 
							this.state = 265;
						}if (true) break;

					case 265:
						this.state = 268;
						parent._write_edi(_listetowrite_70mhz,_daten,parent._exdatei,"70MHz");
						 if (true) break;

					case 268:
						this.state = 269;
						if (true) break;

					case 269:
						this.state = 274;
						if (_listetowrite_144mhz.getSize()>0) { 
							this.state = 271;
						}if (true) break;

					case 271:
						this.state = 274;
						parent._write_edi(_listetowrite_144mhz,_daten,parent._exdatei,"144MHz");
						 if (true) break;

					case 274:
						this.state = 275;
						if (true) break;

					case 275:
						this.state = 280;
						if (_listetowrite_432mhz.getSize()>0) { 
							this.state = 277;
						}if (true) break;

					case 277:
						this.state = 280;
						parent._write_edi(_listetowrite_432mhz,_daten,parent._exdatei,"432MHz");
						 if (true) break;

					case 280:
						this.state = 281;
						if (true) break;

					case 281:
						this.state = 286;
						if (_listetowrite_1_3ghz.getSize()>0) { 
							this.state = 283;
						}if (true) break;

					case 283:
						this.state = 286;
						parent._write_edi(_listetowrite_1_3ghz,_daten,parent._exdatei,"1,3GHz");
						 if (true) break;

					case 286:
						this.state = 287;
						if (true) break;

					case 287:
						this.state = 292;
						if (_listetowrite_2_3ghz.getSize()>0) { 
							this.state = 289;
						}if (true) break;

					case 289:
						this.state = 292;
						parent._write_edi(_listetowrite_2_3ghz,_daten,parent._exdatei,"2,3GHz");
						 if (true) break;

					case 292:
						this.state = 293;
						if (true) break;

					case 293:
						this.state = 298;
						if (_listetowrite_3_4ghz.getSize()>0) { 
							this.state = 295;
						}if (true) break;

					case 295:
						this.state = 298;
						parent._write_edi(_listetowrite_3_4ghz,_daten,parent._exdatei,"3,4GHz");
						 if (true) break;

					case 298:
						this.state = 299;
						if (true) break;

					case 299:
						this.state = 304;
						if (_listetowrite_5_7ghz.getSize()>0) { 
							this.state = 301;
						}if (true) break;

					case 301:
						this.state = 304;
						parent._write_edi(_listetowrite_5_7ghz,_daten,parent._exdatei,"5,7GHz");
						 if (true) break;

					case 304:
						this.state = 305;
						if (true) break;

					case 305:
						this.state = 310;
						if (_listetowrite_10ghz.getSize()>0) { 
							this.state = 307;
						}if (true) break;

					case 307:
						this.state = 310;
						parent._write_edi(_listetowrite_10ghz,_daten,parent._exdatei,"10GHz");
						 if (true) break;

					case 310:
						this.state = 311;
						if (true) break;

					case 311:
						this.state = 316;
						if (_listetowrite_24ghz.getSize()>0) { 
							this.state = 313;
						}if (true) break;

					case 313:
						this.state = 316;
						parent._write_edi(_listetowrite_24ghz,_daten,parent._exdatei,"24GHz");
						 if (true) break;

					case 316:
						this.state = 317;
						if (true) break;

					case 317:
						this.state = 322;
						if (_listetowrite_47ghz.getSize()>0) { 
							this.state = 319;
						}if (true) break;

					case 319:
						this.state = 322;
						parent._write_edi(_listetowrite_47ghz,_daten,parent._exdatei,"47GHz");
						 if (true) break;

					case 322:
						this.state = 323;
						if (true) break;

					case 323:
						this.state = 328;
						if (_listetowrite_76ghz.getSize()>0) { 
							this.state = 325;
						}if (true) break;

					case 325:
						this.state = 328;
						parent._write_edi(_listetowrite_76ghz,_daten,parent._exdatei,"76GHz");
						 if (true) break;

					case 328:
						this.state = 329;
						if (true) break;

					case 329:
						this.state = 334;
						if (_listetowrite_120ghz.getSize()>0) { 
							this.state = 331;
						}if (true) break;

					case 331:
						this.state = 334;
						parent._write_edi(_listetowrite_120ghz,_daten,parent._exdatei,"120GHz");
						 if (true) break;

					case 334:
						this.state = 335;
						if (true) break;

					case 335:
						this.state = 340;
						if (_listetowrite_144ghz.getSize()>0) { 
							this.state = 337;
						}if (true) break;

					case 337:
						this.state = 340;
						parent._write_edi(_listetowrite_144ghz,_daten,parent._exdatei,"144GHz");
						 if (true) break;

					case 340:
						this.state = 341;
						if (true) break;

					case 341:
						this.state = 346;
						if (_listetowrite_248ghz.getSize()>0) { 
							this.state = 343;
						}if (true) break;

					case 343:
						this.state = 346;
						parent._write_edi(_listetowrite_248ghz,_daten,parent._exdatei,"248GHz");
						 if (true) break;

					case 346:
						this.state = 347;
						 if (true) break;

					case 347:
						this.state = 350;
						Common.LogImpl("087098017","CL_2: "+BA.NumberToString(_liste_in.getSize()),0);
						// The count is the number of rows read, including QSOs on unknown bands.
						parent._finish_count = _liste_in.getSize();
						Common.LogImpl("087098019","CL_3: "+BA.NumberToString(parent._finish_count),0);
						Common.Sleep(ba,this,(int) (100));
						this.state = 358;
						return;
					case 358:
						this.state = 350;
						parent._sql_exp.Close();
						 if (true) break;

					case 349:
						this.state = 350;
						this.catchState = 0;
						Common.LogImpl("087098025","EDI Error",0);
						Common.LogImpl("087098026",BA.ObjectToString(Common.LastException(ba)),0);
						parent._varfehler = true;
						 if (true) break;

					case 350:
						this.state = 353;
						this.catchState = 0;
						 if (true) break;

					case 352:
						this.state = 353;
						// Cancel reaches this point without writing anything.
						parent._finish_abbruch = true;
						 if (true) break;

					case 353:
						this.state = -1;
						parent._export_fertig();
						if (true) break;

					case 356:
						this.state = 256;
						if (step278 > 0 && _i <= limit278 || step278 < 0 && _i >= limit278) {
							this.state = 106;
						}
						if (true) break;

					case 357:
						this.state = 356;
						_i = ((int)(0 + _i + step278)) ;
						if (true) break;

				}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	// Runs the eQSL step; it raises Export_ChkeQSL_Fin when finished.
	public void _export_chkeqsl() throws Exception {
		new ResumableSub_Export_ChkeQSL(this).resume(ba, null);
	}

	// Starts the eQSL upload when its checkbox is ticked, waits for the server reply, shows it as
	// HTML and then signals Export_ChkeQSL_Fin; without the checkbox it signals at once.
	public static class ResumableSub_Export_ChkeQSL extends BA.ResumableSub {
		public ResumableSub_Export_ChkeQSL(b4j.udxlog_win.export_page parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.export_page parent;
		String _ruegabe = "";
		int _r = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					anywheresoftware.b4a.keywords.Common.LogImpl("088342529","Prüfe ob Upload zu eQSL",0);
					if (true) break;

				case 1:
					state = 4;
					if (parent._chk_upload_eqsl.getChecked()) { 
						state = 3;
					}
					if (true) break;

				case 3:
					state = 4;
					// _upload_eqsl raises UploadToeQSL_Fin with the reply text, or with the cancel
					// text when no login was given.
					parent._upload_eqsl();
					parent.__c.WaitFor("uploadtoeqsl_fin", ba, this, null);
					this.state = 5;
					return;
				case 5:
					state = 4;
					_ruegabe = (String) result[0];
					parent._servicemodul._progdiagalt_off();
					// Show the eQSL server reply as HTML
					parent.__c.WaitFor("complete", ba, this, parent._servicemodul._msgbox_webview("\t<!-- Reply form eQSL.cc ADIF Real-time Interface -->\n"+
"\t\t\t<HTML>\n"+
"\t\t\t  <HEAD>\n"+
"\t\t\t  </HEAD>\n"+
"\t\t\t  <BODY>\n"+
"\t\t\t  "+parent.__c.SmartStringFormatter("",_ruegabe)+"\n\t\t\t  </BODY>\n"+
"\t\t\t</HTML>","eQSL Log Upload","o.k.","","","",parent._root));
					this.state = 6;
					return;
				case 6:
					state = 4;
					_r = (Integer) (result[0]);
					parent._servicemodul._progdiagalt_off();
					if (true) break;

				case 4:
					state = -1;
					// Raised in every case, so _export_fertig waiting for this event always
					// continues.
					parent.__c.CallSubDelayed(ba, parent, "Export_ChkeQSL_Fin");
					;
					if (true) break;
			}
			}
		}
	}public void  _uploadtoeqsl_fin (String _ruegabe)throws Exception{
}

	// Runs the GMA upload step and raises Export_ChkUplod_Fin at the end.
	public void _export_chkuplod_gma() throws Exception {
		new ResumableSub_Export_ChkUplod_GMA(this).resume(ba, null);
	}

	// Uploads the GMA ADIF file from the temporary folder when the box is ticked, credentials
	// exist and the mode is ADIF_GMA; one failed attempt is repeated before a timeout message.
	public static class ResumableSub_Export_ChkUplod_GMA extends BA.ResumableSub {
		public ResumableSub_Export_ChkUplod_GMA(b4j.udxlog_win.export_page parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.export_page parent;
		String _vargma_link_1 = "";
		String _vargma_link_2 = "";
		boolean _fin = false;
		boolean _success = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					anywheresoftware.b4a.keywords.Common.LogImpl("088145921","Prüfe ob Upload zu GMA",0);
					if (true) break;

				case 1:
					state = 12;
					// All four conditions are needed; otherwise the sub only raises the finish
					// event.
					if (parent._chk_gmaup.getChecked() && !parent._gma_up_user.equals("") && !parent._gma_up_pw.equals("") && parent._varexpmode.equals("ADIF_GMA")) { 
						state = 3;
					}
					if (true) break;

				case 3:
					state = 4;
					// Both attempts use the same address.
					_vargma_link_1 = "https://www.cqgma.org/rx.php";
					_vargma_link_2 = "https://www.cqgma.org/rx.php";
					parent.__c.WaitFor("complete", ba, this, parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_UpFile_GMA"),parent._root));
					this.state = 13;
					return;
				case 13:
					state = 4;
					_fin = (Boolean) result[0];
					// The file name is derived from _exdatei as "_GMA.adi", the same name the ADIF
					// export wrote into the temporary folder.
					parent._uploadtogma(parent.__c.File.getDirTemp(),parent._exdatei.replace(".adi", "_GMA.adi"),_vargma_link_1);
					parent.__c.WaitFor("uploadtogma_fin", ba, this, null);
					this.state = 14;
					return;
				case 14:
					state = 4;
					_success = (Boolean) result[0];
					;
					if (true) break;

				case 4:
					state = 11;
					// HTTPS upload failed: retry once
					if (!_success) { 
						state = 6;
					}
					if (true) break;

				case 6:
					state = 7;
					parent._uploadtogma(parent.__c.File.getDirTemp(),parent._exdatei.replace(".adi", "_GMA.adi"),_vargma_link_2);
					anywheresoftware.b4a.keywords.Common.LogImpl("088145942","Upload to GMA: "+_vargma_link_2,0);
					parent.__c.WaitFor("uploadtogma_fin", ba, this, null);
					this.state = 15;
					return;
				case 15:
					state = 7;
					_success = (Boolean) result[0];
					;
					if (true) break;

				case 7:
					state = 10;
					if (!_success) { 
						state = 9;
					}
					if (true) break;

				case 9:
					state = 10;
					parent._servicemodul._progdiagalt_off();
					// After two failures the timeout message is shown.
					parent._uploadtogma_abbort();
					if (true) break;

				case 10:
					state = 11;
					;
					if (true) break;

				case 11:
					state = 12;
					parent._servicemodul._progdiagalt_off();
					if (true) break;

				case 12:
					state = -1;
					// Always raised, so the waiting _export_fertig continues.
					parent.__c.CallSubDelayed(ba, parent, "Export_ChkUplod_Fin");
					;
					if (true) break;
			}
			}
		}
	}public void  _uploadtogma_fin (boolean _success)throws Exception{
}

	// Reports the export result and runs the follow-up steps; every export service calls it at its
	// end.
	public void _export_fertig() throws Exception {
		new ResumableSub_Export_Fertig(this).resume(ba, null);
	}

	// Builds the finish message, shows it, runs the optional map export, GMA upload and QSL
	// hand-over, then the eQSL step, and closes the page at the end.
	public static class ResumableSub_Export_Fertig extends BA.ResumableSub {
		public ResumableSub_Export_Fertig(b4j.udxlog_win.export_page parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.export_page parent;
		String _finish_txt = "";
		int _r = 0;
		String _namekarteadd = "";
		anywheresoftware.b4a.objects.collections.Map _retmap = null;
		boolean _success = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						anywheresoftware.b4a.keywords.Common.LogImpl("086507521","Export Fertig",0);
						_finish_txt = "";
						parent._fin_txt.Initialize();
						anywheresoftware.b4a.keywords.Common.LogImpl("086507526","varFehler: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",Boolean.valueOf(parent._varfehler))+"",0);
						if (true) break;

					case 1:
						this.state = 87;
						// Error flag true selects the error report, false the success path.
						switch (BA.switchObjectToInt(parent._varfehler,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False)) {
						case 0: {
							this.state = 3;
							break;
						}
						case 1: {
							this.state = 57;
							break;
						}
						}
if (true) break;

					case 3:
						this.state = 4;
						if (true) break;

					case 4:
						this.state = 9;
						// Value 1 selects a list-specific message, any other value the general
						// error text.
						if (parent._err_pos==1) { 
							this.state = 6;
						}
						else {
							this.state = 8;
						}
						if (true) break;

					case 6:
						this.state = 9;
						parent._fin_txt.Append(parent._main._loc._localize("txt_exp_liste_err")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
						if (true) break;

					case 8:
						this.state = 9;
						parent._fin_txt.Append(parent._txt_err).Append(anywheresoftware.b4a.keywords.Common.CRLF);
						if (true) break;

					case 9:
						this.state = 50;
						// Only these six modes append a success count on the error path; Cabrillo
						// and EDI add nothing here, so fin_txt may hold only the error lines.
						switch (BA.switchObjectToInt(parent._varexpmode,"CSV","GMA","ADIF_GMA","ADIF_All","SQL","ADIF")) {
						case 0: {
							this.state = 11;
							break;
						}
						case 1: {
							this.state = 19;
							break;
						}
						case 2: {
							this.state = 27;
							break;
						}
						case 3: {
							this.state = 35;
							break;
						}
						case 4: {
							this.state = 43;
							break;
						}
						case 5: {
							this.state = 35;
							break;
						}
						}
if (true) break;

					case 11:
						this.state = 12;
						if (true) break;

					case 12:
						this.state = 17;
						// A success count is appended even on the error path when records were
						// written.
						if (parent._finish_count>0) { 
							this.state = 14;
						}
						if (true) break;

					case 14:
						this.state = 17;
						parent._fin_txt.Append(BA.NumberToString(parent._finish_count)+parent._txt_csv_fin);
						if (true) break;

					case 17:
						this.state = 50;
						if (true) break;

					case 19:
						this.state = 20;
						if (true) break;

					case 20:
						this.state = 25;
						if (parent._finish_count>0) { 
							this.state = 22;
						}
						if (true) break;

					case 22:
						this.state = 25;
						parent._fin_txt.Append(BA.NumberToString(parent._finish_count)+parent._txt_gma_fin);
						if (true) break;

					case 25:
						this.state = 50;
						if (true) break;

					case 27:
						this.state = 28;
						if (true) break;

					case 28:
						this.state = 33;
						if (parent._finish_count>0) { 
							this.state = 30;
						}
						if (true) break;

					case 30:
						this.state = 33;
						parent._fin_txt.Append(BA.NumberToString(parent._finish_count)+parent._txt_adif_fin);
						if (true) break;

					case 33:
						this.state = 50;
						if (true) break;

					case 35:
						this.state = 36;
						if (true) break;

					case 36:
						this.state = 41;
						if (parent._finish_count>0) { 
							this.state = 38;
						}
						if (true) break;

					case 38:
						this.state = 41;
						parent._fin_txt.Append(BA.NumberToString(parent._finish_count)+parent._txt_adif_fin);
						if (true) break;

					case 41:
						this.state = 50;
						if (true) break;

					case 43:
						this.state = 44;
						if (true) break;

					case 44:
						this.state = 49;
						if (parent._finish_count>0) { 
							this.state = 46;
						}
						if (true) break;

					case 46:
						this.state = 49;
						parent._fin_txt.Append(BA.NumberToString(parent._finish_count)+parent._txt_sql_fin);
						if (true) break;

					case 49:
						this.state = 50;
						if (true) break;

					case 50:
						this.state = 55;
						// The error count and error file name are inserted into a localized text.
						if (parent._finish_err_count>0) { 
							this.state = 52;
						}
						if (true) break;

					case 52:
						this.state = 55;
						parent._fin_txt.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(parent._main._loc._localizeparams("txt_exp_err",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent._finish_err_count,parent._errdatei})));
						if (true) break;

					case 55:
						this.state = 87;
						// The message box shows only a fixed short text; the detailed text in
						// _fin_txt is only passed on through _mapu.
						_finish_txt = "Fehler beim Export";
						parent._starter._toast._show(_finish_txt);
						parent._xui.MsgboxAsync(ba, _finish_txt,"Fertig");
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
						this.state = 111;
						return;

					case 57:
						this.state = 58;
						if (true) break;

					case 58:
						this.state = 86;
						// No success message after a cancelled contest dialog.
						if (anywheresoftware.b4a.keywords.Common.Not(parent._finish_abbruch)) { 
							this.state = 60;
						}
						if (true) break;

					case 60:
						this.state = 61;
						_finish_txt = "";
						if (true) break;

					case 61:
						this.state = 76;
						// ADIF and ADIF_All share the ADIF message; Cabrillo and EDI use fixed
						// texts.
						switch (BA.switchObjectToInt(parent._varexpmode,"CSV","GMA","ADIF_GMA","ADIF_All","SQL","Cabrillo","EDI (Reg1Test)","ADIF")) {
						case 0: {
							this.state = 63;
							break;
						}
						case 1: {
							this.state = 65;
							break;
						}
						case 2: {
							this.state = 67;
							break;
						}
						case 3: {
							this.state = 69;
							break;
						}
						case 4: {
							this.state = 71;
							break;
						}
						case 5: {
							this.state = 73;
							break;
						}
						case 6: {
							this.state = 75;
							break;
						}
						case 7: {
							this.state = 69;
							break;
						}
						}
if (true) break;

					case 63:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+parent._txt_csv_fin;
						if (true) break;

					case 65:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+parent._txt_gma_fin;
						if (true) break;

					case 67:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+parent._txt_adif_fin;
						if (true) break;

					case 69:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+parent._txt_adif_fin;
						if (true) break;

					case 71:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+parent._txt_sql_fin;
						if (true) break;

					case 73:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+" QSO's (erfolgreich) im Cabrillo Format exportiert";
						if (true) break;

					case 75:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+" QSO's (erfolgreich) im EDI (Reg1Test) Format exportiert";
						if (true) break;

					case 76:
						this.state = 85;
						if (_finish_txt.equals("") == false) { 
							this.state = 78;
						}
						if (true) break;

					case 78:
						this.state = 79;
						if (true) break;

					case 79:
						this.state = 84;
						// bei ADIF_GMA keine Meldung
						if (!parent._varexpmode.equals("ADIF_GMA")) { 
							this.state = 81;
						}
						else {
							this.state = 83;
						}
						if (true) break;

					case 81:
						this.state = 84;
						parent._starter._toast._show(_finish_txt);
						parent._xui.MsgboxAsync(ba, _finish_txt,"Fertig");
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
						this.state = 112;
						return;

					case 83:
						this.state = 84;
						if (true) break;

					case 84:
						this.state = 85;
						if (true) break;

					case 85:
						this.state = 86;
						if (true) break;

					case 86:
						this.state = 87;
						if (true) break;

					case 87:
						this.state = 88;
						// The abort flag is cleared here so the next run starts clean.
						parent._finish_abbruch = anywheresoftware.b4a.keywords.Common.False;
						_namekarteadd = "";
						parent._export_karte_v = "";
						parent._export_karte_z = "";
						anywheresoftware.b4a.keywords.Common.LogImpl("086507590","Export Karten: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",Boolean.valueOf(parent._chk_exp_karten.getChecked()))+"",0);
						if (true) break;

					case 88:
						this.state = 97;
					// The map export runs after any format when its box is ticked and uses the
					// same temporary copy.
					if (parent._chk_exp_karten.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
						this.state = 90;
					}if (true) break;

					case 90:
						this.state = 91;
						anywheresoftware.b4a.keywords.Common.LogImpl("086507592","Karten Export",0);
						_retmap = new anywheresoftware.b4a.objects.collections.Map();
						_retmap.Initialize();
						// Entry 0 is the temporary database copy made for this export.
						_retmap.Put(((Object)(0)) ,new String[]{parent._starter._pfad_service,"Export_tmp.db"});
						if (true) break;

					case 91:
						this.state = 96;
					if (parent._chk_usefilter.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
						this.state = 93;
					}if (true) break;

					case 93:
						this.state = 96;
						parent._karte._filter = parent._starter._varfilter;
						if (true) break;

					case 96:
						this.state = 97;
						parent._karte._listedatein.Initialize();
						parent._karte._listedatein = _retmap;
						// Map files go into the export folder with a timestamp suffix.
						parent._karte._ordner = parent._lbl_export_phat.getText();
						parent._karte._target = "ExportKarte_Fin";
						// Zeitstempel _JJJJMMTT_hhmmss für die Kartendateien
						_namekarteadd = "_"+BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetMonth(DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetDayOfMonth(DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"_"+anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetHour(DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetMinute(DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetSecond(DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
						parent._karte._nameadd = _namekarteadd;
						parent._export_karte_v = "Summits_Activated"+_namekarteadd+".htm";
						parent._export_karte_z = "Summits_Worked"+_namekarteadd+".htm";
						parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Karten_Go"),parent._root);
						parent._karte._service_start();
						anywheresoftware.b4a.keywords.Common.WaitFor("exportkarte_fin", ba, this, null);
						this.state = 113;
						return;

					case 97:
						this.state = 98;
						// This box does not wait, so the following steps run while it is open.
						parent._xui.MsgboxAsync(ba, "Export beendet","Fertig");
						if (true) break;

					case 98:
						this.state = 101;
						// The GMA step runs whenever the box is ticked; it checks the mode and
						// credentials itself.
						if (parent._chk_gmaup.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
							this.state = 100;
						}
						if (true) break;

					case 100:
						this.state = 101;
						parent._export_chkuplod_gma();
						anywheresoftware.b4a.keywords.Common.WaitFor("export_chkuplod_fin", ba, this, null);
						this.state = 114;
						return;

					case 101:
						this.state = 110;
					// The QSL page hand-over only runs when _vonqsl is set.
					if (parent._vonqsl==anywheresoftware.b4a.keywords.Common.True) { 
						this.state = 103;
					}if (true) break;

					case 103:
						this.state = 104;
						parent._mapu.Put((Object)("Export_Pfad"),(Object)(parent._lbl_export_phat.getText()));
						parent._mapu.Put((Object)("Export_Datei"),(Object)(parent._exdatei));
						if (true) break;

					case 104:
						this.state = 109;
					if (parent._varexpmode.equals("ADIF_GMA")) { 
						this.state = 106;
					}if (true) break;

					case 106:
						this.state = 109;
						parent._mapu.Put((Object)("Export_Datei_GMA"),(Object)(parent._exdatei_gma));
						if (true) break;

					case 109:
						this.state = 110;
						parent._mapu.Put((Object)("varExpMode"),(Object)(parent._varexpmode));
						parent._mapu.Put((Object)("varFehler"),(Object)(parent._varfehler));
						parent._mapu.Put((Object)("fin_txt"),(Object)(parent._fin_txt.getObject()));
						parent._mapu.Put((Object)("finCount"),(Object)(parent._finish_count));
						anywheresoftware.b4a.keywords.Common.LogImpl("086507654","Fertsch",0);
						// The QSL page receives the whole result map, including the eQSL lists
						// from an ADIF export.
						parent._main._page_qsl._qsl_export_fin(parent._mapu);
						if (true) break;

					case 110:
						this.state = -1;
						anywheresoftware.b4a.keywords.Common.LogImpl("086507659","Rufe \u00dcberpr\u00fcfung eQSL auf",0);
						// The eQSL step comes last; the page closes when it reports back.
						parent._export_chkeqsl();
						anywheresoftware.b4a.keywords.Common.WaitFor("export_chkeqsl_fin", ba, this, null);
						this.state = 115;
						return;

					case 111:
						this.state = 87;
						_r = (Integer) result[0];
						if (true) break;

					case 112:
						this.state = 84;
						_r = (Integer) result[0];
						if (true) break;

					case 113:
						this.state = 97;
						_success = (Boolean) result[0];
						anywheresoftware.b4a.keywords.Common.LogImpl("086507616","Karten Export Finish",0);
						if (true) break;

					case 114:
						this.state = 101;
						if (true) break;

					case 115:
						this.state = -1;
						parent._b4xpages._closepage(parent);
						if (true) break;

					default:
						break;
				}
			}
		}
	}

	// Empty target for the Export_ChkUplod_Fin event that _export_fertig awaits.
	public void _export_chkuplod_fin() throws Exception {}

	// Empty target for the Export_ChkeQSL_Fin event that _export_fertig awaits.
	public void _export_chkeqsl_fin() throws Exception {}

	// Copies the source database, opens the copy and starts the service for the selected mode.
	public void _export_start() throws Exception {
		new ResumableSub_Export_Start(this).resume(ba, null);
	}

// Single wait: the copy finishes in state 25 with a success flag, then the service is dispatched
// without further waits.
public static class ResumableSub_Export_Start extends BA.ResumableSub {
public ResumableSub_Export_Start(b4j.udxlog_win.export_page parent) {
this.parent = parent;
}
b4j.udxlog_win.export_page parent;
boolean _success = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:

return;

case 0:
this.state = 1;
Common.LogImpl("086441985","Export Start",0);
// Reads the ADIF field setting from the setup page for this run.
parent._spn_adif_exp_value = BA.ObjectToString(b4j.udxlog_win.main._setuppage._spn_adif_exp.getItems().Get(b4j.udxlog_win.main._setuppage._spn_adif_exp.getSelectedIndex()));
File.Delete(b4j.udxlog_win.starter._pfad_service,"Export_tmp.db");
// work on a temporary copy of the selected database
Common.WaitFor("complete", ba, this, File.CopyAsync(ba,File.GetFileParent(parent._lbl_export_in_datei.getText()),File.GetName(parent._lbl_export_in_datei.getText()),b4j.udxlog_win.starter._pfad_service,"Export_tmp.db"));
this.state = 25;
return;

case 1:
this.state = 24;
// A failed copy shows an error box and no service is started.
if (_success) {
this.state = 3;
}else {
this.state = 23;
}if (true) break;

case 3:
this.state = 4;
// The copy is opened with create false, so it has to exist.
parent._sql_exp.InitializeSQLite(b4j.udxlog_win.starter._pfad_service,"Export_tmp.db",false);
if (true) break;

case 4:
this.state = 21;
// A set error flag skips the dispatch; the Export button clears it before calling this sub.
if (!parent._varfehler) {
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.LogImpl("086441996","Export Mode: "+parent._varexpmode,0);
// The filter checkbox is read once here for every service.
parent._chk_usefilter_checked = parent._chk_usefilter.getChecked();
if (true) break;

case 7:
this.state = 20;
// ADIF_All, ADIF_GMA and ADIF share one service; "Karte" is not listed because the Export button
// handles it, and an unknown string starts nothing.
switch (BA.switchObjectToInt(parent._varexpmode,"CSV","GMA","ADIF_All","ADIF_GMA","ADIF","SQL","Cabrillo","EDI (Reg1Test)")) {
case 0: {
this.state = 9;
break; }
case 1: {
this.state = 11;
break; }
case 2:
case 3:
case 4: {
this.state = 13;
break; }
case 5: {
this.state = 15;
break; }
case 6: {
this.state = 17;
break; }
case 7: {
this.state = 19;
break; }
}
if (true) break;

case 9:
this.state = 20;
parent._csvexport_service();
if (true) break;

case 11:
this.state = 20;
parent._gmaexport_service();
if (true) break;

case 13:
this.state = 20;
parent._adifexport_service();
if (true) break;

case 15:
this.state = 20;
parent._sqlexport_service();
if (true) break;

case 17:
this.state = 20;
parent._cbr_export_service();
if (true) break;

case 19:
this.state = 20;
parent._edi_export_service();
if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 24;
if (true) break;

case 23:
this.state = 24;
parent._xui.MsgboxAsync(ba,"Fehler beim einlesen der Datei",b4j.udxlog_win.main._loc._localize("txt_err"));
if (true) break;

case 24:
this.state = -1;
// Hidden as soon as the service gives control back at its first wait, which may be a dialog rather
// than the end of the export.
parent._anotherprogressbar1._setvisible(false);
if (true) break;

case 25:
this.state = 1;
_success = (Boolean) result[0];
if (true) break;

            }
        }
    }
}
public String  _getdateiname() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("087425025","getDateiName",0);
String _sdate = "";
// UDXLog_yyyyMMdd_HHmmss
_sdate = "UDXLog_"+BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+Common.NumberFormat2(DateTime.GetMonth(DateTime.getNow()),2,0,0,false)+Common.NumberFormat2(DateTime.GetDayOfMonth(DateTime.getNow()),2,0,0,false)+"_"+Common.NumberFormat2(DateTime.GetHour(DateTime.getNow()),2,0,0,false)+Common.NumberFormat2(DateTime.GetMinute(DateTime.getNow()),2,0,0,false)+Common.NumberFormat2(DateTime.GetSecond(DateTime.getNow()),2,0,0,false);
// e.g. month 3 and minute 5 are written as "03" and "05", so names sort by time.
return _sdate;
}
// Starts the login dialog and returns its resumable handle; callers wait for "complete" and get
// the map.
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getuserpw(String _savefile,String _titel,anywheresoftware.b4a.objects.B4XViewWrapper _target) throws Exception{
ResumableSub_GetUserPW rsub = new ResumableSub_GetUserPW(this,_savefile,_titel,_target);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Shows a User/Pass preferences dialog prefilled from a saved file, saves it again when Save is
// ticked and returns the map with an abbruch flag.
public static class ResumableSub_GetUserPW extends BA.ResumableSub {
public ResumableSub_GetUserPW(b4j.udxlog_win.export_page parent,String _savefile,String _titel,anywheresoftware.b4a.objects.B4XViewWrapper _target) {
this.parent = parent;
this._savefile = _savefile;
this._titel = _titel;
this._target = _target;
}
b4j.udxlog_win.export_page parent;
String _savefile;
String _titel;
anywheresoftware.b4a.objects.B4XViewWrapper _target;
b4j.udxlog_win.preferencesdialog _prefdialog = null;
anywheresoftware.b4a.objects.collections.Map _mapup = null;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:

Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("088604673","getUserPW",0);
_prefdialog = new b4j.udxlog_win.preferencesdialog();
_mapup = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.keywords.Common.LogImpl("088604678","A",0);
_prefdialog._initialize(ba,_target,_titel,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)));
anywheresoftware.b4a.keywords.Common.LogImpl("088604680","B",0);
_mapup.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("088604683","C",0);
if (true) break;

case 1:
this.state = 4;
// A missing save file leaves the map empty and the dialog fields blank.
if (File.Exists(parent._starter._pfad_service,_savefile)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The saved file is read with File.ReadMap and written back with File.WriteMap below.
_mapup = File.ReadMap(parent._starter._pfad_service,_savefile);
 if (true) break;

case 4:
this.state = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("088604688","D",0);
// The dialog definition comes from UserPass.json in the assets.
_prefdialog._loadfromjson(File.ReadString(File.getDirAssets(),"UserPass.json"));
anywheresoftware.b4a.keywords.Common.LogImpl("088604690","E",0);
Common.WaitFor("complete", ba, this, _prefdialog._showdialog(_mapup,"OK","CANCEL"));
this.state = 15;
return;
case 15:
this.state = 5;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("088604693","F",0);
 if (true) break;

case 5:
this.state = 14;
// Only the positive answer marks the login as not aborted; any other answer sets abbruch true.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 7;
}else {
this.state = 13;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 11;
// The whole map, password included, is stored when Save is ticked.
if (BA.ObjectToBoolean(_mapup.Get((Object)("Save")))) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
File.WriteMap(parent._starter._pfad_service,_savefile,_mapup);
 if (true) break;

case 11:
this.state = 14;
_mapup.Put((Object)("abbruch"),(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 13:
this.state = 14;
_mapup.Put((Object)("abbruch"),(Object)(anywheresoftware.b4a.keywords.Common.True));
 if (true) break;

case 14:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("088604705","---",0);
anywheresoftware.b4a.keywords.Common.LogImpl("088604707","---",0);
// The map always carries abbruch, so callers can test it without a default.
Common.ReturnFromResumableSub(this,_mapup);
return;

            }
        }
    }
}
// Runs the GMA CSV export.
public void  _gmaexport_service() throws Exception{
ResumableSub_GMAExport_Service rsub = new ResumableSub_GMAExport_Service(this);
rsub.resume(ba, null);
}
// Writes one comma-separated line per row in the GMA format, keeping rows by the references found
// on each side.
public static class ResumableSub_GMAExport_Service extends BA.ResumableSub {
public ResumableSub_GMAExport_Service(b4j.udxlog_win.export_page parent) {
this.parent = parent;
}
b4j.udxlog_win.export_page parent;
anywheresoftware.b4a.objects.collections.List _liste_in = null;
anywheresoftware.b4a.objects.collections.List _liste_out = null;
anywheresoftware.b4a.objects.collections.List _liste_err = null;
String _varqsos = "";
String _varqrg = "";
byte _varcheckref = (byte)0;
int _varcountexp = 0;
String[] _vardate = null;
String _vardatumtosplit = "";
String _varkommentar = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _query_export = null;
String _expdateiname = "";
int _i = 0;
String[] _varstr = null;
int _z = 0;
String[] _vardatesplit = null;
int _d = 0;
String[] _vartime = null;
String _var_v_berg = "";
String _var_z_berg = "";
String[] _var_v_bergref = null;
int _b = 0;
String[] _var_z_bergref = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _varerrstr = null;
String _varqso_exp = "";
int step32;
int limit32;
int step42;
int limit42;
int step57;
int limit57;
int step76;
int limit76;
int step80;
int limit80;
int step87;
int limit87;
int step93;
int limit93;
int step129;
int limit129;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("086704129","GMAExport_Service",0);
_liste_in = new anywheresoftware.b4a.objects.collections.List();
_liste_out = new anywheresoftware.b4a.objects.collections.List();
_liste_err = new anywheresoftware.b4a.objects.collections.List();
_varqsos = "";
_varqrg = "";
_varcheckref = (byte)(0);
_varcountexp = 0;
_vardate = new String[(int) (3)];
java.util.Arrays.fill(_vardate,"");
_vardatumtosplit = "";
_varkommentar = "";
_varcountexp = (int)(0);
_query_export = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_query_export.Initialize();
_query_export.Append("SELECT * FROM log");
if (true) break;

case 1:
//if
this.state = 6;
// Filter rule as in the other services.
if (starter._varfilter.length()>1 && parent._chk_usefilter_checked==parent.__c.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_query_export.Append(" WHERE "+starter._varfilter+" COLLATE NOCASE");
if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
//if
this.state = 12;
if (parent._varsort.length()>1) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_query_export.Append(" ORDER BY "+parent._varsort);
if (true) break;

case 12:
this.state = 13;
;
anywheresoftware.b4a.keywords.Common.LogImpl("086704153","Query GMA: "+_query_export.ToString(),0);
if (true) break;

case 13:
//try
this.state = 18;
this.catchState = 17;
this.state = 15;
if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
_liste_in = dbutils._executememorytable(parent._sql_exp,_query_export.ToString(),(String[])(anywheresoftware.b4a.keywords.Common.Null),0);
_expdateiname = parent._getdateiname();
// The main file is a .csv; the error name set here is used in the finish message.
parent._exdatei = _expdateiname+".csv";
parent._errdatei = _expdateiname+"_Error.txt";
if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("086704163","Fehler bei erstellen der Liste",0);
anywheresoftware.b4a.keywords.Common.LogImpl("086704164",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
parent._varfehler = anywheresoftware.b4a.keywords.Common.True;
// A failed query marks the list error and the loop runs over the empty list.
parent._err_pos = (byte)(1);
if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
;
_liste_out.Initialize();
_liste_err.Initialize();
if (true) break;

case 19:
//for
this.state = 160;
step32 = 1;
limit32 = (int) (_liste_in.getSize()-1);
_i = (int) (0) ;
this.state = 178;
if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
//try
this.state = 159;
this.catchState = 154;
this.state = 24;
if (true) break;

case 24:
this.state = 25;
this.catchState = 154;
_varqsos = "";
_varstr = (String[])(_liste_in.Get(_i));
if (true) break;

case 25:
//if
this.state = 53;
if (_varstr[(int) (1)].length()==8) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 53;
// An 8-character date is split as yyyy, mm, dd into indices 2, 1, 0.
_vardate[(int) (2)] = _varstr[(int) (1)].substring((int) (0),(int) (4));
_vardate[(int) (1)] = _varstr[(int) (1)].substring((int) (4),(int) (6));
_vardate[(int) (0)] = _varstr[(int) (1)].substring((int) (6));
if (true) break;

case 29:
this.state = 30;
_vardatumtosplit = _varstr[(int) (1)];
if (true) break;

case 30:
//for
this.state = 43;
step42 = 1;
limit42 = (int) (5);
_z = (int) (1) ;
this.state = 180;
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
//if
this.state = 42;
// Separator search as in the ADIF export, over the first five characters.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vardatumtosplit.substring((int) (_z-1),(int) (_z)))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
_vardatesplit = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+_vardatumtosplit.substring((int) (_z-1),(int) (_z)),_varstr[(int) (1)]);
if (true) break;

case 36:
//select
this.state = 41;
switch (BA.switchObjectToInt(_vardatesplit[(int) (0)].length(),(int) (2),(int) (4))) {
case 0: {
this.state = 38;
break; }
case 1: {
this.state = 40;
break; }
}
if (true) break;

case 38:
this.state = 41;
_vardate[(int) (0)] = _vardatesplit[(int) (0)];
_vardate[(int) (2)] = _vardatesplit[(int) (2)];
if (true) break;

case 40:
this.state = 41;
_vardate[(int) (0)] = _vardatesplit[(int) (2)];
_vardate[(int) (2)] = _vardatesplit[(int) (0)];
if (true) break;

case 41:
this.state = 42;
;
_vardate[(int) (1)] = _vardatesplit[(int) (1)];
// leave the separator search after the first split
this.state = 43;
if (true) break;

case 42:
this.state = 181;
;
if (true) break;

case 43:
//for
this.state = 52;
step57 = 1;
limit57 = (int) (2);
_d = (int) (0) ;
this.state = 182;
if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
//if
this.state = 51;
// Single-digit day, month or year parts get a leading zero.
if (_vardate[_d].length()==1) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 51;
_vardate[_d] = "0"+_vardate[_d];
if (true) break;

case 51:
this.state = 183;
;
if (true) break;

case 52:
this.state = 53;
;
if (true) break;

case 53:
this.state = 54;
;
_vartime = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_varstr[(int) (2)]);
if (true) break;

case 54:
//if
this.state = 59;
// A single-digit hour gets a leading zero; minutes are used as stored.
if (_vartime[(int) (0)].length()==1) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 59;
_vartime[(int) (0)] = "0"+_vartime[(int) (0)];
if (true) break;

case 59:
this.state = 60;
;
if (true) break;

case 60:
//if
this.state = 71;
// Frequencies become band names through _qrg_to_band; band names stay, with the 1.25 cm spellings
// unified.
if (_varstr[(int) (6)].toLowerCase().contains("m")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 62;
}else {
this.state = 64;
}if (true) break;

case 62:
this.state = 71;
_varqrg = servicemodul._qrg_to_band(_varstr[(int) (6)]);
if (true) break;

case 64:
this.state = 65;
if (true) break;

case 65:
//if
this.state = 70;
if (_varstr[(int) (6)].equals("1,2cm") || _varstr[(int) (6)].equals("1.2cm") || _varstr[(int) (6)].equals("1,25cm")) { 
this.state = 67;
}else {
this.state = 69;
}if (true) break;

case 67:
this.state = 70;
_varqrg = "1.25cm";
if (true) break;

case 69:
this.state = 70;
_varqrg = _varstr[(int) (6)];
if (true) break;

case 70:
this.state = 71;
;
if (true) break;

case 71:
this.state = 72;
;
_var_v_berg = "";
_var_z_berg = "";
if (true) break;

case 72:
//if
this.state = 98;
if (_varstr[(int) (8)].equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
_var_v_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_varstr[(int) (8)]);
if (true) break;

case 75:
//for
this.state = 84;
step76 = 1;
limit76 = (int) (_var_v_bergref.length-1);
_b = (int) (0) ;
this.state = 184;
if (true) break;

case 77:
this.state = 78;
if (true) break;

case 78:
//if
this.state = 83;
// Every matching own reference overwrites the previous one, so the last GMA-format reference wins.
if (parent._chkcontgmaref(_var_v_bergref[_b])) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 83;
_var_v_berg = _var_v_bergref[_b];
if (true) break;

case 83:
this.state = 185;
;
if (true) break;

case 84:
//if
this.state = 97;
;
// If none matched, references for which _chk_ref returns the text "true" are used, again with the
// last one winning.
if (_var_v_berg.equals("")) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
if (true) break;

case 87:
//for
this.state = 96;
step80 = 1;
limit80 = (int) (_var_v_bergref.length-1);
_b = (int) (0) ;
this.state = 186;
if (true) break;

case 89:
this.state = 90;
;
if (true) break;

case 90:
//if
this.state = 95;
if (servicemodul._chk_ref(_var_v_bergref[_b]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 92;
}if (true) break;

case 92:
this.state = 95;
_var_v_berg = _var_v_bergref[_b];
if (true) break;

case 95:
this.state = 187;
;
if (true) break;

case 96:
this.state = 97;
;
if (true) break;

case 97:
this.state = 98;
;
if (true) break;

case 98:
//if
this.state = 120;
;
if (_varstr[(int) (9)].equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 100;
}if (true) break;

case 100:
this.state = 101;
_var_z_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_varstr[(int) (9)]);
if (true) break;

case 101:
//for
this.state = 108;
step87 = 1;
limit87 = (int) (_var_z_bergref.length-1);
_b = (int) (0) ;
this.state = 188;
if (true) break;

case 103:
this.state = 104;
;
if (true) break;

case 104:
//if
this.state = 107;
if (parent._chkcontgmaref(_var_z_bergref[_b])) { 
this.state = 106;
}if (true) break;

case 106:
this.state = 107;
_var_z_berg = _var_z_bergref[_b];
if (true) break;

case 107:
this.state = 189;
;
if (true) break;

case 108:
//if
this.state = 119;
;
if (_var_z_berg.equals("")) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 111;
if (true) break;

case 111:
//for
this.state = 118;
step93 = 1;
limit93 = (int) (_var_z_bergref.length-1);
_b = (int) (0) ;
this.state = 190;
if (true) break;

case 113:
this.state = 114;
;
if (true) break;

case 114:
//if
this.state = 117;
if (servicemodul._chk_ref(_var_z_bergref[_b]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 116;
}if (true) break;

case 116:
this.state = 117;
_var_z_berg = _var_z_bergref[_b];
if (true) break;

case 117:
this.state = 191;
;
if (true) break;

case 118:
this.state = 119;
;
if (true) break;

case 119:
this.state = 120;
;
if (true) break;

case 120:
this.state = 121;
;
// The comment is reduced by _trenncomment with mode 2 before it goes into the line.
_varkommentar = servicemodul._trenncomment(_varstr[(int) (10)],(byte) (2));
if (true) break;

case 121:
//if
this.state = 126;
if (parent._rbtn_port_ja_check==anywheresoftware.b4a.keywords.Common.True && _varstr[(int) (8)].length()>0) { 
this.state = 123;
}else {
this.state = 125;
}if (true) break;

case 123:
this.state = 126;
// Line layout: v2, own call with "/p", own reference, day/month/year, hhmm, band, mode, call,
// other reference, comment; the portable suffix needs the option and an own reference.
_varqsos = "v2,"+parent._lbl_own_call_value+"/p,"+_var_v_berg+","+_vardate[(int) (0)]+"/"+_vardate[(int) (1)]+"/"+_vardate[(int) (2)]+","+_vartime[(int) (0)]+_vartime[(int) (1)]+","+_varqrg+","+_varstr[(int) (7)]+","+_varstr[(int) (3)]+","+_var_z_berg+","+_varkommentar;
if (true) break;

case 125:
this.state = 126;
_varqsos = "v2,"+parent._lbl_own_call_value+","+_var_v_berg+","+_vardate[(int) (0)]+"/"+_vardate[(int) (1)]+"/"+_vardate[(int) (2)]+","+_vartime[(int) (0)]+_vartime[(int) (1)]+","+_varqrg+","+_varstr[(int) (7)]+","+_varstr[(int) (3)]+","+_var_z_berg+","+_varkommentar;
if (true) break;

case 126:
this.state = 127;
;
// Counts the sides whose reference has the GMA form, 0 to 2.
_varcheckref = (byte)(0);
if (true) break;

case 127:
//if
this.state = 132;
if (parent._chkcontgmaref(_var_v_berg)) { 
this.state = 129;
}if (true) break;

case 129:
this.state = 132;
_varcheckref = (byte)(1);
if (true) break;

case 132:
this.state = 133;
;
if (true) break;

case 133:
//if
this.state = 138;
if (parent._chkcontgmaref(_var_z_berg)) { 
this.state = 135;
}if (true) break;

case 135:
this.state = 138;
_varcheckref = (byte) (_varcheckref+1);
if (true) break;

case 138:
this.state = 139;
;
anywheresoftware.b4a.keywords.Common.LogImpl("086704284",_var_z_berg+"; "+BA.NumberToString(_varcheckref),0);
if (true) break;

case 139:
//if
this.state = 152;
// Rows without such a reference are kept only with the no-reference option; rows with one are
// always kept.
if (_varcheckref<1) { 
this.state = 141;
}else {
this.state = 147;
}if (true) break;

case 141:
this.state = 142;
if (true) break;

case 142:
//if
this.state = 145;
if (parent._rbtn_ref_ja_check) { 
this.state = 144;
}if (true) break;

case 144:
this.state = 145;
_liste_out.Add((Object)(_varqsos));
_varcountexp = (int) (_varcountexp+1);
if (true) break;

case 145:
this.state = 152;
;
if (true) break;

case 147:
this.state = 148;
if (true) break;

case 148:
//if
this.state = 151;
if (_varcheckref>0) { 
this.state = 150;
}if (true) break;

case 150:
this.state = 151;
_liste_out.Add((Object)(_varqsos));
_varcountexp = (int) (_varcountexp+1);
if (true) break;

case 151:
this.state = 152;
;
if (true) break;

case 152:
this.state = 159;
;
if (true) break;

case 154:
this.state = 155;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("086704300","GMA CSV Fehler",0);
anywheresoftware.b4a.keywords.Common.LogImpl("086704301",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
parent._varfehler = anywheresoftware.b4a.keywords.Common.True;
// A failed row is logged with all columns and the line built so far, then the loop continues.
parent._err_pos = (byte)(2);
_varerrstr = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_varqso_exp = _varqsos;
_varerrstr.Initialize();
if (true) break;

case 155:
//for
this.state = 158;
step129 = 1;
limit129 = (int) (_varstr.length-1);
_z = (int) (0) ;
this.state = 192;
if (true) break;

case 157:
this.state = 193;
_varerrstr.Append(_varstr[_z]).Append(",");
if (true) break;

case 158:
this.state = 159;
;
_liste_err.Add((Object)(BA.ObjectToString(_varerrstr)+" == "+_varqso_exp));
if (true) break;

case 159:
this.state = 179;
this.catchState = 0;
;
if (true) break;

case 160:
//try
this.state = 177;
this.catchState = 176;
this.state = 162;
if (true) break;

case 162:
this.state = 163;
this.catchState = 176;
if (true) break;

case 163:
//if
this.state = 168;
if (_liste_err.getSize()>0) { 
this.state = 165;
}if (true) break;

case 165:
this.state = 168;
// The error list uses a fixed file name in the export folder.
anywheresoftware.b4a.keywords.Common.File.WriteList(parent._lbl_export_phat.getText(),"UDXLog_Export_Err.txt",_liste_err);
if (true) break;

case 168:
this.state = 169;
;
if (true) break;

case 169:
//if
this.state = 174;
if (_varcountexp>0) { 
this.state = 171;
}if (true) break;

case 171:
this.state = 174;
// Each kept line is written as one line of the file.
anywheresoftware.b4a.keywords.Common.File.WriteList(parent._lbl_export_phat.getText(),parent._exdatei,_liste_out);
if (true) break;

case 174:
this.state = 177;
;
parent._finish_count = _varcountexp;
if (true) break;

case 176:
this.state = 177;
this.catchState = 0;
// A write failure shows a toast; the count keeps its previous value.
starter._toast._show(main._loc._localize("txt_err_3"));
if (true) break;

case 177:
this.state = -1;
this.catchState = 0;
;
// After the pause the database is closed and _export_fertig runs on every path.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 194;
return;
case 194:
this.state = -1;
;
parent._sql_exp.Close();
parent._export_fertig();
if (true) break;

case 178:
//for
this.state = 160;
if ((step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32)) this.state = 21;
if (true) break;

case 179:
this.state = 178;
_i = ((int)(0 + _i + step32)) ;
if (true) break;

case 180:
//for
this.state = 43;
if ((step42 > 0 && _z <= limit42) || (step42 < 0 && _z >= limit42)) this.state = 32;
if (true) break;

case 181:
this.state = 180;
_z = ((int)(0 + _z + step42)) ;
if (true) break;

case 182:
//for
this.state = 52;
if ((step57 > 0 && _d <= limit57) || (step57 < 0 && _d >= limit57)) this.state = 45;
if (true) break;

case 183:
this.state = 182;
_d = ((int)(0 + _d + step57)) ;
if (true) break;

case 184:
//for
this.state = 84;
if ((step76 > 0 && _b <= limit76) || (step76 < 0 && _b >= limit76)) this.state = 77;
if (true) break;

case 185:
this.state = 184;
_b = ((int)(0 + _b + step76)) ;
if (true) break;

case 186:
//for
this.state = 96;
if ((step80 > 0 && _b <= limit80) || (step80 < 0 && _b >= limit80)) this.state = 89;
if (true) break;

case 187:
this.state = 186;
_b = ((int)(0 + _b + step80)) ;
if (true) break;

case 188:
//for
this.state = 108;
if ((step87 > 0 && _b <= limit87) || (step87 < 0 && _b >= limit87)) this.state = 103;
if (true) break;

case 189:
this.state = 188;
_b = ((int)(0 + _b + step87)) ;
if (true) break;

case 190:
//for
this.state = 118;
if ((step93 > 0 && _b <= limit93) || (step93 < 0 && _b >= limit93)) this.state = 113;
if (true) break;

case 191:
this.state = 190;
_b = ((int)(0 + _b + step93)) ;
if (true) break;

case 192:
//for
this.state = 158;
if ((step129 > 0 && _z <= limit129) || (step129 < 0 && _z >= limit129)) this.state = 157;
if (true) break;

case 193:
this.state = 192;
_z = ((int)(0 + _z + step129)) ;
if (true) break;
            }
        }
        catch (Exception e) {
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

// Sets up the BA and resets all fields; returns this page.
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
// e.g. "5" and "12" give "12", not "5" as a text comparison would; equal values return the first
// argument and non-numbers throw.
public String  _maxstring(String _i1,String _i2) throws Exception{
// compares the two strings as numbers
if (Double.parseDouble(_i1)<Double.parseDouble(_i2)) { 
if (true) return _i2;};
if (true) return _i1;
return "";
}
// e.g. "5" and "12" give "5"; equal values return the first argument and non-numbers throw.
public String  _minstring(String _i1,String _i2) throws Exception{
// compares the two strings as numbers
if (Double.parseDouble(_i1)>Double.parseDouble(_i2)) { 
if (true) return _i2;};
if (true) return _i1;
return "";
}
// Turns ';'-separated references into a map of complete ADIF tag to field name, with _ref_typ put
// before each field name.
public anywheresoftware.b4a.objects.collections.Map  _ref2map(String _refe,String _ref_typ) throws Exception{
String[] _refa = null;
String _refar = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
String _ref = "";
String _tag = "";
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Each piece, an empty one included, goes through the classification below after trimming.
_refa = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_refe);
for (_i = 0; _i <= _refa.length-1; _i++) {
// e.g. with prefix "my_" a 9-character SOTA reference "XX/YY-001" becomes the key
// "<my_sota_ref:9>XX/YY-001" with the value "my_sota_ref".
_ref = _refa[_i].trim();
// maps the reference type to the ADIF field name
switch (BA.switchObjectToInt(_servicemodul._chk_ref(_ref),"SOTA","GMA","IOTA","WCA","WLOTA","ILLW","WWFF","COTA","ARLHS","STPW","MOTA","")) {
case 0: 
_refar = "sota_ref";
 break;
case 1: 
_refar = "gma_ref";
 break;
case 2: 
_refar = "iota";
 break;
case 3: 
_refar = "WCA";
 break;
case 4: 
_refar = "LH";
 break;
case 5: 
_refar = "LH";
 break;
case 6: 
_refar = "WFF";
 break;
case 7: 
_refar = "COTA";
 break;
case 8: 
_refar = "LH";
 break;
case 9: 
_refar = "STPW";
 break;
case 10: 
_refar = "MOTA";
 break;
case 11: 
_refar = "";
 break;
// Types not listed fall back to the generic field "ref"; an empty type name is skipped.
default: 
_refar = "ref";
 break;
}
;
if ((_refar).equals("") == false) { 
_tag = "<"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ref_typ))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_refar))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ref.length()))+">"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ref))+"";
// Identical references give the same key, so each one appears once.
_m.Put((Object)(_tag),(Object)(_ref_typ+_refar));
 };
 }
;
if (true) return _m;
return null;
}
// The GMA upload box is shown only for ADIF_GMA, the eQSL box for every ADIF mode.
public String  _spn_exp_format_valuechanged(Object _value) throws Exception{
if ((_value).equals((Object)("ADIF_GMA"))) { 
_chk_gmaup.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_chk_gmaup.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
if (BA.ObjectToString(_value).contains("ADIF")) { 
_chk_upload_eqsl.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_chk_upload_eqsl.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// Runs the SQLite copy export.
public void  _sqlexport_service() throws Exception{
ResumableSub_SQLExport_Service rsub = new ResumableSub_SQLExport_Service(this);
rsub.resume(ba, null);
}
// Copies the filtered and sorted rows into a new SQLite file in the export folder and reports the
// copied and failed counts.
public static class ResumableSub_SQLExport_Service extends BA.ResumableSub {
public ResumableSub_SQLExport_Service(b4j.udxlog_win.export_page parent) {
this.parent = parent;
}
b4j.udxlog_win.export_page parent;
StringBuilderWrapper _query_export = null;
anywheresoftware.b4j.objects.SQL _sql_out = null;
anywheresoftware.b4a.objects.collections.Map _m = null;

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
anywheresoftware.b4a.keywords.Common.LogImpl("086769665","SQLExport_Service",0);
_query_export = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sql_out = new anywheresoftware.b4j.objects.SQL();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
 if (true) break;

case 1:
//try
this.state = 18;
this.catchState = 17;
this.state = 3;
 if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 17;
parent._exdatei = parent._getdateiname()+".db";
// A new database with the program's table definition is created in the export folder.
_sql_out.InitializeSQLite(parent._lbl_export_phat.getText(),parent._exdatei,anywheresoftware.b4a.keywords.Common.True);
_sql_out.ExecNonQuery(parent._starter._tablegenquery);
_query_export.Initialize();
_query_export.Append("SELECT * FROM log");
 if (true) break;

case 4:
//if
this.state = 9;
if (parent._starter._varfilter.length()>1 && parent._chk_usefilter_checked) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 9;
_query_export.Append(" WHERE "+parent._starter._varfilter+" COLLATE NOCASE");
 if (true) break;

case 9:
//C
this.state = 10;
;
 if (true) break;

case 10:
//if
this.state = 15;
if (parent._varsort.length()>1) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 15;
_query_export.Append(" ORDER BY "+parent._varsort);
 if (true) break;

case 15:
//C
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("086769684","Query SQL: "+_query_export.ToString(),0);
// _sql_to_sql copies the query result into the new database and returns a map read for "Count" and
// "Error".
_m = parent._dbutils._sql_to_sql(parent._sql_exp,_sql_out,BA.ObjectToString(_query_export),"");
 if (true) break;

case 17:
//C
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("086769688",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
parent._varfehler = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 18:
//C
this.state = 19;
this.catchState = 0;
;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 25;
return;
case 25:
//C
this.state = 19;
;
// Both connections are closed after the pause, also after an error.
parent._sql_exp.Close();
_sql_out.Close();
// If the copy failed before _sql_to_sql returned, _m is the empty map created at the start, so
// both counts fall back to 0 for the missing "Count" and "Error" keys.
parent._finish_count = (int) (BA.ObjectToNumber(_m.GetDefault((Object)("Count"),(Object)(0))));
parent._finish_err_count = (int) (BA.ObjectToNumber(_m.GetDefault((Object)("Error"),(Object)(0))));
 if (true) break;

case 19:
//if
this.state = 24;
// No copied rows counts as a failed export.
if (parent._finish_count<=0 && parent._finish_err_count>=0) { 
this.state = 21;
}if (true) break;

case 21:
//C
this.state = 24;
parent._varfehler = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 24:
//if
this.state = -1;
;
parent._export_fertig();
 if (true) break;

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
// Runs the eQSL upload setup.
public void  _upload_eqsl() throws Exception{
ResumableSub_Upload_eQSL rsub = new ResumableSub_Upload_eQSL(this);rsub.resume(ba, null);
}
// Asks for the eQSL login until it is complete or cancelled, then hands the lists from the ADIF
// export to the eQSL module and starts it.
public static class ResumableSub_Upload_eQSL extends BA.ResumableSub {
public ResumableSub_Upload_eQSL(b4j.udxlog_win.export_page parent) {
this.parent = parent;
}
b4j.udxlog_win.export_page parent;
int _r = 0;
anywheresoftware.b4a.objects.collections.Map _userpass = null;
String _user = "";
String _pass = "";
String _user_2 = "";
String _pass_2 = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{


        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("088408066","Upload_eQSL",0);
// Starts from a value other than DialogResponse_Cancel so the loop runs at least once.
_r = 20;
anywheresoftware.b4a.keywords.Common.LogImpl("088408070","A1",0);
 if (true) break;

case 1:
//do while
this.state = 20;
if (_r!=parent._xui.DialogResponse_Cancel) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("088408072","A2",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._getuserpw("eQSL_User_PW.udx","eQSL Login",parent._root));
this.state = 27;
return;
case 27:
//C
this.state = 4;
_userpass = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("088408074","A3",0);
 if (true) break;

case 4:
//if
this.state = 7;
// A cancelled login leaves the loop; state 21 then finds no complete login and reports a cancel.
if (_userpass.Get((Object)("abbruch")).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("088408078","GetUserPW Abgebrochen",0);
this.state = 20;
 if (true) break;

case 7:
//C
this.state = 8;
_user = BA.ObjectToString(_userpass.GetDefault((Object)("User"),(Object)("")));
_pass = BA.ObjectToString(_userpass.GetDefault((Object)("Pass"),(Object)("")));
anywheresoftware.b4a.keywords.Common.LogImpl("088408083","user:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_user)),0);
// A second account, User_2 and PW_2, is passed on when present.
_pass_2 = BA.ObjectToString(_userpass.GetDefault((Object)("PW_2"),(Object)("")));
_user_2 = BA.ObjectToString(_userpass.GetDefault((Object)("User_2"),(Object)("")));
if (1==1) break;

case 8:
//if
this.state = 19;
// An incomplete login asks whether to retry; "no" is the cancel button and ends the loop.
if (_user.equals("") || _pass.equals("")) { 
this.state = 10;
}else if(1==1) { 
this.state = 18;
}if (true) break;

case 10:
//C
this.state = 11;
anywheresoftware.b4a.keywords.Common.LogImpl("088408090","user oder Pass leer",0);
parent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_UserPass_leer_1")+anywheresoftware.b4a.keywords.Common.CRLF+parent._main._loc._localize("txt_UserPass_leer_3"),parent._main._loc._localize("txt_spot_sota_upfail_T"),parent._main._loc._localize("txt_ja"),parent._main._loc._localize("txt_nein"),"",(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 28;
return;
case 28:
//C
this.state = 11;
_r = (Integer) result[0];
;
if (true) break;

case 11:
//if
this.state = 16;
if (_r==parent._xui.DialogResponse_Cancel) { 
this.state = 13;
}if (true) break;

case 13:
//C
this.state = 16;
this.state = 20;
 if (true) break;

case 16:
//C
this.state = 19;
;
 if (true) break;

case 18:
//C
this.state = 19;
// A complete login leaves the loop.
anywheresoftware.b4a.keywords.Common.LogImpl("088408097","exit...",0);
this.state = 20;
 if (true) break;

case 19:
//C
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("088408100","A4",0);
 if (true) break;

case 20:
//C
this.state = 21;
;
anywheresoftware.b4a.keywords.Common.LogImpl("088408103","A5",0);
if (1==1) break;

case 21:
//if
this.state = 26;
// The upload starts only with both user and password.
if (_user.equals("") == false && _pass.equals("") == false) { 
this.state = 23;
}else if(1==1) { 
this.state = 25;
}if (true) break;

case 23:
//C
this.state = 26;
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_UpFile_eQSL"),parent._root);
// The eQSL module receives both accounts and the home, portable and header lists built by the ADIF
// export.
parent._eqsl_upload._eqsl_user_1 = _user;
parent._eqsl_upload._eqsl_pw_1 = _pass;
parent._eqsl_upload._eqsl_user_2 = _user_2;
parent._eqsl_upload._eqsl_pw_2 = _pass_2;
parent._eqsl_upload._liste_home = parent._liste_eqsl_home;
parent._eqsl_upload._liste_port = parent._liste_eqsl_port;
parent._eqsl_upload._adif_header = parent._liste_eqsl_head;
parent._eqsl_upload._eqsl_service_start();
 if (true) break;

case 25:
//C
this.state = 26;
// Without a login the finish event is raised here with the localized cancel text, so the waiting
// step continues.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(parent),"UploadToeQSL_Fin",(Object)(parent._main._loc._localize("txt_Cancel")));
 if (true) break;

case 26:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
// _gma_key is passed on as the folder, _gmaupfil as the file name and _gmalogfil as the URL.
public void  _uploadtogma(String _gma_key,String _gmaupfil,String _gmalogfil) throws Exception{
ResumableSub_UploadToGMA rsub = new ResumableSub_UploadToGMA(this,_gma_key,_gmaupfil,_gmalogfil);
rsub.resume(ba, null);
}

// Kept empty; the GMA upload waits for the jobdone event of its httpjob.
public void _jobdone(httpjob _job) throws Exception {
}

// Shows the GMA timeout text; called after both upload attempts failed.
public String _uploadtogma_abbort() throws Exception{
Common.LogImpl("088276993","UploadToGMA_Abbort",0);
B4XViewWrapper.XUI.MsgboxAsync(ba,main._loc._localize("txt_gma_up_Timeout"),main._loc._localize("txt_err"));
return "";
}

// Writes one REG1TEST (EDI) contest log file for the given band
public String _write_edi(List _qso_list,Map _map_calls,String _prefix,String _band) throws Exception{
// The band label's comma becomes an underscore in the file name, e.g. band "1,3GHz" gives
// "<prefix>_1_3GHz.EDI" in the export folder.
_writer.Initialize(File.OpenOutput(_lbl_export_phat.getText(),""+Common.SmartStringFormatter("",_prefix)+"_"+Common.SmartStringFormatter("",_band.replace(",","_"))+".EDI",true).getObject());
_writer.WriteLine("[REG1TEST;1]");
_writer.WriteLine("TName="+Common.SmartStringFormatter("",_cd_contestname.getText())+"");
// The date range comes from the per-band min and max; a missing value writes "------".
_writer.WriteLine("TDate="+Common.SmartStringFormatter("",_map_calls.GetDefault("Datum_"+_band+"_Min","------"))+";"+Common.SmartStringFormatter("",_map_calls.GetDefault("Datum_"+_band+"_Max","------"))+"");
_writer.WriteLine("PCall="+Common.SmartStringFormatter("",_cd_owncall.getText())+"");
_writer.WriteLine("MOpe1=");
_writer.WriteLine("MOpe2=");
_writer.WriteLine("PWWLo="+Common.SmartStringFormatter("",_cd_ownlocator.getText())+"");
_writer.WriteLine("PExch="+Common.SmartStringFormatter("",_cd_excange.getText())+"");
_writer.WriteLine("PAdr1="+Common.SmartStringFormatter("",_cd_adress_1.getText())+"");
_writer.WriteLine("PAdr2="+Common.SmartStringFormatter("",_cd_adress_2.getText())+"");
_writer.WriteLine("RPoCo="+Common.SmartStringFormatter("",_cd_plz.getText())+"");
_writer.WriteLine("RCity="+Common.SmartStringFormatter("",_cd_city.getText())+"");
_writer.WriteLine("PBand="+Common.SmartStringFormatter("",_band)+"");
_writer.WriteLine("RName="+Common.SmartStringFormatter("",_cd_ownname.getText())+"");
_writer.WriteLine("RCall=");
_writer.WriteLine("PClub="+Common.SmartStringFormatter("",_cd_club.getText())+"");
_writer.WriteLine("RHBBS="+Common.SmartStringFormatter("",_cd_email.getText())+"");
// The section is the text of the selected class item.
_writer.WriteLine("PSect="+Common.SmartStringFormatter("",_cd_klasse.getItems().Get(_cd_klasse.getSelectedIndex()))+"");
_writer.WriteLine("STXEq="+Common.SmartStringFormatter("",_cd_eq.getText())+"");
_writer.WriteLine("SRXEq="+Common.SmartStringFormatter("",_cd_eq.getText())+"");
_writer.WriteLine("SPowe="+Common.SmartStringFormatter("",_cd_tx_pwr.getText())+"");
_writer.WriteLine("SAnte="+Common.SmartStringFormatter("",_cd_antenne.getText())+"");
_writer.WriteLine("SSAntH="+Common.SmartStringFormatter("",_cd_h_ant.getText())+";"+Common.SmartStringFormatter("",_cd_h_nn.getText())+"");
// The QSO count is the number of distinct calls on the band, followed by the band multiplier.
_writer.WriteLine("CQSOs="+Common.SmartStringFormatter("",_map_calls.Get("Map_Calls_"+Common.SmartStringFormatter("",_band)+""))+","+Common.SmartStringFormatter("",_map_calls.Get("CD_BM_"+Common.SmartStringFormatter("",_band)+""))+"");
// Points are the summed distance times the multiplier, formatted without decimals and with
// grouping commas removed; e.g. 1234.6 km and multiplier 2 give 2469.2, formatted "2,469", written
// "2469".
_writer.WriteLine("CQSOP="+Common.SmartStringFormatter("",Common.NumberFormat(BA.ObjectToNumber(_map_calls.Get("Sum_Dist_"+Common.SmartStringFormatter("",_band)+""))*BA.ObjectToNumber(_map_calls.Get("CD_BM_"+Common.SmartStringFormatter("",_band)+"")),(int) (1),(int) (0)).replace(",",""))+"");
// Locator count on the band, followed by the fixed values 0 and 1.
_writer.WriteLine("CWWLs="+Common.SmartStringFormatter("",_map_calls.Get("Map_WWL_"+Common.SmartStringFormatter("",_band)+""))+";0;1");
_writer.WriteLine("CToSc="+Common.SmartStringFormatter("",Common.NumberFormat(BA.ObjectToNumber(_map_calls.Get("Sum_Dist_"+Common.SmartStringFormatter("",_band)+"")),(int) (1),(int) (0)))+"");
// ODX line: call, distance without decimals and locator of the longest contact on the band.
_writer.WriteLine("CODXC="+BA.ObjectToString(_map_calls.Get("Call_"+Common.SmartStringFormatter("",_band)+""))+";"+Common.NumberFormat(BA.ObjectToNumber(_map_calls.Get("Entfernung_"+Common.SmartStringFormatter("",_band)+"")),(int) (1),(int) (0))+";"+BA.ObjectToString(_map_calls.Get("Loc"+_band)));
_writer.WriteLine("[Remarks]");
// Remarks are written only when the remarks field has text.
if ((_cd_remarks_ml._gettext()).equals("") == false) { 
_writer.WriteLine(_cd_remarks_ml._gettext());};
// The record count in the section header equals the lines that follow.
_writer.WriteLine("[QSORecords;"+Common.SmartStringFormatter("",Integer.valueOf(_qso_list.getSize()))+"]");
_writer.WriteList(_qso_list);
_writer.Close();
return "";
}

// Only B4XPAGE_CREATED is dispatched directly; any other name returns SubNotFound.
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) _args[0]);
}
return BA.SubDelegator.SubNotFound;
}

// Posts one file as multipart form data, waits for the job, shows the reply or error and raises
// UploadToGMA_Fin with the success flag.
public static class ResumableSub_UploadToGMA extends BA.ResumableSub {
public ResumableSub_UploadToGMA(b4j.udxlog_win.export_page parent,String _targetdir,String _targetfile,String _url) {
this.parent = parent;
this._targetdir = _targetdir;
this._targetfile = _targetfile;
this._url = _url;
}
b4j.udxlog_win.export_page parent;
String _targetdir;
String _targetfile;
String _url;
String _ruekgma = "";
Map _nv = null;
httpjob._multipartfiledata _fd = null;
httpjob _gma_up = null;
int _r = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ruekgma = "";
_nv = new Map();
_nv.Initialize();
_fd = new httpjob._multipartfiledata();
_fd.Initialize();
_fd.Dir = _targetdir;
_fd.FileName = _targetfile;
// The file part uses the form field name "filename" and a generic binary content type; no other
// form fields are sent because _nv stays empty.
_fd.KeyName = "filename";
_fd.ContentType = "application/octet-stream";
Common.LogImpl("088211472","-> Starte Upload zu GMA: "+DateTime.Time(DateTime.getNow())+":"+BA.NumberToString(DateTime.GetSecond(DateTime.getNow())),0);
Common.LogImpl("088211473","GMA 3",0);
_gma_up = new httpjob();
// The job reports to this page with an empty job name.
_gma_up._initialize(ba,"",parent);
_gma_up._postmultipart(_url,_nv,Common.ArrayToList(new Object[]{_fd}));
Common.WaitFor("jobdone", ba, this, _gma_up);
this.state = 7;
return;
case 7:
this.state = 1;
_gma_up = (httpjob) result[0];
Common.LogImpl("088211481","GMA 5",0);
if (true) break;

case 1:
this.state = 6;
// Success shows the server's text, failure the timeout text with the job's error message.
if (_gma_up._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
Common.LogImpl("088211485","GMA 6",0);
Common.LogImpl("088211486","Success: "+DateTime.Time(DateTime.getNow())+":"+BA.NumberToString(DateTime.GetSecond(DateTime.getNow())),0);
// The reply's "<br/>" tags are rewritten as "</br>" before display.
_ruekgma = _gma_up._getstring().replace("<br/>","</br>");
Common.LogImpl("088211489","--Ausgabe GMA",0);
Common.LogImpl("088211490",_ruekgma,0);
Common.LogImpl("088211491","--Ende Ausgabe",0);
Common.LogImpl("088211492","GMA 7",0);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("088211496","----------------",0);
Common.LogImpl("088211497","Response Error",0);
Common.LogImpl("088211498","Error Time: "+DateTime.Time(DateTime.getNow())+":"+BA.NumberToString(DateTime.GetSecond(DateTime.getNow())),0);
Common.LogImpl("088211499","Error MSG:"+_gma_up._errormessage,0);
Common.LogImpl("088211500","----------------",0);
_ruekgma = main._loc._localize("txt_gma_up_Timeout")+","+"\n"+"Error Msg: "+_gma_up._errormessage;
 if (true) break;

case 6:
this.state = -1;
Common.LogImpl("088211504","GMA 8",0);
// The job is released before the message is shown.
_gma_up._release();
servicemodul._progdiagalt_off();
// The message box is awaited before the finish event is raised, so the retry logic continues only
// after the user closes it.
B4XViewWrapper.XUI.MsgboxAsync(ba,_ruekgma,main._loc._localize("txt_gma_up_Return"));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 8;
return;
case 8:
this.state = -1;
_r = (Integer) result[0];
// Export_ChkUplod_GMA waits for this with the upload's success
Common.CallSubDelayed2(ba,parent,"UploadToGMA_Fin",_gma_up._success);
if (true) break;
}
}
}
}
}
