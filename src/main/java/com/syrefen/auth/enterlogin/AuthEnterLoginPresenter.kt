/*
 * Turns sign-in outcomes into screen reactions. A social success arrives through AuthCallback and
 * goes to onAuthSuccess, which locks the form, runs model.authorize on M_2.b and then either
 * continues through onSuccess or picks a message by AuthException subtype. The three AuthCallback
 * methods do nothing while view is null. All coroutines run in the presenter's scope, and
 * onConfirmPremoderation is shared with LoginSubmitAction.
 */
package com.syrefen.auth.enterlogin

import com.syrefen.R
import auth2.AuthCallback
import auth2.AuthResult
import coil.util.f_2
import com.syrefen.auth.common.AuthFieldItem
import com.syrefen.auth.common.ShowWelcome
import com.syrefen.createMainScope
import flow.Direction
import flow.a_2
import flow.o_2
import com.syrefen.auth.common.describeInvalidEmailDomain
import com.syrefen.auth.service.AuthException
import com.google.android.gms.internal.mlkit_vision_barcode.F7_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import logging.Logger2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * The login form's screen: the PIN requested for the entered login ([LoginSubmitAction]), or a
 * social sign-in (the screen's [AuthCallback]) signs in, and [onSuccess] leads on.
 */
internal class AuthEnterLoginPresenter(
    val context: o_2,
    val model: AuthEnterLoginModel,
    val router: EnterLoginRouter,
    private val imageLoader: f_2,
) : AuthCallback {

    /** The screen's view while it is attached. */
    var view: EnterLoginView? = null

    /**
     * onAuthSuccess, onConfirmPremoderation and LoginSubmitAction all launch their coroutines in
     * this one scope.
     */
    val scope = createMainScope()

    /** After a sign-in: the welcome, or else the screens that the sign-in leads to. */
    fun onSuccess(item: AuthFieldItem) {
        // imageLoader is called with every item, ShowWelcome included, before any navigation.
        imageLoader(item)
        if (item !is ShowWelcome) {
            // Any result other than ShowWelcome replaces the current screen with the route built
            // from info.successRoute.
            a_2.c(context).g(a_2.f(router.info.successRoute), Direction.REPLACE)
        }
    }

    override fun onSuccess(result: AuthResult) {
        // The view is captured at call time, so the launched work keeps using it even if view is
        // cleared afterwards.
        view?.let { onAuthSuccess(it, result) }
    }

    override fun onError(error: Throwable) {
        view?.let {
            // The form is reset before the message goes out, so the user can try again.
            it.resetState()
            F7_2.a(it, message = y3_2.a(error, context))
        }
    }

    override fun onCancel() {
        view?.resetState()
    }
}

internal fun AuthEnterLoginPresenter.onAuthSuccess(view: EnterLoginView, auth: AuthResult)
{
    scope.launch {
        view.views.apply {
            // The social button and inputs are locked before authorizing so a second sign-in
            // cannot start; only the failure path calls resetState, and the success path leaves
            // them locked.
            socialAuthView.isEnabled = false
            loginInput.disableInputs()
        }

        try
        {
            val authInfo = withContext(M_2.b) { model.authorize(auth) }
            onSuccess(authInfo)
        }
        catch (ex: CancellationException)
        {
            // Rethrown so that coroutine cancellation is not turned into an error message by the
            // Throwable branch below.
            throw ex
        }
        catch (ex: Throwable)
        {
            Logger2.log("AuthEnterLogin", "Unable to authorize: ${ex.message}")
            view.resetState()

            // InvalidCredentials and AuthNotAllowed share one branch, which asks the model for
            // text using the user-not-found resource id; any exception not listed falls through to
            // y3_2.a.
            when (ex)
            {
                is AuthException.UserBlocked   -> F7_2.a(view, message = context.getString(R.string.auth_error_social_group_blocked))
                is AuthException.OnModeration  -> F7_2.a(view, message = context.getString(R.string.auth_error_social_need_moderate), listener = { onConfirmPremoderation() })
                is AuthException.InvalidCredentials,
                is AuthException.AuthNotAllowed ->
                {
                    val message = withContext(M_2.b) { model.getUserNotFoundErrorMessage(R.string.auth_enter_login_error_user_not_found) }
                    F7_2.a(view, message = message)
                }

                is AuthException.InvalidEmailDomain -> F7_2.a(view, message = describeInvalidEmailDomain(ex, context))

                else -> F7_2.a(view, message = y3_2.a(ex, context))
            }
        }
    }
}

internal fun AuthEnterLoginPresenter.onConfirmPremoderation()
{
    // Nothing is shown after the call, and no exception is caught here.
    scope.launch { withContext(M_2.b) { model.confirmPremoderation() } }
}
