package analytics

import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openMenu
import com.syrefen.tasks.openEvent101AsAnna
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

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
        openMenu(openEvent101AsAnna(server))

        val reports = ShadowLog.getLogsForTag("AppMetrica").map { it.msg }
        assertTrue(reports.toString(), reports.any { it.startsWith("reportEvent(menu_opened") })
    }
}
