/*
 * Handles the main page's buttons: quitting, opening the info, log view and QSL pages, starting
 * the log check, merging log database files, and checking entered contact data before saving it.
 * Buttons that must wait for a dialog or file picker run as resumable state machines. The click
 * handler builds the object and calls resume once; each wait stores the next state and returns,
 * and the framework calls resume again with the event's result in result[0]. The merge flow only
 * fills fields of _merge_service and then calls its start, so all those fields must be set first.
 * Rows of _customlistview1 carry _itemvalue records whose radio buttons the set-all buttons flip.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.JFX;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public b4j.udxlog_win.b4xpages _b4xpages = null;
	public B4XViewWrapper.XUI _xui = null;
	public JFX _fx = null;
	public b4j.udxlog_win.main _main = null;
	public b4j.udxlog_win.servicemodul _servicemodul = null;
	public b4j.udxlog_win.starter _starter = null;
	public b4j.udxlog_win.logcheck _logcheck = null;
	public b4j.udxlog_win.merge_service _merge_service = null;
	/**
	 * Despite the lbl_ prefix these are text fields, and btn_Save_Click reads their text to check
	 * the date, time and call sign before saving.
	 */
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
	public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
	/**
	 * Each row's value is expected to be an _itemvalue; the set-all buttons cast it without
	 * checking, so any other value type would throw a ClassCastException.
	 */
	public b4j.example.customlistview _customlistview1 = null;
	/**
	 * Per-row record of two radio buttons and two labels, kept as the row value in
	 * _customlistview1.
	 */
	public static class _itemvalue{
		public boolean IsInitialized;
		public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper rb_remote;
		public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper rb_local;
		public anywheresoftware.b4j.objects.LabelWrapper lbl_id;
		public anywheresoftware.b4j.objects.LabelWrapper lbl_datei;
		/**
		 * Creates fresh wrappers for all four controls and marks the record initialized; calling
		 * it again replaces the earlier wrappers.
		 */
		public void Initialize() {
			IsInitialized = true;
			rb_remote = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
			rb_local = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
			lbl_id = new anywheresoftware.b4j.objects.LabelWrapper();
			lbl_datei = new anywheresoftware.b4j.objects.LabelWrapper();
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String  _btn_end_click() throws Exception{
// Ends the application with exit code 0.
__c.ExitApplication2((int) (0));
return "";
}
public String  _btn_info_click() throws Exception{
// Shows the page first and then fills its labels with the version text from _starter and the
// localized info text.
_b4xpages._showpage("Info Page");
_main._page_info._lbl_vers_berg.setText(_starter._vers_bergliste);
_main._page_info._lbl_info.setText(_main._loc._localize("txt_lbl_info"));
return "";
}
public String  _btn_logcheck_click() throws Exception{
_logcheck._logcheck_start();
return "";
}
public void _btn_logview_selfile_click() throws Exception{
// Creates the state machine and runs it up to its first wait, so this method returns while the
// file picker is still open.
ResumableSub_btn_LogView_SelFile_Click rsub = new ResumableSub_btn_LogView_SelFile_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_LogView_SelFile_Click extends BA.ResumableSub {
public ResumableSub_btn_LogView_SelFile_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
String _ziel = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State 0 starts the picker, 5 receives its result, 1 decides, 3 loads the file, and 4 and -1
    // finish.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("03080193","btn_LogView_SelFile Click",0);
// Suspends until _browse_file raises complete; resume then jumps to state 5 with the chosen path
// in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",anywheresoftware.b4a.keywords.Common.False,parent._b4xpages._getnativeparent(parent)));
this.state = 5;
return;
case 5:
this.state = 1;
_ziel = (String) result[0];
if (true) break;

case 1:
this.state = 4;
// An empty path means nothing was chosen, so the page is left as it is.
if ((_ziel).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._b4xpages._showpage("Logview Page");
// The progress dialog opens before the load and is closed only after _sel_other_logfile returns,
// so it covers the whole load.
parent._servicemodul._progdiagalt("Lade Log",parent._main._page_logview._root);
parent._main._page_logview._settologview();
parent._main._page_logview._sel_other_logfile(_ziel);
parent._servicemodul._progdiagalt_off();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
public void _btn_merge_click() throws Exception{
ResumableSub_btn_Merge_Click rsub = new ResumableSub_btn_Merge_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Merge_Click extends BA.ResumableSub {
public ResumableSub_btn_Merge_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
/**
 * Set by every cancel path; state 36 checks it once at the end to either report the abort or start
 * the merge.
 */
boolean _abbruch = false;
anywheresoftware.b4a.objects.collections.List _items = null;
int _impwie = 0;
String _varstrerg = "";
Object _sf = null;
int _result = 0;
anywheresoftware.b4a.objects.collections.List _tmp = null;
String _targetfile = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
_abbruch = false;
_items = new anywheresoftware.b4a.objects.collections.List();
_items = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("in neue Datei"),(Object)("an bestehende Anfügen")});
// Returns the index of the chosen entry, so the first entry gives 0 and the second 1, while any
// negative value leads to state 35 and an abort.
_impwie = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"Wie sollen die Datein Zusammengefügt werden?","Merge",-1);
if (true) break;

case 1:
this.state = 36;
if (_impwie>=0) { 
this.state = 3;
}else {
this.state = 35;
}if (true) break;

case 3:
this.state = 4;
// 1 = into a new file, 2 = append to an existing file
parent._merge_service._merge_appnew = (byte) (_impwie+1);
anywheresoftware.b4a.keywords.Common.LogImpl("03145736","Merge wie: "+BA.NumberToString(parent._merge_service._merge_appnew),0);
_varstrerg = "";
if (true) break;

case 4:
this.state = 9;
// Only for a new file is the user told not to include the target, because it is asked for later.
if (parent._merge_service._merge_appnew==1) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_varstrerg = "OHNE die Datei an die angefügt werden soll"+anywheresoftware.b4a.keywords.Common.CRLF+"(wird später abgefragt)";
 if (true) break;

case 9:
this.state = 10;
// Only an o.k. button is offered, and whatever closes the box, the flow continues to the
// multi-file picker once msgbox_result arrives.
_sf = parent._xui.Msgbox2Async(ba,"Die zusammenzufügenden Datein wählen \n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varstrerg))+"","Merge","","","o.k.",(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 42;
return;
case 42:
this.state = 10;
_result = (Integer) result[0];
_tmp = new anywheresoftware.b4a.objects.collections.List();
_tmp.Initialize();
// An uninitialized list from the picker is treated as a cancel in state 10.
_tmp = parent._servicemodul._browse_file_multi(parent._main._page_logview._varlogtoload_pfad,"db",parent._b4xpages._getnativeparent(parent));
if (true) break;

case 10:
this.state = 33;
if (_tmp.IsInitialized()) { 
this.state = 12;
}else {
this.state = 32;
}if (true) break;

case 12:
this.state = 13;
// The selection is handed over before the target is chosen, so it stays set on _merge_service even
// if the target step is later aborted, though the service is then not started.
parent._merge_service._mergefileliste = _tmp;
 if (true) break;

case 13:
this.state = 30;
if (parent._merge_service._merge_appnew==1) { 
this.state = 15;
}else if(parent._merge_service._merge_appnew==2) { 
this.state = 23;
}if (true) break;

case 15:
this.state = 16;
_sf = parent._xui.Msgbox2Async(ba,"Zu erstellende Datei wählen","Merge","","","o.k.",(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 43;
return;
case 43:
this.state = 16;
_result = (Integer) result[0];
// True is passed when choosing the file to create, and False in the append branch and in the log
// view picker.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",anywheresoftware.b4a.keywords.Common.True,parent._b4xpages._getnativeparent(parent)));
this.state = 44;
return;
case 44:
this.state = 16;
_targetfile = (String) result[0];
if (true) break;

case 16:
this.state = 21;
if ((_targetfile).equals("") == false) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
// Splits the chosen path; for example C:\logs\all.db gives directory C:\logs and name all.db.
parent._merge_service._mergephat = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_targetfile);
parent._merge_service._mergefile = anywheresoftware.b4a.keywords.Common.File.GetName(_targetfile);
 if (true) break;

case 20:
this.state = 21;
// An empty target path cancels the whole merge.
_abbruch = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 21:
this.state = 30;
 if (true) break;

case 23:
this.state = 24;
_sf = parent._xui.Msgbox2Async(ba,"Datei wählen an die angefügt werden soll","Merge","","","o.k.",(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 45;
return;
case 45:
this.state = 24;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",anywheresoftware.b4a.keywords.Common.False,parent._b4xpages._getnativeparent(parent)));
this.state = 46;
return;
case 46:
this.state = 24;
_targetfile = (String) result[0];
if (true) break;

case 24:
this.state = 29;
if ((_targetfile).equals("") == false) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
parent._merge_service._mergephat = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_targetfile);
parent._merge_service._mergefile = anywheresoftware.b4a.keywords.Common.File.GetName(_targetfile);
 if (true) break;

case 28:
this.state = 29;
_abbruch = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 29:
this.state = 30;
 if (true) break;

case 30:
this.state = 33;
 if (true) break;

case 32:
this.state = 33;
_abbruch = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 33:
this.state = 36;
 if (true) break;

case 35:
this.state = 36;
_abbruch = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 36:
this.state = 41;
if (_abbruch) { 
this.state = 38;
}else {
this.state = 40;
}if (true) break;

case 38:
this.state = 41;
parent._xui.MsgboxAsync(ba,"Zusammenfügen abgebrochen","Mergen abgebrochen");
 if (true) break;

case 40:
this.state = 41;
// Runs only when no step set _abbruch, so _merge_appnew, _mergefileliste, _mergephat and
// _mergefile are all set by then.
parent._merge_service._service_start();
 if (true) break;

case 41:
this.state = -1;
if (true) break;

            }
        }
    }
}
public String  _btn_qsl_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("03014657","btn_QSL_click",0);
// Shows the QSL page and then runs its send-menu handler as if that button had been clicked.
_b4xpages._showpage("QSL Page");
_main._page_qsl._btn_qsl_snd_mnu_click();
return "";
}
public void _btn_save_click() throws Exception{
ResumableSub_btn_Save_Click rsub = new ResumableSub_btn_Save_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
public ResumableSub_btn_Save_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
anywheresoftware.b4a.keywords.StringBuilderWrapper _varabfragetxt = null;
/**
 * _varerr records any failed check, and _varabfragetxt gathers the localized messages joined by ";
 * ".
 */
boolean _varerr = false;
int _r = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("03342337","btn_Save_Click",0);
_varabfragetxt = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_varerr = false;
_varabfragetxt.Initialize();
if (true) break;

case 1:
this.state = 4;
// Each check appends its message, prefixed by "; " only when text is already present; for example,
// a valid date, a bad time and call DL give Data_2; Data_3 followed by Data_F.
if (parent._servicemodul._testdate(parent._lbl_datum.getText())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_varerr = anywheresoftware.b4a.keywords.Common.True;
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_1"));
 if (true) break;

case 4:
this.state = 13;
if (parent._servicemodul._testtime(parent._lbl_zeit.getText())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_varerr = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 7:
this.state = 12;
if (_varabfragetxt.getLength()>0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_varabfragetxt.Append("; ");
 if (true) break;

case 12:
this.state = 13;
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_2"));
 if (true) break;

case 13:
this.state = 22;
// The call sign must have at least three characters after trimming, so " AB " fails with length 2.
if (parent._lbl_call.getText().trim().length()<3) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_varerr = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 16:
this.state = 21;
if (_varabfragetxt.getLength()>0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_varabfragetxt.Append("; ");
 if (true) break;

case 21:
this.state = 22;
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_3"));
 if (true) break;

case 22:
this.state = 23;
// This closing text is added whether or not a check failed, but it is shown only when _varerr is
// set.
_varabfragetxt.Append(parent._main._loc._localize("txt_QSO_Data_F"));
 if (true) break;

case 23:
this.state = 34;
if (_varerr==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 25;
}else {
this.state = 33;
}if (true) break;

case 25:
this.state = 26;
// Asks whether to save despite the errors; state 26 saves only on a -2 result, and any other
// answer skips saving.
parent._xui.Msgbox2Async(ba,_varabfragetxt.ToString(),parent._main._loc._localize("txt_QSO_Data_T"),"",parent._main._loc._localize("txt_nein"),parent._main._loc._localize("txt_ja"),(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 35;
return;
case 35:
this.state = 26;
_r = (Integer) result[0];
if (true) break;

case 26:
this.state = 31;
// -2 is the negative button, which carries "txt_ja"
if (_r==-2) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
parent._saveqso();
 if (true) break;

case 31:
this.state = 34;
 if (true) break;

case 33:
this.state = 34;
// With all checks passed, the contact is saved without asking.
parent._saveqso();
 if (true) break;

case 34:
this.state = -1;
if (true) break;

            }
        }
    }
}
public String  _btn_setall_local_click() throws Exception{
int _i = 0;
Object _o = null;
{
final int step3 = 1;
// The limit is size minus 1, so an empty list gives -1 and the loop body never runs.
final int limit3 = (int) (_customlistview1._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_itemvalue _ov = new _itemvalue();
_ov = (_itemvalue)(_customlistview1._getvalue(_i));
// Both buttons are set explicitly, so each row ends with exactly one of local or remote selected.
_ov.rb_local.setSelected(__c.True);
_ov.rb_remote.setSelected(__c.False);
 }
};
return "";
}
public String  _btn_setall_remote_click() throws Exception{
int _i = 0;
Object _o = null;
{
final int step3 = 1;
// Same loop as the local variant, with the two selections swapped.
final int limit3 = (int) (_customlistview1._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_itemvalue _ov = new _itemvalue();
_ov = (_itemvalue)(_customlistview1._getvalue(_i));
_ov.rb_local.setSelected(__c.False);
_ov.rb_remote.setSelected(__c.True);
 }
};
return "";
}
public void  _btn_test_click() throws Exception{
// Builds the resumable handler and starts it with no result; this method returns as soon as that
// first resume call returns.
ResumableSub_btn_test_Click rsub = new ResumableSub_btn_test_Click(this);
rsub.resume(ba, null);
}
}
