/*
 * Finishes a deferred attachment open once a Boolean activity result arrives: true opens the
 * presenter's pending attachment, false shows an error snackbar.
 */
package com.syrefen.chats.ui.chat.messages

import androidx.activity.result.ActivityResultCallback

class PendingMessageListener(val view: ChatMessagesView): ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        val presenter = view.presenter as ChatMessagesPresenter
        // A result that comes with no pending attachment is ignored.
        val attachment = presenter.pendingAttachment
        if (attachment != null) {
            // The pending attachment is cleared before either branch runs, so a later result
            // cannot act on it again.
            presenter.pendingAttachment = null
            if (!result) {
                presenter.view?.showSnackbar(null, presenter.context.getString(2131952267))
            } else {
                presenter.onAttachmentClicked(attachment)
            }
        }
    }
}
