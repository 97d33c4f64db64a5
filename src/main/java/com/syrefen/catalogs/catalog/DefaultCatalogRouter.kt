/*
 * Carries out the catalog screen's navigation. Attendees open through an app path, files and
 * browser links through URIs, nested catalogs by pushing a CatalogScreen, media after a lookup of
 * its URL, and images, polls and web pages through their viewers. openLink, openImage and openPoll
 * switch to the main dispatcher themselves, so they can be called from any dispatcher.
 */
package com.syrefen.catalogs.catalog

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.syrefen.ImageViewerCallback
import com.syrefen.WebConfig
import com.syrefen.api.ApiService
import com.syrefen.api.ContentApi
import com.syrefen.app.CurrentEventProvider
import com.syrefen.app.LinkViewMode
import com.syrefen.ui.apppath.PollSource
import com.syrefen.showImage
import com.syrefen.showPoll
import com.syrefen.showWebPage
import com.syrefen.ui.apppath.AppPathRouter
import com.syrefen.web.WebViewFactory
import com.syrefen.media.MediaType
import com.syrefen.mediaviewer.MediaViewerDefaults
import com.syrefen.showMedia
import media.MediaItem
import media.MediaSource
import com.google.android.gms.internal.mlkit_vision_common.Z3_2

import flow.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import flow.o_2

internal class DefaultCatalogRouter(
    private val appRouter: AppPathRouter,
    private val navigator: WebViewFactory,
    private val eventProvider: CurrentEventProvider,
    private val contentApi: ContentApi,
    private val apiService: ApiService,
    private val imageViewer: ImageViewerCallback,
    internal val analytics: PollSource,
    private val mediaViewer: MediaViewerDefaults,
) : CatalogMarker {

    override suspend fun openAttendee(context: Context, attendeeId: Long) {
        val path = "syrefen:///attendee/$attendeeId"

        appRouter.open(context, path, Bundle.EMPTY)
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
        // With parent 7 and id 7, the screen shows catalog 7 itself. With parent 7 and id 12, it
        // shows folder 12 inside catalog 7. The searchable flag is passed on in both cases.
        a_2.c(key).e(
            if (parentId == catalogId) CatalogScreen(catalogId, title = title, searchable = isAllowMine)
            else CatalogScreen(parentId, catalogId, title = title, searchable = isAllowMine)
        )
    }

    override suspend fun openMedia(
        context: Context,
        mediaId: Long,
        mediaType: MediaType,
        mediaSource: MediaSource,
        name: String?,
        cover: String?,
    ) {
        // The viewer URL comes from a contentApi lookup by mediaId. The caller's name and cover
        // travel as the item's title and cover.
        val media = contentApi.getMedia(mediaId).url
        // If the lookup throws, no viewer opens and the exception reaches the caller.
        mediaViewer.showMedia(
            context, MediaItem(
                media,
                mediaType,
                source = mediaSource,
                title = name,
                cover = cover,
                mediaId = mediaId
            )
        )
    }

    /** Browser links open in another app, the others in the app's web page, with or without its controller. */
    override suspend fun openLink(context: Context, link: String, name: String?, mode: LinkViewMode?) {
        withContext(Dispatchers.Main) {
            // A null mode, as passed when a poll link opens, and WebView both fall to the in-app
            // web page. That page is titled with the given name and tied to the current event.
            when (mode) {
                LinkViewMode.Browser -> Z3_2.i(context, Uri.parse(link))
                LinkViewMode.WebController -> Z3_2.g(context, Uri.parse(link))
                else -> navigator.showWebPage(context, eventProvider.currentEventId(), link, WebConfig(title = name))
            }
        }
    }

    override suspend fun openImage(context: Context, imageUrl: String) {
        withContext(Dispatchers.Main) { imageViewer.showImage(context, imageUrl) }
    }

    override suspend fun openPoll(context: Context, pollId: Long) {
        withContext(Dispatchers.Main) { analytics.showPoll(context, pollId) }
    }
}
