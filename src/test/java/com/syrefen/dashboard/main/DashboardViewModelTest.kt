package com.syrefen.dashboard.main

import com.syrefen.stopApp
import android.os.Looper
import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.DashboardBlock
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

/**
 * The event's dashboard loads its blocks from the server when its model is made; a block of a
 * kind the app does not know stays an unknown block instead of failing the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DashboardViewModelTest {

    companion object {
        // Set before App starts, which reads the server setting into the API environment.
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun blocksComeFromTheServer() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"

        val viewModel = DashboardViewModel(DashboardSession(101L), koin.get(), koin.get())

        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value !is DashboardData && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val data = viewModel.state.value as DashboardData
        assertEquals(null, data.profile)
        assertEquals(
            listOf(DashboardBlock.Rating::class, DashboardBlock.Courses::class, DashboardBlock.Tracks::class, DashboardBlock.Unknown::class),
            data.blocks.map { it!!::class },
        )
        assertEquals("My courses", (data.blocks[1] as DashboardBlock.Courses).name)
    }
}
