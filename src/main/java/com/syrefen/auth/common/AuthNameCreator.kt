/*
 * Rebuilds an AuthName from a parcel, reading first then last name. A null string throws at !!.
 */
package com.syrefen.auth.common

import android.os.Parcel
import android.os.Parcelable

class AuthNameCreator : Parcelable.Creator<AuthName> {

    override fun createFromParcel(parcel: Parcel) = AuthName(parcel.readString()!!, parcel.readString()!!)

    override fun newArray(size: Int) = arrayOfNulls<AuthName?>(size)

}
