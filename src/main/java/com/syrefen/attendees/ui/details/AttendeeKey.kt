/*
 * Navigation key for one attendee's details screen. It carries the event id, the attendee id, the
 * starting tab and a FlowState, and createView builds the details view with its model and
 * presenter. The key round-trips through a Parcel so it can be restored. Keys for the same event
 * and attendee compare equal whatever their tab.
 */
package com.syrefen.attendees.ui.details

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.flow.ElapsedTimeSource
import com.syrefen.flow.FlowState
import com.syrefen.flow.FlowStateProvider
import com.syrefen.flow.Never
import com.syrefen.flow.ViewKey
import com.syrefen.pager.PagerTabLayout
import com.google.android.material.appbar.AppBarLayout
import flow.o_2

internal class AttendeeKey(
    private val eventId: Long,
    private val attendeeId: Long,
    private val selectedTab: AttendeeTabType,
    private val recreateViewStrategy: FlowState
) : ViewKey, Parcelable, FlowStateProvider, ElapsedTimeSource {

    /**
     * Opens on the INFO tab by default, with a Never(false) state.
     */
    constructor(
        eventId: Long,
        attendeeId: Long,
        selectedTab: AttendeeTabType = AttendeeTabType.INFO
    ) : this(eventId, attendeeId, selectedTab, Never(false))

    override val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    override fun isModal(): Boolean = false

    override fun isStateful(): Boolean = true

    override fun getState(): FlowState = recreateViewStrategy

    /**
     * Returns the attendee id, not a clock reading.
     */
    override fun getTimestamp(): Long = attendeeId

    override fun createView(context: Context): View {
        // The context must be the Flow context, or this cast throws ClassCastException.
        val app = context as o_2

        return AttendeeDetailsView(app).apply {
            // On the chat tab the header scrolls until collapsed, and the app bar starts collapsed
            // with no animation.
            if (selectedTab == AttendeeTabType.CHAT) {
                val pagerHeader = header
                pagerHeader.setScrollBehaviour(PagerTabLayout.ScrollBehaviour.SCROLL_UNTIL_COLLAPSED)

                val appBarLayout = findViewById<AppBarLayout>(com.syrefen.R.id.layoutAppBar)
                appBarLayout?.setExpanded(false, false)
            }

            val model = AttendeeDetailsModel(
                eventId = eventId,
                attendeeId = attendeeId,
                selectedTab = selectedTab,
            )
            // The model carries the ids and the starting tab; the presenter gets the Flow context,
            // that model and a router.
            presenter = AttendeeDetailsViewModel(
                app,
                model,
                DetailsRouterKoin(app, 0)
            )
        }
    }

    // Only the ids take part in equality; tab and strategy are ignored
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AttendeeKey
        if (eventId != other.eventId) return false
        return attendeeId == other.attendeeId
    }

    /**
     * Uses the same two ids as equals, so keys that are equal also hash alike; for example, the
     * same attendee on the INFO and CHAT tabs gives one hash.
     */
    override fun hashCode(): Int = eventId.hashCode() * 31 + attendeeId.hashCode()

    /**
     * Leaves out eventId and the tab.
     */
    override fun toString(): String = "Attendee[attendee=$attendeeId]"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: eventId, attendeeId, tab
        // name, then state.
        dest.writeLong(eventId)
        dest.writeLong(attendeeId)
        dest.writeString(selectedTab.name)
        dest.writeParcelable(recreateViewStrategy, flags)
    }

    class Creator : Parcelable.Creator<AttendeeKey> {
        /**
         * Reads the fields in write order. valueOf throws if the stored name matches no
         * AttendeeTabType, and the !! operators throw on a null string or state.
         */
        override fun createFromParcel(parcel: Parcel): AttendeeKey =
            AttendeeKey(
                parcel.readLong(),
                parcel.readLong(),
                AttendeeTabType.valueOf(parcel.readString()!!),
                parcel.readParcelable<FlowState>(AttendeeKey::class.java.classLoader)!!
            )

        override fun newArray(size: Int): Array<AttendeeKey?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttendeeKey> = Creator()
    }
}
