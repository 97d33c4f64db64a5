/*
 * Parcelable key of a string plus string extras, written by writeToParcel and read back by
 * ExtrasKeyCreator in the same field order.
 */
package cache

import android.os.Parcel
import android.os.Parcelable

data class ExtrasKey(val key: String, val extras: Map<String, String>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // The size goes first so the reader knows how many key/value string pairs follow.
        parcel.writeInt(extras.size)

        for ((extraKey, extraValue) in extras) {
            parcel.writeString(extraKey)
            parcel.writeString(extraValue)
        }
    }

    override fun toString() = "Key(key=$key, extras=$extras)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtrasKey> = ExtrasKeyCreator()
    }
}
