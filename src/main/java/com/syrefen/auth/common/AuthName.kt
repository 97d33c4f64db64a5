/*
 * Parcelable first and last name pair. It writes first then last name, and AuthNameCreator must
 * read them back in that same order.
 */
package com.syrefen.auth.common

import android.os.Parcel
import android.os.Parcelable

data class AuthName(val firstName: String, val lastName: String) : Parcelable {

    /**
     * True when either part is an empty string. The value is computed once at construction.
     */
    val incomplete: Boolean = firstName.isEmpty() || lastName.isEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = AuthNameCreator()

    }

}
