/*
 * For each profile id it receives, forwards every value of the chats UI notifications flow for the
 * model's event and room into the collector.
 */
package com.syrefen.chats.ui.chat.group

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class GroupChatModelAreNotificationsEnabledFlatMapLatest1(
    private val model: GroupChatModel
) : suspend (FlowCollector<Boolean>, Long) -> Unit {

  override suspend fun invoke(
      collector: FlowCollector<Boolean>,
      profileId: Long
  ) {
    // emitAll suspends until the inner flow completes.
    collector.emitAll(
        model.chatsUi.value.getNotificationsFlow(model.eventId, profileId, model.roomId)
    )
  }
}
