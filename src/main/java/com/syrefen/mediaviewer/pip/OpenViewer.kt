package com.syrefen.mediaviewer.pip

import android.content.Context
import com.syrefen.mediaviewer.MediaViewerKey
import com.google.android.gms.internal.mlkit_vision_barcode.k5_2
import flow.a_2
import media.MediaItem

/**
 * Opens the viewer again on the media of the floating player: the overlay leaves the screen (the
 * player's service keeps playing) and the viewer takes the media on.
 */
internal fun MediaItem.openViewer(context: Context) {
    k5_2.b(context).clean()
    a_2.c(context).e(MediaViewerKey(media = this, embedded = false))
}
