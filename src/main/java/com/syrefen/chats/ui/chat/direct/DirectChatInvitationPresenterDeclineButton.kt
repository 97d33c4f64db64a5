/*
 * Declines a room invitation through the lazily held chat session manager and shows any failure as
 * an alert; unlike accepting, it never navigates.
 */
package com.syrefen.chats.ui.chat.direct

import com.google.android.gms.internal.mlkit_vision_barcode.P7_2
import com.syrefen.chats.service.ChatSessionManager
import kotlinx.coroutines.CoroutineScope

internal suspend fun DirectChatInvitationPresenter.declineInvitation() {
    runCatching {
        ((chatService as Lazy<*>).value as ChatSessionManager).decline(roomId, userId)
    }.onFailure {
        // A null invitation view means the failure is dropped silently.
        invitationView?.showAlert(P7_2.b(it, context))
    }
}

/** The decline button's coroutine (onDeclineClicked launches it). */
internal fun DirectChatInvitationPresenter.onDeclineButtonClicked(): suspend CoroutineScope.() -> Unit = { declineInvitation() }
