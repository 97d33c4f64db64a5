package com.syrefen.quests

import com.syrefen.stopApp
import com.syrefen.texts
import android.util.Size
import app.questcomplete.QuestComplete
import com.mercdev.syrefen.ui.MainActivity
import flow.Flow
import org.robolectric.Robolectric
import app.adapters.QuestCover
import app.adapters.QuestProgress
import app.adapters.StageItem
import com.syrefen.App
import com.syrefen.api.DefaultCoursesApi
import com.syrefen.api.StandInServer
import com.syrefen.quests.quest.QuestFinished
import com.syrefen.quests.quest.QuestInfo
import com.syrefen.quests.quest.QuestKey
import com.syrefen.quests.quest.QuestLoaded
import com.syrefen.quests.quest.QuestViewModel
import com.syrefen.quests.quest.updateStages
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui3.DescriptionItem

/**
 * J7: the quest page's view model of the app's Koin shows the quest's cover, description, progress
 * and stages (the next one open only once the one before is done), and the final screen when the
 * last stage is completed, which its key shows.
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

    private fun QuestViewModel.loaded() = state.value as? QuestLoaded

    @Test
    fun showsStagesProgressAndTheFinalScreen() {
        openEvent101()
        signInAsAnna(server)
        val info = QuestInfo(11, "Onboarding", QuestMode.Quest, QuestSource.MY, Size(1080, 1920), null, null)
        val viewModel = GlobalContext.get().get<QuestViewModel> { parametersOf(info) }
        idleUntil { viewModel.loaded() != null }
        val items = viewModel.loaded()!!.items
        assertEquals(QuestCover("https://content.example/content/101/courses/onboarding.png"), items[0])
        assertEquals("Get to know the event", (items[1] as DescriptionItem).text.toString())
        assertEquals(QuestProgress("Your progress", 0), items[2])
        assertEquals(listOf("Welcome" to true, "Quiz" to false), items.filterIsInstance<StageItem>().map { it.stage.name to it.active })

        runBlocking { GlobalContext.get().get<DefaultCoursesApi>().completeCourseStage(101, 111, null) }
        viewModel.reloadQuest()
        idleUntil { viewModel.loaded()?.items?.contains(QuestProgress("Your progress", 50)) == true }
        assertEquals(listOf(true to true, true to false),
            viewModel.loaded()!!.items.filterIsInstance<StageItem>().map { it.active to it.completed })

        // Completing the last stage shows the quest's final screen.
        val finished = CoroutineScope(Dispatchers.Unconfined).async { viewModel.events.first() }
        runBlocking { viewModel.updateStages(listOf(111L, 112L)) }
        val event = runBlocking { finished.await() } as QuestFinished
        assertEquals(listOf("Onboarding", "Well done", "You finished the course."), listOf(event.questName, event.title, event.text))

        // The final screen through its key.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Flow.get(activity).set(QuestComplete(11, event.questName, event.title, event.text, null, null))
        val root = activity.window.decorView
        idleUntil { "Well done" in texts(root) }
        assertEquals(listOf("Well done", "You finished the course.", "Back to the course"), texts(root).takeLast(3))
    }

    @Test
    fun theQuestPageShowsItsStages() {
        openEvent101()
        signInAsAnna(server)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Flow.get(activity).set(QuestKey(11, QuestMode.Quest, QuestSource.MY, "Onboarding", null, null))
        val root = activity.window.decorView
        idleUntil { "Welcome" in texts(root) }
        assertTrue(texts(root).containsAll(listOf("Get to know the event", "Your progress", "Welcome")))
    }
}
