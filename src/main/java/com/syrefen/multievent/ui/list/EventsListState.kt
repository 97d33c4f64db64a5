/*
 * Carries three ints, firstPosition, topOffset and itemCount, through a Parcel, and the static
 * CREATOR field that @JvmField exposes is what Android uses to rebuild it.
 */
package com.syrefen.multievent.ui.list

import android.os.Parcel
import android.os.Parcelable

class EventsListState(
    val firstPosition: Int,
    val topOffset: Int,
    val itemCount: Int,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes in the same order EventsListStateCreator reads, so reordering either side swaps
     * values on restore.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(firstPosition)
        dest.writeInt(topOffset)
        dest.writeInt(itemCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventsListState> = EventsListStateCreator()
    }
}
