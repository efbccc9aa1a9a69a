// Stand-in for the B4J runtime: anywheresoftware.b4a.objects.Timer (raises <eventname>_tick on the JavaFX thread).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    /** Incremented whenever the timer is (re)started or stopped; stale ticks compare it and do nothing. */
    private int generation;
    private ScheduledFuture<?> pending;

    public Timer() {
    }

    /** Starts disabled. */
    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = eventName.toLowerCase() + "_tick";
        this.interval = interval;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /** Starts or stops ticking; after setEnabled(false) returns (on the FX thread) no further tick is raised. */
    public synchronized void setEnabled(boolean b) {
        if (b && ba == null) throw new RuntimeException("Timer should first be initialized.");
        if (b == enabled) return;
        enabled = b;
        generation++;
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
        if (b) schedule(generation);
    }

    public long getInterval() {
        return interval;
    }

    /** Changes the interval; a running timer restarts with it. */
    public synchronized void setInterval(long ms) {
        interval = ms;
        if (enabled) {
            setEnabled(false);
            setEnabled(true);
        }
    }

    private synchronized void schedule(int gen) {
        pending = BA.scheduler().schedule(() -> BA.runOnFx(() -> tick(gen)), Math.max(1, interval), TimeUnit.MILLISECONDS);
    }

    private void tick(int gen) {
        synchronized (this) {
            if (!enabled || gen != generation) return;
        }
        ba.raiseEvent(this, eventName);
        synchronized (this) {
            if (enabled && gen == generation) schedule(gen);
        }
    }
}
