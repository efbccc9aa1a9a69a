package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Call sign to DXCC entity. _initialize reads the prefix table dxcc_prefixes.txt from the assets
 * (lines "PREFIX;Entity", "#" comments); _get_dxcc finds the longest table prefix the call starts
 * with. Used by the EDI export to mark the first QSO per band and entity as new DXCC.
 */
public class dxcc_modul {
    public static dxcc_modul mostCurrent = new dxcc_modul();
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dxcc_modul", null);

    static {
        ba.loadHtSubs(dxcc_modul.class);
    }

    public static Class<?> getObject() {
        return dxcc_modul.class;
    }

    public static Common __c = null;
    /** Prefix (upper case) to entity name. */
    public static Map _praefixe = null;
    /** Length of the longest prefix in the table. */
    public static int _maxlen = 0;
    /** Suffixes that say nothing about the entity (portable, mobile, ...). */
    public static List _suffixe = null;
    public static main _main = null;
    public static servicemodul _servicemodul = null;
    public static starter _starter = null;

    public static String _process_globals() throws Exception {
        _praefixe = new Map();
        _maxlen = 0;
        _suffixe = new List();
        return "";
    }

    /** Loads the prefix table (once; later calls keep it). */
    public static String _initialize() throws Exception {
        if (_praefixe.IsInitialized() && _praefixe.getSize() > 0) {
            return "";
        }
        _praefixe.Initialize();
        _suffixe.Initialize();
        _suffixe.AddAll(Common.ArrayToList(new Object[] {"P", "M", "MM", "AM", "QRP", "A", "B", "LH", "R", "T", "J", "JOTA"}));
        _maxlen = 0;
        List _zeilen = File.ReadList(File.getDirAssets(), "dxcc_prefixes.txt");
        for (int _i = 0; _i <= _zeilen.getSize() - 1; _i++) {
            String _z = BA.ObjectToString(_zeilen.Get(_i)).trim();
            if (_z.equals("") || _z.startsWith("#") || !_z.contains(";")) {
                continue;
            }
            String[] _t = Regex.Split(";", _z);
            String _p = _t[0].trim().toUpperCase();
            if (_p.equals("") || _t.length < 2) {
                continue;
            }
            _praefixe.Put(_p, _t[1].trim());
            _maxlen = Math.max(_maxlen, _p.length());
        }
        Common.LogImpl("0dxcc1", "DXCC Praefixe: " + _praefixe.getSize(), 0);
        return "";
    }

    /**
     * The entity of a call ("" when no prefix matches). "DL/OK1ABC" and "OK1ABC/DL" count for the
     * short prefix part, suffixes like /P, /M, /QRP and a single district digit are ignored.
     */
    public static String _get_dxcc(String _call) throws Exception {
        if (_praefixe == null || !_praefixe.IsInitialized() || _praefixe.getSize() == 0) {
            _initialize();
        }
        String _c = _call == null ? "" : _call.trim().toUpperCase();
        if (_c.equals("")) {
            return "";
        }
        String _basis = "";
        String[] _teile = Regex.Split("/", _c);
        for (String _t : _teile) {
            String _s = _t.trim();
            if (_s.equals("") || _suffixe.IndexOf(_s) >= 0 || (_s.length() == 1 && Character.isDigit(_s.charAt(0)))) {
                continue;
            }
            // of two call parts the shorter one is the prefix of the country operated from
            if (_basis.equals("") || _s.length() < _basis.length()) {
                _basis = _s;
            }
        }
        for (int _l = Math.min(_maxlen, _basis.length()); _l >= 1; _l--) {
            String _p = _basis.substring(0, _l);
            if (_praefixe.ContainsKey(_p)) {
                return BA.ObjectToString(_praefixe.Get(_p));
            }
        }
        return "";
    }
}
