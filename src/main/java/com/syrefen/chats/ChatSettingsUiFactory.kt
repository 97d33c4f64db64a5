package com.syrefen.chats

import com.syrefen.chats.ui.ChatSettingsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory of [ChatSettingsPresenter].
 */
val ChatSettingsUiFactory: (scope: Scope, params: ParametersHolder) -> Any = { s: Scope,
                                                                                                 _: ParametersHolder ->
    ChatSettingsPresenter(s.get(), s.get())
}
