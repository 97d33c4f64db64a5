package com.syrefen.meetings.ui.details

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey
import com.syrefen.meetings.MeetingAction
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import flow.a_2
import flow.j
import flow.o_2
import navigation.FlowContext
import scopes.ScopeConfig

/**
 * The meeting details of the event [eventId] with the attendee [attendeeId], opened for [action]:
 * a new invitation (no [meetingId]), the reply to one or the change of an arranged meeting. Its
 * Flow scope keeps the meeting being edited under "meeting-details-scope:<attendee id>", shared
 * with the time and place pickers it opens.
 */
data class MeetingDetailsScreen(
    val eventId: Long,
    val attendeeId: Long,
    val meetingId: Long?,
    val action: MeetingAction,
) : FlowScreen, Parcelable, j {

    private val scopeName get() = MeetingDetailsScopeModel.scopeName(attendeeId)

    override val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    override fun isAnimated() = true

    override fun isModal() = false

    override fun scope(): ScopeConfig = ScopeConfig(mapOf(MeetingDetailsScopeModel::class.java to scopeName))

    override fun createView(context: Context): View {
        context as o_2
        val view = MeetingDetailsView(context)
        val meeting = requireNotNull(a_2.d(context, MeetingDetailsScopeModel::class.java, scopeName)) as MeetingDetailsScopeModel
        val model = MeetingDetailsModel(eventId, attendeeId, meetingId, meeting, meeting.subject)
        view.presenter = MeetingDetailsPresenter(model, FlowContext(context), action)
        return view
    }

    override fun toString() = "MeetingDetails[attendee=$attendeeId, meeting=$meetingId, $action]"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(eventId)
        dest.writeLong(attendeeId)
        dest.writeValue(meetingId)
        dest.writeString(action.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MeetingDetailsScreen> {

            override fun createFromParcel(parcel: Parcel) = MeetingDetailsScreen(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readValue(Long::class.java.classLoader) as Long?,
                MeetingAction.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<MeetingDetailsScreen>(size)
        }
    }
}
