/*
 * Drives the running program through merging SQLite logs, the log check, the version check with
 * its download, the news dialog and the reference-list fetch. It acts as the user by swapping the
 * shared choosers in servicemodul and pressing buttons of shown windows by their text. Log files
 * are built in one temp directory using the program's own schema and read back with plain JDBC.
 * Each UI step starts on the FX thread while the test thread polls for windows or texts with a
 * deadline, so a dialog that never appears fails the test instead of hanging it.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.stage.Window;

/** Merging logs, the log check, the version check and download, the news and the test download. */
class MergeCheckTest {
	/**
	 * Holds every log and merge target of this class. It is created once for all tests, so each
	 * test uses its own file names.
	 */
	static Path dir;

	@BeforeAll
	static void up() throws Exception {
		AppHarness.start();
		dir = Files.createTempDirectory("udxmerge");
	}

	/** Stands in for the user's choice in the system file dialog. */
	static void choose(String single, String... multi) {
		servicemodul._fc = new FileChooserWrapper() {
			@Override
			public String ShowOpen(Form owner) {
				return single;
			}

			@Override
			public String ShowSave(Form owner) {
				return single;
			}

			@Override
			public anywheresoftware.b4a.objects.collections.List ShowOpenMultiple(Form owner) {
				anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
				l.Initialize();
				for (String m : multi) {
					l.Add(m);
				}
				return l;
			}
		};
	}

	/** A log file with the program's schema and these rows (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg). */
	static String log(String name, String schema, String[]... rows) throws Exception {
		Path f = dir.resolve(name);
		// Deleting first means the CREATE in schema always runs on an empty file.
		Files.deleteIfExists(f);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f); Statement s = c.createStatement()) {
			s.execute(schema);
			for (String[] r : rows) {
				// Each row is read as r[0..6] in the order of the javadoc, so every row needs at
				// least seven entries. Send and Recive are fixed and Kommentar is empty.
				s.execute("INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar) VALUES ('"
						+ r[0] + "','" + r[1] + "','" + r[2] + "','59','59','" + r[3] + "','" + r[4] + "','" + r[5] + "','"
						+ r[6] + "','')");
			}
		}
		return f.toString();
	}

	static java.util.List<String> calls(String file) throws Exception {
		java.util.List<String> l = new java.util.ArrayList<>();
		// Ordering by id gives insertion order, which is how the tests check the order in which a
		// merge appended rows.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("SELECT Call FROM log ORDER BY id")) {
			while (r.next()) {
				l.add(r.getString(1));
			}
		}
		return l;
	}

	/** Picks an entry of the shown InputList dialog and presses OK. */
	static void pickFromList(int index) throws Exception {
		// Waits up to ten seconds for a dialog list, selects the entry on the FX thread, then
		// asserts that an OK button was found and pressed.
		AppHarness.waitUntil(() -> listView() != null, 10000);
		AppHarness.run(() -> listView().getSelectionModel().select(index));
		assertTrue(AppHarness.press("OK"));
	}

	static ListView<?> listView() {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w.getScene() != null) {
				for (Node n : w.getScene().getRoot().lookupAll(".list-view")) {
					// Only a list inside a DialogPane counts, so list views of the main window are
					// ignored. The first match over all showing windows is returned, or null if
					// there is none.
					if (n instanceof ListView && w.getScene().getRoot() instanceof javafx.scene.control.DialogPane) {
						return (ListView<?>) n;
					}
				}
			}
		}
		return null;
	}

	static void pressWhenShown(String text) throws Exception {
		// Polls every 50 ms for up to 15 s. press returns false while no such button is shown, so
		// this waits for dialogs that open later.
		long end = System.currentTimeMillis() + 15000;
		while (!AppHarness.press(text)) {
			assertTrue(System.currentTimeMillis() < end, "no button " + text);
			Thread.sleep(50);
		}
	}

	static void waitShown(String text) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		// Polls like pressWhenShown but matches against all shown texts. The failure message lists
		// what was on screen.
		while (!AppHarness.shownTexts().contains(text)) {
			assertTrue(System.currentTimeMillis() < end, "not shown: " + text + " in " + AppHarness.shownTexts());
			Thread.sleep(50);
		}
	}

	/** Merges the files into target as a user does: the way picked from the list at index pick, then both o.k.; count QSOs are reported. */
	static void merge(int pick, int count, String target, String... files) throws Exception {
		choose(target, files);
		// The click is posted rather than awaited, because its handler goes on to show dialogs
		// that this thread must answer. The checked exception is wrapped because a Runnable cannot
		// throw it.
		Platform.runLater(() -> {
			try {
				b4xpages._mainpage()._btn_merge_click();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		pickFromList(pick);
		// Two o.k. presses answer the two confirmations that follow the pick. The final message
		// counts QSOs in the target after the merge: for example 3 for a's two rows plus b's one.
		pressWhenShown("o.k.");
		pressWhenShown("o.k.");
		waitShown("QSOs in der Datei: " + count);
		pressWhenShown("OK");
	}

	@Test
	void mergeIntoNewFile() throws Exception {
		String a = log("a.db", starter._tablegenquery, new String[] {"20240101", "10:00", "DL1AA", "2m", "FM", "DM/BM-001", ""},
				new String[] {"20240101", "10:05", "DL2BB", "2m", "FM", "DM/BM-001", "DM/BM-002"});
		String b = log("b.db", starter._tablegenquery, new String[] {"20240102", "11:00", "OE3CC", "70cm", "SSB", "", ""});
		String target = dir.resolve("merged.db").toString();
		// Pick 0 with a target that does not exist yet gives a new file. a's rows come first, then
		// b's.
		merge(0, 3, target, a, b);
		assertEquals(java.util.List.of("DL1AA", "DL2BB", "OE3CC"), calls(target));
	}

	@Test
	void mergeTakesALogWithoutTheReceivedColumn() throws Exception {
		// Removing the QSL_RCV column from the program's schema builds a source that lacks it. The
		// row and its sent-QSL values must still reach the target.
		String a = log("noRcv.db", starter._tablegenquery.replace(", QSL_RCV TEXT", ""),
				new String[] {"20240101", "10:00", "DL1AA", "2m", "FM", "", ""});
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + a); Statement s = c.createStatement()) {
			s.execute("UPDATE log SET QSL_SND = 'Y', QSL_SND_Date = '20240102'");
		}
		String target = dir.resolve("merged14.db").toString();
		merge(0, 1, target, a);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + target); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("SELECT Call, QSL_SND, QSL_SND_Date FROM log")) {
			assertTrue(r.next());
			assertEquals("DL1AA Y 20240102", r.getString(1) + " " + r.getString(2) + " " + r.getString(3));
		}
	}

	/**
	 * An older log layout that lacks columns the current schema has, such as QSL_SND and
	 * GMA_Upload. It is used as the target to append into.
	 */
	static final String OLD = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT,"
			+ " Recive TEXT, Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT)";

	@Test
	void appendToOlderLogKeepsItsRowsAndGainsTheNewColumns() throws Exception {
		String target = log("old.db", OLD, new String[] {"20230101", "09:00", "G4XX", "2m", "FM", "", ""});
		String a = log("new.db", starter._tablegenquery, new String[] {"20240101", "10:00", "DL1AA", "2m", "FM", "", ""});
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + a); Statement s = c.createStatement()) {
			// The literal text 'null' in GMA_Upload is there to check that the merge clears it
			// instead of copying it.
			s.execute("UPDATE log SET QSL_SND = 'Y', GMA_Upload = 'null'");
		}
		String b = log("old2.db", OLD, new String[] {"20220101", "08:00", "F5ZZ", "6m", "CW", "", ""});
		// Pick 1 appends to the existing target. Its own row stays first, then the rows of a and b
		// follow in chosen order, although b also lacks the new columns.
		merge(1, 3, target, a, b);
		assertEquals(java.util.List.of("G4XX", "DL1AA", "F5ZZ"), calls(target));
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + target); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("SELECT QSL_SND, GMA_Upload, Mode FROM log ORDER BY id")) {
			// Skips the target's own row to reach the row taken from a.
			r.next();
			r.next();
			assertEquals("Y", r.getString(1));
			assertEquals("", r.getString(2)); // "null" texts are cleared
			// The third row comes from the older file b and keeps the values of its old columns.
			r.next();
			assertEquals("CW", r.getString(3));
		}
	}

	/** The calls the log view shows, sorted, e.g. "DL1AA,DL1AA". */
	static String shownCalls() throws Exception {
		// The table is read on the FX thread. Column 2 of each row is the call, and sorting makes
		// the result independent of table order.
		return AppHarness.fx(() -> {
			java.util.List<String> l = new java.util.ArrayList<>();
			for (Object row : main._page_logview._tbl_log.getObject().getItems()) {
				l.add(String.valueOf(((Object[]) row)[2]));
			}
			java.util.Collections.sort(l);
			return String.join(",", l);
		});
	}

	@Test
	void logCheckWalksEveryKindOfHitAndSumsUp() throws Exception {
		String f = log("check.db", starter._tablegenquery,
				new String[] {"20240101", "10:00", "DL1AA", "2m", "FM", "DM/BM-001", ""},
				new String[] {"20240101", "10:01", "DL1AA", "2m", "FM", "DM/BM-001", ""},
				new String[] {"20240101", "10:05", "DL2BB", "2m", "", "", ""},
				new String[] {"20240101", "10:10", "DL3CC", "2m", "FM", "DM/BM-002", "DM/BM-002"},
				new String[] {"20240101", "10:15", "/DL4DD", "2m", "FM", "", ""},
				new String[] {"20240101", "10:20", "DL5EE", "2m", "FM", "", ""});
		// The single answer is unused here; the multi-file open supplies the one log to check.
		choose("", f);
		AppHarness.run(() -> b4xpages._mainpage()._btn_logcheck_click());
		pressWhenShown("Select files");
		java.util.List<String> walked = new java.util.ArrayList<>();
		String filter = "";
		long end = System.currentTimeMillis() + 30000;
		// Whenever the log view moves to a new filter with its next-error button visible, the
		// shown calls are recorded and the button is pressed. The loop ends when the summary
		// appears, or fails after 30 s, listing the groups walked so far.
		while (!AppHarness.shownTexts().contains("Search for errors")) {
			assertTrue(System.currentTimeMillis() < end, "log check hangs: " + walked);
			String f0 = filter;
			// Comparing with the last filter seen keeps one hit from being recorded twice while
			// the view has not moved on. f0 exists because the lambda needs an effectively final
			// copy.
			if (AppHarness.fx(() -> !starter._varfilter.equals(f0) && main._page_logview._btn_dups_weiter.getVisible())) {
				// Lets the view finish updating, so the table holds the rows of the new filter.
				AppHarness.settle();
				filter = AppHarness.fx(() -> starter._varfilter);
				walked.add(shownCalls());
				assertTrue(AppHarness.press("Next error >>"));
			}
			Thread.sleep(100);
		}
		String summary = AppHarness.shownTexts();
		pressWhenShown("OK");
		// The rows map to hits as follows: the two same-call rows, the row with an empty Mode, the
		// row with the same reference on both sides, and the call starting with a slash. The row
		// with nothing to flag never appears.
		assertEquals(java.util.List.of("DL1AA,DL1AA", "DL2BB", "DL3CC", "/DL4DD", "DL1AA,DL1AA"), walked); // dups, empty, refs, "/", ref groups
		// The summary names the checked folder and the file, joined by "; ".
		assertTrue(summary.contains("Search for errors and duplicates:\n" + dir + "; check.db"), summary);
	}

	/** Runs the version check of B4XPage_Created again (the program's own one ran before the stand-in was up). */
	static b4xmainpage.ResumableSub_B4XPage_Created checkVersion() throws Exception {
		b4xmainpage page = b4xpages._mainpage();
		// Builds a new resumable sub for the main page on the FX thread and starts it at a preset
		// state instead of its beginning. It is returned so a caller can wait for state -1 before
		// asserting.
		b4xmainpage.ResumableSub_B4XPage_Created rs = AppHarness.fx(() -> {
			b4xmainpage.ResumableSub_B4XPage_Created r = new b4xmainpage.ResumableSub_B4XPage_Created(page, page._root);
			r.state = 29;
			r.resume(page.ba, null);
			return r;
		});
		return rs;
	}

	@Test
	void versionCheckOffersTheDownloadOnceADay() throws Exception {
		Path down = Files.createTempDirectory("udxdown");
		// The download folder the user would pick; the setup file is saved there.
		servicemodul._dc = new DirectoryChooserWrapper() {
			@Override
			public String Show(Form owner) {
				return down.toString();
			}
		};
		// A stored check time of 0 lies far in the past, so the check asks again.
		File.WriteString(starter._pfad_service, "LastVersionCheck.udx", "0");
		checkVersion();
		waitShown("Neue Version 3.3.1. ist verfügbar, Download?");
		assertTrue(AppHarness.fx(() -> b4xpages._getnativeparent(b4xpages._mainpage()).stage.getTitle())
				.endsWith("Update auf Vers. 3.3.1. ist verfügbar"));
		pressWhenShown("Download");
		waitShown("Neue Version gespeichert:");
		pressWhenShown("OK");
		assertArrayEquals(Files.readAllBytes(WebSupport.data.resolve("www/UDXLog_Win/UDXLog_Win_Setup.exe")),
				Files.readAllBytes(down.resolve("UDXLog_Win_Setup.exe")));
		assertTrue(standin.WebStandIn.seen.contains("https://updates.example/UDXLog_Win/UDXLog_Win_Setup.exe"));
		String checked = File.ReadString(starter._pfad_service, "LastVersionCheck.udx");
		// After the check, the stored time is rewritten to the current milliseconds, so it falls
		// within the last minute.
		assertTrue(Double.parseDouble(checked) > System.currentTimeMillis() - 60000);
		b4xmainpage.ResumableSub_B4XPage_Created again = checkVersion(); // the same day: no question
		// Waiting for state -1 lets the second check finish before the test asserts that no
		// question appeared and the stored time is unchanged.
		AppHarness.waitUntil(() -> again.state == -1, 15000);
		assertFalse(AppHarness.shownTexts().contains("Neue Version"));
		assertEquals(checked, File.ReadString(starter._pfad_service, "LastVersionCheck.udx"));
	}

	/** The text of the news page shown in a WebView, "" while none is shown. */
	static String newsText() throws Exception {
		return AppHarness.fx(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w.getScene() != null) {
					for (Node n : w.getScene().getRoot().lookupAll("*")) {
						if (n instanceof javafx.scene.web.WebView) {
							Object t = ((javafx.scene.web.WebView) n).getEngine()
									.executeScript("document.body ? document.body.innerText : ''");
							return String.valueOf(t);
						}
					}
				}
			}
			return "";
		});
	}

	@Test
	void newsAreShownUntilMarkedRead() throws Exception {
		AppHarness.press("o.K."); // the news of the start
		// Without the marker file, the news counts as unread and is shown.
		File.Delete(starter._pfad_service, "Show_News.udx");
		AppHarness.run(() -> servicemodul._shownews(b4xpages._mainpage()._root));
		long end = System.currentTimeMillis() + 15000;
		while (!newsText().contains("Welcome to UDXLog 3.3.0")) {
			assertTrue(System.currentTimeMillis() < end, "no news shown");
			Thread.sleep(100);
		}
		pressWhenShown("Do not show again");
		AppHarness.settle();
		// Do not show again writes this value into the marker, after which a second call shows no
		// WebView.
		assertEquals("2", File.ReadString(starter._pfad_service, "Show_News.udx"));
		AppHarness.run(() -> servicemodul._shownews(b4xpages._mainpage()._root));
		AppHarness.settle();
		assertEquals("", newsText()); // nothing new: no dialog
	}

	@Test
	void testButtonFetchesTheListOfTheReferenceService() throws Exception {
		b4xmainpage page = b4xpages._mainpage();
		b4xmainpage.ResumableSub_btn_test_Click rs = AppHarness.fx(() -> {
			b4xmainpage.ResumableSub_btn_test_Click r = new b4xmainpage.ResumableSub_btn_test_Click(page);
			r.resume(page.ba, null); // as _btn_test_click does
			return r;
		});
		AppHarness.waitUntil(() -> rs.state == -1, 15000);
		assertEquals(java.util.List.of("DL,ZZ", "DL,ZY", "OE"), rs._ar_list.getObject());
	}
}
