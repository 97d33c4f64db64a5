package com.syrefen.meetings.ui.list

import com.syrefen.R
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.details.AttendeeKey
import com.syrefen.meetings.data.Meeting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The my-meetings screen's presenter: shows the stored meetings while [view] is bound and refreshes
 * them from the server each time the screen appears; a meeting opens the attendee's meetings tab.
 */
class MeetingsPresenter(val model: MeetingsModel) {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var view: MeetingsView? = null

    fun bind(view: MeetingsView) {
        this.view = view
        view.setTitle(view.context.getString(R.string.meetings_title))
        model.meetings()
            .onEach { meetings -> this.view?.setMeetings(MeetingsData(meetings, emptyMap())) }
            .launchIn(scope)
    }

    fun onViewAppeared() {
        scope.launch { runCatching { model.refresh() } }
    }

    fun onMeetingClicked(meeting: Meeting) {
        model.analyticsDispatcher.trackers.forEach { it.track(null, "meetings_meeting_item_tapped") }
        flow.a_2.c(model.context).e(AttendeeKey(model.meetingId, meeting.attendeeId, AttendeeTabType.MEETING))
    }

    /** The text of a meeting's row under the name: its status, then the date and time when set. */
    fun describe(meeting: Meeting): String {
        val context = model.context
        val status = context.getString(when (meeting.status) {
            Meeting.Status.Confirmed -> R.string.meetings_status_confirmed
            Meeting.Status.Canceled -> R.string.meetings_status_canceled
            Meeting.Status.Finished -> R.string.meetings_status_finished
            Meeting.Status.NeedConfirmation -> R.string.meetings_status_need_confirmation
            else -> R.string.meetings_status_waiting
        })
        val start = meeting.startTime ?: return status
        return "$status, ${model.dateFormat.format(start)} ${model.timeFormat.format(start)}"
    }
}
