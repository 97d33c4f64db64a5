package com.syrefen.chats.ui.chat.group

import com.syrefen.events.TokenSource as EventTokensRepository
import kotlin.jvm.functions.Function0

class GroupChatModelSpecialInjectDefault4(
    private val owner: GroupChatModel
) : Function0<EventTokensRepository> {

  /**
   * Resolves EventTokensRepository from the owner's Koin; throws if it is not registered.
   */
  override fun invoke() = owner.getKoin().get<EventTokensRepository>()
}
