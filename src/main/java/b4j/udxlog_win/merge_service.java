/*
 * Merges the log tables of several SQLite files into one target database. service_start shows a
 * progress dialog, empties the shared row lists and uses merge_appnew to start one of two
 * resumable readers. Each reader opens every path in mergefileliste with sql_m_r, copies its log
 * rows into datenall and then hands over to Merge_verarbeiten. That sub opens or creates the
 * target at mergephat and mergefile with sql_m, queues one INSERT per collected row, runs the
 * batch asynchronously and reports the result to the main page through Mergen_Fin. process_globals
 * must run first, since it creates the SQL and List objects the other subs use.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

public class merge_service {
	public static merge_service mostCurrent = new merge_service();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.merge_service", null);
	public static Common __c;
	public static JFX _fx;
	/**
	 * Connection to the merge target; it is opened in Merge_verarbeiten and closed in that sub's
	 * last state, after the batch completes.
	 */
	public static SQL _sql_m;
	/**
	 * Connection that reads one source file at a time; both readers open and close it once per
	 * list entry.
	 */
	public static SQL _sql_m_r;
	/**
	 * File name of the merge target; it is passed with mergephat, the target's directory, to
	 * File.Exists and InitializeSQLite.
	 */
	public static String _mergefile;
	public static String _mergephat;
	/**
	 * Full paths of the source files; each entry is split into parent folder and file name before
	 * it is opened.
	 */
	public static List _mergefileliste;
	public static byte _merge_appnew;
	/**
	 * Rows of the file just read; it is cleared right after they are copied, so it only holds data
	 * between the query and AddAll.
	 */
	public static List _datenimport;
	/**
	 * All rows from all source files, in list order; each element is a String array holding one
	 * row's fields by column index.
	 */
	public static List _datenall;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static starter _starter;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static get_gma_refs _get_gma_refs;
	public static gpx_service _gpx_service;
	public static karte _karte;
	public static loc_service _loc_service;
	public static logcheck _logcheck;
	public static setup _setup;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		ba.loadHtSubs(merge_service.class);
		// Only a ShellBA raises the SHELL and CREATE events here.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.merge_service", ba);
		}
		__c = null;
		_fx = null;
		_sql_m = null;
		_sql_m_r = null;
		_mergefile = "";
		_mergephat = "";
		_mergefileliste = null;
		_merge_appnew = 0;
		_datenimport = null;
		_datenall = null;
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_servicemodul = null;
		_starter = null;
		_dbutils = null;
		_service_zusatz_info = null;
		_comaputilities = null;
		_dxcc_modul = null;
		_eqsl_upload = null;
		_get_gma_refs = null;
		_gpx_service = null;
		_karte = null;
		_loc_service = null;
		_logcheck = null;
		_setup = null;
		_b4xcollections = null;
		_b4xpages = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}

	public static Class<?> getObject() {
		return merge_service.class;
	}

	/**
	 * resume runs the reader until its first Sleep and then returns; the rest continues when the
	 * pause ends.
	 */
	public static void _merge_append() throws Exception {
		new ResumableSub_Merge_Append(null).resume(ba, null);
	}

	// Reads the "log" table of every file in mergefileliste into datenall, then processes the merge.
	public static class ResumableSub_Merge_Append extends BA.ResumableSub {
		merge_service parent;

		public ResumableSub_Merge_Append(merge_service parent) {
			this.parent = parent;
		}

		int _i = 0;
		int step2;
		int limit2;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						this.state = 1;
						Common.LogImpl("0104792065", "Merge_Service \tMerge_Append", 0);
						break;
					case 1:
						// Loop bounds: with three paths, limit2 is 2 and _i takes 0, 1 and 2. An
						// empty list gives -1, so state 5 goes straight to state 4 and the writer
						// runs with no new rows.
						step2 = 1;
						limit2 = _mergefileliste.getSize() - 1;
						_i = 0;
						this.state = 5;
						break;
					case 3:
						this.state = 6;
						_sql_m_r.InitializeSQLite(File.GetFileParent(BA.ObjectToString(_mergefileliste.Get(_i))),
								File.GetName(BA.ObjectToString(_mergefileliste.Get(_i))), false);
						// If the query fails, the reader is closed before the exception is
						// rethrown, so sql_m_r is not left open when the coroutine ends.
						try {
							_datenimport = dbutils._executememorytable(_sql_m_r, "SELECT * FROM log",
									(String[]) Common.Null, 0);
						} catch (Exception e) {
							_sql_m_r.Close();
							throw e;
						}
						// Rows are appended, so datenall keeps the order of mergefileliste and,
						// within a file, the order the SELECT returns.
						_datenall.AddAll(_datenimport);
						_datenimport.Clear();
						// The pause yields to the UI between files. After a successful read the reader
						// is closed only after the pause, in state 7, so the next file's InitializeSQLite always
						// follows a Close.
						Common.Sleep(ba, this, 100);
						this.state = 7;
						return;
					case 4:
						// The writer is called only after the loop; state is set to -1 first, so
						// this coroutine ends when the call returns.
						this.state = -1;
						_merge_verarbeiten();
						break;
					case 5:
						this.state = 4;
						if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 3;
						break;
					case 6:
						this.state = 5;
						_i = _i + step2;
						break;
					// Runs when the 100 ms pause ends: it closes the file just read and logs its
					// index, then state 6 advances _i.
					case 7:
						this.state = 6;
						_sql_m_r.Close();
						Common.LogImpl("0104792076", BA.NumberToString(_i), 0);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Starts the second reader; apart from its log texts, it walks mergefileliste the same way as
	 * Merge_Append and ends in Merge_verarbeiten.
	 */
	public static void _merge_new() throws Exception {
		new ResumableSub_Merge_New(null).resume(ba, null);
	}

	// Reads the "log" table of every file in mergefileliste into datenall, then processes the merge.
	public static class ResumableSub_Merge_New extends BA.ResumableSub {
		merge_service parent;

		public ResumableSub_Merge_New(merge_service parent) {
			this.parent = parent;
		}

		int _i = 0;
		int step2;
		int limit2;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						this.state = 1;
						Common.LogImpl("0104857601", "Merge_Service Merge_New", 0);
						break;
					case 1:
						step2 = 1;
						limit2 = _mergefileliste.getSize() - 1;
						_i = 0;
						this.state = 5;
						break;
					case 3:
						this.state = 6;
						_sql_m_r.InitializeSQLite(File.GetFileParent(BA.ObjectToString(_mergefileliste.Get(_i))),
								File.GetName(BA.ObjectToString(_mergefileliste.Get(_i))), false);
						try {
							_datenimport = dbutils._executememorytable(_sql_m_r, "SELECT * FROM log",
									(String[]) Common.Null, 0);
						} catch (Exception e) {
							_sql_m_r.Close();
							throw e;
						}
						_datenall.AddAll(_datenimport);
						_datenimport.Clear();
						Common.Sleep(ba, this, 100);
						this.state = 7;
						return;
					case 4:
						this.state = -1;
						_merge_verarbeiten();
						break;
					case 5:
						this.state = 4;
						if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 3;
						break;
					case 6:
						this.state = 5;
						_i = _i + step2;
						break;
					case 7:
						this.state = 6;
						_sql_m_r.Close();
						Common.LogImpl("0104857614", BA.NumberToString(_i), 0);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Runs the writer up to its first WaitFor; either reader calls it from its last state.
	 */
	public static void _merge_verarbeiten() throws Exception {
		ResumableSub_Merge_verarbeiten rsub = new ResumableSub_Merge_verarbeiten(null);
		rsub.resume(ba, null);
	}

	// Writes all collected rows into the merge database in one batch.
	public static class ResumableSub_Merge_verarbeiten extends BA.ResumableSub {
		public ResumableSub_Merge_verarbeiten(merge_service parent) {
			this.parent = parent;
		}

		merge_service parent;
		/**
		 * The array taken from datenall is the stored row itself, so blanking fields changes that
		 * row in datenall too.
		 */
		String[] _value = null;
		int _i1 = 0;
		StringBuilderWrapper _sbt = null;
		int _x = 0;
		Object _senderfilter = null;
		boolean _success = false;
		int step3;
		int limit3;
		int step4;
		int limit4;
		int step10;
		int limit10;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							Common.LogImpl("0104923137", "Merge_Service Merge_Verarbeiten", 0);
							break;
						case 1:
							// File.Exists chooses between creating the table with the starter's
							// query and extending an existing log table; both paths open sql_m
							// with create set to true.
							if (!File.Exists(_mergephat, _mergefile)) {
								this.state = 3;
							} else {
								this.state = 5;
							}
							break;
						case 3:
							// new merge file: create the table
							this.state = 6;
							_sql_m.InitializeSQLite(_mergephat, _mergefile, true);
							_sql_m.ExecNonQuery(starter._tablegenquery);
							break;
						case 5:
							// existing merge file: make sure the newer columns exist
							this.state = 6;
							_sql_m.InitializeSQLite(_mergephat, _mergefile, true);
							// The map pairs column names with types, so the target has the
							// GMA_Upload and QSL columns before any row is inserted.
							dbutils._addcolumnstotable(_sql_m, "log",
									Common.createMap(new Object[]{"GMA_Upload", "TEXT", "QSL_SND", "TEXT",
									"QSL_SND_Date", "TEXT", "QSL_RCV", "TEXT"}));
							break;
						case 6:
							this.state = 7;
							_value = new String[0];
							Arrays.fill(_value, "");
							break;
						case 7:
							// Outer loop over datenall: limit3 is size minus 1, so an empty list
							// goes straight to state 38, where the batch is run.
							step3 = 1;
							limit3 = _datenall.getSize() - 1;
							_i1 = 0;
							this.state = 43;
							break;
						case 9:
							this.state = 10;
							_value = (String[]) _datenall.Get(_i1);
							_sbt = new StringBuilderWrapper();
							_sbt.Initialize();
							break;
						case 10:
							step4 = 1;
							limit4 = _value.length - 1;
							_x = 0;
							this.state = 45;
							break;
						case 12:
							this.state = 46;
							_sbt.Append(BA.NumberToString(_x)).Append(":").Append(_value[_x]).Append(";");
							break;
						case 13:
							this.state = 30;
							// Only rows with more than 10 fields are cleaned. Cleaning starts at
							// index 11, so for an 11-field row the cleanup loop runs zero times.
							if (_value.length > 10) {
								this.state = 15;
							}
							break;
						case 15:
							this.state = 16;
							break;
						case 16:
							// clear null / empty / "null" values from column 11 on
							step10 = 1;
							limit10 = _value.length - 1;
							_x = 11;
							this.state = 47;
							break;
						case 18:
							this.state = 19;
							break;
						case 19:
							// With catchState 27, an exception thrown while a field is checked
							// lands in state 27, which blanks that field and continues the loop.
							this.catchState = 27;
							this.state = 21;
							break;
						case 21:
							this.state = 22;
							this.catchState = 27;
							break;
						case 22:
							this.state = 25;
							// A field that is Java null, empty or the text null in any letter case
							// becomes an empty string; for example, NULL becomes empty.
							if (_value[_x] == null || _value[_x].length() == 0
									|| _value[_x].toLowerCase().equals("null")) {
								this.state = 24;
							}
							break;
						case 24:
							this.state = 25;
							_value[_x] = "";
							break;
						case 25:
							this.state = 28;
							break;
						case 27:
							this.state = 28;
							this.catchState = 0;
							_value[_x] = "";
							break;
						case 28:
							this.state = 48;
							this.catchState = 0;
							break;
						case 29:
							this.state = 30;
							break;
						case 30:
							// The insert form depends on the field count. A row with 15 or more
							// fields binds fields 1 to 14 and drops the rest; 12 to 14 fields go
							// to state 34. A row with 11 or fewer fields goes to state 36, which
							// binds fields 1 to 10 and four empty strings. Index 0 is never bound.
							if (_value.length > 14) {
								this.state = 32;
							} else if (_value.length > 11) {
								this.state = 34;
							} else {
								this.state = 36;
							}
							break;
						case 32:
							this.state = 37;
							// BA.ObjectToString of Null puts the text null into the SQL, so the
							// first column gets SQL NULL rather than a bound value.
							_sql_m.AddNonQueryToBatch("INSERT INTO log VALUES (" + BA.ObjectToString(Common.Null)
									+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
									Common.ArrayToList(new Object[]{_value[1], _value[2], _value[3], _value[4],
									_value[5], _value[6], _value[7], _value[8], _value[9], _value[10],
									_value[11], _value[12], _value[13], _value[14]}));
							break;
						case 34:
							this.state = 37;
							// Rows with 12 or 13 fields carry fields 1 to 11, a row with 14 fields
							// also 12 and 13; the rest get empty strings so every insert binds the
							// same 14 values.
							_sql_m.AddNonQueryToBatch("INSERT INTO log VALUES (" + BA.ObjectToString(Common.Null)
									+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
									Common.ArrayToList(new Object[]{_value[1], _value[2], _value[3], _value[4],
									_value[5], _value[6], _value[7], _value[8], _value[9], _value[10],
									_value[11], _value.length > 13 ? _value[12] : "", _value.length > 13 ? _value[13] : "", ""}));
							break;
						case 36:
							this.state = 37;
							_sql_m.AddNonQueryToBatch("INSERT INTO log VALUES (" + BA.ObjectToString(Common.Null)
									+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
									Common.ArrayToList(new Object[]{_value[1], _value[2], _value[3], _value[4],
									_value[5], _value[6], _value[7], _value[8], _value[9], _value[10], "", "",
									"", ""}));
							break;
						case 37:
							this.state = 44;
							break;
						case 38:
							// All queued inserts run as one asynchronous batch. The returned
							// object is the sender filter, so WaitFor resumes only on this batch's
							// sql_nonquerycomplete event, whose boolean arrives in result[0].
							_senderfilter = _sql_m.ExecNonQueryBatch(ba, "SQL");
							Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
							this.state = 49;
							return;
						case 39:
							this.state = 42;
							// On failure, the last exception is logged. Either way the writer then
							// pauses, closes sql_m, hides the progress dialog and reports the
							// result.
							if (!_success) {
								this.state = 41;
							}
							break;
						case 41:
							this.state = 42;
							Common.LogImpl("0104923197", BA.ObjectToString(Common.LastException(ba)), 0);
							break;
						case 42:
							Common.Sleep(ba, this, 100);
							this.state = 50;
							return;
						case 43:
							this.state = 38;
							if ((step3 > 0 && _i1 <= limit3) || (step3 < 0 && _i1 >= limit3)) this.state = 9;
							break;
						case 44:
							this.state = 43;
							_i1 = _i1 + step3;
							break;
						case 45:
							this.state = 13;
							if ((step4 > 0 && _x <= limit4) || (step4 < 0 && _x >= limit4)) this.state = 12;
							break;
						case 46:
							this.state = 45;
							_x = _x + step4;
							break;
						case 47:
							this.state = 29;
							if ((step10 > 0 && _x <= limit10) || (step10 < 0 && _x >= limit10)) this.state = 18;
							break;
						case 48:
							this.state = 47;
							_x = _x + step10;
							break;
						case 49:
							this.state = 39;
							_success = (Boolean) result[0];
							Common.LogImpl("0104923195",
									"Merge NonQuery success: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
							break;
						case 50:
							this.state = -1;
							_sql_m.Close();
							servicemodul._progdiagalt_off();
							// Mergen_Fin on the main page receives the batch result, and it is
							// called only after sql_m is closed.
							Common.CallSubNew2(ba, b4xpages._mainpage(), "Mergen_Fin", _success);
							break;
						default:
							break;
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

	/**
	 * Event sub named by the SQL prefix; the WaitFor in Merge_verarbeiten takes the result, so
	 * this sub does nothing.
	 */
	public static void _sql_nonquerycomplete(boolean _success) throws Exception {
	}

	/**
	 * Creates the JFX object, both SQL objects and the lists; it must run before service_start,
	 * which calls Initialize and Clear on these lists.
	 */
	public static String _process_globals() throws Exception {
		_fx = new JFX();
		_sql_m = new SQL();
		_sql_m_r = new SQL();
		_mergefile = "";
		_mergephat = "";
		_mergefileliste = new List();
		_merge_appnew = 0;
		_datenimport = new List();
		_datenall = new List();
		return "";
	}

	public static String _service_start() throws Exception {
		Common.LogImpl("0104726529", "Merg_Service Start", 0);
		servicemodul._progdiagalt("Starte zusammenfügen der Datein", b4xpages._mainpage()._root);
		// Both lists are emptied on every start, so rows from an earlier merge never reach the new
		// batch.
		_datenall.Initialize();
		_datenimport.Initialize();
		_datenall.Clear();
		_datenimport.Clear();
		// merge_appnew: 1 = new merge, 2 = append
		switch (BA.switchObjectToInt(_merge_appnew, (byte) 1, (byte) 2)) {
			case 0:
				_merge_new();
				break;
			case 1:
				_merge_append();
				break;
			default:
				break;
		}
		return "";
	}
}
