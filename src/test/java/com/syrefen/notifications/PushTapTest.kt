package com.syrefen.notifications

import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import com.syrefen.stopApp
import android.content.Intent
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.WebConfig
import com.syrefen.app.AppState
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
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.courses.CoursesKey
import com.syrefen.ViewMode
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.meetings.ui.list.MeetingsKey
import com.syrefen.mediaviewer.MediaViewerKey
import com.syrefen.mediaviewer.hostPlayerService
import media.MediaItem
import database.AppDatabase
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * M3: pushes reach the app's receiver, which posts them; a tapped session notification (a push or
 * a favourite's reminder) opens the session when it
 * belongs to the event the app is in; a session of another event only shows its title. Question
 * pushes open the session's questions, web pushes their page.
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

    /** The main activity as a tap on a notification the app posts itself, of [notification], starts it. */
    private fun tap(notification: Notification) =
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("notification", notification)

    @Test
    fun tapOpensTheSessionOfTheCurrentEvent() {
        val koin = GlobalContext.get()
        koin.get<AppDatabase>().driver.execute(null, "INSERT INTO session VALUES (1, 101, 'en', 'Opening keynote', 1797759000000, 1797755400000, 1797762600000, 1797759000000, NULL, NULL, NULL, '<p>Welcome</p>', 'REPORT', 1)", 0)
        koin.get<AppState>().eventId = 101
        // The push names its event: its tap is handled once the event's settings are on the device.
        keepEvent101Content()

        val controller = Robolectric.buildActivity(MainActivity::class.java, pushAndTap("id" to "s1", "type" to "session", "eventId" to "101", "sessionId" to "1", "title" to "Opening keynote", "message" to "Starts at 09:30")).setup()
        val activity = controller.get()
        idleUntil { Flow.get(activity).history.top<Any>() is SessionKey }
        val key = Flow.get(activity).history.top<Any>() as SessionKey
        assertEquals(101L to 1L, key.eventId to key.sessionId)

        // A favourite's reminder (as FavoritesAlarmsReceiver posts it) of a session of another event.
        controller.newIntent(tap(Notification.Session(202, 7, "Starts at 11:00", "s7", "s7", "Closing panel", null)))
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("Closing panel", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** A reply to the user's question, tapped, opens the Questions tab of its session. */
    @Test
    fun tapOnAReplyOpensTheQuestionsOfTheSession() {
        GlobalContext.get().get<AppState>().eventId = 101
        val intent = pushAndTap("id" to "r1", "type" to "questionReply", "sessionId" to "1", "message" to "Yes, after the talk", "sender" to "Anna")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is SessionKey }
        assertEquals(SessionKey(101, 1, "", SessionTabType.Questions), Flow.get(activity).history.top<Any>())
    }

    /** A web push, tapped, opens its page as a modal web screen of the current event. */
    @Test
    fun tapOnAWebPushOpensItsPage() {
        GlobalContext.get().get<AppState>().eventId = 101
        val intent = pushAndTap("id" to "w1", "type" to "web", "title" to "Floor plan", "url" to "http://127.0.0.1:${server.port}/plan.html")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is WebKey }
        val key = Flow.get(activity).history.top<Any>() as WebKey
        assertEquals(listOf(101L, "http://127.0.0.1:${server.port}/plan.html", WebConfig.Mode.Modal), listOf(key.itemId, key.url, key.config.mode))
    }

    /**
     * A track push, tapped, opens the track's details in the current event, over its dashboard, menu
     * and tracks list (the event has a tracks component); through the handler the app registers at start.
     */
    @Test
    fun tapOnATrackPushOpensTheTrack() {
        openEvent101()
        keepEvent101Content()
        val intent = pushAndTap("id" to "t1", "type" to "track", "title" to "Onboarding", "trackId" to "42")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is TrackDetailsKey }
        val key = Flow.get(activity).history.top<Any>() as TrackDetailsKey
        assertEquals(42L to TrackSource.PUSH, key.trackId to key.source)
        val history = Flow.get(activity).history
        assertEquals(listOf(4, "My tracks"), listOf(history.size(), history.peek<TracksKey>(1).title))
    }

    /** A task push, tapped, opens the task in the current event; through the handler the app registers at start. */
    @Test
    fun tapOnATaskPushOpensTheTask() {
        GlobalContext.get().get<AppState>().eventId = 101
        val intent = pushAndTap("id" to "k1", "type" to "task", "title" to "Write a session summary", "taskId" to "301")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is TaskKey }
        assertEquals(301L, Flow.get(activity).history.top<TaskKey>().taskId)
    }

    /** A task push of a course, tapped, opens the task's details over the course's page. */
    @Test
    fun tapOnACourseTaskPushOpensTheTaskOverTheCourse() {
        GlobalContext.get().get<AppState>().eventId = 101
        val intent = pushAndTap("id" to "k1", "type" to "task", "title" to "Upload slides", "taskId" to "301", "courseId" to "11")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is TaskKey }
        val history = Flow.get(activity).history
        val quest = history.peek<QuestKey>(1)
        assertEquals(listOf(301L, 11L, QuestMode.Course, QuestSource.PUSH), listOf(history.top<TaskKey>().taskId, quest.questId, quest.mode, quest.source))
    }

    /** A poll push, tapped, opens the poll. */
    @Test
    fun tapOnAPollPushOpensThePoll() {
        GlobalContext.get().get<AppState>().eventId = 101
        val activity = Robolectric.buildActivity(MainActivity::class.java, pushAndTap("id" to "p1", "type" to "poll", "pollId" to "202", "title" to "Rate the keynote")).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>().javaClass.simpleName == "PollViewKey" }
        val key = Flow.get(activity).history.top<Any>()
        assertEquals(202L, key.javaClass.getField("pollId").get(key))
    }

    /**
     * A meeting-times push of the current event, tapped on a fresh start, opens its settings. The
     * push names its event, so the tap is handled only once that event's settings are on the device
     * (as opening the event keeps them); without them the presenter refuses it with the generic error.
     */
    @Test
    fun tapOnAMeetingTimesPushOpensItsSettings() {
        openEvent101()
        keepEvent101Content()
        val activity = Robolectric.buildActivity(MainActivity::class.java, pushAndTap("id" to "m1", "type" to "meetingsTimeSettings", "eventId" to "101", "settingsId" to "5", "title" to "Set your meeting times")).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is MeetingIntervalsSettingsKey }
        assertEquals(5L, Flow.get(activity).history.top<MeetingIntervalsSettingsKey>().meetingId)
    }

    /** A quest push, tapped, opens the quest's page (through showQuest), marked as opened from a push. */
    @Test
    fun tapOnAQuestPushOpensTheQuest() {
        GlobalContext.get().get<AppState>().eventId = 101
        val intent = pushAndTap("id" to "q1", "type" to "quest", "questId" to "11", "title" to "Onboarding")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is QuestKey }
        val key = Flow.get(activity).history.top<QuestKey>()
        assertEquals(listOf(11L, QuestMode.Quest, QuestSource.PUSH), listOf(key.questId, key.mode, key.source))
    }

    /**
     * A course push of the current event, tapped, opens the course's page over the event's
     * dashboard and its courses (the event has a courses component).
     */
    @Test
    fun tapOnACoursePushOpensTheCourseOverTheCourses() {
        openEvent101()
        keepEvent101Content { it.copy(components = it.components + EventComponent.Courses(uuid = "courses-101", name = "Learning")) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, pushAndTap("id" to "c1", "type" to "course", "eventId" to "101", "courseId" to "11", "title" to "Android basics")).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is QuestKey }
        val history = Flow.get(activity).history
        val key = history.top<QuestKey>()
        assertEquals(listOf(11L, QuestMode.Course, QuestSource.PUSH), listOf(key.questId, key.mode, key.source))
        assertEquals(listOf(3, "Learning"), listOf(history.size(), history.peek<CoursesKey>(1).title))
    }

    /** A meeting push, tapped, opens the event's meetings. */
    @Test
    fun tapOnAMeetingPushOpensTheMeetings() {
        openEvent101()
        val activity = Robolectric.buildActivity(MainActivity::class.java, pushAndTap("id" to "m2", "type" to "meeting", "meetingId" to "7", "title" to "Meeting request", "message" to "Anna invites you")).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is MeetingsKey }
        assertEquals(101L, Flow.get(activity).history.top<MeetingsKey>().meetingId)
    }

    /** A feed push, tapped, opens its feed in the current event. */
    @Test
    fun tapOnAFeedPushOpensTheFeed() {
        GlobalContext.get().get<AppState>().eventId = 101
        val activity = Robolectric.buildActivity(MainActivity::class.java, pushAndTap("id" to "f1", "type" to "feed", "feedId" to "21", "title" to "News", "message" to "A new post")).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is FeedScreen }
        assertEquals(FeedScreen(101, 21, ViewMode.Default, null, "News", null), Flow.get(activity).history.top<Any>())
    }

    /**
     * A media push, tapped, opens its video in the media viewer. The media handler posts no
     * notification of its own on receipt, so the tap is that on a notification the app posts.
     */
    @Test
    fun tapOnAMediaPushOpensTheMediaViewer() {
        hostPlayerService()
        GlobalContext.get().get<AppState>().eventId = 101
        val media = Notification.fromMap(mapOf("id" to "v1", "type" to "media", "url" to "https://media.example/keynote.mp4", "title" to "Keynote"))!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap(media)).setup().get()
        idleUntil { Flow.get(activity).history.top<Any>() is MediaViewerKey }
        assertEquals(MediaItem("https://media.example/keynote.mp4", title = "Keynote"), Flow.get(activity).history.top<MediaViewerKey>().media)
    }
}
