package com.syrefen.chats.service

/** Told by the chat connection when its DDP session starts, fails or the socket closes. */
interface SocketListener {
    fun onConnected(sessionId: String)

    fun onError(error: Throwable)

    fun onDisconnected()
}
