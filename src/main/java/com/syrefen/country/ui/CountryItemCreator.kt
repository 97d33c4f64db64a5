/*
 * Rebuilds a CountryItem from a Parcel, reading country, code and icon in the order writeToParcel
 * writes them.
 */
package com.syrefen.country.ui

import android.os.Parcel
import android.os.Parcelable

class CountryItemCreator : Parcelable.Creator<CountryItem> {
    override fun createFromParcel(parcel: Parcel) = CountryItem(parcel.readString()!!, parcel.readInt(), parcel.readInt())

    override fun newArray(size: Int): Array<CountryItem?> = arrayOfNulls(size)
}
