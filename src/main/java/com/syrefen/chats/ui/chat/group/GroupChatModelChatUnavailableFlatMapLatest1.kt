/*
 * For a given profile id, relays every Boolean of the message store's room-unavailable flow for
 * the model's room into the collector.
 */
package com.syrefen.chats.ui.chat.group

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class GroupChatModelChatUnavailableFlatMapLatest1(
    private val model: GroupChatModel
) : suspend (FlowCollector<Boolean>, Long) -> Unit {

  override suspend fun invoke(
      collector: FlowCollector<Boolean>,
      profileId: Long
  ) {
    // Unlike the notifications lookup, no event id is passed, so only room and profile select the
    // flow.
    collector.emitAll(
        model.chatMessagesStore.value.roomUnavailableFlow(model.roomId, profileId)
    )
  }
}
