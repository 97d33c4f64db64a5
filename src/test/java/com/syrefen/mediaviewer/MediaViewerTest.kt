package com.syrefen.mediaviewer

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import flow.Flow
import androidx.test.platform.app.InstrumentationRegistry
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
 * N3: a video link opens the media viewer, which plays the video, asks for picture-in-picture as the
 * user leaves the app, and keeps the position it reached as it closes (no event open: under no event);
 * the same link opened again plays from there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MediaViewerTest {

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun videoLinkPlaysKeepsItsPositionAndResumesThere() {
        val app = RuntimeEnvironment.getApplication()
        val url = "file://${app.cacheDir}/talk.mp4"
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val service = hostPlayerService()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("syrefen:///video?url=${Uri.encode(url)}&title=Keynote"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val activity = controller.get()
        idleUntil { Flow.get(activity).history.top<Any>() is MediaViewerKey && service.currentMedia != null }

        val player = service.player()
        assertEquals(url, player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)
        assertEquals(0L, player.currentPosition)

        controller.userLeaving()
        assertTrue(activity.isInPictureInPictureMode)

        player.seekTo(65_000L)
        activity.onBackPressedDispatcher.onBackPressed()
        val positions = GlobalContext.get().get<MediaPositionsRoomRepository>()
        idleUntil { runBlocking { positions.get(-1L, url) } == 65_000L }
        assertEquals(65_000L, runBlocking { positions.get(-1L, url) })

        // The viewer stopped its service; the system starts a new one for the link opened again.
        val again = hostPlayerService()
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link)
        idleUntil { Flow.get(activity).history.top<Any>() is MediaViewerKey && again.currentMedia != null }
        assertEquals(65_000L, again.player().currentPosition)
    }
}
