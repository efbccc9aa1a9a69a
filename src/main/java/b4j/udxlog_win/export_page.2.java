package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import java.util.Arrays;

public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public SQL _sql_exp = null;
	public File.TextWriterWrapper _writer = null;
	public byte _err_pos = 0;
	public boolean _varfehler = false;
	public int _finish_count = 0;
	public int _finish_err_count = 0;
	public String _exdatei = "";
	public String _varsort = "";
	public String _exdatei_gma = "";
	public String _lbl_own_call_value = "";
	public boolean _chk_own_locator = false;
	public boolean _rbtn_port_ja_check = false;
	public boolean _chk_locator = false;
	public List _liste_adif_head = null;
	public List _liste_out_id = null;
	public List _liste_eqsl_home = null;
	public List _liste_eqsl_port = null;
	public List _liste_eqsl_head = null;
	public Map _mapu = null;
	public String _varexpmode = "";
	public String _spn_adif_exp_value = "";
	public String _gma_up_user = "";
	public String _gma_up_pw = "";
	public LabelWrapper _lbl_export_phat = null;
	public boolean _chk_usefilter_checked = false;
	public main _main = null;
	public servicemodul _servicemodul = null;
	public starter _starter = null;
	public dbutils _dbutils = null;

	//Datei anlegen und nur fuer den eigenen Benutzer les- und schreibbar machen
	private void _restricttoowner(String dir, String name) throws java.io.IOException {
		// Creating the file first matters because the permission calls below act on an existing
		// file.
		java.io.File f = new java.io.File(dir, name);
		f.createNewFile();
		// Read and write are first removed for everyone, then granted back to the owner only.
		// Swapping the two pairs would leave the file open to all users.
		f.setReadable(false, false);
		f.setWritable(false, false);
		f.setReadable(true, true);
		f.setWritable(true, true);
	}

	//Export Datei schreiben (ADIF), als Zustandsautomat wegen Sleep
	public static class ResumableSub_AdifExport_Service extends BA.ResumableSub {
		export_page parent;

		List _liste_in = null;
		List _liste_out = null;
		List _liste_err = null;
		StringBuilderWrapper _varqso = null;
		StringBuilderWrapper _varqsosigs = null;
		String _vardatum = "";
		byte _varfoundref_v = 0;
		byte _varfoundref_z = 0;
		int _varcountexp = 0;
		String _vargmarefv = "";
		String _vargmarefz = "";
		String _varstr_8 = "";
		String _varstr_9 = "";
		String _varstr_10 = "";
		String _timestamp = "";
		StringBuilderWrapper _query_export = null;
		String _expdateiname = "";
		int _z = 0;
		int _i = 0;
		String[] _varstr = null;
		String[] _vardate = null;
		String _vardatumtosplit = "";
		String[] _vardatesplit = null;
		String[] _vartime = null;
		String _qrg_adif = "";
		String[] _tmp = null;
		String[] _var_v_bergref = null;
		int _b = 0;
		String _tmpref = "";
		String[] _var_z_bergref = null;
		Map _m = null;
		String _k = "";
		String _s = "";
		String _varloctmp = "";
		int _x = 0;
		Map _mapvom = null;
		Map _mapzum = null;
		List _tmpliste = null;
		String[] _tmpstring = null;
		Map _maptransvervom = null;
		Map _maptmpvom = null;
		Map _maptransverzum = null;
		Map _maptmpzum = null;
		StringBuilderWrapper _tmpsb = null;
		byte _expvom = 0;
		byte _expzum = 0;
		int _t = 0;
		String _varqso_exp = "";
		StringBuilderWrapper _varerrstr = null;
		StringBuilderWrapper _sbq = null;
		int _c = 0;
		int step54;
		int limit54;
		int step61;
		int limit61;
		int step78;
		int limit78;
		int step124;
		int limit124;
		int step135;
		int limit135;
		BA.IterableList group149;
		int index149;
		int groupLen149;
		int step177;
		int limit177;
		int step203;
		int limit203;
		int step256;
		int limit256;
		int step271;
		int limit271;
		int step281;
		int limit281;
		int step296;
		int limit296;
		int step323;
		int limit323;
		int step362;
		int limit362;

		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
						case -1:
							return;
						case 0: {
							state = 1;
							Common.LogImpl("086638593", "AdifExport_Service", 0);
							_liste_in = new List();
							_liste_out = new List();
							_liste_err = new List();
							this.parent._liste_out_id = new List();
							_varqso = new StringBuilderWrapper();
							_varqsosigs = new StringBuilderWrapper();
							_vardatum = "";
							_varfoundref_v = 0;
							_varfoundref_z = 0;
							_varcountexp = 0;
							_vargmarefv = "";
							_vargmarefz = "";
							_varstr_8 = "";
							_varstr_9 = "";
							_varstr_10 = "";
							// The parts are joined without zero padding, so the length of the
							// result varies. A single-digit month adds one character, not two. The
							// header field below therefore takes its length from the string
							// itself.
							_timestamp = BA.NumberToString(DateTime.GetYear(DateTime.getNow()))
									+ BA.NumberToString(DateTime.GetMonth(DateTime.getNow()))
									+ BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))
									+ BA.NumberToString(DateTime.GetHour(DateTime.getNow()))
									+ BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))
									+ BA.NumberToString(DateTime.GetSecond(DateTime.getNow()));
							_liste_in.Initialize();
							_liste_out.Initialize();
							_liste_err.Initialize();
							this.parent._liste_adif_head.Initialize();
							this.parent._liste_out_id.Initialize();
							this.parent._liste_eqsl_home.Initialize();
							this.parent._liste_eqsl_port.Initialize();
							_query_export = new StringBuilderWrapper();
							_query_export.Initialize();
							_query_export.Append("SELECT * FROM log");
							continue;
						}
						case 1:
							state = 6;
							// The stored filter is used only when it is longer than one character
							// and the filter checkbox is set. It is inserted as raw SQL after
							// WHERE.
							if (starter._varfilter.length() > 1 && this.parent._chk_usefilter_checked) {
								state = 3;
							}
							continue;
						case 3:
							state = 6;
							_query_export.Append(" WHERE " + starter._varfilter + " COLLATE NOCASE");
							continue;
						case 6:
							state = 7;
							continue;
						case 7:
							state = 12;
							// A sort expression of one character or less is ignored, and the query
							// then has no ORDER BY.
							if (this.parent._varsort.length() > 1) {
								state = 9;
							}
							continue;
						case 9:
							state = 12;
							_query_export.Append(" ORDER BY " + this.parent._varsort);
							continue;
						case 12:
							state = 13;
							Common.LogImpl("086638635", "Query ADIF: " + _query_export.ToString(), 0);
							continue;
						case 13:
							state = 18;
							// Only the query and the file-name step are guarded here. On failure
							// `_varfehler` is set and the run still goes on to build the header.
							catchState = 17;
							state = 15;
							continue;
						case 15:
							state = 18;
							catchState = 17;
							_liste_in = dbutils._executememorytable(this.parent._sql_exp, _query_export.ToString(), (String[]) Common.Null, 0);
							//Dateinamen fuer Export bestimmen
							_expdateiname = this.parent._getdateiname();
							// Both export names share one base name, and the GMA file only adds
							// the `_GMA` suffix.
							this.parent._exdatei = _expdateiname + ".adi";
							this.parent._exdatei_gma = _expdateiname + "_GMA.adi";
							Common.LogImpl("086638645", "ExpDatei: " + _expdateiname, 0);
							continue;
						case 17:
							state = 18;
							catchState = 0;
							Common.LogImpl("086638647", BA.ObjectToString(Common.LastException(ba)), 0);
							this.parent._varfehler = Common.True;
							continue;
						case 18:
							state = 19;
							catchState = 0;
							//ADIF Header erstellen
							this.parent._liste_adif_head.Clear();
							this.parent._liste_adif_head.Add("UDXLog ADIF Export File");
							this.parent._liste_adif_head.Add("<adif_ver:5>3.0.4");
							// ADIF length prefixes count the characters of the value, so every
							// `<name:n>` tag is built from `length()` of the text that follows it.
							this.parent._liste_adif_head.Add("<created_timestamp:" + BA.NumberToString(_timestamp.length()) + ">" + _timestamp);
							this.parent._liste_adif_head.Add("<programid:6>UDXLog");
							this.parent._liste_adif_head.Add("<programversion:" + BA.NumberToString(main._varversion.length()) + ">" + main._varversion);
							this.parent._liste_adif_head.Add("<userdef2:6>MY_WCA");
							this.parent._liste_adif_head.Add("<userdef3:7>MY_COTA");
							this.parent._liste_adif_head.Add("<userdef4:6>MY_WFF");
							this.parent._liste_adif_head.Add("<userdef5:13>MY_LIGHTHOUSE");
							this.parent._liste_adif_head.Add("<userdef6:5>MY_LH");
							this.parent._liste_adif_head.Add("<userdef7:3>WCA");
							this.parent._liste_adif_head.Add("<userdef8:4>COTA");
							this.parent._liste_adif_head.Add("<userdef9:3>WFF");
							this.parent._liste_adif_head.Add("<userdef10:10>LIGHTHOUSE");
							this.parent._liste_adif_head.Add("<userdef11:2>LH");
							this.parent._liste_adif_head.Add("<userdef12:7>MY_MOTA");
							this.parent._liste_adif_head.Add("<userdef13:4>MOTA");
							this.parent._liste_eqsl_head.Initialize();
							continue;
						case 19:
							state = 22;
							step54 = 1;
							// The loop copies every header line into the eQSL header, which then
							// gets its own `<EOH>` plus newline. Lines added to the ADIF header
							// later, for the GMA file, therefore never reach the eQSL header.
							limit54 = this.parent._liste_adif_head.getSize() - 1;
							_z = 0;
							state = 341;
							continue;
						case 21:
							state = 342;
							this.parent._liste_eqsl_head.Add(this.parent._liste_adif_head.Get(_z));
							continue;
						case 22:
							state = 23;
							this.parent._liste_eqsl_head.Add("<EOH>" + "\n");
							Common.LogImpl("086638681", "ADIF Header erstellt", 0);
							continue;
						case 23:
							state = 321;
							// With no rows, every per-record step and both file writes are
							// skipped. The GMA database update and the final handover still run.
							if (_liste_in.getSize() > 0) {
								state = 25;
							}
							continue;
						case 25:
							state = 26;
							Common.LogImpl("086638686", "Verabeite " + BA.NumberToString(_liste_in.getSize()) + " Datens\u00e4tze", 0);
							continue;
						case 26:
							state = 301;
							step61 = 1;
							limit61 = _liste_in.getSize() - 1;
							_i = 0;
							state = 343;
							continue;
						case 28:
							state = 29;
							continue;
						case 29:
							state = 300;
							// Each record has its own catch (case 295). A failing row is logged to
							// the error list, and the loop goes on with the next row.
							catchState = 295;
							state = 31;
							continue;
						case 31:
							state = 32;
							catchState = 295;
							_varstr_8 = "";
							_varstr_9 = "";
							_varstr_10 = "";
							_varfoundref_v = 0;
							_varfoundref_z = 0;
							_vargmarefv = "";
							_vargmarefz = "";
							_varqso.Initialize();
							_varqsosigs.Initialize();
							// Column use in this method: 0 is the ID, 1 the date, 2 the time, 3
							// the call, 4 and 5 the RST sent and received, 6 the band or
							// frequency, and 7 the mode. Column 8 holds the own references, 9 the
							// partner's references, 10 the comment, and 13 and 14 the QSL sent and
							// received dates.
							_varstr = (String[]) _liste_in.Get(_i);
							_vardate = new String[3];
							Arrays.fill(_vardate, "");
							continue;
						case 32:
							state = 51;
							// An eight-character date is taken as already being in ADIF YYYYMMDD
							// form. Any other date is split on its separator and reordered.
							if (_varstr[1].length() == 8) {
								state = 34;
								continue;
							}
							state = 36;
							continue;
						case 34:
							state = 51;
							_vardatum = _varstr[1];
							continue;
						case 36:
							state = 37;
							_vardatumtosplit = _varstr[1];
							continue;
						case 37:
							state = 50;
							step78 = 1;
							limit78 = 5;
							_z = 1;
							// Only the first five characters are searched for a separator. The
							// first non-digit found there is used.
							state = 345;
							continue;
						case 39:
							state = 40;
							continue;
						case 40:
							state = 49;
							//erstes Nicht-Ziffer-Zeichen ist das Trennzeichen des Datums
							if (!Common.IsNumber(_vardatumtosplit.substring(_z - 1, _z))) {
								state = 42;
							}
							continue;
						case 42:
							state = 43;
							// The separator is escaped with a backslash, so characters such as `.`
							// are treated literally by the regex split.
							_vardatesplit = Regex.Split("\\" + _vardatumtosplit.substring(_z - 1, _z), _varstr[1]);
							continue;
						case 43:
							state = 48;
							// The length of the first part decides the order. Two characters means
							// day first, and the parts are reversed. Four characters means year
							// first, and they are kept. Any other length leaves day and year
							// empty, so only the month reaches `_vardatum`.
							switch (BA.switchObjectToInt(_vardatesplit[0].length(), 2, 4)) {
							case 0:
								state = 45;
								continue;
							case 1:
								state = 47;
								continue;
							default:
								continue;
							}
						case 45:
							state = 48;
							_vardate[0] = _vardatesplit[0];
							_vardate[2] = _vardatesplit[2];
							continue;
						case 47:
							state = 48;
							_vardate[0] = _vardatesplit[2];
							_vardate[2] = _vardatesplit[0];
							continue;
						case 48:
							state = 49;
							_vardate[1] = _vardatesplit[1];
							// Setting state 50 here ends the separator search after the first
							// separator is found.
							state = 50;
							continue;
						case 49:
							state = 346;
							continue;
						case 50:
							state = 51;
							// The parts are joined as year, month, day. A day-first value
							// "dd.mm.yyyy" becomes "yyyymmdd".
							_vardatum = _vardate[2] + _vardate[1] + _vardate[0];
							continue;
						case 51:
							state = 52;
							_vartime = Regex.Split(":", _varstr[2]);
							_varqso.Append("<qso_date:8>" + _vardatum);
							// Only hours and minutes are written, so any seconds in the time are
							// dropped. A time without a colon makes `_vartime[1]` throw, and the
							// record goes to the error list.
							_varqso.Append("<time_on:4>" + _vartime[0] + _vartime[1]);
							_varqso.Append("<call:" + BA.NumberToString(_varstr[3].length()) + ">" + _varstr[3]);
							continue;
						case 52:
							//Band fuer ADIF
							state = 75;
							// A value containing "m" is treated as a band name. Anything else is
							// treated as a frequency.
							if (_varstr[6].toLowerCase().contains("m")) {
								state = 54;
								continue;
							}
							state = 62;
							continue;
						case 54:
							state = 55;
							continue;
						case 55:
							state = 60;
							// The three spellings of the 1.25 cm band are all written as the ADIF
							// name "1.25cm".
							if (!_varstr[6].equals("1,2cm") && !_varstr[6].equals("1.2cm") && !_varstr[6].equals("1,25cm")) {
								state = 59;
								continue;
							}
							state = 57;
							continue;
						case 57:
							state = 60;
							_varqso.Append("<band:6>1.25cm");
							continue;
						case 59:
							state = 60;
							_varqso.Append("<band:" + BA.NumberToString(_varstr[6].length()) + ">" + _varstr[6]);
							continue;
						case 60:
							state = 75;
							continue;
						case 62:
							state = 63;
							_qrg_adif = "";
							continue;
						case 63:
							state = 74;
							if (_varstr[6].contains(".")) {
								state = 65;
								continue;
							}
							state = 73;
							continue;
						case 65:
							state = 66;
							_tmp = Regex.Split("\\.", _varstr[6]);
							continue;
						case 66:
							state = 71;
							// Two or more decimals are taken as MHz and passed through unchanged.
							// A value with fewer decimals, or with no point, is taken as kHz and
							// divided by 1000. For example, 14250 becomes 14.25.
							if (_tmp[1].length() >= 2) {
								state = 68;
								continue;
							}
							state = 70;
							continue;
						case 68:
							state = 71;
							_qrg_adif = _varstr[6];
							continue;
						case 70:
							state = 71;
							_qrg_adif = BA.NumberToString(Double.parseDouble(_varstr[6]) / 1000.0);
							continue;
						case 71:
							state = 74;
							continue;
						case 73:
							state = 74;
							_qrg_adif = BA.NumberToString(Double.parseDouble(_varstr[6]) / 1000.0);
							continue;
						case 74:
							state = 75;
							_varqso.Append("<freq:" + BA.NumberToString(_qrg_adif.length()) + ">" + _qrg_adif);
							continue;
						case 75:
							state = 76;
							_varqso.Append("<mode:" + BA.NumberToString(_varstr[7].length()) + ">" + _varstr[7]);
							_varqso.Append("<rst_sent:" + BA.NumberToString(_varstr[4].length()) + ">" + _varstr[4]);
							_varqso.Append("<rst_rcvd:" + BA.NumberToString(_varstr[5].length()) + ">" + _varstr[5]);
							continue;
						case 76:
							//eigene Referenz
							state = 87;
							if (!_varstr[8].equals("")) {
								state = 78;
							}
							continue;
						case 78:
							state = 79;
							_var_v_bergref = Regex.Split(";", _varstr[8]);
							continue;
						case 79:
							state = 86;
							step124 = 1;
							limit124 = _var_v_bergref.length - 1;
							_b = 0;
							state = 347;
							continue;
						case 81:
							state = 82;
							_tmpref = servicemodul._chk_ref(_var_v_bergref[_b].trim());
							continue;
						case 82:
							state = 85;
							// Only the first SOTA or GMA reference is kept. Case 84 jumps straight
							// to 86, which leaves the loop.
							if (!_tmpref.equals("SOTA") && !_tmpref.equals("GMA")) {
								continue;
							}
							state = 84;
							continue;
						case 84:
							state = 85;
							_vargmarefv = _var_v_bergref[_b].trim();
							_varfoundref_v = 1;
							state = 86;
							continue;
						case 85:
							state = 348;
							continue;
						case 86:
							state = 87;
							continue;
						case 87:
							//Referenz der Gegenstation
							state = 98;
							if (!_varstr[9].equals("")) {
								state = 89;
							}
							continue;
						case 89:
							state = 90;
							_var_z_bergref = Regex.Split(";", _varstr[9]);
							continue;
						case 90:
							state = 97;
							step135 = 1;
							limit135 = _var_z_bergref.length - 1;
							_b = 0;
							state = 349;
							continue;
						case 92:
							state = 93;
							_tmpref = servicemodul._chk_ref(_var_z_bergref[_b].trim());
							continue;
						case 93:
							state = 96;
							// The same first-match rule applies to the partner's references.
							if (!_tmpref.equals("SOTA") && !_tmpref.equals("GMA")) {
								continue;
							}
							state = 95;
							continue;
						case 95:
							state = 96;
							_vargmarefz = _var_z_bergref[_b].trim();
							_varfoundref_z = 1;
							state = 97;
							continue;
						case 96:
							state = 350;
							continue;
						case 97:
							state = 98;
							continue;
						case 98:
							state = 99;
							_varqso.Append(_varqsosigs.ToString());
							continue;
						case 99:
							//Comment: ADIF-Felder oder freier Text
							state = 112;
							if (!_varstr[10].equals("")) {
								state = 101;
							}
							continue;
						case 101:
							state = 102;
							continue;
						case 102:
							state = 111;
							// A comment that looks like ADIF tags is split into separate fields.
							// Any other comment is written as one `comment` field, with umlauts
							// replaced.
							if (_varstr[10].startsWith("<") && _varstr[10].contains(">") && _varstr[10].contains(":")) {
								state = 104;
								continue;
							}
							state = 110;
							continue;
						case 104:
							state = 105;
							_m = new Map();
							_m = servicemodul._trennadif(_varstr[10]);
							continue;
						case 105:
							state = 108;
							group149 = _m.Keys();
							index149 = 0;
							groupLen149 = group149.getSize();
							state = 351;
							continue;
						case 107:
							state = 352;
							_s = servicemodul._replace_umlaut(BA.ObjectToString(_m.Get(_k)));
							_varqso.Append("<" + Common.SmartStringFormatter("", _k) + ":" + Common.SmartStringFormatter("", Integer.valueOf(_s.length())) + ">" + Common.SmartStringFormatter("", _s) + "");
							continue;
						case 108:
							state = 111;
							continue;
						case 110:
							state = 111;
							_varstr_10 = servicemodul._replace_umlaut(_varstr[10]);
							_varqso.Append("<comment:" + BA.NumberToString(_varstr_10.length()) + ">" + _varstr_10);
							continue;
						case 111:
							state = 112;
							continue;
						case 112:
							state = 113;
							_varloctmp = "";
							continue;
						case 113:
							//Locator der Gegenstation aus der GMA-Liste
							state = 120;
							// The partner's grid square is added only if the comment fields did
							// not already supply one. It is taken only from the GMA list, using
							// the partner's SOTA or GMA reference.
							if (this.parent._chk_locator && !_varqso.ToString().contains("<gridsquare:") && !_vargmarefz.equals("")) {
								state = 115;
							}
							continue;
						case 115:
							state = 116;
							continue;
						case 116:
							state = 119;
							// A reference missing from the GMA list adds no grid square.
							if (starter._liste_gma.ContainsKey(_vargmarefz)) {
								state = 118;
							}
							continue;
						case 118:
							state = 119;
							_varloctmp = BA.ObjectToString(starter._liste_gma.Get(_vargmarefz));
							_varqso.Append("<gridsquare:" + BA.NumberToString(_varloctmp.length()) + ">" + _varloctmp);
							continue;
						case 119:
							state = 120;
							continue;
						case 120:
							//Eigener Locator aus der GMA-Liste
							state = 127;
							if (this.parent._chk_own_locator && !_vargmarefv.equals("")) {
								state = 122;
							}
							continue;
						case 122:
							state = 123;
							continue;
						case 123:
							state = 126;
							if (starter._liste_gma.ContainsKey(_vargmarefv)) {
								state = 125;
							}
							continue;
						case 125:
							state = 126;
							_varloctmp = BA.ObjectToString(starter._liste_gma.Get(_vargmarefv));
							_varqso.Append("<my_gridsquare:" + BA.NumberToString(_varloctmp.length()) + ">" + _varloctmp);
							continue;
						case 126:
							state = 127;
							continue;
						case 127:
							state = 132;
							if (this.parent._rbtn_port_ja_check && this.parent._varexpmode.contains("ADIF")
									&& !this.parent._lbl_own_call_value.equals("") && !_varstr[8].equals("")) {
								state = 129;
								continue;
							}
							state = 131;
							continue;
						case 129:
							state = 132;
							// The "/p" suffix adds two characters, so the length prefix is the
							// call length plus 2. The suffix is used only for ADIF modes, with
							// portable selected, an own call set and own references present.
							_varqso.Append("<station_callsign:" + BA.NumberToString(this.parent._lbl_own_call_value.length() + 2) + ">" + this.parent._lbl_own_call_value + "/p");
							continue;
						case 131:
							state = 132;
							_varqso.Append("<station_callsign:" + BA.NumberToString(this.parent._lbl_own_call_value.length()) + ">" + this.parent._lbl_own_call_value);
							continue;
						case 132:
							state = 155;
							// The optional columns from index 11 onward are cleaned only when the
							// row has more than 13 columns. Empty or "null" values become "". An
							// exception while checking a value also blanks that column and moves
							// on to the next one.
							if (_varstr.length > 13) {
								state = 134;
							}
							continue;
						case 134:
							state = 135;
							continue;
						case 135:
							state = 148;
							step177 = 1;
							limit177 = _varstr.length - 1;
							_x = 11;
							state = 353;
							continue;
						case 137:
							state = 138;
							continue;
						case 138:
							state = 147;
							catchState = 146;
							state = 140;
							continue;
						case 140:
							state = 141;
							catchState = 146;
							continue;
						case 141:
							state = 144;
							if (_varstr[_x].length() != 0 && !_varstr[_x].toLowerCase().equals("null") && _varstr[_x] != null) {
								continue;
							}
							state = 143;
							continue;
						case 143:
							state = 144;
							_varstr[_x] = "";
							continue;
						case 144:
							state = 147;
							continue;
						case 146:
							state = 147;
							catchState = 295;
							_varstr[_x] = "";
							continue;
						case 147:
							state = 354;
							catchState = 295;
							continue;
						case 148:
							//Check QSL Send / QSL Rcvd
							state = 151;
							// Any non-empty sent or received date marks that QSL as sent or
							// received, with the date copied as it is.
							if (!_varstr[13].equals("")) {
								state = 150;
							}
							continue;
						case 150:
							state = 151;
							_varqso.Append("<QSL_SENT:1>Y");
							_varqso.Append("<QSLSDATE:" + BA.NumberToString(_varstr[13].length()) + ">" + _varstr[13]);
							continue;
						case 151:
							state = 154;
							if (!_varstr[14].equals("")) {
								state = 153;
							}
							continue;
						case 153:
							state = 154;
							_varqso.Append("<QSL_RCVD:1>Y");
							_varqso.Append("<QSLRDATE:" + BA.NumberToString(_varstr[14].length()) + ">" + _varstr[14]);
							continue;
						case 154:
							state = 155;
							continue;
						case 155:
							state = 156;
							_mapvom = new Map();
							_mapzum = new Map();
							_mapvom.Initialize();
							_mapzum.Initialize();
							continue;
						case 156:
							state = 178;
							if (!_varstr[8].equals("")) {
								state = 158;
							}
							continue;
						case 158:
							state = 159;
							_varstr_8 = servicemodul._replace_umlaut(_varstr[8]);
							continue;
						case 159:
							state = 177;
							// In MY_CITY mode the own references are written as text into
							// `my_city`. They become separate reference fields only in ADIF_GMA
							// mode.
							if (this.parent._spn_adif_exp_value.equals("MY_CITY")) {
								state = 161;
								continue;
							}
							state = 176;
							continue;
						case 161:
							state = 162;
							_varqso.Append("<my_city:" + BA.NumberToString(_varstr_8.length()) + ">" + _varstr_8);
							_var_v_bergref = Regex.Split(";", _varstr_8);
							continue;
						case 162:
							state = 169;
							step203 = 1;
							limit203 = _var_v_bergref.length - 1;
							_b = 0;
							state = 355;
							continue;
						case 164:
							state = 165;
							_tmpref = servicemodul._chk_ref(_var_v_bergref[_b].trim());
							Common.LogImpl("086638884", "VRef " + _var_v_bergref[_b].trim() + ", " + _tmpref, 0);
							continue;
						case 165:
							state = 168;
							if (!_tmpref.equals("SOTA") && !_tmpref.equals("GMA")) {
								continue;
							}
							state = 167;
							continue;
						case 167:
							state = 168;
							_vargmarefv = _var_v_bergref[_b].trim();
							_varfoundref_v = 1;
							continue;
						case 168:
							state = 356;
							continue;
						case 169:
							state = 174;
							if (this.parent._varexpmode.equals("ADIF_GMA")) {
								state = 171;
							}
							continue;
						case 171:
							state = 174;
							// The prefix "my_" makes the own side's field names and type values
							// differ from the partner's. For example, the type "my_WFF" is checked
							// against "WFF".
							_mapvom = this.parent._ref2map(_varstr_8, "my_");
							continue;
						case 174:
							state = 177;
							continue;
						case 176:
							state = 177;
							_mapvom = this.parent._ref2map(_varstr_8, "my_");
							continue;
						case 177:
							state = 178;
							continue;
						case 178:
							state = 181;
							if (!_varstr[9].equals("")) {
								state = 180;
							}
							continue;
						case 180:
							state = 181;
							_varstr_9 = servicemodul._replace_umlaut(_varstr[9]);
							_varqso.Append("<qth:" + BA.NumberToString(_varstr_9.length()) + ">" + _varstr_9);
							_mapzum = this.parent._ref2map(_varstr_9, "");
							continue;
						case 181:
							state = 182;
							_tmpliste = new List();
							_tmpliste.Initialize();
							continue;
						case 182:
							//hoechstens eine Referenz je Seite: ein Datensatz, sonst je Durchlauf ein Datensatz
							state = 288;
							// With at most one reference per side, a single record is written.
							// Otherwise one record is written per pass, and each pass takes at
							// most one reference of each type per side.
							if (_mapvom.getSize() < 2 && _mapzum.getSize() < 2) {
								state = 184;
								continue;
							}
							state = 217;
							continue;
						case 184:
							state = 185;
							continue;
						case 185:
							state = 198;
							if (_mapvom.getSize() > 0) {
								state = 187;
							}
							continue;
						case 187:
							state = 188;
							// Map keys are complete ADIF fragments, appended as they stand. Map
							// values are the reference types.
							_varqso.Append(BA.ObjectToString(_mapvom.GetKeyAt(0)));
							continue;
						case 188:
							state = 197;
							if (_mapvom.GetValueAt(0).equals("my_WFF")) {
								state = 190;
							}
							continue;
						case 190:
							state = 191;
							// Index 1 is the part after the first '>' of the fragment, which holds
							// the reference value. It is also written as a WWFF `sig` field.
							_tmpstring = Regex.Split(">", BA.ObjectToString(_mapvom.GetKeyAt(0)));
							continue;
						case 191:
							state = 196;
							if (_tmpstring.length > 0) {
								state = 193;
							}
							continue;
						case 193:
							state = 196;
							_varqso.Append("<my_sig:4>wwff<my_sig_info:").Append(BA.NumberToString(_tmpstring[1].length())).Append(">").Append(_tmpstring[1]);
							continue;
						case 196:
							state = 197;
							continue;
						case 197:
							state = 198;
							continue;
						case 198:
							state = 211;
							if (_mapzum.getSize() > 0) {
								state = 200;
							}
							continue;
						case 200:
							state = 201;
							_varqso.Append(BA.ObjectToString(_mapzum.GetKeyAt(0)));
							continue;
						case 201:
							state = 210;
							if (_mapzum.GetValueAt(0).equals("WFF")) {
								state = 203;
							}
							continue;
						case 203:
							state = 204;
							_tmpstring = Regex.Split(">", BA.ObjectToString(_mapzum.GetKeyAt(0)));
							continue;
						case 204:
							state = 209;
							if (_tmpstring.length > 0) {
								state = 206;
							}
							continue;
						case 206:
							state = 209;
							_varqso.Append("<sig:4>wwff<sig_info:").Append(BA.NumberToString(_tmpstring[1].length())).Append(">").Append(_tmpstring[1]);
							continue;
						case 209:
							state = 210;
							continue;
						case 210:
							state = 211;
							continue;
						case 211:
							state = 212;
							_varqso.Append("<eor>");
							continue;
						case 212:
							state = 215;
							// `_addtolist_jn` decides from the two found flags whether this record
							// goes into the export.
							if (this.parent._addtolist_jn(_varfoundref_v, _varfoundref_z)) {
								state = 214;
							}
							continue;
						case 214:
							state = 215;
							_liste_out.Add(_varqso.ToString());
							this.parent._liste_out_id.Add(_varstr[0]);
							_varcountexp++;
							continue;
						case 215:
							state = 288;
							continue;
						case 217:
							state = 218;
							_maptransvervom = new Map();
							_maptmpvom = new Map();
							_maptransverzum = new Map();
							_maptmpzum = new Map();
							_tmpsb = new StringBuilderWrapper();
							_expvom = 0;
							_expzum = 0;
							continue;
						case 218:
							state = 287;
							// The loop ends only when both reference maps are empty. Each pass
							// must therefore move at least one entry out of each non-empty map.
							if (_mapvom.getSize() <= 0 && _mapzum.getSize() <= 0) {
								continue;
							}
							state = 220;
							continue;
						case 220:
							state = 221;
							_tmpsb.Initialize();
							// Each pass starts from the same base record, so the references from
							// earlier passes are not repeated.
							_tmpsb.Append(_varqso.ToString());
							_maptransvervom.Initialize();
							_maptmpvom.Initialize();
							continue;
						case 221:
							state = 252;
							if (_mapvom.getSize() > 0) {
								state = 223;
							}
							continue;
						case 223:
							state = 224;
							_expvom = 1;
							continue;
						case 224:
							state = 243;
							step256 = 1;
							limit256 = _mapvom.getSize() - 1;
							_t = 0;
							state = 357;
							continue;
						case 226:
							state = 227;
							continue;
						case 227:
							//je Referenztyp nur ein Eintrag pro Datensatz, der Rest kommt in den naechsten Durchlauf
							state = 242;
							// A second reference of a type already used in this pass is held back
							// in the transfer map.
							if (!_maptmpvom.ContainsKey(_mapvom.GetValueAt(_t))) {
								state = 229;
								continue;
							}
							state = 241;
							continue;
						case 229:
							state = 230;
							_tmpsb.Append(BA.ObjectToString(_mapvom.GetKeyAt(_t)));
							_maptmpvom.Put(_mapvom.GetValueAt(_t), "-");
							continue;
						case 230:
							state = 239;
							if (_mapvom.GetValueAt(_t).equals("my_WFF")) {
								state = 232;
							}
							continue;
						case 232:
							state = 233;
							_tmpstring = Regex.Split(">", BA.ObjectToString(_mapvom.GetKeyAt(_t)));
							continue;
						case 233:
							state = 238;
							if (_tmpstring.length > 0) {
								state = 235;
							}
							continue;
						case 235:
							state = 238;
							// This WWFF `sig` field is appended to `_varqso`, not to `_tmpsb`. It
							// shows up in the eQSL lists, not in the per-pass export record.
							_varqso.Append("<my_sig:4>wwff<my_sig_info:").Append(BA.NumberToString(_tmpstring[1].length())).Append(">").Append(_tmpstring[1]);
							continue;
						case 238:
							state = 239;
							continue;
						case 239:
							state = 242;
							continue;
						case 241:
							state = 242;
							_maptransvervom.Put(_mapvom.GetKeyAt(_t), _mapvom.GetValueAt(_t));
							continue;
						case 242:
							state = 358;
							continue;
						case 243:
							state = 244;
							// The map is rebuilt from the held-back entries only, which shrinks it
							// on every pass. For example, three WFF references give three passes.
							_mapvom.Clear();
							_maptmpvom.Clear();
							continue;
						case 244:
							state = 251;
							if (_maptransvervom.getSize() > 0) {
								state = 246;
							}
							continue;
						case 246:
							state = 247;
							continue;
						case 247:
							state = 250;
							step271 = 1;
							limit271 = _maptransvervom.getSize() - 1;
							_t = 0;
							state = 359;
							continue;
						case 249:
							state = 360;
							_mapvom.Put(_maptransvervom.GetKeyAt(_t), _maptransvervom.GetValueAt(_t));
							continue;
						case 250:
							state = 251;
							continue;
						case 251:
							state = 252;
							_maptransvervom.Clear();
							continue;
						case 252:
							state = 283;
							if (_mapzum.getSize() > 0) {
								state = 254;
							}
							continue;
						case 254:
							state = 255;
							_expzum = 1;
							_maptransverzum.Initialize();
							_maptmpzum.Initialize();
							continue;
						case 255:
							state = 274;
							step281 = 1;
							limit281 = _mapzum.getSize() - 1;
							_t = 0;
							state = 361;
							continue;
						case 257:
							state = 258;
							continue;
						case 258:
							state = 273;
							if (!_maptmpzum.ContainsKey(_mapzum.GetValueAt(_t))) {
								state = 260;
								continue;
							}
							state = 272;
							continue;
						case 260:
							state = 261;
							_tmpsb.Append(BA.ObjectToString(_mapzum.GetKeyAt(_t)));
							_maptmpzum.Put(_mapzum.GetValueAt(_t), "-");
							continue;
						case 261:
							state = 270;
							if (_mapzum.GetValueAt(_t).equals("WFF")) {
								state = 263;
							}
							continue;
						case 263:
							state = 264;
							_tmpstring = Regex.Split(">", BA.ObjectToString(_mapzum.GetKeyAt(_t)));
							continue;
						case 264:
							state = 269;
							if (_tmpstring.length > 0) {
								state = 266;
							}
							continue;
						case 266:
							state = 269;
							_varqso.Append("<sig:4>wwff<sig_info:").Append(BA.NumberToString(_tmpstring[1].length())).Append(">").Append(_tmpstring[1]);
							continue;
						case 269:
							state = 270;
							continue;
						case 270:
							state = 273;
							continue;
						case 272:
							state = 273;
							_maptransverzum.Put(_mapzum.GetKeyAt(_t), _mapzum.GetValueAt(_t));
							continue;
						case 273:
							state = 362;
							continue;
						case 274:
							state = 275;
							_mapzum.Clear();
							_maptmpzum.Clear();
							continue;
						case 275:
							state = 282;
							if (_maptransverzum.getSize() > 0) {
								state = 277;
							}
							continue;
						case 277:
							state = 278;
							continue;
						case 278:
							state = 281;
							step296 = 1;
							limit296 = _maptransverzum.getSize() - 1;
							_t = 0;
							state = 363;
							continue;
						case 280:
							state = 364;
							_mapzum.Put(_maptransverzum.GetKeyAt(_t), _maptransverzum.GetValueAt(_t));
							continue;
						case 281:
							state = 282;
							continue;
						case 282:
							state = 283;
							_maptransverzum.Clear();
							continue;
						case 283:
							state = 286;
							// The flags here only say whether a side contributed in this pass, not
							// whether a SOTA or GMA reference was found.
							if (this.parent._addtolist_jn(_expvom, _expzum)) {
								state = 285;
							}
							continue;
						case 285:
							state = 286;
							// `_tmpsb` has no `<eor>` of its own. In this path the terminator is
							// added only here.
							_liste_out.Add(_tmpsb.ToString() + "<eor>");
							this.parent._liste_out_id.Add(_varstr[0]);
							_varcountexp++;
							continue;
						case 286:
							state = 218;
							continue;
						case 287:
							state = 288;
							continue;
						case 288:
							//Liste fuer Ausgabe in Textfeld
							state = 293;
							// Records with own references go to the portable list, and all others
							// go to the home list.
							if (!_varstr[8].equals("")) {
								state = 290;
								continue;
							}
							state = 292;
							continue;
						case 290:
							state = 293;
							this.parent._liste_eqsl_port.Add(_varqso.ToString());
							continue;
						case 292:
							state = 293;
							this.parent._liste_eqsl_home.Add(_varqso.ToString());
							continue;
						case 293:
							state = 300;
							continue;
						case 295:
							state = 296;
							catchState = 0;
							Common.LogImpl("086639032", "ADIF_Export_Service, Catch", 0);
							Common.LogImpl("086639033", BA.ObjectToString(Common.LastException(ba)), 0);
							this.parent._varfehler = Common.True;
							this.parent._err_pos = 2;
							// The error line holds every column of the row, comma-separated,
							// followed by the lowercased ADIF built so far.
							_varqso_exp = BA.ObjectToString(_varqso);
							_varqso_exp = _varqso_exp.toLowerCase();
							_varerrstr = new StringBuilderWrapper();
							_varerrstr.Initialize();
							continue;
						case 296:
							state = 299;
							step323 = 1;
							limit323 = _varstr.length - 1;
							_z = 0;
							state = 365;
							continue;
						case 298:
							state = 366;
							// The loop runs over all columns of the row and leaves a trailing
							// comma after the last one.
							_varerrstr.Append(_varstr[_z]).Append(",");
							continue;
						case 299:
							state = 300;
							_liste_err.Add(_varerrstr.ToString() + " == " + _varqso_exp);
							continue;
						case 300:
							state = 344;
							catchState = 0;
							continue;
						case 301:
							state = 320;
							catchState = 319;
							state = 303;
							continue;
						case 303:
							state = 304;
							catchState = 319;
							continue;
						case 304:
							state = 309;
							// The error file is written beside the export only when at least one
							// row failed.
							if (_liste_err.getSize() > 0) {
								state = 306;
							}
							continue;
						case 306:
							state = 309;
							File.WriteList(this.parent._lbl_export_phat.getText(), "UDXLog_Export_Err.txt", _liste_err);
							continue;
						case 309:
							state = 310;
							continue;
						case 310:
							state = 317;
							if (_varcountexp > 0) {
								state = 312;
							}
							continue;
						case 312:
							state = 313;
							Common.LogImpl("086639055", "Schreibe das \"Normale\" ADIF File: " + Common.SmartStringFormatter("", this.parent._exdatei) + " nach " + Common.SmartStringFormatter("", this.parent._lbl_export_phat.getText()) + "", 0);
							// The output is opened in append mode, so exporting again to the same
							// name adds to the existing file.
							this.parent._writer.Initialize(File.OpenOutput(this.parent._lbl_export_phat.getText(), this.parent._exdatei, Common.True).getObject());
							this.parent._writer.WriteList(this.parent._liste_adif_head);
							this.parent._writer.WriteLine("<EOH>");
							this.parent._writer.WriteList(_liste_out);
							this.parent._writer.Close();
							Common.LogImpl("086639062", "Fertig mit Schreiben", 0);
							continue;
						case 313:
							state = 316;
							// The GMA file is written only in ADIF_GMA mode and only when a GMA
							// user is set. It goes to the temp directory, not the export folder.
							if (this.parent._varexpmode.equals("ADIF_GMA") && !this.parent._gma_up_user.equals("")) {
								state = 315;
							}
							continue;
						case 315:
							state = 316;
							Common.LogImpl("086639066", "Schreibe das \"GMA\" ADIF File: " + Common.SmartStringFormatter("", this.parent._exdatei_gma) + " nach " + Common.SmartStringFormatter("", this.parent._lbl_export_phat.getText()) + "", 0);
							// Permissions are restricted before the writer opens the file, so the
							// credentials are never in a file that other users can read.
							this.parent._restricttoowner(File.getDirTemp(), this.parent._exdatei_gma);
							this.parent._writer.Initialize(File.OpenOutput(File.getDirTemp(), this.parent._exdatei_gma, Common.True).getObject());
							//GMA-Upload-Datei enthaelt die Zugangsdaten im Header
							this.parent._liste_adif_head.Add("<GMA_USER:" + BA.NumberToString(this.parent._gma_up_user.length()) + ">" + this.parent._gma_up_user);
							this.parent._liste_adif_head.Add("<GMA_PSWD:" + BA.NumberToString(this.parent._gma_up_pw.length()) + ">" + this.parent._gma_up_pw);
							this.parent._liste_adif_head.Add("<EOH>" + "\n");
							this.parent._writer.WriteList(this.parent._liste_adif_head);
							this.parent._writer.WriteList(_liste_out);
							this.parent._writer.Close();
							Common.LogImpl("086639076", "Fertig GMA Schreiben", 0);
							continue;
						case 316:
							state = 317;
							continue;
						case 317:
							state = 320;
							// This value is overwritten in case 340 with the size of the output
							// list.
							this.parent._finish_count = _varcountexp;
							continue;
						case 319:
							state = 320;
							catchState = 0;
							Common.LogImpl("086639082", BA.ObjectToString(Common.LastException(ba)), 0);
							starter._toast._show(main._loc._localize("txt_err_3"));
							continue;
						case 320:
							state = 321;
							catchState = 0;
							continue;
						case 321:
							//GMA Upload in der Datenbank eintragen
							state = 340;
							// This runs whether or not anything was exported or written.
							if (this.parent._varexpmode.equals("ADIF_GMA")) {
								state = 323;
							}
							continue;
						case 323:
							state = 324;
							continue;
						case 324:
							state = 339;
							catchState = 338;
							state = 326;
							continue;
						case 326:
							state = 327;
							catchState = 338;
							// Adding the columns first makes sure `GMA_Upload` exists before the
							// UPDATE.
							dbutils._addcolumnstotable(this.parent._sql_exp, "log", Common.createMap(new Object[] {"GMA_Upload", "TEXT", "QSL_SND", "TEXT", "QSL_SND_Date", "TEXT", "QSL_RCV", "TEXT"}));
							_sbq = new StringBuilderWrapper();
							_sbq.Initialize();
							continue;
						case 327:
							state = 336;
							step362 = 1;
							// The IDs of all exported records are joined as a comma list for the
							// IN clause. A row split into several records contributes its ID once
							// per record.
							limit362 = this.parent._liste_out_id.getSize() - 1;
							_c = 0;
							state = 367;
							continue;
						case 329:
							state = 330;
							continue;
						case 330:
							state = 335;
							if (_c > 0) {
								state = 332;
							}
							continue;
						case 332:
							state = 335;
							_sbq.Append(",");
							continue;
						case 335:
							state = 368;
							_sbq.Append(BA.ObjectToString(this.parent._liste_out_id.Get(_c)));
							continue;
						case 336:
							state = 339;
							Common.LogImpl("086639103", "UPDATE log SET GMA_Upload = '" + Common.SmartStringFormatter("", _timestamp) + "' WHERE ID IN (" + Common.SmartStringFormatter("", _sbq.ToString()) + ")", 0);
							// Every exported row is stamped with the same export timestamp.
							this.parent._sql_exp.ExecNonQuery("UPDATE log SET GMA_Upload = '" + Common.SmartStringFormatter("", _timestamp) + "' WHERE ID IN (" + Common.SmartStringFormatter("", _sbq.ToString()) + ")");
							continue;
						case 338:
							state = 339;
							catchState = 0;
							// A failure here is only logged. It does not set `_varfehler`.
							Common.LogImpl("086639107", "Fehler beim Schreiben GMA Send", 0);
							Common.LogImpl("086639108", BA.ObjectToString(Common.LastException(ba)), 0);
							continue;
						case 339:
							state = 340;
							catchState = 0;
							continue;
						case 340:
							state = -1;
							// The eQSL header and the home and portable lists are handed on
							// through `_mapu`.
							this.parent._mapu.Put("ADIF_Header", this.parent._liste_eqsl_head.getObject());
							this.parent._mapu.Put("Liste_Home", this.parent._liste_eqsl_home.getObject());
							this.parent._mapu.Put("Liste_Port", this.parent._liste_eqsl_port.getObject());
							this.parent._finish_count = _liste_out.getSize();
							this.parent._finish_err_count = _liste_err.getSize();
							// After the short sleep, the method resumes in case 369, which closes
							// the database and then raises `Export_Fertig`.
							Common.Sleep(ba, this, 100);
							state = 369;
							return;
						case 341:
							state = 22;
							if (step54 > 0 && _z <= limit54 || step54 < 0 && _z >= limit54) {
								state = 21;
							}
							continue;
						case 342:
							state = 341;
							_z = 0 + _z + step54;
							continue;
						case 343:
							state = 301;
							if (step61 > 0 && _i <= limit61 || step61 < 0 && _i >= limit61) {
								state = 28;
							}
							continue;
						case 344:
							state = 343;
							_i = 0 + _i + step61;
							continue;
						case 345:
							state = 50;
							if (step78 > 0 && _z <= limit78 || step78 < 0 && _z >= limit78) {
								state = 39;
							}
							continue;
						case 346:
							state = 345;
							_z = 0 + _z + step78;
							continue;
						case 347:
							state = 86;
							if (step124 > 0 && _b <= limit124 || step124 < 0 && _b >= limit124) {
								state = 81;
							}
							continue;
						case 348:
							state = 347;
							_b = 0 + _b + step124;
							continue;
						case 349:
							state = 97;
							if (step135 > 0 && _b <= limit135 || step135 < 0 && _b >= limit135) {
								state = 92;
							}
							continue;
						case 350:
							state = 349;
							_b = 0 + _b + step135;
							continue;
						case 351:
							state = 108;
							if (index149 < groupLen149) {
								state = 107;
								_k = BA.ObjectToString(group149.Get(index149));
							}
							continue;
						case 352:
							state = 351;
							index149++;
							continue;
						case 353:
							state = 148;
							if (step177 > 0 && _x <= limit177 || step177 < 0 && _x >= limit177) {
								state = 137;
							}
							continue;
						case 354:
							state = 353;
							_x = 0 + _x + step177;
							continue;
						case 355:
							state = 169;
							if (step203 > 0 && _b <= limit203 || step203 < 0 && _b >= limit203) {
								state = 164;
							}
							continue;
						case 356:
							state = 355;
							_b = 0 + _b + step203;
							continue;
						case 357:
							state = 243;
							if (step256 > 0 && _t <= limit256 || step256 < 0 && _t >= limit256) {
								state = 226;
							}
							continue;
						case 358:
							state = 357;
							_t = 0 + _t + step256;
							continue;
						case 359:
							state = 250;
							if (step271 > 0 && _t <= limit271 || step271 < 0 && _t >= limit271) {
								state = 249;
							}
							continue;
						case 360:
							state = 359;
							_t = 0 + _t + step271;
							continue;
						case 361:
							state = 274;
							if (step281 > 0 && _t <= limit281 || step281 < 0 && _t >= limit281) {
								state = 257;
							}
							continue;
						case 362:
							state = 361;
							_t = 0 + _t + step281;
							continue;
						case 363:
							state = 281;
							if (step296 > 0 && _t <= limit296 || step296 < 0 && _t >= limit296) {
								state = 280;
							}
							continue;
						case 364:
							state = 363;
							_t = 0 + _t + step296;
							continue;
						case 365:
							state = 299;
							if (step323 > 0 && _z <= limit323 || step323 < 0 && _z >= limit323) {
								state = 298;
							}
							continue;
						case 366:
							state = 365;
							_z = 0 + _z + step323;
							continue;
						case 367:
							state = 336;
							if (step362 > 0 && _c <= limit362 || step362 < 0 && _c >= limit362) {
								state = 329;
							}
							continue;
						case 368:
							state = 367;
							_c = 0 + _c + step362;
							continue;
						case 369:
							state = -1;
							this.parent._sql_exp.Close();
							Common.CallSubNew(ba, this.parent, "Export_Fertig");
							continue;
						default:
							continue;
						}
					}
				} catch (Exception e) {
					// Exceptions with no active handler propagate. Otherwise control moves to the
					// handler case, and `LastException` is set for it.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}
}
