/*
 * Fetches the ChatApi instance from the owner's Koin container each time it is invoked.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.api.ChatApi
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault5(
    private val owner: GroupChatModel
) : Function0<ChatApi> {

  override fun invoke() = owner.getKoin().get<ChatApi>()
}
