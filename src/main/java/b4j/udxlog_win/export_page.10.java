package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.SQL _sql_exp = null;
public boolean _varfehler = false;
public String _varexpmode = "";
public String _spn_adif_exp_value = "";
public anywheresoftware.b4j.objects.LabelWrapper _lbl_export_in_datei = null;
public b4j.udxlog_win.anotherprogressbar _anotherprogressbar1 = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_usefilter = null;
public boolean _chk_usefilter_checked = false;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.starter _starter = null;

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
parent._spn_adif_exp_value = BA.ObjectToString(b4j.udxlog_win.main._setuppage._spn_adif_exp.getItems().Get(b4j.udxlog_win.main._setuppage._spn_adif_exp.getSelectedIndex()));
// Drops any leftover copy from an earlier run, so the async copy below always starts from the file
// named in the label.
File.Delete(b4j.udxlog_win.starter._pfad_service,"Export_tmp.db");
// work on a temporary copy of the selected database
Common.WaitFor("complete", ba, this, File.CopyAsync(ba,File.GetFileParent(parent._lbl_export_in_datei.getText()),File.GetName(parent._lbl_export_in_datei.getText()),b4j.udxlog_win.starter._pfad_service,"Export_tmp.db"));
// Suspends until CopyAsync raises "complete". The copy outcome arrives in state 25, which stores
// it in _success and loops back to state 1.
this.state = 25;
return;

// Only a successful copy opens the database. A failed copy shows the error box, and both paths end
// in state 24, where the progress bar is hidden.
case 1:
this.state = 24;
if (_success) {
this.state = 3;
}else {
this.state = 23;
}if (true) break;

case 3:
this.state = 4;
// Opens the copy in the service folder, never the user's file, so an export cannot change the
// source database. Passing false means the file must already exist.
parent._sql_exp.InitializeSQLite(b4j.udxlog_win.starter._pfad_service,"Export_tmp.db",false);
if (true) break;

case 4:
this.state = 21;
// When _varfehler is set, no export runs, but the flow still reaches state 24 and hides the
// progress bar.
if (!parent._varfehler) {
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.LogImpl("086441996","Export Mode: "+parent._varexpmode,0);
// Reads the checkbox once here, so the export routines see the value from the moment the export
// started.
parent._chk_usefilter_checked = parent._chk_usefilter.getChecked();
if (true) break;

case 7:
this.state = 20;
// Maps _varexpmode to a branch. "ADIF_All", "ADIF_GMA" and "ADIF" all go to _adifexport_service.
// An unlisted mode matches no case, leaves state at 20 and exports nothing.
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
// The export routines start without being awaited. For GMA the routine returns at its first wait,
// so the progress bar may be hidden before that export finishes.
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
/**
 * Builds a timestamped base name without an extension. For 5 March 2024, 09:07:03 the result is
 * "UDXLog_20240305_090703".
 */
public String  _getdateiname() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("087425025","getDateiName",0);
String _sdate = "";
// UDXLog_yyyyMMdd_HHmmss
_sdate = "UDXLog_"+BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+Common.NumberFormat2(DateTime.GetMonth(DateTime.getNow()),2,0,0,false)+Common.NumberFormat2(DateTime.GetDayOfMonth(DateTime.getNow()),2,0,0,false)+"_"+Common.NumberFormat2(DateTime.GetHour(DateTime.getNow()),2,0,0,false)+Common.NumberFormat2(DateTime.GetMinute(DateTime.getNow()),2,0,0,false)+Common.NumberFormat2(DateTime.GetSecond(DateTime.getNow()),2,0,0,false);
return _sdate;
}
/**
 * Returns a ResumableSubWrapper so callers can wait on it. The result is the dialog map, with
 * "abbruch" set to True when the dialog was cancelled.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getuserpw(String _savefile,String _titel,anywheresoftware.b4a.objects.B4XViewWrapper _target) throws Exception{
ResumableSub_GetUserPW rsub = new ResumableSub_GetUserPW(this,_savefile,_titel,_target);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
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
// Loads earlier saved credentials when _savefile exists. Otherwise the dialog starts from an empty
// map.
if (File.Exists(parent._starter._pfad_service,_savefile)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_mapup = File.ReadMap(parent._starter._pfad_service,_savefile);
 if (true) break;

case 4:
this.state = 5;
anywheresoftware.b4a.keywords.Common.LogImpl("088604688","D",0);
// The dialog layout comes from UserPass.json in the assets folder. It is applied before the dialog
// is shown.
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
// Only the positive response counts as confirmation. Any other result, such as Cancel or closing
// the dialog, sets "abbruch" to True.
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
// The map is written to disk only when the dialog's "Save" entry is true. Either way it is still
// returned with "abbruch" set to False.
if (BA.ObjectToBoolean(_mapup.Get((Object)("Save")))) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
File.WriteMap(parent._starter._pfad_service,_savefile,_mapup);
 if (true) break;

case 11:
this.state = 14;
// "abbruch" is added after the optional WriteMap, so it is never persisted to _savefile.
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
Common.ReturnFromResumableSub(this,_mapup);
return;

            }
        }
    }
}
/**
 * Starts the GMA export state machine and returns at its first wait, without waiting for the
 * export to complete.
 */
public void  _gmaexport_service() throws Exception{
ResumableSub_GMAExport_Service rsub = new ResumableSub_GMAExport_Service(this);
rsub.resume(ba, null);
}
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
}
}
