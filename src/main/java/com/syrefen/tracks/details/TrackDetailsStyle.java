/*
 * Styling contract for the track details screen. It adds step items to a lazy scope with a click
 * callback, supplies a color scheme and a progress indicator that depend on the composer, and
 * provides plain colors and a title.
 */
package com.syrefen.tracks.details;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface TrackDetailsStyle {
    void addStepItems(androidx.compose.foundation.lazy.l_2 scope, List steps, Function1 onClick);

    androidx.compose.material3.h_2 colorScheme(Composer composer);

    O6.j progressIndicator(Composer composer);

    long containerColor();

    String title();

    long accentColor();

    long borderColor();
}
