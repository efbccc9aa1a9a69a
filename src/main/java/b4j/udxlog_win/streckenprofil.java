/*
 * Draws a height profile of the straight path between two stored coordinates as a chart page, and
 * moves the map to a point the user touches on that profile. ZeichneProfil first looks for the
 * profile in a local SQLite cache keyed by the four coordinates as text; on a miss it calls
 * API_elevationapi, waits for the API_Elevation_Fin event carrying the point list, and stores that
 * list zlib-compressed. The points are then put in _resultlist, reversed when _winkel is 180 or
 * more, and plotted as a height series plus a straight reference line from first to last height.
 * The coordinate, distance and angle fields must be set before ZeichneProfil runs, and _initialize
 * must run first so class_globals has created the wrappers. API_OpenElevation is a second fetch
 * path that POSTs a list of interpolated points and reports through the same API_Elevation_Fin
 * event.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class whose callSub answers only B4XPAGE_CREATED directly; every other sub name gets
 * SubNotFound back.
 */
public class streckenprofil extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Table of this class's subs by name, filled once for the class and then shared by every
	 * instance's BA.
	 */
	public	static	HashMap<String, Method> htSubs;
	/**
	 * Creates the BA for this instance only once, then runs class_globals so every wrapper field
	 * exists before any other member is used.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.streckenprofil", this);
            // The sub table is loaded by reflection only for the first instance; later instances
            // reuse the static copy.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // In shell mode class_globals is called through reflection, otherwise it is raised as an
        // event; either way it resets all fields below.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", streckenprofil.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public anywheresoftware.b4j.objects.Form _form = null;
/**
 * _vlatd/_vlond are the first point of the path and _zlatd/_zlond the last, in degrees, as
 * API_OpenElevation steps from the former to the latter; they also form the cache key in
 * ZeichneProfil.
 */
public double _vlond = 0;
public double _vlatd = 0;
public double _zlond = 0;
public double _zlatd = 0;
/**
 * Path length in kilometres: API_OpenElevation multiplies it by 1000 to get metres, and
 * ZeichneProfil labels the chart points in km from it.
 */
public double _strecke = 0;
/**
 * Only compared with 180: at 180 or more the profile is drawn in reverse point order and the axis
 * names swap sides.
 */
public int _winkel = 0;
public b4j.udxlog_win.xchart _xchart1 = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_chart = null;
/**
 * Points in chart order, each a map with elevation, latitude and longitude; the cursor handler
 * indexes into it.
 */
public anywheresoftware.b4a.objects.collections.List _resultlist = null;
/**
 * Raw point list filled by the API subs and handed on with API_Elevation_Fin.
 */
public anywheresoftware.b4a.objects.collections.List _resultlist_org = null;
/**
 * Connection to Elevation.db, opened in ZeichneProfil and closed in its final state.
 */
public anywheresoftware.b4j.objects.SQL _sql_elev = null;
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
 * Starts the fetch state machine, which runs until it waits for the HTTP job, and returns a
 * wrapper the caller may wait on; the points themselves arrive through API_Elevation_Fin.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _api_elevationapi(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_elevationapi rsub = new ResumableSub_API_elevationapi(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
  /**
   * State machine for the GET request: each case sets the next state, and a return leaves it until
   * the framework calls resume again with the event result.
   */
  public static class ResumableSub_API_elevationapi extends BA.ResumableSub  {
public ResumableSub_API_elevationapi(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
this.parent = parent;
this._latvon = _latvon;
this._latzum = _latzum;
this._lonvon = _lonvon;
this._lonzum = _lonzum;
}
b4j.udxlog_win.streckenprofil parent;
double _latvon;
double _latzum;
double _lonvon;
double _lonzum;
anywheresoftware.b4a.objects.collections.List _locations = null;
b4j.udxlog_win.httpjob _getelev = null;
String _dls = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
anywheresoftware.b4a.objects.collections.List _geopoints = null;
anywheresoftware.b4a.objects.collections.Map _colgeopoints = null;
BA.IterableList group19;
int index19;
int groupLen19;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Loops over states until a case returns; state -1 ends the sub and signals completion to any
    // waiter.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("0116064257","API_elevationapi",0);
_locations = new anywheresoftware.b4a.objects.collections.List();
_locations.Initialize();
// The shared list is reset here so points from an earlier profile never mix into the new one.
parent._resultlist_org.Initialize();
parent._resultlist_org.Clear();
anywheresoftware.b4a.keywords.Common.LogImpl("0116064267","Rufe Daten ab",0);
_getelev = new b4j.udxlog_win.httpjob();
// The path is sent as first point lat,lon then last point lat,lon, so the service returns the
// points along the straight line in that order.
_dls = "https://api.elevationapi.com/api/Elevation/line/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_latvon))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lonvon))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_latzum))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lonzum))+"?dataSet=SRTM_GL3&reduceResolution=0";
anywheresoftware.b4a.keywords.Common.LogImpl("0116064270",_dls,0);
// The job raises its completion event on the parent instance, where the Wait For below catches it.
_getelev._initialize(ba,"GetElev",parent);
_getelev._download(_dls);
// State 11 runs on resume and takes the finished job out of the event result before the success
// test in state 1.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getelev));
this.state = 11;
return;

case 1:
this.state = 10;
// Both branches meet in state 10, so the job is released and the finish event fires whether or not
// the request worked.
if (_getelev._success) { 
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("0116064277","Sucess",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_getelev._getstring());
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_geopoints = new anywheresoftware.b4a.objects.collections.List();
// The response's geoPoints array is the list of points; each element is a map read in the loop
// below.
_geopoints = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("geoPoints")))));
break;

// Iteration over geoPoints is spread over states 12 (test and fetch), 6 (body) and 13 (advance).
case 4:
this.state = 7;
_colgeopoints = new anywheresoftware.b4a.objects.collections.Map();
group19 = _geopoints;
index19 = 0;
groupLen19 = group19.getSize();
this.state = 12;
break;

case 6:
this.state = 13;
// Only elevation, latitude and longitude are copied into a fresh map, giving the same shape that
// ZeichneProfil and the cursor handler read.
parent._resultlist_org.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("elevation"),_colgeopoints.Get((Object)("elevation")),(Object)("latitude"),_colgeopoints.Get((Object)("latitude")),(Object)("longitude"),_colgeopoints.Get((Object)("longitude"))}).getObject()));
break;

case 7:
this.state = 10;
break;

// On failure the list stays empty; ZeichneProfil then sees zero points and skips drawing.
case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("0116064289","Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("0116064290",_getelev._errormessage,0);
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
break;

// Final state for every path: frees the job, then raises API_Elevation_Fin with the list, which
// resumes ZeichneProfil's wait in its state 70.
case 10:
this.state = -1;
_getelev._release();
anywheresoftware.b4a.keywords.Common.LogImpl("0116064296","Fin",0);
anywheresoftware.b4a.keywords.Common.LogImpl("0116064297",BA.NumberToString(parent._resultlist_org.getSize()),0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent,"API_Elevation_Fin",parent._resultlist_org);
break;

case 11:
this.state = 1;
_getelev = (b4j.udxlog_win.httpjob) result[0];
break;

// Stops when the index reaches the list size; an empty geoPoints gives no entries.
case 12:
this.state = 7;
if (index19 < groupLen19) {
this.state = 6;
_colgeopoints = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group19.Get(index19))));
}
break;

case 13:
this.state = 12;
index19++;
break;

default:
break;
            }
        }
    }
}
/**
 * Empty body; the completion event is taken by the Wait For in the fetch state machines, which
 * receive the job in their result array.
 */
public void  _jobdone(b4j.udxlog_win.httpjob _j) throws Exception{
}
/**
 * Alternative fetch: builds the sample points locally and POSTs them, reporting through the same
 * API_Elevation_Fin event as API_elevationapi.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _api_openelevation(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_OpenElevation rsub = new ResumableSub_API_OpenElevation(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
  /**
   * State machine for the POST request; it reads the path coordinates and length from the parent's
   * fields rather than from its own parameters.
   */
  public static class ResumableSub_API_OpenElevation extends BA.ResumableSub  {
public ResumableSub_API_OpenElevation(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
this.parent = parent;
this._latvon = _latvon;
this._latzum = _latzum;
this._lonvon = _lonvon;
this._lonzum = _lonzum;
}
b4j.udxlog_win.streckenprofil parent;
double _latvon;
double _latzum;
double _lonvon;
double _lonzum;
anywheresoftware.b4a.objects.collections.List _locations = null;
int _interval = 0;
double _interval_lat = 0;
double _interval_lon = 0;
anywheresoftware.b4a.objects.collections.List _lat_list = null;
anywheresoftware.b4a.objects.collections.List _lon_list = null;
double _lat0 = 0;
double _lon0 = 0;
double _lat_step = 0;
double _lon_step = 0;
int _i = 0;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.udxlog_win.httpjob _getelev = null;
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
int step21;
int limit21;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("0115998721","API_OpenElevation",0);
_locations = new anywheresoftware.b4a.objects.collections.List();
_locations.Initialize();
parent._resultlist_org.Initialize();
_interval = (int) (0);
_interval_lat = 0;
_interval_lon = 0;
// at most 900 points, roughly one every 125 m
_interval = (int) (anywheresoftware.b4a.keywords.Common.Min(900,(parent._strecke*1000)/(double)125));
// Per-step increments in degrees; with 400 steps and a latitude difference of 0.4 each step adds
// 0.001. A zero _strecke gives zero steps and a division by zero here.
_interval_lat = (parent._zlatd-parent._vlatd)/(double)_interval;
_interval_lon = (parent._zlond-parent._vlond)/(double)_interval;
anywheresoftware.b4a.keywords.Common.LogImpl("0115998741","Intervall: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_interval))+"",0);
_lat_list = new anywheresoftware.b4a.objects.collections.List();
_lon_list = new anywheresoftware.b4a.objects.collections.List();
_lat_list.Initialize();
_lon_list.Initialize();
_lat_list.Add((Object)(parent._vlatd));
_lon_list.Add((Object)(parent._vlond));
_lat0 = parent._vlatd;
_lon0 = parent._vlond;
// The first point is added before the loop, so the body holds _interval + 1 points ending at the
// last coordinate.
_locations.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("latitude"),(Object)(_lat0),(Object)("longitude"),(Object)(_lon0)}).getObject()));
_lat_step = 0;
_lon_step = 0;
break;

// Counts _i from 1 up to _interval inclusive through states 11, 3 and 12.
case 1:
this.state = 4;
step21 = 1;
limit21 = _interval;
_i = 1;
this.state = 11;
break;

// Each point is the previous one plus the fixed increment, so positions accumulate rather than
// being computed from _i.
case 3:
this.state = 12;
_lat_step = _lat0+_interval_lat;
_lon_step = _lon0+_interval_lon;
_lon0 = _lon_step;
_lat0 = _lat_step;
_locations.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("latitude"),(Object)(_lat_step),(Object)("longitude"),(Object)(_lon_step)}).getObject()));
break;

// Request body is a JSON object whose locations array holds the latitude/longitude maps built
// above.
case 4:
this.state = 5;
_jsongenerator = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("locations"),(Object)(_locations.getObject()));
_jsongenerator.Initialize(_m);
anywheresoftware.b4a.keywords.Common.LogImpl("0115998774","Rufe Daten ab",0);
_getelev = new b4j.udxlog_win.httpjob();
_getelev._initialize(ba,"GetElev",parent);
_getelev._poststring("https://api.open-elevation.com/api/v1/lookup",_jsongenerator.ToString());
// The request is marked as JSON after the POST body is set on the same job.
_getelev._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getelev));
this.state = 13;
return;

case 5:
this.state = 10;
if (_getelev._success) { 
this.state = 7;
}else {
this.state = 9;
}
break;

case 7:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("0115998784","Sucess",0);
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_getelev._getstring());
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
// Here the service's results array replaces the shared list wholesale instead of being copied
// point by point.
parent._resultlist_org = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("results")))));
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("0115998793","Error",0);
anywheresoftware.b4a.keywords.Common.LogImpl("0115998794",_getelev._errormessage,0);
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
break;

// Shared exit: releases the job, logs the size and raises API_Elevation_Fin even after an error.
case 10:
this.state = -1;
_getelev._release();
anywheresoftware.b4a.keywords.Common.LogImpl("0115998800","Größe: "+BA.NumberToString(parent._resultlist_org.getSize()),0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent,"API_Elevation_Fin",parent._resultlist_org);
break;

// The generic loop test; with step 1 it stops once _i passes _interval.
case 11:
this.state = 4;
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 3;
break;

case 12:
this.state = 11;
_i = 0 + _i + step21;
break;

case 13:
this.state = 5;
_getelev = (b4j.udxlog_win.httpjob) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Saves the window's form state under the page id, then completes with True, which lets the page
 * close.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
  public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub  {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("0116326401","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

default:
break;
            }
        }
    }
}
/**
 * Loads the layout, titles the page and shows the info label while the chart stays hidden until a
 * profile is drawn.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("0115867649","Create Strecken Profil",0);
_root = _root1;
_root.LoadLayout("LinkPfad",ba);
_b4xpages._settitle(this,"Höhenprofil");
_form = _b4xpages._getnativeparent(this);
_form = _b4xpages._getnativeparent(this);
// The window icon is loaded from the assets folder.
_form.setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
_lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_chart.setText("Streckenprofil\n"+"(Daten werden bereitgestellt von elevationapi.com,\n"+"siehe auch Handbuch)");
_xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Saves the form state on every disappear too, not only on close.
 */
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("0116260865","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Gives every wrapper and number field a fresh value; innerInitialize calls it, so it also clears
 * any earlier profile state.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_form = new anywheresoftware.b4j.objects.Form();
_vlond = 0;
_vlatd = 0;
_zlond = 0;
_zlatd = 0;
_strecke = 0;
_winkel = 0;
_xchart1 = new b4j.udxlog_win.xchart();
_lbl_chart = new anywheresoftware.b4j.objects.LabelWrapper();
_resultlist = new anywheresoftware.b4a.objects.collections.List();
_resultlist_org = new anywheresoftware.b4a.objects.collections.List();
_sql_elev = new anywheresoftware.b4j.objects.SQL();
return "";
}
/**
 * Returns this instance so the caller can keep the initialized object.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("0115802113","Init Strecken Profil",0);
return this;
}
/**
 * Clears and redraws the chart empty, then hides it and brings back the same info text shown on
 * creation.
 */
public String  _loescheprofil() throws Exception{
_xchart1._cleardata();
_xchart1._drawchart();
_xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_chart.setText("Streckenprofil\n"+"(Daten werden bereitgestellt von elevationapi.com,\n"+"siehe auch Handbuch)");
return "";
}
/**
 * Moves the map to the path point that matches a touched chart entry, using _old as an index into
 * _resultlist, whose order is the order points were added to the chart.
 */
public String  _xchart1_cursortouch(int _serie,int _old) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.udxlog_win.comaputilities._tmaplatlng _mlatlng = null;
// Only series 2 triggers the map move; other series values are ignored.
if (_serie==2) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_resultlist.Get(_old))));
_mlatlng = new b4j.udxlog_win.comaputilities._tmaplatlng();
_mlatlng.fLat = anywheresoftware.b4a.BA.ObjectToNumber(_m.Get((Object)("latitude")));
_mlatlng.fLng = anywheresoftware.b4a.BA.ObjectToNumber(_m.Get((Object)("longitude")));
// The point is shown on the map page held by main under the marker name PointX.
_main._page_osm_karte._fcvmap._moveto(_mlatlng,"PointX");
};
return "";
}
/**
 * Starts the state machine and returns at its first wait; no wrapper is returned, so callers
 * cannot wait for the drawing to finish.
 */
public void  _zeichneprofil() throws Exception{
new ResumableSub_ZeichneProfil(this).resume(ba, null);
}
  /**
   * State machine that loads or fetches the profile, caches it and draws it; catchState names the
   * state an exception jumps to, 0 meaning rethrow.
   */
  public static class ResumableSub_ZeichneProfil extends BA.ResumableSub  {
public ResumableSub_ZeichneProfil(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;
int _interval = 0;
anywheresoftware.b4a.randomaccessfile.CompressedStreams _compress = null;
anywheresoftware.b4a.objects.collections.List _loclist = null;
String _q = "";
int _id = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _c = null;
byte[] _b = null;
anywheresoftware.b4j.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.List _reslist = null;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
byte[] _compressed = null;
int _i = 0;
int _minh = 0;
int _maxh = 0;
double _streckepunkt = 0;
double _p = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _temp_z_org = 0;
int _temp_s_org = 0;
int _temp_z = 0;
int _temp_s = 0;
double _h_stufe = 0;
double _h = 0;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.Map _colresults = null;
int _elevation = 0;
int step64;
int limit64;
BA.IterableList group93;
int index93;
int groupLen93;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

// Logs the inputs, empties the cached point list and shows the loading text while the chart is
// hidden.
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("0115933185","vLat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd))+anywheresoftware.b4a.keywords.Common.CRLF+"vLon: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond))+anywheresoftware.b4a.keywords.Common.CRLF+"zLat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd))+anywheresoftware.b4a.keywords.Common.CRLF+"zLon: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond))+anywheresoftware.b4a.keywords.Common.CRLF+"Strekenlänge: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._strecke))+anywheresoftware.b4a.keywords.Common.CRLF+"Winkel: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._winkel))+"",0);
_interval = (int) (0);
_compress = new anywheresoftware.b4a.randomaccessfile.CompressedStreams();
_loclist = new anywheresoftware.b4a.objects.collections.List();
_loclist.Initialize();
_loclist.Clear();
parent._lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent._lbl_chart.setText("Lade Daten....");
parent._xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
break;

case 1:
this.state = 29;
// With no database file the cache lookup is skipped and state 28 creates the file and table.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"Elevation.db")) { 
this.state = 3;
}else {
this.state = 28;
}
break;

case 3:
this.state = 4;
break;

// Errors from opening the database or querying the id go to state 25, which logs them and carries
// on.
case 4:
this.state = 26;
this.catchState = 25;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 25;
// Opened without create, as state 1 has already found the file.
parent._sql_elev.InitializeSQLite(parent._starter._pfad_service,"Elevation.db",anywheresoftware.b4a.keywords.Common.False);
// look up a cached profile for the same start and end point
_q = "SELECT id FROM Elevation WHERE (LatVon = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd))+"' AND LatZum ='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd))+"' AND LonVon = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond))+"' AND LonZum ='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond))+"')";
anywheresoftware.b4a.keywords.Common.LogImpl("0115933207",_q,0);
// If no row matches or the value cannot be parsed, the exception goes to state 25; _loclist stays
// empty, so the profile is fetched.
_id = (int) (Double.parseDouble(parent._sql_elev.ExecQuerySingleResult(_q)));
anywheresoftware.b4a.keywords.Common.LogImpl("0115933209","ID: "+BA.NumberToString(_id),0);
break;

case 7:
this.state = 23;
// An id of 0 or less counts as no cached profile.
if (_id>0) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
break;

// Inner handler: errors while reading or decoding the blob go to state 18 instead of the outer
// handler.
case 10:
this.state = 19;
this.catchState = 18;
this.state = 12;
break;

case 12:
this.state = 13;
this.catchState = 18;
_c = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_c = parent._sql_elev.ExecQuery("SELECT Daten FROM Elevation WHERE id = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_id))+"'");
break;

case 13:
this.state = 16;
if (_c.NextRow()) {
this.state = 15;
}
break;

case 15:
this.state = 16;
// The Daten blob is zlib-compressed UTF-8 JSON of the point list, the same form state 34 writes.
_b = _compress.DecompressBytes(_c.GetBlob("Daten"),"zlib");
_jsonparser = new anywheresoftware.b4j.objects.collections.JSONParser();
_jsonparser.Initialize(anywheresoftware.b4a.keywords.Common.BytesToString(_b,(int) (0),_b.length,"UTF-8"));
_loclist = new anywheresoftware.b4a.objects.collections.List();
_loclist = _jsonparser.NextArray();
break;

case 16:
this.state = 19;
break;

// Logs the read error and hands handling back to state 25, so a second failure is caught by the
// outer handler.
case 18:
this.state = 19;
this.catchState = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("0115933223",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
break;

// The cursor is closed only if ExecQuery gave one; after a failed query it is still an
// uninitialized wrapper.
case 19:
this.state = 22;
this.catchState = 25;
if (_c.IsInitialized()) {
this.state = 21;
}
break;

case 21:
this.state = 22;
_c.Close();
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 26;
break;

// Outer handler: logs and continues to state 29, where an empty _loclist leads to a fetch.
case 25:
this.state = 26;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("0115933233",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

// From here on catchState is 0, so exceptions in the fetch and drawing steps propagate to the
// caller.
case 26:
this.state = 29;
this.catchState = 0;
break;

case 28:
this.state = 29;
// Opened with create so the file exists, then the table is created if missing.
parent._sql_elev.InitializeSQLite(parent._starter._pfad_service,"Elevation.db",anywheresoftware.b4a.keywords.Common.True);
parent._sql_elev.ExecNonQuery("CREATE TABLE IF NOT EXISTS Elevation(id INTEGER PRIMARY KEY AUTOINCREMENT, LatVon TEXT, LatZum TEXT, LonVon TEXT, LonZum TEXT, Daten BLOB)");
break;

case 29:
this.state = 38;
// An empty _loclist, whether from no file, no row or a read error, means fetch; otherwise use the
// cached points.
if (_loclist.getSize()<1) { 
this.state = 31;
}else {
this.state = 37;
}
break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.LogImpl("0115933241","E",0);
// The coordinates are passed in the order the callee's parameters expect: first lat, last lat,
// first lon, last lon.
parent._api_elevationapi(parent._vlatd,parent._zlatd,parent._vlond,parent._zlond);
// Resumes at state 70 when API_Elevation_Fin is raised, with the point list as the event argument.
anywheresoftware.b4a.keywords.Common.WaitFor("api_elevation_fin", ba, this, null);
this.state = 70;
return;

case 32:
this.state = 35;
// An empty fetch result is not cached, so the next call tries the service again.
if (_reslist.getSize()>0) { 
this.state = 34;
}
break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.LogImpl("0115933248",BA.ObjectToString(_reslist),0);
_jsongenerator = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_reslist);
_compressed = new byte[(int) (0)];
_compressed = _compress.CompressBytes(_jsongenerator.ToString().getBytes("UTF8"),"zlib");
// The coordinates are stored with the same string formatting used in the lookup query, so a later
// call for the same path finds this row by text equality.
parent._sql_elev.ExecNonQuery2("INSERT OR REPLACE INTO Elevation(LatVon, LatZum, LonVon, LonZum, Daten) VALUES (?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond))),(Object)(_compressed)}));
break;

case 35:
this.state = 38;
break;

case 37:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("0115933263","F",0);
_reslist = new anywheresoftware.b4a.objects.collections.List();
// The cached points become the working list for the drawing steps.
_reslist.Initialize2(_loclist);
break;

case 38:
this.state = 69;
// With no points at all nothing is drawn and state 68 only logs; the loading text stays on screen.
if (_reslist.getSize()>0) { 
this.state = 40;
}else {
this.state = 68;
}
break;

case 40:
this.state = 41;
// Number of gaps between points; 11 points give 10 gaps.
_interval = (int) (_reslist.getSize()-1);
parent._resultlist.Initialize();
parent._resultlist.Clear();
break;

case 41:
this.state = 50;
// Below 180 the points keep the fetched order; from 180 on they are added back to front.
if (parent._winkel<180) { 
this.state = 43;
}else {
this.state = 45;
}
break;

case 43:
this.state = 50;
parent._resultlist.Initialize2(_reslist);
break;

case 45:
this.state = 46;
break;

case 46:
// from 180 degrees on the points are taken in reverse order
this.state = 49;
step64 = -1;
limit64 = (int) (0);
_i = (int) (_reslist.getSize()-1);
this.state = 71;
break;

case 48:
this.state = 72;
// Walks _i from the last index down to 0, so _resultlist is the exact reverse of _reslist.
parent._resultlist.Add(_reslist.Get(_i));
break;

case 49:
this.state = 50;
break;

case 50:
this.state = 51;
_minh = (int) (0);
_maxh = (int) (0);
// The minimum starts high so the first elevation replaces it; the maximum starts at 0 and so never
// drops below 0.
_minh = (int) (500000);
// Example: a 10 km path with 11 points gives 1.0 km per point, and _p counts down from 10.0 to
// 0.0.
_streckepunkt = parent._strecke/(double)_interval;
_p = parent._strecke;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(parent._resultlist.Get((int) (0)))));
// Heights of the first and last chart point, used as the ends of the straight reference line.
_temp_z_org = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_m.Get((Object)("elevation"))));
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(parent._resultlist.Get((int) (parent._resultlist.getSize()-1)))));
_temp_s_org = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_m.Get((Object)("elevation"))));
_temp_z = (int) (0);
_temp_s = (int) (0);
break;

case 51:
this.state = 56;
if (parent._winkel<180) { 
this.state = 53;
}else {
this.state = 55;
}
break;

case 53:
this.state = 56;
_temp_z = _temp_z_org;
_temp_s = _temp_s_org;
_h_stufe = (_temp_s-_temp_z)/(double)_interval;
_h = _temp_z;
break;

case 55:
this.state = 56;
// With the ends swapped here, the line still runs from the first chart point: with 300 and 100 m,
// _temp_z is 100, _temp_s is 300, the step is (100-300)/10 = -20 and _h starts at 300.
_temp_z = _temp_s_org;
_temp_s = _temp_z_org;
_h_stufe = (_temp_z-_temp_s)/(double)_interval;
_h = _temp_s;
break;

case 56:
this.state = 57;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
parent._xchart1._cleardata();
// Two series are defined in this order: the terrain heights and then the straight reference line,
// matching the value pairs added per point.
parent._xchart1._addline("Höhe",0xFF444444);
parent._xchart1._addline("Direkt",0xFFFF0000);
break;

case 57:
this.state = 60;
_colresults = new anywheresoftware.b4a.objects.collections.Map();
group93 = parent._resultlist;
index93 = 0;
groupLen93 = group93.getSize();
this.state = 73;
break;

case 59:
this.state = 74;
// Each point adds its height and the current reference height under its km label, then both
// counters advance one step.
_elevation = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_colresults.Get((Object)("elevation"))));
_minh = (int) (anywheresoftware.b4a.keywords.Common.Min(_minh,_elevation));
_maxh = (int) (anywheresoftware.b4a.keywords.Common.Max(_maxh,_elevation));
// Labels show the remaining distance with one decimal, e.g. 10.0km for the first point of a 10 km
// path.
parent._xchart1._addbarmultiplepoint(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_p,(int) (1),(int) (1))))+"km",new double[]{(double)(_elevation),_h});
_p = _p-_streckepunkt;
_h = _h+_h_stufe;
_l.Add((Object)(_elevation));
break;

case 60:
this.state = 61;
parent._xchart1._setautomaticscale(anywheresoftware.b4a.keywords.Common.False);
// Both series get the same fixed range, the lowest height minus 5 (not below 0) to the highest
// plus 5; e.g. 120 to 480 m gives 115 to 485.
parent._xchart1._setyscalenminvalue((int) (0),anywheresoftware.b4a.keywords.Common.Max(0,_minh-5));
parent._xchart1._setyscalenminvalue((int) (1),anywheresoftware.b4a.keywords.Common.Max(0,_minh-5));
parent._xchart1._setyscalenmaxvalue((int) (0),_maxh+5);
parent._xchart1._setyscalenmaxvalue((int) (1),_maxh+5);
parent._xchart1._setscalevalues("1!5!10");
parent._xchart1._setdifferentscales(anywheresoftware.b4a.keywords.Common.True);
break;

case 61:
this.state = 66;
// Like the reversal above, this test applies from 180 degrees on, so both split at the same angle.
if (parent._winkel>=180) { 
this.state = 63;
}else {
this.state = 65;
}
break;

case 63:
this.state = 66;
// The axis names follow the point order chosen above, so each side names the end of the path it
// shows.
parent._xchart1._setyaxisname("zum QTH");
parent._xchart1._setyaxisname2("Eigener Standort");
break;

case 65:
this.state = 66;
parent._xchart1._setyaxisname2("zum QTH");
parent._xchart1._setyaxisname("Eigener Standort");
break;

case 66:
this.state = 69;
// Hides the x scale, clears the titles, draws, then swaps the label for the chart.
parent._xchart1._setdrawxscale(anywheresoftware.b4a.keywords.Common.False);
parent._xchart1._setxaxisname("");
parent._xchart1._settitle("");
parent._xchart1._drawchart();
parent._xchart1._setvisible(anywheresoftware.b4a.keywords.Common.True);
parent._lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.False);
// drawn: the loading text goes, so loc_service draws the next path again
parent._lbl_chart.setText("");
break;

case 68:
this.state = 69;
// Reached only when the point list is empty.
anywheresoftware.b4a.keywords.Common.LogImpl("0115933372","Error Zeichne Profil",0);
anywheresoftware.b4a.keywords.Common.LogImpl("0115933373",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
break;

case 69:
// Every path that reaches the end closes the database connection here.
this.state = -1;
parent._sql_elev.Close();
break;

case 70:
this.state = 32;
// The event argument is the list raised by API_Elevation_Fin.
_reslist = (anywheresoftware.b4a.objects.collections.List) result[0];
break;

case 71:
this.state = 49;
// Descending loop test: continues while _i is 0 or more.
if ((step64 > 0 && _i <= limit64) || (step64 < 0 && _i >= limit64)) this.state = 48;
break;

case 72:
this.state = 71;
_i = 0 + _i + step64;
break;

case 73:
this.state = 60;
// Iterates over _resultlist, so chart order follows the reversal chosen above.
if (index93 < groupLen93) {
this.state = 59;
_colresults = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group93.Get(index93))));
}
break;

case 74:
this.state = 73;
index93++;
break;

default:
break;
            }
        } catch (Exception e) {
			if (this.catchState == 0) throw e;
			this.state = this.catchState;
			ba.setLastException(e);
        }
    }
}
}
/**
 * Empty body; the event's list is taken by the Wait For in ZeichneProfil through its result array.
 */
public void  _api_elevation_fin(anywheresoftware.b4a.objects.collections.List _reslist) throws Exception{
}
/**
 * Stores the sender for the duration of the call; only B4XPAGE_CREATED is dispatched here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
// Any other sub name is reported as not found.
return BA.SubDelegator.SubNotFound;
}
}
