package com.syrefen.notifications

import android.os.Parcel
import android.os.Parcelable

data class Track(
    override val id: String,
    override val serverId: String,
    val title: String,
    override val extra: Notification.Extra?,
    val trackId: Long
) : Notification2, Parcelable {

    /**
     * Uses id as serverId too, so both fields start out equal.
     */
    constructor(
        id: String,
        title: String,
        extra: Notification.Extra?,
        trackId: Long
    ) : this(
        id,
        id,
        title,
        extra,
        trackId
    )

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Track> = Creator()
    }

    class Creator : Parcelable.Creator<Track> {
        /**
         * Field order must match writeToParcel. trackId is non-null, so it is read with no
         * presence flag.
         */
        override fun createFromParcel(parcel: Parcel) = Track(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            if (parcel.readInt() != 0) Notification.Extra.CREATOR.createFromParcel(parcel) else null,
            parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<Track>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(serverId)
        dest.writeString(title)
        // A 0 flag alone marks a missing extra; otherwise 1 precedes the extra's own fields.
        extra?.also {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeLong(trackId)
    }
}
