// Stand-in for the B4X library code module coMapUtilities (types, factories and Web-Mercator geometry of cvMap).
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.text.Font;

/**
 * Static code module (called through null module fields, so every member is static). Holds the map
 * types, the factory subs osm_karte uses, the shape instance classes the map draws, and the
 * lat/lng to world-pixel math (256 px tiles, Web Mercator).
 */
public class comaputilities {
	public static comaputilities mostCurrent = new comaputilities();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.comaputilities", null);

	static {
		ba.loadHtSubs(comaputilities.class);
	}

	public static Class<?> getObject() {
		return comaputilities.class;
	}

	public static anywheresoftware.b4a.keywords.Common __c = null;
	/** Tile edge in pixels. */
	public static final int TILE = 256;
	/** Mean earth radius (km) for distances. */
	public static final double EARTH_KM = 6371.0088;

	/** A position in degrees. */
	public static class _tmaplatlng {
		public boolean IsInitialized;
		public double fLat;
		public double fLng;

		public void Initialize() {
			IsInitialized = true;
			fLat = 0;
			fLng = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/** Tile number of a coordinate at a zoom level, and the pixel offset of the coordinate inside that tile. */
	public static class _tmaptilenumberoffset {
		public boolean IsInitialized;
		public int fTileNumber;
		public int fOffset;

		public void Initialize() {
			IsInitialized = true;
			fTileNumber = 0;
			fOffset = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/** GPS fix: position and accuracy radius in metres. A position of 0/0 means no fix. */
	public static class _tmapgps {
		public boolean IsInitialized;
		public _tmaplatlng fLatLng;
		public int fAccuracy;

		public void Initialize() {
			IsInitialized = true;
			fLatLng = _initlatlng(0, 0);
			fAccuracy = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/** Data of a line shape. */
	public static class _tmapshapeline {
		public boolean IsInitialized;
		public _tmaplatlng fFrom;
		public _tmaplatlng fTo;
		public int fColor;
		public int fWidth;
		public Object fName;

		public void Initialize() {
			IsInitialized = true;
			fFrom = _initlatlng(0, 0);
			fTo = _initlatlng(0, 0);
			fColor = 0xFFFF0000;
			fWidth = 2;
			fName = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/** Data of an image shape (a pin): the image's bottom centre sits on fPos. */
	public static class _tmapshapeimage {
		public boolean IsInitialized;
		public _tmaplatlng fPos;
		public Image fBitmap;
		public double fAngle;
		public Object fName;

		public void Initialize() {
			IsInitialized = true;
			fPos = _initlatlng(0, 0);
			fBitmap = null;
			fAngle = 0;
			fName = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Map description handed to cvmap._setmap. The ten booleans of _initmap are, in order: fShowCompass,
	 * fShowMenu, fShowGrid, fShowCenter, fShowCenterLatLng, fShowScale, fShowZoom, fShowCopyright,
	 * fShowGPS, fShowShapes; after the shape list come fAllowMove (drag pans the map) and
	 * fAutoCenterGPS (each draw centres on the GPS fix).
	 */
	public static class _tmap {
		public boolean IsInitialized;
		public _tmaplatlng fCenter;
		public int fZoom;
		public double fDirection;
		public boolean fShowCompass, fShowMenu, fShowGrid, fShowCenter, fShowCenterLatLng, fShowScale, fShowZoom,
				fShowCopyright, fShowGPS, fShowShapes;
		public List fShapes;
		public boolean fAllowMove, fAutoCenterGPS;
		public _tmapgps fGPS;

		public void Initialize() {
			IsInitialized = true;
			fCenter = _initlatlng(0, 0);
			fZoom = 0;
			fDirection = 0;
			fShowCompass = fShowMenu = fShowGrid = fShowCenter = fShowCenterLatLng = fShowScale = fShowZoom = false;
			fShowCopyright = fShowGPS = fShowShapes = false;
			fShapes = new List();
			fShapes.Initialize();
			fAllowMove = fAutoCenterGPS = false;
			fGPS = _initgps(_initlatlng(0, 0), 0);
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	public static _tmaplatlng _initlatlng(double lat, double lng) {
		_tmaplatlng p = new _tmaplatlng();
		p.IsInitialized = true;
		p.fLat = lat;
		p.fLng = lng;
		return p;
	}

	public static _tmapgps _initgps(_tmaplatlng pos, int accuracy) {
		_tmapgps g = new _tmapgps();
		g.IsInitialized = true;
		g.fLatLng = pos;
		g.fAccuracy = accuracy;
		return g;
	}

	public static _tmap _initmap(_tmaplatlng center, int zoom, double direction, boolean showCompass,
			boolean showMenu, boolean showGrid, boolean showCenter, boolean showCenterLatLng, boolean showScale,
			boolean showZoom, boolean showCopyright, boolean showGPS, boolean showShapes, List shapes,
			boolean allowMove, boolean autoCenterGPS, _tmapgps gps) {
		_tmap m = new _tmap();
		m.Initialize();
		m.fCenter = center;
		m.fZoom = clampZoom(zoom);
		m.fDirection = direction;
		m.fShowCompass = showCompass;
		m.fShowMenu = showMenu;
		m.fShowGrid = showGrid;
		m.fShowCenter = showCenter;
		m.fShowCenterLatLng = showCenterLatLng;
		m.fShowScale = showScale;
		m.fShowZoom = showZoom;
		m.fShowCopyright = showCopyright;
		m.fShowGPS = showGPS;
		m.fShowShapes = showShapes;
		if (shapes != null && shapes.IsInitialized())
			m.fShapes = shapes;
		m.fAllowMove = allowMove;
		m.fAutoCenterGPS = autoCenterGPS;
		if (gps != null)
			m.fGPS = gps;
		return m;
	}

	public static _tmapshapeline _initshapeline(_tmaplatlng from, _tmaplatlng to, int color, int width, Object name) {
		_tmapshapeline l = new _tmapshapeline();
		l.Initialize();
		l.fFrom = from;
		l.fTo = to;
		l.fColor = color;
		l.fWidth = width;
		l.fName = name == null ? "" : name;
		return l;
	}

	/** bmp is what XUI.LoadBitmapResize returned: a wrapper of a javafx Image (or the Image itself). */
	public static _tmapshapeimage _initshapeimage(_tmaplatlng pos, Object bmp, double angle, Object name) {
		_tmapshapeimage s = new _tmapshapeimage();
		s.Initialize();
		s.fPos = pos;
		Object o = bmp instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) bmp).getObjectOrNull() : bmp;
		s.fBitmap = o instanceof Image ? (Image) o : null;
		s.fAngle = angle;
		s.fName = name == null ? "" : name;
		return s;
	}

	public static Object _instanceshapeline(cvmap map, _tmapshapeline data) throws Exception {
		cvshapeline s = new cvshapeline();
		s._initialize(ba, map, data);
		return s;
	}

	public static Object _instanceshapeimage(cvmap map, _tmapshapeimage data) throws Exception {
		cvshapeimage s = new cvshapeimage();
		s._initialize(ba, map, data);
		return s;
	}

	// ---- geometry ----------------------------------------------------------------------------

	public static int clampZoom(int z) {
		return Math.max(0, Math.min(19, z));
	}

	/** World pixel x of a longitude at zoom z (0 .. 256*2^z). */
	public static double lngToWorldX(double lng, int z) {
		return (lng + 180.0) / 360.0 * TILE * Math.pow(2, z);
	}

	/** World pixel y of a latitude at zoom z (clamped to the Mercator limit). */
	public static double latToWorldY(double lat, int z) {
		double la = Math.max(-85.05112878, Math.min(85.05112878, lat));
		double s = Math.sin(Math.toRadians(la));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TILE * Math.pow(2, z);
	}

	public static double worldXToLng(double x, int z) {
		return x / (TILE * Math.pow(2, z)) * 360.0 - 180.0;
	}

	public static double worldYToLat(double y, int z) {
		double n = Math.PI - 2 * Math.PI * y / (TILE * Math.pow(2, z));
		return Math.toDegrees(Math.atan(Math.sinh(n)));
	}

	/** Metres per pixel at a latitude and zoom level. */
	public static double metersPerPixel(double lat, int z) {
		return 2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(lat)) / (TILE * Math.pow(2, z));
	}

	/** Great-circle distance in km (haversine). */
	public static double distanceKm(_tmaplatlng a, _tmaplatlng b) {
		double dLat = Math.toRadians(b.fLat - a.fLat), dLng = Math.toRadians(b.fLng - a.fLng);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a.fLat)) * Math.cos(Math.toRadians(b.fLat)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * EARTH_KM * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** Initial bearing from a to b in degrees 0..360. */
	public static double bearingDeg(_tmaplatlng a, _tmaplatlng b) {
		double la1 = Math.toRadians(a.fLat), la2 = Math.toRadians(b.fLat), dl = Math.toRadians(b.fLng - a.fLng);
		double y = Math.sin(dl) * Math.cos(la2);
		double x = Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dl);
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}

	static Color toColor(int argb) {
		return Color.rgb((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, ((argb >>> 24) & 0xFF) / 255.0);
	}

	// ---- shape instances ---------------------------------------------------------------------

	/**
	 * Base of the shape instances in a map's shape list. They answer the CallSub names
	 * getShape_Data (info text) and getShape_Type ("line"/"image"), draw themselves and hit-test
	 * clicks in screen coordinates.
	 */
	public abstract static class cvshape extends B4AClass.ImplB4AClass implements BA.SubDelegator {
		public cvmap _map;

		protected void innerInitialize(BA _ba) throws Exception {
			if (ba == null) {
				ba = new FxBA("b4j.udxlog_win", getClass().getName(), this);
				ba.loadHtSubs(getClass());
			}
		}

		public abstract String _getshape_data() throws Exception;

		public abstract String _getshape_type() throws Exception;

		/** Shape name (line name, "PointX", "Home", summit text). */
		abstract String name();

		abstract void draw(GraphicsContext gc, cvmap m);

		abstract boolean hit(cvmap m, double x, double y);

		abstract void moveTo(_tmaplatlng pos);

		@Override
		public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
			if (BA.fastSubCompare(sub, "GETSHAPE_DATA"))
				return _getshape_data();
			if (BA.fastSubCompare(sub, "GETSHAPE_TYPE"))
				return _getshape_type();
			return BA.SubDelegator.SubNotFound;
		}
	}

	public static class cvshapeline extends cvshape {
		public _tmapshapeline _data;

		public String _initialize(BA _ba, cvmap map, _tmapshapeline data) throws Exception {
			innerInitialize(_ba);
			_map = map;
			_data = data;
			return "";
		}

		@Override
		public String _getshape_data() {
			String n = String.valueOf(_data.fName);
			return (n.isEmpty() ? "" : n + "\n")
					+ String.format(java.util.Locale.ROOT, "%.5f / %.5f -> %.5f / %.5f\n%.1f km, %.0f°",
							_data.fFrom.fLat, _data.fFrom.fLng, _data.fTo.fLat, _data.fTo.fLng,
							distanceKm(_data.fFrom, _data.fTo), bearingDeg(_data.fFrom, _data.fTo));
		}

		@Override
		public String _getshape_type() {
			return "line";
		}

		@Override
		String name() {
			return String.valueOf(_data.fName);
		}

		@Override
		void draw(GraphicsContext gc, cvmap m) {
			double[] a = m.toScreen(_data.fFrom), b = m.toScreen(_data.fTo);
			gc.setStroke(toColor(_data.fColor));
			gc.setLineWidth(Math.max(1, _data.fWidth));
			gc.setLineCap(StrokeLineCap.ROUND);
			gc.strokeLine(a[0], a[1], b[0], b[1]);
		}

		@Override
		boolean hit(cvmap m, double x, double y) {
			double[] a = m.toScreen(_data.fFrom), b = m.toScreen(_data.fTo);
			double dx = b[0] - a[0], dy = b[1] - a[1], len2 = dx * dx + dy * dy;
			double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len2));
			double px = a[0] + t * dx - x, py = a[1] + t * dy - y;
			return Math.sqrt(px * px + py * py) <= Math.max(4, _data.fWidth / 2.0 + 3);
		}

		@Override
		void moveTo(_tmaplatlng pos) {
			double dLat = pos.fLat - _data.fFrom.fLat, dLng = pos.fLng - _data.fFrom.fLng;
			_data.fFrom = pos;
			_data.fTo = _initlatlng(_data.fTo.fLat + dLat, _data.fTo.fLng + dLng);
		}
	}

	public static class cvshapeimage extends cvshape {
		public _tmapshapeimage _data;

		public String _initialize(BA _ba, cvmap map, _tmapshapeimage data) throws Exception {
			innerInitialize(_ba);
			_map = map;
			_data = data;
			return "";
		}

		@Override
		public String _getshape_data() {
			return String.valueOf(_data.fName)
					+ String.format(java.util.Locale.ROOT, "\n%.5f / %.5f", _data.fPos.fLat, _data.fPos.fLng);
		}

		@Override
		public String _getshape_type() {
			return "image";
		}

		@Override
		String name() {
			return String.valueOf(_data.fName);
		}

		private double[] box(cvmap m) {
			double[] p = m.toScreen(_data.fPos);
			double w = _data.fBitmap == null ? 12 : _data.fBitmap.getWidth();
			double h = _data.fBitmap == null ? 12 : _data.fBitmap.getHeight();
			return new double[] { p[0] - w / 2, p[1] - h, w, h };
		}

		@Override
		void draw(GraphicsContext gc, cvmap m) {
			double[] r = box(m);
			gc.save();
			if (_data.fAngle != 0) {
				gc.translate(r[0] + r[2] / 2, r[1] + r[3]);
				gc.rotate(_data.fAngle);
				gc.translate(-(r[0] + r[2] / 2), -(r[1] + r[3]));
			}
			if (_data.fBitmap != null) {
				gc.drawImage(_data.fBitmap, r[0], r[1], r[2], r[3]);
			} else {
				gc.setFill(Color.ORANGERED);
				gc.fillOval(r[0], r[1], r[2], r[3]);
				gc.setFont(Font.font(11));
				gc.setFill(Color.BLACK);
				gc.fillText(name(), r[0] + r[2] + 2, r[1] + r[3] / 2);
			}
			gc.restore();
		}

		@Override
		boolean hit(cvmap m, double x, double y) {
			double[] r = box(m);
			return x >= r[0] && x <= r[0] + r[2] && y >= r[1] && y <= r[1] + r[3];
		}

		@Override
		void moveTo(_tmaplatlng pos) {
			_data.fPos = pos;
		}
	}
}
