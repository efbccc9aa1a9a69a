package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Text lookup for one language. It reads the key/value rows of table "data" whose lang matches the
 * current locale from an SQLite file, and keeps them in the strings map.
 */
public class localizator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.localizator", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4j.udxlog_win.localizator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 public anywheresoftware.b4a.keywords.Common __c = null;
public SQL _sql = null;
public String _locale = "";
public anywheresoftware.b4a.objects.collections.Map _strings = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.dateutils _dateutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.dbutils _dbutils = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.comaputilities _comaputilities = null;
public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public b4j.udxlog_win.gpx_service _gpx_service = null;
public b4j.udxlog_win.karte _karte = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.logcheck _logcheck = null;
public b4j.udxlog_win.merge_service _merge_service = null;
public b4j.udxlog_win.setup _setup = null;
public b4j.udxlog_win.b4xcollections _b4xcollections = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.httputils2service _httputils2service = null;
public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 6;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 7;BA.debugLine="Private sql As SQL";
_sql = new SQL();
 //BA.debugLineNum = 8;BA.debugLine="Private locale As String";
_locale = "";
 //BA.debugLineNum = 9;BA.debugLine="Private strings As Map";
_strings = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 10;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the language code of the default Java locale, for example "de" or "en". The country part
 * is not included.
 */
public String  _findlocale() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _deviceregion = null;
 //BA.debugLineNum = 59;BA.debugLine="Private Sub findLocale As String";
 //BA.debugLineNum = 60;BA.debugLine="Private jo, deviceregion As JavaObject";
_jo = new anywheresoftware.b4j.object.JavaObject();
_deviceregion = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLineNum = 61;BA.debugLine="jo.InitializeStatic(\"java.util.Locale\") 'wg. bei";
_jo = _jo.InitializeStatic("java.util.Locale");
 //BA.debugLineNum = 62;BA.debugLine="deviceregion = jo.RunMethod(\"getDefault\", Null)";
_deviceregion = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(_deviceregion, _jo.RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
 //BA.debugLineNum = 66;BA.debugLine="Return deviceregion.RunMethod(\"getLanguage\", Null";
if (true) return BA.ObjectToString(_deviceregion.RunMethod("getLanguage",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
 //BA.debugLineNum = 67;BA.debugLine="End Sub";
return "";
}
/**
 * No check is made that the database has rows for NewLocale. If it has none, the map stays empty
 * and Localize returns every text unchanged.
 */
public String  _forcelocale(String _newlocale) throws Exception{
 //BA.debugLineNum = 69;BA.debugLine="Public Sub ForceLocale (NewLocale As String)";
 //BA.debugLineNum = 70;BA.debugLine="locale = NewLocale";
_locale = _newlocale;
 //BA.debugLineNum = 71;BA.debugLine="loadStrings";
_loadstrings();
 //BA.debugLineNum = 72;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the locale actually loaded, so after the fallback in Initialize this is "en".
 */
public String  _getlanguage() throws Exception{
 //BA.debugLineNum = 78;BA.debugLine="Sub GetLanguage As String";
 //BA.debugLineNum = 79;BA.debugLine="Return locale";
if (true) return _locale;
 //BA.debugLineNum = 80;BA.debugLine="End Sub";
return "";
}
/**
 * The file that is opened is always named "strings.db" in dbDir. dbFile is only used as the name
 * of the asset that gets copied.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dbdir,String _dbfile) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 16;BA.debugLine="Public Sub Initialize (dbDir As String, dbFile As";
 //BA.debugLineNum = 19;BA.debugLine="Log(\"=== Init Localizator ===\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0103809025","=== Init Localizator ===",0);
 //BA.debugLineNum = 23;BA.debugLine="If dbDir.Equals(File.DirAssets) Then";
if (_dbdir.equals(anywheresoftware.b4a.keywords.Common.File.getDirAssets())) { 
 //BA.debugLineNum = 24;BA.debugLine="dbDir=File.DirApp";
_dbdir = anywheresoftware.b4a.keywords.Common.File.getDirApp();
// copy the bundled database from the assets into the app folder
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_dbfile,_dbdir,"strings.db");
 };
 //BA.debugLineNum = 29;BA.debugLine="sql.InitializeSQLite(dbDir, \"strings.db\", False)";
_sql.InitializeSQLite(_dbdir,"strings.db",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 30;BA.debugLine="strings.Initialize";
_strings.Initialize();
 //BA.debugLineNum = 31;BA.debugLine="locale = findLocale";
_locale = _findlocale();
 //BA.debugLineNum = 34;BA.debugLine="If sql.ExecQuerySingleResult2(\"SELECT count(*) F";
if ((_sql.ExecQuerySingleResult2("SELECT count(*) FROM data WHERE lang = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_locale}))).equals(BA.NumberToString(0))) { 
 //BA.debugLineNum = 35;BA.debugLine="Log(\"Locale not found: \" & locale & \". Switching";
anywheresoftware.b4a.keywords.Common.LogImpl("0103809039","Locale not found: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_locale))+". Switching to 'en'.",0);
 //BA.debugLineNum = 36;BA.debugLine="locale = \"en\"";
_locale = "en";
 };
 //BA.debugLineNum = 40;BA.debugLine="Log(\"Device locale: \" & locale & \"\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0103809042","Device locale: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_locale))+"",0);
 //BA.debugLineNum = 41;BA.debugLine="loadStrings";
_loadstrings();
 //BA.debugLineNum = 42;BA.debugLine="End Sub";
return "";
}
/**
 * Clears first so that switching language leaves no keys from the previous one. If a key appears
 * twice, the later row overwrites the earlier.
 */
public String  _loadstrings() throws Exception{
SQL.ResultSetWrapper _rs = null;
 //BA.debugLineNum = 44;BA.debugLine="Private Sub loadStrings";
 //BA.debugLineNum = 45;BA.debugLine="strings.Clear";
_strings.Clear();
 //BA.debugLineNum = 46;BA.debugLine="Dim rs As ResultSet";
_rs = new SQL.ResultSetWrapper();
 //BA.debugLineNum = 47;BA.debugLine="rs = sql.ExecQuery2(\"SELECT key, value FROM data";
_rs = _sql.ExecQuery2("SELECT key, value FROM data WHERE lang = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_locale}));
 //BA.debugLineNum = 48;BA.debugLine="Do While rs.NextRow";
while (_rs.NextRow()) {
 //BA.debugLineNum = 49;BA.debugLine="strings.Put(rs.GetString2(0), rs.GetString2(1))";
_strings.Put((Object)(_rs.GetString2((int) (0))),(Object)(_rs.GetString2((int) (1))));
 }
;
 //BA.debugLineNum = 51;BA.debugLine="rs.Close";
_rs.Close();
 //BA.debugLineNum = 52;BA.debugLine="Log(\"Found \" & strings.Size & \" strings.\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0103940103","Found "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_strings.getSize())+" strings.",0);
 //BA.debugLineNum = 53;BA.debugLine="End Sub";
return "";
}
/**
 * The lookup key is lowercased, so keys in the database must be stored in lowercase to match. For
 * example, "txt_Karten_Kill" looks up "txt_karten_kill". A missing key returns the original text
 * unchanged.
 */
public String  _localize(String _text) throws Exception{
 //BA.debugLineNum = 83;BA.debugLine="Public Sub Localize (Text As String) As String";
 //BA.debugLineNum = 85;BA.debugLine="Return strings.GetDefault(Text.ToLowerCase, Text)";
if (true) return BA.ObjectToString(_strings.GetDefault((Object)(_text.toLowerCase()),(Object)(_text)));
 //BA.debugLineNum = 86;BA.debugLine="End Sub";
return "";
}
/**
 * Returns a new list and leaves Texts unchanged. Each element is turned into a string before it is
 * localized.
 */
public anywheresoftware.b4a.objects.collections.List  _localizelist(anywheresoftware.b4a.objects.collections.List _texts) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
 //BA.debugLineNum = 96;BA.debugLine="Public Sub LocalizeList (Texts As List) As List";
 //BA.debugLineNum = 98;BA.debugLine="Dim l As List";
_l = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 99;BA.debugLine="l.Initialize";
_l.Initialize();
 //BA.debugLineNum = 100;BA.debugLine="For Each t As String In Texts";
{
final anywheresoftware.b4a.BA.IterableList group3 = _texts;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
String _t = BA.ObjectToString(group3.Get(index3));
 //BA.debugLineNum = 101;BA.debugLine="l.Add(Localize(t))";
_l.Add((Object)(_localize(_t)));
 }
};
 //BA.debugLineNum = 103;BA.debugLine="Return l";
if (true) return _l;
 //BA.debugLineNum = 104;BA.debugLine="End Sub";
return null;
}
/**
 * Localizes first and then fills in the placeholders in order. For example, "{1} of {2}" with
 * ["3","5"] gives "3 of 5". Every occurrence is replaced. An empty Params returns the localized
 * text as it is.
 */
public String  _localizeparams(String _text,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
int _index = 0;
 //BA.debugLineNum = 88;BA.debugLine="Public Sub LocalizeParams (Text As String, Params";
_index = 0;
 //BA.debugLineNum = 91;BA.debugLine="Text = Localize(Text)";
_text = _localize(_text);
 //BA.debugLineNum = 92;BA.debugLine="For index = 0 To Params.Size - 1";
{
final int step4 = 1;
final int limit4 = (int) (_params.getSize()-1);
// Replacements run one after another, so a value for {1} that contains "{2}" gets replaced again
// in the next pass.
for (_index = (int) (0) ; (step4 > 0 && _index <= limit4) || (step4 < 0 && _index >= limit4); _index = ((int)(0 + _index + step4)) ) {
// placeholders are numbered from 1: {1}, {2}, ...
_text = _text.replace(("{"+BA.NumberToString(_index+1)+"}"),BA.ObjectToString(_params.Get(_index)));
 }
};
 //BA.debugLineNum = 95;BA.debugLine="Return Text";
if (true) return _text;
 //BA.debugLineNum = 96;BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub name is dispatched directly, so every call returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
