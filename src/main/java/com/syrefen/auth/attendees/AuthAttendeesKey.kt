/*
 * Describes the modal attendees screen as a parcelable flow key. createView builds the view,
 * model, router and presenter from the stored auth info, last name and profiles, and adds a
 * toolbar presenter. CREATOR reads the parcel fields back in the same order that writeToParcel
 * writes them, so the two must change together.
 */
package com.syrefen.auth.attendees

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import auth.AuthInfo
import com.syrefen.api.mobile.entities.AuthProfile
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.FlowTagM
import com.syrefen.flow.ViewKey
import flow.o_2

/**
 * [FlowScreen] entity for [AuthAttendeesView].
 * @see FlowScreen
 */
@FlowTagM
class AuthAttendeesKey(
    val info: AuthInfo,
    val lastName: String,
    val profiles: List<AuthProfile>) : ViewKey, Parcelable {

    override fun isModal() = true
    override fun isRoot() = false
    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }
    override fun createView(context: Context): View {
        // The context must be an o_2. Any other Context fails this cast with ClassCastException.
        val flowContext = context as o_2
        val view = AuthAttendeesView(flowContext)
        val model = AuthAttendeesModel(flowContext, info, profiles)
        val router = AuthAttendeesRouter(flowContext, info, lastName)
        val presenter = AuthAttendeesPresenter(flowContext, model, router)
        view.setPresenter(presenter)

        val toolbarModel = AuthToolbarModel(context, info.eventId, info)
        view.setToolbarPresenter(AuthToolbarPresenter(toolbarModel))
        return view
    }

    override fun toString() = "AuthAttendees"
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(info, flags)
        dest.writeString(lastName)
        // The count goes first so createFromParcel knows how many profiles to read. For example,
        // size 3 writes 3 and then three serializable profiles.
        dest.writeInt(profiles.size)
        profiles.forEach { profile -> dest.writeSerializable(profile) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthAttendeesKey> = object : Parcelable.Creator<AuthAttendeesKey> {
            override fun createFromParcel(parcel: Parcel): AuthAttendeesKey {
                val info = parcel.readParcelable<AuthInfo>(AuthAttendeesKey::class.java.classLoader) as AuthInfo
                val lastName = parcel.readString() as String
                @Suppress("UNCHECKED_CAST")
                val profiles = (0 until parcel.readInt()).map { parcel.readSerializable() } as List<AuthProfile>

                return AuthAttendeesKey(info, lastName, profiles)
            }

            override fun newArray(size: Int) = arrayOfNulls<AuthAttendeesKey>(size)
        }
    }
}
