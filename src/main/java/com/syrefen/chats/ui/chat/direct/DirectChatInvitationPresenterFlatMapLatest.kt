package com.syrefen.chats.ui.chat.direct

import com.syrefen.chats.service.ChatSession
import com.syrefen.chats.service.RoomStatusByUserCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Forwards the session's per-user room statuses through a collector bound to [userId]. */
internal fun DirectChatInvitationPresenter.collectRoomStatus(session: ChatSession): Flow<Any?> {
    // The source is read once, when this is called. A later session replacement is not seen.
    val roomStatusByUserSource = session.roomStatusUpdater.roomStatusByUser
    // Cold flow: nothing is collected until downstream collects, and each collector subscribes
    // separately.
    return flow { roomStatusByUserSource.collect(RoomStatusByUserCollector(this, userId)) }
}
