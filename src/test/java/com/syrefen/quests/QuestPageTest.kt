package com.syrefen.quests

import android.content.Intent
import android.net.Uri
import app.questcomplete.QuestComplete
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.FeaturePreview
import com.syrefen.api.DefaultCoursesApi
import com.syrefen.api.StandInServer
import com.syrefen.catalogs.catalog.CatalogScreen
import com.syrefen.polls.ui.polls.PollsKey
import com.syrefen.profile.ui.openEvent101SignedIn
import com.syrefen.quests.quest.QuestKey
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J7: a course link opens the course's page with its cover, description, progress and stages (the
 * next one open only once the one before is done); stages completed in their content move the
 * progress when the page shows again; the course's final screen shows its texts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class QuestPageTest {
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
    fun showsStagesProgressAndTheFinalScreen() {
        openEvent101SignedIn(server)
        runBlocking { FeaturePreview.AppPaths.setEnabled(GlobalContext.get().get<android.content.Context>(), true) }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("syrefen:///event/101/course/11"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val root = activity.window.decorView
        idleUntil { "Welcome" in texts(root) }
        assertTrue(Flow.get(activity).history.top<Any>() is QuestKey)
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Onboarding", "Get to know the event", "Your progress", "0%", "Welcome")))

        // A stage is done in its own content, opened over the page; the page reads the stages
        // again when it shows again.
        val courses = GlobalContext.get().get<DefaultCoursesApi>()
        val flow = Flow.get(activity)
        fun doneInItsContent(stageId: Long) {
            flow.set(PollsKey())
            idleUntil { flow.history.top<Any>() is PollsKey }
            runBlocking { courses.completeCourseStage(101, stageId, null) }
            flow.goBack()
        }
        // The open stage's tap opens its catalog (Partners) over the page, the course as its parent.
        tap(root, "Welcome")
        idleUntil { flow.history.top<Any>() is CatalogScreen && "Gold partners" in texts(root) }
        assertEquals(11L, flow.history.top<CatalogScreen>().parent?.questId)
        runBlocking { courses.completeCourseStage(101, 111, null) }
        flow.goBack()
        idleUntil { "50%" in texts(root) }
        assertTrue(texts(root).toString(), "50%" in texts(root))

        doneInItsContent(112)
        idleUntil { "Completed" in texts(root) }
        assertTrue(texts(root).toString(), "Completed" in texts(root) && "50%" !in texts(root))

        // The final screen, through its own key: the page opens it only when its stages become
        // complete while it stays shown, and each return here builds a new page (Dispatcher.show).
        flow.set(QuestComplete(11, "Onboarding", "Well done", "You finished the course.", null, null))
        idleUntil { "Well done" in texts(root) }
        assertEquals(listOf("Well done", "You finished the course.", "Back to the course"), texts(root).takeLast(3))
    }
}
