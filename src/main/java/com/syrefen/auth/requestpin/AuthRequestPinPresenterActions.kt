package com.syrefen.auth.requestpin

import com.syrefen.R
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.RegisterResponse
import com.syrefen.auth.common.showDialog
import logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers the attendee with [contact]; a registered attendee gets a PIN and goes on to the PIN
 * entry, premoderation says so, anything else shows the registration error.
 */
fun AuthRequestPinPresenter.onRequestPinClicked(contact: String) {
    scope.launch {
        withContext(Dispatchers.Main) { view?.setLoading(true) }
        try {
            when (val response = model.register(contact.trim())) {
                is RegisterResponse.Success -> {
                    val request = AuthPinRequest.AttendeeId(response.attendeeId)
                    val pin = model.requestPin(request)
                    withContext(Dispatchers.Main) {
                        if (pin is AuthPinResponse.Success) interactor.navigateToPinEntry(request, pin)
                        else showMessage(R.string.att_auth_registering_error)
                    }
                }
                // The registration waits for the organisers: OK leaves the sign-in as premoderation does.
                RegisterResponse.Premoderation -> withContext(Dispatchers.Main) {
                    view?.let { showDialog(it.context, null, flow.getString(R.string.auth_dialog_on_moderation_title)) { ConfirmPremoderationAction(this@onRequestPinClicked).invoke() } }
                }
                else -> withContext(Dispatchers.Main) { showMessage(R.string.att_auth_registering_error) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error("AuthRequestPin", "Unable to register: ${e.message}")
            withContext(Dispatchers.Main) { showMessage(R.string.att_auth_registering_error) }
        } finally {
            withContext(Dispatchers.Main) { view?.setLoading(false) }
        }
    }
}

/** Leaves the sign-in of a registration that waits for premoderation (ConfirmPremoderationAction). */
fun AuthRequestPinPresenter.onConfirmPremoderation() {
    scope.launch { withContext(Dispatchers.Main) { model.closeAuth.confirmPremoderation(flow, model.info) } }
}

private fun AuthRequestPinPresenter.showMessage(message: Int) {
    view?.let { showDialog(it.context, null, flow.getString(message)) }
}
