/*
 * Maps each attendee-name-order ordinal to a case number: FirstName to 1, LastName to 2, and any
 * other constant to 0. The array is sized from values(). A constant missing at runtime is skipped
 * through the caught NoSuchFieldError, so class initialization still completes.
 */
package com.syrefen.attendees.ui.details.common;

import com.syrefen.api.content.entities.EventSettings;

public abstract class NameOrderSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$api$content$entities$EventSettings$Settings$AttendeeNameOrder;

    static {
        int[] switchMap = new int[EventSettings.Settings.AttendeeNameOrder.values().length];
        try {
            switchMap[EventSettings.Settings.AttendeeNameOrder.FirstName.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[EventSettings.Settings.AttendeeNameOrder.LastName.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$content$entities$EventSettings$Settings$AttendeeNameOrder = switchMap;
    }
}
