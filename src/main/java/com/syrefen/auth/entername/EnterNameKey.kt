/*
 * Describes the enter-name screen as a parcelable navigation key holding the auth info, a token
 * string and an OtpCode. createView builds an EnterNameView wired to an AuthEnterNamePresenter and
 * a toolbar presenter made from those values. The key reports itself as a root, non-modal screen
 * whose origin is LEFT. writeToParcel and CREATOR must handle the three fields in the same order:
 * info, token, login.
 */
package com.syrefen.auth.entername

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import auth.AuthInfo
import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.enterotp.OtpCode
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.FlowTagM
import com.syrefen.flow.ViewKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@FlowTagM
internal class EnterNameKey(
    private val info: AuthInfo,
    private val token: String,
    private val login: OtpCode
) : ViewKey, Parcelable, KoinComponent {
    override val origin: ViewKey.Origin get() = ViewKey.Origin.LEFT

    override fun isRoot() = true

    override fun isModal() = false

    override fun createView(context: Context): View =
        EnterNameView(context as flow.o_2).also {
            // The presenter is assigned here, before the view can be attached, because
            // onAttachedToWindow reads the lateinit presenter. The model's use-case argument is
            // resolved from Koin by get().
            it.presenter = AuthEnterNamePresenter(
                context,
                EnterNameModel(
                    context,
                    info,
                    token,
                    get(),
                    login
                ),
                AttendeeInfoRouter(
                    context,
                    info
                )
            )

            it.setToolbarPresenter(
                AuthToolbarPresenter(
                    AuthToolbarModel(
                        context,
                        info.eventId,
                        info
                    )
                )
            )
        }

    override fun toString() = "AuthEnterName"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(info, flags)
        dest.writeString(token)
        dest.writeParcelable(login, flags)
    }

    internal companion object CREATOR : Parcelable.Creator<EnterNameKey> {
        /**
         * Each !! throws NullPointerException if the parcel holds null for that field.
         */
        override fun createFromParcel(parcel: Parcel) =
            EnterNameKey(
                parcel.readParcelable(EnterNameKey::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readParcelable(EnterNameKey::class.java.classLoader)!!
            )

        override fun newArray(size: Int) =
            arrayOfNulls<EnterNameKey>(size)
    }
}
