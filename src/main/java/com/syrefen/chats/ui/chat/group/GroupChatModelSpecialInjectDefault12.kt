/*
 * Supplies the group chat model with the ChatMessagesStore it looks up in the owner's Koin
 * container.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.chats.data.ChatMessagesStore
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault12(
    private val owner: GroupChatModel
) : Function0<ChatMessagesStore> {

  override fun invoke() = owner.getKoin().get<ChatMessagesStore>()
}
