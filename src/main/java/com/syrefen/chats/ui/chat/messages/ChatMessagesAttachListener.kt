/*
 * Runs showAttachMenu in a coroutine in the view's lifecycle scope, so the call is tied to that
 * lifecycle.
 */
package com.syrefen.chats.ui.chat.messages

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ChatMessagesAttachListener(
    val view: ChatMessagesView,
    val context: Context,
) : View.OnClickListener {

    override fun onClick(vw: View?) {
        view.lifecycleScope.launch {
            view.showAttachMenu(context)
        }
    }
}
