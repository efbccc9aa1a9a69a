package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Jobs of the Setup page (settings, reference data, GPX, extra info), the Info page and the SBW page. */
class SetupTest {
	/**
	 * The program's own Setup page instance, so every change made here is seen by the program.
	 */
	static setup_page page;

	@BeforeAll
	static void start() throws Exception {
		AppHarness.start();
		page = main._setuppage;
	}

	@AfterEach
	void closeSetupPage() throws Exception {
		// Closing after each test keeps the next test from starting with the page left open.
		AppHarness.run(() -> b4xpages._closepage(page));
	}

	/**
	 * Looks up the checkbox by key in the page's map, for example Band_2m. The cast fails if the
	 * key maps to another kind of view.
	 */
	private static void check(String key, boolean on) {
		((javafx.scene.control.CheckBox) page._chkviews.Get(key)).setSelected(on);
	}

	private static void confirm(String text) throws Exception {
		answer(text, "OK");
	}

	/** Waits until a shown window holds this text, then presses the button. */
	private static void answer(String text, String button) throws Exception {
		// Polls every 100 ms for up to 30 s, asserts the button was pressed, then settles so its
		// effects are finished before the next step.
		long end = System.currentTimeMillis() + 30000;
		while (!AppHarness.shownTexts().contains(text)) {
			assertTrue(System.currentTimeMillis() < end, "not shown: " + text + "\n" + AppHarness.shownTexts());
			Thread.sleep(100);
		}
		assertTrue(AppHarness.press(button));
		AppHarness.settle();
	}

	/** The file chooser of servicemodul._browse_file answering with a path, as if the user had picked it. */
	static class Chosen extends anywheresoftware.b4j.objects.FileChooserWrapper {
		final String path;

		Chosen(String path) {
			this.path = path;
		}

		@Override
		public String ShowOpen(anywheresoftware.b4j.objects.Form owner) {
			return path;
		}

		@Override
		public String ShowSave(anywheresoftware.b4j.objects.Form owner) {
			return path;
		}
	}

	/** Runs a click sub whose file chooser answers with this path. */
	private static void clickWithFile(String path, AppHarness.FxRun click) throws Exception {
		anywheresoftware.b4j.objects.FileChooserWrapper fc = servicemodul._fc;
		servicemodul._fc = new Chosen(path);
		try {
			AppHarness.run(click);
			AppHarness.settle();
		} finally {
			servicemodul._fc = fc;
		}
	}

	/** Rows of BergePos.db whose Berg starts with the prefix. */
	private static int summits(String prefix) throws Exception {
		// Backslashes in the service path become slashes before the file is built. The prefix gets
		// % appended for LIKE, so "DL/ZZ-00" counts every summit whose name starts with it.
		java.io.File db = new java.io.File(starter._pfad_service.replace('\\', '/'), "BergePos.db");
		try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + db);
				java.sql.ResultSet rs = c.createStatement()
						.executeQuery("SELECT COUNT(*) FROM Berge WHERE Berg LIKE '" + prefix + "%'")) {
			return rs.getInt(1);
		}
	}

	@Test
	void settingsAreSavedAndHoldAfterARestart() throws Exception {
		Path logs = Files.createTempDirectory(AppHarness.data, "logs");
		// A copy of the settings map is taken before anything changes, so finally can restore it.
		java.util.Map<Object, Object> before = AppHarness.fx(() -> new java.util.LinkedHashMap<>(page._kvs._setupkey.getObject()));
		try {
			saveAndRestart(logs);
		} finally { // the other tests share the program: back to the settings before
			// Restoring the map alone is not enough: it is saved, read back into the page, the
			// modes list is rebuilt and _start_genlisten runs, so the main page matches the old
			// settings again.
			AppHarness.run(() -> {
				page._kvs._setupkey.Clear();
				page._kvs._setupkey.getObject().putAll(before);
				page._kvs._savesetup();
				page._read_setup();
				page._updatemodes(page._keystr("Modes", setup_page.DEFAULT_MODES));
				starter._start_genlisten();
			});
		}
	}

	private static void saveAndRestart(Path logs) throws Exception {
		AppHarness.run(() -> b4xpages._mainpage()._btn_call_setup_click());
		AppHarness.settle();
		AppHarness.run(() -> {
			page._lbl_own_call.setText("dl1abc");
			page._box_setup3_ownloc.setText("jo62qm");
			anywheresoftware.b4j.objects.DirectoryChooserWrapper dc = servicemodul._dc;
			servicemodul._dc = new anywheresoftware.b4j.objects.DirectoryChooserWrapper() {
				@Override
				public String Show(anywheresoftware.b4j.objects.Form owner) {
					return logs.toString(); // the folder the user picks
				}
			};
			page._btn_logpfad_click();
			servicemodul._dc = dc;
			page._spinnersavemode._cmbbox.getSelectionModel().select(1); // monthly file
			page._spn_dateiformat._cmbbox.getSelectionModel().select("UDXLog_mm_yyyy");
			// The stray comma and space check trimming and dropping of empty entries. Modes is
			// saved as FM,CW, and the main page offers exactly two modes with FM first.
			page._box_modes.setText("FM, CW,");
			check("Band_2m", false);
			check("Band_6m", true);
			check("Setup3_WorkB4", false);
			page._rb_calls_auto.setSelected(true);
			page._btn_setup_save_click();
		});
		AppHarness.settle();
		// The current month with two digits, for example 01, as the monthly pattern places it
		// after UDXLog_.
		String month = AppHarness.fx(() -> anywheresoftware.b4a.keywords.Common.NumberFormat2(
				anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow()), 2, 0, 0, false));
		// the main page follows at once: bands, modes, log file name
		assertTrue(AppHarness.fx(() -> b4xpages._mainpage()._spinner1.getItems().IndexOf("6m") >= 0
				&& b4xpages._mainpage()._spinner1.getItems().IndexOf("2m") < 0));
		assertEquals("FM", AppHarness.fx(() -> b4xpages._mainpage()._spinner2.getItems().Get(0)));
		assertEquals(2, (int) AppHarness.fx(() -> b4xpages._mainpage()._spinner2.getItems().getSize()));
		assertTrue(AppHarness.fx(() -> servicemodul._gendateiname()).startsWith("UDXLog_" + month + "_"));

		// restart: a fresh store read from disk, then _read_setup as at start
		AppHarness.run(() -> {
			// Clearing the fields and building a fresh setupkvs imitate a restart, so _read_setup
			// must refill everything from what was saved on disk.
			page._lbl_own_call.setText("");
			page._varlogpfad = "";
			page._varsetup3_workb4 = true;
			page._kvs = new setupkvs();
			page._kvs._initialize(page.ba);
			page._read_setup();
		});
		// Call and locator were typed in lower case and come back upper case.
		assertEquals("DL1ABC", AppHarness.fx(() -> page._lbl_own_call.getText()));
		assertEquals("JO62QM", AppHarness.fx(() -> page._box_setup3_ownloc.getText()));
		assertEquals(logs.toString(), AppHarness.fx(() -> page._varlogpfad));
		assertFalse(AppHarness.fx(() -> page._varsetup3_workb4));
		assertEquals("Auto", AppHarness.fx(() -> page._kvs._setupkey.Get("Setup_Pos_CallListe")));
		assertEquals("FM,CW", AppHarness.fx(() -> page._kvs._setupkey.Get("Modes")));
		assertTrue(AppHarness.fx(() -> servicemodul._gendateiname()).startsWith("UDXLog_" + month + "_"));
		assertTrue(AppHarness.fx(() -> b4xpages._mainpage()._spinner1.getItems().IndexOf("6m") >= 0));
	}

	@Test
	void referenceDataIsUpdatedFromTheService() throws Exception {
		AppHarness.run(() -> {
			b4xpages._showpage("Setup Page");
			page._spn_ref_typ.setSelectedIndex(2); // MILLS
			page._btn_ref_list_click();
		});
		// Waits up to 20 s for the list fetched from the reference service to fill the area
		// spinner.
		AppHarness.waitUntil(() -> page._spn_ref_ar.getItems().IndexOf("DL,ZZ") >= 0, 20000);
		AppHarness.run(() -> {
			page._spn_ref_ar.setSelectedIndex(page._spn_ref_ar.getItems().IndexOf("DL,ZZ"));
			page._btn_ref_update_click();
		});
		confirm(AppHarness.fx(() -> main._loc._localize("txt_gpx_fin")));
		// Updating the DL,ZZ entry adds only its own summits; the summit of the DL,ZY entry stays
		// absent.
		assertEquals(1, summits("DL/ZZ-801"));
		assertEquals(0, summits("DL/ZY-801"));

		// the summits of a reference prefix
		AppHarness.run(() -> {
			// The lower-case prefix must still fetch the upper-case summits, three of them named
			// DL/ZZ-00….
			page._box_gpx_ref.setText("dl/zz");
			page._btn_gpx_download_click();
		});
		confirm(AppHarness.fx(() -> main._loc._localize("txt_gpx_fin")));
		assertEquals(3, summits("DL/ZZ-00"));
	}

	@Test
	void gpxFromDownloadAndFromFileGoesIntoTheSummitDatabase() throws Exception {
		AppHarness.run(() -> {
			b4xpages._showpage("Setup Page");
			page._box_gpx_url.setText("http://gpx.example/gpx/sample.gpx");
			page._btn_gpx_url_click();
		});
		confirm(AppHarness.fx(() -> main._loc._localize("txt_gpx_fin")));
		assertEquals(2, summits("DL/ZX-00"));

		Path gpx = AppHarness.data.resolve("own.gpx");
		// A hand-written GPX with one waypoint; its name becomes the Berg value counted
		// afterwards.
		Files.writeString(gpx, "<?xml version=\"1.0\"?><gpx version=\"1.1\"><wpt lat=\"51.1\" lon=\"12.2\">"
				+ "<ele>300</ele><name>DL/ZW-001</name><cmt>Eigener Berg</cmt></wpt></gpx>");
		clickWithFile(gpx.toString(), () -> page._btn_gpx_parse_click());
		confirm(AppHarness.fx(() -> main._loc._localize("txt_gpx_fin")));
		assertEquals(1, summits("DL/ZW-001"));

		// a download that fails is reported back to the page
		AppHarness.run(() -> {
			page._box_gpx_url.setText("http://gpx.example/gpx/missing.gpx");
			page._btn_gpx_url_click();
		});
		// Only the start of the error text is matched.
		confirm("GPX error: ");
	}

	@Test
	void extraInfoIsImportedExportedAndDeleted() throws Exception {
		Path in = AppHarness.data.resolve("names.txt");
		// The first line is a comment, and two entries follow. The lower-case call with a suffix
		// is stored upper case under the call without the suffix, which is why DL2ABC is looked
		// up.
		Files.writeString(in, "#Java Property File Format\nDL1XYZ:Hans\ndl2abc/p:Otto\n");
		AppHarness.run(() -> {
			b4xpages._showpage("Setup Page");
			page._spn_zinfo.setSelectedIndex(0); // names
		});
		clickWithFile(in.toString(), () -> page._btn_zinfo_import_click());
		confirm("2 entries read, 0 errors");
		assertEquals("Otto", AppHarness.fx(() -> starter._callname.Get("DL2ABC")));

		Path out = AppHarness.data.resolve("names_out.txt");
		clickWithFile(out.toString(), () -> page._btn_zinfo_export_click());
		// The confirmation names the path of the exported file.
		confirm(out.toString());
		assertTrue(Files.readString(out).contains("DL1XYZ:Hans"));

		AppHarness.run(() -> page._btn_zinfo_delete_click());
		answer("Delete all saved Name entries?", "Yes");
		confirm(AppHarness.fx(() -> main._loc._localize("txt_fin")));
		assertEquals(0, (int) AppHarness.fx(() -> starter._callname.getSize()));
	}

	@Test
	void infoPageShowsTheSummitListVersionAndTheInfoText() throws Exception {
		AppHarness.run(() -> b4xpages._mainpage()._btn_info_click());
		assertTrue(AppHarness.fx(() -> b4xpages._getnativeparent(main._page_info).stage.isShowing()));
		assertTrue(AppHarness.fx(() -> main._page_info._lbl_vers_berg.getText()).startsWith("Bergliste, Vers. "));
		assertEquals(AppHarness.fx(() -> main._loc._localize("txt_lbl_info")),
				AppHarness.fx(() -> main._page_info._lbl_info.getText()));
		AppHarness.run(() -> main._page_info._btn_info_close_click());
		assertFalse(AppHarness.fx(() -> b4xpages._getnativeparent(main._page_info).stage.isShowing()));
	}

	@Test
	void sbwAccountingListsTheTrigPointReferencesOfALog() throws Exception {
		// Using a new folder keeps the stations file and the saved page next to this log, apart
		// from other tests.
		Path log = Files.createTempDirectory(AppHarness.data, "sbw").resolve("UDXLog_SBW.db");
		try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + log)) {
			c.createStatement().execute(starter._tablegenquery);
			c.createStatement().execute("INSERT INTO log (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg) VALUES"
					+ " ('20240502','10:15','DL1AAA','2m','FM','TPSX-001','DL/ZZ-001'),"
					+ " ('20240502','10:20','DL2BBB','70cm','FM','TPSX-001','TPSX-002;tpsx-003'),"
					+ " ('20240503','09:00','DL3CCC','2m','FM','DL/ZZ-002','')");
		}
		Path stations = log.resolveSibling("stations.txt");
		// Semicolon and tab both separate call and name. Of the three lines, two are imported.
		Files.writeString(stations, "TPSX-001;Hochwald\nTPSX-002\tSchwarzenberg\nDL/ZZ-001;keine TP\n");
		AppHarness.run(() -> b4xpages._mainpage()._btn_call_sbw_abrechnung_click());
		assertTrue(AppHarness.fx(() -> b4xpages._getnativeparent(main._page_sbw_abrechung).stage.isShowing()));
		sbw_abrechnung sbw = main._page_sbw_abrechung;
		clickWithFile(log.toString(), () -> sbw._btn_sbw_datei_click());
		// The TPSX references give four lines and three distinct references: TPSX-001 twice, plus
		// TPSX-002 and tpsx-003 from the semicolon list. The DL/ZZ ones are not counted.
		assertEquals("4 lines, 3 references", AppHarness.fx(() -> sbw._lbl_sbw_count.getText()));
		assertTrue(sbw._sbw_html.contains("TPSX-003</td><td></td><td>Jagd"), sbw._sbw_html);

		clickWithFile(stations.toString(), () -> sbw._btn_sbw_import_click());
		confirm("2 entries imported.");
		assertTrue(sbw._sbw_html.contains("Hochwald") && sbw._sbw_html.contains("Schwarzenberg"), sbw._sbw_html);

		Path out = log.resolveSibling("sbw");
		clickWithFile(out.toString(), () -> sbw._btn_sbw_save_click());
		// The save appends .htm to the chosen name.
		confirm(out + ".htm");
		assertTrue(Files.readString(log.resolveSibling("sbw.htm")).contains("Hochwald"));
		AppHarness.run(() -> sbw._btn_sbw_close_click());
	}

	@Test
	void invalidEntriesAreNotSaved() throws Exception {
		AppHarness.run(() -> b4xpages._mainpage()._btn_call_setup_click());
		AppHarness.settle();
		// Keeps the stored latitude from before the refused saves, to prove that neither save
		// reached the store.
		Object lat = AppHarness.fx(() -> page._kvs._setupkey.Get("Lat"));
		AppHarness.run(() -> {
			// 95 lies beyond the latitude range, so the save is refused with the lat/lon error.
			page._box_setup_lat.setText("95");
			page._btn_setup_save_click();
		});
		confirm(AppHarness.fx(() -> main._loc._localize("txt_setup_err_latlon")));
		AppHarness.run(() -> {
			// The decimal comma passes here, so the second refusal comes from the zero time.
			page._box_setup_lat.setText("51,5");
			page._box_setup3_workb4_zeit.setText("0");
			page._btn_setup_save_click();
		});
		confirm(AppHarness.fx(() -> main._loc._localize("txt_setup_err_zeit")));
		assertEquals(lat, AppHarness.fx(() -> page._kvs._setupkey.Get("Lat")));
		// The page still counts as changed after the refusals, and cancel then drops the edits.
		assertTrue(AppHarness.fx(() -> page._varchange));
		AppHarness.run(() -> page._btn_setup_cancel_click());
	}

	/** The file-name patterns the page offers per save mode are the ones servicemodul builds names from. */
	@ParameterizedTest
	@CsvSource({"3,UDXLog_dd_mm_yyyy,UDXLog_15_01_2024.db", "3,UDXLog_yyyy_mm_dd,UDXLog_2024_01_15.db",
			"2,UDXLog_yyyy_ww,UDXLog_2024_3.db", "2,UDXLog_ww_yyyy,UDXLog_3_2024.db", "1,UDXLog_yyyy_mm,UDXLog_2024_01.db",
			"1,UDXLog_mm_yyyy,UDXLog_01_2024.db", "0,UDXLog_yyyy,UDXLog_2024.db", "4,,Contest.db"})
	void logFileNameFollowsSaveModeAndFormat(int mode, String format, String name) throws Exception {
		// Each row gives a save mode index, a pattern and the name expected for the fixed instant.
		// The week modes give week 3 without padding, and mode 4 uses the name typed in the label.
		try {
			assertEquals(name, AppHarness.fx(() -> {
				page._spinnersavemode._cmbbox.getSelectionModel().select(mode);
				// An empty CSV field arrives as null, so mode 4 leaves the pattern selection as it
				// is.
				if (format != null) {
					page._spn_dateiformat._cmbbox.getSelectionModel().select(format);
					assertEquals(format, page._spn_dateiformat._getselecteditem());
				}
				page._lbl_dateinamein.setText("Contest");
				// The instant is built in the system zone, so the day and month in the name do not
				// shift with the machine's time zone.
				return servicemodul._gendateiname2(java.time.LocalDateTime.of(2024, 1, 15, 12, 0)
						.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
			}));
		} finally {
			// _fillviews puts the controls back from the stored settings, and clearing the flag
			// leaves an unedited page for the next test.
			AppHarness.run(() -> {
				page._fillviews();
				page._varchange = false;
			});
		}
	}
}
