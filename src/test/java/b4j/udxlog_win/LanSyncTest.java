package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;

import anywheresoftware.b4a.keywords.DateTime;
import standin.LanLogServer;

/** J15: the main page connected to a log server of the program on 127.0.0.1 (the stand-in), sync, WriteSingle both ways. */
class LanSyncTest {
	static final long R1 = 1000001, R2 = 1000002, R3 = 1000003, R4 = 1000004, R5 = 1000005;

	private static String one(File db, String sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static void exec(File db, String... sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); Statement st = c.createStatement()) {
			for (String s : sql) {
				st.execute(s);
			}
		}
	}

	private static String row(long id, String kommentar) {
		return "INSERT OR REPLACE INTO log (id, Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar) VALUES ("
				+ id + ", '20240101', '10:00', 'DL" + id + "', '59', '57', '2m', 'FM', 'DM/BW-001', '', '" + kommentar + "')";
	}

	/** Clicks the shown list item with this text, as the user does. */
	private static void clickItem(String text) throws Exception {
		assertTrue(AppHarness.fx(() -> {
			for (Window w : new java.util.ArrayList<>(Window.getWindows())) {
				for (Node n : w.isShowing() ? w.getScene().getRoot().lookupAll("*") : java.util.Set.<Node>of()) {
					if (n instanceof Labeled && text.equals(((Labeled) n).getText())) {
						while (n.getOnMouseClicked() == null) {
							n = n.getParent();
						}
						n.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.PRIMARY, 1, false, false,
								false, false, false, false, false, false, false, true, null));
						return true;
					}
				}
			}
			return false;
		}), text);
	}

	private static void waitText(String text) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!AppHarness.shownTexts().contains(text)) {
			assertTrue(System.currentTimeMillis() < end, "not shown: " + text);
			Thread.sleep(100);
		}
	}

	@Test
	void connectSyncSaveAndStop(@TempDir Path srv) throws Exception {
		AppHarness.start();
		b4xmainpage mp = AppHarness.fx(() -> b4xpages._mainpage());
		// the page's timers (CheckAlive) start after the version check of the start, which may wait for an answer
		long start = System.currentTimeMillis();
		while (!AppHarness.fx(() -> mp._checkalive.IsInitialized())) {
			if (AppHarness.shownTexts().contains("Neue Version")) {
				AppHarness.press("Nein");
			}
			assertTrue(System.currentTimeMillis() < start + 30000, "page timers not started");
			Thread.sleep(100);
		}
		String name = AppHarness.fx(servicemodul::_gendateiname);
		File local = new File(main._setuppage._varlogpfad.replace('\\', '/'), name);
		local.getParentFile().mkdirs();
		File remote = new File(srv.toFile(), name);
		String table = starter._tablegenquery.replace("CREATE TABLE", "CREATE TABLE IF NOT EXISTS");
		File localOnly = new File(local.getParentFile(), "UDXLog_LanTest.db");
		// R1 and R4 edited on the remote station (ChangedIDs), R2 only there, R3 only here, R5 in a file only here
		exec(local, table, row(R1, "local"), row(R3, "local"), row(R4, "local"));
		exec(localOnly, table, row(R5, "local"));
		exec(remote, table, row(R1, "remote"), row(R2, "remote"), row(R4, "remote"),
				"CREATE TABLE ChangedIDs (ChangedID INTEGER)", "INSERT INTO ChangedIDs VALUES (" + R1 + "), (" + R4 + ")");
		Properties p = new Properties(); // same save settings on both stations
		for (String k : new String[] {"SaveMode", "SaveFormat", "SaveName"}) {
			p.setProperty(k, String.valueOf(main._setuppage._kvs._setupkey.GetDefault(k, "")));
		}
		try (FileWriter w = new FileWriter(new File(srv.toFile(), "savemode.properties"))) {
			p.store(w, null);
		}
		LanLogServer server = null;
		while (server == null) {
			try {
				server = new LanLogServer(srv.toFile(), mp._port);
			} catch (java.net.BindException e) { // another test run on this machine holds the port
				assertTrue(System.currentTimeMillis() < start + 120000, "port " + mp._port + " in use");
				Thread.sleep(500);
			}
		}
		try {
			AppHarness.run(() -> {
				mp._txtip.setText("127.0.0.1");
				mp._btnconnect_click();
			});
			AppHarness.waitUntil(() -> mp._lblstatus.getText().equals("Connected"), 10000);

			// the sync asks about the two edited records: all remote, then R4 back to the local one
			waitText("Dups (oben Remote");
			assertTrue(AppHarness.press("Alle Remote (oben)"));
			AppHarness.run(() -> {
				for (int i = 0; i < mp._customlistview1._getsize(); i++) {
					b4xmainpage._itemvalue iv = (b4xmainpage._itemvalue) mp._customlistview1._getvalue(i);
					if (iv.lbl_id.getText().equals(String.valueOf(R4))) {
						iv.rb_local.getObject().fire();
					}
				}
			});
			assertTrue(AppHarness.press("Fertig"));
			// then it offers the files only this station has
			waitText("Welche Datein zu Remote");
			clickItem(localOnly.getName());
			assertTrue(AppHarness.press("OK"));
			AppHarness.waitUntil(() -> !mp._progbarsync.getVisible(), 15000);
			assertEquals("local", one(new File(srv.toFile(), localOnly.getName()), "SELECT Kommentar FROM log WHERE id = " + R5));
			for (File f : new File[] {local, remote}) {
				assertEquals("3", one(f, "SELECT COUNT(*) FROM log WHERE id IN (" + R1 + "," + R2 + "," + R3 + ")"), f.getPath());
				assertEquals("remote", one(f, "SELECT Kommentar FROM log WHERE id = " + R1), f.getPath());
				assertEquals("local", one(f, "SELECT Kommentar FROM log WHERE id = " + R4), f.getPath());
			}
			assertNull(one(remote, "SELECT name FROM sqlite_master WHERE name = 'ChangedIDs'"));

			// the alive check (answer within its 5 s timeout) keeps the link
			AppHarness.run(mp::_checkalive_tick);
			Thread.sleep(5500);
			AppHarness.settle();
			assertEquals("Connected", AppHarness.fx(() -> mp._lblstatus.getText()));

			// QSOs saved here (two calls, then one) reach the remote log at once
			File target = new File(srv.toFile(), main._page_logview._varlogtoload_file); // the file WriteSingle names
			for (String calls : new String[] {"DL1LAN;DL2LAN", "DL3LAN"}) {
				AppHarness.run(() -> {
					long utc = (long) (DateTime.getNow() - DateTime.getTimeZoneOffset() * 3600000);
					mp._lbl_datum.setText(DateTime.Date(utc));
					mp._lbl_zeit.setText(DateTime.Time(utc));
					mp._lbl_call.setText(calls);
					mp._btn_save_click();
				});
				AppHarness.waitUntil(() -> {
					try {
						return String.valueOf(calls.split(";").length)
								.equals(one(target, "SELECT COUNT(*) FROM log WHERE Call IN ('" + calls.replace(";", "','") + "')"));
					} catch (Exception e) {
						return false;
					}
				}, 15000);
				waitText("The QSO has been saved.");
				assertTrue(AppHarness.press("Clear"));
			}
			// a QSO logged on the other station comes as its values and is stored here
			main._mymessage in = new main._mymessage();
			in.Initialize();
			in.Befehl = "WriteSingle";
			in.DatenL = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {R5 + 1, "20240101", "11:00", "DL6REM",
					"59", "57", "2m", "FM", "DM/BW-001", "", "it's remote", "N", ""});
			in.DatenM.Initialize();
			in.DatenM.Put("Datei", name);
			AppHarness.run(() -> mp._astream_newdata(mp._ser.ConvertObjectToBytes(in)));
			assertEquals("DL6REM|it's remote", one(local, "SELECT Call || '|' || Kommentar FROM log WHERE id = " + (R5 + 1)));
		} finally {
			server.stop();
			localOnly.delete();
		}
		AppHarness.waitUntil(() -> mp._lblstatus.getText().equals("Disconnected"), 10000);
	}
}
