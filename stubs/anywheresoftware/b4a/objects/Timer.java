// Stands in for the B4A runtime's Timer: raises <eventName>_Tick every interval on the main thread while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!enabled) {
                return;
            }
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, event);
        }
    };

    /** Sets the event and the interval; the timer starts disabled. */
    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName + "_Tick";
        this.interval = interval;
    }

    public void setEnabled(boolean on) {
        if (on == enabled) {
            return;
        }
        if (on && ba == null) {
            throw new IllegalStateException("Timer is not initialized");
        }
        enabled = on;
        BA.handler.removeCallbacks(tick);
        if (on) {
            BA.handler.postDelayed(tick, interval);
        }
    }

    /** A new interval; an enabled timer starts counting again from now. */
    public void setInterval(long interval) {
        this.interval = interval;
        if (enabled) {
            BA.handler.removeCallbacks(tick);
            BA.handler.postDelayed(tick, interval);
        }
    }
}
