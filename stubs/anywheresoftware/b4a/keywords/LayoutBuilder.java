// Stand-in for the B4A runtime's LayoutBuilder: loads a layout file into a panel, binds its views to the
// module's fields, creates the custom views and runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Locale;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final View view;

        ViewWrapperAndAnchor(View view) {
            this.view = view;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales the views for this screen, against the 320 x 480 dip that layouts are made for. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double scale = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / (dm.density * (320 + 480)) - 1);
        for (ViewWrapperAndAnchor vw : views.values()) {
            BALayout.LayoutParams lp = (BALayout.LayoutParams) vw.view.getLayoutParams();
            lp.left = (int) Math.round(lp.left * scale);
            lp.top = (int) Math.round(lp.top * scale);
            lp.width = (int) Math.round(lp.width * scale);
            lp.height = (int) Math.round(lp.height * scale);
            vw.view.setLayoutParams(lp);
            if (vw.view instanceof TextView) {
                TextView t = (TextView) vw.view;
                t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
            }
        }
    }

    /**
     * The layout is read from an Android XML layout resource whose name is the layout's name in
     * lower case, not from a designer layout file in the assets as in the runtime. Each view's
     * position is taken from its left and top margins. A negative width or height, as match_parent
     * or wrap_content give, becomes the parent's full width or height.
     */
    public static void loadLayout(String name, BA ba, ViewGroup parent) {
        Context c = BA.activity;
        String file = name.toLowerCase(Locale.ROOT);
        ViewGroup inflated = (ViewGroup) LayoutInflater.from(c)
                .inflate(c.getResources().getIdentifier(file, "layout", c.getPackageName()), null, false);
        int width = ViewWrapper.width(parent);
        int height = ViewWrapper.height(parent);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        while (inflated.getChildCount() > 0) {
            View v = inflated.getChildAt(0);
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            inflated.removeViewAt(0);
            ViewWrapper.addView(parent, v, m.leftMargin, m.topMargin, m.width < 0 ? width : m.width,
                    m.height < 0 ? height : m.height);
            String id = c.getResources().getResourceEntryName(v.getId());
            views.put(id.toLowerCase(Locale.ROOT), new ViewWrapperAndAnchor(v));
            bind(ba, id, v);
        }
        try {
            Class.forName(ba.eventsTarget.getClass().getPackage().getName() + ".designerscripts.LS_" + file)
                    .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, width, height, c.getResources().getDisplayMetrics().density);
        } catch (ClassNotFoundException e) {
            // a layout without designer script
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets the module's field named like the view, and raises the view's events under its name. */
    private static void bind(BA ba, String id, View v) {
        for (Field f : ba.eventsTarget.getClass().getFields()) {
            if (!f.getName().equalsIgnoreCase("_" + id)) {
                continue;
            }
            try {
                Object field = f.get(ba.eventsTarget);
                if (field instanceof ViewWrapper) {
                    ((AbsObjectWrapper<?>) field).setObject(v);
                    ((ViewWrapper<?>) field).innerInitialize(ba, id.toLowerCase(Locale.ROOT));
                } else {
                    // a custom view: it takes the placeholder's place, on a panel of the same size
                    ViewGroup parent = (ViewGroup) v.getParent();
                    BALayout base = new BALayout(v.getContext());
                    base.setId(v.getId());
                    parent.addView(base, parent.indexOfChild(v), v.getLayoutParams());
                    parent.removeView(v);
                    f.getType().getMethod("_initialize", BA.class, Object.class, String.class)
                            .invoke(field, ba, ba.eventsTarget, id);
                    f.getType().getMethod("_designercreateview", Object.class).invoke(field, base);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
