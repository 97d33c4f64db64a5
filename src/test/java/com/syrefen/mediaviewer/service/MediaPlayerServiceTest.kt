/*
 * Creates the player service directly and registers its binder for binds to its component. It then
 * binds through MediaPlayerService.bindService and checks that the binding carries that same
 * instance. Next it calls the service's player-listener callbacks by hand, an error and then a
 * READY state. After each call it reads the playbackEvents replay cache, which holds just one
 * event.
 */
package com.syrefen.mediaviewer.service

import android.content.ComponentName
import android.os.Looper
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.syrefen.App
import com.syrefen.stopApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * N3: a screen binds to the player service and gets its player; an error and the playback that
 * follows it are reported as an error, then as a recovery (to the app's media playback, which App starts).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MediaPlayerServiceTest {

    @After
    fun tearDown() = stopApp()

    @Test
    fun bindsAndReportsRecoveryAfterAnError() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MediaPlayerService::class.java).create().get()
        // Without this registration, a bind from the app's context would not reach this service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlayerService::class.java), service.onBind(null))

        // With Unconfined, the coroutine runs at once until it suspends on the bind. Idling the
        // main looper then completes it; getCompleted would throw if it had not finished.
        val binding = CoroutineScope(Dispatchers.Unconfined).async { MediaPlayerService.bindService(app) }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(service, binding.getCompleted().service)

        val error = PlaybackException("broken stream", null, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
        service.onPlayerError(error)
        assertEquals(PlaybackError(error), service.playbackEvents.replayCache.single())
        service.onPlaybackStateChanged(Player.STATE_READY)
        // PlaybackCleared replaces the stored error and is compared by reference.
        assertTrue(service.playbackEvents.replayCache.single() === PlaybackCleared)
        assertEquals(Player.STATE_READY, service.playbackState.value)
    }
}
