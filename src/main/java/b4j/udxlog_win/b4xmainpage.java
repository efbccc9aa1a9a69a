package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import b4j.example.dateutils;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public Form _form = null;
    public Timer _timer1 = null;
    public Timer _checkalive = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
    public LabelWrapper _lbl_khz = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
    public ComboBoxWrapper _spinner1 = null;
    public ComboBoxWrapper _spinner2 = null;
    public CheckboxWrapper _view_karte = null;
    public CheckboxWrapper _view_profil = null;
    public ComboBoxWrapper _spn_qsl_s = null;
    public ListViewWrapper _listview_vberg = null;
    public ListViewWrapper _listview_zberg = null;
    public ListViewWrapper _listview1 = null;
    public Map _hidemap = null;
    public TextInputControlWrapper.TextFieldWrapper _txtip = null;
    public String _myip = "";
    public String _myipbase = "";
    public String _rapportoldmode = "";
    public CheckboxWrapper _chk_alwaysontop = null;
    public boolean _savestatusprofil = false;
    public dateutils _dateutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;

    public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
        public ResumableSub_B4XPage_Created(b4j.udxlog_win.b4xmainpage parent,B4XViewWrapper _root1) {
            this.parent = parent;
            this._root1 = _root1;
        }
        b4j.udxlog_win.b4xmainpage parent;
        B4XViewWrapper _root1;
        String[] _mode_list = null;
        B4XViewWrapper _v = null;
        Reflection _r = null;
        Reflection _r_v = null;
        Reflection _r_z = null;
        Reflection _r_c = null;
        Map _m = null;
        long _timelastcheck = 0L;
        dateutils._period _p = null;
        long _timetocheck = 0L;
        httpjob _getremoteversion = null;
        String _tempstring = "";
        String[] _txtsplit = null;
        String _remoteversion = "";
        int _ret = 0;
        String _phat = "";

            BA.IterableList group1;
            int index1;
            int groupLen1;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) { 
                try { 
                    switch (state) { 
                        case -1: { 
                            return; 
                        }
                        case 0: { 
                                this.state = 1;
                                parent._root = _root1;
                                parent._root.LoadLayout("Layout1",ba);
                                parent._form = b4xpages._getnativeparent(parent);
                                b4xpages._settitle(parent,"UDXLog Win, Vers. "+main._varversion);
                                Common.LogImpl("0327695","++++++",0);
                                Common.LogImpl("0327696",b4xpages._getpageid(parent),0);
                                Common.LogImpl("0327698","Call ReadSetup",0);
                                main._setuppage._initialize(ba);
                                main._page_logview._initialize(ba);
                                main._page_logfilter._initialize(ba);
                                main._page_logedit._initialize(ba);
                                main._page_sbw_abrechung._initialize(ba);
                                main._page_export._initialize(ba);
                                main._page_import._initialize(ba);
                                main._page_kartenview._initialize(ba);
                                main._page_info._initialize(ba);
                                main._page_osm_karte._initialize(ba);
                                main._page_streckenprofil._initialize(ba);
                                main._page_qsl._initialize(ba);
                                b4xpages._addpageandcreate("Setup Page",main._setuppage);
                                b4xpages._addpageandcreate("LogFilter",main._page_logfilter);
                                b4xpages._addpageandcreate("LogEdit Page",main._page_logedit);
                                b4xpages._addpageandcreate("SBW Page",main._page_sbw_abrechung);
                                b4xpages._addpageandcreate("Export Page",main._page_export);
                                b4xpages._addpageandcreate("import Page",main._page_import);
                                b4xpages._addpageandcreate("KartenView Page",main._page_kartenview);
                                b4xpages._addpageandcreate("Info Page",main._page_info);
                                b4xpages._addpageandcreate("Logview Page",main._page_logview);
                                b4xpages._addpageandcreate("StreckenProfil",main._page_streckenprofil);
                                b4xpages._addpageandcreate("QSL Page",main._page_qsl);
                                // the setup has to be read before the OSM page is created
                                main._setuppage._kvs._initialize(ba);
                                main._setuppage._read_setup();
                                b4xpages._addpageandcreate("OSM_Page",main._page_osm_karte);
                                _mode_list = Regex.Split(",",BA.ObjectToString(main._setuppage._kvs._setupkey.GetDefault((Object)("Modes"),(Object)("FM,SSB,CW,RTTY,PSK,FT8"))));
                                main._page_logedit._spinner2_e.getItems().AddAll(Common.ArrayToList((Object[])(_mode_list)));
                                parent._view_karte.setChecked(servicemodul._bintobool((int)(BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault((Object)("View"),(Object)(0))))));
                                parent._view_profil.setChecked(servicemodul._bintobool((int)(BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault((Object)("View_Profil"),(Object)(0))))));
                                parent._savestatusprofil = parent._view_profil.getChecked();
                                parent._chk_alwaysontop.setChecked(servicemodul._bintobool((int)(BA.ObjectToNumber(main._setuppage._kvs._osm_key.GetDefault((Object)("OnTop"),(Object)(0))))));
                                if (true) break;
                        }

                        case 1:
                            this.state = 4;
                            if (parent._view_karte.getChecked()==false) { 
                                this.state = 3;
                            }
                            if (true) break;

                        case 3:
                            this.state = 4;
                            parent._view_profil.setEnabled(false);
                            if (true) break;

                        case 4:
                            this.state = 5;
                            parent._listview_vberg.setVisible(false);
                            parent._listview_zberg.setVisible(false);
                            parent._lbl_khz.setVisible(false);
                            parent._lbl_qrg.setVisible(false);
                            _mode_list = Regex.Split(",",BA.ObjectToString(main._setuppage._kvs._setupkey.GetDefault((Object)("Modes"),(Object)("FM,SSB,CW,RTTY,PSK,FT8"))));
                            parent._spinner2.getItems().AddAll(Common.ArrayToList((Object[])(_mode_list)));
                            parent._spn_qsl_s.getItems().AddAll(Common.ArrayToList((Object[])(new String[]{"","Y ; Gesendet","N ; Nein","- ; Nie","P ; Print/Export","C ; CBA","Y_C ; CBA Send"})));
                            parent._spinner1.setSelectedIndex((int) (0));
                            parent._spinner2.setSelectedIndex((int) (0));
                            parent._rapportoldmode = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
                            parent._spn_qsl_s.setSelectedIndex((int) (0));
                            parent._lbl_send.setText("59");
                            parent._lbl_recive.setText("59");
                            starter._windowposm.Initialize();
                            if (true) break;

                        case 5:
                            // saved window positions, otherwise the defaults from the assets
                            this.state = 10;
                            if (File.Exists(starter._pfad_service,"WindowPos.udx")) { 
                                this.state = 7;
                            }
                            else {
                                this.state = 9;
                            }
                            if (true) break;

                        case 7:
                            this.state = 10;
                            starter._windowposm = File.ReadMap(starter._pfad_service,"WindowPos.udx");
                            if (true) break;

                        case 9:
                            this.state = 10;
                            starter._windowposm = File.ReadMap(File.getDirAssets(),"WindowPos_default.udx");
                            if (true) break;

                        case 10:
                            this.state = 11;
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(parent),"mainpage");
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._page_logview),"logview_page");
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._page_logfilter),"logfilter");
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._page_sbw_abrechung),"sbw_page");
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._page_export),"export_page");
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._setuppage),"setup_page");
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._page_import),"import_page");
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._page_kartenview),"kartenview_page");
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._page_info),"info_page");
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._page_osm_karte),"osm_page");
                            starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(main._page_streckenprofil),"streckenprofil");
                            DateTime.setTimeFormat("HH:mm");
                            DateTime.setDateFormat(main._setuppage._vardateformat);
                            parent._hidemap.Initialize();
                            _r = new Reflection();
                            if (true) break;

                        case 11:
                            // add a key filter to every text field of the layout
                            this.state = 18;
                            _v = new B4XViewWrapper();
                            group1 = parent._root.GetAllViewsRecursive();
                            index1 = 0;
                            groupLen1 = group1.getSize();
                            this.state = 64;
                            if (true) break;

                        case 13:
                            this.state = 14;
                            if (true) break;

                        case 14:
                            this.state = 17;
                            if (_v.getObjectOrNull() instanceof TextField) { 
                                this.state = 16;
                            }if (true) break;

                        case 16:
                            this.state = 17;
                            _r.Target = _v.getObject();
                            _r.AddEventFilter(ba,"keypressed","javafx.scene.input.KeyEvent.ANY");
                            if (true) break;

                        case 17:
                            this.state = 65;
                            if (true) break;

                        case 18:
                            this.state = 19;
                            _r_v = new Reflection();
                            _r_z = new Reflection();
                            _r_c = new Reflection();
                            _r_c.Target = parent._listview1.getObject();
                            _r_c.AddEventFilter(ba,"keypressed_C","javafx.scene.input.KeyEvent.ANY");
                            _r_v.Target = parent._listview_vberg.getObject();
                            _r_v.AddEventFilter(ba,"keypressed_V","javafx.scene.input.KeyEvent.ANY");
                            _r_z.Target = parent._listview_zberg.getObject();
                            _r_z.AddEventFilter(ba,"keypressed_Z","javafx.scene.input.KeyEvent.ANY");
                            main._page_logview._varlogtoload_file = servicemodul._gendateiname();
                            main._page_logview._varlogtoload_pfad = main._setuppage._varlogpfad;
                            parent._updatestate(false);
                            _m = new Map();
                            _m.Initialize();
                            if (true) break;

                        case 19:
                            this.state = 22;
                            if (File.Exists(starter._pfad_service,"IP_Remote.udx")) { 
                                this.state = 21;
                            }if (true) break;

                        case 21:
                            this.state = 22;
                            File.ReadMap2(starter._pfad_service,"IP_Remote.udx",_m);
                            if (true) break;

                        case 22:
                            this.state = 23;
                            parent._myip = parent._getip();
                            if (true) break;

                        case 23:
                            this.state = 28;
                            if (parent._myip.equals("") == false && parent._myip.contains(".")) { 
                                this.state = 25;
                            }
                            else {
                                this.state = 27;
                            }if (true) break;

                        case 25:
                            // network part of the own address, including the last dot
                            this.state = 28;
                            parent._myipbase = parent._myip.substring((int) (0),parent._myip.lastIndexOf("."))+".";
                            if (true) break;

                        case 27:
                            this.state = 28;
                            parent._myipbase = "";
                            if (true) break;

                        case 28:
                            this.state = 29;
                            Common.LogImpl("0327851","IPs: "+Common.SmartStringFormatter("",(Object)(parent._myip))+", "+Common.SmartStringFormatter("",(Object)(parent._myipbase))+"",0);
                            parent._txtip.setText(BA.ObjectToString(_m.GetDefault((Object)("IP_Rem"),(Object)(parent._myipbase))));
                            _timelastcheck = (long) (0);
                            if (true) break;

                        case 29:
                            this.state = 32;
                            if (File.Exists(starter._pfad_service,"LastVersionCheck.udx")) { 
                                this.state = 31;
                            }if (true) break;

                        case 31:
                            this.state = 32;
                            _timelastcheck = (long) (Double.parseDouble(File.ReadString(starter._pfad_service,"LastVersionCheck.udx")));
                            if (true) break;

                        case 32:
                            // the download offer is shown at most once a day
                            this.state = 33;
                            _p = new dateutils._period();
                            _p.Initialize();
                            _p.Days = 1;
                            _timetocheck = dateutils._addperiod(_timelastcheck,_p);
                            Common.LogImpl("0327867","=== Check Version",0);
                            _getremoteversion = new httpjob();
                            _getremoteversion._initialize(ba,"",parent);
                            _getremoteversion._download("http://updates.example/UDXLog_Win/getVersion.php");
                            Common.WaitFor("jobdone", ba, this, _getremoteversion);
                            this.state = 66;
                            return;

                        case 33:
                            this.state = 63;
                            if (_getremoteversion._success) { 
                                this.state = 35;
                            }if (true) break;

                        case 35:
                            this.state = 36;
                            _tempstring = _getremoteversion._getstring();
                            Common.LogImpl("0327877","Remote Version Rückmeldung: "+Common.SmartStringFormatter("",(Object)(_tempstring))+"",0);
                            _getremoteversion._release();
                            _txtsplit = Regex.Split(" ",_tempstring);
                            _remoteversion = "";
                            if (true) break;

                        case 36:
                            this.state = 41;
                            this.catchState = 40;
                            this.state = 38;
                            if (true) break;

                        case 38:
                            // the version is the second word of the answer
                            this.state = 41;
                            this.catchState = 40;
                            _remoteversion = _txtsplit[(int) (1)];
                            if (true) break;

                        case 40:
                            this.state = 41;
                            this.catchState = 0;
                            _remoteversion = "";
                            if (true) break;

                        case 41:
                            this.state = 42;
                            this.catchState = 0;
                            Common.LogImpl("0327891","Remote Version--"+_remoteversion+"--",0);
                            Common.LogImpl("0327892","Locale Version--"+main._varversion+"--",0);
                            if (true) break;

                        case 42:
                            this.state = 45;
                            if (_remoteversion.equals(main._varversion) == false && main._varversion.contains("E")==false) { 
                                this.state = 44;
                            }if (true) break;

                        case 44:
                            this.state = 45;
                            b4xpages._settitle(parent,"UDXLog Win, Vers. "+Common.SmartStringFormatter("",(Object)(main._varversion))+", Update auf Vers. "+Common.SmartStringFormatter("",(Object)(_remoteversion))+" ist verfügbar");
                            if (true) break;

                        case 45:
                            this.state = 62;
                            if (_timetocheck<DateTime.getNow()) { 
                                this.state = 47;
                            }if (true) break;

                        case 47:
                            this.state = 48;
                            if (true) break;

                        case 48:
                            this.state = 61;
                            if (_remoteversion.equals(main._varversion) == false && main._varversion.contains("E")==false) { 
                                this.state = 50;
                            }if (true) break;

                        case 50:
                            this.state = 51;
                            B4XViewWrapper.XUI.Msgbox2Async(ba,"Neue Version "+Common.SmartStringFormatter("",(Object)(_remoteversion))+" ist verfügbar, Download?\n(Installation muss manuell aus diesem Verzeichniss gestartet werden)","Neue Version","Download","","Nein",(Image) (Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, null);
                            this.state = 67;
                            return;

                        case 51:
                            this.state = 60;
                            if (_ret==B4XViewWrapper.XUI.DialogResponse_Positive) { 
                                this.state = 53;
                            }if (true) break;

                        case 53:
                            this.state = 54;
                            _phat = servicemodul._browse_dir("Zielordner",Common.GetSystemProperty("user.home","")+"\\Downloads",b4xpages._getnativeparent(parent));
                            if (true) break;

                        case 54:
                            this.state = 59;
                            if (_phat.equals("") == false) { 
                                this.state = 56;
                            }
                            else {
                                this.state = 58;
                            }if (true) break;

                        case 56:
                            this.state = 59;
                            parent._download_new_version(_phat);
                            if (true) break;

                        case 58:
                            this.state = 59;
                            B4XViewWrapper.XUI.MsgboxAsync(ba,"Kein Pfad gewählt, Download wird NICHT durchgeführt","kein Ordner");
                            if (true) break;

                        case 59:
                            this.state = 60;
                            if (true) break;

                        case 60:
                            this.state = 61;
                            if (true) break;

                        case 61:
                            this.state = 62;
                            File.WriteString(starter._pfad_service,"LastVersionCheck.udx",BA.NumberToString(DateTime.getNow()));
                            if (true) break;

                        case 62:
                            this.state = 63;
                            if (true) break;

                        case 63:
                            this.state = -1;
                            Common.LogImpl("0327919","== check Version Ende",0);
                            parent._timer1.Initialize(ba,"Timer1",(long) (1000));
                            parent._checkalive.Initialize(ba,"CheckAlive",(long) (20000));
                            parent._timer1.setEnabled(true);
                            if (true) break;

                        case 64:
                            this.state = 18;
                            if (index1 < groupLen1) {
                                this.state = 13;
                                _v = (B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group1.Get(index1)));
                            }
                            if (true) break;

                        case 65:
                            this.state = 64;
                            index1++;
                            if (true) break;

                        case 66:
                            this.state = 33;
                            _getremoteversion = (httpjob) result[0];
                            if (true) break;

                        case 67:
                            this.state = 51;
                            _ret = (Integer) result[0];
                            if (true) break;

                    }
                } 
                catch (Exception e) {
                    if (catchState == 0)
                        throw e;
                    else {
                        state = catchState;
                        ba.setLastException(e);
                    }
                } 
            }
        }
    }
}
