package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * Opens the media screens that app paths lead to ("image", "video", "audio"); the media screens
 * bind it in Koin.
 */
interface MediaSource {

    /**
     * Opens the image given by args (its url and title).
     */
    fun openImage(args: Bundle?, context: Context)

    /**
     * Opens the video or audio of uri; args hold its url and title.
     */
    fun openMedia(args: Bundle?, uri: Uri, context: Context)
}
