/*
 * Forwards a send failure to the same showError handling that resend uses.
 */
package com.syrefen.chats.ui.chat.messages

internal fun ChatMessagesPresenter.onSendFailed(
    throwable: Throwable,
) {
    throwable.showError()
}
