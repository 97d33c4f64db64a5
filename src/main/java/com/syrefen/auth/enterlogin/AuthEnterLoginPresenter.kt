package com.syrefen.auth.enterlogin

import com.syrefen.R
import auth2.AuthResult
import com.syrefen.auth.common.describeInvalidEmailDomain
import com.syrefen.auth.common.logininput.LoginInputView
import com.syrefen.auth.selectmethod.social.SocialAuthView
import com.syrefen.auth.service.AuthException
import com.google.android.gms.internal.mlkit_vision_barcode.F7_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import logging.Logger2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Both inputs stay disabled on success; only the failure path calls view.resetState().
 */
fun AuthEnterLoginPresenter.onAuthSuccess(view: EnterLoginView, auth: AuthResult)
{
    scope.launch {
        view.views.apply {
            (x as SocialAuthView).isEnabled = false
            (w as LoginInputView).disableInputs()
        }

        try
        {
            val authInfo = withContext(M_2.b) { model.authorize(auth) }
            onSuccess(authInfo)
        }
        catch (ex: CancellationException)
        {
            throw ex
        }
        catch (ex: Throwable)
        {
            Logger2.log("AuthEnterLogin", "Unable to authorize: ${ex.message}")
            // State is reset before any dialog is chosen, so every failure branch starts from the
            // same view state.
            view.resetState()

            when (ex)
            {
                is AuthException.UserBlocked   -> F7_2.a(view, message = context.getString(R.string.auth_error_social_group_blocked))
                is AuthException.OnModeration  -> F7_2.a(view, message = context.getString(R.string.auth_error_social_need_moderate), listener = { onConfirmPremoderation() })
                is AuthException.InvalidCredentials,
                is AuthException.AuthNotAllowed ->
                {
                    // InvalidCredentials and AuthNotAllowed share one message, which the model
                    // supplies given the default user-not-found string.
                    val message = withContext(M_2.b) { model.getUserNotFoundErrorMessage(R.string.auth_enter_login_error_user_not_found) }
                    F7_2.a(view, message = message)
                }

                is AuthException.InvalidEmailDomain -> F7_2.a(view, message = ex.describeInvalidEmailDomain(context))

                else -> F7_2.a(view, message = y3_2.a(ex, context))
            }
        }
    }
}

fun AuthEnterLoginPresenter.onConfirmPremoderation()
{
    // The result is not observed; the caller gets no success or failure back.
    scope.launch { withContext(M_2.b) { model.confirmPremoderation() } }
}
