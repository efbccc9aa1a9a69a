/*
 * Shows the map and statistics HTML files in the folder `Starter.pfad_Karten` inside a WebView
 * page. `updateFiles` lists that folder and fills the combo box with the names of the `.htm`
 * files, without the extension. It then selects the first entry and loads it, and picking another
 * entry loads that file instead. Two buttons change the WebView zoom in steps of 0.1. The
 * cache-clear button lets the user choose files through `servicemodul.multilist`, deletes them and
 * rebuilds the list. `Initialize` has to run first, because it creates `ba` and runs
 * `class_globals`, which creates the wrappers the other methods use.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class kartenview_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Shared by every instance: the first instance fills it by reflection and later instances
	 * reuse the same map.
	 */
	public static HashMap<String, Method> htSubs;
/**
 * Creates the `FxBA` only once per instance, so calling this again keeps the existing `ba` but
 * still reruns `class_globals`, which replaces every wrapper field with a fresh one.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.kartenview_page", this);
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        ba.htSubs = htSubs;
        
    }
    // In shell mode `class_globals` is called through reflection; otherwise it is raised as an
    // event through `ba`.
    if (BA.isShellModeRuntimeCheck(ba))
        this.getClass().getMethod("_class_globals", b4j.udxlog_win.kartenview_page.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
/**
 * Names of the map files without `.htm`, rebuilt by each `updateFiles` call; files whose name
 * contains "Auswertung" are kept out of it.
 */
public anywheresoftware.b4a.objects.collections.List _karte_datein = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _spn_datei = null;
public anywheresoftware.b4j.objects.WebViewWrapper _wv = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_z_d = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_z_u = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_kartencachclear = null;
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

/**
 * The resumable sub never waits, so `resume` runs the whole body before the wrapper is returned,
 * and the result is already True.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.kartenview_page parent) {
this.parent = parent;
}
b4j.udxlog_win.kartenview_page parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State 0 runs the body and moves to -1, and the -1 branch hands the result back to the
    // caller.
    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = -1;
 //BA.debugLineNum = 50;BA.debugLine="Log(\"Page: \" & B4XPages.GetPageId(Me) & \" CloseRequest\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0103153665","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
 //BA.debugLineNum = 51;BA.debugLine="Starter.FormToMap_Save(B4XPages.GetNativeParent(Me), B4XPages.GetPageId(Me))";
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
 //BA.debugLineNum = 53;BA.debugLine="Return True";
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));return;};
        }
    }
}
}

/**
 * `Root` must be set before `LoadLayout`, since the layout is loaded into it and binds views such
 * as `spn_Datei` and `wv` to the fields of this class.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
 //BA.debugLineNum = 27;BA.debugLine="Sub B4XPage_Created (Root1 As B4XView)";
 //BA.debugLineNum = 31;BA.debugLine="Root = Root1";
_root = _root1;
 //BA.debugLineNum = 32;BA.debugLine="Root.LoadLayout(\"KartenView\")";
_root.LoadLayout("KartenView",ba);
 //BA.debugLineNum = 33;BA.debugLine="B4XPages.SetTitle(Me,\"Karten & Statistiken\")";
_b4xpages._settitle(this,"Karten & Statistiken");
_b4xpages._getnativeparent(this);
 //BA.debugLineNum = 40;BA.debugLine="B4XPages.GetNativeParent(Me).Icon = fx.LoadImage(File.DirAssets,\"logo.png\")";
_b4xpages._getnativeparent(this).setIcon(_fx.LoadImage(File.getDirAssets(),"logo.png").getObject());
 //BA.debugLineNum = 59;BA.debugLine="End Sub";
return "";
}
/**
 * Does the same save as the close request, so `Starter.FormToMap_Save` receives the native window
 * and page id also when the page is only hidden.
 */
public String  _b4xpage_disappear() throws Exception{
 //BA.debugLineNum = 61;BA.debugLine="Sub B4XPage_Disappear";
 //BA.debugLineNum = 62;BA.debugLine="#If Release";
 //BA.debugLineNum = 65;BA.debugLine="Log(\"Page: \" & B4XPages.GetPageId(Me) & \" Disappear\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0103088129","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
 //BA.debugLineNum = 66;BA.debugLine="Starter.FormToMap_Save(B4XPages.GetNativeParent(Me), B4XPages.GetPageId(Me))";
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
 //BA.debugLineNum = 67;BA.debugLine="End Sub";
return "";
}
public String  _btn_cancel_click() throws Exception{
 //BA.debugLineNum = 72;BA.debugLine="Sub btn_Cancel_click";
 //BA.debugLineNum = 76;BA.debugLine="B4XPages.ClosePage(Me)";
_b4xpages._closepage(this);
 //BA.debugLineNum = 77;BA.debugLine="End Sub";
return "";
}
/**
 * Returns as soon as the resumable sub reaches its `WaitFor`; the rest runs later, when the
 * "complete" event arrives.
 */
public void  _btn_kartencachclear_click() throws Exception{
ResumableSub_btn_KartenCachClear_Click rsub = new ResumableSub_btn_KartenCachClear_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_KartenCachClear_Click extends BA.ResumableSub {
public ResumableSub_btn_KartenCachClear_Click(b4j.udxlog_win.kartenview_page parent) {
this.parent = parent;
}
b4j.udxlog_win.kartenview_page parent;
/**
 * Locals are fields of the state machine so their values survive the suspension at the wait.
 */
anywheresoftware.b4a.objects.collections.List _l_org = null;
anywheresoftware.b4a.objects.collections.List _l_ret = null;
int _c = 0;
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return ;
case 0:
//C
this.state = 1;
 //BA.debugLineNum = 116;BA.debugLine="Log(\"clearTmpKarten\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0103022593","clearTmpKarten",0);
 //BA.debugLineNum = 119;BA.debugLine="Dim l_org As List";
_l_org = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 120;BA.debugLine="l_org.Initialize2(File.ListFiles(Starter.pfad_Ka";
_l_org.Initialize2(anywheresoftware.b4a.keywords.Common.File.ListFiles(parent._starter._pfad_karten));
 //BA.debugLineNum = 121;BA.debugLine="l_org.SortCaseInsensitive(True)";
_l_org.SortCaseInsensitive(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 124;BA.debugLine="Wait For (servicemodul._multilist(l_org, main._lo";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, (Object)(parent._servicemodul._multilist(_l_org,parent._main._loc._localize("txt_Karten_Kill"),parent._root)));
// State 9 is the resume point; `resume` returns here and is called again with the event arguments.
this.state = 9;
return;
case 9:
//C
this.state = 1;
// The first event argument is the list of chosen entries; each one is later used as a file name
// inside `pfad_Karten`.
_l_ret = (anywheresoftware.b4a.objects.collections.List) result[0];
;
 //BA.debugLineNum = 126;BA.debugLine="If l_ret.Size > 0 Then";
if (true) break;

case 1:
//if
this.state = 8;
// With nothing chosen, the state jumps straight to 8, which skips the deletions but still
// refreshes the list and shows the message.
if (_l_ret.getSize()>0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 127;BA.debugLine="For c = 0 To l_ret.Size - 1";
if (true) break;

case 4:
//for
this.state = 7;
step7 = 1;
// The limit is taken once from the size: with 3 chosen files it is 2, so `c` runs 0, 1, 2.
limit7 = (int) (_l_ret.getSize()-1);
_c = (int) (0) ;
this.state = 10;
if (true) break;

case 10:
//C
this.state = 7;
// If the condition fails, the state stays 7 and the loop ends; otherwise state 6 deletes one file.
if ((step7 > 0 && _c <= limit7) || (step7 < 0 && _c >= limit7)) this.state = 6;
if (true) break;

case 11:
//C
this.state = 10;
// State 11 advances `c` by the step and goes back to the test in state 10.
_c = ((int)(0 + _c + step7)) ;
if (true) break;

// Deletes the file named by entry `c` from the maps folder, then continues at state 11.
case 6:
//C
this.state = 11;
 //BA.debugLineNum = 128;BA.debugLine="File.Delete(Starter.pfad_Karten, l_ret.Get(c))";
anywheresoftware.b4a.keywords.Common.File.Delete(parent._starter._pfad_karten,BA.ObjectToString(_l_ret.Get(_c)));
 if (true) break;
if (true) break;

case 7:
//C
this.state = 8;
;
 if (true) break;

// Reached after the loop or when the list was empty; `updateFiles` runs before the message box, so
// the combo box already shows what is left.
case 8:
//C
this.state = -1;
;
 //BA.debugLineNum = 132;BA.debugLine="updateFiles";
parent._updatefiles();
 //BA.debugLineNum = 133;BA.debugLine="xui.MsgboxAsync(main._loc._localize(\"txt_Karten_";
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_Karten_del"),parent._main._loc._localize("txt_fin"));
 //BA.debugLineNum = 136;BA.debugLine="End Sub";
if (true) break;
}
}
}
}
public void  _complete(anywheresoftware.b4a.objects.collections.List _retlist) throws Exception{
}
/**
 * Each click lowers the zoom by 0.1, for example from 1.0 to 0.9.
 */
public String  _btn_z_d_click() throws Exception{
 //BA.debugLineNum = 160;BA.debugLine="Sub btn_Z_d_Click";
 //BA.debugLineNum = 161;BA.debugLine="wv.Zoom = wv.Zoom -0.1";
_wv.setZoom(_wv.getZoom()-0.1);
 //BA.debugLineNum = 162;BA.debugLine="End Sub";
return "";
}
/**
 * Each click raises the zoom by 0.1, for example from 1.0 to 1.1.
 */
public String  _btn_z_u_click() throws Exception{
 //BA.debugLineNum = 164;BA.debugLine="Sub btn_Z_u_Click";
 //BA.debugLineNum = 165;BA.debugLine="wv.Zoom = wv.Zoom +0.10";
_wv.setZoom(_wv.getZoom()+0.10);
 //BA.debugLineNum = 166;BA.debugLine="End Sub";
return "";
}
/**
 * The view wrappers created here stay empty until `LoadLayout` in `B4XPage_Created` binds them to
 * the real views.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 4;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 5;BA.debugLine="Private Root As B4XView";
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLineNum = 6;BA.debugLine="Private xui As XUI";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
 //BA.debugLineNum = 7;BA.debugLine="Private fx As JFX";
_fx = new anywheresoftware.b4j.objects.JFX();
 //BA.debugLineNum = 8;BA.debugLine="Private karte_dateIn As List";
_karte_datein = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 9;BA.debugLine="Private spn_Datei As ComboBox";
_spn_datei = new anywheresoftware.b4j.objects.ComboBoxWrapper();
 //BA.debugLineNum = 10;BA.debugLine="Private wv As WebView";
_wv = new anywheresoftware.b4j.objects.WebViewWrapper();
 //BA.debugLineNum = 11;BA.debugLine="Private btn_Z_d As Button";
_btn_z_d = new anywheresoftware.b4j.objects.ButtonWrapper();
 //BA.debugLineNum = 12;BA.debugLine="Private btn_Z_u As Button";
_btn_z_u = new anywheresoftware.b4j.objects.ButtonWrapper();
 //BA.debugLineNum = 13;BA.debugLine="Private btn_KartenCachClear As Button";
_btn_kartencachclear = new anywheresoftware.b4j.objects.ButtonWrapper();
 //BA.debugLineNum = 17;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the instance itself, so the caller can keep and use the initialized page.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 19;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 23;BA.debugLine="End Sub";
return this;
}
public String  _spn_datei_valuechanged(Object _selected) throws Exception{
 //BA.debugLineNum = 105;BA.debugLine="Private Sub spn_Datei_ValueChanged (Selected As Ob";
 //BA.debugLineNum = 106;BA.debugLine="Log(\"Karte_spn_ItemClick\")";
anywheresoftware.b4a.keywords.Common.LogImpl("0102760449","Karte_spn_ItemClick",0);
 //BA.debugLineNum = 107;BA.debugLine="wv.LoadUrl(\"file://\"&File.Combine(Starter.pfad_Ka";
_wv.LoadUrl("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_karten,BA.ObjectToString(_selected)+".htm"));
 //BA.debugLineNum = 109;BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the combo box from the maps folder and loads its first entry into the WebView.
 */
public String  _updatefiles() throws Exception{
String _strfile = "";
anywheresoftware.b4a.objects.collections.List _dir_list = null;
int _i = 0;
int _resultcode = 0;
String _filename = "";
 //BA.debugLineNum = 64;BA.debugLine="Sub updateFiles";
 //BA.debugLineNum = 66;BA.debugLine="Dim strfile As String = \"\"";
_strfile = "";
 //BA.debugLineNum = 68;BA.debugLine="karte_dateIn.Initialize";
_karte_datein.Initialize();
 //BA.debugLineNum = 70;BA.debugLine="Dim dir_list As List";
_dir_list = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 71;BA.debugLine="dir_list.Initialize";
_dir_list.Initialize();
 //BA.debugLineNum = 72;BA.debugLine="dir_list.Clear";
_dir_list.Clear();
 //BA.debugLineNum = 73;BA.debugLine="Dim i, ResultCode As Int";
_i = 0;
// `ResultCode` 0 means the folder was listed, 2 means the path is not a folder, and 1 means the
// check or the listing threw.
_resultcode = 0;
 //BA.debugLineNum = 74;BA.debugLine="Try";
try { //BA.debugLineNum = 75;BA.debugLine="If File.IsDirectory(Starter.pfad_Karten, \"\") The";
// An empty file name makes `IsDirectory` test the `pfad_Karten` path itself.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_starter._pfad_karten,"")) { 
 //BA.debugLineNum = 76;BA.debugLine="dir_list.AddAll(File.ListFiles(Starter.pfad_Kart";
_dir_list.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_starter._pfad_karten));
 }else {
 //BA.debugLineNum = 78;BA.debugLine="ResultCode=2";
_resultcode = (int) (2);
 };
 } 
       catch (Exception e26) {
			// The exception is stored as the last exception and only `ResultCode` 1 is kept, so
			// the combo box is then filled from an empty `karte_dateIn`.
			ba.setLastException(e26);
 //BA.debugLineNum = 82;BA.debugLine="ResultCode = 1";
_resultcode = (int) (1);
 };
 //BA.debugLineNum = 86;BA.debugLine="If ResultCode = 0 Then";
if (_resultcode==0) { 
 //BA.debugLineNum = 87;BA.debugLine="strfile=\"\"";
_strfile = "";
 //BA.debugLineNum = 88;BA.debugLine="For i = 0 To dir_list.Size - 1";
{
// Only names ending in `.htm` count; a name that also contains "Auswertung" overwrites `strfile`,
// so of several such files only the last one listed is kept.
final int step31 = 1;
final int limit31 = (int) (_dir_list.getSize()-1);
for (_i = (int) (0) ; (step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31); _i = ((int)(0 + _i + step31)) ) {
 //BA.debugLineNum = 89;BA.debugLine="Dim filename As String = dir_list.Get(i)";
_filename = BA.ObjectToString(_dir_list.Get(_i));
 //BA.debugLineNum = 90;BA.debugLine="If filename.EndsWith(\".htm\") Then";
if (_filename.endsWith(".htm")) { 
 //BA.debugLineNum = 91;BA.debugLine="If filename.Contains(\"Auswertung\") Then";
if (_filename.contains("Auswertung")) { 
 //BA.debugLineNum = 92;BA.debugLine="strfile=filename.Replace(\".htm\",\"\")";
_strfile = _filename.replace(".htm","");
 }else {
 //BA.debugLineNum = 94;BA.debugLine="karte_dateIn.Add(filename.Replace(\".htm\",\"\"))";
_karte_datein.Add((Object)(_filename.replace(".htm","")));
 };
 };
 }
};
 };
 //BA.debugLineNum = 99;BA.debugLine="spn_Datei.Items.Clear";
_spn_datei.getItems().Clear();
 //BA.debugLineNum = 100;BA.debugLine="spn_Datei.Items.AddAll(karte_dateIn)";
_spn_datei.getItems().AddAll(_karte_datein);
 //BA.debugLineNum = 101;BA.debugLine="If strfile<>\"\" Then spn_Datei.Items.Add(strfile)";
if ((_strfile).equals("") == false) { 
// The "Auswertung" entry is added after the map files, so it is always last: with "a.htm",
// "Auswertung1.htm" and "b.txt", the items are "a" and then "Auswertung1".
_spn_datei.getItems().Add((Object)(_strfile));};
 //BA.debugLineNum = 102;BA.debugLine="spn_Datei.SelectedIndex=0";
_spn_datei.setSelectedIndex((int) (0));
 //BA.debugLineNum = 103;BA.debugLine="Try : wv.LoadUrl(\"file://\"&File.Combine(Starter.pf";
try { _wv.LoadUrl("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_starter._pfad_karten,BA.ObjectToString(_spn_datei.getItems().Get(_spn_datei.getSelectedIndex()))+".htm"));
 } 
       catch (Exception e58) {
			// With an empty combo box, fetching the selected item throws; the exception is stored
			// and the WebView keeps its previous page.
			ba.setLastException(e58);
 };
 //BA.debugLineNum = 104;BA.debugLine="End Sub";
return "";
}
/**
 * Of the event subs, only `B4XPage_Created` is dispatched here; any other name gets the
 * `SubNotFound` marker.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so the called sub can read it while it runs.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
