/*
 * Tests the log view, its filter page and the LogEdit page by driving the running program through
 * AppHarness (start, fx, run, settle, press, shownTexts, waitUntil). Each test first writes
 * today's log file with makeLog or todaysLog, opens the log view from the main page, then calls
 * page handlers or simulated clicks and checks both the shown table and the rows read straight
 * from the file. closePages runs before and after every test to answer leftover dialogs and reset
 * the static filter, sort and start-mode state the pages share, so the tests don't depend on their
 * order.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;

/** Jobs of the log view, its filter page and the LogEdit page (tablogview, tablogfilter, tablogedit). */
class LogViewTest {
	/**
	 * Today's date as yyyyMMdd in UTC, set once in up(); used for the QSO rows and for the main
	 * page's date field.
	 */
	static String today;

	@BeforeAll
	static void up() throws Exception {
		start();
		Thread.sleep(1500); // lets work that earlier test classes started (a QSO save, say) finish
		settle();
		// Subtracts the time zone offset in hours times 3.6E06 ms to get UTC, e.g. offset 2 takes
		// off 7,200,000 ms; the format pads to eight digits, so year 2024, month 6, day 1 gives
		// "20240601".
		today = fx(() -> {
			long t = (long) (Common.DateTime.getNow() - 3.6E06 * Common.DateTime.getTimeZoneOffset());
			return String.format("%04d%02d%02d", Common.DateTime.GetYear(t), Common.DateTime.GetMonth(t),
					Common.DateTime.GetDayOfMonth(t));
		});
	}

	/**
	 * Runs both before and after each test, so a test that fails halfway still leaves no open page
	 * or filter behind for the next one.
	 */
	@BeforeEach
	@AfterEach
	void closePages() throws Exception {
		// Up to five rounds; press("No") is tried only when no OK button was there, and the loop
		// ends as soon as neither button is found.
		for (int i = 0; i < 5 && (press("OK") || press("No")); i++) {
			settle();
		}
		run(() -> {
			main._page_logedit._btn_edit_cancel_click();
			b4xpages._closepage(main._page_export);
			main._page_logview._b4xpage_closerequest(); // as the window's close box: back to today's log
			main._page_logfilter._btn_clearfilter_click();
			main._page_logview._btn_cancel_click();
			main._page_logview._switch_filter._setvalue(false);
			// These fields are static and read by the pages when they build the table, so a filter
			// or sort from one test would otherwise narrow or reorder the next test's table.
			starter._varfilter = "";
			main._page_logview._varsort = "";
			main._setuppage._spn_setup3_logv.setSelectedIndex(0);
			setup._varsetup3_sortlogview = ""; // table in the order of the log
		});
	}

	/** A log file made as the program makes it (table from starter._tablegenquery). Row: Datum .. Kommentar, QSL_SND. */
	static void makeLog(String dir, String name, String[]... rows) throws Exception {
		// Closes starter._sql_t before the log file and its -wal and -shm files are deleted, so
		// nothing of an older log with this name is left and the new file starts with only these
		// rows.
		run(() -> {
			starter._sql_t.Close();
			File.MakeDir(dir, "");
			for (String f : new String[] {name, name + "-wal", name + "-shm"}) {
				File.Delete(dir, f);
			}
			SQL sql = new SQL();
			// The last argument true lets InitializeSQLite create the file that was just deleted.
			sql.InitializeSQLite(dir, name, true);
			sql.ExecNonQuery(starter._tablegenquery);
			for (String[] r : rows) {
				// id is not given, so the tests expect the rows to get ids 1, 2, 3 in insert
				// order; column() and the ID filter of the export test rely on that.
				sql.ExecNonQuery2("INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar,"
						+ " QSL_SND) VALUES (?,?,?,?,?,?,?,?,?,?,?)", Common.ArrayToList(r));
			}
			sql.Close();
		});
	}

	/** Today's log (folder main._setuppage._varlogpfad, name servicemodul._gendateiname()). */
	static void todaysLog(String[]... rows) throws Exception {
		makeLog(fx(() -> main._setuppage._varlogpfad), fx(() -> servicemodul._gendateiname()), rows);
	}

	/**
	 * Builds a row in makeLog's column order, with Send 59, Recive 57 and Mode FM fixed.
	 */
	static String[] qso(String datum, String zeit, String call, String band, String vom, String zum, String cmt, String qsl) {
		return new String[] {datum, zeit, call, "59", "57", band, "FM", vom, zum, cmt, qsl};
	}

	static void threeQsos() throws Exception {
		// Two QSOs are dated today and one 20200101, so start mode 0 shows 2 and mode 1 shows 3;
		// the first two share the summit DM/BW-001, which the filter tests use.
		todaysLog(qso(today, "10:00", "DL1AB", "2m", "DM/BW-001", "DM/BW-002", "", ""),
				qso(today, "10:05", "OE5XY", "70cm", "DM/BW-001", "", "<comment:5>hello", "Y"),
				qso("20200101", "09:00", "DL2CD", "2m", "DM/SX-001", "DM/BW-003", "", ""));
	}

	/** One column of today's log, ordered by id. */
	static java.util.List<String> column(String col) throws Exception {
		// Reads through its own connection, so the checks see what was written to the file and not
		// what the table shows.
		return fx(() -> {
			java.util.List<String> l = new ArrayList<>();
			SQL sql = new SQL();
			// false: the file must already exist; it is not created here.
			sql.InitializeSQLite(main._setuppage._varlogpfad, servicemodul._gendateiname(), false);
			SQL.ResultSetWrapper rs = sql.ExecQuery("SELECT " + col + " FROM log ORDER BY id");
			while (rs.NextRow()) {
				l.add(rs.GetString2(0));
			}
			rs.Close();
			sql.Close();
			return l;
		});
	}

	/**
	 * Opens today's log from the main page (its date field showing today), with the Setup page's start mode (0
	 * today's QSOs, 1 whole log).
	 */
	static void openLogView(int startMode) throws Exception {
		// The date field is set to today so that start mode 0 picks the QSOs of the rows made with
		// today.
		run(() -> {
			b4xpages._mainpage()._lbl_datum.setText(servicemodul._datumformatieren(today));
			main._setuppage._spn_setup3_logv.setSelectedIndex(startMode);
			b4xpages._mainpage()._btn_call_logview_click();
		});
		settle();
	}

	static String count() throws Exception {
		return fx(() -> main._page_logview._lbl_tbl_count.getText());
	}

	/** The calls the table shows, top down. */
	static java.util.List<String> calls() throws Exception {
		return fx(() -> {
			java.util.List<String> l = new ArrayList<>();
			// Each table item is a String[] of one row; index 2 holds the Call column.
			for (Object r : main._page_logview._tbl_log.getObject().getItems()) {
				l.add(((String[]) r)[2]);
			}
			return l;
		});
	}

	/** Selects these table rows and clicks (clicks = 2: double-click) as the table's MouseClicked event does. */
	static void click(int clicks, int... rows) throws Exception {
		// Rows are selected before the event because the handler acts on the table's selection;
		// the event carries clicks as its click count and is handed straight to the page's
		// handler.
		run(() -> {
			javafx.scene.control.TableView<Object> t = main._page_logview._tbl_log.getObject();
			t.getSelectionModel().clearSelection();
			for (int r : rows) {
				t.getSelectionModel().select(r);
			}
			MouseEvent e = new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 5, 5, MouseButton.PRIMARY, clicks, false, false,
					false, false, true, false, false, true, false, false, null);
			// The handler takes a MouseEventWrapper, so the raw JavaFX event is wrapped with
			// ConvertToWrapper.
			main._page_logview._tbl_log_mouseclicked(
					(NodeWrapper.MouseEventWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), e));
		});
		settle();
	}

	/** Presses this button of a dialog as soon as it is shown. */
	static void answer(String button) throws Exception {
		// Polls every 50 ms for at most 100 tries, about 5 s, then fails naming the button.
		for (int i = 0; !press(button); i++) {
			assertTrue(i < 100, "no button " + button);
			Thread.sleep(50);
		}
		settle();
	}

	/** Picks an entry of the shown list dialog (JFX.InputList) and presses OK. */
	static void chooseInList(String item) throws Exception {
		// Waits up to 5000 ms for the list dialog to appear before selecting in it.
		waitUntil(() -> listDialog() != null, 5000);
		run(() -> listDialog().getSelectionModel().select(item));
		press("OK");
		settle();
	}

	@SuppressWarnings("unchecked")
	static ListView<Object> listDialog() {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w.getScene() != null) {
				for (Node n : w.getScene().getRoot().lookupAll(".list-view")) {
					if (n instanceof ListView && ((ListView<Object>) n).getItems().contains("Export")) {
						return (ListView<Object>) n;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Column indices follow the header list of the column test: 9 is Bemerkungen, 10 the hidden
	 * ID, 11 to 13 the QSL columns.
	 */
	static javafx.scene.control.TableColumn<?, ?> tcol(int c) {
		return (javafx.scene.control.TableColumn<?, ?>) main._page_logview._tbl_log.getObject().getColumns().get(c);
	}

	static String loc(String key) throws Exception {
		return fx(() -> main._loc._localize(key));
	}

	/**
	 * Mode 0 shows today's 2 QSOs with the filter switch on; mode 1 shows all 3 with it off.
	 */
	@ParameterizedTest
	@CsvSource({"0, 2 QSO's", "1, 3 QSO's"})
	void todaysLogOpensFromTheMainPageInTheSetupStartMode(int startMode, String shown) throws Exception {
		threeQsos();
		openLogView(startMode);
		assertEquals(shown, count());
		assertTrue(fx(() -> b4xpages._getnativeparent(main._page_logview).stage.isShowing()));
		assertEquals(startMode == 0, fx(() -> main._page_logview._switch_filter._getvalue()));
	}

	@Test
	void withoutTodaysLogTheMainPageSaysSo() throws Exception {
		// todaysLog() with no rows closes starter's connection and makes the folder; the file is
		// then deleted so no log for today exists.
		todaysLog();
		run(() -> File.Delete(main._setuppage._varlogpfad, servicemodul._gendateiname()));
		openLogView(1);
		assertTrue(shownTexts().contains(loc("txt_keinLogFile")));
		assertFalse(fx(() -> b4xpages._getnativeparent(main._page_logview).stage.isShowing()));
	}

	@Test
	void anotherLogFileChosenInTheFileChooserIsShown() throws Exception {
		threeQsos();
		String dir = data.resolve("other").toString();
		makeLog(dir, "Contest.db", qso("20240601", "12:00", "F1ABC", "2m", "", "", "", ""));
		run(() -> {
			// the main page's sub, resumed where the file chooser returns the chosen file
			b4xmainpage.ResumableSub_btn_LogView_SelFile_Click rs = new b4xmainpage.ResumableSub_btn_LogView_SelFile_Click(
					b4xpages._mainpage());
			rs.state = 5;
			// The Object[] holds the path the chooser would have returned; the log view must then
			// show only the single QSO of Contest.db.
			rs.resume(b4xpages._mainpage().ba, new Object[] {File.Combine(dir, "Contest.db")});
		});
		settle();
		assertEquals(java.util.List.of("F1ABC"), calls());
		assertEquals("1 QSO's", count());
	}

	@Test
	void tableShowsTheColumnsWithTheirTitlesAndTheCount() throws Exception {
		threeQsos();
		openLogView(1);
		java.util.List<String> heads = fx(() -> {
			java.util.List<String> l = new ArrayList<>();
			for (int c = 0; c < main._page_logview._tbl_log.getColumnsCount(); c++) {
				l.add(main._page_logview._tbl_log.GetColumnHeader(c) + (tcol(c).isVisible() ? "" : "(hidden)"));
			}
			return l;
		});
		assertEquals(java.util.List.of("Datum", "UTC", "Call", "Send", "Receive", "Band", "Mode", "vom Berg", "zum Berg",
				"Bemerkungen", "ID(hidden)", "QSL Send(hidden)", "QSL S Date(hidden)", "QSL_Rcvd(hidden)"), heads);
		assertEquals("3 QSO's", count());
		// the date column shows yyyyMMdd in the program's date format
		assertEquals(fx(() -> servicemodul._datumformatieren("20200101")),
				fx(() -> ((String[]) main._page_logview._tbl_log.getObject().getItems().get(2))[0]));
	}

	@Test
	void sortDialogSortsTheTableByTheChosenColumn() throws Exception {
		threeQsos();
		openLogView(1);
		// Opens the sort dialog; its boxes are filled from the localized headers, so index 2 is
		// Call.
		run(() -> main._page_logview._btn_sort_click());
		settle();
		// the boxes offer the localized column names of txt_LogHead
		assertEquals("Call", fx(() -> main._page_logview._spn_sort_1.getItems().Get(2)));
		run(() -> {
			main._page_logview._spn_sort_1.setSelectedIndex(2);
			main._page_logview._spn_sort_4.setSelectedIndex(2);
		});
		answer("Anwenden");
		// With these two choices the expected order is the calls descending: OE5XY, DL2CD, DL1AB.
		assertEquals(java.util.List.of("OE5XY", "DL2CD", "DL1AB"), calls());
	}

	@Test
	void wideViewShowsTheQslColumnsAndAutosizeFitsTheTexts() throws Exception {
		todaysLog(qso(today, "10:00", "DL1AB", "2m", "DM/BW-001", "DM/BW-002",
				"<comment:60>a rather long comment that does not fit into the narrow column", "Y"));
		openLogView(1);
		// With the wide view on, the ID column (10) stays hidden while the three QSL columns
		// become visible.
		run(() -> main._page_logview._switch_extview_valuechanged(true));
		assertEquals("[false, true, true, true]", fx(() -> {
			java.util.List<Boolean> v = new ArrayList<>();
			for (int c = 10; c <= 13; c++) {
				v.add(tcol(c).isVisible());
			}
			return v.toString();
		}));
		run(() -> main._page_logview._switch_extview_valuechanged(false));
		run(() -> main._page_logview._btn_autosize_click());
		// The 60-character comment must make the autosized Bemerkungen column wider than 300.
		assertTrue(fx(() -> tcol(9).getPrefWidth()) > 300);
	}

	@Test
	void doubleClickedQsoIsEditedOnTheLogEditPageAndSaved() throws Exception {
		threeQsos();
		openLogView(1);
		// A double-click on row 0 first shows a dialog with the call; the edit button of that
		// dialog opens LogEdit.
		click(2, 0);
		assertTrue(shownTexts().contains("DL1AB"));
		answer(loc("txt_edit"));
		assertEquals("DL1AB", fx(() -> main._page_logedit._lbl_call_e.getText()));
		run(() -> {
			main._page_logedit._lbl_call_e.setText("DL1ABC");
			main._page_logedit._lbl_bemerkung.setText("nice");
			main._page_logedit._btn_edit_save_click();
		});
		settle();
		assertEquals("DL1ABC", column("Call").get(0));
		// The comment is stored with a length prefix: "nice" has 4 characters, giving
		// "<comment:4>nice".
		assertEquals("<comment:4>nice", column("Kommentar").get(0));
		assertEquals("DL1ABC", calls().get(0));
	}

	@Test
	void doubleClickedQsoIsDeletedOnlyAfterTheSecondYes() throws Exception {
		threeQsos();
		openLogView(1);
		click(2, 1);
		answer(loc("txt_loeschen"));
		// Answering No to the second question must leave all 3 rows; only the second Yes deletes
		// OE5XY (row 1).
		answer(loc("txt_nein"));
		assertEquals(3, column("id").size());
		click(2, 1);
		answer(loc("txt_loeschen"));
		answer(loc("txt_ja"));
		assertEquals(java.util.List.of("DL1AB", "DL2CD"), column("Call"));
		assertEquals("2 QSO's", count());
	}

	/**
	 * Each QSL_SND code of the row must select its item on LogEdit; an empty code selects the
	 * empty item.
	 */
	@ParameterizedTest
	@CsvSource({"Y, Y ; Gesendet", "Y_C, Y_C ; CBA Send", "C, C ; CBA", "'', ''"})
	void qslCodeOfTheQsoPicksItsItemOnLogEdit(String code, String item) throws Exception {
		todaysLog(qso(today, "10:00", "DL1AB", "2m", "", "", "", code));
		openLogView(1);
		click(2, 0);
		answer(loc("txt_edit"));
		assertEquals(item, fx(() -> main._page_logedit._spn_qsl_s.getValue()));
	}

	@Test
	void commentBesideOtherAdifFieldsSurvivesTheEdit() throws Exception {
		// The comment holds several ADIF-style fields: the remark field shows comment and mylat,
		// gridsquare goes to the locator field, and name is not shown, yet saving must write the
		// whole string back unchanged.
		String cmt = "<comment:5>hello<mylat:4>48.1<gridsquare:6>JN48AA<name:3>Bob";
		todaysLog(qso(today, "10:00", "DL1AB", "2m", "", "", cmt, ""));
		openLogView(1);
		click(2, 0);
		answer(loc("txt_edit"));
		assertEquals("<comment:5>hello<mylat:4>48.1", fx(() -> main._page_logedit._lbl_bemerkung.getText()));
		assertEquals("JN48AA", fx(() -> main._page_logedit._lbl_locator_in.getText()));
		run(() -> main._page_logedit._btn_edit_save_click());
		settle();
		assertEquals(cmt, column("Kommentar").get(0));
	}

	@Test
	void severalSelectedQsosAreEditedTogetherKeepingTheirDifferingFields() throws Exception {
		threeQsos();
		openLogView(1);
		// A single click with two rows selected must show the button for working on several QSOs.
		click(1, 0, 2);
		assertTrue(fx(() -> main._page_logview._btn_workmulti.getVisible()));
		// Posted with Platform.runLater, which returns at once, so the test thread can go on to
		// chooseInList while the handler shows its list dialog.
		Platform.runLater(() -> {
			try {
				main._page_logview._btn_workmulti_click();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		chooseInList("Edit");
		// The rows' zumBerg differ (DM/BW-002 vs DM/BW-003), so the field shows "-----"; the call
		// field is disabled for several QSOs.
		assertEquals("-----", fx(() -> main._page_logedit._lbl_zumberg.getText()));
		assertFalse(fx(() -> !main._page_logedit._lbl_call_e.getObject().isDisabled()));
		run(() -> {
			main._page_logedit._lbl_send.setText("55");
			main._page_logedit._btn_edit_save_click();
		});
		settle();
		// Only Send of rows 1 and 3 changes; zumBerg and Call keep each row's own value and row 2
		// is untouched.
		assertEquals(java.util.List.of("55", "59", "55"), column("Send"));
		assertEquals(java.util.List.of("DM/BW-002", "", "DM/BW-003"), column("zumBerg"));
		assertEquals(java.util.List.of("DL1AB", "OE5XY", "DL2CD"), column("Call"));
	}

	@Test
	void severalSelectedQsosAreDeletedAfterTheQuestion() throws Exception {
		threeQsos();
		openLogView(1);
		click(1, 0, 1);
		Platform.runLater(() -> {
			try {
				main._page_logview._btn_workmulti_click();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		chooseInList("Löschen");
		answer(loc("txt_ja"));
		assertEquals(java.util.List.of("DL2CD"), column("Call"));
		assertEquals("1 QSO's", count());
	}

	@Test
	void severalSelectedQsosAreExported() throws Exception {
		threeQsos();
		openLogView(1);
		click(1, 1, 2);
		Platform.runLater(() -> {
			try {
				main._page_logview._btn_workmulti_click();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		chooseInList("Export");
		settle();
		assertTrue(fx(() -> b4xpages._getnativeparent(main._page_export).stage.isShowing()));
		assertTrue(fx(() -> main._page_export._chk_usefilter.getChecked()));
		// Rows 1 and 2 are ids 2 and 3; the export is limited by putting an ID filter into
		// starter._varfilter.
		assertEquals(" ID IN ('3','2')", fx(() -> starter._varfilter));
		// the next build of the table puts the view's own filter back
		run(() -> main._page_logview._generate_tbl());
		settle();
		assertEquals("", fx(() -> starter._varfilter));
	}

	@Test
	void exportTakesTheShownFileAndItsFilter() throws Exception {
		threeQsos();
		// Start mode 0 turns the view's filter on, so the export page gets the shown file with its
		// filter checked.
		openLogView(0);
		run(() -> main._page_logview._btn_export_flv_click());
		settle();
		String file = fx(() -> File.Combine(main._setuppage._varlogpfad, servicemodul._gendateiname()));
		assertEquals(file, fx(() -> main._page_export._lbl_export_in_datei.getText()));
		assertTrue(fx(() -> main._page_export._chk_usefilter.getChecked()));
		assertTrue(fx(() -> b4xpages._getnativeparent(main._page_export).stage.isShowing()));
	}

	@Test
	void filterCombosNarrowEachOtherAndTheFilterIsAppliedAndCleared() throws Exception {
		threeQsos();
		openLogView(1);
		run(() -> main._page_logview._btn_show_filter_click());
		settle();
		tablogfilter f = main._page_logfilter;
		// Before any pick, the call combo offers every call in the log.
		assertTrue(fx(() -> f._spn_call._cmbbox.getItems().containsAll(java.util.List.of("DL1AB", "OE5XY", "DL2CD"))));
		// the user picks a summit in the combo: the call list keeps only its calls
		run(() -> f._spn_vomberg._cmbbox.getSelectionModel().select("DM/BW-001"));
		settle();
		// After the summit DM/BW-001 is picked, the call combo keeps an empty entry and only the
		// two calls worked from that summit.
		assertEquals("[, DL1AB, OE5XY]", fx(() -> f._spn_call._cmbbox.getItems().toString()));
		run(() -> f._btn_anwenden_click());
		settle();
		assertEquals(java.util.List.of("DL1AB", "OE5XY"), calls());
		run(() -> f._btn_clearfilter_click());
		assertEquals("", fx(() -> starter._varfilter));
		// Clearing empties the static filter and leaves the summit combo with no selection (-1).
		assertEquals(-1, (int) fx(() -> f._spn_vomberg._getselectedindex()));
		// applying no filter at all says so and turns the filter off again
		run(() -> f._btn_anwenden_click());
		settle();
		assertTrue(shownTexts().contains("Kein Filter eingestellt!"));
		assertFalse(fx(() -> main._page_logview._switch_filter._getvalue()));
		assertEquals(3, calls().size());
	}

	@Test
	void emptySummitsStayOutOfTheListsAndTheReceivedBoxFiltersOnItsOwn() throws Exception {
		// DL1AB's vomBerg is null, which must not show up as an entry of the summit combo.
		todaysLog(qso(today, "10:00", "DL1AB", "2m", null, "", "", ""),
				qso(today, "10:05", "OE5XY", "70cm", "DM/BW-001", "", "", ""));
		run(() -> { // OE5XY's QSL came back
			SQL sql = new SQL();
			sql.InitializeSQLite(main._setuppage._varlogpfad, servicemodul._gendateiname(), false);
			// Only OE5XY gets a received date; every other row gets an empty string.
			sql.ExecNonQuery("UPDATE log SET QSL_RCV = CASE Call WHEN 'OE5XY' THEN '20240101' ELSE '' END");
			sql.Close();
		});
		openLogView(1);
		run(() -> main._page_logview._btn_show_filter_click());
		settle();
		tablogfilter f = main._page_logfilter;
		assertTrue(fx(() -> f._spn_vomberg._cmbbox.getItems().contains("DM/BW-001")));
		assertTrue(fx(() -> f._spn_call._cmbbox.getItems().containsAll(java.util.List.of("DL1AB", "OE5XY"))));
		// The check box is unchecked in finally, so a failed assertion does not carry it into
		// later tests.
		try {
			run(() -> {
				f._chk_flt_qsl_rcvd.setChecked(true);
				f._btn_anwenden_click();
			});
			settle();
			assertEquals(java.util.List.of("OE5XY"), calls());
		} finally {
			run(() -> f._chk_flt_qsl_rcvd.setChecked(false));
		}
	}

	/** Filter rules: each "combo=item" (joined by &) is picked by the user (txt_ keys localized, dates shown), then Apply. */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {"vomberg=DM/BW-001 | DL1AB,OE5XY", "zumberg=txt_leer | OE5XY",
			"zumberg=txt_nicht_leer | DL1AB,DL2CD", "band=70cm | OE5XY", "bzb_filter=txt_BzB_Alle | DL1AB,DL2CD",
			"flt_qsl_send=Y ; Gesendet | OE5XY", "flt_von=>=&datum=20200101&bisdatum=20200101 | DL2CD"})
	void filterRulesPickTheRightQsos(String picks, String shown) throws Exception {
		threeQsos();
		openLogView(1);
		run(() -> main._page_logview._btn_show_filter_click());
		settle();
		for (String pick : picks.split("&")) {
			// Limit 2 keeps an "=" in the value: "flt_von=>=" splits to "flt_von" and ">=".
			String[] kv = pick.split("=", 2);
			// txt_ keys are localized first; combos whose name contains datum show formatted
			// dates, so "20200101" passes through _datumformatieren.
			String item = kv[1].startsWith("txt_") ? loc(kv[1])
					: kv[0].contains("datum") ? fx(() -> servicemodul._datumformatieren(kv[1])) : kv[1];
			// The combo is looked up by its public field name, e.g. "vomberg" gives _spn_vomberg.
			b4xcombobox box = (b4xcombobox) tablogfilter.class.getField("_spn_" + kv[0]).get(main._page_logfilter);
			run(() -> box._cmbbox.getSelectionModel().select(item));
			settle();
			press("OK"); // "Filter werden zurück gesetzt" after a date change
			settle();
		}
		run(() -> main._page_logfilter._btn_anwenden_click());
		settle();
		// The expected calls are the comma-separated list from the CSV row, in table order.
		assertEquals(java.util.List.of(shown.split(",")), calls());
	}

	@Test
	void todayAndCurrentSummitComeFromTheMainPage() throws Exception {
		threeQsos();
		openLogView(1);
		run(() -> main._page_logview._btn_show_filter_click());
		settle();
		tablogfilter f = main._page_logfilter;
		// The two buttons copy the main page's summit and date into the filter combos; the summit
		// is emptied again afterwards so later tests start with none.
		run(() -> {
			b4xpages._mainpage()._lbl_vomberg.setText("DM/SX-001");
			f._btn_ed_actberg_click();
			f._btn_ed_today_click();
		});
		assertEquals("DM/SX-001", fx(() -> f._spn_vomberg._getselecteditem()));
		assertEquals(fx(() -> b4xpages._mainpage()._lbl_datum.getText()), fx(() -> f._spn_datum._getselecteditem()));
		run(() -> b4xpages._mainpage()._lbl_vomberg.setText(""));
	}
}
