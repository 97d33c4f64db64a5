package analytics

import com.syrefen.stopApp
import android.os.Looper
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.ui.details.EventModel
import com.syrefen.multievent.ui.details.LoadEventAction
import com.syrefen.multievent.ui.details.SetCurrentEventAction
import flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The app's analytics path: a screen that tracks (the menu sends "menu_opened") reaches every
 * tracker the app binds, Firebase and AppMetrica (its stand-in writes the report to the log).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AnalyticsReportTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun theMenuReportsItsOpening() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val event = EventModel(activity, 101L)
        runBlocking(Dispatchers.IO) { LoadEventAction(event)() }
        runBlocking { SetCurrentEventAction(event)() }
        Flow.get(activity).set(MenuScreen())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val reports = ShadowLog.getLogsForTag("AppMetrica").map { it.msg }
        assertTrue(reports.toString(), reports.any { it.startsWith("reportEvent(menu_opened") })
    }
}
