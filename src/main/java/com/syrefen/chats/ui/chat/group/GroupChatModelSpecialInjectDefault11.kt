/*
 * Supplies the group chat model with the ChatPresenter it looks up in the owner's Koin container.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.chats.ui.ChatPresenter
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault11(
    private val owner: GroupChatModel
) : Function0<ChatPresenter> {

  override fun invoke() = owner.getKoin().get<ChatPresenter>()
}
