package com.syrefen.mediaviewer

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.app.AppState
import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * N3: a video link opens the media viewer, which plays the video from the position kept for it in
 * the current event, asks for picture-in-picture as the user leaves the app, and keeps the
 * position it reached as it closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MediaViewerTest {

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun videoLinkPlaysFromTheKeptPositionAndKeepsTheNewOne() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        koin.get<AppState>().eventId = 101L
        val url = "file://${app.cacheDir}/talk.mp4"
        val positions = koin.get<MediaPositionsRoomRepository>()
        runBlocking { positions.save(101L, url, 42_000L) }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val service = hostPlayerService()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("syrefen:///video?url=${Uri.encode(url)}&title=Keynote"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val activity = controller.get()
        idleUntil { Flow.get(activity).history.top<Any>() is MediaViewerKey && service.currentMedia != null }

        val player = service.player()
        assertEquals(url, player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        assertEquals(42_000L, player.currentPosition)

        controller.userLeaving()
        assertTrue(activity.isInPictureInPictureMode)

        player.seekTo(65_000L)
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { runBlocking { positions.get(101L, url) } == 65_000L }
    }
}
