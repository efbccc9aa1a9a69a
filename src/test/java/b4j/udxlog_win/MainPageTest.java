/*
 * Drives the running program's main page from JUnit and checks what its handlers do to the form,
 * today's log database and the stored settings. All tests share one main page object, fetched
 * once. Each test starts from an emptied form with the clock running, and afterwards the clock is
 * on and the locator option off. The helpers fire key and mouse events or call the page's handlers
 * directly, wait for the message boxes those raise and answer them, then read results back from
 * the controls or by SQL. Tests that change setup values put them back in finally blocks, so a
 * failed assertion does not carry the change into later tests.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Jobs of the main page: enter, save, clear and check a QSO. */
class MainPageTest {
	/**
	 * Set once in up() and reused by every test, so state left on the page by one test is seen by
	 * the next unless emptyForm or clockOnTakeLocatorOff resets it.
	 */
	static b4xmainpage mp;

	@BeforeAll
	static void up() throws Exception {
		// The harness is started before the page is asked for, as the page object comes from the
		// running program.
		start();
		mp = fx(() -> b4xpages._mainpage());
	}

	/** The main page on top with an empty form (all clear stages done), the clock on and today's UTC date and time. */
	@BeforeEach
	void emptyForm() throws Exception {
		// The clock is switched on and one tick is run at once, so the date and time fields hold
		// the current UTC value without waiting for the timer.
		run(() -> {
			b4xpages._showpage("mainpage");
			mp._btn_updatetime.setChecked(true);
			mp._timer1_tick();
			// Clearing works in stages. The loop clicks at least four times and then goes on while
			// _varclearround is not back at 0, so a form left part-way through a clear cycle ends
			// fully emptied. For example, if the fourth click leaves the round at 1, clicking
			// continues until it reads 0.
			for (int i = 0; i < 4 || mp._varclearround != 0; i++) {
				mp._btn_clear_click();
			}
		});
	}

	@AfterEach
	void clockOnTakeLocatorOff() throws Exception {
		// Restores the two switches that tests change, so a test that stops the clock or takes
		// locators does not affect the next one.
		run(() -> {
			mp._btn_updatetime.setChecked(true);
			mp._take_loc.setChecked(false);
		});
	}

	// ---------------------------------------------------------------- helpers

	/** Types the text into the field key by key, as the keyboard does. */
	static void type(TextInputControlWrapper<?> w, String s) throws Exception {
		// One KEY_TYPED event is fired per character, so handlers that react to each typed key run
		// once per character; "ab" fires two events. The settle call comes once, after the last
		// key.
		TextInputControl f = w.getObject();
		for (char c : s.toCharArray()) {
			run(() -> Event.fireEvent(f, new KeyEvent(KeyEvent.KEY_TYPED, String.valueOf(c), "", KeyCode.UNDEFINED, false, false, false, false)));
		}
		settle();
	}

	/**
	 * Fires a single KEY_PRESSED event with no character and no modifiers, used for Enter on lists
	 * and fields, then settles.
	 */
	static void key(Node n, KeyCode k) throws Exception {
		run(() -> Event.fireEvent(n, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", k, false, false, false, false)));
		settle();
	}

	/** Clicks the node; posted, as the click may open a list dialog that waits for the user. */
	static void click(Node n, int count) {
		// Platform.runLater returns without waiting for the event, so a modal list dialog opened
		// by the click does not hold the test thread; pick then waits for that dialog. count is
		// the click count, 2 for a double-click.
		Platform.runLater(() -> Event.fireEvent(n, new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.PRIMARY, count,
				false, false, false, false, true, false, false, true, false, false, null)));
	}

	/** The label of the main page showing this text. */
	static Node label(String text) throws Exception {
		return fx(() -> {
			// Only the direct children of the page root are searched; a label nested deeper is not
			// found and null comes back.
			for (Node n : ((Parent) mp._root.getObject()).getChildrenUnmodifiable()) {
				if (n instanceof Label && text.equals(((Label) n).getText())) {
					return n;
				}
			}
			return null;
		});
	}

	/** The list of the open list dialog (InputList). */
	@SuppressWarnings("unchecked")
	static ListView<Object> listDialog() {
		for (Window w : Window.getWindows()) {
			// Only a showing Stage whose modality is not NONE counts as the dialog. The first
			// list-view in the first such window is returned, or null when none is open.
			if (w.isShowing() && w instanceof Stage && ((Stage) w).getModality() != Modality.NONE) {
				for (Node n : w.getScene().getRoot().lookupAll(".list-view")) {
					return (ListView<Object>) n;
				}
			}
		}
		return null;
	}

	/** Picks the entry (or the first starting with this text and a comma) in the open list dialog and presses OK. */
	static void pick(String start) throws Exception {
		// The dialog comes from a posted click, so it may not exist yet; up to 5000 ms are
		// allowed.
		waitUntil(() -> listDialog() != null, 5000);
		run(() -> {
			ListView<Object> lv = listDialog();
			for (Object o : lv.getItems()) {
				// An entry matches when it equals the text or begins with the text and a comma, so
				// "QRG" matches "QRG" or "QRG,…". Only the first match is selected; if nothing
				// matches, nothing is selected but OK is still pressed.
				if (o.toString().equals(start) || o.toString().startsWith(start + ",")) {
					lv.getSelectionModel().select(o);
					break;
				}
			}
		});
		assertTrue(press("OK"));
		settle();
	}

	static void waitShown(String text) throws Exception {
		// Polls the shown texts every 50 ms for up to 8000 ms, then fails with the missing text in
		// the message.
		long end = System.currentTimeMillis() + 8000;
		while (!shownTexts().contains(text)) {
			assertTrue(System.currentTimeMillis() < end, "not shown: " + text);
			Thread.sleep(50);
		}
	}

	static String style(NodeWrapper<?> w) throws Exception {
		// Reads the node's inline style string; the colour checks in the tests compare against
		// this string.
		return fx(() -> w.getObject().getStyle());
	}

	/** One value of the first row of today's log that matches. */
	static String logged(String column, String where) throws Exception {
		return fx(() -> {
			SQL sql = new SQL();
			// Opens the log file named by servicemodul._gendateiname() in the setup's log folder,
			// with create false. column and where are pasted into the SQL as they are, so callers
			// can pass expressions such as a concatenation or a subquery. ExecQuerySingleResult
			// gives the first column of the first row, and the connection is closed before the
			// value is returned.
			sql.InitializeSQLite(main._setuppage._varlogpfad, servicemodul._gendateiname(), false);
			String v = sql.ExecQuerySingleResult("SELECT " + column + " FROM log WHERE " + where);
			sql.Close();
			return v;
		});
	}

	/** Saves the form with the Save button and answers the "saved" box with Clear. */
	static void save() throws Exception {
		run(() -> mp._btn_save_click());
		waitShown("The QSO has been saved.");
		// Answering with Clear lets the following type calls start from an empty call field; tests
		// that save a call and then type it again rely on this.
		assertTrue(press("Clear"));
		settle();
	}

	/** A late time, so the searches over the last minutes of today do not depend on the hour the test runs. */
	static void lateTime() throws Exception {
		run(() -> {
			// The clock is turned off before the time is written, as a tick with the clock on
			// writes the current time into the field.
			mp._btn_updatetime.setChecked(false);
			mp._lbl_zeit.setText("23:59");
		});
	}

	// ---------------------------------------------------------------- entering a QSO

	@Test
	void callFieldTypingHelpAndInfoFromTheDatabases() throws Exception {
		// With name, locator and QSL info stored for the call and the locator option on, typing
		// the call fills those fields from the databases.
		run(() -> {
			service_zusatz_info._save_z_info("Name", "DL9NM", "Erna");
			service_zusatz_info._save_z_info("Locator", "DL9NM", "JN58TD");
			service_zusatz_info._save_z_info("QSL", "DL9NM", "-");
			mp._take_loc.setChecked(true);
		});
		// The call is typed in lower case and the field shows it upper-cased. The stored QSL value
		// "-" appears in the spinner as "- ; Nie".
		type(mp._lbl_call, "dl9nm");
		assertEquals("DL9NM", fx(() -> mp._lbl_call.getText()));
		assertEquals("Erna", fx(() -> mp._barname.getText()));
		assertEquals("Erna", fx(() -> mp._box_name.getText()));
		assertEquals("JN58TD", fx(() -> mp._lbl_locator_in.getText()));
		assertEquals("- ; Nie", fx(() -> mp._spn_qsl_s.getValue()));
		run(() -> mp._lbl_call.setText(""));
		// A space becomes a slash and a trailing "#" becomes "/p"; below, a trailing "." does the
		// same. setText("") empties the field first, so each typing starts fresh.
		type(mp._lbl_call, "ea8 dl1ab#");
		assertEquals("EA8/DL1AB/p", fx(() -> mp._lbl_call.getText()));
		run(() -> mp._lbl_call.setText(""));
		type(mp._lbl_call, "dl1ab.");
		assertEquals("DL1AB/p", fx(() -> mp._lbl_call.getText()));
	}

	@Test
	void dateTimeAndLocatorTypingHelpWithRedMarks() throws Exception {
		// The separator is the third character of the date format, for example "/" for a format
		// starting "MM/", so the expected texts follow the local format.
		String sep = Common.DateTime.getDateFormat().substring(2, 3);
		run(() -> {
			mp._btn_updatetime.setChecked(false);
			mp._lbl_datum.setText("");
			mp._lbl_zeit.setText("");
		});
		// With the clock off, the clock button's style carries RED; after it is switched back on,
		// it does not.
		assertTrue(style(mp._btn_updatetime).contains("RED"));
		// After two digits, the field adds the separator itself.
		type(mp._lbl_datum, "12");
		assertEquals("12" + sep, fx(() -> mp._lbl_datum.getText()));
		type(mp._lbl_datum, "202099"); // the day after the month: up to 31
		assertEquals("12" + sep + "20" + sep + "2099", fx(() -> mp._lbl_datum.getText()));
		// The focus-lost handler is called directly to run the date check, which marks the future
		// year red.
		run(() -> mp._lbl_datum_focuschanged(false));
		assertTrue(style(mp._lbl_datum).contains("RED"), "a date in the future");
		// A single "7" is padded to "07:". Typing "95" then gives a time the check marks with the
		// colour #ff0000ff.
		type(mp._lbl_zeit, "7");
		assertEquals("07:", fx(() -> mp._lbl_zeit.getText()));
		type(mp._lbl_zeit, "95");
		run(() -> mp._lbl_zeit_focuschanged(false));
		assertTrue(style(mp._lbl_zeit).contains("#ff0000ff"), "no time");
		type(mp._lbl_locator_in, "jo40ab");
		assertEquals("JO40AB", fx(() -> mp._lbl_locator_in.getText()));
		run(() -> mp._btn_updatetime.setChecked(true));
		run(() -> mp._timer1_tick());
		// UTC is now minus the offset, and TimeZoneOffset is in hours: an offset of 2 takes
		// 7200000 ms off before the date is formatted and compared.
		long utc = (long) (Common.DateTime.getNow() - Common.DateTime.getTimeZoneOffset() * 3600000);
		assertEquals(Common.DateTime.Date(utc), fx(() -> mp._lbl_datum.getText()));
		assertFalse(style(mp._btn_updatetime).contains("RED"));
	}

	@Test
	void summitSuggestionsArePickedWithEnter() throws Exception {
		// Typing the start of a reference shows the suggestion list. Enter takes over the selected
		// entry, and the whole "reference;name" text goes into the field.
		type(mp._lbl_vomberg, "dm/bw");
		assertTrue(fx(() -> mp._listview_vberg.getVisible()));
		run(() -> mp._listview_vberg.getObject().getSelectionModel().select("DM/BW-001;Feldberg"));
		key(mp._listview_vberg.getObject(), KeyCode.ENTER);
		assertEquals("DM/BW-001;Feldberg", fx(() -> mp._lbl_vomberg.getText()));
		type(mp._lbl_zumberg, "dl/ew");
		assertTrue(fx(() -> mp._listview_zberg.getVisible()));
		run(() -> mp._listview_zberg.getObject().getSelectionModel().select("DL/EW-001;Zugspitze"));
		key(mp._listview_zberg.getObject(), KeyCode.ENTER);
		assertEquals("DL/EW-001;Zugspitze", fx(() -> mp._lbl_zumberg.getText()));
		// After Enter, the suggestion list is hidden again.
		assertFalse(fx(() -> mp._listview_zberg.getVisible()));
	}

	@Test
	void bandLabelSwitchesBetweenBandListAndFreeQrg() throws Exception {
		// A double-click on the label opens the band list; picking QRG swaps the band spinner for
		// the free frequency field.
		click(label("Band"), 2);
		pick("QRG");
		assertTrue(fx(() -> mp._lbl_qrg.getVisible() && !mp._spinner1.getVisible()));
		type(mp._lbl_qrg, "144,300");
		type(mp._lbl_call, "dl6qrg");
		save();
		// The comma typed in the frequency is stored as a dot in the Band column: "144,300" is
		// saved as "144.300".
		assertEquals("144.300", logged("Band", "Call = 'DL6QRG'"));
		// The label now reads QRG, so it is found by that text. Picking a band brings the spinner
		// back with that band selected.
		click(label("QRG"), 2);
		pick("6m");
		assertTrue(fx(() -> !mp._lbl_qrg.getVisible() && mp._spinner1.getVisible()));
		assertEquals("6m", fx(() -> mp._spinner1.getValue()));
	}

	@Test
	void modeSetsTheReports() throws Exception {
		// Selecting the mode by its index in the spinner items fills both reports: 599 for CW, 59
		// for SSB.
		run(() -> mp._spinner2.setSelectedIndex(mp._spinner2.getItems().IndexOf("CW")));
		assertEquals("599 599", fx(() -> mp._lbl_send.getText() + " " + mp._lbl_recive.getText()));
		run(() -> mp._spinner2.setSelectedIndex(mp._spinner2.getItems().IndexOf("SSB")));
		assertEquals("59 59", fx(() -> mp._lbl_send.getText() + " " + mp._lbl_recive.getText()));
	}

	// ---------------------------------------------------------------- saving

	@Test
	void enterInTheCallFieldSavesTheQso() throws Exception {
		// The other fields are filled first because Enter in the call field saves the whole form
		// at once.
		type(mp._lbl_call, "dl4ent");
		run(() -> mp._spn_qsl_s.setSelectedIndex(mp._spn_qsl_s.getItems().IndexOf("- ; Nie")));
		type(mp._lbl_vomberg, "DM/SX-001");
		type(mp._box_name, "Hans");
		type(mp._lbl_locator_in, "jo40ab");
		type(mp._lbl_bemerkung, "hello");
		// The saved box is answered with OK here instead of the Clear used by save().
		key(mp._lbl_call.getObject(), KeyCode.ENTER);
		waitShown("The QSO has been saved.");
		assertTrue(press("OK"));
		String where = "Call = 'DL4ENT'";
		String utcDay = fx(() -> {
			// Today's UTC day with year, month and day padded to 4, 2 and 2 digits, the form in
			// which the Datum column is compared.
			long t = (long) (Common.DateTime.getNow() - Common.DateTime.getTimeZoneOffset() * 3600000);
			return String.format("%04d%02d%02d", Common.DateTime.GetYear(t), Common.DateTime.GetMonth(t), Common.DateTime.GetDayOfMonth(t));
		});
		// 2m, FM and report 59 are the values the emptied form starts with. The columns are joined
		// with spaces in SQL, so one comparison covers them all.
		assertEquals(utcDay + " 2m FM 59 DM/SX-001 -", logged("Datum||' '||Band||' '||Mode||' '||Send||' '||vomBerg||' '||QSL_SND", where));
		// Kommentar holds name, locator and comment as fields, each with a length tag;
		// "<comment:5>" counts the five letters of the comment.
		assertEquals("<comment:5>hello<gridsquare:6>JO40AB<name:4>Hans", logged("Kommentar", where));
		// After the save, the call's name, locator and QSL value are also held in the starter
		// maps, and calls.db counts one contact for the call.
		assertEquals("Hans JO40AB -", fx(() -> starter._callname.Get("DL4ENT") + " " + starter._callloc.Get("DL4ENT") + " " + starter._callqsl.Get("DL4ENT")));
		assertEquals("1", fx(() -> {
			SQL calls = new SQL();
			calls.InitializeSQLite(starter._pfad_service, "calls.db", false);
			String n = calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call = 'DL4ENT'");
			calls.Close();
			return n;
		}));
	}

	@Test
	void saveRules() throws Exception {
		// several calls: one row each
		type(mp._lbl_call, "dl1mo;dl2mo");
		save();
		// Calls joined by a semicolon are saved as separate rows. The subquery counts the first
		// call and the outer query counts the second, giving "1 1".
		assertEquals("1 1", logged("(SELECT COUNT(*) FROM log WHERE Call = 'DL1MO')||' '||COUNT(*)", "Call = 'DL2MO'"));
		// no name saved while its flag is off
		run(() -> main._setuppage._varsetup3_save_namen = false);
		try {
			type(mp._lbl_call, "dl3nf");
			type(mp._box_name, "Otto");
			save();
			// With the flag off, the name still goes into the log row but not into the starter
			// name map.
			assertFalse(fx(() -> starter._callname.ContainsKey("DL3NF")));
			assertEquals("<name:4>Otto", logged("Kommentar", "Call = 'DL3NF'"));
		} finally {
			run(() -> main._setuppage._varsetup3_save_namen = true);
		}
		// an empty call is asked about; No saves nothing
		String before = logged("COUNT(*)", "1");
		run(() -> mp._btn_save_click());
		waitShown("Save the QSO anyway?");
		assertTrue(press("No"));
		settle();
		assertEquals(before, logged("COUNT(*)", "1"));
		// so is a date in the future
		run(() -> {
			mp._btn_updatetime.setChecked(false);
			// The first six characters are kept and the year replaced, for example "12/20/" in a
			// format with two-digit month and day, giving a date in the future.
			mp._lbl_datum.setText(mp._lbl_datum.getText().substring(0, 6) + "2099");
			mp._lbl_call.setText("DL5FUT");
		});
		run(() -> mp._btn_save_click());
		waitShown("The date is not valid");
		assertTrue(press("No"));
		settle();
		assertEquals(before, logged("COUNT(*)", "1"));
		// a date of another log file is asked about; Cancel saves nothing
		run(() -> mp._lbl_datum.setText(mp._lbl_datum.getText().substring(0, 6) + "2020"));
		run(() -> mp._btn_save_click());
		waitShown("Das QSO soll in die Logdatei");
		assertTrue(press("Cancel"));
		settle();
		assertEquals(before, logged("COUNT(*)", "1"));
		// None of the three refusals may leave a saved box behind.
		assertFalse(shownTexts().contains("The QSO has been saved."));
	}

	// ---------------------------------------------------------------- clearing, shadow list

	@Test
	void clearInStagesAndBringBackFromTheShadowList() throws Exception {
		// Each field gets a value that differs from the empty form, so the clear stages can be
		// told apart; band index 1 is 70cm.
		type(mp._lbl_vomberg, "DM/HE-001");
		run(() -> {
			mp._spinner1.setSelectedIndex(1);
			mp._spinner2.setSelectedIndex(mp._spinner2.getItems().IndexOf("CW"));
		});
		type(mp._lbl_zumberg, "DA/NW-001");
		type(mp._lbl_call, "oe3shd");
		// The first stage empties the call and zum Berg, while band, mode and vom Berg stay.
		run(() -> mp._btn_clear_click());
		assertEquals("||70cm|CW|DM/HE-001", fx(() -> mp._lbl_call.getText() + "|" + mp._lbl_zumberg.getText() + "|" + mp._spinner1.getValue()
				+ "|" + mp._spinner2.getValue() + "|" + mp._lbl_vomberg.getText()));
		// The second stage resets band and mode to 2m and FM; the third empties vom Berg.
		run(() -> mp._btn_clear_click());
		assertEquals("2m|FM|DM/HE-001", fx(() -> mp._spinner1.getValue() + "|" + mp._spinner2.getValue() + "|" + mp._lbl_vomberg.getText()));
		run(() -> mp._btn_clear_click());
		assertEquals("", fx(() -> mp._lbl_vomberg.getText()));
		// A double-click on the Call label lists entries kept from the cleared form. Picking the
		// call brings back all five fields as they were before the first clear.
		click(label("Call"), 2);
		pick("OE3SHD");
		assertEquals("OE3SHD|DA/NW-001|70cm|CW|DM/HE-001", fx(() -> mp._lbl_call.getText() + "|" + mp._lbl_zumberg.getText() + "|"
				+ mp._spinner1.getValue() + "|" + mp._spinner2.getValue() + "|" + mp._lbl_vomberg.getText()));
	}

	// ---------------------------------------------------------------- checks on the call

	@Test
	void workedBeforeColoursTheCall() throws Exception {
		lateTime();
		type(mp._lbl_call, "dl8wb");
		save();
		type(mp._lbl_call, "dl8wb");
		// A call already in today's log on the same band turns red and bold, on another band green
		// and bold. A call not in the log is black with normal weight.
		assertEquals("-fx-text-fill: RED; -fx-font-weight: bold;", style(mp._lbl_call), "same band");
		// Band index 1 changes the band, and the field is emptied so the call is typed again and
		// checked anew.
		run(() -> mp._spinner1.setSelectedIndex(1));
		run(() -> mp._lbl_call.setText(""));
		type(mp._lbl_call, "dl8wb");
		assertEquals("-fx-text-fill: GREEN; -fx-font-weight: bold;", style(mp._lbl_call), "other band");
		run(() -> mp._lbl_call.setText(""));
		type(mp._lbl_call, "dl8nw");
		assertEquals("-fx-text-fill: black; -fx-font-weight: normal;", style(mp._lbl_call), "not in the log");
	}

	@Test
	void partnerSummitOfferedForACallJustLogged() throws Exception {
		lateTime();
		type(mp._lbl_zumberg, "DM/RP-001");
		type(mp._lbl_call, "dl7pt");
		save();
		type(mp._lbl_call, "dl7pt");
		// The check runs when the call field loses focus and offers the band not yet worked. The
		// answer "Band, Call, QTH" takes over the summit and switches the band to 70cm.
		run(() -> mp._lbl_bemerkung.RequestFocus()); // the call field loses the focus
		waitShown("Band not yet worked: 2m");
		assertTrue(press("Band, Call, QTH"));
		settle();
		assertEquals("DM/RP-001 70cm", fx(() -> mp._lbl_zumberg.getText() + " " + mp._spinner1.getValue()));
	}

	@Test
	void addCallTakesTheOtherOperatorsCallAndSummit() throws Exception {
		lateTime();
		type(mp._lbl_zumberg, "DA/NS-001");
		type(mp._lbl_call, "dl1op;dl2op");
		save();
		type(mp._lbl_call, "dl1op");
		// The button offers the calls and reference saved with the typed call; "Call/QTH" fills in
		// both calls of that entry and its zum Berg reference.
		run(() -> mp._btn_add_call_click());
		waitShown("Take over call and reference?");
		assertTrue(press("Call/QTH"));
		settle();
		assertEquals("DL1OP;DL2OP DA/NS-001", fx(() -> mp._lbl_call.getText() + " " + mp._lbl_zumberg.getText()));
	}

	@Test
	void countHowOftenASummitWasWorked() throws Exception {
		run(() -> {
			// The log view is pointed at the folder the QSOs are saved to, so the count sees the
			// rows written below.
			main._page_logview._varlogtoload_pfad = main._setuppage._varlogpfad;
			main._setuppage._spinnersavemode._setselectedindex(1); // a log file per month: "today" is counted apart
		});
		try {
			// Each pair is a call and a band index: two QSOs on index 0 (2m) and one on index 1
			// (70cm), from two distinct calls. The box should therefore read 2m: 2 and 70cm: 1,
			// with two unique calls and three QSOs in all.
			for (String[] q : new String[][] {{"dl1cnt", "0"}, {"dl2cnt", "0"}, {"dl2cnt", "1"}}) {
				run(() -> mp._spinner1.setSelectedIndex(Integer.parseInt(q[1])));
				type(mp._lbl_zumberg, "DM/SX-001;Fichtelberg");
				type(mp._lbl_call, q[0]);
				save();
			}
			// The reference is written again before the click, as each saved box was answered with
			// Clear; a single click on its label opens the count box.
			run(() -> mp._lbl_zumberg.setText("DM/SX-001;Fichtelberg"));
			click(label("zum Berg"), 1);
			waitShown("Unique calls");
			// The texts are read before OK closes the box.
			String box = shownTexts();
			assertTrue(press("OK"));
			assertTrue(box.contains("2m: 2\n70cm: 1\n"), box);
			assertTrue(box.contains("Unique calls: 2\nAll QSOs from this reference today: 3"), box);
		} finally {
			// Save mode index 3 is put back in finally.
			run(() -> main._setuppage._spinnersavemode._setselectedindex(3));
		}
	}

	// ---------------------------------------------------------------- window

	@Test
	void mainWindowPlaceIsSavedWhenItCloses() throws Exception {
		// The left edge is set to 133. The close-request handler stores it as a double, hence
		// "133.0", under mainpage_left in WindowPos.udx.
		run(() -> b4xpages._getnativeparent(mp).setWindowLeft(133));
		// what the window's close request asks the main page before the window closes
		run(() -> Common.CallSubNew(mp.ba, mp, "B4XPage_CloseRequest"));
		assertEquals("133.0", anywheresoftware.b4a.objects.streams.File.ReadMap(starter._pfad_service, "WindowPos.udx").Get("mainpage_left"));
	}

	@Test
	void alwaysOnTopIsKeptInTheSetup() throws Exception {
		try {
			// Checking the box puts the stage on top at once. A new setupkvs, initialized as at
			// start, reads OnTop back as 1 from the stored setup.
			run(() -> mp._chk_alwaysontop.setChecked(true));
			assertTrue(fx(() -> b4xpages._getnativeparent(mp).stage.isAlwaysOnTop()));
			setupkvs restarted = fx(() -> {
				setupkvs k = new setupkvs();
				k._initialize(null);
				return k;
			});
			assertEquals("1", String.valueOf(restarted._setupkey.Get("OnTop")));
		} finally {
			// The box is unchecked in finally, and the stage must then leave always-on-top.
			run(() -> mp._chk_alwaysontop.setChecked(false));
		}
		assertFalse(fx(() -> b4xpages._getnativeparent(mp).stage.isAlwaysOnTop()));
	}
}
