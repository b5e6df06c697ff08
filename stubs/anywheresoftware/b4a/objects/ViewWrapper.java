// Stand-in for the B4A runtime's ViewWrapper: the base of the view wrappers, placing views absolutely.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public void Initialize(BA ba, String eventName) {
        setObject(create(BA.activity));
        innerInitialize(ba, eventName);
    }

    protected View create(Context context) {
        return new View(context);
    }

    /** Hooks the view's events that the module has subs for. */
    public void innerInitialize(BA ba, String eventName) {
        // Only Click is hooked in this stub; B4A's ViewWrapper also raises the LongClick event
        // when the module has an <eventName>_LongClick sub.
        if (ba.subExists(eventName + "_click")) {
            getObject().setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
        }
    }

    static BALayout.LayoutParams absolute(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, 0, 0);
            v.setLayoutParams(lp);
        }
        return lp instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) lp : null;
    }

    /** The width that was set, or the laid-out one (a filling view takes its parent's). */
    public static int width(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.width >= 0) {
            return lp.width;
        }
        return v.getWidth() > 0 || !(v.getParent() instanceof View) ? v.getWidth() : width((View) v.getParent());
    }

    public static int height(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.height >= 0) {
            return lp.height;
        }
        return v.getHeight() > 0 || !(v.getParent() instanceof View) ? v.getHeight() : height((View) v.getParent());
    }

    public static void addView(ViewGroup parent, View v, int left, int top, int width, int height) {
        parent.addView(v, new BALayout.LayoutParams(left, top, width, height));
    }

    public int getLeft() {
        BALayout.LayoutParams lp = absolute(getObject());
        return lp != null ? lp.left : getObject().getLeft();
    }

    public int getTop() {
        BALayout.LayoutParams lp = absolute(getObject());
        return lp != null ? lp.top : getObject().getTop();
    }

    public int getWidth() {
        return width(getObject());
    }

    public int getHeight() {
        return height(getObject());
    }

    public void setLeft(int left) {
        BALayout.LayoutParams lp = absolute(getObject());
        if (lp != null) {
            lp.left = left;
            getObject().setLayoutParams(lp);
        }
    }

    public void setTop(int top) {
        BALayout.LayoutParams lp = absolute(getObject());
        if (lp != null) {
            lp.top = top;
            getObject().setLayoutParams(lp);
        }
    }

    public void setWidth(int width) {
        absolute(getObject());
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public void setHeight(int height) {
        absolute(getObject());
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    /**
     * The duration is ignored in this stub and the new layout applies at once, unlike B4A, where
     * SetLayoutAnimated moves and resizes the view over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable d) {
        getObject().setBackground(d);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }
}
