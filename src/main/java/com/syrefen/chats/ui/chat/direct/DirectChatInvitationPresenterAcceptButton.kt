package com.syrefen.chats.ui.chat.direct

import com.google.android.gms.internal.mlkit_vision_barcode.P7_2

internal suspend fun DirectChatInvitationPresenter.acceptInvitation() {
    runCatching {
        chatService.accept(roomId, userId)
        // Runs only if accept returns normally; any thrown error skips navigation.
        navigator?.invoke()
    }.onFailure {
        invitationView?.showError(P7_2.b(it, context))
    }
}
