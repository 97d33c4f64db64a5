package com.syrefen.start

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.app.AppState
import com.syrefen.badges.BadgeService
import com.syrefen.notifications.data.DefaultNotificationsRepository
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A7: the badge counts that the app's start starts: each component of the current event counts
 * its unread notifications (1 while it has any).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MenuBadgesTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun countsTheUnreadNotificationsOfEachComponentOfTheCurrentEvent() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        val badges = koin.get<BadgeService>().badges
        fun counts() = runBlocking { badges.first() }.mapKeys { it.key.uuid }
        keepEvent101Content()
        koin.get<AppState>().eventId = 101
        idleUntil { counts().size == 3 }
        assertEquals(mapOf("dashboard-101" to 0, "schedule-101" to 0, "venue-101" to 0), counts())

        val notifications = koin.get<DefaultNotificationsRepository>()
        runBlocking { notifications.save("n1", "schedule-101") }
        idleUntil { counts()["schedule-101"] == 1 }
        assertEquals(mapOf("dashboard-101" to 0, "schedule-101" to 1, "venue-101" to 0), counts())

        runBlocking { notifications.delete("schedule-101") }
        idleUntil { counts()["schedule-101"] == 0 }
        assertEquals(0, counts()["schedule-101"])
    }
}
