/*
 * Supplies the group chat model with the AuthRepository it looks up in the owner's Koin container.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.auth.data.AuthRepository
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault9(
    private val owner: GroupChatModel
) : Function0<AuthRepository> {

  override fun invoke() = owner.getKoin().get<AuthRepository>()
}
