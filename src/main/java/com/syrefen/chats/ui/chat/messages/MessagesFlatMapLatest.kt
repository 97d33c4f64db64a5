/*
 * Turns a chat id into a flow of message screen states and emits it all into the collector. A null
 * id yields a single EmptyMessagesState. Otherwise four DAO flows are combined, each emission is
 * built into MessagesData, merged with the previous snapshot, and mapped to a state.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.chats.data.ChatMessage
import com.syrefen.profile.data.Profile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningReduce

internal class MessagesFlatMapLatest(
    private val model: ChatMessagesModel,
    private val profile: Profile,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, id: String?) {
        collector.emitAll(
            if (id == null) {
                flowOf(EmptyMessagesState())
            } else {
                // Null rooms are dropped, so nothing is emitted until the room exists, because
                // combine waits for each flow's first value.
                val room = model.chatRoomsDao.room(id, profile.id)
                    .filterNotNull()
                    .distinctUntilChanged()
                val messages = model.chatMessagesDao
                    .getMessages(id, setOf(ChatMessage.Type.UNSPECIFIED))
                    .distinctUntilChanged()
                val oldestMessageDate = model.chatMessagesDao.oldestMessageDate(id)
                val organizers = model.organizersDao.getOrganizers(id)
                combine(room, messages, oldestMessageDate, organizers) { roomStatus, messageList, date, organizerList ->
                    MessagesDataCombiner(profile, model, id).combine(roomStatus, messageList, date, organizerList)
                }.runningReduce { prev, await ->
                    MessagesDataMerger().merge(await, prev)
                }.map { data ->
                    model.toMessagesState(data)
                }
            }
        )
    }
}
