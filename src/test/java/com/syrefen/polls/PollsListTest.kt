package com.syrefen.polls

import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.polls.ui.polls.BookingItem
import com.syrefen.polls.ui.polls.Polls
import com.syrefen.polls.ui.polls.PollsContent
import com.syrefen.polls.ui.polls.PollsViewModel
import com.syrefen.R
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J1: the polls screen's view model of the app's Koin loads the current event's polls from the
 * stand-in and splits them into the open and the completed tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PollsListTest {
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
    fun listsOpenAndFinishedPolls() {
        openEvent101()
        signInAsAnna(server)
        val viewModel = GlobalContext.get().get<PollsViewModel>()
        viewModel.load(Polls.Operation.LOAD)
        idleUntil { viewModel.state.value is PollsContent }
        val tabs = (viewModel.state.value as PollsContent).tabs
        assertEquals("Open (1)", tabs[0].title)
        assertEquals(listOf(BookingItem(201, "Event feedback", R.drawable.lc_ic_novel)), tabs[0].items)
        assertEquals(listOf(BookingItem(203, "Old survey", 0)), tabs[1].items)
        assertEquals(mapOf(0 to "Finished"), tabs[1].icons)
    }
}
