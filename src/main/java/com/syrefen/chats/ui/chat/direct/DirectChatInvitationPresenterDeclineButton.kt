package com.syrefen.chats.ui.chat.direct

import com.google.android.gms.internal.mlkit_vision_barcode.P7_2

internal suspend fun DirectChatInvitationPresenter.declineInvitation() {
    // Failures are caught and shown in the view, never rethrown.
    runCatching {
        chatService.decline(roomId, userId)
    }.onFailure {
        invitationView?.showError(P7_2.b(it, context))
    }
}
