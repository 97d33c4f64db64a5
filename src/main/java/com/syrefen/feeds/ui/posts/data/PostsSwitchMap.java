/*
 * Holds an int table, filled once at class load, that turns a FeedStyle ordinal into a switch case
 * number: slot 0 gives 1, slot 1 gives 2, and any other slot stays 0.
 */
package com.syrefen.feeds.ui.posts.data;

import com.syrefen.api.content.entities.EventSettings;
import com.syrefen.feeds.FeedStyle;

/**
 * Ordinal mappings used by switch statements.
 */
public abstract class PostsSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$feeds$FeedStyle;

    static {
        int[] styleMap = new int[FeedStyle.values().length];
        // Each write sits in its own NoSuchFieldError catch, so a missing enum constant leaves
        // only that slot at 0 instead of failing class loading.
        try {
            styleMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FeedStyle style = FeedStyle.FEED;
            styleMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] nameOrderMap = new int[EventSettings.Settings.AttendeeNameOrder.values().length];
        try {
            nameOrderMap[EventSettings.Settings.AttendeeNameOrder.FirstName.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            nameOrderMap[EventSettings.Settings.AttendeeNameOrder.LastName.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$feeds$FeedStyle = styleMap;
    }
}
