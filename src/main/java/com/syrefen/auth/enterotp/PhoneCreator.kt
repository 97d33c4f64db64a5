/*
 * Rebuilds a PhoneLogin from the one string it wrote; a null string throws at the !!.
 */
package com.syrefen.auth.enterotp

import android.os.Parcel
import android.os.Parcelable

class PhoneCreator : Parcelable.Creator<PhoneLogin> {

    override fun createFromParcel(source: Parcel) = PhoneLogin(source.readString()!!)

    override fun newArray(size: Int) = arrayOfNulls<PhoneLogin>(size)
}
