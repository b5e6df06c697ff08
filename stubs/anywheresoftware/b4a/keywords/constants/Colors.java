// Stands in for the B4A runtime's Colors constants: Android's colour values as ints.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK;
    public static final int Gray = Color.GRAY;
    public static final int DarkGray = Color.DKGRAY;
    public static final int LightGray = Color.LTGRAY;
    public static final int Magenta = Color.MAGENTA;
    public static final int Transparent = Color.TRANSPARENT;
    public static final int Blue = Color.BLUE;
    public static final int Red = Color.RED;

    public Colors() {
    }

    public static int RGB(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
}
