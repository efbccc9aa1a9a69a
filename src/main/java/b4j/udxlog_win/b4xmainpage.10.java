/*
 * Handles input on a page with a callsign field: a double-click band/QRG chooser on _label8, plus
 * caret, focus and text-change handling for _lbl_call. Each text change rewrites the typed call
 * (suffix shortcuts, upper case) and refreshes the suggestion list through _servicemodul. It also
 * fills name, locator and QSL choices from lookup maps held by _starter. The fields _varsavecalls,
 * _varcallenter, _varoffset, _poscursorcall, _change_auto and _hidemap carry state from one event
 * to the next. Flags in _main._setuppage decide which of these steps run.
 */
package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_khz = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_band_col = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _spinner1 = null;
public anywheresoftware.b4j.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _take_loc = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _box_name = null;
public anywheresoftware.b4j.objects.ComboBoxWrapper _spn_qsl_s = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public anywheresoftware.b4j.objects.LabelWrapper _barname = null;
public anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview_vberg = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview_zberg = null;
public anywheresoftware.b4j.objects.ListViewWrapper _listview1 = null;
/**
 * Index just after the first "/" in the current call, or 0 if there is none; when above 1, the
 * suggestion search skips the part before the slash.
 */
public byte _varoffset = (byte)0;
public boolean _varsavecalls = false;
/**
 * Handlers here only ever reset it from 3 to 0, whenever band input is chosen.
 */
public byte _varclearround = (byte)0;
public boolean _varcallenter = false;
public boolean _varspinnerband = false;
/**
 * While true, the automatic QSL selection in the text-change handler is skipped.
 */
public boolean _change_user_qsl = false;
/**
 * True only while the text-change handler itself changes _spn_qsl_s.
 */
public boolean _change_auto = false;
/**
 * The key "LV2" is set to 1 when the call field loses focus and to 2 when suggestions are shown.
 */
public anywheresoftware.b4a.objects.collections.Map _hidemap = null;
/**
 * Last non-zero selection end in the call field, restored after the text is rewritten.
 */
public int _poscursorcall = 0;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public String  _label8_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mousee) throws Exception{
int _i = 0;
String[] _s = null;
// Acts only on double or higher click counts; Consume keeps the event from being handled further.
if (_mousee.getClickCount()>=2) { 
__c.LogImpl("03473411","Label8_LongClick",0);
_mousee.Consume();
_i = 0;
_s = new String[(int) (0)];
java.util.Arrays.fill(_s,"");
 // the first entry switches between QRG and band input
if (_lbl_qrg.getVisible()==__c.True) { 
_s = new String[]{"Band","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};
 }else {
_s = new String[]{"QRG","2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","4m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"};
 };
_i = _fx.InputList(_b4xpages._getnativeparent(this),__c.ArrayToList(_s),_main._loc._localize("txt_btn_Baender"),"",-1);
// A negative result means no entry was picked, and nothing changes.
if (_i>=0) { 
if (_i==0) { 
if (_lbl_qrg.getVisible()==__c.True) { 
_lbl_qrg.setVisible(__c.False);
_lbl_khz.setVisible(__c.False);
_spinner1.setVisible(__c.True);
_lbl_band_col.setVisible(__c.True);
_label8.setText("Band");
if (_varclearround==3) { 
_varclearround = (byte)(0);};
 }else {
_lbl_khz.setVisible(__c.True);
_lbl_qrg.setVisible(__c.True);
_spinner1.setVisible(__c.False);
_lbl_band_col.setVisible(__c.False);
_label8.setText("QRG");
 };
 }else {
_lbl_qrg.setVisible(__c.False);
_lbl_khz.setVisible(__c.False);
_spinner1.setVisible(__c.True);
_lbl_band_col.setVisible(__c.True);
_label8.setText("Band");
if (_varclearround==3) { 
_varclearround = (byte)(0);};
// A picked band missing from the spinner is appended and then selected by its new index; for
// example "6mm" is added as a new last item and selected there.
if ((_s[_i]).equals("") == false && _spinner1.getItems().IndexOf((Object)(_s[_i]))==-1) { 
_spinner1.getItems().Add((Object)(_s[_i]));
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_s[_i])));
 }else {
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_s[_i])));
 };
_spinner1_setcol((Object)(_s[_i]));
 };
 };
// Set on every double click, even when the dialog was dismissed.
_varspinnerband = __c.True;
 };
return "";
}
public String  _lbl_call_cursortoend() throws Exception{
__c.LogImpl("01900545","lbl_Call_CourorToEnd",0);
try { 
// Start and end both equal the length, so nothing is selected; for "DL1ABC" both are 6. Errors are
// logged, not rethrown.
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("01900549",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
public String  _lbl_call_focuschanged(boolean _hasfocus) throws Exception{
__c.LogImpl("01966081","lbl_Call_FocusChanged",0);
if (_hasfocus!=__c.True) { 
__c.LogImpl("01966084","has NO Focus",0);
_hidemap.Put((Object)("LV2"),(Object)(1));
// Lookups run only for at least three characters and a single call, each behind its own setup
// flag.
if (_lbl_call.getText().length()>=3 && _lbl_call.getText().contains(";")==__c.False) { 
if (_main._setuppage._varsetup3_fillzumberg) { 
_checkzumberg_first();};
if (_main._setuppage._varsetup3_workb4) { 
_checkworked();};
 };
 }else {
_listview_vberg.setVisible(__c.False);
_listview_zberg.setVisible(__c.False);
__c.LogImpl("01966100","SetSelection bei Call_FocusChanged",0);
// For a single call the caret is then overridden by SelectAll, so typing replaces the call; with
// ";" the caret stays at the end so the next call is appended.
_lbl_call.SetSelection(_lbl_call.getText().length(),_lbl_call.getText().length());
if (_lbl_call.getText().contains(";")==__c.False) { 
_lbl_call.SelectAll();};
_lbl_call.RequestFocus();
__c.LogImpl("01966105","Focus",0);
 };
return "";
}
public String  _lbl_call_textchanged(String _old_txt,String _new_txt) throws Exception{
String _txt_new = "";
String[] _tmpary = null;
String _zberg = "";
String _prevcalls = "";
String _call_up = "";
String _buf = "";
String _tmp = "";
String _callsign = "";
String _qsl_manager = "";
boolean _tab = false;
__c.LogImpl("01835009","--------------------------------",0);
__c.LogImpl("01835010","lbl_Call TextCange -"+_old_txt+"-"+_new_txt+"-"+BA.NumberToString(_new_txt.length()),0);
__c.LogImpl("01835011","Position: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getSelectionStart()))+", "+__c.SmartStringFormatter("",(Object)(_lbl_call.getSelectionEnd()))+"",0);
// A zero end is not stored, so a rewrite that puts the caret at 0 keeps the earlier position.
if (_lbl_call.getSelectionEnd()>0) { 
_poscursorcall = _lbl_call.getSelectionEnd();};
_tab = false;
 // a line feed typed at the end of the field counts as Enter
if (_new_txt.length()>_old_txt.length()) { 
// Checked only when text grew; character code 10 is a line feed.
if (__c.Asc(_lbl_call.getText().charAt((int) (_lbl_call.getText().length()-1)))==10) { 
_tab = __c.True;
 };
 };
// The first Enter strips the line feed and sets _varsavecalls; while it stays set, any call of
// this handler goes to _btn_save_click. In this branch _txt_new stays empty, so the suggestion
// list below is emptied and hidden.
if (_tab==__c.True || _varsavecalls==__c.True) { 
__c.LogImpl("01835024","Enter Press",0);
if (_varsavecalls==__c.True) { 
_btn_save_click();
 }else {
__c.LogImpl("01835028","es wurde Enter gedr\u00fcckt",0);
_varsavecalls = __c.True;
_lbl_call.setText(_lbl_call.getText().substring((int) (0),(int) (_lbl_call.getText().length()-1)));
 };
 }else {
_listview_vberg.setVisible(__c.False);
_listview_zberg.setVisible(__c.False);
__c.LogImpl("01835039","S/M, lbl_call: "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText()))+"",0);
 // with several calls separated by ";" only the last one is handled
if (_lbl_call.getText().contains(";")) { 
__c.LogImpl("01835041","Mehrere Calls",0);
_tmpary = __c.Regex.Split(";",_new_txt);
// For example "DL1AB;OE3XY" gives "OE3XY".
_txt_new = _tmpary[(int) (_tmpary.length-1)];
 }else {
__c.LogImpl("01835045","Ein Calls",0);
_txt_new = _new_txt;
 };
__c.LogImpl("01835049","txt_new: "+__c.SmartStringFormatter("",(Object)(_txt_new))+"",0);
if (_new_txt.length()>_old_txt.length() && _new_txt.length()>=1) { 
 // "#" or "." typed at the end becomes "/p", a space becomes "/"
if ((_txt_new.endsWith("#") || _txt_new.endsWith(".")) && _txt_new.length()>=2) { 
_lbl_call.setText(_old_txt+"/p");
_lbl_call_cursortoend();
 }else if(_txt_new.endsWith(" ")) { 
_lbl_call.setText(_old_txt.toUpperCase()+"/");
_lbl_call_cursortoend();
 };
if (_main._setuppage._varsetup3_callup) { 
_call_up = "";
_buf = "";
_tmp = "";
if (_txt_new.contains("/")) { 
// Splits at the last "/": "dl1ab/p" gives "dl1ab" and "/p", so only "dl1ab" is tested. "ea/dl1ab"
// has no known suffix, so the whole text is tested.
_call_up = _txt_new.substring((int) (0),_txt_new.lastIndexOf("/"));
_buf = _txt_new.substring(_txt_new.lastIndexOf("/"));
if (_buf.equals("/p") || _buf.equals("/m") || _buf.equals("/mm") || _buf.equals("/a")) { 
_tmp = _call_up;
 }else {
_tmp = _txt_new;
 };
 }else {
_tmp = _txt_new;
 };
_prevcalls = "";
if (_old_txt.contains(";")) { 
// Keeps everything up to and including the last ";", for example "DL1AB;" from "DL1AB;oe", so only
// the last call is upper-cased.
_prevcalls = _old_txt.substring((int) (0),_old_txt.lastIndexOf(";")+1);
 };
 // convert to upper case, keeping the lower-case suffixes /p, /m, /mm and /a
if (__c.Regex.Matcher("\\p{javaLowerCase}",_tmp).Find()) { 
if (_buf.equals("/p") || _buf.equals("/m") || _buf.equals("/mm") || _buf.equals("/a")) { 
_lbl_call.setText(_call_up.toUpperCase()+_buf);
 }else {
_lbl_call.setText(_prevcalls+_txt_new.toUpperCase());
 };
_lbl_call_cursortoend();
 };
if (_new_txt.length()>_old_txt.length()) { 
_lbl_call.SetSelection(_poscursorcall,_poscursorcall);};
 };
// Runs on every non-Enter change, after the rewriting above.
_checkworked();
 };
_varoffset = (byte)(0);
if (_lbl_call.getText().length()>1) { 
if (_txt_new.indexOf("/")>0) { 
// "EA8/DL1AB" has its slash at index 3, so the offset is 4 and the search uses "DL1AB".
_varoffset = (byte)(_txt_new.indexOf("/")+1);
 };
 }else {
_varoffset = (byte)(0);
 };
if (_new_txt.length()<_old_txt.length()) { 
// Deleting characters is the only step here that clears _varcallenter.
_varcallenter = __c.False;
 };
__c.LogImpl("01835127","Starte Liste",0);
__c.LogImpl("01835128","varOffset: "+BA.NumberToString(_varoffset),0);
if (_varoffset>1) { 
_servicemodul._executelistview_1(_txt_new.substring(_varoffset),_starter._liste2,_listview1);
 }else {
_servicemodul._executelistview_1(_txt_new,_starter._liste2,_listview1);
 };
if (_txt_new.length()>0) { 
_listview1.setVisible(__c.True);
_hidemap.Put((Object)("LV2"),(Object)(2));
 }else {
_listview1.setVisible(__c.False);
 };
switch (BA.switchObjectToInt(_listview1.getItems().getSize(),0)) {
case 0: {
_listview1.setVisible(__c.False);
 break; }
default: {
// Uses 33 pixels per item, capped at 300: 5 items give 165 and 10 items give 300.
_listview1.setPrefHeight(__c.Min(300,_listview1.getItems().getSize()*33));
 break; }
}
;
// While _varcallenter is set, suggestions stay hidden for a single call.
if (_varcallenter==__c.True && _lbl_call.getText().contains(";")==__c.False) { 
_listview1.setVisible(__c.False);
 };
_callsign = "";
_qsl_manager = "";
try { 
__c.LogImpl("01835171","->Name",0);
if (_lbl_call.getText().contains(";")==__c.False) { 
__c.LogImpl("01835173","Ohne ;",0);
_callsign = _servicemodul._getcall(_txt_new);
// The result of _getcall, upper-cased, is the key for the name, locator and QSL maps. A call not
// found in a map gives "".
_zberg = BA.ObjectToString((_starter._callname.ContainsKey(_callsign.toUpperCase())?_starter._callname.Get(_callsign.toUpperCase()):""));
// The name is written only when it differs; the name box follows only if automatic name filling is
// enabled.
if (_barname.getText().equals(_zberg)==__c.False) { 
_barname.setText(_zberg.trim());
if (_main._setuppage._varsetup3_autofill_namen) { 
_box_name.setText(_zberg.trim());
 };
 };
 }else {
__c.LogImpl("01835187","mit ;",0);
_barname.setText("");
_box_name.setText("");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("01835192","Chk Call<-> Name Error",0);
__c.LogImpl("01835193",BA.ObjectToString(__c.LastException(ba)),0);
 };
try { 
// The locator is filled only when the checkbox is set and the field is empty. Calls with "/" or
// ";" go straight to _loc_set; others use the map and fall back to _loc_set when nothing is found.
if (_take_loc.getChecked() && _lbl_locator_in.getText().equals("")) { 
if (_lbl_call.getText().contains("/")) { 
_loc_set();
 }else if(_lbl_call.getText().contains(";")==__c.False) { 
_lbl_locator_in.setText(BA.ObjectToString((_starter._callloc.ContainsKey(_callsign.toUpperCase())?_starter._callloc.Get(_callsign.toUpperCase()):"")));
if (_lbl_locator_in.getText().equals("")) { 
_loc_set();
 };
 }else {
_loc_set();
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("01835212","Chk Call<-> Loc Error",0);
__c.LogImpl("01835213",BA.ObjectToString(__c.LastException(ba)),0);
 };
try { 
if (_main._setuppage._varsetup3_autofill_qsl) { 
if (__c.Not(_change_user_qsl)) { 
if (_lbl_call.getText().contains(";")==__c.False) { 
_qsl_manager = BA.ObjectToString((_starter._callqsl.ContainsKey(_callsign.toUpperCase())?_starter._callqsl.Get(_callsign.toUpperCase()):""));
 // marks the following selection as automatic, not made by the user
_change_auto = __c.True;
// "-" selects the localized never entry and "C" selects the entry for "C ; CBA"; any other value
// leaves the selection unchanged.
switch (BA.switchObjectToInt(_qsl_manager,"-","C")) {
case 0: {
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf(_main._loc._localize("txt_QSL_Never")));
 break; }
case 1: {
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf(_main._loc._localize("C ; CBA")));
 break; }
default: {
 break; }
}
;
_change_auto = __c.False;
 };
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("01835235","Chk Call<-> Loc Error",0);
__c.LogImpl("01835236",BA.ObjectToString(__c.LastException(ba)),0);
 };
 };
if (_txt_new.length()>3) { 
__c.LogImpl("01835243","txt_new l\u00e4nge >3",0);
// A call of more than three characters ending in "/p", in any case, can move focus to
// _lbl_zumberg. This happens only when that option is on, that field is empty and the text grew;
// otherwise focus stays on the call field.
if (_txt_new.substring((int) (_txt_new.length()-2)).toLowerCase().equals("/p")) { 
if (_main._setuppage._varsetup3_jumpp && _lbl_zumberg.getText().equals("") && _new_txt.length()>_old_txt.length()) { 
__c.LogImpl("01835245","Request Focus",0);
_lbl_zumberg.RequestFocus();
return "";
 };
 };
__c.LogImpl("01835248","Request Focus & SetSelection",0);
_lbl_call.RequestFocus();
if (_new_txt.length()>_old_txt.length()) { 
_lbl_call.SetSelection(_poscursorcall,_poscursorcall);};
 };
return "";
}
}
