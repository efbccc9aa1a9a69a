package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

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
}
