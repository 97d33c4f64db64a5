package com.syrefen.tracks.dashboard

import com.syrefen.tracks.list.TrackListItem

// Maps a lazy-list index to the content type of the item at that index.
internal class DashboardTracksItemLookup(
    private val contentType: (TrackListItem) -> Any?,
    private val items: List<TrackListItem>
) : (Any) -> Any? {

    /**
     * A non-Number index throws ClassCastException; an out-of-range one throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Any) = contentType(items[(index as Number).toInt()])
}
