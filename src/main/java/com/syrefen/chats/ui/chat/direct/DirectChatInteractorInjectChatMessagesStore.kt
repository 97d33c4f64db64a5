package com.syrefen.chats.ui.chat.direct

import com.syrefen.chats.data.ChatMessagesStore

/** Injection for [ChatMessagesStore]. */
internal fun DirectChatInteractor.injectChatMessagesStore() = getKoin().get<ChatMessagesStore>()
