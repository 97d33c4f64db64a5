package com.syrefen.dashboard.rating;

import com.syrefen.app.AppComponent;

/**
 * Carries the app component wherever a RatingMarker is expected.
 */
public final class RatingDependencies implements RatingMarker {
    public final AppComponent appComponent;

    public RatingDependencies(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
