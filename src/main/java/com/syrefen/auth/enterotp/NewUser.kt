/*
 * New-user state holding the token verifyOtp needs; it parcels as that one string, read back by
 * NewUserCreator.
 */
package com.syrefen.auth.enterotp

import android.os.Parcel
import android.os.Parcelable

data class NewUser(
    val token: String
) : OtpState {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(token)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NewUser> = NewUserCreator()
    }
}
