package com.syrefen.chats

import com.syrefen.chats.ui.ChatPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory method of the [ChatPresenter].
 */
val ChatPresenterFactory: (scope: Scope, params: ParametersHolder) -> Any =
    { s: Scope, _: ParametersHolder ->
        ChatPresenter(
            s.get(),
            s.get()
        )
    }
