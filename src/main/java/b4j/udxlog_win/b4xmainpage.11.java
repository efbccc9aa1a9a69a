/*
 * Handles the input events of a form with a date field, a time field, a locator field and two name
 * fields, each name field paired with a suggestion list view. As the user types, the date and time
 * handlers insert leading zeros and separators. When focus changes, those fields turn red if
 * servicemodul rejects their text. The name fields filter starter._liste_berge into their list
 * views, which are shown and sized by result count. Clicking a suggestion copies it back through a
 * resumable sub. Focus changes record states in _hidemap and toggle _timer1, and most handlers
 * finish by calling loc_service._setlocstatus.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.scene.Node;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public JFX _fx = null;
	public Timer _timer1 = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
	public ListViewWrapper _listview_vberg = null;
	public ListViewWrapper _listview_zberg = null;
	/**
	 * Holds one integer per list under the keys "LVvb" and "LVzb": 2 while the name field has
	 * focus, 1 after it loses focus, 2 or 0 after a suggestion is picked.
	 */
	public Map _hidemap = null;
	/**
	 * Caret position captured before the list refresh, so the caret can be put back after the text
	 * is rewritten.
	 */
	public int _poscursorvom = 0;
	public int _poscursorzum = 0;
	public cssutils _cssutils = null;
	public main _main = null;
	public servicemodul _servicemodul = null;
	public starter _starter = null;
	public loc_service _loc_service = null;

/**
 * Runs on both gaining and losing focus, because _hasfocus is ignored; the colour depends only on
 * servicemodul._testdate.
 */
public String  _lbl_datum_focuschanged(boolean _hasfocus) throws Exception{
// mark an invalid date with a red background
if (servicemodul._testdate(_lbl_datum.getText()) == __c.False) { 
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_datum.getObject()),"-fx-background-color","RED");
 }else {
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_datum.getObject()),"-fx-background-color","Transparent");
 };
return "";
}
/**
 * Acts only when the text grew, so deleting characters never triggers auto-completion.
 */
public String  _lbl_datum_textchanged(String _old,String _new) throws Exception{
String _sep = "";
byte _dt_sep = 0;
if (_new.length()>_old.length()) { 
 // find the date separator and the length of the first part of the date format
int _i = 1;
// Scans the first five characters of the system date format for "." or "/". If none is found,
// _dt_sep stays 0 and the switch below does nothing.
while (_i <= 5) {
_sep = DateTime.getDateFormat().substring(_i-1,_i);
if (!_sep.equals(".") && !_sep.equals("/")) { 
_i++;
continue;
 };
// The separator is backslash-escaped because "." is a regex metacharacter. _dt_sep becomes the
// length of the format's first part: "dd.MM.yyyy" gives 2, "yyyy/MM/dd" gives 4.
_dt_sep = (byte) Regex.Split("\\"+DateTime.getDateFormat().substring(_i-1,_i),DateTime.getDateFormat())[0].length();
break;
}
 // auto-complete leading zeros and separators while typing
switch (BA.switchObjectToInt(_dt_sep,(byte) 2,(byte) 4)) {
case 0: {
String _datum_form = DateTime.getDateFormat().substring(0,1);
DateTime.getDateFormat().substring(3,4);
// Day- or month-first formats, keyed on text length. For "dd.MM.yyyy", a single "5" exceeds the
// day limit of 3 and becomes "05.", and typing "12" becomes "12.". Double.parseDouble throws
// NumberFormatException if the checked characters are not numeric.
switch (BA.switchObjectToInt(_new.length(),1,2,4,5)) {
case 0: 
if (_datum_form.toLowerCase().equals("m") && Double.parseDouble(_new)>1.0) { 
_lbl_datum.setText("0"+_new+_sep);
// Moves the caret to the end so typing continues after the inserted characters.
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_datum_form.toLowerCase().equals("d") && Double.parseDouble(_new)>3.0) { 
_lbl_datum.setText("0"+_new+_sep);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
return "";
case 1: 
_lbl_datum.setText(_new+_sep);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
return "";
// At length 4, checks the single character after the first separator against the limit for
// _datum_form, the format's first character, and pads it with a zero.
case 2: 
if (_datum_form.toLowerCase().equals("m") && Double.parseDouble(_new.substring(3))>1.0) { 
_lbl_datum.setText(_new.substring(0,3)+"0"+_new.substring(3));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_datum_form.toLowerCase().equals("d") && Double.parseDouble(_new.substring(3))>3.0) { 
_lbl_datum.setText(_new.substring(0,3)+"0"+_new.substring(3));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
return "";
case 3: 
_lbl_datum.setText(_new+_sep);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
return "";
default: 
return "";
}
 }
case 1: {
String _datum_form = DateTime.getDateFormat().substring(5,6);
String _datum_form_2 = DateTime.getDateFormat().substring(8,9);
// Year-first formats use fixed positions 5 and 8 for the second and third parts. For "yyyy/MM/dd",
// four digits get a "/" appended, and a "3" at position 5 exceeds the month limit of 1 and becomes
// "03".
switch (BA.switchObjectToInt(_new.length(),4,6,7,9)) {
case 0: 
_lbl_datum.setText(_new+_sep);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
return "";
case 1: 
if (_datum_form.toLowerCase().equals("m") && Double.parseDouble(_new.substring(5))>1.0) { 
_lbl_datum.setText(_new.substring(0,5)+"0"+_new.substring(5));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_datum_form.toLowerCase().equals("d") && Double.parseDouble(_new.substring(5))>3.0) { 
_lbl_datum.setText(_new.substring(0,5)+"0"+_new.substring(5));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
return "";
case 2: 
_lbl_datum.setText(_new+_sep);
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
return "";
// At length 9, pads the last part using the format character at position 8, so "d" pads digits
// above 3.
case 3: 
if (_datum_form_2.toLowerCase().equals("m") && Double.parseDouble(_new.substring(8))>1.0) { 
_lbl_datum.setText(_new.substring(0,8)+"0"+_new.substring(8));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_datum_form_2.toLowerCase().equals("d") && Double.parseDouble(_new.substring(8))>3.0) { 
_lbl_datum.setText(_new.substring(0,8)+"0"+_new.substring(8));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
return "";
default: 
return "";
}
 }
default: 
return "";
}
 };
return "";
}
/**
 * Upper-cases only on growth and puts the caret back at the end, since setText would otherwise
 * leave it elsewhere.
 */
public String  _lbl_locator_in_textchanged(String _old,String _new) throws Exception{
if (_new.length()>_old.length()) { 
_lbl_locator_in.setText(_new.toUpperCase());
_lbl_locator_in.SetSelection(_lbl_locator_in.getText().length(),_lbl_locator_in.getText().length());
 };
// The locator is checked before the status update reads it.
_loc_check();
loc_service._setlocstatus();
return "";
}
/**
 * Passes the key "vomBerg" and the localized label text to _countgearbeitet_new.
 */
public String  _lbl_log_vom_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
_countgearbeitet_new("vomBerg",main._loc._localize("txt_lbl_log_vom"));
return "";
}
public String  _lbl_log_zum_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
__c.LogImpl("04063233","lbl_log zum click",0);
_countgearbeitet_new("zumBerg",main._loc._localize("txt_lbl_log_zum"));
__c.LogImpl("04063235","lbl_log zum click.....fertig",0);
return "";
}
public String  _lbl_vomberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_hidemap.Put((Object)("LVvb"),(Object)(2));
__c.LogImpl("01245188","vom Berg, Focus",0);
 }else {
_hidemap.Put((Object)("LVvb"),(Object)(1));
__c.LogImpl("01245191","vom Berg, NO Focus",0);
 };
return "";
}
/**
 * Follows the same flow as the zumBerg handler, except that the caret is restored before the
 * status update.
 */
public String  _lbl_vomberg_textchanged(String _old,String _new) throws Exception{
__c.LogImpl("01179649","lbl_vomBerg Cange",0);
_poscursorvom = _lbl_vomberg.getSelectionStart();
// servicemodul._chk_refs runs only when exactly one character was added, so pastes and deletions
// skip it.
if (_new.length()>_old.length() && _new.length()-_old.length()<=1) { 
servicemodul._chk_refs(_new,_old,_lbl_vomberg);
 };
servicemodul._executelistview_1(_lbl_vomberg.getText(),starter._liste_berge,_listview_vberg);
if (_new.length()>_old.length()) { 
_lbl_vomberg.SetSelection(_poscursorvom,_poscursorvom);
 };
loc_service._setlocstatus();
if (_lbl_vomberg.getText().length()>0) { 
switch (BA.switchObjectToInt(_listview_vberg.getItems().getSize(),0)) {
case 0: 
_listview_vberg.setVisible(__c.False);
 break;
default: 
_listview_vberg.setVisible(__c.True);
// The list is 33 pixels per item, clamped to 50..300. One item gives 50, five give 165, and ten
// would give 330 but are capped at 300.
_listview_vberg.setPrefHeight(Common.Min(300.0,Common.Max(50,_listview_vberg.getItems().getSize()*33)));
 break;
}
;
 }else {
_listview_vberg.setVisible(__c.False);
 };
return "";
}
/**
 * Like the date check, but it sets the background through a JavaFX Paint rather than a style
 * string.
 */
public String  _lbl_zeit_focuschanged(boolean _hasfocus) throws Exception{
__c.LogImpl("0983041","lbl_Zeit_FocusChanged",0);
__c.LogImpl("0983043",BA.ObjectToString(servicemodul._testtime(_lbl_zeit.getText())),0);
// mark an invalid time with a red background
if (servicemodul._testtime(_lbl_zeit.getText()) == __c.False) { 
__c.LogImpl("0983045","A",0);
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_zeit.getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _fx.Colors.Red));
 }else {
__c.LogImpl("0983049","B",0);
cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_zeit.getObject()),(JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _fx.Colors.Transparent));
 };
return "";
}
public String  _lbl_zeit_textchanged(String _old,String _new) throws Exception{
if (_new.length()>_old.length()) { 
 // auto-complete a leading zero and the colon while typing the hour
switch (BA.switchObjectToInt(_new.length(),1,2)) {
case 0: 
if (Double.parseDouble(_new)>2.0) { 
_lbl_zeit.setText("0"+_new+":");};
 break;
case 1: 
if (!_lbl_zeit.getText().substring(1).equals(":")) { 
_lbl_zeit.setText(_new+":");};
 break;
default: 
 break;
}
;
// Runs only on growth and keeps the caret after any inserted "0" or ":".
_lbl_zeit.SetSelection(_lbl_zeit.getText().length(),_lbl_zeit.getText().length());
 };
return "";
}
public String  _lbl_zumberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_hidemap.Put((Object)("LVzb"),(Object)(2));
 }else {
_hidemap.Put((Object)("LVzb"),(Object)(1));
 };
return "";
}
public String  _lbl_zumberg_textchanged(String _old,String _new) throws Exception{
__c.LogImpl("01441793","lbl_zumBerg Cange",0);
_poscursorzum = _lbl_zumberg.getSelectionStart();
// Single-character insertions are checked by servicemodul._chk_refs, and the suggestion list is
// then rebuilt from the full current text.
if (_new.length()>_old.length() && _new.length()-_old.length()<=1) { 
servicemodul._chk_refs(_new,_old,_lbl_zumberg);
 };
servicemodul._executelistview_1(_lbl_zumberg.getText(),starter._liste_berge,_listview_zberg);
if (_lbl_zumberg.getText().length()>0) { 
if (_lbl_zumberg.getText().length()>0) { 
switch (BA.switchObjectToInt(_listview_zberg.getItems().getSize(),0)) {
case 0: 
_listview_zberg.setVisible(__c.False);
 break;
default: 
_listview_zberg.setVisible(__c.True);
_listview_zberg.setPrefHeight(Common.Min(300.0,Common.Max(50,_listview_zberg.getItems().getSize()*33)));
 break;
}
;
 }else {
_listview_zberg.setVisible(__c.False);
 };
 };
// Text longer than five characters containing "/" is handed to _loc_set before the status update.
if (_lbl_zumberg.getText().length()>5 && _lbl_zumberg.getText().contains("/")) { 
_loc_set();
 };
loc_service._setlocstatus();
__c.LogImpl("01441825","AAA",0);
// The caret saved at the start is restored only when text was added.
if (_new.length()>_old.length()) { 
_lbl_zumberg.SetSelection(_poscursorzum,_poscursorzum);
 };
__c.LogImpl("01441832","BBB",0);
return "";
}
public void  _listview_vberg_click() throws Exception{
new ResumableSub_ListView_vBerg_Click(this).resume(ba, null);
}
// takes the selected item, waits one cycle, then hides the list
public static class ResumableSub_ListView_vBerg_Click extends BA.ResumableSub {
public ResumableSub_ListView_vBerg_Click(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State 0 copies the selection into the field, which raises the field's text-changed handling.
    // Sleep(0) then returns control, and state 1 runs after pending events. The list is hidden
    // only after any re-showing by that text-changed handler.
    while (true) {
        switch (state) {
            case -1:
return;
            case 0:
this.state = -1;
parent._lbl_vomberg.setText(BA.ObjectToString(parent._listview_vberg.getSelectedItem()));
Common.Sleep(ba,this,0);
this.state = 1;
return;
case 1:
this.state = -1;
parent._listview_vberg.setVisible(parent.__c.False);
// Records 2 for "LVvb" after a pick.
parent._hidemap.Put((Object)("LVvb"),(Object)(2));
continue;
default:
continue;
            }
        }
    }
}
/**
 * _timer1 is stopped while the suggestion list has focus and restarted when it loses it.
 */
public String  _listview_vberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_timer1.setEnabled(__c.False);
 }else {
_timer1.setEnabled(__c.True);
 };
return "";
}
/**
 * Consuming the click keeps it from reaching the parent nodes before the selection is processed.
 */
public String  _listview_vberg_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
__c.LogImpl("01310721","ListView_vBerg_ItemClick",0);
_event.Consume();
_listview_vberg_click();
return "";
}
public void  _listview_zberg_click() throws Exception{
new ResumableSub_ListView_zBerg_Click(this).resume(ba, null);
}
// takes the selected item, waits one cycle, then hides the list
public static class ResumableSub_ListView_zBerg_Click extends BA.ResumableSub {
public ResumableSub_ListView_zBerg_Click(b4j.udxlog_win.b4xmainpage parent) {
this.parent = parent;
}
b4j.udxlog_win.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
            case 0:
this.state = -1;
parent._lbl_zumberg.setText(BA.ObjectToString(parent._listview_zberg.getSelectedItem()));
Common.Sleep(ba,this,0);
this.state = 1;
return;
case 1:
this.state = -1;
parent._listview_zberg.setVisible(parent.__c.False);
// Records 0 for "LVzb" after a pick.
parent._hidemap.Put((Object)("LVzb"),(Object)(0));
continue;
default:
continue;
            }
        }
    }
}
public String  _listview_zberg_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_timer1.setEnabled(__c.False);
 }else {
_timer1.setEnabled(__c.True);
 };
return "";
}
/**
 * Same flow as the vomBerg list: consume the click, then start the resumable selection.
 */
public String  _listview_zberg_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
__c.LogImpl("01572865","ListView_zBerg_ItemClick",0);
_event.Consume();
_listview_zberg_click();
return "";
}
}
