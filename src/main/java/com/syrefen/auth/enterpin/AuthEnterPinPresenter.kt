package com.syrefen.auth.enterpin

import com.syrefen.R
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.auth.common.ShowWelcome
import com.syrefen.auth.common.showDialog
import com.syrefen.auth.service.AuthException
import flow.Direction
import flow.a_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The PIN screen's presenter under the name its view and listeners cast it to. */
typealias AuthEnterPinPresenter = EnterPinPresenter

/** The screen's context and sign-in info (activity, info). */
val EnterPinPresenter.navigation get() = debugMeta

val EnterPinPresenter.context get() = resources

/** Registration is not offered when the event has closed it. */
suspend fun EnterPinPresenter.observeState() {
    if (authMethod.authFlowState.isRegistrationClosed(authMethod.info.eventId)) {
        withContext(Dispatchers.Main) { view?.setRegisterButtonVisible(false) }
    }
}

/** Shows a spinner on [view] while a sign-in or a PIN request runs. */
suspend fun EnterPinPresenter.observeProgress(view: EnterPinLayout) {
    progress.collect { running ->
        withContext(Dispatchers.Main) { if (running) view.showProgress() else view.hideProgress() }
    }
}

/**
 * Signs in with the entered [pin]; on success the post-sign-in action runs and the user goes on
 * to the screens the sign-in leads to. A refusal clears the PIN and says why.
 */
fun EnterPinPresenter.onPinEntered(pin: String) {
    scope.launch {
        progress.value = true
        try {
            val action: com.syrefen.auth.common.AuthFieldItem = authMethod.auth(pin, null)
            withContext(Dispatchers.Main) {
                imageLoader.a(action)
                if (action !is ShowWelcome) {
                    a_2.c(context).g(a_2.f(authMethod.info.successRoute), Direction.REPLACE)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: AuthException.OnModeration) {
            withContext(Dispatchers.Main) {
                view?.let { showDialog(it.context, null, context.getString(R.string.auth_dialog_on_moderation_title)) }
            }
        } catch (e: Exception) {
            val message = when (e) {
                AuthException.InvalidCredentials -> authMethod.getUserNotFoundErrorMessage()
                AuthException.UserBlocked -> context.getString(R.string.auth_error_blocked)
                else -> context.getString(R.string.att_auth_registering_error)
            }
            withContext(Dispatchers.Main) { view?.let { EnterPinPresenter.showError(this@onPinEntered, it, message) } }
        } finally {
            progress.value = false
        }
    }
}

/** Sends the PIN again; a sent PIN starts the countdown before the next one. */
suspend fun EnterPinPresenter.onRequestPin(view: EnterPinLayout) {
    if (resendJob != null) return
    resendJob = scope.launch {
        progress.value = true
        try {
            if (authMethod.requestPin() is AuthPinResponse.Success) {
                withContext(Dispatchers.Main) { startTimer() }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                EnterPinPresenter.showError(this@onRequestPin, view, context.getString(R.string.auth_code_change_phone_error))
            }
        } finally {
            progress.value = false
            resendJob = null
        }
    }
}

suspend fun EnterPinPresenter.confirmPremoderation() = authMethod.confirmPremoderation()

/** Nothing runs once the view is gone. */
suspend fun EnterPinPresenter.unbind() {
    progress.value = false
}

/** Counts down the minute before a PIN can be sent again on [view]'s send button. */
fun launchTimer(presenter: EnterPinPresenter, view: EnterPinLayout): Job = presenter.scope.launch {
    val start = System.currentTimeMillis()
    withContext(Dispatchers.Main) { view.setSendPinButtonEnabled(false) }
    while (true) {
        val seconds = (60000 - (System.currentTimeMillis() - start)) / 1000 + 1
        if (seconds <= 0) break
        withContext(Dispatchers.Main) { view.setSendPinButtonText(R.string.auth_enter_pin_send_timer, seconds) }
        delay(1000)
    }
    withContext(Dispatchers.Main) {
        view.setSendPinButtonText(R.string.auth_enter_pin_send)
        view.setSendPinButtonEnabled(true)
    }
}
