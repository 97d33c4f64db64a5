package com.syrefen.mediaviewer

import android.content.ComponentName
import com.syrefen.mediaviewer.service.MediaPlayerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's part for the media viewer: the player service that its screens bind to. */
fun hostPlayerService(): MediaPlayerService {
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(MediaPlayerService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlayerService::class.java), service.onBind(null))
    return service
}
