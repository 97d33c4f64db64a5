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
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Screen key for editing an event's profile. Equality and hashing use only eventId, so keys for
 * one event match whatever their mode or isNew flag.
 */
class EditProfileKey(
    val eventId: Long,
    val viewMode: ViewMode,
    val isNew: Boolean
) : ViewKey, Parcelable, KoinComponent {

    override val origin = ViewKey.Origin.LEFT
    override fun isModal() = true
    override fun isStateful() = false

    override fun createView(context: Context): View {

        // Every collaborator below gets this themed wrapper, not the raw context.
        val wrapper = ContextThemeWrapper(context, 2132017789)

        val view = EditProfileView(wrapper)
        view.setViewMode(viewMode)

        // The country chosen in the country-code scope; no screen binds that scope yet (flow
        // services are not set up), so the phone starts from its own or the event's country.
        val countryCode = flow.a_2.d(wrapper, CountryCodeScope::class.java, "country-code-scope")
            as CountryCode? ?: CountryCode()

        val model = EditProfileModel(
            eventId,
            wrapper,
            isNew,
            viewMode,
            countryCode,
        )

        val router = EditProfileRouter(wrapper)

        view.presenter = EditProfilePresenter(wrapper, model, router)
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
     * Must hash only eventId to stay consistent with equals.
     */
    override fun hashCode(): Int = eventId.hashCode()

    override fun toString(): String = "EditProfile[mode=$viewMode]"

    override fun getKoin(): Koin = C5.a()

    override fun describeContents(): Int = 0

    /**
     * Write order (long, int, string) must match the read order in createFromParcel.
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
            // Throws if the string is null or no longer names a ViewMode constant.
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
