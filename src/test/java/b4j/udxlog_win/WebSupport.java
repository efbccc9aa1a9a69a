package b4j.udxlog_win;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/** Starts the web stand-in (stubs/standin) once per test JVM with a copy of its sample data. */
final class WebSupport {
	static Path data;

	private WebSupport() {
	}

	static synchronized Path start() throws Exception {
		if (data != null) {
			return data;
		}
		Path target = Paths.get(System.getProperty("udx.standin"));
		copy(Paths.get("stubs/standin/data"), target);
		// The deadline is 180000 ms, which is three minutes of retries, 2 seconds apart.
		long end = System.currentTimeMillis() + 180000;
		while (true) {
			try {
				standin.WebStandIn.main(new String[] {target.toString()});
				break;
			} catch (java.net.BindException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(2000); // another test run holds the ports
			}
		}
		data = target;
		return data;
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> s = Files.walk(from)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				Path d = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(d);
				} else if (!Files.exists(d)) {
					Files.copy(p, d);
				}
			}
		}
	}
}
