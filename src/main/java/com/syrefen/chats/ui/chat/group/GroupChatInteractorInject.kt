package com.syrefen.chats.ui.chat.group

import com.syrefen.chats.service.ChatRoomsService
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Deferred lookup of the chat rooms service in the root Koin scope
internal fun GroupChatInteractor.chatRoomsServiceProvider(): () -> ChatRoomsService = {
        val qualifier: Qualifier? = null
        val parameters: ParametersDefinition? = null
        getKoin().get(qualifier, parameters)
}
