/*
 * Checks the distance and bearing label, the live map page, the height profile page and the map
 * viewer, by setting fields on the main page and waiting for the pages to react. Startup keeps the
 * own position from the setup, since most tests overwrite it with a fixed point, and puts it back
 * after all tests. After each test, the map and profile switches and the position fields are
 * reset. Results are awaited by polling with time limits, as summit positions and profiles are
 * looked up and cached in databases of the Service folder; some tests clear a cache first to see
 * it filled.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.SQL;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Distance and bearing, live map, height profile and the map viewer. */
class MapsTest {
	static b4xmainpage mp;
	static osm_karte osm;
	static streckenprofil sp;
	/**
	 * Own latitude and longitude as read from the setup at start; restoreSetup writes them back.
	 */
	static String ownLat, ownLon;

	@BeforeAll
	static void startProgram() throws Exception {
		AppHarness.start();
		mp = b4xpages._mainpage();
		osm = main._page_osm_karte;
		sp = main._page_streckenprofil;
		// Read before any test changes them; restoreSetup uses them after all tests and inside one
		// test's finally.
		ownLat = AppHarness.fx(() -> main._setuppage._box_setup_lat.getText());
		ownLon = AppHarness.fx(() -> main._setuppage._box_setup_lon.getText());
	}

	@AfterAll
	static void restoreSetup() throws Exception {
		AppHarness.run(() -> {
			main._setuppage._box_setup_lat.setText(ownLat);
			main._setuppage._box_setup_lon.setText(ownLon);
		});
	}

	/** Deletes rows of a database in the Service folder, if it is there. */
	static void deleteRows(String db, String sql) throws Exception {
		// When the file is missing nothing is done, so a run without that cache does not fail
		// here.
		if (File.Exists(starter._pfad_service, db)) {
			SQL q = new SQL();
			q.InitializeSQLite(starter._pfad_service, db, false);
			q.ExecNonQuery(sql);
			q.Close();
		}
	}

	@AfterEach
	void clearForm() throws Exception {
		AppHarness.run(() -> {
			// Both view switches go off and the three position fields are emptied, so the pages
			// close and the next test's position starts from empty fields.
			mp._view_profil.setChecked(false);
			mp._view_karte.setChecked(false);
			mp._lbl_vomberg.setText("");
			mp._lbl_zumberg.setText("");
			mp._lbl_locator_in.setText("");
		});
		AppHarness.settle();
	}

	/** Own position from the setup, the partner typed into "zum Berg" / "Locator". */
	static void position(String vom, String zum, String loc) throws Exception {
		AppHarness.run(() -> {
			// The own position is fixed at latitude 50.1, longitude 10.1, so the expected
			// distances and bearings do not depend on the machine's setup.
			main._setuppage._box_setup_lat.setText("50.1");
			main._setuppage._box_setup_lon.setText("10.1");
			mp._lbl_locator_in.setText(loc);
			mp._lbl_vomberg.setText(vom);
			mp._lbl_zumberg.setText(zum);
		});
	}

	static String dist() throws Exception {
		return AppHarness.fx(() -> mp._lbl_dist.getText());
	}

	static void waitDist(String expected) throws Exception {
		try {
			// The wait gives up after 10000 ms without failing. The value is compared only once,
			// after the pause, so a late lookup that overwrites the label fails the test instead
			// of an early value passing it.
			AppHarness.waitUntil(() -> expected.equals(mp._lbl_dist.getText()), 10000);
		} catch (AssertionError e) {
			// reported below
		}
		Thread.sleep(300); // lookups still under way end first
		AppHarness.settle();
		assertEquals(expected, dist());
	}

	static Map osmSettings() throws Exception {
		// Tests compare these values through String.valueOf, so a number and a string with the
		// same digits both match.
		return File.ReadMap(starter._pfad_service, "OSM.udx");
	}

	static boolean showing(Object page) throws Exception {
		return AppHarness.fx(() -> b4xpages._getnativeparent(page).stage.isShowing());
	}

	/** The nodes of every open window (call on the FX thread). */
	static ArrayList<Node> nodes() {
		ArrayList<Node> l = new ArrayList<>();
		// The window list is copied before looping, so windows opening or closing meanwhile do not
		// disturb the iteration; windows without a scene are skipped.
		for (Window w : new ArrayList<>(Window.getWindows()))
			if (w.isShowing() && w.getScene() != null)
				l.addAll(w.getScene().getRoot().lookupAll("*"));
		return l;
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField finds only fields declared in the object's own class, and setAccessible
		// lets the chart's private fields be read.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// ---- distance and bearing ---------------------------------------------------------------

	@Test
	void distanceToUnknownSummitIsFetchedAndStored() throws Exception {
		// The cached row is removed first, so the distance must come from a new lookup; afterwards
		// the row is back in BergePos.db with latitude 50.347.
		deleteRows("BergePos.db", "DELETE FROM Berge WHERE Berg LIKE 'DL/ZZ-002%'");
		position("", "DL/ZZ-002", "");
		waitDist("50.1km, 56°");
		SQL db = new SQL();
		db.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
		assertEquals("50.347", db.ExecQuerySingleResult("SELECT Lat FROM Berge WHERE Berg LIKE 'DL/ZZ-002%'"));
		db.Close();
	}

	@Test
	void distanceFromSummitListLocatorAndOwnSummit() throws Exception {
		// Each step sets all three fields anew. A locator alone, a listed summit, an own summit in
		// vom Berg and a reference known only to the GMA list each give a distance; an incomplete
		// reference with a short locator gives an empty label.
		position("", "", "JO50CM"); // locator field
		waitDist("47.5km, 9°");
		position("", "DL/ZZ-001", "");
		waitDist("46.8km, 11°");
		position("DL/ZZ-001", "DL/ZZ-002", ""); // own summit from BergePos.db instead of the setup
		waitDist("37.3km, 119°");
		position("", "DM/BW-001", ""); // unknown to the service: locator from the GMA list
		waitDist("291.7km, 212°");
		position("", "DL/Z", "JO50"); // no partner position: nothing shown
		waitDist("");
	}

	// ---- live map ---------------------------------------------------------------------------

	static void mapOn(String zum) throws Exception {
		position("", zum, "");
		AppHarness.run(() -> mp._view_karte.setChecked(true));
		// The map is ready when it holds four shapes and the first one, the line, ends at the
		// partner's latitude: 50.512 for DL/ZZ-001, 50.347 for any other reference passed here.
		AppHarness.waitUntil(() -> osm._fcvmap._map.fShapes.getSize() == 4 && ((comaputilities.cvshapeline) osm._fcvmap
				._map.fShapes.Get(0))._data.fTo.fLat == (zum.equals("DL/ZZ-001") ? 50.512 : 50.347), 10000);
		AppHarness.settle();
	}

	@Test
	void mapShowsLineWithPinsAndIsKeptInSettings() throws Exception {
		mapOn("DL/ZZ-002");
		// Turning the view on shows the map page and stores View as 1 in OSM.udx.
		assertTrue(showing(osm));
		assertEquals("1", String.valueOf(osmSettings().Get("View")));
		comaputilities.cvshapeline line = (comaputilities.cvshapeline) osm._fcvmap._map.fShapes.Get(0);
		// The line runs from the own latitude 50.1 to the partner's longitude 10.688; shape 3 is
		// the partner's pin, named after the reference.
		assertEquals(50.1, line._data.fFrom.fLat, 1e-9);
		assertEquals(10.688, line._data.fTo.fLng, 1e-9);
		assertEquals("Home nach DL/ZZ-002, 50.1km", line.name());
		assertEquals("DL/ZZ-002", ((comaputilities.cvshape) osm._fcvmap._map.fShapes.Get(3)).name());
		double w = AppHarness.fx(() -> osm._fcvmap._mbase.getWidth()), h = AppHarness.fx(() -> osm._fcvmap._mbase.getHeight());
		// Both line ends, turned into screen coordinates, must lie strictly inside the map base,
		// so the whole path is in view.
		for (comaputilities._tmaplatlng p : new comaputilities._tmaplatlng[] {line._data.fFrom, line._data.fTo}) {
			double[] s = AppHarness.fx(() -> osm._fcvmap.toScreen(p));
			assertTrue(s[0] > 0 && s[0] < w && s[1] > 0 && s[1] < h, "end point on the map");
		}
		AppHarness.run(() -> mp._view_karte.setChecked(false));
		AppHarness.settle();
		assertFalse(showing(osm));
		assertEquals("0", String.valueOf(osmSettings().Get("View")));
		// With the map off, the profile switch is disabled.
		assertTrue(AppHarness.fx(() -> ((Node) mp._view_profil.getObject()).isDisabled()));
	}

	@Test
	void targetPinFromStatistics() throws Exception {
		Path stat = Path.of(starter._pfad_karten.replace('\\', '/'), "Statistik.db");
		// Any old Statistik.db is deleted, and a new one is built with the two tables the pin
		// reads: one timestamp row and one row for the reference. It is deleted again in finally.
		Files.deleteIfExists(stat);
		SQL db = new SQL();
		db.InitializeSQLite(starter._pfad_karten, "Statistik.db", true);
		db.ExecNonQuery("CREATE TABLE TimeStamp (Datum TEXT, Zeit TEXT)");
		db.ExecNonQuery("INSERT INTO TimeStamp VALUES ('01.02.2024', '10:00')");
		db.ExecNonQuery("CREATE TABLE StatistikZum (Berg TEXT, m2 TEXT, m2_calls TEXT, cm70 TEXT, cm70_calls TEXT, "
				+ "cm23 TEXT, cm23_calls TEXT, cm13 TEXT, cm13_calls TEXT)");
		db.ExecNonQuery("INSERT INTO StatistikZum VALUES ('DL/ZZ-002 Probeberg', 'X', '3', '-', '0', '5', '1', '', '')");
		db.Close();
		try {
			mapOn("DL/ZZ-002");
			comaputilities.cvshapeimage pin = (comaputilities.cvshapeimage) osm._fcvmap._map.fShapes.Get(3);
			// The pin's name carries the statistics row under the reference. Its image is compared
			// at every third pixel in both directions with pin_g_b.png scaled to 30 by 40 dip.
			assertTrue(pin.name().startsWith("DL/ZZ-002 Probeberg, Statistikwerte von: 01.02.2024, 10:00\n2m  : X, 3"), pin.name());
			javafx.scene.image.Image expected = AppHarness.fx(() -> (javafx.scene.image.Image) osm._fxui.LoadBitmapResize(
					File.getDirAssets(), "pin_g_b.png", anywheresoftware.b4a.keywords.Common.DipToCurrent(30),
					anywheresoftware.b4a.keywords.Common.DipToCurrent(40), true).getObject());
			for (int x = 0; x < expected.getWidth(); x += 3)
				for (int y = 0; y < expected.getHeight(); y += 3)
					assertEquals(expected.getPixelReader().getArgb(x, y), pin._data.fBitmap.getPixelReader().getArgb(x, y));
		} finally {
			Files.deleteIfExists(stat);
		}
	}

	@Test
	void mapZoomsByWheelAndDoubleClick() throws Exception {
		mapOn("DL/ZZ-002");
		int z = osm._fcvmap._getzoomlevel();
		// A scroll with deltaY -40 on the map root zooms out by one level.
		AppHarness.run(() -> Event.fireEvent((Node) osm._form.getRootPane().getObject(), new ScrollEvent(ScrollEvent.SCROLL,
				10, 10, 10, 10, false, false, false, false, false, false, 0, -40, 0, -40,
				ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null)));
		assertEquals(z - 1, osm._fcvmap._getzoomlevel());
		// A lone click must not zoom; the sleep lets the double-click time run out.
		AppHarness.run(() -> osm._fcvmap_mapclicked(comaputilities._initlatlng(50.2, 10.3)));
		Thread.sleep(700); // single click: the double-click window closes
		AppHarness.settle();
		assertEquals(z - 1, osm._fcvmap._getzoomlevel());
		AppHarness.run(() -> {
			// Two clicks in one run count as a double-click: the zoom goes back up one level and
			// the map centres on the second point, 50.21, 10.31.
			osm._fcvmap_mapclicked(comaputilities._initlatlng(50.2, 10.3));
			osm._fcvmap_mapclicked(comaputilities._initlatlng(50.21, 10.31));
		});
		assertEquals(z, osm._fcvmap._getzoomlevel());
		assertEquals(50.21, osm._fcvmap._map.fCenter.fLat, 1e-9);
		assertEquals(10.31, osm._fcvmap._map.fCenter.fLng, 1e-9);
	}

	@Test
	void mapSettingsMenuIsSavedInOsmSettings() throws Exception {
		mapOn("DL/ZZ-002");
		// The current tile server is kept so it can be put back. The menu's controls are found by
		// their texts, and the server field by holding the current server address.
		String server = main._ftilteserver;
		AppHarness.run(() -> osm._fcvmap_menuclicked());
		AppHarness.run(() -> {
			for (Node n : nodes()) {
				if (n instanceof CheckBox && ((CheckBox) n).getText().equals("Show grid"))
					((CheckBox) n).setSelected(true);
				if (n instanceof CheckBox && ((CheckBox) n).getText().equals("Show scale"))
					((CheckBox) n).setSelected(true);
				if (n instanceof ComboBox && ((ComboBox<?>) n).getItems().contains("2 cache first, then online"))
					((ComboBox<String>) n).setValue("2 cache first, then online");
				if (n instanceof TextField && server.equals(((TextField) n).getText()))
					((TextField) n).setText("http://tile.openstreetmap.de/osm/");
			}
		});
		// OK applies grid on, offline mode 2 and the new server, and stores ShowGrid, fShowScale
		// and OfflineMode_Multi in OSM.udx.
		assertTrue(AppHarness.press("OK"));
		AppHarness.settle();
		try {
			assertTrue(osm._fcvmap._getshowgrid());
			assertEquals(2, osm._fcvmap._getofflinemode_multi());
			assertEquals("http://tile.openstreetmap.de/osm/", main._ftilteserver);
			Map m = osmSettings();
			assertEquals("1", String.valueOf(m.Get("ShowGrid")));
			assertEquals("1", String.valueOf(m.Get("fShowScale")));
			assertEquals("2", String.valueOf(m.Get("OfflineMode_Multi")));
		} finally {
			// The server, the stored settings and the live map settings are all put back: grid and
			// scale off, offline mode 4.
			main._ftilteserver = server;
			AppHarness.run(() -> {
				main._setuppage._kvs._savesetupmap("OSM", anywheresoftware.b4a.keywords.Common.createMap(new Object[] {
						"ShowGrid", 0, "fShowScale", 0, "OfflineMode_Multi", 4}));
				osm._fcvmap._setshowgrid(false);
				osm._fcvmap._setshowscale(false);
				osm._fcvmap._setofflinemode_multi((byte) 4);
			});
		}
	}

	@Test
	void mapGoesToTypedPosition() throws Exception {
		mapOn("DL/ZZ-002");
		// The position dialog opens with the clicked latitude 50.2 in a text field. That field is
		// found by its text and given "48,5" with a comma, which the map takes as 48.5 while the
		// longitude 10.4 stays.
		AppHarness.run(() -> osm._fcvmap_centerlatlngclicked(comaputilities._initlatlng(50.2, 10.4)));
		AppHarness.run(() -> {
			for (Node n : nodes())
				if (n instanceof TextField && "50.2".equals(((TextField) n).getText()))
					((TextField) n).setText("48,5");
		});
		assertTrue(AppHarness.press("OK"));
		AppHarness.settle();
		assertEquals(48.5, osm._fcvmap._map.fCenter.fLat, 1e-9);
		assertEquals(10.4, osm._fcvmap._map.fCenter.fLng, 1e-9);
	}

	@Test
	void compassClickTurnsMapNorth() throws Exception {
		mapOn("DL/ZZ-002");
		AppHarness.run(() -> {
			// Turning the map to 45 degrees and clicking the compass sets the direction back to 0.
			osm._fcvmap._setcompassdirection(45);
			osm._fcvmap_compassclicked(1);
		});
		assertEquals(0, osm._fcvmap._map.fDirection);
	}

	@Test
	void shapeClickShowsItsInformation() throws Exception {
		mapOn("DL/ZZ-002");
		// A list holding only the line gives a box with the line's name; with the pin added, two
		// shapes at once, no box is shown.
		anywheresoftware.b4a.objects.collections.List hit = new anywheresoftware.b4a.objects.collections.List();
		hit.Initialize();
		hit.Add(osm._fcvmap._map.fShapes.Get(0));
		AppHarness.run(() -> osm._fcvmap_shapesclicked(comaputilities._initlatlng(50.2, 10.4), hit));
		AppHarness.settle();
		String shown = AppHarness.shownTexts();
		assertTrue(shown.contains("Home nach DL/ZZ-002, 50.1km"), shown);
		assertTrue(AppHarness.press("OK"));
		hit.Add(osm._fcvmap._map.fShapes.Get(3)); // line and pin together: no box
		AppHarness.run(() -> osm._fcvmap_shapesclicked(comaputilities._initlatlng(50.2, 10.4), hit));
		AppHarness.settle();
		assertFalse(AppHarness.shownTexts().contains("Home nach DL/ZZ-002"));
	}

	// ---- height profile ----------------------------------------------------------------------

	static void profileOn(String zum) throws Exception {
		AppHarness.run(() -> mp._lbl_zumberg.setText(zum));
		// The profile is ready when the chart is visible, lbl_chart is hidden and _zlatd equals
		// the partner's latitude, so a profile left from the previous partner is not taken for the
		// new one.
		AppHarness.waitUntil(() -> sp._xchart1._mbase.getVisible() && !sp._lbl_chart.getVisible()
				&& sp._zlatd == (zum.equals("DL/ZZ-001") ? 50.512 : 50.347), 15000);
		AppHarness.settle();
	}

	static int profileRows() throws Exception {
		SQL db = new SQL();
		db.InitializeSQLite(starter._pfad_service, "Elevation.db", false);
		// Counts the rows of the Elevation table; each new path adds one row.
		int n = Integer.parseInt(db.ExecQuerySingleResult("SELECT COUNT(*) FROM Elevation"));
		db.Close();
		return n;
	}

	@Test
	@SuppressWarnings("unchecked")
	void profileIsFetchedOnceThenReadFromElevationDb() throws Exception {
		// The elevation cache is emptied first, so the first profile must be fetched and stored as
		// one row.
		deleteRows("Elevation.db", "DELETE FROM Elevation");
		mapOn("DL/ZZ-002");
		AppHarness.run(() -> mp._view_profil.setChecked(true));
		profileOn("DL/ZZ-002");
		assertTrue(showing(sp));
		assertEquals("1", String.valueOf(osmSettings().Get("View_Profil")));
		assertEquals(1, profileRows());
		// The chart holds 100 points, each with a terrain height and a direct-line value; the
		// first and last points agree within 0.5.
		ArrayList<double[]> v = (ArrayList<double[]>) field(sp._xchart1, "values");
		assertEquals(100, v.size());
		assertEquals(v.get(0)[0], v.get(0)[1], 0.5); // the direct line starts and ends on the terrain
		assertEquals(v.get(99)[0], v.get(99)[1], 0.5);
		assertEquals("[Höhe, Direkt]", String.valueOf(field(sp._xchart1, "lineNames")));
		// A second partner adds a second row. After the field is emptied and the first partner set
		// again, the count stays at 2 and the profile still has 100 points, read from the cache.
		profileOn("DL/ZZ-001"); // another partner: a new profile
		assertEquals(2, profileRows());
		AppHarness.run(() -> mp._lbl_zumberg.setText(""));
		AppHarness.settle();
		profileOn("DL/ZZ-002"); // known path: read from the cache
		assertEquals(2, profileRows());
		assertEquals(100, ((ArrayList<double[]>) field(sp._xchart1, "values")).size());
	}

	@Test
	void chartCursorMovesMarkerOnMap() throws Exception {
		mapOn("DL/ZZ-002");
		AppHarness.run(() -> mp._view_profil.setChecked(true));
		profileOn("DL/ZZ-002");
		// Shape 1 is the marker, which starts at the own latitude 50.1.
		comaputilities.cvshapeimage marker = (comaputilities.cvshapeimage) osm._fcvmap._map.fShapes.Get(1);
		AppHarness.run(() -> sp._xchart1_cursortouch(0, 50)); // press only: the marker stays
		assertEquals(50.1, marker._data.fPos.fLat, 1e-9);
		AppHarness.run(() -> sp._xchart1_cursortouch(2, 50)); // drag
		// After the drag at position 50, the marker stands at the latitude and longitude of entry
		// 50 of _resultlist.
		Map p = new Map();
		p.setObject((Map.MyMap) sp._resultlist.Get(50));
		assertEquals(((Number) p.Get("latitude")).doubleValue(), marker._data.fPos.fLat, 1e-9);
		assertEquals(((Number) p.Get("longitude")).doubleValue(), marker._data.fPos.fLng, 1e-9);
	}

	@Test
	void profileFromTheFarEndIsDrawnReversed() throws Exception {
		mapOn("DL/ZZ-002");
		AppHarness.run(() -> mp._view_profil.setChecked(true));
		AppHarness.run(() -> {
			// An own position north and east of the partner makes the bearing greater than 180
			// degrees. zum Berg is emptied so that profileOn, setting it again, starts a new
			// profile.
			main._setuppage._box_setup_lat.setText("50.6");
			main._setuppage._box_setup_lon.setText("10.9");
			mp._lbl_zumberg.setText("");
		});
		profileOn("DL/ZZ-002"); // bearing above 180°: the partner on the left
		assertTrue(sp._winkel > 180);
		// The chart's y name then reads "zum QTH", and entry 0 of _resultlist lies at the
		// partner's latitude 50.347, so the path starts at the far end.
		assertEquals("zum QTH", field(sp._xchart1, "yName"));
		Map first = new Map();
		first.setObject((Map.MyMap) sp._resultlist.Get(0));
		assertEquals(50.347, ((Number) first.Get("latitude")).doubleValue(), 1e-6);
	}

	@Test
	void profileOverMoreThan1000KmIsDrawn() throws Exception {
		mapOn("DL/ZZ-002");
		AppHarness.run(() -> mp._view_profil.setChecked(true));
		try {
			AppHarness.run(() -> {
				// An own position at latitude 40.4, longitude -3.7 makes the path longer than 1000
				// km; the real position is put back in finally.
				main._setuppage._box_setup_lat.setText("40.4");
				main._setuppage._box_setup_lon.setText("-3.7");
				mp._lbl_zumberg.setText("");
			});
			profileOn("DL/ZZ-002");
			assertTrue(sp._strecke > 1000, "km: " + sp._strecke);
		} finally {
			restoreSetup();
		}
	}

	// ---- map viewer --------------------------------------------------------------------------

	@Test
	void mapViewerListsShowsZoomsAndDeletes() throws Exception {
		// Backslashes become slashes so Path accepts a folder given in Windows form; the folder is
		// created if missing.
		Path k = Path.of(starter._pfad_karten.replace('\\', '/'));
		Files.createDirectories(k);
		// Two pages with titles and one text file are written. The list must show the htm files
		// without extension and leave out the text file.
		Files.writeString(k.resolve("Summits_Auswertung.htm"), "<html><head><title>Auswertung</title></head></html>");
		Files.writeString(k.resolve("Summits_Worked.htm"), "<html><head><title>Worked</title></head></html>");
		Files.writeString(k.resolve("notes.txt"), "x");
		kartenview_page kv = main._page_kartenview;
		AppHarness.run(() -> mp._btn_call_karten_view_click());
		java.util.List<?> files = AppHarness.fx(() -> new ArrayList<>(kv._spn_datei.getItems().getObject()));
		assertTrue(files.contains("Summits_Worked") && !files.contains("notes"), files.toString());
		assertEquals("Summits_Auswertung", files.get(files.size() - 1)); // the statistics come last
		AppHarness.run(() -> kv._spn_datei.setSelectedIndex(files.indexOf("Summits_Worked")));
		// Selecting an item loads that page into the web view; the page title is polled until it
		// matches.
		AppHarness.waitUntil(() -> "Worked".equals(kv._wv.getObject().getEngine().getTitle()), 10000);
		AppHarness.run(() -> kv._spn_datei.setSelectedIndex(files.size() - 1));
		AppHarness.waitUntil(() -> "Auswertung".equals(kv._wv.getObject().getEngine().getTitle()), 10000);
		// Each zoom button changes the web view zoom by 0.1, so one step up and one down return to
		// the start.
		double zoom = kv._wv.getZoom();
		AppHarness.run(() -> kv._btn_z_u_click());
		assertEquals(zoom + 0.1, kv._wv.getZoom(), 1e-9);
		AppHarness.run(() -> kv._btn_z_d_click());
		assertEquals(zoom, kv._wv.getZoom(), 1e-9);
		// The cache-clear button opens a file list. Clicking the Summits_Worked.htm entry and then
		// OK deletes only that file and drops it from the spinner. The second OK closes the
		// message, Cancel closes the viewer, and the remaining test files are deleted at the end.
		AppHarness.run(() -> kv._btn_kartencachclear_click());
		AppHarness.settle();
		AppHarness.run(() -> {
			for (Node n : nodes())
				if (n instanceof Labeled && "Summits_Worked.htm".equals(((Labeled) n).getText()))
					Event.fireEvent(n, new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 5, 5, MouseButton.PRIMARY, 1,
							false, false, false, false, true, false, false, false, false, true, null));
		});
		assertTrue(AppHarness.press("OK"));
		AppHarness.settle();
		assertFalse(Files.exists(k.resolve("Summits_Worked.htm")));
		assertTrue(Files.exists(k.resolve("Summits_Auswertung.htm")));
		assertFalse(AppHarness.fx(() -> kv._spn_datei.getItems().getObject().contains("Summits_Worked")));
		assertTrue(AppHarness.press("OK")); // the "deleted" message
		AppHarness.run(() -> kv._btn_cancel_click());
		AppHarness.settle();
		assertFalse(showing(kv));
		Files.delete(k.resolve("Summits_Auswertung.htm"));
		Files.delete(k.resolve("notes.txt"));
	}
}
