// Stand-in for the B4X CustomListView library: a scrolling list of item panels, each with a value; a tap on
// an item raises <event>_ItemClick(index, value).
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.ArrayList;

public class customlistview {
    public int _defaulttextbackgroundcolor;
    private BA ba;
    private String eventName;
    private final B4XViewWrapper base = new B4XViewWrapper();
    private ScrollView scroll;
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<>();

    /**
     * This stub ignores _callback and raises events through _ba, unlike the library, which calls
     * the event sub on the callback object.
     */
    public String _initialize(BA _ba, Object _callback, String _eventname) {
        ba = _ba;
        eventName = _eventname;
        return "";
    }

    public String _designercreateview(Object _base) {
        BALayout panel = (BALayout) _base;
        base.setObject(panel);
        scroll = new ScrollView(panel.getContext());
        items = new LinearLayout(panel.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(items);
        panel.addView(scroll, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public B4XViewWrapper _asview() {
        return base;
    }

    public String _add(B4XViewWrapper _pnl, Object _value) {
        View p = _pnl.getObject();
        int height = ViewWrapper.height(p);
        BALayout item = new BALayout(p.getContext());
        item.setBackgroundColor(_defaulttextbackgroundcolor);
        ViewWrapper.addView(item, p, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, height);
        item.setOnClickListener(v -> {
            int index = items.indexOfChild(v);
            ba.raiseEvent(v, eventName + "_itemclick", index, values.get(index));
        });
        items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        values.add(_value);
        return "";
    }

    public String _clear() {
        items.removeAllViews();
        values.clear();
        return "";
    }

    public B4XViewWrapper _getpanel(int _index) {
        B4XViewWrapper p = new B4XViewWrapper();
        p.setObject(((ViewGroup) items.getChildAt(_index)).getChildAt(0));
        return p;
    }

    public int _getitemfromview(B4XViewWrapper _view) {
        View v = _view.getObject();
        while (v.getParent() != items) {
            v = (View) v.getParent();
        }
        return items.indexOfChild(v);
    }

    private int top(int index) {
        int top = 0;
        for (int i = 0; i < index; i++) {
            top += items.getChildAt(i).getLayoutParams().height;
        }
        return top;
    }

    public int _getfirstvisibleindex() {
        int i = 0;
        while (i < items.getChildCount() - 1 && top(i + 1) <= scroll.getScrollY()) {
            i++;
        }
        return i;
    }

    /** Scrolls to the item; an index past the end goes to the last item. */
    public String _jumptoitem(int _index) {
        int top = top(Math.max(0, Math.min(_index, items.getChildCount() - 1)));
        scroll.post(() -> scroll.scrollTo(0, top));
        return "";
    }
}
