/*
 * Shows the QSO records of a SQLite log database in a JavaFX table page, and lets the user filter,
 * sort, autosize, edit, delete and export those records. generate_tbl is the central loader. It
 * picks the database file, builds a SELECT from the starter column aliases plus the optional
 * filter and sort, loads every row into _tbl_log, then applies widths, column visibility and the
 * row count. Button, switch, dialog and mouse handlers change shared fields such as _varsort,
 * _alterlogfile and starter._varfilter, then call generate_tbl again. _selectedrows, rebuilt from
 * the table selection on each click, feeds the multi-record paths in multi_work. _sql_open and
 * _sql_close manage the _sql_lv connection; _sql_close closes it only when a user-chosen file is
 * shown.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TableViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

import javafx.scene.image.Image;

/**
 * A B4X page class. Every method with a Wait For or Sleep is a nested ResumableSub class whose
 * resume method jumps between numbered states. A Wait For stores the next state and returns; the
 * runtime later calls resume again with the awaited event's arguments in result. catchState names
 * the state to jump to when a statement in a Try block throws.
 */
public class tablogview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Shared by all instances: the first innerInitialize fills it from the class's methods, and each
 * later instance reuses it instead of reloading.
 */
public static HashMap<String, Method> htSubs;

/**
 * Must run before any other method, because the class_globals step assigns fresh wrapper objects
 * to every field. Under the shell-mode check the method is invoked through reflection; otherwise
 * it is raised as an event.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogview", this);
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
ba.htSubs = htSubs;
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", tablogview.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public Form _form = null;
public JFX _fx = null;
/**
 * Folder and file name of the default log. generate_tbl uses these whenever _alterlogfile is
 * false.
 */
public String _varlogtoload_file = "";
public String _varlogtoload_pfad = "";
/**
 * Column list for ORDER BY, built by _sort_go. An empty value means generate_tbl falls back to the
 * setup default ordering.
 */
public String _varsort = "";
/**
 * Holds the last SQL text built. Both generate_tbl and the multi-record delete overwrite it, so it
 * is only valid right after it is set.
 */
public String _query = "";
public B4XCanvas _cvs = null;
public ButtonWrapper _btn_show_filter = null;
public ButtonWrapper _btn_export_flv = null;
public LabelWrapper _lbl_switch_extview = null;
public LabelWrapper _lbl_switch_filter = null;
public ButtonWrapper _btn_dups_weiter = null;
public TableViewWrapper _tbl_log = null;
/**
 * Maps a column index to a Boolean that controls visibility, read by _viewhide_cols. Keys 0 to 14
 * are filled in _b4xpage_created.
 */
public Map _viewhide_l = null;
public b4xswitch _switch_filter = null;
public ButtonWrapper _btn_cancel = null;
/**
 * True only while _chk_multiselect found more than one selected row; it blocks the single-record
 * dialog on double click.
 */
public boolean _varmultiselect = false;
/**
 * Holds the ADIF fields parsed out of a comment, keyed by field name, for the record last opened
 * by double click.
 */
public Map _mapedit = null;
/**
 * Set by _sel_other_logfile and cleared on close. While true, generate_tbl opens
 * _alterphat/_alterfile instead of the default log, and _sql_close really closes the connection.
 */
public boolean _alterlogfile = false;
/**
 * Folder and file of the database currently displayed; _sql_open and the export page read these.
 */
public String _vartoopenfile = "";
public String _vartoopenphat = "";
/**
 * Either the shared starter._sql_t object (default log) or a connection opened by _sql_open for
 * another file.
 */
public SQL _sql_lv = null;
public String _alterphat = "";
public String _alterfile = "";
public ButtonWrapper _btn_logview_otherfile = null;
public LabelWrapper _lbl_tbl_count = null;
public b4xswitch _switch_extview = null;
/**
 * Selection model of _tbl_log, fetched once in _b4xpage_created after it is switched to multiple
 * selection.
 */
public JavaObject _tvselmodel = null;
/**
 * Row value arrays (one String array per selected row), rebuilt by _chk_multiselect on every mouse
 * click.
 */
public List _selectedrows = null;
public ButtonWrapper _btn_workmulti = null;
/**
 * A full clause of the form WHERE ID IN ('a','b'), built by multi_work and appended to DELETE and
 * COUNT queries.
 */
public String _varmultiselect_ids = "";
/**
 * Set when a multi-record export swaps in a temporary ID filter. _btn_export_flv_click then ticks
 * the use-filter box, and generate_tbl or _multiselect_disable clear it.
 */
public boolean _varnutzefilter = false;
public ButtonWrapper _btn_autosize = null;
public b4xswitch _switch_autosize = null;
public ComboBoxWrapper _spn_sort_1 = null;
public ComboBoxWrapper _spn_sort_2 = null;
public ComboBoxWrapper _spn_sort_3 = null;
public ComboBoxWrapper _spn_sort_4 = null;
/**
 * Five slots: index 0 is unused, 1 to 3 hold the chosen column aliases, and 4 holds the direction
 * label. They survive between sort dialogs so the previous choice is preselected.
 */
public String[] _sort_array = null;
public ButtonWrapper _btn_sort = null;
public cssutils _cssutils = null;
public dateutils _dateutils = null;
public main _main = null;
public servicemodul _servicemodul = null;
public starter _starter = null;
public dbutils _dbutils = null;
public service_zusatz_info _service_zusatz_info = null;
public comaputilities _comaputilities = null;
public dxcc_modul _dxcc_modul = null;
public eqsl_upload _eqsl_upload = null;
public get_gma_refs _get_gma_refs = null;
public gpx_service _gpx_service = null;
public karte _karte = null;
public loc_service _loc_service = null;
public logcheck _logcheck = null;
public merge_service _merge_service = null;
public setup _setup = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Width and height in pixels that _measuretext returns for one string.
 */
public static class _textmetric{
public boolean IsInitialized;
public double Width;
public double Height;
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Widens one column to fit its longest text. The header is measured at size 15 and every cell at
 * size 16, and the largest width wins. Example: header 40 px and cells 35 px and 62 px set the
 * column to 62 px. An empty table leaves the column at the header width.
 */
public String  _autosizecolumn(byte _col) throws Exception{
String _sr = _tbl_log.GetColumnHeader(_col);
double _currentsize = _measuretext(_sr, JFX.DefaultFont(15.0)).Width;
int _limit = _tbl_log.getItems().getSize() - 1;
for (int _zz = 0; _zz <= _limit; _zz++) {
String[] _arr = new String[20];
Arrays.fill(_arr, "");
// The filled placeholder is discarded: _arr becomes the row's own array, so _col must lie within
// that row's length.
_arr = (String[]) _tbl_log.getItems().Get(_zz);
String _sall = _arr[_col];
_textmetric _tm = _measuretext(_sall, JFX.DefaultFont(16.0));
if (_tm.Width > _currentsize) {
_currentsize = _tm.Width;
}
main._page_logedit._lbl_send.setText(_arr[3]);
}
_tbl_log.SetColumnWidth(_col, _currentsize);
return "";
}
public String  _b4xpage_appear() throws Exception{
Common.LogImpl("012451841","Page: "+b4xpages._getpageid(this)+" Appear",0);
return "";
}
/**
 * The page may close once this returns true. First it forgets any user-chosen file, so the next
 * load shows the default log again, and it saves the window geometry through starter.
 */
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(tablogview parent) {
this.parent = parent;
}
tablogview parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
Common.LogImpl("012320769","Page: "+b4xpages._getpageid(parent)+" CloseRequest",0);
parent._alterfile = "";
parent._alterlogfile = false;
starter._formtomap_save(b4xpages._getnativeparent(parent),b4xpages._getpageid(parent));
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
}
}
}
}
/**
 * Runs once when the page is first built. It loads the LogView layout and sets the window icon,
 * switches the table to multi-row selection, installs a mouse-press filter, and prepares the
 * column visibility map. _selectedrows is initialized here, so the click handlers cannot run
 * before this method.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
Common.LogImpl("010420225","=== Create TableLogView ===",0);
_root = _root1;
_root.LoadLayout("LogView",ba);
b4xpages._settitle(this,"LogView");
_form = b4xpages._getnativeparent(this);
_form.setIcon(JFX.LoadImage(File.getDirAssets(),"logo.png").getObject());
JavaObject _tableview = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tbl_log.getObject());
JavaObject _selmode = new JavaObject();
// SelectionMode is an enum, so the MULTIPLE constant is read as a static field of the class and
// passed to setSelectionMode.
_selmode.InitializeStatic("javafx.scene.control.SelectionMode");
_tvselmodel = _tableview.RunMethodJO("getSelectionModel",(Object[]) Common.Null);
_tvselmodel.RunMethod("setSelectionMode",new Object[]{_selmode.GetField("MULTIPLE")});
// The filter sees MOUSE_PRESSED before the table's own handlers, which lets _tbl_log_filter
// consume the event and take over row selection.
Reflection _r = new Reflection();
_r.Target = _tbl_log.getObject();
_r.AddEventFilter(ba,"TableView1","javafx.scene.input.MouseEvent.MOUSE_PRESSED");
_selectedrows.Initialize();
_btn_workmulti.setVisible(false);
// The canvas needs a parent panel, so a 1 by 1 dip panel is created just to host it.
B4XViewWrapper _cvspanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
_cvspanel.SetLayoutAnimated(0,0.0,0.0,Common.DipToCurrent(1),Common.DipToCurrent(1));
_cvs.Initialize(ba,_cvspanel);
_viewhide_l.Initialize();
// columns from index 10 on are hidden initially
for (int _z = 0; _z <= 14; _z++) {
if (_z>=10) {
_viewhide_l.Put(_z,false);
}else {
_viewhide_l.Put(_z,true);
}
}
// The duplicates button appears only after _settodups switches the page into duplicates mode.
_btn_dups_weiter.setVisible(false);
Common.LogImpl("010420267","....finish",0);
return "";
}
public String  _b4xpage_disappear() throws Exception{
Common.LogImpl("012255233","Page: "+b4xpages._getpageid(this)+" Disappear",0);
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_iconifiedchanged(boolean _isiconified) throws Exception{
Common.LogImpl("012517377","Page: "+b4xpages._getpageid(this)+" Iconified",0);
return "";
}
public String  _b4xpage_resize(int _width,int _height) throws Exception{
Common.LogImpl("012386305","=> Resize TabLogView: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
return "";
}
/**
 * Only columns 7, 8 and 9 are autosized, while a progress dialog is shown; the other columns keep
 * the fixed widths from generate_tbl.
 */
public String  _btn_autosize_click() throws Exception{
Common.LogImpl("010616833","btn_Autosize click",0);
servicemodul._progdiagalt("Autosize....",main._page_logview._root);
_autosizecolumn((byte) (7));
_autosizecolumn((byte) (8));
_autosizecolumn((byte) (9));
servicemodul._progdiagalt_off();
return "";
}
/**
 * Closes this page together with the LogFilter page that edits its filter.
 */
public String  _btn_cancel_click() throws Exception{
b4xpages._closepage(this);
b4xpages._closepage(b4xpages._getpage("LogFilter"));
return "";
}
public String  _btn_dups_weiter_click() throws Exception{
// CallSubDelayed2 queues dups_weiter in logcheck with the argument true, to run after this click
// handler returns.
Common.CallSubDelayed2(ba,logcheck.getObject(),"dups_weiter",true);
return "";
}
/**
 * Prepares the export page with the folder and full path of the displayed database. The use-filter
 * checkbox is shown and ticked only when a filter text exists and either the filter switch is on
 * or a multi-record export set _varnutzefilter. Otherwise the checkbox is left as it was.
 */
public String  _btn_export_flv_click() throws Exception{
main._page_export._lbl_export_phat.setText(_vartoopenphat);
main._page_export._lbl_export_in_datei.setText(File.Combine(_vartoopenphat,_vartoopenfile));
if ((starter._varfilter).equals("") == false) {
if (_switch_filter._getvalue() || _varnutzefilter) {
main._page_export._chk_usefilter.setVisible(true);
main._page_export._chk_usefilter.setChecked(true);
}
}
b4xpages._showpage("Export Page");
return "";
}
/**
 * Lets the user pick another .db file, starting in the default log folder, and shows it instead of
 * the current log.
 */
public void  _btn_logview_otherfile_click() throws Exception{
ResumableSub_btn_Logview_OtherFile_Click rsub = new ResumableSub_btn_Logview_OtherFile_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Logview_OtherFile_Click extends BA.ResumableSub {
public ResumableSub_btn_Logview_OtherFile_Click(tablogview parent) {
this.parent = parent;
}
tablogview parent;
String _ziel = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// The file browser finishes by raising complete; its first argument, the chosen path, arrives in
// result[0] when state 5 resumes.
Common.WaitFor("complete", ba, this, servicemodul._browse_file(parent._varlogtoload_pfad,"db",false,b4xpages._getnativeparent(parent)));
this.state = 5;
return;
case 5:
this.state = 1;
_ziel = (String) result[0];
continue;

case 1:
this.state = 4;
// An empty path means nothing was chosen, so the flow skips straight to the end and the table
// stays as it is.
if ((_ziel).equals("") == false) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// Loads the new file first, then lets the filter page adjust itself to that file.
parent._sel_other_logfile(_ziel);
main._page_logfilter._logfiltereinstellen();
continue;

case 4:
this.state = -1;
continue;

default:
continue;
}
}
}
}
public void  _complete(String _resultphat) throws Exception{
}
public String  _btn_show_filter_click() throws Exception{
b4xpages._showpage("LogFilter");
main._page_logfilter._logfiltereinstellen();
return "";
}
/**
 * Opens a custom dialog with three column combos and a direction combo. Only the button that
 * returns -3 applies the new sort through _sort_go.
 */
public void  _btn_sort_click() throws Exception{
ResumableSub_btn_Sort_Click rsub = new ResumableSub_btn_Sort_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Sort_Click extends BA.ResumableSub {
public ResumableSub_btn_Sort_Click(tablogview parent) {
this.parent = parent;
}
tablogview parent;
B4XViewWrapper _p = null;
int _w = 0;
int _h = 0;
b4xdialog _diags = null;
Common.ResumableSubWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.LoadLayout("LogView_Sort",ba);
// Dialog size follows the layout. At scale 1, a combo with left 20 and width 150 gives a width of
// 20 + 150 + 100 = 270.
_w = (int) (parent._spn_sort_1.getLeft()+parent._spn_sort_1.getWidth()+Common.DipToCurrent(100));
_h = (int) (parent._spn_sort_4.getTop()+parent._spn_sort_4.getHeight()+Common.DipToCurrent(50));
_p.SetLayoutAnimated(0,0.0,0.0,_w,_h);
// Items are added to the combos each time the dialog is built from the layout.
parent._spn_sort_1.getItems().AddAll(Common.ArrayToList(starter._colnamealias));
parent._spn_sort_2.getItems().AddAll(Common.ArrayToList(starter._colnamealias));
parent._spn_sort_3.getItems().AddAll(Common.ArrayToList(starter._colnamealias));
parent._spn_sort_4.getItems().AddAll(Common.ArrayToList(new String[]{"","A-Z, 1-9","Z-A, 9-1"}));
// IndexOf gives -1 when the saved value is not an item. In the direction combo, the initial empty
// value matches the blank first item, index 0.
parent._spn_sort_1.setSelectedIndex(parent._spn_sort_1.getItems().IndexOf(parent._sort_array[1]));
parent._spn_sort_2.setSelectedIndex(parent._spn_sort_2.getItems().IndexOf(parent._sort_array[2]));
parent._spn_sort_3.setSelectedIndex(parent._spn_sort_3.getItems().IndexOf(parent._sort_array[3]));
parent._spn_sort_4.setSelectedIndex(parent._spn_sort_4.getItems().IndexOf(parent._sort_array[4]));
_diags = new b4xdialog();
_diags._initialize(ba,parent._root);
_diags._title = "Sortierung";
_rs = new Common.ResumableSubWrapper();
_rs = _diags._showcustom(_p,"","Schließen","Anwenden");
Common.WaitFor("complete", ba, this, _rs);
this.state = 7;
return;
case 7:
this.state = 1;
_result = (Integer) result[0];
continue;

case 1:
this.state = 6;
// "Anwenden" sits in the cancel button slot, which answers -3
if (_result == -3) {
this.state = 3;
}
continue;

case 3:
this.state = 6;
parent._sort_go();
continue;

case 6:
this.state = -1;
continue;

default:
continue;
}
}
}
}
/**
 * Offers edit, delete or export for the selected rows. "Löschen" is passed on as "Kill", the
 * keyword multi_work expects. Any other returned index, such as a dismissed list, does nothing.
 */
public String  _btn_workmulti_click() throws Exception{
List _wi = new List();
_wi.Initialize();
_wi.AddAll(Common.ArrayToList(new String[]{"Edit","Löschen","Export"}));
switch (JFX.InputList(b4xpages._getnativeparent(this),_wi,"","Wie weiter verarbeiten",-1)) {
case 0:
_multi_work("Edit");
break;
case 1:
_multi_work("Kill");
break;
case 2:
_multi_work("Export");
break;
default:
break;
}
return "";
}
/**
 * Rebuilds _selectedrows from the table's selected cells. Each position's getRow index fetches
 * that row's value array. More than one entry turns on multi-select and shows the work button;
 * zero or one turns both off. Example: two selected rows give size 2, so _varmultiselect is true.
 */
public String  _chk_multiselect() throws Exception{
_selectedrows.Clear();
JavaObject _ld = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tbl_log.getObject());
JavaObject _selmodel = _ld.RunMethodJO("getSelectionModel",(Object[]) Common.Null);
List _c = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _selmodel.RunMethodJO("getSelectedCells",(Object[]) Common.Null).getObject());
Common.LogImpl("012189702","Selected Cells:",0);
int _limit = _c.getSize() - 1;
for (int _z = 0; _z <= _limit; _z++) {
JavaObject _tc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _c.Get(_z));
Common.LogImpl("012189707","Row: "+BA.ObjectToString(_tc.RunMethod("getRow",(Object[]) Common.Null)),0);
_selectedrows.Add(_tbl_log.getItems().Get((int) BA.ObjectToNumber(_tc.RunMethod("getRow",(Object[]) Common.Null))));
}
Common.LogImpl("012189713","Size: "+BA.NumberToString(_selectedrows.getSize()),0);
Common.LogImpl("012189714","----------------",0);
if (_selectedrows.getSize()>1) {
_varmultiselect = true;
_btn_workmulti.setVisible(true);
}else {
_varmultiselect = false;
_btn_workmulti.setVisible(false);
}
return "";
}
/**
 * Gives every field a new, uninitialized wrapper or default value. _sort_array starts as five
 * empty strings, so the sort loops never meet null.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_form = new Form();
_fx = new JFX();
_varlogtoload_file = "";
_varlogtoload_pfad = "";
_varsort = "";
_query = "";
_cvs = new B4XCanvas();
_btn_show_filter = new ButtonWrapper();
_btn_export_flv = new ButtonWrapper();
_lbl_switch_extview = new LabelWrapper();
_lbl_switch_filter = new LabelWrapper();
_btn_dups_weiter = new ButtonWrapper();
_tbl_log = new TableViewWrapper();
_viewhide_l = new Map();
_switch_filter = new b4xswitch();
_btn_cancel = new ButtonWrapper();
_varmultiselect = false;
_mapedit = new Map();
_alterlogfile = false;
_vartoopenfile = "";
_vartoopenphat = "";
_sql_lv = new SQL();
_alterphat = "";
_alterfile = "";
_btn_logview_otherfile = new ButtonWrapper();
_lbl_tbl_count = new LabelWrapper();
_switch_extview = new b4xswitch();
_tvselmodel = new JavaObject();
_selectedrows = new List();
_btn_workmulti = new ButtonWrapper();
_varmultiselect_ids = "";
_varnutzefilter = false;
_btn_autosize = new ButtonWrapper();
_switch_autosize = new b4xswitch();
_spn_sort_1 = new ComboBoxWrapper();
_spn_sort_2 = new ComboBoxWrapper();
_spn_sort_3 = new ComboBoxWrapper();
_spn_sort_4 = new ComboBoxWrapper();
_sort_array = new String[5];
Arrays.fill(_sort_array,"");
_btn_sort = new ButtonWrapper();
return "";
}
/**
 * Turning the filter on while starter has no filter text warns the user and flips the switch back
 * off. The table is reloaded in every case.
 */
public String  _filter_on_off(boolean _ovalue) throws Exception{
Common.LogImpl("011272193","Switch_Filter_ValueChanged",0);
if ((starter._varfilter).equals("") && _ovalue) {
B4XViewWrapper.XUI.MsgboxAsync(ba,"Kein Filter eingestellt!","Filter");
_switch_filter._setvalue(false);
}
_generate_tbl();
return "";
}
/**
 * Returns a ResumableSubWrapper so callers can wait for completion. It completes with true only
 * when the file existed and the table loaded; a missing file or an exception ends through state -1
 * and returns null.
 */
public Common.ResumableSubWrapper  _generate_tbl() throws Exception{
ResumableSub_generate_tbl rsub = new ResumableSub_generate_tbl(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_generate_tbl extends BA.ResumableSub {
public ResumableSub_generate_tbl(tablogview parent) {
this.parent = parent;
}
tablogview parent;
String _varqsl_q = "";
int _c = 0;
int step65;
int limit65;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("010485761","gen_Tabelle",0);
// Closes whatever connection _sql_lv holds. _sql_open later opens a new one only when the wrapper
// reports it is not initialized.
parent._sql_lv.Close();
continue;

case 1:
this.state = 6;
// A user-chosen file wins over the default log. Only the default case points _sql_lv at the shared
// starter connection.
if (parent._alterlogfile) {
this.state = 3;
continue;
}
this.state = 5;
continue;

case 3:
this.state = 6;
parent._vartoopenphat = parent._alterphat;
parent._vartoopenfile = parent._alterfile;
continue;

case 5:
this.state = 6;
parent._vartoopenphat = parent._varlogtoload_pfad;
parent._vartoopenfile = parent._varlogtoload_file;
parent._sql_lv = starter._sql_t;
continue;

case 6:
this.state = 7;
Common.LogImpl("010485776","Pfad: "+parent._vartoopenphat,0);
Common.LogImpl("010485777","Datei: "+parent._vartoopenfile,0);
Common.LogImpl("010485778","AlterLogFile: "+BA.ObjectToString(parent._alterlogfile),0);
continue;

// A saved filter (set aside by a multi-row export, which also set _varnutzefilter) is put back
// here, an empty one too, so the temporary ID filter holds for one export only.
case 7:
this.state = 10;
if ((starter._varfilterold).equals("") == false || parent._varnutzefilter) {
this.state = 9;
}
continue;

case 9:
this.state = 10;
starter._varfilter = starter._varfilterold;
starter._varfilterold = "";
parent._varnutzefilter = false;
continue;

// From here until state 56, any exception jumps to state 58, which logs it. Both the normal and
// the error path end in state 59, which calls _sql_close.
case 10:
this.state = 59;
this.catchState = 58;
this.state = 12;
continue;

case 12:
this.state = 13;
this.catchState = 58;
continue;

case 13:
this.state = 56;
// If the database file is missing, state 55 shows a localized message and the table keeps its old
// rows.
if (File.Exists(parent._vartoopenphat,parent._vartoopenfile)) {
this.state = 15;
continue;
}
this.state = 55;
continue;

case 15:
this.state = 16;
Common.LogImpl("010485804","SetTitel",0);
parent._sql_open();
continue;

case 16:
this.state = 21;
// The GMA upload filter controls on the filter page are shown only when the log table has a
// GMA_Upload column.
if (dbutils._existcolumnintable(parent._sql_lv,"log","GMA_Upload")) {
this.state = 18;
continue;
}
this.state = 20;
continue;

case 18:
this.state = 21;
main._page_logfilter._lbl_ed_gma_upload.setVisible(true);
main._page_logfilter._spn_gma_upload._mbase.setVisible(true);
main._page_logfilter._btn_gma_upload_hlp.setVisible(true);
continue;

case 20:
this.state = 21;
main._page_logfilter._lbl_ed_gma_upload.setVisible(false);
main._page_logfilter._spn_gma_upload._mbase.setVisible(false);
main._page_logfilter._btn_gma_upload_hlp.setVisible(false);
continue;

case 21:
this.state = 22;
_varqsl_q = "";
continue;

case 22:
this.state = 27;
// The three QSL columns are selected only if QSL_SND exists. Rows therefore have 11 values (10
// aliased plus id) or 14, and later code checks length >= 13 before reading indexes 11 to 13.
if (dbutils._existcolumnintable(parent._sql_lv,"log","QSL_SND")) {
this.state = 24;
continue;
}
this.state = 26;
continue;

case 24:
this.state = 27;
_varqsl_q = ", QSL_SND, QSL_SND_Date, QSL_RCV";
main._page_logfilter._spn_flt_qsl_send._mbase.setVisible(true);
main._page_logfilter._lbl_ed_qsl_send.setVisible(true);
main._page_logfilter._chk_flt_qsl_rcvd.setVisible(true);
continue;

case 26:
this.state = 27;
main._page_logfilter._spn_flt_qsl_send._mbase.setVisible(false);
main._page_logfilter._lbl_ed_qsl_send.setVisible(false);
main._page_logfilter._chk_flt_qsl_rcvd.setVisible(false);
continue;

case 27:
this.state = 28;
Common.LogImpl("010485836","SetFilter??",0);
continue;

case 28:
this.state = 33;
// When the filter text contains GROUP, vomBerg and zumBerg are wrapped in min() so each group
// yields one value for those columns. Otherwise the plain columns are selected.
if (starter._varfilter.contains("GROUP")) {
this.state = 30;
continue;
}
this.state = 32;
continue;

case 30:
this.state = 33;
parent._query = "SELECT Datum As ["+starter._colnamealias[0]+"], Zeit As ["+starter._colnamealias[1]+"], Call As ["+starter._colnamealias[2]+"],Send  As ["+starter._colnamealias[3]+"], Recive  As ["+starter._colnamealias[4]+"], Band As ["+starter._colnamealias[5]+"],Mode  As ["+starter._colnamealias[6]+"], min(vomBerg) As ["+starter._colnamealias[7]+"], min(zumBerg) As ["+starter._colnamealias[8]+"], Kommentar As ["+starter._colnamealias[9]+"], id"+_varqsl_q+" FROM Log";
continue;

case 32:
this.state = 33;
parent._query = "SELECT Datum As ["+starter._colnamealias[0]+"], Zeit As ["+starter._colnamealias[1]+"], Call As ["+starter._colnamealias[2]+"],Send  As ["+starter._colnamealias[3]+"], Recive  As ["+starter._colnamealias[4]+"], Band  As ["+starter._colnamealias[5]+"],Mode  As ["+starter._colnamealias[6]+"], vomBerg  As ["+starter._colnamealias[7]+"], zumBerg  As ["+starter._colnamealias[8]+"], Kommentar As ["+starter._colnamealias[9]+"], id"+_varqsl_q+" FROM Log";
continue;

case 33:
this.state = 36;
// The filter applies only when its text is non-empty and the filter switch is on. The text goes
// verbatim between WHERE and COLLATE NOCASE.
if ((starter._varfilter).equals("") == false && parent._switch_filter._getvalue()) {
this.state = 35;
}
continue;

case 35:
this.state = 36;
Common.LogImpl("010485852","Filter: "+starter._varfilter,0);
parent._query = parent._query+" WHERE "+starter._varfilter+" COLLATE NOCASE";
continue;

case 36:
this.state = 45;
// Ordering precedence: the user's sort from _sort_go comes first. Next, the setup value "CBA"
// gives newest date and time first. With neither, no ORDER BY is added.
if ((parent._varsort).equals("") == false) {
this.state = 38;
continue;
}
this.state = 40;
continue;

case 38:
this.state = 45;
Common.LogImpl("010485857","Sort: "+parent._varsort,0);
parent._query = parent._query+" ORDER BY "+parent._varsort;
continue;

case 40:
this.state = 41;
continue;

case 41:
this.state = 44;
if ((setup._varsetup3_sortlogview).equals("CBA")) {
this.state = 43;
}
continue;

case 43:
this.state = 44;
parent._query = parent._query+" ORDER BY Datum DESC, Zeit DESC ";
continue;

case 44:
this.state = 45;
continue;

case 45:
this.state = 46;
Common.LogImpl("010485865","genTable vor Sleep",0);
// Sleep(0) returns control to the UI loop once before the slow load and resumes in state 60.
Common.Sleep(ba,this,0);
this.state = 60;
return;
case 60:
this.state = 46;
Common.LogImpl("010485867","genTable nach Sleep",0);
Common.LogImpl("010485869","Query Load Table: "+parent._query,0);
// These 14 header texts are set whatever the query returns, so column indexes 0 to 13 line up with
// the row array positions.
parent._tbl_log.SetColumns(Common.ArrayToList(new String[]{"Datum","UTC","Call","Send","Receive","Band","Mode","vom Berg","zum Berg","Bemerkungen","ID","QSL Send","QSL S Date","QSL_Rcvd"}));
continue;

case 46:
this.state = 49;
step65 = 1;
limit65 = 13;
_c = 0;
this.state = 61;
continue;

case 61:
this.state = 49;
// The loop runs over _c from 0 to 13 in steps of 1, making every column sortable by header click.
if (step65 > 0 && _c <= limit65 || step65 < 0 && _c >= limit65) {
this.state = 48;
}
continue;

case 48:
this.state = 62;
parent._tbl_log.SetColumnSortable(_c,true);
continue;

case 62:
this.state = 61;
_c = 0 + _c + step65;
continue;

case 49:
this.state = 50;
parent._tbl_log.SetColumnWidth(0,90.0);
parent._tbl_log.SetColumnWidth(1,60.0);
parent._tbl_log.SetColumnWidth(2,90.0);
parent._tbl_log.SetColumnWidth(3,50.0);
parent._tbl_log.SetColumnWidth(4,60.0);
parent._tbl_log.SetColumnWidth(5,50.0);
parent._tbl_log.SetColumnWidth(6,50.0);
parent._tbl_log.SetColumnWidth(7,90.0);
parent._tbl_log.SetColumnWidth(8,90.0);
parent._tbl_log.SetColumnWidth(9,110.0);
parent._tbl_log.SetColumnWidth(10,90.0);
parent._tbl_log.SetColumnWidth(11,90.0);
parent._tbl_log.SetColumnWidth(12,100.0);
parent._tbl_log.SetColumnWidth(13,90.0);
parent._tbl_log.setSingleCellSelection(false);
// The whole result set is loaded into memory and replaces the table items; the date column gets
// its own handling in the dbutils helper.
parent._tbl_log.getItems().Clear();
parent._tbl_log.setItems(dbutils._executememorytable_datum(parent._sql_lv,parent._query,(String[]) Common.Null,(byte) 0,0));
// Visibility is applied after the columns and items are set, from _viewhide_l. Initially columns
// 10 to 13 are hidden.
parent._viewhide_cols();
// The table fills the form width less 10 dip and has a fixed height of 600.
parent._tbl_log.SetSize(parent._form.getWidth()-Common.DipToCurrent(10),600.0);
parent._btn_cancel.setLeft(parent._form.getWidth()-parent._btn_cancel.getWidth()-Common.DipToCurrent(10));
// Example: 250 loaded rows show "250 QSO's".
parent._lbl_tbl_count.setText(BA.NumberToString(parent._tbl_log.getItems().getSize())+" QSO's");
continue;

case 50:
this.state = 53;
// With the autosize setting on, the switch is set on and columns 7 to 9 are autosized after every
// load.
if (main._setuppage._setup_autosizeswitch) {
this.state = 52;
}
continue;

case 52:
this.state = 53;
Common.LogImpl("010485911","Setze Switch auf on",0);
parent._switch_autosize._setvalue(true);
parent._btn_autosize_click();
continue;

case 53:
this.state = 56;
Common.LogImpl("010485918","========= Daten geladen, sollen angezeigt werden =========",0);
Common.ReturnFromResumableSub(this, true);
return;

case 55:
this.state = 56;
B4XViewWrapper.XUI.MsgboxAsync(ba,main._loc._localize("txt_keinLogFile"),main._loc._localize("txt_err"));
continue;

case 56:
this.state = 59;
continue;

case 58:
this.state = 59;
this.catchState = 0;
Common.LogImpl("010485928","--Generate_tbl Error",0);
Common.LogImpl("010485929",BA.ObjectToString(Common.LastException(ba)),0);
Common.LogImpl("010485930","--------------------",0);
continue;

case 59:
this.state = -1;
this.catchState = 0;
// Runs after success, a missing file or an error alike. Only a user-chosen file's connection is
// actually closed.
parent._sql_close();
continue;

default:
continue;
            }
        }
        } catch (Exception e) {
            // Outside a Try region (catchState 0) the exception propagates; inside one, it is
            // recorded for LastException and execution resumes at the catch state.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
Common.LogImpl("010354689","=== Init TableLogView ===",0);
return this;
}
/**
 * Creates a JavaFX Text node with the string and font. prefWidth(-1) gives its natural width, and
 * prefHeight at that width gives the height.
 */
public _textmetric  _measuretext(String _nstring,JFX.FontWrapper _nfont) throws Exception{
_textmetric _tm = new _textmetric();
_tm.Initialize();
JavaObject _ms = new JavaObject();
_ms.InitializeNewInstance("javafx.scene.text.Text",new Object[]{_nstring});
_ms.RunMethod("setFont",new Object[]{_nfont.getObject()});
_tm.Width = BA.ObjectToNumber(_ms.RunMethod("prefWidth",new Object[]{-1.0}));
_tm.Height = BA.ObjectToNumber(_ms.RunMethod("prefHeight",new Object[]{_tm.Width}));
return _tm;
}
/**
 * Works on all rows in _selectedrows. It builds a readable preview of them and a quoted ID list,
 * then deletes, edits or exports according to _was ("Kill", "Edit" or "Export"). Any other value
 * only builds the lists.
 */
public void  _multi_work(String _was) throws Exception{
ResumableSub_Multi_Work rsub = new ResumableSub_Multi_Work(this,_was);
rsub.resume(ba, null);
}
public static class ResumableSub_Multi_Work extends BA.ResumableSub {
public ResumableSub_Multi_Work(tablogview parent,String _was) {
this.parent = parent;
this._was = _was;
}
tablogview parent;
String _was;
StringBuilderWrapper _sb_tok = null;
StringBuilderWrapper _vartokillstring = null;
int _z = 0;
String[] _str = null;
StringBuilderWrapper _sb = null;
int _t = 0;
int _r = 0;
String[] _val = null;
int _c = 0;
int _i = 0;
String _spn_qsl_s_item = "";
int step6;
int limit6;
int step10;
int limit10;
int step52;
int limit52;
int step64;
int limit64;
int step72;
int limit72;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("011075585","Multi_Kill: "+_was,0);
_sb_tok = new StringBuilderWrapper();
_vartokillstring = new StringBuilderWrapper();
_sb_tok.Initialize();
_vartokillstring.Initialize();
continue;

case 1:
this.state = 14;
step6 = -1;
limit6 = 0;
// The rows are walked from the last index down to 0, so the ID list is in reverse selection order.
_z = parent._selectedrows.getSize()-1;
this.state = 82;
continue;

case 82:
this.state = 14;
if (step6 > 0 && _z <= limit6 || step6 < 0 && _z >= limit6) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
_str = (String[]) parent._selectedrows.Get(_z);
_sb = new StringBuilderWrapper();
_sb.Initialize();
continue;

case 4:
this.state = 7;
step10 = 1;
// At most the first ten values (indexes 0 to 9) go into the preview line. A row with fewer values
// uses all of them.
limit10 = (int) Common.Min(_str.length-1,9);
_t = 0;
this.state = 84;
continue;

case 84:
this.state = 7;
if (step10 > 0 && _t <= limit10 || step10 < 0 && _t >= limit10) {
this.state = 6;
}
continue;

case 6:
this.state = 85;
// Example: values "A" and "B" give the preview line "A| B| ".
_sb.Append(_str[_t]).Append("| ");
continue;

case 85:
this.state = 84;
_t = 0 + _t + step10;
continue;

case 7:
this.state = 8;
_vartokillstring.Append(_sb.ToString()).Append(Common.CRLF).Append(Common.CRLF);
continue;

case 8:
this.state = 13;
// A comma is added once the ID list holds an entry; any entry is at least two quote characters
// long, so a length above 1 means non-empty.
if (_sb_tok.getLength()>1) {
this.state = 10;
}
continue;

case 10:
this.state = 13;
_sb_tok.Append(",");
continue;

case 13:
this.state = 83;
// Index 10 is the id column. Example: selecting rows with ids 7 then 12 gives '12','7', and the
// clause becomes WHERE ID IN ('12','7').
_sb_tok.Append("'"+Common.SmartStringFormatter("",_str[10])+"'");
continue;

case 83:
this.state = 82;
_z = 0 + _z + step6;
continue;

case 14:
this.state = 15;
parent._varmultiselect_ids = "WHERE ID IN ("+Common.SmartStringFormatter("",_sb_tok.ToString())+")";
continue;

case 15:
this.state = 81;
switch (BA.switchObjectToInt(_was,"Kill","Edit","Export")) {
case 0:
this.state = 17;
continue;
case 1:
this.state = 29;
continue;
case 2:
this.state = 80;
continue;
default:
continue;
}

case 17:
this.state = 18;
// Shows every selected record before deleting. Only the answer -1 from the yes button proceeds.
B4XViewWrapper.XUI.Msgbox2Async(ba,"Folgende QSO's wirklich löschen??"+Common.CRLF+Common.CRLF+_vartokillstring.ToString(),main._loc._localize("txt_loeschen")+"??",main._loc._localize("txt_ja"),"",main._loc._localize("txt_nein"),(Image) Common.Null);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 86;
return;
case 86:
this.state = 18;
_r = (Integer) result[0];
Common.LogImpl("011075623",BA.NumberToString(_r),0);
continue;

case 18:
this.state = 27;
// -1 = positive answer
if (_r == -1) {
this.state = 20;
}
continue;

case 20:
this.state = 21;
Common.LogImpl("011075625","soll wirklich gelöscht werden",0);
parent._query = "DELETE FROM log "+Common.SmartStringFormatter("",parent._varmultiselect_ids)+"";
Common.LogImpl("011075627",parent._query,0);
continue;

case 21:
this.state = 26;
// A failed DELETE is only logged. State 26 reloads the table after success or failure alike.
this.catchState = 25;
this.state = 23;
continue;

case 23:
this.state = 26;
this.catchState = 25;
parent._sql_open();
parent._sql_lv.ExecNonQuery(parent._query);
continue;

case 25:
this.state = 26;
this.catchState = 0;
Common.LogImpl("011075632",BA.ObjectToString(Common.LastException(ba)),0);
continue;

case 26:
this.state = 27;
this.catchState = 0;
parent._generate_tbl();
continue;

case 27:
this.state = 81;
// Reached after any answer to the delete prompt; it resets the multi-select flags and re-enables
// the edit page fields.
parent._multiselect_disable();
continue;

case 29:
this.state = 30;
Common.LogImpl("011075640","Edit muss noch rein",0);
// The edit page gets send, receive and vomBerg from the first selected row only.
_val = new String[20];
Arrays.fill(_val,"");
_val = (String[]) parent._selectedrows.Get(0);
main._page_logedit._lbl_send.setText(_val[3]);
main._page_logedit._lbl_recive.setText(_val[4]);
main._page_logedit._lbl_vomberg.setText(_val[7]);
parent._sql_open();
// zumBerg shows the first row's value when at most one distinct value exists among the selected
// IDs; with several it shows dashes.
_c = (int) Double.parseDouble(parent._sql_lv.ExecQuerySingleResult("SELECT Count(DISTINCT zumBerg) FROM log "+parent._varmultiselect_ids));
Common.LogImpl("011075652","Count diff Berge "+BA.NumberToString(_c),0);
continue;

case 30:
this.state = 35;
if (_c>1) {
this.state = 32;
continue;
}
this.state = 34;
continue;

case 32:
this.state = 35;
main._page_logedit._lbl_zumberg.setText("-----");
continue;

case 34:
this.state = 35;
main._page_logedit._lbl_zumberg.setText(_val[8]);
continue;

case 35:
this.state = 50;
// A band value containing "m" is matched against the band spinner items, compared as is. Any other
// value is shown as a frequency label. With no match the spinner keeps its previous selection, and
// with several matches the last one wins.
if (_val[5].contains("m")) {
this.state = 37;
continue;
}
this.state = 49;
continue;

case 37:
this.state = 38;
continue;

case 38:
this.state = 47;
step52 = 1;
limit52 = main._page_logedit._spinner1_e.getItems().getSize()-1;
_i = 0;
this.state = 87;
continue;

case 87:
this.state = 47;
if (step52 > 0 && _i <= limit52 || step52 < 0 && _i >= limit52) {
this.state = 40;
}
continue;

case 40:
this.state = 41;
continue;

case 41:
this.state = 46;
if (main._page_logedit._spinner1_e.getItems().Get(_i).equals(_val[5])) {
this.state = 43;
}
continue;

case 43:
this.state = 46;
main._page_logedit._spinner1_e.setSelectedIndex(_i);
continue;

case 46:
this.state = 88;
continue;

case 88:
this.state = 87;
_i = 0 + _i + step52;
continue;

case 47:
this.state = 50;
main._page_logedit._spinner1_e.setVisible(true);
main._page_logedit._lbl_qrg.setVisible(false);
main._page_logedit._label8.setText("Band");
continue;

case 49:
this.state = 50;
main._page_logedit._lbl_qrg.setText(_val[5]);
main._page_logedit._lbl_qrg.setVisible(true);
main._page_logedit._spinner1_e.setVisible(false);
main._page_logedit._label8.setText("QRG");
continue;

case 50:
this.state = 59;
step64 = 1;
limit64 = main._page_logedit._spinner2_e.getItems().getSize()-1;
_i = 0;
this.state = 89;
continue;

case 89:
this.state = 59;
if (step64 > 0 && _i <= limit64 || step64 < 0 && _i >= limit64) {
this.state = 52;
}
continue;

case 52:
this.state = 53;
continue;

case 53:
this.state = 58;
if (main._page_logedit._spinner2_e.getItems().Get(_i).equals(_val[6])) {
this.state = 55;
}
continue;

case 55:
this.state = 58;
main._page_logedit._spinner2_e.setSelectedIndex(_i);
continue;

case 58:
this.state = 90;
continue;

case 90:
this.state = 89;
_i = 0 + _i + step64;
continue;

case 59:
this.state = 60;
// QSL controls are reset first, so a row without QSL data never keeps values from an earlier edit.
main._page_logedit._spn_qsl_s.setSelectedIndex(0);
main._page_logedit._chk_qsl_rcvd.setChecked(false);
main._page_logedit._box_qsl_r.setText("");
continue;

case 60:
this.state = 78;
// Index 11 to 13 exist only when the QSL columns were loaded, giving 14 values per row.
if (_val.length>=13) {
this.state = 62;
}
continue;

case 62:
this.state = 63;
continue;

case 63:
this.state = 74;
if ((_val[11]).equals("") == false) {
this.state = 65;
}
continue;

case 65:
this.state = 66;
continue;

case 66:
this.state = 73;
step72 = 1;
limit72 = main._page_logedit._spn_qsl_s.getItems().getSize()-1;
_z = 0;
this.state = 91;
continue;

case 91:
this.state = 73;
if (step72 > 0 && _z <= limit72 || step72 < 0 && _z >= limit72) {
this.state = 68;
}
continue;

case 68:
this.state = 69;
_spn_qsl_s_item = BA.ObjectToString(main._page_logedit._spn_qsl_s.getItems().Get(_z));
continue;

case 69:
this.state = 72;
// The QSL item is matched by its upper-cased code before " ;", so "Y" does not also match
// "Y_C ; CBA Send".
if (_spn_qsl_s_item.toUpperCase().startsWith(_val[11] + " ;")) {
this.state = 71;
}
continue;

case 71:
this.state = 72;
main._page_logedit._spn_qsl_s.setSelectedIndex(_z);
continue;

case 72:
this.state = 92;
continue;

case 92:
this.state = 91;
_z = 0 + _z + step72;
continue;

case 73:
this.state = 74;
continue;

case 74:
this.state = 77;
if ((_val[13]).equals("") == false) {
this.state = 76;
}
continue;

case 76:
this.state = 77;
main._page_logedit._box_qsl_r.setText(_val[13]);
main._page_logedit._chk_qsl_rcvd.setChecked(true);
continue;

case 77:
this.state = 78;
continue;

case 78:
this.state = 81;
// Fields that differ per record are dashed out and disabled for a multi-record edit.
// _multiselect_disable enables them again.
main._page_logedit._lbl_datum.setText("----");
main._page_logedit._lbl_zeit.setText("-----");
main._page_logedit._lbl_call_e.setText("-----");
main._page_logedit._box_name.setText("-----");
main._page_logedit._lbl_locator_in.setText("-----");
main._page_logedit._lbl_bemerkung.setText("-----");
main._page_logedit._lbl_datum.setEnabled(false);
main._page_logedit._lbl_zeit.setEnabled(false);
main._page_logedit._lbl_call_e.setEnabled(false);
main._page_logedit._box_name.setEnabled(false);
main._page_logedit._lbl_locator_in.setEnabled(false);
main._page_logedit._lbl_bemerkung.setEnabled(false);
b4xpages._showpage("LogEdit Page");
continue;

case 80:
this.state = 81;
// The current filter is saved to starter._varfilterold and replaced by an ID IN list of the
// selected rows. The export handler is then queued so it runs after this flow with that filter.
starter._varfilterold = starter._varfilter;
starter._varfilter = " ID IN ("+Common.SmartStringFormatter("",_sb_tok.ToString())+")";
parent._varnutzefilter = true;
Common.CallSubDelayed(ba,parent,"btn_Export_flv_Click");
continue;

case 81:
this.state = -1;
continue;

default:
continue;
            }
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Clears the multi-select flags and the ID clause and re-enables the edit page fields.
 * _selectedrows and the work button are left for the next click to update.
 */
public String  _multiselect_disable() throws Exception{
Common.LogImpl("011141121","MultiSelect_Disable",0);
_varnutzefilter = false;
main._page_logedit._lbl_datum.setEnabled(true);
main._page_logedit._lbl_zeit.setEnabled(true);
main._page_logedit._lbl_call_e.setEnabled(true);
main._page_logedit._box_name.setEnabled(true);
main._page_logedit._lbl_locator_in.setEnabled(true);
main._page_logedit._lbl_bemerkung.setEnabled(true);
_varmultiselect = false;
_varmultiselect_ids = "";
return "";
}
/**
 * Splits the chosen path into folder and name, marks the alternate file as active, and reloads.
 * Example: a path to folder X with file a.db sets _alterphat to X and _alterfile to a.db.
 */
public String  _sel_other_logfile(String _ziel) throws Exception{
_alterphat = File.GetFileParent(_ziel);
_alterfile = File.GetName(_ziel);
_alterlogfile = true;
_sql_lv.Close();
_generate_tbl();
return "";
}
/**
 * Duplicates mode: hides the filter, file, export and extended-view controls and shows only the
 * duplicates continue button. _settologview reverses exactly these eight changes.
 */
public String  _settodups() throws Exception{
_btn_show_filter.setVisible(false);
_switch_filter._mbase.setVisible(false);
_btn_logview_otherfile.setVisible(false);
_btn_export_flv.setVisible(false);
_switch_extview._mbase.setVisible(false);
_lbl_switch_extview.setVisible(false);
_lbl_switch_filter.setVisible(false);
_btn_dups_weiter.setVisible(true);
return "";
}
public String  _settologview() throws Exception{
_btn_show_filter.setVisible(true);
_switch_filter._mbase.setVisible(true);
_btn_logview_otherfile.setVisible(true);
_btn_export_flv.setVisible(true);
_switch_extview._mbase.setVisible(true);
_lbl_switch_extview.setVisible(true);
_lbl_switch_filter.setVisible(true);
_btn_dups_weiter.setVisible(false);
return "";
}
/**
 * Turns the sort dialog choices into _varsort and reloads through generate_tbl. Example: alias[2],
 * then alias[0], with "Z-A, 9-1" gives "Call, Datum DESC". In SQL the direction binds only to the
 * last listed column.
 */
public String  _sort_go() throws Exception{
StringBuilderWrapper _sbb = new StringBuilderWrapper();
_sbb.Initialize();
_varsort = "";
// A combo with no selection (index -1) stores an empty string instead of failing on Get.
_sort_array[1] = _spn_sort_1.getSelectedIndex() < 0 ? "" : BA.ObjectToString(_spn_sort_1.getItems().Get(_spn_sort_1.getSelectedIndex()));
_sort_array[2] = _spn_sort_2.getSelectedIndex() < 0 ? "" : BA.ObjectToString(_spn_sort_2.getItems().Get(_spn_sort_2.getSelectedIndex()));
_sort_array[3] = _spn_sort_3.getSelectedIndex() < 0 ? "" : BA.ObjectToString(_spn_sort_3.getItems().Get(_spn_sort_3.getSelectedIndex()));
_sort_array[4] = _spn_sort_4.getSelectedIndex() < 0 ? "" : BA.ObjectToString(_spn_sort_4.getItems().Get(_spn_sort_4.getSelectedIndex()));
for (int _zz = 1; _zz <= 3; _zz++) {
// Empty slots are skipped, so picking only the third combo still sorts by that column.
if ((_sort_array[_zz]).equals("")) {
continue;
}
String _sfeld = "";
switch (BA.switchObjectToInt(_sort_array[_zz],starter._colnamealias[0],starter._colnamealias[1],starter._colnamealias[2],starter._colnamealias[3],starter._colnamealias[4],starter._colnamealias[5],starter._colnamealias[6],starter._colnamealias[7],starter._colnamealias[8],starter._colnamealias[9])) {
case 0:
_sfeld = "Datum";
break;
case 1:
_sfeld = "Zeit";
break;
case 2:
_sfeld = "Call";
break;
case 3:
_sfeld = "Send";
break;
case 4:
_sfeld = "Recive";
break;
case 5:
_sfeld = "Band";
break;
case 6:
_sfeld = "Mode";
break;
case 7:
_sfeld = "vomBerg";
break;
case 8:
_sfeld = "zumBerg";
break;
case 9:
_sfeld = "Kommentar";
break;
default:
break;
}
// A value matching none of the ten aliases maps to no column and is skipped.
if ((_sfeld).equals("")) {
continue;
}
// A comma separator is added only after the first column name is in the builder.
if (_sbb.getLength()>1) {
_sbb.Append(", ");
}
_sbb.Append(_sfeld);
}
switch (BA.switchObjectToInt(_sort_array[4],"A-Z, 1-9","Z-A, 9-1")) {
case 0:
_sbb.Append(" ASC");
break;
case 1:
_sbb.Append(" DESC");
break;
default:
break;
}
_varsort = _sbb.ToString();
// Runs generate_tbl by name, so the new _varsort is used at once.
Common.CallSubNew(ba,this,"generate_tbl");
return "";
}
public String  _sql_close() throws Exception{
// The default log uses the shared starter connection, which this page leaves open.
if (_alterlogfile) {
_sql_lv.Close();
}
return "";
}
public String  _sql_open() throws Exception{
// Opens the displayed file only if the wrapper is not yet initialized; otherwise the current
// connection is reused. The last argument is false, so the file is not created when it does not
// exist.
if (!_sql_lv.IsInitialized()) {
Common.LogImpl("011862019","Öffne SQL File",0);
_sql_lv.InitializeSQLite(_vartoopenphat,_vartoopenfile,false);
}
return "";
}
/**
 * Autosizes columns at once only when switched on, and stores the new setting under
 * Setup_AutosizeSwitch in both cases.
 */
public String  _switch_autosize_valuechanged(boolean _value) throws Exception{
if (_value) {
_btn_autosize_click();
}
Map _mp = new Map();
_mp.Initialize();
_mp.Put("Setup_AutosizeSwitch",_value);
main._setuppage._kvs._savesetupmap("Setup",_mp);
return "";
}
public String  _switch_extview_valuechanged(boolean _value) throws Exception{
boolean _bvalue;
if (_value) {
_bvalue = true;
}
else {
_bvalue = false;
}
// Extended view toggles the QSL columns 11 to 13 and key 14. Column 10 (ID) keeps its hidden
// state.
for (int _d = 11; _d <= 14; _d++) {
_viewhide_l.Put(_d,_bvalue);
}
_viewhide_cols();
return "";
}
public String  _switch_filter_valuechanged(boolean _value) throws Exception{
_filter_on_off(_value);
return "";
}
/**
 * Handles mouse presses before the table does. If the target's class name marks a table cell, the
 * row index is read through getTableRow. That index is looked up in _selectedrows: found, it is
 * removed and its selection cleared; otherwise selectIndices is called with the first entry plus
 * the rest as an int array. Presses on cells and rows are consumed, so the table's default
 * selection does not run.
 */
public String  _tbl_log_filter(NodeWrapper.ConcreteEventWrapper _event) throws Exception{
JavaObject _ev = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _event.getObject());
String _selclasstyp = Common.GetType(_ev.RunMethod("getTarget",(Object[]) Common.Null));
if ((_selclasstyp).equals("javafx.scene.control.TableColumn$1$1")) {
JavaObject _tablerow = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ev.RunMethodJO("getTarget",(Object[]) Common.Null).RunMethod("getTableRow",(Object[]) Common.Null));
int _rowindex = (int) BA.ObjectToNumber(_tablerow.RunMethod("getIndex",(Object[]) Common.Null));
int _indexinselectedrows = _selectedrows.IndexOf(_rowindex);
if (_indexinselectedrows>-1) {
_selectedrows.RemoveAt(_indexinselectedrows);
_tvselmodel.RunMethod("clearSelection",new Object[]{_rowindex});
}else {
// selectIndices takes a first index and then a varargs array, so the array holds entries 1 to n-1
// and entry 0 is passed separately.
int[] _indices = new int[_selectedrows.getSize()-1];
int _limit = _indices.length-1;
for (int _zz = 0; _zz <= _limit; _zz++) {
_indices[_zz] = (int) BA.ObjectToNumber(_selectedrows.Get(_zz+1));
}
_tvselmodel.RunMethod("selectIndices",new Object[]{_selectedrows.Get(0),_indices});
}
_event.Consume();
}else if ((_selclasstyp).equals("javafx.scene.control.TableRow")) {
_event.Consume();
}
Common.LogImpl("012124184","Selected Rows Size:"+BA.NumberToString(_selectedrows.getSize()),0);
return "";
}
/**
 * On every click the selection list is refreshed. A double click on a single selected row opens
 * the record dialog.
 */
public void  _tbl_log_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_Tbl_Log_MouseClicked rsub = new ResumableSub_Tbl_Log_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_Tbl_Log_MouseClicked extends BA.ResumableSub {
public ResumableSub_Tbl_Log_MouseClicked(tablogview parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
tablogview parent;
NodeWrapper.MouseEventWrapper _eventdata;
Object[] _row = null;
String _vardatum = "";
String _varkommentar = "";
String _varlocator = "";
String _varname = "";
StringBuilderWrapper _message = null;
String[] _val = null;
int _z = 0;
StringBuilderWrapper _sb = null;
int _i = 0;
String _tmpstrk = "";
String _tmpstrv = "";
int _r = 0;
String _tmp = "";
int _cancelresult = 0;
Map _mp = null;
int step18;
int limit18;
int step32;
int limit32;
int step90;
int limit90;
int step107;
int limit107;
int step115;
int limit115;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
parent._chk_multiselect();
continue;

case 1:
this.state = 133;
if (_eventdata.getClickCount()==2) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// getSelectedRowValues is null when no row is selected, which state 9 checks before any value is
// read.
_row = parent._tbl_log.getSelectedRowValues();
Common.LogImpl("010944517","TableLog_CellClick",0);
continue;

case 4:
this.state = 9;
this.catchState = 8;
this.state = 6;
continue;

case 6:
this.state = 9;
this.catchState = 8;
Common.LogImpl("010944520",BA.ObjectToString(_row != null),0);
continue;

case 8:
this.state = 9;
this.catchState = 0;
Common.LogImpl("010944522",BA.ObjectToString(Common.LastException(ba)),0);
continue;

case 9:
this.state = 132;
this.catchState = 0;
// The record dialog opens only when multi-select is off, at most one row is in the list, and a row
// was read.
if (!parent._varmultiselect && parent._selectedrows.getSize()<=1 && _row != null) {
this.state = 11;
}
continue;

case 11:
this.state = 12;
_vardatum = "";
_varkommentar = "";
_varlocator = "";
_varname = "";
_message = new StringBuilderWrapper();
_varkommentar = "";
_varlocator = "";
_varname = "";
_val = new String[20];
Arrays.fill(_val,"");
continue;

case 12:
this.state = 21;
step18 = 1;
limit18 = _row.length-1;
_z = 0;
this.state = 134;
continue;

case 134:
this.state = 21;
if (step18 > 0 && _z <= limit18 || step18 < 0 && _z >= limit18) {
this.state = 14;
}
continue;

case 14:
this.state = 15;
continue;

case 15:
this.state = 20;
// Null cells and the literal text "null" both become empty strings, so later equals("") checks
// cover missing values.
if (_row[_z] != null && !_row[_z].equals("null")) {
this.state = 17;
continue;
}
this.state = 19;
continue;

case 17:
this.state = 20;
_val[_z] = BA.ObjectToString(_row[_z]);
continue;

case 19:
this.state = 20;
_val[_z] = "";
continue;

case 20:
this.state = 135;
continue;

case 135:
this.state = 134;
_z = 0 + _z + step18;
continue;

case 21:
this.state = 28;
// An 8-character date is reformatted by servicemodul; any other length is shown unchanged.
if (_val[0].length()==8) {
this.state = 23;
continue;
}
this.state = 25;
continue;

case 23:
this.state = 28;
_vardatum = servicemodul._datumformatieren(_val[0]);
continue;

case 25:
this.state = 28;
_vardatum = _val[0];
continue;

case 28:
this.state = 29;
parent._mapedit.Initialize();
continue;

case 29:
this.state = 57;
if ((_val[9]).equals("") == false) {
this.state = 31;
}
continue;

case 31:
this.state = 32;
continue;

case 32:
this.state = 56;
// A comment that servicemodul detects as ADIF is split into fields. comment, gridsquare and name
// go to their own variables, and every other field is collected in _sb. A plain comment is shown
// as it is.
if (servicemodul._chkcommentcontadif(_val[9])) {
this.state = 34;
continue;
}
this.state = 55;
continue;

case 34:
this.state = 35;
_sb = new StringBuilderWrapper();
_sb.Initialize();
parent._mapedit = servicemodul._trennadif(_val[9]);
continue;

case 35:
this.state = 48;
step32 = 1;
limit32 = parent._mapedit.getSize()-1;
_i = 0;
this.state = 136;
continue;

case 136:
this.state = 48;
if (step32 > 0 && _i <= limit32 || step32 < 0 && _i >= limit32) {
this.state = 37;
}
continue;

case 37:
this.state = 38;
_tmpstrk = BA.ObjectToString(parent._mapedit.GetKeyAt(_i));
_tmpstrv = BA.ObjectToString(parent._mapedit.GetValueAt(_i));
continue;

case 38:
this.state = 47;
switch (BA.switchObjectToInt(_tmpstrk,"comment","gridsquare","name")) {
case 0:
this.state = 40;
continue;
case 1:
this.state = 42;
continue;
case 2:
this.state = 44;
continue;
default:
this.state = 46;
continue;
}

case 40:
this.state = 47;
_varkommentar = _tmpstrv;
continue;

case 42:
this.state = 47;
_varlocator = _tmpstrv;
continue;

case 44:
this.state = 47;
_varname = _tmpstrv;
continue;

case 46:
this.state = 47;
// rebuild the remaining ADIF fields as <key:length>value
_sb.Append("<"+Common.SmartStringFormatter("",_tmpstrk)+":"+Common.SmartStringFormatter("",Integer.valueOf(_tmpstrv.length()))+">"+Common.SmartStringFormatter("",_tmpstrv)+"");
// Example: key rst with value 59 gives <rst:2>59.
continue;

case 47:
this.state = 137;
continue;

case 137:
this.state = 136;
_i = 0 + _i + step32;
continue;

case 48:
this.state = 53;
// When other fields remain, the comment goes back into ADIF form ahead of them, so LogEdit keeps
// both.
if (_sb.ToString().length()>0) {
this.state = 50;
}
continue;

case 50:
this.state = 53;
// Example: comment "hi" with remaining "<rst:2>59" becomes "<comment:2>hi<rst:2>59". An empty
// comment leaves only the remaining fields.
_varkommentar = ((_varkommentar).equals("") ? "" : "<comment:"+BA.NumberToString(_varkommentar.length())+">"+_varkommentar)+_sb.ToString();
continue;

case 53:
this.state = 56;
continue;

case 55:
this.state = 56;
_varkommentar = _val[9];
continue;

case 56:
this.state = 57;
continue;

case 57:
this.state = 58;
Common.LogImpl("010944579","Kommentar: "+_varkommentar,0);
_message.Initialize();
// One line per alias, with tabs to roughly align the values; locator, name and QSL lines are added
// only when they have values.
_message.Append(starter._colnamealias[0]).Append(": ").Append("\t"+"\t").Append(_vardatum).Append(Common.CRLF);
_message.Append(starter._colnamealias[1]).Append(": ").Append("\t"+"\t").Append(_val[1]).Append(Common.CRLF);
_message.Append(starter._colnamealias[2]).Append(": ").Append("\t"+"\t"+"\t").Append(_val[2]).Append(Common.CRLF);
_message.Append(starter._colnamealias[3]).Append(": ").Append("\t"+"\t").Append(_val[3]).Append(Common.CRLF);
_message.Append(starter._colnamealias[4]).Append(": ").Append("\t"+"\t").Append(_val[4]).Append(Common.CRLF);
_message.Append(starter._colnamealias[5]).Append(": ").Append("\t"+"\t").Append(_val[5]).Append(Common.CRLF);
_message.Append(starter._colnamealias[6]).Append(": ").Append("\t"+"\t").Append(_val[6]).Append(Common.CRLF);
_message.Append(starter._colnamealias[7]).Append(": ").Append("\t").Append(_val[7]).Append(Common.CRLF);
_message.Append(starter._colnamealias[8]).Append(": ").Append("\t").Append(_val[8]).Append(Common.CRLF);
_message.Append(starter._colnamealias[9]).Append(": ").Append("\t").Append(_varkommentar);
continue;

case 58:
this.state = 61;
if ((_varlocator).equals("") == false) {
this.state = 60;
}
continue;

case 60:
this.state = 61;
_message.Append(Common.CRLF).Append("Locator: ").Append("\t").Append(_varlocator);
continue;

case 61:
this.state = 64;
if ((_varname).equals("") == false) {
this.state = 63;
}
continue;

case 63:
this.state = 64;
_message.Append(Common.CRLF).Append("Name: ").Append("\t").Append(_varname);
continue;

case 64:
this.state = 79;
if (_val.length>=13) {
this.state = 66;
}
continue;

case 66:
this.state = 67;
continue;

case 67:
this.state = 72;
if ((_val[11]).equals("") == false) {
this.state = 69;
}
continue;

case 69:
this.state = 72;
_message.Append(Common.CRLF).Append("\t").Append("QSL Send: \t"+Common.SmartStringFormatter("",_val[11])+" ("+Common.SmartStringFormatter("",_val[12])+")");
continue;

case 72:
this.state = 73;
continue;

case 73:
this.state = 78;
if ((_val[13]).equals("") == false) {
this.state = 75;
}
continue;

case 75:
this.state = 78;
_message.Append(Common.CRLF).Append("QSL Recive: ").Append("\t").Append(_val[13]);
continue;

case 78:
this.state = 79;
continue;

case 79:
this.state = 80;
// The dialog maps Edit, Abort and Delete to its positive, cancel and negative buttons; an Abort
// answer matches neither case and ends the flow.
B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToString(_message),main._loc._localize("txt_datensatz"),main._loc._localize("txt_edit"),main._loc._localize("txt_abort"),main._loc._localize("txt_loeschen"),(Image) Common.Null);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 138;
return;
case 138:
this.state = 80;
_r = (Integer) result[0];
continue;

case 80:
this.state = 131;
// -1 = positive (edit), -2 = negative (delete)
switch (BA.switchObjectToInt(_r,-1,-2)) {
case 0:
this.state = 82;
continue;
case 1:
this.state = 126;
continue;
default:
continue;
}

case 82:
this.state = 83;
Common.LogImpl("010944609","Positive",0);
main._page_logedit._lbl_datum.setText(_vardatum);
main._page_logedit._lbl_zeit.setText(_val[1]);
main._page_logedit._lbl_call_e.setText(_val[2]);
main._page_logedit._lbl_send.setText(_val[3]);
main._page_logedit._lbl_recive.setText(_val[4]);
main._page_logedit._lbl_vomberg.setText(_val[7]);
main._page_logedit._lbl_zumberg.setText(_val[8]);
main._page_logedit._lbl_bemerkung.setText(_varkommentar);
main._page_logedit._lbl_locator_in.setText(_varlocator);
main._page_logedit._box_name.setText(_varname);
continue;

case 83:
this.state = 96;
// The band value is lower-cased both for the "m" test and for comparing with spinner items; the
// frequency label shows the original text.
if (_val[5].toLowerCase().contains("m")) {
this.state = 85;
continue;
}
this.state = 95;
continue;

case 85:
this.state = 86;
Common.LogImpl("010944623","cointains m",0);
continue;

case 86:
this.state = 93;
step90 = 1;
limit90 = main._page_logedit._spinner1_e.getItems().getSize()-1;
_i = 0;
this.state = 139;
continue;

case 139:
this.state = 93;
if (step90 > 0 && _i <= limit90 || step90 < 0 && _i >= limit90) {
this.state = 88;
}
continue;

case 88:
this.state = 89;
Common.LogImpl("010944625","A: "+Common.SmartStringFormatter("",Integer.valueOf(_i))+", "+Common.SmartStringFormatter("",main._page_logedit._spinner1_e.getItems().Get(_i))+"",0);
continue;

case 89:
this.state = 92;
if (main._page_logedit._spinner1_e.getItems().Get(_i).equals(_val[5].toLowerCase())) {
this.state = 91;
}
continue;

case 91:
this.state = 92;
Common.LogImpl("010944627","B: Set index auf "+BA.NumberToString(_i),0);
main._page_logedit._spinner1_e.setSelectedIndex(_i);
continue;

case 92:
this.state = 140;
continue;

case 140:
this.state = 139;
_i = 0 + _i + step90;
continue;

case 93:
this.state = 96;
main._page_logedit._spinner1_e.setVisible(true);
main._page_logedit._lbl_qrg.setVisible(false);
main._page_logedit._label8.setText("Band");
continue;

case 95:
this.state = 96;
Common.LogImpl("010944636","QRG",0);
main._page_logedit._lbl_qrg.setText(_val[5]);
main._page_logedit._lbl_qrg.setVisible(true);
main._page_logedit._spinner1_e.setVisible(false);
main._page_logedit._label8.setText("QRG");
continue;

case 96:
this.state = 105;
step107 = 1;
limit107 = main._page_logedit._spinner2_e.getItems().getSize()-1;
_i = 0;
this.state = 141;
continue;

case 141:
this.state = 105;
if (step107 > 0 && _i <= limit107 || step107 < 0 && _i >= limit107) {
this.state = 98;
}
continue;

case 98:
this.state = 99;
continue;

case 99:
this.state = 104;
if (main._page_logedit._spinner2_e.getItems().Get(_i).equals(_val[6])) {
this.state = 101;
}
continue;

case 101:
this.state = 104;
main._page_logedit._spinner2_e.setSelectedIndex(_i);
continue;

case 104:
this.state = 142;
continue;

case 142:
this.state = 141;
_i = 0 + _i + step107;
continue;

case 105:
this.state = 106;
main._page_logedit._spn_qsl_s.setSelectedIndex(0);
main._page_logedit._chk_qsl_rcvd.setChecked(false);
main._page_logedit._box_qsl_r.setText("");
continue;

case 106:
this.state = 124;
if (_val.length>=13) {
this.state = 108;
}
continue;

case 108:
this.state = 109;
continue;

case 109:
this.state = 120;
if ((_val[11]).equals("") == false) {
this.state = 111;
}
continue;

case 111:
this.state = 112;
continue;

case 112:
this.state = 119;
step115 = 1;
limit115 = main._page_logedit._spn_qsl_s.getItems().getSize()-1;
_z = 0;
this.state = 143;
continue;

case 143:
this.state = 119;
if (step115 > 0 && _z <= limit115 || step115 < 0 && _z >= limit115) {
this.state = 114;
}
continue;

case 114:
this.state = 115;
_tmp = BA.ObjectToString(main._page_logedit._spn_qsl_s.getItems().Get(_z));
continue;

case 115:
this.state = 118;
// Same upper-cased code-before-" ;" match as in multi_work, so only the exact QSL code selects an
// item.
if (_tmp.toUpperCase().startsWith(_val[11] + " ;")) {
this.state = 117;
}
continue;

case 117:
this.state = 118;
main._page_logedit._spn_qsl_s.setSelectedIndex(_z);
continue;

case 118:
this.state = 144;
continue;

case 144:
this.state = 143;
_z = 0 + _z + step115;
continue;

case 119:
this.state = 120;
continue;

case 120:
this.state = 123;
if ((_val[13]).equals("") == false) {
this.state = 122;
}
continue;

case 122:
this.state = 123;
main._page_logedit._box_qsl_r.setText(_val[13]);
main._page_logedit._chk_qsl_rcvd.setChecked(true);
continue;

case 123:
this.state = 124;
continue;

case 124:
this.state = 131;
// The edit page receives the record id from column 10 and then opens.
main._page_logedit._varid2edit = BA.ObjectToString(_row[10]);
b4xpages._showpage("LogEdit Page");
continue;

case 126:
this.state = 127;
Common.LogImpl("010944671","Cancel",0);
// Deletion needs a second confirmation; only -1, the yes button, deletes.
B4XViewWrapper.XUI.Msgbox2Async(ba,main._loc._localize("txt_SindSieSicher"),main._loc._localize("txt_Sicher"),main._loc._localize("txt_ja"),main._loc._localize("txt_nein"),"",(Image) Common.Null);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 145;
return;
case 145:
this.state = 127;
_cancelresult = (Integer) result[0];
continue;

case 127:
this.state = 130;
if (_cancelresult == -1) {
this.state = 129;
}
continue;

case 129:
this.state = 130;
_mp = new Map();
_mp.Initialize();
// The map holds the values of columns 1, 2, 3, 5, 6, 7 and 8 plus the id; columns 0, 4 and 9 are
// left out. The table is reloaded after the delete.
_mp.Put(starter._colname[1],_val[1]);
_mp.Put(starter._colname[2],_val[2]);
_mp.Put(starter._colname[3],_val[3]);
_mp.Put(starter._colname[5],_val[5]);
_mp.Put(starter._colname[6],_val[6]);
_mp.Put(starter._colname[7],_val[7]);
_mp.Put(starter._colname[8],_val[8]);
_mp.Put("id",_val[10]);
parent._sql_open();
dbutils._deleterecord(parent._sql_lv,"log",_mp);
parent._generate_tbl();
continue;

case 130:
this.state = 131;
continue;

case 131:
this.state = 132;
continue;

case 132:
this.state = 133;
continue;

case 133:
this.state = -1;
continue;

default:
continue;
            }
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Applies _viewhide_l to every existing column, from 0 to the column count minus 1. A key with no
 * column is ignored.
 */
public String  _viewhide_cols() throws Exception{
int _limit = _tbl_log.getColumnsCount()-1;
for (int _spalte = 0; _spalte <= _limit; _spalte++) {
_tbl_log.SetColumnVisible(_spalte,BA.ObjectToBoolean(_viewhide_l.Get(_spalte)));
}
return "";
}
/**
 * Name-based dispatch for two subs, page creation and the export click. Every other name returns
 * SubNotFound.
 */
@Override
public Object callSub(String subName, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(subName, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
if (BA.fastSubCompare(subName, "BTN_EXPORT_FLV_CLICK")) {
return _btn_export_flv_click();
}
return BA.SubDelegator.SubNotFound;
}
}
