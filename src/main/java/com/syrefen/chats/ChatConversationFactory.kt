package com.syrefen.chats

import com.syrefen.chats.data.ChatConversation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory method of the [ChatConversation].
 */
val ChatConversationFactory: (scope: Scope, params: ParametersHolder) -> Any =
    { s: Scope, _: ParametersHolder ->
        ChatConversation(
            s.get(),
            s.get()
        )
    }
