/*
 * Runs the main page of a spot-the-difference game, where every picture file holds an original and
 * a fake that are cut apart and shown in _oiv and _fiv. When the page is created it builds the
 * menu, registers four sub-pages, copies the bundled ini file and first set into the app folder,
 * reads the settings and attaches one gesture detector to each tappable view. Taps on the fake
 * image are converted into picture pixels through _gv_wf and _gv_hf and matched against the error
 * list _main._lt_err. Every hit is drawn as a red circle, counted towards the fixed total of 10
 * and written back to the set's files. Most of the state is shared through static fields of main
 * (_main._gv_*), and the scale factors must be set by _set_load_show or _set_show before any tap,
 * zoom or drawing uses them.
 */
package akf.oundf;

import adr.stringfunctions.stringfunctions;

import android.graphics.Bitmap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.SFtpWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.AB.ABZipUnzip.ABZipUnzip;
import com.maximus.id.id;
import com.rootsoft.bitmaplibrary.BitmapLibrary;

import flm.b4a.animationplus.AnimationPlusWrapper;
import flm.b4a.gesturedetector.GestureDetectorForB4A;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Maps sub names to reflective methods. The first instance fills it in innerInitialize, and
	 * every later instance reuses the same table.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public stringfunctions _sf = null;
	public Phone _ph = null;
	public InputDialog.FileDialog _fd = null;
	public Phone.PhoneId _pi = null;
	public SoundPoolWrapper _sp = null;
	/**
	 * Sound ids and stream ids for the SoundPool. _initialization loads noerror.mp3 into _loadid
	 * and bounce.mp3 into _loadid2, and Play returns the stream ids stored in the _playid fields.
	 */
	public int _loadid = 0;
	public int _playid = 0;
	public int _loadid2 = 0;
	public int _playid2 = 0;
	/**
	 * One gesture detector per interactive view. _b4xpage_created binds each one to its view with
	 * an event prefix such as "fIV_GD", and that prefix routes the events to the matching _..._gd_
	 * methods.
	 */
	public GestureDetectorForB4A _ogd = null;
	public GestureDetectorForB4A _fgd = null;
	public GestureDetectorForB4A _ozgd = null;
	public GestureDetectorForB4A _fzgd = null;
	public GestureDetectorForB4A _elgd = null;
	public AnimationPlusWrapper _animplus = null;
	/**
	 * _helptmr hides the help circle after _main._gv_help_interv milliseconds, and _waittmr ends
	 * the pointer hint after 1200 ms. Both handlers switch their own timer off, so each tick fires
	 * only once per start.
	 */
	public Timer _helptmr = null;
	public Timer _waittmr = null;
	public SFtpWrapper _ftp = null;
	public ABZipUnzip _zip = null;
	public PanelWrapper _olpnl = null;
	public PanelWrapper _fzpnl = null;
	public PanelWrapper _ozpnl = null;
	public PanelWrapper _helpiv = null;
	public PanelWrapper _backpnl = null;
	public ImageViewWrapper _backiv = null;
	public ImageViewWrapper _arrowiv = null;
	public b4xloadingindicator _loadind = null;
	public boolean _gv_use_ftp_auto = false;
	/**
	 * Width and half height of the source bitmap in pixels, with _gv_f = _gv_w / _gv_h. A 1500 x
	 * 2000 file gives 1500, 1000 and 1.5.
	 */
	public int _gv_w = 0;
	public int _gv_h = 0;
	public float _gv_f = 0f;
	/**
	 * Source pixels per on-screen pixel. Multiplying a view coordinate by these gives a picture
	 * coordinate, and dividing a picture coordinate gives the view position. A 1500 px wide half
	 * shown 750 px wide gives 2.0.
	 */
	public float _gv_wf = 0f;
	public float _gv_hf = 0f;
	/**
	 * Circle radius and stroke width for error marks. _initialization sets them to 4.5 % of the
	 * device layout width and 24 % of that radius: a width of 1080 gives 48.6 and 11.664.
	 */
	public float _gv_radius = 0f;
	public float _gv_stroke = 0f;
	/**
	 * _oiv and _fiv show the upper and lower halves of the picture. _oziv and _fziv show the
	 * matching zoomed sections over them, framed by _ozpnl and _fzpnl.
	 */
	public ImageViewWrapper _fiv = null;
	public ImageViewWrapper _oiv = null;
	public ImageViewWrapper _fziv = null;
	public ImageViewWrapper _oziv = null;
	public LabelWrapper _errlbl = null;
	/**
	 * Full source bitmap, with both halves. _set_show reuses it without reloading, so _set_load or
	 * _set_load_show must have filled it first.
	 */
	public CanvasWrapper.BitmapWrapper _lv_srcbm = null;
	/**
	 * Result of the last tap on the fake image: the matched error record, or null when the tap hit
	 * nothing.
	 */
	public _tt_err _gs_err = null;
	/**
	 * Number of errors found in the current picture. The value 10 is treated everywhere as "all
	 * found".
	 */
	public int _gv_err_cnt = 0;
	public String _gv_file = "";
	/**
	 * Names of server zip files that have no local set folder yet. ResumableSub_Set_Check_New
	 * rebuilds this list on each run.
	 */
	public List _lt_files = null;
	public List _lt_ausw = null;
	public int _gv_dl_cnt = 0;
	public int _gv_dl_ges = 0;
	public int _gv_dl_ind = 0;
	public int _gv_lbl_ind = 0;
	public b4xsetlist _setlist = null;
	public b4xcust _cust = null;
	public b4xhilfe _hilfe = null;
	public b4xabout _about = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public set _set = null;
	public akffiles _akffiles = null;
	public akfstrings _akfstrings = null;
	public subs _subs = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Creates the BA context on the first call only and loads the sub table once per class. It
	 * then runs class_globals, by reflection in shell mode or as an event otherwise. Every field
	 * is null until that step has run, so this must come before any other method.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "akf.oundf.b4xmainpage");
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

/**
 * Spins the logo _backiv through one full turn in 1500 ms. Any running animation on the view is
 * stopped first, so a restart always begins at 0 degrees.
 */
public String  _animate_logo() throws Exception{
_animplus.InitializeRotateCenter(ba,"AnimPlus",(float) (0),(float) (360),_backiv.getObject());
_animplus.SetInterpolator(7);
_animplus.setDuration((long) (1500));
if (_animplus.IsInitialized()) {
AnimationPlusWrapper.Stop(_backiv.getObject());
_animplus.Start(_backiv.getObject());
// When the help is shown at start, _subs._wait is called with 2 after the animation starts, before
// control returns to the Appear sequence.
if (_main._gv_help_start) {
_subs._wait(ba,2);
 };
 };
return "";
}
/**
 * Hides the logo and moves an arrow from the bottom left towards the top right over 750 ms,
 * growing it from 25x37 to 100x149 dip. _waittmr then swaps the logo back after 1200 ms.
 */
public String  _animate_pointer() throws Exception{
int _lv_pic_size = 0;
// The arrow's final left edge keeps 100 dip plus 7.5 % of the device width from the right. With a
// root and device width of 1080 at density 1, that is 1080-100-81 = 899.
_lv_pic_size = (int) (__c.GetDeviceLayoutValues(ba).Width/100.0*7.5);
_arrowiv.setWidth(__c.DipToCurrent((int) (25)));
_arrowiv.setHeight(__c.DipToCurrent((int) (37)));
_arrowiv.setLeft(__c.DipToCurrent((int) (20)));
_arrowiv.setTop((int) (_root.getHeight()-__c.DipToCurrent((int) (50))));
_backiv.setVisible(__c.False);
_arrowiv.setVisible(__c.True);
_arrowiv.BringToFront();
_arrowiv.SetLayoutAnimated((int) (750),(int) (_root.getWidth()-__c.DipToCurrent((int) (100))-_lv_pic_size),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (100)),__c.DipToCurrent((int) (149)));
_waittmr.Initialize(ba,"WaitTmr",(long) (1200));
_waittmr.setEnabled(__c.True);
return "";
}
/**
 * Asks for confirmation, and a negative answer does nothing. Otherwise it builds a German share
 * text with LF line breaks and opens the mail app through _mailto with no recipient.
 */
public String  _app_teilen() throws Exception{
int _antwort = 0;
String _lv_empf = "";
String _lv_mailtext = "";
_antwort = __c.Msgbox2(BA.ObjectToCharSequence("Du kannst jemandem eine Mail mit dem Download-Link zukommen lassen, damit derjenige diese App auch nutzen kann."),BA.ObjectToCharSequence("App teilen"),"Weiter","","Abbrechen",(Bitmap)(__c.Null),ba);
if (_antwort==DialogResponse.NEGATIVE) { }
else {
_lv_empf = _subs._getmailadress(ba);
_lv_mailtext = "Wenn du möchtest, kannst du dir die 'Original und Fälschung'-App von XYZ herunterladen."+BA.ObjectToString(__c.Chr((int) (10)))+"Nutze folgenden Link und prüfe zunächst, ob die Voraussetzungen für die"+BA.ObjectToString(__c.Chr((int) (10)))+"Installation auf deinem Smartphone erfüllt sind."+BA.ObjectToString(__c.Chr((int) (10)))+BA.ObjectToString(__c.Chr((int) (10)))+"Download hier  >>>  www.oundf-download.example/OundF"+BA.ObjectToString(__c.Chr((int) (10)))+BA.ObjectToString(__c.Chr((int) (10)))+"Viel Spaß damit !";
// The sender line is added only when _subs._getmailadress returns a non-empty string.
if ((_lv_empf).equals("") == false) {
_lv_mailtext = _lv_mailtext+BA.ObjectToString(__c.Chr((int) (10)))+BA.ObjectToString(__c.Chr((int) (10)))+"gesendet von "+_lv_empf;
 };
_mailto("","Download-Link 'Original und Fälschung' [by XYZ]",_lv_mailtext);
 };
return "";
}
/**
 * Reapplies the help timer interval and the help circle size after the settings page, then saves
 * every setting to the ini file. The circle is a square of twice the radius: a radius of 60 gives
 * a 120 x 120 view.
 */
public String  _apply_changes() throws Exception{
ColorDrawable _cd = null;
_cd = new ColorDrawable();
_helptmr.setInterval(_main._gv_help_interv);
_cd.Initialize2(Colors.Transparent,_main._gv_help_rad,__c.DipToCurrent((int) (4)),Colors.Blue);
_helpiv.setBackground(_cd.getObject());
_helpiv.setWidth((int) (_main._gv_help_rad*2));
_helpiv.setHeight((int) (_main._gv_help_rad*2));
_ini_file_write();
return "";
}

/**
 * Starts the resumable Appear sequence. The call returns at the first Sleep, and the rest runs
 * later on the message loop.
 */
public void _b4xpage_appear() throws Exception {
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
/**
 * Runs the Appear steps as a state machine. First comes the action bar setup, then the
 * first-appearance logo and hint, then any work left by a return from the set list or the settings
 * page, and finally a menu rebuild.
 */
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
BitmapDrawable _bd = null;

@Override
public void resume(final BA ba, final Object[] result) throws Exception {
    while (true) {
        switch (state) {
case -1:
return;

case 0:
this.state = 1;
// Sleep(0) yields once, so the action bar calls in state 24 run after the page has been shown.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 24;
return;

case 24:
// after Sleep(0): set up the action bar home indicator
this.state = 1;
b4xpages._getmanager(ba)._actionbar.RunMethod("setDisplayHomeAsUpEnabled",new Object[]{(Object)(parent.__c.True)});
_bd = new BitmapDrawable();
// Loads icon.png from the assets as a 40 dip square and uses it as the home indicator.
// _b4xpage_disappear resets the indicator.
_bd.Initialize((parent._xui.LoadBitmapResize(parent.__c.File.getDirAssets(),"icon.png",parent.__c.DipToCurrent((int) (40)),parent.__c.DipToCurrent((int) (40)),parent.__c.False)).getObject());
b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{_bd.getObject()});
break;

case 1:
this.state = 13;
// _gv_firsttime is cleared in state 3, so the logo animation and the start hint run only on the
// first appearance.
if (parent._main._gv_firsttime) {
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._main._gv_firsttime = parent.__c.False;
break;

case 4:
this.state = 7;
if (parent._main._gv_logo_anim) {
this.state = 6;
}
break;

case 6:
this.state = 7;
parent._animate_logo();
break;

case 7:
if (parent._main._gv_help_start) {
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 13;
// The modal hint is shown first, and the pointer animation then draws the eye towards the menu.
parent._subs._msgboxmodal(ba,"Bitte über das Menü ein Bild wählen","Hinweis");
parent._animate_pointer();
break;

case 11:
this.state = 13;
parent._arrowiv.setVisible(parent.__c.False);
break;

case 13:
this.state = 20;
// Each return flag is cleared once it is handled, so a later Appear does not repeat the action. A
// cancelled choice in the set list skips the reload.
if (parent._main._gv_ret_from_list) {
this.state = 15;
}
break;

case 15:
this.state = 20;
parent._main._gv_ret_from_list = parent.__c.False;
if (parent._main._gv_cancel==parent.__c.False) {
this.state = 18;
}
break;

case 18:
this.state = 20;
// _set_load_show reloads the current picture from _main._gv_set_nr and _main._gv_pic_file and lays
// it out.
parent._set_load_show();
break;

case 20:
this.state = 23;
if (parent._main._gv_ret_from_cust) {
this.state = 22;
}
break;

case 22:
this.state = 23;
parent._main._gv_ret_from_cust = parent.__c.False;
parent._apply_changes();
break;

case 23:
this.state = -1;
// The menu is rebuilt on every appearance, so items that depend on _gv_set_cnt and _gv_set_loaded
// stay up to date.
parent._b4xpage_refresh_menu();
break;

default:
break;
        }
    }
}
}
/**
 * Builds the page once the framework has created it. On the first run it builds the menu,
 * registers the sub-pages, prepares the app folder, loads the settings and wires up the gestures.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
CSBuilder _sb = null;
b4xpagesmanager._b4amenuitem _mi = null;
_sb = new CSBuilder();
_root = _root1;
_root.LoadLayout("MainPage",ba);
// Returns "ME" only for a fixed list of device models and products, and "" otherwise. The result
// chooses between the mail item and the share item.
_main._gv_imei = _getdevice(__c.True);
if (_main._gv_firsttime) {
_mi = _b4xpages._addmenuitem(ba,this,"Bild auswählen");
// This first build reads _gv_set_cnt as main holds it before _initialization counts the folders.
// The Appear sequence rebuilds the menu with the counted value.
if (_main._gv_set_cnt>1) {
_mi = _b4xpages._addmenuitem(ba,this,"Set wechseln");
 };
_mi = _b4xpages._addmenuitem(ba,this,"Einstellungen");
_mi = _b4xpages._addmenuitem(ba,this,"Prüfen auf neue Sets");
if ((_main._gv_imei).equals("ME")) {
_mi = _b4xpages._addmenuitem(ba,this,"Mail mit Download-Link");
 }else {
_mi = _b4xpages._addmenuitem(ba,this,"App teilen");
 };
_mi = _b4xpages._addmenuitem(ba,this,"Kurzanleitung");
_mi = _b4xpages._addmenuitem(ba,this,"Online Hilfe");
_mi = _b4xpages._addmenuitem(ba,this,"Über die App");
_mi = _b4xpages._addmenuitem(ba,this,"App beenden");
// Action bar icons. With no picture loaded there is only a help icon; once a picture is loaded,
// Info and Hilfe icons appear. Each tag must match a name in the switch of _b4xpage_menuclick.
if (_main._gv_set_loaded==__c.False) {
_mi = _b4xpages._addmenuitem(ba,this,"Kurzanleitung");
_mi.AddToBar = __c.True;
_mi.Bitmap = _xui.LoadBitmapResize(__c.File.getDirAssets(),"help.png",__c.DipToCurrent((int) (80)),__c.DipToCurrent((int) (80)),__c.True);
 }else {
_mi = _b4xpages._addmenuitem(ba,this,"Info");
_mi.AddToBar = __c.True;
_mi.Bitmap = _xui.LoadBitmapResize(__c.File.getDirAssets(),"Info.png",__c.DipToCurrent((int) (80)),__c.DipToCurrent((int) (80)),__c.True);
_mi = _b4xpages._addmenuitem(ba,this,"Hilfe");
_mi.AddToBar = __c.True;
_mi.Bitmap = _xui.LoadBitmapResize(__c.File.getDirAssets(),"helphands.png",__c.DipToCurrent((int) (80)),__c.DipToCurrent((int) (80)),__c.True);
 };
_setlist._initialize(ba);
_b4xpages._addpage(ba,"Setlist",_setlist);
_cust._initialize(ba);
_b4xpages._addpage(ba,"Cust",_cust);
_hilfe._initialize(ba);
_b4xpages._addpage(ba,"Hilfe",_hilfe);
_about._initialize(ba);
_b4xpages._addpage(ba,"About",_about);
// The order matters. _copy_assets_to_files sets _gv_app_dir and _gv_ini_file, _initialization
// lists the set folders in that directory, and _ini_file_read then reads the ini file from it.
_copy_assets_to_files();
_initialization();
_ini_file_read();
// Each prefix, such as "oIV_GD", routes that view's gestures to the lowercase handlers, such as
// _oiv_gd_ondoubletap.
_ogd.SetOnGestureListener(ba,_oiv.getObject(),"oIV_GD");
_fgd.SetOnGestureListener(ba,_fiv.getObject(),"fIV_GD");
_ozgd.SetOnGestureListener(ba,_oziv.getObject(),"ozIV_GD");
_fzgd.SetOnGestureListener(ba,_fziv.getObject(),"fzIV_GD");
_elgd.SetOnGestureListener(ba,_errlbl.getObject(),"el_GD");
 }else {
__c.Msgbox(BA.ObjectToCharSequence("B4XPage_Created - Else-Zweig"),BA.ObjectToCharSequence("Hinweis"),ba);
// In this branch, the sub-pages are registered again and the page is re-initialised unless the
// user is just coming back from the set list.
if (_main._gv_ret_from_list==__c.False) {
_setlist._initialize(ba);
_b4xpages._addpage(ba,"Setlist",_setlist);
_cust._initialize(ba);
_b4xpages._addpage(ba,"Cust",_cust);
_hilfe._initialize(ba);
_b4xpages._addpage(ba,"Hilfe",_hilfe);
_about._initialize(ba);
_b4xpages._addpage(ba,"About",_about);
_initialization();
 };
 };
return "";
}
public String  _b4xpage_disappear() throws Exception{
// Passing 0 to setHomeAsUpIndicator returns the action bar to the theme's default indicator.
_b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{(Object)(0)});
return "";
}
public String  _b4xpage_menuclick(String _tag) throws Exception{
// switchObjectToInt gives the tag's index in the list that follows. An unknown tag gives -1 and
// matches no case. The menus built in this class never add the last two tags.
switch (BA.switchObjectToInt(_tag,"Bild auswählen","Set wechseln","Prüfen auf neue Sets","Einstellungen","Info","Hilfe","Mail mit Download-Link","App teilen","Online Hilfe","Über die App","Kurzanleitung","App beenden","Alle Fehler markieren","Alle Fehler zurücksetzen")) {
case 0:
_b4xpages._showpage(ba,"Setlist");
 break;
case 1:
// _set._set_change returns the chosen set number and sets _gv_cancel. On success the choice is
// saved and both images are hidden, so no picture from the old set stays on screen.
_main._gv_set_nr = _set._set_change(ba);
if (_main._gv_cancel==__c.False) {
_ini_file_write();
_oiv.setVisible(__c.False);
_fiv.setVisible(__c.False);
__c.ToastMessageShow(BA.ObjectToCharSequence("Bitte ein Bild aus dem neuen Set wählen"),__c.False);
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Set wurde nicht gewechselt"),__c.False);
 };
 break;
case 2:
_set_check_new();
 break;
case 3:
_b4xpages._showpage(ba,"Cust");
 break;
case 4:
_show_info();
 break;
case 5:
_show_help();
 break;
case 6:
_send_mail_click();
 break;
case 7:
_app_teilen();
 break;
case 8:
_subs._call_help(ba,"");
 break;
case 9:
_b4xpages._showpage(ba,"About");
 break;
case 10:
_b4xpages._showpage(ba,"Hilfe");
 break;
case 11:
_programmende_click();
 break;
case 12:
_test_mark_all();
 break;
case 13:
_test_mark_reset();
 break;
}
;
return "";
}
/**
 * Clears this page's menu items before adding the same items as _b4xpage_created, so repeated
 * calls do not stack up duplicates. It then calls invalidateOptionsMenu so the system redraws the
 * menu.
 */
public String  _b4xpage_refresh_menu() throws Exception{
List _mil = null;
b4xpagesmanager._b4amenuitem _mi = null;
JavaObject _conf = null;
_mil = new List();
_b4xpages._getmanager(ba)._getpageinfofromroot(_root).Parent.MenuItems.Clear();
_mi = _b4xpages._addmenuitem(ba,this,"Bild auswählen");
if (_main._gv_set_cnt>1) {
_mi = _b4xpages._addmenuitem(ba,this,"Set wechseln");
 };
_mi = _b4xpages._addmenuitem(ba,this,"Einstellungen");
_mi = _b4xpages._addmenuitem(ba,this,"Prüfen auf neue Sets");
if ((_main._gv_imei).equals("ME")) {
_mi = _b4xpages._addmenuitem(ba,this,"Mail mit Download-Link");
 }else {
_mi = _b4xpages._addmenuitem(ba,this,"App teilen");
 };
_mi = _b4xpages._addmenuitem(ba,this,"Kurzanleitung");
_mi = _b4xpages._addmenuitem(ba,this,"Online Hilfe");
_mi = _b4xpages._addmenuitem(ba,this,"Über die App");
_mi = _b4xpages._addmenuitem(ba,this,"App beenden");
if (_main._gv_set_loaded==__c.False) {
_mi = _b4xpages._addmenuitem(ba,this,"Kurzanleitung");
_mi.AddToBar = __c.True;
_mi.Bitmap = _xui.LoadBitmapResize(__c.File.getDirAssets(),"help.png",__c.DipToCurrent((int) (80)),__c.DipToCurrent((int) (80)),__c.True);
 }else {
_mi = _b4xpages._addmenuitem(ba,this,"Info");
_mi.AddToBar = __c.True;
_mi.Bitmap = _xui.LoadBitmapResize(__c.File.getDirAssets(),"Info.png",__c.DipToCurrent((int) (80)),__c.DipToCurrent((int) (80)),__c.True);
_mi = _b4xpages._addmenuitem(ba,this,"Hilfe");
_mi.AddToBar = __c.True;
_mi.Bitmap = _xui.LoadBitmapResize(__c.File.getDirAssets(),"helphands.png",__c.DipToCurrent((int) (80)),__c.DipToCurrent((int) (80)),__c.True);
 };
_conf = new JavaObject();
_conf.InitializeContext(ba);
_conf.RunMethod("invalidateOptionsMenu",(Object[])(__c.Null));
return "";
}
/**
 * Tapping the logo offers the short guide. A "no" repeats the hint and the pointer animation.
 */
public String  _backiv_click() throws Exception{
int _antwort = 0;
_antwort = _subs._msgbox2modal(ba,"Kurzanleitung gewünscht ?","","Ja","Nein");
if (_antwort==DialogResponse.POSITIVE) {
_b4xpages._showpage(ba,"Hilfe");
 }else {
_subs._msgboxmodal(ba,"Bitte über das Menü ein Bild wählen","Hinweis");
_animate_pointer();
 };
return "";
}
/**
 * Lets the user pick which sets to download. Each name goes through _akffiles._cutextension and
 * becomes a map key with the value false. Names that give the same key collapse into one entry.
 */
public List  _choose_files(List _liste) throws Exception{
CSBuilder _sb = null;
Map _mp = null;
List _lv_files = null;
String _lv_set = "";
int _lv_ii = 0;
_mp = new Map();
_lv_files = new List();
_sb = new CSBuilder();
_mp.Initialize();
{
final int step14 = 1;
final int limit14 = (int) (_liste.getSize()-1);
_lv_ii = (int) (0) ;
for (;(step14 > 0 && _lv_ii <= limit14) || (step14 < 0 && _lv_ii >= limit14) ;_lv_ii = ((int)(0 + _lv_ii + step14))  ) {
_lv_set = _akffiles._cutextension(ba,BA.ObjectToString(_liste.Get(_lv_ii)));
_mp.Put((Object)(_lv_set),(Object)(__c.False));
 }
};
// the user ticks the wanted sets in the dialog; the map values are updated in place
__c.InputMap(_mp,BA.ObjectToCharSequence("Sets auswählen"),ba);
// Returns every ticked key with ".zip" appended. If the dialog hands back Set005 ticked, the
// result is ["Set005.zip"]. With nothing ticked or an empty input, the list is empty.
_lv_files.Initialize();
{
final int step17 = 1;
final int limit17 = (int) (_mp.Keys().getSize()-1);
_lv_ii = (int) (0) ;
for (;(step17 > 0 && _lv_ii <= limit17) || (step17 < 0 && _lv_ii >= limit17) ;_lv_ii = ((int)(0 + _lv_ii + step17))  ) {
_lv_set = BA.ObjectToString(_mp.Keys().Get(_lv_ii));
if ((_mp.Get((Object)(_lv_set))).equals((Object)(__c.True))) {
_lv_files.Add((Object)(_lv_set+".zip"));
 };
 }
};
return _lv_files;
}
/**
 * Creates every wrapper and resets every field. innerInitialize calls it first, so all later code
 * can assume these objects exist.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_sf = new stringfunctions();
_ph = new Phone();
_fd = new InputDialog.FileDialog();
_pi = new Phone.PhoneId();
_sp = new SoundPoolWrapper();
_loadid = 0;
_playid = 0;
_loadid2 = 0;
_playid2 = 0;
_ogd = new GestureDetectorForB4A();
_fgd = new GestureDetectorForB4A();
_ozgd = new GestureDetectorForB4A();
_fzgd = new GestureDetectorForB4A();
_elgd = new GestureDetectorForB4A();
_animplus = new AnimationPlusWrapper();
_helptmr = new Timer();
_waittmr = new Timer();
_ftp = new SFtpWrapper();
_zip = new ABZipUnzip();
_olpnl = new PanelWrapper();
_fzpnl = new PanelWrapper();
_ozpnl = new PanelWrapper();
_helpiv = new PanelWrapper();
_backpnl = new PanelWrapper();
_backiv = new ImageViewWrapper();
_arrowiv = new ImageViewWrapper();
_loadind = new b4xloadingindicator();
_gv_use_ftp_auto = false;
_gv_w = 0;
_gv_h = 0;
_gv_f = 0f;
_gv_wf = 0f;
_gv_hf = 0f;
_gv_radius = 0f;
_gv_stroke = 0f;
_fiv = new ImageViewWrapper();
_oiv = new ImageViewWrapper();
_fziv = new ImageViewWrapper();
_oziv = new ImageViewWrapper();
_errlbl = new LabelWrapper();
_lv_srcbm = new CanvasWrapper.BitmapWrapper();
_gs_err = new _tt_err();
_gv_err_cnt = 0;
_gv_file = "";
_lt_files = new List();
_lt_ausw = new List();
_gv_dl_cnt = 0;
_gv_dl_ges = 0;
_gv_dl_ind = 0;
_gv_lbl_ind = 0;
_setlist = new b4xsetlist();
_cust = new b4xcust();
_hilfe = new b4xhilfe();
_about = new b4xabout();
return "";
}
/**
 * Sets the app folder to the external default directory when external storage is writable, and to
 * internal storage otherwise. It then makes sure the ini file and the first set exist there.
 */
public String  _copy_assets_to_files() throws Exception{
RuntimePermissions _rp = null;
_rp = new RuntimePermissions();
if (__c.File.getExternalWritable()) {
_main._gv_app_dir = _rp.GetSafeDirDefaultExternal("");
 }else {
_main._gv_app_dir = __c.File.getDirInternal();
 };
_main._gv_ini_file = "oundf.ini";
// The ini file is copied from the assets only when it is missing, so saved settings are never
// overwritten. If that copy fails, an async message is shown and the set extraction below is
// skipped.
if (__c.File.Exists(_main._gv_app_dir,_main._gv_ini_file)==__c.False) {
try {
__c.File.Copy(__c.File.getDirAssets(),_main._gv_ini_file,_main._gv_app_dir,_main._gv_ini_file);
 }
       catch (Exception e14) {
			ba.setLastException(e14);
_xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Die Datei"+__c.CRLF+__c.CRLF+"   "+_main._gv_ini_file+__c.CRLF+__c.CRLF+"existiert nicht"),BA.ObjectToCharSequence("Fehlerhinweis"));
return "";
 };
 };
// first start: unpack the bundled set into its own folder
if (__c.File.Exists(_main._gv_app_dir,"Set001")==__c.False) {
// Copy, folder creation and unzip each end the app on failure. A failed delete of the zip only
// shows a message.
try {
__c.File.Copy(__c.File.getDirAssets(),"Set001.zip",_main._gv_app_dir,"Set001.zip");
 }
       catch (Exception e20) {
			ba.setLastException(e20);
__c.Msgbox(BA.ObjectToCharSequence("Die Datei"+__c.CRLF+__c.CRLF+"   Set001.zip"+__c.CRLF+__c.CRLF+"existiert nicht"),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
__c.ExitApplication();
 };
try {
__c.File.MakeDir(_main._gv_app_dir,"Set001");
 }
       catch (Exception e25) {
			ba.setLastException(e25);
__c.Msgbox(BA.ObjectToCharSequence("Ordner"+__c.CRLF+__c.CRLF+"   Set001"+__c.CRLF+__c.CRLF+"konnte nicht angelegt werden."),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
__c.ExitApplication();
 };
try {
_zip.ABUnzip(_main._gv_app_dir+"/"+"Set001.zip",_main._gv_app_dir+"/"+"Set001");
 }
       catch (Exception e30) {
			ba.setLastException(e30);
__c.Msgbox(BA.ObjectToCharSequence(__c.LastException(ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
__c.ExitApplication();
 };
try {
__c.File.Delete(_main._gv_app_dir,"Set001.zip");
 }
       catch (Exception e35) {
			ba.setLastException(e35);
__c.Msgbox(BA.ObjectToCharSequence(__c.LastException(ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
 };
// Set "001" is preselected in both branches. _ini_file_read may later replace it with the saved
// LetztesSet value.
_main._gv_set_nr = "001";
// Called with the new folder name after extraction, the same way ResumableSub_Set_Check_New does
// it for each downloaded set.
_set._set_create_file(ba,"Set001");
 }else {
_main._gv_set_nr = "001";
 };
return "";
}
/**
 * Moves the label by dx and dy, keeping it inside the screen width and the height of _olpnl.
 * Example: left 950, width 100, dx 80 on a 1080 px screen gives min(1030, 980), so the new left is
 * 980.
 */
public String  _draglabel(LabelWrapper _lbl,float _dx,float _dy) throws Exception{
_lbl.setLeft((int) (__c.Max(0,__c.Min(_lbl.getLeft()+_dx,__c.PerXToCurrent((float) (100),ba)-_lbl.getWidth()))));
_lbl.setTop((int) (__c.Max(0,__c.Min(_lbl.getTop()+_dy,_olpnl.getHeight()-_lbl.getHeight()))));
return "";
}
public String  _el_gd_ondrag(float _x,float _y,Object _action) throws Exception{
_draglabel(_errlbl,_x,_y);
return "";
}
public String  _fiv_click() throws Exception{
return "";
}
public String  _fiv_gd_ondoubletap(float _x,float _y,Object _action) throws Exception{
_ziv_zoom(_x,_y);
return "";
}
public String  _fiv_gd_onlongpress(float _x,float _y,Object _action) throws Exception{
return "";
}
/**
 * Once all 10 errors are found, a tap only plays the "noerror" sound. This ignores the sound
 * setting, and the tap is not checked again.
 */
public String  _fiv_gd_onsingletapconfirmed(float _x,float _y,Object _action) throws Exception{
if (_gv_err_cnt==10) {
// SoundPool play arguments: left and right volume 0.3, priority 1, no loop, normal rate.
_playid = _sp.Play(_loadid,(float) (0.3),(float) (0.3),1,(int) (0),(float) (1));
 }else {
// _ziv_error may raise _gv_err_cnt, so the count is checked again afterwards. That way the
// congratulation appears on exactly the tap that finds the tenth error.
_gs_err = _ziv_error(_x,_y);
if (_gv_err_cnt==10) {
__c.Msgbox(BA.ObjectToCharSequence("Alle Fehler wurden gefunden."),BA.ObjectToCharSequence("Glückwunsch!"),ba);
 };
 };
return "";
}
/**
 * Handles the host-key question raised by the SFTP connection. The user's yes or no is passed
 * straight to SetPromptResult.
 */
public String  _ftp_promptyesno(String _path) throws Exception{
int _antwort = 0;
_antwort = __c.Msgbox2(BA.ObjectToCharSequence(_path+__c.CRLF+__c.CRLF+"Verbindung zum Server herstellen ?"),BA.ObjectToCharSequence("Serverschlüssel prüfen"),"Ja","","Nein",(Bitmap)(__c.Null),ba);
_ftp.SetPromptResult(_antwort==DialogResponse.POSITIVE);
return "";
}
/**
 * The bodies are empty because the Wait For in ResumableSub_Set_Check_New receives these events'
 * parameters.
 */
public void  _ftp_listcompleted(String _serverpath,boolean _success,SFtpWrapper.SFTPFileWrapper[] _folders,SFtpWrapper.SFTPFileWrapper[] _files) throws Exception{
}
public void  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
}
/**
 * Closes the zoom. It hides both zoom images and their frames and re-enables the fake image, which
 * _ziv_zoom had disabled.
 */
public String  _fziv_gd_ondoubletap(float _x,float _y,Object _action) throws Exception{
_oziv.setVisible(__c.False);
_fziv.setVisible(__c.False);
_ozpnl.setVisible(__c.False);
_fzpnl.setVisible(__c.False);
_fiv.setEnabled(__c.True);
return "";
}
public String  _fziv_gd_onsingletapconfirmed(float _x,float _y,Object _action) throws Exception{
_oziv.setVisible(__c.False);
_fziv.setVisible(__c.False);
_ozpnl.setVisible(__c.False);
_fzpnl.setVisible(__c.False);
_fiv.setEnabled(__c.True);
return "";
}
/**
 * Compares the model, passed through _sf._vvvvvvv5, together with the product string against four
 * fixed pairs. A match yields a label, otherwise the result is "".
 */
public String  _getdevice(boolean _akf) throws Exception{
String _lv_dev = "";
_ph = new Phone();
_sf = new stringfunctions();
_lv_dev = "";
if ((_sf._vvvvvvv5(_ph.getModel())).equals("MI 9T") && (_ph.getProduct()).equals("davinci_eea")) {
_lv_dev = "XYZ_Xiaomi";
 }else
{ if ((_sf._vvvvvvv5(_ph.getModel())).equals("HUAWEI MT7-L09") && (_ph.getProduct()).equals("MT7-L09")) {
_lv_dev = "XYZ_HUAWEI";
 }else
{ if ((_sf._vvvvvvv5(_ph.getModel())).equals("SM-N7505") && (_ph.getProduct()).equals("hlltexx")) {
_lv_dev = "XYZ_Galaxy";
 }else
{ if ((_sf._vvvvvvv5(_ph.getModel())).equals("SM-P600") && (_ph.getProduct()).equals("n1awifi")) {
_lv_dev = "XYZ_Tab";
 }}}}
;
// With _akf true, any recognised device becomes "ME". Callers only compare the result with "ME".
if ((_lv_dev).equals("") == false && _akf) {
_lv_dev = "ME";
 };
return _lv_dev;
}
/**
 * Fires once per start: it disables itself and removes the help circle shown by _show_help.
 */
public String  _helptmr_tick() throws Exception{
_helptmr.setEnabled(__c.False);
_helpiv.setVisible(__c.False);
return "";
}
/**
 * Reads the ini file line by line. A line whose first character is "[" starts a section, and only
 * "[Parameter]" turns key matching on.
 */
public String  _ini_file_read() throws Exception{
List _lt_dat = null;
String _lv_line = "";
boolean _lv_param_bereich = false;
int _ii = 0;
_lt_dat = new List();
_lt_dat = _akffiles._read_file_enc(ba,_main._gv_app_dir,_main._gv_ini_file);
// keys are matched on their first 10 characters, only inside the [Parameter] section
{
final int step3 = 1;
final int limit3 = (int) (_lt_dat.getSize()-1);
_ii = (int) (0) ;
for (;(step3 > 0 && _ii <= limit3) || (step3 < 0 && _ii >= limit3) ;_ii = ((int)(0 + _ii + step3))  ) {
_lv_line = BA.ObjectToString(_lt_dat.Get(_ii));
_lv_line = _sf._vvv6(_lv_line,1);
if ((_lv_line).equals("[")) {
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (11))).equals("[Parameter]")) {
_lv_param_bereich = __c.True;
 }else {
_lv_param_bereich = __c.False;
 };
 }else {
if (_lv_param_bereich) {
// A key written by _ini_file_write as "SoundTreffer=X" is recognised here by its prefix
// "SoundTreff", so the two spellings must keep their first ten characters equal.
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("LetztesSet")) {
_main._gv_set_nr = _akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2));
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("Genauigkei")) {
// Numeric values are parsed as double and truncated to int, so "12.7" becomes 12. A non-numeric
// value throws and stops the read. This value is the largest tap distance _ziv_error accepts as a
// hit.
_main._gv_exact = (int) (Double.parseDouble(_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))));
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("SoundTreff")) {
// Boolean settings are true only when the value is exactly "X". The writer stores "X" or a single
// space.
if ((_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))).equals("X")) {
_main._gv_snd_success = __c.True;
 }else {
_main._gv_snd_success = __c.False;
 };
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("SoundDaneb")) {
if ((_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))).equals("X")) {
_main._gv_snd_nosucc = __c.True;
 }else {
_main._gv_snd_nosucc = __c.False;
 };
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("LogoAnimat")) {
if ((_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))).equals("X")) {
_main._gv_logo_anim = __c.True;
 }else {
_main._gv_logo_anim = __c.False;
 };
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("FertigeAnz")) {
if ((_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))).equals("X")) {
_main._gv_show_solved = __c.True;
 }else {
_main._gv_show_solved = __c.False;
 };
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("MailNeuesS")) {
if ((_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))).equals("X")) {
_main._gv_get_mail_on_new_set = __c.True;
 }else {
_main._gv_get_mail_on_new_set = __c.False;
 };
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("ZoomAussch")) {
// _gv_zoom is the side length of the zoom section in picture pixels. _gv_zoom_f multiplies it to
// get the on-screen size in _ziv_zoom.
_main._gv_zoom = (int) (Double.parseDouble(_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))));
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("ZoomFaktor")) {
_main._gv_zoom_f = (int) (Double.parseDouble(_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))));
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("HilfeBeimS")) {
if ((_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))).equals("X")) {
_main._gv_help_start = __c.True;
 }else {
_main._gv_help_start = __c.False;
 };
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("HilfeRadiu")) {
_main._gv_help_rad = (int) (Double.parseDouble(_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))));
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("HilfeDauer")) {
_main._gv_help_interv = (int) (Double.parseDouble(_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))));
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("MailEmpfBe")) {
if ((_akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2))).equals("X")) {
_main._gv_conf_mail_rec = __c.True;
 }else {
_main._gv_conf_mail_rec = __c.False;
 };
 };
if ((_sf._vvv6(BA.ObjectToString(_lt_dat.Get(_ii)),(long) (10))).equals("MailAdress")) {
_main._gv_mail_adr = _akfstrings._cutstring(ba,BA.ObjectToString(_lt_dat.Get(_ii)),"=",(int) (2));
 };
 };
 };
 }
};
return "";
}
/**
 * Rewrites the whole ini file from the current values, with a single [Parameter] section. Keys
 * that existed only in the old file are lost.
 */
public String  _ini_file_write() throws Exception{
List _lt_dat = null;
_lt_dat = new List();
_lt_dat.Initialize();
_lt_dat.Add((Object)("[Parameter]"));
_lt_dat.Add((Object)("LetztesSet="+_main._gv_set_nr));
_lt_dat.Add((Object)("Genauigkeit="+BA.NumberToString(_main._gv_exact)));
if (_main._gv_snd_success==__c.True) {
_lt_dat.Add((Object)("SoundTreffer="+"X"));
 }else {
_lt_dat.Add((Object)("SoundTreffer="+" "));
 };
if (_main._gv_snd_nosucc==__c.True) {
_lt_dat.Add((Object)("SoundDaneben="+"X"));
 }else {
_lt_dat.Add((Object)("SoundDaneben="+" "));
 };
if (_main._gv_logo_anim==__c.True) {
_lt_dat.Add((Object)("LogoAnimation="+"X"));
 }else {
_lt_dat.Add((Object)("LogoAnimation="+" "));
 };
if (_main._gv_show_solved==__c.True) {
_lt_dat.Add((Object)("FertigeAnzeigen="+"X"));
 }else {
_lt_dat.Add((Object)("FertigeAnzeigen="+" "));
 };
if (_main._gv_get_mail_on_new_set==__c.True) {
_lt_dat.Add((Object)("MailNeuesSet="+"X"));
 }else {
_lt_dat.Add((Object)("MailNeuesSet="+" "));
 };
_lt_dat.Add((Object)("ZoomAusschnitt="+BA.NumberToString(_main._gv_zoom)));
_lt_dat.Add((Object)("ZoomFaktor="+BA.NumberToString(_main._gv_zoom_f)));
if (_main._gv_help_start==__c.True) {
_lt_dat.Add((Object)("HilfeBeimStart="+"X"));
 }else {
_lt_dat.Add((Object)("HilfeBeimStart="+" "));
 };
_lt_dat.Add((Object)("HilfeRadius="+BA.NumberToString(_main._gv_help_rad)));
_lt_dat.Add((Object)("HilfeDauer="+BA.NumberToString(_main._gv_help_interv)));
if (_main._gv_conf_mail_rec==__c.True) {
_lt_dat.Add((Object)("MailEmpfBest="+"X"));
 }else {
_lt_dat.Add((Object)("MailEmpfBest="+" "));
 };
_lt_dat.Add((Object)("MailAdresse="+_main._gv_mail_adr));
// Written through the same encoded writer family that _ini_file_read reads with.
_akffiles._write_file_enc(ba,_main._gv_app_dir,_main._gv_ini_file,_lt_dat);
return "";
}
/**
 * Resets the per-page state: sounds, return flags and set count. It also lays out the help circle,
 * the arrow, the title and the logo for the current orientation.
 */
public String  _initialization() throws Exception{
ColorDrawable _cd = null;
int _fsize = 0;
CSBuilder _sb = null;
_cd = new ColorDrawable();
// setDateFormat changes the date format for the whole app, not just this page.
DateTime.setDateFormat("dd.MM.yyyy");
_gv_use_ftp_auto = __c.False;
// Allows at most two sounds to play at the same time.
_sp.Initialize((int) (2));
_loadid2 = _sp.Load(__c.File.getDirAssets(),"bounce.mp3");
_loadid = _sp.Load(__c.File.getDirAssets(),"noerror.mp3");
_main._gv_orient_changed = __c.False;
_main._gv_ret_from_list = __c.False;
_main._gv_ret_from_cust = __c.False;
_main._gv_set_loaded = __c.False;
_main._gv_with_nr = __c.False;
// Set count and set folder list both come from the app folder, so _copy_assets_to_files must have
// set _gv_app_dir first.
_main._gv_set_cnt = _set._set_count_dirs(ba);
_main._lt_sets = _subs._listfolders(ba,_main._gv_app_dir,"Set");
_helptmr.setInterval(_main._gv_help_interv);
_waittmr.setEnabled(__c.False);
_cd.Initialize2(Colors.Transparent,_main._gv_help_rad,__c.DipToCurrent((int) (4)),Colors.Blue);
_helpiv.setBackground(_cd.getObject());
_helpiv.setWidth((int) (_main._gv_help_rad*2));
_helpiv.setHeight((int) (_main._gv_help_rad*2));
_helpiv.setVisible(__c.False);
// Parks the arrow 10 dip below the visible area until _animate_pointer places it.
_arrowiv.setTop((int) (_root.getHeight()+__c.DipToCurrent((int) (10))));
_arrowiv.setVisible(__c.False);
_gv_radius = (float) (__c.GetDeviceLayoutValues(ba).Width/100.0*4.5);
_gv_stroke = (float) (_gv_radius/100.0*24.0);
_main._gv_is_tablet = _subs._deviceistablet(ba);
if (_main._gv_is_tablet==__c.False) {
_fsize = (int) (18);
 }else {
_fsize = (int) (25);
 };
_sb = new CSBuilder();
// Title with "Original" and "Fälschung" at 18, or 25 on tablets, and the " & " between them at
// size 12.
_sb.Initialize().Color(Colors.DarkGray).Size(_fsize).Append(BA.ObjectToCharSequence("Original")).Size((int) (12)).Append(BA.ObjectToCharSequence(" & ")).Size(_fsize).Append(BA.ObjectToCharSequence("Fälschung")).PopAll();
_b4xpages._settitle(ba,this,_sb.getObject());
_olpnl.setLeft((int) (0));
_olpnl.setTop((int) (0));
_olpnl.setWidth(__c.PerXToCurrent((float) (100),ba));
_olpnl.setHeight(__c.PerYToCurrent((float) (100),ba));
// In landscape the logo is a square of root height minus 100 dip. In portrait it is root width
// minus 100 dip, capped at 1200 px. Example: a 1080 px wide portrait root at density 3 gives 780 x
// 780, centred.
if (_subs._isportrait(ba,_root)==__c.False) {
_backiv.setHeight((int) (_root.getHeight()-__c.DipToCurrent((int) (100))));
_backiv.setWidth(_backiv.getHeight());
_backiv.setLeft((int) ((_root.getWidth()-_backiv.getWidth())/(double)2));
_backiv.setTop((int) ((_root.getHeight()-_backiv.getHeight())/(double)2));
 }else {
_backiv.setWidth((int) (_root.getWidth()-__c.DipToCurrent((int) (100))));
if (_backiv.getWidth()>1200) {
_backiv.setWidth((int) (1200));
 };
_backiv.setHeight(_backiv.getWidth());
_backiv.setLeft((int) ((_root.getWidth()-_backiv.getWidth())/(double)2));
_backiv.setTop((int) ((_root.getHeight()-_backiv.getHeight())/(double)2));
 };
return "";
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Opens the mail app with a mailto URI. Subject and body are percent-encoded with Uri.encode; the
 * destination is inserted as given.
 */
public String  _mailto(String _destination,String _subject,String _body) throws Exception{
String _s = "";
IntentWrapper _in = null;
try {
_s = "mailto:"+_destination+"?subject="+android.net.Uri.encode(_subject)+"&body="+android.net.Uri.encode(_body);
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW",_s);
__c.StartActivity(ba,(Object)(_in.getObject()));
 }
       catch (Exception e7) {
			ba.setLastException(e7);
// Any exception is logged in magenta and not rethrown, so callers continue as if the mail app had
// opened.
__c.LogImpl("83342351",BA.ObjectToString(__c.LastException(ba))+" - Sub StartEmailClient(StrSubject As String, StrBody As String)",Colors.Magenta);
 };
return "";
}
public String  _oiv_click() throws Exception{
return "";
}
public String  _oiv_gd_ondoubletap(float _x,float _y,Object _action) throws Exception{
// Taps on the original only show a hint, because errors are marked on the fake image alone.
__c.ToastMessageShow(BA.ObjectToCharSequence("Bitte Doppelklick in der Fälschung"),__c.False);
return "";
}
public String  _oiv_gd_onlongpress(float _x,float _y,Object _action) throws Exception{
__c.ToastMessageShow(BA.ObjectToCharSequence("Fehler bitte in der"+__c.CRLF+"Fälschung setzen"),__c.False);
return "";
}
public String  _oiv_gd_onsingletapconfirmed(float _x,float _y,Object _action) throws Exception{
__c.ToastMessageShow(BA.ObjectToCharSequence("Bitte Fehler in der Fälschung markieren"),__c.False);
return "";
}
public String  _onlinehelp() throws Exception{
Phone.PhoneIntents _i = null;
_i = new Phone.PhoneIntents();
// The browser opens only when _subs._canceldownload returns false.
if (_subs._canceldownload(ba)==__c.False) {
__c.StartActivity(ba,(Object)(Phone.PhoneIntents.OpenBrowser("http://www.oundf-download.example/OundF/Hilfe")));
 };
return "";
}
public String  _oziv_gd_ondoubletap(float _x,float _y,Object _action) throws Exception{
_oziv.setVisible(__c.False);
_fziv.setVisible(__c.False);
_ozpnl.setVisible(__c.False);
_fzpnl.setVisible(__c.False);
_fiv.setEnabled(__c.True);
return "";
}
public String  _oziv_gd_onsingletapconfirmed(float _x,float _y,Object _action) throws Exception{
_oziv.setVisible(__c.False);
_fziv.setVisible(__c.False);
_ozpnl.setVisible(__c.False);
_fzpnl.setVisible(__c.False);
_fiv.setEnabled(__c.True);
return "";
}
public boolean  _programmende_click() throws Exception{
__c.ExitApplication();
return false;
}
/**
 * Mail variant offered instead of "App teilen" when _getdevice returned "ME". A negative answer
 * does nothing.
 */
public String  _send_mail_click() throws Exception{
int _antwort = 0;
_antwort = __c.Msgbox2(BA.ObjectToCharSequence("Soll eine Mail mit dem Download-Link erstellt werden ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(Bitmap)(__c.Null),ba);
if (_antwort==DialogResponse.NEGATIVE) { }
else {
_mailto("","Download-Link 'Original und Fälschung' [by XYZ]","Wenn du möchtest, kannst du dir die 'Original und Fälschung'-App herunterladen."+BA.ObjectToString(__c.Chr((int) (10)))+"Nutze folgenden Link und prüfe zunächst, ob die Voraussetzungen für die"+BA.ObjectToString(__c.Chr((int) (10)))+"Installation auf deinem Smartphone erfüllt sind."+BA.ObjectToString(__c.Chr((int) (10)))+BA.ObjectToString(__c.Chr((int) (10)))+"Download hier  >>>  www.oundf-download.example/OundF"+BA.ObjectToString(__c.Chr((int) (10)))+BA.ObjectToString(__c.Chr((int) (10)))+"Vielen Dank und vor allem viel Spaß"+BA.ObjectToString(__c.Chr((int) (10)))+"XYZ"+BA.ObjectToString(__c.Chr((int) (10)))+BA.ObjectToString(__c.Chr((int) (10)))+"--"+BA.ObjectToString(__c.Chr((int) (10)))+"von meinem Commodore C64 gesendet");
 };
return "";
}

/**
 * Starts the download check. It returns at the first Wait For or Sleep, and the sub continues when
 * the awaited event arrives.
 */
public void _set_check_new() throws Exception {
ResumableSub_Set_Check_New rsub = new ResumableSub_Set_Check_New(this);
rsub.resume(ba, null);
}
/**
 * Keeps every local and loop counter of the download check across suspensions. catchState names
 * the state to jump to when a guarded step throws, and 0 means the exception is rethrown.
 */
public static class ResumableSub_Set_Check_New extends BA.ResumableSub {
public ResumableSub_Set_Check_New(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
int limit21;
int limit49;
int step21;
int step49;
List _lt_result = null;
int _lv_off = 0;
int _lv_len = 0;
int _lv_count = 0;
String _lv_ext = "";
String _lv_line = "";
boolean _lv_no_err = false;
String _serverpath = "";
boolean _success = false;
SFtpWrapper.SFTPFileWrapper[] _folders = null;
SFtpWrapper.SFTPFileWrapper[] _files = null;
int _i = 0;
int _ii = 0;
String _lv_file = "";
String _lv_source = "";
String _lv_target = "";
String _serverpath2 = "";

@Override
public void resume(final BA ba, final Object[] result) throws Exception {
    while (true) {
        try {
            while (true) {
                switch (state) {
case -1:
return;

case 0:
this.state = 1;
parent._lt_files = new List();
_lt_result = new List();
_lv_off = 0;
_lv_len = 0;
_lv_count = 0;
_lv_ext = "";
_lv_line = "";
_lv_no_err = false;
continue;

case 1:
this.state = 4;
// If _subs._canceldownload returns true, the sub ends before any connection is made.
if (parent._subs._canceldownload(ba)) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
return;

case 4:
this.state = 5;
parent._loadind._show();
// Connects to a fixed server and port 22, keeping the known host keys in hosts.txt in the app
// folder.
parent._ftp.Initialize(ba,"FTP","www.oundf-download.example","SFTP_PASSWORD_PLACEHOLDER","ssh.strato.de",(int) (22));
parent._ftp.SetKnownHostsStore(parent._main._gv_app_dir,"hosts.txt");
parent._ftp.SetPromptResult(parent.__c.False);
// Lists the matching zip files. Wait For suspends the sub, and state 85 unpacks the four event
// parameters in the order ListCompleted delivers them.
parent._ftp.List(ba,"/OundF/Set*.zip");
parent.__c.WaitFor("ftp_listcompleted", ba, this, null);
this.state = 85;
return;

case 85:
this.state = 5;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (SFtpWrapper.SFTPFileWrapper[]) result[2];
_files = (SFtpWrapper.SFTPFileWrapper[]) result[3];
parent._loadind._hide();
parent._lt_files.Initialize();
continue;

case 5:
// A failed listing and an empty listing end the same way: message, close the connection, stop.
if (_success) {
this.state = 8;
}else {
this.state = 34;
}
continue;

case 8:
if (_files.length==0) {
this.state = 10;
}else {
this.state = 13;
}
continue;

case 10:
this.state = 35;
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Es wurden keine Sets gefunden"),BA.ObjectToCharSequence("Hinweis"));
parent._ftp.Close();
return;

case 13:
// collect the server's zip files whose set folder does not exist locally yet
step21 = 1;
limit21 = (int) (_files.length-1);
_i = (int) (0) ;
this.state = 86;
continue;

case 86:
this.state = 28;
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 15;
continue;

case 15:
this.state = 87;
// A file is kept only when _sf._vvvv4 returns an offset of 0 or more and the text taken after that
// offset, passed through _sf._vvvv2, equals "zip".
_lv_off = (int) (parent._sf._vvvv4(_files[_i].getName(),"."));
if (_lv_off>=0) {
this.state = 18;
}
continue;

case 18:
this.state = 87;
_lv_ext = parent._sf._vvvv7(_files[_i].getName(),(int) (_lv_off+1));
if ((parent._sf._vvvv2(_lv_ext)).equals("zip")) {
this.state = 22;
}
continue;

case 22:
this.state = 87;
// Sets that already exist locally, such as the bundled Set001, are never offered again.
if (parent.__c.File.Exists(parent._main._gv_app_dir,parent._akffiles._cutextension(ba,_files[_i].getName()))==parent.__c.False) {
this.state = 24;
}
continue;

case 24:
this.state = 87;
parent._lt_files.Add((Object)(_files[_i].getName()));
continue;

case 87:
this.state = 86;
_i = ((int)(0 + _i + step21)) ;
continue;

case 28:
this.state = 35;
if (parent._lt_files.getSize()==0) {
this.state = 30;
}
continue;

case 30:
this.state = 35;
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Es wurden keine Sets gefunden"),BA.ObjectToCharSequence("Hinweis"));
parent._ftp.Close();
return;

case 34:
this.state = 35;
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Es wurden keine Sets gefunden"),BA.ObjectToCharSequence("Hinweis"));
parent._ftp.Close();
return;

case 35:
this.state = 36;
// Sorted ascending, so the selection dialog lists the sets in name order.
parent._lt_files.Sort(parent.__c.True);
_lt_result = parent._choose_files(parent._lt_files);
continue;

case 36:
this.state = 39;
// If nothing was ticked, the connection is closed and the sub ends with a toast.
if (_lt_result.getSize()==0) {
this.state = 38;
}
continue;

case 38:
this.state = 39;
parent._ftp.Close();
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Keine Listen ausgewählt"),parent.__c.False);
return;

case 39:
this.state = 40;
_lv_count = (int) (0);
continue;

case 40:
step49 = 1;
limit49 = (int) (_lt_result.getSize()-1);
_ii = (int) (0) ;
this.state = 88;
continue;

case 88:
this.state = 66;
if ((step49 > 0 && _ii <= limit49) || (step49 < 0 && _ii >= limit49)) this.state = 42;
continue;

case 42:
this.state = 43;
_lv_file = BA.ObjectToString(_lt_result.Get(_ii));
// Downloads from the server folder OundF into the app folder under the same name. The target
// folder is the name after _cutextension.
_lv_source = "OundF/"+BA.ObjectToString(_lt_result.Get(_ii));
_lv_target = parent._akffiles._cutextension(ba,_lv_file);
parent._loadind._show();
parent._ftp.DownloadFile(ba,_lv_source,parent._main._gv_app_dir,_lv_file);
// After the download event, state 90 overwrites _success, so states 43 onward test the download
// result, not the listing.
parent.__c.WaitFor("ftp_downloadcompleted", ba, this, null);
this.state = 90;
return;

case 90:
this.state = 43;
_serverpath2 = (String) result[0];
_success = (Boolean) result[1];
continue;

case 43:
this.state = 65;
if (_success) {
this.state = 45;
}
continue;

case 45:
this.state = 46;
_lv_no_err = parent.__c.True;
continue;

case 46:
this.state = 51;
// Folder creation, unzip and deletion each run in their own guarded state. A failure shows a
// message, clears _lv_no_err and moves on to the next step instead of aborting.
this.catchState = 50;
this.state = 48;
continue;

case 48:
this.state = 51;
this.catchState = 50;
parent.__c.File.MakeDir(parent._main._gv_app_dir,_lv_target);
continue;

case 50:
this.state = 51;
this.catchState = 0;
parent._loadind._hide();
parent.__c.Msgbox(BA.ObjectToCharSequence("Ordner"+parent.__c.CRLF+parent.__c.CRLF+"   "+_lv_target+parent.__c.CRLF+parent.__c.CRLF+"konnte nicht angelegt werden."),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
_lv_no_err = parent.__c.False;
continue;

case 51:
this.state = 56;
this.catchState = 0;
this.catchState = 55;
this.state = 53;
continue;

case 53:
this.state = 56;
this.catchState = 55;
parent._zip.ABUnzip(parent._main._gv_app_dir+"/"+_lv_file,parent._main._gv_app_dir+"/"+_lv_target);
continue;

case 55:
this.state = 56;
this.catchState = 0;
parent._loadind._hide();
parent.__c.Msgbox(BA.ObjectToCharSequence("Fehler beim entpacken von "+_lv_file),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
_lv_no_err = parent.__c.False;
continue;

case 56:
this.state = 61;
this.catchState = 0;
this.catchState = 60;
this.state = 58;
continue;

case 58:
this.state = 61;
this.catchState = 60;
parent.__c.File.Delete(parent._main._gv_app_dir,_lv_file);
continue;

case 60:
this.state = 61;
this.catchState = 0;
parent._loadind._hide();
parent.__c.Msgbox(BA.ObjectToCharSequence("Fehler beim löschen von "+_lv_file),BA.ObjectToCharSequence("Fehlerhinweis"),ba);
_lv_no_err = parent.__c.False;
continue;

case 61:
this.state = 65;
this.catchState = 0;
// Only a set whose three steps all succeeded gets its set file and is counted. A failed download
// is not counted either.
if (_lv_no_err==parent.__c.True) {
this.state = 63;
}
continue;

case 63:
this.state = 65;
parent._set._set_create_file(ba,_lv_target);
_lv_count = (int) (_lv_count+1);
continue;

case 65:
this.state = 89;
// Sleep(0) after each file lets the UI update between downloads before the indicator is hidden.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 91;
return;

case 91:
this.state = 89;
parent._loadind._hide();
continue;

case 89:
this.state = 88;
_ii = ((int)(0 + _ii + step49)) ;
continue;

case 66:
this.state = 67;
parent._ftp.Close();
continue;

case 67:
// The summary compares the successes with the number chosen. Example: 3 chosen and 2 successful
// leads to "Es wurden nur 2 Sets heruntergeladen".
if (_lt_result.getSize()==_lv_count) {
this.state = 69;
}else {
this.state = 72;
}
continue;

case 69:
this.state = 84;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Alle Sets wurden erfolgreich heruntergeladen"),parent.__c.True);
continue;

case 72:
if (_lv_count==0) {
this.state = 74;
}else {
this.state = 77;
}
continue;

case 74:
this.state = 84;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Es wurden keine Sets heruntergeladen"),parent.__c.True);
return;

case 77:
if (_lv_count==1) {
this.state = 79;
}else {
this.state = 81;
}
continue;

case 79:
this.state = 84;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Es wurde nur ein Set heruntergeladen"),parent.__c.True);
continue;

case 81:
this.state = 84;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Es wurden nur "+BA.NumberToString(_lv_count)+" Sets heruntergeladen"),parent.__c.True);
continue;

case 84:
this.state = -1;
// Recounts the set folders and rebuilds the menu, so "Set wechseln" appears once there are at
// least two sets.
parent._main._gv_set_cnt = parent._set._set_count_dirs(ba);
parent._b4xpage_refresh_menu();
continue;

default:
continue;
                }
            }
        } catch (Exception e) {
            // A throw outside a guarded state propagates to the caller. Otherwise the sub records
            // the exception and resumes at the handler state.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Reloads the current picture and puts both halves into the views without changing their layout or
 * drawing marks. _test_mark_reset calls it to show fresh bitmaps.
 */
public String  _set_load() throws Exception{
BitmapLibrary _bl = null;
ImageViewWrapper _iv = null;
_bl = new BitmapLibrary();
_iv = new ImageViewWrapper();
_oiv.setVisible(__c.False);
_fiv.setVisible(__c.False);
// The path is the app folder plus "/Set" and the set number, for example ".../Set001", followed by
// the picture file name.
_lv_srcbm.Initialize(_main._gv_app_dir+"/"+"Set"+_main._gv_set_nr,_main._gv_pic_file);
_iv.Initialize(ba,"");
_iv.setBitmap(_lv_srcbm.getObject());
_bl.Initialize(ba,"src");
// the picture file holds the original in its upper half and the fake in its lower half
_gv_w = _lv_srcbm.getWidth();
// Integer halving: a height of 801 gives 400, so the lower crop starts at row 400.
_gv_h = (int) (_lv_srcbm.getHeight()/(double)2);
_gv_f = (float) (_gv_w/(double)_gv_h);
_oiv.setGravity(Gravity.FILL);
// Both crops are _gv_w by _gv_h. The upper one starts at row 0 and the lower one at row _gv_h.
_oiv.setBitmap(_bl.createBitmap3(_iv.getBitmap(),(int) (0),(int) (0),_gv_w,_gv_h));
_fiv.setGravity(Gravity.FILL);
_fiv.setBitmap(_bl.createBitmap3(_iv.getBitmap(),(int) (0),_gv_h,_gv_w,_gv_h));
_oiv.setVisible(__c.True);
_fiv.setVisible(__c.True);
_main._gv_set_loaded = __c.True;
return "";
}
/**
 * Loads the picture and stacks original over fake, each at the largest size that keeps the aspect
 * ratio. It then sets the scale factors and restores the saved error marks and counter.
 */
public String  _set_load_show() throws Exception{
BitmapLibrary _bl = null;
ImageViewWrapper _iv = null;
int _por_height = 0;
_bl = new BitmapLibrary();
_iv = new ImageViewWrapper();
_oiv.setVisible(__c.False);
_fiv.setVisible(__c.False);
_lv_srcbm.Initialize(_main._gv_app_dir+"/"+"Set"+_main._gv_set_nr,_main._gv_pic_file);
_iv.Initialize(ba,"");
_iv.setBitmap(_lv_srcbm.getObject());
_bl.Initialize(ba,"src");
_gv_w = _lv_srcbm.getWidth();
_gv_h = (int) (_lv_srcbm.getHeight()/(double)2);
_gv_f = (float) (_gv_w/(double)_gv_h);
_oiv.setGravity(Gravity.FILL);
_oiv.setBitmap(_bl.createBitmap3(_iv.getBitmap(),(int) (0),(int) (0),_gv_w,_gv_h));
_fiv.setGravity(Gravity.FILL);
_fiv.setBitmap(_bl.createBitmap3(_iv.getBitmap(),(int) (0),_gv_h,_gv_w,_gv_h));
// Each image may use at most half of the root height minus 16 dip. Width is fitted first, and when
// the height is too large, the height is capped and the width recomputed.
_por_height = (int) ((_root.getHeight()-__c.DipToCurrent((int) (16)))/(double)2);
_oiv.setWidth((int) (_root.getWidth()-__c.DipToCurrent((int) (6))));
_oiv.setHeight((int) ((_oiv.getWidth()/(double)_gv_f)));
if (_oiv.getHeight()>_por_height) {
_oiv.setHeight(_por_height);
_oiv.setWidth((int) (_oiv.getHeight()*_gv_f));
 };
_oiv.setLeft((int) ((_root.getWidth()-_oiv.getWidth())/(double)2));
// Example at density 1: a root of 1080x1800 with _gv_f 1.5 gives width 1074, height 716 and top
// (1800-16-1432)/2+3 = 179. The fake image then starts at 179+716+10 = 905.
_oiv.setTop((int) ((_root.getHeight()-__c.DipToCurrent((int) (16))-(_oiv.getHeight()*2))/(double)2+__c.DipToCurrent((int) (3))));
_fiv.setHeight(_oiv.getHeight());
_fiv.setWidth(_oiv.getWidth());
_fiv.setTop((int) (_oiv.getTop()+_oiv.getHeight()+__c.DipToCurrent((int) (10))));
_fiv.setLeft(_oiv.getLeft());
_errlbl.setTop((int) (20));
// Both factors are computed after the final size is set. A 1500 px half shown 1074 px wide gives
// about 1.397.
_gv_wf = (float) (_gv_w/(double)_oiv.getWidth());
_gv_hf = (float) (_gv_h/(double)_oiv.getHeight());
_oziv.setVisible(__c.False);
_fziv.setVisible(__c.False);
_ozpnl.setVisible(__c.False);
_fzpnl.setVisible(__c.False);
_backiv.setVisible(__c.False);
_fiv.setEnabled(__c.True);
_oiv.Invalidate();
_fiv.Invalidate();
_oiv.setVisible(__c.True);
_fiv.setVisible(__c.True);
_errlbl.setLeft((int) (0));
// _set._set_load_errors and _set._set_count_error supply the error list and the found count.
// Circles and the "n/10" label appear only when at least one error is already marked.
_set._set_load_errors(ba);
_gv_err_cnt = _set._set_count_error(ba);
if (_gv_err_cnt>0) {
_ziv_set_errors();
_errlbl.setText(BA.ObjectToCharSequence(BA.NumberToString(_gv_err_cnt)+"/"+"10"));
_errlbl.setVisible(__c.True);
_errlbl.BringToFront();
 }else {
_errlbl.setVisible(__c.False);
 };
_main._gv_set_loaded = __c.True;
return "";
}
/**
 * Same as _set_load_show, except it reuses _lv_srcbm and chooses the layout from the picture's
 * shape. It does not set _gv_set_loaded.
 */
public String  _set_show() throws Exception{
BitmapLibrary _bl = null;
ImageViewWrapper _iv = null;
int _por_height = 0;
_bl = new BitmapLibrary();
_iv = new ImageViewWrapper();
_oiv.setVisible(__c.False);
_fiv.setVisible(__c.False);
_iv.Initialize(ba,"");
_iv.setBitmap(_lv_srcbm.getObject());
_bl.Initialize(ba,"src");
_gv_w = _lv_srcbm.getWidth();
_gv_h = (int) (_lv_srcbm.getHeight()/(double)2);
_gv_f = (float) (_gv_w/(double)_gv_h);
_oiv.setGravity(Gravity.FILL);
_oiv.setBitmap(_bl.createBitmap3(_iv.getBitmap(),(int) (0),(int) (0),_gv_w,_gv_h));
_fiv.setGravity(Gravity.FILL);
_fiv.setBitmap(_bl.createBitmap3(_iv.getBitmap(),(int) (0),_gv_h,_gv_w,_gv_h));
// landscape pictures are stacked vertically, portrait pictures side by side
if (_gv_w>_gv_h) {
_por_height = (int) ((_root.getHeight()-__c.DipToCurrent((int) (16)))/(double)2);
_oiv.setWidth((int) (_root.getWidth()-__c.DipToCurrent((int) (6))));
_oiv.setHeight((int) ((_oiv.getWidth()/(double)_gv_f)));
if (_oiv.getHeight()>_por_height) {
_oiv.setHeight(_por_height);
_oiv.setWidth((int) (_oiv.getHeight()*_gv_f));
 };
_oiv.setLeft((int) ((_root.getWidth()-_oiv.getWidth())/(double)2));
_oiv.setTop((int) ((_root.getHeight()-__c.DipToCurrent((int) (16))-(_oiv.getHeight()*2))/(double)2+__c.DipToCurrent((int) (3))));
_fiv.setHeight(_oiv.getHeight());
_fiv.setWidth(_oiv.getWidth());
_fiv.setTop((int) (_oiv.getTop()+_oiv.getHeight()+__c.DipToCurrent((int) (10))));
_fiv.setLeft(_oiv.getLeft());
_errlbl.setTop((int) (20));
 }else {
// Side-by-side layout: full root height minus 6 dip, width taken from the aspect ratio. Example: a
// 2400x1000 root with _gv_f 0.75 gives 745x994, left (2400-10-1490)/2+3 = 453, and the fake image
// at 1208.
_oiv.setHeight((int) (_root.getHeight()-__c.DipToCurrent((int) (6))));
_oiv.setWidth((int) ((_oiv.getHeight()*_gv_f)));
_oiv.setLeft((int) ((_root.getWidth()-__c.DipToCurrent((int) (10))-(_oiv.getWidth()*2))/(double)2+__c.DipToCurrent((int) (3))));
_oiv.setTop(__c.DipToCurrent((int) (3)));
_fiv.setHeight(_oiv.getHeight());
_fiv.setWidth(_oiv.getWidth());
_fiv.setTop(_oiv.getTop());
_fiv.setLeft((int) (_oiv.getLeft()+_oiv.getWidth()+__c.DipToCurrent((int) (10))));
_errlbl.setTop((int) (0));
 };
_gv_wf = (float) (_gv_w/(double)_oiv.getWidth());
_gv_hf = (float) (_gv_h/(double)_oiv.getHeight());
_oziv.setVisible(__c.False);
_fziv.setVisible(__c.False);
_ozpnl.setVisible(__c.False);
_fzpnl.setVisible(__c.False);
_backiv.setVisible(__c.False);
_fiv.setEnabled(__c.True);
_oiv.Invalidate();
_fiv.Invalidate();
_oiv.setVisible(__c.True);
_fiv.setVisible(__c.True);
_errlbl.setLeft((int) (0));
_set._set_load_errors(ba);
_gv_err_cnt = _set._set_count_error(ba);
if (_gv_err_cnt>0) {
_ziv_set_errors();
_errlbl.setText(BA.ObjectToCharSequence(BA.NumberToString(_gv_err_cnt)+"/"+"10"));
_errlbl.setVisible(__c.True);
_errlbl.BringToFront();
 }else {
_errlbl.setVisible(__c.False);
 };
return "";
}
/**
 * Shows a help circle near the first error whose third field is empty, then returns. If every
 * entry is marked while the count is below 10, nothing appears.
 */
public String  _show_help() throws Exception{
ColorDrawable _cd = null;
int _ii = 0;
float _x = 0f;
float _y = 0f;
String _lv_err = "";
int _lv_left = 0;
int _lv_top = 0;
_cd = new ColorDrawable();
if (_gv_err_cnt!=10) {
{
final int step6 = 1;
final int limit6 = (int) (_main._lt_err.getSize()-1);
_ii = (int) (0) ;
for (;(step6 > 0 && _ii <= limit6) || (step6 < 0 && _ii >= limit6) ;_ii = ((int)(0 + _ii + step6))  ) {
_lv_err = BA.ObjectToString(_main._lt_err.Get(_ii));
_x = (float) (Double.parseDouble(_akfstrings._cutstring(ba,_lv_err,"|",(int) (1))));
_y = (float) (Double.parseDouble(_akfstrings._cutstring(ba,_lv_err,"|",(int) (2))));
// show a circle near the first error not found yet, randomly offset so it does not give the exact spot
if ((_akfstrings._cutstring(ba,_lv_err,"|",(int) (3))).equals("")) {
// The timer is re-initialised with the current interval on every call, so a changed HilfeDauer
// setting applies immediately.
_helptmr.Initialize(ba,"HelpTmr",_main._gv_help_interv);
_helpiv.setLeft((int) ((_fiv.getLeft()+_x/(double)_gv_wf)-_main._gv_help_rad));
_helpiv.setTop((int) ((_fiv.getTop()+_y/(double)_gv_hf)-_main._gv_help_rad));
// The random offset lies between a tenth and a third of the radius. Example: radius 60 gives
// Rnd(6, 20), where 20 is exclusive.
_lv_left = __c.Rnd((int) (_main._gv_help_rad/10.0),(int) (_main._gv_help_rad/3.0));
_lv_top = __c.Rnd((int) (_main._gv_help_rad/10.0),(int) (_main._gv_help_rad/3.0));
// The circle is shifted right or down only when the error lies closer to the left or top edge of
// the view than the offset. Otherwise it is shifted left or up.
if (_x/(double)_gv_wf<_lv_left) {
_helpiv.setLeft((int) (_helpiv.getLeft()+_lv_left));
 }else {
_helpiv.setLeft((int) (_helpiv.getLeft()-_lv_left));
 };
if (_y/(double)_gv_hf<_lv_top) {
_helpiv.setTop((int) (_helpiv.getTop()+_lv_top));
 }else {
_helpiv.setTop((int) (_helpiv.getTop()-_lv_top));
 };
_cd.Initialize2(Colors.Transparent,_main._gv_help_rad,__c.DipToCurrent((int) (4)),Colors.Blue);
_helpiv.setBackground(_cd.getObject());
_helpiv.setWidth((int) (_main._gv_help_rad*2));
_helpiv.setHeight((int) (_main._gv_help_rad*2));
_helpiv.setVisible(__c.True);
_helpiv.BringToFront();
_helptmr.setEnabled(__c.True);
return "";
 };
 }
};
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Bereits alle Fehler gefunden"),__c.False);
 };
return "";
}
/**
 * Shows the set number, a readable picture name and the found count in one dialog.
 */
public String  _show_info() throws Exception{
String _lv_set = "";
String _lv_pic = "";
String _lv_err = "";
_lv_set = "Aktuelles Set ist "+_main._gv_set_nr;
// The picture name comes from _gv_pic_file through _sf._vvv6 and _sf._vvv7 with 4, then
// _akfstrings._shift by 4 unless _gv_with_nr is set. Underscores become spaces and umlauts go
// through _subs._umlauteersetzen.
_lv_pic = _sf._vvv6(_main._gv_pic_file,(long) (_sf._vvv7(_main._gv_pic_file)-4));
if (_main._gv_with_nr==__c.False) {
_lv_pic = _akfstrings._shift(ba,_lv_pic,(int) (4),__c.False);
 };
_lv_pic = _subs._replacesign(ba,_lv_pic,"_"," ");
_lv_pic = "Bild: "+_subs._umlauteersetzen(ba,_lv_pic,__c.True,__c.True);
// Wording: 0, 1 and 10 have their own sentences, and any other count is written as a number.
if (_gv_err_cnt==0) {
_lv_err = "Kein Fehler wurde bislang gefunden";
 }else if(_gv_err_cnt==1) {
_lv_err = "Ein Fehler wurde bislang gefunden";
 }else if(_gv_err_cnt==10) {
_lv_err = "Es wurden alle Fehler gefunden";
 }else {
_lv_err = BA.NumberToString(_gv_err_cnt)+" Fehler wurden bislang gefunden";
 };
__c.Msgbox(BA.ObjectToCharSequence(_lv_set+__c.CRLF+__c.CRLF+_lv_pic+__c.CRLF+__c.CRLF+_lv_err),BA.ObjectToCharSequence("Info zum aktuellen Bild"),ba);
return "";
}
/**
 * Marks every error in the list at once. It draws each circle, sets each entry to "x|y|X" and
 * counts up to the list size, unless _set._set_count_error already reports 10.
 */
public String  _test_mark_all() throws Exception{
CanvasWrapper _c = null;
_tt_err _err = null;
int _i = 0;
float _x = 0f;
float _y = 0f;
String _lv_err = "";
String _lv_set = "";
_c = new CanvasWrapper();
_err = new _tt_err();
if (_set._set_count_error(ba)==10) {
__c.Msgbox(BA.ObjectToCharSequence("Alle Fehler wurden bereits gefunden."),BA.ObjectToCharSequence("Hinweis"),ba);
return "";
 };
_c.Initialize(_fiv.getObject());
_gv_err_cnt = (int) (0);
{
final int step15 = 1;
final int limit15 = (int) (_main._lt_err.getSize()-1);
_i = (int) (0) ;
for (;(step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15) ;_i = ((int)(0 + _i + step15))  ) {
_lv_err = BA.ObjectToString(_main._lt_err.Get(_i));
_x = (float) (Double.parseDouble(_akfstrings._cutstring(ba,_lv_err,"|",(int) (1))));
_y = (float) (Double.parseDouble(_akfstrings._cutstring(ba,_lv_err,"|",(int) (2))));
_c.DrawCircle((float) (_x/(double)_gv_wf),(float) (_y/(double)_gv_hf),_gv_radius,Colors.Red,__c.False,_gv_stroke);
_main._lt_err.Set(_i,(Object)(BA.NumberToString(_x)+"|"+BA.NumberToString(_y)+"|X"));
_gv_err_cnt = (int) (_gv_err_cnt+1);
_errlbl.setText(BA.ObjectToCharSequence(BA.NumberToString(_gv_err_cnt)+"/"+"10"));
_errlbl.setVisible(__c.True);
_errlbl.BringToFront();
_lv_err = BA.NumberToString(_x)+"|"+BA.NumberToString(_y)+"|X";
_main._lt_err.Set(_i,(Object)(_lv_err));
 }
};
// The error file name is built from _gv_pic_file through _sf._vvv6 and _sf._vvv7 with 3, followed
// by "set". It is stored in the current set's folder.
_lv_set = _sf._vvv6(_main._gv_pic_file,(long) (_sf._vvv7(_main._gv_pic_file)-3))+"set";
_akffiles._write_file(ba,_main._gv_app_dir+"/"+"Set"+_main._gv_set_nr+"/",_lv_set,_main._lt_err,__c.True);
// The picture's list entry becomes its first field, the new count and the total 10. For example,
// field "bild" with 10 found gives "bild|10|10".
_main._lt_pics.Set(_main._gv_pic_ind,(Object)(_akfstrings._cutstring(ba,BA.ObjectToString(_main._lt_pics.Get(_main._gv_pic_ind)),"|",(int) (1))+"|"+BA.NumberToString(_gv_err_cnt)+"|"+"10"));
_akffiles._write_file(ba,_main._gv_app_dir+"/"+"Set"+_main._gv_set_nr+"/",("Set"+_main._gv_set_nr+".lst"),_main._lt_pics,__c.True);
return "";
}
/**
 * Removes every mark from the current picture. Each entry is cut back to "x|y", the count goes to
 * 0, both files are saved and _set_load puts fresh bitmaps into the views.
 */
public String  _test_mark_reset() throws Exception{
CanvasWrapper _c = null;
_tt_err _err = null;
int _i = 0;
float _x = 0f;
float _y = 0f;
String _lv_err = "";
String _lv_set = "";
_c = new CanvasWrapper();
_err = new _tt_err();
_c.Initialize(_fiv.getObject());
{
final int step7 = 1;
final int limit7 = (int) (_main._lt_err.getSize()-1);
_i = (int) (0) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
_lv_err = BA.ObjectToString(_main._lt_err.Get(_i));
_x = (float) (Double.parseDouble(_akfstrings._cutstring(ba,_lv_err,"|",(int) (1))));
_y = (float) (Double.parseDouble(_akfstrings._cutstring(ba,_lv_err,"|",(int) (2))));
_c.DrawCircle((float) (_x/(double)_gv_wf),(float) (_y/(double)_gv_hf),_gv_radius,Colors.Red,__c.False,_gv_stroke);
_main._lt_err.Set(_i,(Object)(BA.NumberToString(_x)+"|"+BA.NumberToString(_y)));
_lv_err = BA.NumberToString(_x)+"|"+BA.NumberToString(_y);
_main._lt_err.Set(_i,(Object)(_lv_err));
 }
};
_gv_err_cnt = (int) (0);
_errlbl.setText(BA.ObjectToCharSequence(BA.NumberToString(_gv_err_cnt)+"/"+"10"));
_errlbl.setVisible(__c.True);
_errlbl.BringToFront();
_lv_set = _sf._vvv6(_main._gv_pic_file,(long) (_sf._vvv7(_main._gv_pic_file)-3))+"set";
_akffiles._write_file(ba,_main._gv_app_dir+"/"+"Set"+_main._gv_set_nr+"/",_lv_set,_main._lt_err,__c.True);
_main._lt_pics.Set(_main._gv_pic_ind,(Object)(_akfstrings._cutstring(ba,BA.ObjectToString(_main._lt_pics.Get(_main._gv_pic_ind)),"|",(int) (1))+"|"+BA.NumberToString(_gv_err_cnt)+"|"+"10"));
_akffiles._write_file(ba,_main._gv_app_dir+"/"+"Set"+_main._gv_set_nr+"/",("Set"+_main._gv_set_nr+".lst"),_main._lt_pics,__c.True);
_set_load();
return "";
}
/**
 * Offers the two test actions in a list dialog, only when a set is loaded. Index 0 marks all
 * errors and index 1 resets them.
 */
public String  _test_menu() throws Exception{
id _id = null;
List _liste = null;
int _antwort = 0;
_liste = new List();
if (_main._gv_set_loaded) {
_id = new id();
_liste.Initialize();
_liste.Add((Object)("Alle Fehler markieren"));
_liste.Add((Object)("Alle Fehler zurücksetzen"));
_antwort = _id.InputList1(_liste,"Funktion auswählen",ba);
// unless the list dialog was cancelled
if (_antwort!=DialogResponse.CANCEL) {
if (_antwort==0) {
_test_mark_all();
 }else if(_antwort==1) {
_test_mark_reset();
 };
 };
 };
return "";
}
/**
 * Ends the pointer hint once: the timer is disabled, the arrow is hidden and the logo is shown
 * again.
 */
public String  _waittmr_tick() throws Exception{
_waittmr.setEnabled(__c.False);
_arrowiv.setVisible(__c.False);
_backiv.setVisible(__c.True);
return "";
}
/**
 * Finds the first error within _main._gv_exact of the tap. It marks and saves the error if it is
 * new, and returns its stored coordinates and distance. A miss returns null and may play the miss
 * sound.
 */
public _tt_err  _ziv_error(float _x,float _y) throws Exception{
CanvasWrapper _c = null;
_tt_err _err = null;
int _lv_x = 0;
int _lv_y = 0;
int _ii = 0;
int _lv_dist = 0;
float _lv_lx = 0f;
float _lv_ly = 0f;
String _lv_fehler = "";
String _lv_err = "";
String _lv_set = "";
_c = new CanvasWrapper();
_err = new _tt_err();
_c.Initialize(_fiv.getObject());
// tap position in picture coordinates
_lv_x = (int) (_x*_gv_wf);
// Example: a tap at (100, 50) with _gv_wf and _gv_hf of 1.4 becomes (140, 70) in picture pixels.
_lv_y = (int) (_y*_gv_hf);
{
final int step6 = 1;
final int limit6 = (int) (_main._lt_err.getSize()-1);
_ii = (int) (0) ;
for (;(step6 > 0 && _ii <= limit6) || (step6 < 0 && _ii >= limit6) ;_ii = ((int)(0 + _ii + step6))  ) {
_lv_err = BA.ObjectToString(_main._lt_err.Get(_ii));
_lv_lx = (float) (Double.parseDouble(_akfstrings._cutstring(ba,_lv_err,"|",(int) (1))));
_lv_ly = (float) (Double.parseDouble(_akfstrings._cutstring(ba,_lv_err,"|",(int) (2))));
_lv_fehler = _akfstrings._cutstring(ba,_lv_err,"|",(int) (3));
_lv_dist = _subs._getdistance(ba,_lv_x,_lv_y,(int) (_lv_lx),(int) (_lv_ly));
// Only a distance larger than _gv_exact is a miss, so a distance equal to it still counts. If
// _getdistance returns 14 and _gv_exact is 20, it is a hit.
if (_lv_dist>_main._gv_exact) {
continue;
 };
// An error that is already marked only shows a message. It still returns a record, so the tap is
// not counted as a miss.
if ((_lv_fehler).equals("X")) {
__c.Msgbox(BA.ObjectToCharSequence("Der Fehler wurde bereits markiert"),BA.ObjectToCharSequence("Hinweis"),ba);
 }else {
if (_main._gv_snd_success==__c.True) {
_playid2 = _sp.Play(_loadid2,(float) (0.3),(float) (0.3),1,(int) (0),(float) (1));
 };
// The circle is drawn at the stored error position, not at the tap, converted back to view pixels.
_c.DrawCircle((float) (_lv_lx/(double)_gv_wf),(float) (_lv_ly/(double)_gv_hf),_gv_radius,Colors.Red,__c.False,_gv_stroke);
_main._lt_err.Set(_ii,(Object)(_lv_err+"|X"));
_gv_err_cnt = (int) (_gv_err_cnt+1);
_errlbl.setText(BA.ObjectToCharSequence(BA.NumberToString(_gv_err_cnt)+"/"+"10"));
_errlbl.setVisible(__c.True);
_errlbl.BringToFront();
_lv_err = _lv_err+"|X";
_main._lt_err.Set(_ii,(Object)(_lv_err));
_lv_set = _sf._vvv6(_main._gv_pic_file,(long) (_sf._vvv7(_main._gv_pic_file)-3))+"set";
// The error list and the picture list are both saved after each hit, so progress survives a
// restart.
_akffiles._write_file_enc(ba,_main._gv_app_dir+"/"+"Set"+_main._gv_set_nr+"/",_lv_set,_main._lt_err);
_main._lt_pics.Set(_main._gv_pic_ind,(Object)(_akfstrings._cutstring(ba,BA.ObjectToString(_main._lt_pics.Get(_main._gv_pic_ind)),"|",(int) (1))+"|"+BA.NumberToString(_gv_err_cnt)+"|"+"10"));
_akffiles._write_file_enc(ba,_main._gv_app_dir+"/"+"Set"+_main._gv_set_nr+"/",("Set"+_main._gv_set_nr+".lst"),_main._lt_pics);
 };
_err.dist = _lv_dist;
_err.X = _lv_lx;
_err.Y = _lv_ly;
return _err;
 }
};
if (_main._gv_snd_nosucc==__c.True) {
_playid = _sp.Play(_loadid,(float) (0.3),(float) (0.3),1,(int) (0),(float) (1));
 };
return null;
}
/**
 * Draws a circle for each error marked "X", converting picture pixels to view pixels. Example:
 * (300, 150) with both factors at 1.5 is drawn at (200, 100).
 */
public String  _ziv_set_errors() throws Exception{
CanvasWrapper _c = null;
int _ii = 0;
float _x = 0f;
float _y = 0f;
String _lv_fehler = "";
_c = new CanvasWrapper();
_c.Initialize(_fiv.getObject());
{
final int step4 = 1;
final int limit4 = (int) (_main._lt_err.getSize()-1);
_ii = (int) (0) ;
for (;(step4 > 0 && _ii <= limit4) || (step4 < 0 && _ii >= limit4) ;_ii = ((int)(0 + _ii + step4))  ) {
_x = (float) (Double.parseDouble(_akfstrings._cutstring(ba,BA.ObjectToString(_main._lt_err.Get(_ii)),"|",(int) (1))));
_y = (float) (Double.parseDouble(_akfstrings._cutstring(ba,BA.ObjectToString(_main._lt_err.Get(_ii)),"|",(int) (2))));
_lv_fehler = _akfstrings._cutstring(ba,BA.ObjectToString(_main._lt_err.Get(_ii)),"|",(int) (3));
if ((_lv_fehler).equals("X")) {
_x = (float) (_x/(double)_gv_wf);
_y = (float) (_y/(double)_gv_hf);
_c.DrawCircle(_x,_y,_gv_radius,Colors.Red,__c.False,_gv_stroke);
 };
 }
};
return "";
}
/**
 * Shows matching zoomed sections of original and fake around a double-tap on the fake image. The
 * section has a side of _gv_zoom picture pixels and is shown at _gv_zoom times _gv_zoom_f, limited
 * by the half size.
 */
public String  _ziv_zoom(float _x,float _y) throws Exception{
BitmapLibrary _bl = null;
ImageViewWrapper _iv = null;
float _lv_left = 0f;
float _lv_top = 0f;
int _lv_sise = 0;
int _lv_srcw = 0;
int _lv_srch = 0;
_bl = new BitmapLibrary();
_iv = new ImageViewWrapper();
_lv_srcbm = new CanvasWrapper.BitmapWrapper();
_lv_srcbm.Initialize(_main._gv_app_dir+"/"+"Set"+_main._gv_set_nr,_main._gv_pic_file);
// The section is centred on the tapped point. Example: zoom 100 and a tap at (50, 40) with both
// factors 2 give left 50 and top 30.
_lv_left = (float) (((_x*_gv_wf)-(_main._gv_zoom/2.0)));
_lv_top = (float) ((_y*_gv_hf)-(_main._gv_zoom/2.0));
_lv_srcw = _lv_srcbm.getWidth();
_lv_srch = (int) (_lv_srcbm.getHeight()/(double)2);
_lv_sise = (int) (_main._gv_zoom*_main._gv_zoom_f);
// Example: zoom 100 and factor 3 give 300, but a half only 250 px high limits the on-screen size
// to 250.
if (_lv_srch<_lv_sise) {
_lv_sise = _lv_srch;};
if (_lv_srcw<_lv_sise) {
_lv_sise = _lv_srcw;};
// keep the zoom section inside the picture half
if (_lv_left<0) {
_lv_left = 0f;};
if ((_lv_left+_main._gv_zoom)>_lv_srcw) {
_lv_left = (float) (_lv_srcw-_main._gv_zoom);};
if (_lv_top<0) {
_lv_top = 0f;};
if ((_lv_top+_main._gv_zoom)>_lv_srch) {
_lv_top = (float) (_lv_srch-_main._gv_zoom);};
_iv.Initialize(ba,"");
_iv.setBitmap(_lv_srcbm.getObject());
_bl.Initialize(ba,"src");
_oziv.setGravity(Gravity.FILL);
_oziv.setBitmap(_bl.createBitmap3(_iv.getBitmap(),(int) (_lv_left),(int) (_lv_top),_main._gv_zoom,_main._gv_zoom));
_fziv.setGravity(Gravity.FILL);
// The fake crop uses the same section shifted down by _gv_h, so both zooms show the same spot.
_fziv.setBitmap(_bl.createBitmap3(_iv.getBitmap(),(int) (_lv_left),(int) (_gv_h+_lv_top),_main._gv_zoom,_main._gv_zoom));
// The overlay is placed over the original image at the tapped spot, kept inside the root width
// with a 3 dip margin and inside the vertical range of _oiv. _fziv takes the same offset over the
// fake image.
_oziv.setLeft((int) (_x-_lv_sise/(double)2));
if (_oziv.getLeft()<0) {
_oziv.setLeft(__c.DipToCurrent((int) (3)));};
if ((_oziv.getLeft()+_lv_sise)>(_root.getWidth()-__c.DipToCurrent((int) (3)))) {
_oziv.setLeft((int) (_root.getWidth()-__c.DipToCurrent((int) (3))-_lv_sise));};
_oziv.setTop((int) (_oiv.getTop()+_y-_lv_sise/(double)2));
if (_oziv.getTop()<_oiv.getTop()) {
_oziv.setTop(_oiv.getTop());};
if ((_oziv.getTop()+_lv_sise)>(_oiv.getTop()+_oiv.getHeight())) {
_oziv.setTop((int) (_oiv.getTop()+_oiv.getHeight()-_lv_sise));};
_oziv.setWidth(_lv_sise);
_oziv.setHeight(_lv_sise);
_fziv.setLeft(_oziv.getLeft());
_fziv.setWidth(_oziv.getWidth());
_fziv.setHeight(_oziv.getHeight());
_fziv.setTop((int) (_fiv.getTop()+(_oziv.getTop()-_oiv.getTop())));
// _fiv stays disabled while the zoom is shown. A tap or double-tap on either zoom view closes it
// again.
_fiv.setEnabled(__c.False);
// Each frame panel is 3 dip larger than its zoom image on every side.
_ozpnl.setLeft((int) (_oziv.getLeft()-__c.DipToCurrent((int) (3))));
_ozpnl.setTop((int) (_oziv.getTop()-__c.DipToCurrent((int) (3))));
_ozpnl.setWidth((int) (_oziv.getWidth()+__c.DipToCurrent((int) (6))));
_ozpnl.setHeight((int) (_oziv.getHeight()+__c.DipToCurrent((int) (6))));
_fzpnl.setLeft((int) (_fziv.getLeft()-__c.DipToCurrent((int) (3))));
_fzpnl.setTop((int) (_fziv.getTop()-__c.DipToCurrent((int) (3))));
_fzpnl.setWidth((int) (_fziv.getWidth()+__c.DipToCurrent((int) (6))));
_fzpnl.setHeight((int) (_fziv.getHeight()+__c.DipToCurrent((int) (6))));
_oziv.setVisible(__c.True);
_fziv.setVisible(__c.True);
_ozpnl.setVisible(__c.True);
_fzpnl.setVisible(__c.True);
return "";
}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// The sender is stored before dispatch so the called sub can read it. Only B4XPAGE_CREATED
		// is dispatched here, and any other name returns SubNotFound.
		return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
				: BA.SubDelegator.SubNotFound;
	}

	/**
	 * Record returned by _ziv_error: the error's stored position in picture pixels and the
	 * distance measured to the tap. _ziv_error fills the fields without calling Initialize, so
	 * IsInitialized stays false there.
	 */
	public static class _tt_err {
		public boolean IsInitialized;
		public float X;
		public float Y;
		public int dist;

		public void Initialize() {
			IsInitialized = true;
			dist = 0;
			X = 0.0F;
			Y = 0.0F;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
}
