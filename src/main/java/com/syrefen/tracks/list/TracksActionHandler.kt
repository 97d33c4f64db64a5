package com.syrefen.tracks.list

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.syrefen.profile.ui.edit.EditProfileLambdaMapper
import com.syrefen.tracks.TrackSource
import com.syrefen.tracks.details.TrackDetailsArgs

/**
 * mode decides how the arguments are read. Mode 0 treats action as a track id and secondary as a
 * Context. Other modes treat action as a LazyListScope, source as the list and secondary as the
 * click callback. Mismatched types throw ClassCastException.
 */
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
                flow.a_2.c(context).e(
                    TrackDetailsArgs(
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
                val keyMapper = EditProfileLambdaMapper(20)
                // One lazy item is emitted per list entry. Keys passed to items must be unique
                // across the list; duplicates make the lazy list throw.
                val size = list.size
                val key = `TracksScreenKt$TracksLayout$1$invoke$lambda$3$lambda$2$$inlined$items$default$2`(
                    keyMapper,
                    list
                )
                val contentType = `TracksScreenKt$TracksLayout$1$invoke$lambda$3$lambda$2$$inlined$items$default$3`(
                    `TracksScreenKt$TracksLayout$1$invoke$lambda$3$lambda$2$$inlined$items$default$1`.INSTANCE,
                    list
                )
                val itemContent = `TracksScreenKt$TracksLayout$1$invoke$lambda$3$lambda$2$$inlined$items$default$4`(
                    list,
                    onTrackClick
                )
                scope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent)
                )
            }
        }
    }
}
