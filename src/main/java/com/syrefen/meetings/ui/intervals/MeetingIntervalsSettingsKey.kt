/*
 * Navigation key for the meeting intervals screen. createView builds the view, looks up the
 * interval store in the scope named for this meeting, and wires a model, router and presenter into
 * it. Being parcelable, the key is restored through writeToParcel and CREATOR.
 */
package com.syrefen.meetings.ui.intervals

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.ViewKey
import com.syrefen.meetings.ui.IntervalStore
import com.syrefen.meetings.ui.MeetingsScope
import router.MeetingIntervalsRouter
import flow.ScopedKey
import scopes.ScopeConfig

class MeetingIntervalsSettingsKey(val meetingId: Long, val state: Parcelable?) : flow.a_2(), ViewKey, Parcelable, ScopedKey {
    /**
     * The scope name embeds meetingId, so keys for the same meeting share one scope; createView
     * looks up the same string, so both must change together.
     */
    override val scope = ScopeConfig(mapOf(MeetingsScope::class.java to "meeting-intervals-scope:$meetingId"))

    override fun onAttach() {
        ViewKey.Origin.LEFT
    }
    override fun isRoot() = true
    override fun isModal() = false

    override fun createView(context: Context): View {
        val flowContext = context as flow.o_2
        return MeetingIntervalsSettingsView(flowContext).apply {
            val meetings = requireNotNull(flow.a_2.d(context, MeetingsScope::class.java, "meeting-intervals-scope:$meetingId")) as IntervalStore
            val model = MeetingsIntervalsSettingsModel(meetingId, meetings)
            val router = MeetingIntervalsRouter(flowContext, meetingId, state)
            presenter = MeetingsIntervalsSettingsPresenter(model, router)
        }
    }
    override fun toString() = "MeetingIntervalsSettings"

    override fun describeContents() = 0
    /**
     * Fields are written in this order and read back in the same order by createFromParcel;
     * changing only one side breaks restoring.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(meetingId)
        dest.writeParcelable(state, flags)
    }
    companion object CREATOR : Parcelable.Creator<MeetingIntervalsSettingsKey> {
        override fun createFromParcel(parcel: Parcel) = MeetingIntervalsSettingsKey(
                parcel.readLong(),
                parcel.readParcelable(MeetingIntervalsSettingsKey::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<MeetingIntervalsSettingsKey>(size)
    }
}
