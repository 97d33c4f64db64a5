/*
 * Routes syrefen paths whose first segment is video or audio to the media source's openMedia on
 * the main dispatcher, forwarding args, the uri and the context.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class MediaUriHandler : AppPathHandler, KoinComponent {

    private val mediaSource by inject<MediaSource>()

    /**
     * A path with no segments yields null from firstOrNull, which matches neither name, so
     * canHandle returns false.
     */
    override fun canHandle(uri: Uri) =
        uri.scheme == "syrefen" && uri.pathSegments?.firstOrNull().let { it == "video" || it == "audio" }

    override suspend fun handle(context: Context, uri: Uri, args: Bundle?) {
        withContext(Dispatchers.Main) {
            mediaSource.openMedia(args, uri, context)
        }
    }
}
