/*
 * Koin definition that builds a ChatRepliesUseCase from four dependencies, each resolved from the
 * scope by the type its constructor expects.
 */
package com.syrefen.chats

import com.syrefen.chats.ui.chat.messages.ChatRepliesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ChatRepliesUseCaseFactory: (scope: Scope, parameters: ParametersHolder) -> Any = { scope, _ ->
    ChatRepliesUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
