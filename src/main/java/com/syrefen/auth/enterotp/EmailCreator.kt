/*
 * Rebuilds an EmailLogin from the one string it wrote; a null string throws at the !!.
 */
package com.syrefen.auth.enterotp

import android.os.Parcel
import android.os.Parcelable

class EmailCreator : Parcelable.Creator<EmailLogin> {

    override fun createFromParcel(source: Parcel) = EmailLogin(source.readString()!!)

    override fun newArray(size: Int) = arrayOfNulls<EmailLogin>(size)
}
