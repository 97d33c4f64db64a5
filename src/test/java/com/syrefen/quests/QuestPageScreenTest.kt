package com.syrefen.quests

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.catalogs.catalog.CatalogScreen
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.quests.quest.QuestKey
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.texts
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J7: a course opened from the dashboard's courses block shows its page with its cover,
 * description, progress and stages; the open stage's tap opens its content, a catalog, with the
 * course as its parent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class QuestPageScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun showsStagesAndProgressAndOpensAStage() {
        val activity = openEvent101AsAnna(server)
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Onboarding" } }.click("Onboarding")
        val root = activity.window.decorView
        val flow = Flow.get(activity)
        // Waits for the key and a stage title together, so the assertion runs only once the course
        // page has drawn its stages.
        idleUntil { flow.history.top<Any>() is QuestKey && "Welcome" in texts(root) }
        // The message argument prints every text on screen if one is missing.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Onboarding", "Get to know the event", "Your progress", "0%", "Welcome")))

        tap(root, "Welcome")
        idleUntil { flow.history.top<Any>() is CatalogScreen && "Gold partners" in texts(root) }
        assertTrue(texts(root).toString(), "Gold partners" in texts(root))
        // The parent is nullable; a catalog opened without its course gives null and fails the
        // equality.
        assertEquals(11L, flow.history.top<CatalogScreen>().parent?.questId)
    }
}
