// Stands in for the B4A animation library (flm.b4a.animationplus), only the rotation the app calls.
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import anywheresoftware.b4a.BA;

public class AnimationPlusWrapper {
    private Animation animation;

    /** A rotation from..to degrees about the view's centre. */
    public void InitializeRotateCenter(BA ba, String eventName, float from, float to, View v) {
        animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
    }

    /** 7 is accelerate-decelerate; anything else is linear. */
    public void SetInterpolator(int kind) {
        animation.setInterpolator(kind == 7 ? new AccelerateDecelerateInterpolator() : new LinearInterpolator());
    }

    public void setDuration(long ms) {
        animation.setDuration(ms);
    }

    public boolean IsInitialized() {
        return animation != null;
    }

    public static void Stop(View v) {
        v.clearAnimation();
    }

    public void Start(View v) {
        v.startAnimation(animation);
    }
}
