/*
 * The search screen for one event's attendees or speakers: the key holds the event id and search
 * type, builds the search view with a view model that Koin makes from those two values, and writes
 * itself to a parcel as the id followed by the type's name. The creator reads them back in that
 * same order. getKey joins both values, so each event and type pair gets its own key.
 */
package com.syrefen.attendees.ui.search

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.R
import com.syrefen.attendees.AttendeeSearchType
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.NamedScreen
import com.syrefen.flow.ScreenViewEvent
import flow.o_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * The search among the event's attendees (or speakers), opened from their list's toolbar.
 */
data class AttendeeSearchKey(
    val eventId: Long,
    val type: AttendeeSearchType
) : FlowScreen, NamedScreen, Parcelable, KoinComponent {

    /**
     * The id and the type's string form are joined with no separator: event 12 with type X gives
     * "AttendeeSearch12X".
     */
    override fun getKey() = "AttendeeSearch$eventId$type"

    override fun isStateful() = false

    override fun isModal() = false

    override fun onAttach() {}

    /**
     * The context must be an o_2, or the cast throws ClassCastException.
     */
    override fun createView(context: Context): View =
        AttendeesSearchView(context as o_2).apply {
            screenViewEvent = ScreenViewEvent("$type search", null)
            // A found attendee opens the attendee's screen on its info tab.
            setViewModel(get<AttendeesSearchViewModel> { parametersOf(eventId, type) }.also {
                // holder is lateinit in the view model, so it is set here, right after Koin builds
                // the view model and before the view can use it.
                it.holder = AttendeesSearchHolder(context, AttendeeTabType.INFO)
            })
            // The search field's back button leaves the search.
            findViewById<View>(R.id.search_input_back)!!.setOnClickListener { AttendeesSearchClickHandler(this, 0)(it) }
        }

    /**
     * Unlike getKey, this text is the same for every event and type.
     */
    override fun toString() = "AttendeeSearch"

    override fun describeContents() = 0

    /**
     * The order here, the id first and then the type's name, must match the reads in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(eventId)
        dest.writeString(type.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AttendeeSearchKey> {

            // A null string fails on !!, and a name that is not one of the enum's constants makes
            // valueOf throw IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) =
                AttendeeSearchKey(parcel.readLong(), AttendeeSearchType.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<AttendeeSearchKey?> = arrayOfNulls(size)
        }
    }
}
