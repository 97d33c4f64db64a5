/*
 * Turns the keyboard's send action into a send request by passing the input field's current text
 * to the presenter.
 */
package com.syrefen.chats.ui.chat.messages

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class ChatMessagesEditorActionListener(
    private val messagesView: ChatMessagesView,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (EditorInfo.IME_ACTION_SEND == actionId) {
            (messagesView.presenter as ChatMessagesPresenter).onSendMessage(messagesView.binding.text.text ?: "")

            // Returning true marks the action as consumed; every other action id returns false and
            // is left to default handling.
            return true
        }

        return false
    }
}
