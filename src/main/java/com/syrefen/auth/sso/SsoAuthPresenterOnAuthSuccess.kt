/*
 * Reacts to the sign-in service's result. Completion runs in the context given by M_2.b, and its
 * item goes to the presenter's onAuthCompleted. Any failure other than cancellation is logged and
 * the view's auth button is told the SSO attempt ended. The AuthException subtype then chooses
 * what text reaches M7_2.a or a dialog.
 */
package com.syrefen.auth.sso

import com.syrefen.R
import auth2.AuthResult
import com.syrefen.auth.common.describeInvalidEmailDomain
import com.syrefen.auth.common.showDialogWithOptions
import com.syrefen.auth.service.AuthException
import com.google.android.gms.internal.mlkit_vision_barcode.M7_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext
import logging.Logger

internal class SsoAuthPresenterOnAuthSuccess(
    private val presenter: SsoAuthPresenter,
    private val result: AuthResult,
    private val view: SsoAuthView
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            presenter.onAuthCompleted(
                withContext(M_2.b) { SsoAuthModelCompleteAuth(presenter.router, result).invoke() }
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            handleError(error)
        }
    }

    private suspend fun handleError(error: Throwable) {
        // A null message still logs, as "Unable to authorize: null".
        Logger.log("SsoAuth", "Unable to authorize: ".plus(error.message))
        val authButton = view.authButton
        // Placed before the branches so it runs for every error type, including those that return
        // early.
        authButton.onSsoFinished()
        val errorType = error
        // Cases are tried in order; any other Throwable, such as an IOException, reaches the else
        // branch.
        when {
            errorType is AuthException.UserBlocked -> {
                val string = presenter.flow.getString(R.string.auth_error_user_blocked)
                M7_2.a(view, string)
                return
            }

            errorType is AuthException.OnModeration -> {
                val message = presenter.flow.getString(R.string.auth_error_on_moderation_after_register)
                // Proceeding from the dialog calls presenter.backToEnterLogin.
                val listener = {
                    presenter.backToEnterLogin()
                }
                showDialogWithOptions(view.context, message = message, proceedListener = listener)
                return
            }

            // Both error types share the user-not-found text, fetched in the context given by
            // M_2.b.
            errorType is AuthException.InvalidCredentials || errorType is AuthException.AuthNotAllowed -> {
                val invoke = withContext(M_2.b) { SsoAuthModelUserNotFoundErrorMessage(presenter.router).invoke() }
                M7_2.a(view, invoke)
            }

            errorType is AuthException.InvalidEmailDomain -> {
                M7_2.a(view, describeInvalidEmailDomain(errorType, presenter.flow))
                return
            }

            else -> {
                M7_2.a(view, y3_2.a(errorType, presenter.flow))
                return
            }
        }
    }
}

/** Completes the sign-in with the service's [result], or says why it failed. */
internal suspend fun SsoAuthPresenter.onAuthSuccess(view: SsoAuthView, result: AuthResult) =
    SsoAuthPresenterOnAuthSuccess(this, result, view).invoke()
