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
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import java.util.Arrays;

public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	public Common __c;
	public B4XViewWrapper _root;
	public B4XViewWrapper.XUI _xui;
	public String _varsort = "";
	public LabelWrapper _lbl_export_phat;
	public boolean _chk_usefilter_checked;
	public ComboBoxWrapper _cd_cbr_band;
	public b4xfloattextfield _cd_cbr_comment_ml;
	public ComboBoxWrapper _cd_cbr_mode;
	public ComboBoxWrapper _cd_cbr_op_mode;
	public ComboBoxWrapper _cd_cbr_power;
	public JFX _fx;
	public SQL _sql_exp;
	public File.TextWriterWrapper _writer;
	public byte _err_pos;
	public boolean _varfehler;
	public int _finish_count;
	public int _finish_err_count;
	public boolean _finish_abbruch;
	public String _exdatei = "";
	public String _lbl_own_call_value = "";
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_contestname;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_owncall;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_ownname;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_adress_1;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_plz;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_city;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_email;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_club;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_ownlocator;
	public ComboBoxWrapper _cd_cbr_assyst;
	public ComboBoxWrapper _cd_cbr_contest;
	public main _main;
	public servicemodul _servicemodul;
	public starter _starter;
	public dbutils _dbutils;
	public get_gma_refs _get_gma_refs;

// Resumable state machine that asks for the contest data and writes the log as a Cabrillo (CBR) file
public static class ResumableSub_CBR_Export_Service extends BA.ResumableSub {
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
// The filter is applied only when it is longer than one character and the checkbox is set. It is
// appended as raw SQL text.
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
_map_von = dbutils._executemap(parent._sql_exp,_query_export.ToString(),(String[])(Common.Null));
Common.LogImpl("086835233",BA.ObjectToString(_map_von),0);
if (true) break;

case 14:
//if
this.state = 23;
// Reads the "vomberg" column of the first result row. If the query returned no rows, Get gives
// null and equals throws, which goes to state 25.
if ((_map_von.Get((Object)("vomberg"))).equals((Object)(""))== false) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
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
// A non-empty own call gets the /p suffix when the reference lookup path runs. State 26 fills the
// plain call only if the field is still empty.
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
// Fallbacks from the setup page run after the try block, so they also apply when the lookup
// failed.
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
// Items are appended each time this export runs, so repeated exports add duplicate entries to the
// same combo boxes.
parent._cd_cbr_op_mode.getItems().AddAll(Common.ArrayToList(new String[]{"SINGLE-OP","MULTI-OP","CHECKLOG"}));
parent._cd_cbr_power.getItems().AddAll(Common.ArrayToList(new String[]{"HIGH","LOW","QRP"}));
parent._cd_cbr_band.getItems().AddAll(Common.ArrayToList(new String[]{"ALL","160M","80M","40M","20M","15M","10M","6M","4M","2M","222","432","902","1.2G","2.3G","3.4G","5.7G","10G","24G","47G","75G","122G","134G","241G"}));
parent._cd_cbr_mode.getItems().AddAll(Common.ArrayToList(new String[]{"CW","DIGI","FM","RTTY","SSB","MIXED"}));
parent._cd_cbr_assyst.getItems().AddAll(Common.ArrayToList(new String[]{"ASSISTED","NON-ASSISTED"}));
parent._cd_cbr_contest.getItems().AddAll(Common.ArrayToList(new String[]{"HSW"}));
parent._cd_cbr_op_mode.setSelectedIndex((int) (0));
// Default selections: SINGLE-OP, LOW, ALL, MIXED, NON-ASSISTED. The indexes must match the item
// arrays above.
parent._cd_cbr_power.setSelectedIndex((int) (1));
parent._cd_cbr_band.setSelectedIndex((int) (0));
parent._cd_cbr_mode.setSelectedIndex((int) (5));
parent._cd_cbr_assyst.setSelectedIndex((int) (1));
_fehlt = true;
if (true) break;

case 38:
//do while
this.state = 65;
// The dialog is shown again until it is cancelled, or until the call is at least 3 characters and
// the locator is at least 6 characters.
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
// Cancel leaves the loop right away with _ret still at -3, so state 65 takes the abort branch.
this.state = 65;
 if (true) break;

case 46:
//C
this.state = 47;
;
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
// Field widths come from the longest stored value plus one separator column, so every QSO line
// lines up. A NULL max on an empty table would fail to parse and land in the catch state.
_cb_max_call = (byte) (Double.parseDouble(parent._sql_exp.ExecQuerySingleResult("SELECT max(length(Call)) FROM log"))+1);
_cb_max_recive = (byte) (Double.parseDouble(parent._sql_exp.ExecQuerySingleResult("SELECT max(length(Recive)) FROM log"))+1);
_cb_max_sende = (byte) (Double.parseDouble(parent._sql_exp.ExecQuerySingleResult("SELECT max(length(Send)) FROM log"))+1);
parent._err_pos = (byte) (1);
_liste_in.Initialize();
_liste_in = dbutils._executememorytable(parent._sql_exp,_query_export.ToString(),(String[])(Common.Null),(int) (0));
Common.LogImpl("086835311","CL_1: "+BA.NumberToString(_liste_in.getSize()),0);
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
// Column indexes in the row array follow the column order of SELECT * on log: 1 date, 2 time, 3
// call, 4 sent, 5 received, 6 frequency, 7 mode.
_vartowrite.Append("QSO: ").Append(servicemodul._qrg_cbr(_varstr[(int) (6)])).Append(" ");
_vartowrite.Append((BA.ObjectToString(starter._mode_cbr.GetDefault((_varstr[(int) (7)]),"  "))+" "));
// The stored date is expected as yyyyMMdd and is rewritten as yyyy-MM-dd, for example 20230415
// becomes 2023-04-15. Shorter strings throw.
_vardate = ""+Common.SmartStringFormatter("",_varstr[(int) (1)].substring((int) (0),(int) (4)))+"-"+Common.SmartStringFormatter("",_varstr[(int) (1)].substring((int) (4),(int) (6)))+"-"+Common.SmartStringFormatter("",_varstr[(int) (1)].substring((int) (6)))+"";
_vartowrite.Append(_vardate+" ");
// The stored time must hold at least one colon. Only hours and minutes are kept, so 14:05:33
// becomes 1405.
_vartime = Regex.Split(":",_varstr[(int) (2)]);
_vartowrite.Append(_vartime[(int) (0)]+_vartime[(int) (1)]+" ").Append(parent._lbl_own_call_value+" ");
// An unknown mode maps to 0, which skips the exchange split.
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
// Mode value 1 splits the exchange after two characters, for example "59001" gives "59" and "001".
// Two spaces are appended so the later four-character cut always succeeds.
_tmprst[(int) (0)] = _varstr[(int) (4)].substring((int) (0),(int) (2))+"  ";
_tmprst[(int) (1)] = _varstr[(int) (4)].substring((int) (2),_varstr[(int) (4)].length())+"            ";
 if (true) break;

case 84:
//C
this.state = 85;
// Mode value 2 splits after three characters, for example "599001" gives "599" and "001". The
// exchange must be at least three characters long or substring throws.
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
// _tmprst is only filled when _modebyte > 0. For mode value 0 this reuses the array left by an
// earlier row, or null on the first row, and the null goes to the catch state.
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
_vartowrite.Append(_tmprst[(int) (1)].substring((int) (0),(int) (3))).Append(" ").Append(" ");
// With the HSW layout the sent exchange is cut at (_cb_max_sende - 3). The first three characters
// already went out as their own column, so the row keeps the same total width as the default
// branch.
_vartowrite.Append(_tmprst[(int) (1)].substring((int) (3),(int) (_cb_max_sende-3))).Append(" ");
 if (true) break;

case 91:
//C
this.state = 92;
// Without a contest layout the sent remainder is cut to _cb_max_sende. The twelve appended spaces
// pad short values, so the substring stays in range unless the remainder is longer than that
// padding allows.
_vartowrite.Append(_tmprst[(int) (1)].substring((int) (0),(int) (_cb_max_sende)));
 if (true) break;

case 92:
//C
this.state = 93;
;
_tmpcall = (_varstr[(int) (3)]+"             ");
// The call is padded with thirteen spaces, then cut to _cb_max_call. A call of four characters
// with a maximum of 6 (5+1) becomes the call plus two spaces.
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
// Same width rule for the received exchange, cut at (_cb_max_recive - 3) after the leading
// three-character column.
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
// The file is opened in append mode, so an existing file with the same name gets a second log
// added after it.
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
// The 75-character limit keeps each SOAPBOX line short. Longer lines are word-wrapped.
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
// The check includes the trailing space already in _sb, so a wrapped line stays at or below 75
// characters including its last space.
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
// The leftover words always hold at least the last word plus a space, so this line is always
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
// QSO lines are written after all header and SOAPBOX lines, and END-OF-LOG must come last.
parent._writer.WriteList(_listetowrite);
parent._writer.WriteLine("END-OF-LOG:");
parent._writer.Close();
 if (true) break;

case 139:
//C
this.state = 142;
;
// The short pause yields before the database is closed. When there are no rows, it jumps here
// directly and no file is written.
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
// Any failure in the write phase only sets the error flag. The finish counters below are still set
// from however many rows were read.
parent._varfehler = true;
 if (true) break;

case 142:
//C
this.state = 145;
this.catchState = 0;
;
Common.LogImpl("086835464","CL_2: "+BA.NumberToString(_liste_in.getSize()),0);
// The reported count is the number of rows read, not the number of lines written.
parent._finish_count = _liste_in.getSize();
Common.LogImpl("086835466","CL_3: "+BA.NumberToString(parent._finish_count),0);
parent._finish_err_count = (int) (0);
 if (true) break;

case 144:
//C
this.state = 145;
parent._finish_abbruch = true;
 if (true) break;

case 145:
//C
this.state = -1;
;
// Runs on every exit path: success, error, and cancel.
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
}
