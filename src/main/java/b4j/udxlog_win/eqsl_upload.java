/*
 * Uploads two lists of ADIF records, a home list and a portable list, to the eQSL import form and
 * builds an HTML summary of added and duplicate records. _eqsl_service_start resets the shared
 * static counters and runs Upload_Liste for each list in turn. Upload_Liste writes the records in
 * packages into one temp file and calls UploadFile for each package. UploadFile posts the file and
 * hands the reply to _parsehtml, which adds to the counters. Upload_Liste and UploadFile each
 * report back through a delayed call to an empty sub whose name the caller waits for, and
 * credentials, header and both lists must be filled before the start call.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class eqsl_upload {
public static eqsl_upload mostCurrent = new eqsl_upload();
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.eqsl_upload", null);
public static Common __c;
public static JFX _fx;
/**
 * Home account credentials; Upload_Liste uses them for the list passed with "Home".
 */
public static String _eqsl_pw_1;
public static String _eqsl_user_1;
/**
 * Portable account credentials; when empty at start they are overwritten with the home values.
 */
public static String _eqsl_pw_2;
public static String _eqsl_user_2;
/**
 * Running totals filled by _parsehtml across both lists: records the server reported as added, and
 * one per duplicate-record line.
 */
public static int _successcounter;
public static int _dupcounter;
/**
 * Records written to the current temp file since it was last opened; compared against MaxQSOs to
 * trigger a package upload.
 */
public static int _countqsos;
/**
 * Sum of both list sizes, set at start and used as the denominator of the progress text.
 */
public static int _countmengeupload;
/**
 * Records written across the whole run, used for the progress text.
 */
public static int _countuploaded;
/**
 * Lines written at the top of each temp file before any records, so every uploaded package carries
 * the header.
 */
public static List _adif_header;
public static List _liste_home;
public static List _liste_port;
public static cssutils _cssutils;
public static dateutils _dateutils;
public static main _main;
public static servicemodul _servicemodul;
public static starter _starter;
public static dbutils _dbutils;
public static service_zusatz_info _service_zusatz_info;
public static comaputilities _comaputilities;
public static dxcc_modul _dxcc_modul;
public static get_gma_refs _get_gma_refs;
public static gpx_service _gpx_service;
public static karte _karte;
public static loc_service _loc_service;
public static logcheck _logcheck;
public static merge_service _merge_service;
public static setup _setup;
public static b4xcollections _b4xcollections;
public static b4xpages _b4xpages;
public static httputils2service _httputils2service;
public static xuiviewsutils _xuiviewsutils;

static {
	// Registers the module's subs so name-based calls, such as CallSubDelayed targets and WaitFor
	// event names, can reach them.
	ba.loadHtSubs(eqsl_upload.class);
	if (ba.getClass().getName().endsWith("ShellBA")) {
		ba.raiseEvent2(null, true, "SHELL", false);
		ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.eqsl_upload", ba);
	}
	__c = null;
	_fx = null;
	_eqsl_pw_1 = "";
	_eqsl_user_1 = "";
	_eqsl_pw_2 = "";
	_eqsl_user_2 = "";
	_successcounter = 0;
	_dupcounter = 0;
	_countqsos = 0;
	_countmengeupload = 0;
	_countuploaded = 0;
	_adif_header = null;
	_liste_home = null;
	_liste_port = null;
	_cssutils = null;
	_dateutils = null;
	_main = null;
	_servicemodul = null;
	_starter = null;
	_dbutils = null;
	_service_zusatz_info = null;
	_comaputilities = null;
	_dxcc_modul = null;
	_get_gma_refs = null;
	_gpx_service = null;
	_karte = null;
	_loc_service = null;
	_logcheck = null;
	_merge_service = null;
	_setup = null;
	_b4xcollections = null;
	_b4xpages = null;
	_httputils2service = null;
	_xuiviewsutils = null;
}

public static Class<?> getObject() {
	return eqsl_upload.class;
}

/**
 * Starts the run as a resumable sub and returns as soon as it first suspends; the rest continues
 * when the awaited events arrive.
 */
public static void  _eqsl_service_start() throws Exception{
ResumableSub_eQSL_Service_Start rsub = new ResumableSub_eQSL_Service_Start(null);
rsub.resume(ba, null);
}
/**
 * parent is always null here, but every parent.field is a static field, which Java resolves by
 * type, so no null dereference occurs.
 */
public static class ResumableSub_eQSL_Service_Start extends BA.ResumableSub {
public ResumableSub_eQSL_Service_Start(b4j.udxlog_win.eqsl_upload parent) {
this.parent = parent;
}
b4j.udxlog_win.eqsl_upload parent;
boolean _erfolg = false;
StringBuilderWrapper _txtret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("099811329","Start Sevice eQSL",0);
parent._successcounter = (int) (0);
parent._dupcounter = (int) (0);
parent._countqsos = (int) (0);
parent._countuploaded = (int) (0);
// For example, 450 home and 30 portable records give 480.
parent._countmengeupload = (int) (parent._liste_home.getSize()+parent._liste_port.getSize());
if (true) break;

case 1:
// without a separate portable account, the home account is used
this.state = 6;
if ((parent._eqsl_user_2).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._eqsl_user_2 = parent._eqsl_user_1;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if ((parent._eqsl_pw_2).equals("")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
parent._eqsl_pw_2 = parent._eqsl_pw_1;
if (true) break;

case 12:
this.state = 13;
// The delayed call lets Upload_Liste run after this sub has suspended on the WaitFor below; its
// result arrives through the Upload_liste_Fin call at the end of Upload_Liste.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,eqsl_upload.getObject(),"Upload_Liste",parent._liste_home,(Object)("Home"));
anywheresoftware.b4a.keywords.Common.WaitFor("upload_liste_fin", ba, this, null);
this.state = 21;
return;
case 21:
this.state = 13;
_erfolg = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("099811350"," Upload Home erfolgt: "+BA.ObjectToString(_erfolg),0);
 if (true) break;

case 13:
// the portable list is only uploaded after the home list succeeded
this.state = 16;
if (_erfolg) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,eqsl_upload.getObject(),"Upload_Liste",parent._liste_port,(Object)("Port"));
anywheresoftware.b4a.keywords.Common.WaitFor("upload_liste_fin", ba, this, null);
this.state = 22;
return;
case 22:
this.state = 16;
_erfolg = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("099811354"," Upload Port erfolgt: "+BA.ObjectToString(_erfolg),0);
 if (true) break;

case 16:
this.state = 17;
_txtret = new StringBuilderWrapper();
_txtret.Initialize();
// Processed is duplicates plus added; for example, 470 added and 10 duplicates out of 480 records
// give "Verarbeitet: 480 von 480".
_txtret.Append("\n"+"<BR>Add Success: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._successcounter))+"\n"+"<BR>Dups: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._dupcounter))+"\n"+"<BR>Verarbeitet: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._dupcounter+parent._successcounter))+" von "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._liste_home.getSize()+parent._liste_port.getSize()))+"\t\n");
 if (true) break;

case 17:
this.state = 20;
// _erfolg is false if the home list failed, in which case the portable list was skipped, or if the
// portable list failed.
if (_erfolg==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_txtret.Append("\n"+"<BR>"+"\n"+"<BR>"+parent._main._loc._localize("txt_UserPass_err"));
 if (true) break;

case 20:
this.state = -1;
// The summary text is handed to the export page that waits for it, and then the progress dialog is closed.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,main._page_export,"UploadToeQSL_Fin",(Object)(_txtret.ToString()));
anywheresoftware.b4a.keywords.Common.LogImpl("099811371","eQSL Upload Beendet",0);
parent.mostCurrent._servicemodul._progdiagalt_off();
if (true) break;
}
}
}
}
/**
 * Empty target for the Upload_liste_Fin delayed call; only its name matters, as the WaitFor event
 * that delivers the boolean to _eqsl_service_start.
 */
public static void  _upload_liste_fin(boolean _suc) throws Exception{
}
/**
 * Scans the reply after "BODY>", split at "br>", and returns false only if a line reports that
 * user and password did not match. Duplicate lines add one each to _dupcounter, and "records add"
 * lines add their count to _successcounter. If the reply has no "BODY>", indexing element 1
 * throws, the exception is logged and the result stays true.
 */
public static boolean  _parsehtml(String _result) throws Exception{
String[] _ls = null;
String[] _hl = null;
String[] _ls1 = null;
boolean _suc = false;
anywheresoftware.b4a.keywords.Common.LogImpl("0100007937","ParseHTML",0);
anywheresoftware.b4a.keywords.Common.LogImpl("0100007938",_result,0);
_suc = anywheresoftware.b4a.keywords.Common.True;
try {
// only the part after the BODY tag is evaluated, line by line
_ls = Regex.Split2("BODY>",(int) (2),_result);
_hl = Regex.Split2("br>",(int) (2),_ls[(int) (1)]);
for (int _z = 0; _z <= _hl.length - 1; _z++) {
if (_hl[_z].toLowerCase().contains("bad record: duplicate")) { 
parent_dupcount();
}
if (_hl[_z].toLowerCase().contains("records add")) { 
_ls1 = Regex.Split2("out of",(int) (2),_hl[_z]);
// For example, "Result: 200 out of 200 records added" splits to "Result: 200 ", which lowercased,
// stripped of "result:" and trimmed becomes "200", adding 200; the split on "out of" is
// case-sensitive while the test above is not.
_successcounter = (int) (_successcounter+Double.parseDouble(_ls1[(int) (0)].toLowerCase().replace("result:","").trim()));
}
if (_hl[_z].toLowerCase().contains("no match on eqsl_user/eqsl_pswd")) { 
_suc = anywheresoftware.b4a.keywords.Common.False;
}
}
} 
catch (Exception e34) {
ba.setLastException(e34);
anywheresoftware.b4a.keywords.Common.LogImpl("0100007957","Fehler bei ParseHTML",0);
anywheresoftware.b4a.keywords.Common.LogImpl("0100007958",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
}
anywheresoftware.b4a.keywords.Common.LogImpl("0100007961",BA.ObjectToString(_suc),0);
return _suc;
}
private static void parent_dupcount() {
_dupcounter = (int) (_dupcounter+1);
}
/**
 * Resets credentials and counters and creates empty header and record lists, which the start sub
 * relies on because it reads both list sizes.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_eqsl_pw_1 = "";
_eqsl_user_1 = "";
_eqsl_pw_2 = "";
_eqsl_user_2 = "";
_successcounter = (int) 0;
_dupcounter = (int) 0;
_countqsos = (int) 0;
_countmengeupload = (int) 0;
_countuploaded = (int) 0;
_adif_header = new List();
_liste_home = new List();
_liste_port = new List();
return "";
}
/**
 * Returns right after the first suspension; callers get the outcome through Upload_liste_Fin, not
 * through this wrapper.
 */
public static Common.ResumableSubWrapper  _upload_liste(List _adif_liste_ul,String _homeport) throws Exception{
ResumableSub_Upload_Liste rsub = new ResumableSub_Upload_Liste(null,_adif_liste_ul,_homeport);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Upload_Liste extends BA.ResumableSub {
public ResumableSub_Upload_Liste(b4j.udxlog_win.eqsl_upload parent,List _adif_liste_ul,String _homeport) {
this.parent = parent;
this._adif_liste_ul = _adif_liste_ul;
this._homeport = _homeport;
}
b4j.udxlog_win.eqsl_upload parent;
List _adif_liste_ul;
String _homeport;
File.TextWriterWrapper _tw = null;
byte _sucb = 0;
int _maxqsos = 0;
int _z = 0;
String _txt_v = "";
String _txt = "";
boolean _suc = false;
int step9;
int limit9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("099876865","Upload_Liste: "+_homeport+", "+BA.NumberToString(_adif_liste_ul.getSize()),0);
_tw = new File.TextWriterWrapper();
// set to 1 once an upload failed; stops further uploads of this list
_sucb = 0;
// QSOs per upload file
_maxqsos = (int) (199);
if (true) break;

case 1:
this.state = 34;
if (_adif_liste_ul.getSize()>0) { 
this.state = 3;
}else {
this.state = 33;
}if (true) break;

case 3:
this.state = 4;
// Deleting first, then opening with append false, makes the file start with only the header.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi");
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi",anywheresoftware.b4a.keywords.Common.False).getObject());
_tw.WriteList(parent._adif_header);
if (true) break;

case 4:
this.state = 21;
step9 = 1;
limit9 = (int) (_adif_liste_ul.getSize()-1);
_z = (int) (0) ;
this.state = 35;
if (true) break;

case 6:
this.state = 7;
// Each list item is written as one line of text.
_tw.WriteLine(BA.ObjectToString(_adif_liste_ul.Get(_z)));
parent._countqsos = (int) (parent._countqsos+1);
parent._countuploaded = (int) (parent._countuploaded+1);
 if (true) break;

case 7:
// upload the file once it holds more than MaxQSOs entries
this.state = 20;
// With MaxQSOs 199 a package goes up after the 200th record; for example, 450 home records give
// uploads at 200 and 400, and the last 50 go up after the loop.
if (parent._countqsos>_maxqsos) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_tw.Close();
// First record number of the package for the progress text; for example, 200 uploaded with 200 in
// this file gives "QSO 0 - 200/480".
_txt_v = BA.NumberToString(parent._countuploaded-parent._countqsos);
_txt = parent._main._loc._localize("txt_UpFile_eQSL")+"\n"+"QSO "+_txt_v+" - "+BA.NumberToString(parent._countuploaded)+"/"+BA.NumberToString(parent._countmengeupload);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,servicemodul.getObject(),"ProgDiagAlt_Change",(Object)(_txt),main._page_export._root);
if (true) break;

case 10:
this.state = 15;
if ((_homeport).equals("Home")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("099876893","4-Upload Home",0);
// Both branches start the upload and then wait on uploadfile_fin, which UploadFile raises with its
// result.
parent._uploadfile(parent._eqsl_user_1,parent._eqsl_pw_1);
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("099876896","5-Upload Port",0);
parent._uploadfile(parent._eqsl_user_2,parent._eqsl_pw_2);
 if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.WaitFor("uploadfile_fin", ba, this, null);
this.state = 37;
return;
case 37:
this.state = 16;
_suc = (Boolean) result[0];
if (true) break;

case 16:
this.state = 19;
if (_suc==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}if (true) break;

case 18:
// on failure leave the loop
this.state = 19;
_sucb = (byte) (1);
// Jumps straight to closing the file, skipping the reopen and the loop increment.
this.state = 21;
 if (true) break;

case 19:
// prepare the file for the next package
this.state = 20;
// Reopens the same temp file with append false, discarding the uploaded package before the next
// header is written.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi",anywheresoftware.b4a.keywords.Common.False).getObject());
_tw.WriteList(parent._adif_header);
parent._countqsos = (int) (0);
 if (true) break;

case 20:
this.state = 36;
 if (true) break;

case 35:
this.state = 21;
// Loop test for z from 0 to size-1; state 6 writes the next record, state 21 ends the loop.
if ((step9 > 0 && _z <= limit9) || (step9 < 0 && _z >= limit9)) this.state = 6;
if (true) break;

case 36:
this.state = 35;
_z = ((int)(0 + _z + step9)) ;
if (true) break;

case 21:
this.state = 22;
_tw.Close();
if (true) break;

case 22:
// upload the remaining QSOs unless an earlier upload failed
this.state = 31;
// _sucb is 0 when no package failed, so the final upload also runs when no package was sent yet
// and _suc still holds its initial false.
if (_suc==anywheresoftware.b4a.keywords.Common.True || _sucb==0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_txt_v = BA.NumberToString(parent._countuploaded-parent._countqsos);
_txt = parent._main._loc._localize("txt_UpFile_eQSL")+"\n"+"QSO "+_txt_v+" - "+BA.NumberToString(parent._countuploaded)+"/"+BA.NumberToString(parent._countmengeupload);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,servicemodul.getObject(),"ProgDiagAlt_Change",(Object)(_txt),main._page_export._root);
if (true) break;

case 25:
this.state = 30;
if ((_homeport).equals("Home")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
anywheresoftware.b4a.keywords.Common.LogImpl("099876921","6-Upload Home",0);
parent._uploadfile(parent._eqsl_user_1,parent._eqsl_pw_1);
 if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.LogImpl("099876924","7-Upload Port",0);
parent._uploadfile(parent._eqsl_user_2,parent._eqsl_pw_2);
 if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.WaitFor("uploadfile_fin", ba, this, null);
this.state = 38;
return;
case 38:
this.state = 31;
_suc = (Boolean) result[0];
 if (true) break;

case 31:
this.state = 34;
 if (true) break;

case 33:
// an empty list counts as success
this.state = 34;
_suc = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 34:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("099876933","Upload Liste Suc: "+BA.ObjectToString(_suc),0);
// Reports the list result to the WaitFor in _eqsl_service_start through the empty Upload_liste_Fin
// sub.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,eqsl_upload.getObject(),"Upload_liste_Fin",(Object)(_suc));
if (true) break;
}
}
}
}
/**
 * Empty target whose name serves as the uploadfile_fin event carrying UploadFile's result to
 * Upload_Liste.
 */
public static void  _uploadfile_fin(boolean _success) throws Exception{
}
/**
 * Posts the temp file with the given account and returns at the first suspension; the result is
 * sent later through UploadFile_Fin.
 */
public static Common.ResumableSubWrapper  _uploadfile(String _user,String _pw) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(null,_user,_pw);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UploadFile extends BA.ResumableSub {
public ResumableSub_UploadFile(b4j.udxlog_win.eqsl_upload parent,String _user,String _pw) {
this.parent = parent;
this._user = _user;
this._pw = _pw;
}
b4j.udxlog_win.eqsl_upload parent;
String _user;
String _pw;
httpjob _h_eqsl = null;
httpjob._multipartfiledata _fd = null;
boolean _sucret = false;
Map _nv = null;
String _sresult = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("099942401","Upload eQSL File",0);
_h_eqsl = new httpjob();
_fd = new httpjob._multipartfiledata();
_sucret = anywheresoftware.b4a.keywords.Common.False;
_fd.Initialize();
_fd.Dir = anywheresoftware.b4a.keywords.Common.File.getDirTemp();
_fd.FileName = "UDXLog_eQSL_Upload_tmp.adi";
// The multipart file part named "Filename" carries the temp ADIF file, while the map below carries
// the account and submit form fields.
_fd.KeyName = "Filename";
_fd.ContentType = "application/octet-stream";
_nv = new Map();
_nv.Initialize();
_nv.Put((Object)("EQSL_USER"),(Object)(_user));
_nv.Put((Object)("EQSL_PSWD"),(Object)(_pw));
_nv.Put((Object)("FILE"),(Object)("UDXLog_eQSL_Upload_tmp.adi"));
_nv.Put((Object)("SUBMIT"),(Object)("Upload It"));
_h_eqsl._initialize(ba,"",eqsl_upload.getObject());
_h_eqsl._postmultipart("https://www.eQSL.cc/qslcard/ImportADIF.cfm",_nv,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fd)}));
// Request timeout of 120000 ms, two minutes.
_h_eqsl._getrequest().setTimeout((int) (120000));
// Waits for a jobdone event from this job only, since the job is passed as the sender filter.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_h_eqsl));
this.state = 7;
return;
case 7:
this.state = 1;
_h_eqsl = (httpjob) result[0];
 if (true) break;

case 1:
this.state = 6;
// A failed HTTP job gives false without parsing; a successful one is judged by _parsehtml, so any
// reply without the credential error counts as success.
if (_h_eqsl._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_sresult = _h_eqsl._getstring();
_sucret = _parsehtml(_sresult);
 if (true) break;

case 5:
this.state = 6;
_sucret = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("099942430",_h_eqsl._errormessage,0);
 if (true) break;

case 6:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("099942433","Upload File Fin: "+BA.ObjectToString(_sucret),0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,eqsl_upload.getObject(),"UploadFile_Fin",(Object)(_sucret));
if (true) break;
}
}
}
}
/**
 * Empty target for the jobdone event raised by httpjob; the resumable sub waiting on it receives
 * the finished job.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
}
