/*
 * Opens a cancellable bottom sheet showing the full replied-to message, wired to the chat view's
 * actions; nothing opens if the model can't resolve the message or no view is attached.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.R
import android.view.ContextThemeWrapper
import com.syrefen.chats.ui.chat.messages.adapter.RepliedMessage
import com.google.android.material.bottomsheet.BottomSheetDialog

internal suspend fun ChatMessagesPresenter.onRepliedMessageClicked(
    message: RepliedMessage,
) {
    val fullMessage = model.toRepliedMessage(message) ?: return
    val view = view ?: return

    val contextThemeWrapper = ContextThemeWrapper(
        view.context,
        R.style.ThemeOverlay_Chat_BottomSheetDialog
    )
    val dialog = BottomSheetDialog(contextThemeWrapper).apply {
        setCancelable(true)
    }

    val messageDetailsView = MessageDetailsView(view.context)
    messageDetailsView.bind(fullMessage, ChatMessagesActions(view, 10))
    // The reply action is the only one that is given the dialog as well as the view.
    messageDetailsView.onReplyClick = BottomSheetReplyAction(dialog, view)
    messageDetailsView.onAttachmentClick = ChatMessagesActions(view, 11).attachmentClickAction
    messageDetailsView.onAttachmentCancelClick = ChatMessagesActions(view, 4).attachmentCancelAction
    dialog.setContentView(messageDetailsView)
    dialog.show()
}
