/*
 * Records one radio contact in a SQLite log through saveQSO, which reads the entry fields on this
 * page and writes them as rows into a log file chosen from the entered date. saveQSO is a
 * resumable state machine: each call to resume runs states in a loop until it has to wait for a
 * dialog answer or a Sleep, returns, and is resumed later with the result in result[0]. catchState
 * stands in for try blocks, so an exception jumps to the state it names. The steps run in a fixed
 * order: close the shared log connection, pick the file, make sure the folder exists, open the
 * database, build the comment text, insert, close, update the shadow list and the calls counter,
 * then run the follow-up dialogs and the contest serial logic. Shared state lives in starter (the
 * connections and date settings), in the setup page flags and in this page's fields.
 */
package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.dateutils;
import javafx.scene.image.Image;

/**
 * Page object whose fields hold the entry controls plus flags that saveQSO reads and resets; the
 * page's other subs are referenced through parent.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
public ComboBoxWrapper _spinner1 = null;
public ComboBoxWrapper _spinner2 = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public TextInputControlWrapper.TextFieldWrapper _box_name = null;
public ComboBoxWrapper _spn_qsl_s = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
/**
 * Set false at the start of every save after the folder check.
 */
public boolean _varsavecalls = false;
public SQL _sql_s_tmp = null;
/**
 * Reset to 0 by each save in the same step as _varsavecalls.
 */
public byte _varclearround = 0;
/**
 * Set true immediately before _btn_clear_click is called from the save dialogs.
 */
public boolean _varclearaftersafe = false;
/**
 * Cleared at the end of every save.
 */
public boolean _varcallenter = false;
/**
 * Contest serial state: 0 means not yet asked, 1 means auto-increment the sent report, 2 means the
 * user declined and _rapport was called; a short sent report resets it to 0.
 */
public byte _contestmode = 0;
/**
 * Parts of the date field split on starter's date separator; the starter position fields index
 * into it.
 */
public String[] _datumsplit = null;
/**
 * Turns the outgoing message into bytes for _senddata.
 */
public B4XSerializator _ser = null;
/**
 * When true, each row of a multi-call save is also forwarded as a message.
 */
public boolean _connected = false;
public dateutils _dateutils = null;
public main _main = null;
public servicemodul _servicemodul = null;
public starter _starter = null;
public dbutils _dbutils = null;
public service_zusatz_info _service_zusatz_info = null;
/**
 * Locals are fields here because they must survive each return from resume while a dialog or Sleep
 * is pending.
 */
public static class ResumableSub_saveQSO extends BA.ResumableSub {
b4xmainpage parent;
String _varpfad = "";
String _vardatei = "";
String _datumzumspeichern = "";
String _vardateinachdatum = "";
int _r = 0;
String _varpfadroot = "";
String _query_save = "";
StringBuilderWrapper _tempbemerkung = null;
String _rst_send_old = "";
long _id = 0L;
String _spinner1_item = "";
String _spinner2_item = "";
String _spn_qsl_s_item = "";
String[] _varqsl_s_sel = null;
String _varsaveqrg = "";
String _varqsl_s_date = "";
String[] _calls_split = null;
int _i = 0;
main._mymessage _mm_out = null;
Map _m = null;
String _querycall = "";
long _timediff = 0L;
String _basecall = "";
int _callvorhanden = 0;
int _counter = 0;
long _lastheard = 0L;
int _varreturnmsg = 0;
String _newrst = "";
/**
 * Step and upper bound of the per-call insert loop in states 113, 187 and 188.
 */
int step131;
int limit131;

// Doubles single quotes so a value can be placed inside an SQL string literal
private static String sqlText(String s) {
// Null passes through unchanged; an input of D'X becomes D''X, so the value stays inside the
// surrounding '...' literal.
return s == null ? null : s.replace("'", "''");
}

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each pass runs one state and sets the next one; break only leaves the switch, so the loop
    // continues until a return for a wait or state -1.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Step 0 runs once and then moves on to the date comparison.
anywheresoftware.b4a.keywords.Common.LogImpl("03407873","SaveQSO",0);
// The shared log connection is closed first because the file it opens on may change below; it is
// reopened in state 46 or 49.
parent._starter._sql_t.Close();
_varpfad = parent._main._setuppage._varlogpfad;
// Starting file name, compared later with the name derived from the entered date.
_vardatei = parent._servicemodul._gendateiname();
 if (true) break;

case 1:
//try
this.state = 16;
// Any failure while parsing the date sends control to state 15, which logs and goes on with
// _vardatei unchanged.
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("03407882","Datum: "+parent._lbl_datum.getText(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407883","Trenner: "+parent._starter._vardatumtrenn,0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407884","Positionen: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._starter._vardatumposy))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._starter._vardatumposm))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._starter._vardatumposd))+",",0);
// The separator is escaped with a backslash so a dot or other regex character is matched
// literally.
parent._datumsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
// Builds year, month and day with no separator; for example, text of the form DD.MM.YYYY with
// positions y=2, m=1, d=0 gives YYYYMMDD. A position outside the split array throws and lands in
// state 15.
_datumzumspeichern = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
// Each part goes through parseDouble and is cast to int, so non-numeric text throws here and is
// caught by state 15.
_vardateinachdatum = parent._servicemodul._gendateiname2(parent._dateutils._setdate((int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposy])),(int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposm])),(int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposd]))));
 if (true) break;

case 4:
//if
this.state = 13;
// Only a mismatch between the two file names asks the user; otherwise control skips straight to
// state 13.
if (!_vardatei.equals(_vardateinachdatum)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("03407891","Datum und Logdatei passen nicht zueinander",0);
// The positive button is labelled with the current file name and the negative button with the
// date-derived name, so the answer decides which file receives the entry.
parent._xui.Msgbox2Async(ba,"Das QSO soll in die Logdatei (1) \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vardatei))+"\" gespeichert werden.\nNach Setup Einstellungen und EINGEGEBENEM Datum sollte es die Logdatei (2) \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vardateinachdatum))+"\" sein.","Logdatei",_vardatei,"Cancel",_vardateinachdatum,(Image) anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
// State 186 copies the answer into _r and continues at state 7.
this.state = 186;
return;

// Any other answer, such as Cancel, falls through to state 12 with _vardatei unchanged, so the
// entry still goes to the current file.
case 7:
//select
this.state = 12;
// -1 = xui.DialogResponse_Positive, -2 = xui.DialogResponse_Negative
switch (BA.switchObjectToInt(_r,-1,-2)) {
case 0: {
this.state = 9;
 break; }
case 1: {
this.state = 11;
 break; }
default:
 break;
}
if (true) break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("03407897","Datei bleibt",0);
if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("03407900","Datei neu",0);
// The negative answer switches the target to the file that matches the entered date.
_vardatei = _vardateinachdatum;
if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("03407903","Datei neu nach Abfrage: "+_vardatei,0);
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
// Date errors do not stop the save; the later steps run with whatever file name was set.
anywheresoftware.b4a.keywords.Common.LogImpl("03407906","Fehler bei der Vergleichsermittlung",0);
 if (true) break;

case 16:
//try
this.state = 37;
this.catchState = 0;
// catchState 36 covers the folder check and the per-save reset below.
this.catchState = 36;
this.state = 18;
if (true) break;

case 18:
this.state = 19;
this.catchState = 36;
if (true) break;

case 19:
//if
this.state = 34;
// An empty file name makes Exists test the folder itself.
if (!anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad,"")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("03407914","Ordner nicht vorhanden",0);
 if (true) break;

case 22:
//if
this.state = 33;
// A path ending in \Logs is rebuilt inside its parent folder; any other missing path falls back to
// the application folder.
if (_varpfad.endsWith("\\Logs")) { 
this.state = 24;
}
else {
this.state = 32;
}if (true) break;

case 24:
this.state = 25;
// Strips the last path segment, so a path like C:\A\Logs gives C:\A.
_varpfadroot = _varpfad.substring((int) (0),_varpfad.lastIndexOf("\\"));
anywheresoftware.b4a.keywords.Common.LogImpl("03407917","varPfadRoot: "+_varpfadroot,0);
if (true) break;

case 25:
//if
this.state = 30;
// The Logs folder is recreated only if the parent still exists; otherwise the application folder
// is used.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_varpfadroot,"")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfadroot,"Logs");
 if (true) break;

case 29:
this.state = 30;
// Writes the fallback back into the setup page, so later saves use it too.
parent._main._setuppage._varlogpfad = anywheresoftware.b4a.keywords.Common.File.getDirApp()+"\\Logs";
_varpfad = parent._main._setuppage._varlogpfad;
anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfad,"Logs");
 if (true) break;

case 30:
this.state = 33;
 if (true) break;

case 32:
this.state = 33;
parent._main._setuppage._varlogpfad = anywheresoftware.b4a.keywords.Common.File.getDirApp()+"\\Logs";
_varpfad = parent._main._setuppage._varlogpfad;
anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfad,"Logs");
 if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = 37;
// Per-save accumulators start empty; the comment builder must be initialized before states 58 to
// 68 append to it.
_query_save = "";
_tempbemerkung = new StringBuilderWrapper();
_tempbemerkung.Initialize();
_rst_send_old = "";
parent._varclearround = (byte) (0);
parent._varsavecalls = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 36:
this.state = 37;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03407942","Fehler bei Dateiermittlung",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407943",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 37:
this.state = 38;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03407947","in Save QSO",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407948","Pfad: "+_varpfad,0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407949","Datei: "+_vardatei,0);
 if (true) break;

case 38:
//try
this.state = 53;
// Any failure while opening or creating the database lands in state 52, which only logs; the
// insert step still runs afterwards.
this.catchState = 52;
this.state = 40;
if (true) break;

case 40:
this.state = 41;
this.catchState = 52;
if (true) break;

case 41:
//if
this.state = 50;
// A missing file is created through SQLite and gets its table; an existing one is opened and
// brought up to date.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad,_vardatei)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 43;
}else {
this.state = 49;
}if (true) break;

case 43:
this.state = 44;
anywheresoftware.b4a.keywords.Common.LogImpl("03407960","Datei wird angelegt",0);
 if (true) break;

case 44:
//if
this.state = 47;
if (parent._starter._sql_t.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
// The third argument lets SQLite create the file.
parent._starter._sql_t.InitializeSQLite(_varpfad,_vardatei,anywheresoftware.b4a.keywords.Common.True);
// WAL journal mode is set only when a new file is created in this branch.
parent._starter._sql_t.ExecNonQuery("PRAGMA journal_mode = wal");
// Records which file the shared connection is open on, for other code that reads it.
parent._starter._sql_t_datei = _vardatei;
 if (true) break;

case 47:
this.state = 50;
// Creates the table from starter's query; it runs on both the just-initialized and the
// already-initialized path.
parent._starter._sql_t.ExecNonQuery(parent._starter._tablegenquery);
 if (true) break;

case 49:
this.state = 50;
anywheresoftware.b4a.keywords.Common.LogImpl("03407969","Datei wird ge\u00f6ffnet",0);
parent._starter._sql_t.InitializeSQLite(_varpfad,_vardatei,anywheresoftware.b4a.keywords.Common.True);
parent._starter._sql_t_datei = _vardatei;
// Adds the newer columns to an existing log table; the INSERT below writes QSL_SND and
// QSL_SND_Date, so those columns must be present.
parent._dbutils._addcolumnstotable(parent._starter._sql_t,"log",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"GMA_Upload","TEXT","QSL_SND","TEXT","QSL_SND_Date","TEXT","QSL_RCV","TEXT"}));
 if (true) break;

case 50:
this.state = 53;
 if (true) break;

case 52:
this.state = 53;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03407984","Fehler bei DB open...",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407985",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 53:
//try
this.state = 107;
this.catchState = 0;
// catchState 106 covers gathering the fields, the side-info saves and the QSL date.
this.catchState = 106;
this.state = 55;
if (true) break;

case 55:
this.state = 56;
this.catchState = 106;
// Adds -30 years, 0 months, 0 days to the current time
_id = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),-30,0,0);
// Each combo box needs a selection; an index of -1 makes Get fail and sends control to state 106,
// skipping the rest of the preparation.
_spinner1_item = BA.ObjectToString(parent._spinner1.getItems().Get(parent._spinner1.getSelectedIndex()));
_spinner2_item = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
_spn_qsl_s_item = BA.ObjectToString(parent._spn_qsl_s.getItems().Get(parent._spn_qsl_s.getSelectedIndex()));
 if (true) break;

case 56:
//if
this.state = 59;
if (parent._lbl_bemerkung.getText().equals("") == false) { 
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
// Tags follow the form <tag:length>value, so the comment hello becomes <comment:5>hello; tags are
// appended with no separator, for example <comment:2>hi<gridsquare:6>AB12cd.
_tempbemerkung.Append("<comment:"+BA.NumberToString(parent._lbl_bemerkung.getText().length())+">"+parent._lbl_bemerkung.getText());
 if (true) break;

case 59:
//if
this.state = 66;
if (parent._lbl_locator_in.getText().equals("") == false) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
_tempbemerkung.Append("<gridsquare:"+BA.NumberToString(parent._lbl_locator_in.getText().length())+">"+parent._lbl_locator_in.getText());
if (true) break;

case 62:
//if
this.state = 65;
// The locator is also stored as extra call info only when the setup flag is on and the call
// contains no slash.
if (parent._main._setuppage._varsetup3_save_locator==anywheresoftware.b4a.keywords.Common.True && parent._lbl_call.getText().contains("/")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
parent._service_zusatz_info._save_z_info("Locator",parent._lbl_call.getText(),parent._lbl_locator_in.getText());
parent._service_zusatz_info._updatenamen("Locator");
 if (true) break;

case 65:
this.state = 66;
 if (true) break;

case 66:
//if
this.state = 73;
// The name tag is added only for a single call; text with ; lists several calls.
if (parent._box_name.getText().equals("") == false && parent._lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
_tempbemerkung.Append("<name:"+BA.NumberToString(parent._box_name.getText().length())+">"+parent._box_name.getText());
if (true) break;

case 69:
//if
this.state = 72;
if (parent._main._setuppage._varsetup3_save_namen==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
anywheresoftware.b4a.keywords.Common.LogImpl("03408013","Save Name in DB",0);
parent._service_zusatz_info._save_z_info("Name",parent._lbl_call.getText(),parent._box_name.getText());
parent._service_zusatz_info._updatenamen("Name");
 if (true) break;

case 72:
this.state = 73;
 if (true) break;

case 73:
//if
this.state = 86;
// QSL info is saved only when a QSL entry is selected and the setup flag is on.
if (parent._spn_qsl_s.getSelectedIndex()>=0 && parent._main._setuppage._varsetup3_save_qsl) { 
this.state = 75;
}if (true) break;

case 75:
this.state = 76;
// The item is upper-cased and split on ;, and only the first part is used.
_varqsl_s_sel = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_spn_qsl_s_item.toUpperCase());
 if (true) break;

case 76:
//if
this.state = 81;
if (_varqsl_s_sel.length<0) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 81;
_varqsl_s_sel[(int) (0)] = "";
 if (true) break;

case 81:
this.state = 82;
if (true) break;

case 82:
//if
this.state = 85;
// Only the codes - and C are stored as extra call info.
if (_varqsl_s_sel[(int) (0)].trim().equals("-") || _varqsl_s_sel[(int) (0)].trim().equals("C")) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
parent._service_zusatz_info._save_z_info("QSL",parent._lbl_call.getText(),_varqsl_s_sel[(int) (0)].trim());
parent._service_zusatz_info._updatenamen("QSL");
 if (true) break;

case 85:
this.state = 86;
 if (true) break;

case 86:
this.state = 87;
_varsaveqrg = "";
 if (true) break;

case 87:
//if
this.state = 92;
// A visible frequency field wins, with a comma turned into a dot (144,300 becomes 144.300);
// otherwise the band combo item is stored in the Band column.
if (parent._lbl_qrg.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 89;
}else {
this.state = 91;
}if (true) break;

case 89:
this.state = 92;
_varsaveqrg = parent._lbl_qrg.getText().replace(",",".");
 if (true) break;

case 91:
this.state = 92;
_varsaveqrg = _spinner1_item;
 if (true) break;

case 92:
this.state = 93;
_varqsl_s_date = "";
// Split again here because the split in state 75 runs only when the setup flag is on, and the
// INSERT needs this array either way.
_varqsl_s_sel = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_spn_qsl_s_item.toUpperCase());
 if (true) break;

case 93:
//if
this.state = 98;
if (_varqsl_s_sel.length<0) { 
this.state = 95;
}if (true) break;

case 95:
this.state = 98;
_varqsl_s_sel[(int) (0)] = "";
 if (true) break;

case 98:
this.state = 99;
if (true) break;

case 99:
//if
this.state = 104;
// A sent QSL (Y or Y_C) is dated today; any other code leaves the date empty.
if (_varqsl_s_sel[(int) (0)].trim().equals("Y") || _varqsl_s_sel[(int) (0)].trim().equals("Y_C")) { 
this.state = 101;
}else {
this.state = 103;
}if (true) break;

case 101:
this.state = 104;
// Builds yyyyMMdd with NumberFormat2 padding to at least two digits and no grouping, so month 3
// gives 03 and day 9 gives 09.
_varqsl_s_date = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 103:
this.state = 104;
_varqsl_s_date = "";
 if (true) break;

case 104:
this.state = 107;
 if (true) break;

case 106:
this.state = 107;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03408049","Fehler beim vorbereiten",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408050",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 107:
//try
this.state = 126;
this.catchState = 0;
// catchState 125 covers the inserts; a failure logs and warns the user, then continues with the
// shadow list.
this.catchState = 125;
this.state = 109;
if (true) break;

case 109:
this.state = 110;
this.catchState = 125;
if (true) break;

case 110:
//if
this.state = 123;
// Several calls separated by ; produce one row each; a single call produces one row.
if (parent._lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 112;
}else {
this.state = 122;
}if (true) break;

case 112:
this.state = 113;
_calls_split = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_call.getText());
 if (true) break;

case 113:
//for
this.state = 120;
step131 = 1;
// For A;B;C the limit is 2, so _i takes 0, 1 and 2; the loop runs through states 187 (test), 115
// (insert), 189 (after Sleep), 116 (forward) and 188 (increment).
limit131 = (int) (_calls_split.length-1);
_i = (int) (0) ;
this.state = 187;
if (true) break;

case 115:
this.state = 116;
// Each row gets a fresh ID from the current time, and the 200 ms Sleep after each insert keeps the
// IDs of consecutive rows apart; the single-call path instead reuses the ID from state 55.
_id = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),-30,0,0);
// All text values go through sqlText; the ID is numeric and unquoted. Kommentar gets the tagged
// text built above, not the raw comment field.
_query_save = ("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) VALUES ("+BA.NumberToString(_id)+",'"+sqlText(_datumzumspeichern)+"','"+sqlText(parent._lbl_zeit.getText())+"','"+sqlText(_calls_split[_i].trim())+"','"+sqlText(parent._lbl_send.getText())+"','"+sqlText(parent._lbl_recive.getText())+"','"+sqlText(_varsaveqrg)+"','"+sqlText(_spinner2_item)+"','"+sqlText(parent._lbl_vomberg.getText())+"','"+sqlText(parent._lbl_zumberg.getText())+"','"+sqlText(_tempbemerkung.ToString())+"','"+sqlText(_varqsl_s_sel[(int) (0)].trim())+"','"+sqlText(_varqsl_s_date)+"')");
anywheresoftware.b4a.keywords.Common.LogImpl("03408064","----",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408065",_query_save,0);
parent._starter._sql_t.ExecNonQuery(_query_save);
// State 189 resumes at 116 after the pause.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (200));
this.state = 189;
return;

case 116:
//if
this.state = 119;
// Forwarding happens only on the multi-call path; the single-call insert in state 122 sends
// nothing.
if (parent._connected==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 118;
}if (true) break;

case 118:
this.state = 119;
_mm_out = new main._mymessage();
_mm_out.Befehl = "WriteSingle";
_mm_out.DatenS = _query_save;
_m = new Map();
// The target file name comes from the log view page, not from _vardatei.
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"Datei",parent._main._page_logview._varlogtoload_file});
_mm_out.DatenM = _m;
// The whole message, holding the command, the SQL text and the map, is serialized into bytes
// before sending.
parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
 if (true) break;

case 119:
this.state = 188;
 if (true) break;

case 120:
this.state = 123;
 if (true) break;

case 122:
this.state = 123;
_query_save = ("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) VALUES ("+BA.NumberToString(_id)+",'"+sqlText(_datumzumspeichern)+"','"+sqlText(parent._lbl_zeit.getText())+"','"+sqlText(parent._lbl_call.getText())+"','"+sqlText(parent._lbl_send.getText())+"','"+sqlText(parent._lbl_recive.getText())+"','"+sqlText(_varsaveqrg)+"','"+sqlText(_spinner2_item)+"','"+sqlText(parent._lbl_vomberg.getText())+"','"+sqlText(parent._lbl_zumberg.getText())+"','"+sqlText(_tempbemerkung.ToString())+"','"+sqlText(_varqsl_s_sel[(int) (0)].trim())+"','"+sqlText(_varqsl_s_date)+"')");
anywheresoftware.b4a.keywords.Common.LogImpl("03408086","----",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408087",_query_save,0);
parent._starter._sql_t.ExecNonQuery(_query_save);
 if (true) break;

case 123:
this.state = 126;
// After the pause, state 190 closes the shared log connection and continues at state 126.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 190;
return;

case 125:
this.state = 126;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03408097","Fehler beim Save",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408098",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// The user is told the entry was probably not saved; the steps below still run.
parent._xui.MsgboxAsync(ba,"Fehler beim Speichern des QSO's!\nQSO wurde (wahrschienlich) NICHT gespeichert!!","Fehler");
 if (true) break;

case 126:
//try
this.state = 135;
this.catchState = 0;
this.catchState = 134;
this.state = 128;
if (true) break;

case 128:
this.state = 129;
this.catchState = 134;
anywheresoftware.b4a.keywords.Common.LogImpl("03408108","L\u00f6schen eines Calls aus der Schattenliste",0);
// The shadow list lives in Tmp_QSO_Save.db in the application folder and is opened for each save.
parent._sql_s_tmp.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"Tmp_QSO_Save.db",anywheresoftware.b4a.keywords.Common.True);
parent._sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// Removes pending rows whose Call equals the full call text, so for A;B the match is on A;B
// itself.
parent._sql_s_tmp.ExecNonQuery2("DELETE FROM log_tmp WHERE  Call = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._lbl_call.getText()))}));
if (true) break;

case 129:
//if
this.state = 132;
// For several calls, the raw field values are also kept in log_MultiOP.
if (parent._lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 131;
}if (true) break;

case 131:
this.state = 132;
parent._sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// This row stores the raw comment, QRG field and QSL item instead of the tagged and derived
// values, and its id is the last _id assigned.
parent._sql_s_tmp.ExecNonQuery2("INSERT INTO log_MultiOP (id, Timer , Datum, Zeit, Call, Send, Recive, Band, QRG, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, Locator, Name)\n\t\t\t\t\t\t\t\t\t\tVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(Object)(_datumzumspeichern),(Object)(parent._lbl_zeit.getText()),(Object)(parent._lbl_call.getText()),(Object)(parent._lbl_send.getText()),(Object)(parent._lbl_recive.getText()),(Object)(_spinner1_item),(Object)(parent._lbl_qrg.getText()),(Object)(_spinner2_item),(Object)(parent._lbl_vomberg.getText()),(Object)(parent._lbl_zumberg.getText()),(Object)(parent._lbl_bemerkung.getText()),(Object)(_spn_qsl_s_item),(Object)(parent._lbl_locator_in.getText()),(Object)(parent._box_name.getText())})));
 if (true) break;

case 132:
this.state = 135;
// Closed only when the steps above succeed; an exception skips straight to state 134.
parent._sql_s_tmp.Close();
 if (true) break;

case 134:
this.state = 135;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03408133","Fehler beim L\u00f6schen aus der Schattenliste",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408134",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 135:
//try
this.state = 146;
this.catchState = 0;
this.catchState = 145;
this.state = 137;
if (true) break;

case 137:
this.state = 138;
this.catchState = 145;
anywheresoftware.b4a.keywords.Common.LogImpl("03408142","=C== bei Save",0);
// With the third argument False, calls.db in starter's service path is opened but not created.
parent._starter._sql_calls.InitializeSQLite(parent._starter._pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.False);
_querycall = "";
// Threshold one hour back (3,600,000 ms) for deciding whether a contact counts again.
_timediff = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-3600000L;
_basecall = parent._servicemodul._getcall(parent._lbl_call.getText());
// LIKE with % on both sides matches the base call anywhere in the stored Call text.
_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT COUNT (*) FROM Calls WHERE Call LIKE '%"+sqlText(_basecall)+"%'")));
 if (true) break;

case 138:
//if
this.state = 143;
if (_callvorhanden>0) { 
this.state = 140;
}else {
this.state = 142;
}if (true) break;

case 140:
this.state = 143;
_counter = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '%"+sqlText(_basecall)+"%'")));
_lastheard = (long)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT LastHeard FROM Calls WHERE Call LIKE '%"+sqlText(_basecall)+"%'")));
anywheresoftware.b4a.keywords.Common.LogImpl("03408152","Counter vorher: "+BA.NumberToString(_counter),0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408153","---\nAktuell: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"\nLastHeard: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_lastheard))+"\nTimeDiff: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_timediff))+"\n---",0);
// LastHeard is always set to now, but the CASE reads the old LastHeard, because SQLite evaluates
// every SET expression on the row before the update; heard 90 minutes ago adds 1, heard 20 minutes
// ago leaves Counter unchanged.
_querycall = ("UPDATE Calls SET \nLastHeard = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+", \nCounter = CASE \n\tWHEN LastHeard < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_timediff))+" THEN \n\t\tCounter + 1\n\tELSE \n\t\tCounter \n\tEND\nWHERE Call LIKE '%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(sqlText(_basecall)))+"%'");
 if (true) break;

case 142:
this.state = 143;
// A call not yet stored starts with Counter 1 and LastHeard now.
_querycall = ("INSERT INTO Calls (Call ,LastHeard, Counter) VALUES ('"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(sqlText(_basecall)))+"', "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+", 1)");
 if (true) break;

case 143:
this.state = 146;
anywheresoftware.b4a.keywords.Common.LogImpl("03408172","Calls bei Save +++++++++++++++++++++++++++++++\n\t\t\tlbl Call: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._lbl_call.getText()))+"\n\t\t\tBaseCall: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_basecall))+"\n\t\t\tCounter: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_callvorhanden))+"\n\t\t\tLastHeard: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"\n\t\t\tTimeDiff: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_timediff))+"\n\t\t\tDiff? : "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_timediff))+"\n\t\t\tquery: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_querycall))+"\n\t\t\t+++++++++++++++++++++++++++++++",0);
parent._starter._sql_calls.ExecNonQuery(_querycall);
// Reads the counter again only for the log line below; _callvorhanden no longer holds the match
// count.
_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '%"+sqlText(_basecall)+"%'")));
anywheresoftware.b4a.keywords.Common.LogImpl("03408186","Counter nachher: "+BA.NumberToString(_callvorhanden),0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408190","=C== Fertig",0);
// refreshes the call list
parent._starter._callliste();
 if (true) break;

case 145:
this.state = 146;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03408194","=C== Fehler beim Speichern der Call Liste",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408195",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 146:
this.state = 147;
this.catchState = 0;
// State 146 is reached from both the success path and the catch path, so calls.db is closed either
// way.
parent._starter._sql_calls.Close();
// The sent report is saved before the dialogs, because clearing can change the field.
_rst_send_old = parent._lbl_send.getText();
if (true) break;

case 147:
//if
this.state = 158;
// With auto-clear on, an info box is shown and the page is cleared whatever the answer; otherwise
// the user chooses between OK and Clear.
if (parent._main._setuppage._varsetup3_autoclear==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 149;
}else {
this.state = 151;
}if (true) break;

case 149:
this.state = 158;
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_saved_line"),parent._main._loc._localize("txt_saved"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 191;
return;

case 151:
this.state = 152;
// OK is the positive button and Clear the negative one; state 192 stores the answer and continues
// at 152.
parent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_saved_line"),parent._main._loc._localize("txt_saved"),"","OK","Clear",(Image) anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 192;
return;

case 152:
//if
this.state = 157;
// -2 = xui.DialogResponse_Negative ("Clear")
if (_r==-2) { 
this.state = 154;
}else {
this.state = 156;
}if (true) break;

case 154:
this.state = 157;
parent._varclearaftersafe=anywheresoftware.b4a.keywords.Common.True;
parent._btn_clear_click();
 if (true) break;

case 156:
this.state = 157;
// Keeping the fields and selecting the call text lets the next call be typed straight over it.
parent._lbl_call.SelectAll();
 if (true) break;

case 157:
this.state = 158;
 if (true) break;

case 158:
//if
this.state = 180;
// A sent report longer than 4 characters, such as 59001, is treated as carrying a contest serial
// number.
if (_rst_send_old.length()>4) { 
this.state = 160;
}if (true) break;

case 160:
this.state = 161;
if (true) break;

case 161:
//if
this.state = 170;
// The user is asked only while the mode is 0; once a choice is made it is kept until a short
// report resets it.
if (parent._contestmode==0) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
_varreturnmsg = (int) (0);
// ja sits on the negative button, so -2 means yes; the answer is stored in _varreturnmsg by state
// 193.
parent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_ContestMode_1"),"ContestMode?",parent._main._loc._localize("txt_nein"),"",parent._main._loc._localize("txt_ja"),(Image) anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 193;
return;

case 164:
//if
this.state = 169;
// -2 = xui.DialogResponse_Negative ("ja")
if (_varreturnmsg==-2) { 
this.state = 166;
}else {
this.state = 168;
}if (true) break;

case 166:
this.state = 169;
parent._contestmode = (byte) (1);
 if (true) break;

case 168:
this.state = 169;
parent._contestmode = (byte) (2);
// Declining sets mode 2 and hands the mode item to _rapport.
parent._rapport(_spinner2_item);
 if (true) break;

case 169:
this.state = 170;
 if (true) break;

case 170:
//if
this.state = 179;
if (parent._contestmode==1) { 
this.state = 172;
}if (true) break;

case 172:
this.state = 173;
_newrst = "";
 if (true) break;

case 173:
//if
this.state = 178;
// FM and SSB reports have a two-digit prefix and other modes a three-digit one; the rest is the
// serial.
if (_spinner2_item.toUpperCase().equals("FM") || _spinner2_item.toUpperCase().equals("SSB")) { 
this.state = 175;
}else {
this.state = 177;
}if (true) break;

case 175:
this.state = 178;
// 59007 gives 59 + 008; NumberFormat pads to at least 3 integer digits with no decimals.
_newrst = "59"+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_send_old.substring((int) (2)))+1.0,(int) (3),(int) (0));
 if (true) break;

case 177:
this.state = 178;
// 599012 gives 599 + 013.
_newrst = "599"+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_send_old.substring((int) (3)))+1.0,(int) (3),(int) (0));
 if (true) break;

case 178:
this.state = 179;
parent._lbl_send.setText(_newrst);
 if (true) break;

case 179:
this.state = 180;
 if (true) break;

case 180:
//if
this.state = 185;
// A report of 3 characters or fewer, such as 59 or 599, turns contest mode off, so the next long
// report asks again; a 4-character report changes nothing.
if (_rst_send_old.length()<=3) { 
this.state = 182;
}if (true) break;

case 182:
this.state = 185;
parent._contestmode = (byte) (0);
if (true) break;

case 185:
// State -1 ends the sub on the next pass.
this.state = -1;
// for the heat view
parent._varcallenter = anywheresoftware.b4a.keywords.Common.False;
// Focus and selection return to the call field for the next entry.
parent._lbl_call.RequestFocus();
parent._lbl_call.SelectAll();
if (true) break;

case 186:
this.state = 7;
// result[0] holds the dialog answer as an Integer.
_r = (Integer) result[0];
if (true) break;

case 187:
//for
this.state = 120;
// The body runs while _i has not passed the limit; otherwise state 120 leaves the loop.
if ((step131 > 0 && _i <= limit131) || (step131 < 0 && _i >= limit131)) this.state = 115;
if (true) break;

case 188:
this.state = 187;
_i = ((int)(0 + _i + step131)) ;
if (true) break;

case 189:
this.state = 116;
if (true) break;

case 190:
this.state = 126;
parent._starter._sql_t.Close();
if (true) break;

case 191:
this.state = 158;
_r = (Integer) result[0];
// Runs after the auto-clear info box, whatever the answer.
parent._varclearaftersafe = anywheresoftware.b4a.keywords.Common.True;
parent._btn_clear_click();
 if (true) break;

case 192:
this.state = 152;
_r = (Integer) result[0];
 if (true) break;

case 193:
this.state = 164;
_varreturnmsg = (Integer) result[0];
 if (true) break;

default:
 break;
}
        } catch (Exception e) {
            // With no catch state the exception leaves resume; otherwise control moves to the
            // catch state and the exception is stored for LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
}
