package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Settings store of the setup page (main._setuppage._kvs). Every section is one map, kept as a map
 * file in the Service folder (starter._pfad_service): section "Setup" (also written as "setup") in
 * Setup.udx, section "OSM" in OSM.udx, any other section in "<section>.udx". The maps survive a
 * restart because every change is written at once. Boolean values are stored as 1 or 0, because
 * the readers turn them back with ObjectToNumber and servicemodul._bintobool.
 */
public class setupkvs extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setupkvs", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", setupkvs.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    /** Section "Setup": program settings (Modes, SaveMode, SaveFormat, SaveName, Band_*, OwnCall, ...). */
    public Map _setupkey = null;
    /** Section "OSM": map and profile view settings (View, View_Profil, ShowGrid, OfflineMode_Multi, ...). */
    public Map _osm_key = null;
    /** Sections other than Setup and OSM, by lower-case section name. */
    public Map _others = null;
    public String _datei_setup = "";
    public String _datei_osm = "";

    public String _class_globals() throws Exception {
        _setupkey = new Map();
        _osm_key = new Map();
        _others = new Map();
        _datei_setup = "Setup.udx";
        _datei_osm = "OSM.udx";
        return "";
    }

    /** Loads both maps from the Service folder; a missing file gives an empty map (first start). */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _load();
        return "";
    }

    private void _load() throws Exception {
        if (_setupkey == null) {
            _class_globals();
        }
        _setupkey = _readsection(_datei_setup);
        _osm_key = _readsection(_datei_osm);
        _others.Initialize();
        Common.LogImpl("0setupkvs1", "KVS geladen: Setup " + _setupkey.getSize() + ", OSM " + _osm_key.getSize(), 0);
    }

    private Map _readsection(String _datei) {
        Map _m = new Map();
        _m.Initialize();
        try {
            if (File.Exists(starter._pfad_service, _datei)) {
                _m = File.ReadMap(starter._pfad_service, _datei);
            }
        } catch (Exception e) {
            if (ba != null) {
                ba.setLastException(e);
            }
            Common.LogImpl("0setupkvs2", "KVS lesen " + _datei + ": " + e, 0);
        }
        return _m;
    }

    /** Writes the Setup section, after callers put values into _setupkey directly. */
    public String _savesetup() throws Exception {
        _ensureloaded();
        _write(_datei_setup, _setupkey);
        return "";
    }

    /**
     * Merges values into the section and writes it. Section names are matched without case
     * ("Setup" and "setup" are one section).
     */
    public String _savesetupmap(String _section, Map _values) throws Exception {
        _ensureloaded();
        Map _target;
        String _datei;
        String _sec = _section == null ? "" : _section.trim();
        if (_sec.equalsIgnoreCase("setup")) {
            _target = _setupkey;
            _datei = _datei_setup;
        } else if (_sec.equalsIgnoreCase("osm")) {
            _target = _osm_key;
            _datei = _datei_osm;
        } else {
            _datei = _sec + ".udx";
            if (!_others.ContainsKey(_sec.toLowerCase())) {
                _others.Put(_sec.toLowerCase(), _readsection(_datei).getObject());
            }
            _target = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (Map.MyMap) _others.Get(_sec.toLowerCase()));
        }
        if (_values != null && _values.IsInitialized()) {
            for (int _i = 0; _i <= _values.getSize() - 1; _i++) {
                Object _v = _values.GetValueAt(_i);
                if (_v instanceof Boolean) {
                    _v = ((Boolean) _v) ? 1 : 0;
                }
                _target.Put(_values.GetKeyAt(_i), _v);
            }
        }
        _write(_datei, _target);
        // the log view saves its autosize switch here and reads it back from the setup page
        if (_target == _setupkey && _values != null && _values.IsInitialized()
                && _values.ContainsKey("Setup_AutosizeSwitch") && main._setuppage != null) {
            main._setuppage._setup_autosizeswitch = BA.ObjectToString(_setupkey.Get("Setup_AutosizeSwitch")).equals("1");
        }
        return "";
    }

    /** A call before _initialize (the pages may save before the setup is read) loads the maps first. */
    private void _ensureloaded() throws Exception {
        if (_setupkey == null || !_setupkey.IsInitialized() || !_osm_key.IsInitialized()) {
            _load();
        }
    }

    private void _write(String _datei, Map _m) {
        try {
            if (!File.Exists(starter._pfad_service, "")) {
                File.MakeDir(starter._pfad_service, "");
            }
            File.WriteMap(starter._pfad_service, _datei, _m);
            setup._kvs_save = true;
            setup._kvs_save_err = "";
        } catch (Exception e) {
            if (ba != null) {
                ba.setLastException(e);
            }
            setup._kvs_save = false;
            setup._kvs_save_err = String.valueOf(e.getMessage());
            Common.LogImpl("0setupkvs3", "KVS speichern " + _datei + ": " + e, 0);
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
