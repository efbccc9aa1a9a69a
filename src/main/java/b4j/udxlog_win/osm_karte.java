/*
 * Runs a map page built on the _fcvmap view and handles that view's events. _b4xpage_created loads
 * the layout, fills the metres-per-pixel table, prepares the _fmap description and reads display
 * flags from the OSM key store; _fcvmap_ready then hands that _fmap to the view and draws it.
 * _zeichne_karte_line replaces the map with a line between two points, picks zoom and centre for
 * them and sets _varwaszumloeschen, which _loesche_karte checks before it resets to the default
 * map. Clicks, double clicks timed by _kartetimerdouble, the scroll wheel and two dialogs change
 * zoom, centre and settings, and the settings dialog stores its flags under the same keys that
 * page creation reads.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One instance holds all the map state below; callSub lets the framework reach _b4xpage_created by
 * name.
 */
public class osm_karte extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub-method table shared by every instance; it is loaded from the class on the first
	 * initialisation and then reused by later instances.
	 */
	public static HashMap<String, Method> htSubs;

	/**
	 * Creates the FxBA only while ba is still null, so repeated calls keep the first one, but
	 * class_globals runs on every call and resets the fields.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.osm_karte", this);
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			ba.htSubs = htSubs;
		}
	// In shell mode class_globals is called reflectively with a null argument; otherwise it is
	// raised as an event named class_globals.
	if (BA.isShellModeRuntimeCheck(ba)) {
		this.getClass().getMethod("_class_globals", b4j.udxlog_win.osm_karte.class).invoke(this, new Object[] {null});
	} else {
		ba.raiseEvent2(null, true, "class_globals", false);
	}
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _fxui = null;
	public anywheresoftware.b4j.objects.JFX _fx = null;
	public anywheresoftware.b4j.objects.Form _form = null;
	public b4j.udxlog_win.cvmap _fcvmap = null;
	public b4j.udxlog_win.comaputilities._tmap _fmap = null;
	public b4j.udxlog_win.b4xdialog _fdlg = null;
	public b4j.udxlog_win.preferencesdialog _fprefdlg = null;
	/**
	 * True while the view shows a zoom or a drawn line that _loesche_karte should reset; set by
	 * the double-click zoom and by _zeichne_karte_line, cleared after the reset.
	 */
	public boolean _varwaszumloeschen = false;
	/**
	 * Current centre: 51/13 at page creation, then the clicked point on a double click, or the
	 * midpoint of the line in _zeichne_karte_line.
	 */
	public b4j.udxlog_win.comaputilities._tmaplatlng _varcentervalue = null;
	/**
	 * Twenty metres-per-pixel values indexed by zoom level 0 to 19; they are all zero until
	 * _b4xpage_created fills them, so _getzoomlevel_dist returns 0 before that.
	 */
	public double[] _varzoomlevel = null;
	/**
	 * One-shot 500 ms window for double-click detection; its tick clears _kartetimerrun and
	 * disables the timer.
	 */
	public anywheresoftware.b4a.objects.Timer _kartetimerdouble = null;
	public boolean _kartetimerrun = false;
	/**
	 * Position of the first click of a possible double click, compared with the second click in
	 * _fcvmap_mapclicked.
	 */
	public double _kartetemplat = 0;
	public double _kartetemplon = 0;
	public b4j.example.cssutils _cssutils = null;
	public b4j.example.dateutils _dateutils = null;
	public b4j.udxlog_win.main _main = null;
	public b4j.udxlog_win.servicemodul _servicemodul = null;
	public b4j.udxlog_win.starter _starter = null;
	public b4j.udxlog_win.dbutils _dbutils = null;
	public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
	public b4j.udxlog_win.comaputilities _comaputilities = null;
	public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
	public b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
	public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
	public b4j.udxlog_win.gpx_service _gpx_service = null;
	public b4j.udxlog_win.karte _karte = null;
	public b4j.udxlog_win.loc_service _loc_service = null;
	public b4j.udxlog_win.logcheck _logcheck = null;
	public b4j.udxlog_win.merge_service _merge_service = null;
	public b4j.udxlog_win.setup _setup = null;
	public b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public b4j.udxlog_win.b4xpages _b4xpages = null;
	public b4j.udxlog_win.httputils2service _httputils2service = null;
	public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
	/**
	 * Starts the close-request coroutine and returns its wrapper, so the caller can wait for the
	 * True it produces, which lets the page close.
	 */
	public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
		ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(osm_karte parent) {
			this.parent = parent;
		}
		osm_karte parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// State 0 is the only entry: it logs the page id, stores the native form under that id
			// through _starter._formtomap_save, completes with True and moves to state -1.
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;

					case 0:
						this.state = -1;
						anywheresoftware.b4a.keywords.Common.LogImpl("085524481","Page: " + BA.ObjectToString(parent._b4xpages._getpageid(parent)) + " CloseRequest",0);
						parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
						Common.ReturnFromResumableSub(this, true);
						return;
				}
			}
		}
	}
	/**
	 * _getzoomlevel_dist and _fcvmap_ready both rely on the table and the _fmap prepared here.
	 */
	public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
JavaObject _jo = null;
Object _scrollhandler = null;
List _selist = null;
anywheresoftware.b4a.keywords.Common.LogImpl("084410369","OSM Page Create...",0);
_root = _root1;
_root.LoadLayout("OSMKarte",ba);
_b4xpages._settitle(this,"Karte, Kartendaten von OpenStreetMaps");
anywheresoftware.b4a.keywords.Common.LogImpl("084410377","Init OSM #2",0);
// The native form of the page gets the icon from the assets and the same title as the page.
_form = _b4xpages._getnativeparent(this);
_form = _b4xpages._getnativeparent(this);
_form.setIcon((javafx.scene.image.Image)(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject()));
_form.setTitle("Karte, Kartendaten von OpenStreetMaps");
// mouse wheel on the form zooms the map
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _form.getRootPane().getObject());
// The prefix scroll routes each scroll event to _scroll_event; attaching it to the root pane makes
// the wheel work anywhere on the form.
_scrollhandler = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",anywheresoftware.b4a.keywords.Common.Null);
_jo.RunMethod("setOnScroll",new Object[]{_scrollhandler});
anywheresoftware.b4a.keywords.Common.LogImpl("084410393","Init OSM #3",0);
// metres per pixel for each zoom level
_varzoomlevel[(int) (0)] = 156412;
_varzoomlevel[(int) (1)] = 78206;
_varzoomlevel[(int) (2)] = 39103;
_varzoomlevel[(int) (3)] = 19551;
_varzoomlevel[(int) (4)] = 9776;
_varzoomlevel[(int) (5)] = 4888;
_varzoomlevel[(int) (6)] = 2444;
_varzoomlevel[(int) (7)] = 1222;
_varzoomlevel[(int) (8)] = 610.984;
_varzoomlevel[(int) (9)] = 305.492;
_varzoomlevel[(int) (10)] = 152.746;
_varzoomlevel[(int) (11)] = 76.373;
_varzoomlevel[(int) (12)] = 38.187;
_varzoomlevel[(int) (13)] = 19.093;
_varzoomlevel[(int) (14)] = 9.547;
_varzoomlevel[(int) (15)] = 4.773;
_varzoomlevel[(int) (16)] = 2.387;
_varzoomlevel[(int) (17)] = 1.193;
_varzoomlevel[(int) (18)] = 0.596;
_varzoomlevel[(int) (19)] = 0.298;
// The preference dialog is 500 by 500 on this page's root; both dialog handlers reuse it and clear
// and reload it each time.
_fprefdlg._initialize(ba,_root,"Map",(int) (500),(int) (500));
_fdlg._initialize(ba,_root);
_selist = new List();
_selist.Initialize();
// Default map: centre lat 51, lng 13, zoom 8 and the empty shape list; the GPS part is a zero
// position.
_varcentervalue = _comaputilities._initlatlng(51,13);
_fmap = _comaputilities._initmap(_varcentervalue,(int) (8),(double) (0),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,_selist,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
_fmap.fShowCompass = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("084410433","Init OSM #4",0);
// Flags come from the OSM key store as 0/1 numbers with defaults: grid, centre, centre lat/lng and
// scale off, zoom display on; the key names match those the settings dialog saves.
_fmap.fShowGrid = _servicemodul._bintobool((int) (anywheresoftware.b4a.BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault("ShowGrid",(int) (0)))));
_fmap.fShowCenter = _servicemodul._bintobool((int) (anywheresoftware.b4a.BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault("ShowCenter",(int) (0)))));
_fmap.fShowCenterLatLng = _servicemodul._bintobool((int) (anywheresoftware.b4a.BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault("fShowCenterLatLng",(int) (0)))));
_fmap.fShowZoom = _servicemodul._bintobool((int) (anywheresoftware.b4a.BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault("fShowZoom",(int) (1)))));
_fmap.fShowScale = _servicemodul._bintobool((int) (anywheresoftware.b4a.BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault("fShowScale",(int) (0)))));
// Multi offline mode defaults to 4 when the key is missing.
_fcvmap._setofflinemode_multi((byte) (int) (anywheresoftware.b4a.BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault("OfflineMode_Multi",(int) (4)))));
anywheresoftware.b4a.keywords.Common.LogImpl("084410442","fin #4",0);
anywheresoftware.b4a.keywords.Common.LogImpl("084410444","......finisch",0);
return "";
}
/**
 * Uses the same _starter call as the close request, so leaving the page also stores the form under
 * its id.
 */
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("085458945","Page: " + BA.ObjectToString(_b4xpages._getpageid(this)) + " Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Only logs the new size; nothing is passed on to the map view here.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("085590017","=> Resize OSM Karte: " + BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
return "";
}
/**
 * Runs from innerInitialize before _initialize returns; it replaces every view and map object, so
 * all earlier map state is lost if it runs again.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_fxui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_form = new anywheresoftware.b4j.objects.Form();
_fcvmap = new b4j.udxlog_win.cvmap();
_fmap = new b4j.udxlog_win.comaputilities._tmap();
_fdlg = new b4j.udxlog_win.b4xdialog();
_fprefdlg = new b4j.udxlog_win.preferencesdialog();
_varwaszumloeschen = anywheresoftware.b4a.keywords.Common.False;
_varcentervalue = new b4j.udxlog_win.comaputilities._tmaplatlng();
_varzoomlevel = new double[(int) (20)];
_kartetimerdouble = new anywheresoftware.b4a.objects.Timer();
_kartetimerrun = anywheresoftware.b4a.keywords.Common.False;
_kartetemplat = 0;
_kartetemplon = 0;
return "";
}
public String  _fcvmap_centerlatlngchanged(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
return "";
}
/**
 * Lets the user type a new centre; the coroutine returns at the dialog and resumes when it
 * completes.
 */
public void  _fcvmap_centerlatlngclicked(final b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
ResumableSub_fcvMap_CenterlatlngClicked rsub = new ResumableSub_fcvMap_CenterlatlngClicked(this,_alatlng);
rsub.resume(ba, null);
}
public static class ResumableSub_fcvMap_CenterlatlngClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_CenterlatlngClicked(osm_karte parent,b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) {
this.parent = parent;
this._alatlng = _alatlng;
}
osm_karte parent;
b4j.udxlog_win.comaputilities._tmaplatlng _alatlng;
/**
 * _d is the dialog's input and also where the entered values are read back from.
 */
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._fprefdlg._clear();
// The dialog form comes from latlng.json in the assets and is prefilled with the clicked centre
// under the keys lat and lng.
parent._fprefdlg._loadfromjson(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"latlng.json"));
parent._fprefdlg._settitle("goto Lat/Lng");
_d = new anywheresoftware.b4a.objects.collections.Map();
_d = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("lat"),(Object)(_alatlng.fLat),(Object)("lng"),(Object)(_alatlng.fLng)});
// WaitFor suspends here; when the dialog completes, resume runs again in state 5 with the response
// in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._fprefdlg._showdialog(_d,"OK","CANCEL"));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// Only the positive response moves the map; any other response goes straight to state 4 and ends.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Values are read from the same map _d given to the dialog, so its edits become the new centre
// before the redraw.
parent._fcvmap._setcenterlatlng(parent._comaputilities._initlatlng(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("lat"))),anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("lng")))));
anywheresoftware.b4a.keywords.Common.LogImpl("085196808","Draw #4",0);
parent._fcvmap._draw();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
public void  _complete(int _result) throws Exception{
}
/**
 * A click on the compass resets its direction to 0.
 */
public String  _fcvmap_compassclicked(double _ascale) throws Exception{
_fcvmap._setcompassdirection(0);
return "";
}
public String  _fcvmap_compassdirectionchanged(double _ascale) throws Exception{
return "";
}
public String  _fcvmap_mapclicked(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("085327873","Map Click..\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_alatlng.fLat))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_alatlng.fLng))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_kartetimerrun))+"\n",(int) (0));
// first click starts the timer, a second click near the first one before it ticks counts as double click
if (_kartetimerrun==anywheresoftware.b4a.keywords.Common.False) { 
_kartetemplat = _alatlng.fLat;
_kartetemplon = _alatlng.fLng;
// Re-initialised with 500 ms on each first click; until it ticks, the next click counts as a
// possible second click.
_kartetimerdouble.Initialize(ba,"KarteTimerDouble",(long) (500));
_kartetimerdouble.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Set last, so a click arriving before the tick takes the else branch.
_kartetimerrun = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("085327886","Timer o.k..... \n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Abs(_kartetemplat-_alatlng.fLat)))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Abs(_kartetemplon-_alatlng.fLng)))+"",(int) (0));
// Both coordinate differences must be under 5; e.g. a first click at 51.0/13.0 and a second at
// 51.2/13.1 give 0.2 and 0.1, so the map zooms in on the second point. A second click farther away
// does nothing and leaves the timer running.
if (anywheresoftware.b4a.keywords.Common.Abs(_kartetemplat-_alatlng.fLat)<5 && anywheresoftware.b4a.keywords.Common.Abs(_kartetemplon-_alatlng.fLng)<5) { 
anywheresoftware.b4a.keywords.Common.LogImpl("085327891","Doppelklick",0);
_kartetimerrun = anywheresoftware.b4a.keywords.Common.False;
// Stopping the timer here keeps the tick from running for this pair of clicks.
_kartetimerdouble.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_varcentervalue = _comaputilities._initlatlng(_alatlng.fLat,_alatlng.fLng);
_fmap.fShowCompass = anywheresoftware.b4a.keywords.Common.False;
// Zoom grows by one but never beyond 19, the last index of _varzoomlevel.
_fcvmap._setzoomlevel((int) (anywheresoftware.b4a.keywords.Common.Min(_fcvmap._getzoomlevel()+1,19)));
_fcvmap._setcenterlatlng(_varcentervalue);
// Marks this zoom as something _loesche_karte should later reset.
_varwaszumloeschen = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("085327905","Draw #6",0);
_fcvmap._draw();
 };
 };
return "";
}
/**
 * Opens the settings dialog built from menu_neu.json after first finding which OnlineOffline
 * option matches the current offline mode.
 */
public void  _fcvmap_menuclicked() throws Exception{
ResumableSub_fcvMap_MenuClicked rsub = new ResumableSub_fcvMap_MenuClicked(this);
rsub.resume(ba, null);
}
public static class ResumableSub_fcvMap_MenuClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_MenuClicked(osm_karte parent) {
this.parent = parent;
}
osm_karte parent;
byte _tmpofflinemode = 0;
String _tmpofflinemode_string = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _colitems = null;
String _key = "";
anywheresoftware.b4a.objects.collections.List _options = null;
String _coloptions = "";
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;
String _s = "";
byte _b = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.BA.IterableList group7;
int index7;
int groupLen7;
anywheresoftware.b4a.BA.IterableList group11;
int index11;
int groupLen11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Current multi offline mode; as a byte its number text, e.g. 4, is what the option texts are
// compared with.
_tmpofflinemode = parent._fcvmap._getofflinemode_multi();
_tmpofflinemode_string = "";
_parser = new JSONParser();
_parser.Initialize(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu_neu.json"));
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
// menu_neu.json must hold an Items list of objects, each with a key and, for OnlineOffline, an
// options list of strings.
_items = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("Items"))));
if (true) break;

case 1:
// State 25 is the loop test over Items; when the items run out it falls through to state 16, which
// shows the dialog.
this.state = 16;
_colitems = new anywheresoftware.b4a.objects.collections.Map();
group7 = _items;
index7 = 0;
groupLen7 = group7.getSize();
this.state = 25;
if (true) break;

case 3:
this.state = 4;
_key = BA.ObjectToString(_colitems.Get((Object)("key")));
if (true) break;

case 4:
this.state = 15;
// Items with any other key skip to state 15 and on to the next item.
switch (BA.switchObjectToInt(_key,"OnlineOffline")) {
case 0: {
this.state = 6;
if (true) break;
}
}
if (true) break;

case 6:
this.state = 7;
_options = new anywheresoftware.b4a.objects.collections.List();
_options = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_colitems.Get((Object)("options"))));
if (true) break;

case 7:
this.state = 14;
group11 = _options;
index11 = 0;
groupLen11 = group11.getSize();
this.state = 27;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
// preselect the option whose text begins with the current offline mode number
this.state = 13;
if (_coloptions.startsWith(BA.NumberToString(_tmpofflinemode))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// If several options match, the last match wins; if none match, the text stays empty. E.g. mode 4
// selects an option whose text begins with 4.
_tmpofflinemode_string = _coloptions;
 if (true) break;

case 13:
this.state = 28;
anywheresoftware.b4a.keywords.Common.LogImpl("085000210","ColOptions:"+_coloptions,(int) (0));
 if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 26;
 if (true) break;

case 16:
this.state = 17;
parent._fprefdlg._clear();
parent._fprefdlg._loadfromjson(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menu_neu.json"));
parent._fprefdlg._settitle("Settings");
_d = new anywheresoftware.b4a.objects.collections.Map();
// Prefills the dialog with the view's current flags, the matched option text, ClearOffline false
// and the tile server from _main.
_d = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("offlineMode"),(Object)(parent._fcvmap._getofflinemode()),(Object)("showGrid"),(Object)(parent._fcvmap._getshowgrid()),(Object)("showCenter"),(Object)(parent._fcvmap._getshowcenter()),(Object)("showCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()),(Object)("showZoom"),(Object)(parent._fcvmap._getshowzoom()),(Object)("showScale"),(Object)(parent._fcvmap._getshowscale()),(Object)("OnlineOffline"),(Object)(_tmpofflinemode_string),(Object)("ClearOffline"),(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("T_Server"),(Object)(parent._main._ftilteserver)});
// Suspends until the dialog completes; state 29 stores the response and continues at state 17.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._fprefdlg._showdialog(_d,"OK","CANCEL"));
this.state = 29;
return;

case 17:
this.state = 24;
// Everything below, including clearing the offline store, happens only on the positive response.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// Each flag goes to the view first; the map saved below reads them back from the view, so the
// stored values match what is shown.
parent._fcvmap._setofflinemode(anywheresoftware.b4a.BA.ObjectToBoolean(_d.Get((Object)("offlineMode"))));
parent._fcvmap._setshowgrid(anywheresoftware.b4a.BA.ObjectToBoolean(_d.Get((Object)("showGrid"))));
parent._fcvmap._setshowcenter(anywheresoftware.b4a.BA.ObjectToBoolean(_d.Get((Object)("showCenter"))));
parent._fcvmap._setshowcenterlatlng(anywheresoftware.b4a.BA.ObjectToBoolean(_d.Get((Object)("showCenterLatLng"))));
parent._fcvmap._setshowzoom(anywheresoftware.b4a.BA.ObjectToBoolean(_d.Get((Object)("showZoom"))));
parent._fcvmap._setshowscale(anywheresoftware.b4a.BA.ObjectToBoolean(_d.Get((Object)("showScale"))));
// The tile server field is written back to _main._ftilteserver, and the next dialog reads it again
// from there.
parent._main._ftilteserver = BA.ObjectToString(_d.Get((Object)("T_Server")));
_s = BA.ObjectToString(_d.GetDefault((Object)("OnlineOffline"),(Object)("")));
// the first character of the chosen option is the offline mode number
_b = (byte)(Double.parseDouble(_s.substring((int) (0),(int) (1))));
// E.g. an option text beginning with 4 sets multi offline mode 4, and the same number is saved as
// OfflineMode_Multi.
parent._fcvmap._setofflinemode_multi(_b);
anywheresoftware.b4a.keywords.Common.LogImpl("085000243","Show Center: "+BA.ObjectToString(parent._fcvmap._getshowcenter()),(int) (0));
// Keeps _fmap's centre flag in step with the view.
parent._fmap.fShowCenter = parent._fcvmap._getshowcenter();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("ShowGrid"),(Object)(parent._fcvmap._getshowgrid()));
_m.Put((Object)("ShowCenter"),(Object)(parent._fcvmap._getshowcenter()));
_m.Put((Object)("fShowCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()));
_m.Put((Object)("fShowZoom"),(Object)(parent._fcvmap._getshowzoom()));
_m.Put((Object)("fShowScale"),(Object)(parent._fcvmap._getshowscale()));
_m.Put((Object)("OfflineMode_Multi"),(Object)(_b));
// Saved under OSM with the key names that _b4xpage_created reads back.
parent._main._setuppage._kvs._savesetupmap("OSM",_m);
if (true) break;

case 20:
this.state = 23;
// ClearOffline counts as false if absent; when it is ticked, the view's offline store is emptied.
if (anywheresoftware.b4a.BA.ObjectToBoolean(_d.GetDefault((Object)("ClearOffline"),(Object)(anywheresoftware.b4a.keywords.Common.False)))) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent._fcvmap._emptydb();
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = -1;
if (true) break;

case 25:
this.state = 16;
// index7 advances in state 26 after each item; index11 walks the options the same way through
// states 27 and 28.
if (index7 < groupLen7) {
this.state = 3;
_colitems = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group7.Get(index7)));}
if (true) break;

case 26:
this.state = 25;
index7++;
if (true) break;

case 27:
this.state = 14;
if (index11 < groupLen11) {
this.state = 9;
_coloptions = BA.ObjectToString(group11.Get(index11));
}if (true) break;

case 28:
this.state = 27;
index11++;
if (true) break;

case 29:
this.state = 17;
_result = (Integer) result[0];
if (true) break;

            }
        }
    }
}
/**
 * Hands the view the _fmap prepared at page creation, whose grid, zoom and scale flags were
 * already set there, adds the saved centre flag and draws.
 */
public String  _fcvmap_ready() throws Exception{
_fcvmap._setmap(_fmap);
_fmap.fShowCompass = anywheresoftware.b4a.keywords.Common.False;
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (anywheresoftware.b4a.BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault("ShowCenter",(int) (0))))));
anywheresoftware.b4a.keywords.Common.LogImpl("084738058","Draw #3",0);
_fcvmap._draw();
return "";
}
public String  _fcvmap_scaleclicked(double _ascale) throws Exception{
// Logs half of the given scale as the metres covered by 128 pixels.
anywheresoftware.b4a.keywords.Common.LogImpl("085131265","128px = \t"+BA.NumberToString(_ascale/(double)2)+" meters",(int) (0));
return "";
}
/**
 * Collects data and type of each hit shape; data is joined with line breaks, types with nothing
 * between them.
 */
public String  _fcvmap_shapesclicked(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng,anywheresoftware.b4a.objects.collections.List _shapes) throws Exception{
String _tmpinfo = "";
String _tmptyp = "";
int _i = 0;
_tmpinfo = "";
_tmptyp = "";
_i = 0;
{
final int step4 = 1;
final int limit4 = (int) (_shapes.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// Each shape is asked through CallSubNew for getShape_Data and getShape_Type.
_tmpinfo = _tmpinfo+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_shapes.Get(_i),"getShape_Data"))+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("\n"))+"";
_tmptyp = _tmptyp+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_shapes.Get(_i),"getShape_Type"));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("085262347","-+-+-+-+-+-+-+-+-",(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("085262348",_tmpinfo,(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("085262349",_tmptyp,(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("085262350","-+-+-+-+-+-+-+-+-",(int) (0));
// Only an exact match opens a box, so one line shape shows an Info box and one image a Berg box,
// while two lines give lineline and show nothing.
switch (BA.switchObjectToInt(_tmptyp,"line","image")) {
case 0: {
_fxui.MsgboxAsync(ba,_tmpinfo,"Info");
 break; }
case 1: {
_fxui.MsgboxAsync(ba,_tmpinfo,"Berg");
 break; }
default: {
 break; }
}
;
return "";
}
public String  _fcvmap_zoomlevelchanged(int _azoomlevel) throws Exception{
return "";
}
/**
 * Chooses a zoom level at which a distance in km fits into the form's height and also its width.
 */
public byte  _getzoomlevel_dist(double _danz_km,int _dwinkel) throws Exception{
double _zoomheight = 0;
double _zoomwidth = 0;
int _i = 0;
byte _tmp1 = 0;
byte _tmp2 = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("084672513","getZoomLevel",_fxui.Color_Blue);
// Metres per pixel the distance needs along each side; e.g. 500 km on an 800 px high form gives
// 625 m/px.
_zoomheight = _danz_km*1000/(double)_form.getHeight();
_zoomwidth = _danz_km*1000/(double)_form.getWidth();
_i = 0;
_tmp1 = 0;
_tmp2 = 0;
// highest zoom level whose metres per pixel still fit the distance
{
final int step4 = 1;
final int limit4 = (int) (19);
_i = (int) (0) ;
// The table falls with each level, so the last index still above the need wins: 625 m/px lies
// below 1222 at level 7 but above 610.984 at level 8, giving 7. If no entry is above the need, the
// result stays 0.
for (;_i <= limit4 ;_i = _i + step4 ) {
if (_zoomheight<_varzoomlevel[_i]) { 
_tmp1 = (byte) (_i);};
if (_zoomwidth<_varzoomlevel[_i]) { 
_tmp2 = (byte) (_i);};
 }
};
// Taking the smaller level makes the distance fit in both directions; e.g. height 7 and width 8
// give 7.
return (byte) (anywheresoftware.b4a.keywords.Common.Min(_tmp1,_tmp2));
}
/**
 * Must run before any other member, since it creates ba and all the field objects.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("084344833","Init OSM #1",0);
return this;
}
/**
 * Closes the double-click window, so the next map click starts a new one.
 */
public String  _kartetimerdouble_tick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("085393409","KarteTimerDouble_Tick",0);
_kartetimerrun = anywheresoftware.b4a.keywords.Common.False;
_kartetimerdouble.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Resets to the default map, centre 51/13 at zoom 9 with no shapes, only while a zoom or line is
 * shown; otherwise it does nothing.
 */
public String  _loesche_karte() throws Exception{
anywheresoftware.b4a.objects.collections.List _selist = null;
b4j.udxlog_win.comaputilities._tmaplatlng _center = null;
if (_varwaszumloeschen==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("084606978","Lösche Karte",0);
_selist = new anywheresoftware.b4a.objects.collections.List();
_selist.Initialize();
// The old _fmap is re-initialised before a new one replaces it, and the view gets the new one
// through _setmap before drawing.
_fmap.Initialize();
_center = _comaputilities._initlatlng(51,13);
// Zoom 9 here, one level closer than the 8 used at page creation.
_fmap = _comaputilities._initmap(_center,(int) (9),(double) (0),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,_selist,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (anywheresoftware.b4a.BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault("ShowCenter",(int) (0))))));
_fmap.fShowCompass = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("084606993","Draw #2",0);
_fcvmap._draw();
_varwaszumloeschen = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public Object  _scroll_event(String _eventname,Object[] _args) throws Exception{
anywheresoftware.b4j.object.JavaObject _e = null;
_e = new anywheresoftware.b4j.object.JavaObject();
// args[0] is the JavaFX ScrollEvent passed by the handler set in _b4xpage_created.
_e = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _args[(int) (0)]);
anywheresoftware.b4a.keywords.Common.LogImpl("084475906","Scroll Event: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_e.RunMethod("getDeltaY",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))+"",(int) (0));
// A negative wheel delta zooms out by one and any other delta, 0 included, zooms in; each step
// redraws.
if (BA.ObjectToNumber(_e.RunMethod("getDeltaY",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))<0) { 
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()-1));
_fcvmap._draw();
 }else {
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()+1));
_fcvmap._draw();
 };
return anywheresoftware.b4a.keywords.Common.Null;
}
/**
 * Expects LatVon, LonVon, LatZum and LonZum as numbers; NameZum, NameVon, NameLine and Band are
 * optional, with the defaults Ziel, Home, empty and 2m.
 */
public String  _zeichne_karte_line(anywheresoftware.b4a.objects.collections.Map _d) throws Exception{
double _earthradiuskm = 0;
double _dsigma = 0;
double _rtc = 0;
double _dalpha = 0;
double _ddezimuth = 0;
double _d2 = 0;
byte _laufe = 0;
String _bildname = "";
StringBuilderWrapper _bildname_sb = null;
String _name70 = "";
SQL _dbhandle = null;
Map _d_timestamp = null;
Map _d_calls = null;
List _selist = null;
int _pinfalls = 0;
String _tmp = "";
comaputilities._tmaptilenumberoffset _vx = null;
comaputilities._tmaptilenumberoffset _vy = null;
comaputilities._tmaptilenumberoffset _zx = null;
comaputilities._tmaptilenumberoffset _zy = null;
anywheresoftware.b4a.keywords.Common.LogImpl("084541441","Zeichne_Karte_Linie",0);
anywheresoftware.b4a.keywords.Common.LogImpl("084541442",BA.ObjectToString(_d),0);
_earthradiuskm = 6378.137;
// great-circle angle and distance between the two points
_dalpha = anywheresoftware.b4a.keywords.Common.ACos(anywheresoftware.b4a.keywords.Common.SinD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))))*anywheresoftware.b4a.keywords.Common.SinD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatZum"))))+anywheresoftware.b4a.keywords.Common.CosD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))))*anywheresoftware.b4a.keywords.Common.CosD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatZum"))))*anywheresoftware.b4a.keywords.Common.CosD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonVon")))-anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonZum")))));
// Example: start 0/0 and target 0/1 give an angle of 0.01745 rad, and 6378.137 times that is about
// 111.3 km.
_dsigma = _earthradiuskm*_dalpha;
_rtc = 0;
// initial course from start to target in radians
if (anywheresoftware.b4a.keywords.Common.SinD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonZum")))-anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonVon"))))<0) { 
// When the sine of the longitude difference is negative, the target lies west, and the course is
// mirrored to 2π minus the angle so it spans 0 to 2π.
_rtc = 2*anywheresoftware.b4a.keywords.Common.cPI-anywheresoftware.b4a.keywords.Common.ACos((anywheresoftware.b4a.keywords.Common.SinD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatZum"))))-anywheresoftware.b4a.keywords.Common.SinD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))))*anywheresoftware.b4a.keywords.Common.Cos(_dalpha))/(anywheresoftware.b4a.keywords.Common.Sin(_dalpha)*anywheresoftware.b4a.keywords.Common.CosD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))))));
 }else {
_rtc = anywheresoftware.b4a.keywords.Common.ACos((anywheresoftware.b4a.keywords.Common.SinD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatZum"))))-anywheresoftware.b4a.keywords.Common.SinD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))))*anywheresoftware.b4a.keywords.Common.Cos(_dalpha))/(anywheresoftware.b4a.keywords.Common.Sin(_dalpha)*anywheresoftware.b4a.keywords.Common.CosD(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))))));
 };
// Course in degrees, from 0 to 360.
_ddezimuth = _rtc*(180/anywheresoftware.b4a.keywords.Common.cPI)*10/10;
_d2 = 0;
// angle within the current quadrant
if (_ddezimuth<=90) { 
anywheresoftware.b4a.keywords.Common.LogImpl("084541466","<=90",0);
_d2 = _ddezimuth;
 }else {
if (_ddezimuth<=180) { 
// E.g. a course of 135° gives 45 and 300° gives 30.
_d2 = _ddezimuth-90;
 }else if(_ddezimuth<=270) { 
_d2 = _ddezimuth-180;
 }else {
_d2 = _ddezimuth-270;
 };
 };
// The distance in km chooses the level; the quadrant angle is rounded to a whole number first.
_laufe = _getzoomlevel_dist(_dsigma,(int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_d2,(int) (1),(int) (0)))));
anywheresoftware.b4a.keywords.Common.LogImpl("084541483","xxxxx",0);
anywheresoftware.b4a.keywords.Common.LogImpl("084541499",BA.ObjectToString(_d.GetDefault((Object)("Band"),(Object)("2m"))),0);
anywheresoftware.b4a.keywords.Common.LogImpl("084541501","XXXXXX",0);
// Default target pin, kept when the statistics database is missing, the target has no name, the
// band is none of the four, or an exception occurs.
_bildname = "pin_multi.png";
_bildname_sb = new StringBuilderWrapper();
_bildname_sb.Initialize();
_name70 = BA.ObjectToString(_d.GetDefault((Object)("NameZum"),(Object)("Ziel")));
// pick the target pin image from the statistics values of the bands
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(_starter._pfad_karten,"Statistik.db")) { 
// Without a NameZum entry the default Ziel skips the whole lookup.
if (((_d.GetDefault((Object)("NameZum"),(Object)("Ziel"))).equals("Ziel"))==anywheresoftware.b4a.keywords.Common.False) { 
_dbhandle = new SQL();
// Opened in _starter._pfad_karten without creating the file.
_dbhandle.InitializeSQLite(_starter._pfad_karten,"Statistik.db",anywheresoftware.b4a.keywords.Common.False);
_d_timestamp = new Map();
_d_timestamp = _dbutils._executemap(_dbhandle,"SELECT * FROM TimeStamp",(String[])(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.LogImpl("084541514",BA.ObjectToString(_d_timestamp),0);
_d_calls = new Map();
// Finds the target in StatistikZum by a LIKE match on Berg; the popup text lists the timestamp and
// the four band values with their call counts.
_d_calls = _dbutils._executemap(_dbhandle,"SELECT * FROM StatistikZum WHERE Berg LIKE ?",new String[]{"%"+BA.ObjectToString(_d.GetDefault((Object)("NameZum"),(Object)("Ziel")))+"%"});
anywheresoftware.b4a.keywords.Common.LogImpl("084541517",BA.ObjectToString(_d_calls),0);
_name70 = ""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_calls.Get((Object)("berg")))+", Statistikwerte von: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_timestamp.Get((Object)("datum")))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_timestamp.Get((Object)("zeit")))+"\n2m  : "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_calls.Get((Object)("m2")))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_calls.Get((Object)("m2_calls")))+"  \n70cm: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_calls.Get((Object)("cm70")))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_calls.Get((Object)("cm70_calls")))+"\n23cm: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_calls.Get((Object)("cm23")))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_calls.Get((Object)("cm23_calls")))+"\n13cm: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_calls.Get((Object)("cm13")))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d_calls.Get((Object)("cm13_calls")))+"";
_bildname_sb.Append("pin_");
// 2m and 70cm start at value 1, 23cm and 13cm at 3; the loop end is fixed at that start plus one,
// so exactly two band values are read.
_pinfalls = (int) (0);
// Band defaults to 2m; any other text leaves _pinfalls at 0 and keeps the default pin.
switch (BA.switchObjectToInt(_d.GetDefault((Object)("Band"),(Object)("2m")),"2m","70cm","23cm","13cm")) {
case 0: 
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("084541529","2/70",0);
_pinfalls = (int) (1);
 break; }
case 2: 
case 3: {
anywheresoftware.b4a.keywords.Common.LogImpl("084541532","23/13",0);
_pinfalls = (int) (3);
 break; }
}
;
if (_pinfalls>0) { 
{
final int step36 = 1;
final int limit36 = (int) (_pinfalls+1);
// Example: band 70cm with m2 X and cm70 5 builds pin_g_r.png; band 13cm with cm23 - and cm13 7
// builds pin_b_y.png.
for (;_pinfalls <= limit36 ;_pinfalls = _pinfalls + step36 ) {
_tmp = "";
// which band value is checked
switch (_pinfalls) {
case 1: {
_tmp = BA.ObjectToString(_d_calls.Get((Object)("m2")));
 break; }
case 2: {
_bildname_sb.Append("_");
_tmp = BA.ObjectToString(_d_calls.Get((Object)("cm70")));
 break; }
case 3: {
_tmp = BA.ObjectToString(_d_calls.Get((Object)("cm23")));
 break; }
case 4: {
_bildname_sb.Append("_");
_tmp = BA.ObjectToString(_d_calls.Get((Object)("cm13")));
 break; }
}
;
// colour letter for how the band is filled
switch (BA.switchObjectToInt(_tmp,"-","X","5")) {
case 0: {
_bildname_sb.Append("b");
 break; }
case 1: {
_bildname_sb.Append("g");
 break; }
case 2: {
_bildname_sb.Append("r");
 break; }
default: {
_bildname_sb.Append("y");
 break; }
}
;
 }
};
_bildname_sb.Append(".png");
_bildname = _bildname_sb.ToString();
 };
 };
 };
 } 
       catch (Exception e) {
			// Any error in the lookup is logged, and drawing goes on with pin_multi.png, because
			// _bildname is only replaced after the loop.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("084541570",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 }
       finally {
// The database is closed on both paths; _dbhandle stays null when the lookup was skipped.
if (_dbhandle != null && _dbhandle.IsInitialized()) { 
_dbhandle.Close();
 };
 };
// Four shapes: the red line between the points, two pins on the start, one labelled PointX and one
// with NameVon, and the chosen pin on the target with the statistics text.
_selist = new List();
_selist.Initialize();
// The line is red, 2 dip wide, and is labelled with NameLine.
_selist.Add(_comaputilities._instanceshapeline(_fcvmap,_comaputilities._initshapeline(_comaputilities._initlatlng(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))),anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonVon")))),_comaputilities._initlatlng(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatZum"))),anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonZum")))),_fxui.Color_Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_d.GetDefault((Object)("NameLine"),(Object)("")))));
_selist.Add(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))),anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pin-orange-dot.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.True),(double) (0),"PointX")));
_selist.Add(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))),anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pin-pink-dot.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.True),(double) (0),_d.GetDefault((Object)("NameVon"),(Object)("Home")))));
_selist.Add(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatZum"))),anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonZum")))),_fxui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_bildname,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.True),(double) (0),_name70)));
_fmap.Initialize();
// Tile positions of both points at the chosen level; only the Y offsets are checked below.
_vy = _fcvmap._lattotiley(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))),_laufe);
_vx = _fcvmap._lngtotilex(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonVon"))),_laufe);
_zy = _fcvmap._lattotiley(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatZum"))),_laufe);
_zx = _fcvmap._lngtotilex(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonZum"))),_laufe);
anywheresoftware.b4a.keywords.Common.LogImpl("084541590","vY: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vy))+"\nvX: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vx))+"\nzY: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zy))+"\nzX: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zx))+"",(int) (0));
// a point too close to the tile edge: zoom out one level
if (_vy.fOffset<50 || _zy.fOffset<50) { 
anywheresoftware.b4a.keywords.Common.LogImpl("084541596","--->> Zoom -1 wegen Offset",0);
// Lowered only once; the tile positions are then computed again for the new level.
_laufe = (byte) (_laufe-1);
_vy = _fcvmap._lattotiley(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon"))),_laufe);
_vx = _fcvmap._lngtotilex(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonVon"))),_laufe);
_zy = _fcvmap._lattotiley(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatZum"))),_laufe);
_zx = _fcvmap._lngtotilex(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonZum"))),_laufe);
anywheresoftware.b4a.keywords.Common.LogImpl("084541603","vY: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vy))+"\nvX: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vx))+"\nzY: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zy))+"\nzX: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_zx))+"",(int) (0));
 };
// Centre is the plain average, e.g. 50/10 and 52/14 give 51/12.
_varcentervalue = _comaputilities._initlatlng((anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatVon")))+anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LatZum"))))/(double)2,(anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonVon")))+anywheresoftware.b4a.BA.ObjectToNumber(_d.Get((Object)("LonZum"))))/(double)2);
// The new map carries the four shapes and the chosen level and replaces what was shown.
_fmap = _comaputilities._initmap(_varcentervalue,(int) (_laufe),(double) (0),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,_selist,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,_comaputilities._initgps(_comaputilities._initlatlng(0,0),(int) (0)));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (anywheresoftware.b4a.BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault("ShowCenter",(int) (0))))));
_fmap.fShowCompass = anywheresoftware.b4a.keywords.Common.False;
// Marks the drawn line for _loesche_karte.
_varwaszumloeschen = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("084541626","Draw #1",0);
_fcvmap._draw();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
	return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
