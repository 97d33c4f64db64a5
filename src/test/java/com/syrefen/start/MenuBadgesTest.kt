package com.syrefen.start

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.Profile
import com.syrefen.badges.BadgeService
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.data.MeetingsRepository2
import com.syrefen.notifications.data.DefaultNotificationsRepository
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/**
 * A7: the badge counts that the app's start starts, once Anna has opened event 101 from the start: each component of the current event counts
 * its unread notifications (1 while it has any); the meetings count the meetings of the user's
 * profile of the event that changed since they were seen.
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
        val koin = GlobalContext.get()
        val badges = koin.get<BadgeService>().badges
        fun counts() = runBlocking { badges.first() }.mapKeys { it.key.uuid }
        openEvent101AsAnna(server)
        idleUntil { counts().size == 14 }
        assertEquals(mapOf("dashboard-101" to 0, "schedule-101" to 0, "venue-101" to 0, "schedule-endless-101" to 0, "attendees-101" to 0, "speakers-101" to 0, "meetings-101" to 0, "chats-101" to 0, "feed-21" to 0, "polls-101" to 0, "tasks-101" to 0, "tracks-101" to 0, "maps-101" to 0, "catalog-101" to 0), counts())

        val notifications = koin.get<DefaultNotificationsRepository>()
        runBlocking { notifications.save("n1", "schedule-101") }
        idleUntil { counts()["schedule-101"] == 1 }
        assertEquals(mapOf("dashboard-101" to 0, "schedule-101" to 1, "venue-101" to 0, "schedule-endless-101" to 0, "attendees-101" to 0, "speakers-101" to 0, "meetings-101" to 0, "chats-101" to 0, "feed-21" to 0, "polls-101" to 0, "tasks-101" to 0, "tracks-101" to 0, "maps-101" to 0, "catalog-101" to 0), counts())

        runBlocking { notifications.delete("schedule-101") }
        idleUntil { counts()["schedule-101"] == 0 }
        assertEquals(0, counts()["schedule-101"])
    }

    @Test
    fun theMeetingsCountTheMeetingsOfTheUsersProfileNotSeenSinceTheyChanged() {
        val koin = GlobalContext.get()
        val badges = koin.get<BadgeService>().badges
        fun meetings() = runBlocking { badges.first() }.entries.firstOrNull { it.key.uuid == "meetings-101" }?.value
        openEvent101AsAnna(server)
        idleUntil { meetings() != null }
        // No profile of the event is stored yet.
        assertEquals(0, meetings())

        val profileId = runBlocking { koin.get<ProfileRepository2>().saveProfile(101, Profile(1)).id }
        val changed = Date(1_700_000_000_000)
        val unseen = Meeting(7, 101, 2, profileId, Meeting.Status.NeedConfirmation, "Coffee", null, false, changed, null, null, "Hall A", null, false)
        val seen = Meeting(8, 101, 3, profileId, Meeting.Status.Confirmed, "Lunch", null, false, changed, Date(changed.time + 1000), null, "Hall B", null, false)
        val meetingsRepository = koin.get<MeetingsRepository2>()
        runBlocking { meetingsRepository.insertAll(listOf(unseen, seen)) }
        idleUntil { meetings() == 1 }
        assertEquals(1, meetings())

        runBlocking { meetingsRepository.insertAll(listOf(unseen.copy(lastSeenDate = Date(changed.time + 1000)))) }
        idleUntil { meetings() == 0 }
        assertEquals(0, meetings())
    }
}
