// Stand-in for the B4A runtime's PanelWrapper: a panel that holds views at absolute positions.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected View create(Context context) {
        return new BALayout(context);
    }

    public void AddView(View v, int left, int top, int width, int height) {
        addView(getObject(), v, left, top, width, height);
    }

    public ViewWrapper<View> GetView(int index) {
        ViewWrapper<View> w = new ViewWrapper<>();
        w.setObject(getObject().getChildAt(index));
        return w;
    }
}
