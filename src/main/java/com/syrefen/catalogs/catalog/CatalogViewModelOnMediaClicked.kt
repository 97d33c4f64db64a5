/*
 * Opens a catalog video through the router and picks its media source from the quest context. Any
 * failure other than cancellation is logged and emitted as a CatalogEntry with a please-try-later
 * message.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.R
import android.content.Context
import com.syrefen.catalogs.catalog.module.VideoItem
import com.syrefen.media.MediaType
import com.syrefen.quests.common.QuestCatalogController
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import java.util.concurrent.CancellationException
import logging.Logger
import mediasource.ChannelMediaSource
import mediasource.ContentMediaSource

private suspend fun CatalogViewModel.onMediaClicked(
    context: Context,
    mediaItem: VideoItem
) {
    try {
        with(router as DefaultCatalogRouter) {
            // The source is ChannelMediaSource of the quest id when a quest controller is present,
            // and ContentMediaSource of the catalog id otherwise. A controller of another type
            // fails the cast and ends in the Throwable branch.
            openMedia(
                context,
                mediaItem.mediaId,
                MediaType.Video,
                (args.questController as QuestCatalogController?)?.let { ChannelMediaSource(it.quest.id) }
                    ?: ContentMediaSource(args.catalogId),
                mediaItem.name,
                mediaItem.cover
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger.error("Catalog", "Unable to open a media: $e")
        events.emit(CatalogEntry(y3_2.a(e, context), context.getString(R.string.general_PleaseTryLater)))
    }
}
