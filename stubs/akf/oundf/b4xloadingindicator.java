// Stand-in for the B4X loading-indicator custom view: a busy indicator shown over the page while work runs.
package akf.oundf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class b4xloadingindicator {
    private ProgressBar bar;

    /**
     * This stub ignores the callback and event name, whereas the library's Initialize keeps them.
     */
    public String _initialize(BA _ba, Object _callback, String _eventname) {
        return "";
    }

    public String _designercreateview(Object _base) {
        BALayout _panel = (BALayout) _base;
        bar = new ProgressBar(_panel.getContext());
        bar.setIndeterminate(true);
        bar.setVisibility(View.INVISIBLE);
        _panel.addView(bar, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public String _show() {
        bar.setVisibility(View.VISIBLE);
        ((View) bar.getParent()).bringToFront();
        return "";
    }

    public String _hide() {
        bar.setVisibility(View.INVISIBLE);
        return "";
    }
}
