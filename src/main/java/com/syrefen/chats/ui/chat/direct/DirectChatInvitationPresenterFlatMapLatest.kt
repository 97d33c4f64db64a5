package com.syrefen.chats.ui.chat.direct

import com.syrefen.chats.service.ChatSession
import com.syrefen.chats.service.RoomStatusByUserCollector
import android.view.View
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.ui.chat.messages.invitation.ChatInvitationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/** Forwards the session's per-user room statuses through a collector bound to [userId]. */
internal fun DirectChatInvitationPresenter.collectRoomStatus(session: ChatSession): Flow<Any?> {
    // The source is read once, when this is called. A later session replacement is not seen.
    val roomStatusByUserSource = session.roomStatusUpdater.roomStatusByUser
    // Cold flow: nothing is collected until downstream collects, and each collector subscribes
    // separately.
    return flow { roomStatusByUserSource.collect(RoomStatusByUserCollector(this, userId)) }
}

/** The flatMapLatest step of [DirectChatInvitationPresenter.bind]: each session's status of the room with the user. */
internal fun DirectChatInvitationPresenter.roomStatus(): suspend (FlowCollector<Any?>, Any) -> Unit =
    { collector, session -> collector.emitAll(collectRoomStatus(session as ChatSession)) }

/** The bar asks for an answer while the user is invited (PENDING) and is hidden otherwise. */
internal fun showInvitation(view: ChatInvitationView): suspend (Any?) -> Unit = { status ->
    withContext(Dispatchers.Main) {
        view.visibility = if (status == ChatInvitationStatus.PENDING) View.VISIBLE else View.GONE
    }
}
