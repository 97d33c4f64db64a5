/*
 * Exposes playback state for the current media item and reacts when that item changes. All state
 * lives in currentState; mediaState maps each snapshot to its MediaState. The init block collects
 * changes of the media item on a main scope and hands each change to analytics tracking. Opening
 * and closing media switch to the main thread before delegating to the screen helpers.
 */
package com.syrefen.mediaviewer.service

import analytics.AnalyticsDispatcher
import android.content.Context
import com.syrefen.createMainScope
import com.syrefen.media.MediaState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import media.MediaItem
import media.MediaService
import okio.ByteString.Companion.encodeUtf8

class DefaultMediaService(
    val repository: AnalyticsDispatcher
) : MediaService {
    val currentState = MutableStateFlow(MediaItemState.DEFAULT)

    override val mediaState: Flow<MediaState?> = currentState.map { it.mediaState }

    /** The item whose stream the analytics were last told of. */
    private var trackedMedia: MediaItem? = null

    init {
        val scope = createMainScope()

        // distinctUntilChanged drops playback-state-only updates, so tracking runs only when the
        // item itself differs. The value trackMediaTransition returns becomes trackedMedia, so the
        // next call receives it as the previous item.
        currentState.map { it.media }.distinctUntilChanged()
            .onEach { trackedMedia = trackMediaTransition(trackedMedia, it) }
            .launchIn(scope)
    }

    // The media id is the hex MD5 of the media url
    override fun matchesMediaId(media: MediaItem): Boolean {
        // A state whose mediaId is null, such as DEFAULT, never matches, because the hex digest is
        // always a non-null string.
        return currentState.value.mediaId == media.url.encodeUtf8().md5().hex()
    }

    override suspend fun openMedia(context: Context, media: MediaItem) {
        withContext(Dispatchers.Main) { openMediaScreen(context, media) }
    }

    override suspend fun closeCurrentMedia(context: Context) {
        withContext(Dispatchers.Main) { closeCurrentMediaBody(context) }
    }
}
