package com.syrefen.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.catalogs.catalog.CatalogScreen
import com.syrefen.FeaturePreview
import com.syrefen.find
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.quests.quest.QuestKey
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.texts
import com.syrefen.schedule.ModalScheduleType
import com.syrefen.ui.schedule.modal.ModalScheduleScreen
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
 * A9: a link the activity is started with goes through AppPathRouter to the first handler that
 * takes it; the links of the current event, once Anna has opened event 101 from the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeepLinkTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        // Stops Koin and resets what App set for the process (Picasso, the process lifecycle).
        com.syrefen.stopApp()
    }

    private fun open(link: String): MainActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The top screen once the link's handler has run (it opens the screen on the main thread). */
    private fun topAfterLink(activity: MainActivity, until: (Any) -> Boolean): Any {
        repeat(50) {
            val top = Flow.get(activity).history.top<Any>()
            if (until(top)) return top
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return Flow.get(activity).history.top<Any>()
    }

    @Test
    fun telLinkOpensTheDialer() {
        val started = shadowOf(open("tel:+15550100")).nextStartedActivity

        assertEquals(Intent.ACTION_DIAL, started.action)
        assertEquals("tel:+15550100", started.dataString)
    }

    @Test
    fun pollLinkWithoutCurrentEventOpensNothing() {
        val activity = open("syrefen:///poll/12")

        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun scheduleAndMenuLinksOpenTheirScreensInTheCurrentEvent() {
        openEvent101AsAnna(server)

        val schedule = topAfterLink(open("syrefen:///schedule?tag=1")) { it is ModalScheduleScreen }
        assertEquals(ModalScheduleScreen(101L, 1L, ModalScheduleType.TAG), schedule)

        val menu = open("syrefen:///menu")
        repeat(50) {
            if (menu.findViewById<View>(R.id.menuView)?.isShown == true) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        fail("the menu is not shown: ${Flow.get(menu).history}")
    }

    @Test
    fun attendeeLinkOpensTheAttendeeOfTheCurrentEvent() {
        openEvent101AsAnna(server)

        val root = open("syrefen:///attendee/1").window.decorView
        idleUntil { find(root, AttendeeDetailsView::class.java).any { "Anna Berg" in texts(it) } }

        val details = find(root, AttendeeDetailsView::class.java)
        assertTrue(texts(root).toString(), details.single().let { "Anna Berg" in texts(it) })
    }

    /** A course link of the current event (app paths previewed, the attendee signed in) opens the course's page. */
    @Test
    fun courseLinkOpensTheCourseOfTheCurrentEvent() {
        openEvent101AsAnna(server)
        runBlocking { FeaturePreview.AppPaths.setEnabled(GlobalContext.get().get<android.content.Context>(), true) }

        val course = topAfterLink(open("syrefen:///event/101/course/11")) { it is QuestKey } as QuestKey
        assertEquals(listOf(11L, QuestMode.Course, QuestSource.URN), listOf(course.questId, course.mode, course.source))
    }

    /** A catalog link of the current event (app paths previewed) opens the catalog with the folder it names on top. */
    @Test
    fun catalogLinkOpensTheCatalogAtItsFolder() {
        openEvent101AsAnna(server)
        runBlocking { FeaturePreview.AppPaths.setEnabled(GlobalContext.get().get<android.content.Context>(), true) }

        val catalog = topAfterLink(open("syrefen:///event/101/catalog/7/8")) { it is CatalogScreen } as CatalogScreen
        assertEquals(listOf(7L, 8L), listOf(catalog.id, catalog.folderId))
    }

    /** An image link opens the image viewer on the image its args give (video links: MediaViewerTest). */
    @Test
    fun imageLinkOpensTheImageViewer() {
        val imageUrl = "http://localhost:${server.port}/hall.png"
        val image = Intent(Intent.ACTION_VIEW, Uri.parse("syrefen:///image")).putExtra("url", imageUrl)
        val imageActivity = Robolectric.buildActivity(MainActivity::class.java, image).setup().get()
        assertEquals("ImageViewer[url=$imageUrl]", topAfterLink(imageActivity) { it.toString().startsWith("ImageViewer") }.toString())
    }
}
