/*
 * Maps each TrackItem.Status constant's ordinal to a case number, so a switch can branch on small
 * ints.
 */
package com.syrefen.tracks.list;

import com.syrefen.api.mobile.entities.TrackItem;

public abstract class TrackStatusSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$TrackItem$Status;

    static {
        // Slots are InProgress 1, NotStarted 2 and Completed 3; any other status keeps 0, and each
        // store has its own try so that a constant missing at runtime leaves only its own slot at
        // 0.
        int[] mapping = new int[TrackItem.Status.values().length];
        try {
            mapping[TrackItem.Status.InProgress.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TrackItem.Status.NotStarted.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TrackItem.Status.Completed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$syrefen$api$mobile$entities$TrackItem$Status = mapping;
    }
}
