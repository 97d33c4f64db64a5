/*
 * Singleton state for a login with an account; it writes the int 1, which UserExistsCreator reads
 * and drops.
 */
package com.syrefen.auth.enterotp

import android.os.Parcel
import android.os.Parcelable

data object UserExists : OtpState {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UserExists> = UserExistsCreator()
}
