// Stands in for the B4A view-pager library's pager (de.amberhome.viewpager), built on a plain FrameLayout.
package de.amberhome.viewpager;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

public class AHViewPager {
    private PagerLayout layout;

    /** Shows the container's pages one at a time; a horizontal swipe turns the page. */
    public void Initialize(BA ba, AHPageContainer container, String eventName) {
        layout = new PagerLayout(BA.activity, ba, eventName);
        for (View page : container.pages) {
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            layout.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        layout.show(0);
    }

    public FrameLayout getObject() {
        return layout;
    }

    /** Shows the page without raising PageChanged. */
    public void setCurrentPage(int index) {
        layout.show(index);
    }

    public void RemoveView() {
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    private static class PagerLayout extends FrameLayout {
        private final BA ba;
        private final String eventName;
        private final GestureDetector detector;
        private int current;
        // true once this gesture has turned the page; the rest of the gesture is taken from the page
        private boolean turned;

        PagerLayout(Context c, BA ba, String eventName) {
            super(c);
            this.ba = ba;
            this.eventName = eventName;
            detector = new GestureDetector(c, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (e1 != null) {
                        float dx = e2.getX() - e1.getX();
                        float dy = e2.getY() - e1.getY();
                        if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(dy)) {
                            turn(dx < 0 ? 1 : -1);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        turn(velocityX < 0 ? 1 : -1);
                    }
                    return true;
                }
            });
        }

        void show(int index) {
            if (index < 0 || index >= getChildCount()) {
                return;
            }
            current = index;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            }
        }

        /** Moves one page forward (1) or back (-1), once per gesture. */
        private void turn(int step) {
            int next = current + step;
            if (turned || next < 0 || next >= getChildCount()) {
                return;
            }
            turned = true;
            show(next);
            ba.raiseEvent(this, eventName + "_PageChanged", next);
        }

        // Every gesture starts here (DOWN always passes through); the rest arrives here while a page
        // holds the gesture, or in onTouchEvent when no page took it.
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                turned = false;
            }
            detector.onTouchEvent(ev);
            return turned;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // the DOWN was already given to the detector in onInterceptTouchEvent
            if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
                detector.onTouchEvent(ev);
            }
            return true;
        }
    }
}
