/*
 * Maps each Attendee.Role ordinal to a case number: Attendee to 1, Speaker to 2, and any other
 * role to 0. A missing constant's NoSuchFieldError is caught, so the table is always built.
 */
package com.syrefen.attendees.ui.details.common;

import com.syrefen.api.mobile.entities.Attendee;

public abstract class RoleSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Attendee$Role;

    static {
        int[] switchMap = new int[Attendee.Role.values().length];
        try {
            switchMap[Attendee.Role.Attendee.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[Attendee.Role.Speaker.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$Attendee$Role = switchMap;
    }
}
