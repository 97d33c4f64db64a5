/*
 * Describes the location-selection screen for one meeting and attendee: it declares a details
 * scope named after the attendee id, builds the view with its model and presenter, and writes both
 * ids to a Parcel. createView passes the same scope name string that scope() declares, so the two
 * strings have to stay identical.
 */
package com.syrefen.meetings.ui.locations.list

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import navigation.FlowContext
import scopes.ScopeConfig

data class MeetingLocationsKey(val meetingId: Long, val attendeeId: Long) : FlowScreen, Parcelable, flow.j {

    override fun scope() = ScopeConfig(
            mapOf(MeetingDetailsScopeModel::class.java to "meeting-details-scope:$attendeeId")
    )

    override fun createView(context: Context): View {
        val flowContext = context as flow.o_2
        val view = MeetingsLocationsSelectionView(flowContext)
        // requireNotNull throws IllegalArgumentException when the call returns null, so the cast
        // never sees null.
        val details = requireNotNull(
                flow.a_2.d(context, MeetingDetailsScopeModel::class.java, "meeting-details-scope:$attendeeId")
        ) as MeetingDetailsScopeModel
        val initializer = MeetingsLocationsSelectionModel(meetingId, details)
        val presenter = MeetingsLocationsSelectionPresenter(
                initializer,
                FlowContext(flowContext)
        )

        view.presenter = presenter

        return view
    }

    /**
     * meetingId is left out, so keys for different meetings of the same attendee print alike.
     */
    override fun toString() = "MeetingLocations[attendee=$attendeeId]"

    override val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    override fun isAnimated() = true

    override fun canGoBack(): Boolean = true

    override fun isModal(): Boolean = false

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(meetingId)
        dest.writeLong(attendeeId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MeetingLocationsKey> = object : Parcelable.Creator<MeetingLocationsKey> {

            // The longs are read in the order writeToParcel wrote them, meetingId first and
            // attendeeId second; changing either side alone would swap the ids.
            override fun createFromParcel(parcel: Parcel) = MeetingLocationsKey(
                    parcel.readLong(),
                    parcel.readLong()
            )

            override fun newArray(size: Int): Array<MeetingLocationsKey?> = arrayOfNulls(size)
        }
    }
}
