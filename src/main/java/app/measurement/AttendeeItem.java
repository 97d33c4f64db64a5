/*
 * Pairs an AppMeasurementDynamiteService with a listener in an immutable holder, keeping both
 * references exactly as passed to the constructor.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class AttendeeItem {
    public final AppMeasurementDynamiteService appService;
    public final com.google.android.gms.internal.measurement.T_2 listener;

    public AttendeeItem(AppMeasurementDynamiteService appService, com.google.android.gms.internal.measurement.T_2 listener) {
        this.appService = appService;
        this.listener = listener;
    }
}
