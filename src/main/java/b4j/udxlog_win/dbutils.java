package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Code module: all state and methods are static, and the class is only used through its static
 * members.
 */
public class dbutils {
    public static dbutils mostCurrent = new dbutils();
    public static BA ba;
    static {
        // Creates the module's BA context and registers its subs; under the shell runner it also
        // announces itself with the SHELL and CREATE events.
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dbutils", null);
        ba.loadHtSubs(dbutils.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.dbutils", ba);
			
        }
    }

    /**
     * Returns the module class itself, since a static module has no instance to hand out.
     */
    public static Class<?> getObject() {
        return dbutils.class;
    }
		
	public static anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Column type names used as Map values for _createtable and _addcolumnstotable and as the keys
	 * _executejson switches on; _process_globals fills them.
	 */
	public static String _db_real = "";
	public static String _db_integer = "";
	public static String _db_blob = "";
	public static String _db_text = "";
	/**
	 * Style sheet copied into every HTML table this module builds; its .odd, #col_hid and
	 * #col_nowarp rules are what the alternating rows, hidden cells and no-wrap cells refer to.
	 */
	public static String _htmlcss = "";
	public static b4j.example.cssutils _cssutils = null;
	public static b4j.example.dateutils _dateutils = null;
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.servicemodul _servicemodul = null;
	public static b4j.udxlog_win.starter _starter = null;
	public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
	public static b4j.udxlog_win.comaputilities _comaputilities = null;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
	public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
	public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
	public static b4j.udxlog_win.gpx_service _gpx_service = null;
	public static b4j.udxlog_win.karte _karte = null;
	public static b4j.udxlog_win.loc_service _loc_service = null;
	public static b4j.udxlog_win.logcheck _logcheck = null;
	public static b4j.udxlog_win.merge_service _merge_service = null;
	public static b4j.udxlog_win.setup _setup = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * Adds every column named in _neue (key = column name, value = type such as _db_text) that the
 * table does not have yet, so calling it again with the same Map changes nothing.
 */
public static String  _addcolumnstotable(anywheresoftware.b4j.objects.SQL _sqldb,String _table,anywheresoftware.b4a.objects.collections.Map _neue) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _recs = null;
String _colname = "";
String _coltype = "";
anywheresoftware.b4a.objects.collections.Map _exist = null;
int _c = 0;
__c.LogImpl("017760257","AddColumnsToTable",0);
_recs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_colname = "";
_coltype = "";
_exist = new anywheresoftware.b4a.objects.collections.Map();
_exist.Initialize();
_recs = _sqldb.ExecQuery("PRAGMA table_info ('"+_table+"')");
while (_recs.NextRow()) {
_exist.Put((Object)(_recs.GetString2(1)),(Object)("-"));
 }
;
{
final int step49 = 1;
final int limit49 = (int) (_neue.getSize()-1);
for (_c = (int) (0); (step49 > 0 && _c <= limit49) || (step49 < 0 && _c >= limit49); _c = ((int)(0 + _c + step49)) ) {
// The name check is an exact, case-sensitive key match, so "Call" and "call" count as different
// columns here.
if (_exist.ContainsKey(_neue.GetKeyAt(_c))==__c.False) {
// Each missing column costs one ALTER TABLE; example: {"QSL_RCV":"TEXT"} on table log gives "ALTER
// TABLE log ADD COLUMN QSL_RCV TEXT".
_sqldb.ExecNonQuery("ALTER TABLE "+_table+" ADD COLUMN "+BA.ObjectToString(_neue.GetKeyAt(_c))+" "+BA.ObjectToString(_neue.GetValueAt(_c)));
 };
 }
};
__c.LogImpl("017760284","AddColumnsToTable Fin",0);
return "";
}
/**
 * Single-column form of _addcolumnstotable: scans the existing columns and adds _colname with type
 * _coltype only when no column of that exact name exists.
 */
public static String  _addcolumntotable(anywheresoftware.b4j.objects.SQL _sqldb,String _table,String _colname,String _coltype) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _recs = null;
boolean _exist = false;
int _c = 0;
_recs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_exist = __c.False;
_recs = _sqldb.ExecQuery("PRAGMA table_info ('"+_table+"')");
while (_recs.NextRow()) {
// Logs each existing column as name:type while scanning, which shows the current schema in the
// log.
__c.LogImpl("017694738",_recs.GetString2(1)+":"+_recs.GetString2(2),0);
// The loop stops at the first match, so the remaining columns are neither compared nor logged.
if ((_recs.GetString2(1)).equals(_colname)) {
_exist = __c.True;
if (true) break;
 };
 }
;
if (_exist==__c.False) {
_sqldb.ExecNonQuery("ALTER TABLE "+_table+" ADD COLUMN "+_colname+" "+_coltype);
 };
return "";
}
/**
 * Builds and runs CREATE TABLE IF NOT EXISTS from an ordered Map of column name to type, marking
 * the column whose name equals _primarykey; an existing table is left as it is, even when its
 * columns differ.
 */
public static String  _createtable(anywheresoftware.b4j.objects.SQL _sqldb,String _table,anywheresoftware.b4a.objects.collections.Map _columns,String _primarykey) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _c = 0;
String _col = "";
String _coltype = "";
String _cmd = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(");
{
final int step2 = 1;
final int limit2 = (int) (_columns.getSize()-1);
for (_c = (int) (0); (step2 > 0 && _c <= limit2) || (step2 < 0 && _c >= limit2); _c = ((int)(0 + _c + step2)) ) {
_col = "";
_coltype = "";
_col = BA.ObjectToString(_columns.GetKeyAt(_c));
_coltype = BA.ObjectToString(_columns.GetValueAt(_c));
// The separator goes before every column except the first, so no trailing comma is left.
if (_c>0) { 
_sb.Append(", ");};
_sb.Append("[").Append(_col).Append("] ").Append(_coltype);
// Example: {"version":"INTEGER","note":"TEXT"} with key "version" yields "([version] INTEGER
// PRIMARY KEY, [note] TEXT)".
if ((_col).equals(_primarykey)) { 
_sb.Append(" PRIMARY KEY");
 };
 }
};
_sb.Append(")");
_cmd = "CREATE TABLE IF NOT EXISTS ["+_table+"] "+_sb.ToString();
__c.LogImpl("016384015","CreateTable: "+_cmd,0);
_sqldb.ExecNonQuery(_cmd);
return "";
}
/**
 * Returns true only when sqlite_master lists a table of exactly this name; any error during the
 * lookup is logged and reported as false.
 */
public static boolean  _dbtableexists(anywheresoftware.b4j.objects.SQL _sqldb,String _table) throws Exception{
boolean _tbl = false;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _res = null;
_tbl = __c.False;
_res = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
try {
// The name is bound as a parameter, so table names containing quotes need no escaping here.
_res = _sqldb.ExecQuery2("SELECT name FROM sqlite_master WHERE type='table' AND name = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_table)}));
if (_res.IsInitialized()==__c.True) { 
// The table exists if the query returns a row
if (_res.NextRow()) { 
_tbl = __c.True;
 };
 };
 } 
       catch (Exception e23) {
			ba.setLastException(e23);
__c.LogImpl("017891347","DBTableExists failed."+__c.CRLF+__c.LastException(ba).getMessage(),0);
 };
if (true) return _tbl;
return false;
}
/**
 * Deletes the rows matching every key/value pair in _wherefields, joined with AND and bound as
 * parameters.
 */
public static String  _deleterecord(anywheresoftware.b4j.objects.SQL _sqldb,String _table,anywheresoftware.b4a.objects.collections.Map _wherefields) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _values = null;
int _c = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("DELETE FROM [").Append(_table).Append("] WHERE ");
// With no conditions the method logs and returns without running anything, so an unrestricted
// DELETE is never sent.
if (_wherefields.getSize()==0) { 
__c.LogImpl("017498118","WhereFieldEquals map empty!",0);
if (true) return "";
 };
_values = new anywheresoftware.b4a.objects.collections.List();
_values.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_wherefields.getSize()-1);
for (_c = (int) (0); (step12 > 0 && _c <= limit12) || (step12 < 0 && _c >= limit12); _c = ((int)(0 + _c + step12)) ) {
__c.LogImpl("017498124",BA.ObjectToString(_wherefields.GetKeyAt(_c))+"-"+BA.ObjectToString(_wherefields.GetValueAt(_c))+"-",0);
if (_c>0) { 
_sb.Append(" AND ");};
// Example: {"Call":"X","Band":"20m"} on table log builds "DELETE FROM [log] WHERE [Call] = ? AND
// [Band] = ?" with values ["X","20m"].
_sb.Append("[").Append(BA.ObjectToString(_wherefields.GetKeyAt(_c))).Append("] = ?");
_values.Add(_wherefields.GetValueAt(_c));
 }
};
__c.LogImpl("017498130","DeleteRecord: "+_sb.ToString(),0);
_sqldb.ExecNonQuery2(_sb.ToString(),_values);
return "";
}
/**
 * Variant of _deleterecord that leaves names unbracketed, skips conditions whose value is null or
 * an empty string, and binds every value as a string.
 */
public static String  _deleterecordneu(anywheresoftware.b4j.objects.SQL _sqldb,String _table,anywheresoftware.b4a.objects.collections.Map _wherefields) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _values = null;
int _c = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("DELETE FROM ").Append(_table).Append(" WHERE ");
if (_wherefields.getSize()==0) { 
__c.LogImpl("017432581","WhereFieldEquals map empty!",0);
if (true) return "";
 };
_values = new anywheresoftware.b4a.objects.collections.List();
_values.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_wherefields.getSize()-1);
for (_c = (int) (0); (step12 > 0 && _c <= limit12) || (step12 < 0 && _c >= limit12); _c = ((int)(0 + _c + step12)) ) {
// Empty values are left out of the condition
if (_wherefields.GetValueAt(_c)!= null && (_wherefields.GetValueAt(_c)).equals("") == false) { 
// AND is added only when a value was already collected, so skipped entries leave no dangling AND;
// example: {"a":"","b":"5"} gives "WHERE b = ?" with ["5"].
if (_values.getSize()>0) { 
_sb.Append(" AND ");};
_sb.Append(BA.ObjectToString(_wherefields.GetKeyAt(_c))).Append(" = ?");
_values.Add((Object)(BA.ObjectToString(_wherefields.GetValueAt(_c))));
 };
 }
};
__c.LogImpl("017432593","DeleteRecord: "+_sb.ToString(),0);
_sqldb.ExecNonQuery2(_sb.ToString(),_values);
return "";
}
/**
 * Drops the table if present; a missing table is not an error because of IF EXISTS.
 */
public static String  _droptable(anywheresoftware.b4j.objects.SQL _sqldb,String _table) throws Exception{
String _cmd = "";
_cmd = "DROP TABLE IF EXISTS ["+_table+"]";
__c.LogImpl("016449539","DropTable: "+_cmd,0);
_sqldb.ExecNonQuery(_cmd);
return "";
}
/**
 * Runs a query and renders the rows as an HTML table; _maxrownum limits the rows (0 = no limit),
 * and _addlink wraps each visible cell in a link whose host encodes its position.
 */
public static String  _executehtml(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _sqlparams,int _maxrownum,boolean _addlink) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _col = 0;
int _rownum = 0;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// A null _sqlparams array selects the plain query, otherwise the values are bound to the ?
// placeholders.
if (_sqlparams!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_sqlparams));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
__c.LogImpl("017235981","ExecuteHtml: "+_sql,0);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("<html><body>").Append(__c.CRLF);
_sb.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(__c.CRLF);
_sb.Append("<table><tr>").Append(__c.CRLF);
{
final int step13 = 1;
final int limit13 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step13 > 0 && _col <= limit13) || (step13 < 0 && _col >= limit13); _col = ((int)(0 + _col + step13)) ) {
// The last column is hidden
if (_col==_rs.getColumnCount()-1) { 
_sb.Append("<th id='col_hid'>").Append(_rs.GetColumnName(_col)).Append("</th>");
 }else {
_sb.Append("<th>").Append(_rs.GetColumnName(_col)).Append("</th>");
 };
 }
};
_sb.Append("</tr>").Append(__c.CRLF);
_rownum = (int) (0);
while (_rs.NextRow()) {
_rownum = (int) (_rownum+1);
// Once the row counter passes the limit the loop breaks, so no further rows are read; with
// _maxrownum 0 every row is written.
if (_rownum<=_maxrownum || _maxrownum==0) { 
// Row numbers start at 1, so the first, third, fifth row get class odd and the shaded background.
if (_rownum%2==0) { 
_sb.Append("<tr>");
 }else {
_sb.Append("<tr class='odd'>");
 };
{
final int step30 = 1;
final int limit30 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step30 > 0 && _col <= limit30) || (step30 < 0 && _col >= limit30); _col = ((int)(0 + _col + step30)) ) {
if (_col==_rs.getColumnCount()-1) { 
// The hidden last column's cell is written without content; only its header carries the column
// name.
_sb.Append("<td id='col_hid'>");
 }else {
_sb.Append("<td>");
if (_addlink==__c.True) { 
_sb.Append("<a href='http://").Append(BA.NumberToString(_col)).Append(".");
_sb.Append(BA.NumberToString(_rownum));
_sb.Append(".com'>").Append(_rs.GetString2(_col)).Append("</a>");
 }else {
_sb.Append(_rs.GetString2(_col));
 };
 };
_sb.Append("</td>");
 }
};
_sb.Append("</tr>").Append(__c.CRLF);
 }else {
break;
 };
 }
;
_rs.Close();
_sb.Append("</table></body></html>");
if (true) return _sb.ToString();
return "";
}
/**
 * HTML table like _executehtml, with three differences: the column at _datumsspalte may be
 * reformatted, the second-to-last column is treated as a comment, and an extra hidden "Full
 * Comment" column is appended to each row.
 */
public static String  _executehtmldatum(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _sqlparams,int _maxrownum,boolean _addlink,byte _datumsspalte) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _comsb = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _col = 0;
int _rownum = 0;
int _col_com = 0;
String _har = "";
String _comment = "";
String _rawcomment = "";
__c.LogImpl("017563649","DBUtils, ExecuteHTMLDatum",0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_col_com = (int) (0);
_comment = "";
if (_sqlparams!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_sqlparams));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
__c.LogImpl("017563661","ExecuteHtml: "+_sql,0);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("<html><body>").Append(__c.CRLF);
_sb.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(__c.CRLF);
_sb.Append("<table><tr>").Append(__c.CRLF);
{
// This header loop runs to getColumnCount inclusive: index count-1 becomes the hidden last column,
// and index count, one past the result, becomes the extra hidden "Full Comment" header, so the
// header matches the extra cell written per row.
final int step19 = 1;
final int limit19 = _rs.getColumnCount();
for (_col = (int) (0); (step19 > 0 && _col <= limit19) || (step19 < 0 && _col >= limit19); _col = ((int)(0 + _col + step19)) ) {
if (_col==_rs.getColumnCount()-1) { 
_sb.Append("<th id='col_hid'>").Append(_rs.GetColumnName(_col)).Append("</th>");
 }else if(_col==_rs.getColumnCount()) { 
// Extra hidden column for the full comment
_sb.Append("<th id='col_hid'>").Append("Full Comment").Append("</th>");
 }else if (_col!=7 && _col!=8 && _col!=_datumsspalte) {
_sb.Append("<th>").Append(_rs.GetColumnName(_col)).Append("</th>");
 }else {
_sb.Append("<th id='col_nowarp'>").Append(_rs.GetColumnName(_col)).Append("</th>");
 };
 }
};
_sb.Append("</tr>").Append(__c.CRLF);
_rownum = (int) (0);
while (_rs.NextRow()) {
_rownum = (int) (_rownum+1);
if (_rownum<=_maxrownum || _maxrownum==0) { 
if (_rownum%2==0) { 
_sb.Append("<tr>");
 }else {
_sb.Append("<tr class='odd'>");
 };
{
final int step38 = 1;
final int limit38 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step38 > 0 && _col <= limit38) || (step38 < 0 && _col >= limit38); _col = ((int)(0 + _col + step38)) ) {
if (_col==_rs.getColumnCount()-1) { 
_sb.Append("<td id='col_hid'>");
 }else {
_har = "";
if (_col==_datumsspalte) { 
// Only an 8-character value is passed to servicemodul._datumformatieren; values of any other
// length are shown unchanged.
if (_rs.GetString2(_col).length()==8) { 
_har = ("").concat(_rs.GetString2(_col));
_har = servicemodul._datumformatieren(_har);
 }else {
_har = _rs.GetString2(_col);
 };
 }else if(_col==_rs.getColumnCount()-2) { 
_har = "";
_rawcomment = _rs.GetString2(_col);
if (servicemodul._chkcommentcontadif(_rawcomment)==__c.True) { 
_har = servicemodul._trenncomment(_rawcomment,(byte) (2));
 }else {
_comment = _rawcomment;
 };
 }else {
_har = _rs.GetString2(_col);
 };
if (_col!=7 && _col!=8 && _col!=_datumsspalte) {
_sb.Append("<td>");
 }else {
_sb.Append("<td id='col_nowarp'>");
 };
if (_addlink==__c.True) { 
_sb.Append("<a href='http://").Append(BA.NumberToString(_col)).Append(".");
_sb.Append(BA.NumberToString(_rownum));
_sb.Append(".com'>").Append(_har).Append("</a>");
 }else {
_sb.Append(_har);
 };
 };
_sb.Append("</td>");
 }
};
// The extra hidden cell receives _comment, which is set only on the branch where the comment check
// fails.
_sb.Append("<td id='col_hid'>").Append(_comment).Append("</td>");
_sb.Append("</tr>").Append(__c.CRLF);
 }else {
break;
 };
 }
;
_rs.Close();
_sb.Append("</table></body></html>");
__c.LogImpl("017563747","DBUtils, ExecuteHTMLDatum Fin",0);
if (true) return _sb.ToString();
return "";
}
/**
 * Full, unlimited HTML dump of a query: every column is visible, and a final DateTime column shows
 * the last column's value as milliseconds together with its date and time.
 */
public static String  _executehtmldatum_full(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _sqlparams,int _maxrownum,boolean _addlink,byte _datumsspalte) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
long _rs_time = 0L;
String _har = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _comsb = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _col = 0;
int _rownum = 0;
int _col_com = 0;
String _comment = "";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rs_time = (long) (0);
if (_sqlparams!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_sqlparams));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
__c.LogImpl("017629197","ExecuteHtml: "+_sql,0);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("<html><body>").Append(__c.CRLF);
_sb.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(__c.CRLF);
_sb.Append("<table><tr>").Append(__c.CRLF);
{
final int step14 = 1;
final int limit14 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step14 > 0 && _col <= limit14) || (step14 < 0 && _col >= limit14); _col = ((int)(0 + _col + step14)) ) {
_sb.Append("<th>").Append(_rs.GetColumnName(_col)).Append("</th>");
 }
};
// The extra DateTime header pairs with the cell appended after each row's column loop.
_sb.Append("<th>").Append("DateTime").Append("</th>");
_sb.Append("</tr>").Append(__c.CRLF);
_rownum = (int) (0);
// Unlike the other HTML variants this loop has no row limit; _maxrownum does not stop it.
while (_rs.NextRow()) {
_rownum = (int) (_rownum+1);
if (_rownum%2==0) { 
_sb.Append("<tr>");
 }else {
_sb.Append("<tr class='odd'>");
 };
{
final int step29 = 1;
final int limit29 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step29 > 0 && _col <= limit29) || (step29 < 0 && _col >= limit29); _col = ((int)(0 + _col + step29)) ) {
// The last column holds the timestamp
if (_col==_rs.getColumnCount()-1) { 
_rs_time = _rs.GetLong2(_col);
 };
_har = "";
if (_col==_datumsspalte) { 
if (_rs.GetString2(_col).length()==8) { 
_har = ("").concat(_rs.GetString2(_col));
_har = servicemodul._datumformatieren(_har);
 }else {
_har = _rs.GetString2(_col);
 };
 }else if(_col==_rs.getColumnCount()-2) { 
_har = "";
_comment = _rs.GetString2(_col);
if (_comment.contains("<gridsquare:")==__c.True && _comment.contains(">")==__c.True && (_har).equals("")==false) { 
_har = ("").concat(("").concat(_har)+", ");
 };
if (servicemodul._chkcommentcontadif(_comment)==__c.True) { 
_har = _comment;
 };
 }else {
_har = _rs.GetString2(_col);
 };
_sb.Append("<td>");
if (_addlink==__c.True) { 
_sb.Append("<a href='http://").Append(BA.NumberToString(_col)).Append(".");
_sb.Append(BA.NumberToString(_rownum));
_sb.Append(".com'>").Append(_har).Append("</a>");
 }else {
_sb.Append(_har);
 };
_sb.Append("</td>");
 }
};
_sb.Append("<td>");
// Example output: "<ticks>-<date>-<time>", using the default date and time formats of the DateTime
// keyword.
_sb.Append(BA.NumberToString(_rs_time)+"-"+DateTime.Date(_rs_time)+"-"+DateTime.Time(_rs_time));
_sb.Append("</td>");
_sb.Append("</tr>").Append(__c.CRLF);
 }
;
_rs.Close();
_sb.Append("</table></body></html>");
if (true) return _sb.ToString();
return "";
}
/**
 * Runs a query and returns {"root": List of Maps}, one Map per row keyed by column name, ready for
 * a JSON generator; _coltypes gives, by column index, which getter reads each value.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executejson(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _args,int _maxrownum,anywheresoftware.b4a.objects.collections.List _coltypes) throws Exception{
anywheresoftware.b4a.objects.collections.List _rowstwo = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
int _currow = 0;
anywheresoftware.b4a.objects.collections.Map _twomap = null;
int _c = 0;
anywheresoftware.b4a.objects.collections.Map _res = null;
_rowstwo = new anywheresoftware.b4a.objects.collections.List();
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_currow = 0;
if (_args!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
__c.LogImpl("017170440","ExecuteJSON: "+_sql,0);
_rowstwo.Initialize();
while (_rs.NextRow()) {
_currow = (int) (_currow+1);
// _maxrownum 0 means no limit; otherwise the loop breaks after that many rows.
if (_currow<=_maxrownum || _maxrownum==0) { 
_twomap = new anywheresoftware.b4a.objects.collections.Map();
_twomap.Initialize();
{
final int step20 = 1;
final int limit20 = (int) (_rs.getColumnCount()-1);
for (_c = (int) (0); (step20 > 0 && _c <= limit20) || (step20 < 0 && _c >= limit20); _c = ((int)(0 + _c + step20)) ) {
// The type string picks the getter: _db_text reads a String, _db_integer a Long, _db_real a
// Double; any other entry, _db_blob included, is logged and that column is left out of the row's
// Map.
switch (BA.switchObjectToInt(_coltypes.Get(_c),_db_text,_db_integer,_db_real)) {
case 0: 
_twomap.Put(_rs.GetColumnName(_c),(Object)(_rs.GetString2(_c)));
 break;
case 1: 
_twomap.Put(_rs.GetColumnName(_c),(Object)(_rs.GetLong2(_c)));
 break;
case 2: 
_twomap.Put(_rs.GetColumnName(_c),(Object)(_rs.GetDouble2(_c)));
 break;
default:
__c.LogImpl("017170462","Invalid type: "+BA.ObjectToString(_coltypes.Get(_c)),0);
 break;
}
;
 }
};
// The underlying Java map is stored, so the result nests plain collections rather than B4X
// wrappers.
_rowstwo.Add((Object)(_twomap.getObject()));
 }else {
break;
 };
 }
;
_rs.Close();
_res = new anywheresoftware.b4a.objects.collections.Map();
_res.Initialize();
_res.Put((Object)("root"),(Object)(_rowstwo.getObject()));
if (true) return _res;
return null;
}
/**
 * Returns the first result row as a Map of lower-cased column name to string value, or an
 * uninitialized Map when the query finds nothing, so callers should test IsInitialized before
 * reading.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executemap(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _args) throws Exception{
int _currentrow = 0;
anywheresoftware.b4a.objects.collections.Map _leer = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _c = 0;
String _csb = "";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_currentrow = 0;
if (_args!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
__c.LogImpl("017039367","ExecuteMap: "+_sql,0);
// Only the first row is used
while (_rs.NextRow()) {
_currentrow = (int) (_currentrow+1);
if (true) break;
 }
;
// The returned wrapper holds no map at all, unlike an initialized but empty Map.
if (_currentrow==0) { 
__c.LogImpl("017039375","nix gefunden",0);
_leer = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(__c.Null));
if (true) return _leer;
 };
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
{
final int step13 = 1;
final int limit13 = (int) (_rs.getColumnCount()-1);
for (_c = (int) (0); (step13 > 0 && _c <= limit13) || (step13 < 0 && _c >= limit13); _c = ((int)(0 + _c + step13)) ) {
_csb = _rs.GetString2(_c);
// Null and empty column values are both stored as "", so every column of the row is present as a
// key.
if (_csb!= null && _csb.toLowerCase().equals("") == false) { 
// Keys are lower-cased; a column selected as "Call" is read back with key "call".
_m.Put((Object)(_rs.GetColumnName(_c).toLowerCase()),(Object)(_rs.GetString2(_c)));
 }else {
_m.Put((Object)(_rs.GetColumnName(_c).toLowerCase()),(Object)(""));
 };
 }
};
_rs.Close();
if (true) return _m;
return null;
}
/**
 * Same as _executemap without logging the SQL, for callers that query often or must keep the log
 * short.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executemap_nolog(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _args) throws Exception{
int _currentrow = 0;
anywheresoftware.b4a.objects.collections.Map _leer = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _c = 0;
String _csb = "";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_currentrow = 0;
if (_args!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
// Only the first row is used
while (_rs.NextRow()) {
_currentrow = (int) (_currentrow+1);
if (true) break;
 }
;
if (_currentrow==0) { 
_leer = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(__c.Null));
if (true) return _leer;
 };
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
{
final int step11 = 1;
final int limit11 = (int) (_rs.getColumnCount()-1);
for (_c = (int) (0); (step11 > 0 && _c <= limit11) || (step11 < 0 && _c >= limit11); _c = ((int)(0 + _c + step11)) ) {
_csb = _rs.GetString2(_c);
if (_csb!= null && _csb.toLowerCase().equals("") == false) { 
_m.Put((Object)(_rs.GetColumnName(_c).toLowerCase()),(Object)(_rs.GetString2(_c)));
 }else {
_m.Put((Object)(_rs.GetColumnName(_c).toLowerCase()),(Object)(""));
 };
 }
};
_rs.Close();
if (true) return _m;
return null;
}
/**
 * Returns up to _maxrownum rows (0 = all) as a List of String arrays, one array element per
 * column.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _args,int _maxrownum) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
int _rownum = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
String[] _row = null;
int _col = 0;
String _csb = "";
_lst = new anywheresoftware.b4a.objects.collections.List();
_rownum = (int) (0);
__c.LogImpl("016711681",_sql,0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
__c.LogImpl("016711688","ExecuteMemoryTable: "+_sql,0);
_lst.Initialize();
while (_rs.NextRow()) {
_rownum = (int) (_rownum+1);
if (_rownum<=_maxrownum || _maxrownum==0) { 
_row = new String[_rs.getColumnCount()];
// Pre-filling with "" leaves every element defined even before the column loop assigns it.
java.util.Arrays.fill(_row,"");
{
final int step15 = 1;
final int limit15 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step15 > 0 && _col <= limit15) || (step15 < 0 && _col >= limit15); _col = ((int)(0 + _col + step15)) ) {
_csb = _rs.GetString2(_col);
try {
// A SQL NULL and the literal text "null" (any case) are both turned into "".
if ((_csb==null || _csb.toLowerCase().equals("null"))==__c.True) { 
_csb = "";
 };
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
__c.LogImpl("016711703","Fehler bei ExecutememoryTable, Str. Auslesen",0);
 };
_row[_col] = _csb;
 }
};
_lst.Add((Object)(_row));
 }else {
break;
 };
 }
;
_rs.Close();
if (true) return _lst;
return null;
}
/**
 * Returns a flat List of the first column's string value from every row.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_1(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _args,int _maxrownum) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
__c.LogImpl("016777223","ExecuteMemoryTable: "+_sql,0);
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
while (_rs.NextRow()) {
_lst.Add((Object)(_rs.GetString2(0)));
 }
;
_rs.Close();
if (true) return _lst;
return null;
}
/**
 * Appends each row as a String array to the caller's _lst and returns nothing useful; values are
 * stored as GetString2 returns them, without the null-to-empty replacement of the other variants.
 */
public static String  _executememorytable_add(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _args,int _maxrownum,anywheresoftware.b4a.objects.collections.List _lst) throws Exception{
int _rownum = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
String[] _row = null;
int _col = 0;
_rownum = (int) (0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
__c.LogImpl("016842759","ExecuteMemoryTable: "+_sql,0);
while (_rs.NextRow()) {
_row = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_row,"");
{
final int step11 = 1;
final int limit11 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step11 > 0 && _col <= limit11) || (step11 < 0 && _col >= limit11); _col = ((int)(0 + _col + step11)) ) {
_row[_col] = _rs.GetString2(_col);
 }
};
_lst.Add((Object)(_row));
 }
;
_rs.Close();
if (true) return "";
return "";
}
/**
 * Returns CSV-style lines: a header of column names followed by one line per row, with values
 * joined by _trennzeichen.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_csv(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _args,int _maxrownum,String _trennzeichen) throws Exception{
anywheresoftware.b4a.objects.collections.List _csvlst = null;
int _rownum = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sbtemp = null;
int _col = 0;
String _csb = "";
_csvlst = new anywheresoftware.b4a.objects.collections.List();
_rownum = (int) (0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
__c.LogImpl("016973831","ExecuteMemoryTable: "+_sql,0);
_csvlst.Initialize();
_sbtemp = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sbtemp.Initialize();
// Header line with the column names
{
final int step12 = 1;
final int limit12 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step12 > 0 && _col <= limit12) || (step12 < 0 && _col >= limit12); _col = ((int)(0 + _col + step12)) ) {
_sbtemp.Append(_rs.GetColumnName(_col));
// The separator is written only between columns, so lines neither start nor end with it.
if (_col<_rs.getColumnCount()-1) { 
_sbtemp.Append(_trennzeichen);
 };
 }
};
_csvlst.Add((Object)(_sbtemp.ToString()));
while (_rs.NextRow()) {
// Re-initializing the builder clears the previous row's text before the next line is built.
_sbtemp.Initialize();
{
final int step18 = 1;
final int limit18 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step18 > 0 && _col <= limit18) || (step18 < 0 && _col >= limit18); _col = ((int)(0 + _col + step18)) ) {
_csb = _rs.GetString2(_col);
// NULL and the text "null" are written as nothing, leaving just the separator, e.g. "A;;C" with
// ";" as separator.
if (_csb!= null && _csb.toLowerCase().equals("null") == false) { 
_sbtemp.Append(_csb);
 };
if (_col<_rs.getColumnCount()-1) { 
_sbtemp.Append(_trennzeichen);
 };
 }
};
_csvlst.Add((Object)(_sbtemp.ToString()));
// The header counts toward the list size, so with _maxrownum 2 the loop stops once the header plus
// two data rows are collected (size 3 > 2).
if (_csvlst.getSize()>_maxrownum && _maxrownum>0) { 
if (true) break;
 };
 }
;
_rs.Close();
if (true) return _csvlst;
return null;
}
/**
 * Like _executememorytable, but an 8-character value in column _datumsspalte is passed through
 * servicemodul._datumformatieren before it is stored.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_datum(anywheresoftware.b4j.objects.SQL _sqldb,String _sql,String[] _args,byte _datumsspalte,int _maxrownum) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
int _rownum = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
String[] _row = null;
int _col = 0;
String _csb = "";
_lst = new anywheresoftware.b4a.objects.collections.List();
_rownum = (int) (0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _sqldb.ExecQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _sqldb.ExecQuery(_sql);
 };
__c.LogImpl("016908295","ExecuteMemoryTable: "+_sql,0);
_lst.Initialize();
while (_rs.NextRow()) {
_row = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_row,"");
{
final int step15 = 1;
final int limit15 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step15 > 0 && _col <= limit15) || (step15 < 0 && _col >= limit15); _col = ((int)(0 + _col + step15)) ) {
_csb = _rs.GetString2(_col);
if (_col==_datumsspalte) { 
if (_rs.GetString2(_col).length()==8) { 
_csb = servicemodul._datumformatieren(_rs.GetString2(_col));
 };
 };
// The null/"null" check runs after the date step, so a reformatted date and ordinary values are
// treated the same way.
if (_csb!= null && _csb.toLowerCase().equals("null") == false) { 
_row[_col] = _csb;
 }else {
_row[_col] = "";
 };
 }
};
_lst.Add((Object)(_row));
// The size check runs after each row has been added, and _maxrownum 0 disables it.
if (_lst.getSize()>_maxrownum && _maxrownum>0) { 
if (true) break;
 };
 }
;
_rs.Close();
if (true) return _lst;
return null;
}
public static boolean  _existcolumnintable(anywheresoftware.b4j.objects.SQL _sqldb,String _table,String _colname) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _recs = null;
boolean _exist = false;
int _c = 0;
_recs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_exist = __c.False;
_recs = _sqldb.ExecQuery("PRAGMA table_info ('"+_table+"')");
while (_recs.NextRow()) {
if ((_recs.GetString2(1)).equals(_colname)) {
_exist = __c.True;
if (true) break;
 };
 }
;
if (true) return _exist;
return false;
}
/**
 * Returns the schema version stored in DBVersion; on first use it creates that table with one
 * INTEGER primary-key column, stores version 1 and returns 1.
 */
public static int  _getdbversion(anywheresoftware.b4j.objects.SQL _sqldb) throws Exception{
int _currentversion = 0;
String _sql = "";
anywheresoftware.b4a.objects.collections.Map _users = null;
_currentversion = 0;
_sql = "SELECT count(*) FROM sqlite_master WHERE Type='table' AND name='DBVersion'";
// count(*) comes back as text and is parsed as a double before the int cast.
if ((int)(Double.parseDouble(_sqldb.ExecQuerySingleResult(_sql)))>0) { 
_currentversion = (int) (Double.parseDouble(_sqldb.ExecQuerySingleResult("SELECT version FROM DBVersion")));
 }else {
_users = new anywheresoftware.b4a.objects.collections.Map();
_users.Initialize();
_users.Put((Object)("version"),(Object)(_db_integer));
_createtable(_sqldb,"DBVersion",_users,"version");
// The insert lists no column names, so it relies on DBVersion having exactly the one column
// _createtable just made.
_sqldb.ExecNonQuery("INSERT INTO DBVersion VALUES (1)");
_currentversion = (int) (1);
 };
if (true) return _currentversion;
return 0;
}
/**
 * Inserts each Map of the list as one row (key = column, value = bound parameter) inside a single
 * transaction, so either every row is written or, on an error, the whole batch is rolled back.
 */
public static String  _insertmaps(anywheresoftware.b4j.objects.SQL _sqldb,String _table,anywheresoftware.b4a.objects.collections.List _maps) throws Exception{
int _c = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb1 = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb2 = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb3 = null;
anywheresoftware.b4a.objects.collections.List _vals = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
int _d = 0;
String _col = "";
Object _value = null;
if (_maps.getSize()>1) { 
// When the first two entries are the same object or compare equal, the method logs and returns
// without inserting anything.
if ((_maps.Get((int) (0))).equals(_maps.Get((int) (1)))) { 
__c.LogImpl("016515076","Same Map found twice in list. Each item in the list should include a different map object.",0);
if (true) return "";
 };
 };
_sqldb.BeginTransaction();
_sb1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb2 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb3 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
try {
{
final int step12 = 1;
final int limit12 = (int) (_maps.getSize()-1);
for (_c = (int) (0); (step12 > 0 && _c <= limit12) || (step12 < 0 && _c >= limit12); _c = ((int)(0 + _c + step12)) ) {
// The three builders are reset per map, so each map produces its own INSERT and maps may list
// different columns.
_sb1.Initialize();
_sb2.Initialize();
_sb3.Initialize();
_vals = new anywheresoftware.b4a.objects.collections.List();
_vals.Initialize();
_sb1.Append("INSERT INTO ["+_table+"] (");
_map = new anywheresoftware.b4a.objects.collections.Map();
// Each list entry is a raw Java map and is wrapped here to use the B4X Map accessors.
_map = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_maps.Get(_c)));
{
final int step19 = 1;
final int limit19 = (int) (_map.getSize()-1);
for (_d = (int) (0); (step19 > 0 && _d <= limit19) || (step19 < 0 && _d >= limit19); _d = ((int)(0 + _d + step19)) ) {
_col = "";
_value = new Object();
_col = BA.ObjectToString(_map.GetKeyAt(_d));
_value = _map.GetValueAt(_d);
if (_d>0) { 
_sb2.Append(", ");
_sb3.Append(", ");
 };
_sb2.Append("[").Append(_col).Append("]");
_sb3.Append("?");
_vals.Add(_value);
 }
};
// Example: {"Call":"X","Band":"20m"} into log gives "INSERT INTO [log] ([Call], [Band]) VALUES (?,
// ?)" with values ["X","20m"].
_sb1.Append(_sb2.ToString()).Append(") VALUES (").Append(_sb3.ToString()).Append(")");
if (_c==0) { 
// Only the first statement is logged, together with the total count.
__c.LogImpl("016515107","InsertMaps (first query out of "+BA.NumberToString(_maps.getSize())+"): "+_sb1.ToString(),0);};
_sqldb.ExecNonQuery2(_sb1.ToString(),_vals);
 }
};
// TransactionSuccessful commits and ends the transaction; it is reached only when every insert
// succeeded.
_sqldb.TransactionSuccessful();
 } 
       catch (Exception e38) {
			ba.setLastException(e38);
__c.LogImpl("016515118",BA.ObjectToString(__c.LastException(ba)),0);
// Any failing insert lands here, the error is logged and Rollback discards all rows of this call;
// the exception is not passed on.
_sqldb.Rollback();
 };
return "";
}
/**
 * Sets the module's shared type names and CSS; these assignments are the only ones shown, so the
 * fields hold their empty initial values until this has run.
 */
public static String  _process_globals() throws Exception{
_db_real = "REAL";
_db_integer = "INTEGER";
_db_blob = "BLOB";
_db_text = "TEXT";
_htmlcss = "table {width: auto;border: 1px solid #cef;text-align: left; } th { font-weight: bold;\tbackground-color: #acf;\tborder-bottom: 1px solid #cef; }td,th {\tpadding: 4px 5px; }.odd {background-color: #def; } .odd td {border-bottom: 1px solid #cef; }#col_hid { visibility: collapse; }#col_nowarp { white-space:nowrap; }a { text-decoration:none; color: #000;}";
return "";
}
/**
 * Sets the version stored in DBVersion; the UPDATE has no WHERE clause and so changes every row of
 * that table.
 */
public static String  _setdbversion(anywheresoftware.b4j.objects.SQL _sqldb,int _nwv) throws Exception{
_sqldb.ExecNonQuery2("UPDATE DBVersion set version = ?",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new Object[]{(Object)(_nwv)})));
return "";
}
/**
 * Copies the rows of a query on _sql_von into the log table of _sql_nach one INSERT at a time,
 * renaming the source ID column to Quell_ID, and returns {"Error": "0"/"1"/"2", "Count": rows
 * read}.
 */
public static anywheresoftware.b4a.objects.collections.Map  _sql_to_sql(anywheresoftware.b4j.objects.SQL _sql_von,anywheresoftware.b4j.objects.SQL _sql_nach,String _squery,String _herkunft) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _mto = null;
String _fehler = "";
int _rowz = 0;
String _comfehler = "";
String[] _spaltenname = null;
String _quellid = "";
String[] _rowarry = null;
int _col = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _str1 = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _str2 = null;
anywheresoftware.b4a.objects.collections.List _values = null;
__c.LogImpl("017956865","SQL_to_SQL",0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_mto = new anywheresoftware.b4a.objects.collections.Map();
_fehler = "0";
_rowz = (int) (0);
_mto.Initialize();
// An empty query means the whole source log table is copied.
if ((_squery).equals("")) { 
_squery = "SELECT * FROM log";};
try {
__c.LogImpl("017956877","Query: "+_squery,0);
_rs = _sql_von.ExecQuery(_squery);
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
__c.LogImpl("017956880",BA.ObjectToString(__c.LastException(ba)),0);
// "1" means the source query itself failed; the copy step is then skipped and Count stays 0.
_fehler = "1";
 };
if ((_fehler).equals("0")) { 
try {
_comfehler = "";
_spaltenname = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_spaltenname,"");
_rowarry = new String[(int) (20)];
java.util.Arrays.fill(_rowarry,"");
_quellid = "";
while (_rs.NextRow()) {
_rowz = (int) (_rowz+1);
_rowarry = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_rowarry,"");
{
final int step26 = 1;
final int limit26 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step26 > 0 && _col <= limit26) || (step26 < 0 && _col >= limit26); _col = ((int)(0 + _col + step26)) ) {
// Column names are refreshed on every row; they do not change between rows of one result.
_spaltenname[_col] = _rs.GetColumnName(_col);
_rowarry[_col] = _rs.GetString2(_col);
 }
};
_str1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_str2 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_str1.Initialize();
_str2.Initialize();
_values = new anywheresoftware.b4a.objects.collections.List();
_values.Initialize();
{
final int step31 = 1;
final int limit31 = (int) (_rs.getColumnCount()-1);
for (_col = (int) (0); (step31 > 0 && _col <= limit31) || (step31 < 0 && _col >= limit31); _col = ((int)(0 + _col + step31)) ) {
// SQL NULL and the text "null" are copied as "".
if (_rowarry[_col]== null || (_rowarry[_col]).equals("null")) { 
_rowarry[_col] = "";};
// The source ID is not copied but kept as Quell_ID
if ((_spaltenname[_col].toUpperCase()).equals("ID")) { 
_quellid = _rowarry[_col];
 }else {
_str1.Append(_spaltenname[_col]);
_str2.Append("?");
_values.Add((Object)(_rowarry[_col]));
// A comma follows each copied column except the result's last column, so the name list and the ?
// list grow in step.
if (_col<_rs.getColumnCount()-1) { 
_str1.Append(",");
_str2.Append(",");
 };
 };
 }
};
// With a non-empty _herkunft the row also records its origin: Quelle gets _herkunft and Quell_ID
// the source ID; with an empty one both columns are left out.
if (__c.Not((_herkunft).equals(""))) { 
_str1.Append(", Quelle, Quell_ID");
_str2.Append(",?,?");
_values.Add((Object)(_herkunft));
_values.Add((Object)(_quellid));
_quellid = "";
 };
// Column names come from the source result, so the target log table needs a column for each of
// them except ID.
_sql_nach.ExecNonQuery2("INSERT INTO log ("+BA.ObjectToString(_str1)+") VALUES ("+BA.ObjectToString(_str2)+")",_values);
 }
;
_rs.Close();
 } 
       catch (Exception e42) {
			ba.setLastException(e42);
__c.LogImpl("017956929",BA.ObjectToString(__c.LastException(ba)),0);
_fehler = "2";
 };
 };
_mto.Put((Object)("Error"),(Object)(_fehler));
_mto.Put((Object)("Count"),(Object)(_rowz));
if (true) return _mto;
return null;
}
/**
 * Starts the resumable copy from another database file into _nachsql's log table; the call returns
 * to the caller at the Sleep, while the rest finishes later on the message loop.
 */
public static void  _sql_to_sql_qsl(anywheresoftware.b4j.objects.SQL _nachsql,String _qphat,String _qdatei,String _squery,String _quelle) throws Exception{
ResumableSub_SQL_to_SQL_QSL rsub = new ResumableSub_SQL_to_SQL_QSL(null,_nachsql,_qphat,_qdatei,_squery,_quelle);
rsub.resume(ba, null);
}
/**
 * State machine produced for the Sleep: state 0 runs the whole copy and sleeps, state 1 ends the
 * sub, and state -1 marks it finished.
 */
public static class ResumableSub_SQL_to_SQL_QSL extends BA.ResumableSub {
public ResumableSub_SQL_to_SQL_QSL(b4j.udxlog_win.dbutils parent,anywheresoftware.b4j.objects.SQL _nachsql,String _qphat,String _qdatei,String _squery,String _quelle) {
this.parent = parent;
this._nachsql = _nachsql;
this._qphat = _qphat;
this._qdatei = _qdatei;
this._squery = _squery;
this._quelle = _quelle;
}
b4j.udxlog_win.dbutils parent;
anywheresoftware.b4j.objects.SQL _nachsql;
String _qphat;
String _qdatei;
String _squery;
String _quelle;
/**
 * Holds the INSERT ... SELECT statement text built in state 0.
 */
String _stmpquery = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The source file, at _qphat joined with _qdatei, is attached under the alias qDB so that one
// statement can read from it and write into the main database.
_nachsql.ExecNonQuery("ATTACH DATABASE '"+__c.File.Combine(_qphat,_qdatei)+"' AS qDB");
// Copies the selected rows of the attached log and maps frequencies to band names
_stmpquery = "INSERT INTO log "+__c.CRLF+"      (Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,Quell_ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,BandCng, Quelle)"+__c.CRLF+"SELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,"+__c.CRLF+"CASE"+__c.CRLF+"\tWHEN Band LIKE '%m' then Band"+__c.CRLF+"\tWHEN CAST(Band as INT) >=1800 AND CAST(Band as INT) <=2000  THEN '160m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=3500 AND CAST(Band as INT) <=3800  THEN '80m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=5351 AND CAST(Band as INT) <=5366  THEN '60m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=7000 AND CAST(Band as INT) <=7200  THEN '40m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=10100 AND CAST(Band as INT) <=10150  THEN '30m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=14000 AND CAST(Band as INT) <=14350  THEN '20m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=18068 AND CAST(Band as INT) <=18168  THEN '17m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=21000 AND CAST(Band as INT) <=21450  THEN '15m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=24890 AND CAST(Band as INT) <=24990 THEN '12m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=28000 AND CAST(Band as INT) <=29700  THEN '10m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=50000 AND CAST(Band as INT) <=51000  THEN '6m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=70150 AND CAST(Band as INT) <=72800  THEN '4m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=144000 AND CAST(Band as INT) <=146000  THEN '2m'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=430000 AND CAST(Band as INT) <=440000  THEN '70cm'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=1240000 AND CAST(Band as INT) <=1300000  THEN '23cm'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=2320000 AND CAST(Band as INT) <=2450000  THEN '13cm'"+__c.CRLF+"\tWHEN CAST(Band as INT) >=3400000 AND CAST(Band as INT) <=3475000  THEN '9cm'"+__c.CRLF+"ELSE"+__c.CRLF+"\tBand"+__c.CRLF+"END BandChange,"+__c.CRLF+"'"+__c.SmartStringFormatter("",(Object)(_quelle))+"'"+__c.CRLF+"FROM qDB.log WHERE "+__c.SmartStringFormatter("",(Object)(_squery.replace("SELECT * FROM log WHERE","")))+"";
_nachsql.ExecNonQuery(_stmpquery);
// Detaching releases the source file; it runs only when the INSERT succeeded, since an exception
// leaves this method before reaching it.
_nachsql.ExecNonQuery("DETACH DATABASE 'qDB'");
// Pauses 200 ms; control returns to the message loop, and the sub resumes in state 1, which only
// ends it.
__c.Sleep(ba,this,200);
this.state = 1;
return;
case 1:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Sets one field to _value in the rows matching all of _wherefields; _value is bound as the first
 * parameter, followed by the WHERE values in Map order.
 */
public static String  _updaterecord(anywheresoftware.b4j.objects.SQL _sqldb,String _table,String _fieldtoupdate,Object _value,anywheresoftware.b4a.objects.collections.Map _wherefields) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _values = null;
int _c = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_table).Append("] SET [").Append(_fieldtoupdate).Append("] = ? WHERE ");
// Empty conditions abort with a log line, so no UPDATE without a WHERE clause is sent.
if (_wherefields.getSize()==0) { 
__c.LogImpl("016580614","WhereFieldEquals map empty!",0);
if (true) return "";
 };
_values = new anywheresoftware.b4a.objects.collections.List();
_values.Initialize();
_values.Add(_value);
{
final int step8 = 1;
final int limit8 = (int) (_wherefields.getSize()-1);
for (_c = (int) (0); (step8 > 0 && _c <= limit8) || (step8 < 0 && _c >= limit8); _c = ((int)(0 + _c + step8)) ) {
if (_c>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefields.GetKeyAt(_c))).Append("] = ?");
_values.Add(_wherefields.GetValueAt(_c));
 }
};
__c.LogImpl("016580625","UpdateRecord: "+_sb.ToString(),0);
_sqldb.ExecNonQuery2(_sb.ToString(),_values);
return "";
}
/**
 * Sets several fields at once; example: fields {"a":1,"b":2}, where {"id":5} on table t gives
 * "UPDATE [t] SET [a]=?,[b]=? WHERE [id] = ?" with values [1,2,5].
 */
public static String  _updaterecord2(anywheresoftware.b4j.objects.SQL _sqldb,String _table,anywheresoftware.b4a.objects.collections.Map _fieldstoupdate,anywheresoftware.b4a.objects.collections.Map _wherefields) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _values = null;
int _c = 0;
// Both Maps must be non-empty, otherwise the method logs and returns before any SQL is built.
if (_wherefields.getSize()==0) { 
__c.LogImpl("016646146","WhereFieldEquals map empty!",0);
if (true) return "";
 };
if (_fieldstoupdate.getSize()==0) { 
__c.LogImpl("016646150","Fields empty",0);
if (true) return "";
 };
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_table).Append("] SET ");
_values = new anywheresoftware.b4a.objects.collections.List();
_values.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_fieldstoupdate.getSize()-1);
for (_c = (int) (0); (step12 > 0 && _c <= limit12) || (step12 < 0 && _c >= limit12); _c = ((int)(0 + _c + step12)) ) {
// Every field but the last gets a trailing comma, so the SET list never ends with one.
if (_c!=_fieldstoupdate.getSize()-1) { 
_sb.Append("[").Append(BA.ObjectToString(_fieldstoupdate.GetKeyAt(_c))).Append("]=?,");
 }else {
_sb.Append("[").Append(BA.ObjectToString(_fieldstoupdate.GetKeyAt(_c))).Append("]=?");
 };
_values.Add(_fieldstoupdate.GetValueAt(_c));
 }
};
_sb.Append(" WHERE ");
{
final int step20 = 1;
final int limit20 = (int) (_wherefields.getSize()-1);
for (_c = (int) (0); (step20 > 0 && _c <= limit20) || (step20 < 0 && _c >= limit20); _c = ((int)(0 + _c + step20)) ) {
if (_c>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefields.GetKeyAt(_c))).Append("] = ?");
// WHERE values are added after all SET values, matching the order of the ? placeholders in the
// statement.
_values.Add(_wherefields.GetValueAt(_c));
 }
};
__c.LogImpl("016646175","UpdateRecord: "+_sb.ToString(),0);
_sqldb.ExecNonQuery2(_sb.ToString(),_values);
return "";
}
}
