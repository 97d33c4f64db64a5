package com.syrefen.notifications

import android.os.Parcel
import android.os.Parcelable

data class Task(
    override val id: String,
    override val serverId: String,
    val title: String,
    override val extra: Notification.Extra?,
    val taskId: Long?,
    val courseId: Long?,
    val trackId: Long?
) : Notification2, Parcelable {

    /**
     * Uses id as serverId too, so both fields start out equal.
     */
    constructor(
        id: String,
        title: String,
        extra: Notification.Extra?,
        taskId: Long?,
        courseId: Long?,
        trackId: Long?
    ) : this(
        id,
        id,
        title,
        extra,
        taskId,
        courseId,
        trackId
    )

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Task> = Creator()
    }

    class Creator : Parcelable.Creator<Task> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. A change on one side must
         * be mirrored on the other, or every later field is misread.
         */
        override fun createFromParcel(parcel: Parcel) = Task(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            if (parcel.readInt() != 0) Notification.Extra.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null
        )

        override fun newArray(size: Int) = arrayOfNulls<Task>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(serverId)
        dest.writeString(title)
        // Each nullable field is preceded by an int flag: 1 and then the value, or 0 alone. For
        // example, taskId = 5 and courseId = null write 1, 5L, 0.
        extra?.also {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        taskId?.also {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        courseId?.also {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        trackId?.also {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
    }
}
