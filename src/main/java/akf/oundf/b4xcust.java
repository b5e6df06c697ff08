/*
 * Settings page for B4XPages that shows the app's options as rows of a custom list view and writes
 * each change straight into the matching global on _main. On appear it copies those globals into
 * the _lv_ fields and builds the rows from the copies. Checkbox and spinner events find their row
 * by the control's tag and update _main. The menu handler compares _main with the copies to decide
 * whether to ask, restore or accept. When the mail-notification flag changed, a dialog chain
 * prepares a mail and then edits a client list on a server over SFTP, as a resumable state machine
 * that waits on the ftp_ events.
 */
package akf.oundf;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xcust extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub lookup table loaded by the first instance is reused by every later
     * instance of this class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is created only on the first call, so a repeated initialize keeps the same BA and
     * only reruns the globals reset below.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "akf.oundf.b4xcust");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection with a null argument; otherwise it
        // is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", akf.oundf.b4xcust.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.SFtpWrapper _ftp = null;
public b4a.example3.customlistview _clv = null;
/**
 * Row panel currently highlighted by _clv_itemclick; it stays uninitialized until the first row
 * click.
 */
public anywheresoftware.b4a.objects.PanelWrapper _lastpnl = null;
/**
 * Colour a highlighted row is painted back to; set to Gray in _liste_erzeugen.
 */
public int _lv_back_col = 0;
public int _lv_cnt = 0;
/**
 * Guard read by _cbox_checkedchange; true only while _liste_erzeugen is adding rows.
 */
public boolean _gv_clv_build = false;
/**
 * The _lv_ settings fields hold the _main values as they were when the page appeared; the row
 * builders show them, and the Abbrechen branch compares with them and restores from them.
 */
public boolean _lv_snd_success = false;
public boolean _lv_snd_nosucc = false;
public boolean _lv_logo_anim = false;
public boolean _lv_show_solved = false;
public boolean _lv_get_mail_on_new_set = false;
public int _lv_exact = 0;
public int _lv_zoom = 0;
public int _lv_zoom_f = 0;
public boolean _lv_help_start = false;
public int _lv_help_rad = 0;
public int _lv_help_interv = 0;
public boolean _lv_conf_mail_rec = false;
public String _lv_mail_adr = "";
public b4a.example.dateutils _dateutils = null;
public akf.oundf.main _main = null;
public akf.oundf.set _set = null;
public akf.oundf.akffiles _akffiles = null;
public akf.oundf.akfstrings _akfstrings = null;
public akf.oundf.subs _subs = null;
public akf.oundf.b4xpages _b4xpages = null;
public akf.oundf.b4xcollections _b4xcollections = null;
public akf.oundf.xuiviewsutils _xuiviewsutils = null;
 /**
  * Appear sequence as a state machine: state 0 sleeps and returns, and the next resume call
  * arrives with state 1, which sets up the action bar and builds the list.
  */
 public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(akf.oundf.b4xcust parent) {
this.parent = parent;
}
akf.oundf.b4xcust parent;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// State 1 is stored before returning so the resume after the zero-length sleep continues with the
// setup below.
parent.__c.Sleep(ba,this,(int)(0));
this.state = 1;
return;
case 1:
this.state = -1;
// Shows the home-as-up arrow and replaces its icon with icon.png scaled to 40 by 40 dip; the False
// argument means the aspect ratio is not kept.
parent._b4xpages._getmanager(ba)._actionbar.RunMethod("setDisplayHomeAsUpEnabled",new Object[]{(Object)(parent.__c.True)});
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(parent._xui.LoadBitmapResize(parent.__c.File.getDirAssets(),"icon.png",(int)(parent.__c.DipToCurrent(40)),(int)(parent.__c.DipToCurrent(40)),parent.__c.False).getObject()));
parent._b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{(Object)(_bd.getObject())});
// Order matters: _initialization fills the _lv_ copies that _liste_erzeugen reads for the initial
// checkbox and spinner values.
parent._initialization();
parent._liste_erzeugen();
if (true) break;

            }
        }
    }
}
/**
 * Downloads the client list, adds or removes the user's lowercased address and uploads the list
 * again; _piv_subscribe 1 means add, any other value means remove. Each WaitFor returns from
 * resume, and the sub continues in the state stored just before it when the matching ftp_ event
 * arrives. Every early exit closes the connection first.
 */
public static class ResumableSub_Update_Mail_List extends BA.ResumableSub {
public ResumableSub_Update_Mail_List(akf.oundf.b4xcust parent,int _piv_subscribe) {
this.parent = parent;
this._piv_subscribe = _piv_subscribe;
}
akf.oundf.b4xcust parent;
int _piv_subscribe;
String _lv_file = "";
int _lv_ind = 0;
anywheresoftware.b4a.objects.collections.List _lt_clients = null;
String _serverpath = "";
boolean _success = false;
anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _folders = null;
anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _files = null;
String _serverpath2 = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// _lt_clients starts empty and is replaced by the downloaded list; _lv_ind stays 0 until IndexOf
// sets it.
_lv_file = "MailClients.lst";
_lv_ind = (int) (0);
_lt_clients = new anywheresoftware.b4a.objects.collections.List();
// The event prefix FTP routes this connection's events to the ftp_ subs and to the WaitFor calls
// below.
parent._ftp.Initialize(ba,"FTP","www.user.example","<PASSWORD>","ssh.strato.de",(int)(22));
// Known host keys are kept in hosts.txt in the app directory; the prompt result starts as False
// until _ftp_promptyesno sets it from the user's answer.
parent._ftp.SetKnownHostsStore(parent._main._gv_app_dir,"hosts.txt");
parent._ftp.SetPromptResult(parent.__c.False);
// Lists the exact file path so the download below runs only when that file is there.
parent._ftp.List(ba,"/OundF/"+_lv_file);
parent.__c.WaitFor("ftp_listcompleted", ba, this, null);
this.state = 57;
return;
// Resumed by ftp_listcompleted; result holds that event's four parameters in order.
case 57:
this.state = 1;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[]) result[2];
_files = (anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[]) result[3];
if (true) break;

// A failed listing ends the sub through state 15.
case 1:
this.state = 16;
if (_success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
// Only exactly one listed file leads on to the download: zero files end at state 6, more than one
// at state 11.
if (_files.length==0) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 13;
parent._ftp.Close();
// No WaitFor is pending when resume returns here, so the sub ends.
return;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 12;
if (_files.length!=1) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
parent._ftp.Close();
return;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if (true) break;

case 15:
this.state = 16;
parent._ftp.Close();
return;

case 16:
this.state = 17;
// Downloads into the app directory under the same name, where _read_file_enc reads it and
// _write_file_enc later writes the edited list.
parent._ftp.DownloadFile(ba,"OundF/"+_lv_file,parent._main._gv_app_dir,_lv_file);
parent.__c.WaitFor("ftp_downloadcompleted", ba, this, null);
this.state = 58;
return;
case 58:
this.state = 17;
_serverpath2 = (String) result[0];
_success = (Boolean) result[1];
if (true) break;

case 17:
this.state = 52;
if (_success) { 
this.state = 19;
}else {
this.state = 51;
}if (true) break;

case 19:
this.state = 20;
_lt_clients = parent._akffiles._read_file_enc(ba,parent._main._gv_app_dir,_lv_file);
if (true) break;

case 20:
this.state = 49;
// Add path; any other flag value takes the remove path from state 36.
if (_piv_subscribe==1) { 
this.state = 22;
}else {
this.state = 36;
}if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 34;
if (_lt_clients.getSize()==0) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 34;
// Entries added here are always lowercased, and the lookups compare against the lowercased
// address, so an address typed with capitals is found again in its lowercase form.
_lt_clients.Add((Object)(parent._main._gv_mail_adr.toLowerCase()));
if (true) break;

case 27:
this.state = 28;
_lv_ind = _lt_clients.IndexOf((Object)(parent._main._gv_mail_adr.toLowerCase()));
if (true) break;

case 28:
this.state = 33;
if (_lv_ind>=0) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
// address already subscribed
this.state = 33;
// Already listed: the connection is closed without an upload, so the server file stays as it was.
parent._ftp.Close();
return;

case 32:
this.state = 33;
_lt_clients.Add((Object)(parent._main._gv_mail_adr.toLowerCase()));
if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 49;
if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 48;
// An empty list has nothing to remove, so the sub closes and ends without uploading.
if (_lt_clients.getSize()==0) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 48;
parent._ftp.Close();
return;

case 41:
this.state = 42;
_lv_ind = _lt_clients.IndexOf((Object)(parent._main._gv_mail_adr.toLowerCase()));
if (true) break;

case 42:
this.state = 47;
if (_lv_ind>=0) { 
this.state = 44;
}else {
this.state = 46;
}if (true) break;

case 44:
this.state = 47;
// IndexOf gives the first match, so only that one entry is removed.
_lt_clients.RemoveAt(_lv_ind);
if (true) break;

case 46:
// address not in the list
this.state = 47;
// Address not listed: the sub closes without uploading.
parent._ftp.Close();
return;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 52;
if (true) break;

case 51:
this.state = 52;
// Download failed: there is nothing to edit, so the server file is not touched.
parent._ftp.Close();
return;

case 52:
this.state = 53;
// The edited list is written to the local file first because UploadFile sends the file from disk;
// the sub then waits for ftp_uploadcompleted.
parent._akffiles._write_file_enc(ba,parent._main._gv_app_dir,_lv_file,_lt_clients);
parent._ftp.UploadFile(ba,parent._main._gv_app_dir,_lv_file,"OundF/"+_lv_file);
parent.__c.WaitFor("ftp_uploadcompleted", ba, this, null);
this.state = 59;
return;
case 59:
this.state = 53;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
if (true) break;

// The upload result is read, but both outcomes reach state 56, which closes the connection.
case 53:
this.state = 56;
if (_success) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 56;
if (true) break;

case 56:
this.state = -1;
parent._ftp.Close();
if (true) break;

            }
        }
    }
}
/**
 * Only B4XPAGE_CREATED is matched here; every other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Starts the appear sequence; this method returns as soon as the first Sleep suspends it.
 */
public void  _b4xpage_appear() throws Exception{
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
/**
 * Loads the Custlist layout into the page root, sets the title and adds three menu items whose
 * titles are the tags _b4xpage_menuclick receives.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
akf.oundf.b4xpagesmanager._b4amenuitem _btc = null;
akf.oundf.b4xpagesmanager._b4amenuitem _okc = null;
_root = _root1;
_root.LoadLayout("Custlist",ba);
_b4xpages._settitle(ba,this,"Einstellungen");
_b4xpages._addmenuitem(ba,this,"Online Hilfe");
_btc = _b4xpages._addmenuitem(ba,this,"Abbrechen");
// Abbrechen and Ok go on the action bar with 80 by 80 dip icons that keep their aspect ratio;
// Online Hilfe is not added to the bar.
_btc.AddToBar = anywheresoftware.b4a.keywords.Common.True;
_btc.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"close.png",(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),anywheresoftware.b4a.keywords.Common.True);
_okc = _b4xpages._addmenuitem(ba,this,"Ok");
_okc.AddToBar = anywheresoftware.b4a.keywords.Common.True;
_okc.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"isok.png",(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Passes 0 in place of the icon set during appear, so the custom home icon is not left on the
 * shared action bar.
 */
public String  _b4xpage_disappear() throws Exception{
_b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{(Object)(0)});
return "";
}
/**
 * Online Hilfe opens help at the settings anchor, Abbrechen checks for changes and Ok accepts.
 * Whichever branch runs, the page then goes back to MainPage and the pages before it are removed.
 */
public String  _b4xpage_menuclick(String _tag) throws Exception{
switch (BA.switchObjectToInt(_tag,"Online Hilfe","Abbrechen","Ok")) {
case 0: {
_subs._call_help(ba,"#Einstellungen");
break; }
case 1: {
// Compares thirteen live _main values with the copies saved on entry; only when all of them match
// is the cancel treated as a no-op.
if ((_main._gv_snd_success==_lv_snd_success && _main._gv_snd_nosucc==_lv_snd_nosucc && _main._gv_logo_anim==_lv_logo_anim && _main._gv_show_solved==_lv_show_solved && _main._gv_exact==_lv_exact && _main._gv_zoom==_lv_zoom && _main._gv_zoom_f==_lv_zoom_f && _main._gv_help_start==_lv_help_start && _main._gv_help_rad==_lv_help_rad && _main._gv_help_interv==_lv_help_interv && _main._gv_get_mail_on_new_set==_lv_get_mail_on_new_set && _main._gv_conf_mail_rec==_lv_conf_mail_rec && _main._gv_mail_adr.equals(_lv_mail_adr))) { 
// nothing was changed
_main._gv_ret_from_cust = anywheresoftware.b4a.keywords.Common.False;
 }else {
// Only the Nein button maps to case 0 and discards; every other response takes the default branch
// and keeps the changes.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Sollen die Änderungen noch gesichert werden ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba),anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 0: {
// discard the changes: restore the values saved on entry
_main._gv_snd_success = _lv_snd_success;
_main._gv_snd_nosucc = _lv_snd_nosucc;
_main._gv_logo_anim = _lv_logo_anim;
_main._gv_show_solved = _lv_show_solved;
_main._gv_get_mail_on_new_set = _lv_get_mail_on_new_set;
_main._gv_exact = _lv_exact;
_main._gv_zoom = _lv_zoom;
_main._gv_zoom_f = _lv_zoom_f;
_main._gv_help_start = _lv_help_start;
_main._gv_help_rad = _lv_help_rad;
_main._gv_help_interv = _lv_help_interv;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Es wurden keine Änderungen durchgeführt"),anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
_main._gv_ret_from_cust = anywheresoftware.b4a.keywords.Common.True;
 break; }
}
;
 };
 break; }
case 2: {
_main._gv_ret_from_cust = anywheresoftware.b4a.keywords.Common.True;
 break; }
}
;
// Runs the mail dialog chain only when the return is marked accepted and the notification flag
// differs from its value on entry; for example, turning it on and pressing Ok runs it once.
if (_main._gv_ret_from_cust && _lv_get_mail_on_new_set!=_main._gv_get_mail_on_new_set) { 
_mailempfang_zustimmen();
 };
// Reached after every menu choice, including Online Hilfe.
_b4xpages._showpageandremovepreviouspages(ba,"MainPage");
return "";
}
/**
 * Sender is the CheckBox, and its list position gives the row panel. GetView(0) is that same
 * CheckBox because _createcheckboxitem adds it before the label. Its tag picks the _main global
 * that takes the new state, and an unknown tag changes nothing.
 */
public String  _cbox_checkedchange(boolean _checked) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _lbl = null;
int _pos = 0;
_row = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
// ignore events raised while the list is being built
if (_gv_clv_build==anywheresoftware.b4a.keywords.Common.False) { 
_pos = _clv._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_row = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(Object)(_clv._getpanel(_pos).getObject()));
_lbl = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(), (android.widget.CheckBox)(_row.GetView((int)(0)).getObject()));
switch (BA.switchObjectToInt(_lbl.getTag(),(Object)("lv_snd_success"),(Object)("lv_snd_nosucc"),(Object)("lv_logo_anim"),(Object)("lv_help_start"),(Object)("lv_show_solved"),(Object)("lv_get_mail_on_new_set"))) {
case 0: {
_main._gv_snd_success = _checked;
 break; }
case 1: {
_main._gv_snd_nosucc = _checked;
 break; }
case 2: {
_main._gv_logo_anim = _checked;
 break; }
case 3: {
_main._gv_help_start = _checked;
 break; }
case 4: {
_main._gv_show_solved = _checked;
 break; }
case 5: {
_main._gv_get_mail_on_new_set = _checked;
 break; }
}
;
 };
return "";
}
/**
 * Resets every field to its default and creates fresh wrappers; called once from innerInitialize.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_ftp = new anywheresoftware.b4a.objects.SFtpWrapper();
_clv = new b4a.example3.customlistview();
_lastpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_lv_back_col = 0;
_lv_cnt = 0;
// True while liste_erzeugen fills the list
_gv_clv_build = anywheresoftware.b4a.keywords.Common.False;
_lv_snd_success = false;
_lv_snd_nosucc = false;
_lv_logo_anim = false;
_lv_show_solved = false;
_lv_get_mail_on_new_set = false;
_lv_exact = 0;
_lv_zoom = 0;
_lv_zoom_f = 0;
_lv_help_start = false;
_lv_help_rad = 0;
_lv_help_interv = 0;
_lv_conf_mail_rec = false;
_lv_mail_adr = "";
return "";
}
/**
 * Paints the previous row back to _lv_back_col and the clicked row RGB 180,180,50, so at most one
 * row carries the highlight.
 */
public String  _clv_itemclick(int _index,Object _value) throws Exception{
if (_lastpnl.IsInitialized()) { 
_lastpnl.setColor(_lv_back_col);
 };
_lastpnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(Object)(_clv._getpanel(_index).getObject()));
_lastpnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (180),(int) (180),(int) (50)));
return "";
}
/**
 * Builds a checkbox row: a LightGray panel as wide as _root and _height tall, with the checkbox at
 * index 0 and the label at index 1. Example with _root 1080 px wide at 3 px per dip: _wid_area is
 * 1080 - 120 = 960, and the label gets 960 - 30 = 930 px starting at 135 px.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createcheckboxitem(String _pivtag,String _pivtext,boolean _pivchecked,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _fontsize = 0;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _wid_area = 0;
int _wid_txt = 0;
_fontsize = (int) (_subs._deviceistablet(ba)?30:18);
_wid_area = (int) (_root.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_wid_txt = (int) (_wid_area-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_root.getWidth(),_height);
_cb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
// Event prefix CBox sends state changes to _cbox_checkedchange, and the tag names the setting that
// handler updates.
_cb.Initialize(ba,"CBox");
_cb.setTag((Object)(_pivtag));
_cb.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
// Setting the initial state may raise CheckedChange, which is why _liste_erzeugen raises
// _gv_clv_build before adding rows.
_cb.setChecked(_pivchecked);
_p.AddView((android.view.View)(_cb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbl.setTextSize((float) (_fontsize));
_lbl.setText(BA.ObjectToCharSequence(_pivtext));
_p.AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_wid_txt,(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
return _p;
}
/**
 * Builds a section header row on a Gray panel, with one bold label 10 dip narrower than _root.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createheaderitem(String _pivtext,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _fontsize = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _f = 0;
int _wid_txt = 0;
_fontsize = (int) (_subs._deviceistablet(ba)?30:18);
_f = (int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))+10);
_wid_txt = (int) (_root.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_root.getWidth(),_height);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_lbl.setTextSize((float) (_fontsize));
_lbl.setText(BA.ObjectToCharSequence(_pivtext));
_p.AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_wid_txt,(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
return _p;
}
/**
 * Builds a spinner row: a right-aligned label at index 0, the spinner at index 1 and a suffix
 * label at index 2. Example with screen and _root 1080 px wide at 3 px per dip: suffix 108,
 * spinner 324, area 648 and label 603. The spinner then starts at 30 + 603 = 633 and the suffix at
 * 633 + 324 = 957, ending at 1065.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createspinneritem(String _pivtag,String _pivtext,String _pivselected,String _pivprompt,String _pivitems,String _pivsuffix,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _fontsize = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lblsuff = null;
int _wid_spin = 0;
int _wid_area = 0;
int _wid_suffix = 0;
int _wid_lbl = 0;
anywheresoftware.b4a.objects.SpinnerWrapper _spin = null;
anywheresoftware.b4a.objects.collections.List _items = null;
_items = new anywheresoftware.b4a.objects.collections.List();
_fontsize = (int) (_subs._deviceistablet(ba)?30:18);
// The items come from _pivitems through _main._sf._vvvvvvv1. The preselection below looks up
// _pivselected among them as a string, so it must match an item exactly.
_items = _main._sf._vvvvvvv1(_pivitems,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_wid_suffix = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba);
_wid_spin = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),ba);
_wid_area = (int) (_root.getWidth()-_wid_spin-_wid_suffix);
_wid_lbl = (int) (_wid_area-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_root.getWidth(),_height);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_lbl.setText(BA.ObjectToCharSequence(_pivtext));
_lbl.setTextSize((float) (_fontsize));
_p.AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_wid_lbl,(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_spin = new anywheresoftware.b4a.objects.SpinnerWrapper();
// Event prefix Spin sends selections to _spin_itemclick, which reads the tag set here.
_spin.Initialize(ba,"Spin");
_spin.setTag((Object)(_pivtag));
_spin.setTextSize((float) (_fontsize));
_spin.setTag((Object)(_pivtag));
_spin.setSelectedIndex(_items.IndexOf((Object)(_pivselected)));
_spin.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (160),(int) (50)));
_spin.setPrompt(BA.ObjectToCharSequence(_pivprompt));
_spin.AddAll(_items);
_p.AddView((android.view.View)(_spin.getObject()),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))+_wid_lbl),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_wid_spin,(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_lblsuff = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsuff.Initialize(ba,"");
_lblsuff.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_lblsuff.setText(BA.ObjectToCharSequence(_pivsuffix));
_lblsuff.setTextSize((float) (_fontsize));
_p.AddView((android.view.View)(_lblsuff.getObject()),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))+_wid_lbl+_wid_spin),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_wid_suffix,(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
return _p;
}
/**
 * Left empty; ResumableSub_Update_Mail_List takes this event's parameters through its WaitFor.
 */
public void  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
}
/**
 * Left empty; the list result is read through WaitFor in ResumableSub_Update_Mail_List.
 */
public void  _ftp_listcompleted(String _serverpath,boolean _success,anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _folders,anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _files) throws Exception{
}
/**
 * Shows the library's prompt under a server-key title with a connect question; only Ja passes True
 * to SetPromptResult.
 */
public String  _ftp_promptyesno(String _prompt) throws Exception{
int _antwort = 0;
_antwort = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_prompt+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Verbindung zum Server herstellen ?"),BA.ObjectToCharSequence("Serverschlüssel prüfen"),"Ja","","Nein",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
_ftp.SetPromptResult(_antwort==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE);
return "";
}
/**
 * Left empty; the upload result is read through WaitFor in ResumableSub_Update_Mail_List.
 */
public void  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
}
/**
 * Stretches the list over the full screen and saves the current settings. It must run before
 * _liste_erzeugen and before the menu handler compares values.
 */
public String  _initialization() throws Exception{
_clv._asview().setLeft((int) (0));
_clv._asview().setTop((int) (0));
_clv._asview().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
_clv._asview().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
// keep the current settings so that "Abbrechen" can restore them
_lv_snd_success = _main._gv_snd_success;
_lv_snd_nosucc = _main._gv_snd_nosucc;
_lv_logo_anim = _main._gv_logo_anim;
_lv_show_solved = _main._gv_show_solved;
_lv_get_mail_on_new_set = _main._gv_get_mail_on_new_set;
_lv_exact = _main._gv_exact;
_lv_zoom = _main._gv_zoom;
_lv_zoom_f = _main._gv_zoom_f;
_lv_help_start = _main._gv_help_start;
_lv_help_rad = _main._gv_help_rad;
_lv_help_interv = _main._gv_help_interv;
_lv_conf_mail_rec = _main._gv_conf_mail_rec;
_lv_mail_adr = _main._gv_mail_adr;
return "";
}
/**
 * Entry point when the page object is created; all setup is in innerInitialize.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 return "";
}
/**
 * Validation callback named in _mailempfang_zustimmen. It returns an empty string for a valid
 * address and a message otherwise; an empty input gets its own message before the regex runs.
 */
public String  _input_validation(String _inputtag,String _value) throws Exception{
String _result = "";
if ((_value).equals((""))) { 
_result = "darf nicht leer sein";
}else if (_validate_email(_value)) { 
_result = "";
}else {
_result = "Bitte die Adresse noch einmal überprüfen";
}
return _result;
}
/**
 * Rebuilds all 14 rows in a fixed order, and the value passed with each row is its index, 0 to 13.
 * Rows are 50 dip tall, or 60 dip for the longer texts, and twice that on tablets. Values come
 * from the _lv_ copies, so _initialization must have run first.
 */
public String  _liste_erzeugen() throws Exception{
int _height = 0;
int _height2 = 0;
_lv_back_col = anywheresoftware.b4a.keywords.Common.Colors.Gray;
_clv._defaulttextbackgroundcolor = _lv_back_col;
_clv._clear();
// Raised before any row is added so events from setChecked are ignored; lowered only after the
// jump to the first row.
_gv_clv_build = anywheresoftware.b4a.keywords.Common.True;
if (_subs._deviceistablet(ba)) { 
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100));
_height2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120));
}else {
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_height2 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
}
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createheaderitem("Sound",_height).getObject()))),(Object)(0));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createcheckboxitem("lv_snd_success","bei gefundenem Fehler",_lv_snd_success,_height).getObject()))),(Object)(1));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createcheckboxitem("lv_snd_nosucc","falls daneben",_lv_snd_nosucc,_height).getObject()))),(Object)(2));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createheaderitem("Hilfe",_height).getObject()))),(Object)(3));
// NumberToString turns 200 into "200", which is then looked up among the item strings to preselect
// the spinner.
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createspinneritem("lv_help_rad","Radius um Fehler",BA.NumberToString(_lv_help_rad),"Radius wählen (Punkte)","150 175 200 225 250 300","Pkt.",_height).getObject()))),(Object)(4));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createspinneritem("lv_help_interv","Dauer der Anzeige",BA.NumberToString(_lv_help_interv),"Dauer wählen (Punkte)","1500 2000 2500 3000","ms.",_height).getObject()))),(Object)(5));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createheaderitem("Sonstiges",_height).getObject()))),(Object)(6));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createcheckboxitem("lv_logo_anim","Start-Logo animieren",_lv_logo_anim,_height).getObject()))),(Object)(7));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createcheckboxitem("lv_help_start","Hilfe bei Programmstart anzeigen",_lv_help_start,_height).getObject()))),(Object)(8));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createcheckboxitem("lv_show_solved","Gelöste Bilder in Auswahlliste anzeigen",_lv_show_solved,_height2).getObject()))),(Object)(9));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createcheckboxitem("lv_get_mail_on_new_set","Mail-Benachrichtigung falls neues Set verfügbar",_lv_get_mail_on_new_set,_height2).getObject()))),(Object)(10));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createspinneritem("lv_exact","Toleranzabstand um Fehler",BA.NumberToString(_lv_exact),"Abstand wählen (Punkte)","15 20 25 30 35","Pkt.",_height2).getObject()))),(Object)(11));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createspinneritem("lv_zoom","Ausschnittgröße bei Zoom",BA.NumberToString(_lv_zoom),"Ausschnitt wählen (Punkte)","100 150 200","Pkt.",_height2).getObject()))),(Object)(12));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createspinneritem("lv_zoom_f","Faktor für Zoom",BA.NumberToString(_lv_zoom_f),"Faktor für Zoom wählen","2 3 4 5 6","Pkt.",_height).getObject()))),(Object)(13));
_clv._jumptoitem((int) (0));
_gv_clv_build = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _mail_empfang(boolean _subscribe) throws Exception{
int _res = 0;
int _flag = 0;
String _lf = "";
String _tab = "";
String _subject = "";
String _body = "";
// Everything below is skipped when _subs._canceldownload returns true.
if (_subs._canceldownload(ba)==anywheresoftware.b4a.keywords.Common.False) { 
// Line feed and tab are built from Chr(10) and Chr(9) for the dialog text and the mail body.
_lf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
if (_subscribe) { 
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Im folgenden wird eine Mail an Max vorbereitet, in der du ihn darüber informieren kannst, dass du"+_lf+_lf+"  benachrichtigt werden möchtest,"+_lf+_lf+"falls neue Sets zur Verfügung stehen."),BA.ObjectToCharSequence("Mail an Max"),"Weiter","","Abbrechen",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
// _flag carries the choice to _update_mail_list: 1 to add the address, 0 to remove it.
_flag = 1;
 }else {
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Im folgenden wird eine Mail an Max vorbereitet, in der du ihn darüber informieren kannst, dass du"+_lf+_lf+"  n i c h t  mehr benachrichtigt"+_lf+_lf+"werden möchtest, falls neue Sets zur Verfügung stehen."),BA.ObjectToCharSequence("Mail an Max"),"Weiter","","Abbrechen",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
_flag = 0;
 };
// Only a NEGATIVE response, the Abbrechen button, stops here; any other response goes on.
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
_tab = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
if (_subscribe) { 
_subject = "Ich möchte eine Benachrichtigung ...";
_body = "Hallo Max,"+_lf+"kannst du mich bitte zukünftig informieren, wenn ein neues Set zum Download zur Verfügung steht ?"+_lf+_lf+"Du kannst folgende Mailadresse hierfür verwenden:"+_lf+_tab+"   "+_main._gv_mail_adr;
 }else {
_subject = "Ich möchte  k e i n e  Benachrichtigung mehr ...";
_body = "Hallo Max,"+_lf+"kannst du mich bitte zukünftig  n i c h t  mehr informieren, wenn ein neues Set zum Download zur Verfügung steht ?"+_lf+_lf+"Du kannst folgende Mailadresse aus dem Mailverteiler entfernen:"+_lf+_tab+"   "+_main._gv_mail_adr;
 };
if (!"".equals("")) { 
_body = _body+_lf+_lf+"gesendet von ";
 };
// Opens the mail app, then starts the server list update. That update returns at its first WaitFor
// and carries on as the ftp_ events arrive.
_mailto("max@mail.example",_subject,_body);
_update_mail_list(_flag);
 };
 };
return "";
}
/**
 * Asks for the address to use, prefilled with the address saved on entry and titled for requesting
 * or cancelling by the current flag. Cancel restores the flag to its earlier state and stops. Ok
 * stores the compacted answer as the address and copies the flag into _gv_conf_mail_rec. Any
 * response other than CANCEL then continues to _mail_empfang.
 */
public String  _mailempfang_zustimmen() throws Exception{
flm.b4a.betterdialogs.BetterDialogs.InputParams _bd = null;
String _old_mail_adr = "";
int _res = 0;
_bd = new flm.b4a.betterdialogs.BetterDialogs.InputParams();
_old_mail_adr = _lv_mail_adr;
_bd.Initialize();
_bd.setQuestion("<BR>Folgende Mailadresse soll hierfür verwendet werden:");
_bd.setQuestionTextSize((int) (18));
_bd.setSpaceBetween(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_bd.setInputTextSize((int) (18));
_bd.setInputType(1+16384);
_bd.Gravity = (int) (anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
// The callback is found by this name and runs _input_validation on the typed text.
_bd.setValidationCallback("Input_Validation");
_bd.setWithSuggestions(anywheresoftware.b4a.keywords.Common.True);
_bd.setDefault(_old_mail_adr);
if (_main._gv_get_mail_on_new_set) { 
_res = flm.b4a.betterdialogs.BetterDialogs.InputBox("Benachrichtigung anfordern",_bd,"Ok","Abbrechen","",anywheresoftware.b4a.keywords.Common.Null,ba);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_main._gv_get_mail_on_new_set = anywheresoftware.b4a.keywords.Common.False;
return "";
 };
 }else {
_res = flm.b4a.betterdialogs.BetterDialogs.InputBox("Benachrichtigung abbestellen",_bd,"Ok","Abbrechen","",anywheresoftware.b4a.keywords.Common.Null,ba);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_main._gv_get_mail_on_new_set = anywheresoftware.b4a.keywords.Common.True;
return "";
 };
 };
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_main._gv_conf_mail_rec = _main._gv_get_mail_on_new_set;
_main._gv_mail_adr = _bd.getCompactAnswer();
 };
_mail_empfang(_main._gv_get_mail_on_new_set);
return "";
}
/**
 * Builds a mailto URI whose subject and body go through Uri.encode, so a space becomes %20 and a
 * line feed %0A, and starts it as a VIEW intent. Any exception is logged in magenta and not
 * rethrown.
 */
public String  _mailto(String _emp,String _sub,String _bd) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _it = null;
try { 
_it = new anywheresoftware.b4a.objects.IntentWrapper();
_it.Initialize("android.intent.action.VIEW","mailto:"+_emp+"?subject="+android.net.Uri.encode(_sub)+"&body="+android.net.Uri.encode(_bd));
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_it.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("85242895",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba))+" - Sub StartEmailClient(StrSubject As String, StrBody As String)",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 };
return "";
}
/**
 * The row's spinner is GetView(1) because _createspinneritem adds the label first. The selected
 * item is converted to a number, so "2500" gives 2500 for _gv_help_interv; an unknown tag changes
 * nothing.
 */
public String  _spin_itemclick(int _index,Object _value) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
anywheresoftware.b4a.objects.SpinnerWrapper _lbl = null;
int _pos = 0;
_row = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl = new anywheresoftware.b4a.objects.SpinnerWrapper();
_pos = _clv._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_row = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(Object)(_clv._getpanel(_pos).getObject()));
_lbl = (anywheresoftware.b4a.objects.SpinnerWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.SpinnerWrapper(), (anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_row.GetView((int) (1)).getObject()));
switch (BA.switchObjectToInt(_lbl.getTag(),(Object)("lv_exact"),(Object)("lv_zoom"),(Object)("lv_zoom_f"),(Object)("lv_help_rad"),(Object)("lv_help_interv"))) {
case 0: {
_main._gv_exact = (int) (BA.ObjectToNumber(_value));
 break; }
case 1: {
_main._gv_zoom = (int) (BA.ObjectToNumber(_value));
 break; }
case 2: {
_main._gv_zoom_f = (int) (BA.ObjectToNumber(_value));
 break; }
case 3: {
_main._gv_help_rad = (int) (BA.ObjectToNumber(_value));
 break; }
case 4: {
_main._gv_help_interv = (int) (BA.ObjectToNumber(_value));
 break; }
}
;
return "";
}
/**
 * Starts the SFTP list update; it returns to the caller at the first WaitFor while the state
 * machine continues on later events.
 */
public void  _update_mail_list(int _subscribe) throws Exception{
ResumableSub_Update_Mail_List rsub = new ResumableSub_Update_Mail_List(this,_subscribe);
rsub.resume(ba, null);
}
/**
 * Case-insensitive full match: a local part of allowed characters in dot-separated groups, an @,
 * then one or more labels each followed by a dot, and a last label of at least two characters. A
 * double dot in the local part fails on the empty group, and a one-character last label fails too.
 */
public boolean  _validate_email(String _email) throws Exception{
return anywheresoftware.b4a.keywords.Common.Regex.Matcher("^(?i)[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_email).Find();
}
}
