/*
 * Runs a dialog where the user resolves duplicate records, then turns each choice into an SQL
 * update statement. The dialog runs as a resumable state machine. ResumableSub_FrageDups takes a
 * list of _dupsdata pairs and shows one row per pair, with a remote and a local radio button, then
 * waits for the dialog to close. It then records the chosen side under a "datei;id" key and builds
 * an UPDATE from that side's field map. Finally it groups the statements by file into a _dupsmaps
 * result. In resume, each case sets the next state before it breaks or returns, and the state
 * numbers jump between these phases.
 */
package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Holds the controls of one list row. The two radio buttons show the remote and local record
	 * texts, and the id and file labels later form the row's key.
	 */
	public static class _itemvalue{
		public boolean IsInitialized;

		public ButtonWrapper.RadioButtonWrapper rb_remote;
		public ButtonWrapper.RadioButtonWrapper rb_local;
		public LabelWrapper lbl_id;
		public LabelWrapper lbl_datei;
		public void Initialize() {
			IsInitialized = true;
			rb_remote = new ButtonWrapper.RadioButtonWrapper();
			rb_local = new ButtonWrapper.RadioButtonWrapper();
			lbl_id = new LabelWrapper();
			lbl_datei = new LabelWrapper();
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
		}public static class _dupsdata{
		public boolean IsInitialized;
		public Map r_Map;
		public String r_str;
		public Map l_map;
		public String l_str;
		public String id;
		public String datei;
		public void Initialize() {
			IsInitialized = true;
			r_Map = new Map();
			r_str = "";
			l_map = new Map();
			l_str = "";
			id = "";
			datei = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
		}public static class _dupsmaps{
		public boolean IsInitialized;
		public Map r_map;
		public Map l_map;
		public void Initialize() {
			IsInitialized = true;
			r_map = new Map();
			l_map = new Map();
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
		}
/**
 * Every local variable is kept as a field so its value survives the return at the dialog wait. The
 * stepN/limitN and groupN/indexN fields are the counters of the for and for-each loops.
 */
public static class ResumableSub_FrageDups extends BA.ResumableSub {
b4xmainpage parent;
/**
 * Must be set before the first resume; each element is cast to _dupsdata.
 */
List _datenlist;
Map _map_local = null;
Map _map_remote = null;
/**
 * Maps "datei;id" to "local" or "remote", but only for rows that had a selected button.
 */
Map _map_dir = null;
/**
 * Collects one UPDATE statement per "datei;id" key, kept apart by the side that was chosen.
 */
b4xorderedmap _om_local = null;
b4xorderedmap _om_remote = null;
B4XViewWrapper _p = null;
int _z = 0;
_dupsdata _daten = null;
_itemvalue _iv = null;
_itemvalue _iv_set = null;
b4xdialog _diags = null;
Common.ResumableSubWrapper _rs = null;
int _result = 0;
int _x = 0;
_itemvalue _iv_get = null;
String _direction = "";
StringBuilderWrapper _sb_query = null;
List _l_tmp_l = null;
List _l_tmp_r = null;
String _str_old = "";
Object _k = null;
String[] _str_act = null;
_dupsmaps _retdata = null;
int step14;
int limit14;
int step31;
int limit31;
int step42;
int limit42;
BA.IterableList group68;
int index68;
int groupLen68;
BA.IterableList group80;
int index80;
int groupLen80;

// Formats a value for use inside a single-quoted SQL literal.
private static String sqlText(Object value) {
// Single quotes are doubled, so O'Neil becomes O''Neil and the value stays inside the surrounding
// quotes of the generated statement.
return Common.SmartStringFormatter("", value).replace("'", "''");
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
// Ends the sub with a null result for the waiting caller.
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_map_local = new Map();
_map_remote = new Map();
_map_dir = new Map();
_map_local.Initialize();
_map_remote.Initialize();
_map_dir.Initialize();
_om_local = new b4xorderedmap();
_om_remote = new b4xorderedmap();
_om_local._initialize(ba);
_om_remote._initialize(ba);
_p = new B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
_p.LoadLayout("xCLV",ba);
// The width of 600 is used as given, while the height of 500 is scaled with DipToCurrent.
_p.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (600),parent.__c.DipToCurrent((int) (500)));
if (true) break;

case 1:
// list every duplicate in the dialog
this.state = 4;
step14 = 1;
// With an empty list the limit is -1, so the check in state 47 fails at once and the dialog opens
// with no rows.
limit14 = (int) (_datenlist.getSize()-1);
_z = (int) (0) ;
this.state = 47;
if (true) break;

case 47:
this.state = 4;
// The step is always 1 here, so only the first half of the condition can be true.
if ((step14 > 0 && _z <= limit14) || (step14 < 0 && _z >= limit14)) this.state = 3;
if (true) break;

case 48:
this.state = 47;
_z = _z + step14 ;
if (true) break;

case 3:
this.state = 48;
_daten = (_dupsdata)(_datenlist.Get(_z));
_iv = new _itemvalue();
_iv.Initialize();
parent._customlistview1._add(parent._createitem(_iv),(Object)(_iv));
_iv_set = new _itemvalue();
// Reads back the value of the row just added, at index size-1, and fills its controls from the
// pair.
_iv_set = (_itemvalue)(parent._customlistview1._getvalue(parent._customlistview1._getsize()-1));
_iv_set.rb_local.setText(_daten.l_str);
_iv_set.rb_remote.setText(_daten.r_str);
_iv_set.lbl_id.setText(_daten.id);
_iv_set.lbl_datei.setText(_daten.datei);
if (true) break;

case 4:
this.state = 5;
_diags = new b4xdialog();
_diags._initialize(ba,parent._root);
_diags._title = "Dups (oben Remote, unten Local, bitte w\u00e4hlen)";
_rs = new Common.ResumableSubWrapper();
_rs = _diags._showcustom(_p,"","","Fertig");
// The dialog has a single Fertig button. The sub returns here and resumes in state 49 once the
// complete event fires.
parent.__c.WaitFor("complete", ba, this, (Object)(_rs));
this.state = 49;
return;
case 49:
this.state = 5;
_result = (Integer) result[0];
if (true) break;

case 5:
// read the chosen side of every entry
this.state = 14;
step31 = 1;
limit31 = (int) (parent._customlistview1._getsize()-1);
_x = (int) (0) ;
this.state = 50;
if (true) break;

case 50:
this.state = 14;
if ((step31 > 0 && _x <= limit31) || (step31 < 0 && _x >= limit31)) this.state = 7;
if (true) break;

case 51:
this.state = 50;
_x = _x + step31 ;
if (true) break;

case 7:
this.state = 8;
_iv_get = new _itemvalue();
_iv_get = (_itemvalue)(parent._customlistview1._getvalue(_x));
if (true) break;

case 8:
this.state = 13;
// Local is checked first, so a row that reads as selected on both counts as local. A row with
// neither selected gets no entry in _map_dir.
if (_iv_get.rb_local.getSelected()) { 
this.state = 10;
}else if(_iv_get.rb_remote.getSelected()) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent.__c.LogImpl("05505069","Localen datensatz nehmen, ID: "+_iv_get.lbl_id.getText(),0);
// The key joins the file label and the id label with ';', for example a.db;17. This is the same
// form used to look up the direction in state 16, and it matches because the labels were filled
// from the same datei and id fields.
_map_dir.Put((Object)(_iv_get.lbl_datei.getText()+";"+_iv_get.lbl_id.getText()),(Object)("local"));
if (true) break;

case 12:
this.state = 13;
parent.__c.LogImpl("05505072","Remote Datensatz nehmen, ID: "+_iv_get.lbl_id.getText(),0);
_map_dir.Put((Object)(_iv_get.lbl_datei.getText()+";"+_iv_get.lbl_id.getText()),(Object)("remote"));
if (true) break;

case 13:
this.state = 51;
if (true) break;

case 14:
// build an update query from the chosen record
this.state = 23;
step42 = 1;
limit42 = (int) (_datenlist.getSize()-1);
_z = (int) (0) ;
this.state = 52;
if (true) break;

case 52:
this.state = 23;
if ((step42 > 0 && _z <= limit42) || (step42 < 0 && _z >= limit42)) this.state = 16;
if (true) break;

case 53:
this.state = 52;
_z = _z + step42 ;
if (true) break;

case 16:
this.state = 17;
_daten = (_dupsdata)(_datenlist.Get(_z));
// A pair with no choice gets the default empty string and matches neither branch. _sb_query then
// stays empty, and state 22 logs an empty query.
_direction = BA.ObjectToString(_map_dir.GetDefault((Object)(_daten.datei+";"+_daten.id),(Object)("")));
_sb_query = new StringBuilderWrapper();
_sb_query.Initialize();
if (true) break;

case 17:
this.state = 22;
if ((_direction).equals("local")) { 
this.state = 19;
}else if((_direction).equals("remote")) { 
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
// The local map is read with lower-case keys. Column names come from _colname at indices 0 to 9
// and 11 to 14, each wrapped in single quotes, and every value goes through sqlText.
_sb_query.Append("UPDATE log SET\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[0]))+"' = '"+sqlText(_daten.l_map.Get((Object)("datum")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[1]))+"' = '"+sqlText(_daten.l_map.Get((Object)("zeit")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[2]))+"' = '"+sqlText(_daten.l_map.Get((Object)("call")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[3]))+"' = '"+sqlText(_daten.l_map.Get((Object)("send")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[4]))+"' = '"+sqlText(_daten.l_map.Get((Object)("recive")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[5]))+"' = '"+sqlText(_daten.l_map.Get((Object)("band")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[6]))+"' = '"+sqlText(_daten.l_map.Get((Object)("mode")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[7]))+"' = '"+sqlText(_daten.l_map.Get((Object)("vomberg")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[8]))+"' = '"+sqlText(_daten.l_map.Get((Object)("zumberg")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[9]))+"' = '"+sqlText(_daten.l_map.Get((Object)("kommentar")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[11]))+"' = '"+sqlText(_daten.l_map.Get((Object)("gma_upload")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[12]))+"' = '"+sqlText(_daten.l_map.Get((Object)("qsl_snd")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[13]))+"' = '"+sqlText(_daten.l_map.Get((Object)("qsl_snd_date")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[14]))+"' = '"+sqlText(_daten.l_map.Get((Object)("qsl_rcv")))+"'");
// The id is escaped the same way, so each value sits in exactly one quoted literal.
_sb_query.Append(" WHERE id = '").Append(sqlText(_daten.id)).Append("'");
_om_local._put((Object)(_daten.datei+";"+_daten.id),(Object)(_sb_query.ToString()));
if (true) break;

case 21:
this.state = 22;
// Same statement shape as the local branch, but the remote map is read with capitalised keys such
// as Datum and QSL_RCV.
_sb_query.Append("UPDATE log SET\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[0]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Datum")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[1]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Zeit")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[2]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Call")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[3]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Send")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[4]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Recive")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[5]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Band")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[6]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Mode")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[7]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("vomBerg")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[8]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("zumBerg")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[9]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("Kommentar")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[11]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("GMA_Upload")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[12]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("QSL_SND")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[13]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("QSL_SND_Date")))+"',\n\t\t\t'"+parent.__c.SmartStringFormatter("",(Object)(parent._starter._colname[14]))+"' = '"+sqlText(_daten.r_Map.Get((Object)("QSL_RCV")))+"'");
_sb_query.Append(" WHERE id = '").Append(sqlText(_daten.id)).Append("'");
_om_remote._put((Object)(_daten.datei+";"+_daten.id),(Object)(_sb_query.ToString()));
if (true) break;

case 22:
this.state = 53;
parent.__c.LogImpl("05505123","Query:"+"\n"+_sb_query.ToString(),0);
if (true) break;

case 23:
{
this.state = 24;
List localKeys = _om_local._getkeys();
localKeys.SortCaseInsensitive(true);
List remoteKeys = _om_remote._getkeys();
remoteKeys.SortCaseInsensitive(true);
_l_tmp_l = new List();
_l_tmp_r = new List();
_l_tmp_l.Initialize();
_l_tmp_r.Initialize();
// Holds the file of the previous key; an empty value means no group has started yet.
_str_old = "";
parent.__c.LogImpl("05505138","---------------",0);
parent.__c.LogImpl("05505139",BA.NumberToString(_om_local._getsize()),0);
parent.__c.LogImpl("05505140",BA.NumberToString(_om_remote._getsize()),0);
if (true) break;
}

case 24:
// group the local queries by file (the part of the key before ';')
this.state = 35;
// Skipped when there are no local statements, so _map_local stays empty rather than getting an
// entry under an empty file name.
if (_om_local._getsize()>0) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 34;
group68 = _om_local._getkeys();
index68 = 0;
groupLen68 = group68.getSize();
this.state = 54;
if (true) break;

case 54:
this.state = 34;
if (index68 < groupLen68) {
this.state = 29;
_k = group68.Get(index68);}
if (true) break;

case 55:
this.state = 54;
index68++;
if (true) break;

case 29:
this.state = 30;
// Splitting on ';' puts the file at index 0; for a.db;17 the file is a.db.
_str_act = parent.__c.Regex.Split(";",BA.ObjectToString(_k));
if (true) break;

case 30:
this.state = 33;
// When a different file follows at least one earlier key, the group built so far is flushed.
// Grouping therefore follows runs of consecutive keys that share a file.
if (_str_old.equals(_str_act[(int) (0)])==false && (_str_old).equals("") == false) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
// The map keeps the list just filled, and Initialize gives _l_tmp_l a new empty list for the next
// file.
_map_local.Put((Object)(_str_old),_l_tmp_l.getObject());
_l_tmp_l.Initialize();
if (true) break;

case 33:
this.state = 55;
// Example: keys a.db;1, a.db;2, b.db;5 give a.db -> [q1, q2] at the switch to b.db, and b.db ->
// [q5] in state 34.
_l_tmp_l.Add(_om_local._get(_k));
_str_old = _str_act[(int) (0)];
if (true) break;

case 34:
this.state = 35;
// Stores the last group, which no file change flushed inside the loop.
_map_local.Put((Object)(_str_old),_l_tmp_l.getObject());
if (true) break;

case 35:
// group the remote queries by file
this.state = 46;
if (_om_remote._getsize()>0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
// Reset because _str_old still holds the last local file. Without it, the first remote key of
// another file would flush an empty list under that local file name.
_str_old = "";
if (true) break;

case 38:
this.state = 45;
group80 = _om_remote._getkeys();
index80 = 0;
groupLen80 = group80.getSize();
this.state = 56;
if (true) break;

case 56:
this.state = 45;
if (index80 < groupLen80) {
this.state = 40;
_k = group80.Get(index80);}
if (true) break;

case 57:
this.state = 56;
index80++;
if (true) break;

case 40:
this.state = 41;
_str_act = parent.__c.Regex.Split(";",BA.ObjectToString(_k));
if (true) break;

case 41:
this.state = 44;
if (_str_old.equals(_str_act[(int) (0)])==false && (_str_old).equals("") == false) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
_map_remote.Put((Object)(_str_old),_l_tmp_r.getObject());
_l_tmp_r.Initialize();
if (true) break;

case 44:
this.state = 57;
// Remote statements are grouped exactly like the local ones, into _l_tmp_r and _map_remote.
_l_tmp_r.Add(_om_remote._get(_k));
_str_old = _str_act[(int) (0)];
if (true) break;

case 45:
this.state = 46;
_map_remote.Put((Object)(_str_old),_l_tmp_r.getObject());
if (true) break;

case 46:
this.state = -1;
// Hands both file-to-statements maps back to the caller of the resumable sub; either map may be
// empty.
_retdata = new _dupsmaps();
_retdata.Initialize();
_retdata.l_map = _map_local;
_retdata.r_map = _map_remote;
parent.__c.ReturnFromResumableSub(this,_retdata);
return;

            }
        }
    }
}
}
