/*
 * Describes one country row and writes itself to a Parcel; the display name is derived, not
 * stored.
 */
package com.syrefen.country.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.minyushov.adapter.f_2
import java.util.Locale

data class CountryItem(val country: String,
                       val countryCode: Int,
                       @DrawableRes val countryIcon: Int
) : f_2, Parcelable {
    /**
     * Built from the region code in the default locale, so "DE" gives "Germany" in English;
     * because it sits outside the constructor, equals ignores it.
     */
    val countryName = Locale("", country).displayCountry ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
        dest.writeInt(countryCode)
        dest.writeInt(countryIcon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryItem> = CountryItemCreator()
    }
}
