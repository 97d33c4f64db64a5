/*
 * Case-number table for switches over session type ordinals: Report gives 1, Filler 2, Event 3 and
 * Unknown 4, and any other constant reads 0. The array length equals the number of type constants.
 */
package com.syrefen.service.update.writer;

import com.syrefen.api.content.entities.Schedule;

public abstract class SessionTypeSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$api$content$entities$Schedule$Session$Type;

    static {
        int[] mapping = new int[Schedule.Session.Type.values().length];
        try {
            // A NoSuchFieldError for a missing constant is caught, so that constant's slot stays 0
            // and the others are still filled.
            mapping[Schedule.Session.Type.Report.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Schedule.Session.Type.Filler.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Schedule.Session.Type.Event.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Schedule.Session.Type.Unknown.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$content$entities$Schedule$Session$Type = mapping;
    }
}
