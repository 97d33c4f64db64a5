/*
 * Looks up a ChatDataSource in the Koin container that the given ChatsBadgeSource reaches, with no
 * qualifier or parameters, as a no-argument function a lazy property can take.
 */
package com.syrefen.service

import com.syrefen.chats.data.ChatDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatsBadgeChatDataInjection(badgeSource: ChatsBadgeSource) : Function0<ChatDataSource> {
    private val component: KoinComponent = badgeSource
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): ChatDataSource = component.getKoin().get(qualifier, parameters)
}
