/*
 * Dispatches one Function1 instance to one of 30 unrelated callbacks, picked by the branch number
 * fixed at construction, with the captured target as receiver and the invoke argument as input.
 * The callbacks read per-event preferences, fill notification builders, fill JSON request bodies,
 * pass query arguments, and forward UI clicks and focus moves. Every branch casts target and p1 to
 * the types it needs, so a caller must pair the branch number with matching objects or a
 * ClassCastException is thrown. Branches that only cause side effects return Unit; the rest return
 * the value they compute.
 */
package com.syrefen.service

import android.widget.ImageView
import androidx.compose.runtime.O_2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import app.cash.sqldelight.driver.android.g_2
import com.syrefen.db.SessionScopedQuery
import com.syrefen.notifications.Notification
import com.syrefen.tasks.details.TaskDetailsEvent
import com.syrefen.tasks.feedback.FeedbackViewModel
import com.syrefen.tasks.feedback.TaskFeedbackCallback
import com.syrefen.tracks.details.TrackDetailsSection
import com.syrefen.ui.schedule.endless.sessions.calendar.SessionsCalendar
import com.syrefen.ui.widget.AttendeeView
import com.syrefen.view.fadeInWithDefaults
import com.syrefen.web.WebToolbar
import com.syrefen.web.js.ScormHost
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.kizitonwose.calendar.core.CalendarDay
import com.belrozo.videobox.view.sip.coverview.PhonePBXListCoverView
import extras.NotificationExtras
import app.gallery.ui.AlbumHolder
import app.gallery.ui.TextImageOption
import java.time.ZoneOffset
import java.util.Date
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import notification.NotificationBuilder
import okio.ByteString.Companion.encodeUtf8
import params.ParametersFactory
import poll.PollQuery
import poll.PollSession
import quest.QuestData
import quest.QuestRepository
import garnevan.api.websocket.request.SetRoomStatusRequest
import app.garnevan.rpc.ChatRequest
import app.garnevan.rpc.MessageRequest
import app.garnevan.rpc.ReactionRequest
import app.garnevan.rpc.RoomRequest
import snackbar.AppSnackbar

// Runs one of several captured callbacks, chosen by [branch], against [target].
class BranchInvoker(@JvmField val target: Any?, @JvmField val branch: Int) : Function1<Any?, Any?> {
    /**
     * The result type depends on the branch: a String or null for 0, a QuestRepository or null for
     * 10, a KClass for 11 and 14, a Boolean for 13, whatever PhonePBXListCoverView.m returns for
     * 18, and Unit for the others.
     */
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            // p1 is an event id; the result is that event's stored "last_locale" string, or null
            // when none is stored.
            0 -> {
                (target as CurrentEventService).eventPrefs.forEvent(p1 as Long)
                    .getString("last_locale", null)
            }
            // Branches 1 to 9 all set targetId and the extras link from the same value, so the
            // notification's target and its link always agree.
            1 -> {
                (p1 as NotificationBuilder).apply {
                    val alert = target as Notification.Alert
                    targetId = alert.id
                    extras = NotificationExtras(false).also { it.link = NotificationBuilder.targetLink(alert.id) }
                }
                Unit
            }
            2 -> {
                (p1 as NotificationBuilder).apply {
                    val appPath = target as Notification.AppPath
                    targetId = appPath.path
                    extras = NotificationExtras(false).also { it.link = NotificationBuilder.targetLink(appPath.path) }
                }
                Unit
            }
            3 -> {
                (p1 as NotificationBuilder).apply {
                    val course = target as Notification.Course
                    targetId = course.courseId
                    extras = NotificationExtras(false).also { it.link = NotificationBuilder.targetLink(course.courseId) }
                }
                Unit
            }
            4 -> {
                (p1 as NotificationBuilder).apply {
                    val feed = target as Notification.Feed
                    targetId = feed.feedId
                    extras = NotificationExtras(false).also { it.link = NotificationBuilder.targetLink(feed.feedId) }
                }
                Unit
            }
            5 -> {
                (p1 as NotificationBuilder).apply {
                    val poll = target as Notification.Poll
                    targetId = poll.pollId
                    extras = NotificationExtras(false).also { it.link = NotificationBuilder.targetLink(poll.pollId) }
                }
                Unit
            }
            6 -> {
                (p1 as NotificationBuilder).apply {
                    val quest = target as Notification.Quest
                    targetId = quest.questId
                    extras = NotificationExtras(false).also { it.link = NotificationBuilder.targetLink(quest.questId) }
                }
                Unit
            }
            // Branches 7 to 9 take the value from the title, while branches 1 to 6 take it from an
            // id field.
            7 -> {
                (p1 as NotificationBuilder).apply {
                    val task = target as Notification.Task
                    targetId = task.title
                    extras = NotificationExtras(false).also { it.link = NotificationBuilder.targetLink(task.title) }
                }
                Unit
            }
            8 -> {
                (p1 as NotificationBuilder).apply {
                    val track = target as Notification.Track
                    targetId = track.title
                    extras = NotificationExtras(false).also { it.link = NotificationBuilder.targetLink(track.title) }
                }
                Unit
            }
            9 -> {
                (p1 as NotificationBuilder).apply {
                    val web = target as Notification.Web
                    targetId = web.title
                    extras = NotificationExtras(false).also { it.link = NotificationBuilder.targetLink(web.title) }
                }
                Unit
            }
            10 -> {
                val questData = p1 as QuestData?
                if (questData != null) {
                    // The result of this lookup, built from the quest data and 28, is cast to
                    // QuestRepository, so any other returned type throws.
                    C5.a().a.d.b(null, ParametersFactory(questData, 28), QuestRepository::class) as QuestRepository
                } else {
                    null
                }
            }
            // Returns the KClass of the target's runtime type, not of TaskDetailsEvent itself.
            11 -> (target as TaskDetailsEvent)::class
            12 -> {
                (target as FocusManager).moveFocus(FocusDirection.Down)
                Unit
            }
            13 -> {
                val key = p1 as Long
                val states = (target as FeedbackViewModel).selection.states
                // getOrPut stores a new false state for an unseen key, so the first read of any
                // key returns false and later reads share that stored state.
                states.getOrPut(key) { mutableStateOf(false, O_2.z) }.value
            }
            14 -> (target as TrackDetailsSection)::class
            15 -> {
                val calendar = target as SessionsCalendar
                val date = (p1 as CalendarDay).date
                // The day is turned into midnight UTC as epoch milliseconds; Date equality
                // compares milliseconds, so a stored selection matches only if it was also stored
                // at exactly midnight UTC.
                val day = Date(date.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
                // A click on an already selected day goes to onSelectedDayClick, and a click on
                // any other day goes to onDayClick.
                if (calendar.selectedDates.contains(day)) {
                    calendar.onSelectedDayClick.invoke(day)
                } else {
                    calendar.onDayClick.invoke(day)
                }
                Unit
            }
            16 -> {
                val attendeeView = target as AttendeeView
                // The fade is given a TaskFeedbackCallback that holds this view, so the view is
                // reached again through that callback.
                fadeInWithDefaults(attendeeView.binding.photo as ImageView, 0L, 0L, TaskFeedbackCallback(attendeeView, 2), 3)
                Unit
            }
            17 -> {
                val host = target as ScormHost
                val toolbar = p1 as WebToolbar
                // The popup call is skipped when the toolbar has no menu popup; the end button is
                // hidden and its action cleared either way.
                toolbar.menuPopup?.F()
                toolbar.setEndButtonVisible(false)
                host.endButtonAction = null
                Unit
            }
            18 -> PhonePBXListCoverView.m(target as PhonePBXListCoverView, p1 as Int?)
            19 -> {
                (p1 as JsonObjectBuilder).run {
                    put("_id", (target as RoomRequest).roomId)
                }
                Unit
            }
            20 -> {
                (p1 as JsonObjectBuilder).run {
                    // A null since time is written as 0 rather than being left out.
                    put("\$date", (target as ChatRequest).since?.time ?: 0L)
                }
                Unit
            }
            21 -> {
                (p1 as JsonObjectBuilder).run {
                    // The message id is sent as the username, and the reaction is not sent as is,
                    // only as its digest.
                    put("user", buildJsonObject { put("username", (target as ReactionRequest).messageId) })
                    put("password", buildJsonObject {
                        // The reaction must be a String here; it is UTF-8 encoded, hashed with
                        // SHA-256 and written as lowercase hex.
                        put("digest", ((target as ReactionRequest).reaction as String).encodeUtf8().sha256().hex())
                        put("algorithm", "sha-256")
                    })
                }
                Unit
            }
            22 -> {
                (p1 as JsonObjectBuilder).run {
                    put("_id", (target as MessageRequest).messageId)
                    put("rid", (target as MessageRequest).roomId)
                    put("msg", (target as MessageRequest).text)
                }
                Unit
            }
            23 -> {
                (p1 as JsonObjectBuilder).run {
                    put("user", (target as ReactionRequest).messageId)
                    val action = (target as ReactionRequest).reaction as SetRoomStatusRequest.Action
                    // Only the first two enum constants map to values, 0 to "accept" and 1 to
                    // "decline"; any later constant throws NoWhenBranchMatchedException.
                    put("action", when (action.ordinal) {
                        0 -> "accept"
                        1 -> "decline"
                        else -> throw NoWhenBranchMatchedException()
                    })
                }
                Unit
            }
            24 -> {
                (p1 as g_2).run {
                    // The values are passed at positions 0, 1 and 2 in the order poll, session,
                    // event.
                    e(0, (target as PollSession).pollId)
                    e(1, (target as PollSession).sessionId)
                    e(2, (target as PollSession).eventId)
                }
                Unit
            }
            25 -> {
                (p1 as g_2).run {
                    // Branches 25 and 26 are identical: both pass event id at position 0 and
                    // session id at position 1.
                    e(0, (target as PollQuery).eventId)
                    e(1, (target as PollQuery).sessionId)
                }
                Unit
            }
            26 -> {
                (p1 as g_2).run {
                    e(0, (target as PollQuery).eventId)
                    e(1, (target as PollQuery).sessionId)
                }
                Unit
            }
            27 -> {
                (p1 as g_2).run {
                    e(0, (target as SessionScopedQuery).eventId)
                    e(1, (target as SessionScopedQuery).sessionId)
                }
                Unit
            }
            28 -> {
                (target as AppSnackbar).dispatchDismiss(3)
                Unit
            }
            else -> {
                // Every branch number outside 0 to 28, negatives included, lands here and expects
                // an AlbumHolder target.
                val holder = target as AlbumHolder
                val link = (p1 as TextImageOption).link
                // A null or empty link is ignored, so onLinkClick only ever receives a non-empty
                // string.
                if (link != null && link.length != 0) {
                    holder.onLinkClick.invoke(link)
                }
                Unit
            }
        }
    }
}
