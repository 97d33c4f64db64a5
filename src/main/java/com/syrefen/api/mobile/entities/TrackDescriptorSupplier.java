/*
 * Builds, on invoke, one of four serializer-related objects for track styles, track item status
 * and user metrics, chosen by the constructor's index. Indices 0 and 1 construct a new A_2 each
 * call with no annotations; the others call d0_2.e.
 */
package com.syrefen.api.mobile.entities;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import ud.A_2;
import ud.d0_2;

/* Lazily creates the serializer selected by index. */
public final class TrackDescriptorSupplier implements Function0 {
    public final int index;

    public TrackDescriptorSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return new A_2("classic", Track.Style.Classic.INSTANCE, new Annotation[0]);
            case 1:
                return new A_2("event", Track.Style.Game.Background.Event.INSTANCE, new Annotation[0]);
            case 2:
                return d0_2.e("com.syrefen.api.mobile.entities.TrackItem.Status", TrackItem.Status.values(), new String[]{"inProgress", "notStarted", "completed"}, new Annotation[][]{null, null, null});
            // Every index other than 0, 1 and 2, negatives included, reaches this branch; its
            // single name "appUsage" pairs with one null annotation slot.
            default:
                return d0_2.e("com.syrefen.api.mobile.entities.UserMetrics.ActivityType", UserMetrics.ActivityType.values(), new String[]{"appUsage"}, new Annotation[][]{null});
        }
    }
}
