/*
 * Koin definition that makes a new ChatHelper on each call, from no dependencies.
 */
package com.syrefen.chats

import helpers.ChatHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatHelperFactory: (Scope, ParametersHolder) -> Any = { _, _ ->
        ChatHelper()
}
