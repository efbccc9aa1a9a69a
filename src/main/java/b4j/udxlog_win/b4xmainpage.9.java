package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common __c = null;
public B4XViewWrapper _root = null;
public JFX _fx = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
public ButtonWrapper _btn_save = null;
public ComboBoxWrapper _spinner1 = null;
public ComboBoxWrapper _spinner2 = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
public TextInputControlWrapper.TextFieldWrapper _box_name = null;
public ComboBoxWrapper _spn_qsl_s = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public ListViewWrapper _listview_vberg = null;
public ListViewWrapper _listview_zberg = null;
public ListViewWrapper _listview1 = null;
public SQL _sql_s_tmp = null;
public boolean _escapeactive = false;
public cssutils _cssutils = null;
public dbutils _dbutils = null;
public b4xpages _b4xpages = null;

		public String _getip() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
String _ipa = "";
String _ipb = "";
 //BA.debugLine="Sub GetIP As String";
 //BA.debugLine="Log(\"GetIP\")";
__c.LogImpl("06029313","GetIP",0);
 //BA.debugLine="Dim JO As JavaObject";
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this));
 //BA.debugLine="Dim ipA As String = \"\", ipB As String= \"\"";
_ipa = "";
_ipb = "";
 //BA.debugLine="Try";
try { //BA.debugLine="ipA =  JO.RunMethod(\"getIp\",Array As String(\"eth";
_ipa = BA.ObjectToString(_jo.RunMethod("getIp",new Object[]{(Object)("eth0")}));
 //BA.debugLine="ipB = JO.RunMethod(\"getIp\",Array As String(\"wlan";
_ipb = BA.ObjectToString(_jo.RunMethod("getIp",new Object[]{(Object)("wlan0")}));
 } 
       catch (Exception e) {
			ba.setLastException(e); //BA.debugLine="Log(\"Fehler beim Ermitteln der IP\")";
__c.LogImpl("06029323","Fehler beim Ermitteln der IP",0);
 //BA.debugLine="Log(LastException)";
__c.LogImpl("06029324",BA.ObjectToString(__c.LastException(ba)),0);
 };
 //BA.debugLine="Log(\"CORRECT IP from wlan0 is :\" & ipB)";
__c.LogImpl("06029327","CORRECT IP from wlan0 is :"+_ipb,0);
 //BA.debugLine="Log(\"CORRECT IP from eth0 is :\" & ipA)";
__c.LogImpl("06029328","CORRECT IP from eth0 is :"+_ipa,0);
 //BA.debugLine="If ipB <> \"\" Then";
if ((_ipb).equals("") == false) { 
 //BA.debugLine="Return ipB";
if (true) return _ipb;
 }else {
 //BA.debugLine="Return ipA";
if (true) return _ipa;
 };
 //BA.debugLine="End Sub";
return "";
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
public boolean  _isvalidip(String _ip) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher1 = null;
int _i = 0;
 //BA.debugLine="Dim Matcher1 As Matcher";
_matcher1 = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
 //BA.debugLine="Matcher1 = Regex.Matcher(\"^(\\d+)\\.(\\d+)\\.(\\d+)\\.(";
_matcher1 = __c.Regex.Matcher("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$",_ip);
 //BA.debugLine="If Matcher1.Find = False Then Return False";
if (_matcher1.Find()==__c.False) { 
if (true) return __c.False;};
 //BA.debugLine="For i=1 To 4";
{
final int step3 = 1;
final int limit3 = 4;
for (_i = 1 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
 //BA.debugLine="If Matcher1.Group(i) > 255 Or Matcher1.Group(";
if ((double)(Double.parseDouble(_matcher1.Group(_i)))>255 || (double)(Double.parseDouble(_matcher1.Group(_i)))<0) { 
 //BA.debugLine="Return False";
if (true) return __c.False;
 };
 }
};
 //BA.debugLine="Return True";
if (true) return __c.True;
 //BA.debugLine="End Sub";
return false;
}
public String  _keypressed_c_filter(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _event) throws Exception{
anywheresoftware.b4j.object.JavaObject _ev = null;
String _evtype = "";
String _keycode = "";
 //BA.debugLine="Dim ev As JavaObject = Event";
_ev = new anywheresoftware.b4j.object.JavaObject();
_ev = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _event.getObject()));
 //BA.debugLine="Dim evType As String = ev.RunMethod(\"getEventType";
_evtype = BA.ObjectToString(_ev.RunMethod("getEventType",(Object[]) (__c.Null)));
 //BA.debugLine="Dim keyCode As String = ev.RunMethod(\"getCode\", N";
_keycode = BA.ObjectToString(_ev.RunMethod("getCode",(Object[]) (__c.Null)));
 //BA.debugLine="Log(\"Code: \"&keyCode&\", Type: \"&evType&\"\")";
__c.LogImpl("0524292","Code: "+__c.SmartStringFormatter("",(Object)(_keycode))+", Type: "+__c.SmartStringFormatter("",(Object)(_evtype))+"",0);
 //BA.debugLine="If evType = \"KEY_PRESSED\" And KeyCode = \"ENTER\" T";
if ((_evtype).equals("KEY_PRESSED") && (_keycode).equals("ENTER")) { 
 //BA.debugLine="ListView1_Click";
_listview1_click();
 //BA.debugLine="Event.Consume";
_event.Consume();
 //BA.debugLine="lbl_zumBerg.RequestFocus";
_lbl_zumberg.RequestFocus();
 };
 //BA.debugLine="End Sub";
return "";
}
public String  _keypressed_filter(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _event) throws Exception{
anywheresoftware.b4j.object.JavaObject _ev = null;
String _evtype = "";
String _keycode = "";
anywheresoftware.b4a.objects.B4XViewWrapper _nextcontrol = null;
anywheresoftware.b4a.objects.B4XViewWrapper _currentcontrol = null;
int _i = 0;
boolean _shiftdown = false;
anywheresoftware.b4a.objects.B4XViewWrapper _source = null;
 //BA.debugLine="Dim ev As JavaObject = Event";
_ev = new anywheresoftware.b4j.object.JavaObject();
_ev = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _event.getObject()));
 //BA.debugLine="Dim evType As String = ev.RunMethod(\"getEventType";
_evtype = BA.ObjectToString(_ev.RunMethod("getEventType",(Object[]) (__c.Null)));
 //BA.debugLine="Dim keyCode As String = ev.RunMethod(\"getCode\", N";
_keycode = BA.ObjectToString(_ev.RunMethod("getCode",(Object[]) (__c.Null)));
 //BA.debugLine="If evType = \"KEY_PRESSED\" Then";
if ((_evtype).equals("KEY_PRESSED")) { 
 //BA.debugLine="If keyCode = \"TAB\" Then";
if ((_keycode).equals("TAB")) { 
 //BA.debugLine="Dim currentControl As B4XView = Ev.RunMethod(\"ge";
_currentcontrol = new anywheresoftware.b4a.objects.B4XViewWrapper();
_currentcontrol = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _ev.RunMethod("getSource",(Object[]) (__c.Null))));
 //BA.debugLine="Dim shiftDown As Boolean = Ev.RunMethod(\"isShiftD";
_shiftdown = BA.ObjectToBoolean(_ev.RunMethod("isShiftDown",(Object[]) (__c.Null)));
 // move the focus to the next view of Root, or to the previous one with Shift
 //BA.debugLine="For i = 0 To Root.NumberOfViews - 1";
{
final int step6 = 1;
final int limit6 = (int) (_root.getNumberOfViews()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
 //BA.debugLine="Dim source As B4XView = currentControl";
_source = _currentcontrol;
 //BA.debugLine="If Root.GetView(i).Equals(source) Then";
if (_root.GetView(_i).equals(_source)) { 
 //BA.debugLine="If shiftDown = False Then";
if (_shiftdown==__c.False) { 
 //BA.debugLine="If Root.GetView(i).Tag.Equals(\"lbl_vomBerg\") T";
if (_root.GetView(_i).getTag().equals((Object)("lbl_vomBerg"))) { 
 //BA.debugLine="nextControl = Root.GetView(0 MOD Root.NumberO";
_nextcontrol = _root.GetView((int) (0%_root.getNumberOfViews()));
 }else {
 //BA.debugLine="nextControl = Root.GetView((i+1) MOD Root.Num";
_nextcontrol = _root.GetView((int) ((_i+1)%_root.getNumberOfViews()));
 };
 }else {
 //BA.debugLine="If i = 0 Then";
if (_i==0) { 
 //BA.debugLine="nextControl = Root.GetView(10 MOD Root.Numbe";
_nextcontrol = _root.GetView((int) (10%_root.getNumberOfViews()));
 }else {
 //BA.debugLine="nextControl = Root.GetView((i-1) MOD Root.Num";
_nextcontrol = _root.GetView((int) ((_i-1)%_root.getNumberOfViews()));
 };
 };
 //BA.debugLine="nextControl.RequestFocus";
_nextcontrol.RequestFocus();
 //BA.debugLine="Exit";
if (true) break;
 };
 }
};
 //BA.debugLine="Event.Consume";
_event.Consume();
 //BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLine="If keyCode = \"ESCAPE\" Then";
if ((_keycode).equals("ESCAPE")) { 
 //BA.debugLine="If escapeActive = True Then";
if (_escapeactive==__c.True) { 
 //BA.debugLine="lbl_zumBerg.Text = \"\"";
_lbl_zumberg.setText("");
 //BA.debugLine="lbl_Bemerkung.Text = \"\"";
_lbl_bemerkung.setText("");
 //BA.debugLine="lbl_Locator_in.Text = \"\"";
_lbl_locator_in.setText("");
 //BA.debugLine="box_Name.Text = \"\"";
_box_name.setText("");
 //BA.debugLine="spn_QSL_s.SelectedIndex = 0";
_spn_qsl_s.setSelectedIndex((int) (0));
 //BA.debugLine="lbl_Call.Text = \"\"";
_lbl_call.setText("");
 //BA.debugLine="cssutils._SetStyleProperty(lbl_Call, \"-fx-text-f";
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","black");
 //BA.debugLine="cssutils._SetStyleProperty(lbl_Call, \"-fx-font-we";
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-font-weight","normal");
 //BA.debugLine="lbl_send.Text = 59";
_lbl_send.setText("59");
 //BA.debugLine="lbl_Recive.Text = 59";
_lbl_recive.setText("59");
 }else {
 //BA.debugLine="Dim currentControl As B4XView = Ev.RunMethod(\"ge";
_currentcontrol = new anywheresoftware.b4a.objects.B4XViewWrapper();
_currentcontrol = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _ev.RunMethod("getSource",(Object[]) (__c.Null))));
 // text fields are cleared, the report fields are reset to 59
if ((_currentcontrol.getTag().equals((Object)("lbl_vomBerg"))) || (_currentcontrol.getTag().equals((Object)("lbl_zumBerg"))) || (_currentcontrol.getTag().equals((Object)("lbl_Call"))) || (_currentcontrol.getTag().equals((Object)("box_Name"))) || (_currentcontrol.getTag().equals((Object)("lbl_Bemerkung"))) || (_currentcontrol.getTag().equals((Object)("lbl_Locator_in")))) { 
 //BA.debugLine="currentControl.Text = \"\"";
_currentcontrol.setText("");
 }else if((_currentcontrol.getTag().equals((Object)("lbl_send"))) || (_currentcontrol.getTag().equals((Object)("lbl_Recive")))) { 
 //BA.debugLine="currentControl.Text = 59";
_currentcontrol.setText("59");
 };
 //BA.debugLine="escapeActive = True";
_escapeactive = __c.True;
 //BA.debugLine="escapeActive_Counter()";
_escapeactive_counter();
 };
 //BA.debugLine="Event.Consume";
_event.Consume();
 //BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLine="If keyCode = \"DOWN\" Then";
if ((_keycode).equals("DOWN")) { 
 //BA.debugLine="Dim currentControl As B4XView = Ev.RunMethod(\"ge";
_currentcontrol = new anywheresoftware.b4a.objects.B4XViewWrapper();
_currentcontrol = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _ev.RunMethod("getSource",(Object[]) (__c.Null))));
 //BA.debugLine="Log(\"DOWN->\" & currentControl.Tag)";
__c.LogImpl("0720973","DOWN->"+BA.ObjectToString(_currentcontrol.getTag()),0);
 //BA.debugLine="Select Case currentControl.Tag";
switch (BA.switchObjectToInt(_currentcontrol.getTag(),(Object)("lbl_vomBerg"),(Object)("lbl_zumBerg"),(Object)("lbl_Call"))) {
case 0:
 //BA.debugLine="ListView_VBerg.RequestFocus";
_listview_vberg.RequestFocus();
 break;
case 1:
 //BA.debugLine="ListView_ZBerg.RequestFocus";
_listview_zberg.RequestFocus();
 break;
case 2:
 //BA.debugLine="ListView1.RequestFocus";
_listview1.RequestFocus();
 break;
}
;
 //BA.debugLine="Event.Consume";
_event.Consume();
 };
 };
 //BA.debugLine="End Sub";
return "";
}
public String  _keypressed_v_filter(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _event) throws Exception{
anywheresoftware.b4j.object.JavaObject _ev = null;
String _evtype = "";
String _keycode = "";
 //BA.debugLine="Dim ev As JavaObject = Event";
_ev = new anywheresoftware.b4j.object.JavaObject();
_ev = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _event.getObject()));
 //BA.debugLine="Dim evType As String = ev.RunMethod(\"getEventType";
_evtype = BA.ObjectToString(_ev.RunMethod("getEventType",(Object[]) (__c.Null)));
 //BA.debugLine="Dim keyCode As String = ev.RunMethod(\"getCode\", N";
_keycode = BA.ObjectToString(_ev.RunMethod("getCode",(Object[]) (__c.Null)));
 //BA.debugLine="Log(\"Code: \"&keyCode&\", Type: \"&evType&\"\")";
__c.LogImpl("0589828","Code: "+__c.SmartStringFormatter("",(Object)(_keycode))+", Type: "+__c.SmartStringFormatter("",(Object)(_evtype))+"",0);
 //BA.debugLine="If evType = \"KEY_PRESSED\" And KeyCode = \"ENTER\" T";
if ((_evtype).equals("KEY_PRESSED") && (_keycode).equals("ENTER")) { 
 //BA.debugLine="ListView_VBerg_Click";
_listview_vberg_click();
 //BA.debugLine="Event.Consume";
_event.Consume();
 //BA.debugLine="lbl_Call.RequestFocus";
_lbl_call.RequestFocus();
 };
 //BA.debugLine="End Sub";
return "";
}
public String  _keypressed_z_filter(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _event) throws Exception{
anywheresoftware.b4j.object.JavaObject _ev = null;
String _evtype = "";
String _keycode = "";
 //BA.debugLine="Dim ev As JavaObject = Event";
_ev = new anywheresoftware.b4j.object.JavaObject();
_ev = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _event.getObject()));
 //BA.debugLine="Dim evType As String = ev.RunMethod(\"getEventType";
_evtype = BA.ObjectToString(_ev.RunMethod("getEventType",(Object[]) (__c.Null)));
 //BA.debugLine="Dim keyCode As String = ev.RunMethod(\"getCode\", N";
_keycode = BA.ObjectToString(_ev.RunMethod("getCode",(Object[]) (__c.Null)));
 //BA.debugLine="Log(\"Code: \"&keyCode&\", Type: \"&evType&\"\")";
__c.LogImpl("0655364","Code: "+__c.SmartStringFormatter("",(Object)(_keycode))+", Type: "+__c.SmartStringFormatter("",(Object)(_evtype))+"",0);
 //BA.debugLine="If evType = \"KEY_PRESSED\" And KeyCode = \"ENTER\" T";
if ((_evtype).equals("KEY_PRESSED") && (_keycode).equals("ENTER")) { 
 //BA.debugLine="ListView_ZBerg_Click";
_listview_zberg_click();
 //BA.debugLine="Event.Consume";
_event.Consume();
 //BA.debugLine="btn_save.RequestFocus";
_btn_save.RequestFocus();
 };
 //BA.debugLine="End Sub";
return "";
}
public String  _label4_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
String[] _vals = null;
anywheresoftware.b4a.objects.collections.List _entries = null;
long _now = 0L;
long _todel = 0L;
anywheresoftware.b4a.objects.collections.List _rows = null;
int _maxrows = 0;
int _i = 0;
String _tvomberg = "";
int _res = 0;
 //BA.debugLine="If EventData.ClickCount >= 2 Then";
if (_event.getClickCount()>=2) { 
 //BA.debugLine="Log(\"Label4 (Call) Click\")";
__c.LogImpl("03604482","Label4 (Call) Click",0);
 //BA.debugLine="EventData.Consume";
_event.Consume();
 //BA.debugLine="sql_s_tmp.InitializeSQLite(File.DirApp,\"Tmp_QSO_";
_sql_s_tmp.InitializeSQLite(__c.File.getDirApp(),"Tmp_QSO_Save.db",__c.True);
 //BA.debugLine="sql_s_tmp.ExecNonQuery(\"CREATE TABLE IF NOT EXIST";
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
 //BA.debugLine="Dim now As Long = DateTime.Now";
_now = __c.DateTime.getNow();
 // entries older than 20 minutes are removed
_todel = (long) (_now-60000L*20L);
 //BA.debugLine="Log(\"Now  :  \" & DateTime.Now & \"  \" & DateTime.Time(DateTime.Now))";
__c.LogImpl("03604492","Now  :  "+__c.SmartStringFormatter("",(Object)(__c.DateTime.getNow()))+"  "+__c.SmartStringFormatter("",(Object)(__c.DateTime.Time(__c.DateTime.getNow())))+"",0);
 //BA.debugLine="Log(\"ToDel:  \" & ToDel & \"  \" & DateTime.Time(ToDel))";
__c.LogImpl("03604493","ToDel:  "+__c.SmartStringFormatter("",(Object)(_todel))+"  "+__c.SmartStringFormatter("",(Object)(__c.DateTime.Time(_todel)))+"",0);
 //BA.debugLine="sql_s_tmp.ExecNonQuery(\"DELETE FROM log_tmp WHERE";
_sql_s_tmp.ExecNonQuery("DELETE FROM log_tmp WHERE Timer < "+__c.SmartStringFormatter("",(Object)(_todel))+"");
 //BA.debugLine="Dim entries As List";
_entries = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="entries.Initialize";
_entries.Initialize();
 //BA.debugLine="Dim rows As List";
_rows = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="rows.Initialize2(dbutils.ExecuteMemoryTable(sql_s";
_rows.Initialize2(_dbutils._executememorytable(_sql_s_tmp,"SELECT * FROM log_tmp ORDER BY Timer DESC LIMIT 7",(String[])(__c.Null),(int) (0)));
 //BA.debugLine="Dim MaxRows As Int = Min(rows.Size - 1, 5)";
_maxrows = (int) (__c.Min(_rows.getSize()-1,5));
 //BA.debugLine="For i = 0 To MaxRows";
{
final int step16 = 1;
final int limit16 = _maxrows;
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
 //BA.debugLine="Dim vals() As String = rows.Get(i)";
_vals = (String[])(_rows.Get(_i));
 //BA.debugLine="Dim tvomBerg As String = \"\"";
_tvomberg = "";
 //BA.debugLine="If vals(7) <> \"\" Then tvomBerg = vals(7)";
if ((_vals[(int) (7)]).equals("") == false) { 
_tvomberg = _vals[(int) (7)];};
 //BA.debugLine="If vals(8) <> \"\" Then tvomBerg = vals(8)";
if ((_vals[(int) (8)]).equals("") == false) { 
_tvomberg = _vals[(int) (8)];};
 //BA.debugLine="entries.Add(vals(4)& \", \" & tvomBerg & \",\" & vals";
_entries.Add((Object)(""+__c.SmartStringFormatter("",(Object)(_vals[(int) (4)]))+", "+__c.SmartStringFormatter("",(Object)(_tvomberg))+","+__c.SmartStringFormatter("",(Object)(_vals[(int) (9)]))+", "+__c.SmartStringFormatter("",(Object)(_vals[(int) (11)]))+""));
 }
};
 //BA.debugLine="If rows.Size > 0 Then";
if (_rows.getSize()>0) { 
 //BA.debugLine="Dim res As Int = fx.InputList(B4XPages.GetNativeParent(Me), entries, \"\", \"Calls in der Schattenliste\", -1)";
_res = _fx.InputList(_b4xpages._getnativeparent(this),_entries,"","Calls in der Schattenliste",(int) (-1));
 //BA.debugLine="If res >= 0 Then";
if (_res>=0) { 
 //BA.debugLine="Dim vals() As String = rows.Get(res)";
_vals = (String[])(_rows.Get(_res));
 //BA.debugLine="lbl_datum.Text = vals(2)";
_lbl_datum.setText(_vals[(int) (2)]);
 //BA.debugLine="lbl_zeit.Text = vals(3)";
_lbl_zeit.setText(_vals[(int) (3)]);
 //BA.debugLine="lbl_Call.Text = vals(4)";
_lbl_call.setText(_vals[(int) (4)]);
 //BA.debugLine="lbl_send.Text = vals(5)";
_lbl_send.setText(_vals[(int) (5)]);
 //BA.debugLine="lbl_recive.Text = vals(6)";
_lbl_recive.setText(_vals[(int) (6)]);
 //BA.debugLine="spinner1.SelectedIndex = spinner1.Items.IndexOf(";
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_vals[(int) (7)])));
 //BA.debugLine="lbl_qrg.Text = vals(8)";
_lbl_qrg.setText(_vals[(int) (8)]);
 //BA.debugLine="spinner2.SelectedIndex = spinner2.Items.IndexOf(";
_spinner2.setSelectedIndex(_spinner2.getItems().IndexOf((Object)(_vals[(int) (9)])));
 //BA.debugLine="lbl_vomberg.Text = vals(10)";
_lbl_vomberg.setText(_vals[(int) (10)]);
 //BA.debugLine="lbl_zumberg.Text = vals(11)";
_lbl_zumberg.setText(_vals[(int) (11)]);
 //BA.debugLine="lbl_Bemerkung.Text = vals(12)";
_lbl_bemerkung.setText(_vals[(int) (12)]);
 //BA.debugLine="spn_QSL_s.SelectedIndex = spn_QSL_s.Items.IndexO";
_spn_qsl_s.setSelectedIndex(_spn_qsl_s.getItems().IndexOf((Object)(_vals[(int) (13)])));
 //BA.debugLine="lbl_Locator_in.Text = vals(14)";
_lbl_locator_in.setText(_vals[(int) (14)]);
 //BA.debugLine="box_Name.Text = vals(15)";
_box_name.setText(_vals[(int) (15)]);
 };
 };
 //BA.debugLine="sql_s_tmp.Close";
_sql_s_tmp.Close();
 //BA.debugLine="End If";
};
 //BA.debugLine="End Sub";
return "";
}
}
