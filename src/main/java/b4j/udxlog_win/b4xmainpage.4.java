/*
 * Drives the main page of a logging client: it connects to a server by IP or searches for one,
 * sends periodic alive checks, downloads a list over HTTP, and colours the call sign field by how
 * often the entered call was already logged. Each multi-step handler is a resumable class whose
 * resume method is a switch over a state number; a step that waits sets the next state, registers
 * with WaitFor and returns, and the framework later calls resume again with the event's values in
 * result. The handlers share page fields such as the IP text field, the connected flag and the
 * serializer, and they use the starter's SQLite handle.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
    public ComboBoxWrapper _spinner1 = null;
    public LabelWrapper _label8 = null;
    public CheckboxWrapper _btn_updatetime = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
    /**
     * Holds the parts of the date field after the last CheckWorked split; it is overwritten on
     * every call.
     */
    public String[] _datumsplit = null;
    /**
     * Turns outgoing message objects into the bytes passed to _senddata.
     */
    public B4XSerializator _ser = null;
    /**
     * Chooses the branch of btnConnect_Click: when true, the click disconnects instead of
     * connecting.
     */
    public boolean _connected = false;
    public boolean _varcheckconnection = false;
    public TextInputControlWrapper.TextFieldWrapper _txtip = null;
    /**
     * Copy of the IP field taken at the start of each connect click, so a failed server search can
     * put the user's text back.
     */
    public String _txtip_old = "";
    public LabelWrapper _lblconnect = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public starter _starter = null;

    /**
     * Downloads a text answer and splits it into a list, holding its locals as fields so they
     * survive between resume calls.
     */
    public static class ResumableSub_btn_test_Click extends BA.ResumableSub {
        public ResumableSub_btn_test_Click(b4xmainpage parent) {
            this.parent = parent;
        }
        b4xmainpage parent;
        httpjob _getrefsinfo = null;
        String _tempstring = "";
        anywheresoftware.b4a.objects.collections.List _ar_list = null;
        String[] _tmparry = null;
        int _i = 0;
        /**
         * Step and upper bound of the loop over the split parts, kept as fields because the loop
         * runs across several states.
         */
        int step14;
        int limit14;

        @Override
        public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
parent.__c.LogImpl("06291458","getInfo COTA_LH_AR",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",parent);
// State 9 is set before returning, so the resume that follows jobdone reads the finished job
// instead of downloading again.
_getrefsinfo._download("https://refs.example/Get_COTA_LH_AR.php?Tabelle=mills");
// wait for JobDone of the download
parent.__c.WaitFor("jobdone", ba, this, (Object)(_getrefsinfo));
this.state = 9;
return;
case 9:
this.state = 1;
// result[0] is the job that raised jobdone, which replaces the local reference.
_getrefsinfo = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 8;
// A failed download goes straight to state 8, skipping parsing but still releasing the job.
if (_getrefsinfo._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tempstring = _getrefsinfo._getstring();
parent.__c.LogImpl("06291468","Rückmeldung: "+parent.__c.SmartStringFormatter("",(Object)(_tempstring))+"",0);
parent.__c.LogImpl("06291469",BA.NumberToString(_tempstring.length()),0);
_ar_list = new anywheresoftware.b4a.objects.collections.List();
_ar_list.Initialize();
// For example, an answer "a<br>b<br>c" gives three parts, and each one is then added to the list
// in order.
_tmparry = anywheresoftware.b4a.keywords.Common.Regex.Split("<br>",_tempstring);
parent.__c.LogImpl("06291474",BA.NumberToString(_tmparry.length),0);
if (true) break;

case 4:
// loop over all parts of the answer
this.state = 7;
step14 = 1;
limit14 = (int) (_tmparry.length-1);
_i = (int) (0) ;
this.state = 10;
if (true) break;

case 10:
this.state = 7;
// With step 1 and limit length-1, i runs from 0 up to the last index; an empty array gives limit
// -1, so the loop body never runs.
if ((step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14)) {
this.state = 6;
}if (true) break;

case 6:
this.state = 11;
_ar_list.Add((Object)(_tmparry[_i]));
 if (true) break;

case 11:
this.state = 10;
_i = ((int)(0 + _i + step14)) ;
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
;
// Every path, successful or not, ends here, so the job is always released once.
_getrefsinfo._release();
if (true) break;
            }
        }
    }
    }

/**
 * Gives the checkbox a transparent background while checked and a red one while unchecked.
 */
public String _btn_updatetime_checkedchange(boolean _pvchecked) throws Exception{
if (_pvchecked) { 
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_btn_updatetime.getObject()))),"-fx-background-color","Transparent");
 }else {
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_btn_updatetime.getObject()))),"-fx-background-color","RED");
 };
return "";
}
/**
 * Starts the connect flow at state 0; it runs synchronously up to its first wait and then returns.
 */
public void _btnconnect_click() throws Exception{
ResumableSub_btnConnect_Click rsub = new ResumableSub_btnConnect_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btnConnect_Click extends BA.ResumableSub {
public ResumableSub_btnConnect_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
int _r = 0;
boolean _success = false;
String _ip = "";

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Saved before any dialog or search changes the field, so state 14 can restore it.
parent._txtip_old = parent._txtip.getText();
if (true) break;

case 1:
this.state = 22;
// When already connected, the click only disconnects and then resets the label and field in state
// 22.
if (parent._connected==parent.__c.True) { 
this.state = 21;
}else {
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 19;
// The length test comes first, so an empty field counts as invalid without calling _isvalidip.
if (parent._txtip.getText().length()==0 || parent._isvalidip(parent._txtip.getText())==parent.__c.False) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
parent._xui.Msgbox2Async(ba,"IP nicht korrekt, soll nach dem Gerät gesucht werden?","Falsche IP","Ja","","Nein",(Image)(anywheresoftware.b4a.keywords.Common.Null));
parent.__c.WaitFor("msgbox_result", ba, this, null);
// State 23 reads the button the user chose once msgbox_result arrives.
this.state = 23;
return;
case 23:
this.state = 7;
_r = (Integer) result[0];
;
if (true) break;

case 7:
this.state = 16;
// -1: the positive answer ("Ja") was chosen
if (_r==-1) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Only the "Ja" answer starts a search; any other answer skips to state 16 and leaves the field as
// typed.
parent._sucheserver();
parent.__c.WaitFor("sucheserver_fin", ba, this, null);
this.state = 24;
return;
case 24:
this.state = 10;
// The sucheserver_fin event gives the found flag and the server IP in this order.
_success = (Boolean) result[0];
_ip = (String) result[1];
;
if (true) break;

case 10:
this.state = 15;
if (_success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._txtip.setText(_ip);
// After a successful search the found IP is written into the field before _syncdb runs;
// _connecttoserver is not called on this path.
parent._syncdb();
 if (true) break;

case 14:
this.state = 15;
// A failed search puts back the text the user had typed before the click.
parent._txtip.setText(parent._txtip_old);
 if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
if (true) break;

case 18:
this.state = 19;
// Only a non-empty, valid IP reaches a direct connection attempt.
parent._connecttoserver(parent._txtip.getText());
 if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
parent._disconnect();
 if (true) break;

case 22:
this.state = -1;
;
// Every branch ends here, so the label text and the editable field are reset after connect, search
// or disconnect alike.
parent._lblconnect.setText("Connect to IP:");
parent._txtip.setEditable(parent.__c.True);
 if (true) break;

            }
        }
    }
}

/**
 * The body is empty; the success flag and IP are read by the btnConnect_Click step that waits on
 * sucheserver_fin.
 */
public void _sucheserver_fin(boolean _success,String _ip) throws Exception{
}
/**
 * Each tick starts a new alive check, which sends a request and waits for its answer.
 */
public void _checkalive_tick() throws Exception{
ResumableSub_CheckAlive_Tick rsub = new ResumableSub_CheckAlive_Tick(this);
rsub.resume(ba, null);
}
public static class ResumableSub_CheckAlive_Tick extends BA.ResumableSub {
public ResumableSub_CheckAlive_Tick(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
main._mymessage _mm_out = null;
boolean[] _stoptimeout = null;
main._mymessage _mm_in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._varcheckconnection = parent.__c.True;
parent.__c.LogImpl("05832706","CheckAlive_Tick",0);
// The request carries only the command Info_Request; both data collections are initialized empty
// so the message can be serialized.
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl /*String*/  = "Info_Request";
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
parent.__c.LogImpl("05832714","Starte Timeout",0);
// A one-element array is passed by reference, so setting its element later is seen by the timeout
// task started next.
_stoptimeout = new boolean[]{parent.__c.False};
// The timeout task is started before waiting, so it is already running if no answer arrives.
parent._tasktimeout(5000,_stoptimeout);
parent.__c.LogImpl("05832718","warte auf Rückmeldung",0);
parent.__c.WaitFor("info_returns", ba, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_mm_in = (main._mymessage) result[0];
;
if (true) break;

case 1:
this.state = 6;
// A message whose Success flag is false, for example one produced by the timeout path, marks the
// link as lost through _updatestate(False).
if (_mm_in.Success /*boolean*/ ) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.__c.LogImpl("05832721","Verbindung besteht",0);
 if (true) break;

case 5:
this.state = 6;
parent.__c.LogImpl("05832723","Verbindung Unterbrochen!!!",0);
parent._updatestate(parent.__c.False);
 if (true) break;

case 6:
this.state = -1;
;
// tell the running timeout task to stop
_stoptimeout[(int) (0)] = parent.__c.True;
if (true) break;

            }
        }
    }
}

/**
 * The body is empty; CheckAlive_Tick reads the message from its wait on info_returns.
 */
public void _info_returns(main._mymessage _mm) throws Exception{
}
/**
 * Counts earlier log entries for the entered call with three queries and sets the colour and
 * weight of the call field from the counts.
 */
public String _checkworked() throws Exception{
long _zeitsuch = 0L;
StringBuilderWrapper _zuchkrit = null;
String _zuchkritall = "";
String _zuchkritqsl = "";
String _zuchkritqslfull = "";
String _datumzuch = "";
String[] _range = null;
String _qrgtoch = "";
String _qrgmatchall = "";
String _qrgqsl = "";
String _qrgqslfull = "";
int[] _ret = null;
String _qrydirect = "";
String _nameclogdb = "";
__c.LogImpl("02162689","CheckWorked: "+_lbl_call.getText(),0);
// Slot 0 counts matches on the band or frequency, slot 1 ignores the band, and slot 2 also
// requires matching vomBerg and zumBerg.
_ret = new int[(int) (3)];
;
_nameclogdb = "";
String _pathclogdb = "";
_nameclogdb = _servicemodul._gendateiname();
_pathclogdb = _main._setuppage._varlogpfad;
try { 
// When the log file for the generated name does not exist, no query runs and the call field keeps
// its current style.
if (__c.File.Exists(_pathclogdb,_nameclogdb)) { 
__c.LogImpl("02162705","Datei wird geöffnet, in Check Worked",0);
// The database is opened only if the starter's handle is not open yet, and the opened file name is
// recorded alongside it.
if (_starter._sql_t.IsInitialized()==__c.False) { 
_starter._sql_t.InitializeSQLite(_pathclogdb,_nameclogdb,__c.True);
_starter._sql_t_datei = _nameclogdb;
 };
__c.LogImpl("02162712","varSetUp3_WorkB4_Zeit",0);
__c.LogImpl("02162713",BA.NumberToString(_main._setuppage._varsetup3_workb4_zeit),0);
// search start: now minus the configured minutes, shifted by the time zone offset
_zeitsuch = (long) (((__c.DateTime.getNow()-(_main._setuppage._varsetup3_workb4_zeit*60L*1000L))-(3600*1000*__c.DateTime.getTimeZoneOffset())));
__c.LogImpl("02162716","ZeitSuch:",0);
__c.LogImpl("02162717",BA.NumberToString(_zeitsuch),0);
__c.LogImpl("02162718",__c.DateTime.Time(_zeitsuch),0);
// The separator is escaped with a backslash so characters such as a dot are matched literally by
// the regex split.
_datumsplit = __c.Regex.Split("\\"+_starter._vardatumtrenn,_lbl_datum.getText());
// The parts are reordered to year, month, day by the configured positions and joined with no
// separator, the form compared with the Datum column.
_datumzuch = ""+_datumsplit[_starter._vardatumposy]+_datumsplit[_starter._vardatumposm]+_datumsplit[_starter._vardatumposd]+"";
// the user input is passed to the queries as bound parameters
anywheresoftware.b4a.objects.collections.List _args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_zuchkrit = new StringBuilderWrapper();
_zuchkrit.Initialize();
_zuchkrit.Append("SELECT COUNT (*) FROM log WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?");
// The call is wrapped in % so any entry containing the typed text matches.
_args.Add((Object)("%"+_lbl_call.getText()+"%"));
_args.Add((Object)(__c.DateTime.Time(_zeitsuch)));
_args.Add((Object)(_datumzuch));
// The zumBerg condition is added only when that field has text, and its value is added to the same
// argument list.
if ((_lbl_zumberg.getText()).equals("") == false) { 
_zuchkrit.Append(" AND zumBerg LIKE ?");
_args.Add((Object)("%"+_lbl_zumberg.getText()+"%"));
 };
// The query for slot 1 is closed here, before any band condition is appended, so it counts matches
// on any band.
_zuchkritqsl = _zuchkrit.ToString()+") COLLATE NOCASE";
anywheresoftware.b4a.objects.collections.List _argsqsl = new anywheresoftware.b4a.objects.collections.List();
_argsqsl.Initialize();
// The arguments are copied now, so the band values added below do not reach the slot 1 query.
_argsqsl.AddAll(_args);
if ((_label8.getText()).equals("Band")) { 
_range = _servicemodul._qrg_to_range("bq",BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex())));
 };
if ((_label8.getText()).equals("QRG")) { 
_range = _servicemodul._qrg_to_range("qb",_lbl_qrg.getText());
 };
// Matches either a band name containing range[2], or a numeric Band strictly between range[0] and
// range[1] that holds no letter m.
_zuchkrit.Append(" AND (Band LIKE ? OR (Band > ? AND Band < ? AND BAND NOT Like '%m%'))");
_args.Add((Object)("%"+_range[(int) (2)]+"%"));
_args.Add((Object)(Double.parseDouble(_range[(int) (0)])));
_args.Add((Object)(Double.parseDouble(_range[(int) (1)])));
_zuchkrit.Append(") COLLATE NOCASE");
// Two conditions are inserted in front of the first Call test, which is why _argsall gets the
// vomBerg and zumBerg values before all other arguments.
_zuchkritall = _zuchkrit.ToString().replace("(Call","(vomBerg LIKE ? AND zumBerg LIKE ? AND Call");
anywheresoftware.b4a.objects.collections.List _argsall = new anywheresoftware.b4a.objects.collections.List();
_argsall.Initialize();
_argsall.Add((Object)("%"+_lbl_vomberg.getText()+"%"));
_argsall.Add((Object)("%"+_lbl_zumberg.getText()+"%"));
_argsall.AddAll(_args);
// Each COUNT comes back as text and is parsed as a double before being cast to int.
_ret[(int) (0)] = (int) (Double.parseDouble(_starter._sql_t.ExecQuerySingleResult2(_zuchkrit.ToString(),_args)));
_ret[(int) (1)] = (int) (Double.parseDouble(_starter._sql_t.ExecQuerySingleResult2(_zuchkritqsl,_argsqsl)));
_ret[(int) (2)] = (int) (Double.parseDouble(_starter._sql_t.ExecQuerySingleResult2(_zuchkritall,_argsall)));
// A hit on the band gives bold text, red only when vomBerg and zumBerg also match; a hit on
// another band alone gives green bold; otherwise the text is black and normal.
if (_ret[(int) (0)]>0) { 
if (_ret[(int) (2)]>0) { 
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","RED");
 };
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-font-weight","bold");
 }else if(_ret[(int) (1)]>0) { 
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","GREEN");
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-font-weight","bold");
 }else {
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","black");
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-font-weight","normal");
 };
 };
 } 
       catch (Exception e) {
			// Any failure, such as a failed query or an unparsable number, is logged here, and the
			// method still logs its end and returns an empty string.
			ba.setLastException(e);
__c.LogImpl("02162767","CheckWorked, Fehler",0);
__c.LogImpl("02162768",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("02162772","CheckWorked Fin",0);
return "";
}
}
