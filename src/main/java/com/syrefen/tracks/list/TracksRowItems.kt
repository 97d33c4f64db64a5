/*
 * Adds one lazy list item for each track in the given list. Helpers built from the list supply
 * each item's content type and its body, and the body also receives the highlight flag and the
 * click callback.
 */
package com.syrefen.tracks.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

class TracksRowItems(
    val tracks: ArrayList<*>,
    val highlighted: Boolean,
    val onTrackClick: (Long) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val size = tracks.size
        val contentType = `TracksScreenKt$TracksGroup$lambda$8$lambda$7$lambda$6$$inlined$itemsIndexed$default$2`(
            tracks
        )
        val itemContent = `TracksScreenKt$TracksGroup$lambda$8$lambda$7$lambda$6$$inlined$itemsIndexed$default$3`(
            tracks,
            highlighted,
            onTrackClick,
            tracks
        )
        // With a null key, items are identified by position, so inserting a track moves the
        // per-item state of every track after it.
        scope.items(
            size,
            null,
            contentType,
            composableLambdaInstance(-1091073711, true, itemContent)
        )
    }
}
