package com.syrefen.start

import android.os.Looper
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.downloader.DefaultFileDownloader
import com.syrefen.metrics.ActivityMetricsSource
import com.syrefen.metrics.DefaultUserActivityService
import com.syrefen.service.DownloadToastListener
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A4: when the app goes to the background its syncs stop and the download toasts with them; when
 * it comes back to the foreground they start again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppStateTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun pausesTheSyncsInTheBackgroundAndResumesThemInTheForeground() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        // The cast reaches the service's scope; it throws if Koin binds another
        // ActivityMetricsSource.
        val metrics = koin.get<ActivityMetricsSource>() as DefaultUserActivityService
        val downloads = koin.get<DefaultFileDownloader>().listeners
        // Recomputed on each call as [sync running, toast listener present], so it can be polled.
        fun state() = listOf(
            metrics.scope.coroutineContext.job.children.any { it.isActive },
            downloads.any { it is DownloadToastListener },
        )
        // The syncs start asynchronously after setup, hence the wait before the assertion.
        idleUntil { state() == listOf(true, true) }
        assertEquals(listOf(true, true), state())

        // The process counts as stopped a moment after its last activity stops.
        activity.pause().stop()
        // Idling one second runs the delayed background callbacks on Robolectric's paused main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // No wait here: stopping must be complete once the looper has idled.
        assertEquals(listOf(false, false), state())

        // start() alone, with no resume, already brings the syncs back.
        activity.start()
        idleUntil { state() == listOf(true, true) }
        assertEquals(listOf(true, true), state())
    }
}
