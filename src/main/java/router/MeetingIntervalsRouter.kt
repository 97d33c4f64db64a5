package router

import android.os.Parcelable
import com.syrefen.meetings.ui.intervals.ConfirmationDialog

/**
 * Where the availability settings of event [meetingId] lead: back to the screen they were opened
 * from, after the close confirmation when changes would be lost. [state] is the opener's state.
 */
class MeetingIntervalsRouter(val context: flow.o_2, val meetingId: Long, val state: Parcelable?) {

    fun back() {
        flow.a_2.c(context).goBack()
    }

    /** Asks before changes are discarded; [action] runs when the user confirms. */
    fun confirmClose(action: () -> Unit) = with(ConfirmationDialog()) { context.show(action) }
}
