/*
 * Navigation key for the PIN-entry screen. It carries the auth info, the method and an optional
 * PIN request and response. createView pulls dependencies from Koin, builds an AuthEnterPinModel
 * from them, and attaches an EnterPinPresenter and a toolbar presenter to a new EnterPinLayout.
 * The key is Parcelable so the saved screen can be rebuilt, and writeToParcel and CREATOR must
 * handle the four fields in the same order.
 */
package com.syrefen.auth.enterpin

import com.syrefen.R
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import analytics.AnalyticsDispatcher
import auth.AuthInfo
import coil.util.f_2
import com.syrefen.AppComponent
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.common.state.AuthStringsUseCase
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import com.syrefen.auth.common.state.PostAuthActionUseCase
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.flow.FlowTagM
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ViewKey
import com.syrefen.recaptcha.GoogleRecaptcha
import flow.o_2
import io.sentry.internal.debugmeta.c_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@FlowTagM
class AuthEnterPinKey(
    val info: AuthInfo,
    val method: AuthMethod,
    val pinRequest: AuthPinRequest?,
    val pinResponse: AuthPinResponse?,
) : ViewKey, Parcelable, KoinComponent {

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    override fun isStateful() = true

    override fun isModal() = false

    override fun createView(context: Context): View {
        // The context must be an o_2. Any other context fails this cast with a ClassCastException
        // before any view is built.
        val activity = context as o_2

        return EnterPinLayout(activity).apply {
            setTitle(
                context.getString(
                    when (method) {
                        AuthMethod.SHARED_PROFILE -> R.string.auth_label_enter_pin_shared_profile
                        else -> R.string.auth_label_enter_pin_identification
                    },
                ),
            )

            // Each createView call resolves these from Koin again and builds a fresh model with
            // them, so a recreated view does not reuse an earlier model.
            val appComponent = get<AppComponent>()
            val profileState = get<PostAuthActionUseCase>()
            val authFlowState = get<EventAuthSettingsUseCase>()
            val userNotFoundMessages = get<AuthStringsUseCase>()
            val premoderationConfirmer = get<CloseAuthUseCase>()
            val authService = get<AuthServiceListener>()
            val apiAuthClient = get<DefaultAuthApi>()

            val settings = get<AnalyticsDispatcher>()
            val authModel = AuthEnterPinModel(
                activity,
                info,
                method,
                pinRequest,
                pinResponse,
                appComponent,
                profileState,
                authFlowState,
                userNotFoundMessages,
                premoderationConfirmer,
                authService,
                apiAuthClient,
                settings,
            )

            // A null pinRequest means the user is typing an ID they already have. A non-null one
            // means an ID was just sent, so the screen is reported as "ID sent".
            screenViewEvent =
                ScreenViewEvent(if (pinRequest == null) "Auth: Enter existing ID" else "Auth: ID sent", null)
            presenter = (
                EnterPinPresenter(
                    activity,
                    authModel,
                    c_2(activity, info),
                    get<GoogleRecaptcha>(),
                    f_2(info.source, AttendeeInfoRouter(context, info)),
                )
            )

            setToolbarPresenter(AuthToolbarPresenter(AuthToolbarModel(context, info.eventId, info)))

            // OTP autofill is turned on only when the model says the PIN went to a phone contact.
            setOtpAutofillEnabled(authModel.requiresPhoneVerification())
        }
    }

    override fun toString() = "AuthEnterPin"

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The write order here (info, method name, request, response) is the read order that
        // createFromParcel relies on.
        dest.writeParcelable(info, flags)
        // The enum is stored by name, so renaming an AuthMethod constant breaks restoring a key
        // that was written before the rename.
        dest.writeString(method.name)
        dest.writeSerializable(pinRequest)
        dest.writeSerializable(pinResponse)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthEnterPinKey> {
            override fun createFromParcel(source: Parcel) =
                AuthEnterPinKey(
                    source.readParcelable<AuthInfo>(AuthEnterPinKey::class.java.classLoader)!!,
                    AuthMethod.valueOf(source.readString()!!),
                    source.readSerializable() as AuthPinRequest?,
                    source.readSerializable() as AuthPinResponse?,
                )

            override fun newArray(size: Int) = arrayOfNulls<AuthEnterPinKey>(size)
        }
    }
}
