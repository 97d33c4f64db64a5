/*
 * Fetches the ChatsUi instance from the owner's Koin container each time it is invoked.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.chats.ui.ChatsUi
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault10(
    private val owner: GroupChatModel
) : Function0<ChatsUi> {

  override fun invoke() = owner.getKoin().get<ChatsUi>()
}
