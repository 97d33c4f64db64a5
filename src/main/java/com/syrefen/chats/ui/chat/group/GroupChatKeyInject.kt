package com.syrefen.chats.ui.chat.group

import com.syrefen.app.AppComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Deferred lookup of the app component in the root Koin scope
internal fun GroupChatKey.appComponentProvider(): () -> AppComponent = {
        val qualifier: Qualifier? = null
        val parameters: ParametersDefinition? = null
        getKoin().get(qualifier, parameters)
}
