package com.syrefen.notifications

import android.os.Parcel
import android.os.Parcelable

data class Web(
    override val id: String,
    override val serverId: String,
    val title: String,
    override val extra: Notification.Extra?,
    val url: String
) : Notification2, Parcelable {

    /**
     * Parameter order differs from the primary constructor, and id doubles as serverId.
     */
    constructor(
        extra: Notification.Extra?,
        id: String,
        title: String,
        url: String
    ) : this(
        id,
        id,
        title,
        extra,
        url
    )

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Web> = Creator()
    }

    class Creator : Parcelable.Creator<Web> {
        /**
         * Arguments are evaluated in the order written here, not by name. That order must match
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = Web(
            id = parcel.readString()!!,
            serverId = parcel.readString()!!,
            title = parcel.readString()!!,
            extra = if (parcel.readInt() != 0) Notification.Extra.CREATOR.createFromParcel(parcel) else null,
            url = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Web>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(serverId)
        dest.writeString(title)
        // Presence flag before extra: 1 and then its fields, or 0 alone.
        extra?.also {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(url)
    }
}
