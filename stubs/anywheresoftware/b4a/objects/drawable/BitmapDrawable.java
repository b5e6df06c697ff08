// Stands in for the B4A runtime's BitmapDrawable: a wrapper around an Android BitmapDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {

    public void Initialize(Bitmap bitmap) {
        Resources res = BA.applicationContext == null ? null : BA.applicationContext.getResources();
        setObject(new android.graphics.drawable.BitmapDrawable(res, bitmap));
    }
}
