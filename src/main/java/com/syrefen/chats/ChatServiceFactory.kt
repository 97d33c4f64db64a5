package com.syrefen.chats

import com.syrefen.chats.service.ChatService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition for [ChatService].
 */
val ChatServiceFactory: (scope: Scope, parameters: ParametersHolder) -> Any = { scope, params ->
    ChatService(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
