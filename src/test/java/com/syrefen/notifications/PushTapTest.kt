package com.syrefen.notifications

import com.syrefen.tasks.idleUntil
import com.syrefen.stopApp
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.WebConfig
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.schedule.SessionTabType
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsKey
import com.syrefen.ui.session.SessionKey
import com.syrefen.web.WebKey
import com.syrefen.tracks.TrackSource
import com.syrefen.tracks.details.TrackDetailsKey
import com.syrefen.tracks.list.TracksKey
import com.syrefen.tasks.details.TaskKey
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.quests.quest.QuestKey
import com.syrefen.ViewMode
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.meetings.ui.list.MeetingsKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * M3: with event 101 opened as Anna from the start, pushes that the push host hands to the app's
 * receiver are posted; a tap on one hands its intent to the running app, whose handler of that kind
 * opens its screen in the current event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PushTapTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** Taps the notification that the push of [data] posts; gives the key of the screen it opens, once that is a [T]. */
    private inline fun <reified T : Any> ActivityController<MainActivity>.tap(vararg data: Pair<String, String>): T {
        val before = Flow.get(get()).history.top<Any>()
        newIntent(pushAndTap(*data))
        idleUntil { Flow.get(get()).history.top<Any>().let { it !== before && it is T } }
        return Flow.get(get()).history.top<T>()
    }

    /**
     * A session push of the current event, tapped, opens the session (written by the event's
     * update); a reply to the user's question its Questions tab.
     */
    @Test
    fun tapOpensTheSessionOfTheCurrentEvent() {
        val app = openEvent101FromStart(server)
        val session = app.tap<SessionKey>("id" to "s1", "type" to "session", "eventId" to "101", "sessionId" to "1", "title" to "Opening keynote", "message" to "Starts at 09:30")
        assertEquals(101L to 1L, session.eventId to session.sessionId)

        assertEquals(SessionKey(101, 1, "", SessionTabType.Questions),
            app.tap<SessionKey>("id" to "r1", "type" to "questionReply", "sessionId" to "1", "message" to "Yes, after the talk", "sender" to "Omar"))
    }

    /** Web, task and poll pushes, tapped, open their screens. */
    @Test
    fun tapsOpenTheirScreensInTheCurrentEvent() {
        val app = openEvent101FromStart(server)
        val url = "http://127.0.0.1:${server.port}/plan.html"
        val web = app.tap<WebKey>("id" to "w1", "type" to "web", "title" to "Floor plan", "url" to url)
        assertEquals(listOf(101L, url, WebConfig.Mode.Modal), listOf(web.itemId, web.url, web.config.mode))

        assertEquals(301L, app.tap<TaskKey>("id" to "k1", "type" to "task", "title" to "Write a session summary", "taskId" to "301").taskId)

        val poll = app.tap<Any>("id" to "p1", "type" to "poll", "pollId" to "202", "title" to "Rate the keynote")
        assertEquals("PollViewKey" to 202L, poll.javaClass.simpleName to poll.javaClass.getField("pollId").get(poll))
    }

    /**
     * A track push, tapped, opens the track's details in the current event, over its dashboard, menu
     * and tracks list (the event has a tracks component).
     */
    @Test
    fun tapOnATrackPushOpensTheTrack() {
        val app = openEvent101FromStart(server)
        val key = app.tap<TrackDetailsKey>("id" to "t1", "type" to "track", "title" to "Onboarding", "trackId" to "42")
        assertEquals(42L to TrackSource.PUSH, key.trackId to key.source)
        val history = Flow.get(app.get()).history
        assertEquals(listOf(4, "My tracks"), listOf(history.size(), history.peek<TracksKey>(1).title))
    }

    /** A quest push, tapped, opens the quest's page, marked as opened from a push. */
    @Test
    fun tapOnAQuestPushOpensTheQuest() {
        val quest = openEvent101FromStart(server).tap<QuestKey>("id" to "q1", "type" to "quest", "questId" to "11", "title" to "Onboarding")
        assertEquals(listOf(11L, QuestMode.Quest, QuestSource.PUSH), listOf(quest.questId, quest.mode, quest.source))
    }

    /** A course push of an event without a courses component, tapped, opens the course's page alone. */
    @Test
    fun tapOnACoursePushOpensTheCourse() {
        val course = openEvent101FromStart(server).tap<QuestKey>("id" to "c1", "type" to "course", "eventId" to "101", "courseId" to "11", "title" to "Android basics")
        assertEquals(listOf(11L, QuestMode.Course, QuestSource.PUSH), listOf(course.questId, course.mode, course.source))
    }

    /** A feed push, tapped, opens its feed in the current event. */
    @Test
    fun tapOnAFeedPushOpensTheFeed() {
        assertEquals(FeedScreen(101, 21, ViewMode.Default, null, "News", null),
            openEvent101FromStart(server).tap<FeedScreen>("id" to "f1", "type" to "feed", "feedId" to "21", "title" to "News", "message" to "A new post"))
    }

    /** A meeting push, tapped, opens the event's meetings; a meeting-times push their settings. */
    @Test
    fun tapOnAMeetingPushOpensTheMeetings() {
        val app = openEvent101FromStart(server)
        assertEquals(101L, app.tap<MeetingsKey>("id" to "m2", "type" to "meeting", "meetingId" to "7", "title" to "Meeting request", "message" to "Anna invites you").meetingId)
        assertEquals(5L, app.tap<MeetingIntervalsSettingsKey>("id" to "m1", "type" to "meetingsTimeSettings", "eventId" to "101", "settingsId" to "5", "title" to "Set your meeting times").meetingId)
    }
}
