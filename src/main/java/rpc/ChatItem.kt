package rpc

/** A DDP "sub" message that WebSocketConnection.subscribe sends under the id it gives. */
interface ChatItem {
    fun toJson(id: String): String
}
