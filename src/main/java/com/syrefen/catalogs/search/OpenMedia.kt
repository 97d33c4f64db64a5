/*
 * Opens a media item through the router, marking progress while it runs and reporting failures as
 * a SearchResultItem on navigationFlow.
 */
package com.syrefen.catalogs.search

import android.content.Context
import com.syrefen.R
import com.syrefen.catalogs.catalog.DefaultCatalogRouter
import com.syrefen.media.MediaType
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import content.ContentMediaSource
import app.items.MediaItem
import java.util.concurrent.CancellationException
import logging.Logger

private suspend fun CatalogSearchViewModel.openMedia(context: Context, mediaItem: MediaItem) {
    try {
        mutableState.value = mutableState.value.withProgress(true)

        val router = (catalogActions as DefaultCatalogRouter)
        // The content type is always MediaType.Video, whatever the item holds, and the source is
        // built from the view model's catalog id.
        router.openMedia(
            context = context,
            videoId = mediaItem.mediaId,
            contentType = MediaType.Video,
            source = ContentMediaSource(catalog.id),
            title = mediaItem.name,
            poster = mediaItem.poster
        )
    } catch (cancellation: CancellationException) {
        // Rethrown so cancelling the coroutine is not turned into an error message.
        throw cancellation
    } catch (throwable: Throwable) {
        Logger.error("CatalogSearch", "Unable to open a media: $throwable")
        navigationFlow.emit(SearchResultItem(y3_2.a(throwable, context), context.getString(R.string.search_error_close)))
    } finally {
        // Clears progress on every path out of the try.
        mutableState.value = mutableState.value.withProgress(false)
    }
}
