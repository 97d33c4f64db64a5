/*
 * Navigation key for the name-entry screen: it holds the auth info and last name, builds the
 * screen's view from them, and round-trips through a parcel. createView wires the view to a
 * presenter made of a router and deps, plus a toolbar presenter. writeToParcel and KeyCreator must
 * agree on field order.
 */
package com.syrefen.auth.entername

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import auth.AuthInfo
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.FlowTagM
import com.syrefen.flow.ViewKey

@FlowTagM
class AuthEnterNameKey(val info: AuthInfo, val lastName: String) : ViewKey, Parcelable {

    override fun createView(context: Context): View {
        // The context must be a flow.o_2, or this cast throws ClassCastException.
        val flowKey = context as flow.o_2

        return EnterNameView(flowKey).apply {
            presenter = SendPinRequestAction(
                EnterNameRouter(flowKey, info, lastName),
                EnterNameDeps(flowKey, info, 0)
            )

            setToolbarPresenter(AuthToolbarPresenter(AuthToolbarModel(context, info.eventId, info)))
        }
    }

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    override fun canGoBack() = true

    override fun isRoot() = false

    override fun toString() = "AuthEnterName"

    override fun describeContents() = 0

    /**
     * The order is info, then lastName, and createFromParcel reads them back in the same order, so
     * both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(info, flags)
        parcel.writeString(lastName)
    }

    class KeyCreator : Parcelable.Creator<AuthEnterNameKey> {
        override fun createFromParcel(parcel: Parcel): AuthEnterNameKey {
            return AuthEnterNameKey(
                parcel.readParcelable(AuthEnterNameKey::class.java.classLoader)!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AuthEnterNameKey?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthEnterNameKey> = KeyCreator()
    }
}
