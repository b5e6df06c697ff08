/*
 * Shows a help page of nine full-screen images loaded from the assets folder, browsed by swiping a
 * view pager or with back and next buttons, plus a page counter and a close button. When the page
 * is created it loads its layout, sets the title and shows a toast. Each time it appears it yields
 * once, puts a scaled app icon in the action bar as the "up" indicator, and builds the pager. When
 * it disappears it clears the indicator and removes the pager. The buttons, the pager's
 * page-change event and _setpaging all read and write the shared _currentpage index (0 to 8).
 */
package akf.oundf;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xhilfe extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so it is shared by every instance: the first instance fills it through loadHtSubs,
	 * and later instances pass the filled map to their BA.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public CanvasWrapper.BitmapWrapper _lv_bm01 = null;
	public CanvasWrapper.BitmapWrapper _lv_bm02 = null;
	public CanvasWrapper.BitmapWrapper _lv_bm03 = null;
	public CanvasWrapper.BitmapWrapper _lv_bm04 = null;
	public CanvasWrapper.BitmapWrapper _lv_bm05 = null;
	public CanvasWrapper.BitmapWrapper _lv_bm06 = null;
	public CanvasWrapper.BitmapWrapper _lv_bm07 = null;
	public CanvasWrapper.BitmapWrapper _lv_bm08 = null;
	public CanvasWrapper.BitmapWrapper _lv_bm09 = null;
	public int _type_image = 0;
	public int _fill_parent = 0;
	public int _currentpage = 0;
	public AHPageContainer _container = null;
	public AHViewPager _pager = null;
	public ButtonWrapper _backbtn = null;
	public ButtonWrapper _nextbtn = null;
	public LabelWrapper _pagelbl = null;
	public ButtonWrapper _closebtn = null;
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
	 * The BA is created only once per instance. The class_globals step then always runs, and it
	 * must come before any other sub, because it creates every view and bitmap wrapper those subs
	 * use.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "akf.oundf.b4xhilfe");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", b4xhilfe.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public void  _b4xpage_appear() throws Exception{
// Runs as a resumable sub so that the Sleep inside it can suspend and later continue.
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
	}
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(akf.oundf.b4xhilfe parent) {
this.parent = parent;
}
akf.oundf.b4xhilfe parent;
BitmapDrawable _bd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = -1;
// Sleep(0) gives control back to the message queue once; with state set to 1, the next resume
// continues in case 1, where the action bar and the pages are set up.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
//C
this.state = -1;
;
parent._b4xpages._getmanager(ba)._actionbar.RunMethod("setDisplayHomeAsUpEnabled",new Object[]{(Object)(parent.__c.True)});
_bd = new BitmapDrawable();
// the app icon, scaled to 40dip, serves as the "up" indicator
_bd.Initialize(parent._xui.LoadBitmapResize(parent.__c.File.getDirAssets(),"icon.png",parent.__c.DipToCurrent((int) (40)),parent.__c.DipToCurrent((int) (40)),parent.__c.False).getObject());
parent._b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{(Object)(_bd.getObject())});
// Runs on every appear and adds a new pager view to _root; _b4xpage_disappear removes that view
// again.
parent._initialization();
if (true) break;

            }
        }
    }
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("Hilfe",ba);
_b4xpages._settitle(ba,this,(Object)("Kurzanleitung"));
__c.ToastMessageShow(BA.ObjectToCharSequence("Blättern per Drucktasten oder durch Wischen"),__c.True);
return "";
}
public String  _b4xpage_disappear() throws Exception{
// Passes 0 instead of the drawable set on appear, undoing the icon indicator.
_b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{(Object)(0)});
// Without this, the next appear would add a second pager on top of the first.
_pager.RemoveView();
return "";
}
public String  _backbtn_click() throws Exception{
// Page 0 is the lower bound, so a click on the first page does nothing.
if (_currentpage!=0) { 
_currentpage = (int) (_currentpage-1);
_pager.setCurrentPage(_currentpage);
_setpaging();
 };
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_lv_bm01 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lv_bm02 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lv_bm03 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lv_bm04 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lv_bm05 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lv_bm06 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lv_bm07 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lv_bm08 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lv_bm09 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// -1 is the value Android uses for MATCH_PARENT, so passing _fill_parent as width and height makes
// each image fill its panel.
_type_image = (int) (1);
_fill_parent = (int) (-1);
_currentpage = (int) (0);
_container = new AHPageContainer();
_pager = new AHViewPager();
_backbtn = new ButtonWrapper();
_nextbtn = new ButtonWrapper();
_pagelbl = new LabelWrapper();
_closebtn = new ButtonWrapper();
return "";
}
public String  _closebtn_click() throws Exception{
// Goes back to the page registered as "MainPage" and removes the pages before it, this help page
// among them.
_b4xpages._showpageandremovepreviouspages(ba,"MainPage");
return "";
}
public String  _initialization() throws Exception{
_lv_bm01.Initialize(__c.File.getDirAssets(),"helpscreen01.jpg");
_lv_bm02.Initialize(__c.File.getDirAssets(),"helpscreen02.jpg");
_lv_bm03.Initialize(__c.File.getDirAssets(),"helpscreen03.jpg");
_lv_bm04.Initialize(__c.File.getDirAssets(),"helpscreen04.jpg");
_lv_bm05.Initialize(__c.File.getDirAssets(),"helpscreen05.jpg");
_lv_bm06.Initialize(__c.File.getDirAssets(),"helpscreen06.jpg");
_lv_bm07.Initialize(__c.File.getDirAssets(),"helpscreen07.jpg");
_lv_bm08.Initialize(__c.File.getDirAssets(),"helpscreen08.jpg");
_lv_bm09.Initialize(__c.File.getDirAssets(),"helpscreen09.jpg");
// Platz für Buttons
double _vh = (int) (_root.getHeight()-_backbtn.getHeight()-__c.DipToCurrent((int) (40)));
// keep the aspect ratio of the help screens; shrink to the width if too wide
float _ratio = (float) (_lv_bm01.getHeight()/(double)_lv_bm01.getWidth());
// The width comes from the height and the ratio. Example: a 1000x500 (height x width) image gives
// ratio 2.0, so vh 710 gives vw 355. With a root width of 300, the branch below sets vw to 290 and
// vh to 580.
double _vw = _vh/(double)_ratio;
if (_vw>_root.getWidth()) { 
_vw = (double) (_root.getWidth()-__c.DipToCurrent((int) (10)));
_vh = _ratio*_vw;
}
// Left offset that centres the pager horizontally: (360 - 355) / 2 = 2.5, which becomes 2 when
// cast to int in AddView.
double _vl = (_root.getWidth()-_vw)/(double)2;
// Centres the pager vertically in the area above the buttons, keeping 20dip less room than the
// 40dip used for _vh.
double _y = (_root.getHeight()-_backbtn.getHeight()-__c.DipToCurrent((int) (20))-_vh)/(double)2;
_container.Initialize(ba);
// Builds pages 1 to 9. Each page is a black panel holding an ImageView, and the switch picks that
// page's bitmap by index.
for (int _i = 1; _i <= 9; _i++) {
PanelWrapper _p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"");
_p.setColor(__c.Colors.Black);
ImageViewWrapper _iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(ba,"");
// FILL stretches the bitmap to the view, so only images with the first image's ratio keep their
// proportions.
_iv.setGravity(__c.Gravity.FILL);
switch (_i) {
case 1:
_iv.setBitmap((android.graphics.Bitmap)(_lv_bm01.getObject()));
break;
case 2:
_iv.setBitmap((android.graphics.Bitmap)(_lv_bm02.getObject()));
break;
case 3:
_iv.setBitmap((android.graphics.Bitmap)(_lv_bm03.getObject()));
break;
case 4:
_iv.setBitmap((android.graphics.Bitmap)(_lv_bm04.getObject()));
break;
case 5:
_iv.setBitmap((android.graphics.Bitmap)(_lv_bm05.getObject()));
break;
case 6:
_iv.setBitmap((android.graphics.Bitmap)(_lv_bm06.getObject()));
break;
case 7:
_iv.setBitmap((android.graphics.Bitmap)(_lv_bm07.getObject()));
break;
case 8:
_iv.setBitmap((android.graphics.Bitmap)(_lv_bm08.getObject()));
break;
case 9:
_iv.setBitmap((android.graphics.Bitmap)(_lv_bm09.getObject()));
break;
default:
break;
}
_p.AddView((android.view.View)(_iv.getObject()),(int) (0),(int) (0),_fill_parent,_fill_parent);
_container.AddPage((android.view.View)(_p.getObject()),"Seite "+BA.NumberToString(_i));
}
// The "Pager" event prefix sends the pager's PageChanged event to _pager_pagechanged.
_pager.Initialize(ba,_container,"Pager");
_root.AddView((android.view.View)(_pager.getObject()),(int) (_vl),(int) (_y),(int) (_vw),(int) (_vh));
// Every appear starts again at the first page.
_currentpage = (int) (0);
_pager.setCurrentPage(_currentpage);
_setpaging();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return "";
}
public String  _nextbtn_click() throws Exception{
// Index 8 is the last of the nine pages, so a click there does nothing.
if (_currentpage!=8) { 
_currentpage = (int) (_currentpage+1);
_pager.setCurrentPage(_currentpage);
_setpaging();
 };
return "";
}
public String  _pager_pagechanged(int _position) throws Exception{
// Keeps the index in step when the user swipes, so the buttons and the label stay correct.
_currentpage = _position;
_setpaging();
return "";
}
public String  _setpaging() throws Exception{
// The label is one-based: index 0 shows "1/9" and index 8 shows "9/9".
_pagelbl.setText(BA.ObjectToCharSequence((_currentpage+1)+"/9"));
// grey out the button that cannot move any further
if (_currentpage==0) { 
_backbtn.setTextColor(__c.Colors.Gray);
_nextbtn.setTextColor(__c.Colors.Black);
 }else if (_currentpage==8) { 
_backbtn.setTextColor(__c.Colors.Black);
_nextbtn.setTextColor(__c.Colors.Gray);
 }else {
_backbtn.setTextColor(__c.Colors.Black);
_nextbtn.setTextColor(__c.Colors.Black);
 };
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so that the called sub can read it through BA.
BA.senderHolder.set(sender);
return BA.fastSubCompare(sub, "B4XPAGE_CREATED") ? _b4xpage_created((B4XViewWrapper) args[0])
		: BA.SubDelegator.SubNotFound;
}
}
