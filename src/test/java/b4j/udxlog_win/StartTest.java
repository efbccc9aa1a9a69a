/*
 * Runs the application through AppHarness and checks it from the user's side. The first test
 * checks that the main window is showing and that twelve page ids are registered. The second test
 * opens four pages from their main-page buttons and checks that each window shows with its views.
 * It then moves each window, closes it, and reads WindowPos.udx to confirm the left position was
 * saved under a key derived from the page id.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import javafx.scene.layout.Pane;
import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void programStartsWithItsPages() throws Exception {
		AppHarness.start();
		assertTrue(AppHarness.fx(() -> b4xpages._getnativeparent(b4xpages._mainpage()).stage.isShowing()));
		for (String id : new String[] {"Setup Page", "Logview Page", "LogFilter", "LogEdit Page", "Export Page",
				"import Page", "KartenView Page", "Info Page", "OSM_Page", "StreckenProfil", "SBW Page", "QSL Page"}) {
			assertNotNull(AppHarness.fx(() -> b4xpages._getpage(id)), id);
		}
	}

	@Test
	void pagesOpenFromTheirButtonsAndKeepTheirWindowPositions() throws Exception {
		AppHarness.start();
		b4xmainpage mp = AppHarness.fx(() -> b4xpages._mainpage());
		Object[][] pages = {{"Export Page", (AppHarness.FxRun) mp::_btn_call_export_click},
				{"KartenView Page", (AppHarness.FxRun) mp::_btn_call_karten_view_click},
				{"Setup Page", (AppHarness.FxRun) mp::_btn_call_setup_click},
				{"Info Page", (AppHarness.FxRun) mp::_btn_info_click}};
		for (Object[] p : pages) {
			String id = (String) p[0];
			AppHarness.run((AppHarness.FxRun) p[1]);
			AppHarness.settle();
			Object page = AppHarness.fx(() -> b4xpages._getpage(id));
			assertTrue(AppHarness.fx(() -> b4xpages._getnativeparent(page).stage.isShowing()), id);
			// lookupAll("*") also matches the root pane itself, so a count below three means the
			// root holds at most one node.
			assertFalse(AppHarness.fx(() -> ((Pane) b4xpages._getnativeparent(page).getRootPane().getObject())
					.lookupAll("*").size() < 3), id + " has its views");
			// 123 is a value no page is expected to start at, so finding it in the file shows that
			// this close saved the position.
			AppHarness.run(() -> b4xpages._getnativeparent(page).setWindowLeft(123));
			AppHarness.run(() -> b4xpages._closepage(page));
			AppHarness.press("Nein"); // the Setup page asks to save when something changed
			AppHarness.settle();
			Map pos = AppHarness.fx(() -> File.ReadMap(starter._pfad_service, "WindowPos.udx"));
			// For example, "Export Page" becomes "export_page_left" and "KartenView Page" becomes
			// "kartenview_page_left".
			String key = id.toLowerCase().replace(" ", "_") + "_left";
			// The map value may be a string or a number, so it is parsed from its text form.
			assertEquals(123.0, Double.parseDouble(String.valueOf(pos.Get(key))), id);
		}
	}
}
