package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

import javafx.scene.Node;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public Common __c = null;
	public JFX _fx = null;

	public Timer _checkalive = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
	public CheckboxWrapper _btn_updatetime = null;
	public CheckboxWrapper _view_profil = null;
	public ListViewWrapper _listview_vberg = null;
	public ListViewWrapper _listview_zberg = null;
	public ListViewWrapper _listview1 = null;
	public Map _hidemap = null;
	public B4XSerializator _ser = null;
	public boolean _connected = false;
	public boolean _varcheckconnection = false;
	public ButtonWrapper _btnconnect = null;
	public LabelWrapper _lblstatus = null;
	public LabelWrapper _lblstatuscol = null;
	public boolean _changesetup = false;
	public boolean _savestatusprofil = false;
	public cssutils _cssutils = null;
	public main _main = null;
	public servicemodul _servicemodul = null;
	public starter _starter = null;
	public dbutils _dbutils = null;
	public loc_service _loc_service = null;
	public b4xpages _b4xpages = null;

public void _getsavemode_fin(main._mymessage _mm_msg) throws Exception{
}
public void _getdateiname_fin(main._mymessage _mm_msg) throws Exception{
}
public void _syncdatein_fin() throws Exception{
}
public void _getchangedjson_fin(main._mymessage _mm_msg) throws Exception{
}
public String  _take_loc_checkedchange(boolean _checked) throws Exception{
if (__c.True==_checked) { 
_loc_set();
 };
return "";
}
public void  _tasktimeout(int _ms,boolean[] _stopme) throws Exception{
ResumableSub_TaskTimeout rsub = new ResumableSub_TaskTimeout(this,_ms,_stopme);
rsub.resume(ba, null);
}
// After ms milliseconds, reports a failed Info_Return unless stopme(0) has been set meanwhile.
public static class ResumableSub_TaskTimeout extends BA.ResumableSub {
public ResumableSub_TaskTimeout(b4xmainpage parent,int _ms,boolean[] _stopme) {
this.parent = parent;
this._ms = _ms;
this._stopme = _stopme;
}
b4xmainpage parent;
int _ms;
boolean[] _stopme;
main._mymessage _mm_out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("05898241","Task Timeout: "+parent.__c.SmartStringFormatter("time",(Object)(parent.__c.DateTime.getNow()))+"",0);
parent.__c.Sleep(ba,this,_ms);
this.state = 5;
return;
case 5:
this.state = 1;
;
if (true) break;

case 1:
this.state = 4;
if (_stopme[(int) (0)]==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.LogImpl("05898244","Stop: "+parent.__c.SmartStringFormatter("time",(Object)(parent.__c.DateTime.getNow()))+"",0);
_mm_out = new main._mymessage();
_mm_out.Befehl /*String*/  = "Info_Return";
_mm_out.Success /*boolean*/  = parent.__c.False;
parent.__c.CallSubDelayed2(ba,parent,"Info_Returns",(Object)(_mm_out));
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

			}
		}
	}
}
public String  _timer1_tick() throws Exception{
String _zeit_anzeig = "";
String _datum_anzeig = "";
int _i = 0;
if ((_b4xpages._getmanager()._gettoppage()).Id.equals("mainpage")) { 
if (_main._setuppage._varchangedateform==__c.True) { 
__c.DateTime.setDateFormat(_main._setuppage._vardateformat);
_main._setuppage._varchangedateform = __c.False;
 };
if (_btn_updatetime.getChecked()==__c.True) { 
// local time minus the time zone offset gives UTC
_zeit_anzeig = __c.DateTime.Time((long) (__c.DateTime.getNow()-__c.DateTime.getTimeZoneOffset()*3600000));
_datum_anzeig = __c.DateTime.Date((long) (__c.DateTime.getNow()-__c.DateTime.getTimeZoneOffset()*3600000));
if ((_lbl_zeit.getText()).equals(_zeit_anzeig) == false) { 
_lbl_zeit.setText(_zeit_anzeig);
 };
if ((_lbl_datum.getText()).equals(_datum_anzeig) == false) { 
_lbl_datum.setText(_datum_anzeig);
 };
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_lbl_zeit.getObject())),"-fx-background-color","Transparent");
 };
// entries below 2: a 0 hides its list view, any other value is reset to 0 for the next tick
{
final int step14 = 1;
final int limit14 = (int) (_hidemap.getSize()-1);
_i = 0 ;
for (;_i <= limit14 ;_i = _i + step14 ) {
if ((double)(BA.ObjectToNumber(_hidemap.GetValueAt(_i)))<2) { 
if (0==(double)(BA.ObjectToNumber(_hidemap.GetValueAt(_i)))) { 
switch (BA.switchObjectToInt(_hidemap.GetKeyAt(_i),"LV2","LVvb","LVzb")) {
case 0: {
_listview1.setVisible(__c.False);
 break; }
case 1: {
_listview_vberg.setVisible(__c.False);
 break; }
case 2: {
_listview_zberg.setVisible(__c.False);
 break; }
}
;
 }else {
_hidemap.Put(_hidemap.GetKeyAt(_i),(Object)(0));
 };
 };
 }
};
 };
return "";
}
public String  _updatestate(boolean _connect) throws Exception{
__c.LogImpl("04915201","Update State...",0);
_connected = _connect;
if (_connected) { 
_btnconnect.setText("Disconnect");
_lblstatus.setText("Connected");
_lblstatuscol.setTextColor(_fx.Colors.ARGB((int) (255),(int) (219),(int) (255),(int) (47)));
_lblstatuscol.setVisible(__c.True);
_checkalive.setEnabled(__c.True);
 }else {
_btnconnect.setText("Connect");
_lblstatus.setText("Disconnected");
_lblstatuscol.setVisible(__c.False);
_checkalive.setEnabled(__c.False);
_varcheckconnection = __c.False;
 };
return "";
}
public String  _view_karte_checkedchange(boolean _checked) throws Exception{
__c.LogImpl("06094849","view_Karte_CheckedChange: "+BA.ObjectToString(_checked),0);
_main._setuppage._kvs._savesetupmap("OSM",__c.createMap(new Object[] {(Object)("View"),(Object)(_checked)}));
if (_checked==__c.True) { 
_b4xpages._showpage("OSM_Page");
_b4xpages._showpage(_b4xpages._getpageid(_b4xpages._mainpage()));
_view_profil.setEnabled(__c.True);
_view_profil.setChecked(_savestatusprofil);
_loc_service._setlocstatus();
 }else {
_savestatusprofil = _view_profil.getChecked();
// keep the profile's saved setting while it is switched off here
_changesetup = __c.False;
_view_profil.setChecked(__c.False);
_view_profil.setEnabled(__c.False);
_changesetup = __c.True;
_b4xpages._closepage(_main._page_osm_karte);
};
return "";
}
public String  _view_profil_checkedchange(boolean _checked) throws Exception{
__c.LogImpl("06160385","view_Profil_CheckedChange: "+BA.ObjectToString(_checked),0);
if (_changesetup==__c.True) { 
_main._setuppage._kvs._savesetupmap("OSM",__c.createMap(new Object[] {(Object)("View_Profil"),(Object)(_checked)}));
 };
if (_checked==__c.True) { 
_b4xpages._showpage("StreckenProfil");
_b4xpages._showpage(_b4xpages._getpageid(_b4xpages._mainpage()));
_loc_service._setlocstatus();
 }else {
_b4xpages._closepage(_main._page_streckenprofil);
};
return "";
}
public String  _writesingle(main._mymessage _mm_in) throws Exception{
main._mymessage _mm_out = null;
String _datei = "";
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.Befehl /*String*/  = "WriteSingle_Fin";
try { _datei = _servicemodul._gendateiname();
if (_datei.equals(BA.ObjectToString(_mm_in.DatenM.GetDefault((Object)("Datei"),(Object)("")))) == true) { 
__c.LogImpl("05439501","Datei: "+_datei,0);
if (_starter._sql_t.IsInitialized()==__c.False) { 
_starter._sql_t.InitializeSQLite(_main._setuppage._varlogpfad,_datei,__c.True);
_starter._sql_t_datei /*String*/  = _datei;
if (_dbutils._dbtableexists(_starter._sql_t,"log")==__c.False) { 
_starter._sql_t.ExecNonQuery(_starter._tablegenquery);
 };
 };
__c.LogImpl("05439511","Query: "+_mm_in.DatenS,0);
_starter._sql_t.ExecNonQuery(_mm_in.DatenS);
_mm_out.Success /*boolean*/  = __c.True;
 };
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
_mm_out.Success /*boolean*/  = __c.False;
_mm_out.DatenS /*String*/  = BA.ObjectToString(__c.LastException(ba));
__c.LogImpl("05439518",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("05439520",BA.ObjectToString(_mm_out.Success),0);
_senddata(_ser.ConvertObjectToBytes((Object)(_mm_out)));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "MERGEN_FIN"))
	return _mergen_fin();
return BA.SubDelegator.SubNotFound;
}
public static void PrintAllInterfaces() throws Exception  {
        Enumeration nets = NetworkInterface.getNetworkInterfaces();
        while (nets.hasMoreElements()) {
            BA.Log(nets.nextElement().toString());
        }
    }
    public static String getIp(String NicName) throws Exception  {
        Enumeration nets = NetworkInterface.getNetworkInterfaces();
        while (nets.hasMoreElements()) {
            NetworkInterface nic = (NetworkInterface)nets.nextElement();
            if (nic.getName().equals(NicName)) {
                Enumeration addresses = nic.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress addr = (InetAddress)addresses.nextElement();
                    if (addr.isLoopbackAddress() == false && false == (addr instanceof Inet6Address)) {
                        return addr.getHostAddress();
                    }
                }
            }
        }
        return "";
    }
    
    public static void listIF() throws SocketException {
        Enumeration<NetworkInterface> nets = NetworkInterface
            .getNetworkInterfaces();
        for (NetworkInterface netint : Collections.list(nets))
            displayInterfaceInformation(netint);
    }

    static void displayInterfaceInformation(NetworkInterface netint) throws SocketException {
        BA.Log("Display name: " + netint.getDisplayName());
        BA.Log("Name: " + netint.getName());
        Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();
        for (InetAddress inetAddress : Collections.list(inetAddresses)) {
            BA.Log("InetAddress: " + inetAddress);
        }
    }
}
