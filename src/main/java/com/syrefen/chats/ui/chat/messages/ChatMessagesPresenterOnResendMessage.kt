/*
 * Resends a message after confirming authorization, and defers to the view with the
 * authorizeBeforeResend callback when not authorized.
 */
package com.syrefen.chats.ui.chat.messages

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import java.util.concurrent.CancellationException

internal suspend fun ChatMessagesPresenter.onResendMessage(
    messageId: String,
) {
    if (!withContext(Dispatchers.IO) { model.authorized() }) {
        view?.onUnauthorized(authorizeBeforeResend)
        return
    }

    runCatching {
        withContext(Dispatchers.IO) { model.resendMessage(messageId) }
    }.onSuccess {
        // A successful resend clears pageToken; failures other than cancellation are logged and
        // shown via showError.
        pageToken = null
    }.onFailure {
        if (it is CancellationException) {
            throw it
        }

        Logger2.log("ChatMessages", "Unable to resend message $messageId: ${it.message}")
        it.showError()
    }
}
