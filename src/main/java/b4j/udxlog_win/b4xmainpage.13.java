/*
 * Runs a page where the user picks a radio band and the app finds and connects to a log server
 * over a socket. Spinner1_Update rebuilds the band list from the enabled setup keys and copies it
 * to the log-edit page's combo box. Picking a band recolours a label and then calls loc_service.
 * SucheServer tries candidate IPs one at a time, either from the stored file IP_Remote_Liste.udx
 * or built from _myipbase plus 1 to 255. For each IP it connects, sends an Info_Request, waits for
 * info_returns, saves the list and raises SucheServer_Fin. _connected gates every send, and
 * _varsucheserver is true while a search runs.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.collections.JSONParser;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    /**
     * One entry of the candidate list: Found is set once the IP answered with Success, and
     * Timestamp then holds DateTime.getNow(); sorting on Found moves answered IPs to the front.
     */
    public static class _ip_kvs{
    public boolean IsInitialized;
    public String IP;
    public boolean Found;
    public long Timestamp;
        public void Initialize() {
            IsInitialized = true;
            IP = "";
            Found = false;
            Timestamp = 0L;
        }
    @Override
    public String toString() {
      return BA.TypeToString(this, false);
    }}
public Common __c;
public JFX _fx;
public LabelWrapper _lbl_band_col;
public ComboBoxWrapper _spinner1;
/**
 * Set to true only when the user picks a non-empty QSL item while _change_auto is false.
 */
public boolean _change_user_qsl;
public boolean _change_auto;
public B4XSerializator _ser;
/**
 * _senddata writes only while this is true; otherwise the bytes are dropped without any error.
 */
public boolean _connected;
public SocketWrapper _client;
public AsyncStreams _astream;
public TextInputControlWrapper.TextFieldWrapper _txtip;
public LabelWrapper _lblconnect;
public String _myipbase = "";
/**
 * True from the start of SucheServer until the list has been saved at its end.
 */
public boolean _varsucheserver;
public b4j.udxlog_win.main _main;
public b4j.udxlog_win.starter _starter;
public b4j.udxlog_win.loc_service _loc_service;
/**
 * Writes through the prefix-mode AsyncStreams opened in SucheServer after a successful connect; it
 * always returns an empty string.
 */
public String  _senddata(byte[] _bytetosend) throws Exception{
__c.LogImpl("05111809","Send Data",0);
if (_connected) { 
_astream.Write(_bytetosend);
 };
return "";
}
/**
 * Only the four default bands get their own colour (2m blue, 70cm red, 23cm yellow, 13cm magenta);
 * any other band, such as "6m", turns the label gray, and a null item leaves the colour unchanged.
 */
public String  _spinner1_setcol(Object _item) throws Exception{
__c.LogImpl("03997697","Spinner1_SetCol",0);
if (_item!= null) { 
switch (BA.switchObjectToInt(_item,"2m","70cm","23cm","13cm")) {
case 0:
_lbl_band_col.setTextColor(_fx.Colors.Blue);
 break;
case 1:
_lbl_band_col.setTextColor(_fx.Colors.Red);
 break;
case 2:
_lbl_band_col.setTextColor(_fx.Colors.Yellow);
 break;
case 3:
_lbl_band_col.setTextColor(_fx.Colors.Magenta);
 break;
default:
_lbl_band_col.setTextColor(_fx.Colors.Gray);
 break;
}
;
 };
return "";
}
public String  _spinner1_update() throws Exception{
anywheresoftware.b4a.BA.IterableList group9;
int index9;
int groupLen9;
String _org;
String _curr;
String _datakey;
__c.LogImpl("03866625","Spinner1_Update",0);
_org = "";
_curr = "";
// remember the current selection so it can be restored after refilling
if (_spinner1.getSelectedIndex()>=0) { 
_org = BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
 };
__c.LogImpl("03866633","Org: "+_org,0);
_spinner1.getItems().Clear();
// Walks every setup key; a band is added only when its key contains "Band_" and its value equals
// "1", and bands are added in the map's key order.
group9 = _main._setuppage._kvs._setupkey.Keys();
index9 = 0;
groupLen9 = group9.getSize();
while (index9 < groupLen9) {
_datakey = BA.ObjectToString(group9.Get(index9));
index9++;
// A key that contains "Band_" but matches none of the listed names falls through the switch and
// adds nothing.
if (_datakey.contains("Band_")) { 
_curr = BA.ObjectToString(_main._setuppage._kvs._setupkey.Get((Object)(_datakey)));
switch (BA.switchObjectToInt(_datakey,"Band_2m","Band_70cm","Band_23cm","Band_13cm","Band_9cm","Band_3cm","Band_1,2cm","Band_6mm","Band_4mm","Band_6m","Band_4m","Band_10m","Band_12m","Band_15m","Band_17m","Band_20m","Band_30m","Band_40m","Band_60m","Band_80m","Band_160m")) {
case 0:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("2m"));};
 break;
case 1:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("70cm"));};
 break;
case 2:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("23cm"));};
 break;
case 3:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("13cm"));};
 break;
case 4:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("9cm"));};
 break;
case 5:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("3cm"));};
 break;
case 6:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("1,2cm"));};
 break;
case 7:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6mm"));};
 break;
case 8:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("4mm"));};
 break;
case 9:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("6m"));};
 break;
case 10:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("4m"));};
 break;
case 11:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("10m"));};
 break;
case 12:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("12m"));};
 break;
case 13:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("15m"));};
 break;
case 14:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("17m"));};
 break;
case 15:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("20m"));};
 break;
case 16:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("30m"));};
 break;
case 17:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("40m"));};
 break;
case 18:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("60m"));};
 break;
case 19:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("80m"));};
 break;
case 20:
if ((_curr).equals(BA.NumberToString(1))) { 
_spinner1.getItems().Add((Object)("160m"));};
 break;
}
;
 };
 }
;
// no band enabled in the setup: fall back to the default bands
if (_spinner1.getItems().getSize()<=0) { 
// For example, with every Band_ value set to "0", the list becomes 2m, 70cm, 23cm and 13cm.
_spinner1.getItems().AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2m","70cm","23cm","13cm"}));
 };
// The old selection comes back only if that band is still listed; otherwise nothing is selected
// after the Clear.
if (_spinner1.getItems().IndexOf((Object)(_org))>=0) { 
_spinner1.setSelectedIndex(_spinner1.getItems().IndexOf((Object)(_org)));
 };
// The log-edit combo box is refilled last so that it also gets the fallback bands added above.
_main._page_logedit._spinner1_e.getItems().Clear();
_main._page_logedit._spinner1_e.getItems().AddAll(_spinner1.getItems());
return "";
}
public String  _spinner1_valuechanged(Object _item) throws Exception{
// The label is recoloured before loc_service updates its status.
_spinner1_setcol(_item);
_loc_service._setlocstatus();
return "";
}
public String  _spinner2_valuechanged(Object _item) throws Exception{
_rapport(BA.ObjectToString(_item));
return "";
}
public String  _spn_qsl_s_itemclick(int _position,Object _value) throws Exception{
// Automatic changes (_change_auto true) and the empty entry never mark the QSL as changed by the
// user.
if (__c.Not(_change_auto) && (_value).equals((Object)("")) == false) { 
_change_user_qsl = __c.True;};
return "";
}
/**
 * Runs the search until its first suspension and returns the wrapper, so callers can Wait For it
 * to finish.
 */
public Common.ResumableSubWrapper  _sucheserver() throws Exception{
ResumableSub_SucheServer rsub = new ResumableSub_SucheServer(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Each case is one step; state holds the next step, a return at a WaitFor suspends the search, and
 * resume is called again with the awaited event's parameters in result.
 */
public static class ResumableSub_SucheServer extends BA.ResumableSub {
public ResumableSub_SucheServer(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
_ip_kvs _ip_map = null;
List _ip_liste = null;
int _z = 0;
boolean _success = false;
main._mymessage _mm_out = null;
boolean[] _stoptimeout = null;
main._mymessage _mm_in = null;
int step9;
int limit9;
int step17;
int limit17;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
parent._varsucheserver = parent.__c.True;
_ip_map = new _ip_kvs();
_ip_map.Initialize();
_ip_liste = new List();
_ip_liste.Initialize();
if (true) break;

case 1:
//if
this.state = 10;
// use the stored list of known IPs if there is one
if (parent.__c.File.Exists(parent._starter._pfad_service,"IP_Remote_Liste.udx")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 10;
// The stored bytes must hold a list of _ip_kvs, because the loop below casts every entry to that
// type.
_ip_liste = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(parent._ser.ConvertBytesToObject(parent.__c.File.ReadBytes(parent._starter._pfad_service,"IP_Remote_Liste.udx"))));
 if (true) break;

case 5:
//C
this.state = 6;
if (true) break;

case 6:
//for
this.state = 9;
// The generated range includes both ends, so the list gets 255 entries.
step9 = 1;
limit9 = (int) (255);
_z = (int) (1) ;
this.state = 31;
if (true) break;

case 8:
//C
this.state = 32;
_ip_map = new _ip_kvs();
_ip_map.IP = parent._myipbase+BA.NumberToString(_z);
_ip_map.Found = parent.__c.False;
_ip_liste.Add((Object)(_ip_map));
 if (true) break;

case 9:
//C
this.state = 10;
;
if (true) break;

case 10:
//C
this.state = 11;
// IPs found before are tried first
_ip_liste.SortTypeCaseInsensitive("Found",parent.__c.False);
if (true) break;

case 11:
//for
this.state = 24;
step17 = 1;
// If the list is empty, the limit is -1 and the loop never runs, so _success stays false and the
// search reports failure.
limit17 = (int) (_ip_liste.getSize()-1);
_z = (int) (0) ;
this.state = 33;
if (true) break;

case 13:
//C
this.state = 14;
_ip_map = new _ip_kvs();
_ip_map.Initialize();
// The fresh instance is replaced at once by the list element, so the changes made below affect
// that element.
_ip_map = (_ip_kvs)(_ip_liste.Get(_z));
parent._lblconnect.setText("Test IP:");
parent._txtip.setText(_ip_map.IP);
parent._txtip.setEditable(parent.__c.False);
// Suspends until _connecttoserver_suche raises complete; result[0] is the connect outcome as a
// Boolean.
parent.__c.WaitFor("complete", ba, this, parent._connecttoserver_suche(_ip_map.IP));
this.state = 35;
return;
case 35:
//C
this.state = 14;
_success = (Boolean) result[0];
parent.__c.LogImpl("05767201",BA.ObjectToString(_success),0);
 if (true) break;

case 14:
//if
this.state = 23;
if (_success) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
// The stream is opened in prefix mode only after a successful connect, so _senddata and the
// astream events use this socket.
parent._astream.InitializePrefix(ba,parent._client.getInputStream(),parent.__c.False,parent._client.getOutputStream(),"astream");
parent._updatestate(parent.__c.True);
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "Info_Request";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
// A one-element array acts as a flag that _tasktimeout shares by reference.
_stoptimeout = new boolean[(int) (1)];
;
_stoptimeout[(int) (0)] = parent.__c.False;
parent._tasktimeout((int) (5000),_stoptimeout);
// Resumes when info_returns is raised; result[0] is the received _mymessage.
parent.__c.WaitFor("info_returns", ba, this, null);
this.state = 36;
return;
case 36:
//C
this.state = 17;
_mm_in = (main._mymessage) result[0];
;
 if (true) break;

case 17:
//if
this.state = 22;
if (_mm_in.Success) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
//C
this.state = 22;
// server answered: mark the IP as found and end the search loop
_ip_map.Found = parent.__c.True;
_ip_map.Timestamp = DateTime.getNow();
// Removing and then inserting at _z keeps the updated entry at the same position in the list.
_ip_liste.RemoveAt(_z);
_ip_liste.InsertAt(_z,(Object)(_ip_map));
// Jumps straight to saving, so the remaining IPs are not tried.
this.state = 24;
if (true) break;

case 21:
//C
this.state = 22;
// A server that connected but did not answer with Success is marked disconnected, and the loop
// moves on to the next IP.
parent._updatestate(parent.__c.False);
 if (true) break;

case 22:
//C
this.state = 23;
;
 if (true) break;

case 23:
//C
this.state = 34;
;
 if (true) break;

case 24:
//C
this.state = 25;
// The whole list is saved with its Found flags and timestamps, so the next search reads this file
// and tries the answered IPs first.
parent.__c.File.WriteBytes(parent._starter._pfad_service,"IP_Remote_Liste.udx",parent._ser.ConvertObjectToBytes((Object)(_ip_liste.getObject())));
parent._varsucheserver = parent.__c.False;
parent.__c.LogImpl("05767233","SucheServer Beendet",0);
if (true) break;

case 25:
//if
this.state = 30;
if (_success==parent.__c.True) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
//C
this.state = 30;
// CallSubDelayed3 runs SucheServer_Fin only after this step returns, passing true and the IP it
// reached.
parent.__c.CallSubDelayed3(ba,parent,"SucheServer_Fin",(Object)(parent.__c.True),(Object)(_ip_map.IP));
 if (true) break;

case 29:
//C
this.state = 30;
// On failure, the handler gets false and an empty IP.
parent.__c.CallSubDelayed3(ba,parent,"SucheServer_Fin",(Object)(parent.__c.False),(Object)(""));
 if (true) break;

case 30:
//C
this.state = -1;
;
if (true) break;

case 31:
//C
this.state = 9;
// Loop test for the range 1 to 255: when it fails, state 9 leads on to the sort.
if ((step9 > 0 && _z <= limit9) || (step9 < 0 && _z >= limit9)) this.state = 8;
if (true) break;

case 32:
//C
this.state = 31;
_z = ((int)(0 + _z + step9)) ;
if (true) break;

case 33:
//C
this.state = 24;
// Loop test for the index 0 to size-1: when it fails, the state goes to 24, which saves the list.
if ((step17 > 0 && _z <= limit17) || (step17 < 0 && _z >= limit17)) this.state = 13;
if (true) break;

case 34:
//C
this.state = 33;
_z = ((int)(0 + _z + step17)) ;
if (true) break;
            }
        }
    }
}
public void  _syncdateien(Map _dateien) throws Exception{
// Starts the sync with the given file map and runs it up to its first suspension; it returns
// nothing, so callers cannot wait for it to finish.
new ResumableSub_SyncDateien(this,_dateien).resume(ba, null);
}
/**
 * The fields keep locals and loop counters alive across suspensions, because resume is entered
 * again for each step.
 */
public static class ResumableSub_SyncDateien extends BA.ResumableSub {
public ResumableSub_SyncDateien(b4xmainpage parent,Map _dateien) {
this.parent = parent;
this._dateien = _dateien;
}
b4xmainpage parent;
Map _dateien;
main._mymessage _mm_out = null;
Map _m_tmp = null;
Map _newold = null;
String _k = "";
BA.IterableList group9;
int index9;
int groupLen9;
String _dateiname = "";
SQL.ResultSetWrapper _rs = null;
StringBuilderWrapper _sb = null;
main._mymessage _mm_in_batch = null;
String _json_in = "";
JSONParser _parser = null;
List _rootlist = null;
Map _col = null;
main._mymessage _mm_in_idbatch = null;
Map _m_tobatch = null;
List _l_in_ids = null;
int _i = 0;
List _l_tmp_rs = null;
List _l_tmp_out = null;
int _z = 0;
String[] _val_2 = null;
BA.IterableList group48;
int index48;
int groupLen48;
BA.IterableList group57;
int index57;
int groupLen57;
BA.IterableList group87;
int index87;
int groupLen87;
int step92;
int limit92;
int step106;
int limit106;
}
}
