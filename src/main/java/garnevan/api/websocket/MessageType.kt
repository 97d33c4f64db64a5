package garnevan.api.websocket

/** The DDP message kinds ("msg") that the connection handles. */
enum class MessageType {
    PING,
    PONG,
    CONNECTED,
    RESULT,
    READY,
    NOSUB,
    CHANGED
}
