/*
 * Describes the edit-profile screen as a navigation key: it builds the view, creates the presenter
 * with its model and router, and writes itself to and reads itself from a Parcel. The presenter is
 * cached on the key instance, so a later createView on the same key reuses the loaded state
 * instead of loading again. A key restored from a Parcel starts with no presenter and loads
 * afresh, since only eventId, isNew and viewMode are written.
 */
package com.syrefen.profile.ui.edit

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.View
import com.syrefen.ViewMode
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import countrycode.CountryCode
import countrycode.CountryCodeScope
import flow.ScopedKey
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import scopes.ScopeConfig

class EditProfileKey(
    val eventId: Long,
    val viewMode: ViewMode,
    val isNew: Boolean
) : ViewKey, Parcelable, ScopedKey, KoinComponent {

    override val origin = ViewKey.Origin.LEFT
    override fun isModal() = true
    override fun isStateful() = true
    /**
     * The scope name here must match the one used to look up the country code in createView.
     */
    override val scope = ScopeConfig(mapOf(CountryCodeScope::class.java to "country-code-scope"))

    /** The screen's presenter, with the edits, kept while this key stays in the history. */
    private var presenter: EditProfilePresenter? = null

    override fun createView(context: Context): View {

        val wrapper = ContextThemeWrapper(context, 2132017789)

        val view = EditProfileView(wrapper)
        view.setViewMode(viewMode)

        // requireNotNull throws if nothing is found for CountryCodeScope under this name, so the
        // scope declared above must provide it.
        val countryCode = requireNotNull(
            flow.a_2.d(wrapper, CountryCodeScope::class.java, "country-code-scope")
        ) as CountryCode

        // Back from the country selector the same edits show, the phone in the country picked there.
        presenter?.let { view.presenter = it.also { it.onCountryPicked(countryCode) }; return view }

        val model = EditProfileModel(
            eventId,
            wrapper,
            isNew,
            viewMode,
            countryCode,
        )

        val router = EditProfileRouter(wrapper)

        // Caching the presenter in the key lets createView, called again after the country
        // selector, take the branch above.
        view.presenter = EditProfilePresenter(wrapper, model, router).also { presenter = it }
        return view
    }

    // Keys are equal for the same event, whatever the mode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EditProfileKey
        return eventId == other.eventId
    }

    /**
     * The hash uses only eventId so that it stays consistent with equals.
     */
    override fun hashCode(): Int = eventId.hashCode()

    override fun toString(): String = "EditProfile[mode=$viewMode]"

    override fun getKoin(): Koin = C5.a()

    override fun describeContents(): Int = 0

    /**
     * The write order here (eventId, isNew, then the mode's name) must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(eventId)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeString(viewMode.name)
    }

    class Creator : Parcelable.Creator<EditProfileKey> {

        override fun createFromParcel(parcel: Parcel): EditProfileKey {
            val eventId = parcel.readLong()
            val isNew = parcel.readInt() != 0
            // valueOf throws if the stored name is not a ViewMode constant, and the !! throws if
            // the string is null.
            val viewMode = ViewMode.valueOf(parcel.readString()!!)
            return EditProfileKey(eventId, viewMode, isNew)
        }

        override fun newArray(size: Int): Array<EditProfileKey?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditProfileKey> = Creator()
    }
}
