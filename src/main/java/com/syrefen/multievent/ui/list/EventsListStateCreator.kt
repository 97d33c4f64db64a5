/*
 * Rebuilds EventsListState by reading three ints in the order writeToParcel wrote them, because
 * Kotlin evaluates arguments left to right, and newArray returns an all-null array of the
 * requested size.
 */
package com.syrefen.multievent.ui.list

import android.os.Parcel
import android.os.Parcelable

class EventsListStateCreator : Parcelable.Creator<EventsListState> {

    override fun createFromParcel(parcel: Parcel): EventsListState {
        return EventsListState(parcel.readInt(), parcel.readInt(), parcel.readInt())
    }

    override fun newArray(size: Int): Array<EventsListState?> {
        return arrayOfNulls(size)
    }
}
