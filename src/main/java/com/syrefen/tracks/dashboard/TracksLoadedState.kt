package com.syrefen.tracks.dashboard

import com.syrefen.tracks.list.TrackListItem

/**
 * Loaded -- [refreshing] is true while a refresh re-fetches the list.
 */
internal data class TracksLoadedState(
    val items: List<TrackListItem>,
    val refreshing: Boolean,
) : DashboardResult() {
    /**
     * Replaces the generated text, which would start with TracksLoadedState; the full item list is
     * printed.
     */
    override fun toString(): String = "Data(items=$items, refreshing=$refreshing)"
}
