package b4j.udxlog_win;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.text.Text;
import javafx.stage.Window;

/** Starts the program once per test JVM, as its own main does, with its data in a temp folder. */
final class AppHarness {
	static Path data;

	private AppHarness() {
	}

	static synchronized void start() throws Exception {
		if (data != null) {
			return;
		}
		// the program's web client takes the stand-in's certificate only if it exists at the start
		WebSupport.start();
		data = Files.createTempDirectory("udxtest");
		System.setProperty("udx.data", data.toString());
		System.setProperty("user.dir", data.toString());
		Thread t = new Thread(() -> main.main(new String[0]), "program");
		t.setDaemon(true);
		t.start();
		waitUntil(() -> b4xpages._pagesmanager != null && main._page_logview != null
				&& main._page_logview._root != null && main._setuppage._kvs != null, 60000);
		long end = System.currentTimeMillis() + 60000;
		while (!fx(() -> b4xpages._mainpage()._timer1.IsInitialized())) {
			press("Nein"); // the start's version check offers the stand-in's newer version
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the version check of the start did not end");
			}
			Thread.sleep(100);
		}
		settle();
	}

	/** Runs c on the FX thread and returns its result. */
	static <T> T fx(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		return f.get(30, TimeUnit.SECONDS);
	}

	interface FxRun {
		void run() throws Exception;
	}

	static void run(FxRun r) throws Exception {
		fx(() -> {
			r.run();
			return null;
		});
	}

	/** Lets posted events, sleeps and resumes run. */
	static void settle() throws Exception {
		for (int i = 0; i < 5; i++) {
			Thread.sleep(60);
			fx(() -> null);
		}
	}

	private static boolean ready(BooleanSupplier cond) throws Exception {
		try {
			return fx(cond::getAsBoolean);
		} catch (IllegalStateException e) {
			return false; // the toolkit is not up yet
		}
	}

	/** Presses the shown button with this text in any open window (dialogs, message boxes). */
	static boolean press(String text) throws Exception {
		return fx(() -> {
			for (Window w : new java.util.ArrayList<>(Window.getWindows())) {
				if (w.isShowing() && w.getScene() != null) {
					for (Node n : w.getScene().getRoot().lookupAll("*")) {
						if (n instanceof ButtonBase && text.equals(((ButtonBase) n).getText()) && n.isVisible()) {
							((ButtonBase) n).fire();
							return true;
						}
					}
				}
			}
			return false;
		});
	}

	/** The texts of the labels and text nodes of every open window. */
	static String shownTexts() throws Exception {
		return fx(() -> {
			StringBuilder sb = new StringBuilder();
			for (Window w : new java.util.ArrayList<>(Window.getWindows())) {
				if (w.isShowing() && w.getScene() != null) {
					for (Node n : w.getScene().getRoot().lookupAll("*")) {
						if (n instanceof Labeled) {
							sb.append(((Labeled) n).getText()).append('\n');
						} else if (n instanceof Text) {
							sb.append(((Text) n).getText()).append('\n');
						}
					}
				}
			}
			return sb.toString();
		});
	}

	static void waitUntil(BooleanSupplier cond, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!ready(cond)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(50);
		}
	}
}
