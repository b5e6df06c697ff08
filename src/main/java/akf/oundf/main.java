/*
 * Starts the app. On the first creation in a process it builds the shared processBA and resets the
 * globals of this class and of the subs and set modules. Every creation then sets up the pages
 * manager, adds MainPage and shows it; later creations skip the globals and only rebuild the
 * pages. The options menu, its clicks and the back key are all handed to the pages manager.
 */
package akf.oundf;

import adr.stringfunctions.stringfunctions;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * The launcher activity. It holds the process globals that the other modules read as main._..., and
 * shows the pages through the pages manager, MainPage first.
 */
public class main extends Activity {
	/** True until the process globals are set up; they are set up once per process. */
	public static boolean isFirst = true;
	/**
	 * Set once per process in onCreate and passed to every pages call. It is null until the first
	 * onCreate.
	 */
	public static BA processBA;
	public static String _gv_app_dir = "";
	public static boolean _gv_cancel = false;
	public static boolean _gv_conf_mail_rec = false;
	public static int _gv_exact = 0;
	public static int _gv_first_ind = 0;
	public static boolean _gv_firsttime = false;
	public static boolean _gv_get_mail_on_new_set = false;
	public static int _gv_help_interv = 0;
	public static int _gv_help_rad = 0;
	public static boolean _gv_help_start = false;
	public static String _gv_imei = "";
	public static String _gv_ini_file = "";
	public static boolean _gv_is_tablet = false;
	public static boolean _gv_logo_anim = false;
	public static String _gv_mail_adr = "";
	public static boolean _gv_orient_changed = false;
	public static String _gv_pic_file = "";
	public static int _gv_pic_ind = 0;
	public static boolean _gv_ret_from_cust = false;
	public static boolean _gv_ret_from_list = false;
	public static int _gv_set_cnt = 0;
	public static boolean _gv_set_loaded = false;
	public static String _gv_set_nr = "";
	public static boolean _gv_show_solved = false;
	public static boolean _gv_snd_nosucc = false;
	public static boolean _gv_snd_success = false;
	public static boolean _gv_with_nr = false;
	public static int _gv_zoom = 0;
	public static int _gv_zoom_f = 0;
	public static List _lt_err = null;
	public static List _lt_pics = null;
	public static List _lt_sets = null;
	public static stringfunctions _sf = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, because _activity_create initializes the manager with
		// BA.activity.
		BA.activity = this;
		BA.applicationContext = getApplicationContext();
		try {
			if (isFirst) {
				processBA = new BA(null, this, null, "akf.oundf.main");
				_process_globals();
				subs._process_globals();
				set._process_globals();
				// isFirst is cleared only after all three globals calls have returned. If one of
				// them throws, the next onCreate runs all of them again.
				isFirst = false;
			}
			_activity_create();
		} catch (Exception e) {
			// Checked exceptions from the setup are rethrown unchecked, so a failed start ends
			// onCreate with an exception.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only the fields set here get new values; the rest keep their initial values. For example,
	 * _gv_zoom stays 0 in a fresh process.
	 */
	public static String _process_globals() throws Exception {
		_gv_app_dir = "";
		_gv_firsttime = true;
		_gv_mail_adr = "";
		_gv_set_nr = "";
		_gv_pic_file = "";
		_lt_err = new List();
		_lt_pics = new List();
		_lt_sets = new List();
		_sf = new stringfunctions();
		return "";
	}

	public static String _activity_create() throws Exception {
		b4xmainpage _mp = new b4xmainpage();
		// The manager is created and initialized before the page is added and shown through
		// b4xpages.
		new b4xpagesmanager()._initialize(processBA, BA.activity);
		_mp._initialize(processBA);
		b4xpages._addpage(processBA, "MainPage", _mp);
		b4xpages._showpage(processBA, "MainPage");
		return "";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		b4xpages._getmanager(processBA)._createmenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return b4xpages._getmanager(processBA)._menuclick(item);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so whether the activity closes is left entirely to
		// the manager.
		b4xpages._getmanager(processBA)._back(true);
	}
}
