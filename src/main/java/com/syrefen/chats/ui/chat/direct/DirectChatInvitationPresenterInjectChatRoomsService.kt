package com.syrefen.chats.ui.chat.direct

import com.syrefen.chats.service.ChatRoomsService

/** Injection for [ChatRoomsService]. */
internal fun DirectChatInvitationPresenter.injectChatRoomsService() = getKoin().get<ChatRoomsService>()
