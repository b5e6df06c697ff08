// Stand-in for the B4XPages library's pages manager: shows the pages one at a time in the activity, raises
// their B4XPage events, builds the options menu of the page on top and goes back to the previous page.
package akf.oundf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class b4xpagesmanager {
    public JavaObject _actionbar = new JavaObject();
    private Activity activity;
    private FrameLayout container;
    final LinkedHashMap<String, _b4xpageinfo> pages = new LinkedHashMap<>();
    private final ArrayList<_b4xpageinfo> stack = new ArrayList<>();

    public static class _b4amenuitem {
        public String Title;
        public Object Tag;
        public boolean AddToBar;
        public CanvasWrapper.BitmapWrapper Bitmap;
    }

    public static class _b4apage {
        public List MenuItems = new List();
    }

    public static class _b4xpageinfo {
        public String Id;
        public Object B4XPage;
        public B4XViewWrapper Root;
        public Object Title = "";
        public boolean IsCreated;
        public _b4apage Parent = new _b4apage();
    }

    public String _initialize(BA _ba, Activity _activity) {
        activity = _activity;
        container = new FrameLayout(activity);
        activity.setContentView(container);
        _actionbar.setObject(activity.getActionBar());
        b4xpages._manager = this;
        return "";
    }

    public String _addpage(String _id, Object _page) {
        _b4xpageinfo _pi = new _b4xpageinfo();
        _pi.Id = _id;
        _pi.B4XPage = _page;
        _pi.Parent.MenuItems.Initialize();
        pages.put(_id.toLowerCase(), _pi);
        return "";
    }

    public _b4xpageinfo _info(Object _page) {
        for (_b4xpageinfo _pi : pages.values()) {
            if (_pi.B4XPage == _page) {
                return _pi;
            }
        }
        return null;
    }

    public _b4xpageinfo _getpageinfofromroot(B4XViewWrapper _root) {
        for (_b4xpageinfo _pi : pages.values()) {
            if (_pi.Root != null && _pi.Root.getObject() == _root.getObject()) {
                return _pi;
            }
        }
        return null;
    }

    private static BA ba(_b4xpageinfo _pi) {
        return ((B4AClass.ImplB4AClass) _pi.B4XPage).ba;
    }

    private _b4xpageinfo top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public String _settitle(Object _page, Object _title) {
        _b4xpageinfo _pi = _info(_page);
        _pi.Title = _title;
        if (_pi == top()) {
            activity.setTitle((CharSequence) _title);
        }
        return "";
    }

    public String _showpage(String _id, boolean _removeprevious) {
        _b4xpageinfo _pi = pages.get(_id.toLowerCase());
        _b4xpageinfo _old = top();
        if (_old == _pi) {
            return "";
        }
        if (_old != null) {
            ba(_old).raiseEvent(null, "B4XPage_Disappear");
        }
        if (_removeprevious) {
            stack.clear();
        }
        stack.remove(_pi);
        stack.add(_pi);
        show(_pi);
        return "";
    }

    /** Back key and the action bar's up button: the previous page, or the end of the app on the first. */
    public boolean _back(boolean _closeonfirst) {
        // This stub never raises B4XPage_CloseRequest, so a page cannot stop the back key as it
        // can with the B4XPages library.
        if (stack.size() > 1) {
            _b4xpageinfo _pi = stack.remove(stack.size() - 1);
            ba(_pi).raiseEvent(null, "B4XPage_Disappear");
            show(top());
        } else if (_closeonfirst) {
            activity.finish();
        }
        return true;
    }

    private void show(_b4xpageinfo _pi) {
        if (!_pi.IsCreated) {
            BALayout _root = new BALayout(activity);
            container.addView(_root, new FrameLayout.LayoutParams(Common.PerXToCurrent(100, null),
                    Common.contentHeight()));
            _pi.Root = new B4XViewWrapper();
            _pi.Root.setObject(_root);
            _pi.IsCreated = true;
            ba(_pi).raiseEvent(null, "B4XPage_Created", _pi.Root);
        }
        for (_b4xpageinfo _p : pages.values()) {
            if (_p.Root != null) {
                _p.Root.getObject().setVisibility(_p == _pi ? View.VISIBLE : View.GONE);
            }
        }
        activity.setTitle((CharSequence) _pi.Title);
        ba(_pi).raiseEvent(null, "B4XPage_Appear");
        activity.invalidateOptionsMenu();
    }

    /** The options menu of the page on top; items with AddToBar and a bitmap are icons in the action bar. */
    public void _createmenu(Menu _menu) {
        List _items = top().Parent.MenuItems;
        for (int _i = 0; _i < _items.getSize(); _i++) {
            _b4amenuitem _mi = (_b4amenuitem) _items.Get(_i);
            MenuItem _item = _menu.add(Menu.NONE, _i, _i, _mi.Title);
            if (_mi.AddToBar) {
                if (_mi.Bitmap != null) {
                    _item.setIcon(new BitmapDrawable(activity.getResources(), _mi.Bitmap.getObject()));
                }
                _item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
    }

    public boolean _menuclick(MenuItem _item) {
        if (_item.getItemId() == android.R.id.home) {
            return _back(false);
        }
        _b4amenuitem _mi = (_b4amenuitem) top().Parent.MenuItems.Get(_item.getItemId());
        ba(top()).raiseEvent(null, "B4XPage_MenuClick", _mi.Tag);
        return true;
    }
}
