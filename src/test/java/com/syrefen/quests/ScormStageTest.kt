package com.syrefen.quests

import android.view.View
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.quests.quest.QuestKey
import com.syrefen.quests.scorm.ScormKey
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.profile.ui.openEvent101SignedIn
import com.syrefen.tap
import com.syrefen.texts
import com.syrefen.web.WebKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J8: a SCORM stage on the course page opens its stage screen, whose start button opens the
 * package the stand-in names in a web page screen, with the stage's ids.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ScormStageTest {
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
    fun theStageOpensItsPackageInAWebPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101SignedIn(server)
        val flow = Flow.get(activity)
        flow.set(QuestKey(12, QuestMode.Course, QuestSource.MY, "Safety", null, null))
        val root = activity.window.decorView
        idleUntil { "Safety training" in texts(root) }

        tap(root, "Safety training")
        idleUntil { flow.history.top<Any>() is ScormKey && "Start" in texts(root) }
        assertTrue("Watch the training course" in texts(root))

        tap(root, "Start")
        idleUntil { flow.history.top<Any>() is WebKey }
        val web = flow.history.top<WebKey>()
        assertTrue(web.url, web.url.startsWith("https://content.example/content/101/scorm/1210/index.html?scormId=1210"))
        assertTrue(web.url, "questId=12" in web.url && "stageId=121" in web.url && "isLearningEnabled=true" in web.url)
        assertEquals("Safety training", web.config.title)
    }
}
