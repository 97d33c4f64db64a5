/*
 * For each nullable title it receives, forwards every String? from the token source's title flow
 * for the model's event and that title into the collector.
 */
package com.syrefen.chats.ui.chat.group

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class GroupChatModelTitleFlatMapLatest1(
    private val model: GroupChatModel
) : suspend (FlowCollector<String?>, String?) -> Unit {

  override suspend fun invoke(
      collector: FlowCollector<String?>,
      title: String?
  ) {
    collector.emitAll(model.tokenSource.value.getTitleFlow(model.eventId, title))
  }
}
