package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.syrefen.WebConfig
import com.syrefen.showWebPage
import com.google.android.gms.internal.mlkit_vision_common.Z3_2

/**
 * external is checked before openInWebController, so it wins when both are set. Only when both are
 * false does the page open in-app: style "card" in any case gives Card, anything else gives
 * Fullscreen.
 */
fun UriHandlerWeb.openUriInWeb(extras: Bundle, context: Context, uri: Uri) {
    val external = extras.getBoolean("external", false)
    val openInWebController = extras.getBoolean("openInWebController", false)
    when {
        external -> Z3_2.i(context, uri)
        openInWebController -> Z3_2.g(context, uri)
        else -> webViewFactory.showWebPage(
                context,
                eventProvider.currentEventId(),
                uri.toString(),
                WebConfig(
                        title = extras.getString("title"),
                        style = extras.getString("style", "fullscreen")
                                .lowercase().let { if (it == "card") WebConfig.Style.Card else WebConfig.Style.Fullscreen },
                )
        )
    }
}
