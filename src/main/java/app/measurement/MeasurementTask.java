/*
 * A Runnable whose kind picks one of three actions on its owner. Kind 0 updates the worker's
 * screen state for an activity, kind 1 forwards a user property, and any other kind records a
 * screen_view event. The Object fields are cast according to the kind, so the caller must supply
 * matching types or a ClassCastException follows.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.b_2;

public final class MeasurementTask implements Runnable {
    public final int kind;
    public final Object value;
    public final Object extra;
    public final Object origin;
    public final long timestamp;
    public final Object owner;

    public MeasurementTask(Object owner, Object value, Object extra, Object origin, long timestamp,int kind) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
        this.origin = origin;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String activityName = (String) this.extra;
                MeasurementBinder binder = (MeasurementBinder) this.owner;
                String newValue = (String) value;
                // When the value is null, Z is overwritten and Y cleared only if Z is null or
                // already equals this activity name; otherwise nothing changes.
                if (newValue == null) {
                    b_2 worker = binder.worker;
                    worker.zzl().checkOnWorkerThread();
                    String current = worker.Z;
                    if (current == null || current.equals(activityName)) {
                        worker.Z = activityName;
                        worker.Y = null;
                    }
                    return;
                }
                // When a name is given, a ScreenInfo is built from origin, value and timestamp,
                // and Z and Y are overwritten regardless of their previous contents.
                ScreenInfo screen = new ScreenInfo((String) this.origin, newValue, this.timestamp);
                b_2 worker = binder.worker;
                worker.zzl().checkOnWorkerThread();
                String activityName2 = worker.Z;
                if (activityName2 != null) {
                    activityName2.equals(activityName);
                }
                worker.Z = activityName;
                worker.Y = screen;
                return;

            case 1:
                Object origin1 = this.origin;
                long timestamp1 = this.timestamp;
                ((PropertyHandler) this.owner).setUserProperty(timestamp1, origin1, (String) this.value,(String) this.extra);
                return;
            default:
                Bundle bundle = (Bundle) this.value;
                // The two keys are removed from the caller's own Bundle, so the object passed in
                // is modified before the params are built.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                ScreenTracker tracker = (ScreenTracker) this.owner;
                Bundle bundle2 = tracker.getUtils().buildParams("screen_view", bundle, null, false);
                // extra and origin are treated as the two ScreenInfo arguments, and the flag
                // passed is always true.
                tracker.recordScreen((ScreenInfo) this.extra,(ScreenInfo) this.origin, this.timestamp, true, bundle2);
        }
    }
}
