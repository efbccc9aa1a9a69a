/*
 * Drives the running program's import, export, upload and QSL pages as a user would and checks
 * what they write. Each test builds SQLite log files with the program's own table schema in a
 * fresh folder under the harness data folder. It sets page fields and calls click handlers on the
 * FX thread through AppHarness, then answers the dialogs that follow by pressing buttons. Finally
 * it reads back the output files, the target logs or the services' accepted lists. Program state
 * is shared by all tests: the export page, the log filter and the own call and locator in the
 * setup. Tests that change one of these set it back in a finally block.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Import and export page jobs: import, export formats, uploads, summit maps, QSL page. */
class ImportExportTest {
	/** Unique per run, for calls the upload stand-in must not have seen before. */
	static final String RUN = Long.toString(System.currentTimeMillis() % 46656000L, 36).toUpperCase();

	/**
	 * Column order for every INSERT built by log; qso yields exactly these fourteen literals in
	 * this order.
	 */
	static final String COLS = "Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV";

	/** A log file with the program's schema and these rows (values of COLS, SQL literals). */
	static Path log(Path dir, String name, String... rows) throws Exception {
		// The file is created on first connect, so a name that does not exist yet gives an empty
		// log.
		Path f = dir.resolve(name);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f); Statement s = c.createStatement()) {
			// Uses the program's own create statement, so the test logs have the same columns and
			// types the program expects.
			s.execute(starter._tablegenquery);
			for (String r : rows) {
				// Rows are pasted in as SQL text, so any value put in through q must hold no
				// apostrophe, since q does no escaping.
				s.execute("INSERT INTO log (" + COLS + ") VALUES (" + r + ")");
			}
		}
		return f;
	}

	/**
	 * Eleven given values fill the first columns of COLS and qsl goes to QSL_SND; GMA_Upload,
	 * QSL_SND_Date and QSL_RCV are always empty strings.
	 */
	static String qso(String date, String time, String call, String snd, String rcv, String band, String mode, String vom,
			String zum, String kom, String qsl) {
		return String.join(",", q(date), q(time), q(call), q(snd), q(rcv), q(band), q(mode), q(vom), q(zum), q(kom), "''",
				q(qsl), "''", "''");
	}

	static String q(String v) {
		return "'" + v + "'";
	}

	/** Rows of a query, columns joined by '|', one row per line. */
	static String rows(Path f, String query) throws Exception {
		StringBuilder sb = new StringBuilder();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f); Statement s = c.createStatement();
				ResultSet rs = s.executeQuery(query)) {
			// Reads every column as a string; a SQL NULL comes back as null and is appended as the
			// text "null".
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				for (int i = 1; i <= n; i++) {
					// Example: a row (DL1AAA, 2m) becomes "DL1AAA|2m" followed by a newline.
					sb.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				sb.append('\n');
			}
		}
		return sb.toString();
	}

	static Path tempDir(String name) throws Exception {
		AppHarness.start();
		// Creates a uniquely named folder with an "out" subfolder and returns the folder itself;
		// exports in the tests write into its "out". The harness must be started first, because
		// AppHarness.data is null before that.
		return Files.createDirectories(Files.createTempDirectory(AppHarness.data, name).resolve("out")).getParent();
	}

	/** The one file in dir whose name matches the glob. */
	static Path file(Path dir, String glob) throws Exception {
		// The glob is matched against the file name only, not the whole path.
		java.nio.file.PathMatcher m = dir.getFileSystem().getPathMatcher("glob:" + glob);
		try (Stream<Path> s = Files.list(dir)) {
			Object[] f = s.filter(p -> m.matches(p.getFileName())).toArray();
			// Zero matches or more than one fails the test, so each export must leave exactly one
			// file of that kind.
			assertEquals(1, f.length, glob + " in " + dir);
			return (Path) f[0];
		}
	}

	static String text(Path f) throws Exception {
		// A .db export is compared as its rows over COLS; any other file is read as ISO-8859-1,
		// where each byte is one character, so bytes that are not valid UTF-8 never make the read
		// fail.
		return f.toString().endsWith(".db") ? rows(f, "SELECT " + COLS + " FROM log")
				: Files.readString(f, StandardCharsets.ISO_8859_1);
	}

	static boolean exportShowing() throws Exception {
		return AppHarness.fx(() -> showing(main._page_export));
	}

	/** Whether the page's window is shown (FX thread). */
	static boolean showing(Object page) {
		try {
			// Checked exceptions are rethrown unchecked so that this can be called from a
			// BooleanSupplier lambda, as in finishImport.
			return b4xpages._getnativeparent(page).stage.isShowing();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The window with this title, or null. */
	static Stage window(String title) {
		for (Window w : new ArrayList<>(Window.getWindows())) {
			if (w.isShowing() && w instanceof Stage && title.equals(((Stage) w).getTitle())) {
				return (Stage) w;
			}
		}
		return null;
	}

	/** Records the texts of all windows, then presses the first shown Start / OK / o.k. button (one FX step). */
	static boolean step(StringBuilder seen) throws Exception {
		// One call does one scan on the FX thread and fires at most one button, so each dialog
		// step is answered on its own pass.
		return AppHarness.fx(() -> {
			javafx.scene.control.ButtonBase hit = null;
			for (Window w : new ArrayList<>(Window.getWindows())) {
				if (!w.isShowing() || w.getScene() == null) {
					continue;
				}
				for (Node n : w.getScene().getRoot().lookupAll("*")) {
					if (n instanceof javafx.scene.control.Labeled) {
						seen.append(((javafx.scene.control.Labeled) n).getText()).append('\n');
					} else if (n instanceof javafx.scene.text.Text) {
						seen.append(((javafx.scene.text.Text) n).getText()).append('\n');
					}
					// Only the first visible, enabled button with one of the three texts is kept,
					// but the scan goes on so that every text is still recorded.
					if (hit == null && n instanceof javafx.scene.control.ButtonBase && n.isVisible() && !n.isDisabled()
							&& java.util.Arrays.asList("Start", "OK", "o.k.").contains(((javafx.scene.control.ButtonBase) n).getText())) {
						hit = (javafx.scene.control.ButtonBase) n;
					}
				}
			}
			if (hit != null) {
				// Fired after the scan, so windows closed by the press do not change the scene
				// graph while it is being walked.
				hit.fire();
			}
			return hit != null;
		});
	}

	/**
	 * Answers the dialogs of a running export as a user would (options dialog: not portable, references
	 * yes; then Start / OK / o.k.) until the export page has closed; returns all texts shown meanwhile.
	 */
	static String answer(AppHarness.FxRun hook) throws Exception {
		StringBuilder seen = new StringBuilder();
		long end = System.currentTimeMillis() + 60000;
		// Counts passes in a row in which nothing was pressed and the export page was hidden;
		// three such passes of about 300 ms end the loop.
		int quiet = 0;
		while (quiet < 3) {
			// Gives up after 60 s and reports what is on screen at that point.
			assertTrue(System.currentTimeMillis() < end, "export did not end; shown: " + AppHarness.shownTexts());
			Thread.sleep(300);
			AppHarness.run(() -> {
				export_page p = main._page_export;
				// The option radio buttons exist only once the options dialog has been built; they
				// are set again on every pass so that Start always finds the same choice.
				if (p._rbtn_port_nein.IsInitialized()) {
					p._rbtn_port_nein.setSelected(true);
					p._rbtn_ref_ja.setSelected(true);
				}
				if (hook != null) {
					// The hook runs on every pass on the FX thread, so it must cope with its
					// dialog being absent, as login does.
					hook.run();
				}
			});
			if (step(seen)) {
				// A press resets the count, because it may open a further dialog.
				quiet = 0;
			} else if (!exportShowing()) {
				// If the page is still shown and there is nothing to press, the count stays
				// unchanged and the loop keeps waiting.
				quiet++;
			}
		}
		return seen.toString();
	}

	/** Opens the export page, chooses input, target and format as the user does, presses Export. */
	static String export(String format, Path in, Path out, AppHarness.FxRun more, AppHarness.FxRun hook) throws Exception {
		pressExport(format, in, out, more);
		return answer(hook);
	}

	static void pressExport(String format, Path in, Path out, AppHarness.FxRun more) throws Exception {
		AppHarness.run(() -> {
			b4xpages._showpage("Export Page");
			export_page p = main._page_export;
			p._lbl_export_in_datei.setText(in.toString());
			p._lbl_export_phat.setText(out.toString());
			// The format is chosen by its text in the spinner, as the tests name it, for example
			// "EDI (Reg1Test)".
			p._spn_exp_format.setSelectedIndex(p._spn_exp_format.getItems().IndexOf(format));
			// The page object survives between tests, so every option box is cleared first; more
			// runs after this and may tick one again.
			p._chk_usefilter.setChecked(false);
			p._chk_gmaup.setChecked(false);
			p._chk_upload_eqsl.setChecked(false);
			p._chk_exp_karten.setChecked(false);
			if (more != null) {
				more.run();
			}
			// The click handler runs inside this FX call; its dialogs are then answered by answer
			// from the test thread.
			p._btn_export_click();
		});
	}

	/** Runs with the own call set in the setup, as the contest and GMA formats need it. */
	static <T> T withOwnCall(java.util.concurrent.Callable<T> c) throws Exception {
		// Both values are read before they are overwritten so that the finally block can restore
		// them, even when the export fails.
		String call = AppHarness.fx(() -> main._setuppage._lbl_own_call.getText());
		String loc = AppHarness.fx(() -> main._setuppage._box_setup3_ownloc.getText());
		AppHarness.run(() -> {
			// The expected outputs rely on this call, for example "v2,DL1TST" in GMA and "DL1TST"
			// in the Cabrillo QSO line.
			main._setuppage._lbl_own_call.setText("DL1TST");
			main._setuppage._box_setup3_ownloc.setText("JN58AA");
		});
		try {
			return c.call();
		} finally {
			AppHarness.run(() -> {
				main._setuppage._lbl_own_call.setText(call);
				main._setuppage._box_setup3_ownloc.setText(loc);
			});
		}
	}

	/** Starts the import as the main page's Import button does after its dialogs (format, file, target). */
	static void startImport(Path src, String was, Path target) throws Exception {
		AppHarness.run(() -> {
			import_page p = main._page_import;
			// Fills the fields the main page's dialogs would set; was is "0" for the ADIF file and
			// "1" for a log database in these tests.
			p._import_pfad = src.getParent().toString();
			p._import_datei = src.getFileName().toString();
			p._import_was = was;
			b4xpages._showpage("import Page");
			servicemodul._progdiagalt("Import", p._root);
			// Follows the same order as the main page: page and progress dialog first, then the
			// shared log connection is closed before the target is set and the import starts.
			starter._sql_t.Close();
			p._import_z_pfad = target.getParent().toString();
			p._import_z_datei = target.getFileName().toString();
			p._import_start();
		});
	}

	static void finishImport() throws Exception {
		// Presses the page's continue button and waits up to 10 s for the page to close, so the
		// next step sees the finished import.
		AppHarness.run(() -> main._page_import._btn_in_weiter_click());
		AppHarness.waitUntil(() -> !showing(main._page_import), 10000);
	}

	static String adif(String call, String time, String extra) {
		// The call tag's length is computed, for example "DL1AAA" gives "<call:6>DL1AAA"; time is
		// four digits such as "1000", and extra is placed before <eor>.
		return "<call:" + call.length() + ">" + call + "<qso_date:8>20240301<time_on:4>" + time
				+ "<band:2>2m<mode:2>FM<rst_sent:2>59<rst_rcvd:2>57<my_sota_ref:9>DL/AL-001" + extra + "<eor>\n";
	}

	@Test
	void adifImportAddsTheNewQsosAndListsTheDuplicates() throws Exception {
		Path dir = tempDir("imp");
		Path target = log(dir, "target.db", qso("20240301", "10:00", "DL1AAA", "59", "57", "2m", "FM", "DL/AL-001", "", "", ""));
		Path in = dir.resolve("in.adi");
		Files.writeString(in, "UDXLog\n<adif_ver:5>3.0.4<EOH>\n" + adif("DL1AAA", "1000", "")
				+ adif("DL2BBB", "1005", "<comment:5>hallo") + adif("DL3CCC", "1010", "<gridsquare:6>JO31AA"),
				StandardCharsets.ISO_8859_1);
		startImport(in, "0", target);
		AppHarness.waitUntil(() -> window("Dups") != null, 10000);
		// The count label shows only the two new QSOs.
		assertEquals("2", AppHarness.fx(() -> main._page_import._lbl_imp_count.getText()));
		assertTrue(AppHarness.press("Ja"));
		finishImport();
		// ADIF time "1005" is stored as 10:05, and tags without their own column are kept raw in
		// Kommentar.
		assertEquals("20240301|10:00|DL1AAA|59|57|2m|FM|DL/AL-001||\n"
				+ "20240301|10:05|DL2BBB|59|57|2m|FM|DL/AL-001||<comment:5>hallo\n"
				+ "20240301|10:10|DL3CCC|59|57|2m|FM|DL/AL-001||<gridsquare:6>JO31AA\n",
				rows(target, "SELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar FROM log ORDER BY Zeit"));
		// The duplicates file is named after the target's base name.
		java.util.List<String> dups = Files.readAllLines(dir.resolve("target_NichtImportiert.csv"));
		assertEquals(2, dups.size(), dups.toString()); // column names + the duplicate
		assertTrue(dups.get(1).contains("|20240301|10:00|DL1AAA|"), dups.toString());
		// a second import in the same run reads its own records
		Files.writeString(in, "<EOH>\n" + adif("DL4DDD", "1015", ""), StandardCharsets.ISO_8859_1);
		startImport(in, "0", target);
		// The title alone is not enough here, since the dialog of the first import may still have
		// the same title; the count must read "1" for the single new record.
		AppHarness.waitUntil(() -> window("Import") != null && "1".equals(main._page_import._lbl_imp_count.getText()), 10000);
		assertTrue(AppHarness.press("OK"));
		finishImport();
		// 1 existing plus 2 from the first import plus 1 from the second gives 4.
		assertEquals("4\n", rows(target, "SELECT COUNT(*) FROM log"));
	}

	@Test
	void sqlImportCopiesALogIntoANewLogFile() throws Exception {
		Path dir = tempDir("impsql");
		// The source QSO carries QSL_SND "P", and the expected row shows that this column is
		// copied too.
		Path src = log(dir, "src.db", qso("20240302", "11:00", "OK1AAA", "59", "55", "70cm", "SSB", "", "OK/JC-001", "", "P"));
		// The target does not exist yet, so the import must create it.
		Path target = dir.resolve("new.db");
		startImport(src, "1", target);
		AppHarness.waitUntil(() -> window("Import") != null && "1".equals(main._page_import._lbl_imp_count.getText()), 10000);
		assertTrue(AppHarness.press("OK"));
		finishImport();
		assertEquals("20240302|11:00|OK1AAA|59|55|70cm|SSB||OK/JC-001||P\n",
				rows(target, "SELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,QSL_SND FROM log"));
	}

	/**
	 * Reports carry serial numbers such as 59001, which the contest formats split into report 59
	 * and serial 001. The first comment holds raw ADIF tags for comment and gridsquare.
	 */
	static Path contestLog(Path dir) throws Exception {
		return log(dir, "log.db",
				qso("20240301", "10:00", "DL1AAA", "59001", "59002", "2m", "FM", "DL/AL-001", "DM/BW-002", "<comment:5>hallo<gridsquare:6>JN49AA", ""),
				qso("20240301", "10:05", "OK1BBB", "59002", "59003", "70cm", "SSB", "DL/AL-001", "", "<gridsquare:6>JO60AA", ""),
				qso("20240301", "10:07", "DL2CCC", "599003", "599004", "2m", "CW", "DL/AL-001", "", "<gridsquare:6>JO50AA", ""));
	}

	/**
	 * Each value reads format!file ending!text the output must contain; '!' is the separator
	 * because the expected texts hold commas and semicolons. For example, Cabrillo turns 599003
	 * into "599 003", and EDI puts the 70cm QSO into the _432MHz file.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '!', value = {
			"CSV!.csv!;10:00;DL1AAA;59001;59002;2m;FM;DL/AL-001;DM/BW-002;hallo, JN49AA;",
			"GMA!.csv!v2,DL1TST,DL/AL-001,01/03/2024,1000,2m,FM,DL1AAA,DM/BW-002,hallo",
			"ADIF!.adi!<qso_date:8>20240301<time_on:4>1000<call:6>DL1AAA<band:2>2m<mode:2>FM<rst_sent:5>59001<rst_rcvd:5>59002<comment:5>hallo",
			"ADIF_All!.adi!<call:6>OK1BBB<band:4>70cm<mode:3>SSB",
			"ADIF_GMA!.adi!<my_sota_ref:9>DL/AL-001<sota_ref:9>DM/BW-002<eor>",
			"SQL!.db!20240301|10:07|DL2CCC|599003|599004|2m|CW|DL/AL-001||<gridsquare:6>JO50AA",
			"Cabrillo!.CBR!QSO:   144 CW 2024-03-01 1007 DL1TST 599 003    DL2CCC 599 004",
			"EDI (Reg1Test)!_432MHz.EDI!240301;1005;OK1BBB;1;59;002;59;003;;JO60AA;266;"})
	void exportWritesTheChosenFormat(String format, String end, String expected) throws Exception {
		Path dir = tempDir("exp");
		Path in = contestLog(dir);
		withOwnCall(() -> export(format, in, dir.resolve("out"), null, null));
		String text = text(file(dir.resolve("out"), "*" + end));
		assertTrue(text.contains(expected), text);
		// answer returns only after the page has closed, so the page must be hidden here.
		assertFalse(exportShowing());
	}

	@Test
	void exportThroughTheLogFilterTakesOnlyTheFilteredQsos() throws Exception {
		Path dir = tempDir("flt");
		Path in = contestLog(dir);
		String old = starter._varfilter;
		try {
			// Only the two 2m QSOs pass the filter, and OK1BBB on 70cm is left out.
			starter._varfilter = "Band = '2m'";
			export("SQL", in, dir.resolve("out"), () -> main._page_export._chk_usefilter.setChecked(true), null);
			// the next export from the main page shows the still ticked box
			AppHarness.run(() -> b4xpages._mainpage()._btn_call_export_click());
			assertTrue(AppHarness.fx(() -> main._page_export._chk_usefilter.getVisible() && main._page_export._chk_usefilter.getChecked()));
			AppHarness.run(() -> b4xpages._closepage(main._page_export));
		} finally {
			// Restored even when the export fails, since the filter is shared with later tests.
			starter._varfilter = old;
		}
		// The ORDER BY makes the comparison independent of the insert order.
		assertEquals("DL1AAA\nDL2CCC\n", rows(file(dir.resolve("out"), "*.db"), "SELECT Call FROM log ORDER BY Call"));
	}

	@Test
	void csvExportRunsOnlyAfterStartInItsOptionDialogAndAddsTheLocators() throws Exception {
		Path dir = tempDir("csvdlg");
		Path in = log(dir, "log.db", qso("20240301", "10:00", "DL1AAA", "59", "57", "2m", "FM", "DL/EW-001", "DM/BW-001", "", ""));
		pressExport("CSV", in, dir.resolve("out"), null);
		// Polls for the option dialog up to 100 times at 100 ms and cancels it.
		for (int i = 0; !AppHarness.press("Cancel"); i++) {
			assertTrue(i < 100, "no option dialog");
			Thread.sleep(100);
		}
		// Waits so that a write started despite the cancel would have shown up.
		Thread.sleep(1500);
		assertTrue(exportShowing());
		try (Stream<Path> f = Files.list(dir.resolve("out"))) {
			assertEquals(0, f.count());
		}
		// The hook ticks the locator box on every pass, so it is set when the options dialog is
		// shown.
		export("CSV", in, dir.resolve("out"), null, () -> main._page_export._chk_loc.setChecked(true));
		String csv = text(file(dir.resolve("out"), "*.csv"));
		assertTrue(csv.contains(";DL/EW-001;DM/BW-001;") && csv.contains(";JN47AU"), csv);
		// Each line must end in CR LF, and a doubled CR would mean the line end was added twice.
		assertTrue(csv.endsWith("\r\n") && !csv.contains("\r\r"), "one CR LF a line");
	}

	@Test
	void cabrilloFetchesAnUncachedOwnReferenceAtTheFirstClick() throws Exception {
		Path dir = tempDir("cbr");
		// The LIKE pattern also removes DL/ZY-0012, which an earlier run of this test inserted.
		MapsTest.deleteRows("BergePos.db", "DELETE FROM Berge WHERE Berg LIKE 'DL/ZY-001%'");
		// a stored longer reference that holds this one is another summit
		AppHarness.run(() -> {
			anywheresoftware.b4j.objects.SQL refs = new anywheresoftware.b4j.objects.SQL();
			refs.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
			// Creates the table if the service folder has no summit cache yet, so the insert below
			// has a table to go into.
			refs.ExecNonQuery("CREATE TABLE IF NOT EXISTS Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
			refs.ExecNonQuery("INSERT INTO Berge (Berg, Loc) VALUES ('DL/ZY-0012', 'AA00AA')");
			refs.Close();
		});
		Path in = log(dir, "log.db", qso("20240301", "10:07", "DL2CCC", "599003", "599004", "2m", "CW", "DL/ZY-001", "", "", ""));
		withOwnCall(() -> export("Cabrillo", in, dir.resolve("out"), null, null));
		// JN58XE must come from fetching DL/ZY-001, and neither from the cached AA00AA row nor
		// from the setup locator JN58AA.
		assertTrue(text(file(dir.resolve("out"), "*.CBR")).contains("GRID-LOCATOR: JN58XE"));
	}

	@Test
	void ediMarksTheFirstQsoOfEachDxccOnABandAsNew() throws Exception {
		Path dir = tempDir("edi");
		Path in = log(dir, "log.db",
				qso("20240301", "10:00", "DL1AAA", "59001", "59002", "2m", "FM", "", "", "<gridsquare:6>JN49AA", ""),
				qso("20240301", "10:01", "DL2BBB", "59002", "59003", "2m", "FM", "", "", "<gridsquare:6>JO50AA", ""),
				qso("20240301", "10:02", "F1CCC", "59003", "59004", "2m", "FM", "", "", "<gridsquare:6>JN18AA", ""),
				qso("20240301", "10:03", "DL3DDD", "59004", "59005", "70cm", "FM", "", "", "<gridsquare:6>JO40AA", ""));
		withOwnCall(() -> export("EDI (Reg1Test)", in, dir.resolve("out"), null, null));
		StringBuilder newDxcc = new StringBuilder();
		for (String end : new String[] {"_144MHz.EDI", "_432MHz.EDI"}) {
			for (String l : Files.readAllLines(file(dir.resolve("out"), "*" + end), StandardCharsets.ISO_8859_1)) {
				// QSO lines start with the date as YYMMDD followed by ';', which picks them out
				// from the header lines.
				if (l.startsWith("240301;")) {
					// The limit -1 keeps trailing empty fields, so index 13 exists even when the
					// marker is empty.
					newDxcc.append(l.split(";", -1)[2]).append('=').append(l.split(";", -1)[13]).append(' ');
				}
			}
		}
		assertEquals("DL1AAA=N DL2BBB= F1CCC=N DL3DDD=N ", newDxcc.toString());
	}

	@Test
	void exportListsTheQsosTheFormatCannotTakeInTheErrorFile() throws Exception {
		Path dir = tempDir("err");
		// The second QSO's time lacks the colon and is the one the ADIF export cannot take.
		Path in = log(dir, "log.db", qso("20240301", "10:00", "DL1AAA", "59", "57", "2m", "FM", "", "", "", ""),
				qso("20240301", "1005", "DL9BAD", "59", "57", "2m", "FM", "", "", "", ""));
		String shown = export("ADIF", in, dir.resolve("out"), null, null);
		assertTrue(shown.contains("Fehler beim Export"), shown);
		String adi = text(file(dir.resolve("out"), "*.adi"));
		assertTrue(adi.contains("<call:6>DL1AAA") && !adi.contains("DL9BAD"), adi);
		String err = text(file(dir.resolve("out"), "UDXLog_Export_Err.txt"));
		// The error file line starts with 2 followed by that QSO's date, time and call.
		assertTrue(err.startsWith("2,20240301,1005,DL9BAD,"), err);
	}

	@Test
	void adifGivesEachOwnReferenceItsOwnRecordAndAFolderItCannotWriteIsAFault() throws Exception {
		Path dir = tempDir("sig");
		// vomBerg holds two references separated by ';', and each must become its own record.
		Path in = log(dir, "log.db", qso("20240301", "10:00", "DL1AAA", "59", "57", "2m", "FM", "DLFF-0001;DLFF-0002", "", "", ""));
		export("ADIF_All", in, dir.resolve("out"), null, null);
		String adi = text(file(dir.resolve("out"), "*.adi"));
		// Splits the records after the header on <eor> in any case; the first piece still begins
		// with the header's end tag.
		String[] recs = adi.substring(adi.toLowerCase().indexOf("<eoh>")).split("(?i)<eor>");
		assertTrue(recs[0].contains("<my_sig_info:9>DLFF-0001") && recs[1].contains("<my_sig_info:9>DLFF-0002")
				&& !recs[1].contains("DLFF-0001"), adi);
		// The folder "missing" was never created under the test folder, so writing there must be
		// reported.
		String shown = export("ADIF_All", in, dir.resolve("missing"), null, null);
		assertTrue(shown.contains("Fehler beim Export"), shown);
	}

	/** Fills a shown login dialog (user, password, "Save login"). */
	static void login(String title, String user, String pass) {
		// Returns when the dialog is not shown, so it can run as a hook on every pass of answer.
		Stage w = window(title);
		if (w == null) {
			return;
		}
		for (Node n : w.getScene().getRoot().lookupAll("*")) {
			// Each of user and pass is cleared after its first use, so only one field gets each
			// value; PasswordField is a TextField, hence the exclusion in the next branch.
			if (n instanceof PasswordField && ((PasswordField) n).getText().isEmpty() && !pass.isEmpty()) {
				((PasswordField) n).setText(pass);
				pass = "";
			} else if (n instanceof TextField && !(n instanceof PasswordField) && ((TextField) n).getText().isEmpty()
					&& !user.isEmpty()) {
				((TextField) n).setText(user);
				user = "";
			} else if (n instanceof CheckBox) {
				((CheckBox) n).setSelected(true);
			}
		}
	}

	static java.util.List<String> accepted(String service) throws Exception {
		// Reads the lines the service recorded for this service name, if the file exists.
		Path f = WebSupport.data.resolve("accepted").resolve(service + "-test.txt");
		java.util.List<String> l = new ArrayList<>();
		// With no file it loops over the still empty result list and returns it empty.
		for (String s : Files.exists(f) ? Files.readAllLines(f) : l) {
			// Only lines holding RUN count, so records from earlier runs are ignored.
			if (s.contains(RUN)) {
				l.add(s);
			}
		}
		return l;
	}

	@Test
	void gmaUploadSendsTheGmaExportWithTheLoginAndShowsTheAnswer() throws Exception {
		AppHarness.start();
		Path dir = tempDir("gma");
		// Calls built with RUN are new to the service, so both QSOs should be added.
		Path in = log(dir, "log.db", qso("20240301", "10:00", "DA1" + RUN, "59", "57", "2m", "FM", "DL/AL-001", "", "", ""),
				qso("20240301", "10:05", "DA2" + RUN, "59", "57", "2m", "FM", "DL/AL-001", "DM/BW-002", "", ""));
		// Without a saved login the upload must show the login dialog that the hook fills.
		AppHarness.run(() -> File.Delete(starter._pfad_service, "GMA_User_PW.udx"));
		String shown = withOwnCall(() -> export("ADIF_GMA", in, dir.resolve("out"),
				() -> main._page_export._chk_gmaup.setChecked(true), () -> login("GMA Login", "test", "secret")));
		assertTrue(shown.contains("added: 2"), shown);
		assertEquals(2, accepted("gma").size());
		Map saved = AppHarness.fx(() -> File.ReadMap(starter._pfad_service, "GMA_User_PW.udx"));
		// login ticks every check box, including "Save login", so the login must have been written
		// back.
		assertEquals("test|secret", saved.Get("User") + "|" + saved.Get("Pass"));
	}

	@Test
	void gmaUploadWithAWrongPasswordIsRefused() throws Exception {
		AppHarness.start();
		Path dir = tempDir("gmabad");
		// The removed login file forces the dialog, and the hook enters a password the service
		// refuses.
		Path in = log(dir, "log.db", qso("20240301", "10:00", "DC1" + RUN, "59", "57", "2m", "FM", "DL/AL-001", "", "", ""));
		AppHarness.run(() -> File.Delete(starter._pfad_service, "GMA_User_PW.udx"));
		String shown = withOwnCall(() -> export("ADIF_GMA", in, dir.resolve("out"),
				() -> main._page_export._chk_gmaup.setChecked(true), () -> login("GMA Login", "test", "wrong")));
		assertTrue(shown.contains("login failed"), shown);
		assertTrue(accepted("gma").stream().noneMatch(l -> l.contains("DC1" + RUN)));
	}

	@Test
	void eqslUploadSendsTheQsosInPackagesOf200WithTheSavedLogin() throws Exception {
		AppHarness.start();
		Path dir = tempDir("eqsl");
		// 201 QSOs are one more than a package of 200; times run from 00:00, for example i = 125
		// gives "02:05".
		String[] rows = new String[201];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = qso("20240301", String.format("%02d:%02d", i / 60, i % 60), "DB" + i + RUN, "59", "57", "2m", "FM", "", "", "", "");
		}
		Path in = log(dir, "log.db", rows);
		// The saved login with Save true means no login dialog is expected, so the hook is null.
		AppHarness.run(() -> {
			Map m = new Map();
			m.Initialize();
			m.Put("User", "test");
			m.Put("Pass", "secret");
			m.Put("Save", true);
			File.WriteMap(starter._pfad_service, "eQSL_User_PW.udx", m);
		});
		export("ADIF", in, dir.resolve("out"), () -> main._page_export._chk_upload_eqsl.setChecked(true), null);
		assertEquals(201, accepted("eqsl").size());
		assertEquals(201, eqsl_upload._successcounter);
		// The progress label names the last package, QSOs 200 to 201 of 201.
		assertTrue(AppHarness.fx(() -> servicemodul._lbl_progdiagalt.getText()).endsWith("QSO 200 - 201/201"));
	}

	@Test
	void eqslAnswersAreCounted() throws Exception {
		AppHarness.start();
		AppHarness.run(() -> {
			// The counters are static and other uploads raise them, so they are reset before
			// parsing.
			eqsl_upload._successcounter = 0;
			eqsl_upload._dupcounter = 0;
			assertTrue(eqsl_upload._parsehtml("<HTML><BODY>\nResult: 3 out of 5 records added<BR>\n"
					+ "Warning: Bad record: Duplicate DL1A<BR>\nWarning: Bad record: Duplicate DL2B<BR>\n</BODY></HTML>"));
			// Checked after both pages, so the error page must add neither a success nor a
			// duplicate.
			assertFalse(eqsl_upload._parsehtml("<HTML><BODY>\nError: No match on eQSL_User/eQSL_Pswd for user x<BR>\n</BODY></HTML>"));
			assertEquals(3, eqsl_upload._successcounter);
			assertEquals(2, eqsl_upload._dupcounter);
		});
	}

	@ParameterizedTest
	@CsvSource({"Karte, true", "SQL, false"})
	void summitMapsAreExportedAsHtml(String format, boolean intoKarten) throws Exception {
		Path dir = tempDir("map");
		Path in = log(dir, "log.db", qso("20240301", "10:00", "DL1AAA", "59", "57", "2m", "FM", "DL/AL-001", "DM/BW-002", "", ""));
		AppHarness.run(() -> {
			// Removed first so that the check at the end sees only what this export wrote.
			File.Delete(starter._pfad_karten, "Summits_Activated.htm");
			File.Delete(starter._pfad_karten, "Summits_Worked.htm");
		});
		// The box is ticked for SQL only; Karte produces the maps as its format.
		export(format, in, dir.resolve("out"), () -> main._page_export._chk_exp_karten.setChecked(!format.equals("Karte")), null);
		// Activated summits come from vomBerg and worked summits from zumBerg.
		assertTrue(text(file(dir.resolve("out"), "Summits_Activated_*.htm")).contains("title: \"DL/AL-001\""));
		assertTrue(text(file(dir.resolve("out"), "Summits_Worked_*.htm")).contains("title: \"DM/BW-002\""));
		String karten = AppHarness.fx(() -> File.Exists(starter._pfad_karten, "Summits_Activated.htm")
				? File.ReadString(starter._pfad_karten, "Summits_Activated.htm") : "");
		assertEquals(intoKarten, karten.contains("title: \"DL/AL-001\""));
	}

	@Test
	void qslPageExportsTheWaitingQsosAndMarksThemSent() throws Exception {
		Path dir = tempDir("qsl");
		// The logs folder comes from the setup and is created if it is missing.
		Path logs = Files.createDirectories(Path.of(AppHarness.fx(() -> File.Combine(main._setuppage._varlogpfad, ""))));
		// QSL_SND "P" marks the QSO waiting to be sent, while "C" and empty are left out.
		Path lg = log(logs, "QSL_" + RUN + ".db", qso("20240301", "10:00", "DL1AAA", "59", "57", "2m", "FM", "", "", "", "P"),
				qso("20240301", "10:05", "OK1BBB", "59", "57", "70cm", "SSB", "", "", "", "C"),
				qso("20240301", "10:07", "F1CCC", "59", "57", "2m", "CW", "", "", "", ""));
		AppHarness.run(() -> {
			b4xpages._showpage("QSL Page");
			main._page_qsl._btn_qsl_snd_mnu_click();
		});
		assertTrue(AppHarness.fx(() -> main._page_qsl._tbl_qsl.getItems().getSize()) >= 1);
		AppHarness.run(() -> {
			// The target folder is set before the QSL page opens the export page.
			main._page_export._lbl_export_phat.setText(dir.resolve("out").toString());
			main._page_qsl._btn_qsl_export_click();
			export_page p = main._page_export;
			p._spn_exp_format.setSelectedIndex(p._spn_exp_format.getItems().IndexOf("CSV"));
			p._btn_export_click();
		});
		String shown = answer(null);
		assertTrue(shown.contains("marked as sent"), shown);
		assertTrue(text(file(dir.resolve("out"), "*.csv")).contains(";10:00;DL1AAA;"));
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		// Only the waiting QSO becomes "Y" with today's date, and the other two rows keep their
		// values.
		assertEquals("DL1AAA|Y|" + today + "\nOK1BBB|C|\nF1CCC||\n", rows(lg, "SELECT Call,QSL_SND,QSL_SND_Date FROM log ORDER BY ID"));
		AppHarness.run(() -> b4xpages._closepage(main._page_qsl));
	}
}
