package com.syrefen.feeds

import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.feeds.ui.themes.FeedThemesViewModel
import com.syrefen.ViewMode
import com.syrefen.feeds.ui.feed.FeedParams
import com.syrefen.feeds.ui.themes.updateThemes
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import database.AppDatabase
import feed.FeedDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/** I3: a feed's themes come from the server in their order, each marked when the sync found it moved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedThemesTest {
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
    fun themesOfTheFeedWithTheirUnreadMarks() {
        val koin = GlobalContext.get()
        openEvent101()
        // The feed sync found theme 212 moved since it was read.
        koin.get<AppDatabase>().pollAndFeedQueries.insertFeedDate(FeedDate(101, 21, 212, 1, Date()))

        val viewModel = koin.get<FeedThemesViewModel> { parametersOf(FeedParams(101, 21, ViewMode.Menu, null, null, null)) }
        runBlocking { viewModel.updateThemes() }
        idleUntil { viewModel.themes.value.isNotEmpty() }
        assertEquals(listOf("Announcements" to false, "Open talk" to true), viewModel.themes.value.map { it.name to it.badge })
    }
}
