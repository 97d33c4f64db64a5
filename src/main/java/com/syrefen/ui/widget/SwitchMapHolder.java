/*
 * Builds, once at class initialization, a table mapping each AttendeeNameOrder ordinal to a small
 * case number for switch statements to branch on. Slot 0 gets 1 and slot 1 gets 2; any other slot
 * stays 0, meaning no matching case.
 */
package com.syrefen.ui.widget;

import com.syrefen.meetings.MeetingStatus;

/**
 * Enum ordinal mappings used by when-expressions.
 */
public abstract class SwitchMapHolder {
    /**
     * Indexed by enum ordinal; the values are case numbers.
     */
    public static final int[] $SwitchMap$com$syrefen$ui$widget$AttendeeNameOrder;

    static {
        int[] nameOrderMap = new int[AttendeeNameOrder.values().length];
        // Each store is wrapped in a catch for NoSuchFieldError, so a constant missing at run time
        // leaves its slot at 0 instead of failing class initialization.
        try {
            nameOrderMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AttendeeNameOrder order = AttendeeNameOrder.FirstName;
            nameOrderMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] statusMap = new int[MeetingStatus.values().length];
        try {
            statusMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MeetingStatus status = MeetingStatus.NeedConfirmation;
            statusMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MeetingStatus status = MeetingStatus.NeedConfirmation;
            statusMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MeetingStatus status = MeetingStatus.NeedConfirmation;
            statusMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MeetingStatus status = MeetingStatus.NeedConfirmation;
            statusMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$ui$widget$AttendeeNameOrder = nameOrderMap;
    }
}
