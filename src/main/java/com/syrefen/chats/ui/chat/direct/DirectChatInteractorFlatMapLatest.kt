package com.syrefen.chats.ui.chat.direct

import androidx.room.coroutines.createFlow
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatDatabaseQuery
import com.syrefen.profile.data.Profile2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Room query flow that is re-run whenever the rooms or roomUsers tables change. */
internal fun DirectChatInteractor.collectRoomChanges(id: Long): Flow<*> {
    val query = ChatDatabaseQuery(id, userId, 0)
    // Only writes to these two tables re-run the query. Changes elsewhere never refresh it.
    return createFlow(getKoin().get<ChatDatabase>(), false, arrayOf("rooms", "roomUsers"), query)
}

/** The flatMapLatest step of [DirectChatInteractor.getId]: each profile's direct room with the user. */
internal fun DirectChatInteractor.roomChanges(): suspend (FlowCollector<Any?>, Profile2) -> Unit =
    { collector, profile -> collector.emitAll(collectRoomChanges(profile.id)) }
