package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;

public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public Common __c = null;
 public SQL _sql_exp = null;
 public File.TextWriterWrapper _writer = null;
 public byte _err_pos = 0;
 public boolean _varfehler = false;
 public int _finish_count = 0;
 public String _exdatei = "";
 public String _varsort = "";
 public boolean _chk_locator = false;
 public LabelWrapper _lbl_export_phat = null;
 public boolean _chk_usefilter_checked = false;
 public servicemodul _servicemodul = null;
 public starter _starter = null;
 public dbutils _dbutils = null;

 /**
  * This class is a resumable state machine: each resume call continues from `state`, and
  * `catchState` chooses where an exception goes. State 0 means exceptions are rethrown to the
  * caller.
  */
 public static class ResumableSub_CSVExport_Service extends BA.ResumableSub {
	 public ResumableSub_CSVExport_Service(export_page parent) {
		 this.parent = parent;
	 }
	 export_page parent;
	 anywheresoftware.b4a.objects.collections.List _liste_in = null;
	 String _varvomberg = "";
	 String _varzumberg = "";
	 String _vardatum = "";
	 String _varkommentar = "";
	 anywheresoftware.b4a.keywords.StringBuilderWrapper _query_export = null;
	 anywheresoftware.b4a.keywords.StringBuilderWrapper _vartowrite = null;
	 int _i = 0;
	 String[] _varstr = null;
	 int _x = 0;
	 String[] _var_v_bergref = null;
	 String _var_v_bergref_found = "";
	 String[] _var_z_bergref = null;
	 String _var_z_bergref_found = "";
	 int _s = 0;
	 int step41;
	 int limit41;
	 int step60;
	 int limit60;
	 int step79;
	 int limit79;
	 int step89;
	 int limit89;


			@Override
			public void resume(BA ba, Object[] result) throws Exception{
				while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
//C
							this.state = 1;
							anywheresoftware.b4a.keywords.Common.LogImpl("086573057","CSVExport_Service",0);
							 //BA.debugLine="Sub CSVExport_Service";
//C
//C
							 //BA.debugLine="Dim Liste_In As List";
							_liste_in = new anywheresoftware.b4a.objects.collections.List();
							 //BA.debugLine="Dim varvomberg As String = \"\"";
							_varvomberg = "";
							 //BA.debugLine="Dim varzumberg As String = \"\"";
							_varzumberg = "";
							 //BA.debugLine="Dim vardatum As String = \"\"";
							_vardatum = "";
							 //BA.debugLine="Dim varkommentar As String  = \"\"";
							_varkommentar = "";
							 //BA.debugLine="Dim query_export As StringBuilder";
							_query_export = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
							 //BA.debugLine="Dim vartowrite As StringBuilder";
							_vartowrite = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
							 //BA.debugLine="query_export.Initialize";
							_query_export.Initialize();
							 //BA.debugLine="query_export.Append(\"SELECT * FROM log\")";
							_query_export.Append("SELECT * FROM log");
							 //BA.debugLine="If varfilter.Length >1 AND chk_usefilter.Checked  Then";
							if (true) break;

						case 1:
//if
							this.state = 6;
							// varfilter is pasted into the SQL text as it stands, so it must
							// already be a complete valid condition; a length of 0 or 1 is treated
							// as having no filter.
							if (parent._starter._varfilter.length()>1 && parent._chk_usefilter_checked) { 
								this.state = 3;
							}if (true) break;

						case 3:
//C
							this.state = 6;
							 //BA.debugLine="query_export.Append(\" WHERE \"&varfilter&\" COLLAT";
							_query_export.Append(" WHERE "+parent._starter._varfilter+" COLLATE NOCASE");
							 if (true) break;

						case 6:
//C
							this.state = 7;
							;
							 //BA.debugLine="If varsort.Length >1  Then";
							if (true) break;

						case 7:
//if
							this.state = 10;
							// varsort is likewise appended verbatim after ORDER BY and must be
							// valid SQL.
							if (parent._varsort.length()>1) { 
								this.state = 9;
							}if (true) break;

						case 9:
//C
							this.state = 10;
							 //BA.debugLine="query_export.Append(\" ORDER BY \"&varsort)";
							_query_export.Append(" ORDER BY "+parent._varsort);
							 if (true) break;

						case 10:
//C
							this.state = 11;
							;
							 //BA.debugLine="Log(\"Query CSV: \"&query_export.ToString)";
							anywheresoftware.b4a.keywords.Common.LogImpl("086573072","Query CSV: "+_query_export.ToString(),0);
							 //BA.debugLine="Try";
							if (true) break;

						case 11:
//try
							this.state = 81;
							// From here on, any exception jumps to state 80, which sets varfehler.
							// State 81, which calls export_fertig, runs on both success and
							// failure.
							this.catchState = 80;
							this.state = 13;
							if (true) break;

						case 13:
//C
							this.state = 14;
							this.catchState = 80;
							 //BA.debugLine="err_pos = 1";
							parent._err_pos = (byte) (1);
							 //BA.debugLine="Liste_In.Initialize2(dbutils.ExecuteMemoryTable";
							_liste_in.Initialize2(parent._dbutils._executememorytable(parent._sql_exp,_query_export.ToString(),(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0)));
							 //BA.debugLine="Log(\"CL_1: \"&Liste_In.Size)";
							anywheresoftware.b4a.keywords.Common.LogImpl("086573077","CL_1: "+BA.NumberToString(_liste_in.getSize()),0);
							 //BA.debugLine="exdatei = getdateiname & \".csv\"";
							parent._exdatei = parent._getdateiname()+".csv";
							 //BA.debugLine="err_pos = 2";
							parent._err_pos = (byte) (2);
							 //BA.debugLine="vartowrite.Initialize";
							_vartowrite.Initialize();
							 if (true) break;

						case 14:
//if
							this.state = 78;
							// With an empty result the file is never opened or created; control
							// goes straight to the summary, and Finish_Count becomes 0.
							if (_liste_in.getSize()>0) { 
								this.state = 16;
							}if (true) break;

						case 16:
//C
							this.state = 17;
							 //BA.debugLine="writer.Initialize(File.OpenOutput(lbl_export_ph";
							parent._writer.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._lbl_export_phat.getText(),parent._exdatei,anywheresoftware.b4a.keywords.Common.True).getObject());
							 //BA.debugLine="vartowrite.Append(colnamealias(0)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (0)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(1)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (1)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(2)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (2)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(3)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (3)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(4)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (4)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(5)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (5)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(6)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (6)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(7)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (7)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(8)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (8)]+";");
							 //BA.debugLine="vartowrite.Append(colnamealias(9)&\";\")";
							_vartowrite.Append(parent._starter._colnamealias[(int) (9)]+";");
							 //BA.debugLine="vartowrite.Append(\"QSL Send ;\")";
							_vartowrite.Append("QSL Send ;");
							 //BA.debugLine="vartowrite.Append(\"QSL Send Date ;\")";
							_vartowrite.Append("QSL Send Date ;");
							 //BA.debugLine="vartowrite.Append(\"QSL Rcvd Date\")";
							_vartowrite.Append("QSL Rcvd Date");
							 if (true) break;

						case 17:
//if
							this.state = 20;
							// The two locator header cells are added only when chk_locator is set,
							// matching the two extra cells that state 49 adds to every row, so
							// header and data keep the same column count.
							if (parent._chk_locator) { 
								this.state = 19;
							}if (true) break;

						case 19:
//C
							this.state = 20;
							 //BA.debugLine="vartowrite.Append(\";Locator (\").Append(colnamealias(7)).Append(\")\")";
							_vartowrite.Append(";Locator (").Append(parent._starter._colnamealias[(int) (7)]).Append(")");
							 //BA.debugLine="vartowrite.Append(\";Locator (\").Append(colnamealias(8)).Append(\")\")";
							_vartowrite.Append(";Locator (").Append(parent._starter._colnamealias[(int) (8)]).Append(")");
							 if (true) break;

						case 20:
//C
							this.state = 21;
							;
							 //BA.debugLine="writer.WriteLine(vartowrite.ToString&Chr(13))";
							parent._writer.WriteLine(_vartowrite.ToString()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
							 //BA.debugLine="For i = 0 To Liste_In.Size-1";
							if (true) break;

						case 21:
//for
							this.state = 77;
							step41 = 1;
							limit41 = (int) (_liste_in.getSize()-1);
							_i = (int) (0) ;
							this.state = 82;
							if (true) break;

						case 23:
//C
							this.state = 24;
							 //BA.debugLine="vartowrite.Remove(0,vartowrite.Length)";
							_vartowrite.Remove((int) (0),_vartowrite.getLength());
							 //BA.debugLine="Dim VarStr() As String = Liste_In.Get(i)";
							_varstr = (String[])(_liste_in.Get(_i));
							 //BA.debugLine="varvomberg = VarStr(8).Replace(\";\",\",\")";
							_varvomberg = _varstr[(int) (8)].replace(";",",");
							 //BA.debugLine="varzumberg = VarStr(9).Replace(\";\",\",\")";
							_varzumberg = _varstr[(int) (9)].replace(";",",");
							 if (true) break;

						case 24:
//if
							this.state = 31;
							// Dates of exactly 8 characters are reformatted. Any other length is
							// written unchanged.
							if (_varstr[(int) (1)].length()==8) { 
								this.state = 26;
							}else {
								this.state = 28;
							}if (true) break;

						case 26:
//C
							this.state = 31;
							 //BA.debugLine="vardatum = servicemodul.DatumFormatieren(VarStr(";
							_vardatum = parent._servicemodul._datumformatieren(_varstr[(int) (1)]);
							 if (true) break;

						case 28:
//C
							this.state = 31;
							 //BA.debugLine="vardatum = VarStr(1)";
							_vardatum = _varstr[(int) (1)];
							 if (true) break;

						case 31:
//C
							this.state = 32;
							;
							 //BA.debugLine="varkommentar = servicemodul.TrennComment(VarStr(";
							_varkommentar = parent._servicemodul._trenncomment(_varstr[(int) (10)],(byte) (2));
							 //BA.debugLine="vartowrite.Append(vardatum &\";\")";
							_vartowrite.Append(_vardatum+";");
							 //BA.debugLine="vartowrite.Append(VarStr(2) &\";\")";
							_vartowrite.Append(_varstr[(int) (2)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(3) &\";\")";
							_vartowrite.Append(_varstr[(int) (3)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(4) &\";\")";
							_vartowrite.Append(_varstr[(int) (4)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(5) &\";\")";
							_vartowrite.Append(_varstr[(int) (5)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(6) &\";\")";
							_vartowrite.Append(_varstr[(int) (6)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(7) &\";\")";
							_vartowrite.Append(_varstr[(int) (7)]+";");
							 //BA.debugLine="vartowrite.Append(varvomberg &\";\")";
							_vartowrite.Append(_varvomberg+";");
							 //BA.debugLine="vartowrite.Append(varzumberg &\";\")";
							_vartowrite.Append(_varzumberg+";");
							 //BA.debugLine="vartowrite.Append(varkommentar)";
							_vartowrite.Append(_varkommentar);
							 if (true) break;

						case 32:
//if
							this.state = 49;
							// Only rows with more than 13 columns reach this block, so reading
							// indexes 12 to 14 below is in range only when the row has at least 15
							// columns. A row of exactly 14 columns passes the check but throws at
							// index 14, which aborts the whole export through state 80.
							if (_varstr.length>13) { 
								this.state = 34;
							}if (true) break;

						case 34:
//C
							this.state = 35;
							 //BA.debugLine="Try";
							if (true) break;

						case 35:
//try
							this.state = 48;
							this.catchState = 47;
							this.state = 37;
							if (true) break;

						case 37:
//C
							this.state = 38;
							this.catchState = 47;
							 //BA.debugLine="For x = 11 To VarStr.Length-1";
							if (true) break;

						case 38:
//for
							this.state = 45;
							step60 = 1;
							limit60 = (int) (_varstr.length-1);
							_x = (int) (11) ;
							this.state = 84;
							if (true) break;

						case 40:
//C
							this.state = 41;
							 //BA.debugLine="If VarStr(x).Length = 0 Or VarStr(x).ToLowerCase";
							if (true) break;

						case 41:
//if
							this.state = 44;
							// Null, empty and the literal text "null" in any case all become an
							// empty field, so the file never shows the word null for columns 11
							// onward.
							if (_varstr[_x]== null || _varstr[_x].length()==0 || _varstr[_x].toLowerCase().equals("null")) { 
								this.state = 43;
							}if (true) break;

						case 43:
//C
							this.state = 44;
							 //BA.debugLine="VarStr(x) = \"\"";
							_varstr[_x] = "";
							 if (true) break;

						case 44:
//C
							this.state = 85;
							;
							 if (true) break;

						case 45:
//C
							this.state = 48;
							;
							 if (true) break;

						// A failure inside the cleanup loop only blanks the current field and then
						// continues with the fixed columns 12 to 14. The catch target is reset to
						// 80 so later errors abort the export again.
						case 47:
//C
							this.state = 48;
							this.catchState = 80;
							 //BA.debugLine="VarStr(x) = \"\"";
							_varstr[_x] = "";
							 if (true) break;

						case 48:
//C
							this.state = 49;
							this.catchState = 80;
							 //BA.debugLine="vartowrite.Append(\";\")";
							_vartowrite.Append(";");
							 //BA.debugLine="vartowrite.Append(VarStr(12)&\";\")";
							_vartowrite.Append(_varstr[(int) (12)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(13)&\";\")";
							_vartowrite.Append(_varstr[(int) (13)]+";");
							 //BA.debugLine="vartowrite.Append(VarStr(14)&\";\")";
							_vartowrite.Append(_varstr[(int) (14)]+";");
							 if (true) break;

						case 49:
//if
							this.state = 76;
							if (parent._chk_locator) { 
								this.state = 51;
							}if (true) break;

						case 51:
//C
							this.state = 52;
							 //BA.debugLine="Dim var_v_bergref() As String = Regex.Split(\";\",";
							_var_v_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_varstr[(int) (8)]);
							 //BA.debugLine="Dim var_v_bergref_found As String =\"\"";
							_var_v_bergref_found = "";
							 //BA.debugLine="Dim var_z_bergref() As String = Regex.Split(\";\",";
							_var_z_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_varstr[(int) (9)]);
							 //BA.debugLine="Dim var_z_bergref_found As String =\"\"";
							_var_z_bergref_found = "";
							 //BA.debugLine="vartowrite.Append(\";\")";
							_vartowrite.Append(";");
							 //BA.debugLine="For s = 0 To var_v_bergref.Length-1";
							if (true) break;

						case 52:
//for
							this.state = 63;
							step79 = 1;
							limit79 = (int) (_var_v_bergref.length-1);
							_s = (int) (0) ;
							this.state = 86;
							if (true) break;

						case 54:
//C
							this.state = 55;
							 //BA.debugLine="If chkcontGMAref(var_v_bergref(s)) = True Then";
							if (true) break;

						case 55:
//if
							this.state = 62;
							if (parent._chkcontgmaref(_var_v_bergref[_s])==anywheresoftware.b4a.keywords.Common.True) { 
								this.state = 57;
							}if (true) break;

						case 57:
//C
							this.state = 58;
							 //BA.debugLine="var_v_bergref_found = var_v_bergref(s)";
							_var_v_bergref_found = _var_v_bergref[_s];
							 //BA.debugLine="If liste_gma.ContainsKey(var_v_bergref_found) T";
							if (true) break;

						case 58:
//if
							this.state = 61;
							if (parent._starter._liste_gma.ContainsKey((Object)(_var_v_bergref_found))) { 
								this.state = 60;
							}if (true) break;

						case 60:
//C
							this.state = 61;
							 //BA.debugLine="vartowrite.Append(liste_gma.Get(var_v_bergref_f";
							_vartowrite.Append(BA.ObjectToString(parent._starter._liste_gma.Get((Object)(_var_v_bergref_found))));
							 if (true) break;

						// The search stops at the first part that passes chkcontgmaref, even if
						// that part is not a key in liste_gma. In that case the cell stays empty
						// and later parts are not tried.
						case 61:
//C
							// leave the loop after the first matching reference
							this.state = 63;
							;
							 if (true) break;

						case 62:
//C
							this.state = 87;
							;
							 if (true) break;

						case 63:
//C
							this.state = 64;
							;
							 //BA.debugLine="vartowrite.Append(\";\")";
							_vartowrite.Append(";");
							 //BA.debugLine="For s = 0 To var_z_bergref.Length-1";
							if (true) break;

						case 64:
//for
							this.state = 75;
							step89 = 1;
							limit89 = (int) (_var_z_bergref.length-1);
							_s = (int) (0) ;
							this.state = 88;
							if (true) break;

						case 66:
//C
							this.state = 67;
							 //BA.debugLine="If chkcontGMAref(var_z_bergref(s)) = True Then";
							if (true) break;

						case 67:
//if
							this.state = 74;
							if (parent._chkcontgmaref(_var_z_bergref[_s])==anywheresoftware.b4a.keywords.Common.True) { 
								this.state = 69;
							}if (true) break;

						case 69:
//C
							this.state = 70;
							 //BA.debugLine="var_z_bergref_found = var_z_bergref(s)";
							_var_z_bergref_found = _var_z_bergref[_s];
							 //BA.debugLine="If liste_gma.ContainsKey(var_z_bergref_found) T";
							if (true) break;

						case 70:
//if
							this.state = 73;
							if (parent._starter._liste_gma.ContainsKey((Object)(_var_z_bergref_found))) { 
								this.state = 72;
							}if (true) break;

						case 72:
//C
							this.state = 73;
							 //BA.debugLine="vartowrite.Append(liste_gma.Get(var_z_bergref_f";
							_vartowrite.Append(BA.ObjectToString(parent._starter._liste_gma.Get((Object)(_var_z_bergref_found))));
							 if (true) break;

						case 73:
//C
							// leave the loop after the first matching reference
							this.state = 75;
							;
							 if (true) break;

						case 74:
//C
							this.state = 89;
							;
							 if (true) break;

						case 75:
//C
							this.state = 76;
							;
							 if (true) break;

						case 76:
//C
							this.state = 83;
							;
							 //BA.debugLine="writer.WriteLine(vartowrite.ToString&Chr(13))";
							parent._writer.WriteLine(_vartowrite.ToString()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
							 if (true) break;

						case 77:
//C
							this.state = 78;
							 //BA.debugLine="writer.Close";
							parent._writer.Close();
							 if (true) break;

						case 78:
//C
							this.state = 81;
							;
							 //BA.debugLine="Log(\"CL_2: \"&Liste_In.Size)";
							anywheresoftware.b4a.keywords.Common.LogImpl("086573182","CL_2: "+BA.NumberToString(_liste_in.getSize()),0);
							 //BA.debugLine="Finish_Count = Liste_In.Size";
							parent._finish_count = _liste_in.getSize();
							 //BA.debugLine="Log(\"CL_3: \"&Finish_Count)";
							anywheresoftware.b4a.keywords.Common.LogImpl("086573184","CL_3: "+BA.NumberToString(parent._finish_count),0);
							 //BA.debugLine="Sleep(100)";
							anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
							this.state = 90;
							return;
						case 90:
//C
							this.state = 81;
							;
							 //BA.debugLine="sql_exp.Close";
							parent._sql_exp.Close();
							 if (true) break;

						case 80:
//C
							this.state = 81;
							this.catchState = 0;
							 //BA.debugLine="Catch";
							parent._varfehler = anywheresoftware.b4a.keywords.Common.True;
							if (true) break;

					case 81:
//C
						this.state = -1;
						this.catchState = 0;
						;
						 //BA.debugLine="export_fertig";
						parent._export_fertig();
						 if (true) break;

					case 82:
//for
						this.state = 77;
						// This is a B4X For loop with step 1 and an inclusive limit of Size-1.
						// Case 83 advances i, and when the loop ends control goes to state 77,
						// which closes the writer.
						if ((step41 > 0 && _i <= limit41) || (step41 < 0 && _i >= limit41)) {
							this.state = 23;
						}if (true) break;
					case 83:
//C
						this.state = 82;
						_i = ((int)(0 + _i + step41)) ;
						if (true) break;

					case 84:
//for
						this.state = 45;
						if ((step60 > 0 && _x <= limit60) || (step60 < 0 && _x >= limit60)) {
							this.state = 40;
						}if (true) break;
					case 85:
//C
						this.state = 84;
						_x = ((int)(0 + _x + step60)) ;
						if (true) break;

					case 86:
//for
						this.state = 63;
						if ((step79 > 0 && _s <= limit79) || (step79 < 0 && _s >= limit79)) {
							this.state = 54;
						}if (true) break;
					case 87:
//C
						this.state = 86;
						_s = ((int)(0 + _s + step79)) ;
						if (true) break;

					case 88:
//for
						this.state = 75;
						if ((step89 > 0 && _s <= limit89) || (step89 < 0 && _s >= limit89)) {
							this.state = 66;
						}if (true) break;
					case 89:
//C
						this.state = 88;
						_s = ((int)(0 + _s + step89)) ;
						if (true) break;
					}
				} catch (Exception e) {
					// When no try is active the exception leaves resume. Otherwise it is stored
					// and the loop goes on at the catch state.
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					ba.setLastException(e);
				}
				}
			}
			
		}
/**
 * This starts the EDI export as a resumable sub. It returns to the caller at the first Sleep or
 * Wait For.
 */
public void _edi_export_service() throws Exception{
new ResumableSub_EDI_Export_Service(this).resume(ba, null);
}
public static class ResumableSub_EDI_Export_Service extends BA.ResumableSub {
	public ResumableSub_EDI_Export_Service(export_page parent) {
		this.parent = parent;
	}
	export_page parent;
	anywheresoftware.b4j.objects.Form _form = null;
	anywheresoftware.b4a.objects.collections.List _liste_in = null;
	anywheresoftware.b4a.objects.collections.Map _map_von = null;
	anywheresoftware.b4a.keywords.StringBuilderWrapper _query_export = null;
	anywheresoftware.b4a.keywords.StringBuilderWrapper _vartowrite = null;
	b4xdialog _cld = null;
	anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
	anywheresoftware.b4a.objects.collections.Map _retmap = null;
	boolean _fehlt = false;
	anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
	int _ret = 0;
	anywheresoftware.b4a.objects.collections.List _listetowrite_50mhz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_70mhz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_144mhz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_432mhz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_1_3ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_2_3ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_3_4ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_5_7ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_10ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_24ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_47ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_76ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_120ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_144ghz = null;
	anywheresoftware.b4a.objects.collections.List _listetowrite_248ghz = null;
	double _sum_entfernung_50mhz = 0;
	double _sum_entfernung_70mhz = 0;
	double _sum_entfernung_144mhz = 0;
	double _sum_entfernung_432mhz = 0;
	double _sum_entfernung_1_3ghz = 0;
	double _sum_entfernung_2_3ghz = 0;
	double _sum_entfernung_3_4ghz = 0;
	double _sum_entfernung_5_7ghz = 0;
	double _sum_entfernung_10ghz = 0;
	double _sum_entfernung_24ghz = 0;
	double _sum_entfernung_47ghz = 0;
	double _sum_entfernung_76ghz = 0;
	double _sum_entfernung_120ghz = 0;
	double _sum_entfernung_144ghz = 0;
	double _sum_entfernung_248ghz = 0;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_50mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_70mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_144mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_432mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_1_3ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_2_3ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_3_4ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_5_7ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_10ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_24ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_47ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_76ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_120ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_144ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_wwl_248ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_50mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_70mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_144mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_432mhz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_1_3ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_2_3ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_3_4ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_5_7ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_10ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_24ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_47ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_76ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_120ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_144ghz = null;
	anywheresoftware.b4a.objects.collections.Map _map_calls_248ghz = null;
	anywheresoftware.b4a.objects.collections.Map _daten = null;
	anywheresoftware.b4a.objects.collections.Map _datentmp = null;
	int _i = 0;
	String[] _varstr = null;
	String _tmpband = "";
	String[] _vartime = null;
	byte _modebyte = 0;
	String[] _tmprst = null;
	String _rcvd_locator = "";
	double _tmpentfernung = 0;
	String _tmpdxcc = "";
	String _tmpdatum = "";
	int step278;
	int limit278;
}
}
