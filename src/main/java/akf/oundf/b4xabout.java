/*
 * Shows a page with the app's name and version and, while the page is visible, uses the app icon
 * as the action bar's up indicator. _initialize builds the page's BA and raises class_globals to
 * create the view wrappers. The pages framework then reaches _b4xpage_created through callSub,
 * which loads the layout and fills both labels. Appearing sets the icon after a zero sleep, and
 * disappearing resets the indicator.
 */
package akf.oundf;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

/** The "Über die App" page: the app's name and version. */
public class b4xabout extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * A sub lookup table shared by all instances: the first instance fills it from the class, and
	 * later instances pass it to their BA.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public LabelWrapper _applbl = null;
	public LabelWrapper _versionlbl = null;

	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "akf.oundf.b4xabout");
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// This is raised on every _initialize call, not only when the BA is first built.
		this.ba.raiseEvent2(null, true, "class_globals", false);
	}

	public void _b4xpage_appear() throws Exception {
		new ResumableSub_B4XPage_Appear(this).resume(ba, null);
	}

	public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
		b4xabout parent;

		public ResumableSub_B4XPage_Appear(b4xabout parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// On the first call the state is set to 1 and Sleep(0) resumes this object later. The
			// second call skips this branch and sets the icon.
			if (state == 0) {
				state = 1;
				Common.Sleep(ba, this, 0);
				return;
			}
			// after Sleep(0): the app icon as the action bar's up indicator
			BitmapDrawable _bd = new BitmapDrawable();
			b4xpages._getmanager(ba)._actionbar.RunMethod("setDisplayHomeAsUpEnabled", new Object[]{true});
			// The icon is loaded from the assets at 40 dip square and wrapped as a drawable before
			// it is handed to the action bar.
			_bd.Initialize(B4XViewWrapper.XUI.LoadBitmapResize(Common.File.getDirAssets(), "icon.png",
					Common.DipToCurrent(40), Common.DipToCurrent(40), false).getObject());
			b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator", new Object[]{_bd.getObject()});
		}
	}

	public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
		_root = _root1;
		_root.LoadLayout("page2", ba);
		b4xpages._settitle(ba, this, "Über die App");
		_applbl.setText(BA.ObjectToCharSequence("Original & Fälschung"));
		_versionlbl.setText(BA.ObjectToCharSequence("Version " + subs._getversionname(ba)));
		return "";
	}

	public String _b4xpage_disappear() throws Exception {
		// Passing 0 replaces the icon set on appear.
		b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator", new Object[]{0});
		return "";
	}

	public String _class_globals() throws Exception {
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_applbl = new LabelWrapper();
		_versionlbl = new LabelWrapper();
		return "";
	}

	public String _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
		return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
				: BA.SubDelegator.SubNotFound;
	}
}
