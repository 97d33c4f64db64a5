/*
 * Rebuilds an ExtrasKey by reading the key, the pair count, then that many key/value strings.
 */
package cache

import android.os.Parcel
import android.os.Parcelable

class ExtrasKeyCreator : Parcelable.Creator<ExtrasKey> {
    override fun createFromParcel(parcel: Parcel): ExtrasKey {
        // Any null string read here throws NullPointerException through the non-null assertion.
        val key = parcel.readString()!!
        val size = parcel.readInt()
        val extras = mutableMapOf<String, String>()

        // A count of zero leaves extras empty; a repeated key keeps its last value.
        for (i in 0 until size) {
            val extraKey = parcel.readString()!!
            val extraValue = parcel.readString()!!

            extras[extraKey] = extraValue
        }

        return ExtrasKey(key, extras)
    }

    override fun newArray(size: Int) = arrayOfNulls<ExtrasKey>(size)
}
