package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context
import com.syrefen.mediaviewer.service.MediaPlayerBinder
import com.syrefen.mediaviewer.service.MediaPlayerService

/** Shrunk name of the binding to the media player service (MediaPlayerService.bindService). */
object s_2 {

    /** Binds [context] to the media player service; resumes once connected. */
    suspend fun a(context: Context): MediaPlayerBinder = MediaPlayerService.bindService(context)
}
