/*
 * General helpers for the app: opening help pages, checking network state before a download,
 * querying device size and orientation, and showing modal message boxes. They also cover a
 * blocking wait, character substitution, umlaut conversion, and folder and wildcard file listings.
 * All methods are static. The JHwifi object created in _process_globals is shared and is
 * initialized again on every _wificonnected call, and main's string helper is reached through
 * mostCurrent. _canceldownload builds on _wificonnected, _deviceistablet on
 * _getdevicephysicalsize, and the set module uses _listfolders and _wildcardfileslist2.
 */
package akf.oundf;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import b4a.example.dateutils;

import de.joehil.b4a.jhwifi.JHwifi;

public class subs {
private static subs mostCurrent = new subs();
public static JHwifi _wifi = null;
public static Object  _ion = null;
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public set _set = null;
public akffiles _akffiles = null;
public akfstrings _akfstrings = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
public static String  _call_help(BA _ba,String _help) throws Exception{
stringfunctions _sf = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _pi = null;
_sf = new stringfunctions();
_pi = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// An empty help string opens the base help page, and a string whose _vvv6 piece of count 1 is "#"
// is appended to that page as an anchor; any other value opens nothing.
if (_help.equals("")) { 
Common.StartActivity(_ba.processBA!=null?_ba.processBA:_ba,(Object)(_pi.OpenBrowser("http://www.helppages.example/OundF/Hilfe/")));
 }else if(_sf._vvv6(_help,(long) (1)).equals("#")) { 
// anchor within the help page
Common.StartActivity(_ba.processBA!=null?_ba.processBA:_ba,(Object)(_pi.OpenBrowser("http://www.helppages.example/OundF/Hilfe/"+_help)));
 };
return "";
}
// Returns True if the download should not be started.
public static boolean  _canceldownload(BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
int _d = 0;
boolean _cancel = false;
boolean _passed1 = false;
_ph = new anywheresoftware.b4a.phone.Phone();
_d = 0;
_cancel = false;
_passed1 = false;
_cancel = Common.False;
_passed1 = Common.False;
// Loops until a decision is reached: enabled Wi-Fi passes at once, otherwise the user is asked on
// each round.
while (_passed1==Common.False) {
if (_wificonnected(_ba)) { 
_passed1 = Common.True;
_cancel = Common.False;
 }else {
if (_ph.GetDataState().equals("CONNECTED")) { 
// Msgbox2 maps Ja to POSITIVE, Abbrechen to CANCEL and Nein to NEGATIVE; only Ja allows the mobile
// connection, both others cancel the download.
_d = Common.Msgbox2(BA.ObjectToCharSequence("Kein WLAN. Soll die mobile Verbindung genutzt werden ?"),BA.ObjectToCharSequence("Hinweis"),"Ja","Abbrechen","Nein",(android.graphics.Bitmap)(Common.Null),_ba);
if (_d==Common.DialogResponse.CANCEL) { 
_passed1 = Common.True;
_cancel = Common.True;
 }else if(_d==Common.DialogResponse.NEGATIVE) { 
_passed1 = Common.True;
_cancel = Common.True;
 }else if(_d==Common.DialogResponse.POSITIVE) { 
_passed1 = Common.True;
_cancel = Common.False;
 };
 }else {
// Here Ja sets nothing, so the loop runs again and rechecks Wi-Fi and mobile data; Abbrechen and
// Nein end it with cancel True.
_d = Common.Msgbox2(BA.ObjectToCharSequence("Kein WLAN und auch keine mobile Verbindung. Die Prüfung wiederholen ?"),BA.ObjectToCharSequence("Hinweis"),"Ja","Abbrechen","Nein",(android.graphics.Bitmap)(Common.Null),_ba);
// "Ja" repeats the check
if (_d==Common.DialogResponse.CANCEL) { 
_passed1 = Common.True;
_cancel = Common.True;
 }else if(_d==Common.DialogResponse.NEGATIVE) { 
_passed1 = Common.True;
_cancel = Common.True;
 };
 };
 };
 }
;
return _cancel;
}
public static String  _checkconnection(BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
boolean _ok = false;
_ph = new anywheresoftware.b4a.phone.Phone();
_ok = false;
_ok = Common.False;
// Each check that succeeds shows its own message, so both boxes can appear in turn; the boolean is
// returned as the string "true" or "false".
if (_ph.GetDataState().equals("CONNECTED")) { 
Common.Msgbox(BA.ObjectToCharSequence("Connected"),BA.ObjectToCharSequence("Phone"),_ba);
_ok = Common.True;
 };
if (_ph.GetSettings("wifi_on").equals(BA.NumberToString(1))) { 
Common.Msgbox(BA.ObjectToCharSequence("Connected"),BA.ObjectToCharSequence("WiFi"),_ba);
_ok = Common.True;
 };
return BA.ObjectToString(_ok);
}
public static boolean  _deviceistablet(BA _ba) throws Exception{
// A diagonal above 7 inches counts as a tablet, so the 4.59-inch screen from the example below
// does not.
return _getdevicephysicalsize(_ba)>7;
}
public static int  _get_screen_resolution(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_lv = Common.GetDeviceLayoutValues(_ba);
// Only the width in pixels is returned, so the value follows the current orientation.
return _lv.Width;
}
// Approximate screen diagonal in inches.
public static float  _getdevicephysicalsize(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_lv = Common.GetDeviceLayoutValues(_ba);
// Pixels divided by Scale give dips, and 160 dips make an inch. For 1080 x 1920 at Scale 3 this
// gives 2.25 and 4.0 inches, so the diagonal is sqrt(5.0625 + 16) ≈ 4.59.
return (float) (Common.Sqrt(Common.Power((double) (_lv.Height/(double)_lv.Scale/(double)160),2)+Common.Power((double) (_lv.Width/(double)_lv.Scale/(double)160),2)));
}
public static int  _getdistance(BA _ba,int _x1,int _y1,int _x2,int _y2) throws Exception{
return (int) (Common.Sqrt(Common.Power((double) (_x1-_x2),2)+Common.Power((double) (_y1-_y2),2)));
}
public static String  _getmailadress(BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object[] _accounts = null;
String _temp = "";
int _i = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_accounts = new Object[(int) (0)];
{
int d0 = _accounts.length;
for (int i0 = 0;i0 < d0;i0++) {
_accounts[i0] = new Object();
}
}
;
_i = 0;
_temp = "";
// Reflection calls AccountManager.get with the app context, then getAccountsByType on that
// manager; the result replaces the empty array created above.
_r.Target = _r.RunStaticMethod("android.accounts.AccountManager","get",new Object[]{_r.GetContext(_ba.processBA!=null?_ba.processBA:_ba)},new String[]{"android.content.Context"});
_accounts = (Object[])(_r.RunMethod2("getAccountsByType","com.google","java.lang.String"));
// first Google account with a non-empty name
{
final int step8 = 1;
final int limit8 = (int) (_accounts.length-1);
_i = (int) (0) ;
// Stops at the first account whose name field is non-empty; with no accounts, or only empty names,
// the result is "".
for (;_i <= limit8 ;_i = _i + step8 ) {
_r.Target = _accounts[_i];
_temp = BA.ObjectToString(_r.GetField("name"));
if (Common.Not(_temp.equals(""))) { 
break;
 };
 }
};
return _temp;
}
public static int  _getscreenorientation(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _view) throws Exception{
// A square view falls to the portrait branch, matching _isportrait.
if (_view.getWidth()>_view.getHeight()) { 
return (int) (0); // landscape
 }else {
return (int) (1); // portrait
 }
}
public static String  _getversionname(BA _ba) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
return _pm.GetVersionName(Common.Application.getPackageName());
}
public static boolean  _isportrait(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _view) throws Exception{
return _view.getWidth()<=_view.getHeight();
}
public static anywheresoftware.b4a.objects.collections.List  _listfolders(BA _ba,String _rootdir,String _filter) throws Exception{
anywheresoftware.b4a.objects.collections.List _tmp = null;
anywheresoftware.b4a.objects.collections.List _dirs = null;
int _i = 0;
_tmp = new anywheresoftware.b4a.objects.collections.List();
_dirs = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_dirs.Initialize();
// On failure a message appears and the empty, initialized list is returned rather than Null.
if (Common.File.IsDirectory("",_rootdir)==Common.False) { 
Common.Msgbox(BA.ObjectToCharSequence("Kein gültiger Einstiegs-Ordner angegeben"),BA.ObjectToCharSequence("Hinweis"),_ba);
 }else {
_tmp = Common.File.ListFiles(_rootdir);
{
final int step10 = 1;
final int limit10 = (int) (_tmp.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
if (Common.File.IsDirectory(_rootdir,BA.ObjectToString(_tmp.Get(_i)))) { 
// An empty filter keeps every subfolder; otherwise a folder is kept when _vvv4 of its name and the
// filter returns 0.
if (_filter.equals("")) { 
_dirs.Add(_tmp.Get(_i));
 }else {
// folder name starts with the filter
if (mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvv4(BA.ObjectToString(_tmp.Get(_i)),_filter)==0) { 
_dirs.Add(_tmp.Get(_i));
 };
 };
 };
 }
};
 };
return _dirs;
}
public static int  _msgbox2modal(BA _ba,String _msg,String _title,String _ok,String _cancel) throws Exception{
int _dr = 0;
_dr = 0;
_dr = Common.DialogResponse.CANCEL;
// repeat while the dialog is dismissed without a choice
while (_dr==Common.DialogResponse.CANCEL) {
_dr = Common.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(_title),_ok,"",_cancel,(android.graphics.Bitmap)(Common.Null),_ba);
 }
;
return _dr;
}
public static String  _msgboxmodal(BA _ba,String _msg,String _title) throws Exception{
int _dr = 0;
_dr = 0;
_dr = Common.DialogResponse.CANCEL;
// The answer is discarded. The call returns only after Msgbox2 yields something other than CANCEL.
while (_dr==Common.DialogResponse.CANCEL) {
_dr = Common.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(_title),"OK","","",(android.graphics.Bitmap)(Common.Null),_ba);
 }
;
return "";
}
public static String  _process_globals() throws Exception{
// The Wi-Fi helper is created once here; _wificonnected initializes it again on every check.
_wifi = new JHwifi();
_ion = new Object();
return "";
}
public static String  _replacesign(BA _ba,String _strmain,String _strto,String _strnew) throws Exception{
String _rtn = "";
int _i = 0;
_rtn = "";
_i = (int) (0);
{
final int step75 = 1;
// Positions run from 1 up to _vvv7 of the string, and _vvvv5 is asked for a piece of count 1 at
// each. Pieces equal to _strto are replaced by _strnew and all others are copied, so the result is
// rebuilt piece by piece.
final int limit75 = (int) (mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvv7(_strmain));
_i = (int) (1) ;
for (;_i <= limit75 ;_i = _i + step75 ) {
if ((mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvvv5(_strmain,_i,(int) (1))).equals(_strto)) { 
_rtn = _rtn+_strnew;
 }else {
_rtn = _rtn+mostCurrent._main._sf /*adr.stringfunctions.stringfunctions*/ ._vvvv5(_strmain,_i,(int) (1));
 };
 }
};
return _rtn;
}
// bumlautersetzen: True restores umlauts, False replaces them;
// bhintundruecklaut: True uses the "#ae#" form instead of "ae".
public static String  _umlauteersetzen(BA _ba,String _sausgang,boolean _bumlautersetzen,boolean _bhintundruecklaut) throws Exception{
if (_bumlautersetzen) { 
if (!_bhintundruecklaut) { 
// This branch has no rule for "ss", so "Strasse", produced from "Straße" by the replacing branch,
// stays "Strasse"; the marker form below restores ß.
return _sausgang.replace("ae","ä").replace("oe","ö").replace("ue","ü").replace("Ae","Ä").replace("Oe","Ö").replace("Ue","Ü");
 }else {
// Markers make the round trip exact: "Größe" becomes "Gr#oe##ss#e" in the replacing branch and
// returns to "Größe" here.
return _sausgang.replace("#ae#","ä").replace("#oe#","ö").replace("#ue#","ü").replace("#Ae#","Ä").replace("#Oe#","Ö").replace("#Ue#","Ü").replace("#ss#","ß");
 }
 }else {
if (!_bhintundruecklaut) { 
return _sausgang.replace("ä","ae").replace("ö","oe").replace("ü","ue").replace("Ä","Ae").replace("Ö","Oe").replace("Ü","Ue").replace("ß","ss");
 }else {
return _sausgang.replace("ä","#ae#").replace("ö","#oe#").replace("ü","#ue#").replace("Ä","#Ae#").replace("Ö","#Oe#").replace("Ü","#Ue#").replace("ß","#ss#");
 }
 }
}
public static String  _wait(BA _ba,int _sec) throws Exception{
long _past = 0L;
// DateTime.getNow counts milliseconds, so the deadline lies _sec seconds ahead; zero or negative
// seconds return at once, and the caller stays blocked until the deadline.
_past = (long) (DateTime.getNow()+_sec*1000);
// busy wait that keeps the UI responsive
while (_past>DateTime.getNow()) {
Common.DoEvents();
 }
;
return "";
}
public static boolean  _wificonnected(BA _ba) throws Exception{
_wifi.Initialize(_ba.processBA!=null?_ba.processBA:_ba);
// Returns JHwifi's getEnabled value after initializing it with the process context when one
// exists.
return _wifi.getEnabled();
}
public static anywheresoftware.b4a.objects.collections.List  _wildcardfileslist2(BA _ba,String _sfolder,String _szlfilter,boolean _bsorted,boolean _bcasesensitivesort) throws Exception{
anywheresoftware.b4a.objects.collections.List _tmp1 = null;
String[] _tmpfilter = null;
anywheresoftware.b4a.objects.collections.List _retval = null;
int _i = 0;
String _s = "";
int _iz = 0;
String _szregexsource = "";
if (Common.File.IsDirectory("",_sfolder)) { 
_tmp1 = new anywheresoftware.b4a.objects.collections.List();
_tmp1 = Common.File.ListFiles(_sfolder);
// The filter may hold several comma-separated patterns; each is trimmed and tested on its own.
_tmpfilter = Common.Regex.Split(",",_szlfilter);
_retval = new anywheresoftware.b4a.objects.collections.List();
_retval.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_tmp1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
{
final int step12 = 1;
final int limit12 = (int) (_tmpfilter.length-1);
_iz = (int) (0) ;
for (;_iz <= limit12 ;_iz = _iz + step12 ) {
_s = BA.ObjectToString(_tmp1.Get(_i));
_szregexsource = "";
// turn the wildcard pattern into a regular expression
_szregexsource = "^"+_tmpfilter[_iz].trim().replace(".","\\.").replace("*",".+").replace("?",".")+"$";
// A file matching two patterns is added once per match, so duplicates are possible.
if (Common.Regex.IsMatch(_szregexsource,_s)) { 
_retval.Add((Object)(_s.trim()));
 };
 }
};
 }
};
if (_bsorted) { 
// The flag is passed to SortCaseInsensitive as its ascending argument, so True sorts A to Z
// ignoring case and False sorts in reverse.
_retval.SortCaseInsensitive(_bcasesensitivesort);};
return _retval;
 }else {
Common.Msgbox(BA.ObjectToCharSequence("You must pass a valid Directory."),BA.ObjectToCharSequence("NOTICE"),_ba);
// Callers get Null here, unlike _listfolders, which returns an empty list.
return (anywheresoftware.b4a.objects.collections.List) (Common.Null);
 }
}
}
