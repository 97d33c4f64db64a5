/*
 * Holds the TracksApi passed to the constructor in the public final api field.
 */
package com.syrefen.tracks.list;

import com.syrefen.tracks.TracksApi;

public final class TrackListDependenciesImpl implements TrackListDependencies {
    public final TracksApi api;

    public TrackListDependenciesImpl(TracksApi tracksApi) {
        this.api = tracksApi;
    }
}
