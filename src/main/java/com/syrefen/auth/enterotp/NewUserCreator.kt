/*
 * Reads back the token NewUser wrote; a null string throws at the !!.
 */
package com.syrefen.auth.enterotp

import android.os.Parcel
import android.os.Parcelable

class NewUserCreator : Parcelable.Creator<NewUser> {

    override fun createFromParcel(source: Parcel) = NewUser(source.readString()!!)

    override fun newArray(size: Int) = arrayOfNulls<NewUser>(size)
}
