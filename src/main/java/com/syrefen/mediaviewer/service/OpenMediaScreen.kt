/*
 * Pushes a non-embedded MediaViewerKey for the item through a_2.
 */
package com.syrefen.mediaviewer.service

import android.content.Context
import com.syrefen.mediaviewer.MediaViewerKey
import flow.a_2
import media.MediaItem

internal fun openMediaScreen(context: Context, item: MediaItem) {
    a_2.c(context).e(MediaViewerKey(media = item, embedded = false))
}
