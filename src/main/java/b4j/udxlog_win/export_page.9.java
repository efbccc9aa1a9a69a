package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;

public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Drives the end of an export as a resumable state machine: each case sets the next state, and
	 * a WaitFor stores a resume state and returns until the awaited event calls resume again.
	 * States 111 to 115 are those resume points.
	 */
	public static class ResumableSub_Export_Fertig extends BA.ResumableSub {
		public ResumableSub_Export_Fertig(b4j.udxlog_win.export_page parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.export_page parent;
		String _finish_txt = "";
		int _r = 0;
		String _namekarteadd = "";
		anywheresoftware.b4a.objects.collections.Map _retmap = null;
		boolean _success = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						anywheresoftware.b4a.keywords.Common.LogImpl("086507521","Export Fertig",0);
						_finish_txt = "";
						parent._fin_txt.Initialize();
						anywheresoftware.b4a.keywords.Common.LogImpl("086507526","varFehler: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",Boolean.valueOf(parent._varfehler))+"",0);
						if (true) break;

					case 1:
						this.state = 87;
						// varFehler True leads to the error summary at state 3, False to the
						// success message at state 57; both paths join at state 87.
						switch (BA.switchObjectToInt(parent._varfehler,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False)) {
						case 0: {
							this.state = 3;
							break;
						}
						case 1: {
							this.state = 57;
							break;
						}
						}
if (true) break;

					case 3:
						this.state = 4;
						if (true) break;

					case 4:
						this.state = 9;
						// err_pos 1 swaps the detailed error text for the localized short notice,
						// since the list is then too long for a message.
						if (parent._err_pos==1) { 
							this.state = 6;
						}
						else {
							this.state = 8;
						}
						if (true) break;

					case 6:
						this.state = 9;
						parent._fin_txt.Append(parent._main._loc._localize("txt_exp_liste_err")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
						if (true) break;

					case 8:
						this.state = 9;
						parent._fin_txt.Append(parent._txt_err).Append(anywheresoftware.b4a.keywords.Common.CRLF);
						if (true) break;

					case 9:
						this.state = 50;
						// Only these five modes append a success count on the error path; Cabrillo
						// and EDI add nothing here, so fin_txt may hold only the error lines.
						switch (BA.switchObjectToInt(parent._varexpmode,"CSV","GMA","ADIF_GMA","ADIF_All","SQL")) {
						case 0: {
							this.state = 11;
							break;
						}
						case 1: {
							this.state = 19;
							break;
						}
						case 2: {
							this.state = 27;
							break;
						}
						case 3: {
							this.state = 35;
							break;
						}
						case 4: {
							this.state = 43;
							break;
						}
						}
if (true) break;

					case 11:
						this.state = 12;
						if (true) break;

					case 12:
						this.state = 17;
						// A zero count adds no success line; the same rule applies to every mode
						// below.
						if (parent._finish_count>0) { 
							this.state = 14;
						}
						if (true) break;

					case 14:
						this.state = 17;
						parent._fin_txt.Append(BA.NumberToString(parent._finish_count)+parent._txt_csv_fin);
						if (true) break;

					case 17:
						this.state = 50;
						if (true) break;

					case 19:
						this.state = 20;
						if (true) break;

					case 20:
						this.state = 25;
						if (parent._finish_count>0) { 
							this.state = 22;
						}
						if (true) break;

					case 22:
						this.state = 25;
						parent._fin_txt.Append(BA.NumberToString(parent._finish_count)+parent._txt_gma_fin);
						if (true) break;

					case 25:
						this.state = 50;
						if (true) break;

					case 27:
						this.state = 28;
						if (true) break;

					case 28:
						this.state = 33;
						if (parent._finish_count>0) { 
							this.state = 30;
						}
						if (true) break;

					case 30:
						this.state = 33;
						parent._fin_txt.Append(BA.NumberToString(parent._finish_count)+parent._txt_adif_fin);
						if (true) break;

					case 33:
						this.state = 50;
						if (true) break;

					case 35:
						this.state = 36;
						if (true) break;

					case 36:
						this.state = 41;
						if (parent._finish_count>0) { 
							this.state = 38;
						}
						if (true) break;

					case 38:
						this.state = 41;
						// ADIF_All reuses the ADIF text, so it reads the same as ADIF_GMA.
						parent._fin_txt.Append(BA.NumberToString(parent._finish_count)+parent._txt_adif_fin);
						if (true) break;

					case 41:
						this.state = 50;
						if (true) break;

					case 43:
						this.state = 44;
						if (true) break;

					case 44:
						this.state = 49;
						if (parent._finish_count>0) { 
							this.state = 46;
						}
						if (true) break;

					case 46:
						this.state = 49;
						parent._fin_txt.Append(BA.NumberToString(parent._finish_count)+parent._txt_sql_fin);
						if (true) break;

					case 49:
						this.state = 50;
						if (true) break;

					case 50:
						this.state = 55;
						// The error count and the error file name fill the two placeholders of
						// txt_exp_err, in that order.
						if (parent._finish_err_count>0) { 
							this.state = 52;
						}
						if (true) break;

					case 52:
						this.state = 55;
						parent._fin_txt.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(parent._main._loc._localizeparams("txt_exp_err",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent._finish_err_count,parent._errdatei})));
						if (true) break;

					case 55:
						this.state = 87;
						// The dialog and toast show this fixed text, not the collected fin_txt;
						// fin_txt is handed on only to the QSL page at state 109.
						_finish_txt = "Fehler beim Export";
						parent._starter._toast._show(_finish_txt);
						parent._xui.MsgboxAsync(ba, _finish_txt,"Fertig");
						// Execution resumes at state 111 once the message box result arrives, then
						// goes on to state 87.
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
						this.state = 111;
						return;

					case 57:
						this.state = 58;
						if (true) break;

					case 58:
						this.state = 86;
						// A cancelled export skips the success message but still runs the card,
						// upload and eQSL steps from state 87.
						if (anywheresoftware.b4a.keywords.Common.Not(parent._finish_abbruch)) { 
							this.state = 60;
						}
						if (true) break;

					case 60:
						this.state = 61;
						_finish_txt = "";
						if (true) break;

					case 61:
						this.state = 76;
						// An unlisted mode leaves finish_txt empty, so state 76 shows no message.
						switch (BA.switchObjectToInt(parent._varexpmode,"CSV","GMA","ADIF_GMA","ADIF_All","SQL","Cabrillo","EDI (Reg1Test)")) {
						case 0: {
							this.state = 63;
							break;
						}
						case 1: {
							this.state = 65;
							break;
						}
						case 2: {
							this.state = 67;
							break;
						}
						case 3: {
							this.state = 69;
							break;
						}
						case 4: {
							this.state = 71;
							break;
						}
						case 5: {
							this.state = 73;
							break;
						}
						case 6: {
							this.state = 75;
							break;
						}
						}
if (true) break;

					case 63:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+parent._txt_csv_fin;
						if (true) break;

					case 65:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+parent._txt_gma_fin;
						if (true) break;

					case 67:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+parent._txt_adif_fin;
						if (true) break;

					case 69:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+parent._txt_adif_fin;
						if (true) break;

					case 71:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+parent._txt_sql_fin;
						if (true) break;

					case 73:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+" QSO's (erfolgreich) im Cabrillo Format exportiert";
						if (true) break;

					case 75:
						this.state = 76;
						_finish_txt = BA.NumberToString(parent._finish_count)+" QSO's (erfolgreich) im EDI (Reg1Test) Format exportiert";
						if (true) break;

					case 76:
						this.state = 85;
						// Empty text means the mode was not matched; no toast or dialog is raised.
						if (_finish_txt.equals("") == false) { 
							this.state = 78;
						}
						if (true) break;

					case 78:
						this.state = 79;
						if (true) break;

					case 79:
						this.state = 84;
						// bei ADIF_GMA keine Meldung
						if (!parent._varexpmode.equals("ADIF_GMA")) { 
							this.state = 81;
						}
						else {
							this.state = 83;
						}
						if (true) break;

					case 81:
						this.state = 84;
						parent._starter._toast._show(_finish_txt);
						parent._xui.MsgboxAsync(ba, _finish_txt,"Fertig");
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
						this.state = 112;
						return;

					case 83:
						this.state = 84;
						if (true) break;

					case 84:
						this.state = 85;
						if (true) break;

					case 85:
						this.state = 86;
						if (true) break;

					case 86:
						this.state = 87;
						if (true) break;

					// Common tail for both paths. The cancel flag is reset here so the next export
					// starts clear, and the card file names are cleared so they stay empty when no
					// cards are built.
					case 87:
						this.state = 88;
						parent._finish_abbruch = anywheresoftware.b4a.keywords.Common.False;
						_namekarteadd = "";
						parent._export_karte_v = "";
						parent._export_karte_z = "";
						anywheresoftware.b4a.keywords.Common.LogImpl("086507590","Export Karten: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",Boolean.valueOf(parent._chk_exp_karten.getChecked()))+"",0);
						if (true) break;

					case 88:
						this.state = 97;
					if (parent._chk_exp_karten.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
						this.state = 90;
					}if (true) break;

					case 90:
						this.state = 91;
						anywheresoftware.b4a.keywords.Common.LogImpl("086507592","Karten Export",0);
						_retmap = new anywheresoftware.b4a.objects.collections.Map();
						_retmap.Initialize();
						// Key 0 holds the folder and the name of the temporary export database
						// that the card service reads.
						_retmap.Put(((Object)(0)) ,new String[]{parent._starter._pfad_service,"Export_tmp.db"});
						if (true) break;

					case 91:
						this.state = 96;
					if (parent._chk_usefilter.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
						this.state = 93;
					}if (true) break;

					case 93:
						this.state = 96;
						parent._karte._filter = parent._starter._varfilter;
						if (true) break;

					case 96:
						this.state = 97;
						parent._karte._listedatein.Initialize();
						// The freshly initialized list is replaced by retmap right away, so the
						// card service gets the one entry set above.
						parent._karte._listedatein = _retmap;
						parent._karte._ordner = parent._lbl_export_phat.getText();
						parent._karte._target = "ExportKarte_Fin";
						// Zeitstempel _JJJJMMTT_hhmmss für die Kartendateien
						_namekarteadd = "_"+BA.NumberToString(DateTime.GetYear(DateTime.getNow()))+anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetMonth(DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetDayOfMonth(DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"_"+anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetHour(DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetMinute(DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(DateTime.GetSecond(DateTime.getNow()),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
						parent._karte._nameadd = _namekarteadd;
						// These names must match what the card service writes with the same
						// nameadd suffix.
						parent._export_karte_v = "Summits_Activated"+_namekarteadd+".htm";
						parent._export_karte_z = "Summits_Worked"+_namekarteadd+".htm";
						parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Karten_Go"),parent._root);
						// The card service signals its end through the "ExportKarte_Fin" target,
						// which resumes at state 113 with a Boolean success flag.
						parent._karte._service_start();
						anywheresoftware.b4a.keywords.Common.WaitFor("exportkarte_fin", ba, this, null);
						this.state = 113;
						return;

					case 97:
						this.state = 98;
						// Not awaited: the dialog opens and the flow goes straight on to the GMA
						// upload check.
						parent._xui.MsgboxAsync(ba, "Export beendet","Fertig");
						if (true) break;

					case 98:
						this.state = 101;
						if (parent._chk_gmaup.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
							this.state = 100;
						}
						if (true) break;

					case 100:
						this.state = 101;
						// Resumes at state 114 when export_chkuplod_fin is raised; the result is
						// not read.
						parent._export_chkuplod_gma();
						anywheresoftware.b4a.keywords.Common.WaitFor("export_chkuplod_fin", ba, this, null);
						this.state = 114;
						return;

					case 101:
						this.state = 110;
					// Only an export opened from the QSL page reports back to it through mapu.
					if (parent._vonqsl==anywheresoftware.b4a.keywords.Common.True) { 
						this.state = 103;
					}if (true) break;

					case 103:
						this.state = 104;
						parent._mapu.Put((Object)("Export_Pfad"),(Object)(parent._lbl_export_phat.getText()));
						parent._mapu.Put((Object)("Export_Datei"),(Object)(parent._exdatei));
						if (true) break;

					case 104:
						this.state = 109;
					if (parent._varexpmode.equals("ADIF_GMA")) { 
						this.state = 106;
					}if (true) break;

					case 106:
						this.state = 109;
						// The separate GMA file name is passed only in ADIF_GMA mode.
						parent._mapu.Put((Object)("Export_Datei_GMA"),(Object)(parent._exdatei_gma));
						if (true) break;

					case 109:
						this.state = 110;
						parent._mapu.Put((Object)("varExpMode"),(Object)(parent._varexpmode));
						parent._mapu.Put((Object)("varFehler"),(Object)(parent._varfehler));
						// The underlying builder object is stored, not a string copy, so later
						// appends would show up in the map.
						parent._mapu.Put((Object)("fin_txt"),(Object)(parent._fin_txt.getObject()));
						parent._mapu.Put((Object)("finCount"),(Object)(parent._finish_count));
						anywheresoftware.b4a.keywords.Common.LogImpl("086507654","Fertsch",0);
						// Called synchronously before the eQSL check starts.
						parent._main._page_qsl._qsl_export_fin(parent._mapu);
						if (true) break;

					case 110:
						// The state is set to -1 ahead of the wait, but it is overwritten with 115
						// below, so the page closes only after export_chkeqsl_fin arrives.
						this.state = -1;
						anywheresoftware.b4a.keywords.Common.LogImpl("086507659","Rufe \u00dcberpr\u00fcfung eQSL auf",0);
						parent._export_chkeqsl();
						anywheresoftware.b4a.keywords.Common.WaitFor("export_chkeqsl_fin", ba, this, null);
						this.state = 115;
						return;

					case 111:
						this.state = 87;
						// The message box result is stored but not read again.
						_r = (Integer) result[0];
						if (true) break;

					case 112:
						this.state = 84;
						_r = (Integer) result[0];
						if (true) break;

					case 113:
						this.state = 97;
						_success = (Boolean) result[0];
						anywheresoftware.b4a.keywords.Common.LogImpl("086507616","Karten Export Finish",0);
						if (true) break;

					case 114:
						this.state = 101;
						if (true) break;

					case 115:
						this.state = -1;
						// Closing the page is the last step of every path through the state
						// machine.
						parent._b4xpages._closepage(parent);
						if (true) break;

					default:
						break;
				}
			}
		}
	}

	/**
	 * These empty subs are the names the WaitFor calls wait on; their event delivers the resume.
	 */
	public void _export_chkuplod_fin() throws Exception {}

	public void _export_chkeqsl_fin() throws Exception {}

	public void _export_start() throws Exception {
		new ResumableSub_Export_Start(this).resume(ba, null);
	}

    public Common __c = null;
	
	public B4XViewWrapper _root = null;
    
    public B4XViewWrapper.XUI _xui = null;

    // globale Variablen
    public byte _err_pos = 0; // 1 = Liste zu lang für Nachricht
    public boolean _varfehler = false;
    /**
     * Count of exported records, put in front of the mode-specific text, as in "12" + txt_csv_fin.
     */
    public int _finish_count = 0;
    public int _finish_err_count = 0; // zählt fehlerhafte QSOs
    public boolean _finish_abbruch = false;
    public String _exdatei = "";
    public String _errdatei = "";
    public String _exdatei_gma = "";

    public Map _mapu = null;
    public String _varexpmode = "";
    public LabelWrapper _lbl_export_phat = null;
    public String _export_karte_v = ""; //Summits Activated Datei
    public String _export_karte_z = ""; //Summits Worked Datei



    //************************** Controls
    public CheckboxWrapper _chk_exp_karten = null;
    public CheckboxWrapper _chk_usefilter = null;
    public CheckboxWrapper _chk_gmaup = null;

    public boolean _vonqsl = false;
    
    //************************** Textfelder
 	public StringBuilderWrapper _fin_txt = null;
    public String _txt_err = "";
    public String _txt_csv_fin = "";
    public String _txt_adif_fin = "";
    public String _txt_gma_fin = "";
    public String _txt_sql_fin = "";

    public main _main = null;
    public servicemodul _servicemodul = null;
    public starter _starter = null;
    public karte _karte = null;
    public b4xpages _b4xpages = null;

}
