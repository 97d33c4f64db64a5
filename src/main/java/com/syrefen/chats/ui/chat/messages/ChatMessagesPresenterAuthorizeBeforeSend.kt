/*
 * Exposes a suspend callback that runs model.authorize() on the IO dispatcher; each read of the
 * property builds a new lambda.
 */
package com.syrefen.chats.ui.chat.messages

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal val ChatMessagesPresenter.authorizeBeforeSend: suspend () -> Unit
    get() = { authorizeBeforeSend() }

private suspend fun ChatMessagesPresenter.authorizeBeforeSend() {
    withContext(Dispatchers.IO) { model.authorize() }
}
