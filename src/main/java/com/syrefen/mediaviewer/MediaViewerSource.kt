package com.syrefen.mediaviewer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.syrefen.ImageViewerCallback
import com.syrefen.media.MediaType
import com.syrefen.showImage
import com.syrefen.showMedia
import com.syrefen.ui.apppath.MediaSource
import media.MediaItem

/**
 * Opens the media screens that app paths lead to: an image ("image") in the image viewer, a video
 * or audio ("video", "audio") in the media viewer. The path's args hold the url and title; a video
 * or audio path may give them as its query parameters instead. Without a url nothing opens.
 */
class MediaViewerSource(
    private val mediaViewer: MediaViewerDefaults,
    private val imageViewer: ImageViewerCallback,
) : MediaSource {

    override fun openImage(args: Bundle?, context: Context) {
        val url = args?.getString("url") ?: return
        imageViewer.showImage(context, url, title = args.getString("title"))
    }

    override fun openMedia(args: Bundle?, uri: Uri, context: Context) {
        val url = args?.getString("url") ?: uri.getQueryParameter("url") ?: return
        val type = if (uri.pathSegments.firstOrNull() == "audio") MediaType.Audio else MediaType.Video
        val title = args?.getString("title") ?: uri.getQueryParameter("title")
        mediaViewer.showMedia(context, MediaItem(url, type, title))
    }
}
