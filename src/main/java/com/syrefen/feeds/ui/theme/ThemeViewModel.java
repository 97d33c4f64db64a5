/*
 * Holds one theme screen's settings: the constructor copies event, feed and theme ids and the
 * title out of FeedThemeParams, keeps the given ThemeConfig, and no field changes afterwards.
 */
package com.syrefen.feeds.ui.theme;

import androidx.lifecycle.ViewModel;

import com.syrefen.feeds.ui.common.ThemeConfig;

public final class ThemeViewModel extends ViewModel implements ThemeMarker {
    public final ThemeConfig config;
    public final long eventId;
    public final long feedId;
    public final long styleId;
    public final String themeName;

    public ThemeViewModel(final FeedThemeParams themeParams, final ThemeConfig eventSession) {
        this.config = eventSession;
        this.eventId = themeParams.eventId;
        this.feedId = themeParams.feedId;
        // styleId is filled from the params' themeId field.
        this.styleId = themeParams.themeId;
        this.themeName = themeParams.title;
    }
}
