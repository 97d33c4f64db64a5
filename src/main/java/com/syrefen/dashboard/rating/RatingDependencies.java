package com.syrefen.dashboard.rating;

import com.syrefen.ui.apppath.AppPathRouter;

/**
 * Carries the app path router wherever a RatingMarker is expected.
 */
public final class RatingDependencies implements RatingMarker {
    public final AppPathRouter appComponent;

    public RatingDependencies(AppPathRouter appComponent) {
        this.appComponent = appComponent;
    }
}
