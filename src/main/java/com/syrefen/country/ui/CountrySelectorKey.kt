/*
 * Defines the parcelable key for the country selector screen and carries its mode. createView
 * builds a CountrySelectorView and gives it a screen event named by the mode. It also sets a
 * presenter made from a navigation object and a model over the CountryCodeService found under
 * "country-code-scope". Only the mode goes into the Parcel, and CREATOR rebuilds the key from it.
 */
package com.syrefen.country.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ViewKey
import countrycode.CountryCodeScope
import countrycode.CountryCodeService
import flow.a_2
import flow.j
import flow.o_2
import screenmode.CountrySelectorMode
import scopes.ScopeConfig

public class CountrySelectorKey(val mode: CountrySelectorMode) : a_2(), FlowScreen, Parcelable, j {
    /**
     * The scope name here must equal the one used for the lookup in createView.
     */
    private val scope = ScopeConfig(mapOf(CountryCodeScope::class.java to "country-code-scope"))

    override fun isModal() = false

    override fun isAnimated() = true

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    override fun createView(context: Context): View {
        // The context must be an o_2; any other type throws ClassCastException.
        val flowContext = context as o_2
        return CountrySelectorView(flowContext).apply {
            screenViewEvent = ScreenViewEvent(mode.screenName, null)
            // requireNotNull throws IllegalArgumentException when the lookup returns null.
            val countryCode = requireNotNull(a_2.d(context, CountryCodeScope::class.java, "country-code-scope")) as CountryCodeService
            val access = CountrySelectorModel(flowContext, countryCode)
            val accessor = CountrySelectorNavigation(flowContext)
            setPresenter(CountrySelectorPresenterImpl(access, accessor))
        }
    }

    override fun scope(): ScopeConfig = scope

    override fun toString(): String = "CountrySelector"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(mode, flags)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<CountrySelectorKey> = object : Parcelable.Creator<CountrySelectorKey> {

            override fun createFromParcel(
                parcel: Parcel,
            ): CountrySelectorKey = CountrySelectorKey(
                parcel.readParcelable<CountrySelectorMode>(
                    CountrySelectorKey::class.java.classLoader
                )!!
            )

            override fun newArray(size: Int): Array<CountrySelectorKey?> = arrayOfNulls(size)
        }
    }
}
