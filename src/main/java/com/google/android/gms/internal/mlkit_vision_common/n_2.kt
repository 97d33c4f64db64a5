package com.google.android.gms.internal.mlkit_vision_common

import com.syrefen.mediapicker.Media

/** Shrunk name of the media picker's image check, as the feed's and the chat's input use it. */
object n_2 {

    /** Whether the picked [media] is an image (its MIME type is image/...); it is then sent and shown as one. */
    @JvmStatic
    fun a(media: Media): Boolean = media.mimeType?.startsWith("image/") == true
}
