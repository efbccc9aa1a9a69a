package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public JFX _fx = null;
	public SQL _sql_exp = null;
	public byte _err_pos = 0;
	public boolean _varfehler = false;
	public int _finish_count = 0;
	public boolean _finish_abbruch = false;
	public String _exdatei = "";
	public String _varsort = "";
	public boolean _chk_usefilter_checked = false;
	public TextInputControlWrapper.TextFieldWrapper _cd_owncall = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_contestname = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_ownlocator = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_excange = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_ownname = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_adress_1 = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_adress_2 = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_email = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_tx_pwr = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_antenne = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_club = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_plz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_city = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_eq = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_h_ant = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_h_nn = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_contestname = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_owncall = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_ownname = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_adress_1 = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_plz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_city = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_email = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_club = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_cbr_ownlocator = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_5_7ghz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_3_4ghz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_2_3ghz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_1_3ghz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_432mhz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_144mhz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_70mhz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_50mhz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_10ghz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_24ghz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_47ghz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_76ghz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_120ghz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_144ghz = null;
	public TextInputControlWrapper.TextFieldWrapper _cd_bm_248ghz = null;
	public ComboBoxWrapper _cd_klasse = null;
	public b4xfloattextfield _cd_remarks_ml = null;
	
	/**
	 * State machine for the EDI export: sizes the window, prefills the contest data dialog,
	 * repeats it until call and locator are valid, then reads the log, builds one semicolon line
	 * per contact and writes one file per band that has contacts. The method ends in
	 * _export_fertig on every path that does not throw out of resume.
	 */
	public static class ResumableSub_EDI_Export_Service extends BA.ResumableSub {
		public ResumableSub_EDI_Export_Service(b4j.udxlog_win.export_page parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.export_page parent;
		Form _form = null;
		List _liste_in = null;
		Map _map_von = null;
		StringBuilderWrapper _query_export = null;
		StringBuilderWrapper _vartowrite = null;
		b4xdialog _cld = null;
		B4XViewWrapper _p = null;
		Map _retmap = null;
		boolean _fehlt = false;
		Common.ResumableSubWrapper _rs = null;
		int _ret = 0;
		List _listetowrite_50mhz = null;
		List _listetowrite_70mhz = null;
		List _listetowrite_144mhz = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			// Each case sets the next state before doing its work, so a break always continues at
			// the right step and a return after WaitFor or Sleep resumes at the state set just
			// before it.
			while (true) {
				try {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						Common.LogImpl("087097345","EDI_Export_Service",0);
						Common.LogImpl("087097348","Set Window Size",0);
						_form = b4xpages._getnativeparent(parent);
						if (true) break;

					case 1:
						this.state = 6;
						// Only grows the window; a window already taller than 670 keeps its
						// height.
						if (_form.getWindowHeight()<670) { 
							this.state = 3;
						}if (true) break;

					case 3:
						this.state = 6;
						_form.setWindowHeight(680);
						 if (true) break;

					case 6:
						this.state = 7;
						if (true) break;

					case 7:
						this.state = 12;
						// Only grows the window; a window already wider than 1000 keeps its width.
						if (_form.getWindowWidth()<1000) { 
							this.state = 9;
						}if (true) break;

					case 9:
						this.state = 12;
						_form.setWindowWidth(1000);
						 if (true) break;

					case 12:
						this.state = 13;
						Common.LogImpl("087097354","fin Window Size",0);
						_liste_in = new List();
						_map_von = new Map();
						_query_export = new StringBuilderWrapper();
						_vartowrite = new StringBuilderWrapper();
						_cld = new b4xdialog();
						_cld._initialize(ba,parent._root);
						_p = new B4XViewWrapper();
						_p = parent._xui.CreatePanel(ba,"");
						// Panel size matches the minimum window size set above, so the dialog
						// layout fits inside the form.
						_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.DipToCurrent((int) (940)),Common.DipToCurrent((int) (680)));
						_p.LoadLayout("ContestData_EDI",ba);
						_p.setColor(parent._xui.Color_LightGray);
						_query_export.Initialize();
						_query_export.Append("SELECT * FROM log");
						 if (true) break;

					case 13:
						this.state = 18;
						// A filter of one character or less is treated as no filter; the same rule
						// is applied again when the export query is rebuilt.
						if (starter._varfilter.length()>1 && parent._chk_usefilter_checked) { 
							this.state = 15;
						}if (true) break;

					case 15:
						this.state = 18;
						// The filter text is put into the SQL as is, so it has to be a complete
						// SQLite expression.
						_query_export.Append(" WHERE "+starter._varfilter+" COLLATE NOCASE");
						 if (true) break;

					case 18:
						this.state = 19;
						Common.LogImpl("087097376","Query: "+_query_export.ToString(),0);
						 if (true) break;

					case 19:
						this.state = 34;
						// Everything from reading the first log row to filling call and locator is
						// guarded; a failure lands in state 33, which only logs, and the dialog is
						// still shown.
						this.catchState = 33;
						this.state = 21;
						if (true) break;

					case 21:
						this.state = 22;
						this.catchState = 33;
						Common.LogImpl("087097379","-+-+-+-+-+-+-+-+-+-+-+-+-",0);
						parent._err_pos = (byte) (0);
						_map_von.Initialize();
						_map_von = parent._dbutils._executemap(parent._sql_exp,_query_export.ToString(),(String[])(Common.Null));
						Common.LogImpl("087097384",BA.ObjectToString(_map_von),0);
						 if (true) break;

					case 22:
						this.state = 31;
						// Any value other than an empty string, including a missing column,
						// triggers the reference lookup; a null result from the map would throw
						// here and be caught by state 33.
						if ((_map_von.Get((Object)("vomberg"))).equals((Object)("")) == false) { 
							this.state = 24;
						}if (true) break;

					case 24:
						this.state = 25;
						// Waits for the lookup to raise its complete event; result[0] is expected
						// to be a Map with "ele" and "loc" keys.
						Common.WaitFor("complete", ba, this, parent._get_gma_refs._refinfo_abfragen(BA.ObjectToString(_map_von.Get((Object)("vomberg")))));
						this.state = 354;
						return;
					case 354:
						this.state = 25;
						_retmap = (Map) result[0];
						Common.LogImpl("087097388",BA.ObjectToString(_retmap),0);
						Common.LogImpl("087097389","----------------------------",0);
						parent._cd_h_nn.setText(BA.ObjectToString(_retmap.Get((Object)("ele"))));
						parent._cd_ownlocator.setText(BA.ObjectToString(_retmap.Get((Object)("loc"))));
						 if (true) break;

					case 25:
						this.state = 30;
						if (main._setuppage._lbl_own_call.getText().equals("") == false) { 
							this.state = 27;
						}if (true) break;

					case 27:
						this.state = 30;
						// A call taken this way gets "/p" appended; the fallback in state 36
						// copies the call without the suffix only when the field is still empty.
						parent._cd_owncall.setText(main._setuppage._lbl_own_call.getText()+"/p");
						 if (true) break;

					case 30:
						this.state = 31;
						 if (true) break;

					case 31:
						this.state = 34;
						 if (true) break;

					case 33:
						this.state = 34;
						this.catchState = 0;
						Common.LogImpl("087097395","Error bei von",0);
						Common.LogImpl("087097396",BA.ObjectToString(Common.LastException(ba)),0);
						 if (true) break;

					case 34:
						this.state = 39;
						this.catchState = 0;
						if ((main._setuppage._lbl_own_call.getText().equals("") == false) && (parent._cd_owncall.getText().equals(""))) { 
							this.state = 36;
						}if (true) break;

					case 36:
						this.state = 39;
						parent._cd_owncall.setText(main._setuppage._lbl_own_call.getText());
						 if (true) break;

					case 39:
						this.state = 40;
						if (true) break;

					case 40:
						this.state = 45;
						// The locator from the setup page is only a fallback for an empty field,
						// so a locator from the reference lookup wins.
						if ((main._setuppage._box_setup3_ownloc.getText().equals("") == false) && (parent._cd_ownlocator.getText().equals(""))) { 
							this.state = 42;
						}if (true) break;

					case 42:
						this.state = 45;
						parent._cd_ownlocator.setText(main._setuppage._box_setup3_ownloc.getText());
						 if (true) break;

					case 45:
						this.state = 46;
						// All band fields start at 0 so that a fresh dialog shows zero for every
						// band when no saved contest data exists.
						parent._cd_bm_5_7ghz.setText(BA.NumberToString(0));
						parent._cd_bm_3_4ghz.setText(BA.NumberToString(0));
						parent._cd_bm_2_3ghz.setText(BA.NumberToString(0));
						parent._cd_bm_1_3ghz.setText(BA.NumberToString(0));
						parent._cd_bm_432mhz.setText(BA.NumberToString(0));
						parent._cd_bm_144mhz.setText(BA.NumberToString(0));
						parent._cd_bm_70mhz.setText(BA.NumberToString(0));
						parent._cd_bm_50mhz.setText(BA.NumberToString(0));
						parent._cd_bm_10ghz.setText(BA.NumberToString(0));
						parent._cd_bm_24ghz.setText(BA.NumberToString(0));
						parent._cd_bm_47ghz.setText(BA.NumberToString(0));
						parent._cd_bm_76ghz.setText(BA.NumberToString(0));
						parent._cd_bm_120ghz.setText(BA.NumberToString(0));
						parent._cd_bm_144ghz.setText(BA.NumberToString(0));
						parent._cd_bm_248ghz.setText(BA.NumberToString(0));
						// Items are added every time this runs on the same page, so the list can
						// grow with repeated exports; index 0 selects the first entry either way.
						parent._cd_klasse.getItems().AddAll(Common.ArrayToList(new String[]{"Single","Multi","Checklog"}));
						parent._cd_klasse.setSelectedIndex((int) (0));
						 if (true) break;

					case 46:
						this.state = 51;
						// Saved contest data from an earlier export overrides everything prefilled
						// above, including call, locator and height.
						if (starter._data_cbr.IsInitialized()) { 
							this.state = 48;
						}else {
							this.state = 50;
						}if (true) break;

					case 48:
						this.state = 51;
						parent._cd_owncall.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_OwnCall"),(Object)(""))));
						parent._cd_contestname.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_ContestName"),(Object)(""))));
						parent._cd_ownlocator.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_OwnLocator"),(Object)(""))));
						parent._cd_excange.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Excange"),(Object)(""))));
						parent._cd_ownname.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_OwnName"),(Object)(""))));
						parent._cd_adress_1.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Adress_1"),(Object)(""))));
						parent._cd_adress_2.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Adress_2"),(Object)(""))));
						parent._cd_email.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_eMail"),(Object)(""))));
						parent._cd_tx_pwr.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_TX_Pwr"),(Object)(""))));
						parent._cd_antenne.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Antenne"),(Object)(""))));
						parent._cd_club.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Club"),(Object)(""))));
						parent._cd_plz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_PLZ"),(Object)(""))));
						parent._cd_city.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_City"),(Object)(""))));
						parent._cd_eq.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_Eq"),(Object)(""))));
						parent._cd_h_ant.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_h_Ant"),(Object)(""))));
						parent._cd_h_nn.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_h_NN"),(Object)(""))));
						parent._cd_bm_5_7ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_5_7GHz"),(Object)(0))));
						parent._cd_bm_3_4ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_3_4GHz"),(Object)(0))));
						parent._cd_bm_2_3ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_2_3GHz"),(Object)(0))));
						parent._cd_bm_1_3ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_1_3GHz"),(Object)(0))));
						parent._cd_bm_432mhz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_432MHz"),(Object)(0))));
						parent._cd_bm_144mhz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_144MHz"),(Object)(0))));
						parent._cd_bm_70mhz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_70MHz"),(Object)(0))));
						parent._cd_bm_50mhz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_50MHz"),(Object)(0))));
						parent._cd_bm_10ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_10GHz"),(Object)(0))));
						parent._cd_bm_24ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_24GHz"),(Object)(0))));
						parent._cd_bm_47ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_47GHz"),(Object)(0))));
						parent._cd_bm_76ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_76GHz"),(Object)(0))));
						parent._cd_bm_120ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_120GHz"),(Object)(0))));
						parent._cd_bm_144ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_144GHz"),(Object)(0))));
						parent._cd_bm_248ghz.setText(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("CD_BM_248GHz"),(Object)(0))));
						// The stored value is the selected index written in state 84, not the text
						// of the class.
						parent._cd_klasse.setSelectedIndex((int) (BA.ObjectToNumber(starter._data_cbr.GetDefault((Object)("CD_Klasse"),(Object)(0)))));
						parent._cd_remarks_ml._settext(BA.ObjectToString(starter._data_cbr.GetDefault((Object)("Comment"),(Object)(""))));
						 if (true) break;

					case 50:
						this.state = 51;
						// An empty map is created here so the store in state 84 has a target on
						// the first export.
						starter._data_cbr.Initialize();
						 if (true) break;

					case 51:
						this.state = 52;
						// Forces the dialog loop below to run at least once.
						_fehlt = true;
						if (true) break;

					case 52:
						// the dialog is shown again until call and locator are filled in
						this.state = 79;
						if (_fehlt) { 
							this.state = 54;
						}if (true) break;

					case 54:
						this.state = 55;
						_rs = new Common.ResumableSubWrapper();
						_rs = _cld._showcustom(_p,main._loc._localize("txt_start"),"","Cancel");
						Common.WaitFor("complete", ba, this, (Object)(_rs));
						this.state = 355;
						return;
					case 355:
						this.state = 55;
						_ret = (Integer) result[0];
						 if (true) break;

					case 55:
						this.state = 60;
						// On cancel the loop is left at once, without checking fields; state 79
						// then takes the cancel path.
						if (_ret==parent._xui.DialogResponse_Cancel) { 
							this.state = 57;
						}if (true) break;

					case 57:
						this.state = 60;
						this.state = 79;
						 if (true) break;

					case 60:
						this.state = 61;
						_fehlt = false;
						if (true) break;

					case 61:
						this.state = 66;
						// A call needs at least 3 characters and a locator at least 6 characters
						// to be accepted.
						if (parent._cd_owncall.getText().length()<3) { 
							this.state = 63;
						}if (true) break;

					case 63:
						this.state = 66;
						_fehlt = true;
						 if (true) break;

					case 66:
						this.state = 67;
						if (true) break;

					case 67:
						this.state = 72;
						if (parent._cd_ownlocator.getText().length()<6) { 
							this.state = 69;
						}if (true) break;

					case 69:
						this.state = 72;
						_fehlt = true;
						 if (true) break;

					case 72:
						this.state = 73;
						if (true) break;

					case 73:
						this.state = 78;
						if (_fehlt) { 
							this.state = 75;
						}if (true) break;

					case 75:
						this.state = 78;
						// The message box is not awaited, so the dialog is shown again right away
						// while the message is open.
						parent._xui.MsgboxAsync(ba,"Eintragungen (Call, Locator....) fehlen","Fehlt");
						if (true) break;

					case 78:
						this.state = 52;
						 if (true) break;

					case 79:
						this.state = 353;
						// Anything but a positive answer, including cancel, marks the export as
						// aborted in state 352.
						if (_ret==parent._fx.DialogResponse.POSITIVE) { 
							this.state = 81;
						}else {
							this.state = 352;
						}if (true) break;

					case 81:
						this.state = 82;
						parent._dxcc_modul._initialize();
						if (true) break;

					case 82:
						this.state = 87;
						this.catchState = 86;
						this.state = 84;
						if (true) break;

					case 84:
						this.state = 87;
						this.catchState = 86;
						// Re-initializing clears old keys, so only the keys written below survive
						// into the next export.
						starter._data_cbr.Initialize();
						starter._data_cbr.Put((Object)("CD_OwnCall"),(Object)(parent._cd_owncall.getText()));
						starter._data_cbr.Put((Object)("CD_ContestName"),(Object)(parent._cd_contestname.getText()));
						starter._data_cbr.Put((Object)("CD_OwnLocator"),(Object)(parent._cd_ownlocator.getText()));
						starter._data_cbr.Put((Object)("CD_Excange"),(Object)(parent._cd_excange.getText()));
						starter._data_cbr.Put((Object)("CD_OwnName"),(Object)(parent._cd_ownname.getText()));
						starter._data_cbr.Put((Object)("CD_Adress_1"),(Object)(parent._cd_adress_1.getText()));
						starter._data_cbr.Put((Object)("CD_Adress_2"),(Object)(parent._cd_adress_2.getText()));
						starter._data_cbr.Put((Object)("CD_eMail"),(Object)(parent._cd_email.getText()));
						starter._data_cbr.Put((Object)("CD_TX_Pwr"),(Object)(parent._cd_tx_pwr.getText()));
						starter._data_cbr.Put((Object)("CD_Antenne"),(Object)(parent._cd_antenne.getText()));
						starter._data_cbr.Put((Object)("CD_Club"),(Object)(parent._cd_club.getText()));
						starter._data_cbr.Put((Object)("CD_PLZ"),(Object)(parent._cd_plz.getText()));
						starter._data_cbr.Put((Object)("CD_City"),(Object)(parent._cd_city.getText()));
						starter._data_cbr.Put((Object)("CD_Eq"),(Object)(parent._cd_eq.getText()));
						starter._data_cbr.Put((Object)("CD_h_Ant"),(Object)(parent._cd_h_ant.getText()));
						starter._data_cbr.Put((Object)("CD_h_NN"),(Object)(parent._cd_h_nn.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_ContestName"),(Object)(parent._cd_cbr_contestname.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_OwnCall"),(Object)(parent._cd_cbr_owncall.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_OwnName"),(Object)(parent._cd_cbr_ownname.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_Adress_1"),(Object)(parent._cd_cbr_adress_1.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_PLZ"),(Object)(parent._cd_cbr_plz.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_City"),(Object)(parent._cd_cbr_city.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_eMail"),(Object)(parent._cd_cbr_email.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_Club"),(Object)(parent._cd_cbr_club.getText()));
						starter._data_cbr.Put((Object)("CD_CBR_OwnLocator"),(Object)(parent._cd_cbr_ownlocator.getText()));
						starter._data_cbr.Put((Object)("CD_BM_5_7GHz"),(Object)(parent._cd_bm_5_7ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_3_4GHz"),(Object)(parent._cd_bm_3_4ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_2_3GHz"),(Object)(parent._cd_bm_2_3ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_1_3GHz"),(Object)(parent._cd_bm_1_3ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_432MHz"),(Object)(parent._cd_bm_432mhz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_144MHz"),(Object)(parent._cd_bm_144mhz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_70MHz"),(Object)(parent._cd_bm_70mhz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_50MHz"),(Object)(parent._cd_bm_50mhz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_10GHz"),(Object)(parent._cd_bm_10ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_24GHz"),(Object)(parent._cd_bm_24ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_47GHz"),(Object)(parent._cd_bm_47ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_76GHz"),(Object)(parent._cd_bm_76ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_120GHz"),(Object)(parent._cd_bm_120ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_144GHz"),(Object)(parent._cd_bm_144ghz.getText()));
						starter._data_cbr.Put((Object)("CD_BM_248GHz"),(Object)(parent._cd_bm_248ghz.getText()));
						starter._data_cbr.Put((Object)("CD_Klasse"),(Object)(parent._cd_klasse.getSelectedIndex()));
						starter._data_cbr.Put((Object)("Comment"),(Object)(parent._cd_remarks_ml._gettext()));
						 if (true) break;

					case 86:
						this.state = 87;
						this.catchState = 0;
						Common.LogImpl("087097557",BA.ObjectToString(Common.LastException(ba)),0);
						 if (true) break;

					// The query is rebuilt with the same filter rule as before, now with the
					// chosen sort order, because the first query only served to read one row.
					case 87:
						this.state = 88;
						this.catchState = 0;
						_query_export.Initialize();
						_query_export.Append("SELECT * FROM log");
						if (true) break;

					case 88:
						this.state = 93;
						if (starter._varfilter.length()>1 && parent._chk_usefilter_checked) { 
							this.state = 90;
						}if (true) break;

					case 90:
						this.state = 93;
						_query_export.Append(" WHERE "+starter._varfilter+" COLLATE NOCASE");
						 if (true) break;

					case 93:
						this.state = 94;
						if (true) break;

					case 94:
						this.state = 97;
						if (parent._varsort.length()>1) { 
							this.state = 96;
						}if (true) break;

					case 96:
						this.state = 97;
						_query_export.Append(" ORDER BY "+parent._varsort);
						 if (true) break;

					case 97:
						this.state = 98;
						Common.LogImpl("087097569","Query: "+_query_export.ToString(),0);
						 if (true) break;

					case 98:
						this.state = 350;
						this.catchState = 349;
						this.state = 100;
						if (true) break;

					case 100:
						this.state = 101;
						this.catchState = 349;
						parent._err_pos = (byte) (1);
						_liste_in.Initialize();
						// All matching rows are loaded into memory at once as string arrays; the
						// columns used below are 1 date, 2 time, 3 call, 4 sent report, 5 received
						// report, 6 frequency, 7 mode and 10 locator source.
						_liste_in = parent._dbutils._executememorytable(parent._sql_exp,_query_export.ToString(),(String[])(Common.Null),(int) (0));
						Common.LogImpl("087097575","CL_1: "+BA.NumberToString(_liste_in.getSize()),0);
						// The file name is fixed once per export and shared by all bands;
						// _write_edi gets the band as a separate argument.
						parent._exdatei = parent._getdateiname();
						parent._err_pos = (byte) (2);
						_vartowrite.Initialize();
						if (true) break;

					case 101:
						this.state = 347;
						// With no rows nothing is written and _finish_count becomes 0.
						if (_liste_in.getSize()>0) { 
							this.state = 103;
						}if (true) break;

					case 103:
						this.state = 104;
						_listetowrite_50mhz = new List();
						_listetowrite_70mhz = new List();
						_listetowrite_144mhz = new List();
						_listetowrite_432mhz = new List();
						_listetowrite_1_3ghz = new List();
						_listetowrite_2_3ghz = new List();
						_listetowrite_3_4ghz = new List();
						_listetowrite_5_7ghz = new List();
						_listetowrite_10ghz = new List();
						_listetowrite_24ghz = new List();
						_listetowrite_47ghz = new List();
						_listetowrite_76ghz = new List();
						_listetowrite_120ghz = new List();
						_listetowrite_144ghz = new List();
						_listetowrite_248ghz = new List();
						_sum_entfernung_50mhz = 0;
						_sum_entfernung_70mhz = 0;
						_sum_entfernung_144mhz = 0;
						_sum_entfernung_432mhz = 0;
						_sum_entfernung_1_3ghz = 0;
						_sum_entfernung_2_3ghz = 0;
						_sum_entfernung_3_4ghz = 0;
						_sum_entfernung_5_7ghz = 0;
						_sum_entfernung_10ghz = 0;
						_sum_entfernung_24ghz = 0;
						_sum_entfernung_47ghz = 0;
						_sum_entfernung_76ghz = 0;
						_sum_entfernung_120ghz = 0;
						_sum_entfernung_144ghz = 0;
						_sum_entfernung_248ghz = 0;
						_map_wwl_50mhz = new Map();
						_map_wwl_70mhz = new Map();
						_map_wwl_144mhz = new Map();
						_map_wwl_432mhz = new Map();
						_map_wwl_1_3ghz = new Map();
						_map_wwl_2_3ghz = new Map();
						_map_wwl_3_4ghz = new Map();
						_map_wwl_5_7ghz = new Map();
						_map_wwl_10ghz = new Map();
						_map_wwl_24ghz = new Map();
						_map_wwl_47ghz = new Map();
						_map_wwl_76ghz = new Map();
						_map_wwl_120ghz = new Map();
						_map_wwl_144ghz = new Map();
						_map_wwl_248ghz = new Map();
						_map_calls_50mhz = new Map();
						_map_calls_70mhz = new Map();
						_map_calls_144mhz = new Map();
						_map_calls_432mhz = new Map();
						_map_calls_1_3ghz = new Map();
						_map_calls_2_3ghz = new Map();
						_map_calls_3_4ghz = new Map();
						_map_calls_5_7ghz = new Map();
						_map_calls_10ghz = new Map();
						_map_calls_24ghz = new Map();
						_map_calls_47ghz = new Map();
						_map_calls_76ghz = new Map();
						_map_calls_120ghz = new Map();
						_map_calls_144ghz = new Map();
						_map_calls_248ghz = new Map();
						_listetowrite_50mhz.Initialize();
						_listetowrite_70mhz.Initialize();
						_listetowrite_144mhz.Initialize();
						_listetowrite_432mhz.Initialize();
						_listetowrite_1_3ghz.Initialize();
						_listetowrite_2_3ghz.Initialize();
						_listetowrite_3_4ghz.Initialize();
						_listetowrite_5_7ghz.Initialize();
						_listetowrite_10ghz.Initialize();
						_listetowrite_24ghz.Initialize();
						_listetowrite_47ghz.Initialize();
						_listetowrite_76ghz.Initialize();
						_listetowrite_120ghz.Initialize();
						_listetowrite_144ghz.Initialize();
						_listetowrite_248ghz.Initialize();
						_map_wwl_50mhz.Initialize();
						_map_wwl_70mhz.Initialize();
						_map_wwl_144mhz.Initialize();
						_map_wwl_432mhz.Initialize();
						_map_wwl_1_3ghz.Initialize();
						_map_wwl_2_3ghz.Initialize();
						_map_wwl_3_4ghz.Initialize();
						_map_wwl_5_7ghz.Initialize();
						_map_wwl_10ghz.Initialize();
						_map_wwl_24ghz.Initialize();
						_map_wwl_47ghz.Initialize();
						_map_wwl_76ghz.Initialize();
						_map_wwl_120ghz.Initialize();
						_map_wwl_144ghz.Initialize();
						_map_wwl_248ghz.Initialize();
						_map_calls_50mhz.Initialize();
						_map_calls_70mhz.Initialize();
						_map_calls_144mhz.Initialize();
						_map_calls_432mhz.Initialize();
						_map_calls_1_3ghz.Initialize();
						_map_calls_2_3ghz.Initialize();
						_map_calls_3_4ghz.Initialize();
						_map_calls_5_7ghz.Initialize();
						_map_calls_10ghz.Initialize();
						_map_calls_24ghz.Initialize();
						_map_calls_47ghz.Initialize();
						_map_calls_76ghz.Initialize();
						_map_calls_120ghz.Initialize();
						_map_calls_144ghz.Initialize();
						_map_calls_248ghz.Initialize();
						// _daten collects per-band header values for _write_edi; _datentmp holds
						// the "seen" keys for new-locator, new-DXCC and duplicate checks across
						// the whole export.
						_daten = new Map();
						_datentmp = new Map();
						_daten.Initialize();
						_datentmp.Initialize();
						if (true) break;

					case 104:
						this.state = 256;
						step278 = 1;
						limit278 = _liste_in.getSize()-1;
						_i = 0 ;
						this.state = 356;
						if (true) break;

					case 106:
						this.state = 107;
						Common.LogImpl("087097703","EDI 2, "+BA.NumberToString(_i),0);
						_varstr = (String[])(_liste_in.Get(_i));
						_vartowrite.Initialize();
						// The band string returned here must match one of the fifteen names in the
						// switches below exactly, commas included; any other value still gets a
						// line built, but the line is never stored or written.
						_tmpband = parent._servicemodul._qrg_edi(_varstr[(int) (6)]);
						// Drops the first two characters of the date, so 20240815 would become
						// 240815.
						_vartowrite.Append(_varstr[(int) (1)].substring((int) (2))+";");
						_vartime = Common.Regex.Split(":",_varstr[(int) (2)]);
						// Time is split at colons and the first two parts joined, so 14:05:33
						// becomes 1405; a time without a colon throws here.
						_vartowrite.Append(_vartime[(int) (0)]+_vartime[(int) (1)]+";");
						_vartowrite.Append(_varstr[(int) (3)]+";");
						_vartowrite.Append(BA.ObjectToString(starter._mode_edi.Get((Object)(_varstr[(int) (7)])))+";");
						// Mode byte 0 means the reports are not split, so the previous row's parts
						// in _tmprst are written again; on the first row _tmprst is still unset.
						_modebyte = (byte) (BA.ObjectToNumber(starter._mode_map.GetDefault((Object)(_varstr[(int) (7)].toUpperCase()),(Object)(0))));
						 if (true) break;

					case 107:
						this.state = 116;
						if (_modebyte>0) { 
							this.state = 109;
						}if (true) break;

					case 109:
						this.state = 110;
						_tmprst = new String[(int) (2)];
						java.util.Arrays.fill(_tmprst,"");
						 if (true) break;

					case 110:
						// sent report: 2 digits for mode 1, 3 digits for mode 2, the rest is the serial number
						this.state = 115;
						switch (BA.switchObjectToInt(_modebyte,(byte)(1),(byte)(2))) {
						case 0: {
							this.state = 112;
							break; }
						case 1: {
							this.state = 114;
							break; }
						}
						if (true) break;

					case 112:
						this.state = 115;
						// A sent report "59001" in mode 1 becomes "59" and "001"; a report shorter
						// than 2 characters throws.
						_tmprst[(int) (0)] = _varstr[(int) (4)].substring((int) (0),(int) (2));
						_tmprst[(int) (1)] = _varstr[(int) (4)].substring((int) (2));
						 if (true) break;

					case 114:
						this.state = 115;
						// A sent report "599012" in mode 2 becomes "599" and "012"; a report
						// shorter than 3 characters throws.
						_tmprst[(int) (0)] = _varstr[(int) (4)].substring((int) (0),(int) (3));
						_tmprst[(int) (1)] = _varstr[(int) (4)].substring((int) (3));
						 if (true) break;

					case 115:
						this.state = 116;
						 if (true) break;

					case 116:
						this.state = 117;
						_vartowrite.Append(_tmprst[(int) (0)]+";");
						_vartowrite.Append(_tmprst[(int) (1)]+";");
						 if (true) break;

					case 117:
						this.state = 126;
						if (_modebyte>0) { 
							this.state = 119;
						}if (true) break;

					case 119:
						this.state = 120;
						_tmprst = new String[(int) (2)];
						java.util.Arrays.fill(_tmprst,"");
						 if (true) break;

					case 120:
						// received report, split like the sent one
						this.state = 125;
						switch (BA.switchObjectToInt(_modebyte,(byte)(1),(byte)(2))) {
						case 0: {
							this.state = 122;
							break; }
						case 1: {
							this.state = 124;
							break; }
						}
						if (true) break;

					case 122:
						this.state = 125;
						_tmprst[(int) (0)] = _varstr[(int) (5)].substring((int) (0),(int) (2));
						_tmprst[(int) (1)] = _varstr[(int) (5)].substring((int) (2));
						 if (true) break;

					case 124:
						this.state = 125;
						_tmprst[(int) (0)] = _varstr[(int) (5)].substring((int) (0),(int) (3));
						_tmprst[(int) (1)] = _varstr[(int) (5)].substring((int) (3));
						 if (true) break;

					case 125:
						this.state = 126;
						 if (true) break;

					case 126:
						this.state = 131;
						// Only the received serial number is padded; an empty sent serial is
						// written as an empty field.
						if (_tmprst[(int) (1)].equals("")) { 
							this.state = 128;
						}if (true) break;

					case 128:
						this.state = 131;
						_tmprst[(int) (1)] = "000";
						 if (true) break;

					case 131:
						this.state = 132;
						_vartowrite.Append(_tmprst[(int) (0)]+";");
						_vartowrite.Append(_tmprst[(int) (1)]+";;");
						_rcvd_locator = parent._servicemodul._getlocator(_varstr[(int) (10)]).toUpperCase();
						if (true) break;

					case 132:
						this.state = 137;
						if (_rcvd_locator.equals("")) { 
							this.state = 134;
						}else {
							this.state = 136;
						}if (true) break;

					case 134:
						this.state = 137;
						// An unknown locator is written as a fixed placeholder, but the distance
						// is 0 and no new-locator mark is set for it.
						_vartowrite.Append("JQ01AA;");
						 if (true) break;

					case 136:
						this.state = 137;
						_vartowrite.Append(_rcvd_locator+";");
						 if (true) break;

					case 137:
						this.state = 168;
						switch (BA.switchObjectToInt(_tmpband,"50MHz","70MHz","144MHz","432MHz","1,3GHz","2,3GHz","3,4GHz","5,7GHz","10GHz","24GHz","47GHz","76GHz","120GHz","144GHz","248GHz")) {
						case 0: {
							this.state = 139;
							break; }
						case 1: {
							this.state = 141;
							break; }
						case 2: {
							this.state = 143;
							break; }
						case 3: {
							this.state = 145;
							break; }
						case 4: {
							this.state = 147;
							break; }
						case 5: {
							this.state = 149;
							break; }
						case 6: {
							this.state = 151;
							break; }
						case 7: {
							this.state = 153;
							break; }
						case 8: {
							this.state = 155;
							break; }
						case 9: {
							this.state = 157;
							break; }
						case 10: {
							this.state = 159;
							break; }
						case 11: {
							this.state = 161;
							break; }
						case 12: {
							this.state = 163;
							break; }
						case 13: {
							this.state = 165;
							break; }
						case 14: {
							this.state = 167;
							break; }
						}
						if (true) break;

					case 139:
						this.state = 168;
						// The key is the locator, so the map size counts distinct locators per
						// band; an empty locator is counted as one of them.
						_map_wwl_50mhz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 141:
						this.state = 168;
						_map_wwl_70mhz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 143:
						this.state = 168;
						_map_wwl_144mhz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 145:
						this.state = 168;
						_map_wwl_432mhz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 147:
						this.state = 168;
						_map_wwl_1_3ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 149:
						this.state = 168;
						_map_wwl_2_3ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 151:
						this.state = 168;
						_map_wwl_3_4ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 153:
						this.state = 168;
						_map_wwl_5_7ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 155:
						this.state = 168;
						_map_wwl_10ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 157:
						this.state = 168;
						_map_wwl_24ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 159:
						this.state = 168;
						_map_wwl_47ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 161:
						this.state = 168;
						_map_wwl_76ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 163:
						this.state = 168;
						_map_wwl_120ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 165:
						this.state = 168;
						_map_wwl_144ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 167:
						this.state = 168;
						_map_wwl_248ghz.Put((Object)(_rcvd_locator),(Object)(1));
						 if (true) break;

					case 168:
						this.state = 169;
						_tmpentfernung = 0;
						if (true) break;

					case 169:
						this.state = 174;
						if (_rcvd_locator.equals("")==false) { 
							this.state = 171;
						}else {
							this.state = 173;
						}if (true) break;

					case 171:
						this.state = 174;
						// Distance from the own locator in the dialog, so a change to that field
						// after saving still affects the distances.
						_tmpentfernung = parent._loc_service._getdistloc(parent._cd_ownlocator.getText(),_rcvd_locator);
						 if (true) break;

					case 173:
						this.state = 174;
						_tmpentfernung = 0;
						 if (true) break;

					case 174:
						this.state = 175;
						_vartowrite.Append(BA.NumberToString(_tmpentfernung)).Append(";;");
						if (true) break;

					case 175:
						// first contact with this locator on the band is marked as new
						this.state = 178;
						// Key format is WWL_<band>_<locator>, so the same locator on two bands is
						// new on each.
						if (_datentmp.ContainsKey((Object)("WWL_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_rcvd_locator))+""))==Common.False && _tmpentfernung>0) { 
							this.state = 177;
						}if (true) break;

					case 177:
						this.state = 178;
						_vartowrite.Append("N");
						_datentmp.Put((Object)("WWL_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_rcvd_locator))+""),(Object)(1));
						 if (true) break;

					case 178:
						this.state = 179;
						_vartowrite.Append(";");
						_tmpdxcc = parent._dxcc_modul._get_dxcc(_varstr[(int) (3)]);
						if (true) break;

					case 179:
						// first contact with this DXCC entity on the band is marked as new
						this.state = 182;
						// The DXCC check has no distance condition, so a contact with an unknown
						// locator can still be marked as a new entity.
						if (_datentmp.ContainsKey((Object)("DXCC_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_tmpdxcc))+""))==Common.False) { 
							this.state = 181;
						}if (true) break;

					case 181:
						this.state = 182;
						_vartowrite.Append("N");
						_datentmp.Put((Object)("DXCC_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_tmpdxcc))+""),(Object)(1));
						 if (true) break;

					case 182:
						this.state = 183;
						_vartowrite.Append(";");
						if (true) break;

					case 183:
						// repeated call on the same band is marked as a duplicate
						this.state = 220;
						// A duplicate skips the per-band call count but its line is still stored
						// and its distance still summed below.
						if (_datentmp.ContainsKey((Object)("Double_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_varstr[(int) (3)]))+""))) { 
							this.state = 185;
						}else {
							this.state = 187;
						}if (true) break;

					case 185:
						this.state = 220;
						_vartowrite.Append("D");
						 if (true) break;

					case 187:
						this.state = 188;
						_datentmp.Put((Object)("Double_"+Common.SmartStringFormatter("",(Object)(_tmpband))+"_"+Common.SmartStringFormatter("",(Object)(_varstr[(int) (3)]))+""),(Object)(1));
						 if (true) break;

					case 188:
						this.state = 219;
						switch (BA.switchObjectToInt(_tmpband,"50MHz","70MHz","144MHz","432MHz","1,3GHz","2,3GHz","3,4GHz","5,7GHz","10GHz","24GHz","47GHz","76GHz","120GHz","144GHz","248GHz")) {
						case 0: {
							this.state = 190;
							break; }
						case 1: {
							this.state = 192;
							break; }
						case 2: {
							this.state = 194;
							break; }
						case 3: {
							this.state = 196;
							break; }
						case 4: {
							this.state = 198;
							break; }
						case 5: {
							this.state = 200;
							break; }
						case 6: {
							this.state = 202;
							break; }
						case 7: {
							this.state = 204;
							break; }
						case 8: {
							this.state = 206;
							break; }
						case 9: {
							this.state = 208;
							break; }
						case 10: {
							this.state = 210;
							break; }
						case 11: {
							this.state = 212;
							break; }
						case 12: {
							this.state = 214;
							break; }
						case 13: {
							this.state = 216;
							break; }
						case 14: {
							this.state = 218;
							break; }
						}
						if (true) break;

					case 190:
						this.state = 219;
						_map_calls_50mhz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 192:
						this.state = 219;
						_map_calls_70mhz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 194:
						this.state = 219;
						_map_calls_144mhz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 196:
						this.state = 219;
						_map_calls_432mhz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 198:
						this.state = 219;
						_map_calls_1_3ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 200:
						this.state = 219;
						_map_calls_2_3ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 202:
						this.state = 219;
						_map_calls_3_4ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 204:
						this.state = 219;
						_map_calls_5_7ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 206:
						this.state = 219;
						_map_calls_10ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 208:
						this.state = 219;
						_map_calls_24ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 210:
						this.state = 219;
						_map_calls_47ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 212:
						this.state = 219;
						_map_calls_76ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 214:
						this.state = 219;
						_map_calls_120ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 216:
						this.state = 219;
						_map_calls_144ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 218:
						this.state = 219;
						_map_calls_248ghz.Put((Object)(_varstr[(int) (3)]),(Object)(1));
						 if (true) break;

					case 219:
						this.state = 220;
						 if (true) break;

					case 220:
						// keep the longest distance per band with its call and locator
						this.state = 223;
						// Strictly greater keeps the first contact when two have the same
						// distance. The locator key has no underscore, unlike the other keys.
						if (_tmpentfernung>BA.ObjectToNumber(_daten.GetDefault((Object)("Entfernung_"+_tmpband),(Object)(0)))) { 
							this.state = 222;
						}if (true) break;

					case 222:
						this.state = 223;
						_daten.Put((Object)("Entfernung_"+_tmpband),(Object)(_tmpentfernung));
						_daten.Put((Object)("Call_"+_tmpband),(Object)(_varstr[(int) (3)]));
						_daten.Put((Object)("Loc"+_tmpband),(Object)(_rcvd_locator));
						 if (true) break;

					case 223:
						this.state = 224;
						// Earliest and latest date per band are compared as strings, with 22220101
						// as the start value for the minimum and 0 for the maximum.
						_tmpdatum = parent._minstring(BA.ObjectToString(_daten.GetDefault((Object)("Datum_"+_tmpband+"_Min"),(Object)(22220101))),_varstr[(int) (1)]);
						_daten.Put((Object)("Datum_"+_tmpband+"_Min"),(Object)(_tmpdatum));
						_tmpdatum = parent._maxstring(BA.ObjectToString(_daten.GetDefault((Object)("Datum_"+_tmpband+"_Max"),(Object)(0))),_varstr[(int) (1)]);
						_daten.Put((Object)("Datum_"+_tmpband+"_Max"),(Object)(_tmpdatum));
						if (true) break;

					case 224:
						this.state = 255;
						switch (BA.switchObjectToInt(_tmpband,"50MHz","70MHz","144MHz","432MHz","1,3GHz","2,3GHz","3,4GHz","5,7GHz","10GHz","24GHz","47GHz","76GHz","120GHz","144GHz","248GHz")) {
						case 0: {
							this.state = 226;
							break; }
						case 1: {
							this.state = 228;
							break; }
						case 2: {
							this.state = 230;
							break; }
						case 3: {
							this.state = 232;
							break; }
						case 4: {
							this.state = 234;
							break; }
						case 5: {
							this.state = 236;
							break; }
						case 6: {
							this.state = 238;
							break; }
						case 7: {
							this.state = 240;
							break; }
						case 8: {
							this.state = 242;
							break; }
						case 9: {
							this.state = 244;
							break; }
						case 10: {
							this.state = 246;
							break; }
						case 11: {
							this.state = 248;
							break; }
						case 12: {
							this.state = 250;
							break; }
						case 13: {
							this.state = 252;
							break; }
						case 14: {
							this.state = 254;
							break; }
						}
						if (true) break;

					case 226:
						this.state = 255;
						_listetowrite_50mhz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_50mhz = _sum_entfernung_50mhz+_tmpentfernung;
						 if (true) break;

					case 228:
						this.state = 255;
						_listetowrite_70mhz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_70mhz = _sum_entfernung_70mhz+_tmpentfernung;
						 if (true) break;

					case 230:
						this.state = 255;
						_listetowrite_144mhz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_144mhz = _sum_entfernung_144mhz+_tmpentfernung;
						 if (true) break;

					case 232:
						this.state = 255;
						_listetowrite_432mhz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_432mhz = _sum_entfernung_432mhz+_tmpentfernung;
						 if (true) break;

					case 234:
						this.state = 255;
						_listetowrite_1_3ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_1_3ghz = _sum_entfernung_1_3ghz+_tmpentfernung;
						 if (true) break;

					case 236:
						this.state = 255;
						_listetowrite_2_3ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_2_3ghz = _sum_entfernung_2_3ghz+_tmpentfernung;
						 if (true) break;

					case 238:
						this.state = 255;
						_listetowrite_3_4ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_3_4ghz = _sum_entfernung_3_4ghz+_tmpentfernung;
						 if (true) break;

					case 240:
						this.state = 255;
						_listetowrite_5_7ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_5_7ghz = _sum_entfernung_5_7ghz+_tmpentfernung;
						 if (true) break;

					case 242:
						this.state = 255;
						_listetowrite_10ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_10ghz = _sum_entfernung_10ghz+_tmpentfernung;
						 if (true) break;

					case 244:
						this.state = 255;
						_listetowrite_24ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_24ghz = _sum_entfernung_24ghz+_tmpentfernung;
						 if (true) break;

					case 246:
						this.state = 255;
						_listetowrite_47ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_47ghz = _sum_entfernung_47ghz+_tmpentfernung;
						 if (true) break;

					case 248:
						this.state = 255;
						_listetowrite_76ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_76ghz = _sum_entfernung_76ghz+_tmpentfernung;
						 if (true) break;

					case 250:
						this.state = 255;
						_listetowrite_120ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_120ghz = _sum_entfernung_120ghz+_tmpentfernung;
						 if (true) break;

					case 252:
						this.state = 255;
						_listetowrite_144ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_144ghz = _sum_entfernung_144ghz+_tmpentfernung;
						 if (true) break;

					case 254:
						this.state = 255;
						_listetowrite_248ghz.Add((Object)(_vartowrite.ToString()));
						_sum_entfernung_248ghz = _sum_entfernung_248ghz+_tmpentfernung;
						 if (true) break;

					case 255:
						this.state = 357;
						 if (true) break;

					case 256:
						this.state = 257;
						// Totals are stored before any file is written, so every band file sees
						// the figures of all bands.
						_daten.Put((Object)("Sum_Dist_50MHz"),(Object)(_sum_entfernung_50mhz));
						_daten.Put((Object)("Sum_Dist_70MHz"),(Object)(_sum_entfernung_70mhz));
						_daten.Put((Object)("Sum_Dist_144MHz"),(Object)(_sum_entfernung_144mhz));
						_daten.Put((Object)("Sum_Dist_432MHz"),(Object)(_sum_entfernung_432mhz));
						_daten.Put((Object)("Sum_Dist_1,3GHz"),(Object)(_sum_entfernung_1_3ghz));
						_daten.Put((Object)("Sum_Dist_2,3GHz"),(Object)(_sum_entfernung_2_3ghz));
						_daten.Put((Object)("Sum_Dist_3,4GHz"),(Object)(_sum_entfernung_3_4ghz));
						_daten.Put((Object)("Sum_Dist_5,7GHz"),(Object)(_sum_entfernung_5_7ghz));
						_daten.Put((Object)("Sum_Dist_10GHz"),(Object)(_sum_entfernung_10ghz));
						_daten.Put((Object)("Sum_Dist_24GHz"),(Object)(_sum_entfernung_24ghz));
						_daten.Put((Object)("Sum_Dist_47GHz"),(Object)(_sum_entfernung_47ghz));
						_daten.Put((Object)("Sum_Dist_76GHz"),(Object)(_sum_entfernung_76ghz));
						_daten.Put((Object)("Sum_Dist_120GHz"),(Object)(_sum_entfernung_120ghz));
						_daten.Put((Object)("Sum_Dist_144GHz"),(Object)(_sum_entfernung_144ghz));
						_daten.Put((Object)("Sum_Dist_248GHz"),(Object)(_sum_entfernung_248ghz));
						_daten.Put((Object)("Map_WWL_50MHz"),(Object)(_map_wwl_50mhz.getSize()));
						_daten.Put((Object)("Map_WWL_70MHz"),(Object)(_map_wwl_70mhz.getSize()));
						_daten.Put((Object)("Map_WWL_144MHz"),(Object)(_map_wwl_144mhz.getSize()));
						_daten.Put((Object)("Map_WWL_432MHz"),(Object)(_map_wwl_432mhz.getSize()));
						_daten.Put((Object)("Map_WWL_1,3GHz"),(Object)(_map_wwl_1_3ghz.getSize()));
						_daten.Put((Object)("Map_WWL_2,3GHz"),(Object)(_map_wwl_2_3ghz.getSize()));
						_daten.Put((Object)("Map_WWL_3,4GHz"),(Object)(_map_wwl_3_4ghz.getSize()));
						_daten.Put((Object)("Map_WWL_5,7GHz"),(Object)(_map_wwl_5_7ghz.getSize()));
						_daten.Put((Object)("Map_WWL_10GHz"),(Object)(_map_wwl_10ghz.getSize()));
						_daten.Put((Object)("Map_WWL_24GHz"),(Object)(_map_wwl_24ghz.getSize()));
						_daten.Put((Object)("Map_WWL_47GHz"),(Object)(_map_wwl_47ghz.getSize()));
						_daten.Put((Object)("Map_WWL_76GHz"),(Object)(_map_wwl_76ghz.getSize()));
						_daten.Put((Object)("Map_WWL_120GHz"),(Object)(_map_wwl_120ghz.getSize()));
						_daten.Put((Object)("Map_WWL_144GHz"),(Object)(_map_wwl_144ghz.getSize()));
						_daten.Put((Object)("Map_WWL_248GHz"),(Object)(_map_wwl_248ghz.getSize()));
						_daten.Put((Object)("Map_Calls_50MHz"),(Object)(_map_calls_50mhz.getSize()));
						_daten.Put((Object)("Map_Calls_70MHz"),(Object)(_map_calls_70mhz.getSize()));
						_daten.Put((Object)("Map_Calls_144MHz"),(Object)(_map_calls_144mhz.getSize()));
						_daten.Put((Object)("Map_Calls_432MHz"),(Object)(_map_calls_432mhz.getSize()));
						_daten.Put((Object)("Map_Calls_1,3GHz"),(Object)(_map_calls_1_3ghz.getSize()));
						_daten.Put((Object)("Map_Calls_2,3GHz"),(Object)(_map_calls_2_3ghz.getSize()));
						_daten.Put((Object)("Map_Calls_3,4GHz"),(Object)(_map_calls_3_4ghz.getSize()));
						_daten.Put((Object)("Map_Calls_5,7GHz"),(Object)(_map_calls_5_7ghz.getSize()));
						_daten.Put((Object)("Map_Calls_10GHz"),(Object)(_map_calls_10ghz.getSize()));
						_daten.Put((Object)("Map_Calls_24GHz"),(Object)(_map_calls_24ghz.getSize()));
						_daten.Put((Object)("Map_Calls_47GHz"),(Object)(_map_calls_47ghz.getSize()));
						_daten.Put((Object)("Map_Calls_76GHz"),(Object)(_map_calls_76ghz.getSize()));
						_daten.Put((Object)("Map_Calls_120GHz"),(Object)(_map_calls_120ghz.getSize()));
						_daten.Put((Object)("Map_Calls_144GHz"),(Object)(_map_calls_144ghz.getSize()));
						_daten.Put((Object)("Map_Calls_248GHz"),(Object)(_map_calls_248ghz.getSize()));
						// Band fields are copied again under keys with commas in the band name to
						// match the band names used by _write_edi, unlike the underscore keys
						// saved in state 84.
						_daten.Put((Object)("CD_BM_50MHz"),(Object)(parent._cd_bm_50mhz.getText()));
						_daten.Put((Object)("CD_BM_70MHz"),(Object)(parent._cd_bm_70mhz.getText()));
						_daten.Put((Object)("CD_BM_144MHz"),(Object)(parent._cd_bm_144mhz.getText()));
						_daten.Put((Object)("CD_BM_432MHz"),(Object)(parent._cd_bm_432mhz.getText()));
						_daten.Put((Object)("CD_BM_1,3GHz"),(Object)(parent._cd_bm_1_3ghz.getText()));
						_daten.Put((Object)("CD_BM_2,3GHz"),(Object)(parent._cd_bm_2_3ghz.getText()));
						_daten.Put((Object)("CD_BM_3,4GHz"),(Object)(parent._cd_bm_3_4ghz.getText()));
						_daten.Put((Object)("CD_BM_5,7GHz"),(Object)(parent._cd_bm_5_7ghz.getText()));
						_daten.Put((Object)("CD_BM_10GHz"),(Object)(parent._cd_bm_10ghz.getText()));
						_daten.Put((Object)("CD_BM_24GHz"),(Object)(parent._cd_bm_24ghz.getText()));
						_daten.Put((Object)("CD_BM_47GHz"),(Object)(parent._cd_bm_47ghz.getText()));
						_daten.Put((Object)("CD_BM_76GHz"),(Object)(parent._cd_bm_76ghz.getText()));
						_daten.Put((Object)("CD_BM_120GHz"),(Object)(parent._cd_bm_120ghz.getText()));
						_daten.Put((Object)("CD_BM_144GHz"),(Object)(parent._cd_bm_144ghz.getText()));
						_daten.Put((Object)("CD_BM_248GHz"),(Object)(parent._cd_bm_248ghz.getText()));
						if (true) break;

					case 257:
						this.state = 262;
						if (_listetowrite_50mhz.getSize()>0) { 
							this.state = 259;
						}if (true) break;

					case 259:
						this.state = 262;
						parent._write_edi(_listetowrite_50mhz,_daten,parent._exdatei,"50MHz");
						 if (true) break;

					case 262:
						this.state = 263;
						if (true) break;

					case 263:
						this.state = 268;
						if (_listetowrite_70mhz.getSize()>0) { 
							this.state = 265;
						}if (true) break;

					case 265:
						this.state = 268;
						parent._write_edi(_listetowrite_70mhz,_daten,parent._exdatei,"70MHz");
						 if (true) break;

					case 268:
						this.state = 269;
						if (true) break;

					case 269:
						this.state = 274;
						if (_listetowrite_144mhz.getSize()>0) { 
							this.state = 271;
						}if (true) break;

					case 271:
						this.state = 274;
						parent._write_edi(_listetowrite_144mhz,_daten,parent._exdatei,"144MHz");
						 if (true) break;

					case 274:
						this.state = 275;
						if (true) break;

					case 275:
						this.state = 280;
						if (_listetowrite_432mhz.getSize()>0) { 
							this.state = 277;
						}if (true) break;

					case 277:
						this.state = 280;
						parent._write_edi(_listetowrite_432mhz,_daten,parent._exdatei,"432MHz");
						 if (true) break;

					case 280:
						this.state = 281;
						if (true) break;

					case 281:
						this.state = 286;
						if (_listetowrite_1_3ghz.getSize()>0) { 
							this.state = 283;
						}if (true) break;

					case 283:
						this.state = 286;
						parent._write_edi(_listetowrite_1_3ghz,_daten,parent._exdatei,"1,3GHz");
						 if (true) break;

					case 286:
						this.state = 287;
						if (true) break;

					case 287:
						this.state = 292;
						if (_listetowrite_2_3ghz.getSize()>0) { 
							this.state = 289;
						}if (true) break;

					case 289:
						this.state = 292;
						parent._write_edi(_listetowrite_2_3ghz,_daten,parent._exdatei,"2,3GHz");
						 if (true) break;

					case 292:
						this.state = 293;
						if (true) break;

					case 293:
						this.state = 298;
						if (_listetowrite_3_4ghz.getSize()>0) { 
							this.state = 295;
						}if (true) break;

					case 295:
						this.state = 298;
						parent._write_edi(_listetowrite_3_4ghz,_daten,parent._exdatei,"3,4GHz");
						 if (true) break;

					case 298:
						this.state = 299;
						if (true) break;

					case 299:
						this.state = 304;
						if (_listetowrite_5_7ghz.getSize()>0) { 
							this.state = 301;
						}if (true) break;

					case 301:
						this.state = 304;
						parent._write_edi(_listetowrite_5_7ghz,_daten,parent._exdatei,"5,7GHz");
						 if (true) break;

					case 304:
						this.state = 305;
						if (true) break;

					case 305:
						this.state = 310;
						if (_listetowrite_10ghz.getSize()>0) { 
							this.state = 307;
						}if (true) break;

					case 307:
						this.state = 310;
						parent._write_edi(_listetowrite_10ghz,_daten,parent._exdatei,"10GHz");
						 if (true) break;

					case 310:
						this.state = 311;
						if (true) break;

					case 311:
						this.state = 316;
						if (_listetowrite_24ghz.getSize()>0) { 
							this.state = 313;
						}if (true) break;

					case 313:
						this.state = 316;
						parent._write_edi(_listetowrite_24ghz,_daten,parent._exdatei,"24GHz");
						 if (true) break;

					case 316:
						this.state = 317;
						if (true) break;

					case 317:
						this.state = 322;
						if (_listetowrite_47ghz.getSize()>0) { 
							this.state = 319;
						}if (true) break;

					case 319:
						this.state = 322;
						parent._write_edi(_listetowrite_47ghz,_daten,parent._exdatei,"47GHz");
						 if (true) break;

					case 322:
						this.state = 323;
						if (true) break;

					case 323:
						this.state = 328;
						if (_listetowrite_76ghz.getSize()>0) { 
							this.state = 325;
						}if (true) break;

					case 325:
						this.state = 328;
						parent._write_edi(_listetowrite_76ghz,_daten,parent._exdatei,"76GHz");
						 if (true) break;

					case 328:
						this.state = 329;
						if (true) break;

					case 329:
						this.state = 334;
						if (_listetowrite_120ghz.getSize()>0) { 
							this.state = 331;
						}if (true) break;

					case 331:
						this.state = 334;
						parent._write_edi(_listetowrite_120ghz,_daten,parent._exdatei,"120GHz");
						 if (true) break;

					case 334:
						this.state = 335;
						if (true) break;

					case 335:
						this.state = 340;
						if (_listetowrite_144ghz.getSize()>0) { 
							this.state = 337;
						}if (true) break;

					case 337:
						this.state = 340;
						parent._write_edi(_listetowrite_144ghz,_daten,parent._exdatei,"144GHz");
						 if (true) break;

					case 340:
						this.state = 341;
						if (true) break;

					case 341:
						this.state = 346;
						if (_listetowrite_248ghz.getSize()>0) { 
							this.state = 343;
						}if (true) break;

					case 343:
						this.state = 346;
						parent._write_edi(_listetowrite_248ghz,_daten,parent._exdatei,"248GHz");
						 if (true) break;

					case 346:
						this.state = 347;
						 if (true) break;

					case 347:
						this.state = 350;
						Common.LogImpl("087098017","CL_2: "+BA.NumberToString(_liste_in.getSize()),0);
						parent._finish_count = _liste_in.getSize();
						Common.LogImpl("087098019","CL_3: "+BA.NumberToString(parent._finish_count),0);
						// A short pause before the database is closed; the close runs only on the
						// success path, not after an error in state 349.
						Common.Sleep(ba,this,(int) (100));
						this.state = 358;
						return;
					case 358:
						this.state = 350;
						parent._sql_exp.Close();
						 if (true) break;

					case 349:
						this.state = 350;
						this.catchState = 0;
						Common.LogImpl("087098025","EDI Error",0);
						Common.LogImpl("087098026",BA.ObjectToString(Common.LastException(ba)),0);
						// The error flag is set for _export_fertig to report; files written before
						// the failure remain.
						parent._varfehler = true;
						 if (true) break;

					case 350:
						this.state = 353;
						this.catchState = 0;
						 if (true) break;

					case 352:
						this.state = 353;
						parent._finish_abbruch = true;
						 if (true) break;

					case 353:
						this.state = -1;
						parent._export_fertig();
						if (true) break;

					case 356:
						this.state = 256;
						// Loop test for the per-contact pass: with step 1 and limit size-1, a list
						// of 3 rows visits 0, 1 and 2; with an empty list the limit is -1 and the
						// body never runs, though state 101 already skips the pass in that case.
						if (step278 > 0 && _i <= limit278 || step278 < 0 && _i >= limit278) {
							this.state = 106;
						}
						if (true) break;

					case 357:
						this.state = 356;
						_i = ((int)(0 + _i + step278)) ;
						if (true) break;

				}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					// Any exception thrown inside a guarded block jumps to the block's handler
					// state; with catchState 0 it propagates out of resume, so every handler
					// resets catchState to 0 before doing its own work.
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public main _main = null;
	public servicemodul _servicemodul = null;
	public starter _starter = null;
	public dbutils _dbutils = null;
	public dxcc_modul _dxcc_modul = null;
	public get_gma_refs _get_gma_refs = null;
	public loc_service _loc_service = null;
	public b4xpages _b4xpages = null;

}
