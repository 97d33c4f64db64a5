package com.syrefen.meetings.ui.list

import com.syrefen.R
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The my-meetings screen's presenter: shows the stored meetings while [view] is bound and refreshes
 * them from the server each time the screen appears; [router] leads to an attendee, the attendee
 * search and my meeting times.
 */
internal class MeetingsPresenter(val model: MeetingsModel, val router: Router) : MeetingsPresenterBase {

    /**
     * Where the screen leads from: its Flow context and the event. (The key's router, WelcomeRouter
     * of auth/welcome, is left out: it needs profile.ProfileScreens.)
     */
    class Router(val context: flow.o_2, val eventId: Long)

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var view: MeetingsView? = null

    fun bind(view: MeetingsView) {
        this.view = view
        view.setTitle(view.context.getString(R.string.meetings_title))
        model.meetings()
            .onEach { meetings -> this.view?.setMeetings(MeetingsData(meetings.map { (meeting, attendee) -> item(meeting, attendee) }, emptyMap())) }
            .launchIn(scope)
    }

    fun onViewAppeared() {
        scope.launch { runCatching { model.refresh() } }
    }

    /** My meeting times (the intervals I am free in) in this event. */
    fun onSettingsClicked() {
        flow.a_2.c(router.context).set(MeetingIntervalsSettingsKey(router.eventId, null))
    }

    /** A meeting's row: the attendee met, and the date and time of a confirmed meeting. */
    private fun item(meeting: Meeting, attendee: Attendees.Item?): MeetingItem {
        val start = meeting.startTime
        val schedule = if (start != null && meeting.status == Meeting.Status.Confirmed)
            MeetingSchedule(model.dateFormat.format(start), null, model.timeFormat.format(start), null) else null
        return MeetingItem(
            meeting.id,
            meeting.status,
            null,
            AttendeeInfo(attendee?.firstName ?: "", attendee?.lastName ?: "", attendee?.company, attendee?.position, schedule),
            meeting.attendeeId,
            null,
            attendee?.authorized ?: false,
            // Unseen while not looked at since its last change.
            meeting.lastSeenDate?.before(meeting.updatedDate) ?: true,
            start,
            meeting.updatedDate,
            attendee?.thumbnail,
        )
    }
}
