/*
 * Runs the sign-in method screen's two paths: a last-name search started by Continue, and social
 * sign-in results delivered through AuthCallback. Each path disables the inputs, shows loading and
 * calls AuthSelectMethodModel, held here as router. Then it either navigates using
 * EnterLoginRouter or restores the form and shows an error chosen by exception type. loginState
 * keeps the latest typed last name, so Continue can be re-enabled correctly after an error or a
 * cancel. The AuthCallback methods do nothing until view is set.
 */
package com.syrefen.auth.selectmethod

import android.content.Context

import com.syrefen.R
import com.syrefen.auth.common.AuthFieldItem
import com.syrefen.auth.common.ShowWelcome
import com.syrefen.auth.common.describeInvalidEmailDomain
import com.syrefen.auth.common.showDialog
import com.syrefen.auth.enterlogin.EnterLoginRouter
import com.syrefen.auth.service.AuthException
import com.syrefen.view.setLoading

import com.google.android.gms.internal.mlkit_vision_barcode.L7_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2

import auth2.AuthCallback
import auth2.AuthResult
import flow.Direction
import flow.a_2
import logging.Logger

import java.util.concurrent.CancellationException

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * imageLoader receives the AuthFieldItem from each successful social sign-in, before any
 * navigation.
 */
class AuthSelectMethodPresenter(
    private val context: Context,
    private val router: AuthSelectMethodModel,
    private val enterLoginModel: EnterLoginRouter,
    private val imageLoader: (AuthFieldItem) -> Unit
) : AuthCallback {

    /** The screen's view while it is attached. */
    var view: SelectMethodView? = null

    /**
     * Coroutines start on the main thread, so the view updates in each launch block stay there.
     * The model's suspend calls switch to IO themselves.
     */
    private val scope = MainScope()

    /**
     * Stays null until the first onLastNameChanged. It is read only to decide whether Continue
     * should be re-enabled.
     */
    private val loginState = MutableStateFlow<String?>(null)

    fun onLastNameChanged(lastName: String, view: SelectMethodRouter) {
        loginState.value = lastName
        // Typing "Smith" enables Continue. Clearing the field disables it.
        view.setContinueEnabled(lastName.isNotEmpty())
    }

    fun onAuthSuccess(view: SelectMethodRouter, result: AuthResult) {
        scope.launch {
            // Any SelectMethodRouter that is not a SelectMethodView makes this cast throw
            // ClassCastException inside the coroutine.
            view as SelectMethodView
            with(view.binding) {
                socialAuthView.isEnabled = false
                lastName.isEnabled = false
                continueButton.setLoading()
                view.setContinueEnabled(false)

                try {
                    val item = router.authSocial(result)
                    imageLoader(item)
                    // As the login form does: the welcome, or else the screens that the sign-in leads to.
                    if (item !is ShowWelcome) a_2.c(enterLoginModel.context).g(a_2.f(enterLoginModel.info.successRoute), Direction.REPLACE)
                } catch (e: CancellationException) {
                    // Rethrown so that a cancelled coroutine ends quietly instead of being
                    // reported as a failed sign-in.
                    throw e
                } catch (e: Throwable) {
                    onAuthError(view, e)
                }
            }
        }
    }

    /**
     * Declared suspend because one branch awaits router.getUserNotFoundErrorMessage(). Callers
     * must therefore run it inside scope.
     */
    private suspend fun onAuthError(view: SelectMethodView, error: Throwable) {
        Logger.error("AuthSelectMethod", "Unable to authorize: ${error.message}")

        with(view) {
            hideLoading()
            // With loginState null or "", Continue stays disabled. With "Smith", it becomes
            // clickable again.
            setContinueEnabled(!loginState.value.isNullOrEmpty())

            when (error) {
                is AuthException.UserBlocked -> {
                    L7_2.a(
                        view,
                        this@AuthSelectMethodPresenter.context.getString(R.string.auth_error_banned_user)
                    )
                }
                is AuthException.OnModeration -> {
                    val msg = this@AuthSelectMethodPresenter.context.getString(R.string.auth_continue_by_email_next_steps)
                    // Pressing OK leaves the screen only when the event does not require
                    // authentication. Otherwise the user stays here.
                    showDialog(view.context, message = msg, doOnOk = {
                        scope.launch { navigateIfAuthNotRequired() }
                    })
                }
                is AuthException.InvalidCredentials, is AuthException.AuthNotAllowed -> {
                    L7_2.a(
                        view,
                        router.getUserNotFoundErrorMessage()
                    )
                }
                is AuthException.InvalidEmailDomain -> {
                    L7_2.a(
                        view,
                        describeInvalidEmailDomain(error, this@AuthSelectMethodPresenter.context as flow.o_2)
                    )
                }
                else -> {
                    // Any exception not matched above gets the generic message built from the
                    // error itself.
                    L7_2.a(
                        view,
                        y3_2.a(error, this@AuthSelectMethodPresenter.context)
                    )
                }
            }
        }
    }

    /**
     * There are three outcomes. Matching profiles lead to the attendee list. No profiles with
     * registration open leads to name entry. No profiles with registration closed shows the
     * not-found message.
     */
    fun onContinueClicked(lastName: String, view: SelectMethodRouter) {
        scope.launch {
            view as SelectMethodView
            with(view.binding) {
                socialAuthView.isEnabled = false
                this.lastName.isEnabled = false
                continueButton.setLoading()
                view.setContinueEnabled(false)

                try {
                    val attendees = router.getAuthProfiles(lastName)
                    if (attendees.isNotEmpty()) {
                        enterLoginModel.navigateToAttendees(lastName, attendees)
                    } else {
                        val closed = router.isRegistrationClosed()
                        if (!closed) {
                            enterLoginModel.navigateToNameEntry(lastName)
                        } else {
                            view.hideLoading()
                            // Continue stays disabled even though a name is entered, until
                            // onLastNameChanged runs again. This keeps the same empty search from
                            // being repeated.
                            view.setContinueEnabled(false)
                            L7_2.a(
                                view,
                                router.getUserNotFoundErrorMessage()
                            )
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Logger.error("AuthSelectMethod", "Unable to search attendees: ${e.message}")
                    // Unlike the closed-registration case, Continue is re-enabled here so the same
                    // search can be retried.
                    view.setContinueEnabled(true)
                    view.hideLoading()
                    L7_2.a(view, y3_2.a(e, this@AuthSelectMethodPresenter.context))
                }
            }
        }
    }

    private suspend fun navigateIfAuthNotRequired() {
        val required = router.isAuthRequired()
        if (!required) {
            // Replaces the current screen with the route in info.cancelRoute.
            a_2.c(enterLoginModel.context).c(
                a_2.f(enterLoginModel.info.cancelRoute),
                Direction.REPLACE
            )
        }
    }

    override fun onSuccess(result: AuthResult) {
        // A result that arrives while view is null is dropped.
        view?.let { onAuthSuccess(it, result) }
    }

    override fun onError(error: Throwable) {
        // Launched because onAuthError suspends.
        view?.let { scope.launch { onAuthError(it, error) } }
    }

    override fun onCancel() {
        view?.run {
            // On cancel, only the form state is restored and no message is shown.
            hideLoading()
            setContinueEnabled(!loginState.value.isNullOrEmpty())
        }
    }
}
