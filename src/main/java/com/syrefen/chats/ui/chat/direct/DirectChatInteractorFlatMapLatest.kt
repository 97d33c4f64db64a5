package com.syrefen.chats.ui.chat.direct

import androidx.room.coroutines.createFlow
import com.syrefen.chats.data.ChatDatabaseQuery
import com.syrefen.chats.data.ChatRoomsDao_Impl
import kotlinx.coroutines.flow.Flow

/** Room query flow that is re-run whenever the rooms or roomUsers tables change. */
internal fun DirectChatInteractor.collectRoomChanges(id: Long): Flow<*> {
    val query = ChatDatabaseQuery(id, userId, 0)
    // Only writes to these two tables re-run the query. Changes elsewhere never refresh it.
    return createFlow((messageStore as ChatRoomsDao_Impl).db, false, arrayOf("rooms", "roomUsers"), query)
}
