/*
 * Koin definition that builds a ChatRepliesPresenter from one dependency resolved from the scope.
 */
package com.syrefen.chats

import com.syrefen.chats.ui.chat.messages.ChatRepliesPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ChatRepliesPresenterFactory: (scope: Scope, params: ParametersHolder) -> Any = { scope, params ->
    ChatRepliesPresenter(
        scope.get()
    )
}
