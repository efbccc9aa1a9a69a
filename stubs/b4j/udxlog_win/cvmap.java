// Stand-in for the B4X library custom view cvMap (OSM tile map with offline tile cache, shapes, grid, scale, compass).
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;

import b4j.udxlog_win.comaputilities._tmap;
import b4j.udxlog_win.comaputilities._tmaplatlng;
import b4j.udxlog_win.comaputilities._tmaptilenumberoffset;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;

import javafx.application.Platform;
import javafx.geometry.Rectangle2D;
import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * Tile map on a Canvas that fills the designer base pane. Tiles come from the server template in
 * main._ftilteserver ("http://host/" + z/x/y.png, or a template with {z} {x} {y}) and are cached in
 * files under starter._pfad_karten\Tiles\host\z\x\y.png. Offline mode multi: 0 online only,
 * 1 online and store, 2 cache first then online, 3 cache only, 4 cache first, online and store
 * (default). _setofflinemode(true) means cache only.
 * Events: Ready, MapClicked(latlng), ShapesClicked(latlng, List), CenterLatLngChanged(latlng),
 * CenterLatLngClicked(latlng), ZoomLevelChanged(int), MenuClicked, ScaleClicked(double metres per
 * 256 px), CompassClicked(double), CompassDirectionChanged(double).
 */
public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.cvmap", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			_class_globals();
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public Common __c = null;
	public B4XViewWrapper _mbase = null;
	public Object _callback = null;
	public String _eventname = "";
	public _tmap _map = null;
	public boolean _offlinemode = false;
	public byte _offlinemode_multi = 4;
	/** Tile cache root; empty = starter._pfad_karten + "\Tiles" (or the temp dir when that is not set). */
	public String _cachedir = "";

	private static final int MAX_PENDING = 6;
	private static HttpClient http;
	private Canvas canvas;
	private final LinkedHashMap<String, Image> tiles = new LinkedHashMap<String, Image>(256, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(java.util.Map.Entry<String, Image> e) {
			return size() > 400;
		}
	};
	private final HashSet<String> pending = new HashSet<>();
	private final HashMap<String, Long> failed = new HashMap<>();
	private boolean drawQueued;
	private Rectangle2D rMenu, rZoomMinus, rZoomPlus, rCompass, rScale, rCenterInfo;
	private double pressX, pressY, lastX, lastY;
	private boolean dragging, onCompass, compassMoved;

	public String _class_globals() throws Exception {
		_mbase = new B4XViewWrapper();
		_eventname = "";
		List empty = new List();
		empty.Initialize();
		_map = comaputilities._initmap(comaputilities._initlatlng(0, 0), 1, 0, false, true, false, false, false,
				false, true, true, false, true, empty, true, false,
				comaputilities._initgps(comaputilities._initlatlng(0, 0), 0));
		_offlinemode = false;
		_offlinemode_multi = 4;
		_cachedir = "";
		return "";
	}

	public String _initialize(BA _ba, Object callback, String eventName) throws Exception {
		innerInitialize(_ba);
		_callback = callback;
		_eventname = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
		return "";
	}

	public String _designercreateview(Object base, LabelWrapper lbl, Map props) throws Exception {
		Pane p = (Pane) base;
		_mbase = (B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p);
		canvas = new Canvas(Math.max(1, p.getWidth() > 0 ? p.getWidth() : p.getPrefWidth()),
				Math.max(1, p.getHeight() > 0 ? p.getHeight() : p.getPrefHeight()));
		p.getChildren().add(canvas);
		p.widthProperty().addListener((o, a, b) -> {
			canvas.setWidth(Math.max(1, b.doubleValue()));
			scheduleDraw();
		});
		p.heightProperty().addListener((o, a, b) -> {
			canvas.setHeight(Math.max(1, b.doubleValue()));
			scheduleDraw();
		});
		javafx.scene.shape.Rectangle clip = new javafx.scene.shape.Rectangle();
		clip.widthProperty().bind(p.widthProperty());
		clip.heightProperty().bind(p.heightProperty());
		p.setClip(clip);
		canvas.addEventHandler(MouseEvent.MOUSE_PRESSED, this::onPressed);
		canvas.addEventHandler(MouseEvent.MOUSE_DRAGGED, this::onDragged);
		canvas.addEventHandler(MouseEvent.MOUSE_RELEASED, this::onReleased);
		// Ready comes after the page that loads the layout has finished its own setup.
		Platform.runLater(() -> raise("Ready"));
		return "";
	}

	// ---- properties -------------------------------------------------------------------------

	public String _setmap(_tmap map) {
		if (map != null) {
			_map = map;
			_map.fZoom = comaputilities.clampZoom(_map.fZoom);
		}
		return "";
	}

	public int _getzoomlevel() {
		return _map.fZoom;
	}

	public String _setzoomlevel(int z) {
		_map.fZoom = comaputilities.clampZoom(z);
		return "";
	}

	public String _setcenterlatlng(_tmaplatlng c) {
		if (c != null)
			_map.fCenter = comaputilities._initlatlng(c.fLat, c.fLng);
		return "";
	}

	public String _setcompassdirection(double dir) {
		double d = ((dir % 360) + 360) % 360;
		if (d != _map.fDirection) {
			_map.fDirection = d;
			raise("CompassDirectionChanged", d);
			scheduleDraw();
		}
		return "";
	}

	public boolean _getofflinemode() {
		return _offlinemode;
	}

	public String _setofflinemode(boolean b) {
		_offlinemode = b;
		failed.clear();
		return "";
	}

	public byte _getofflinemode_multi() {
		return _offlinemode_multi;
	}

	public String _setofflinemode_multi(byte b) {
		_offlinemode_multi = (byte) Math.max(0, Math.min(4, b));
		failed.clear();
		return "";
	}

	public boolean _getshowgrid() {
		return _map.fShowGrid;
	}

	public String _setshowgrid(boolean b) {
		_map.fShowGrid = b;
		return "";
	}

	public boolean _getshowcenter() {
		return _map.fShowCenter;
	}

	public String _setshowcenter(boolean b) {
		_map.fShowCenter = b;
		return "";
	}

	public boolean _getshowcenterlatlng() {
		return _map.fShowCenterLatLng;
	}

	public String _setshowcenterlatlng(boolean b) {
		_map.fShowCenterLatLng = b;
		return "";
	}

	public boolean _getshowzoom() {
		return _map.fShowZoom;
	}

	public String _setshowzoom(boolean b) {
		_map.fShowZoom = b;
		return "";
	}

	public boolean _getshowscale() {
		return _map.fShowScale;
	}

	public String _setshowscale(boolean b) {
		_map.fShowScale = b;
		return "";
	}

	public _tmaptilenumberoffset _lattotiley(double lat, int zoom) {
		return tileOf(comaputilities.latToWorldY(lat, comaputilities.clampZoom(zoom)));
	}

	public _tmaptilenumberoffset _lngtotilex(double lng, int zoom) {
		return tileOf(comaputilities.lngToWorldX(lng, comaputilities.clampZoom(zoom)));
	}

	private static _tmaptilenumberoffset tileOf(double world) {
		_tmaptilenumberoffset t = new _tmaptilenumberoffset();
		t.Initialize();
		t.fTileNumber = (int) Math.floor(world / comaputilities.TILE);
		t.fOffset = (int) Math.floor(world - t.fTileNumber * (double) comaputilities.TILE);
		return t;
	}

	/** Moves every shape named shapeName to pos (a line moves with its start point) and redraws. */
	public String _moveto(_tmaplatlng pos, String shapeName) {
		if (pos == null || _map.fShapes == null || !_map.fShapes.IsInitialized())
			return "";
		for (int i = 0; i < _map.fShapes.getSize(); i++) {
			Object o = _map.fShapes.Get(i);
			if (o instanceof comaputilities.cvshape && ((comaputilities.cvshape) o).name().equals(shapeName))
				((comaputilities.cvshape) o).moveTo(comaputilities._initlatlng(pos.fLat, pos.fLng));
		}
		scheduleDraw();
		return "";
	}

	/** Deletes the offline tile cache and the tiles held in memory. */
	public String _emptydb() {
		Path root = cacheRoot();
		if (Files.isDirectory(root)) {
			try (java.util.stream.Stream<Path> s = Files.walk(root)) {
				s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			} catch (Exception e) {
				Common.LogImpl("0cvmap", "EmptyDB: " + e, 0);
			}
		}
		tiles.clear();
		failed.clear();
		scheduleDraw();
		return "";
	}

	// ---- coordinates ------------------------------------------------------------------------

	private double cw() {
		return canvas == null ? 0 : canvas.getWidth();
	}

	private double ch() {
		return canvas == null ? 0 : canvas.getHeight();
	}

	/** Screen position of a coordinate (map rotated by -fDirection around the view centre). */
	double[] toScreen(_tmaplatlng p) {
		int z = _map.fZoom;
		double dx = comaputilities.lngToWorldX(p.fLng, z) - comaputilities.lngToWorldX(_map.fCenter.fLng, z);
		double dy = comaputilities.latToWorldY(p.fLat, z) - comaputilities.latToWorldY(_map.fCenter.fLat, z);
		double a = Math.toRadians(-_map.fDirection);
		return new double[] { cw() / 2 + dx * Math.cos(a) - dy * Math.sin(a),
				ch() / 2 + dx * Math.sin(a) + dy * Math.cos(a) };
	}

	/** Coordinate under a screen position. */
	_tmaplatlng fromScreen(double x, double y) {
		int z = _map.fZoom;
		double sx = x - cw() / 2, sy = y - ch() / 2, a = Math.toRadians(_map.fDirection);
		double dx = sx * Math.cos(a) - sy * Math.sin(a), dy = sx * Math.sin(a) + sy * Math.cos(a);
		double wx = comaputilities.lngToWorldX(_map.fCenter.fLng, z) + dx;
		double wy = comaputilities.latToWorldY(_map.fCenter.fLat, z) + dy;
		double lng = comaputilities.worldXToLng(wx, z);
		lng = ((lng + 180) % 360 + 360) % 360 - 180;
		return comaputilities._initlatlng(comaputilities.worldYToLat(wy, z), lng);
	}

	// ---- drawing ----------------------------------------------------------------------------

	private void scheduleDraw() {
		if (drawQueued || canvas == null)
			return;
		drawQueued = true;
		Platform.runLater(() -> {
			drawQueued = false;
			_draw();
		});
	}

	public String _draw() {
		if (canvas == null)
			return "";
		double w = cw(), h = ch();
		GraphicsContext gc = canvas.getGraphicsContext2D();
		if (_map.fAutoCenterGPS && hasGps())
			_setcenterlatlng(_map.fGPS.fLatLng);
		int z = _map.fZoom, n = 1 << z, T = comaputilities.TILE;
		double cx = comaputilities.lngToWorldX(_map.fCenter.fLng, z);
		double cy = comaputilities.latToWorldY(_map.fCenter.fLat, z);
		gc.setFill(Color.rgb(224, 224, 220));
		gc.fillRect(0, 0, w, h);
		gc.save();
		gc.translate(w / 2, h / 2);
		gc.rotate(-_map.fDirection);
		gc.translate(-w / 2, -h / 2);
		double r = Math.hypot(w, h) / 2;
		int tx0 = (int) Math.floor((cx - r) / T), tx1 = (int) Math.floor((cx + r) / T);
		int ty0 = Math.max(0, (int) Math.floor((cy - r) / T)), ty1 = Math.min(n - 1, (int) Math.floor((cy + r) / T));
		gc.setFont(Font.font(10));
		for (int ty = ty0; ty <= ty1; ty++) {
			for (int tx = tx0; tx <= tx1; tx++) {
				double sx = Math.floor(w / 2 + tx * (double) T - cx), sy = Math.floor(h / 2 + ty * (double) T - cy);
				int x = Math.floorMod(tx, n);
				Image img = tile(z, x, ty);
				if (img != null)
					gc.drawImage(img, sx, sy, T + 0.5, T + 0.5);
				else
					drawFallback(gc, z, x, ty, sx, sy);
				if (_map.fShowGrid) {
					gc.setStroke(Color.rgb(0, 0, 160, 0.5));
					gc.setLineWidth(1);
					gc.strokeRect(sx + 0.5, sy + 0.5, T, T);
					gc.setFill(Color.rgb(0, 0, 160, 0.8));
					gc.setTextAlign(TextAlignment.LEFT);
					gc.setTextBaseline(VPos.TOP);
					gc.fillText(z + "/" + x + "/" + ty, sx + 4, sy + 4);
				}
			}
		}
		gc.restore();
		if (_map.fShowShapes && _map.fShapes != null && _map.fShapes.IsInitialized()) {
			for (int pass = 0; pass < 2; pass++) // lines below pins
				for (int i = 0; i < _map.fShapes.getSize(); i++) {
					Object o = _map.fShapes.Get(i);
					if (o instanceof comaputilities.cvshape
							&& (o instanceof comaputilities.cvshapeline) == (pass == 0))
						((comaputilities.cvshape) o).draw(gc, this);
				}
		}
		if (_map.fShowGPS && hasGps()) {
			double[] p = toScreen(_map.fGPS.fLatLng);
			double acc = _map.fGPS.fAccuracy / comaputilities.metersPerPixel(_map.fGPS.fLatLng.fLat, z);
			gc.setFill(Color.rgb(30, 110, 255, 0.2));
			gc.fillOval(p[0] - acc, p[1] - acc, 2 * acc, 2 * acc);
			gc.setFill(Color.rgb(30, 110, 255));
			gc.fillOval(p[0] - 6, p[1] - 6, 12, 12);
		}
		drawOverlays(gc, w, h);
		return "";
	}

	/** A missing tile shows the scaled part of a loaded parent tile, else an empty square. */
	private void drawFallback(GraphicsContext gc, int z, int x, int y, double sx, double sy) {
		for (int up = 1; up <= 4 && z - up >= 0; up++) {
			Image p = tiles.get((z - up) + "/" + (x >> up) + "/" + (y >> up));
			if (p != null) {
				double part = comaputilities.TILE / (double) (1 << up);
				gc.drawImage(p, (x & ((1 << up) - 1)) * part, (y & ((1 << up) - 1)) * part, part, part, sx, sy,
						comaputilities.TILE + 0.5, comaputilities.TILE + 0.5);
				return;
			}
		}
		gc.setStroke(Color.rgb(200, 200, 196));
		gc.strokeRect(sx + 0.5, sy + 0.5, comaputilities.TILE, comaputilities.TILE);
	}

	private boolean hasGps() {
		return _map.fGPS != null && _map.fGPS.fLatLng != null
				&& (_map.fGPS.fLatLng.fLat != 0 || _map.fGPS.fLatLng.fLng != 0);
	}

	private void box(GraphicsContext gc, Rectangle2D r) {
		gc.setFill(Color.rgb(255, 255, 255, 0.85));
		gc.fillRoundRect(r.getMinX(), r.getMinY(), r.getWidth(), r.getHeight(), 8, 8);
		gc.setStroke(Color.rgb(90, 90, 90));
		gc.setLineWidth(1);
		gc.strokeRoundRect(r.getMinX() + 0.5, r.getMinY() + 0.5, r.getWidth() - 1, r.getHeight() - 1, 8, 8);
	}

	private void drawOverlays(GraphicsContext gc, double w, double h) {
		rMenu = rZoomMinus = rZoomPlus = rCompass = rScale = rCenterInfo = null;
		gc.setTextBaseline(VPos.CENTER);
		gc.setTextAlign(TextAlignment.CENTER);
		if (_map.fShowCenter) {
			gc.setStroke(Color.rgb(200, 0, 0));
			gc.setLineWidth(2);
			gc.strokeLine(w / 2 - 10, h / 2, w / 2 + 10, h / 2);
			gc.strokeLine(w / 2, h / 2 - 10, w / 2, h / 2 + 10);
		}
		if (_map.fShowMenu) {
			rMenu = new Rectangle2D(8, 8, 32, 32);
			box(gc, rMenu);
			gc.setStroke(Color.rgb(50, 50, 50));
			gc.setLineWidth(2);
			for (int i = 0; i < 3; i++)
				gc.strokeLine(15, 17 + i * 7, 33, 17 + i * 7);
		}
		if (_map.fShowZoom) {
			rZoomMinus = new Rectangle2D(w - 104, 8, 30, 30);
			rZoomPlus = new Rectangle2D(w - 38, 8, 30, 30);
			Rectangle2D lvl = new Rectangle2D(w - 72, 8, 32, 30);
			box(gc, rZoomMinus);
			box(gc, rZoomPlus);
			box(gc, lvl);
			gc.setFill(Color.BLACK);
			gc.setFont(Font.font(18));
			gc.fillText("\u2212", rZoomMinus.getMinX() + 15, 23);
			gc.fillText("+", rZoomPlus.getMinX() + 15, 23);
			gc.setFont(Font.font(13));
			gc.fillText(String.valueOf(_map.fZoom), lvl.getMinX() + 16, 23);
		}
		if (_map.fShowCompass) {
			rCompass = new Rectangle2D(w - 58, _map.fShowZoom ? 46 : 8, 50, 50);
			double ccx = rCompass.getMinX() + 25, ccy = rCompass.getMinY() + 25;
			gc.setFill(Color.rgb(255, 255, 255, 0.85));
			gc.fillOval(rCompass.getMinX(), rCompass.getMinY(), 50, 50);
			gc.setStroke(Color.GRAY);
			gc.strokeOval(rCompass.getMinX() + 0.5, rCompass.getMinY() + 0.5, 49, 49);
			double a = Math.toRadians(-_map.fDirection);
			double nx = Math.sin(a), ny = -Math.cos(a), px = -ny, py = nx;
			gc.setFill(Color.rgb(200, 0, 0));
			gc.fillPolygon(new double[] { ccx + nx * 20, ccx + px * 5, ccx - px * 5 },
					new double[] { ccy + ny * 20, ccy + py * 5, ccy - py * 5 }, 3);
			gc.setFill(Color.rgb(60, 60, 60));
			gc.fillPolygon(new double[] { ccx - nx * 20, ccx + px * 5, ccx - px * 5 },
					new double[] { ccy - ny * 20, ccy + py * 5, ccy - py * 5 }, 3);
		}
		double bottom = h - 8;
		if (_map.fShowCopyright) {
			gc.setFont(Font.font(10));
			gc.setTextAlign(TextAlignment.RIGHT);
			gc.setFill(Color.rgb(255, 255, 255, 0.7));
			gc.fillRect(w - 170, h - 16, 170, 16);
			gc.setFill(Color.rgb(40, 40, 40));
			gc.fillText("\u00a9 OpenStreetMap contributors", w - 4, h - 8);
			bottom = h - 22;
		}
		if (_map.fShowScale) {
			double mpp = comaputilities.metersPerPixel(_map.fCenter.fLat, _map.fZoom);
			double len = nice(mpp * 120), px = len / mpp;
			rScale = new Rectangle2D(w - px - 24, bottom - 30, px + 16, 30);
			box(gc, rScale);
			gc.setStroke(Color.BLACK);
			gc.setLineWidth(2);
			double x0 = rScale.getMinX() + 8, y0 = rScale.getMaxY() - 7;
			gc.strokeLine(x0, y0, x0 + px, y0);
			gc.strokeLine(x0, y0 - 5, x0, y0);
			gc.strokeLine(x0 + px, y0 - 5, x0 + px, y0);
			gc.setFont(Font.font(11));
			gc.setTextAlign(TextAlignment.CENTER);
			gc.setFill(Color.BLACK);
			gc.fillText(len >= 1000 ? fmt(len / 1000) + " km" : fmt(len) + " m", x0 + px / 2, y0 - 11);
		}
		if (_map.fShowCenterLatLng) {
			String s = String.format(Locale.ROOT, "%.5f, %.5f", _map.fCenter.fLat, _map.fCenter.fLng);
			rCenterInfo = new Rectangle2D(8, bottom - 26, 150, 26);
			box(gc, rCenterInfo);
			gc.setFont(Font.font(12));
			gc.setTextAlign(TextAlignment.CENTER);
			gc.setFill(Color.BLACK);
			gc.fillText(s, 83, bottom - 13);
		}
	}

	private static String fmt(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	/** Largest 1/2/5 * 10^k not above v. */
	private static double nice(double v) {
		double p = Math.pow(10, Math.floor(Math.log10(Math.max(v, 1e-9))));
		double m = v / p;
		return (m >= 5 ? 5 : m >= 2 ? 2 : 1) * p;
	}

	// ---- tiles -----------------------------------------------------------------------------

	private Path cacheRoot() {
		String dir = _cachedir;
		if (dir == null || dir.isEmpty()) {
			String k = starter._pfad_karten;
			dir = (k == null || k.isEmpty()) ? Paths.get(System.getProperty("java.io.tmpdir"), "udxlog_tiles").toString()
					: k + "\\Tiles";
		}
		return Paths.get(dir.replace('\\', '/'));
	}

	private String server() {
		String s = main._ftilteserver;
		return s == null ? "" : s.trim();
	}

	private String tileUrl(int z, int x, int y) {
		String s = server();
		if (s.contains("{z}"))
			return s.replace("{s}", "a").replace("{z}", "" + z).replace("{x}", "" + x).replace("{y}", "" + y);
		return s + (s.endsWith("/") ? "" : "/") + z + "/" + x + "/" + y + ".png";
	}

	private Path tileFile(int z, int x, int y) {
		String host = "tiles";
		try {
			String h = URI.create(tileUrl(0, 0, 0)).getHost();
			if (h != null && !h.isEmpty())
				host = h.replaceAll("[^A-Za-z0-9._-]", "_");
		} catch (Exception ignored) {
		}
		return cacheRoot().resolve(host).resolve(String.valueOf(z)).resolve(String.valueOf(x)).resolve(y + ".png");
	}

	/** The tile image if it is in memory or in the cache; otherwise starts a download (if allowed) and returns null. */
	private Image tile(int z, int x, int y) {
		String key = z + "/" + x + "/" + y;
		Image img = tiles.get(key);
		if (img != null)
			return img;
		int mode = _offlinemode ? 3 : _offlinemode_multi;
		boolean useCache = mode >= 2, useNet = mode != 3 && !server().isEmpty(), store = mode == 1 || mode == 4;
		Path f = tileFile(z, x, y);
		if (useCache && Files.isRegularFile(f)) {
			img = new Image(f.toUri().toString());
			if (!img.isError()) {
				tiles.put(key, img);
				return img;
			}
		}
		Long t = failed.get(key);
		if (!useNet || pending.contains(key) || pending.size() >= MAX_PENDING
				|| (t != null && System.currentTimeMillis() - t < 30000))
			return null;
		pending.add(key);
		if (http == null)
			http = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL)
					.connectTimeout(Duration.ofSeconds(10)).build();
		HttpRequest req;
		try {
			req = HttpRequest.newBuilder(URI.create(tileUrl(z, x, y))).timeout(Duration.ofSeconds(20))
					.header("User-Agent", "UDXLog-Win map view").GET().build();
		} catch (Exception e) {
			pending.remove(key);
			failed.put(key, System.currentTimeMillis());
			return null;
		}
		http.sendAsync(req, HttpResponse.BodyHandlers.ofByteArray()).whenComplete((resp, err) -> {
			byte[] data = (err == null && resp.statusCode() == 200) ? resp.body() : null;
			if (data != null && store) {
				try {
					Files.createDirectories(f.getParent());
					Files.write(f, data);
				} catch (Exception e) {
					Common.LogImpl("0cvmap", "Tile cache: " + e, 0);
				}
			}
			Platform.runLater(() -> {
				pending.remove(key);
				Image im = data == null ? null : new Image(new ByteArrayInputStream(data));
				if (im != null && !im.isError()) {
					tiles.put(key, im);
					failed.remove(key);
				} else {
					failed.put(key, System.currentTimeMillis());
				}
				scheduleDraw();
			});
		});
		return null;
	}

	// ---- mouse ------------------------------------------------------------------------------

	private static boolean in(Rectangle2D r, double x, double y) {
		return r != null && r.contains(x, y);
	}

	private void onPressed(MouseEvent e) {
		if (e.getButton() != MouseButton.PRIMARY)
			return;
		pressX = lastX = e.getX();
		pressY = lastY = e.getY();
		dragging = false;
		compassMoved = false;
		onCompass = in(rCompass, pressX, pressY);
	}

	private void onDragged(MouseEvent e) {
		if (!e.isPrimaryButtonDown())
			return;
		double x = e.getX(), y = e.getY();
		if (onCompass) {
			if (Math.hypot(x - pressX, y - pressY) > 4) {
				compassMoved = true;
				double a = Math.toDegrees(Math.atan2(x - rCompass.getMinX() - 25, -(y - rCompass.getMinY() - 25)));
				_setcompassdirection(-a);
			}
			return;
		}
		if (!_map.fAllowMove)
			return;
		if (!dragging && Math.hypot(x - pressX, y - pressY) <= 4)
			return;
		dragging = true;
		// the point that was under the mouse stays under it
		_tmaplatlng before = fromScreen(lastX, lastY), now = fromScreen(x, y);
		int z = _map.fZoom;
		double wx = comaputilities.lngToWorldX(_map.fCenter.fLng, z)
				+ comaputilities.lngToWorldX(before.fLng, z) - comaputilities.lngToWorldX(now.fLng, z);
		double wy = comaputilities.latToWorldY(_map.fCenter.fLat, z)
				+ comaputilities.latToWorldY(before.fLat, z) - comaputilities.latToWorldY(now.fLat, z);
		double lng = comaputilities.worldXToLng(wx, z);
		_map.fCenter = comaputilities._initlatlng(comaputilities.worldYToLat(wy, z), ((lng + 180) % 360 + 360) % 360 - 180);
		lastX = x;
		lastY = y;
		scheduleDraw();
	}

	private void onReleased(MouseEvent e) {
		if (e.getButton() != MouseButton.PRIMARY)
			return;
		double x = e.getX(), y = e.getY();
		if (dragging) {
			dragging = false;
			raise("CenterLatLngChanged", comaputilities._initlatlng(_map.fCenter.fLat, _map.fCenter.fLng));
			return;
		}
		if (onCompass) {
			if (!compassMoved && in(rCompass, x, y))
				raise("CompassClicked", _map.fDirection);
			return;
		}
		if (Math.hypot(x - pressX, y - pressY) > 4)
			return;
		if (in(rMenu, x, y)) {
			raise("MenuClicked");
		} else if (in(rZoomMinus, x, y) || in(rZoomPlus, x, y)) {
			int old = _map.fZoom;
			_setzoomlevel(old + (in(rZoomPlus, x, y) ? 1 : -1));
			if (_map.fZoom != old) {
				_draw();
				raise("ZoomLevelChanged", _map.fZoom);
			}
		} else if (in(rScale, x, y)) {
			raise("ScaleClicked", comaputilities.metersPerPixel(_map.fCenter.fLat, _map.fZoom) * comaputilities.TILE);
		} else if (in(rCenterInfo, x, y)) {
			raise("CenterLatLngClicked", comaputilities._initlatlng(_map.fCenter.fLat, _map.fCenter.fLng));
		} else {
			_tmaplatlng p = fromScreen(x, y);
			List hits = new List();
			hits.Initialize();
			if (_map.fShowShapes && _map.fShapes != null && _map.fShapes.IsInitialized())
				for (int i = 0; i < _map.fShapes.getSize(); i++) {
					Object o = _map.fShapes.Get(i);
					if (o instanceof comaputilities.cvshape && ((comaputilities.cvshape) o).hit(this, x, y))
						hits.Add(o);
				}
			if (hits.getSize() > 0)
				raise("ShapesClicked", p, hits);
			else
				raise("MapClicked", p);
		}
	}

	/** Raises eventName_ev on the callback; errors in the handler are logged, not thrown into JavaFX. */
	private void raise(String ev, Object... args) {
		if (_callback == null || _eventname.isEmpty())
			return;
		String sub = _eventname + "_" + ev;
		try {
			if (args.length == 0)
				Common.CallSubNew(ba, _callback, sub);
			else if (args.length == 1)
				Common.CallSubNew2(ba, _callback, sub, args[0]);
			else
				Common.CallSubNew3(ba, _callback, sub, args[0], args[1]);
		} catch (Exception ex) {
			Common.LogImpl("0cvmap", sub + ": " + ex, 0);
		}
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
