/*
 * Reads the one int UserExists wrote and returns that same object, so unparcelling never makes a
 * second instance.
 */
package com.syrefen.auth.enterotp

import android.os.Parcel
import android.os.Parcelable

class UserExistsCreator : Parcelable.Creator<UserExists> {

    override fun createFromParcel(source: Parcel) = UserExists.apply {

        source.readInt()
    }

    override fun newArray(size: Int) = arrayOfNulls<UserExists>(size)
}
