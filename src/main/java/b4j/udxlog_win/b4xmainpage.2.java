/*
 * Handles the button actions of the main logging page: it opens the other pages, imports a log
 * file through a chain of dialogs, and clears the QSO entry form. The text fields and combo boxes
 * hold the QSO being typed in. Clearing the form first copies that QSO into a temporary SQLite
 * database, then empties the fields. Import and setup run as resumable state machines: the state
 * field picks the step to continue at when a WaitFor on "complete" or "updatevalues_fin" calls
 * resume again. Clearing happens in stages, and _varclearround remembers how many clears have
 * happened in a row, which decides which extra group of fields the next click resets.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.scene.Node;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c;
	public B4XViewWrapper _root;
	public B4XViewWrapper.XUI _xui;
	public JFX _fx;
	public TextInputControlWrapper.TextFieldWrapper _lbl_send;
	public TextInputControlWrapper.TextFieldWrapper _lbl_qrg;
	public TextInputControlWrapper.TextFieldWrapper _lbl_datum;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zeit;
	public TextInputControlWrapper.TextFieldWrapper _lbl_recive;
	public ComboBoxWrapper _spinner1;
	public ComboBoxWrapper _spinner2;
	public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung;
	public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg;
	public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in;
	public TextInputControlWrapper.TextFieldWrapper _box_name;
	public ComboBoxWrapper _spn_qsl_s;
	public TextInputControlWrapper.TextFieldWrapper _lbl_call;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg;
	public SQL _sql_s_tmp;
	/**
	 * Cycles 0, 1, 2, (3), 0 across successive clicks in _btn_clear_click, where it selects the
	 * extra fields to reset.
	 */
	public byte _varclearround;
	/**
	 * While false, a clear with a call longer than two characters stores the QSO in the temporary
	 * database; every clear sets it back to false.
	 */
	public boolean _varclearaftersafe;
	public boolean _varspinnerband;
	public boolean _change_user_qsl;
	public boolean _change_auto;
	public LabelWrapper _lbl_dist;
	public boolean _setupactive;
	public cssutils _cssutils;
	public main _main;
	public servicemodul _servicemodul;
	public starter _starter;
	public b4xpages _b4xpages;
	public void  _complete(String filename) throws Exception{
	}
	public void  _jobdone(httpjob _job) throws Exception{
	}
	public void  _msgbox_result(int Result) throws Exception{
	}
	/**
	 * Does nothing unless the call field holds more than two characters. Appends ";" so another
	 * call can follow, then moves focus and the caret to the end; for example "DL1AB" becomes
	 * "DL1AB;" with the caret at 6.
	 */
	public String  _btn_add_call_click() throws Exception{
		anywheresoftware.b4a.keywords.Common.LogImpl("03538946","btn_add_Call_Click",0);
		if (_lbl_call.getText().length()>2) { 
			anywheresoftware.b4a.keywords.Common.LogImpl("03538948",_lbl_call.getText(),0);
			_lbl_call.setText(_lbl_call.getText()+";");
			anywheresoftware.b4a.keywords.Common.LogImpl("03538952",_lbl_call.getText(),0);
			_lbl_call.RequestFocus();
			// put the cursor behind the appended separator
			_lbl_call.SetSelection((int) (_lbl_call.getText().length()),(int) (_lbl_call.getText().length()));
			// Runs only after the separator has been added and the caret placed.
			_checkzumberg_first();
		};
		return "";
	}
	public String  _btn_call_export_click() throws Exception{
		_b4xpages._showpage("Export Page");
		return "";
	}
	public void  _btn_call_import_click() throws Exception{
// The state starts at 0, so this call runs the import steps up to the first WaitFor; later steps
// run when the awaited event calls resume again.
ResumableSub_btn_Call_import_Click rsub = new ResumableSub_btn_Call_import_Click(this);
rsub.resume(ba, null);
}
/**
 * Steps in order: choose a format (ADIF index 0, SQL index 1), pick a source file, choose a target
 * (current log, existing database or new database), then start the import. A cancelled dialog or
 * an empty path at any step jumps to state 33, which ends the sub.
 */
public static class ResumableSub_btn_Call_import_Click extends BA.ResumableSub {
public ResumableSub_btn_Call_import_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
anywheresoftware.b4a.objects.collections.List _items = null;
int _impwas = 0;
String _filetype = "";
String _targetfile = "";
int _ret = 0;
String _ziel = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("02949121","btn_Call_Import_Click",0);
_items = new anywheresoftware.b4a.objects.collections.List();
_items = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("ADIF"),(Object)("SQL")});
// The chosen index goes to _impwas; -1 is passed as the initially checked item.
_impwas = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"Zu Importierendes Format wählen","Import",(int) (-1));
if (true) break;

case 1:
this.state = 33;
// Any negative result skips everything and goes to state 33.
if (_impwas>=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_filetype = "";
if (true) break;

case 4:
this.state = 9;
// Index 0 gives the file filter "ADI" and 1 gives "db"; any other value leaves _filetype empty.
switch (_impwas) {
case 0: {
this.state = 6;
;
 break;
}
case 1: {
this.state = 8;
;
 break;
}
}
if (true) break;

case 6:
this.state = 9;
_filetype = "ADI";
 if (true) break;

case 8:
this.state = 9;
_filetype = "db";
 if (true) break;

case 9:
this.state = 10;
;
// let the user pick the file to import
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,_filetype,anywheresoftware.b4a.keywords.Common.False,parent._b4xpages._getnativeparent(parent)));
// Resume continues in state 34 once browse_file raises "complete", and result[0] holds the chosen
// path; an empty string skips the import at state 10.
this.state = 34;
return;
case 34:
this.state = 10;
_targetfile = (String) result[0];
;
if (true) break;

case 10:
this.state = 32;
if ((_targetfile).equals("") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// The source path is split into folder and file name and stored on the import page, together with
// the format index as text, for example "0" for ADIF.
parent._main._page_import._import_pfad = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_targetfile);
parent._main._page_import._import_datei = anywheresoftware.b4a.keywords.Common.File.GetName(_targetfile);
parent._main._page_import._import_was = BA.NumberToString(_impwas);
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._main._loc._localize("txt_rbtn_aktuell"),parent._main._loc._localize("txt_rbtn_bestehend"),parent._main._loc._localize("txt_rbtn_neu")}));
// Offers three targets, localized, with indexes 0 (current log), 1 (existing file) and 2 (new
// file).
_ret = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"","Import",(int) (-1));
if (true) break;

case 13:
this.state = 31;
// Only a result other than DialogResponse.CANCEL reaches the target switch.
if (_ret!=parent._fx.DialogResponse.CANCEL) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_ziel = "";
if (true) break;

case 16:
// target database: current log, existing file or new file
this.state = 23;
switch (_ret) {
case 0: {
this.state = 18;
;
 break;
}
case 1: {
this.state = 20;
;
 break;
}
case 2: {
this.state = 22;
;
 break;
}
}
if (true) break;

case 18:
this.state = 23;
// For the current log, the target is the folder and file that the log view has loaded.
_ziel = anywheresoftware.b4a.keywords.Common.File.Combine(parent._main._page_logview._varlogtoload_pfad,parent._main._page_logview._varlogtoload_file);
 if (true) break;

case 20:
this.state = 23;
// An existing target database is browsed with the third argument False; the new-file case below
// uses True.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",anywheresoftware.b4a.keywords.Common.False,parent._b4xpages._getnativeparent(parent)));
this.state = 35;
return;
case 35:
this.state = 23;
_ziel = (String) result[0];
;
if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",anywheresoftware.b4a.keywords.Common.True,parent._b4xpages._getnativeparent(parent)));
this.state = 36;
return;
case 36:
this.state = 23;
_ziel = (String) result[0];
;
 if (true) break;

case 23:
this.state = 28;
// An empty target path leads to state 27, which does nothing.
if ((_ziel).equals("") == false) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
parent._b4xpages._showpage("import Page");
parent._servicemodul._progdiagalt("Import",parent._main._page_import._root);
// Runs after the import page and its progress dialog are shown; starter._sql_t is closed before
// the target is stored and _import_start is called.
parent._starter._sql_t.Close();
parent._main._page_import._import_z_pfad = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_ziel);
parent._main._page_import._import_z_datei = anywheresoftware.b4a.keywords.Common.File.GetName(_ziel);
parent._main._page_import._import_start();
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 31;
;
 if (true) break;

case 30:
this.state = 31;
;
 if (true) break;

case 31:
this.state = 32;
;
 if (true) break;

case 32:
this.state = 33;
;
 if (true) break;

case 33:
this.state = -1;
;
if (true) break;
}
}
}
}
public String  _btn_call_karten_view_click() throws Exception{
_b4xpages._showpage("KartenView Page");
_main._page_kartenview._updatefiles();
return "";
}
public String  _btn_call_logview_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("02621441","btn_Call_LogView_Click",0);
// Opens the log view only if the loaded log file exists; otherwise it shows a localized error
// message box.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._page_logview._varlogtoload_pfad,_main._page_logview._varlogtoload_file)==anywheresoftware.b4a.keywords.Common.True) { 
_b4xpages._showpage("Logview Page");
_servicemodul._progdiagalt("Lade Log",_main._page_logview._root);
_main._page_logview._settologview();
_main._page_logview._generate_tbl();
// With setup option 0, every filter combo is cleared to -1, the date filter is set to the entry
// form's date, the filter is generated and then switched on.
if (_main._setuppage._spn_setup3_logv.getSelectedIndex()==0) { 
// reset all filters and show only the current date
_main._page_logfilter._fill_spinner_norm();
_main._page_logfilter._spn_vomberg._setselectedindex((int) (-1));
_main._page_logfilter._spn_zumberg._setselectedindex((int) (-1));
_main._page_logfilter._spn_call._setselectedindex((int) (-1));
_main._page_logfilter._spn_datum._setselectedindex((int) (-1));
_main._page_logfilter._spn_bisdatum._setselectedindex((int) (-1));
_main._page_logfilter._spn_mode._setselectedindex((int) (-1));
_main._page_logfilter._spn_band._setselectedindex((int) (-1));
_main._page_logfilter._spn_gma_upload._setselectedindex((int) (-1));
_main._page_logfilter._spn_flt_qsl_send._setselectedindex((int) (-1));
_main._page_logfilter._spn_datum._setselectedindex(_main._page_logfilter._spn_datum._indexof(_lbl_datum.getText()));
_main._page_logfilter._gen_filter((byte) (0));
_main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
_main._page_logview._filter_on_off(anywheresoftware.b4a.keywords.Common.True);
 };
// Closes the progress dialog opened above, whether or not the filter reset ran.
_servicemodul._progdiagalt_off();
 }else {
_xui.MsgboxAsync(ba,_main._loc._localize("txt_keinLogFile"),_main._loc._localize("txt_err"));
 };
return "";
}
public String  _btn_call_sbw_abrechnung_click() throws Exception{
_b4xpages._showpage("SBW Page");
_main._page_sbw_abrechung._sbw_einstieg();
return "";
}
public void  _btn_call_setup_click() throws Exception{
ResumableSub_btn_Call_Setup_Click rsub = new ResumableSub_btn_Call_Setup_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Call_Setup_Click extends BA.ResumableSub {
public ResumableSub_btn_Call_Setup_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = -1;
// Set before the setup page is shown; nothing here sets it back to false.
parent._setupactive = anywheresoftware.b4a.keywords.Common.True;
parent._b4xpages._showpage("Setup Page");
// Passes this page to _updatevalues, then waits for this object's "updatevalues_fin" event; only
// after that is the setup page's _varchange set to false.
parent._main._setuppage._updatevalues(parent);
anywheresoftware.b4a.keywords.Common.WaitFor("updatevalues_fin", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
parent._main._setuppage._varchange = anywheresoftware.b4a.keywords.Common.False;
if (true) break;
}
}
}
}
/**
 * Empty; it gives the "updatevalues_fin" event that the setup sub waits for a name on this class.
 */
public void  _updatevalues_fin() throws Exception{
}
public String  _btn_clear_click() throws Exception{
String _band = "";
String _mode = "";
String _qsl_snd = "";
long _now = 0L;
long _schoen = 0L;
long _min20 = 0L;
anywheresoftware.b4a.keywords.Common.LogImpl("03276801","btn_Clear_Click",0);
try { 
_lbl_dist.setText("");
// Reads the selected band, mode and QSL entries. If an index is -1 the Get fails, the catch logs
// the exception and the temporary save is skipped, but the clearing after the try still runs.
_band = BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
_mode = BA.ObjectToString(_spinner2.getItems().Get(_spinner2.getSelectedIndex()));
_qsl_snd = BA.ObjectToString(_spn_qsl_s.getItems().Get(_spn_qsl_s.getSelectedIndex()));
if (_lbl_call.getText().length()>2) { 
if (_varclearaftersafe==anywheresoftware.b4a.keywords.Common.False) { 
// keep the unsaved QSO in a temporary database
anywheresoftware.b4a.keywords.Common.LogImpl("03276811","in die Datenbank Zwischenspeichern, folgende Daten:",0);
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Opens or creates Tmp_QSO_Save.db in the app folder on every save and closes it at the end; the
// two tables have the same columns.
_sql_s_tmp.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"Tmp_QSO_Save.db",anywheresoftware.b4a.keywords.Common.True);
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// The id comes from a subquery on the upper-cased call, so an existing row for the same call is
// replaced; for example "dl1ab" overwrites "DL1AB". With no match the id is NULL, and SQLite
// assigns a new one.
_sql_s_tmp.ExecNonQuery2("INSERT OR REPLACE INTO log_tmp (id, Timer , Datum, Zeit, Call, Send, Recive, Band, QRG, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, Locator, Name)\n"+"\t\t\t\t\t\t\t\t\tVALUES ((SELECT id FROM log_tmp WHERE UPPER(Call)=?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_lbl_call.getText().toUpperCase()),(Object)(_now),(Object)(_lbl_datum.getText()),(Object)(_lbl_zeit.getText()),(Object)(_lbl_call.getText()),(Object)(_lbl_send.getText()),(Object)(_lbl_recive.getText()),(Object)(_band),(Object)(_lbl_qrg.getText()),(Object)(_mode),(Object)(_lbl_vomberg.getText()),(Object)(_lbl_zumberg.getText()),(Object)(_lbl_bemerkung.getText()),(Object)(_qsl_snd),(Object)(_lbl_locator_in.getText()),(Object)(_box_name.getText())}));
_schoen = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// drop entries older than 20 minutes
_min20 = (long) (_schoen-60000*20);
_sql_s_tmp.ExecNonQuery("DELETE FROM log_tmp WHERE Timer < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_min20))+"");
_sql_s_tmp.ExecNonQuery("DELETE FROM log_MultiOP WHERE Timer < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_min20))+"");
_sql_s_tmp.Close();
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("03276841",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Runs after the try/catch in every case, so the form is cleared even when the save failed.
_varclearaftersafe = anywheresoftware.b4a.keywords.Common.False;
_lbl_zumberg.setText("");
_lbl_bemerkung.setText("");
// Gets the mode read above, or "" if the exception happened before _mode was assigned.
_rapport(_mode);
_lbl_call.setText("");
// Resets the call field's text colour and font weight to black and normal.
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_call.getObject()),"-fx-text-fill","black");
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_call.getObject()),"-fx-font-weight","normal");
_lbl_locator_in.setText("");
_spn_qsl_s.setSelectedIndex((int) (0));
_box_name.setText("");
_change_user_qsl = anywheresoftware.b4a.keywords.Common.False;
_change_auto = anywheresoftware.b4a.keywords.Common.False;
// each further click clears one more group of fields
switch (BA.switchObjectToInt(_varclearround,(byte) (0),(byte) (1),(byte) (2),(byte) (3))) {
case 0: {
_varclearround = (byte) (1);
 break; }
case 1: {
if (_varspinnerband==anywheresoftware.b4a.keywords.Common.True) { 
// When _varspinnerband is true, the band list is emptied and refilled by _spinner1_update before
// index 0 is selected and its colour applied.
_spinner1.getItems().Clear();
_spinner1_update();
 };
_spinner1.setSelectedIndex((int) (0));
_spinner1_setcol(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
_spinner2.setSelectedIndex((int) (0));
_spn_qsl_s.setSelectedIndex((int) (0));
_varclearround = (byte) (2);
 break; }
case 2: {
_lbl_vomberg.setText("");
if (_lbl_qrg.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_varclearround = (byte) (3);
 }else {
_varclearround = (byte) (0);
_lbl_send.setText("59");
 };
 break; }
case 3: {
_lbl_qrg.setText("");
_lbl_send.setText("59");
_varclearround = (byte) (0);
 break; }
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("03276894","btn_Clear_Click Finish",0);
return "";
}
}
