/*
 * Describes the meeting intervals screen for navigation: it carries the meeting id, the day and an
 * optional selected range, and can be written to and rebuilt from a Parcel. createView connects an
 * IntervalEditView to a presenter whose model reads the IntervalStore found in the MeetingsScope
 * named after the meeting id. The screen enters from the left, animated and not modal.
 */
package com.syrefen.meetings.ui.interval

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey
import com.syrefen.meetings.ui.IntervalStore
import com.syrefen.meetings.ui.MeetingsScope
import flow.a_2
import flow.j
import flow.o_2
import navigation.FlowContext
import scopes.ScopeConfig as ScopeDescriptor
import java.util.Date

class MeetingIntervalsKey(
    val meetingId: Long,
    val day: Long,
    val selectedStart: Date?,
    val selectedEnd: Date?
) : a_2(), FlowScreen, Parcelable, j {

    /**
     * The scope name includes meetingId, so each meeting gets its own scope. createView looks up
     * the store under the same string, so both strings must change together.
     */
    private val scope = ScopeDescriptor(mapOf(MeetingsScope::class.java to "meeting-intervals-scope:$meetingId"))

    override val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    override fun isAnimated() = true

    override fun isModal() = false

    override fun scope(): ScopeDescriptor = scope

    override fun createView(context: Context): View {
        context as o_2

        val view = IntervalEditView(context)

        val store = requireNotNull(a_2.d(context, MeetingsScope::class.java, "meeting-intervals-scope:$meetingId")) as IntervalStore
        val model = MeetingsIntervalSelectionModel(day, store, selectedStart, selectedEnd)
        val presenter = MeetingsIntervalSelectionPresenter(model, FlowContext(context))

        view.presenter = presenter

        return view
    }

    override fun toString() = "MeetingIntervals[day=$day]"

    override fun describeContents() = 0

    /**
     * Fields are written in the order createFromParcel reads them, and reordering either side
     * swaps values. The dates are written as Serializable, so a null range end is written and read
     * back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(meetingId)
        dest.writeLong(day)
        dest.writeSerializable(selectedStart)
        dest.writeSerializable(selectedEnd)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MeetingIntervalsKey> {

            override fun createFromParcel(parcel: Parcel) = MeetingIntervalsKey(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?
            )

            override fun newArray(size: Int) = arrayOfNulls<MeetingIntervalsKey>(size)
        }
    }
}
