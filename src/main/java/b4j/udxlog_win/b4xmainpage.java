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
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import b4j.example.cssutils;
import javafx.scene.Node;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.objects.collections.JSONParser;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/*
 * Handles the button actions of the main logging page: it opens the other pages, imports a log
 * file through a chain of dialogs, and clears the QSO entry form. The text fields and combo boxes
 * hold the QSO being typed in. Clearing the form first copies that QSO into a temporary SQLite
 * database, then empties the fields. Import and setup run as resumable state machines: the state
 * field picks the step to continue at when a WaitFor on "complete" or "updatevalues_fin" calls
 * resume again. Clearing happens in stages, and _varclearround remembers how many clears have
 * happened in a row, which decides which extra group of fields the next click resets.
 */
/*
 * Handles the main page's buttons: quitting, opening the info, log view and QSL pages, starting
 * the log check, merging log database files, and checking entered contact data before saving it.
 * Buttons that must wait for a dialog or file picker run as resumable state machines. The click
 * handler builds the object and calls resume once; each wait stores the next state and returns,
 * and the framework calls resume again with the event's result in result[0]. The merge flow only
 * fills fields of _merge_service and then calls its start, so all those fields must be set first.
 * Rows of _customlistview1 carry _itemvalue records whose radio buttons the set-all buttons flip.
 */
/*
 * Drives the main page of a logging client: it connects to a server by IP or searches for one,
 * sends periodic alive checks, downloads a list over HTTP, and colours the call sign field by how
 * often the entered call was already logged. Each multi-step handler is a resumable class whose
 * resume method is a switch over a state number; a step that waits sets the next state, registers
 * with WaitFor and returns, and the framework later calls resume again with the event's values in
 * result. The handlers share page fields such as the IP text field, the connected flag and the
 * serializer, and they use the starter's SQLite handle.
 */
/*
 * Looks up recent contacts for the call sign typed into the form and, when one is found, passes
 * its zumBerg value, matching call and used bands in a Map to _checkzumberg_panel.
 * _checkzumberg_first first checks the MultiOP temporary database in the application folder and
 * falls back to _checkzumberg_neu whenever that database is absent, has no match or throws.
 * _checkzumberg_neu searches the day's log file, whose connection is kept in the shared
 * starter._sql_t and opened on first use. Both searches only consider entries newer than a
 * 20‑minute window on the date shown in _lbl_datum.
 */
/*
 * Shows and acts on a dialog for a found ZumBerg entry, and keeps the page window's always-on-top
 * option. The resumable CheckZumBerg_Panel reads a result map and writes one of three localized
 * messages into the dialog label. It fills a band picker with the entries of _spinner1 that the
 * map's retBands list lacks, sizes the labels with servicemodul's text measure, and suspends until
 * the b4xdialog closes. On resume, the returned code decides whether the call field, the ZumBerg
 * field and possibly _spinner1's selection are overwritten. Both parts read or write shared setup
 * state through _main._setuppage.
 */
/*
 * Counts the contacts in an SQLite log whose "vomBerg" or "zumBerg" column matches the entries
 * typed into one of two text fields. It shows the result in an asynchronous message box, grouped
 * by band. The counting runs as a resumable state machine. It reads the page's text fields, waits
 * for a name lookup from servicemodul, and classifies each semicolon-separated entry into spelling
 * variants and a reference. From these it builds one OR-joined LIKE clause in a shared builder and
 * reuses that clause for the distinct-band, per-band, unique and contest queries. The page's
 * _query field is overwritten by every step, and the builder is extended in place, so the steps
 * must run in the order the states give.
 */
/**
 * Page object whose fields hold the date field, the band combo box and the two entry fields read
 * by the counting routine, plus references to the other modules it calls.
 */
/*
 * Runs a dialog where the user resolves duplicate records, then turns each choice into an SQL
 * update statement. The dialog runs as a resumable state machine. ResumableSub_FrageDups takes a
 * list of _dupsdata pairs and shows one row per pair, with a remote and a local radio button, then
 * waits for the dialog to close. It then records the chosen side under a "datei;id" key and builds
 * an UPDATE from that side's field map. Finally it groups the statements by file into a _dupsmaps
 * result. In resume, each case sets the next state before it breaks or returns, and the state
 * numbers jump between these phases.
 */
/*
 * Handles input on a page with a callsign field: a double-click band/QRG chooser on _label8, plus
 * caret, focus and text-change handling for _lbl_call. Each text change rewrites the typed call
 * (suffix shortcuts, upper case) and refreshes the suggestion list through _servicemodul. It also
 * fills name, locator and QSL choices from lookup maps held by _starter. The fields _varsavecalls,
 * _varcallenter, _varoffset, _poscursorcall, _change_auto and _hidemap carry state from one event
 * to the next. Flags in _main._setuppage decide which of these steps run.
 */
/*
 * Handles the input events of a form with a date field, a time field, a locator field and two name
 * fields, each name field paired with a suggestion list view. As the user types, the date and time
 * handlers insert leading zeros and separators. When focus changes, those fields turn red if
 * servicemodul rejects their text. The name fields filter starter._liste_berge into their list
 * views, which are shown and sized by result count. Clicking a suggestion copies it back through a
 * resumable sub. Focus changes record states in _hidemap and toggle _timer1, and most handlers
 * finish by calling loc_service._setlocstatus.
 */
/*
 * Records one radio contact in a SQLite log through saveQSO, which reads the entry fields on this
 * page and writes them as rows into a log file chosen from the entered date. saveQSO is a
 * resumable state machine: each call to resume runs states in a loop until it has to wait for a
 * dialog answer or a Sleep, returns, and is resumed later with the result in result[0]. catchState
 * stands in for try blocks, so an exception jumps to the state it names. The steps run in a fixed
 * order: close the shared log connection, pick the file, make sure the folder exists, open the
 * database, build the comment text, insert, close, update the shadow list and the calls counter,
 * then run the follow-up dialogs and the contest serial logic. Shared state lives in starter (the
 * connections and date settings), in the setup page flags and in this page's fields.
 */
/**
 * Page object whose fields hold the entry controls plus flags that saveQSO reads and resets; the
 * page's other subs are referenced through parent.
 */
/*
 * Runs a page where the user picks a radio band and the app finds and connects to a log server
 * over a socket. Spinner1_Update rebuilds the band list from the enabled setup keys and copies it
 * to the log-edit page's combo box. Picking a band recolours a label and then calls loc_service.
 * SucheServer tries candidate IPs one at a time, either from the stored file IP_Remote_Liste.udx
 * or built from _myipbase plus 1 to 255. For each IP it connects, sends an Info_Request, waits for
 * info_returns, saves the list and raises SucheServer_Fin. _connected gates every send, and
 * _varsucheserver is true while a search runs.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    // Creates the BA on first use, shares the sub table and runs the class globals.
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xmainpage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }
    /**
     * Connection syncDB and SyncDateien open on each log file in turn.
     */
    public SQL _sql_i = null;
    /**
     * Sync status view of Layout1 (a label): visible while a sync runs, its text names the file being compared.
     */
    public B4XViewWrapper _progbarsync = null;
    public double _counterprogressinc = 0;
    /**
     * TCP port of the log server on the other station; used by both connect subs.
     */
    public int _port = 0;

    public String  _class_globals() throws Exception{
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _form = new Form();
        _fx = new JFX();
        _timer1 = new Timer();
        _checkalive = new Timer();
        _lbl_send = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_qrg = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_khz = new LabelWrapper();
        _lbl_recive = new TextInputControlWrapper.TextFieldWrapper();
        _spinner1 = new ComboBoxWrapper();
        _spinner2 = new ComboBoxWrapper();
        _view_karte = new CheckboxWrapper();
        _view_profil = new CheckboxWrapper();
        _spn_qsl_s = new ComboBoxWrapper();
        _listview_vberg = new ListViewWrapper();
        _listview_zberg = new ListViewWrapper();
        _listview1 = new ListViewWrapper();
        _hidemap = new Map();
        _txtip = new TextInputControlWrapper.TextFieldWrapper();
        _myip = "";
        _myipbase = "";
        _rapportoldmode = "";
        _chk_alwaysontop = new CheckboxWrapper();
        _savestatusprofil = false;
        _lbl_datum = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_zeit = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_bemerkung = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_vomberg = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_locator_in = new TextInputControlWrapper.TextFieldWrapper();
        _box_name = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_call = new TextInputControlWrapper.TextFieldWrapper();
        _lbl_zumberg = new TextInputControlWrapper.TextFieldWrapper();
        _sql_s_tmp = new SQL();
        _varclearround = (byte) 0;
        _varclearaftersafe = false;
        _varspinnerband = false;
        _change_user_qsl = false;
        _change_auto = false;
        _lbl_dist = new LabelWrapper();
        _setupactive = false;
        _customlistview1 = new b4j.example.customlistview();
        _label8 = new LabelWrapper();
        _btn_updatetime = new CheckboxWrapper();
        _datumsplit = new String[0];
        _ser = new B4XSerializator();
        _connected = false;
        _varcheckconnection = false;
        _txtip_old = "";
        _lblconnect = new LabelWrapper();
        _query = "";
        _lbl = new LabelWrapper();
        _spn = new ComboBoxWrapper();
        _lbl_band = new LabelWrapper();
        _btn_save = new ButtonWrapper();
        _escapeactive = false;
        _lbl_band_col = new LabelWrapper();
        _take_loc = new CheckboxWrapper();
        _barname = new LabelWrapper();
        _varoffset = (byte) 0;
        _varsavecalls = false;
        _varcallenter = false;
        _poscursorcall = 0;
        _poscursorvom = 0;
        _poscursorzum = 0;
        _contestmode = (byte) 0;
        _client = new SocketWrapper();
        _astream = new AsyncStreams();
        _varsucheserver = false;
        _btnconnect = new ButtonWrapper();
        _lblstatus = new LabelWrapper();
        _lblstatuscol = new LabelWrapper();
        _changesetup = true;
        _sql_i = new SQL();
        _progbarsync = new B4XViewWrapper();
        _counterprogressinc = 0;
        _port = 51042;
        return "";
    }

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
    /**
     * The page's band list; its selected item is the band named in the dialog, and for result -1
     * it may be replaced by the band picked in _spn.
     */
    public ComboBoxWrapper _spinner1 = null;
    public ComboBoxWrapper _spinner2 = null;
    public CheckboxWrapper _view_karte = null;
    public CheckboxWrapper _view_profil = null;
    public ComboBoxWrapper _spn_qsl_s = null;
    public ListViewWrapper _listview_vberg = null;
    public ListViewWrapper _listview_zberg = null;
    public ListViewWrapper _listview1 = null;
/**
 * The key "LV2" is set to 1 when the call field loses focus and to 2 when suggestions are shown.
 */
	/**
	 * Holds one integer per list under the keys "LVvb" and "LVzb": 2 while the name field has
	 * focus, 1 after it loses focus, 2 or 0 after a suggestion is picked.
	 */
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
                                parent._chk_alwaysontop.setChecked(servicemodul._bintobool((int)(BA.ObjectToNumber(main._setuppage._kvs._setupkey.GetDefault((Object)("OnTop"),(Object)(0))))));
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
	public JFX _fx = null;
	/**
	 * Despite the lbl_ prefix these are text fields, and btn_Save_Click reads their text to check
	 * the date, time and call sign before saving.
	 */
	public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
	public TextInputControlWrapper.TextFieldWrapper _box_name = null;
    /**
     * _lbl_call and _lbl_zumberg are the text fields that the dialog result writes the returned
     * call and ZumBerg into.
     */
	public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
/**
 * Connection to Tmp_QSO_Save.db, opened again on each _checkzumberg_first call when that file
 * exists.
 */
	public SQL _sql_s_tmp = null;
	/**
	 * Cycles 0, 1, 2, (3), 0 across successive clicks in _btn_clear_click, where it selects the
	 * extra fields to reset.
	 */
/**
 * Handlers here only ever reset it from 3 to 0, whenever band input is chosen.
 */
/**
 * Reset to 0 by each save in the same step as _varsavecalls.
 */
	public byte _varclearround = (byte)0;
	/**
	 * While false, a clear with a call longer than two characters stores the QSO in the temporary
	 * database; every clear sets it back to false.
	 */
/**
 * Set true immediately before _btn_clear_click is called from the save dialogs.
 */
	public boolean _varclearaftersafe = false;
	public boolean _varspinnerband = false;
/**
 * While true, the automatic QSL selection in the text-change handler is skipped.
 */
/**
 * Set to true only when the user picks a non-empty QSL item while _change_auto is false.
 */
	public boolean _change_user_qsl = false;
/**
 * True only while the text-change handler itself changes _spn_qsl_s.
 */
	public boolean _change_auto = false;
	public LabelWrapper _lbl_dist;
	public boolean _setupactive;
	public cssutils _cssutils = null;
	public void  _complete(String filename) throws Exception{
	}
	public void  _jobdone(httpjob _job) throws Exception{
	}
	public void  _msgbox_result(int Result) throws Exception{
	}
	/**
	 * Does nothing unless the call field holds more than two characters. Appends ";" so another
	 * call can follow, then moves focus and the caret to the end; for example "DL1AB" becomes
	 * "DL1AB;" with the caret at 6.
	 */
	public String  _btn_add_call_click() throws Exception{
		anywheresoftware.b4a.keywords.Common.LogImpl("03538946","btn_add_Call_Click",0);
		if (_lbl_call.getText().length()>2) { 
			anywheresoftware.b4a.keywords.Common.LogImpl("03538948",_lbl_call.getText(),0);
			_lbl_call.setText(_lbl_call.getText()+";");
			anywheresoftware.b4a.keywords.Common.LogImpl("03538952",_lbl_call.getText(),0);
			_lbl_call.RequestFocus();
			// put the cursor behind the appended separator
			_lbl_call.SetSelection((int) (_lbl_call.getText().length()),(int) (_lbl_call.getText().length()));
			// Runs only after the separator has been added and the caret placed.
			_checkzumberg_first();
		};
		return "";
	}
	public String  _btn_call_export_click() throws Exception{
		_b4xpages._showpage("Export Page");
		return "";
	}
	public void  _btn_call_import_click() throws Exception{
// The state starts at 0, so this call runs the import steps up to the first WaitFor; later steps
// run when the awaited event calls resume again.
ResumableSub_btn_Call_import_Click rsub = new ResumableSub_btn_Call_import_Click(this);
rsub.resume(ba, null);
}
/**
 * Steps in order: choose a format (ADIF index 0, SQL index 1), pick a source file, choose a target
 * (current log, existing database or new database), then start the import. A cancelled dialog or
 * an empty path at any step jumps to state 33, which ends the sub.
 */
public static class ResumableSub_btn_Call_import_Click extends BA.ResumableSub {
public ResumableSub_btn_Call_import_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
anywheresoftware.b4a.objects.collections.List _items = null;
int _impwas = 0;
String _filetype = "";
String _targetfile = "";
int _ret = 0;
String _ziel = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("02949121","btn_Call_Import_Click",0);
_items = new anywheresoftware.b4a.objects.collections.List();
_items = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("ADIF"),(Object)("SQL")});
// The chosen index goes to _impwas; -1 is passed as the initially checked item.
_impwas = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"Zu Importierendes Format wählen","Import",(int) (-1));
if (true) break;

case 1:
this.state = 33;
// Any negative result skips everything and goes to state 33.
if (_impwas>=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_filetype = "";
if (true) break;

case 4:
this.state = 9;
// Index 0 gives the file filter "ADI" and 1 gives "db"; any other value leaves _filetype empty.
switch (_impwas) {
case 0: {
this.state = 6;
;
 break;
}
case 1: {
this.state = 8;
;
 break;
}
}
if (true) break;

case 6:
this.state = 9;
_filetype = "ADI";
 if (true) break;

case 8:
this.state = 9;
_filetype = "db";
 if (true) break;

case 9:
this.state = 10;
;
// let the user pick the file to import
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,_filetype,anywheresoftware.b4a.keywords.Common.False,parent._b4xpages._getnativeparent(parent)));
// Resume continues in state 34 once browse_file raises "complete", and result[0] holds the chosen
// path; an empty string skips the import at state 10.
this.state = 34;
return;
case 34:
this.state = 10;
_targetfile = (String) result[0];
;
if (true) break;

case 10:
this.state = 32;
if ((_targetfile).equals("") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// The source path is split into folder and file name and stored on the import page, together with
// the format index as text, for example "0" for ADIF.
parent._main._page_import._import_pfad = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_targetfile);
parent._main._page_import._import_datei = anywheresoftware.b4a.keywords.Common.File.GetName(_targetfile);
parent._main._page_import._import_was = BA.NumberToString(_impwas);
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._main._loc._localize("txt_rbtn_aktuell"),parent._main._loc._localize("txt_rbtn_bestehend"),parent._main._loc._localize("txt_rbtn_neu")}));
// Offers three targets, localized, with indexes 0 (current log), 1 (existing file) and 2 (new
// file).
_ret = parent._fx.InputList(parent._b4xpages._getnativeparent(parent),_items,"","Import",(int) (-1));
if (true) break;

case 13:
this.state = 31;
// Only a result other than DialogResponse.CANCEL reaches the target switch.
if (_ret!=parent._fx.DialogResponse.CANCEL) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_ziel = "";
if (true) break;

case 16:
// target database: current log, existing file or new file
this.state = 23;
switch (_ret) {
case 0: {
this.state = 18;
;
 break;
}
case 1: {
this.state = 20;
;
 break;
}
case 2: {
this.state = 22;
;
 break;
}
}
if (true) break;

case 18:
this.state = 23;
// For the current log, the target is the folder and file that the log view has loaded.
_ziel = anywheresoftware.b4a.keywords.Common.File.Combine(parent._main._page_logview._varlogtoload_pfad,parent._main._page_logview._varlogtoload_file);
 if (true) break;

case 20:
this.state = 23;
// An existing target database is browsed with the third argument False; the new-file case below
// uses True.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",anywheresoftware.b4a.keywords.Common.False,parent._b4xpages._getnativeparent(parent)));
this.state = 35;
return;
case 35:
this.state = 23;
_ziel = (String) result[0];
;
if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._browse_file(parent._main._page_logview._varlogtoload_pfad,"db",anywheresoftware.b4a.keywords.Common.True,parent._b4xpages._getnativeparent(parent)));
this.state = 36;
return;
case 36:
this.state = 23;
_ziel = (String) result[0];
;
 if (true) break;

case 23:
this.state = 28;
// An empty target path leads to state 27, which does nothing.
if ((_ziel).equals("") == false) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
parent._b4xpages._showpage("import Page");
parent._servicemodul._progdiagalt("Import",parent._main._page_import._root);
// Runs after the import page and its progress dialog are shown; starter._sql_t is closed before
// the target is stored and _import_start is called.
parent._starter._sql_t.Close();
parent._main._page_import._import_z_pfad = anywheresoftware.b4a.keywords.Common.File.GetFileParent(_ziel);
parent._main._page_import._import_z_datei = anywheresoftware.b4a.keywords.Common.File.GetName(_ziel);
parent._main._page_import._import_start();
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 31;
;
 if (true) break;

case 30:
this.state = 31;
;
 if (true) break;

case 31:
this.state = 32;
;
 if (true) break;

case 32:
this.state = 33;
;
 if (true) break;

case 33:
this.state = -1;
;
if (true) break;
}
}
}
}
public String  _btn_call_karten_view_click() throws Exception{
_b4xpages._showpage("KartenView Page");
_main._page_kartenview._updatefiles();
return "";
}
public String  _btn_call_logview_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("02621441","btn_Call_LogView_Click",0);
// Opens the log view only if the loaded log file exists; otherwise it shows a localized error
// message box.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_main._page_logview._varlogtoload_pfad,_main._page_logview._varlogtoload_file)==anywheresoftware.b4a.keywords.Common.True) { 
_b4xpages._showpage("Logview Page");
_servicemodul._progdiagalt("Lade Log",_main._page_logview._root);
_main._page_logview._settologview();
_main._page_logview._generate_tbl();
// With setup option 0, every filter combo is cleared to -1, the date filter is set to the entry
// form's date, the filter is generated and then switched on.
if (_main._setuppage._spn_setup3_logv.getSelectedIndex()==0) { 
// reset all filters and show only the current date
_main._page_logfilter._fill_spinner_norm();
_main._page_logfilter._spn_vomberg._setselectedindex((int) (-1));
_main._page_logfilter._spn_zumberg._setselectedindex((int) (-1));
_main._page_logfilter._spn_call._setselectedindex((int) (-1));
_main._page_logfilter._spn_datum._setselectedindex((int) (-1));
_main._page_logfilter._spn_bisdatum._setselectedindex((int) (-1));
_main._page_logfilter._spn_mode._setselectedindex((int) (-1));
_main._page_logfilter._spn_band._setselectedindex((int) (-1));
_main._page_logfilter._spn_gma_upload._setselectedindex((int) (-1));
_main._page_logfilter._spn_flt_qsl_send._setselectedindex((int) (-1));
_main._page_logfilter._spn_datum._setselectedindex(_main._page_logfilter._spn_datum._indexof(_lbl_datum.getText()));
_main._page_logfilter._gen_filter((byte) (0));
_main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
_main._page_logview._filter_on_off(anywheresoftware.b4a.keywords.Common.True);
 };
// Closes the progress dialog opened above, whether or not the filter reset ran.
_servicemodul._progdiagalt_off();
 }else {
_xui.MsgboxAsync(ba,_main._loc._localize("txt_keinLogFile"),_main._loc._localize("txt_err"));
 };
return "";
}
public String  _btn_call_sbw_abrechnung_click() throws Exception{
_b4xpages._showpage("SBW Page");
_main._page_sbw_abrechung._sbw_einstieg();
return "";
}
public void  _btn_call_setup_click() throws Exception{
ResumableSub_btn_Call_Setup_Click rsub = new ResumableSub_btn_Call_Setup_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_Call_Setup_Click extends BA.ResumableSub {
public ResumableSub_btn_Call_Setup_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = -1;
// Set before the setup page is shown; nothing here sets it back to false.
parent._setupactive = anywheresoftware.b4a.keywords.Common.True;
parent._b4xpages._showpage("Setup Page");
// Passes this page to _updatevalues, then waits for this object's "updatevalues_fin" event; only
// after that is the setup page's _varchange set to false.
parent._main._setuppage._updatevalues(parent);
anywheresoftware.b4a.keywords.Common.WaitFor("updatevalues_fin", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
parent._main._setuppage._varchange = anywheresoftware.b4a.keywords.Common.False;
if (true) break;
}
}
}
}
/**
 * Empty; it gives the "updatevalues_fin" event that the setup sub waits for a name on this class.
 */
public void  _updatevalues_fin() throws Exception{
}
public String  _btn_clear_click() throws Exception{
String _band = "";
String _mode = "";
String _qsl_snd = "";
long _now = 0L;
long _schoen = 0L;
long _min20 = 0L;
anywheresoftware.b4a.keywords.Common.LogImpl("03276801","btn_Clear_Click",0);
try { 
_lbl_dist.setText("");
// Reads the selected band, mode and QSL entries. If an index is -1 the Get fails, the catch logs
// the exception and the temporary save is skipped, but the clearing after the try still runs.
_band = BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
_mode = BA.ObjectToString(_spinner2.getItems().Get(_spinner2.getSelectedIndex()));
_qsl_snd = BA.ObjectToString(_spn_qsl_s.getItems().Get(_spn_qsl_s.getSelectedIndex()));
if (_lbl_call.getText().length()>2) { 
if (_varclearaftersafe==anywheresoftware.b4a.keywords.Common.False) { 
// keep the unsaved QSO in a temporary database
anywheresoftware.b4a.keywords.Common.LogImpl("03276811","in die Datenbank Zwischenspeichern, folgende Daten:",0);
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Opens or creates Tmp_QSO_Save.db in the app folder on every save and closes it at the end; the
// two tables have the same columns.
_sql_s_tmp.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"Tmp_QSO_Save.db",anywheresoftware.b4a.keywords.Common.True);
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// The id comes from a subquery on the upper-cased call, so an existing row for the same call is
// replaced; for example "dl1ab" overwrites "DL1AB". With no match the id is NULL, and SQLite
// assigns a new one.
_sql_s_tmp.ExecNonQuery2("INSERT OR REPLACE INTO log_tmp (id, Timer , Datum, Zeit, Call, Send, Recive, Band, QRG, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, Locator, Name)\n"+"\t\t\t\t\t\t\t\t\tVALUES ((SELECT id FROM log_tmp WHERE UPPER(Call)=?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_lbl_call.getText().toUpperCase()),(Object)(_now),(Object)(_lbl_datum.getText()),(Object)(_lbl_zeit.getText()),(Object)(_lbl_call.getText()),(Object)(_lbl_send.getText()),(Object)(_lbl_recive.getText()),(Object)(_band),(Object)(_lbl_qrg.getText()),(Object)(_mode),(Object)(_lbl_vomberg.getText()),(Object)(_lbl_zumberg.getText()),(Object)(_lbl_bemerkung.getText()),(Object)(_qsl_snd),(Object)(_lbl_locator_in.getText()),(Object)(_box_name.getText())}));
_schoen = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// drop entries older than 20 minutes
_min20 = (long) (_schoen-60000*20);
_sql_s_tmp.ExecNonQuery("DELETE FROM log_tmp WHERE Timer < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_min20))+"");
_sql_s_tmp.ExecNonQuery("DELETE FROM log_MultiOP WHERE Timer < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_min20))+"");
_sql_s_tmp.Close();
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("03276841",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Runs after the try/catch in every case, so the form is cleared even when the save failed.
_varclearaftersafe = anywheresoftware.b4a.keywords.Common.False;
_lbl_zumberg.setText("");
_lbl_bemerkung.setText("");
// Gets the mode read above, or "" if the exception happened before _mode was assigned.
_rapport(_mode);
_lbl_call.setText("");
// Resets the call field's text colour and font weight to black and normal.
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_call.getObject()),"-fx-text-fill","black");
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_call.getObject()),"-fx-font-weight","normal");
_lbl_locator_in.setText("");
_spn_qsl_s.setSelectedIndex((int) (0));
_box_name.setText("");
_change_user_qsl = anywheresoftware.b4a.keywords.Common.False;
_change_auto = anywheresoftware.b4a.keywords.Common.False;
// each further click clears one more group of fields
switch (BA.switchObjectToInt(_varclearround,(byte) (0),(byte) (1),(byte) (2),(byte) (3))) {
case 0: {
_varclearround = (byte) (1);
 break; }
case 1: {
if (_varspinnerband==anywheresoftware.b4a.keywords.Common.True) { 
// When _varspinnerband is true, the band list is emptied and refilled by _spinner1_update before
// index 0 is selected and its colour applied.
_spinner1.getItems().Clear();
_spinner1_update();
 };
_spinner1.setSelectedIndex((int) (0));
_spinner1_setcol(_spinner1.getItems().Get(_spinner1.getSelectedIndex()));
_spinner2.setSelectedIndex((int) (0));
_spn_qsl_s.setSelectedIndex((int) (0));
_varclearround = (byte) (2);
 break; }
case 2: {
_lbl_vomberg.setText("");
if (_lbl_qrg.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_varclearround = (byte) (3);
 }else {
_varclearround = (byte) (0);
_lbl_send.setText("59");
 };
 break; }
case 3: {
_lbl_qrg.setText("");
_lbl_send.setText("59");
_varclearround = (byte) (0);
 break; }
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("03276894","btn_Clear_Click Finish",0);
return "";
}
	public b4j.udxlog_win.logcheck _logcheck = null;
	public b4j.udxlog_win.merge_service _merge_service = null;
	/**
	 * Each row's value is expected to be an _itemvalue; the set-all buttons cast it without
	 * checking, so any other value type would throw a ClassCastException.
	 */
	public b4j.example.customlistview _customlistview1 = null;
	/**
	 * Per-row record of two radio buttons and two labels, kept as the row value in
	 * _customlistview1.
	 */
	/**
	 * Holds the controls of one list row. The two radio buttons show the remote and local record
	 * texts, and the id and file labels later form the row's key.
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
    public LabelWrapper _label8 = null;
    public CheckboxWrapper _btn_updatetime = null;
    /**
     * Holds the parts of the date field after the last CheckWorked split; it is overwritten on
     * every call.
     */
/**
 * Date parts from the last split of _lbl_datum, overwritten by both lookups.
 */
/**
 * Pieces of the date field split on the configured separator; indexed by the year, month and day
 * positions held in starter.
 */
/**
 * Parts of the date field split on starter's date separator; the starter position fields index
 * into it.
 */
    public String[] _datumsplit = null;
    /**
     * Turns outgoing message objects into the bytes passed to _senddata.
     */
/**
 * Turns the outgoing message into bytes for _senddata.
 */
    public B4XSerializator _ser = null;
    /**
     * Chooses the branch of btnConnect_Click: when true, the click disconnects instead of
     * connecting.
     */
/**
 * When true, each row of a multi-call save is also forwarded as a message.
 */
/**
 * _senddata writes only while this is true; otherwise the bytes are dropped without any error.
 */
    public boolean _connected = false;
    public boolean _varcheckconnection = false;
    /**
     * Copy of the IP field taken at the start of each connect click, so a failed server search can
     * put the user's text back.
     */
    public String _txtip_old = "";
    public LabelWrapper _lblconnect = null;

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
 }else {
_cssutils._setstyleproperty((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","black");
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
/**
 * Last SQL text built by the counting routine; each query step replaces it before executing, so it
 * only ever holds the most recent query.
 */
public String _query = "";
public dbutils _dbutils = null;
public String  _checkzumberg_first() throws Exception{
long _ll = 0L;
String _sq = "";
String _zumberg = "";
List _lbands = null;
long _start = 0L;
Map _mp = null;
Common.LogImpl("02228225","CheckZumBergFirst",0);
if (File.Exists(File.getDirApp(),"Tmp_QSO_Save.db")) { 
_sql_s_tmp.InitializeSQLite(File.getDirApp(),"Tmp_QSO_Save.db",true);
// The table is created if absent so that the DELETE and SELECTs below never fail on a fresh file.
_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
_ll = (long) (20);
// MultiOP entries older than ll minutes are removed
_start = DateTime.getNow()-DateTime.TicksPerMinute*_ll;
// Rows are pruned by their numeric Timer ticks, so later queries only ever see the last 20 minutes
// of MultiOP entries.
_sql_s_tmp.ExecNonQuery("DELETE FROM log_MultiOP WHERE Timer < "+Common.SmartStringFormatter("",Long.valueOf(_start))+"");
// Upper‑casing and stripping ";" lets a partial or multi‑entry call still match, and a null result
// means no MultiOP row matched.
_sq = _sql_s_tmp.ExecQuerySingleResult2("SELECT Call FROM log_MultiOP WHERE Call LIKE ?",Common.ArrayToList(new Object[]{(Object)("%"+_lbl_call.getText().toUpperCase().replace(";","")+"%")}));
try {
if (_sq!= null) { 
Common.LogImpl("02228242","MultiOP gefunden",0);
Common.LogImpl("02228243",_sq,0);
_zumberg = _sql_s_tmp.ExecQuerySingleResult2("SELECT zumBerg FROM log_MultiOP WHERE Call LIKE ?",Common.ArrayToList(new Object[]{(Object)("%"+_lbl_call.getText().toUpperCase().replace(";","")+"%")}));
_lbands = new List();
// Unlike the prune above, this cutoff also subtracts the time‑zone offset in hours. With an offset
// of 2 it lies 20 minutes plus 2 hours before now, formatted as a time string for comparison with
// Zeit.
_start = (long) (DateTime.getNow()-DateTime.TicksPerMinute*_ll-DateTime.TicksPerHour*DateTime.getTimeZoneOffset());
// The separator is escaped because Regex.Split treats it as a pattern, and a separator such as "."
// would otherwise match every character.
_datumsplit = Regex.Split("\\"+starter._vardatumtrenn,_lbl_datum.getText());
// The date is rebuilt without separators in year, month, day order from the configured positions,
// so parts D, M and Y give "YMD".
_lbands.Initialize2(dbutils._executememorytable_1(_sql_s_tmp,"SELECT DISTINCT Band FROM log_MultiOP WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)",new String[]{"%"+_sq+"%",DateTime.Time(_start),_datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd]},(int)(0)));
_mp = new Map();
_mp.Initialize();
_mp.Put((Object)("retZumBerg"),(Object)(_zumberg));
_mp.Put((Object)("retZumBerg_Call"),(Object)(_sq));
_mp.Put((Object)("retBands"),(Object)(_lbands.getObject()));
_mp.Put((Object)("MultiCall"),(Object)(true));
// The panel is skipped when the call text contains ";,", though the Map is still built.
if (_lbl_call.getText().contains(";,")==false) { 
_checkzumberg_panel(_mp);
};
 }else {
Common.LogImpl("02228262","Keine MultiOP",0);
_checkzumberg_neu();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("02228266","Fehler, CheckZumBerg_First",0);
Common.LogImpl("02228267",BA.ObjectToString(Common.LastException(ba)),0);
_checkzumberg_neu();
 };
_sql_s_tmp.Close();
 }else {
_checkzumberg_neu();
 };
Common.LogImpl("02228273","CheckZumBerg_First Fin",0);
return "";
}
public String  _checkzumberg_neu() throws Exception{
long _ll = 0L;
String _sq = "";
String _sqlcal = "";
String _sqlbands = "";
String[] _args = null;
List _lbands = null;
long _start = 0L;
String _path = "";
String _filename = "";
Map _mp = null;
Common.LogImpl("02293761","CheckZumBerg_Neu",0);
Common.LogImpl("02293762","lbl_Call: "+Common.SmartStringFormatter("",_lbl_call.getText())+"",0);
Common.LogImpl("02293774","+++++++++++++++++++++++ \n1: "+Common.SmartStringFormatter("",_lbl_zumberg.getText())+"\n2: "+Common.SmartStringFormatter("",Boolean.valueOf(main._setuppage._varsetup3_fillzumberg))+"\n3: "+Common.SmartStringFormatter("",_lbl_call.getText())+"\n4: "+Common.SmartStringFormatter("",Integer.valueOf(_lbl_call.getText().length()))+"\n5: "+Common.SmartStringFormatter("",Boolean.valueOf(_lbl_call.getText().contains(";")))+"\n=======================",0);
// Each nested condition must hold, and if any fails the method only logs and returns without a
// lookup.
if ((_lbl_zumberg.getText()).equals("")) { 
if (main._setuppage._varsetup3_fillzumberg) { 
if (_lbl_call.getText().equals("")==false && _lbl_call.getText().length()>2) { 
if (_lbl_call.getText().contains(";")==false) { 
_ll = (long) (20);
_start = (long) (DateTime.getNow()-DateTime.TicksPerMinute*_ll-DateTime.TicksPerHour*DateTime.getTimeZoneOffset());
_datumsplit = Regex.Split("\\"+starter._vardatumtrenn,_lbl_datum.getText());
_path = main._setuppage._varlogpfad;
_filename = servicemodul._gendateiname();
if (File.Exists(_path,_filename)) { 
Common.LogImpl("02293797","Datei wird ge\u00f6ffnet, Check zum Berg Neu",0);
try {
// The shared connection is opened once and the file name recorded, so later calls reuse it.
if (starter._sql_t.IsInitialized()==false) { 
starter._sql_t.InitializeSQLite(_path,_filename,true);
starter._sql_t_datei = _filename;};
// Tolerant mode matches the call anywhere with LIKE and also fetches the matching call. The exact
// mode leaves _sqlcal empty, so retZumBerg_Call is then "".
if (main._setuppage._varsetup3_fillzumberg_tol) { 
_query = "SELECT DISTINCT zumBerg FROM log WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)";
_sqlcal = "SELECT DISTINCT call FROM log WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)";
_sqlbands = "SELECT DISTINCT Band FROM log WHERE (Call LIKE ? AND Zeit > ? AND Datum = ?)";
_args = new String[]{"%"+_lbl_call.getText()+"%",DateTime.Time(_start),_datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd]};
 }else {
_query = "SELECT DISTINCT zumBerg FROM log WHERE (Call = ? AND Zeit > ? AND Datum = ?)";
_sqlbands = "SELECT DISTINCT Band FROM log WHERE (Call = ? AND Zeit > ? AND Datum = ?)";
_args = new String[]{_lbl_call.getText(),DateTime.Time(_start),_datumsplit[starter._vardatumposy]+_datumsplit[starter._vardatumposm]+_datumsplit[starter._vardatumposd]};
 };
Common.LogImpl("02293815","Query: "+_query,0);
Common.LogImpl("02293816","Query Calls: "+_sqlcal,0);
Common.LogImpl("02293817","Query Bands: "+_sqlbands,0);
_sq = starter._sql_t.ExecQuerySingleResult2(_query,Common.ArrayToList(_args));
// the call query replaced by its result, only when one was built
if ((_sqlcal).equals("") == false) { 
_sqlcal = starter._sql_t.ExecQuerySingleResult2(_sqlcal,Common.ArrayToList(_args));
 };
_lbands = new List();
_lbands.Initialize2(dbutils._executememorytable_1(starter._sql_t,_sqlbands,_args,(int)(0)));
_mp = new Map();
_mp.Initialize();
_mp.Put((Object)("retZumBerg"),(Object)(_sq));
_mp.Put((Object)("retZumBerg_Call"),(Object)(_sqlcal));
_mp.Put((Object)("retBands"),(Object)(_lbands.getObject()));
// The Map already holds the raw result, which may be null, and the null is turned into "" only for
// the check that decides whether the panel opens.
if (_sq== null) { 
_sq = "";};
if (_sq.equals("")==false) { 
if (_lbl_call.getText().contains(";")==false) { 
_checkzumberg_panel(_mp);
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("02293839","CheckZumBerg_Neu, Fehler",0);
Common.LogImpl("02293840",BA.ObjectToString(Common.LastException(ba)),0);
 };
 };
 };
 };
 };
 };
Common.LogImpl("02293844","CheckZumBerg_Neu Fin",0);
return "";
}
/**
 * Hands the Map to a resumable sub and starts it at once. The callers' maps always carry
 * retZumBerg, retZumBerg_Call and retBands, and MultiCall only from the MultiOP path.
 */
public void  _checkzumberg_panel(Map _mp) throws Exception{
ResumableSub_CheckZumBerg_Panel rsub = new ResumableSub_CheckZumBerg_Panel(this,_mp);
rsub.resume(ba, null);
}
    /**
     * _lbl, _lbl_band and _spn are used as the dialog panel's message label, band caption and band
     * picker once the dialog layout has been loaded.
     */
    public LabelWrapper _lbl = null;
    public ComboBoxWrapper _spn = null;
    public LabelWrapper _lbl_band = null;

    /*
     * Shows the dialog for a found ZumBerg entry, fills the text and band
     * labels, offers the bands not yet returned, and applies the chosen button.
     */
    public static class ResumableSub_CheckZumBerg_Panel extends BA.ResumableSub {
        /**
         * Only stores the page and the result map; all work happens in resume.
         */
        public ResumableSub_CheckZumBerg_Panel(b4xmainpage parent, Map _rmap) {
            this.parent = parent;
            this._rmap = _rmap;
        }
        b4xmainpage parent;
        Map _rmap;
        /**
         * Locals are kept as fields so their values survive the return at WaitFor and are still
         * set when resume is entered again.
         */
        b4xdialog _cld_czb = null;
        B4XViewWrapper _pnl = null;
        List _retbands = null;
        String _retzumberg = "";
        String _retzumberg_call = "";
        boolean _multicall = false;
        String _spinner1_item = "";
        int _i = 0;
        int _lbl_height = 0;
        int _lbl_band_height = 0;
        Common.ResumableSubWrapper _rs = null;
        int _r = 0;
        String _spn_item = "";
        /**
         * Step and upper bound of the For loop over _spinner1's items, kept as fields because the
         * loop is spread across states 13, 56 and 57.
         */
        int step33;
        int limit33;

        /**
         * Runs as a state machine: each case sets the next state and breaks back into the loop,
         * state -1 ends it, and the return after WaitFor suspends it until the dialog result
         * arrives in result.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        parent.__c.LogImpl("02359299", "CheckZumBerg_Panel", 0);
                        _cld_czb = new b4xdialog();
                        _pnl = new B4XViewWrapper();
                        _pnl = parent._xui.CreatePanel(ba,"");
                        _retbands = new List();
                        // retBands must hold a java.util.List; it names the bands to leave out of
                        // the picker.
                        _retbands.setObject((java.util.List)(_rmap.Get((Object)("retBands"))));
                        _retzumberg = BA.ObjectToString(_rmap.Get((Object)("retZumBerg")));
                        _retzumberg_call = BA.ObjectToString(_rmap.Get((Object)("retZumBerg_Call")));
                        // MultiCall is optional and counts as False when the map lacks it.
                        _multicall = BA.ObjectToBoolean(_rmap.GetDefault("MultiCall",(Object)(parent.__c.False)));
                        parent.__c.LogImpl("02359308","--------------",0);
                        parent.__c.LogImpl("02359309",_retzumberg,0);
                        parent.__c.LogImpl("02359310",_retzumberg_call,0);
                        parent.__c.LogImpl("02359311","chk..."+BA.ObjectToString(parent._main._setuppage._varsetup3_fillzumberg_tol),0);
                        parent.__c.LogImpl("02359312","Multicall "+BA.ObjectToString(_multicall),0);
                        parent.__c.LogImpl("02359313","++++++++++++++",0);

                        // The dialog is attached to the page root, and the panel gets 400 by 400
                        // dip before the layout load so the layout is built at that size.
                        _cld_czb._initialize(ba,parent._root);
                        _pnl.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (parent.__c.DipToCurrent((int) (400))),(double) (parent.__c.DipToCurrent((int) (400))));
                        // Loading the layout comes before every use of _lbl, _lbl_band and _spn
                        // below, which are the views it sets up.
                        _pnl.LoadLayout("zumBergGefunden",ba);
                        _cld_czb._bordercornersradius = 5;
                        _cld_czb._putattop = parent.__c.True;
                        _cld_czb._title = parent._main._loc._localize("txt_chk_SetUp3_FillZumBerg_T");

                        // The band selected on the page is captured before the dialog so it can be
                        // compared later with the band picked in the dialog.
                        _spinner1_item = BA.ObjectToString(parent._spinner1.getItems().Get(parent._spinner1.getSelectedIndex()));
                        if (true) break;

                    case 1:
                        this.state = 12;
                        // Text choice: with the setup option or MultiCall set, message B names the
                        // returned call and ZumBerg, or message C names only the call when
                        // retZumBerg is empty; otherwise message A pairs the call typed in
                        // _lbl_call with retZumBerg.
                        if (parent._main._setuppage._varsetup3_fillzumberg_tol==parent.__c.True || _multicall==parent.__c.True) { 
                            this.state = 3;
                        }
                        else {
                            this.state = 11;
                        }if (true) break;

                    case 3:
                        this.state = 4;
                        if (true) break;

                    case 4:
                        this.state = 9;
                        if ((_retzumberg).equals("") == false) { 
                            this.state = 6;
                        }
                        else {
                            this.state = 8;
                        }if (true) break;

                    case 6:
                        this.state = 9;
                        parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_B",parent.__c.ArrayToList(new String[]{_retzumberg_call,_retzumberg})));
                         if (true) break;

                    case 8:
                        this.state = 9;
                        parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_C",parent.__c.ArrayToList(new String[]{_retzumberg_call})));
                         if (true) break;

                    case 9:
                        this.state = 12;
                        if (true) break;

                    case 11:
                        this.state = 12;
                        parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_A",parent.__c.ArrayToList(new String[]{parent._lbl_call.getText(),_retzumberg})));
                         if (true) break;

                    case 12:
                        this.state = 13;
                        // Panel becomes 400 wide and 40 taller than _spn's top at this point,
                        // which is its position from the layout, because _spn is moved only later.
                        _pnl.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (400d),(double) (parent._spn.getTop()+40d));
                        parent._lbl_band.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillzumBerg_BG",parent.__c.ArrayToList(new String[]{_spinner1_item})));
                        // An empty first entry lets the picker mean no band; it is always index 0,
                        // so offered bands start at index 1.
                        parent._spn.getItems().Add((Object)(""));
                        if (true) break;

                    case 13:
                        // loop over all items of spinner1
                        this.state = 22;
                        step33 = 1;
                        limit33 = (int) (parent._spinner1.getItems().getSize()-1);
                        _i = (int) (0) ;
                        this.state = 56;
                        if (true) break;

                    case 15:
                        this.state = 16;
                        if (true) break;

                    case 16:
                        this.state = 21;
                        // A band is offered only if IndexOf finds it nowhere in retBands. Example:
                        // _spinner1 holding 80m, 40m, 20m with retBands holding 40m gives _spn
                        // entries empty, 80m, 20m.
                        if (_retbands.IndexOf(parent._spinner1.getItems().Get(_i))<0) { 
                            this.state = 18;
                        }if (true) break;

                    case 18:
                        this.state = 21;
                        parent._spn.getItems().Add(parent._spinner1.getItems().Get(_i));
                         if (true) break;

                    case 21:
                        this.state = 57;
                         if (true) break;
                    case 22:
                        this.state = 27;
                        // With at least one offered band, index 1 preselects the first of them; in
                        // the example above that is 80m.
                        if (parent._spn.getItems().getSize()>=2) { 
                            this.state = 24;
                        }if (true) break;

                    case 24:
                        this.state = 27;
                        parent._spn.setSelectedIndex((int) (1));
                        if (true) break;

                    case 27:
                        this.state = 28;
                        // Both heights are measured at the 400 dip panel width so wrapped text
                        // fits; the band caption is placed 10 dip below the message and the picker
                        // 10 dip below the caption.
                        _lbl_height = (int) (parent._servicemodul._measuremultilinetextheight(parent._lbl.getFont(),parent.__c.DipToCurrent((int) (400)),parent._lbl.getText()));
                        _lbl_band_height = (int) (parent._servicemodul._measuremultilinetextheight(parent._lbl_band.getFont(),parent.__c.DipToCurrent((int) (400)),parent._lbl_band.getText()));

                        parent._lbl_band.SetLayoutAnimated((int) (0),(double) (5d),(double) (_lbl_height+parent.__c.DipToCurrent((int) (10))),parent.__c.DipToCurrent((int) (400)),_lbl_band_height);
                        parent._spn.SetLayoutAnimated((int) (0),(double) (5d),(double) (parent._lbl_band.getTop()+_lbl_band_height+parent.__c.DipToCurrent((int) (10))),(double) (parent.__c.DipToCurrent((int) (100))),(double) (parent.__c.DipToCurrent((int) (40))));

                        parent.__c.LogImpl("02359354","Spinner Size: "+BA.NumberToString(parent._spn.getItems().getSize()),0);
                        if (true) break;

                    case 28:
                        this.state = 33;
                        // Size 1 means only the empty entry is present, so the picker and its
                        // caption are hidden and a two-button dialog is shown; otherwise three
                        // buttons appear and button -2 gets a 150 wide slot next to button -1.
                        if (parent._spn.getItems().getSize()<=1) { 
                            this.state = 30;
                        }
                        else {
                            this.state = 32;
                        }if (true) break;

                    case 30:
                        this.state = 33;
                        parent._spn.setVisible(parent.__c.False);
                        parent._lbl_band.setVisible(parent.__c.False);
                        _rs = new Common.ResumableSubWrapper();
                        _rs = _cld_czb._showcustom(_pnl,"Ja","","Nein");
                        if (true) break;

                    case 32:
                        this.state = 33;
                        parent._spn.setVisible(parent.__c.True);
                        parent._lbl_band.setVisible(parent.__c.True);
                        _rs = new Common.ResumableSubWrapper();
                        _rs = _cld_czb._showcustom(_pnl,"Band, Call, QTH","Call/QTH","Nein");
                        _cld_czb._getbutton(-2).setLeft((double) (155));
                        _cld_czb._getbutton(-2).setWidth((double) (150));
                         if (true) break;

                    case 33:
                        this.state = 34;
                        // Button -1 exists in both dialog variants, so its placement is set after
                        // either branch and before waiting.
                        _cld_czb._getbutton(-1).setLeft((double) (5));
                        _cld_czb._getbutton(-1).setWidth((double) (150));
                        // Suspends here; resume is entered again at state 58 with the dialog's
                        // result.
                        parent.__c.WaitFor("complete", ba, this, _rs);
                        this.state = 58;
                        return;

                    case 34:
                        this.state = 39;
                        // The picked band is read from _spn only after the dialog has closed; with
                        // no selection it stays empty.
                        if (parent._spn.getSelectedIndex()>=0) { 
                            this.state = 36;
                        }
                        else {
                            this.state = 38;
                        }if (true) break;

                    case 36:
                        this.state = 39;
                        _spn_item = BA.ObjectToString(parent._spn.getItems().Get(parent._spn.getSelectedIndex()));
                         if (true) break;

                    case 38:
                        this.state = 39;
                        _spn_item = "";
                         if (true) break;

                    case 39:
                        // dialog result: -2 and -1 lead to different handling, anything else ends
                        this.state = 55;
                        switch (BA.switchObjectToInt(_r,-2,-1)) {
                            case 0: {
                                this.state = 41;
                                if (true) break;
                                }
                            case 1: {
                                this.state = 47;
                                if (true) break;
                                }
                        }
                        if (true) break;

                    case 41:
                        this.state = 42;
                        if (true) break;

                    case 42:
                        this.state = 45;
                        // For both handled results, the call field is overwritten only under the
                        // same setup option or MultiCall condition that chose message B or C,
                        // while the ZumBerg field is always set.
                        if (parent._main._setuppage._varsetup3_fillzumberg_tol==parent.__c.True || _multicall==parent.__c.True) { 
                            this.state = 44;
                        }if (true) break;

                    case 44:
                        this.state = 45;
                        parent._lbl_call.setText(_retzumberg_call);
                         if (true) break;

                    case 45:
                        this.state = 55;
                        parent._lbl_zumberg.setText(_retzumberg);
                         if (true) break;

                    case 47:
                        this.state = 48;
                        if (true) break;

                    case 48:
                        this.state = 51;
                        if (parent._main._setuppage._varsetup3_fillzumberg_tol==parent.__c.True || _multicall==parent.__c.True) { 
                            this.state = 50;
                        }if (true) break;

                    case 50:
                        this.state = 51;
                        parent._lbl_call.setText(_retzumberg_call);
                         if (true) break;

                    case 51:
                        this.state = 54;
                        // Only result -1 changes _spinner1, and only when a real band other than
                        // the page's current one was picked; the empty entry or the same band
                        // leaves it unchanged. Example: current 40m and picked 80m selects 80m on
                        // the page.
                        if ((_spn_item).equals("") == false && (_spn_item).equals(_spinner1_item) == false) { 
                            this.state = 53;
                        }if (true) break;

                    case 53:
                        this.state = 54;
                        parent._spinner1.setSelectedIndex(parent._spinner1.getItems().IndexOf((Object)(_spn_item)));
                         if (true) break;

                    case 54:
                        this.state = 55;
                        parent._lbl_zumberg.setText(_retzumberg);
                         if (true) break;

                    case 55:
                        this.state = -1;
                        if (true) break;

                    case 56:
                        this.state = 22;
                        // Loop test: continues while _i is at most size minus one, so an empty
                        // _spinner1 gives a limit of -1 and skips the body.
                        if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 15;
                        if (true) break;
                    case 57:
                        this.state = 56;
                    // Advances _i by the step before the test in state 56 runs again.
                    _i = ((int)(0 + _i + step33));
                    if (true) break;

                    case 58:
                        // resumed after the dialog was closed
                        this.state = 34;
                        // The result is cast to Integer, so the dialog must deliver an int code;
                        // state 39 branches on it.
                        _r = (Integer) result[0];
                        parent.__c.LogImpl("02359381","R: "+BA.NumberToString(_r),0);
                        // Cleared here and set again in state 34 from the picker's selection.
                        _spn_item = "";
                        if (true) break;
                }
            }
        }
    }
/**
 * Saves the OnTop choice in the setup map under the key setup, then applies it to the window that
 * hosts this page.
 */
public String _chk_alwaysontop_checkedchange(boolean _checked) throws Exception{
_main._setuppage._kvs._savesetupmap("setup",__c.createMap(new Object[]{(Object)("OnTop"),(Object)(_checked)}));
_form = new Form();
// The new Form is replaced at once by the page's native parent, which is cast to Form so the
// always-on-top flag can be set on it.
_form = (Form)(_b4xpages._getnativeparent(b4xmainpage.this));
_form.setAlwaysOnTop(_checked);
return "";
}
/**
 * Resumable routine run as a state machine: resume dispatches on state, and each return after
 * WaitFor or Sleep suspends it until the framework calls resume again with the awaited result.
 */
public static class ResumableSub_CountGearbeitet_new extends BA.ResumableSub {
/**
 * _feld must be "vomBerg" or "zumBerg" to pick a text field, and it is also pasted unquoted into
 * every query as the column name; _vartitel is only the message box title.
 */
public ResumableSub_CountGearbeitet_new(b4j.udxlog_win.b4xmainpage parent,String _feld,String _vartitel) {
this.parent = parent;
this._feld = _feld;
this._vartitel = _vartitel;
}
b4j.udxlog_win.b4xmainpage parent;
String _feld;
String _vartitel;
/**
 * Locals are kept as fields so their values survive each suspension between resume calls.
 */
String _varpfad = "";
String _vardatei = "";
String _varberg = "";
String _varbergorg = "";
String _varbergorg_2 = "";
String _varbergnew = "";
String _varbergnew_2 = "";
String _varbergreferenz = "";
/**
 * Per-band totals keyed by band name: all matching clauses, and the reference clause alone.
 */
anywheresoftware.b4a.objects.collections.Map _varcount_all = null;
anywheresoftware.b4a.objects.collections.Map _varcount_ref = null;
anywheresoftware.b4a.objects.collections.Map _varcount_berg2 = null;
int _varcount_temp = 0;
int _varcount_uniqe = 0;
int _varcount_uniqe_all = 0;
int _varcount_call_ref = 0;
String _varbergtitel = "";
String _query_temp = "";
String _reftoname = "";
anywheresoftware.b4j.objects.SQL _sql_c = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_msg = null;
String[] _var_bergref = null;
int _x = 0;
int _z = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_b = null;
anywheresoftware.b4a.objects.collections.List _bandliste_source = null;
String _spinner1_item = "";
anywheresoftware.b4a.objects.collections.List _listereferenz = null;
anywheresoftware.b4a.objects.collections.List _bandliste = null;
int _i = 0;
String _varband = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_q = null;
String _vartoband = "";
boolean _varcount_diff = false;
String _vardatum = "";
int _varcount_uniqe_td = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cur = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
/**
 * Step and limit pairs for the six for-loops; with step 1 each loop runs its index from 0 up to
 * the limit inclusive.
 */
int step42;
int limit42;
int step62;
int limit62;
int step117;
int limit117;
int step127;
int limit127;
int step180;
int limit180;
int step186;
int limit186;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and then breaks out of the switch, so this loop dispatches
    // that state; continue re-enters the loop directly.
    while (true) {
        try {
        switch (state) {
            // Final state; any further resume call returns immediately.
            case -1:
return;

// Resets every working variable and initializes the three maps and the message builder before a
// field is chosen.
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("04194305","Count gearbeitet",0);
anywheresoftware.b4a.keywords.Common.LogImpl("04194306","Feld: "+_feld,0);
anywheresoftware.b4a.keywords.Common.LogImpl("04194307","Vom: "+parent._lbl_vomberg.getText(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("04194308","Zum: "+parent._lbl_zumberg.getText(),0);
_varpfad = "";
_vardatei = "";
_varberg = "";
_varbergorg = "";
_varbergorg_2 = "";
_varbergnew = "";
_varbergnew_2 = "";
_varbergreferenz = "";
_varcount_all = new anywheresoftware.b4a.objects.collections.Map();
_varcount_ref = new anywheresoftware.b4a.objects.collections.Map();
_varcount_berg2 = new anywheresoftware.b4a.objects.collections.Map();
_varcount_temp = 0;
_varcount_uniqe = 0;
_varcount_uniqe_all = 0;
_varcount_call_ref = 0;
_varbergtitel = "";
_query_temp = "";
_reftoname = "";
_sql_c = new anywheresoftware.b4j.objects.SQL();
_varcount_all.Initialize();
_varcount_all.Clear();
_varcount_ref.Initialize();
_varcount_ref.Clear();
_varcount_berg2.Initialize();
_varcount_berg2.Clear();
_sb_msg = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_msg.Initialize();
_reftoname = "";
anywheresoftware.b4a.keywords.Common.LogImpl("04194338","A",0);
// Logs the length and value of the lookup name, which is still empty at this point.
anywheresoftware.b4a.keywords.Common.LogImpl("04194339","B: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reftoname.length()))+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("04194340","C: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reftoname))+"",0);
_varberg = "";
if (true) break;

case 1:
this.state = 6;
// Maps _feld to 0 for "vomBerg" and 1 for "zumBerg"; any other value matches neither case and goes
// straight on to state 6.
switch (BA.switchObjectToInt(_feld,"vomBerg","zumBerg")) {
case 0: {
this.state = 3;
if (true) continue;
}
case 1: {
this.state = 5;
if (true) continue;
}
}
if (true) break;

case 3:
this.state = 6;
// Splits on ";" without trimming, so "A; B" gives "A" and " B"; each piece is trimmed later inside
// the classification loop.
_var_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_vomberg.getText());
// Suspends until the lookup started for the whole field text completes; the state is set to 188
// before returning so the result lands in the matching case.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._reftoname_3(parent._lbl_vomberg.getText()));
this.state = 188;
return;
case 188:
this.state = 6;
// The completed lookup's return value; if it is non-empty it later replaces the derived title as
// the message heading.
_reftoname = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("04194347",_reftoname,0);
 if (true) break;

case 5:
this.state = 6;
_var_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_zumberg.getText());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._reftoname_3(parent._lbl_zumberg.getText()));
this.state = 189;
return;
case 189:
this.state = 6;
_reftoname = (String) result[0];
 if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("04194353","var_BergRef.lengt: "+BA.NumberToString(_var_bergref.length),0);
if (true) break;

case 7:
//for
this.state = 10;
step42 = 1;
// Logging loop over every entry; with limit length-1 an empty array skips the body.
limit42 = (int) (_var_bergref.length-1);
_x = (int) (0) ;
this.state = 190;
if (true) break;

case 190:
this.state = 10;
if ((step42 > 0 && _x <= limit42) || (step42 < 0 && _x >= limit42)) this.state = 9;
if (true) break;

case 191:
this.state = 190;
_x = ((int)(0 + _x + step42)) ;
if (true) break;

case 9:
this.state = 191;
anywheresoftware.b4a.keywords.Common.LogImpl("04194355",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_x))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_var_bergref[_x]))+"",0);
 if (true) break;

case 10:
//if
this.state = 182;
// With no entries nothing is counted and control jumps to the final message step, which finds the
// message empty and shows the "nothing" text.
if (_var_bergref.length>0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("04194359","A1",0);
// Database file name comes from servicemodul and its folder from the log view page; both must
// exist for counting to proceed.
_vardatei = parent._servicemodul._gendateiname();
_varpfad = parent._main._page_logview._varlogtoload_pfad;
anywheresoftware.b4a.keywords.Common.LogImpl("04194363","A2:"+anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varpfad))+anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vardatei))+"",0);
if (true) break;

case 13:
//if
this.state = 181;
// A missing file ends the counting and leaves only the lookup name and a "no entries" note in the
// message.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad,_vardatei)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 181;
anywheresoftware.b4a.keywords.Common.LogImpl("04194367","M1",0);
_sb_msg.Append(_reftoname).Append("\n");
_sb_msg.Append("Keine Einträge vorhanden");
 if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("04194372","Count: "+anywheresoftware.b4a.keywords.Common.Chr(((int) (34)))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varpfad))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vardatei))+"",0);
// False means the database is not created when absent; the file was already checked to exist.
_sql_c.InitializeSQLite(_varpfad,_vardatei,anywheresoftware.b4a.keywords.Common.False);
// Cleared again because the classification loop fills these from scratch.
_varbergorg = "";
_varbergnew = "";
_varbergorg_2 = "";
_varbergnew_2 = "";
_varbergreferenz = "";
if (true) break;

case 18:
//for
this.state = 35;
step62 = 1;
limit62 = (int) (_var_bergref.length-1);
_z = (int) (0) ;
this.state = 192;
if (true) break;

case 192:
this.state = 35;
if ((step62 > 0 && _z <= limit62) || (step62 < 0 && _z >= limit62)) this.state = 20;
if (true) break;

case 193:
this.state = 192;
_z = ((int)(0 + _z + step62)) ;
if (true) break;

case 20:
this.state = 21;
// Each entry overwrites the same variables, so with several entries of one kind only the last one
// survives.
_varberg = _var_bergref[_z].trim();
anywheresoftware.b4a.keywords.Common.LogImpl("04194383",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_z))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varberg))+"",0);
if (true) break;

case 21:
// classify the entry: umlaut spelling, transcribed spelling, reference, WWFF/COTA or plain name
this.state = 34;
// Order matters: an entry with umlauts never reaches the "ae/oe/ue" test, and, for example, "Blue"
// (no umlaut) takes the second branch and gets the variant "Blü".
if (_varberg.contains("ö") || _varberg.contains("ä") || _varberg.contains("ü") || _varberg.contains("ß")) { 
this.state = 23;
}else if (_varberg.contains("ae") || _varberg.contains("oe") || _varberg.contains("ue")) { 
this.state = 25;
}else if (_varberg.contains("/") && _varberg.contains("-")) { 
this.state = 27;
}else if (parent._servicemodul._chk_ref(_varberg).equals("WWFF") && _var_bergref.length>1) { 
this.state = 29;
}else if (parent._servicemodul._chk_ref(_varberg).equals("COTA") && _var_bergref.length>1) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 23:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("04194385","Replace äöü->",0);
// Spelling with umlauts converted to two-letter forms, for example "Gröbe" becomes "Groebe"; the
// original stays in _varbergorg so both can be searched.
_varbergnew = _varberg.replace("ä","ae").replace("ö","oe").replace("ü","ue").replace("ß","ss");
_varbergorg = _varberg;
 if (true) break;

case 25:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("04194389","Replace ->äöü",0);
// Reverse conversion; "ss" is not turned back into "ß".
_varbergnew_2 = _varberg.replace("ae","ä").replace("oe","ö").replace("ue","ü");
_varbergorg_2 = _varberg;
 if (true) break;

case 27:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("04194393","Ref gefunden",0);
// Entries containing both "/" and "-", for example "A/B-1", are taken as the reference.
_varbergreferenz = _varberg;
if (true) break;

case 29:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("04194396","WWFF erkannt, soll nicht gezählt werden, außer es ist Solo",0);
if (true) break;

case 31:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("04194398","COTA erkannt, soll nicht gezählt werden, außer es ist Solo",0);
if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("04194400","else org",0);
_varbergorg = _varberg;
 if (true) break;

case 34:
this.state = 193;
 if (true) break;

case 35:
//if
this.state = 40;
// Without a reference the plain name stands in for it, so the reference-only counts below use the
// plain name instead.
if ((_varbergreferenz).equals("")) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
_varbergreferenz = _varbergorg;
 if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.LogImpl("04194407",anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))+"varBergOrg: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergorg))+anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))+"varBergNew: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergnew))+anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))+"varBergOrg_2: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergorg_2))+anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))+"varBergNew_2: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergnew_2))+anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))+"varBergReferenz: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varbergreferenz))+"",0);
 if (true) break;

case 41:
//if
this.state = 180;
// Nothing searchable remains when all three are empty, so no database query runs and the message
// keeps only what was appended before.
if ((_varbergorg).equals("") && (_varbergreferenz).equals("") && (_varbergnew_2).equals("")) { 
this.state = 179;
}else {
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
_sb_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_b.Initialize();
// Opening parenthesis encloses all OR clauses; it is closed separately by each later query that
// reuses this builder.
_sb_b.Append("SELECT UPPER(Call) FROM log WHERE (");
if (true) break;

case 44:
//if
this.state = 57;
if ((_varbergorg).length()>0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
// Title used as the message heading is the first variable set, taken from the plain name, then the
// transcribed spelling, then the reference.
_varbergtitel = _varbergorg;
// Single quotes are doubled to keep the value inside the SQL literal, giving for example "vomBerg
// LIKE '%O''Neil%'".
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergorg.replace("'","''")).Append("%'");
if (true) break;

case 47:
//if
this.state = 56;
if ((_varbergnew).length()>0) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
//if
this.state = 55;
// " OR " is added only when an earlier clause was written, so the clause list never starts with
// OR.
if ((_varbergorg).length()>0) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 55;
_sb_b.Append(" OR ");
 if (true) break;

case 55:
this.state = 56;
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergnew.replace("'","''")).Append("%'");
 if (true) break;

case 56:
this.state = 57;
 if (true) break;

case 57:
this.state = 82;
if ((_varbergorg_2).length()>0) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
//if
this.state = 65;
if ((_varbergtitel).equals("")) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 65;
_varbergtitel = _varbergorg_2;
 if (true) break;

case 65:
this.state = 66;
if (true) break;

case 66:
//if
this.state = 71;
if ((_varbergorg).length()>0) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 71;
_sb_b.Append(" OR ");
 if (true) break;

case 71:
this.state = 72;
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergorg_2.replace("'","''")).Append("%'");
if (true) break;

case 72:
//if
this.state = 81;
if ((_varbergnew_2).length()>0) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
if (true) break;

case 75:
//if
this.state = 80;
// Checks both earlier spellings because either one may have written a clause before this one.
if ((_varbergorg).length()>0 || (_varbergorg_2).length()>0) { 
this.state = 77;
}if (true) break;

case 77:
this.state = 80;
_sb_b.Append(" OR ");
 if (true) break;

case 80:
this.state = 81;
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergnew_2.replace("'","''")).Append("%'");
 if (true) break;

case 81:
this.state = 82;
 if (true) break;

case 82:
this.state = 97;
if ((_varbergreferenz).length()>0) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
if (true) break;

case 85:
//if
this.state = 90;
if ((_varbergtitel).equals("")) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
_varbergtitel = _varbergreferenz;
 if (true) break;

case 90:
this.state = 91;
if (true) break;

case 91:
//if
this.state = 96;
if ((_varbergorg).length()>0 || (_varbergnew_2).length()>0) { 
this.state = 93;
}if (true) break;

case 93:
this.state = 96;
_sb_b.Append(" OR ");
 if (true) break;

case 96:
this.state = 97;
// Result so far, for example "SELECT UPPER(Call) FROM log WHERE (vomBerg LIKE '%Name%' OR vomBerg
// LIKE '%A/B-1%' ", still without a closing parenthesis.
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergreferenz.replace("'","''")).Append("%' ");
 if (true) break;

case 97:
this.state = 98;
// Builds a copy of the builder text rather than modifying it: removes any space directly before a
// percent sign, swaps the selected column for DISTINCT Band, and closes the parenthesis.
parent._query = _sb_b.ToString().replace(" %","%").replace("UPPER(Call)"," DISTINCT Band")+")";
anywheresoftware.b4a.keywords.Common.LogImpl("04194446","Query: "+parent._query,0);
_bandliste_source = new anywheresoftware.b4a.objects.collections.List();
// List of the bands that have matching rows, as returned for this query.
_bandliste_source.Initialize2(parent._dbutils._executememorytable_1(_sql_c,parent._query,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0)));
if (true) break;

case 98:
//for
this.state = 105;
step117 = 1;
// Appends every combo box item not already present, so each band offered in the combo box is
// counted even when it has no match.
limit117 = (int) (parent._b4xpages._mainpage()._spinner1.getItems().getSize()-1);
_z = (int) (0) ;
this.state = 194;
if (true) break;

case 194:
this.state = 105;
if ((step117 > 0 && _z <= limit117) || (step117 < 0 && _z >= limit117)) this.state = 100;
if (true) break;

case 195:
this.state = 194;
_z = ((int)(0 + _z + step117)) ;
if (true) break;

case 100:
this.state = 101;
_spinner1_item = BA.ObjectToString(parent._b4xpages._mainpage()._spinner1.getItems().Get(_z));
if (true) break;

case 101:
//if
this.state = 104;
if (_bandliste_source.IndexOf((Object)(_spinner1_item))==-1) { 
this.state = 103;
}if (true) break;

case 103:
this.state = 104;
_bandliste_source.Add((Object)(_spinner1_item));
 if (true) break;

case 104:
this.state = 195;
 if (true) break;

case 105:
this.state = 106;
_listereferenz = new anywheresoftware.b4a.objects.collections.List();
// Fixed band order handed to the sort routine as the reference sequence.
_listereferenz.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"}));
_bandliste = new anywheresoftware.b4a.objects.collections.List();
_bandliste.Initialize2(parent._servicemodul._sortlistbyref(_bandliste_source,_listereferenz));
if (true) break;

case 106:
//for
this.state = 131;
step127 = 1;
limit127 = (int) (_bandliste.getSize()-1);
_i = (int) (0) ;
this.state = 196;
if (true) break;

case 196:
this.state = 131;
if ((step127 > 0 && _i <= limit127) || (step127 < 0 && _i >= limit127)) this.state = 108;
if (true) break;

case 197:
this.state = 196;
_i = ((int)(0 + _i + step127)) ;
if (true) break;

case 108:
this.state = 109;
_varband = BA.ObjectToString(_bandliste.Get(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("04194469","------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("04194470","Band: "+_varband,0);
_sb_q = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_q.Initialize();
_sb_q.Append(_sb_b.ToString());
// Per-band query, for example "...(vomBerg LIKE '%Name%') AND Band = '2m'"; the band value is
// inserted without quote escaping.
_sb_q.Append(")"+" AND Band = '"+_varband+"'");
parent._query = _sb_q.ToString().replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("04194479","Query: "+parent._query,0);
_vartoband = "";
if (true) break;

case 109:
//if
this.state = 114;
// Band names containing "m" (such as "2m", "70cm" or "6mm") are used as they are; any other value
// is converted by _qrg_band, so the map keys are always the converted names.
if (_varband.toLowerCase().contains("m")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 111;
}else {
this.state = 113;
}if (true) break;

case 111:
this.state = 114;
_vartoband = _varband;
 if (true) break;

case 113:
this.state = 114;
_vartoband = parent._servicemodul._qrg_band(_varband);
 if (true) break;

case 114:
this.state = 115;
anywheresoftware.b4a.keywords.Common.LogImpl("04194487","varToBand: "+_vartoband,0);
_varcount_temp = parent._countcalls(_sql_c,parent._query);
anywheresoftware.b4a.keywords.Common.LogImpl("04194490","2 - varCount_temp: "+BA.NumberToString(_varcount_temp),0);
if (true) break;

case 115:
//if
this.state = 120;
if (_varcount_all.ContainsKey((Object)(_vartoband))) { 
this.state = 117;
}else {
this.state = 119;
}if (true) break;

case 117:
this.state = 120;
// Several list entries can convert to the same key, so counts are summed, for example 3 already
// stored plus 2 gives 5.
_varcount_all.Put((Object)(_vartoband),(Object)(BA.ObjectToNumber(_varcount_all.Get((Object)(_vartoband)))+_varcount_temp));
 if (true) break;

case 119:
this.state = 120;
_varcount_all.Put((Object)(_vartoband),(Object)(_varcount_temp));
 if (true) break;

case 120:
this.state = 121;
anywheresoftware.b4a.keywords.Common.LogImpl("04194496","3 - Count All: "+BA.ObjectToString(_varcount_all.Get((Object)(_vartoband))),0);
if (true) break;

case 121:
//if
this.state = 130;
// Runs a second per-band count restricted to the reference clause alone, summed by band the same
// way.
if (!(_varbergreferenz).equals("")) { 
this.state = 123;
}if (true) break;

case 123:
this.state = 124;
_query_temp = "SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%' AND Band = '"+_varband+"'";
parent._query = _query_temp.replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("04194503","Query Referenz: "+parent._query,0);
_varcount_temp = parent._countcalls(_sql_c,parent._query);
if (true) break;

case 124:
//if
this.state = 129;
if (_varcount_ref.ContainsKey((Object)(_vartoband))) { 
this.state = 126;
}else {
this.state = 128;
}if (true) break;

case 126:
this.state = 129;
_varcount_ref.Put((Object)(_vartoband),(Object)(BA.ObjectToNumber(_varcount_ref.Get((Object)(_vartoband)))+_varcount_temp));
 if (true) break;

case 128:
this.state = 129;
_varcount_ref.Put((Object)(_vartoband),(Object)(_varcount_temp));
 if (true) break;

case 129:
this.state = 130;
 if (true) break;

case 130:
this.state = 197;
 if (true) break;

case 131:
this.state = 132;
anywheresoftware.b4a.keywords.Common.LogImpl("04194514","------",0);
// A true result together with a non-empty reference map adds the reference-only section below.
_varcount_diff = parent._servicemodul._comp_map(_varcount_all,_varcount_ref);
anywheresoftware.b4a.keywords.Common.LogImpl("04194518","Count diff: "+BA.ObjectToString(_varcount_diff),0);
anywheresoftware.b4a.keywords.Common.LogImpl("04194521","erstelle Ausgabe_GMA",0);
if (true) break;

case 132:
//if
this.state = 137;
// Heading is the looked-up name when one was returned, otherwise the derived title.
if (_reftoname.length()>0) { 
this.state = 134;
}else {
this.state = 136;
}if (true) break;

case 134:
this.state = 137;
_sb_msg.Append(_reftoname).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
 if (true) break;

case 136:
this.state = 137;
_sb_msg.Append(_varbergtitel).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
 if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("04194531","2: "+_sb_msg.ToString(),0);
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
if (true) break;

case 138:
//if
this.state = 141;
if (!(_varbergreferenz).equals("")) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
// The "all" label appears only when there is a reference, which marks the following lines as
// covering all clauses.
_sb_msg.Append(parent._main._loc._localize("txt_Count_alle"));
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
 if (true) break;

case 141:
this.state = 142;
anywheresoftware.b4a.keywords.Common.LogImpl("04194538","3: "+_sb_msg.ToString(),0);
if (true) break;

case 142:
//for
this.state = 145;
step180 = 1;
limit180 = (int) (_varcount_all.getSize()-1);
_x = (int) (0) ;
this.state = 198;
if (true) break;

case 198:
this.state = 145;
if ((step180 > 0 && _x <= limit180) || (step180 < 0 && _x >= limit180)) this.state = 144;
if (true) break;

case 199:
this.state = 198;
_x = ((int)(0 + _x + step180)) ;
if (true) break;

case 144:
this.state = 199;
// Formatted with at least one integer digit and no fraction digits, so a summed value prints as
// "5".
_sb_msg.Append(BA.ObjectToString(_varcount_all.GetKeyAt(_x))).Append(": ").Append(anywheresoftware.b4a.keywords.Common.NumberFormat(BA.ObjectToNumber(_varcount_all.GetValueAt(_x)),(int) (1),(int) (0))).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
 if (true) break;

case 145:
this.state = 152;
if (_varcount_diff==anywheresoftware.b4a.keywords.Common.True && _varcount_ref.getSize()>0) { 
this.state = 147;
}if (true) break;

case 147:
this.state = 148;
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10))))).Append(_varbergreferenz).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
_sb_msg.Append(parent._main._loc._localize("txt_Count_only_ref")).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
if (true) break;

case 148:
//for
this.state = 151;
step186 = 1;
limit186 = (int) (_varcount_ref.getSize()-1);
_x = (int) (0) ;
this.state = 200;
if (true) break;

case 200:
this.state = 151;
if ((step186 > 0 && _x <= limit186) || (step186 < 0 && _x >= limit186)) this.state = 150;
if (true) break;

case 201:
this.state = 200;
_x = ((int)(0 + _x + step186)) ;
if (true) break;

case 150:
this.state = 201;
// Reference counts are printed with a plain string conversion rather than the number formatting
// used above.
_sb_msg.Append(BA.ObjectToString(_varcount_ref.GetKeyAt(_x))).Append(": ").Append(BA.ObjectToString(_varcount_ref.GetValueAt(_x))).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
 if (true) break;

case 151:
this.state = 152;
 if (true) break;

case 152:
this.state = 155;
if (!(_varbergreferenz).equals("")) { 
this.state = 154;
}if (true) break;

case 154:
this.state = 155;
// Count over all bands for the reference clause alone.
parent._query = "SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%'";
anywheresoftware.b4a.keywords.Common.LogImpl("04194556","Query Unique: "+parent._query,0);
_varcount_uniqe = parent._countcalls(_sql_c,parent._query);
 if (true) break;

case 155:
this.state = 156;
// Closes the parenthesis in the builder itself, so the contest query below starts from this closed
// text.
_sb_b.Append(")");
parent._query = _sb_b.ToString().replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("04194562","Query Unique All: "+parent._query,0);
_varcount_uniqe_all = parent._countcalls(_sql_c,parent._query);
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
if (true) break;

case 156:
//if
this.state = 161;
// Both totals are shown only when they differ and the reference total is positive, for example 4
// and 6; otherwise, such as when the reference total is 0, only the all-clause total is shown with
// the "_E" label.
if (_varcount_uniqe!=_varcount_uniqe_all && _varcount_uniqe>0) { 
this.state = 158;
}else {
this.state = 160;
}if (true) break;

case 158:
this.state = 161;
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique_All")+" "+BA.NumberToString(_varcount_uniqe_all)).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique")+" "+BA.NumberToString(_varcount_uniqe));
 if (true) break;

case 160:
this.state = 161;
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique_E")+" "+BA.NumberToString(_varcount_uniqe_all));
 if (true) break;

case 161:
//if
this.state = 171;
// Skipped when the save-mode selector is at index 3; _vardatum then keeps its empty initial value,
// which the contest query below still inserts.
if (parent._main._setuppage._spinnersavemode._getselectedindex()!=3) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
// date key of the log table, assembled from the date field in the configured order
parent._datumsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
_vardatum = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
parent._query = "SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%' AND DATUM = '"+_vardatum+"'";
anywheresoftware.b4a.keywords.Common.LogImpl("04194578","Query Unique Ref Today: "+parent._query,0);
_varcount_uniqe_td = parent._countcalls(_sql_c,parent._query);
parent._query = "SELECT COUNT(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%' AND DATUM = '"+_vardatum+"'";
anywheresoftware.b4a.keywords.Common.LogImpl("04194582","Query Ref all QSOs Today: "+parent._query,0);
// Single-value result arrives as text; it is parsed as a double and truncated to int.
_varcount_call_ref = (int) Double.parseDouble(_sql_c.ExecQuerySingleResult(parent._query));
if (true) break;

case 164:
//if
this.state = 167;
// Today's distinct count is shown only when it is positive and differs from the overall distinct
// count.
if (_varcount_uniqe_td!=_varcount_uniqe && _varcount_uniqe_td>0) { 
this.state = 166;
}if (true) break;

case 166:
this.state = 167;
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
_sb_msg.Append(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Count_Unique")))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Heute")))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varcount_uniqe_td))+"");
 if (true) break;

case 167:
//if
this.state = 170;
// Today's total contacts for the reference are shown whenever any exist.
if (_varcount_call_ref>0) { 
this.state = 169;
}if (true) break;

case 169:
this.state = 170;
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
_sb_msg.Append(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Count_Alle_from_ref")))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._main._loc._localize("txt_Heute")))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_varcount_call_ref))+"");
 if (true) break;

case 170:
this.state = 171;
 if (true) break;

case 171:
this.state = 172;
_sb_b.Append(" GROUP by Band");
// Rewrites the closed clause into "SELECT Band, count(*) FROM log WHERE length(Send) > 3 AND DATUM
// = '...' AND (...) GROUP by Band".
parent._query = _sb_b.ToString().replace(" %","%").replace("UPPER(Call)","Band, count(*)").replace("WHERE","WHERE length(Send) > 3 AND DATUM = '"+_vardatum+"' AND");
anywheresoftware.b4a.keywords.Common.LogImpl("04194600",parent._query,0);
_cur = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_cur = _sql_c.ExecQuery(parent._query);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (true) break;

case 172:
//do while
this.state = 175;
// Reads every row as "band: count" lines until the cursor is exhausted.
if (_cur.NextRow()) { 
this.state = 174;
}if (true) break;

case 174:
this.state = 172;
_sb.Append(_cur.GetString2((int) (0))).Append(": ").Append(_cur.GetString2((int) (1))).Append("\n");
 if (true) break;

case 175:
this.state = 176;
// Cursor is closed before the connection itself is closed further below.
_cur.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("04194609",_sb.ToString(),0);
if (true) break;

case 176:
//if
this.state = 179;
// Contest section is added only when the grouped query returned at least one row.
if (_sb.getLength()>0) { 
this.state = 178;
}if (true) break;

case 178:
this.state = 179;
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10))))).Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
_sb_msg.Append("Contest QSO's:").Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (10)))));
_sb_msg.Append(_sb.ToString());
 if (true) break;

case 179:
this.state = 180;
// Pauses before and after closing the connection, letting other queued events run while this
// routine is suspended.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 202;
return;
case 202:
this.state = 180;
_sql_c.Close();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (300));
this.state = 203;
return;
case 203:
this.state = 180;
if (true) break;

case 180:
this.state = 181;
 if (true) break;

case 181:
this.state = 182;
 if (true) break;

case 182:
//if
this.state = 187;
// More than one character is required, so an almost-empty builder still leads to the localized
// "nothing" message.
if (_sb_msg.getLength()>1) { 
this.state = 184;
}else {
this.state = 186;
}if (true) break;

case 184:
this.state = 187;
anywheresoftware.b4a.keywords.Common.LogImpl("04194624","M2",0);
// Non-blocking message box titled with the caller's title; the routine ends without waiting for it
// to close.
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,_sb_msg.ToString(),_vartitel);
 if (true) break;

case 186:
this.state = 187;
anywheresoftware.b4a.keywords.Common.LogImpl("04194627","M3",0);
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,parent._main._loc._localize("txt_Count_nix"),parent._main._loc._localize("txt_Count_nix_T"));
 if (true) break;

case 187:
this.state = -1;
if (true) break;
}
        } catch (Exception e) {
            // the log connection opened in state 17 is closed before the error is passed on
            if (_sql_c != null) {
                _sql_c.Close();
            }
            throw e;
        }
}
}
}
		public static class _dupsdata{
		public boolean IsInitialized;
		public Map r_Map;
		public String r_str;
		public Map l_map;
		public String l_str;
		public String id;
		public String datei;
		public void Initialize() {
			IsInitialized = true;
			r_Map = new Map();
			r_str = "";
			l_map = new Map();
			l_str = "";
			id = "";
			datei = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
		}public static class _dupsmaps{
		public boolean IsInitialized;
		public Map r_map;
		public Map l_map;
		public void Initialize() {
			IsInitialized = true;
			r_map = new Map();
			l_map = new Map();
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
		}
/**
 * Every local variable is kept as a field so its value survives the return at the dialog wait. The
 * stepN/limitN and groupN/indexN fields are the counters of the for and for-each loops.
 */
public static class ResumableSub_FrageDups extends BA.ResumableSub {
public ResumableSub_FrageDups(b4xmainpage parent,List _datenlist) {
this.parent = parent;
this._datenlist = _datenlist;
}
b4xmainpage parent;
/**
 * Must be set before the first resume; each element is cast to _dupsdata.
 */
List _datenlist;
Map _map_local = null;
Map _map_remote = null;
/**
 * Maps "datei;id" to "local" or "remote", but only for rows that had a selected button.
 */
Map _map_dir = null;
/**
 * Collects one UPDATE statement per "datei;id" key, kept apart by the side that was chosen.
 */
b4xorderedmap _om_local = null;
b4xorderedmap _om_remote = null;
B4XViewWrapper _p = null;
int _z = 0;
_dupsdata _daten = null;
_itemvalue _iv = null;
_itemvalue _iv_set = null;
b4xdialog _diags = null;
Common.ResumableSubWrapper _rs = null;
int _result = 0;
int _x = 0;
_itemvalue _iv_get = null;
String _direction = "";
StringBuilderWrapper _sb_query = null;
List _l_tmp_l = null;
List _l_tmp_r = null;
String _str_old = "";
Object _k = null;
String[] _str_act = null;
_dupsmaps _retdata = null;
int step14;
int limit14;
int step31;
int limit31;
int step42;
int limit42;
BA.IterableList group68;
int index68;
int groupLen68;
BA.IterableList group80;
int index80;
int groupLen80;

// Formats a value for use inside a single-quoted SQL literal.
private static String sqlText(Object value) {
// Single quotes are doubled, so O'Neil becomes O''Neil and the value stays inside the surrounding
// quotes of the generated statement.
return Common.SmartStringFormatter("", value).replace("'", "''");
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
// Ends the sub with a null result for the waiting caller.
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_map_local = new Map();
_map_remote = new Map();
_map_dir = new Map();
_map_local.Initialize();
_map_remote.Initialize();
_map_dir.Initialize();
_om_local = new b4xorderedmap();
_om_remote = new b4xorderedmap();
_om_local._initialize(ba);
_om_remote._initialize(ba);
_p = new B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
_p.LoadLayout("xCLV",ba);
// The width of 600 is used as given, while the height of 500 is scaled with DipToCurrent.
_p.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (600),parent.__c.DipToCurrent((int) (500)));
if (true) break;

case 1:
// list every duplicate in the dialog
this.state = 4;
step14 = 1;
// With an empty list the limit is -1, so the check in state 47 fails at once and the dialog opens
// with no rows.
limit14 = (int) (_datenlist.getSize()-1);
_z = (int) (0) ;
this.state = 47;
if (true) break;

case 47:
this.state = 4;
// The step is always 1 here, so only the first half of the condition can be true.
if ((step14 > 0 && _z <= limit14) || (step14 < 0 && _z >= limit14)) this.state = 3;
if (true) break;

case 48:
this.state = 47;
_z = _z + step14 ;
if (true) break;

case 3:
this.state = 48;
_daten = (_dupsdata)(_datenlist.Get(_z));
_iv = new _itemvalue();
_iv.Initialize();
parent._customlistview1._add(parent._createitem(_iv),(Object)(_iv));
_iv_set = new _itemvalue();
// Reads back the value of the row just added, at index size-1, and fills its controls from the
// pair.
_iv_set = (_itemvalue)(parent._customlistview1._getvalue(parent._customlistview1._getsize()-1));
_iv_set.rb_local.setText(_daten.l_str);
_iv_set.rb_remote.setText(_daten.r_str);
_iv_set.lbl_id.setText(_daten.id);
_iv_set.lbl_datei.setText(_daten.datei);
if (true) break;

case 4:
this.state = 5;
_diags = new b4xdialog();
_diags._initialize(ba,parent._root);
_diags._title = "Dups (oben Remote, unten Local, bitte w\u00e4hlen)";
_rs = new Common.ResumableSubWrapper();
_rs = _diags._showcustom(_p,"","","Fertig");
// The dialog has a single Fertig button. The sub returns here and resumes in state 49 once the
// complete event fires.
parent.__c.WaitFor("complete", ba, this, (Object)(_rs));
this.state = 49;
return;
case 49:
this.state = 5;
_result = (Integer) result[0];
if (true) break;

case 5:
// read the chosen side of every entry
this.state = 14;
step31 = 1;
limit31 = (int) (parent._customlistview1._getsize()-1);
_x = (int) (0) ;
this.state = 50;
if (true) break;

case 50:
this.state = 14;
if ((step31 > 0 && _x <= limit31) || (step31 < 0 && _x >= limit31)) this.state = 7;
if (true) break;

case 51:
this.state = 50;
_x = _x + step31 ;
if (true) break;

case 7:
this.state = 8;
_iv_get = new _itemvalue();
_iv_get = (_itemvalue)(parent._customlistview1._getvalue(_x));
if (true) break;

case 8:
this.state = 13;
// Local is checked first, so a row that reads as selected on both counts as local. A row with
// neither selected gets no entry in _map_dir.
if (_iv_get.rb_local.getSelected()) { 
this.state = 10;
}else if(_iv_get.rb_remote.getSelected()) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent.__c.LogImpl("05505069","Localen datensatz nehmen, ID: "+_iv_get.lbl_id.getText(),0);
// The key joins the file label and the id label with ';', for example a.db;17. This is the same
// form used to look up the direction in state 16, and it matches because the labels were filled
// from the same datei and id fields.
_map_dir.Put((Object)(_iv_get.lbl_datei.getText()+";"+_iv_get.lbl_id.getText()),(Object)("local"));
if (true) break;

case 12:
this.state = 13;
parent.__c.LogImpl("05505072","Remote Datensatz nehmen, ID: "+_iv_get.lbl_id.getText(),0);
_map_dir.Put((Object)(_iv_get.lbl_datei.getText()+";"+_iv_get.lbl_id.getText()),(Object)("remote"));
if (true) break;

case 13:
this.state = 51;
if (true) break;

case 14:
// build an update query from the chosen record
this.state = 23;
step42 = 1;
limit42 = (int) (_datenlist.getSize()-1);
_z = (int) (0) ;
this.state = 52;
if (true) break;

case 52:
this.state = 23;
if ((step42 > 0 && _z <= limit42) || (step42 < 0 && _z >= limit42)) this.state = 16;
if (true) break;

case 53:
this.state = 52;
_z = _z + step42 ;
if (true) break;

case 16:
this.state = 17;
_daten = (_dupsdata)(_datenlist.Get(_z));
// A pair with no choice gets the default empty string and matches neither branch. _sb_query then
// stays empty, and state 22 logs an empty query.
_direction = BA.ObjectToString(_map_dir.GetDefault((Object)(_daten.datei+";"+_daten.id),(Object)("")));
_sb_query = new StringBuilderWrapper();
_sb_query.Initialize();
if (true) break;

case 17:
this.state = 22;
if ((_direction).equals("local")) { 
this.state = 19;
}else if((_direction).equals("remote")) { 
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
// The local map is read with lower-case keys. Column names come from _colname at indices 0 to 9
// and 11 to 14, each wrapped in single quotes, and every value goes through sqlText.
_sb_query.Append("UPDATE log SET\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[0]))+"' = '"+sqlText(_daten.l_map.Get((Object)("datum")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[1]))+"' = '"+sqlText(_daten.l_map.Get((Object)("zeit")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[2]))+"' = '"+sqlText(_daten.l_map.Get((Object)("call")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[3]))+"' = '"+sqlText(_daten.l_map.Get((Object)("send")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[4]))+"' = '"+sqlText(_daten.l_map.Get((Object)("recive")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[5]))+"' = '"+sqlText(_daten.l_map.Get((Object)("band")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[6]))+"' = '"+sqlText(_daten.l_map.Get((Object)("mode")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[7]))+"' = '"+sqlText(_daten.l_map.Get((Object)("vomberg")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[8]))+"' = '"+sqlText(_daten.l_map.Get((Object)("zumberg")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[9]))+"' = '"+sqlText(_daten.l_map.Get((Object)("kommentar")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[11]))+"' = '"+sqlText(_daten.l_map.Get((Object)("gma_upload")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[12]))+"' = '"+sqlText(_daten.l_map.Get((Object)("qsl_snd")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[13]))+"' = '"+sqlText(_daten.l_map.Get((Object)("qsl_snd_date")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[14]))+"' = '"+sqlText(_daten.l_map.Get((Object)("qsl_rcv")))+"'");
// The id is escaped the same way, so each value sits in exactly one quoted literal.
_sb_query.Append(" WHERE id = '").Append(sqlText(_daten.id)).Append("'");
_om_local._put((Object)(_daten.datei+";"+_daten.id),(Object)(_sb_query.ToString()));
if (true) break;

case 21:
this.state = 22;
// Same statement shape as the local branch, but the remote map is read with capitalised keys such
// as Datum and QSL_RCV.
_sb_query.Append("UPDATE log SET\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[0]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Datum")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[1]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Zeit")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[2]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Call")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[3]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Send")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[4]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Recive")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[5]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Band")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[6]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Mode")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[7]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("vomBerg")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[8]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("zumBerg")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[9]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Kommentar")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[11]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("GMA_Upload")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[12]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("QSL_SND")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[13]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("QSL_SND_Date")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[14]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("QSL_RCV")))+"'");
_sb_query.Append(" WHERE id = '").Append(sqlText(_daten.id)).Append("'");
_om_remote._put((Object)(_daten.datei+";"+_daten.id),(Object)(_sb_query.ToString()));
if (true) break;

case 22:
this.state = 53;
parent.__c.LogImpl("05505123","Query:"+"\n"+_sb_query.ToString(),0);
if (true) break;

case 23:
{
this.state = 24;
List localKeys = _om_local._getkeys();
localKeys.SortCaseInsensitive(true);
List remoteKeys = _om_remote._getkeys();
remoteKeys.SortCaseInsensitive(true);
_l_tmp_l = new List();
_l_tmp_r = new List();
_l_tmp_l.Initialize();
_l_tmp_r.Initialize();
// Holds the file of the previous key; an empty value means no group has started yet.
_str_old = "";
parent.__c.LogImpl("05505138","---------------",0);
parent.__c.LogImpl("05505139",BA.NumberToString(_om_local._getsize()),0);
parent.__c.LogImpl("05505140",BA.NumberToString(_om_remote._getsize()),0);
if (true) break;
}

case 24:
// group the local queries by file (the part of the key before ';')
this.state = 35;
// Skipped when there are no local statements, so _map_local stays empty rather than getting an
// entry under an empty file name.
if (_om_local._getsize()>0) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 34;
group68 = _om_local._getkeys();
index68 = 0;
groupLen68 = group68.getSize();
this.state = 54;
if (true) break;

case 54:
this.state = 34;
if (index68 < groupLen68) {
this.state = 29;
_k = group68.Get(index68);}
if (true) break;

case 55:
this.state = 54;
index68++;
if (true) break;

case 29:
this.state = 30;
// Splitting on ';' puts the file at index 0; for a.db;17 the file is a.db.
_str_act = parent.__c.Regex.Split(";",BA.ObjectToString(_k));
if (true) break;

case 30:
this.state = 33;
// When a different file follows at least one earlier key, the group built so far is flushed.
// Grouping therefore follows runs of consecutive keys that share a file.
if (_str_old.equals(_str_act[(int) (0)])==false && (_str_old).equals("") == false) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
// The map keeps the list just filled, and Initialize gives _l_tmp_l a new empty list for the next
// file.
_map_local.Put((Object)(_str_old),_l_tmp_l.getObject());
_l_tmp_l.Initialize();
if (true) break;

case 33:
this.state = 55;
// Example: keys a.db;1, a.db;2, b.db;5 give a.db -> [q1, q2] at the switch to b.db, and b.db ->
// [q5] in state 34.
_l_tmp_l.Add(_om_local._get(_k));
_str_old = _str_act[(int) (0)];
if (true) break;

case 34:
this.state = 35;
// Stores the last group, which no file change flushed inside the loop.
_map_local.Put((Object)(_str_old),_l_tmp_l.getObject());
if (true) break;

case 35:
// group the remote queries by file
this.state = 46;
if (_om_remote._getsize()>0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
// Reset because _str_old still holds the last local file. Without it, the first remote key of
// another file would flush an empty list under that local file name.
_str_old = "";
if (true) break;

case 38:
this.state = 45;
group80 = _om_remote._getkeys();
index80 = 0;
groupLen80 = group80.getSize();
this.state = 56;
if (true) break;

case 56:
this.state = 45;
if (index80 < groupLen80) {
this.state = 40;
_k = group80.Get(index80);}
if (true) break;

case 57:
this.state = 56;
index80++;
if (true) break;

case 40:
this.state = 41;
_str_act = parent.__c.Regex.Split(";",BA.ObjectToString(_k));
if (true) break;

case 41:
this.state = 44;
if (_str_old.equals(_str_act[(int) (0)])==false && (_str_old).equals("") == false) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
_map_remote.Put((Object)(_str_old),_l_tmp_r.getObject());
_l_tmp_r.Initialize();
if (true) break;

case 44:
this.state = 57;
// Remote statements are grouped exactly like the local ones, into _l_tmp_r and _map_remote.
_l_tmp_r.Add(_om_remote._get(_k));
_str_old = _str_act[(int) (0)];
if (true) break;

case 45:
this.state = 46;
_map_remote.Put((Object)(_str_old),_l_tmp_r.getObject());
if (true) break;

case 46:
this.state = -1;
// Hands both file-to-statements maps back to the caller of the resumable sub; either map may be
// empty.
_retdata = new _dupsmaps();
_retdata.Initialize();
_retdata.l_map = _map_local;
_retdata.r_map = _map_remote;
parent.__c.ReturnFromResumableSub(this,_retdata);
return;

            }
        }
    }
}
public ButtonWrapper _btn_save = null;
public boolean _escapeactive = false;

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
public anywheresoftware.b4j.objects.LabelWrapper _lbl_band_col = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _take_loc = null;
public anywheresoftware.b4j.objects.LabelWrapper _barname = null;
/**
 * Index just after the first "/" in the current call, or 0 if there is none; when above 1, the
 * suggestion search skips the part before the slash.
 */
public byte _varoffset = (byte)0;
/**
 * Set false at the start of every save after the folder check.
 */
public boolean _varsavecalls = false;
/**
 * Cleared at the end of every save.
 */
public boolean _varcallenter = false;
/**
 * Last non-zero selection end in the call field, restored after the text is rewritten.
 */
public int _poscursorcall = 0;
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
/**
 * Enter in the call field. A text field raises Action and never takes the line feed that
 * _lbl_call_textchanged looks for, so Enter saves from here, as that branch does.
 */
public String  _lbl_call_action() throws Exception{
_btn_save_click();
return "";
}
	/**
	 * Caret position captured before the list refresh, so the caret can be put back after the text
	 * is rewritten.
	 */
	public int _poscursorvom = 0;
	public int _poscursorzum = 0;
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
String _datum_form_2 = DateTime.getDateFormat().substring(3,4);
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
// _datum_form_2, the format's second part, and pads it with a zero.
case 2: 
if (_datum_form_2.toLowerCase().equals("m") && Double.parseDouble(_new.substring(3))>1.0) { 
_lbl_datum.setText(_new.substring(0,3)+"0"+_new.substring(3));
_lbl_datum.SetSelection(_lbl_datum.getText().length(),_lbl_datum.getText().length());
 };
if (_datum_form_2.toLowerCase().equals("d") && Double.parseDouble(_new.substring(3))>3.0) { 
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
if (_new.charAt(0)>='0' && _new.charAt(0)<='9' && Double.parseDouble(_new)>2.0) { 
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
/**
 * Contest serial state: 0 means not yet asked, 1 means auto-increment the sent report, 2 means the
 * user declined and _rapport was called; a short sent report resets it to 0.
 */
public byte _contestmode = 0;
public service_zusatz_info _service_zusatz_info = null;
/**
 * Locals are fields here because they must survive each return from resume while a dialog or Sleep
 * is pending.
 */
public static class ResumableSub_saveQSO extends BA.ResumableSub {
public ResumableSub_saveQSO(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
String _varpfad = "";
String _vardatei = "";
String _datumzumspeichern = "";
String _vardateinachdatum = "";
int _r = 0;
String _varpfadroot = "";
String _query_save = "";
Object[] _values_save = null;
StringBuilderWrapper _tempbemerkung = null;
String _rst_send_old = "";
long _id = 0L;
String _spinner1_item = "";
String _spinner2_item = "";
String _spn_qsl_s_item = "";
String[] _varqsl_s_sel = null;
String _varsaveqrg = "";
String _varqsl_s_date = "";
String[] _calls_split = null;
int _i = 0;
String _querycall = "";
long _timediff = 0L;
String _basecall = "";
int _callvorhanden = 0;
int _counter = 0;
long _lastheard = 0L;
int _varreturnmsg = 0;
String _newrst = "";
/**
 * Step and upper bound of the per-call insert loop in states 113, 187 and 188.
 */
int step131;
int limit131;

// Doubles single quotes so a value can be placed inside an SQL string literal
private static String sqlText(String s) {
// Null passes through unchanged; an input of D'X becomes D''X, so the value stays inside the
// surrounding '...' literal.
return s == null ? null : s.replace("'", "''");
}

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each pass runs one state and sets the next one; break only leaves the switch, so the loop
    // continues until a return for a wait or state -1.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Step 0 runs once and then moves on to the date comparison.
anywheresoftware.b4a.keywords.Common.LogImpl("03407873","SaveQSO",0);
// The shared log connection is closed first because the file it opens on may change below; it is
// reopened in state 46 or 49.
parent._starter._sql_t.Close();
_varpfad = parent._main._setuppage._varlogpfad;
// Starting file name, compared later with the name derived from the entered date.
_vardatei = parent._servicemodul._gendateiname();
 if (true) break;

case 1:
//try
this.state = 16;
// Any failure while parsing the date sends control to state 15, which logs and goes on with
// _vardatei unchanged.
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("03407882","Datum: "+parent._lbl_datum.getText(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407883","Trenner: "+parent._starter._vardatumtrenn,0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407884","Positionen: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._starter._vardatumposy))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._starter._vardatumposm))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._starter._vardatumposd))+",",0);
// The separator is escaped with a backslash so a dot or other regex character is matched
// literally.
parent._datumsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
// Builds year, month and day with no separator; for example, text of the form DD.MM.YYYY with
// positions y=2, m=1, d=0 gives YYYYMMDD. A position outside the split array throws and lands in
// state 15.
_datumzumspeichern = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
// Each part goes through parseDouble and is cast to int, so non-numeric text throws here and is
// caught by state 15.
_vardateinachdatum = parent._servicemodul._gendateiname2(parent._dateutils._setdate((int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposy])),(int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposm])),(int)(Double.parseDouble(parent._datumsplit[parent._starter._vardatumposd]))));
 if (true) break;

case 4:
//if
this.state = 13;
// Only a mismatch between the two file names asks the user; otherwise control skips straight to
// state 13.
if (!_vardatei.equals(_vardateinachdatum)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("03407891","Datum und Logdatei passen nicht zueinander",0);
// The positive button is labelled with the current file name and the negative button with the
// date-derived name, so the answer decides which file receives the entry.
parent._xui.Msgbox2Async(ba,"Das QSO soll in die Logdatei (1) \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vardatei))+"\" gespeichert werden.\nNach Setup Einstellungen und EINGEGEBENEM Datum sollte es die Logdatei (2) \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vardateinachdatum))+"\" sein.","Logdatei",_vardatei,"Cancel",_vardateinachdatum,(Image) anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
// State 186 copies the answer into _r and continues at state 7.
this.state = 186;
return;

// Any other answer, such as Cancel, ends the save without writing the entry.
case 7:
//select
this.state = 12;
// -1 = xui.DialogResponse_Positive, -2 = xui.DialogResponse_Negative
switch (BA.switchObjectToInt(_r,-1,-2)) {
case 0: {
this.state = 9;
 break; }
case 1: {
this.state = 11;
 break; }
default:
parent._varsavecalls = anywheresoftware.b4a.keywords.Common.False;
this.state = -1;
 break;
}
if (true) break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("03407897","Datei bleibt",0);
if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("03407900","Datei neu",0);
// The negative answer switches the target to the file that matches the entered date.
_vardatei = _vardateinachdatum;
if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("03407903","Datei neu nach Abfrage: "+_vardatei,0);
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
// Date errors do not stop the save; the later steps run with whatever file name was set.
anywheresoftware.b4a.keywords.Common.LogImpl("03407906","Fehler bei der Vergleichsermittlung",0);
 if (true) break;

case 16:
//try
this.state = 37;
this.catchState = 0;
// catchState 36 covers the folder check and the per-save reset below.
this.catchState = 36;
this.state = 18;
if (true) break;

case 18:
this.state = 19;
this.catchState = 36;
if (true) break;

case 19:
//if
this.state = 34;
// An empty file name makes Exists test the folder itself.
if (!anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad,"")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("03407914","Ordner nicht vorhanden",0);
 if (true) break;

case 22:
//if
this.state = 33;
// A path ending in \Logs is rebuilt inside its parent folder; any other missing path falls back to
// the application folder.
if (_varpfad.endsWith("\\Logs")) { 
this.state = 24;
}
else {
this.state = 32;
}if (true) break;

case 24:
this.state = 25;
// Strips the last path segment, so a path like C:\A\Logs gives C:\A.
_varpfadroot = _varpfad.substring((int) (0),_varpfad.lastIndexOf("\\"));
anywheresoftware.b4a.keywords.Common.LogImpl("03407917","varPfadRoot: "+_varpfadroot,0);
if (true) break;

case 25:
//if
this.state = 30;
// The Logs folder is recreated only if the parent still exists; otherwise the application folder
// is used.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_varpfadroot,"")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfadroot,"Logs");
 if (true) break;

case 29:
this.state = 30;
// Writes the fallback back into the setup page, so later saves use it too.
parent._main._setuppage._varlogpfad = anywheresoftware.b4a.keywords.Common.File.getDirApp()+"\\Logs";
_varpfad = parent._main._setuppage._varlogpfad;
anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfad,"Logs");
 if (true) break;

case 30:
this.state = 33;
 if (true) break;

case 32:
this.state = 33;
parent._main._setuppage._varlogpfad = anywheresoftware.b4a.keywords.Common.File.getDirApp()+"\\Logs";
_varpfad = parent._main._setuppage._varlogpfad;
anywheresoftware.b4a.keywords.Common.File.MakeDir(_varpfad,"Logs");
 if (true) break;

case 33:
this.state = 34;
 if (true) break;

case 34:
this.state = 37;
// Per-save accumulators start empty; the comment builder must be initialized before states 58 to
// 68 append to it.
_query_save = "";
_tempbemerkung = new StringBuilderWrapper();
_tempbemerkung.Initialize();
_rst_send_old = "";
parent._varclearround = (byte) (0);
parent._varsavecalls = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 36:
this.state = 37;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03407942","Fehler bei Dateiermittlung",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407943",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 37:
this.state = 38;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03407947","in Save QSO",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407948","Pfad: "+_varpfad,0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407949","Datei: "+_vardatei,0);
 if (true) break;

case 38:
//try
this.state = 53;
// Any failure while opening or creating the database lands in state 52, which only logs; the
// insert step still runs afterwards.
this.catchState = 52;
this.state = 40;
if (true) break;

case 40:
this.state = 41;
this.catchState = 52;
if (true) break;

case 41:
//if
this.state = 50;
// A missing file is created through SQLite and gets its table; an existing one is opened and
// brought up to date.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad,_vardatei)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 43;
}else {
this.state = 49;
}if (true) break;

case 43:
this.state = 44;
anywheresoftware.b4a.keywords.Common.LogImpl("03407960","Datei wird angelegt",0);
 if (true) break;

case 44:
//if
this.state = 47;
if (parent._starter._sql_t.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
// The third argument lets SQLite create the file.
parent._starter._sql_t.InitializeSQLite(_varpfad,_vardatei,anywheresoftware.b4a.keywords.Common.True);
// WAL journal mode is set only when a new file is created in this branch.
parent._starter._sql_t.ExecNonQuery("PRAGMA journal_mode = wal");
// Records which file the shared connection is open on, for other code that reads it.
parent._starter._sql_t_datei = _vardatei;
 if (true) break;

case 47:
this.state = 50;
// Creates the table from starter's query; it runs on both the just-initialized and the
// already-initialized path.
parent._starter._sql_t.ExecNonQuery(parent._starter._tablegenquery);
 if (true) break;

case 49:
this.state = 50;
anywheresoftware.b4a.keywords.Common.LogImpl("03407969","Datei wird ge\u00f6ffnet",0);
parent._starter._sql_t.InitializeSQLite(_varpfad,_vardatei,anywheresoftware.b4a.keywords.Common.True);
parent._starter._sql_t_datei = _vardatei;
// Adds the newer columns to an existing log table; the INSERT below writes QSL_SND and
// QSL_SND_Date, so those columns must be present.
parent._dbutils._addcolumnstotable(parent._starter._sql_t,"log",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"GMA_Upload","TEXT","QSL_SND","TEXT","QSL_SND_Date","TEXT","QSL_RCV","TEXT"}));
 if (true) break;

case 50:
this.state = 53;
 if (true) break;

case 52:
this.state = 53;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03407984","Fehler bei DB open...",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03407985",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 53:
//try
this.state = 107;
this.catchState = 0;
// catchState 106 covers gathering the fields, the side-info saves and the QSL date.
this.catchState = 106;
this.state = 55;
if (true) break;

case 55:
this.state = 56;
this.catchState = 106;
// Adds -30 years, 0 months, 0 days to the current time
_id = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),-30,0,0);
// Each combo box needs a selection; an index of -1 makes Get fail and sends control to state 106,
// skipping the rest of the preparation.
_spinner1_item = BA.ObjectToString(parent._spinner1.getItems().Get(parent._spinner1.getSelectedIndex()));
_spinner2_item = BA.ObjectToString(parent._spinner2.getItems().Get(parent._spinner2.getSelectedIndex()));
_spn_qsl_s_item = BA.ObjectToString(parent._spn_qsl_s.getItems().Get(parent._spn_qsl_s.getSelectedIndex()));
 if (true) break;

case 56:
//if
this.state = 59;
if (parent._lbl_bemerkung.getText().equals("") == false) { 
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
// Tags follow the form <tag:length>value, so the comment hello becomes <comment:5>hello; tags are
// appended with no separator, for example <comment:2>hi<gridsquare:6>AB12cd.
_tempbemerkung.Append("<comment:"+BA.NumberToString(parent._lbl_bemerkung.getText().length())+">"+parent._lbl_bemerkung.getText());
 if (true) break;

case 59:
//if
this.state = 66;
if (parent._lbl_locator_in.getText().equals("") == false) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
_tempbemerkung.Append("<gridsquare:"+BA.NumberToString(parent._lbl_locator_in.getText().length())+">"+parent._lbl_locator_in.getText());
if (true) break;

case 62:
//if
this.state = 65;
// The locator is also stored as extra call info only when the setup flag is on and the call
// contains no slash.
if (parent._main._setuppage._varsetup3_save_locator==anywheresoftware.b4a.keywords.Common.True && parent._lbl_call.getText().contains("/")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
parent._service_zusatz_info._save_z_info("Locator",parent._lbl_call.getText(),parent._lbl_locator_in.getText());
parent._service_zusatz_info._updatenamen("Locator");
 if (true) break;

case 65:
this.state = 66;
 if (true) break;

case 66:
//if
this.state = 73;
// The name tag is added only for a single call; text with ; lists several calls.
if (parent._box_name.getText().equals("") == false && parent._lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
_tempbemerkung.Append("<name:"+BA.NumberToString(parent._box_name.getText().length())+">"+parent._box_name.getText());
if (true) break;

case 69:
//if
this.state = 72;
if (parent._main._setuppage._varsetup3_save_namen==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
anywheresoftware.b4a.keywords.Common.LogImpl("03408013","Save Name in DB",0);
parent._service_zusatz_info._save_z_info("Name",parent._lbl_call.getText(),parent._box_name.getText());
parent._service_zusatz_info._updatenamen("Name");
 if (true) break;

case 72:
this.state = 73;
 if (true) break;

case 73:
//if
this.state = 86;
// QSL info is saved only when a QSL entry is selected and the setup flag is on.
if (parent._spn_qsl_s.getSelectedIndex()>=0 && parent._main._setuppage._varsetup3_save_qsl) { 
this.state = 75;
}if (true) break;

case 75:
this.state = 76;
// The item is upper-cased and split on ;, and only the first part is used.
_varqsl_s_sel = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_spn_qsl_s_item.toUpperCase());
 if (true) break;

case 76:
//if
this.state = 81;
if (_varqsl_s_sel.length<0) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 81;
_varqsl_s_sel[(int) (0)] = "";
 if (true) break;

case 81:
this.state = 82;
if (true) break;

case 82:
//if
this.state = 85;
// Only the codes - and C are stored as extra call info.
if (_varqsl_s_sel[(int) (0)].trim().equals("-") || _varqsl_s_sel[(int) (0)].trim().equals("C")) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
parent._service_zusatz_info._save_z_info("QSL",parent._lbl_call.getText(),_varqsl_s_sel[(int) (0)].trim());
parent._service_zusatz_info._updatenamen("QSL");
 if (true) break;

case 85:
this.state = 86;
 if (true) break;

case 86:
this.state = 87;
_varsaveqrg = "";
 if (true) break;

case 87:
//if
this.state = 92;
// A visible frequency field wins, with a comma turned into a dot (144,300 becomes 144.300);
// otherwise the band combo item is stored in the Band column.
if (parent._lbl_qrg.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 89;
}else {
this.state = 91;
}if (true) break;

case 89:
this.state = 92;
_varsaveqrg = parent._lbl_qrg.getText().replace(",",".");
 if (true) break;

case 91:
this.state = 92;
_varsaveqrg = _spinner1_item;
 if (true) break;

case 92:
this.state = 93;
_varqsl_s_date = "";
// Split again here because the split in state 75 runs only when the setup flag is on, and the
// INSERT needs this array either way.
_varqsl_s_sel = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_spn_qsl_s_item.toUpperCase());
 if (true) break;

case 93:
//if
this.state = 98;
if (_varqsl_s_sel.length<0) { 
this.state = 95;
}if (true) break;

case 95:
this.state = 98;
_varqsl_s_sel[(int) (0)] = "";
 if (true) break;

case 98:
this.state = 99;
if (true) break;

case 99:
//if
this.state = 104;
// A sent QSL (Y or Y_C) is dated today; any other code leaves the date empty.
if (_varqsl_s_sel[(int) (0)].trim().equals("Y") || _varqsl_s_sel[(int) (0)].trim().equals("Y_C")) { 
this.state = 101;
}else {
this.state = 103;
}if (true) break;

case 101:
this.state = 104;
// Builds yyyyMMdd with NumberFormat2 padding to at least two digits and no grouping, so month 3
// gives 03 and day 9 gives 09.
_varqsl_s_date = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 103:
this.state = 104;
_varqsl_s_date = "";
 if (true) break;

case 104:
this.state = 107;
 if (true) break;

case 106:
this.state = 107;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03408049","Fehler beim vorbereiten",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408050",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 107:
//try
this.state = 126;
this.catchState = 0;
// catchState 125 covers the inserts; a failure logs and warns the user, then continues with the
// shadow list.
this.catchState = 125;
this.state = 109;
if (true) break;

case 109:
this.state = 110;
this.catchState = 125;
if (true) break;

case 110:
//if
this.state = 123;
// Several calls separated by ; produce one row each; a single call produces one row.
if (parent._lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 112;
}else {
this.state = 122;
}if (true) break;

case 112:
this.state = 113;
_calls_split = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_call.getText());
 if (true) break;

case 113:
//for
this.state = 120;
step131 = 1;
// For A;B;C the limit is 2, so _i takes 0, 1 and 2; the loop runs through states 187 (test), 115
// (insert), 189 (after Sleep), 116 (forward) and 188 (increment).
limit131 = (int) (_calls_split.length-1);
_i = (int) (0) ;
this.state = 187;
if (true) break;

case 115:
this.state = 116;
// Each row gets a fresh ID from the current time, and the 200 ms Sleep after each insert keeps the
// IDs of consecutive rows apart; the single-call path instead reuses the ID from state 55.
_id = anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),-30,0,0);
// All text values go through sqlText; the ID is numeric and unquoted. Kommentar gets the tagged
// text built above, not the raw comment field.
_query_save = ("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) VALUES ("+BA.NumberToString(_id)+",'"+sqlText(_datumzumspeichern)+"','"+sqlText(parent._lbl_zeit.getText())+"','"+sqlText(_calls_split[_i].trim())+"','"+sqlText(parent._lbl_send.getText())+"','"+sqlText(parent._lbl_recive.getText())+"','"+sqlText(_varsaveqrg)+"','"+sqlText(_spinner2_item)+"','"+sqlText(parent._lbl_vomberg.getText())+"','"+sqlText(parent._lbl_zumberg.getText())+"','"+sqlText(_tempbemerkung.ToString())+"','"+sqlText(_varqsl_s_sel[(int) (0)].trim())+"','"+sqlText(_varqsl_s_date)+"')");
_values_save = new Object[]{(Object)(_id),(Object)(_datumzumspeichern),(Object)(parent._lbl_zeit.getText()),(Object)(_calls_split[_i].trim()),(Object)(parent._lbl_send.getText()),(Object)(parent._lbl_recive.getText()),(Object)(_varsaveqrg),(Object)(_spinner2_item),(Object)(parent._lbl_vomberg.getText()),(Object)(parent._lbl_zumberg.getText()),(Object)(_tempbemerkung.ToString()),(Object)(_varqsl_s_sel[(int) (0)].trim()),(Object)(_varqsl_s_date)};
anywheresoftware.b4a.keywords.Common.LogImpl("03408064","----",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408065",_query_save,0);
parent._starter._sql_t.ExecNonQuery(_query_save);
// State 189 resumes at 116 after the pause.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (200));
this.state = 189;
return;

case 116:
//if
this.state = 119;
// Each inserted row is forwarded to a connected station; state 122 does the same for a single
// call.
if (parent._connected==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 118;
}if (true) break;

case 118:
this.state = 119;
parent._sendwritesingle(_values_save);
 if (true) break;

case 119:
this.state = 188;
 if (true) break;

case 120:
this.state = 123;
 if (true) break;

case 122:
this.state = 123;
_query_save = ("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) VALUES ("+BA.NumberToString(_id)+",'"+sqlText(_datumzumspeichern)+"','"+sqlText(parent._lbl_zeit.getText())+"','"+sqlText(parent._lbl_call.getText())+"','"+sqlText(parent._lbl_send.getText())+"','"+sqlText(parent._lbl_recive.getText())+"','"+sqlText(_varsaveqrg)+"','"+sqlText(_spinner2_item)+"','"+sqlText(parent._lbl_vomberg.getText())+"','"+sqlText(parent._lbl_zumberg.getText())+"','"+sqlText(_tempbemerkung.ToString())+"','"+sqlText(_varqsl_s_sel[(int) (0)].trim())+"','"+sqlText(_varqsl_s_date)+"')");
_values_save = new Object[]{(Object)(_id),(Object)(_datumzumspeichern),(Object)(parent._lbl_zeit.getText()),(Object)(parent._lbl_call.getText()),(Object)(parent._lbl_send.getText()),(Object)(parent._lbl_recive.getText()),(Object)(_varsaveqrg),(Object)(_spinner2_item),(Object)(parent._lbl_vomberg.getText()),(Object)(parent._lbl_zumberg.getText()),(Object)(_tempbemerkung.ToString()),(Object)(_varqsl_s_sel[(int) (0)].trim()),(Object)(_varqsl_s_date)};
anywheresoftware.b4a.keywords.Common.LogImpl("03408086","----",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408087",_query_save,0);
parent._starter._sql_t.ExecNonQuery(_query_save);
if (parent._connected==anywheresoftware.b4a.keywords.Common.True) { 
parent._sendwritesingle(_values_save);
}
 if (true) break;

case 123:
this.state = 126;
// After the pause, state 190 closes the shared log connection and continues at state 126.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 190;
return;

case 125:
this.state = 126;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03408097","Fehler beim Save",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408098",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// The user is told the entry was probably not saved; the steps below still run.
parent._xui.MsgboxAsync(ba,"Fehler beim Speichern des QSO's!\nQSO wurde (wahrschienlich) NICHT gespeichert!!","Fehler");
 if (true) break;

case 126:
//try
this.state = 135;
this.catchState = 0;
this.catchState = 134;
this.state = 128;
if (true) break;

case 128:
this.state = 129;
this.catchState = 134;
anywheresoftware.b4a.keywords.Common.LogImpl("03408108","L\u00f6schen eines Calls aus der Schattenliste",0);
// The shadow list lives in Tmp_QSO_Save.db in the application folder and is opened for each save.
parent._sql_s_tmp.InitializeSQLite(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"Tmp_QSO_Save.db",anywheresoftware.b4a.keywords.Common.True);
parent._sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// Removes pending rows whose Call equals the full call text, so for A;B the match is on A;B
// itself.
parent._sql_s_tmp.ExecNonQuery2("DELETE FROM log_tmp WHERE  Call = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._lbl_call.getText()))}));
if (true) break;

case 129:
//if
this.state = 132;
// For several calls, the raw field values are also kept in log_MultiOP.
if (parent._lbl_call.getText().contains(";")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 131;
}if (true) break;

case 131:
this.state = 132;
parent._sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_MultiOP (id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
// This row stores the raw comment, QRG field and QSL item instead of the tagged and derived
// values, and its id is the last _id assigned.
parent._sql_s_tmp.ExecNonQuery2("INSERT INTO log_MultiOP (id, Timer , Datum, Zeit, Call, Send, Recive, Band, QRG, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, Locator, Name)\n\t\t\t\t\t\t\t\t\t\tVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_id),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(Object)(_datumzumspeichern),(Object)(parent._lbl_zeit.getText()),(Object)(parent._lbl_call.getText()),(Object)(parent._lbl_send.getText()),(Object)(parent._lbl_recive.getText()),(Object)(_spinner1_item),(Object)(parent._lbl_qrg.getText()),(Object)(_spinner2_item),(Object)(parent._lbl_vomberg.getText()),(Object)(parent._lbl_zumberg.getText()),(Object)(parent._lbl_bemerkung.getText()),(Object)(_spn_qsl_s_item),(Object)(parent._lbl_locator_in.getText()),(Object)(parent._box_name.getText())})));
 if (true) break;

case 132:
this.state = 135;
// Closed only when the steps above succeed; an exception skips straight to state 134.
parent._sql_s_tmp.Close();
 if (true) break;

case 134:
this.state = 135;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03408133","Fehler beim L\u00f6schen aus der Schattenliste",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408134",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 135:
//try
this.state = 146;
this.catchState = 0;
this.catchState = 145;
this.state = 137;
if (true) break;

case 137:
this.state = 138;
this.catchState = 145;
anywheresoftware.b4a.keywords.Common.LogImpl("03408142","=C== bei Save",0);
// With the third argument False, calls.db in starter's service path is opened but not created.
parent._starter._sql_calls.InitializeSQLite(parent._starter._pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.False);
_querycall = "";
// Threshold one hour back (3,600,000 ms) for deciding whether a contact counts again.
_timediff = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-3600000L;
_basecall = parent._servicemodul._getcall(parent._lbl_call.getText());
// LIKE with % on both sides matches the base call anywhere in the stored Call text.
_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT COUNT (*) FROM Calls WHERE Call LIKE '%"+sqlText(_basecall)+"%'")));
 if (true) break;

case 138:
//if
this.state = 143;
if (_callvorhanden>0) { 
this.state = 140;
}else {
this.state = 142;
}if (true) break;

case 140:
this.state = 143;
_counter = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '%"+sqlText(_basecall)+"%'")));
_lastheard = (long)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT LastHeard FROM Calls WHERE Call LIKE '%"+sqlText(_basecall)+"%'")));
anywheresoftware.b4a.keywords.Common.LogImpl("03408152","Counter vorher: "+BA.NumberToString(_counter),0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408153","---\nAktuell: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"\nLastHeard: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_lastheard))+"\nTimeDiff: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_timediff))+"\n---",0);
// LastHeard is always set to now, but the CASE reads the old LastHeard, because SQLite evaluates
// every SET expression on the row before the update; heard 90 minutes ago adds 1, heard 20 minutes
// ago leaves Counter unchanged.
_querycall = ("UPDATE Calls SET \nLastHeard = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+", \nCounter = CASE \n\tWHEN LastHeard < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_timediff))+" THEN \n\t\tCounter + 1\n\tELSE \n\t\tCounter \n\tEND\nWHERE Call LIKE '%"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(sqlText(_basecall)))+"%'");
 if (true) break;

case 142:
this.state = 143;
// A call not yet stored starts with Counter 1 and LastHeard now.
_querycall = ("INSERT INTO Calls (Call ,LastHeard, Counter) VALUES ('"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(sqlText(_basecall)))+"', "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+", 1)");
 if (true) break;

case 143:
this.state = 146;
anywheresoftware.b4a.keywords.Common.LogImpl("03408172","Calls bei Save +++++++++++++++++++++++++++++++\n\t\t\tlbl Call: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._lbl_call.getText()))+"\n\t\t\tBaseCall: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_basecall))+"\n\t\t\tCounter: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_callvorhanden))+"\n\t\t\tLastHeard: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"\n\t\t\tTimeDiff: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_timediff))+"\n\t\t\tDiff? : "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_timediff))+"\n\t\t\tquery: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_querycall))+"\n\t\t\t+++++++++++++++++++++++++++++++",0);
parent._starter._sql_calls.ExecNonQuery(_querycall);
// Reads the counter again only for the log line below; _callvorhanden no longer holds the match
// count.
_callvorhanden = (int)(Double.parseDouble(parent._starter._sql_calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call LIKE '%"+sqlText(_basecall)+"%'")));
anywheresoftware.b4a.keywords.Common.LogImpl("03408186","Counter nachher: "+BA.NumberToString(_callvorhanden),0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408190","=C== Fertig",0);
// refreshes the call list
parent._starter._callliste();
 if (true) break;

case 145:
this.state = 146;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("03408194","=C== Fehler beim Speichern der Call Liste",0);
anywheresoftware.b4a.keywords.Common.LogImpl("03408195",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 146:
this.state = 147;
this.catchState = 0;
// State 146 is reached from both the success path and the catch path, so calls.db is closed either
// way.
parent._starter._sql_calls.Close();
// The sent report is saved before the dialogs, because clearing can change the field.
_rst_send_old = parent._lbl_send.getText();
if (true) break;

case 147:
//if
this.state = 158;
// With auto-clear on, an info box is shown and the page is cleared whatever the answer; otherwise
// the user chooses between OK and Clear.
if (parent._main._setuppage._varsetup3_autoclear==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 149;
}else {
this.state = 151;
}if (true) break;

case 149:
this.state = 158;
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_saved_line"),parent._main._loc._localize("txt_saved"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 191;
return;

case 151:
this.state = 152;
// OK is the positive button and Clear the negative one; state 192 stores the answer and continues
// at 152.
parent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_saved_line"),parent._main._loc._localize("txt_saved"),"","OK","Clear",(Image) anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 192;
return;

case 152:
//if
this.state = 157;
// -2 = xui.DialogResponse_Negative ("Clear")
if (_r==-2) { 
this.state = 154;
}else {
this.state = 156;
}if (true) break;

case 154:
this.state = 157;
parent._varclearaftersafe=anywheresoftware.b4a.keywords.Common.True;
parent._btn_clear_click();
 if (true) break;

case 156:
this.state = 157;
// Keeping the fields and selecting the call text lets the next call be typed straight over it.
parent._lbl_call.SelectAll();
 if (true) break;

case 157:
this.state = 158;
 if (true) break;

case 158:
//if
this.state = 180;
// A sent report longer than 4 characters, such as 59001, is treated as carrying a contest serial
// number.
if (_rst_send_old.length()>4) { 
this.state = 160;
}if (true) break;

case 160:
this.state = 161;
if (true) break;

case 161:
//if
this.state = 170;
// The user is asked only while the mode is 0; once a choice is made it is kept until a short
// report resets it.
if (parent._contestmode==0) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
_varreturnmsg = (int) (0);
// ja sits on the negative button, so -2 means yes; the answer is stored in _varreturnmsg by state
// 193.
parent._xui.Msgbox2Async(ba,parent._main._loc._localize("txt_ContestMode_1"),"ContestMode?",parent._main._loc._localize("txt_nein"),"",parent._main._loc._localize("txt_ja"),(Image) anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 193;
return;

case 164:
//if
this.state = 169;
// -2 = xui.DialogResponse_Negative ("ja")
if (_varreturnmsg==-2) { 
this.state = 166;
}else {
this.state = 168;
}if (true) break;

case 166:
this.state = 169;
parent._contestmode = (byte) (1);
 if (true) break;

case 168:
this.state = 169;
parent._contestmode = (byte) (2);
// Declining sets mode 2 and hands the mode item to _rapport.
parent._rapport(_spinner2_item);
 if (true) break;

case 169:
this.state = 170;
 if (true) break;

case 170:
//if
this.state = 179;
if (parent._contestmode==1) { 
this.state = 172;
}if (true) break;

case 172:
this.state = 173;
_newrst = "";
 if (true) break;

case 173:
//if
this.state = 178;
// FM and SSB reports have a two-digit prefix and other modes a three-digit one; the rest is the
// serial.
if (_spinner2_item.toUpperCase().equals("FM") || _spinner2_item.toUpperCase().equals("SSB")) { 
this.state = 175;
}else {
this.state = 177;
}if (true) break;

case 175:
this.state = 178;
// 59007 gives 59 + 008; NumberFormat pads to at least 3 integer digits with no decimals.
_newrst = "59"+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_send_old.substring((int) (2)))+1.0,(int) (3),(int) (0));
 if (true) break;

case 177:
this.state = 178;
// 599012 gives 599 + 013.
_newrst = "599"+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rst_send_old.substring((int) (3)))+1.0,(int) (3),(int) (0));
 if (true) break;

case 178:
this.state = 179;
parent._lbl_send.setText(_newrst);
 if (true) break;

case 179:
this.state = 180;
 if (true) break;

case 180:
//if
this.state = 185;
// A report of 3 characters or fewer, such as 59 or 599, turns contest mode off, so the next long
// report asks again; a 4-character report changes nothing.
if (_rst_send_old.length()<=3) { 
this.state = 182;
}if (true) break;

case 182:
this.state = 185;
parent._contestmode = (byte) (0);
if (true) break;

case 185:
// State -1 ends the sub on the next pass.
this.state = -1;
// for the heat view
parent._varcallenter = anywheresoftware.b4a.keywords.Common.False;
// Focus and selection return to the call field for the next entry.
parent._lbl_call.RequestFocus();
parent._lbl_call.SelectAll();
if (true) break;

case 186:
this.state = 7;
// result[0] holds the dialog answer as an Integer.
_r = (Integer) result[0];
if (true) break;

case 187:
//for
this.state = 120;
// The body runs while _i has not passed the limit; otherwise state 120 leaves the loop.
if ((step131 > 0 && _i <= limit131) || (step131 < 0 && _i >= limit131)) this.state = 115;
if (true) break;

case 188:
this.state = 187;
_i = ((int)(0 + _i + step131)) ;
if (true) break;

case 189:
this.state = 116;
if (true) break;

case 190:
this.state = 126;
parent._starter._sql_t.Close();
if (true) break;

case 191:
this.state = 158;
_r = (Integer) result[0];
// Runs after the auto-clear info box, whatever the answer.
parent._varclearaftersafe = anywheresoftware.b4a.keywords.Common.True;
parent._btn_clear_click();
 if (true) break;

case 192:
this.state = 152;
_r = (Integer) result[0];
 if (true) break;

case 193:
this.state = 164;
_varreturnmsg = (Integer) result[0];
 if (true) break;

default:
 break;
}
        } catch (Exception e) {
            // With no catch state the exception leaves resume; otherwise control moves to the
            // catch state and the exception is stored for LastException.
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
public SocketWrapper _client;
public AsyncStreams _astream;
/**
 * True from the start of SucheServer until the list has been saved at its end.
 */
public boolean _varsucheserver;
/**
 * Sends the values of one saved insert to the connected station as WriteSingle.
 */
public String  _sendwritesingle(Object[] _values) throws Exception{
main._mymessage _mm_out = new main._mymessage();
_mm_out.Befehl = "WriteSingle";
_mm_out.DatenL = anywheresoftware.b4a.keywords.Common.ArrayToList(_values);
// The target file name is the file the shared log connection was opened on by saveQSO.
_mm_out.DatenM = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"Datei",_starter._sql_t_datei});
// The whole message, holding the command, the values and the map, is serialized into bytes
// before sending.
_senddata(_ser.ConvertObjectToBytes(_mm_out));
return "";
}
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
/**
 * Remote ids of the file being compared, as keys for quick lookups.
 */
Map _m_ids_remote = null;

// Id as text; JSON numbers such as 1.2345E12 and SQLite text give the same form.
private static String idText(Object value) {
if (value == null) return "";
try {
return BA.NumberToString(BA.ObjectToNumber(value));
} catch (NumberFormatException e) {
return String.valueOf(value).trim();
}
}

// INSERT for one row of "SELECT * FROM Log" (15 columns, missing ones count as empty), as syncDB sends it.
private static String insertText(String[] row) {
String[] v = java.util.Arrays.copyOf(row, 15);
StringBuilder sb = new StringBuilder("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES (");
sb.append(idText(v[0]));
for (int c = 1; c < 15; c++) {
sb.append(",'").append((v[c] == null ? "" : v[c]).replace("'", "''")).append("'");
}
return sb.append(")").toString();
}

/**
 * Brings the files of the remote list (keys "Datei_...") and the local log folder to the same rows: asks the
 * remote for the ids of every file, creates missing local files, fetches the rows only the remote has and sends
 * the rows only this side has as INSERTs (WriteBatch_All). Ends with SyncDatein_Fin, which syncDB waits for.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("05373953","SyncDateien",0);
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "LogView_Request_JSONBatch";
_newold = new Map();
_newold.Initialize();
_m_tobatch = new Map();
_m_tobatch.Initialize();
group9 = _dateien.Keys();
index9 = 0;
groupLen9 = group9.getSize();
this.state = 40;
if (true) break;

case 40:
this.state = 3;
if (index9 < groupLen9) {
this.state = 2;
_k = BA.ObjectToString(group9.Get(index9));}
if (true) break;

case 41:
this.state = 40;
index9++;
if (true) break;

case 2:
this.state = 41;
// only the "Datei_" entries of the list are file names
if (_k.startsWith("Datei_")) {
_dateiname = BA.ObjectToString(_dateien.Get((Object)(_k)));
_newold.Put((Object)(_dateiname),(Object)(File.Exists(parent._main._setuppage._varlogpfad,_dateiname) ? "old" : "new"));
_mm_out.DatenM.Put((Object)(_dateiname),(Object)("SELECT id FROM Log"));
};
if (true) break;

case 3:
this.state = 4;
if (_mm_out.DatenM.getSize()==0) {
this.state = 30;
if (true) break;
};
// ids of every remote file in one request
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
Common.WaitFor("logview_request_jsonbatch_fin", ba, this, null);
this.state = 42;
return;

case 42:
this.state = 4;
_mm_in_idbatch = (main._mymessage) result[0];
if (true) break;

case 4:
this.state = 43;
// local rows the remote lacks go back in one WriteBatch_All
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "WriteBatch_All";
group48 = _mm_in_idbatch.DatenM.Keys();
index48 = 0;
groupLen48 = group48.getSize();
if (true) break;

case 43:
this.state = 12;
if (index48 < groupLen48) {
this.state = 6;
_dateiname = BA.ObjectToString(group48.Get(index48));}
if (true) break;

case 44:
this.state = 43;
index48++;
if (true) break;

case 6:
this.state = 10;
this.catchState = 11;
Common.LogImpl("05373990","Sync Datei: "+_dateiname+" ("+BA.ObjectToString(_newold.GetDefault((Object)(_dateiname),(Object)("")))+")",0);
parent._progbarsync.setText("Sync "+BA.NumberToString(index48+1)+"/"+BA.NumberToString(groupLen48)+": "+_dateiname);
parent._sql_i.Close();
// a file only the remote has is created here
parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,_dateiname,Common.True);
if (parent._dbutils._dbtableexists(parent._sql_i,"log")==Common.False) {
parent._sql_i.ExecNonQuery(parent._starter._tablegenquery);
};
_json_in = BA.ObjectToString(_mm_in_idbatch.DatenM.Get((Object)(_dateiname)));
_parser = new JSONParser();
_parser.Initialize(_json_in);
_rootlist = _parser.NextArray();
_l_in_ids = new List();
_l_in_ids.Initialize();
_m_ids_remote = new Map();
_m_ids_remote.Initialize();
group57 = _rootlist;
groupLen57 = group57.getSize();
for (index57 = 0; index57 < groupLen57; index57++) {
_col = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group57.Get(index57)));
_l_in_ids.Add((Object)(idText(_col.Get((Object)("id")))));
_m_ids_remote.Put((Object)(idText(_col.Get((Object)("id")))),(Object)(""));
}
// local ids
_m_tmp = new Map();
_m_tmp.Initialize();
_rs = parent._sql_i.ExecQuery("SELECT id FROM Log");
while (_rs.NextRow()) {
_m_tmp.Put((Object)(idText(_rs.GetString2((int) (0)))),(Object)(""));
}
_rs.Close();
// remote ids missing here are fetched later with one query per file
_sb = new StringBuilderWrapper();
_sb.Initialize();
step92 = 1;
limit92 = _l_in_ids.getSize()-1;
for (_i = 0; _i <= limit92; _i = _i + step92) {
if (_m_tmp.ContainsKey(_l_in_ids.Get(_i))==Common.False) {
if (_sb.getLength()>0) {
_sb.Append(",");};
_sb.Append(BA.ObjectToString(_l_in_ids.Get(_i)));
};
}
if (_sb.getLength()>0) {
_m_tobatch.Put((Object)(_dateiname),(Object)("SELECT * FROM Log WHERE id IN ("+_sb.ToString()+")"));
};
// local rows the remote lacks
_l_tmp_rs = new List();
_l_tmp_rs.Initialize2(parent._dbutils._executememorytable_datum(parent._sql_i,"SELECT * FROM Log",(String[])(Common.Null),(byte) (0),0));
_l_tmp_out = new List();
_l_tmp_out.Initialize();
step106 = 1;
limit106 = _l_tmp_rs.getSize()-1;
for (_z = 0; _z <= limit106; _z = _z + step106) {
_val_2 = (String[])(_l_tmp_rs.Get(_z));
if (_m_ids_remote.ContainsKey((Object)(idText(_val_2[(int) (0)])))==Common.False) {
_l_tmp_out.Add((Object)(insertText(_val_2)));
};
}
if (_l_tmp_out.getSize()>0) {
_mm_out.DatenM.Put((Object)(_dateiname),_l_tmp_out.getObject());
};
Common.LogImpl("05374050","Remote: "+BA.NumberToString(_l_in_ids.getSize())+", Lokal: "+BA.NumberToString(_m_tmp.getSize())+", nur Lokal: "+BA.NumberToString(_l_tmp_out.getSize()),0);
parent._sql_i.Close();
if (true) break;

case 10:
this.state = 44;
this.catchState = 0;
if (true) break;

case 11:
// one broken file does not stop the others
this.state = 44;
this.catchState = 0;
Common.LogImpl("05374060","SyncDateien, Fehler bei "+_dateiname+": "+BA.ObjectToString(Common.LastException(ba)),0);
parent._sql_i.Close();
if (true) break;

case 12:
this.state = 13;
if (_m_tobatch.getSize()==0) {
this.state = 20;
if (true) break;
};
// rows only the remote has
_mm_in_batch = new main._mymessage();
_mm_in_batch.Initialize();
_mm_in_batch.DatenL.Initialize();
_mm_in_batch.Befehl = "LogView_Request_JSONBatch";
_mm_in_batch.DatenM = _m_tobatch;
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_in_batch)));
Common.WaitFor("logview_request_jsonbatch_fin", ba, this, null);
this.state = 45;
return;

case 45:
this.state = 13;
_mm_in_batch = (main._mymessage) result[0];
if (true) break;

case 13:
this.state = 20;
this.catchState = 19;
group87 = _mm_in_batch.DatenM.Keys();
groupLen87 = group87.getSize();
for (index87 = 0; index87 < groupLen87; index87++) {
_dateiname = BA.ObjectToString(group87.Get(index87));
parent._sql_i.Close();
parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,_dateiname,Common.True);
_parser = new JSONParser();
_parser.Initialize(BA.ObjectToString(_mm_in_batch.DatenM.Get((Object)(_dateiname))));
_rootlist = _parser.NextArray();
parent._sql_i.BeginTransaction();
try {
for (_i = 0; _i < _rootlist.getSize(); _i++) {
_col = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_rootlist.Get(_i)));
parent._sql_i.ExecNonQuery2("INSERT OR IGNORE INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",Common.ArrayToList(new Object[]{(Object)(idText(_col.Get((Object)("id")))),_col.GetDefault((Object)("Datum"),(Object)("")),_col.GetDefault((Object)("Zeit"),(Object)("")),_col.GetDefault((Object)("Call"),(Object)("")),_col.GetDefault((Object)("Send"),(Object)("")),_col.GetDefault((Object)("Recive"),(Object)("")),_col.GetDefault((Object)("Band"),(Object)("")),_col.GetDefault((Object)("Mode"),(Object)("")),_col.GetDefault((Object)("vomBerg"),(Object)("")),_col.GetDefault((Object)("zumBerg"),(Object)("")),_col.GetDefault((Object)("Kommentar"),(Object)("")),_col.GetDefault((Object)("GMA_Upload"),(Object)("")),_col.GetDefault((Object)("QSL_SND"),(Object)("")),_col.GetDefault((Object)("QSL_SND_Date"),(Object)("")),_col.GetDefault((Object)("QSL_RCV"),(Object)(""))}));
}
parent._sql_i.TransactionSuccessful();
} catch (Exception e) {
parent._sql_i.Rollback();
throw e;
}
Common.LogImpl("05374090","Von Remote übernommen: "+_dateiname+", "+BA.NumberToString(_rootlist.getSize())+" QSOs",0);
}
parent._sql_i.Close();
if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
Common.LogImpl("05374096","SyncDateien, Fehler beim Übernehmen: "+BA.ObjectToString(Common.LastException(ba)),0);
parent._sql_i.Close();
if (true) break;

case 20:
this.state = 30;
this.catchState = 0;
if (_mm_out.DatenM.getSize()>0) {
Common.LogImpl("05374102","Sende lokale QSOs an Remote",0);
parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
Common.WaitFor("writebatch_all_fin", ba, this, null);
this.state = 46;
return;
};
if (true) break;

case 46:
this.state = 30;
_mm_in_batch = (main._mymessage) result[0];
Common.LogImpl("05374108","WriteBatch_All: "+BA.ObjectToString(_mm_in_batch.Success),0);
if (true) break;

case 30:
this.state = -1;
parent._sql_i.Close();
parent._progbarsync.setText("Sync");
Common.CallSubDelayed(ba,parent,"SyncDatein_Fin");
if (true) break;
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

    public static class ResumableSub_syncDB extends BA.ResumableSub {
        public ResumableSub_syncDB(b4j.udxlog_win.b4xmainpage parent) {
            this.parent = parent;
        }
        b4j.udxlog_win.b4xmainpage parent;
        main._mymessage _mm_out = null;
        main._mymessage _mm_in_tmp = null;
        byte _difference = (byte)0;
        Object _sf = null;
        int _result = 0;
        anywheresoftware.b4a.objects.collections.Map _m_remotedatein = null;
        anywheresoftware.b4a.objects.collections.Map _m_localedatein = null;
        anywheresoftware.b4a.objects.collections.Map _m_tmp = null;
        anywheresoftware.b4a.objects.collections.List _l_tmp = null;
        anywheresoftware.b4a.objects.collections.List _dateiliste = null;
        b4j.udxlog_win.b4xmainpage._dupsdata _dups = null;
        String _k = "";
        String _json_in = "";
        anywheresoftware.b4j.objects.collections.JSONParser _parser_d = null;
        anywheresoftware.b4a.objects.collections.List _rootliste = null;
        anywheresoftware.b4a.objects.collections.Map _col_d = null;
        anywheresoftware.b4a.objects.collections.Map _m_t = null;
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
        anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
        b4j.udxlog_win.b4xmainpage._dupsmaps _ret_dm = null;
        anywheresoftware.b4a.objects.collections.Map _map_local = null;
        anywheresoftware.b4a.objects.collections.Map _map_remote = null;
        anywheresoftware.b4a.objects.collections.List _l1 = null;
        int _i = 0;
        int _x = 0;
        anywheresoftware.b4a.objects.collections.List _dateinliste = null;
        int _z = 0;
        String _datei = "";
        anywheresoftware.b4a.objects.collections.List _l_remotedatein = null;
        String _strtmp = "";
        anywheresoftware.b4a.objects.collections.List _items = null;
        String _v = "";
        anywheresoftware.b4a.objects.collections.List _datein = null;
        main._mymessage _m_out = null;
        int _d = 0;
        anywheresoftware.b4a.objects.collections.List _l_tmp_rs = null;
        anywheresoftware.b4a.objects.collections.List _l_tmp_out = null;
        String[] _val_2 = null;
        anywheresoftware.b4a.BA.IterableList group72;
        int index72;
        int groupLen72;
        anywheresoftware.b4a.BA.IterableList group80;
        int index80;
        int groupLen80;
        anywheresoftware.b4a.BA.IterableList group108;
        int index108;
        int groupLen108;
        anywheresoftware.b4a.BA.IterableList group132;
        int index132;
        int groupLen132;
        anywheresoftware.b4a.BA.IterableList group141;
        int index141;
        int groupLen141;
        anywheresoftware.b4a.BA.IterableList group180;
        int index180;
        int groupLen180;
        int step186;
        int limit186;
        int step206;
        int limit206;
        int step215;
        int limit215;
        anywheresoftware.b4a.BA.IterableList group228;
        int index228;
        int groupLen228;
        int step233;
        int limit233;
        anywheresoftware.b4a.BA.IterableList group243;
        int index243;
        int groupLen243;
        int step252;
        int limit252;
        int step259;
        int limit259;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            // State machine: every Wait For / Sleep returns and continues later at the stored state.
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

case 0:
                this.state = 1;
                _mm_out = new main._mymessage();
                _mm_out.Initialize();
                _mm_out.DatenM.Initialize();
                _mm_out.DatenL.Initialize();
                _mm_out.Befehl = "GetSaveMode";
                parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
                parent.__c.WaitFor("getsavemode_fin", ba, this, null);
                this.state = 164;
                return;

case 1:
                this.state = 25;
                if (_mm_in_tmp.Success) {
                    this.state = 3;
                }
                if (true) break;

case 3:
                this.state = 4;
                if (true) break;

case 4:
                this.state = 17;
                if ((parent._main._setuppage._kvs._setupkey.GetDefault((Object)("SaveMode"),(Object)("")).equals(_mm_in_tmp.DatenM.GetDefault((Object)("SaveMode"),(Object)("")))) == false) {
                    this.state = 6;
                }else {
                    this.state = 8;
                }
                if (true) break;

case 6:
                this.state = 17;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308440","Unterschieblich!!!, SaveMode (Tag/Monat/Jahr/Eigene)",0);
                _difference = (byte) (1);
                if (true) break;

case 8:
                this.state = 9;
                if (true) break;

case 9:
                this.state = 16;
                if (BA.ObjectToNumber(parent._main._setuppage._kvs._setupkey.GetDefault((Object)("SaveMode"),(Object)("")))==4 && (parent._main._setuppage._kvs._setupkey.GetDefault((Object)("SaveName"),(Object)("")).equals(_mm_in_tmp.DatenM.GetDefault((Object)("SaveName"),(Object)("")))) == false) {
                    this.state = 11;
                }else if ((parent._main._setuppage._kvs._setupkey.GetDefault((Object)("SaveMode"),(Object)("")).equals((Object)("0"))) == false && (parent._main._setuppage._kvs._setupkey.GetDefault((Object)("SaveFormat"),(Object)("")).equals(_mm_in_tmp.DatenM.GetDefault((Object)("SaveFormat"),(Object)("")))) == false) {
                    this.state = 13;
                }else {
                    this.state = 15;
                }
                if (true) break;

case 11:
                this.state = 16;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308445","Unterschieblich!!!, Dateiname",0);
                _difference = (byte) (2);
                if (true) break;

case 13:
                this.state = 16;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308449","Unterschieblich!!!, muss Behandelt werden",0);
                _difference = (byte) (3);
                if (true) break;

case 15:
                this.state = 16;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308452","Einstellungen stimmen überein",0);
                if (true) break;

case 16:
                this.state = 17;
                if (true) break;

case 17:
                this.state = 24;
                if (_difference>0) {
                    this.state = 19;
                }
                if (true) break;

case 19:
                this.state = 20;
                _sf = parent._xui.Msgbox2Async(ba,"Einstellungen unterschiedlich."+anywheresoftware.b4a.keywords.Common.CRLF+"Remote Einstellungen übernehmen?","Einstellungen verschieden",parent._main._loc._localize("txt_ja"),"",parent._main._loc._localize("txt_nein"),(javafx.scene.image.Image)(anywheresoftware.b4a.keywords.Common.Null));
                parent.__c.WaitFor("msgbox_result", ba, this, _sf);
                this.state = 165;
                return;

case 20:
                this.state = 23;
                if (_result==parent._xui.DialogResponse_Positive) {
                    this.state = 22;
                }
                if (true) break;

case 22:
                this.state = 23;
                parent._main._setuppage._kvs._setupkey.Put((Object)("SaveMode"),(Object)(_mm_in_tmp.DatenM.GetDefault((Object)("SaveMode"),(Object)(""))));
                parent._main._setuppage._kvs._setupkey.Put((Object)("SaveFormat"),(Object)(_mm_in_tmp.DatenM.GetDefault((Object)("SaveFormat"),(Object)(""))));
                parent._main._setuppage._kvs._setupkey.Put((Object)("SaveName"),(Object)(_mm_in_tmp.DatenM.GetDefault((Object)("SaveName"),(Object)(""))));
                parent._starter._sql_t.Close();
                parent._main._setuppage._kvs._savesetup();
                parent._main._setuppage._read_setup();
                if (true) break;

case 23:
                this.state = 24;
                if (true) break;

case 24:
                this.state = 25;
                if (true) break;

case 25:
                this.state = 26;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308472","Dateiliste Abfragen",0);
                _mm_out.Befehl = "GetDateiNamenListe";
                parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
                parent.__c.WaitFor("getdateiname_fin", ba, this, null);
                this.state = 166;
                return;

case 26:
                this.state = 39;
                group72 = _mm_in_tmp.DatenM.Keys();
                index72 = 0;
                groupLen72 = group72.getSize();
                this.state = 170;
                if (true) break;

case 28:
                this.state = 29;
                _dateiliste.Add((Object)(_k));
                parent._sql_i.Close();
                parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,_k,anywheresoftware.b4a.keywords.Common.False);
                _json_in = BA.ObjectToString(_mm_in_tmp.DatenM.Get((Object)(_k)));
                _parser_d = new anywheresoftware.b4j.objects.collections.JSONParser();
                _parser_d.Initialize(_json_in);
                _rootliste = new anywheresoftware.b4a.objects.collections.List();
                _rootliste = _parser_d.NextArray();
                if (true) break;

case 29:
                this.state = 38;
                _col_d = new anywheresoftware.b4a.objects.collections.Map();
                group80 = _rootliste;
                index80 = 0;
                groupLen80 = group80.getSize();
                this.state = 172;
                if (true) break;

case 31:
                this.state = 32;
                _m_t = new anywheresoftware.b4a.objects.collections.Map();
                _m_t = parent._dbutils._executemap(parent._sql_i,"SELECT * FROM Log WHERE id = ?",new String[]{BA.ObjectToString(_col_d.Get((Object)("id")))});
                _dups = new b4j.udxlog_win.b4xmainpage._dupsdata();
                _dups.Initialize();
                _dups.datei = _k;
                _dups.id = BA.ObjectToString(_col_d.Get((Object)("id")));
                _dups.r_str = ("'"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Datum"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Zeit"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Call"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Send"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Recive"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Band"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Mode"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("vomBerg"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("zumBerg"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Kommentar"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("GMA_Upload"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("QSL_SND"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("QSL_SND_Date"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("QSL_RCV"))))+"'");
                _dups.l_str = ("'"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("datum"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("zeit"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("call"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("send"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("recive"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("band"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("mode"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("vomberg"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("zumberg"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("kommentar"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("gma_upload"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("qsl_snd"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("qsl_snd_date"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("qsl_rcv"))))+"'");
                _dups.r_Map = _col_d;
                _dups.l_map = _m_t;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308542","######################",0);
                anywheresoftware.b4a.keywords.Common.LogImpl("05308543","-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_dups.l_str))+"-",0);
                anywheresoftware.b4a.keywords.Common.LogImpl("05308544","-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_dups.r_str))+"-",0);
                if (true) break;

case 32:
                this.state = 37;
                if ((_dups.l_str.equals(_dups.r_str)) == false) {
                    this.state = 34;
                }else {
                    this.state = 36;
                }
                if (true) break;

case 34:
                this.state = 37;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308546","Diff",0);
                _l_tmp.Add((Object)(_dups));
                if (true) break;

case 36:
                this.state = 37;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308549","Same",0);
                if (true) break;

case 37:
                this.state = 173;
                if (true) break;

case 38:
                this.state = 171;
                if (true) break;

case 39:
                this.state = 40;
                parent._sql_i.Close();
                _mm_out.Initialize();
                _mm_out.DatenL.Initialize();
                _mm_out.DatenM.Initialize();
                _mm_out.Befehl = "GetDateiNamenListe";
                parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
                parent.__c.WaitFor("getdateiname_fin", ba, this, null);
                this.state = 174;
                return;

case 40:
                this.state = 61;
                group108 = _mm_in_tmp.DatenM.Keys();
                index108 = 0;
                groupLen108 = group108.getSize();
                this.state = 175;
                if (true) break;

case 42:
                this.state = 43;
                if (true) break;

case 43:
                this.state = 60;
                if (_k.startsWith("Datei_") && anywheresoftware.b4a.keywords.Common.File.Exists(parent._main._setuppage._varlogpfad,BA.ObjectToString(_mm_in_tmp.DatenM.Get((Object)(_k))))) {
                    this.state = 45;
                }
                if (true) break;

case 45:
                this.state = 46;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308571","---------------------------------- ChangedIDs",0);
                anywheresoftware.b4a.keywords.Common.LogImpl("05308573",BA.ObjectToString(_mm_in_tmp.DatenM.Get((Object)(_k))),0);
                parent._sql_i.Close();
                parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,BA.ObjectToString(_mm_in_tmp.DatenM.Get((Object)(_k))),anywheresoftware.b4a.keywords.Common.False);
                if (true) break;

case 46:
                this.state = 59;
                if (parent._dbutils._dbtableexists(parent._sql_i,"ChangedIDs")) {
                    this.state = 48;
                }
                if (true) break;

case 48:
                this.state = 49;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308577","ja",0);
                _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
                _sb.Initialize();
                _rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
                _rs = parent._sql_i.ExecQuery("SELECT ChangedID FROM ChangedIDs");
                if (true) break;

case 49:
                this.state = 58;
                if (_rs.NextRow()) {
                    this.state = 51;
                }
                if (true) break;

case 51:
                this.state = 52;
                if (true) break;

case 52:
                this.state = 57;
                if (_sb.getLength()>0) {
                    this.state = 54;
                }
                if (true) break;

case 54:
                this.state = 57;
                _sb.Append(",");
                if (true) break;

case 57:
                this.state = 49;
                _sb.Append(_rs.GetString2((int) (0)));
                if (true) break;

case 58:
                this.state = 59;
                _mm_out.DatenM.Put(_mm_in_tmp.DatenM.Get((Object)(_k)),(Object)("SELECT * FROM Log WHERE id IN ("+_sb.ToString()+")"));
                if (true) break;

case 59:
                this.state = 60;
                if (true) break;

case 60:
                this.state = 176;
                if (true) break;

case 61:
                this.state = 84;
                if (_mm_out.DatenM.getSize()>0) {
                    this.state = 63;
                }else {
                    this.state = 83;
                }
                if (true) break;

case 63:
                this.state = 64;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308591","Daten da.... LogView_Request_JSONBatch",0);
                _mm_out.Befehl = "LogView_Request_JSONBatch";
                parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
                parent.__c.WaitFor("logview_request_jsonbatch_fin", ba, this, null);
                this.state = 177;
                return;

case 64:
                this.state = 81;
                group132 = _mm_in_tmp.DatenM.Keys();
                index132 = 0;
                groupLen132 = group132.getSize();
                this.state = 178;
                if (true) break;

case 66:
                this.state = 67;
                if (true) break;

case 67:
                this.state = 80;
                if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._main._setuppage._varlogpfad,_k)) {
                    this.state = 69;
                }
                if (true) break;

case 69:
                this.state = 70;
                _dateiliste.Add((Object)(_k));
                parent._sql_i.Close();
                parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,_k,anywheresoftware.b4a.keywords.Common.False);
                _json_in = BA.ObjectToString(_mm_in_tmp.DatenM.Get((Object)(_k)));
                _parser_d = new anywheresoftware.b4j.objects.collections.JSONParser();
                _parser_d.Initialize(_json_in);
                _rootliste = new anywheresoftware.b4a.objects.collections.List();
                _rootliste = _parser_d.NextArray();
                if (true) break;

case 70:
                this.state = 79;
                _col_d = new anywheresoftware.b4a.objects.collections.Map();
                group141 = _rootliste;
                index141 = 0;
                groupLen141 = group141.getSize();
                this.state = 180;
                if (true) break;

case 72:
                this.state = 73;
                _m_t = new anywheresoftware.b4a.objects.collections.Map();
                _m_t = parent._dbutils._executemap(parent._sql_i,"SELECT * FROM Log WHERE id = ?",new String[]{BA.ObjectToString(_col_d.Get((Object)("id")))});
                _dups = new b4j.udxlog_win.b4xmainpage._dupsdata();
                _dups.Initialize();
                _dups.datei = _k;
                _dups.id = BA.ObjectToString(_col_d.Get((Object)("id")));
                _dups.r_str = ("'"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Datum"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Zeit"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Call"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Send"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Recive"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Band"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Mode"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("vomBerg"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("zumBerg"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("Kommentar"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("GMA_Upload"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("QSL_SND"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("QSL_SND_Date"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_col_d.Get((Object)("QSL_RCV"))))+"'");
                _dups.l_str = ("'"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("datum"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("zeit"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("call"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("send"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("recive"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("band"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("mode"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("vomberg"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("zumberg"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("kommentar"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("gma_upload"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("qsl_snd"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("qsl_snd_date"))))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_m_t.Get((Object)("qsl_rcv"))))+"'");
                _dups.r_Map = _col_d;
                _dups.l_map = _m_t;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308617","######################",0);
                anywheresoftware.b4a.keywords.Common.LogImpl("05308618","-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_dups.l_str))+"-",0);
                anywheresoftware.b4a.keywords.Common.LogImpl("05308619","-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_dups.r_str))+"-",0);
                if (true) break;

case 73:
                this.state = 78;
                if ((_dups.l_str.equals(_dups.r_str)) == false) {
                    this.state = 75;
                }else {
                    this.state = 77;
                }
                if (true) break;

case 75:
                this.state = 78;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308621","Diff",0);
                _l_tmp.Add((Object)(_dups));
                if (true) break;

case 77:
                this.state = 78;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308624","Same",0);
                if (true) break;

case 78:
                this.state = 181;
                if (true) break;

case 79:
                this.state = 80;
                if (true) break;

case 80:
                this.state = 179;
                if (true) break;

case 81:
                this.state = 84;
                if (true) break;

case 83:
                this.state = 84;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308630","No Changed Data",0);
                _mm_out.Initialize();
                _mm_out.DatenL.Initialize();
                _mm_out.DatenM.Initialize();
                if (true) break;

case 84:
                this.state = 108;
                if (_l_tmp.getSize()>0) {
                    this.state = 86;
                }
                if (true) break;

case 86:
                this.state = 87;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308638","Starte Abfrage Dups",0);
                parent.__c.WaitFor("complete", ba, this, parent._fragedups(_l_tmp));
                this.state = 182;
                return;

case 87:
                this.state = 90;
                // the requests of the earlier steps must not go out with the batch
                _mm_out.DatenM.Initialize();
                if (_map_local.getSize()>0) {
                    this.state = 89;
                }
                if (true) break;

case 89:
                this.state = 90;
                _mm_out.DatenM = _map_local;
                if (true) break;

case 90:
                this.state = 107;
                if (_map_remote.getSize()>0) {
                    this.state = 92;
                }
                if (true) break;

case 92:
                this.state = 93;
                if (true) break;

case 93:
                this.state = 106;
                group180 = _map_remote.Keys();
                index180 = 0;
                groupLen180 = group180.getSize();
                this.state = 183;
                if (true) break;

case 95:
                this.state = 96;
                if (true) break;

case 96:
                this.state = 105;
                this.catchState = 104;
                this.state = 98;
                if (true) break;

case 98:
                this.state = 99;
                this.catchState = 104;
                parent._sql_i.Close();
                parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,_k,anywheresoftware.b4a.keywords.Common.False);
                _l1 = new anywheresoftware.b4a.objects.collections.List();
                _l1.Initialize2((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map_remote.Get((Object)(_k))))));
                if (true) break;

case 99:
                this.state = 102;
                step186 = 1;
                limit186 = _l1.getSize()-1;
                _i = (int) (0) ;
                this.state = 185;
                if (true) break;

case 101:
                this.state = 186;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308660",BA.ObjectToString(_l1.Get(_i)),0);
                parent._sql_i.ExecNonQuery(BA.ObjectToString(_l1.Get(_i)));
                if (true) break;

case 102:
                this.state = 105;
                if (true) break;

case 104:
                this.state = 105;
                this.catchState = 0;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308664",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
                if (true) break;

case 105:
                this.state = 184;
                this.catchState = 0;
                if (true) break;

case 106:
                this.state = 107;
                if (true) break;

case 107:
                this.state = 108;
                _mm_out.Befehl = "WriteBatch_All";
                parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
                parent.__c.WaitFor("writebatch_all_fin", ba, this, null);
                this.state = 187;
                return;

case 108:
                this.state = 109;
                _mm_out.Initialize();
                _mm_out.DatenL.Initialize();
                _mm_out.DatenM.Initialize();
                _mm_out.Befehl = "WriteBatch_All";
                _l_tmp = new anywheresoftware.b4a.objects.collections.List();
                _l_tmp.Initialize();
                _l_tmp.Add((Object)("DROP TABLE IF EXISTS ChangedIDs"));
                if (true) break;

case 109:
                this.state = 112;
                step206 = 1;
                limit206 = _dateiliste.getSize()-1;
                _x = (int) (0) ;
                this.state = 188;
                if (true) break;

case 111:
                this.state = 189;
                _mm_out.DatenM.Put(_dateiliste.Get(_x),_l_tmp.getObject());
                if (true) break;

case 112:
                this.state = 113;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308689","Sende Drop Table Batch Befehl",0);
                parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
                parent.__c.WaitFor("writebatch_all_fin", ba, this, null);
                this.state = 190;
                return;

case 113:
                this.state = 126;
                this.catchState = 125;
                this.state = 115;
                if (true) break;

case 115:
                this.state = 116;
                this.catchState = 125;
                _dateinliste = new anywheresoftware.b4a.objects.collections.List();
                _dateinliste = anywheresoftware.b4a.keywords.Common.File.ListFiles(parent._main._setuppage._varlogpfad);
                if (true) break;

case 116:
                this.state = 123;
                step215 = 1;
                limit215 = _dateinliste.getSize()-1;
                _z = (int) (0) ;
                this.state = 191;
                if (true) break;

case 118:
                this.state = 119;
                _datei = BA.ObjectToString(_dateinliste.Get(_z));
                if (true) break;

case 119:
                this.state = 122;
                if (_datei.toLowerCase().endsWith(".db")) {
                    this.state = 121;
                }
                if (true) break;

case 121:
                this.state = 122;
                parent._sql_i.Close();
                parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,_datei,anywheresoftware.b4a.keywords.Common.False);
                parent._sql_i.ExecNonQuery("DROP TABLE IF EXISTS ChangedIDs");
                if (true) break;

case 122:
                this.state = 192;
                if (true) break;

case 123:
                this.state = 126;
                if (true) break;

case 125:
                this.state = 126;
                this.catchState = 0;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308706",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
                if (true) break;

case 126:
                this.state = 127;
                this.catchState = 0;
                _l_remotedatein = new anywheresoftware.b4a.objects.collections.List();
                _l_remotedatein.Initialize();
                if (true) break;

case 127:
                this.state = 136;
                group228 = _m_remotedatein.Keys();
                index228 = 0;
                groupLen228 = group228.getSize();
                this.state = 193;
                if (true) break;

case 129:
                this.state = 130;
                if (true) break;

case 130:
                this.state = 135;
                if (_k.startsWith("Datei_")) {
                    this.state = 132;
                }
                if (true) break;

case 132:
                this.state = 135;
                _l_remotedatein.Add(_m_remotedatein.Get((Object)(_k)));
                if (true) break;

case 135:
                this.state = 194;
                if (true) break;

case 136:
                this.state = 137;
                _dateinliste = new anywheresoftware.b4a.objects.collections.List();
                _dateinliste.Initialize2(anywheresoftware.b4a.keywords.Common.File.ListFiles(parent._main._setuppage._varlogpfad));
                if (true) break;

case 137:
                this.state = 144;
                step233 = 1;
                limit233 = _dateinliste.getSize()-1;
                _z = (int) (0) ;
                this.state = 195;
                if (true) break;

case 139:
                this.state = 140;
                _strtmp = BA.ObjectToString(_dateinliste.Get(_z));
                if (true) break;

case 140:
                this.state = 143;
                if (_strtmp.toLowerCase().endsWith(".db")==anywheresoftware.b4a.keywords.Common.True && _l_remotedatein.IndexOf((Object)(_strtmp))<0) {
                    this.state = 142;
                }
                if (true) break;

case 142:
                this.state = 143;
                _m_localedatein.Put((Object)("Datei_"+BA.NumberToString(_z)),(Object)(_strtmp));
                if (true) break;

case 143:
                this.state = 196;
                if (true) break;

case 144:
                this.state = 163;
                if (_m_localedatein.getSize()>0) {
                    this.state = 146;
                }
                if (true) break;

case 146:
                this.state = 147;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308729","Write Batch Locale Datein",0);
                _items = new anywheresoftware.b4a.objects.collections.List();
                _items.Initialize();
                if (true) break;

case 147:
                this.state = 150;
                group243 = _m_localedatein.Values();
                index243 = 0;
                groupLen243 = group243.getSize();
                this.state = 197;
                if (true) break;

case 149:
                this.state = 198;
                _items.Add((Object)(_v));
                if (true) break;

case 150:
                this.state = 151;
                parent.__c.WaitFor("complete", ba, this, parent._servicemodul._multilist(_items,"Welche Datein zu Remote übermitteln?",parent._root));
                this.state = 199;
                return;

case 151:
                this.state = 162;
                if (_datein.getSize()>0) {
                    this.state = 153;
                }
                if (true) break;

case 153:
                this.state = 154;
                if (true) break;

case 154:
                this.state = 161;
                step252 = 1;
                limit252 = _datein.getSize()-1;
                _d = (int) (0) ;
                this.state = 200;
                if (true) break;

case 156:
                this.state = 157;
                parent._sql_i.Close();
                parent._sql_i.InitializeSQLite(parent._main._setuppage._varlogpfad,BA.ObjectToString(_datein.Get(_d)),anywheresoftware.b4a.keywords.Common.False);
                _l_tmp_rs = new anywheresoftware.b4a.objects.collections.List();
                _l_tmp_rs.Initialize2(parent._dbutils._executememorytable_datum(parent._sql_i,"SELECT * FROM Log",(String[])(anywheresoftware.b4a.keywords.Common.Null),(byte) (0),0));
                _l_tmp_out = new anywheresoftware.b4a.objects.collections.List();
                _l_tmp_out.Initialize();
                if (true) break;

case 157:
                this.state = 160;
                step259 = 1;
                limit259 = _l_tmp_rs.getSize()-1;
                _z = (int) (0) ;
                this.state = 202;
                if (true) break;

case 159:
                this.state = 203;
                _val_2 = (String[])(_l_tmp_rs.Get(_z));
                // single quotes inside text values are doubled so the statement stays valid SQL
                _l_tmp_out.Add((Object)("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (0)]))+",'"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (1)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (2)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (3)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (4)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (5)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (6)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (7)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (8)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (9)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (10)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (11)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (12)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (13)])).replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (14)])).replace("'","''")+"')"));
                anywheresoftware.b4a.keywords.Common.LogImpl("05308756","INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, GMA_Upload, QSL_SND, QSL_SND_Date, QSL_RCV ) VALUES ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (0)]))+",'"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (1)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (2)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (3)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (4)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (5)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (6)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (7)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (8)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (9)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (10)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (11)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (12)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (13)]))+"','"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_val_2[(int) (14)]))+"')",0);
                if (true) break;

case 160:
                this.state = 201;
                _m_out.DatenM.Put(_datein.Get(_d),_l_tmp_out.getObject());
                if (true) break;

case 161:
                this.state = 162;
                if (true) break;

case 162:
                this.state = 163;
                parent._sql_i.Close();
                _m_out.Befehl = "WriteBatch_All";
                parent._servicemodul._progdiagalt("Sende Daten",parent._root);
                parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_m_out)));
                parent.__c.WaitFor("writebatch_all_fin", ba, this, null);
                this.state = 204;
                return;

case 163:
                this.state = -1;
                parent._lblstatuscol.setTextColor(anywheresoftware.b4j.objects.JFX.Colors.Green);
                parent._progbarsync.setVisible(anywheresoftware.b4a.keywords.Common.False);
                if (true) break;

case 164:
                this.state = 1;
                _mm_in_tmp = (main._mymessage) result[0];
                anywheresoftware.b4a.keywords.Common.LogImpl("05308427","Local:\nSaveMode: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(parent._main._setuppage._kvs._setupkey.GetDefault((Object)("SaveMode"),(Object)(""))))+"\nSaveFormat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(parent._main._setuppage._kvs._setupkey.GetDefault((Object)("SaveFormat"),(Object)(""))))+"\nSaveName "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(parent._main._setuppage._kvs._setupkey.GetDefault((Object)("SaveName"),(Object)(""))))+"",0);
                anywheresoftware.b4a.keywords.Common.LogImpl("05308432","Remote:\nSaveMode: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_mm_in_tmp.DatenM.GetDefault((Object)("SaveMode"),(Object)(""))))+"\nSaveFormat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_mm_in_tmp.DatenM.GetDefault((Object)("SaveFormat"),(Object)(""))))+"\nSaveName "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(_mm_in_tmp.DatenM.GetDefault((Object)("SaveName"),(Object)(""))))+"",0);
                _difference = (byte) (0);
                if (true) break;

case 165:
                this.state = 20;
                _result = (Integer) result[0];
                if (true) break;

case 166:
                this.state = 26;
                _mm_in_tmp = (main._mymessage) result[0];
                anywheresoftware.b4a.keywords.Common.LogImpl("05308476","Dateiliste erhalten",0);
                parent._counterprogressinc = (12.5/(double)(_mm_in_tmp.DatenM.getSize())-1)/(double)100;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308482","counterProgressInc: "+BA.NumberToString(parent._counterprogressinc),0);
                parent._progbarsync.setVisible(anywheresoftware.b4a.keywords.Common.True);
                anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
                this.state = 167;
                return;

case 167:
                this.state = 26;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308487","===================",0);
                _m_remotedatein = new anywheresoftware.b4a.objects.collections.Map();
                _m_remotedatein = _mm_in_tmp.DatenM;
                _m_localedatein = new anywheresoftware.b4a.objects.collections.Map();
                _m_localedatein.Initialize();
                parent._syncdateien(_m_remotedatein);
                parent.__c.WaitFor("syncdatein_fin", ba, this, null);
                this.state = 168;
                return;

case 168:
                this.state = 26;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308496","===================",0);
                anywheresoftware.b4a.keywords.Common.LogImpl("05308497","Abfrage der geänderten Datensätze",0);
                _mm_out.Initialize();
                _mm_out.DatenL.Initialize();
                _mm_out.DatenM.Initialize();
                _mm_out.Befehl = "GetChangedJSON";
                parent._senddata(parent._ser.ConvertObjectToBytes((Object)(_mm_out)));
                parent.__c.WaitFor("getchangedjson_fin", ba, this, null);
                this.state = 169;
                return;

case 169:
                this.state = 26;
                _mm_in_tmp = (main._mymessage) result[0];
                _m_tmp = new anywheresoftware.b4a.objects.collections.Map();
                _m_tmp.Initialize();
                _l_tmp = new anywheresoftware.b4a.objects.collections.List();
                _l_tmp.Initialize();
                _dateiliste = new anywheresoftware.b4a.objects.collections.List();
                _dateiliste.Initialize();
                _dups = new b4j.udxlog_win.b4xmainpage._dupsdata();
                _mm_out.Initialize();
                _mm_out.DatenL.Initialize();
                _mm_out.DatenM.Initialize();
                if (true) break;

case 170:
                this.state = 39;
                if (index72 < groupLen72) {
                    this.state = 28;
                    _k = BA.ObjectToString(group72.Get(index72));}
                if (true) break;

case 171:
                this.state = 170;
                index72++;
                if (true) break;

case 172:
                this.state = 38;
                if (index80 < groupLen80) {
                    this.state = 31;
                    _col_d = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group80.Get(index80))));}
                if (true) break;

case 173:
                this.state = 172;
                index80++;
                if (true) break;

case 174:
                this.state = 40;
                _mm_in_tmp = (main._mymessage) result[0];
                anywheresoftware.b4a.keywords.Common.LogImpl("05308563","Dateiliste erhalten",0);
                if (true) break;

case 175:
                this.state = 61;
                if (index108 < groupLen108) {
                    this.state = 42;
                    _k = BA.ObjectToString(group108.Get(index108));}
                if (true) break;

case 176:
                this.state = 175;
                index108++;
                if (true) break;

case 177:
                this.state = 64;
                _mm_in_tmp = (main._mymessage) result[0];
                if (true) break;

case 178:
                this.state = 81;
                if (index132 < groupLen132) {
                    this.state = 66;
                    _k = BA.ObjectToString(group132.Get(index132));}
                if (true) break;

case 179:
                this.state = 178;
                index132++;
                if (true) break;

case 180:
                this.state = 79;
                if (index141 < groupLen141) {
                    this.state = 72;
                    _col_d = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group141.Get(index141))));}
                if (true) break;

case 181:
                this.state = 180;
                index141++;
                if (true) break;

case 182:
                this.state = 87;
                _ret_dm = (b4j.udxlog_win.b4xmainpage._dupsmaps) result[0];
                _map_local = new anywheresoftware.b4a.objects.collections.Map();
                _map_remote = new anywheresoftware.b4a.objects.collections.Map();
                _map_local = _ret_dm.l_map;
                _map_remote = _ret_dm.r_map;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308645",BA.NumberToString(_map_local.getSize()),0);
                anywheresoftware.b4a.keywords.Common.LogImpl("05308646",BA.NumberToString(_map_remote.getSize()),0);
                if (true) break;

case 183:
                this.state = 106;
                if (index180 < groupLen180) {
                    this.state = 95;
                    _k = BA.ObjectToString(group180.Get(index180));}
                if (true) break;

case 184:
                this.state = 183;
                index180++;
                if (true) break;

case 185:
                this.state = 102;
                if ((step186 > 0 && _i <= limit186) || (step186 < 0 && _i >= limit186)) this.state = 101;
                if (true) break;

case 186:
                this.state = 185;
                _i = ((int)(0 + _i + step186)) ;
                if (true) break;

case 187:
                this.state = 108;
                if (true) break;

case 188:
                this.state = 112;
                if ((step206 > 0 && _x <= limit206) || (step206 < 0 && _x >= limit206)) this.state = 111;
                if (true) break;

case 189:
                this.state = 188;
                _x = ((int)(0 + _x + step206)) ;
                if (true) break;

case 190:
                this.state = 113;
                if (true) break;

case 191:
                this.state = 123;
                if ((step215 > 0 && _z <= limit215) || (step215 < 0 && _z >= limit215)) this.state = 118;
                if (true) break;

case 192:
                this.state = 191;
                _z = ((int)(0 + _z + step215)) ;
                if (true) break;

case 193:
                this.state = 136;
                if (index228 < groupLen228) {
                    this.state = 129;
                    _k = BA.ObjectToString(group228.Get(index228));}
                if (true) break;

case 194:
                this.state = 193;
                index228++;
                if (true) break;

case 195:
                this.state = 144;
                if ((step233 > 0 && _z <= limit233) || (step233 < 0 && _z >= limit233)) this.state = 139;
                if (true) break;

case 196:
                this.state = 195;
                _z = ((int)(0 + _z + step233)) ;
                if (true) break;

case 197:
                this.state = 150;
                if (index243 < groupLen243) {
                    this.state = 149;
                    _v = BA.ObjectToString(group243.Get(index243));}
                if (true) break;

case 198:
                this.state = 197;
                index243++;
                if (true) break;

case 199:
                this.state = 151;
                _datein = (anywheresoftware.b4a.objects.collections.List) result[0];
                _m_out = new main._mymessage();
                _m_out.Initialize();
                _m_out.DatenM.Initialize();
                _m_out.DatenL.Initialize();
                if (true) break;

case 200:
                this.state = 161;
                if ((step252 > 0 && _d <= limit252) || (step252 < 0 && _d >= limit252)) this.state = 156;
                if (true) break;

case 201:
                this.state = 200;
                _d = ((int)(0 + _d + step252)) ;
                if (true) break;

case 202:
                this.state = 160;
                if ((step259 > 0 && _z <= limit259) || (step259 < 0 && _z >= limit259)) this.state = 159;
                if (true) break;

case 203:
                this.state = 202;
                _z = ((int)(0 + _z + step259)) ;
                if (true) break;

case 204:
                this.state = 163;
                anywheresoftware.b4a.keywords.Common.LogImpl("05308769","Fertig mit Senden der Daten an Remote",0);
                parent._servicemodul._progdiagalt_off();
                if (true) break;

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
	public ButtonWrapper _btnconnect = null;
	public LabelWrapper _lblstatus = null;
	public LabelWrapper _lblstatuscol = null;
	public boolean _changesetup = false;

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
__c.LogImpl("05439511","Werte: "+BA.ObjectToString(_mm_in.DatenL),0);
_starter._sql_t.ExecNonQuery2("INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar, QSL_SND, QSL_SND_Date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",_mm_in.DatenL);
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
public void _b4xpage_created(B4XViewWrapper _root1) throws Exception{
ResumableSub_B4XPage_Created rsub = new ResumableSub_B4XPage_Created(this,_root1);
rsub.resume(ba, null);
}
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = -1;
// the main window's place and size, read again at the next start
starter._formtomap_save(b4xpages._getnativeparent(parent),b4xpages._getpageid(parent));
Common.ReturnFromResumableSub(this, true);
return;
default:
continue;
}
}
}
}
public void _saveqso() throws Exception{
ResumableSub_saveQSO rsub = new ResumableSub_saveQSO(this);
rsub.resume(ba, null);
}
/**
 * Runs the sync with the connected station up to its first wait for an answer.
 */
public void _syncdb() throws Exception{
ResumableSub_syncDB rsub = new ResumableSub_syncDB(this);
rsub.resume(ba, null);
}
public void _countgearbeitet_new(String _feld,String _vartitel) throws Exception{
ResumableSub_CountGearbeitet_new rsub = new ResumableSub_CountGearbeitet_new(this,_feld,_vartitel);
rsub.resume(ba, null);
}
/**
 * Shows the duplicates dialog; the caller waits for "complete" and gets a _dupsmaps.
 */
public Common.ResumableSubWrapper _fragedups(List _datenlist) throws Exception{
ResumableSub_FrageDups rsub = new ResumableSub_FrageDups(this,_datenlist);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Direct connect to the IP typed in txtIP; on success the streams are opened and the logs are synchronised.
 */
public void _connecttoserver(String _ip) throws Exception{
ResumableSub_ConnectToServer rsub = new ResumableSub_ConnectToServer(this,_ip);
rsub.resume(ba, null);
}
public static class ResumableSub_ConnectToServer extends BA.ResumableSub {
public ResumableSub_ConnectToServer(b4xmainpage parent,String _ip) {
this.parent = parent;
this._ip = _ip;
}
b4xmainpage parent;
String _ip;
boolean _successful = false;
Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("05963777","ConnectToServer: "+_ip+":"+BA.NumberToString(parent._port),0);
// an old connection is closed first
parent._disconnect();
parent._lblstatus.setText("Verbinde...");
parent._client.Initialize("client");
parent._client.Connect(ba,_ip,parent._port,5000);
Common.WaitFor("client_connected", ba, this, parent._client);
this.state = 5;
return;
case 5:
this.state = 1;
_successful = (Boolean) result[0];
if (true) break;

case 1:
this.state = 4;
if (_successful) {
this.state = 2;
}else {
this.state = 3;
}if (true) break;

case 2:
this.state = 4;
parent._astream.InitializePrefix(ba,parent._client.getInputStream(),Common.False,parent._client.getOutputStream(),"astream");
parent._updatestate(Common.True);
// the IP is offered again at the next start
_m = new Map();
_m.Initialize();
_m.Put((Object)("IP_Rem"),(Object)(_ip));
File.WriteMap(parent._starter._pfad_service,"IP_Remote.udx",_m);
parent._syncdb();
if (true) break;

case 3:
this.state = 4;
Common.LogImpl("05963795","Keine Verbindung: "+BA.ObjectToString(Common.LastException(ba)),0);
parent._client.Close();
parent._updatestate(Common.False);
B4XViewWrapper.XUI.MsgboxAsync(ba,"Keine Verbindung zu "+_ip+" (Port "+BA.NumberToString(parent._port)+")","Connect");
if (true) break;

case 4:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * One connect attempt of the server search; completes with True when the socket connected. The search opens the
 * streams itself.
 */
public Common.ResumableSubWrapper _connecttoserver_suche(String _ip) throws Exception{
ResumableSub_ConnectToServer_Suche rsub = new ResumableSub_ConnectToServer_Suche(this,_ip);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ConnectToServer_Suche extends BA.ResumableSub {
public ResumableSub_ConnectToServer_Suche(b4xmainpage parent,String _ip) {
this.parent = parent;
this._ip = _ip;
}
b4xmainpage parent;
String _ip;
boolean _successful = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,(Object)(_successful));
return;

case 0:
this.state = 1;
Common.LogImpl("06029441","ConnectToServer_Suche: "+_ip,0);
// the previous candidate's socket and streams are closed
if (parent._astream.IsInitialized()) {
parent._astream.Close();};
parent._client.Close();
parent._client.Initialize("client");
// short timeout, the search tries up to 255 addresses
parent._client.Connect(ba,_ip,parent._port,300);
Common.WaitFor("client_connected", ba, this, parent._client);
this.state = 2;
return;
case 2:
this.state = 1;
_successful = (Boolean) result[0];
if (true) break;

case 1:
this.state = -1;
if (_successful==Common.False) {
parent._client.Close();};
if (true) break;
            }
        }
    }
}
public String  _disconnect() throws Exception{
Common.LogImpl("06094721","Disconnect",0);
if (_astream.IsInitialized()) {
_astream.Close();};
_client.Close();
_updatestate(Common.False);
if (_progbarsync.IsInitialized()) {
_progbarsync.setVisible(Common.False);};
return "";
}
/**
 * One message of the other station: its Befehl decides which waiting sub gets it (by CallSubDelayed2, so the
 * Wait For in CheckAlive_Tick, SucheServer, syncDB and SyncDateien resumes) or which request is answered here.
 */
public String  _astream_newdata(byte[] _buffer) throws Exception{
main._mymessage _mm_in = null;
main._mymessage _mm_out = null;
try {
_mm_in = (main._mymessage)(_ser.ConvertBytesToObject(_buffer));
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("06160129","AStream, unlesbare Daten: "+BA.ObjectToString(Common.LastException(ba)),0);
return "";
}
// a message without maps gets empty ones, the _Fin subs read them
if (_mm_in.DatenM==null || _mm_in.DatenM.IsInitialized()==Common.False) {
_mm_in.DatenM = new Map();
_mm_in.DatenM.Initialize();};
if (_mm_in.DatenL==null || _mm_in.DatenL.IsInitialized()==Common.False) {
_mm_in.DatenL = new List();
_mm_in.DatenL.Initialize();};
Common.LogImpl("06160137","NewData, Befehl: "+_mm_in.Befehl+", Success: "+BA.ObjectToString(_mm_in.Success),0);
switch (BA.switchObjectToInt(_mm_in.Befehl,"Info_Return","Info_Request","GetSaveMode_Fin","GetDateiNamenListe_Fin","GetDateiName_Fin","GetChangedJSON_Fin","LogView_Request_JSONBatch_Fin","WriteBatch_All_Fin","WriteSingle","WriteSingle_Fin")) {
case 0:
Common.CallSubDelayed2(ba,this,"Info_Returns",(Object)(_mm_in));
break;
case 1:
// the other station checks whether this one is alive
_mm_out = new main._mymessage();
_mm_out.Initialize();
_mm_out.DatenL.Initialize();
_mm_out.DatenM.Initialize();
_mm_out.Befehl = "Info_Return";
_mm_out.Success = Common.True;
_senddata(_ser.ConvertObjectToBytes((Object)(_mm_out)));
break;
case 2:
Common.CallSubDelayed2(ba,this,"GetSaveMode_Fin",(Object)(_mm_in));
break;
case 3:
case 4:
Common.CallSubDelayed2(ba,this,"GetDateiName_Fin",(Object)(_mm_in));
break;
case 5:
Common.CallSubDelayed2(ba,this,"GetChangedJSON_Fin",(Object)(_mm_in));
break;
case 6:
Common.CallSubDelayed2(ba,this,"LogView_Request_JSONBatch_Fin",(Object)(_mm_in));
break;
case 7:
Common.CallSubDelayed2(ba,this,"WriteBatch_All_Fin",(Object)(_mm_in));
break;
case 8:
// a QSO logged on the other station
_writesingle(_mm_in);
break;
case 9:
if (_mm_in.Success==Common.False) {
Common.LogImpl("06160169","WriteSingle auf Remote fehlgeschlagen: "+_mm_in.DatenS,0);};
break;
default:
Common.LogImpl("06160172","Unbekannter Befehl: "+_mm_in.Befehl,0);
break;
}
;
return "";
}
public String  _astream_error() throws Exception{
Common.LogImpl("06225665","AStream Error: "+BA.ObjectToString(Common.LastException(ba)),0);
_disconnect();
return "";
}
public String  _astream_terminated() throws Exception{
Common.LogImpl("06291201","AStream Terminated",0);
_disconnect();
return "";
}
/**
 * Gives the LogView_Request_JSONBatch answer an event name; syncDB and SyncDateien read it from their Wait For.
 */
public void _logview_request_jsonbatch_fin(main._mymessage _mm_msg) throws Exception{
Common.LogImpl("06356737","LogView_Request_JSONBatch_Fin ohne Empfänger",0);
}
public void _writebatch_all_fin(main._mymessage _mm_msg) throws Exception{
Common.LogImpl("06422273","WriteBatch_All_Fin ohne Empfänger, Success: "+BA.ObjectToString(_mm_msg.Success),0);
}
/**
 * Default reports for the mode: 59 for phone (FM, SSB, AM, or no mode), 599 for CW and digital modes. In contest
 * mode 1 the serial behind the sent report is kept with the new prefix.
 */
public String  _rapport(String _mode) throws Exception{
String _rst = "";
String _serial = "";
String _oldrst = "";
Common.LogImpl("04784129","Rapport: "+_mode,0);
switch (BA.switchObjectToInt(_mode.toUpperCase().trim(),"FM","SSB","AM","")) {
case 0:
case 1:
case 2:
case 3:
_rst = "59";
break;
default:
_rst = "599";
break;
}
;
_oldrst = _lbl_send.getText();
if (_contestmode==1 && _oldrst.length()>4) {
// the old prefix length follows the previous mode
switch (BA.switchObjectToInt(_rapportoldmode.toUpperCase().trim(),"FM","SSB","AM","")) {
case 0:
case 1:
case 2:
case 3:
_serial = _oldrst.substring((int) (2));
break;
default:
_serial = _oldrst.substring((int) (3));
break;
}
;
_lbl_send.setText(_rst+_serial);
 }else {
_lbl_send.setText(_rst);
 };
_lbl_recive.setText(_rst);
_rapportoldmode = _mode;
return "";
}
/**
 * With "take locator" checked, the locator field gets the locator of the partner's reference in zumBerg
 * (BergePos.db, GMA list or a locator typed as reference).
 */
public String  _loc_set() throws Exception{
Map _m = null;
String _loc = "";
Common.LogImpl("04849665","Loc_Set",0);
if (_take_loc.getChecked()==Common.False) {
return "";};
if (_lbl_zumberg.getText().length()>5) {
_m = loc_service._searchloc(_lbl_zumberg.getText());
if (_m.Get((Object)("loc"))!= null) {
_loc = BA.ObjectToString(_m.Get((Object)("loc"))).trim().toUpperCase();};
};
if (_loc.length()>=6 && loc_service._chkloc(_loc.substring((int) (0),(int) (6)))) {
if ((_lbl_locator_in.getText()).equals(_loc) == false) {
_lbl_locator_in.setText(_loc);};
 }else {
Common.LogImpl("04849680","Kein Locator zu: "+_lbl_zumberg.getText(),0);
 };
return "";
}
/**
 * Red background while the locator field holds 6 or more characters that are no valid 6, 8 or 10 character
 * Maidenhead locator; shorter input counts as still being typed.
 */
public String  _loc_check() throws Exception{
String _loc = "";
_loc = _lbl_locator_in.getText().trim();
if (_loc.length()<6 || ((_loc.length()==6 || _loc.length()==8 || _loc.length()==10) && loc_service._chkloc(_loc.substring((int) (0),(int) (6))))) {
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_locator_in.getObject()),"-fx-background-color","Transparent");
 }else {
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _lbl_locator_in.getObject()),"-fx-background-color","RED");
 };
return "";
}
/**
 * Number of different calls (first column, upper-cased, trimmed) the query returns; 0 when it fails.
 */
public int  _countcalls(SQL _sqlc,String _q) throws Exception{
SQL.ResultSetWrapper _cur = null;
Map _calls = null;
String _c = "";
_calls = new Map();
_calls.Initialize();
try {
_cur = _sqlc.ExecQuery(_q);
while (_cur.NextRow()) {
_c = _cur.GetString2((int) (0));
if (_c!= null && _c.trim().length()>0) {
_calls.Put((Object)(_c.trim().toUpperCase()),(Object)(""));};
}
_cur.Close();
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("04915209","CountCalls, Fehler: "+BA.ObjectToString(Common.LastException(ba)),0);
}
return _calls.getSize();
}
/**
 * One row of the duplicates list: remote record (top) and local record (bottom) as one radio pair, file and id
 * on the right. The controls go into the row's _itemvalue.
 */
public B4XViewWrapper  _createitem(_itemvalue _iv) throws Exception{
B4XViewWrapper _p = null;
javafx.scene.control.ToggleGroup _tg = null;
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (580),(double) (100));
_iv.rb_remote = (ButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper.RadioButtonWrapper(), new javafx.scene.control.RadioButton());
_iv.rb_local = (ButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper.RadioButtonWrapper(), new javafx.scene.control.RadioButton());
_iv.lbl_datei = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new javafx.scene.control.Label());
_iv.lbl_id = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new javafx.scene.control.Label());
// one group per row: exactly one side can be chosen
_tg = new javafx.scene.control.ToggleGroup();
_iv.rb_remote.getObject().setToggleGroup(_tg);
_iv.rb_local.getObject().setToggleGroup(_tg);
_iv.rb_remote.getObject().setWrapText(Common.True);
_iv.rb_local.getObject().setWrapText(Common.True);
_iv.rb_remote.getObject().setFont(javafx.scene.text.Font.font(11));
_iv.rb_local.getObject().setFont(javafx.scene.text.Font.font(11));
_p.AddView((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _iv.rb_remote.getObject()),(double) (5),(double) (2),(double) (430),(double) (46));
_p.AddView((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _iv.rb_local.getObject()),(double) (5),(double) (50),(double) (430),(double) (46));
_p.AddView((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _iv.lbl_datei.getObject()),(double) (440),(double) (2),(double) (135),(double) (46));
_p.AddView((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _iv.lbl_id.getObject()),(double) (440),(double) (50),(double) (135),(double) (46));
return _p;
}
/**
 * Puts the picked call into the call field (after earlier calls of a multi-op entry and before a prefix like
 * "EA8/") and hides the list.
 */
public String  _listview1_click() throws Exception{
String _sel = "";
String _prev = "";
String _last = "";
if (_listview1.getSelectedItem()== null) {
return "";};
_sel = BA.ObjectToString(_listview1.getSelectedItem());
Common.LogImpl("01769473","ListView1_Click: "+_sel,0);
_last = _lbl_call.getText();
if (_last.contains(";")) {
_prev = _last.substring((int) (0),_last.lastIndexOf(";")+1);
_last = _last.substring(_last.lastIndexOf(";")+1);
 };
if (_varoffset>1 && _last.length()>=_varoffset) {
_prev = _prev+_last.substring((int) (0),(int) (_varoffset));};
// keeps the list closed while the text changes
_varcallenter = Common.True;
_lbl_call.setText(_prev+_sel);
_listview1.setVisible(Common.False);
_hidemap.Put((Object)("LV2"),(Object)(0));
_lbl_call_cursortoend();
return "";
}
public String  _listview1_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
Common.LogImpl("01835265","ListView1_ItemClick",0);
_event.Consume();
_listview1_click();
_lbl_call.RequestFocus();
return "";
}
public String  _listview1_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
_timer1.setEnabled(Common.False);
 }else {
_timer1.setEnabled(Common.True);
 };
return "";
}
/**
 * A ComboBox raises SelectedIndexChanged, the QSL logic is in _spn_qsl_s_itemclick.
 */
public String  _spn_qsl_s_selectedindexchanged(int _index,Object _value) throws Exception{
if (_value!= null) {
_spn_qsl_s_itemclick(_index,_value);};
return "";
}
/**
 * After an ESC a second ESC within 2 seconds clears the whole form.
 */
public void  _escapeactive_counter() throws Exception{
ResumableSub_escapeActive_Counter rsub = new ResumableSub_escapeActive_Counter(this);
rsub.resume(ba, null);
}
public static class ResumableSub_escapeActive_Counter extends BA.ResumableSub {
public ResumableSub_escapeActive_Counter(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.Sleep(ba,this,2000);
this.state = 1;
return;
case 1:
this.state = -1;
parent._escapeactive = Common.False;
if (true) break;
            }
        }
    }
}
/**
 * Called by merge_service when the merge ended: shows the target file and its number of QSOs; the shared log
 * connection is reopened on next use in case the merge wrote into the current log.
 */
public String  _mergen_fin() throws Exception{
SQL _sql_m = null;
String _anzahl = "";
Common.LogImpl("04980737","Mergen_Fin",0);
try {
_sql_m = new SQL();
_sql_m.InitializeSQLite(_merge_service._mergephat,_merge_service._mergefile,Common.False);
_anzahl = _sql_m.ExecQuerySingleResult("SELECT COUNT(*) FROM log");
_sql_m.Close();
if (_merge_service._mergefile.equals(_starter._sql_t_datei)) {
_starter._sql_t.Close();};
B4XViewWrapper.XUI.MsgboxAsync(ba,"Zusammenfügen beendet:"+Common.CRLF+File.Combine(_merge_service._mergephat,_merge_service._mergefile)+Common.CRLF+"QSOs in der Datei: "+_anzahl,"Merge");
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("04980748",BA.ObjectToString(Common.LastException(ba)),0);
B4XViewWrapper.XUI.MsgboxAsync(ba,"Zusammenfügen fehlgeschlagen:"+Common.CRLF+BA.ObjectToString(Common.LastException(ba)),"Merge");
}
return "";
}
/**
 * Downloads the installer from the update host into the chosen folder and tells where it is.
 */
public void  _download_new_version(String _path) throws Exception{
ResumableSub_Download_New_Version rsub = new ResumableSub_Download_New_Version(this,_path);
rsub.resume(ba, null);
}
public static class ResumableSub_Download_New_Version extends BA.ResumableSub {
public ResumableSub_Download_New_Version(b4xmainpage parent,String _path) {
this.parent = parent;
this._path = _path;
}
b4xmainpage parent;
String _path;
String _datei = "";
httpjob _j = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_datei = "UDXLog_Win_Setup.exe";
Common.LogImpl("05046273","Download: "+_datei+" nach "+_path,0);
parent._servicemodul._progdiagalt("Download",parent._root);
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download("https://updates.example/UDXLog_Win/"+_datei);
Common.WaitFor("jobdone", ba, this, _j);
this.state = 7;
return;
case 7:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
parent._servicemodul._progdiagalt_off();
if (_j._success) {
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
this.catchState = 4;
_out = File.OpenOutput(_path,_datei,Common.False);
File.Copy2(_j._getinputstream().getObject(),_out.getObject());
_out.Close();
this.catchState = 0;
B4XViewWrapper.XUI.MsgboxAsync(ba,"Neue Version gespeichert:"+Common.CRLF+File.Combine(_path,_datei)+Common.CRLF+"(Installation bitte manuell starten)","Download");
if (true) break;

case 4:
this.state = 6;
this.catchState = 0;
B4XViewWrapper.XUI.MsgboxAsync(ba,"Datei konnte nicht gespeichert werden:"+Common.CRLF+BA.ObjectToString(Common.LastException(ba)),"Download");
if (true) break;

case 5:
this.state = 6;
B4XViewWrapper.XUI.MsgboxAsync(ba,"Download fehlgeschlagen:"+Common.CRLF+_j._errormessage,"Download");
if (true) break;

case 6:
this.state = -1;
_j._release();
if (true) break;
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
}
