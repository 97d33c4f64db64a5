package com.syrefen.notifications

import android.widget.Button
import com.syrefen.R
import com.syrefen.tap
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.startAtEventsList
import com.syrefen.auth.quckstart.QuickstartKey
import com.syrefen.auth.data.AuthRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.syrefen.tasks.idleUntil
import com.syrefen.stopApp
import com.syrefen.texts
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.auth.signInTo102AndLeave
import com.syrefen.api.StandInServer
import com.syrefen.WebConfig
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.schedule.SessionTabType
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsKey
import com.syrefen.ui.session.SessionKey
import com.syrefen.web.WebKey
import com.syrefen.web.FullWebView
import com.syrefen.web.webView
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
import org.robolectric.shadows.ShadowDialog

/**
 * M3: with event 101 opened as Anna from the start (or after event 102), pushes that the push host hands to the app's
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
     * Anna, signed in to event 102 by its login form, leaves it and opens event 101 by the
     * quickstart: both events' content is on the device, 101 is the current one.
     */
    private fun openEvent101After102(): ActivityController<MainActivity> {
        val app = startAtEventsList()
        val activity = app.get()
        val flow = Flow.get(activity)
        signInTo102AndLeave(server, activity)
        openDetailsOf(activity)
        tap(activity.window.decorView, "Open")
        idleUntil { flow.history.top<Any>() is QuickstartKey && "Anna Berg" in texts(activity.window.decorView) }
        activity.findViewById<Button>(R.id.auth_quickstart_confirm)!!.performClick()
        idleUntil { runBlocking { GlobalContext.get().get<AuthRepository>().getCurrentCredentials(101) } != null }
        return app
    }

    /**
     * A session push of the current event, tapped, opens the session (written by the event's
     * update); a reply to the user's question its Questions tab; a session push of another event
     * the user has opened (102) only shows its title in a dialog.
     */
    @Test
    fun tapOpensTheSessionOfTheCurrentEvent() {
        val app = openEvent101After102()
        val session = app.tap<SessionKey>("id" to "s1", "type" to "session", "eventId" to "101", "sessionId" to "1", "title" to "Opening keynote", "message" to "Starts at 09:30")
        assertEquals(101L to 1L, session.eventId to session.sessionId)

        assertEquals(SessionKey(101, 1, "", SessionTabType.Questions),
            app.tap<SessionKey>("id" to "r1", "type" to "questionReply", "sessionId" to "1", "message" to "Yes, after the talk", "sender" to "Omar"))

        val history = Flow.get(app.get()).history
        app.newIntent(pushAndTap("id" to "s2", "type" to "session", "eventId" to "102", "sessionId" to "1", "title" to "Design review", "message" to "Starts at 10:00"))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(listOf("Design review", "OK"), ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) })
        assertEquals(history, Flow.get(app.get()).history)
    }

    /** A web push, tapped, opens its page under the push's title. */
    @Test
    fun tapsOpenTheirScreensInTheCurrentEvent() {
        val app = openEvent101FromStart(server)
        val url = "http://127.0.0.1:${server.port}/plan.html"
        val web = app.tap<WebKey>("id" to "w1", "type" to "web", "title" to "Floor plan", "url" to url)
        assertEquals(listOf(101L, url, WebConfig.Mode.Modal), listOf(web.itemId, web.url, web.config.mode))
        idleUntil { (webView(app.get().window.decorView) as? FullWebView)?.toolbar?.titleText?.toString() == "Floor plan" }
        assertEquals("Floor plan", (webView(app.get().window.decorView) as FullWebView).toolbar.titleText.toString())
    }

    /**
     * A task push, tapped, opens the task; one that names the task's course opens it over the
     * course's page, where going back lands.
     */
    @Test
    fun tapOnATaskPushOpensTheTask() {
        val app = openEvent101FromStart(server)
        assertEquals(302L, app.tap<TaskKey>("id" to "k1", "type" to "task", "title" to "Share your project link", "taskId" to "302").taskId)

        assertEquals(301L, app.tap<TaskKey>("id" to "k2", "type" to "task", "title" to "Write a session summary", "taskId" to "301", "courseId" to "11").taskId)
        val course = Flow.get(app.get()).history.peek<Any>(1)
        assertEquals(listOf(11L, QuestMode.Course), (course as? QuestKey)?.let { listOf(it.questId, it.mode) })
        app.get().onBackPressedDispatcher.onBackPressed()
        idleUntil { Flow.get(app.get()).history.top<Any>() === course }
        assertEquals(course, Flow.get(app.get()).history.top<Any>())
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

    /**
     * A poll push, tapped, opens the poll; a quest push tapped over it opens the quest's page,
     * marked as opened from a push.
     */
    @Test
    fun tapOnAQuestPushOverAPollOpensTheQuest() {
        val app = openEvent101FromStart(server)
        val poll = app.tap<Any>("id" to "p1", "type" to "poll", "pollId" to "202", "title" to "Rate the keynote")
        assertEquals("PollViewKey" to 202L, poll.javaClass.simpleName to poll.javaClass.getField("pollId").get(poll))

        val quest = app.tap<QuestKey>("id" to "q1", "type" to "quest", "questId" to "11", "title" to "Onboarding")
        assertEquals(listOf(11L, QuestMode.Quest, QuestSource.PUSH, poll), listOf(quest.questId, quest.mode, quest.source, Flow.get(app.get()).history.peek<Any>(1)))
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

    /** A meeting push, tapped, opens the event's meetings; a meeting-times push the event's meeting times. */
    @Test
    fun tapOnAMeetingPushOpensTheMeetings() {
        val app = openEvent101FromStart(server)
        assertEquals(101L, app.tap<MeetingsKey>("id" to "m2", "type" to "meeting", "meetingId" to "7", "title" to "Meeting request", "message" to "Anna invites you").meetingId)
        assertEquals(101L, app.tap<MeetingIntervalsSettingsKey>("id" to "m1", "type" to "meetingsTimeSettings", "eventId" to "101", "settingsId" to "5", "title" to "Set your meeting times").meetingId)
    }
}
