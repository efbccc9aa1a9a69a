package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;

/**
 * Export page of the logger. Its state is held in fields that are reset by _class_globals, so
 * values from a previous export do not carry over once that method has run.
 */
public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public JFX _fx = null;
	public SQL _sql_exp = null;
	public File.TextWriterWrapper _writer = null;
	public byte _err_pos = 0;
	public boolean _varfehler = false;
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
	public ComboBoxWrapper _cd_cbr_band = null;
	public WebViewWrapper _cd_cbr_wv = null;
	public main _main = null;
	public servicemodul _servicemodul = null;
	public starter _starter = null;
	/**
	 * Builds the contest help page in the web view and shows it. Clicking the web view hides it
	 * again.
	 */
	public String  _cd_cbr_btn_info_click() throws Exception{
List _ff_list = null;
String _html_content = "";
String _varhtml2 = "";
_ff_list = new List();
_html_content = "";
_varhtml2 = "";
_ff_list.Initialize();
// Each entry is a pair of localized text and a second column value, either "" or "-", passed
// unchanged to servicemodul._list_to_html.
_ff_list.Add((Object)(new String[]{main._loc._localize("txt_cbr_hlp_1" /*String*/ ),""}));
_ff_list.Add((Object)(new String[]{main._loc._localize("txt_cbr_hlp_2" /*String*/ ),"-"}));
_ff_list.Add((Object)(new String[]{main._loc._localize("txt_cbr_hlp_3" /*String*/ ),""}));
_ff_list.Add((Object)(new String[]{main._loc._localize("txt_cbr_hlp_4" /*String*/ ),"-"}));
_html_content = servicemodul._list_to_html /*String*/ (_ff_list,main._loc._localize("txt_cbr_lbl" /*String*/ )+" "+main._loc._localize("txt_menue_4" /*String*/ ));
// help footer, inserted just before the closing body tag
_varhtml2 = "<footer>"+__c.CRLF+"\t\t"+__c.SmartStringFormatter("",(Object)(main._loc._localize("txt_cbr_hlp_5" /*String*/ )))+__c.CRLF+"  </footer>";
// String.replace replaces every occurrence, so the footer goes before each "</body>". If the
// generated page has no "</body>", the footer is silently left out.
_html_content = _html_content.replace("</body>",_varhtml2+__c.CRLF+"</body>");
// The whole generated page is written to the log, so a large help text gives a large log entry.
__c.LogImpl("086966288",_html_content,-16776961);
_cd_cbr_wv.LoadHtml(_html_content);
_cd_cbr_wv.setVisible(__c.True);
return "";
}
/**
 * Fills in the contest name only while the text field is empty, so a name the user typed is never
 * overwritten by a later selection.
 */
public String  _cd_cbr_contest_selectedindexchanged(int _index,Object _value) throws Exception{
if (_cd_cbr_contestname.getText().equals("")) { 
// Only the value "HSW" maps to case 0. Any other value, including null, goes to the default
// branch.
switch (BA.switchObjectToInt(_value,"HSW")) {
case 0: {
_cd_cbr_contestname.setText("HSW");
 break; }
default: {
// The field is already empty here, so this only keeps it empty for unknown contests.
_cd_cbr_contestname.setText("");
 break; }
}
;
 };
return "";
}
/**
 * A click anywhere in the help view closes it. There is no separate close button in this code.
 */
public String  _cd_cbr_wv_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_cd_cbr_wv.setVisible(__c.False);
return "";
}
/**
 * Shows the filter checkbox only when the starter holds a non-empty filter. It is never hidden
 * here, so once shown it stays visible after the filter is cleared.
 */
public String  _checkfiltervisible() throws Exception{
if ((_starter._varfilter /*String*/ ).equals("") == false) { 
_chk_usefilter.setVisible(__c.True);
 };
return "";
}
/**
 * When the export is not saved, the path button and path label are hidden because no target file
 * is needed. Unchecking shows both again.
 */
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
/**
 * Checks whether the text looks like a reference. The text is trimmed first, so surrounding spaces
 * do not prevent a match.
 */
public boolean  _chkcontgmaref(String _datei) throws Exception{
// true when the whole trimmed text has the form XXX/YYY-1234
if (Regex.IsMatch("[A-Za-z]{1,3}/[A-Za-z]{1,3}-\\d{3,4}",_datei.trim())) { 
return __c.True;
 };
return __c.False;
}
/**
 * Resets every field of the page to a fresh object or a default value. It has to run before any
 * event handler, because the handlers read these widgets and lists without null checks.
 */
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
// The lists and the map are created here but not initialized. Code that adds to them must call
// Initialize first.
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
// The finish text builder is likewise created but not initialized. It must be initialized before
// export results are appended.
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
/**
 * Starts the CSV export as a resumable sub and returns at once. The export continues
 * asynchronously, so callers must not assume it has finished or that the output files exist when
 * this method returns.
 */
public void  _csvexport_service() throws Exception{
new ResumableSub_CSVExport_Service(this).resume(ba, null);
}
}
