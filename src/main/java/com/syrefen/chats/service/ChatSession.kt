package com.syrefen.chats.service

import kotlinx.coroutines.flow.StateFlow

/**
 * The chat connection of one event, told by its socket; screens wait for its [state] to be
 * STARTED before they load or send.
 */
interface ChatSession : SocketListener {
    val state: StateFlow<State>

    /** LOADING while the session syncs its rooms and their messages. */
    val loadingState: StateFlow<LoadingState>

    /** The invitation status of the session's direct rooms. */
    val roomStatusUpdater: ChatRoomsStatusUpdater

    /** Sends [text] (with [attachment] when there is one) to the direct chat with the attendee [recipientId], under the client's [clientId]. */
    suspend fun sendMessage(recipientId: Long, text: CharSequence, clientId: String, attachment: ChatAttachment?)

    enum class State {
        STOPPED,
        STARTING,
        STARTED,
        STOPPING
    }

    enum class LoadingState {
        IDLE,
        LOADING
    }
}
