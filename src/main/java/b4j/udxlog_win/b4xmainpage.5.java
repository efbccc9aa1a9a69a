/*
 * Looks up recent contacts for the call sign typed into the form and, when one is found, passes
 * its zumBerg value, matching call and used bands in a Map to _checkzumberg_panel.
 * _checkzumberg_first first checks the MultiOP temporary database in the application folder and
 * falls back to _checkzumberg_neu whenever that database is absent, has no match or throws.
 * _checkzumberg_neu searches the day's log file, whose connection is kept in the shared
 * starter._sql_t and opened on first use. Both searches only consider entries newer than a
 * 20‑minute window on the date shown in _lbl_datum.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common __c = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
/**
 * Connection to Tmp_QSO_Save.db, opened again on each _checkzumberg_first call when that file
 * exists.
 */
public SQL _sql_s_tmp = null;
public String _query = "";
/**
 * Date parts from the last split of _lbl_datum, overwritten by both lookups.
 */
public String[] _datumsplit = null;
public main _main = null;
public servicemodul _servicemodul = null;
public starter _starter = null;
public dbutils _dbutils = null;
public String  _checkzumberg_first() throws Exception{
long _ll = 0L;
String _sq = "";
String _zumberg = "";
List _lbands = null;
long _start = 0L;
Map _mp = null;
Common.LogImpl("02228225","CheckZumBergFirst",0);
if (File.Exists(File.getDirApp(),"Tmp_QSO_Save.db")) { 
_sql_s_tmp.InitializeSQLite(File.getDirApp(),"Tmp_QSO_Save.db",true);
// The table is created if absent so that the DELETE and SELECTs below never fail on a fresh file.
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
_ll = (long) (20);
// MultiOP entries older than ll minutes are removed
_start = DateTime.getNow()-DateTime.TicksPerMinute*_ll;
// Rows are pruned by their numeric Timer ticks, so later queries only ever see the last 20 minutes
// of MultiOP entries.
_sql_s_tmp.ExecNonQuery("DELETE FROM log_MultiOP WHERE Timer < "+Common.SmartStringFormatter("",Long.valueOf(_start))+"");
// Upper‑casing and stripping ";" lets a partial or multi‑entry call still match, and a null result
// means no MultiOP row matched.
_sq = _sql_s_tmp.ExecQuerySingleResult2("SELECT Call FROM log_MultiOP WHERE Call LIKE ?",Common.ArrayToList(new Object[]{(Object)("%"+_lbl_call.getText().toUpperCase().replace(";","")+"%")}));
try {
if (_sq!= null) { 
Common.LogImpl("02228242","MultiOP gefunden",0);
Common.LogImpl("02228243",_sq,0);
_zumberg = _sql_s_tmp.ExecQuerySingleResult2("SELECT zumBerg FROM log_MultiOP WHERE Call LIKE ?",Common.ArrayToList(new Object[]{(Object)("%"+_lbl_call.getText().toUpperCase().replace(";","")+"%")}));
_lbands = new List();
// Unlike the prune above, this cutoff also subtracts the time‑zone offset in hours. With an offset
// of 2 it lies 20 minutes plus 2 hours before now, formatted as a time string for comparison with
// Zeit.
_start = (long) (DateTime.getNow()-DateTime.TicksPerMinute*_ll-DateTime.TicksPerHour*DateTime.getTimeZoneOffset());
// The separator is escaped because Regex.Split treats it as a pattern, and a separator such as "."
// would otherwise match every character.
_datumsplit = Regex.Split("\\"+starter._vardatumtrenn,_lbl_datum.getText());
// The date is rebuilt without separators in year, month, day order from the configured positions,
// so parts D, M and Y give "YMD".
_lbands.Initialize2(dbutils._executememorytable_1(_sql_s_tmp,"SELECT DISTINCT Band FROM log_MultiOP WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)",new String[]{"%"+_sq+"%",DateTime.Time(_start),_datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd]},(int)(0)));
_mp = new Map();
_mp.Initialize();
_mp.Put((Object)("retZumBerg"),(Object)(_zumberg));
_mp.Put((Object)("retZumBerg_Call"),(Object)(_sq));
_mp.Put((Object)("retBands"),(Object)(_lbands.getObject()));
_mp.Put((Object)("MultiCall"),(Object)(true));
// The panel is skipped when the call text contains ";,", though the Map is still built.
if (_lbl_call.getText().contains(";,")==false) { 
_checkzumberg_panel(_mp);
};
 }else {
Common.LogImpl("02228262","Keine MultiOP",0);
_checkzumberg_neu();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("02228266","Fehler, CheckZumBerg_First",0);
Common.LogImpl("02228267",BA.ObjectToString(Common.LastException(ba)),0);
_checkzumberg_neu();
 };
 }else {
_checkzumberg_neu();
 };
Common.LogImpl("02228273","CheckZumBerg_First Fin",0);
return "";
}
public String  _checkzumberg_neu() throws Exception{
long _ll = 0L;
String _sq = "";
String _sqlcal = "";
String _sqlbands = "";
String[] _args = null;
List _lbands = null;
long _start = 0L;
String _path = "";
String _filename = "";
Map _mp = null;
Common.LogImpl("02293761","CheckZumBerg_Neu",0);
Common.LogImpl("02293762","lbl_Call: "+Common.SmartStringFormatter("",_lbl_call.getText())+"",0);
Common.LogImpl("02293774","+++++++++++++++++++++++ \n1: "+Common.SmartStringFormatter("",_lbl_zumberg.getText())+"\n2: "+Common.SmartStringFormatter("",Boolean.valueOf(main._setuppage._varsetup3_fillzumberg))+"\n3: "+Common.SmartStringFormatter("",_lbl_call.getText())+"\n4: "+Common.SmartStringFormatter("",Integer.valueOf(_lbl_call.getText().length()))+"\n5: "+Common.SmartStringFormatter("",Boolean.valueOf(_lbl_call.getText().contains(";")))+"\n=======================",0);
// Each nested condition must hold, and if any fails the method only logs and returns without a
// lookup.
if ((_lbl_zumberg.getText()).equals("")) { 
if (main._setuppage._varsetup3_fillzumberg) { 
if (_lbl_call.getText().equals("")==false && _lbl_call.getText().length()>2) { 
if (_lbl_call.getText().contains(";")==false) { 
_ll = (long) (20);
_start = (long) (DateTime.getNow()-DateTime.TicksPerMinute*_ll-DateTime.TicksPerHour*DateTime.getTimeZoneOffset());
_datumsplit = Regex.Split("\\"+starter._vardatumtrenn,_lbl_datum.getText());
_path = main._setuppage._varlogpfad;
_filename = servicemodul._gendateiname();
if (File.Exists(_path,_filename)) { 
Common.LogImpl("02293797","Datei wird ge\u00f6ffnet, Check zum Berg Neu",0);
try {
// The shared connection is opened once and the file name recorded, so later calls reuse it.
if (starter._sql_t.IsInitialized()==false) { 
starter._sql_t.InitializeSQLite(_path,_filename,true);
starter._sql_t_datei = _filename;};
// Tolerant mode matches the call anywhere with LIKE and also fetches the matching call. The exact
// mode leaves _sqlcal empty, so retZumBerg_Call is then "".
if (main._setuppage._varsetup3_fillzumberg_tol) { 
_query = "SELECT DISTINCT zumBerg FROM log WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)";
_sqlcal = "SELECT DISTINCT call FROM log WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)";
_sqlbands = "SELECT DISTINCT Band FROM log WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)";
_args = new String[]{"%"+_lbl_call.getText()+"%",DateTime.Time(_start),_datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd]};
 }else {
_query = "SELECT DISTINCT zumBerg FROM log WHERE (Call = ? AND Zeit > ? AND Datum = ?)";
_sqlbands = "SELECT DISTINCT Band FROM log WHERE (Call = ? AND Zeit > ? AND Datum = ?)";
_args = new String[]{_lbl_call.getText(),DateTime.Time(_start),_datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd]};
 };
Common.LogImpl("02293815","Query: "+_query,0);
Common.LogImpl("02293816","Query Calls: "+_sqlcal,0);
Common.LogImpl("02293817","Query Bands: "+_sqlbands,0);
_sq = starter._sql_t.ExecQuerySingleResult2(_query,Common.ArrayToList(_args));
// the call query replaced by its result, only when one was built
if ((_sqlcal).equals("") == false) { 
_sqlcal = starter._sql_t.ExecQuerySingleResult2(_sqlcal,Common.ArrayToList(_args));
 };
_lbands = new List();
_lbands.Initialize2(dbutils._executememorytable_1(starter._sql_t,_sqlbands,_args,(int)(0)));
_mp = new Map();
_mp.Initialize();
_mp.Put((Object)("retZumBerg"),(Object)(_sq));
_mp.Put((Object)("retZumBerg_Call"),(Object)(_sqlcal));
_mp.Put((Object)("retBands"),(Object)(_lbands.getObject()));
// The Map already holds the raw result, which may be null, and the null is turned into "" only for
// the check that decides whether the panel opens.
if (_sq== null) { 
_sq = "";};
if (_sq.equals("")==false) { 
if (_lbl_call.getText().contains(";")==false) { 
_checkzumberg_panel(_mp);
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("02293839","CheckZumBerg_Neu, Fehler",0);
Common.LogImpl("02293840",BA.ObjectToString(Common.LastException(ba)),0);
 };
 };
 };
 };
 };
 };
Common.LogImpl("02293844","CheckZumBerg_Neu Fin",0);
return "";
}
/**
 * Hands the Map to a resumable sub and starts it at once. The callers' maps always carry
 * retZumBerg, retZumBerg_Call and retBands, and MultiCall only from the MultiOP path.
 */
public void  _checkzumberg_panel(Map _mp) throws Exception{
ResumableSub_CheckZumBerg_Panel rsub = new ResumableSub_CheckZumBerg_Panel(this,_mp);
rsub.resume(ba, null);
}
}
