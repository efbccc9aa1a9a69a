package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

import javafx.scene.image.Image;

public class export_page extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public JFX _fx = null;
	public String _lbl_own_call_value = "";
	public boolean _chk_own_locator = false;
	public boolean _rbtn_port_ja_check = false;
	public boolean _rbtn_ref_ja_check = false;
	public boolean _chk_locator = false;
	public Map _mapu = null;
	public byte _rbtn_check = 0;
	public String _varexpmode = "";
	public String _gma_up_user = "";
	public String _gma_up_pw = "";
	public LabelWrapper _lbl_exp_format = null;
	public ButtonWrapper _btn_export_phat = null;
	public LabelWrapper _lbl_export_phat = null;
	public ComboBoxWrapper _spn_exp_format = null;
	public ButtonWrapper _btn_export_in = null;
	public LabelWrapper _lbl_export_in_datei = null;
	public String _export_karte_v = "";
	public String _export_karte_z = "";
	public anotherprogressbar _anotherprogressbar1 = null;
	public CheckboxWrapper _chk_usefilter = null;
	public CheckboxWrapper _chk_gmaup = null;
	public PaneWrapper.ConcretePaneWrapper _pnl_exp = null;
	public PaneWrapper.ConcretePaneWrapper _pnl_loc = null;
	public PaneWrapper.ConcretePaneWrapper _pnl_port = null;
	public ButtonWrapper.RadioButtonWrapper _rbtn_ref_nein = null;
	public ButtonWrapper.RadioButtonWrapper _rbtn_ref_ja = null;
	public LabelWrapper _lbl_exp_ref = null;
	public LabelWrapper _lbl_exp_port = null;
	public ButtonWrapper.RadioButtonWrapper _rbtn_port_ja = null;
	public ButtonWrapper.RadioButtonWrapper _rbtn_port_nein = null;
	public CheckboxWrapper _chk_loc = null;
	public CheckboxWrapper _chk_own_loc = null;
	public CheckboxWrapper _chk_upload_eqsl = null;
	public CheckboxWrapper _chk_export_nosave = null;
	public String _txt_err = "";
	public String _txt_err_titel = "";
	public String _txt_csv_fin = "";
	public String _txt_exp_fin = "";
	public String _txt_adif_fin = "";
	public String _txt_gma_fin = "";
	public String _txt_sql_fin = "";
	public String _txt_loghead = "";
	public main _main = null;
	public servicemodul _servicemodul = null;
	public starter _starter = null;
	public karte _karte = null;
	public b4xpages _b4xpages = null;

	// Ablauf des Export-Buttons als Zustandsmaschine: Dialoge, GMA Login, Karten Export
	public static class ResumableSub_btn_Export_Click extends BA.ResumableSub {
		export_page parent;

		b4xdialog _cld = null;
		B4XViewWrapper _p = null;
		Map _m_u = null;
		Map _m = null;
		preferencesdialog _prefdialog = null;
		int _result = 0;
		Map _ms = null;
		int _hoehe = 0;
		Common.ResumableSubWrapper _rs = null;
		int _ret = 0;
		int _r = 0;
		Map _userpass = null;
		String _user = "";
		String _pass = "";
		Map _kartmap = null;
		boolean _success = false;
		String _namekarteadd = "";

		/**
		 * The parent page holds every control and result field this flow reads and writes; the
		 * state machine only keeps values that must survive across waits.
		 */
		public ResumableSub_btn_Export_Click(export_page parent) {
			this.parent = parent;
		}

		/**
		 * Each WaitFor sets a "result" state (108 to 116) and returns; the next resume enters that
		 * state, copies os[0] into a field and jumps back into the flow.
		 */
		@Override
		public void resume(BA ba, Object[] os) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						Common.LogImpl("086376449", "export go", 0);
						// Reads the format label from the combo box items, so every later branch
						// compares against these display strings ("ADIF_GMA", "Karte", "SQL",
						// ...).
						this.parent._varexpmode = BA.ObjectToString(this.parent._spn_exp_format.getItems()
								.Get(this.parent._spn_exp_format.getSelectedIndex()));
						continue;
					case 1:
						state = 4;
						// With "no save" ticked the export target is replaced by the temp
						// directory, and the log line below already shows that path.
						if (this.parent._chk_export_nosave.getChecked()) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						this.parent._lbl_export_phat.setText(File.getDirTemp());
						continue;
					case 4:
						state = 5;
						Common.LogImpl("086376467", "Export von: "
								+ Common.SmartStringFormatter("", this.parent._lbl_export_in_datei.getText()) + "", 0);
						Common.LogImpl("086376468", "Export nach: "
								+ Common.SmartStringFormatter("", this.parent._lbl_export_phat.getText()) + "", 0);
						// Cleared on every click so an own call from an earlier run is never
						// reused without being asked for or reloaded from setup.
						this.parent._lbl_own_call_value = "";
						_cld = new b4xdialog();
						_cld._initialize(ba, this.parent._root);
						_p = new B4XViewWrapper();
						_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
						_p.SetLayoutAnimated(0, 0.0, 0.0, Common.DipToCurrent(400), Common.DipToCurrent(380));
						_p.setColor(-3355444);
						_m_u = new Map();
						_m = new Map();
						_m_u.Initialize();
						_m.Initialize();
						// The shared _mapu is emptied here, so nothing from a previous export is
						// carried over.
						this.parent._mapu.Initialize();
						continue;
					case 5:
						// OwnCall Abfrage für GMA Export
						state = 20;
						// The own call is asked for only for GMA formats when setup has none;
						// otherwise the setup value is taken as it is in state 19.
						if (this.parent._varexpmode.contains("GMA")
								&& main._setuppage._lbl_own_call.getText().equals("")) {
							state = 7;
							continue;
						}
						state = 19;
						continue;
					case 7:
						state = 8;
						_prefdialog = new preferencesdialog();
						_prefdialog._loadfromjson(File.ReadString(File.getDirAssets(), "OwnCall.json"));
						// The dialog fills _m_u with "User" and "Save"; the button code arrives in
						// state 108.
						Common.WaitFor("complete", ba, this, _prefdialog._showdialog(_m_u, "OK", "CANCEL"));
						state = 108;
						return;
					case 8:
						state = 17;
						// -1 = Positive
						if (_result == -1) {
							state = 10;
							continue;
						}
						state = 16;
						continue;
					case 10:
						state = 11;
						this.parent._lbl_own_call_value = BA.ObjectToString(_m_u.Get("User"));
						continue;
					case 11:
						state = 14;
						// Only with "Save" ticked is the entered call written back to the setup
						// label and stored under "OwnCall"; otherwise it lasts for this export
						// only.
						if (BA.ObjectToBoolean(_m_u.Get("Save"))) {
							state = 13;
						}
						continue;
					case 13:
						state = 14;
						main._setuppage._lbl_own_call.setText(this.parent._lbl_own_call_value);
						_ms = new Map();
						_ms.Initialize();
						_ms.Put("OwnCall", main._setuppage._lbl_own_call.getText());
						main._setuppage._kvs._savesetupmap("Setup", _ms);
						continue;
					case 14:
						state = 17;
						continue;
					case 16:
						state = 17;
						Common.LogImpl("086376503", "Abbruch click", 0);
						continue;
					case 17:
						state = 20;
						continue;
					case 19:
						state = 20;
						this.parent._lbl_own_call_value = main._setuppage._lbl_own_call.getText();
						continue;
					case 20:
						state = 80;
						// ADIF with a known own call gets the full option dialog. The listed GMA,
						// SQL, Cabrillo, EDI and map modes go straight to state 80 with no dialog.
						// Every other mode gets the locator-only layout in state 79.
						if (this.parent._varexpmode.contains("ADIF") && !this.parent._lbl_own_call_value.equals("")) {
							state = 22;
							continue;
						}
						if (!this.parent._varexpmode.contains("GMA")
								&& !this.parent._varexpmode.contains("SQL")
								&& !this.parent._varexpmode.equals("Cabrillo")
								&& !this.parent._varexpmode.equals("EDI (Reg1Test)")
								&& !this.parent._varexpmode.equals("Karte")) {
							state = 79;
						}
						continue;
					case 22:
						state = 23;
						this.parent._rbtn_check = 0;
						continue;
					case 23:
						// Auswahldialog wiederholen, bis alle Optionen gewählt sind
						state = 57;
						// _rbtn_check counts answered questions, and two are needed: the portable
						// choice, plus either the reference choice (GMA) or a free point for
						// non-GMA formats.
						if (this.parent._rbtn_check < 2) {
							state = 25;
						}
						continue;
					case 25:
						state = 26;
						// Reset on each pass, so answers from an earlier round of the dialog are
						// counted again from zero.
						this.parent._rbtn_check = 0;
						Common.LogImpl("086376515", "Pos 1", -16776961);
						_p.LoadLayout("cld_Export_GMA", ba);
						this.parent._chk_loc.setText(main._loc._localize("txt_erg_loc"));
						this.parent._chk_own_loc.setText(main._loc._localize("txt_erg_my_loc"));
						this.parent._lbl_exp_ref.setText(main._loc._localize("txt_GMA_Exp_F"));
						this.parent._lbl_exp_port.setText(main._loc._localize("txt_GMA_Exp_P"));
						this.parent._rbtn_ref_ja.setText(main._loc._localize("txt_ja"));
						this.parent._rbtn_ref_nein.setText(main._loc._localize("txt_nein"));
						this.parent._rbtn_port_ja.setText(main._loc._localize("txt_ja"));
						this.parent._rbtn_port_nein.setText(main._loc._localize("txt_nein"));
						// Full layout height is 360; without the reference panel (non-GMA) the
						// portable panel moves to the top and the height drops to 230.
						this.parent._pnl_exp.SetSize(Common.DipToCurrent(300), this.parent._pnl_exp.getHeight());
						this.parent._pnl_port.setVisible(true);
						this.parent._pnl_exp.setVisible(true);
						this.parent._pnl_loc.setVisible(true);
						_hoehe = 360;
						continue;
					case 26:
						state = 29;
						if (!this.parent._varexpmode.contains("GMA")) {
							state = 28;
						}
						continue;
					case 28:
						state = 29;
						this.parent._pnl_exp.setVisible(false);
						this.parent._pnl_port.setTop(Common.DipToCurrent(0));
						_hoehe = 230;
						continue;
					case 29:
						state = 30;
						_p.setHeight(_hoehe);
						_rs = new Common.ResumableSubWrapper();
						_rs = _cld._showcustom(_p, main._loc._localize("txt_start"), "", "CANCEL");
						Common.WaitFor("complete", ba, this, _rs);
						state = 109;
						return;
					case 30:
						state = 35;
						// -3 = Cancel
						if (_ret == -3) {
							state = 32;
						}
						continue;
					case 32:
						state = 57;
						continue;
					case 35:
						state = 36;
						continue;
					case 36:
						state = 41;
						if (this.parent._rbtn_port_ja.getSelected() || this.parent._rbtn_port_nein.getSelected()) {
							state = 38;
						}
						continue;
					case 38:
						state = 41;
						this.parent._rbtn_check = 1;
						continue;
					case 41:
						state = 42;
						continue;
					case 42:
						state = 53;
						if (!this.parent._varexpmode.contains("GMA")) {
							state = 44;
							continue;
						}
						state = 46;
						continue;
					case 44:
						state = 53;
						// Non-GMA formats have no reference question, so this stands in for it; a
						// selected portable option then gives exactly 2.
						this.parent._rbtn_check = (byte) (this.parent._rbtn_check + 1);
						continue;
					case 46:
						state = 47;
						continue;
					case 47:
						state = 52;
						if (this.parent._rbtn_ref_ja.getSelected() || this.parent._rbtn_ref_nein.getSelected()) {
							state = 49;
						}
						continue;
					case 49:
						state = 52;
						this.parent._rbtn_check = (byte) (this.parent._rbtn_check + 1);
						continue;
					case 52:
						state = 53;
						continue;
					case 53:
						state = 56;
						if (this.parent._rbtn_check < 2) {
							state = 55;
						}
						continue;
					case 55:
						state = 56;
						// Shows the hint and then loops back to state 23 to show the dialog again
						// until both options are chosen.
						B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_GMA_Exp_AU"),
								main._loc._localize("txt_GMA_Exp_AU"));
						Common.WaitFor("msgbox_result", ba, this, null);
						state = 110;
						return;
					case 56:
						state = 23;
						continue;
					case 57:
						state = 58;
						_cld._close(0);
						continue;
					case 58:
						// GMA Userpass auslesen und prüfen, -2 = Negative
						state = 77;
						// Login is asked for only with the GMA upload box ticked, an ADIF_GMA
						// export, and a dialog not closed with -2.
						if (this.parent._chk_gmaup.getChecked() && _ret != -2
								&& this.parent._varexpmode.equals("ADIF_GMA")) {
							state = 60;
						}
						continue;
					case 60:
						state = 61;
						Common.WaitFor("complete", ba, this,
								this.parent._getuserpw("GMA_User_PW.udx", "GMA Login", this.parent._root));
						state = 111;
						return;
					case 61:
						state = 64;
						// The "abbruch" entry must be present in the returned map; a true value
						// skips the login and keeps any earlier user and password.
						if (_userpass.Get("abbruch").equals(true)) {
							state = 63;
						}
						continue;
					case 63:
						Common.LogImpl("086376606", "GetUserPW Abgebrochen", 0);
						state = 77;
						continue;
					case 64:
						state = 65;
						_user = BA.ObjectToString(_userpass.GetDefault("User", ""));
						_pass = BA.ObjectToString(_userpass.GetDefault("Pass", ""));
						continue;
					case 65:
						state = 76;
						// Both fields must be non-empty to be stored; an empty one leads to the
						// yes/no prompt.
						if (!_user.equals("") && !_pass.equals("")) {
							state = 75;
							continue;
						}
						state = 67;
						continue;
					case 67:
						{
							state = 68;
							String message = main._loc._localize("txt_UserPass_leer_1") + "\n"
									+ main._loc._localize("txt_UserPass_leer_2");
							B4XViewWrapper.XUI.Msgbox2Async(ba, message, main._loc._localize("txt_spot_sota_upfail_T"),
									main._loc._localize("txt_ja"), main._loc._localize("txt_nein"), "",
									(Image) Common.Null);
							Common.WaitFor("msgbox_result", ba, this, null);
							state = 112;
							return;
						}
					case 68:
						state = 73;
						// "No" (-3) gives up on the login and goes on without new credentials; any
						// other answer returns to state 58 and asks for the login again.
						if (_r == -3) {
							state = 70;
						}
						continue;
					case 70:
						state = 77;
						continue;
					case 73:
						state = 76;
						continue;
					case 75:
						this.parent._gma_up_user = _user;
						this.parent._gma_up_pw = _pass;
						state = 77;
						continue;
					case 76:
						state = 58;
						continue;
					case 77:
						state = 80;
						// Keeps the radio choices in plain fields so the export code can read them
						// after the dialog is gone.
						this.parent._rbtn_port_ja_check = this.parent._rbtn_port_ja.getSelected();
						this.parent._rbtn_ref_ja_check = this.parent._rbtn_ref_ja.getSelected();
						continue;
					case 79:
						state = 80;
						Common.LogImpl("086376635", "Pos 2", -16776961);
						_p.LoadLayout("cld_Export_GMA", ba);
						this.parent._chk_loc.setText(main._loc._localize("txt_erg_loc"));
						this.parent._chk_own_loc.setText(main._loc._localize("txt_erg_my_loc"));
						// Puts the own-locator box directly under the other locator box, with a 10
						// dip gap, since the other panels are hidden in this layout.
						this.parent._chk_own_loc.setTop(this.parent._chk_loc.getHeight() + Common.DipToCurrent(10));
						this.parent._pnl_exp.setVisible(false);
						this.parent._pnl_port.setVisible(false);
						this.parent._pnl_loc.setTop(Common.DipToCurrent(5));
						_p.setHeight(this.parent._pnl_loc.getHeight() + Common.DipToCurrent(50));
						_hoehe = (int) (this.parent._chk_loc.getHeight() + this.parent._chk_own_loc.getHeight());
						_rs = new Common.ResumableSubWrapper();
						_rs = _cld._showcustom(_p, main._loc._localize("txt_start"), "", "Cancel");
						continue;
					case 80:
						state = 107;
						// _ret is still 0 when no dialog was shown, so only an explicit Cancel
						// lands here.
						if (_ret == -3) {
							state = 82;
							continue;
						}
						state = 90;
						continue;
					case 82:
						state = 83;
						continue;
					case 83:
						state = 88;
						// After a cancel, a missing own call is reported, and the page controls
						// are shown again so the user can change the settings.
						if (this.parent._lbl_own_call_value.equals("")) {
							state = 85;
						}
						continue;
					case 85:
						state = 88;
						B4XViewWrapper.XUI.MsgboxAsync(ba, main._loc._localize("txt_own_Fehlt"),
								main._loc._localize("txt_own_Fehlt_T"));
						continue;
					case 88:
						state = 107;
						this.parent._lbl_exp_format.setVisible(true);
						this.parent._spn_exp_format.setVisible(true);
						this.parent._btn_export_in.setVisible(true);
						this.parent._lbl_export_in_datei.setVisible(true);
						this.parent._btn_export_phat.setVisible(true);
						this.parent._lbl_export_phat.setVisible(true);
						this.parent._chk_upload_eqsl.setVisible(true);
						continue;
					case 90:
						state = 91;
						this.parent._anotherprogressbar1._setvisible(true);
						this.parent._chk_usefilter.setVisible(false);
						continue;
					case 91:
						state = 106;
						// Für die Ausgabe der Karten
						if (this.parent._varexpmode.equals("Karte")) {
							state = 93;
							continue;
						}
						state = 101;
						continue;
					case 93:
						state = 94;
						Common.LogImpl("086376691", "Karten Export via SPN Karte", 0);
						_kartmap = new Map();
						// The temp copy is deleted first, so the map export always reads a fresh
						// copy of the chosen input file.
						File.Delete(starter._pfad_service, "Export_tmp.db");
						Common.WaitFor("complete", ba, this,
								File.CopyAsync(ba, File.GetFileParent(this.parent._lbl_export_in_datei.getText()),
										File.GetName(this.parent._lbl_export_in_datei.getText()),
										starter._pfad_service, "Export_tmp.db"));
						state = 113;
						return;
					case 94:
						state = 99;
						// The map export uses the global filter only when "use filter" is ticked;
						// otherwise karte._filter keeps whatever value it already has.
						if (this.parent._chk_usefilter.getChecked()) {
							state = 96;
						}
						continue;
					case 96:
						state = 99;
						karte._filter = starter._varfilter;
						continue;
					case 99:
						state = 106;
						// The list is replaced by _kartmap right after; _kartmap holds one entry,
						// key 0, with the service folder and the temp file name set in state 113.
						karte._listedatein.Initialize();
						karte._listedatein = _kartmap;
						karte._ordner = this.parent._lbl_export_phat.getText();
						karte._target = "ExportKarte_Fin";
						// Zeitstempel für die Dateinamen: _JJJJMMTT_hhmmss
						_namekarteadd = "_" + BA.NumberToString(DateTime.GetYear(DateTime.getNow()))
								+ Common.NumberFormat2(DateTime.GetMonth(DateTime.getNow()), 2, 0, 0, false)
								+ Common.NumberFormat2(DateTime.GetDayOfMonth(DateTime.getNow()), 2, 0, 0, false)
								+ "_"
								+ Common.NumberFormat2(DateTime.GetHour(DateTime.getNow()), 2, 0, 0, false)
								+ Common.NumberFormat2(DateTime.GetMinute(DateTime.getNow()), 2, 0, 0, false)
								+ Common.NumberFormat2(DateTime.GetSecond(DateTime.getNow()), 2, 0, 0, false);
						karte._nameadd = _namekarteadd;
						// Two output files share one suffix, so the activated map and the worked
						// map of one run can be matched by name.
						this.parent._export_karte_v = "Summits_Activated" + _namekarteadd + ".htm";
						this.parent._export_karte_z = "Summits_Worked" + _namekarteadd + ".htm";
						servicemodul._progdiagalt(main._loc._localize("txt_Karten_Go"), this.parent._root);
						karte._service_start();
						// Waits for the "exportkarte_fin" event, which matches karte._target set
						// above.
						Common.WaitFor("exportkarte_fin", ba, this, null);
						state = 114;
						return;
					case 101:
						state = 102;
						continue;
					case 102:
						state = 105;
						if (!this.parent._varexpmode.equals("GMA") && !this.parent._varexpmode.equals("SQL")) {
							state = 104;
						}
						continue;
					case 104:
						state = 105;
						// The two locator flags default to false when the dialog map has no such
						// keys.
						this.parent._chk_locator = BA.ObjectToBoolean(_m.GetDefault("chk_loc_zum", false));
						this.parent._chk_own_locator = BA.ObjectToBoolean(_m.GetDefault("chk_loc_vom", false));
						continue;
					case 105:
						state = 106;
						// The localized texts are stored before _export_start runs, and the export
						// reads them from these fields.
						this.parent._txt_loghead = main._loc._localize("txt_LogHead");
						this.parent._txt_err = main._loc._localize("txt_err_1");
						this.parent._txt_err_titel = main._loc._localize("txt_err_T");
						this.parent._txt_csv_fin = main._loc._localize("txt_csv_fin");
						this.parent._txt_adif_fin = main._loc._localize("txt_adif_fin");
						this.parent._txt_gma_fin = main._loc._localize("txt_gma_fin");
						this.parent._txt_exp_fin = main._loc._localize("txt_exp_fin");
						this.parent._txt_sql_fin = main._loc._localize("txt_sql_fin");
						this.parent._export_start();
						continue;
					case 106:
						state = 107;
						continue;
					case 107:
						state = -1;
						continue;
					case 108:
						state = 8;
						_result = (Integer) os[0];
						continue;
					case 109:
						state = 30;
						_ret = (Integer) os[0];
						continue;
					case 110:
						state = 56;
						_r = (Integer) os[0];
						continue;
					case 111:
						state = 61;
						_userpass = (Map) os[0];
						continue;
					case 112:
						state = 68;
						_r = (Integer) os[0];
						continue;
					case 113:
						state = 94;
						_success = (Boolean) os[0];
						_kartmap.Initialize();
						// Key 0 points to the temp copy in the service folder, not to the source
						// file.
						_kartmap.Put(0, new String[] {starter._pfad_service, "Export_tmp.db"});
						continue;
					case 114:
						state = 106;
						_success = (Boolean) os[0];
						Common.LogImpl("086376722", "Karten Export Finish", 0);
						Common.LogImpl("086376724", "F\u00fcge Karte Akt Hinzu", 0);
						// Copies the timestamped map under a fixed name into the map folder; the
						// timestamped file stays in the export folder.
						Common.WaitFor("complete", ba, this,
								File.CopyAsync(ba, this.parent._lbl_export_phat.getText(), this.parent._export_karte_v,
										starter._pfad_karten, "Summits_Activated.htm"));
						state = 115;
						return;
					case 115:
						state = 106;
						_success = (Boolean) os[0];
						Common.LogImpl("086376726",
								"Copy Karten Akt Success: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
						Common.LogImpl("086376727", "F\u00fcge Karte wrk Hinzu", 0);
						Common.WaitFor("complete", ba, this,
								File.CopyAsync(ba, this.parent._lbl_export_phat.getText(), this.parent._export_karte_z,
										starter._pfad_karten, "Summits_Worked.htm"));
						state = 116;
						return;
					case 116:
						state = 106;
						_success = (Boolean) os[0];
						Common.LogImpl("086376729",
								"Copy Karten Akt Success: " + BA.ObjectToString(Boolean.valueOf(_success)), 0);
						// Closes the page and the progress dialog only after both map copies are
						// done, whatever their result.
						b4xpages._closepage(main._page_export);
						servicemodul._progdiagalt_off();
						Common.LogImpl("086376745", "Fin eQSL, Starte Mail", 0);
						continue;
					default:
						continue;
				}
			}
		}
	}
}
