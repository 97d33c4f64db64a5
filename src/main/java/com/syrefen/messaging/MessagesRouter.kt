/*
 * Holds the navigator, image-viewer callback, link handler and URL-utils provider it is built
 * with, plus the JPEG and PNG MIME types; openLink runs its body inside withContext(M_2.b).
 */
package com.syrefen.messaging

import android.content.Context
import com.syrefen.AppComponent2
import com.syrefen.ImageViewerCallback
import com.syrefen.AttendeeNavigator
import com.syrefen.api.UrlUtilsProvider
import com.syrefen.api.common.entities.OpenGraphData
import com.syrefen.app.AppMarkerD
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

/**
 * appComponent has no val, so it is not kept as a property.
 */
class MessagesRouter(
    appComponent: AppComponent2,
    val navigator: AttendeeNavigator,
    val chatActions: ImageViewerCallback,
    val linkHandler: AppMarkerD,
    val logger: UrlUtilsProvider
) {

    val imageMimeTypes = setOf("image/jpeg", "image/png")

    suspend fun openLink(context: Context, data: OpenGraphData) = withContext(M_2.b) {

    }

}
