/*
 * Email login value that parcels as one string, read back through CREATOR by EmailCreator.
 */
package com.syrefen.auth.enterotp

import android.os.Parcel
import android.os.Parcelable

data class EmailLogin(
    override val value: String
) : OtpCode {

    override fun toString() = "Email(value=$value)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(value)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EmailLogin> = EmailCreator()
    }
}
