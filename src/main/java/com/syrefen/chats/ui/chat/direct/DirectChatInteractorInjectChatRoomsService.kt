package com.syrefen.chats.ui.chat.direct

import com.syrefen.chats.service.ChatRoomsService

/** Injection for [ChatRoomsService]. */
internal fun DirectChatInteractor.injectChatRoomsService() = getKoin().get<ChatRoomsService>()
