/*
 * Converts between grid locators and latitude/longitude, works out great-circle distance and
 * bearing, and turns a typed summit name, reference or locator into a position. _searchloc tries
 * the BergePos.db SQLite file first, then the name and GMA lists held by starter, then the search
 * text itself as a locator, and uses _loc2latlon for each conversion. setLocStatus runs as a
 * resumable state machine: it reads the "from" and "to" positions from main-page labels or setup
 * boxes, may wait for a reference lookup and search again, then passes both positions to _getdist
 * and on to the map and height-profile pages, or clears those pages. The module's fields and
 * methods are static and share the one BA built in the static block.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

public class loc_service {
	/**
	 * Single shared instance; the state machine reaches the page and module fields through it.
	 */
	public static loc_service mostCurrent = new loc_service();
	public static BA ba;

	static {
		// Creates the runtime object that every exception record and WaitFor in this module goes
		// through, then registers this class's subs with it.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.loc_service", null);
		ba.loadHtSubs(loc_service.class);

		// Only under a runtime whose class name ends in ShellBA are the SHELL and CREATE events
		// raised for this module.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.loc_service", ba);
		}
	}

	public static Class<?> getObject() {
		return loc_service.class;
	}

	/**
	 * Handles to the other modules of the program; none is assigned in this class.
	 */
	public static Common __c = null;
	public static JFX _fx = null;
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.servicemodul _servicemodul = null;
	public static b4j.udxlog_win.starter _starter = null;
	public static b4j.udxlog_win.dbutils _dbutils = null;
	public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
	public static b4j.udxlog_win.comaputilities _comaputilities = null;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
	public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
	public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
	public static b4j.udxlog_win.gpx_service _gpx_service = null;
	public static b4j.udxlog_win.karte _karte = null;
	public static b4j.udxlog_win.logcheck _logcheck = null;
	public static b4j.udxlog_win.merge_service _merge_service = null;
	public static b4j.udxlog_win.setup _setup = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;

	// checks for a six-character Maidenhead locator
	public static boolean _chkloc(String _l) throws Exception {
		// A null argument throws inside this try and is caught, so the method then logs and
		// returns false instead of propagating.
		try {
			if (_l.equals(""))
				return false;

			// The text is upper-cased first, so "jn58tc" passes as well as "JN58TC"; the pattern
			// covers only the six-character form, so longer locators are not accepted here.
			if (Common.Regex.<Boolean>IsMatch("[A-R]{2}[0-9]{2}[A-X]{2}", _l.toUpperCase())) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e22) {
			ba.setLastException(e22);

			Common.LogImpl("0103612425", "Error bei ChkLoc", 0);
			Common.LogImpl("0103612426", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return false;
	}

	/**
	 * Reads "lat"/"lon" from both maps (numbers or numeric strings), writes "distance km, bearing
	 * °" into the main page's distance label and returns "E" (km, one decimal) and "R" (whole
	 * degrees). If either map is uninitialized or the maths throws, the returned map is empty and
	 * the label stays cleared.
	 */
	public static Map _getdist(Map _map_loc_von, Map _map_loc_zu) throws Exception {
		Map _mret = null;
		double _squash = 0;
		double _equatorialEarthRadius = 0;
		double _cosinus = 0;
		double _rechtwinkel = 0;
		double _hilf = 0;
		Common.LogImpl("0103481345", "getDist", 0);
		_mret = new Map();
		_mret.Initialize();
		// Cleared up front so a failed or skipped calculation does not leave the previous result
		// on screen.
		mostCurrent._b4xpages._mainpage()._lbl_dist.setText("");
		_squash = 0;
		if (_map_loc_von.IsInitialized() && _map_loc_zu.IsInitialized()) {

			try {
				_cosinus = 0;
				_rechtwinkel = 0;
				_hilf = 0;
				_equatorialEarthRadius = 6378.137;
				// Spherical law of cosines; despite its name this variable holds the central angle
				// in radians, not a cosine.
				_cosinus = Common.ACos(
						Common.SinD(BA.ObjectToNumber(_map_loc_von.Get((Object) ("lat"))))
								* Common.SinD(BA.ObjectToNumber(_map_loc_zu.Get((Object) ("lat")))) + Common.CosD(
										BA.ObjectToNumber(_map_loc_von.Get((Object) ("lat"))))
										* Common.CosD(BA.ObjectToNumber(_map_loc_zu.Get((Object) ("lat")))) * Common
												.CosD(BA.ObjectToNumber(_map_loc_von.Get((Object) ("lon")))
														- BA.ObjectToNumber(_map_loc_zu.Get((Object) ("lon")))));
				// Arc length = radius × angle, giving kilometres on a sphere of equatorial radius.
				_squash = _equatorialEarthRadius * _cosinus;

				// NumberFormat keeps at least one integer digit and at most one decimal and may
				// add grouping commas, e.g. 1234.56 becomes "1,234.6"; setLocStatus strips those
				// commas before parsing.
				_mret.Put((Object) ("E"), (Object) (Common.NumberFormat(_squash, (int) (1), (int) (1))));

				_rechtwinkel = 0;
				// The sign of sin(lon_to − lon_from) chooses the half of the circle: eastward
				// targets keep the acos result in 0..π, westward ones are mirrored to 2π − acos so
				// the bearing covers the full 0..360°.
				if (Common.SinD(BA.ObjectToNumber(_map_loc_zu.Get((Object) ("lon")))
						- BA.ObjectToNumber(_map_loc_von.Get((Object) ("lon")))) >= 0) {

					_rechtwinkel = Common
							.ACos((Common.SinD(BA.ObjectToNumber(_map_loc_zu.Get((Object) ("lat"))))
									- Common.SinD(BA.ObjectToNumber(_map_loc_von.Get((Object) ("lat"))))
											* Common.Cos(_cosinus))
									/ (Common.Sin(_cosinus)
											* Common.CosD(BA.ObjectToNumber(_map_loc_von.Get((Object) ("lat"))))));
				} else {

					_rechtwinkel = 2 * Common.cPI - Common
							.ACos((Common.SinD(BA.ObjectToNumber(_map_loc_zu.Get((Object) ("lat"))))
									- Common.SinD(BA.ObjectToNumber(_map_loc_von.Get((Object) ("lat"))))
											* Common.Cos(_cosinus))
									/ (Common.Sin(_cosinus)
											* Common.CosD(BA.ObjectToNumber(_map_loc_von.Get((Object) ("lat"))))));
				}
				// Radians to degrees; multiplying by 10 and then dividing by 10 leaves the value
				// as it was.
				_hilf = _rechtwinkel * 180 / Common.cPI * 10;
				_hilf = _hilf / 10;
				// Rounded to whole degrees for display and for the "R" entry, e.g. 87.6 becomes
				// "88".
				_mret.Put((Object) ("R"), (Object) (Common.NumberFormat((_hilf), (int) (1), (int) (0))));

				mostCurrent._b4xpages._mainpage()._lbl_dist.setText("" + Common.SmartStringFormatter("",
						(Object) (Common.NumberFormat((_squash), (int) (1), (int) (1)))) + "km, "
						+ Common.SmartStringFormatter("", (Object) (Common.NumberFormat((_hilf), (int) (1), (int) (0))))
						+ "°");

			} catch (Exception e35) {
				ba.setLastException(e35);

				Common.LogImpl("0103481379", BA.ObjectToString(Common.LastException(ba)), 0);
			}
		}
		return _mret;
	}

	/**
	 * Distance in whole kilometres between the centres of two locators, via _loc2latlon's "b"
	 * (lat) and "l" (lon) entries. A locator shorter than six characters maps to 0/0, and any
	 * exception leaves the result at 0.
	 */
	public static double _getdistloc(String _loc1, String _loc2) throws Exception {
		double _lon1 = 0;
		double _lat1 = 0;
		double _distkm = 0;
		Map _m1 = new Map();
		Map _m2 = new Map();
		try {
			_lon1 = 0;
			_lat1 = 0;
			_distkm = 0;
			_m1.Initialize();
			// The freshly initialized map is replaced by the one _loc2latlon returns, which is
			// always initialized.
			_m1 = _loc2latlon(_loc1);
			_m2.Initialize();
			_m2 = _loc2latlon(_loc2);
			if (_m1.IsInitialized() && _m2.IsInitialized()) {

				try {
					_lon1 = 0;
					_lat1 = 0;
					_distkm = 0;
					_distkm = 0;
					// Same great-circle formula as _getdist, without the bearing.
					_distkm = 6378.137 * Common
							.ACos(Common.SinD(BA.ObjectToNumber(_m1.Get((Object) ("b")))) * Common
									.SinD(BA.ObjectToNumber(_m2.Get((Object) ("b")))) + Common
											.CosD(BA.ObjectToNumber(_m1.Get((Object) ("b")))) * Common
													.CosD(BA.ObjectToNumber(_m2.Get((Object) ("b")))) * Common
															.CosD(BA.ObjectToNumber(_m1.Get((Object) ("l")))
																	- BA.ObjectToNumber(_m2.Get((Object) ("l")))));

				} catch (Exception e13) {
					ba.setLastException(e13);

					Common.LogImpl("0103415835", BA.ObjectToString(Common.LastException(ba)), 0);
				}
			}
		} catch (Exception e18) {
			ba.setLastException(e18);

			Common.LogImpl("0103415839", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		// NumberFormat2 with zero decimals and no grouping yields a plain integer string, so
		// parseDouble cannot meet a comma here.
		return (double) (Double.parseDouble(Common.NumberFormat2(_distkm, (int) (1), (int) (0), (int) (0), false)));
	}

	/**
	 * Builds the locator for a point: "norm" is six characters (field, square, subsquare) and
	 * "fine" continues the same builder with another digit pair and letter pair, giving ten
	 * characters.
	 */
	public static Map _latlon2loc(double _lat, double _lon) throws Exception {
		double _loclat = 0;
		double _loclon = 0;
		double _index = 0;
		Map _map = new Map();
		double _locx = 0;
		double _locy = 0;
		String _loc = "";
		StringBuilderWrapper _sb = null;
		_map.Initialize();

		_sb = new StringBuilderWrapper();
		_sb.Initialize();
		// Shifting to 0..360 and 0..180 makes every component non-negative so truncation picks the
		// cell index.
		_lon = _lon + 180;
		_lat = _lat + 90;

		// Fields are 20° of longitude by 10° of latitude; the tiny addend nudges values sitting on
		// a boundary past rounding error. Example lat 48.1, lon 11.6: 191.6/20 = 9.58 and 138.1/10
		// = 13.81.
		_loclon = _lon / 20 + (0.0000001);
		_loclat = _lat / 10 + (0.0000001);

		// Integer part picks the field letter: 9 gives 'J', 13 gives 'N'.
		_sb.Append(BA.ObjectToString(Common.Chr((int) (65 + _loclon)))).Append(
				BA.ObjectToString(Common.Chr((int) (65 + _loclat))));

		// Only the fraction inside the field is kept for the next level.
		_loclon = _loclon - Common.Floor(_loclon);
		_loclat = _loclat - Common.Floor(_loclat);

		_loclon = _loclon * 10;
		_loclat = _loclat * 10;

		// Ten squares per field: 0.58×10 = 5.8 gives '5', 0.81×10 = 8.1 gives '8'.
		_sb.Append(BA.ObjectToString(Common.Chr((48 + ((int) (_loclon)))))).Append(
				BA.ObjectToString(Common.Chr((48 + ((int) (_loclat))))));

		_loclon = _loclon - Common.Floor(_loclon);
		_loclat = _loclat - Common.Floor(_loclat);

		// Twenty-four subsquares per square: 0.8×24 = 19.2 gives 'T', 0.1×24 = 2.4 gives 'C', so
		// the example's "norm" is "JN58TC".
		_loclon = _loclon * 24;
		_loclat = _loclat * 24;

		_sb.Append(BA.ObjectToString(Common.Chr((65 + ((int) (_loclon)))))).Append(
				BA.ObjectToString(Common.Chr((65 + ((int) (_loclat))))));
		// Stored before the builder is extended, so "norm" holds just the first six characters.
		_map.Put((Object) ("norm"), (Object) (_sb.ToString()));

		_loclon = _loclon - Common.Floor(_loclon);
		_loclat = _loclat - Common.Floor(_loclat);

		_loclon = _loclon * 10;
		_loclat = _loclat * 10;

		// The extended pair repeats the digit (×10) and letter (×24) steps on the remaining
		// fraction.
		_sb.Append(BA.ObjectToString(Common.Chr((48 + ((int) (_loclon)))))).Append(
				BA.ObjectToString(Common.Chr((48 + ((int) (_loclat))))));

		_loclon = _loclon - Common.Floor(_loclon);
		_loclat = _loclat - Common.Floor(_loclat);

		_loclon = _loclon * 24;
		_loclat = _loclat * 24;

		_sb.Append(BA.ObjectToString(Common.Chr((65 + ((int) (_loclon)))))).Append(
				BA.ObjectToString(Common.Chr((65 + ((int) (_loclat))))));

		_map.Put((Object) ("fine"), (Object) (_sb.ToString()));

		return _map;
	}

	/**
	 * Returns the centre of the six-character cell as "l" (longitude) and "b" (latitude).
	 * Characters past the sixth are ignored; input shorter than six characters gives 0/0. Example
	 * "JN58TC": J → 0, N → 40, 5 → 10, 8 → 8, T → 19/12 + 1/24 = 1.625, C → 2/24 + 1/48 ≈ 0.104,
	 * so lon 11.625, lat ≈ 48.104.
	 */
	public static Map _loc2latlon(String _locator) throws Exception {
		double _index = 0;
		double _lon1 = 0;
		double _lon2 = 0;
		double _lon3 = 0;
		double _lat1 = 0;
		double _lat2 = 0;
		double _lat3 = 0;
		String _zeichen[];
		int _i = 0;
		double _lat = 0;
		double _lon = 0;
		Map _map = null;
		if (_locator.length() >= 6) {
			_lon1 = 0;
			_lon2 = 0;
			_lon3 = 0;
			_lat1 = 0;
			_lat2 = 0;
			_lat3 = 0;
			_zeichen = new String[_locator.length()];

			Arrays.fill(_zeichen, "");
			int step13 = 1;
			int limit13 = (int) (_locator.length() - 1);

			// Splits the upper-cased locator into one-character strings so each position can be
			// compared as text.
			for (int i13 = (int) (0); (step13 > 0 && i13 <= limit13) || (step13 < 0 && i13 >= limit13); i13 += step13) {
				_zeichen[(int) (i13)] = _locator.toUpperCase().substring((int) (i13), (int) (i13 + 1));
			}
			int step16 = 1;
			int limit16 = (int) (17);
			for (int i16 = (int) (0); (step16 > 0 && i16 <= limit16) || (step16 < 0 && i16 >= limit16); i16 += step16) {
				// Each loop compares one position with every allowed symbol; a character outside
				// the range matches nothing and leaves that component at 0.
				if (_zeichen[(int) (0)].equals(BA.ObjectToString(Common.Chr((int) (65 + i16))))) {
					_lon1 = -180 + i16 * 20;
				}
			}
			int step17 = 1;
			int limit17 = (int) (17);

			for (int i17 = (int) (0); (step17 > 0 && i17 <= limit17) || (step17 < 0 && i17 >= limit17); i17 += step17) {
				if (_zeichen[(int) (1)].equals(BA.ObjectToString(Common.Chr((int) (65 + i17))))) {
					_lat1 = -90 + i17 * 10;
				}
			}

			int step18 = 1;
			int limit18 = (int) (9);

			for (int i18 = (int) (0); (step18 > 0 && i18 <= limit18) || (step18 < 0 && i18 >= limit18); i18 += step18) {
				// Square digits add 2° of longitude or 1° of latitude per step.
				if (_zeichen[(int) (2)].equals(BA.NumberToString(i18))) {
					_lon2 = i18 * 2;
				}
			}

			int step21 = 1;
			int limit21 = (int) (9);

			for (int i21 = (int) (0); (step21 > 0 && i21 <= limit21) || (step21 < 0 && i21 >= limit21); i21 += step21) {
				if (_zeichen[(int) (3)].equals(BA.NumberToString(i21))) {
					_lat2 = i21;
				}
			}

			// the added half subsquare puts the point into the centre of the subsquare
			int step24 = 1;
			int limit24 = (int) (23);

			for (int i24 = (int) (0); (step24 > 0 && i24 <= limit24) || (step24 < 0 && i24 >= limit24); i24 += step24) {
				if (_zeichen[(int) (4)].equals(BA.ObjectToString(Common.Chr((int) (65 + i24))))) {
					// Subsquares are 1/12° wide in longitude; 1/24 is half of that.
					_lon3 = i24 / 12.0 + (0.041666666666666664);
				}
			}

			int step26 = 1;
			int limit26 = (int) (23);

			for (int i26 = (int) (0); (step26 > 0 && i26 <= limit26) || (step26 < 0 && i26 >= limit26); i26 += step26) {
				if (_zeichen[(int) (5)].equals(BA.ObjectToString(Common.Chr((int) (65 + i26))))) {
					// Subsquares are 1/24° high in latitude; 1/48 is half of that.
					_lat3 = i26 / 24.0 + (0.020833333333333332);
				}
			}
			_lon = _lon1 + _lon2 + _lon3;
			_lat = _lat1 + _lat2 + _lat3;
			_map = new Map();
			_map.Initialize();
			_map.Put((Object) ("l"), (Object) (_lon));
			_map.Put((Object) ("b"), (Object) (_lat));

		} else {
			_map = new Map();
			_map.Initialize();
			_map.Put((Object) ("l"), (Object) 0);
			_map.Put((Object) ("b"), (Object) 0);
		}
		return _map;
	}

	public static String _process_globals() throws Exception {
		_fx = new JFX();
		return "";
	}

	/**
	 * Parts are separated by ";". The returned map always holds "FoundInDB"; "loc", "lat" and
	 * "lon" are present only when a source matched, and "cmt"/"ele" only for a database hit. Each
	 * later stage runs only while "loc" is still empty.
	 */
	public static Map _searchloc(String _suchbegriff) throws Exception {
		Map _m_v = null;
		String _tmpref = "";
		String _loczum = "";
		Map _m_z = null;
		Map _loc = null;
		Map _m_lko = null;
		Map _m = null;
		int _bereich = 0;
		int _i = 0;
		String _berg = "";
		String _suche = "";
		Map _liste_tolocal = null;
		Common.LogImpl("0103284737", "Searchloc", 0);
		_m_v = new Map();
		_tmpref = "";
		_loczum = "";
		String[] _to_find;
		_m_z = new Map();
		_suche = _suchbegriff;
		_to_find = Common.Regex.Split(";", _suche);

		_m_v.Initialize();
		// Defaults to false so setLocStatus can tell a database hit from any other result.
		_m_v.Put((Object) ("FoundInDB"), (Object) (false));
		if (Common.File.Exists(mostCurrent._starter._pfad_service, "BergePos.db")) {
			// der Bergname kann eine Refid sein, oder nicht
			// DB Zugriff oder Loc direkt
			SQL _sql1_berg = new SQL();
			// The last argument is false, so the database file is not created when absent; the
			// Exists check above already guards that.
			_sql1_berg.InitializeSQLite(mostCurrent._starter._pfad_service, "BergePos.db", false);
			Map _mloc = new Map();

			int step15 = 1;
			int limit15 = (int) (_to_find.length - 1);
			for (int i15 = (int) (0); (step15 > 0 && i15 <= limit15) || (step15 < 0 && i15 >= limit15); i15 += step15) {
				Common.LogImpl("0103284755",
						"Suche: " + BA.NumberToString(i15) + ":" + _to_find[(int) (i15)].trim() + "-", 0);
				// Only parts for which servicemodul._chk_ref returns a non-empty string are looked
				// up in the database.
				if (!mostCurrent._servicemodul._chk_ref(_to_find[(int) (i15)].trim()).equals("")) {
					// A LIKE match of one whole entry of the " ;"-joined Berg text is used only when
					// exactly one row matches. Ambiguous or missing names fall through to the next part.
					String _part = _to_find[(int) (i15)].trim();
					// SQLite's LIKE ignores ASCII case, so the lookup is case-insensitive; a "%"
					// or "_" in the part still acts as a wildcard.
					if ((int) Double.parseDouble(_sql1_berg.ExecQuerySingleResult2(
							"SELECT COUNT(*) FROM Berge WHERE Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ?",
							Common.ArrayToList(new Object[] { _part, _part + " ;%", "% ;" + _part, "% ;" + _part + " ;%" }))) == 1) {
						_mloc = mostCurrent._dbutils._executemap_nolog(_sql1_berg,
								"SELECT * FROM Berge WHERE Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ? OR Berg LIKE ?",
								new String[] { _part, _part + " ;%", "% ;" + _part, "% ;" + _part + " ;%" });
						if (_mloc.IsInitialized()) {
							Common.LogImpl("0103284761", "Referenz gefunden in der BergePos.db", 0);
							_m_v.Put((Object) ("loc"), _mloc.Get((Object) ("loc")));
							_m_v.Put((Object) ("lat"), _mloc.Get((Object) ("lat")));
							_m_v.Put((Object) ("lon"), _mloc.Get((Object) ("lon")));
							_m_v.Put((Object) ("cmt"), _mloc.Get((Object) ("cmt")));
							_m_v.Put((Object) ("ele"), _mloc.Get((Object) ("ele")));
							_m_v.Put((Object) ("FoundInDB"), (Object) (true));
							// The first unique hit wins; later parts are not searched.
							break;
						} else {
							continue;
						}
					}
				}
			}
			_sql1_berg.Close();
		}
		if (_m_v.GetDefault((Object) ("loc"), (Object) ("")).equals((Object) (""))) {

			Common.LogImpl("0103284776", "mp loc leer", 0);

			_bereich = 0;

			int step60 = 1;
			int limit60 = (int) (mostCurrent._starter._liste_berge.getSize() - 1);
			// Adds the first list entry that contains the search text (ignoring case) without
			// being equal to it, so a partial name also brings its full entry; the whole text is
			// re-split with that entry appended.
			for (int i60 = (int) (0); (step60 > 0 && i60 <= limit60) || (step60 < 0 && i60 >= limit60); i60 += step60) {
				_berg = BA.ObjectToString(mostCurrent._starter._liste_berge.Get((int) (i60)));

				if (_berg.toLowerCase().contains(_suchbegriff.toLowerCase())
						&& !_suchbegriff.toLowerCase().equals(_berg.toLowerCase())) {
					_suche = _suche + ";" + _berg;
					_to_find = Common.Regex.Split(";", _suche);
					break;
				}
			}

			int step77 = 1;
			int limit77 = (int) (_to_find.length - 1);
			for (int i77 = (int) (0); (step77 > 0 && i77 <= limit77) || (step77 < 0 && i77 >= limit77); i77 += step77) {
				// GMA keys are matched against the untrimmed parts; the stored value is a locator,
				// converted to the centre of its cell.
				if (mostCurrent._starter._liste_gma.ContainsKey((Object) (_to_find[(int) (i77)]))) {
					Common.LogImpl("0103284792", "Locator aus GMA Liste, Lat/Lon Berechnet", 0);
					_loczum = BA.ObjectToString(mostCurrent._starter._liste_gma.Get((Object) (_to_find[(int) (i77)])));

					_m_z = new Map();
					_m_z = _loc2latlon(_loczum);

					_m_v.Put((Object) ("loc"), (Object) (_loczum));
					_m_v.Put((Object) ("lat"), _m_z.Get((Object) ("b")));
					_m_v.Put((Object) ("lon"), _m_z.Get((Object) ("l")));
					break;
				}
			}
		}
		if (_m_v.GetDefault((Object) ("loc"), (Object) ("")).equals((Object) (""))) {
			Common.LogImpl("0103284805", _suchbegriff, 0);
			// Last resort: the raw search text itself, if it is a six-character locator.
			if (_chkloc(_suchbegriff)) {
				_m_z = new Map();
				_m_z = _loc2latlon(_suchbegriff);
				_m_v.Put((Object) ("loc"), (Object) (_suchbegriff));
				_m_v.Put((Object) ("lat"), _m_z.Get((Object) ("b")));
				_m_v.Put((Object) ("lon"), _m_z.Get((Object) ("l")));
			}
		}
		return _m_v;
	}

	/**
	 * Has no body; it only takes the success flag.
	 */
	public static void _complete(boolean success) throws Exception {
	}

	public static void _setlocstatus() throws Exception {
		// The sub runs with a null parent; the parent.mostCurrent accesses below still work
		// because mostCurrent is a static field.
		ResumableSub_setLocStatus rsub = new ResumableSub_setLocStatus(null);
		rsub.resume(ba, null);
	}

	/**
	 * Each case sets the next state and breaks to the enclosing loop; state −1 ends it, and a
	 * WaitFor returns from resume so a later call continues from the stored state.
	 */
	public static class ResumableSub_setLocStatus extends BA.ResumableSub {
		public ResumableSub_setLocStatus(b4j.udxlog_win.loc_service parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.loc_service parent;
		String _loczum = "";
		Map _m_v = null;
		Map _m_z = null;
		Map _loc = null;
		Map _m = null;
		String _tmpref = "";
		boolean _r = false;
		Map _maposm = null;
		double _tmpdbl = 0;
		b4xset _pages = null;
		List _pageslist = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// Code between states 30 and 57 runs with catchState 56, so an exception there jumps
			// to the logging state instead of escaping; outside that range it is rethrown.
			while (true) {
				try {
					switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						Common.LogImpl("0103350273", "SetLocStatus", 0);
						_loczum = "";
						_m_v = new Map();
						_m_z = new Map();
						_loc = new Map();
						_m = new Map();
						_m_v.Initialize();
						_m_z.Initialize();
						_loc.Initialize();
						Common.LogImpl("0103350286", "=>Pos Von", 0);
						if (true)
							break;

					case 1:
						// if
						state = 10;
						// A label with more than five characters is searched; otherwise the "from"
						// point comes from the setup boxes.
						if (!parent.mostCurrent._b4xpages._mainpage()._lbl_vomberg.getText().equals("")
								&& parent.mostCurrent._b4xpages._mainpage()._lbl_vomberg.getText().length() > 5) {
							state = 3;
						} else {
							state = 5;
						}
						if (true)
							break;

					case 3:
						state = 10;
						Common.LogImpl("0103350288", "von Pos aus GMA Locator Liste", 0);
						_m_v = _searchloc(parent.mostCurrent._b4xpages._mainpage()._lbl_vomberg.getText());
						if (true)
							break;

					case 5:
						state = 6;
						Common.LogImpl("0103350292", "von Pos aus Setup", 0);
						if (true)
							break;

					case 6:
						// if
						state = 9;
						if (!parent.mostCurrent._main._setuppage._box_setup_lat.getText().equals("")
								&& !parent.mostCurrent._main._setuppage._box_setup_lon.getText().equals("")) {
							state = 8;
						}
						if (true)
							break;

					case 8:
						state = 9;
						// The setup values are stored as text; BA.ObjectToNumber converts them
						// later.
						_m_v.Put((Object) ("lat"), (Object) (parent.mostCurrent._main._setuppage._box_setup_lat.getText()));
						_m_v.Put((Object) ("lon"), (Object) (parent.mostCurrent._main._setuppage._box_setup_lon.getText()));
						if (true)
							break;

					case 9:
						state = 10;
						;
						if (true)
							break;

					case 10:
						state = 11;
						Common.LogImpl("0103350304", "=>Pos Zum", 0);
						if (true)
							break;

					case 11:
						// if
						state = 22;
						// The "to" point comes from the summit label first, otherwise from the
						// locator field when it holds at least six characters; with neither, _m_z
						// stays empty and _loczum stays "".
						if (!parent.mostCurrent._b4xpages._mainpage()._lbl_zumberg.getText().equals("")
								&& parent.mostCurrent._b4xpages._mainpage()._lbl_zumberg.getText().length() > 5) {
							state = 13;
						} else if (parent.mostCurrent._b4xpages._mainpage()._lbl_locator_in.getText().length() >= 6) {
							state = 21;
						}
						if (true)
							break;

					case 13:
						state = 14;
						_m_z = _searchloc(parent.mostCurrent._b4xpages._mainpage()._lbl_zumberg.getText());
						_loczum = BA.ObjectToString(_m_z.Get((Object) ("loc")));
						if (true)
							break;

					case 14:
						// if
						state = 19;
						// A "cmt" entry only comes from a BergePos.db row, so this branch only
						// logs the source.
						if (_m_z.ContainsKey((Object) ("cmt"))) {
							state = 16;
						}
						if (true)
							break;

					case 16:
						state = 19;
						Common.LogImpl("0103350310", ", nach Pos mit Lat/Lon aus BergePos.db", 0);
						;
						if (true)
							break;

					case 19:
						state = 22;
						;
						if (true)
							break;

					case 21:
						state = 22;
						Common.LogImpl("0103350313", ", nach Pos aus Locator Feld", 0);
						_loczum = parent.mostCurrent._b4xpages._mainpage()._lbl_locator_in.getText();
						_m = _loc2latlon(_loczum);
						_m_z.Put((Object) ("lat"), _m.Get((Object) ("b")));
						_m_z.Put((Object) ("lon"), _m.Get((Object) ("l")));
						if (true)
							break;

					case 22:
						state = 23;
						Common.LogImpl("0103350321",
								"locZum:" + Common.SmartStringFormatter("", (Object) (_loczum)) + "-", 0);
						Common.LogImpl("0103350322",
								"m_z: " + Common.SmartStringFormatter("", _m_z.getObject()) + "", 0);
						if (true)
							break;

					case 23:
						// if
						state = 26;
						// Only when the database had no unique match and a summit label is present
						// does the code ask for the reference to be fetched and stored, then
						// search again.
						if (_m_z.GetDefault((Object) ("FoundInDB"), (Object) (false)).equals((Object) (false))
								&& !parent.mostCurrent._b4xpages._mainpage()._lbl_zumberg.getText().equals("")
								&& parent.mostCurrent._b4xpages._mainpage()._lbl_zumberg.getText().length() > 5) {
							state = 25;
						}
						if (true)
							break;

					case 25:
						state = 26;
						Common.LogImpl("0103350325",
								"bis jetzt nix gefunden, Abfrage bei GMA und Write in DB", 0);
						_tmpref = mostCurrent._servicemodul._ext_gma_ref(parent.mostCurrent._b4xpages._mainpage()._lbl_zumberg.getText());

						// Suspends until the "complete" event from the call's result arrives;
						// resume is then called again with state 61.
						Common.WaitFor("complete", ba, this,
								mostCurrent._get_gma_refs._singlereftodb(_tmpref));
						this.state = 61;
						return;
					case 61:
						this.state = 26;
						// The success flag is read, but the search below runs either way.
						_r = (Boolean) result[0];
						;

						_m_z = _searchloc(parent.mostCurrent._b4xpages._mainpage()._lbl_zumberg.getText());
						_loczum = BA.ObjectToString(_m_z.Get((Object) ("loc")));
						Common.LogImpl("0103350330",
								"Locator gefunden: " + Common.SmartStringFormatter("", (Object) (_loczum)) + "", 0);

						if (true)
							break;

					case 26:
						state = 27;
						Common.LogImpl("0103350332", "-----------------------------", 0);
						parent.mostCurrent._b4xpages._mainpage()._lbl_dist.setText("");
						if (true)
							break;

					case 27:
						// if
						state = 60;
						// A "to" locator that fails _chkloc (including the ten-character form)
						// clears the map and profile instead of drawing.
						if (!_loczum.equals("") && _chkloc(_loczum)) {
							state = 29;
						} else {
							state = 59;
						}
						if (true)
							break;

					case 29:
						state = 30;
						;
						if (true)
							break;

					case 30:
						// Try
						state = 57;
						this.catchState = 56;
						state = 32;
						if (true)
							break;

					case 32:
						state = 33;
						this.catchState = 56;
						;
						if (true)
							break;

					case 33:
						// if
						state = 54;
						// A missing "from" latitude defaults to 0 and skips all drawing; an actual
						// latitude of exactly 0 is skipped the same way.
						if (0 != BA.ObjectToNumber(_m_v.GetDefault((Object) ("lat"), (Object) (0)))) {
							state = 35;
						}
;
						if (true)
							break;

					case 35:
						state = 36;
						_m = new Map();
						_m.Initialize();
						// Also updates the main page's distance label as a side effect.
						_m = _getdist(_m_v, _m_z);
						if (true)
							break;

					case 36:
						// if
						state = 53;
						// The map line is drawn only while the map view option is checked.
						if (parent.mostCurrent._b4xpages._mainpage()._view_karte.getChecked()) {
							state = 38;
						}
						if (true)
							break;

					case 38:
						state = 39;
						_maposm = new Map();
						_maposm.Initialize();
						_tmpdbl = 0;
						_tmpdbl = BA.ObjectToNumber(_m_v.Get((Object) ("lat")));
						_maposm.Put((Object) ("LatVon"), (Object) (_tmpdbl));
						_tmpdbl = BA.ObjectToNumber(_m_v.Get((Object) ("lon")));
						_maposm.Put((Object) ("LonVon"), (Object) (_tmpdbl));
						_tmpdbl = BA.ObjectToNumber(_m_z.Get((Object) ("lat")));
						_maposm.Put((Object) ("LatZum"), (Object) (_tmpdbl));
						_tmpdbl = BA.ObjectToNumber(_m_z.Get((Object) ("lon")));
						_maposm.Put((Object) ("LonZum"), (Object) (_tmpdbl));
						_maposm.Put((Object) ("NameLine"), (Object) ("Home nach "
								+ Common.SmartStringFormatter("",
										(Object) (parent.mostCurrent._b4xpages._mainpage()._lbl_zumberg.getText()))
								+ ", " + Common.SmartStringFormatter("", _m.Get((Object) ("E"))) + "km"));
						_maposm.Put((Object) ("NameVon"), (Object) ("Ich"));

						// The "to" name on the map is the reference extracted from the label, not
						// the full label text.
						_maposm.Put((Object) ("NameZum"),
								(Object) (mostCurrent._servicemodul._ext_gma_ref(parent.mostCurrent._b4xpages._mainpage()._lbl_zumberg.getText())));

						_maposm.Put((Object) ("Entfernung"), _m.Get((Object) ("E")));
						_maposm.Put((Object) ("Band"), (Object) (mostCurrent._servicemodul._qrg_band_to_band()));

						parent.mostCurrent._main._page_osm_karte._zeichne_karte_line(_maposm);
						if (true)
							break;

					case 39:
						// if
						state = 52;
						if (parent.mostCurrent._b4xpages._mainpage()._view_profil.getChecked()) {
							state = 41;
						}
						if (true)
							break;

					case 41:
						state = 42;
						Common.LogImpl("0103350374", "Zeichne Höhenprofil", 0);
						parent.mostCurrent._main._page_streckenprofil._vlatd = BA
								.ObjectToNumber(_m_v.Get((Object) ("lat")));
						parent.mostCurrent._main._page_streckenprofil._vlond = BA
								.ObjectToNumber(_m_v.Get((Object) ("lon")));
						parent.mostCurrent._main._page_streckenprofil._zlatd = BA
								.ObjectToNumber(_m_z.Get((Object) ("lat")));
						parent.mostCurrent._main._page_streckenprofil._zlond = BA
								.ObjectToNumber(_m_z.Get((Object) ("lon")));
						// Commas from NumberFormat's grouping are removed so, for example,
						// "1,234.6" parses as 1234.6.
						parent.mostCurrent._main._page_streckenprofil._strecke = BA
								.ObjectToNumber(BA.ObjectToString(_m.Get((Object) ("E"))).replace(",", ""));
						parent.mostCurrent._main._page_streckenprofil._winkel = (int) BA
								.ObjectToNumber(_m.Get((Object) ("R")));
						_pages = new b4xset();
						// The page stack is copied into a list so IndexOf can test whether the
						// profile page is already open.
						_pages = parent.mostCurrent._b4xpages._getmanager()._mstackofpageids;
						_pageslist = new List();
						_pageslist.Initialize2(_pages._aslist());
						if (true)
							break;

					case 42:
						// if
						state = 47;
						// The page is shown only when its id is absent from the stack.
						if (_pageslist.IndexOf((Object) ("streckenprofil")) < 0) {
							state = 44;
						}
						if (true)
							break;

					case 44:
						state = 47;
						parent.mostCurrent._b4xpages._showpage("StreckenProfil");
						if (true)
							break;

					case 47:
						state = 48;
						;
						if (true)
							break;

					case 48:
						// if
						state = 51;
						// Drawing is skipped while the chart label still shows the loading text.
						if (!parent.mostCurrent._main._page_streckenprofil._lbl_chart.getText().equals("Lade Daten....")) {
							state = 50;
						}
						if (true)
							break;

					case 50:
						state = 51;
						Common.LogImpl("0103350394", "Zeichne", 0);
						parent.mostCurrent._main._page_streckenprofil._zeichneprofil();
						if (true)
							break;

					case 51:
						state = 52;
						;
						if (true)
							break;

					case 52:
						state = 53;
						;
						if (true)
							break;

					case 53:
						state = 54;
						;
						if (true)
							break;

					case 54:
						state = 57;
						;
						if (true)
							break;

					case 56:
						// Reached after an exception inside the try range; the error is logged and
						// catchState is reset so later exceptions propagate.
						state = 57;
						this.catchState = 0;
						Common.LogImpl("0103350401", BA.ObjectToString(Common.LastException(ba)), 0);
						if (true)
							break;

					case 57:
						state = 60;
						this.catchState = 0;
						;
						if (true)
							break;

					case 59:
						state = 60;
						// No valid "to" locator: the map and height profile are cleared.
						parent.mostCurrent._main._page_osm_karte._loesche_karte();
						parent.mostCurrent._main._page_streckenprofil._loescheprofil();
						if (true)
							break;

					case 60:
						state = -1;
						;
						if (true)
							break;
						
					}
				} catch (Exception e) {
					// With catchState 0 the exception leaves resume; otherwise it is recorded and
					// the loop continues in the catch state.
					if (catchState == 0)
						throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}

		}
	}
}
