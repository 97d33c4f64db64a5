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
