/*
 * Accepts a room invitation through the lazily held chat session manager, then navigates on,
 * showing any failure as an alert instead.
 */
package com.syrefen.chats.ui.chat.direct

import com.google.android.gms.internal.mlkit_vision_barcode.P7_2
import com.syrefen.chats.service.ChatSessionManager
import kotlinx.coroutines.CoroutineScope

internal suspend fun DirectChatInvitationPresenter.acceptInvitation() {
    // Any exception thrown inside, including a failed cast of chatService, goes to the alert
    // below.
    runCatching {
        ((chatService as Lazy<*>).value as ChatSessionManager).accept(roomId, userId)
        // Runs only if accept returned without throwing; a null navigator skips it.
        navigator?.invoke()
    }.onFailure {
        invitationView?.showAlert(P7_2.b(it, context))
    }
}

/** The accept button's coroutine (onAcceptClicked launches it). */
internal fun DirectChatInvitationPresenter.onAcceptButtonClicked(): suspend CoroutineScope.() -> Unit = { acceptInvitation() }
