/*
 * Opens the time-slot picker for one attendee and builds its view. The scope config ties
 * MeetingDetailsScopeModel to that attendee's scope name. createView takes the shared model when
 * one is found there and otherwise falls back to the screen's own meeting. It seeds the picker
 * with the date already chosen and connects the model, the presenter and a replaying result flow.
 * Only the attendee id, event id and date survive parceling, so a restored screen starts with no
 * place and status NEW.
 */
package com.syrefen.meetings.ui.date

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey
import com.syrefen.meetings.ui.DateSelectedEvent
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import com.syrefen.startOfDay
import flow.a_2
import flow.j
import flow.o_2
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation.FlowContext
import scopes.ScopeConfig
import java.util.Date

/**
 * The time-slot picker of the meeting [meeting] with the attendee [attendeeId]: it names the
 * details screen's scope, so it edits the meeting the details show.
 */
class MeetingDateScreen(val meeting: MeetingDetailsScopeModel, val attendeeId: Long) : FlowScreen, Parcelable, j {

    /**
     * Built from the attendee id, for example 42 gives "meeting-details-scope:42".
     */
    private val scopeName get() = MeetingDetailsScopeModel.scopeName(attendeeId)

    override val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    override fun isAnimated() = true

    override fun isModal() = false

    override fun scope(): ScopeConfig = ScopeConfig(mapOf(MeetingDetailsScopeModel::class.java to scopeName))

    override fun createView(context: Context): View {
        context as o_2
        val shared = a_2.d(context, MeetingDetailsScopeModel::class.java, scopeName) as MeetingDetailsScopeModel? ?: meeting
        // Replays the last choice to a collector that subscribes late. The model and the presenter
        // share it.
        val args = MutableSharedFlow<DateSelectedEvent>(1)
        val model = MeetingDateSelectionModel(shared.eventId, attendeeId, args)
        // A date that is already set shows up as the selected slot, marked AVAILABLE, and its
        // midnight as the selected day.
        shared.date?.let { model.statusState.value = StatusItem(it, MeetingDateSelection.Status.AVAILABLE, true) }
        shared.date?.let { model.startDateState.value = StartDateItem(it.startOfDay(), true) }
        val view = MeetingDateSelectionView(context)
        view.presenter = MeetingDateSelectionPresenterImpl(model, shared, args, FlowContext(context))
        return view
    }

    override fun toString() = "MeetingDate[attendee=$attendeeId]"

    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel: attendee id, event id, then the date, which may
     * be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(attendeeId)
        dest.writeLong(meeting.eventId)
        dest.writeSerializable(meeting.date)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MeetingDateScreen> {

            override fun createFromParcel(parcel: Parcel): MeetingDateScreen {
                val attendeeId = parcel.readLong()
                // The place, subject, loaded and stored fields are not parceled, so they restart
                // at null, NEW, null, false and null.
                val meeting = MeetingDetailsScopeModel(null, MeetingDetailsScopeModel.Status.NEW)
                meeting.eventId = parcel.readLong()
                meeting.date = parcel.readSerializable() as Date?
                return MeetingDateScreen(meeting, attendeeId)
            }

            override fun newArray(size: Int) = arrayOfNulls<MeetingDateScreen>(size)
        }
    }
}
