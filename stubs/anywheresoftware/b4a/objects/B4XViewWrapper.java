// Stand-in for the B4A runtime's B4XViewWrapper (a cross-platform view) and its XUI helper.
package anywheresoftware.b4a.objects;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends ViewWrapper<View> {
    public void LoadLayout(String layout, BA ba) {
        LayoutBuilder.loadLayout(layout, ba, (ViewGroup) getObject());
    }

    public void AddView(View v, int left, int top, int width, int height) {
        addView((ViewGroup) getObject(), v, left, top, width, height);
    }

    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(borderWidth, borderColor);
        d.setCornerRadius(cornerRadius);
        getObject().setBackground(d);
    }

    public static class XUI {
        public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String file, int width, int height,
                boolean keepAspectRatio) {
            CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
            b.Initialize(dir, file);
            Bitmap src = b.getObject();
            if (keepAspectRatio) {
                float scale = Math.min(width / (float) src.getWidth(), height / (float) src.getHeight());
                width = Math.max(1, Math.round(src.getWidth() * scale));
                height = Math.max(1, Math.round(src.getHeight() * scale));
            }
            b.setObject(Bitmap.createScaledBitmap(src, width, height, true));
            return b;
        }

        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            B4XViewWrapper p = new B4XViewWrapper();
            p.setObject(new BALayout(BA.activity));
            p.innerInitialize(ba, eventName);
            return p;
        }

        public static int Color_RGB(int r, int g, int b) {
            return Color.rgb(r, g, b);
        }

        /** Shows a message without waiting for it to be closed. */
        public void MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            // Unlike XUI's MsgboxAsync, which returns an object to wait on and raises
            // Msgbox_Result when the box closes, this stub returns nothing and raises no event;
            // its OK button only closes the dialog.
            new AlertDialog.Builder(BA.activity).setTitle(title).setMessage(message)
                    .setPositiveButton("OK", null).show();
        }
    }
}
