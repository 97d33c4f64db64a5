package com.syrefen.mediaviewer.service

import analytics.AnalyticsDispatcher
import android.content.Context
import coil.compose.r_2
import com.syrefen.AppUtilsKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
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

    init {
        val scope = AppUtilsKt.createMainScope()

        // Equal consecutive states are dropped before the change handler runs; collection lives in
        // the main scope for the life of this service.
        r_2(currentState, 3).distinctUntilChanged()
            .onEach(DefaultMediaServiceStateChanged(this))
            .launchIn(scope)
    }

    // The media id is the hex MD5 of the media url
    override fun matchesMediaId(media: MediaItem): Boolean {
        // The default state has a null mediaId, so no media matches until one is opened.
        return currentState.value.mediaId == media.url.encodeUtf8().md5().hex()
    }

    override suspend fun openMedia(context: Context, media: MediaItem) {
        // Opening and closing always run on the main thread, whatever dispatcher the caller uses.
        withContext(
            Dispatchers.Main,
            DefaultMediaServiceOpenMedia(context, media)
        )
    }

    override suspend fun closeCurrentMedia(context: Context) {
        withContext(
            Dispatchers.Main,
            DefaultMediaServiceCloseCurrentMedia(context)
        )
    }
}
