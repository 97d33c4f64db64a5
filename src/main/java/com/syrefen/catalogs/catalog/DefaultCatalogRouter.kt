package com.syrefen.catalogs.catalog

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.syrefen.api.ApiService
import com.syrefen.app.AppMarkerD
import com.syrefen.app.Navigator
import com.syrefen.media.MediaType
import com.google.android.gms.internal.mlkit_vision_common.Z3_2

import app.di.modules.Analytics
import com.syrefen.api.ContentApi
import com.syrefen.mediaviewer.MediaViewerDefaults
import com.syrefen.showMedia
import flow.a_2
import flow.o_2
import mediaitems.MediaItem
import mediaitems.MediaSource

internal class DefaultCatalogRouter(
    private val appRouter: AppMarkerD,
    private val navigator: Navigator,
    private val contentApi: ContentApi,
    private val apiService: ApiService,
    private val analytics: Analytics,
    private val mediaViewer: MediaViewerDefaults,
) : CatalogMarker {

    override suspend fun openAttendee(context: Context, attendeeId: Long) {
        // The attendee screen is reached through a deep-link path with empty extras.
        val path = "sampleapp:///attendee/$attendeeId"

        appRouter.openPath(context, path, Bundle.EMPTY)
    }

    override suspend fun openFile(context: Context, fileUrl: String) {
        apiService.getHeaders(fileUrl)
        val uri = Uri.parse(fileUrl)

        Z3_2.i(context, uri)
    }

    override fun openSchedule(
        key: o_2,
        parentId: Long,
        catalogId: Long,
        title: String,
        isAllowMine: Boolean
    ) {
        // When parentId equals catalogId, the catalog is its own root and only one id is passed.
        // Otherwise both parent and child ids go to the schedule.
        a_2.c(key).e(
            if (parentId == catalogId) MessageExtra(catalogId, title = title, isAllowMine = isAllowMine)
            else MessageExtra(parentId, catalogId, title = title, isAllowMine = isAllowMine)
        )
    }

    override suspend fun openMedia(
        context: Context,
        mediaId: Long,
        mediaType: MediaType,
        mediaSource: MediaSource,
        urlType: String,
        url: String,
    ) {
        // The viewer URL comes from a contentApi lookup by mediaId. The caller's url travels
        // separately as mediaUrl.
        val media = contentApi.getMedia(mediaId).url
        showMedia(
            mediaViewer, context, MediaItem(
                media,
                mediaType,
                mediaSource,
                urlType = urlType,
                mediaUrl = url,
                itemId = mediaId
            )
        )
    }
}
