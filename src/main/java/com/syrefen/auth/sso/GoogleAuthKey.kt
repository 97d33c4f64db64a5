/*
 * Builds the Google sign-in variant of the SSO screen, with the same view, presenter, login router
 * and toolbar wiring as CorporateSsoAuthKey. It differs in four ways: one click target, a
 * plain-text message, the "google" provider passed to R5_2.c, and no extras bundle. The button tap
 * goes through DispatchingClickListener to an SsoResultHandler, which starts the model's login
 * action.
 */
package com.syrefen.auth.sso

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import authbutton.VkAuthManager
import auth.AuthInfo
import coil.util.f_2
import com.syrefen.R
import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import com.syrefen.attendees.ui.pager.DispatchingClickListener
import com.syrefen.auth.common.state.AuthState
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.enterlogin.EnterLoginRouter
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.FlowTagM
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ViewKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.R5_2
import com.google.firebase.messaging.r_2
import flow.a_2
import flow.o_2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Google counterpart of CorporateSsoAuthKey, with the same parcel and restore rules.
 */
@FlowTagM
class GoogleAuthKey(val info: AuthInfo) : a_2(), FlowScreen, Parcelable, KoinComponent {

    /**
     * Koin lookups made through this component resolve against the container returned here.
     */
    override fun getKoin(): Koin = C5.a()

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    override fun isStateful() = true

    override fun isModal() = false

    override fun createView(context: Context): View {
        // The flow must supply its o_2 context; any other Context fails this cast.
        val flowContext = context as o_2
        return SsoAuthView(flowContext).also { view ->
            with (view) {
                screenViewEvent = ScreenViewEvent("Auth: Google", null)
                // Only the holder's ConstraintLayout gets a listener. The SsoResultHandler reads
                // view.presenter at tap time, so the presenter assigned below is in place before
                // any tap.
                authButton = VkAuthManager(binding.layout).also { holder ->
                    binding.icon.setImageResource(R.drawable.group_auth_google)
                    ((holder.binding as r_2).w as ConstraintLayout).setOnClickListener(DispatchingClickListener(1, holder, SsoResultHandler(view)))
                }
                // The message is a plain string and no movement method is set, so it carries no
                // links. With null extras, SsoResultHandler skips merging tap data and login runs
                // without tracking parameters.
                presenter = SsoAuthPresenter(
                        flowContext,
                        SsoAuthModel(
                                flowContext,
                                info,
                                AuthState(
                                        title = context.getString(R.string.google_sso_title),
                                        message = context.getString(R.string.google_sso_message)
                                ),
                                R5_2.c(this@GoogleAuthKey, "google", flowContext, view, view),
                                null
                        ),
                        EnterLoginRouter(flowContext, info, 3),
                        f_2(
                                info.source,
                                AttendeeInfoRouter(context, info)
                        )
                )
                // The toolbar presenter is keyed by the event id; its skip and close items are
                // handled by SsoToolbarMenuListener.
                setToolbarPresenter(AuthToolbarPresenter(AuthToolbarModel(context, info.eventId, info)))
            }
        }
    }

    override fun toString() = "GoogleAuth"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only info is written, and createFromParcel reads it back as the constructor argument.
        parcel.writeParcelable(info, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GoogleAuthKey> = GoogleAuthCreator()
    }

    class GoogleAuthCreator : Parcelable.Creator<GoogleAuthKey> {

        /**
         * A null AuthInfo in the parcel fails here through !! with NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = GoogleAuthKey(parcel.readParcelable(GoogleAuthKey::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<GoogleAuthKey>(size)
    }
}
