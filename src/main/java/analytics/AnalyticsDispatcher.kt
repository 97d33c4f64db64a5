/*
 * Fans analytics calls out to every AnalyticsTracker in the given list, in list order. Event
 * methods turn typed arguments, mostly enums, into fixed string labels, pass the key–value pairs
 * to a0_2.a and give the result with an event name to each tracker's track. setUserId, reset and
 * setStreamId forward user state instead of events. Besides the list, the only state kept is the
 * last screen name given to trackScreen.
 */
package analytics

import android.os.Bundle
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.AuthSource
import com.syrefen.polls.PollSource
import com.syrefen.quests.QuestSource
import com.syrefen.quests.QuestStageType
import com.syrefen.tracks.TrackSource
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2

class AnalyticsDispatcher(
    val listeners: ArrayList<AnalyticsTracker>
) {
    /**
     * Returns the same list object as listeners, so a change through either name shows in both.
     */
    val trackers: ArrayList<AnalyticsTracker> get() = listeners

    /**
     * Holds the last name passed to trackScreen. It starts as the same "(No Screen)" text that
     * FirebaseTracker sends when a screen closes, and nothing here sets it back.
     */
    var screenName = "(No Screen)"

    fun trackScreen(data: Bundle?, screenName: String) {
        // The same data object goes to every tracker in turn, and FirebaseTracker writes
        // screen_name into a non-null bundle, so trackers after it and the caller also see that
        // key.
        this.screenName = screenName
        listeners.forEach { it.onScreenOpened(data, screenName) }
    }

    /**
     * Forgets the signed-in user in every tracker: the profile was hidden, deleted or signed out.
     */
    fun reset() {
        // A null id makes FirebaseTracker clear its user id and set authorized_user to "no".
        listeners.forEach { it.setUserId(null) }
    }

    /** The same as [reset], under the name the profile deletion calls. */
    fun clear() = reset()

    /** Tells every tracker the signed-in profile's id; -1 when no one is signed in. */
    fun setUserId(userId: Long) {
        // Only -1 maps to null: 42 is sent as "42", and -1 ends the same way as reset. Other
        // negative ids are still sent as text.
        listeners.forEach { it.setUserId(if (userId == -1L) null else userId.toString()) }
    }

    fun setStreamId(streamId: Long?) {
        // A null id is passed on as null, and FirebaseTracker stores it as "-1".
        listeners.forEach { it.setStreamId(streamId) }
    }

    /**
     * The when over AuthSource is an expression with no else, so a new AuthSource constant stops
     * compilation until it gets a label here.
     */
    fun trackLogin(source: AuthSource, method: AuthMethod) {
        listeners.forEach {
            // The parameters are built inside the loop, so each tracker gets its own result from
            // a0_2.a, and the same holds in every event method below.
            it.track(
                a0_2.a(
                    "source" to when (source) {
                        AuthSource.START -> "start"
                        AuthSource.SEARCH -> "search"
                        AuthSource.PROFILE -> "profile"
                        AuthSource.QUESTIONS -> "questions"
                        AuthSource.CHAT -> "chat"
                        AuthSource.COURSE -> "course"
                        AuthSource.MEETING -> "meeting"
                        AuthSource.WEBVIEW -> "webview"
                        AuthSource.SOCIAL -> "social"
                        AuthSource.POLL -> "poll"
                        AuthSource.TRACKS -> "tracks"
                        AuthSource.TASKS -> "tasks"
                        AuthSource.DASHBOARD -> "dashboard"
                        AuthSource.FEED -> "feed"
                    },
                    // Mapped by the declaration order of AuthMethod
                    "method" to when (method.ordinal) {
                        // Ordinals 4, 5 and 6 share one label, and an ordinal above 8 throws.
                        // Reordering AuthMethod changes which label is sent without any compile
                        // error.
                        0 -> "known id"
                        1 -> "phone"
                        2 -> "email"
                        3 -> "login and password"
                        4, 5, 6 -> "found user"
                        7 -> "local user"
                        8 -> "social login"
                        else -> throw NoWhenBranchMatchedException()
                    }
                ),
                "auth_logged_in"
            )
        }
    }

    fun trackLogout() {
        // Logout and the not-now tap send only an event name, with null parameters.
        listeners.forEach { it.track(null, "auth_logged_out") }
    }

    fun trackNotNowTapped() {
        listeners.forEach { it.track(null, "auth_not_now_tapped") }
    }

    fun trackPollInitiated(pollId: Long, pollName: String, source: PollSource) {
        listeners.forEach {
            it.track(
                a0_2.a(
                    "poll_id" to pollId,
                    "poll_name" to pollName,
                    "source" to when (source) {
                        PollSource.SESSION -> "session"
                        PollSource.CATALOG -> "catalog"
                        PollSource.PUSH -> "push"
                        PollSource.MY -> "my polls"
                        PollSource.MENU -> "menu"
                        PollSource.FEED -> "feed"
                    }
                ),
                "poll_initiated"
            )
        }
    }

    /**
     * course_name is filled from questName and the stage type becomes button_type. A null trackId
     * or trackName is sent as a null value rather than left out.
     */
    fun trackCourseCompleteStageTapped(
        courseId: Long,
        questName: String,
        stageId: Long,
        stageName: String,
        type: QuestStageType,
        trackId: Long?,
        trackName: String?
    ) {
        listeners.forEach {
            it.track(
                a0_2.a(
                    "course_id" to courseId,
                    "course_name" to questName,
                    "stage_id" to stageId,
                    "stage_name" to stageName,
                    "button_type" to when (type) {
                        QuestStageType.INFO -> "info"
                        QuestStageType.POLL -> "poll"
                        QuestStageType.TEST -> "test"
                    },
                    "track_id" to trackId,
                    "track_name" to trackName,
                ),
                "course_complete_stage_button_tapped"
            )
        }
    }
    /**
     * Carries the same keys as the complete-stage event except button_type, under its own event
     * name.
     */
    fun trackCourseNextStageTapped(
        courseId: Long,
        questName: String,
        stageId: Long,
        stageName: String,
        trackId: Long?,
        trackName: String?
    ) {
        listeners.forEach {
            it.track(
                a0_2.a(
                    "course_id" to courseId,
                    "course_name" to questName,
                    "stage_id" to stageId,
                    "stage_name" to stageName,
                    "track_id" to trackId,
                    "track_name" to trackName,
                ),
                "course_next_stage_button_tapped"
            )
        }
    }

    /**
     * QuestSource.URN is reported as "app path", and the track fields may be null as in the stage
     * events.
     */
    fun trackCourseOpened(courseId: Long, questName: String, trackId: Long?, trackName: String?, source: QuestSource) {
        listeners.forEach {
            it.track(
                a0_2.a(
                    "course_id" to courseId,
                    "course_name" to questName,
                    "source" to when(source) {
                        QuestSource.MENU -> "menu"
                        QuestSource.MY -> "my courses"
                        QuestSource.PUSH -> "push"
                        QuestSource.TRACK -> "track"
                        QuestSource.URN -> "app path"
                    },
                    "track_id" to trackId,
                    "track_name" to trackName,
                ),
                "course_opened"
            )
        }
    }

    /** Sends the event [name] with [params] to every tracker. */
    fun logEvent(params: Map<String, Any?>, name: String) {
        // The map becomes an array of pairs spread into a0_2.a in the map's iteration order, so an
        // empty map passes no pairs.
        listeners.forEach { it.track(a0_2.a(*params.toList().toTypedArray()), name) }
    }

    /**
     * Join and leave send the same two keys and differ only in the event name, and stream_name may
     * be null.
     */
    fun trackBroadcastJoin(streamId: Long, streamName: String?) {
        listeners.forEach {
            it.track(
                a0_2.a(
                    "stream_id" to streamId,
                    "stream_name" to streamName,
                ),
                "broadcast_join"
            )
        }
    }

    fun trackBroadcastLeave(streamId: Long, streamName: String?) {
        listeners.forEach {
            it.track(
                a0_2.a(
                    "stream_id" to streamId,
                    "stream_name" to streamName,
                ),
                "broadcast_leave"
            )
        }
    }

    /**
     * trackName is required here, while the opened and step events accept null for it.
     */
    fun trackTrackCompleted(trackId: Long, trackName: String) {
        listeners.forEach {
            it.track(
                a0_2.a(
                    "track_id" to trackId,
                    "track_name" to trackName,
                ),
                "track_completed_button_tapped"
            )
        }
    }

    /**
     * A null trackName is sent as a null value, and the source becomes a fixed label, with MY sent
     * as "my tracks".
     */
    fun trackTrackOpened(trackId: Long, trackName: String?, source: TrackSource) {
        listeners.forEach {
            it.track(
                a0_2.a(
                    "track_id" to trackId,
                    "track_name" to trackName,
                    "source" to when(source) {
                        TrackSource.MENU -> "menu"
                        TrackSource.DASHBOARD -> "dashboard"
                        TrackSource.FEED -> "feed"
                        TrackSource.MY -> "my tracks"
                        TrackSource.PUSH -> "push"
                    }
                ),
                "track_opened"
            )
        }
    }

    /**
     * courseName is required here, while trackName may be null.
     */
    fun trackTrackStepOpened(trackId: Long, courseId: Long, trackName: String?, courseName: String) {
        listeners.forEach {
            it.track(
                a0_2.a(
                    "track_id" to trackId,
                    "track_name" to trackName,
                    "course_id" to courseId,
                    "course_name" to courseName,
                ),
                "track_step_opened"
            )
        }
    }
}
