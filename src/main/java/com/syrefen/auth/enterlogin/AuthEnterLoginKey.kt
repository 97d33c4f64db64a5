/*
 * Builds the enter-login screen for one AuthInfo and wires four presenters onto the new
 * EnterLoginView, all fed from that same info. The scope config binds CountryCodeScope under a
 * name, and createView looks that same name up through the FlowContext to get the CountryCodeModel
 * for the login input. The view's presenter is assigned first because the social entries and
 * LoginSubmitAction reach it through the view. EventsRepository and TokenSource come from the Koin
 * instance that getKoin returns.
 */
package com.syrefen.auth.enterlogin

import com.syrefen.R
import android.content.Context
import android.os.Parcelable
import android.view.View
import auth.AuthInfo
import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import com.syrefen.auth.common.logininput.EmailOrLoginInput
import com.syrefen.auth.common.logininput.LoginInputModel
import com.syrefen.auth.common.logininput.LoginInputParams
import com.syrefen.auth.common.logininput.LoginInputPresenter
import com.syrefen.auth.common.logininput.NextButton
import com.syrefen.auth.common.logininput.PhoneInput
import com.syrefen.auth.common.logininput.RegisterButton
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.selectmethod.social.SocialAuthParams
import com.syrefen.auth.selectmethod.social.SocialAuthPresenter
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.flow.ViewKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.R5_2
import countrycode.CountryCodeModel
import countrycode.CountryCodeScope
import flow.FlowContext
import flow.ScopedKey
import flow.findInScope
import kotlinx.parcelize.Parcelize
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import scopes.ScopeConfig

@Parcelize
data class AuthEnterLoginKey(
    val info: AuthInfo
) : ViewKey, Parcelable, ScopedKey, KoinComponent
{
    // The key string must match the one passed to findInScope in createView; otherwise that lookup
    // yields null and createView throws IllegalArgumentException.
    override val scope = ScopeConfig(
        mapOf(
            CountryCodeScope::class.java to "country-code-scope"
        )
    )

    override val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    override fun isStateful() = true

    override fun isModal() = false

    override fun createView(context: Context): View
    {
        // The cast assumes the view is always created from a FlowContext; any other Context fails
        // here with ClassCastException.
        val flowContext = context as FlowContext

        return EnterLoginView(flowContext).apply {
            // The model and the router get the same info, and the presenter later reads
            // router.info.successRoute to decide where a finished sign-in goes.
            this.presenter = AuthEnterLoginPresenter(
                flowContext,
                AuthEnterLoginModel(flowContext, this@AuthEnterLoginKey.info),
                EnterLoginRouter(flowContext, this@AuthEnterLoginKey.info),
                coil.util.f_2(this@AuthEnterLoginKey.info.source, AttendeeInfoRouter(context, this@AuthEnterLoginKey.info))
            )

            this.toolbarPresenter = AuthToolbarPresenter(
                AuthToolbarModel(context, this@AuthEnterLoginKey.info.eventId, this@AuthEnterLoginKey.info)
            )

            this.socialPresenter = SocialAuthPresenter(
                SocialAuthParams(
                    this@AuthEnterLoginKey.info.eventId,
                    get<EventsRepository>(),
                    get<TokenSource>(),
                    R5_2.c(this@AuthEnterLoginKey, "google", flowContext, presenter, this),
                    R5_2.c(this@AuthEnterLoginKey, "vk", flowContext, presenter, this)
                )
            )

            // Next-button clicks go to a LoginSubmitAction holding this view, which reads
            // view.presenter at click time; register clicks call onRegisterClicked on the view.
            this.loginInputPresenter = LoginInputPresenter(
                flowContext,
                LoginInputParams(
                    phoneInput = PhoneInput(R.string.auth_enter_phone_error_empty),
                    emailOrLoginInput = EmailOrLoginInput(
                        loginErrorEmpty = R.string.auth_enter_login_error_empty,
                        loginErrorInvalid = R.string.auth_enter_login_error_invalid,
                        emailErrorEmpty = R.string.auth_enter_email_error_empty,
                        emailErrorInvalid = R.string.auth_enter_email_error_invalid,
                        true
                    ),
                    nextButton = NextButton(
                        listener = LoginSubmitAction(this),
                        text = R.string.auth_button_continue
                    ),
                    registerButton = RegisterButton(
                        buttonClickListener = { onRegisterClicked() }
                    )
                ),
                LoginInputModel(
                    flowContext,
                    this@AuthEnterLoginKey.info.eventId,
                    (context.findInScope(CountryCodeScope::class.java, "country-code-scope")
                        ?: throw IllegalArgumentException("CountryCodeModel is not bound to RegConfirmationKey. Please fix 'CountryCodeScope'")) as CountryCodeModel
                )
            )
        }
    }

    // The get<EventsRepository>() and get<TokenSource>() calls in createView resolve through the
    // Koin returned here.
    override fun getKoin(): Koin = C5.a()

    override fun toString() = "AuthEnterLogin"
}
