/*
 * Describes the root auth screen as a navigation key. createView builds an AuthRootView, gives it
 * a toolbar presenter, then assigns a RootPresenter made from AuthRootModel and EnterNameDeps, all
 * sharing the key's AuthInfo. Keys compare equal by event ID alone, and only the AuthInfo goes
 * into a Parcel and is read back from it.
 */
package com.syrefen.auth.root

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.entername.EnterNameDeps
import com.syrefen.flow.FlowTagM
import com.syrefen.flow.ViewKey
import flow.o_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@FlowTagM
internal class AuthRootKey(
    val info: AuthInfo
) : ViewKey, KoinComponent, Parcelable {

    override val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    override fun isStateful() = true

    override fun isModal() = false

    override fun createView(context: Context): View {
        // The cast throws ClassCastException if the context passed in is not an o_2.
        val flowContext = context as o_2
        val authRootView = AuthRootView(flowContext)
        val authToolbarModel = AuthToolbarModel(context, info.eventId, info)
        val authToolbarPresenter = AuthToolbarPresenter(authToolbarModel)
        authRootView.setToolbarPresenter(authToolbarPresenter)

        // The model and the enter-name dependencies get the same o_2 context and AuthInfo, and the
        // strings use case comes from Koin through get().
        authRootView.presenter = RootPresenter(
            AuthRootModel(
                flowContext = flowContext,
                info = info,
                state = get()
            ),
            EnterNameDeps(
                context = flowContext,
                info = info,
                variant = 0
            )
        )

        return authRootView
    }

    /**
     * Two keys for the same event ID are equal even when mode, context or source differ, though
     * toString shows those. hashCode uses the same field, so the two stay consistent.
     */
    override fun equals(other: Any?) = if (this === other) {
        true
    } else if (javaClass != other?.javaClass) {
        false
    } else {
        info.eventId == (other as AuthRootKey).info.eventId
    }

    override fun hashCode() = info.eventId.hashCode()

    override fun toString() =
        "AuthRoot[mode=${info.mode}, context=${info.context}, source=${info.source}]"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(info, flags)
    }

    companion object CREATOR : Parcelable.Creator<AuthRootKey> {

        /**
         * If the parcel holds a null AuthInfo, the !! throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) =
            AuthRootKey(parcel.readParcelable(AuthRootKey::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<AuthRootKey>(size)
    }
}
