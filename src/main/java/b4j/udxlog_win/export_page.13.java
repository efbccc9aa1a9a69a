package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

@SuppressWarnings("unchecked")
public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public File.TextWriterWrapper _writer = null;
    public LabelWrapper _lbl_export_phat = null;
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
    public ComboBoxWrapper _cd_klasse = null;
    public b4xfloattextfield _cd_remarks_ml = null;
    public main _main = null;
    public servicemodul _servicemodul = null;

public void _jobdone(httpjob _job) throws Exception {
}

public String _uploadtogma_abbort() throws Exception{
Common.LogImpl("088276993","UploadToGMA_Abbort",0);
B4XViewWrapper.XUI.MsgboxAsync(ba,main._loc._localize("txt_gma_up_Timeout"),main._loc._localize("txt_err"));
return "";
}

// Writes one REG1TEST (EDI) contest log file for the given band
public String _write_edi(List _qso_list,Map _map_calls,String _prefix,String _band) throws Exception{
// The file is opened for append, so exporting the same prefix and band twice adds a second
// complete log to the existing file instead of replacing it; commas in the band become underscores
// only in the file name.
_writer.Initialize(File.OpenOutput(_lbl_export_phat.getText(),""+Common.SmartStringFormatter("",_prefix)+"_"+Common.SmartStringFormatter("",_band.replace(",","_"))+".EDI",true).getObject());
_writer.WriteLine("[REG1TEST;1]");
_writer.WriteLine("TName="+Common.SmartStringFormatter("",_cd_contestname.getText())+"");
// A missing minimum or maximum date falls back to "------" so the TDate line always keeps both
// fields.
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
// This throws if no class is selected, because getSelectedIndex is then -1.
_writer.WriteLine("PSect="+Common.SmartStringFormatter("",_cd_klasse.getItems().Get(_cd_klasse.getSelectedIndex()))+"");
_writer.WriteLine("STXEq="+Common.SmartStringFormatter("",_cd_eq.getText())+"");
_writer.WriteLine("SRXEq="+Common.SmartStringFormatter("",_cd_eq.getText())+"");
_writer.WriteLine("SPowe="+Common.SmartStringFormatter("",_cd_tx_pwr.getText())+"");
_writer.WriteLine("SAnte="+Common.SmartStringFormatter("",_cd_antenne.getText())+"");
_writer.WriteLine("SSAntH="+Common.SmartStringFormatter("",_cd_h_ant.getText())+";"+Common.SmartStringFormatter("",_cd_h_nn.getText())+"");
// CQSOs is written as the Map_Calls_ value, then a comma, then the CD_BM_ value for this band.
_writer.WriteLine("CQSOs="+Common.SmartStringFormatter("",_map_calls.Get("Map_Calls_"+Common.SmartStringFormatter("",_band)+""))+","+Common.SmartStringFormatter("",_map_calls.Get("CD_BM_"+Common.SmartStringFormatter("",_band)+""))+"");
// CQSOP multiplies the summed distance by the CD_BM_ count and strips grouping commas, so 1,234 km
// times 2 is written as 2468.
_writer.WriteLine("CQSOP="+Common.SmartStringFormatter("",Common.NumberFormat(BA.ObjectToNumber(_map_calls.Get("Sum_Dist_"+Common.SmartStringFormatter("",_band)+""))*BA.ObjectToNumber(_map_calls.Get("CD_BM_"+Common.SmartStringFormatter("",_band)+"")),(int) (1),(int) (0)).replace(",",""))+"");
_writer.WriteLine("CWWLs="+Common.SmartStringFormatter("",_map_calls.Get("Map_WWL_"+Common.SmartStringFormatter("",_band)+""))+";0;1");
// CToSc is the summed distance alone with no multiplier; NumberFormat with zero fraction digits
// rounds to a whole number and may keep grouping commas here.
_writer.WriteLine("CToSc="+Common.SmartStringFormatter("",Common.NumberFormat(BA.ObjectToNumber(_map_calls.Get("Sum_Dist_"+Common.SmartStringFormatter("",_band)+"")),(int) (1),(int) (0)))+"");
// The locator key is "Loc" plus the band with no separator, unlike the underscored keys used for
// the other per-band values.
_writer.WriteLine("CODXC="+BA.ObjectToString(_map_calls.Get("Call_"+Common.SmartStringFormatter("",_band)+""))+";"+Common.NumberFormat(BA.ObjectToNumber(_map_calls.Get("Entfernung_"+Common.SmartStringFormatter("",_band)+"")),(int) (1),(int) (0))+";"+BA.ObjectToString(_map_calls.Get("Loc"+_band)));
_writer.WriteLine("[Remarks]");
// The remarks line is skipped when the field is empty, leaving the [Remarks] header with nothing
// under it.
if ((_cd_remarks_ml._gettext()).equals("") == false) { 
_writer.WriteLine(_cd_remarks_ml._gettext());};
// The record count is taken from the list size, so it always matches the lines written next by
// WriteList.
_writer.WriteLine("[QSORecords;"+Common.SmartStringFormatter("",Integer.valueOf(_qso_list.getSize()))+"]");
_writer.WriteList(_qso_list);
_writer.Close();
return "";
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) _args[0]);
}
return BA.SubDelegator.SubNotFound;
}

/**
 * Upload runs as a state machine: state 0 posts the file, 7 resumes after jobdone, 1 branches on
 * success, 3 or 5 builds the message, 6 cleans up and shows it, 8 takes the dialog result.
 */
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
_fd.KeyName = "filename";
_fd.ContentType = "application/octet-stream";
Common.LogImpl("088211472","-> Starte Upload zu GMA: "+DateTime.Time(DateTime.getNow())+":"+BA.NumberToString(DateTime.GetSecond(DateTime.getNow())),0);
Common.LogImpl("088211473","GMA 3",0);
_gma_up = new httpjob();
// The job's owner is the page, so its jobdone event is raised on the page and matched by the
// WaitFor below.
_gma_up._initialize(ba,"",parent);
// The name-value map is sent empty, so the form carries only the file part under the key
// "filename".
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
if (_gma_up._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
Common.LogImpl("088211485","GMA 6",0);
Common.LogImpl("088211486","Success: "+DateTime.Time(DateTime.getNow())+":"+BA.NumberToString(DateTime.GetSecond(DateTime.getNow())),0);
// HTML line breaks in the reply are rewritten from "<br/>" to "</br>" before being shown.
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
// On failure the shown text is the localized timeout message followed by the job's error message,
// whatever the actual cause was.
_ruekgma = main._loc._localize("txt_gma_up_Timeout")+","+"\n"+"Error Msg: "+_gma_up._errormessage;
 if (true) break;

case 6:
this.state = -1;
Common.LogImpl("088211504","GMA 8",0);
// Release and hiding the progress dialog happen on both the success and failure paths, before the
// result box is shown.
_gma_up._release();
servicemodul._progdiagalt_off();
B4XViewWrapper.XUI.MsgboxAsync(ba,_ruekgma,main._loc._localize("txt_gma_up_Return"));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 8;
return;
case 8:
this.state = -1;
// The dialog result is stored but nothing further depends on it.
_r = (Integer) result[0];
if (true) break;
}
}
}
}
}
