// Stands in for the B4A runtime's Canvas and Bitmap wrappers: drawing over a view, and loading bitmaps.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class CanvasWrapper {
    private View view;
    private Canvas canvas;

    /**
     * A canvas over the view: a bitmap of the view's size holding what the view shows now, which then
     * becomes the view's content, so that drawing on it shows over the old content.
     */
    public void Initialize(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int w = lp != null && lp.width >= 0 ? lp.width : v.getWidth();
        int h = lp != null && lp.height >= 0 ? lp.height : v.getHeight();
        if (w <= 0 || h <= 0) {
            throw new IllegalStateException("Canvas on a view without a size: " + w + "x" + h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        view = v;
        Drawable current = v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground();
        if (current != null) {
            Rect old = current.copyBounds();
            current.setBounds(0, 0, w, h);
            current.draw(canvas);
            current.setBounds(old);
        }
        if (v instanceof ImageView) {
            ImageView iv = (ImageView) v;
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageBitmap(bitmap);
        } else {
            v.setBackground(new android.graphics.drawable.BitmapDrawable(v.getResources(), bitmap));
        }
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        canvas.drawCircle(x, y, radius, p);
        view.invalidate();
    }

    /** A bitmap loaded from a file or an asset. */
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {

        public void Initialize(String dir, String file) {
            try (InputStream in = File.OpenInput(dir, file)) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null) {
                    throw new IllegalArgumentException("Not a picture: " + dir + "/" + file);
                }
                setObject(b);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }
}
