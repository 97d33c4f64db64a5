/*
 * One callback class whose mode decides both what it does and how its untyped fields are read. In
 * mode 0 the argument is a track id, and the handler opens that track's details screen through the
 * Flow obtained from the context. In any other mode the argument is a lazy list scope, and the
 * handler adds one card per track to it.
 */
package com.syrefen.tracks.list

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import com.syrefen.tracks.TrackSource
import com.syrefen.tracks.details.TrackDetailsKey

class TracksActionHandler(
    val mode: Int,
    val source: Any,
    val secondary: Any
) : (Any?) -> Unit {
    override fun invoke(action: Any?) {
        when (mode) {
            0 -> {
                val trackId = action as Long
                val context = secondary as Context
                // The details key always uses TrackSource.MY, whichever list the click came from.
                flow.Flow.get(context).set(
                    TrackDetailsKey(
                        trackId,
                        TrackSource.MY
                    )
                )
            }
            else -> {
                val scope = action as LazyListScope
                val list = source as List<*>
                @Suppress("UNCHECKED_CAST")
                val onTrackClick = secondary as (Long) -> Unit
                // Keys come from each item's id, so ids must be unique within the list; a lazy
                // list rejects duplicate keys.
                val keyMapper = { track: Any? -> (track as TrackListItem).id }
                val size = list.size
                val key = { index: Int -> keyMapper(list[index]) }
                // Every item reports a null content type.
                val contentType = { _: Int -> null }
                scope.items(
                    size,
                    key,
                    contentType,
                ) { index -> TrackCard(list[index] as TrackListItem, onTrackClick) }
            }
        }
    }
}
