package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TableViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

import javafx.scene.image.Image;

public class import_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.import_page", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", import_page.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public JFX _fx = null;
    public TableViewWrapper _import_tbl = null;
    public Form _form = null;
    public Map _viewhide_l = null;
    public String _import_pfad = "";
    public String _import_datei = "";
    public String _import_was = "";
    public String _import_z_pfad = "";
    public String _import_z_datei = "";
    public List _adif_liste = null;
    public Map _adif_felder = null;
    public List _adif_import_liste = null;
    public ButtonWrapper _btn_in_weiter = null;
    public ButtonWrapper _btn_in_cancel = null;
    public SQL _sql_imp = null;
    public boolean _exporterrordatei = false;
    public LabelWrapper _lbl_imp_count = null;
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

    public void _adif_import() throws Exception {
        new ResumableSub_ADIF_Import(this).resume(ba, null);
    }

    // Reads the ADIF file record by record into adif_liste; unknown fields are kept in the comment.
    public static class ResumableSub_ADIF_Import extends BA.ResumableSub {
        import_page parent;

        public ResumableSub_ADIF_Import(import_page parent) {
            this.parent = parent;
        }

        File.TextReaderWrapper _tr = null;
        String _adif_in = "";
        String _feld = "";
        String _daten = "";
        Map _datensatz = null;
        StringBuilderWrapper _vomberg = null;
        StringBuilderWrapper _zumberg = null;
        StringBuilderWrapper _kommentar = null;
        StringBuilderWrapper _tmp_rest = null;
        int _lenadif = 0;
        int _lentmp = 0;
        long _id = 0L;
        String[] _split_1 = null;
        String[] _split_2 = null;
        int _z = 0;
        String[] _tmp_myref = null;
        String[] _tmp_ref = null;
        byte _cnt_myref = 0;
        byte _cnt_ref = 0;
        String[] _split_3 = null;
        int _f = 0;
        int _i = 0;
        int step25;
        int limit25;
        int step47;
        int limit47;
        int step150;
        int limit150;
        int step158;
        int limit158;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("083361793", "ADIF Import", 0);
                                _tr = new File.TextReaderWrapper();
                                _adif_in = "";
                                _feld = "";
                                _daten = "";
                                _datensatz = new Map();
                                _vomberg = new StringBuilderWrapper();
                                _zumberg = new StringBuilderWrapper();
                                _kommentar = new StringBuilderWrapper();
                                _tmp_rest = new StringBuilderWrapper();
                                _lenadif = 0;
                                _lentmp = 0;
                                _id = DateTime.Add(DateTime.getNow(), -30, 0, 0);
                                _vomberg.Initialize();
                                _zumberg.Initialize();
                                _kommentar.Initialize();
                                _tmp_rest.Initialize();
                                parent._adif_liste.Initialize();
                                parent._adif_felder.Initialize();
                                _tr.Initialize2(File.OpenInput(parent._import_pfad, parent._import_datei).getObject(),
                                        "iso-8859-1");
                                _adif_in = _tr.ReadAll();
                                _split_1 = Regex.Split2("<eoh>", 2, _adif_in);
                                continue;
                            case 1:
                                state = 171;
                                if (_split_1.length > 1) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                _split_2 = Regex.Split2("<eor>", 2,
                                        _split_1[1].replace(BA.ObjectToString(Common.Chr(10)), ""));
                                continue;
                            case 4:
                                state = 170;
                                step25 = 1;
                                limit25 = _split_2.length - 1;
                                _z = 0;
                                state = 172;
                                continue;
                            case 6:
                                state = 7;
                                Common.Sleep(ba, this, 0);
                                state = 174;
                                return;
                            case 7:
                                state = 116;
                                step47 = 1;
                                limit47 = _split_3.length - 1;
                                _f = 1;
                                state = 175;
                                continue;
                            case 9:
                                state = 10;
                                _lenadif = 0;
                                _lentmp = 0;
                                continue;
                            case 10:
                                state = 115;
                                catchState = 114;
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                catchState = 114;
                                _feld = _split_3[_f].substring(0, _split_3[_f].indexOf(":")).toLowerCase();
                                _lenadif = (int) Double.parseDouble(_split_3[_f]
                                        .substring(_split_3[_f].indexOf(":") + 1, _split_3[_f].indexOf(">")));
                                _lentmp = _split_3[_f].indexOf(">") + 1;
                                _daten = _split_3[_f].substring(_lentmp, _lentmp + _lenadif);
                                continue;
                            case 13:
                                state = 112;
                                switch (BA.switchObjectToInt(_feld, "qso_date", "time_on", "call", "band", "freq",
                                        "mode", "rst_sent", "rst_rcvd", "my_city", "my_qth", "qsl_sent", "qslsdate",
                                        "qslrdate", "qsl_rcvd", "my_sota_ref", "my_gma_ref", "qth", "wca", "my_wca",
                                        "sota_ref", "gma_ref", "station_callsign", "comment", "gridsquare", "my_sig",
                                        "sig", "sig")) {
                                    case 0:
                                        state = 15;
                                        continue;
                                    case 1:
                                        state = 17;
                                        continue;
                                    case 2:
                                        state = 19;
                                        continue;
                                    case 3:
                                        state = 21;
                                        continue;
                                    case 4:
                                        state = 23;
                                        continue;
                                    case 5:
                                        state = 29;
                                        continue;
                                    case 6:
                                        state = 31;
                                        continue;
                                    case 7:
                                        state = 33;
                                        continue;
                                    case 8:
                                        state = 35;
                                        continue;
                                    case 9:
                                        state = 37;
                                        continue;
                                    case 10:
                                        state = 39;
                                        continue;
                                    case 11:
                                        state = 41;
                                        continue;
                                    case 12:
                                        state = 43;
                                        continue;
                                    case 13:
                                        state = 45;
                                        continue;
                                    case 14:
                                        state = 51;
                                        continue;
                                    case 15:
                                        state = 53;
                                        continue;
                                    case 16:
                                        state = 55;
                                        continue;
                                    case 17:
                                        state = 57;
                                        continue;
                                    case 18:
                                        state = 59;
                                        continue;
                                    case 19:
                                        state = 61;
                                        continue;
                                    case 20:
                                        state = 63;
                                        continue;
                                    case 21:
                                        state = 65;
                                        continue;
                                    case 22:
                                        state = 67;
                                        continue;
                                    case 23:
                                        state = 69;
                                        continue;
                                    case 24:
                                    case 25:
                                        state = 71;
                                        continue;
                                    case 26:
                                        state = 103;
                                        continue;
                                    default:
                                        state = 105;
                                        continue;
                                }
                            case 15:
                                state = 112;
                                _datensatz.Put("datum", _daten);
                                continue;
                            case 17:
                                state = 112;
                                _datensatz.Put("zeit",
                                        _daten.substring(0, _daten.length() - 2) + ":"
                                        + _daten.substring(_daten.length() - 2));
                                continue;
                            case 19:
                                state = 112;
                                _datensatz.Put("call", _daten);
                                continue;
                            case 21:
                                state = 112;
                                _datensatz.Put("band", _daten.toLowerCase());
                                continue;
                            case 23:
                                state = 24;
                                continue;
                            case 24:
                                state = 27;
                                if (_datensatz.GetDefault("band", "").equals("")) {
                                    state = 26;
                                }
                                continue;
                            case 26:
                                state = 27;
                                _datensatz.Put("band", parent._format_qrg(_daten));
                                continue;
                            case 27:
                                state = 112;
                                continue;
                            case 29:
                                state = 112;
                                _datensatz.Put("mode", _daten);
                                continue;
                            case 31:
                                state = 112;
                                _datensatz.Put("send", _daten);
                                continue;
                            case 33:
                                state = 112;
                                _datensatz.Put("recive", _daten);
                                continue;
                            case 35:
                                state = 112;
                                _vomberg.Append(_daten);
                                continue;
                            case 37:
                                state = 112;
                                _vomberg.Append(_daten);
                                continue;
                            case 39:
                                state = 112;
                                _datensatz.Put("qsl_snd", _daten);
                                continue;
                            case 41:
                                state = 112;
                                _datensatz.Put("qsl_snd_date", _daten);
                                continue;
                            case 43:
                                state = 112;
                                _datensatz.Put("qsl_rcv", _daten);
                                continue;
                            case 45:
                                state = 46;
                                continue;
                            case 46:
                                state = 49;
                                if (!_datensatz.ContainsKey("qsl_rcv")) {
                                    state = 48;
                                }
                                continue;
                            case 48:
                                state = 49;
                                _datensatz.Put("qsl_rcv", DateTime.Date(DateTime.getNow()));
                                continue;
                            case 49:
                                state = 112;
                                continue;
                            case 51:
                                state = 112;
                                _tmp_myref[_cnt_myref] = _daten;
                                _cnt_myref++;
                                continue;
                            case 53:
                                state = 112;
                                _tmp_myref[_cnt_myref] = _daten;
                                _cnt_myref++;
                                continue;
                            case 55:
                                state = 112;
                                _zumberg.Append(_daten);
                                continue;
                            case 57:
                                state = 112;
                                _tmp_ref[_cnt_ref] = _daten;
                                _cnt_ref++;
                                continue;
                            case 59:
                                state = 112;
                                _tmp_myref[_cnt_myref] = _daten;
                                _cnt_myref++;
                                continue;
                            case 61:
                                state = 112;
                                _tmp_ref[_cnt_ref] = _daten;
                                _cnt_ref++;
                                continue;
                            case 63:
                                state = 112;
                                _tmp_ref[_cnt_ref] = _daten;
                                _cnt_ref++;
                                continue;
                            case 65:
                                state = 112;
                                continue;
                            case 67:
                                state = 112;
                                _kommentar.Append("<comment:").Append(BA.NumberToString(_daten.length()))
                                        .Append(">").Append(_daten);
                                continue;
                            case 69:
                                state = 112;
                                _tmp_rest.Append("<gridsquare:").Append(BA.NumberToString(_daten.length()))
                                        .Append(">").Append(_daten);
                                continue;
                            case 71:
                                state = 72;
                                continue;
                            case 72:
                                // sig / my_sig: the following field is expected to carry the reference
                                state = 101;
                                if (_f + 1 <= _split_3.length - 1) {
                                    state = 74;
                                    continue;
                                }
                                state = 94;
                                continue;
                            case 74:
                                state = 75;
                                _f++;
                                _lenadif = 0;
                                _lentmp = 0;
                                _feld = _split_3[_f].substring(0, _split_3[_f].indexOf(":")).toLowerCase();
                                _lenadif = (int) Double.parseDouble(_split_3[_f]
                                        .substring(_split_3[_f].indexOf(":") + 1, _split_3[_f].indexOf(">")));
                                _lentmp = _split_3[_f].indexOf(">") + 1;
                                _daten = _split_3[_f].substring(_lentmp, _lentmp + _lenadif);
                                continue;
                            case 75:
                                state = 92;
                                if (!_feld.equals("sig_info") && !_feld.equals("my_sig_info")) {
                                    state = 85;
                                    continue;
                                }
                                state = 77;
                                continue;
                            case 77:
                                state = 78;
                                continue;
                            case 78:
                                state = 83;
                                switch (BA.switchObjectToInt(_feld, "sig_info", "my_sig_info")) {
                                    case 0:
                                        state = 80;
                                        continue;
                                    case 1:
                                        state = 82;
                                        continue;
                                    default:
                                        continue;
                                }
                            case 80:
                                state = 83;
                                _tmp_ref[_cnt_ref] = _daten;
                                _cnt_ref++;
                                continue;
                            case 82:
                                state = 83;
                                _tmp_myref[_cnt_myref] = _daten;
                                _cnt_myref++;
                                continue;
                            case 83:
                                state = 92;
                                continue;
                            case 85:
                                state = 86;
                                _tmp_rest.Append("<").Append(_feld).Append(":")
                                        .Append(BA.NumberToString(_daten.length())).Append(">").Append(_daten);
                                continue;
                            case 86:
                                state = 91;
                                if (!parent._adif_felder.ContainsKey(_feld)) {
                                    state = 88;
                                }
                                continue;
                            case 88:
                                state = 91;
                                parent._adif_felder.Put(_feld, false);
                                continue;
                            case 91:
                                state = 92;
                                continue;
                            case 92:
                                state = 101;
                                continue;
                            case 94:
                                state = 95;
                                _tmp_rest.Append("<").Append(_feld).Append(":")
                                        .Append(BA.NumberToString(_daten.length())).Append(">").Append(_daten);
                                continue;
                            case 95:
                                state = 100;
                                if (!parent._adif_felder.ContainsKey(_feld)) {
                                    state = 97;
                                }
                                continue;
                            case 97:
                                state = 100;
                                parent._adif_felder.Put(_feld, false);
                                continue;
                            case 100:
                                state = 101;
                                continue;
                            case 101:
                                state = 112;
                                continue;
                            case 103:
                                state = 112;
                                continue;
                            case 105:
                                state = 106;
                                _tmp_rest.Append("<").Append(_feld).Append(":")
                                        .Append(BA.NumberToString(_daten.length())).Append(">").Append(_daten);
                                continue;
                            case 106:
                                state = 111;
                                if (!parent._adif_felder.ContainsKey(_feld)) {
                                    state = 108;
                                }
                                continue;
                            case 108:
                                state = 111;
                                parent._adif_felder.Put(_feld, false);
                                continue;
                            case 111:
                                state = 112;
                                continue;
                            case 112:
                                state = 115;
                                continue;
                            case 114:
                                state = 115;
                                catchState = 0;
                                Common.LogImpl("083361948", "Catch beim Importieren", 0);
                                Common.LogImpl("083361949", BA.ObjectToString(Common.LastException(ba)), 0);
                                Common.LogImpl("083361950", "Catch: " + Common.SmartStringFormatter("", _daten) + ", "
                                        + Common.SmartStringFormatter("", _split_3[_f]) + ", "
                                        + Common.SmartStringFormatter("", Integer.valueOf(_lenadif)) + ", "
                                        + Common.SmartStringFormatter("", Integer.valueOf(_lentmp)) + "", 0);
                                continue;
                            case 115:
                                state = 176;
                                catchState = 0;
                                continue;
                            case 116:
                                state = 133;
                                step150 = 1;
                                limit150 = _tmp_ref.length - 1;
                                _i = 0;
                                state = 177;
                                continue;
                            case 118:
                                state = 119;
                                continue;
                            case 119:
                                state = 132;
                                if (!_tmp_ref[_i].equals("")) {
                                    state = 121;
                                }
                                continue;
                            case 121:
                                state = 122;
                                continue;
                            case 122:
                                state = 131;
                                if (!_zumberg.ToString().contains(_tmp_ref[_i])) {
                                    state = 124;
                                }
                                continue;
                            case 124:
                                state = 125;
                                continue;
                            case 125:
                                state = 130;
                                if (_zumberg.getLength() > 0) {
                                    state = 127;
                                }
                                continue;
                            case 127:
                                state = 130;
                                _zumberg.Append("; ");
                                continue;
                            case 130:
                                state = 131;
                                _zumberg.Append(_tmp_ref[_i]);
                                continue;
                            case 131:
                                state = 132;
                                continue;
                            case 132:
                                state = 178;
                                continue;
                            case 133:
                                state = 150;
                                step158 = 1;
                                limit158 = _tmp_myref.length - 1;
                                _i = 0;
                                state = 179;
                                continue;
                            case 135:
                                state = 136;
                                continue;
                            case 136:
                                state = 149;
                                if (!_tmp_myref[_i].equals("")) {
                                    state = 138;
                                }
                                continue;
                            case 138:
                                state = 139;
                                continue;
                            case 139:
                                state = 148;
                                if (!_vomberg.ToString().contains(_tmp_myref[_i])) {
                                    state = 141;
                                }
                                continue;
                            case 141:
                                state = 142;
                                continue;
                            case 142:
                                state = 147;
                                if (_vomberg.getLength() > 0) {
                                    state = 144;
                                }
                                continue;
                            case 144:
                                state = 147;
                                _vomberg.Append("; ");
                                continue;
                            case 147:
                                state = 148;
                                _vomberg.Append(_tmp_myref[_i]);
                                continue;
                            case 148:
                                state = 149;
                                continue;
                            case 149:
                                state = 180;
                                continue;
                            case 150:
                                state = 155;
                                if (_vomberg.getLength() > 0) {
                                    state = 152;
                                    continue;
                                }
                                state = 154;
                                continue;
                            case 152:
                                state = 155;
                                _datensatz.Put("vomberg", _vomberg.ToString());
                                continue;
                            case 154:
                                state = 155;
                                _datensatz.Put("vomberg", "");
                                continue;
                            case 155:
                                state = 160;
                                if (_zumberg.getLength() > 0) {
                                    state = 157;
                                    continue;
                                }
                                state = 159;
                                continue;
                            case 157:
                                state = 160;
                                _datensatz.Put("zumberg", _zumberg.ToString());
                                continue;
                            case 159:
                                state = 160;
                                _datensatz.Put("zumberg", "");
                                continue;
                            case 160:
                                state = 161;
                                _kommentar.Append(BA.ObjectToString(_tmp_rest));
                                continue;
                            case 161:
                                state = 166;
                                if (_kommentar.getLength() > 0) {
                                    state = 163;
                                    continue;
                                }
                                state = 165;
                                continue;
                            case 163:
                                state = 166;
                                _datensatz.Put("kommentar", _kommentar.ToString());
                                continue;
                            case 165:
                                state = 166;
                                _datensatz.Put("kommentar", "");
                                continue;
                            case 166:
                                state = 169;
                                if (_datensatz.getSize() > 2) {
                                    state = 168;
                                }
                                continue;
                            case 168:
                                state = 169;
                                _id += 1L;
                                _datensatz.Put("id", _id);
                                parent._adif_liste.Add(_datensatz.getObject());
                                continue;
                            case 169:
                                state = 173;
                                continue;
                            case 170:
                                state = 171;
                                continue;
                            case 171:
                                state = -1;
                                parent._adif_import_fertig();
                                continue;
                            case 172:
                                state = 170;
                                if (step25 > 0 && _z <= limit25 || step25 < 0 && _z >= limit25) {
                                    state = 6;
                                }
                                continue;
                            case 173:
                                state = 172;
                                _z = _z + step25;
                                continue;
                            case 174:
                                state = 7;
                                _datensatz.Initialize();
                                _vomberg.Initialize();
                                _zumberg.Initialize();
                                _kommentar.Initialize();
                                _tmp_rest.Initialize();
                                _tmp_myref = new String[10];
                                Arrays.fill(_tmp_myref, "");
                                _tmp_ref = new String[10];
                                Arrays.fill(_tmp_ref, "");
                                _cnt_myref = 0;
                                _cnt_ref = 0;
                                _datensatz.Put("datum", "");
                                _datensatz.Put("zeit", "");
                                _datensatz.Put("call", "");
                                _datensatz.Put("band", "");
                                _datensatz.Put("mode", "");
                                _datensatz.Put("send", "");
                                _datensatz.Put("recive", "");
                                Common.LogImpl("083361851", _split_2[_z], 0);
                                _split_3 = Regex.Split("<", _split_2[_z]);
                                _cnt_ref = 0;
                                _cnt_myref = 0;
                                continue;
                            case 175:
                                state = 116;
                                if (step47 > 0 && _f <= limit47 || step47 < 0 && _f >= limit47) {
                                    state = 9;
                                }
                                continue;
                            case 176:
                                state = 175;
                                _f = _f + step47;
                                continue;
                            case 177:
                                state = 133;
                                if (step150 > 0 && _i <= limit150 || step150 < 0 && _i >= limit150) {
                                    state = 118;
                                }
                                continue;
                            case 178:
                                state = 177;
                                _i = _i + step150;
                                continue;
                            case 179:
                                state = 150;
                                if (step158 > 0 && _i <= limit158 || step158 < 0 && _i >= limit158) {
                                    state = 135;
                                }
                                continue;
                            case 180:
                                state = 179;
                                _i = _i + step158;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    public void _adif_import_anz() throws Exception {
        new ResumableSub_ADIF_Import_Anz(this).resume(ba, null);
    }

    public static class ResumableSub_ADIF_Import_Anz extends BA.ResumableSub {
        import_page parent;

        public ResumableSub_ADIF_Import_Anz(import_page parent) {
            this.parent = parent;
        }

        int _c = 0;
        String _query = "";
        String _countquery = "";
        StringBuilderWrapper _sb = null;
        int _varcount = 0;
        int _r = 0;
        int step3;
        int limit3;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("083558404", "ADIF_Import_Anz", 0);
                                parent._import_tbl.SetColumns(Common.ArrayToList(new String[]{"Datum", "UTC",
                                        "Call", "Send", "Receive", "Band", "Mode", "vom Berg", "zum Berg",
                                        "Bemerkungen", "ID", "GMA Upload", "QSL Send", "QSL S Date", "QSL_Rcvd"}));
                                continue;
                            case 1:
                                state = 4;
                                step3 = 1;
                                limit3 = 14;
                                _c = 0;
                                state = 35;
                                continue;
                            case 3:
                                state = 36;
                                parent._import_tbl.SetColumnSortable(_c, true);
                                continue;
                            case 4:
                                state = 5;
                                parent._import_tbl.SetColumnWidth(0, 90.0);
                                parent._import_tbl.SetColumnWidth(1, 60.0);
                                parent._import_tbl.SetColumnWidth(2, 90.0);
                                parent._import_tbl.SetColumnWidth(3, 50.0);
                                parent._import_tbl.SetColumnWidth(4, 60.0);
                                parent._import_tbl.SetColumnWidth(5, 50.0);
                                parent._import_tbl.SetColumnWidth(6, 50.0);
                                parent._import_tbl.SetColumnWidth(7, 90.0);
                                parent._import_tbl.SetColumnWidth(8, 90.0);
                                parent._import_tbl.SetColumnWidth(9, 110.0);
                                parent._import_tbl.SetColumnWidth(10, 90.0);
                                parent._import_tbl.SetColumnWidth(11, 90.0);
                                parent._import_tbl.SetColumnWidth(12, 100.0);
                                parent._import_tbl.SetColumnWidth(13, 90.0);
                                parent._import_tbl.SetColumnWidth(14, 100.0);
                                parent._import_tbl.setSingleCellSelection(false);
                                parent._import_tbl.getItems().Clear();
                                parent._sql_imp.Close();
                                continue;
                            case 5:
                                state = 10;
                                if (File.Exists(parent._import_z_pfad, parent._import_z_datei)) {
                                    state = 7;
                                    continue;
                                }
                                state = 9;
                                continue;
                            case 7:
                                state = 10;
                                parent._sql_imp.InitializeSQLite(parent._import_z_pfad, parent._import_z_datei, false);
                                continue;
                            case 9:
                                state = 10;
                                parent._sql_imp.InitializeSQLite(parent._import_z_pfad, parent._import_z_datei, true);
                                parent._sql_imp.ExecNonQuery(starter._tablegenquery);
                                continue;
                            case 10:
                                state = 11;
                                parent._sql_imp.ExecNonQuery2("ATTACH DATABASE ? AS qDB",
                                        Common.ArrayToList(new Object[]{File.Combine(File.getDirTemp(), "Import_tmp.db")}));
                                parent._import_tbl.getItems().Clear();
                                _query = "SELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV FROM qdb.log_import \n\tWHERE ID NOT IN\n\t(SELECT T2.ID FROM Log T1, qDB.log_import T2\n\tWHERE T1.Datum = T2.Datum And T1.Zeit = T2.Zeit And T1.call = T2.Call\n\tAnd T1.band = T2.band And T1.mode = T2.mode And T1.vomBerg = T2.vomBerg  And T1.zumBerg = T2.zumBerg)";
                                parent._import_tbl.setItems(dbutils._executememorytable_datum(parent._sql_imp, _query,
                                        (String[]) Common.Null, (byte) 0, 0));
                                parent._viewhide_cols();
                                parent._import_tbl.SetSize(b4xpages._getnativeparent(parent).getWidth()
                                        - Common.DipToCurrent(10), 600.0);
                                _countquery = "SELECT COUNT(*) FROM qDB.log_import\nWHERE ID IN\n\t(SELECT T2.ID FROM Log T1, qDB.log_import T2\n\tWHERE T1.Datum = T2.Datum And T1.Zeit = T2.Zeit And T1.call = T2.Call\n\tAnd T1.band = T2.band And T1.mode = T2.mode And T1.vomBerg = T2.vomBerg  And T1.zumBerg = T2.zumBerg)";
                                _sb = new StringBuilderWrapper();
                                _sb.Initialize();
                                continue;
                            case 11:
                                state = 16;
                                if (parent._import_tbl.getItems().getSize() <= 0) {
                                    state = 13;
                                    continue;
                                }
                                state = 15;
                                continue;
                            case 13:
                                state = 16;
                                _sb.Append("Es werden keine Datens\u00e4tze importiert!!").Append("\n");
                                continue;
                            case 15:
                                state = 16;
                                _sb.Append("Es werden " + Common.SmartStringFormatter("",
                                        Integer.valueOf(parent._import_tbl.getItems().getSize()))
                                        + " Datens\u00e4tze importiert.").Append("\n");
                                continue;
                            case 16:
                                state = 17;
                                parent._lbl_imp_count.setText(BA.NumberToString(parent._import_tbl.getItems().getSize()));
                                continue;
                            case 17:
                                state = 34;
                                catchState = 33;
                                state = 19;
                                continue;
                            case 19:
                                state = 20;
                                catchState = 33;
                                parent._exporterrordatei = false;
                                _varcount = (int) Double.parseDouble(parent._sql_imp.ExecQuerySingleResult(_countquery));
                                continue;
                            case 20:
                                state = 31;
                                if (_varcount > 0) {
                                    state = 22;
                                    continue;
                                }
                                state = 30;
                                continue;
                            case 22:
                                state = 23;
                                _sb.Append("" + Common.SmartStringFormatter("", Integer.valueOf(_varcount))
                                        + " Datens\u00e4tze werden nicht importiert, da diese schon in der Datenbank vorhanden sind!, Sollen diese in eine \"Error Datei\" exportiert werden?");
                                B4XViewWrapper.XUI.Msgbox2Async(ba, _sb.ToString(), "Dups", "Ja", "", "Nein",
                                        (Image) Common.Null);
                                Common.WaitFor("msgbox_result", ba, this, null);
                                state = 37;
                                return;
                            case 23:
                                state = 28;
                                // -1 = positive answer ("Ja")
                                if (_r == -1) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 28;
                                parent._exporterrordatei = true;
                                continue;
                            case 28:
                                state = 31;
                                continue;
                            case 30:
                                state = 31;
                                B4XViewWrapper.XUI.MsgboxAsync(ba, _sb.ToString(), "Import");
                                continue;
                            case 31:
                                state = 34;
                                continue;
                            case 33:
                                state = 34;
                                catchState = 0;
                                Common.LogImpl("083558496", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 34:
                                state = -1;
                                catchState = 0;
                                servicemodul._progdiagalt_off();
                                continue;
                            case 35:
                                state = 4;
                                if (step3 > 0 && _c <= limit3 || step3 < 0 && _c >= limit3) {
                                    state = 3;
                                }
                                continue;
                            case 36:
                                state = 35;
                                _c = _c + step3;
                                continue;
                            case 37:
                                state = 23;
                                _r = (Integer) os[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    public void _msgbox_result(int _res) throws Exception {}

    public void _adif_import_fertig() throws Exception {
        new ResumableSub_ADIF_Import_Fertig(this).resume(ba, null);
    }

    // Lets the user choose which unknown ADIF fields to keep, then fills the temporary import table.
    public static class ResumableSub_ADIF_Import_Fertig extends BA.ResumableSub {
        import_page parent;

        public ResumableSub_ADIF_Import_Fertig(import_page parent) {
            this.parent = parent;
        }

        String[] _keyrem = null;
        byte _k = 0;
        List _l = null;
        String _key = "";
        List _adif_felder_ret = null;
        int _i = 0;
        Map _mpk = null;
        int _f = 0;
        StringBuilderWrapper _sb = null;
        Map _mp = null;
        int _s = 0;
        int _z = 0;
        String _tmp = "";
        Map _m = null;
        long _id = 0L;
        long _id_start = 0L;
        Object _senderfilter = null;
        boolean _success = false;
        BA.IterableList group8;
        int index8;
        int groupLen8;
        int step12;
        int limit12;
        int step23;
        int limit23;
        int step29;
        int limit29;
        int step32;
        int limit32;
        int step46;
        int limit46;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("083427329", "ADIF_Import_Fertig", 0);
                        _keyrem = new String[parent._adif_felder.getSize()];
                        Arrays.fill(_keyrem, "");
                        _k = 0;
                        Common.LogImpl("083427336", "K1 : " + BA.NumberToString(_k), 0);
                        continue;
                    case 1:
                        state = 16;
                        if (parent._adif_felder.getSize() > 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _l = new List();
                        _l.Initialize();
                        continue;
                    case 4:
                        state = 7;
                        group8 = parent._adif_felder.Keys();
                        index8 = 0;
                        groupLen8 = group8.getSize();
                        state = 38;
                        continue;
                    case 6:
                        state = 39;
                        _l.Add(_key);
                        continue;
                    case 7:
                        state = 8;
                        Common.WaitFor("complete", ba, this,
                                servicemodul._multilist(_l, main._loc._localize("txt_ADIF_Felder"), parent._root));
                        state = 40;
                        return;
                    case 8:
                        state = 15;
                        step12 = 1;
                        limit12 = parent._adif_felder.getSize() - 1;
                        _i = 0;
                        state = 41;
                        continue;
                    case 10:
                        state = 11;
                        Common.LogImpl("083427350", BA.NumberToString(_i), 0);
                        continue;
                    case 11:
                        state = 14;
                        if (_adif_felder_ret.IndexOf(parent._adif_felder.GetKeyAt(_i)) < 0) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        _keyrem[_k] = BA.ObjectToString(parent._adif_felder.GetKeyAt(_i));
                        _k++;
                        continue;
                    case 14:
                        state = 42;
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = 17;
                        _mpk = new Map();
                        parent._adif_import_liste.Initialize();
                        continue;
                    case 17:
                        state = 33;
                        if (_k > 0) {
                            state = 19;
                            continue;
                        }
                        state = 32;
                        continue;
                    case 19:
                        state = 20;
                        continue;
                    case 20:
                        state = 30;
                        step23 = 1;
                        limit23 = parent._adif_liste.getSize() - 1;
                        _f = 0;
                        state = 43;
                        continue;
                    case 22:
                        state = 23;
                        _sb = new StringBuilderWrapper();
                        _sb.Initialize();
                        _mpk.Initialize();
                        _mp = new Map();
                        _mp = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (Map.MyMap) parent._adif_liste.Get(_f));
                        _mpk = servicemodul._trennadif(BA.ObjectToString(_mp.Get("kommentar")));
                        continue;
                    case 23:
                        state = 26;
                        step29 = 1;
                        limit29 = _keyrem.length - 1;
                        _s = 0;
                        state = 45;
                        continue;
                    case 25:
                        state = 46;
                        _mpk.Remove(_keyrem[_s]);
                        continue;
                    case 26:
                        state = 29;
                        step32 = 1;
                        limit32 = _mpk.getSize() - 1;
                        _z = 0;
                        state = 47;
                        continue;
                    case 28:
                        state = 48;
                        _tmp = BA.ObjectToString(_mpk.GetValueAt(_z));
                        _sb.Append("<" + BA.ObjectToString(_mpk.GetKeyAt(_z)) + ":"
                                + BA.NumberToString(_tmp.length()) + ">" + BA.ObjectToString(_mpk.GetValueAt(_z)));
                        continue;
                    case 29:
                        state = 44;
                        _mp.Put("kommentar", _sb.ToString());
                        parent._adif_import_liste.Add(_mp.getObject());
                        continue;
                    case 30:
                        state = 33;
                        continue;
                    case 32:
                        state = 33;
                        parent._adif_import_liste.AddAll(parent._adif_liste);
                        continue;
                    case 33:
                        state = 34;
                        _m = new Map();
                        _m.Initialize();
                        _id = 0L;
                        _id_start = DateTime.Add(DateTime.getNow(), -30, 0, 0);
                        continue;
                    case 34:
                        state = 37;
                        step46 = 1;
                        limit46 = parent._adif_import_liste.getSize() - 1;
                        _z = 0;
                        state = 49;
                        continue;
                    case 36:
                        state = 50;
                        _id = _id_start + _z;
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (Map.MyMap) parent._adif_import_liste.Get(_z));
                        parent._sql_imp.AddNonQueryToBatch("INSERT INTO log_import VALUES (" + BA.NumberToString(_id)
                                + ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                Common.ArrayToList(new Object[]{_m.Get("datum"), _m.Get("zeit"), _m.Get("call"),
                                _m.Get("send"), _m.Get("recive"), _m.Get("band"), _m.Get("mode"), _m.Get("vomberg"),
                                _m.Get("zumberg"), _m.Get("kommentar"), _m.GetDefault("GMA_Upload", ""),
                                _m.GetDefault("qsl_snd", ""), _m.GetDefault("qsl_snd_date", ""),
                                _m.GetDefault("qsl_rcv", "")}));
                        continue;
                    case 37:
                        state = -1;
                        _senderfilter = parent._sql_imp.ExecNonQueryBatch(ba, "SQL");
                        Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                        state = 51;
                        return;
                    case 38:
                        state = 7;
                        if (index8 < groupLen8) {
                            state = 6;
                            _key = BA.ObjectToString(group8.Get(index8));
                        }
                        continue;
                    case 39:
                        state = 38;
                        index8++;
                        continue;
                    case 40:
                        state = 8;
                        _adif_felder_ret = (List) os[0];
                        continue;
                    case 41:
                        state = 15;
                        if (step12 > 0 && _i <= limit12 || step12 < 0 && _i >= limit12) {
                            state = 10;
                        }
                        continue;
                    case 42:
                        state = 41;
                        _i = _i + step12;
                        continue;
                    case 43:
                        state = 30;
                        if (step23 > 0 && _f <= limit23 || step23 < 0 && _f >= limit23) {
                            state = 22;
                        }
                        continue;
                    case 44:
                        state = 43;
                        _f = _f + step23;
                        continue;
                    case 45:
                        state = 26;
                        if (step29 > 0 && _s <= limit29 || step29 < 0 && _s >= limit29) {
                            state = 25;
                        }
                        continue;
                    case 46:
                        state = 45;
                        _s = _s + step29;
                        continue;
                    case 47:
                        state = 29;
                        if (step32 > 0 && _z <= limit32 || step32 < 0 && _z >= limit32) {
                            state = 28;
                        }
                        continue;
                    case 48:
                        state = 47;
                        _z = _z + step32;
                        continue;
                    case 49:
                        state = 37;
                        if (step46 > 0 && _z <= limit46 || step46 < 0 && _z >= limit46) {
                            state = 36;
                        }
                        continue;
                    case 50:
                        state = 49;
                        _z = _z + step46;
                        continue;
                    case 51:
                        state = -1;
                        _success = (Boolean) os[0];
                        Common.LogImpl("083427419",
                                "Merge NonQuery success: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                        parent._adif_import_anz();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public void _complete(List _list) throws Exception {}

    public void _sql_nonquerycomplete(boolean _success) throws Exception {}

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        import_page parent;

        public ResumableSub_B4XPage_CloseRequest(import_page parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        Common.LogImpl("084213761", "Page: " + b4xpages._getpageid(parent) + " CloseRequest", 0);
                        starter._formtomap_save(b4xpages._getnativeparent(parent), b4xpages._getpageid(parent));
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        Common.LogImpl("083165185", "Page Import create...", 0);
        _root = _root1;
        _root.LoadLayout("Import", ba);
        b4xpages._settitle(this, "Import");
        _form = b4xpages._getnativeparent(this);
        _form.setIcon(JFX.LoadImage(File.getDirAssets(), "logo.png").getObject());
        _viewhide_l.Initialize();
        // column 10 (ID) is hidden, all others are shown
        for (int _l = 0; _l <= 14; _l++) {
            if (_l == 10) {
                _viewhide_l.Put(_l, false);
            } else {
                _viewhide_l.Put(_l, true);
            }
        }
        Common.LogImpl("083165205", "....finish", 0);
        return "";
    }

    public String _b4xpage_disappear() throws Exception {
        Common.LogImpl("084148225", "Page: " + b4xpages._getpageid(this) + " Disappear", 0);
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        return "";
    }

    public void _btn_import_start() throws Exception {
        new ResumableSub_btn_import_start(this).resume(ba, null);
    }

    public static class ResumableSub_btn_import_start extends BA.ResumableSub {
        import_page parent;

        public ResumableSub_btn_import_start(import_page parent) {
            this.parent = parent;
        }

        List _items = null;
        int _ret = 0;
        String _ziel = "";

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _items = new List();
                        _items.Initialize2(Common.ArrayToList(new String[]{main._loc._localize("txt_rbtn_aktuell"),
                                main._loc._localize("txt_rbtn_bestehend"), main._loc._localize("txt_rbtn_neu")}));
                        _ret = JFX.InputList(b4xpages._getnativeparent(parent), _items, "", "Import", -1);
                        continue;
                    case 1:
                        state = 25;
                        // -3 = dialog cancelled
                        if (_ret != -3) {
                            state = 3;
                            continue;
                        }
                        state = 24;
                        continue;
                    case 3:
                        state = 4;
                        _ziel = "";
                        continue;
                    case 4:
                        state = 11;
                        switch (_ret) {
                            case 0:
                                state = 6;
                                continue;
                            case 1:
                                state = 8;
                                continue;
                            case 2:
                                state = 10;
                                continue;
                            default:
                                continue;
                        }
                    case 6:
                        state = 11;
                        parent._importtofile(main._page_logview._varlogtoload_pfad,
                                main._page_logview._varlogtoload_file);
                        continue;
                    case 8:
                        state = 11;
                        B4XViewWrapper.XUI.Msgbox2Async(ba,
                                main._loc._localizeparams("txt_ImportTo", Common.ArrayToList(new Object[]{_ziel})),
                                main._loc._localize("txt_ImportTo_T"), "", main._loc._localize("txt_nein"),
                                main._loc._localize("txt_ja"), (Image) Common.Null);
                        Common.WaitFor("complete", ba, this, servicemodul._browse_file(
                                main._page_logview._varlogtoload_pfad, "db", false, b4xpages._getnativeparent(parent)));
                        state = 26;
                        return;
                    case 10:
                        state = 11;
                        B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_sel_Folder"),
                                main._loc._localize("txt_sel_Folder_T"));
                        Common.WaitFor("complete", ba, this, servicemodul._browse_file(
                                main._page_logview._varlogtoload_pfad, "db", true, b4xpages._getnativeparent(parent)));
                        state = 27;
                        return;
                    case 11:
                        state = 22;
                        if (!_ziel.equals("")) {
                            state = 13;
                            continue;
                        }
                        state = 21;
                        continue;
                    case 13:
                        state = 14;
                        parent._import_pfad = File.GetFileParent(_ziel);
                        parent._import_datei = File.GetName(_ziel);
                        Common.LogImpl("083230746", "Import to", 0);
                        continue;
                    case 14:
                        state = 19;
                        switch (_ret) {
                            case 1:
                                state = 16;
                                continue;
                            case 2:
                                state = 18;
                                continue;
                            default:
                                continue;
                        }
                    case 16:
                        state = 19;
                        parent._importtofile(parent._import_pfad, parent._import_datei);
                        continue;
                    case 18:
                        state = 19;
                        parent._import_ownfile(_ziel);
                        continue;
                    case 19:
                        state = 22;
                        continue;
                    case 21:
                        state = 22;
                        parent._import_end();
                        continue;
                    case 22:
                        state = 25;
                        continue;
                    case 24:
                        state = 25;
                        parent._import_end();
                        continue;
                    case 25:
                        state = -1;
                        continue;
                    case 26:
                        state = 11;
                        _ziel = (String) os[0];
                        continue;
                    case 27:
                        state = 11;
                        _ziel = (String) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public void _btn_in_cancel_click() throws Exception {
        new ResumableSub_btn_in_Cancel_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_in_Cancel_Click extends BA.ResumableSub {
        import_page parent;

        public ResumableSub_btn_in_Cancel_Click(import_page parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        parent._sql_imp.ExecNonQuery("DETACH DATABASE 'qDB'");
                        Common.Sleep(ba, this, 200);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        parent._sql_imp.Close();
                        b4xpages._closepage(parent);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public void _btn_in_weiter_click() throws Exception {
        new ResumableSub_btn_in_weiter_Click(this).resume(ba, null);
    }

    public static class ResumableSub_btn_in_weiter_Click extends BA.ResumableSub {
        import_page parent;

        public ResumableSub_btn_in_weiter_Click(import_page parent) {
            this.parent = parent;
        }

        String _stmpquery = "";
        String _errquery = "";
        List _l_err = null;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                // the duplicates are listed before the insert makes every row a duplicate
                                state = 4;
                                continue;
                            case 1:
                                state = 13;
                                if (parent._import_tbl.getItems().getSize() > 0) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 13;
                                _stmpquery = "INSERT INTO log\n      (Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV)\nSELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV\nFROM qDB.log_import\nWHERE ID NOT IN\n\t(SELECT T2.ID FROM Log T1, qDB.log_import T2\n\tWHERE T1.Datum = T2.Datum And T1.Zeit = T2.Zeit And T1.call = T2.Call\n\tAnd T1.band = T2.band And T1.mode = T2.mode And T1.vomBerg = T2.vomBerg  And T1.zumBerg = T2.zumBerg)";
                                Common.LogImpl("083623953", "------", 0);
                                Common.LogImpl("083623954", _stmpquery, 0);
                                parent._sql_imp.ExecNonQuery(_stmpquery);
                                Common.LogImpl("083623956", "erledigt", 0);
                                continue;
                            case 4:
                                state = 13;
                                catchState = 12;
                                state = 6;
                                continue;
                            case 6:
                                state = 7;
                                catchState = 12;
                                continue;
                            case 7:
                                state = 10;
                                if (parent._exporterrordatei) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                _errquery = "SELECT * FROM qDB.log_import\nWHERE ID IN\n\t(SELECT T2.ID FROM Log T1, qDB.log_import T2\n\tWHERE T1.Datum = T2.Datum And T1.Zeit = T2.Zeit And T1.call = T2.Call\n\tAnd T1.band = T2.band And T1.mode = T2.mode And T1.vomBerg = T2.vomBerg  And T1.zumBerg = T2.zumBerg)";
                                _l_err = new List();
                                _l_err.Initialize2(dbutils._executememorytable_csv(parent._sql_imp, _errquery,
                                        (String[]) Common.Null, 0, "|"));
                                File.WriteList(parent._import_z_pfad,
                                        parent._import_z_datei.replace(".db", "_NichtImportiert.csv"), _l_err);
                                continue;
                            case 10:
                                state = 1;
                                catchState = 0;
                                continue;
                            case 12:
                                state = 1;
                                catchState = 0;
                                Common.LogImpl("083623973", "Fehler", 0);
                                continue;
                            case 13:
                                state = -1;
                                catchState = 0;
                                Common.Sleep(ba, this, 200);
                                state = 14;
                                return;
                            case 14:
                                state = -1;
                                parent._sql_imp.Close();
                                b4xpages._closepage(parent);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _fx = new JFX();
        _import_tbl = new TableViewWrapper();
        _form = new Form();
        _viewhide_l = new Map();
        _import_pfad = "";
        _import_datei = "";
        _import_was = "";
        _import_z_pfad = "";
        _import_z_datei = "";
        _adif_liste = new List();
        _adif_felder = new Map();
        _adif_import_liste = new List();
        _btn_in_weiter = new ButtonWrapper();
        _btn_in_cancel = new ButtonWrapper();
        _sql_imp = new SQL();
        _exporterrordatei = false;
        _lbl_imp_count = new LabelWrapper();
        return "";
    }

    // Brings a frequency to three decimal places, e.g. "14.2" -> "14200".
    public String _format_qrg(String _qrg) throws Exception {
        if (_qrg.contains(BA.ObjectToString(Common.Chr(46)))) {
            String[] _splt = Regex.Split("\\.", _qrg);
            StringBuilderWrapper _sb = new StringBuilderWrapper();
            _sb.Initialize();
            _sb.Append(_splt[0]);
            if (_splt.length > 1) {
                switch (BA.switchObjectToInt(_splt[1].length(), 1, 2, 3)) {
                    case 0:
                        _sb.Append(_splt[1]).Append("00");
                        break;
                    case 1:
                        _sb.Append(_splt[1]).Append("0");
                        break;
                    case 2:
                        _sb.Append(_splt[1]);
                        break;
                    default:
                        _sb.Append(_splt[1].substring(0, 3));
                        break;
                }
            } else {
                _sb.Append("000");
            }
            return _sb.ToString();
        }
        return _qrg + BA.ObjectToString(Common.Chr(46)) + "000";
    }

    public void _import_addfile() throws Exception {
        new ResumableSub_Import_AddFile(this).resume(ba, null);
    }

    public static class ResumableSub_Import_AddFile extends BA.ResumableSub {
        import_page parent;

        public ResumableSub_Import_AddFile(import_page parent) {
            this.parent = parent;
        }

        boolean _fertig = false;
        String _ziel = "";
        int _r = 0;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("083820545", "Import_AddFile", 0);
                        _fertig = false;
                        continue;
                    case 1:
                        state = 10;
                        if (!_fertig) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _ziel = "";
                        Common.WaitFor("complete", ba, this, servicemodul._browse_file(
                                main._page_logview._varlogtoload_pfad, "db", false, b4xpages._getnativeparent(parent)));
                        state = 11;
                        return;
                    case 4:
                        state = 9;
                        // -2 = negative button ("ja"), -3 = cancel button ("nein")
                        if (_r == -2) {
                            state = 6;
                            continue;
                        }
                        if (_r == -3) {
                            state = 8;
                        }
                        continue;
                    case 6:
                        state = 9;
                        parent._import_pfad = File.GetFileParent(_ziel);
                        parent._import_datei = File.GetName(_ziel);
                        parent._importtofile(parent._import_pfad, parent._import_datei);
                        _fertig = true;
                        continue;
                    case 8:
                        state = 9;
                        _fertig = true;
                        continue;
                    case 9:
                        state = 1;
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 4;
                        _ziel = (String) os[0];
                        B4XViewWrapper.XUI.Msgbox2Async(ba,
                                main._loc._localizeparams("txt_ImportTo", Common.ArrayToList(new Object[]{_ziel})),
                                main._loc._localize("txt_ImportTo_T"), "", main._loc._localize("txt_nein"),
                                main._loc._localize("txt_ja"), (Image) Common.Null);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 12;
                        return;
                    case 12:
                        state = 4;
                        _r = (Integer) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _import_end() throws Exception {
        servicemodul._progdiagalt_off();
        starter._formtomap_save(b4xpages._getnativeparent(this), b4xpages._getpageid(this));
        b4xpages._closepage(this);
        return "";
    }

    public String _import_ownfile(String _ziel) throws Exception {
        Common.LogImpl("083886081", "Import OwnFile", 0);
        if (!_ziel.equals("")) {
            String _fn = File.GetFileParent(_ziel);
            _importtofile(_fn, File.GetName(_ziel));
        } else {
            _import_end();
        }
        return "";
    }

    public String _import_start() throws Exception {
        Common.LogImpl("083296257", "Import Start", 0);
        _sql_imp.Close();
        File.Delete(File.getDirTemp(), "Import_tmp.db");
        _sql_imp.InitializeSQLite(File.getDirTemp(), "Import_tmp.db", true);
        _sql_imp.ExecNonQuery(starter._tablegenquery.replace("CREATE TABLE log ", "CREATE TABLE log_import"));
        switch (BA.switchObjectToInt(_import_was, BA.NumberToString(0), BA.NumberToString(1))) {
            case 0:
                _adif_import();
                break;
            case 1:
                _sql_import_neu();
                break;
            default:
                break;
        }
        return "";
    }

    public void _importtofile(String _pfad, String _datei) throws Exception {
        new ResumableSub_ImportToFile(this, _pfad, _datei).resume(ba, null);
    }

    public static class ResumableSub_ImportToFile extends BA.ResumableSub {
        import_page parent;
        String _pfad;
        String _datei;

        public ResumableSub_ImportToFile(import_page parent, String _pfad, String _datei) {
            this.parent = parent;
            this._pfad = _pfad;
            this._datei = _datei;
        }

        SQL _sql_i = null;
        long _id = 0L;
        long _id_start = 0L;
        int _i1 = 0;
        Map _m = null;
        Object _senderfilter = null;
        boolean _success = false;
        int step26;
        int limit26;

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _sql_i = new SQL();
                        Common.LogImpl("083951619", "ImportToFile", 0);
                        Common.LogImpl("083951620", "Pfad:  " + _pfad, 0);
                        Common.LogImpl("083951621", "Datei: " + _datei, 0);
                        Common.LogImpl("083951622", "------------------------", 0);
                        servicemodul._progdiagalt("Import....", parent._root);
                        Common.Sleep(ba, this, 0);
                        state = 27;
                        return;
                    case 1:
                        state = 16;
                        if (!File.Exists(_pfad, _datei)) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 16;
                        _sql_i.InitializeSQLite(_pfad, _datei, true);
                        _sql_i.ExecNonQuery(starter._tablegenquery);
                        continue;
                    case 5:
                        state = 6;
                        continue;
                    case 6:
                        // the log currently shown uses the shared connection of the starter
                        state = 15;
                        if (_pfad.equals(main._page_logview._varlogtoload_pfad)
                                && _datei.equals(main._page_logview._varlogtoload_file)) {
                            state = 8;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 8:
                        state = 9;
                        continue;
                    case 9:
                        state = 12;
                        if (!starter._sql_t.IsInitialized()) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        starter._sql_t.InitializeSQLite(_pfad, _datei, true);
                        starter._sql_t_datei = _datei;
                        continue;
                    case 12:
                        state = 15;
                        _sql_i = starter._sql_t;
                        continue;
                    case 14:
                        state = 15;
                        _sql_i.InitializeSQLite(_pfad, _datei, true);
                        continue;
                    case 15:
                        state = 16;
                        dbutils._addcolumnstotable(_sql_i, "log",
                                Common.createMap(new Object[]{"GMA_Upload", "TEXT", "QSL_SND", "TEXT",
                                "QSL_SND_Date", "TEXT", "QSL_RCV", "TEXT"}));
                        continue;
                    case 16:
                        state = 17;
                        _id = 0L;
                        _id_start = DateTime.Add(DateTime.getNow(), -30, 0, 0);
                        continue;
                    case 17:
                        state = 20;
                        step26 = 1;
                        limit26 = parent._adif_import_liste.getSize() - 1;
                        _i1 = 0;
                        state = 28;
                        continue;
                    case 19:
                        state = 29;
                        _m = new Map();
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (Map.MyMap) parent._adif_import_liste.Get(_i1));
                        _id = _id_start + _i1;
                        _sql_i.AddNonQueryToBatch("INSERT INTO log VALUES (" + BA.NumberToString(_id)
                                + ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                Common.ArrayToList(new Object[]{_m.Get("datum"), _m.Get("zeit"), _m.Get("call"),
                                _m.Get("send"), _m.Get("recive"), _m.Get("band"), _m.Get("mode"), _m.Get("vomberg"),
                                _m.Get("zumberg"), _m.Get("kommentar"), _m.GetDefault("GMA_Upload", ""),
                                _m.GetDefault("qsl_snd", ""), _m.GetDefault("qsl_snd_date", ""),
                                _m.GetDefault("qsl_rcv", "")}));
                        continue;
                    case 20:
                        state = 21;
                        _senderfilter = _sql_i.ExecNonQueryBatch(ba, "SQL");
                        Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
                        state = 30;
                        return;
                    case 21:
                        // the shared connection of the starter stays open
                        state = 26;
                        if (!(_pfad.equals(main._page_logview._varlogtoload_pfad)
                                && _datei.equals(main._page_logview._varlogtoload_file))) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 26;
                        _sql_i.Close();
                        continue;
                    case 26:
                        state = -1;
                        Common.Sleep(ba, this, 100);
                        state = 32;
                        return;
                    case 27:
                        state = 1;
                        Common.LogImpl("083951631", "-", 0);
                        continue;
                    case 28:
                        state = 20;
                        if (step26 > 0 && _i1 <= limit26 || step26 < 0 && _i1 >= limit26) {
                            state = 19;
                        }
                        continue;
                    case 29:
                        state = 28;
                        _i1 = _i1 + step26;
                        continue;
                    case 30:
                        state = 21;
                        _success = (Boolean) os[0];
                        Common.LogImpl("083951684",
                                "Merge NonQuery success: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
                        Common.Sleep(ba, this, 100);
                        state = 31;
                        return;
                    case 31:
                        state = 21;
                        continue;
                    case 32:
                        state = -1;
                        parent._import_end();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    public void _sql_import_neu() throws Exception {
        new ResumableSub_SQL_Import_Neu(this).resume(ba, null);
    }

    public static class ResumableSub_SQL_Import_Neu extends BA.ResumableSub {
        import_page parent;

        public ResumableSub_SQL_Import_Neu(import_page parent) {
            this.parent = parent;
        }

        String _stmpquery = "";

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        parent._sql_imp.ExecNonQuery2("ATTACH DATABASE ? AS qDB",
                                Common.ArrayToList(new Object[]{File.Combine(parent._import_pfad, parent._import_datei)}));
                        _stmpquery = "INSERT INTO log_import\n      (Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV)\nSELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV\nFROM qDB.log";
                        parent._sql_imp.ExecNonQuery(_stmpquery);
                        parent._sql_imp.ExecNonQuery("DETACH DATABASE 'qDB'");
                        Common.Sleep(ba, this, 200);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        parent._adif_import_anz();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _viewhide_cols() throws Exception {
        int _limit = _import_tbl.getColumnsCount() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            _import_tbl.SetColumnVisible(_i, BA.ObjectToBoolean(_viewhide_l.Get(_i)));
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
