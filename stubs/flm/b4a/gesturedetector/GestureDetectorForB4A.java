// Stands in for the B4A gesture library (flm.b4a.gesturedetector), only the gestures the app handles.
package flm.b4a.gesturedetector;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {
    /** Raises <prefix>_onSingleTapConfirmed/_onDoubleTap/_onLongPress/_onDrag for touches on v. */
    public void SetOnGestureListener(BA ba, View v, String prefix) {
        GestureDetector detector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // the finger's last position in the parent's coordinates (stable while a handler moves v)
            private float lastX, lastY;

            private void raise(String event, float x, float y, MotionEvent e) {
                String sub = prefix + "_" + event;
                if (ba.subExists(sub)) {
                    ba.raiseEvent(v, sub, x, y, e);
                }
            }

            @Override
            public boolean onDown(MotionEvent e) {
                lastX = e.getX() + v.getX();
                lastY = e.getY() + v.getY();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                raise("onSingleTapConfirmed", e.getX(), e.getY(), e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                raise("onDoubleTap", e.getX(), e.getY(), e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                raise("onLongPress", e.getX(), e.getY(), e);
            }

            // the delta is how far the finger moved since the last call; for a view that stays put this is
            // -distanceX/-distanceY, and it stays right when the handler moves the view with the finger
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float x = e2.getX() + v.getX();
                float y = e2.getY() + v.getY();
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                raise("onDrag", dx, dy, e2);
                return true;
            }
        });
        v.setOnTouchListener((view, event) -> {
            if (!view.isEnabled()) {
                return false;
            }
            detector.onTouchEvent(event);
            return true;
        });
    }
}
