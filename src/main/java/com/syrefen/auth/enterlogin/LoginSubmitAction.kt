/*
 * Handles the login form's next button: it takes the typed login, asks the model for a PIN and
 * acts on the response. The presenter is reached through the view on each click, and the work runs
 * in the presenter's scope. The social button and inputs are locked for the request and reset once
 * it returns or fails. Each response then either navigates to PIN entry through the router or
 * passes a message to F7_2.a.
 */
package com.syrefen.auth.enterlogin

import com.syrefen.R
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.AuthProfile
import com.syrefen.auth.common.logininput.LoginInput
import com.google.android.gms.internal.mlkit_vision_barcode.F7_2
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import logging.Logger2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Implements the function type that NextButton takes as its listener, and holds only the view.
 */
internal class LoginSubmitAction(private val view: EnterLoginView): (String, LoginInput.InputType) -> Unit
{
    override fun invoke(login: String, inputType: LoginInput.InputType)
    {
        val presenter = view.presenter
        // The local view is the presenter's attached view, which shadows the field; a click while
        // none is attached does nothing.
        val view = presenter.view ?: return

        presenter.scope.launch {
            view.views.apply {
                socialAuthView.isEnabled = false
                loginInput.disableInputs()
            }

            val context = presenter.context

            try
            {
                val request = AuthPinRequest.Login(login)
                val result = withContext(M_2.b) { presenter.model.requestPin(request) }
                // The reset happens for every response before branching, so each branch starts
                // with the inputs unlocked again.
                view.resetState()

                when (result)
                {
                    is AuthPinResponse.Success -> presenter.router.navigateToPinEntry(request, result)
                    is AuthPinResponse.Premoderation -> F7_2.a(view, message = context.getString(R.string.auth_error_social_need_moderate), listener = { presenter.onConfirmPremoderation() })
                    is AuthPinResponse.Blocked       -> F7_2.a(view, message = context.getString(R.string.auth_error_social_group_blocked))
                    is AuthPinResponse.Deleted       -> F7_2.a(view, message = context.getString(R.string.auth_error_social_user_deleted))
                    is AuthPinResponse.NoContact     -> presenter.router.navigateToPinEntry(request, result)
                    is AuthPinResponse.SmsLimitExceeded ->
                    {
                        // For example, SmsLimitExceeded with canRetryTo Email shows a title and a
                        // message and stays on this screen; any other canRetryTo value still goes
                        // to PIN entry.
                        when (result.canRetryTo) {
                            AuthProfile.Contact.Type.Email ->
                            {
                                val title = context.getString(R.string.auth_enter_phone_retry_via_email_title)
                                // The message resource is formatted with the retry button's text
                                // as its argument.
                                val message = context.getString(R.string.auth_enter_phone_retry_via_email_message, context.getString(R.string.auth_request_retry_via_email_button))
                                F7_2.a(view, title, message)
                            }
                            else -> presenter.router.navigateToPinEntry(request, result)
                        }
                    }
                    is AuthPinResponse.Unknown -> F7_2.a(view, message = context.getString(R.string.auth_enter_login_error_unknown))
                }
            }
            catch (ex: CancellationException)
            {
                // Rethrown so that cancellation skips the logging and the message below.
                throw ex
            }
            catch (ex: Throwable)
            {
                Logger2.log("AuthEnterLogin", "Unable to request pin: ${ex.message}")
                view.resetState()

                // The checks run in order: w3_2.b first, then w3_2.c, else y3_2.a. Only the first
                // suspends, to fetch text from the model with the email user-not-found resource
                // id.
                val message = if (w3_2.b(ex)) withContext(M_2.b) { presenter.model.getUserNotFoundErrorMessage(R.string.auth_enter_email_error_user_not_found) }
                    else if (w3_2.c(ex)) context.getString(R.string.auth_enter_prompt_wait)
                    else y3_2.a(ex, context)
                F7_2.a(view, message = message)
            }
        }
    }
}
