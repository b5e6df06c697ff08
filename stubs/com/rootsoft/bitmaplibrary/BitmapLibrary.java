// Stands in for the B4A bitmap library (com.rootsoft.bitmaplibrary), only the cropping the app calls.
package com.rootsoft.bitmaplibrary;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

public class BitmapLibrary {
    public void Initialize(BA ba, String eventName) {
    }

    /** The w x h part of src at (x, y). */
    public Bitmap createBitmap3(Bitmap src, int x, int y, int w, int h) {
        return Bitmap.createBitmap(src, x, y, w, h);
    }
}
