package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;

public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public SQL _sql_exp = null;
public boolean _varfehler = false;
public int _finish_count = 0;
public int _finish_err_count = 0;
public String _exdatei = "";
public String _varsort = "";
public List _liste_eqsl_home = null;
public List _liste_eqsl_port = null;
public List _liste_eqsl_head = null;
public LabelWrapper _lbl_export_phat = null;
public CheckboxWrapper _chk_gmaup = null;
public CheckboxWrapper _chk_upload_eqsl = null;
public boolean _chk_usefilter_checked = false;
public main _main = null;
public servicemodul _servicemodul = null;
public starter _starter = null;
public dbutils _dbutils = null;
public eqsl_upload _eqsl_upload = null;

public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _maxstring(String _i1,String _i2) throws Exception{
// compares the two strings as numbers
if (Double.parseDouble(_i1)<Double.parseDouble(_i2)) { 
if (true) return _i2;};
if (true) return _i1;
return "";
}
public String  _minstring(String _i1,String _i2) throws Exception{
// compares the two strings as numbers
if (Double.parseDouble(_i1)>Double.parseDouble(_i2)) { 
if (true) return _i2;};
if (true) return _i1;
return "";
}
public anywheresoftware.b4a.objects.collections.Map  _ref2map(String _refe,String _ref_typ) throws Exception{
String[] _refa = null;
String _refar = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
String _ref = "";
String _tag = "";
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// The input is split on ";" and each part is trimmed, so "A; B" yields "A" and "B".
_refa = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_refe);
for (_i = 0; _i <= _refa.length-1; _i++) {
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
// WLOTA, ILLW and ARLHS all map to the same "LH" field, so two of them in one input produce the
// same tag and the later Put overwrites the earlier one in the map.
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
// An empty classification from chk_ref gives an empty field name, and the check below then skips
// the entry, so blank segments such as those from a trailing ";" add nothing.
case 11: 
_refar = "";
 break;
// Any type not listed falls back to the generic "ref" field rather than being dropped.
default: 
_refar = "ref";
 break;
}
;
if ((_refar).equals("") == false) { 
// The tag has the form <TYPE+FIELD:LENGTH>VALUE. For example, type "MY_", field "sota_ref" and ref
// "DL/AL-001" (9 characters) give "<MY_sota_ref:9>DL/AL-001". The length is the Java character
// count of the trimmed ref.
_tag = "<"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ref_typ))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_refar))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ref.length()))+">"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ref))+"";
// The key is the full tag, so an identical reference listed twice leaves only one entry.
_m.Put((Object)(_tag),(Object)(_ref_typ+_refar));
 };
 }
;
if (true) return _m;
return null;
}
public String  _spn_exp_format_valuechanged(Object _value) throws Exception{
// Only the exact value "ADIF_GMA" shows the GMA upload box, while any value containing "ADIF"
// shows the eQSL box.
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
public void  _sqlexport_service() throws Exception{
ResumableSub_SQLExport_Service rsub = new ResumableSub_SQLExport_Service(this);
rsub.resume(ba, null);
}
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
// From here, any exception thrown while opening, creating or copying jumps to state 17, which only
// logs it and sets _varfehler. The export then still goes on to close the databases and finish.
this.catchState = 17;
this.state = 3;
 if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 17;
parent._exdatei = parent._getdateiname()+".db";
// The output file is named from _getdateiname plus ".db" and is created in the folder shown in
// _lbl_export_phat.
_sql_out.InitializeSQLite(parent._lbl_export_phat.getText(),parent._exdatei,anywheresoftware.b4a.keywords.Common.True);
_sql_out.ExecNonQuery(parent._starter._tablegenquery);
_query_export.Initialize();
_query_export.Append("SELECT * FROM log");
 if (true) break;

case 4:
//if
this.state = 9;
// The filter is applied only when it is longer than one character and the filter checkbox is
// ticked. The filter text is inserted into the SQL as it stands.
if (parent._starter._varfilter.length()>1 && parent._chk_usefilter_checked) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 9;
// COLLATE NOCASE is attached after the whole WHERE expression, so it applies only to the last
// comparison in the filter.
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
// The sort clause is likewise used only when it is longer than one character.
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
// The short pause yields to the message loop before the connections are closed. _sql_exp is closed
// on every path, so it has to be reopened before the next export.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 25;
return;
case 25:
//C
this.state = 19;
;
parent._sql_exp.Close();
_sql_out.Close();
// If the copy failed before _sql_to_sql returned, _m is the empty map created at the start, so
// both counts come from missing "Count" and "Error" keys.
parent._finish_count = (int) (BA.ObjectToNumber(_m.Get((Object)("Count"))));
parent._finish_err_count = (int) (BA.ObjectToNumber(_m.Get((Object)("Error"))));
 if (true) break;

case 19:
//if
this.state = 24;
// No exported rows counts as an error, even when the error count is zero.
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
// _export_fertig runs on every path, whether the export succeeded or failed.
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
public void  _upload_eqsl() throws Exception{
ResumableSub_Upload_eQSL rsub = new ResumableSub_Upload_eQSL(this);rsub.resume(ba, null);
}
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
// 20 is just a starting value that differs from Cancel, so the loop body runs at least once.
_r = 20;
anywheresoftware.b4a.keywords.Common.LogImpl("088408070","A1",0);
 if (true) break;

case 1:
//do while
this.state = 20;
// The dialog repeats until the user cancels the empty-credentials message box. Aborting the login
// or entering both values leaves the loop directly.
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
// This is an equals() call on the value stored under "abbruch", so a map without that key throws
// here.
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
// Missing keys default to "", which is why the empty checks below work.
_user = BA.ObjectToString(_userpass.GetDefault((Object)("User"),(Object)("")));
_pass = BA.ObjectToString(_userpass.GetDefault((Object)("Pass"),(Object)("")));
anywheresoftware.b4a.keywords.Common.LogImpl("088408083","user:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_user)),0);
_pass_2 = BA.ObjectToString(_userpass.GetDefault((Object)("PW_2"),(Object)("")));
_user_2 = BA.ObjectToString(_userpass.GetDefault((Object)("User_2"),(Object)("")));
if (1==1) break;

case 8:
//if
this.state = 19;
// If either the user or the password is empty, a yes/no box asks whether to try again. Any answer
// other than Cancel re-opens the login dialog.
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
// The upload starts only when both credentials are non-empty. Otherwise UploadToeQSL_Fin receives
// the localized cancel text.
if (_user.equals("") == false && _pass.equals("") == false) { 
this.state = 23;
}else if(1==1) { 
this.state = 25;
}if (true) break;

case 23:
//C
this.state = 26;
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_UpFile_eQSL"),parent._root);
// The second user and password are passed on even when they are empty. The lists are handed over
// by reference, not copied here.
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
public void  _uploadtogma(String _gma_key,String _gmaupfil,String _gmalogfil) throws Exception{
ResumableSub_UploadToGMA rsub = new ResumableSub_UploadToGMA(this,_gma_key,_gmaupfil,_gmalogfil);
rsub.resume(ba, null);
}
}
