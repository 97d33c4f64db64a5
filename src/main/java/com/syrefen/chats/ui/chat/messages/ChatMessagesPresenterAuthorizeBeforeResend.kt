/*
 * Exposes a suspend callback, handed to view.onUnauthorized by onResendMessage, that runs
 * model.authorize() on the IO dispatcher.
 */
package com.syrefen.chats.ui.chat.messages

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal val ChatMessagesPresenter.authorizeBeforeResend: suspend () -> Unit
    get() = { authorizeBeforeResend() }

private suspend fun ChatMessagesPresenter.authorizeBeforeResend() {
    withContext(Dispatchers.IO) { model.authorize() }
}
