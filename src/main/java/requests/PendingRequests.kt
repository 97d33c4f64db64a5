package requests

import app.garnevan.rpc.ChatHandler
import java.util.concurrent.ConcurrentHashMap

/** Method calls sent on a connection and waiting for their result, by request id. */
class PendingRequests {
    val handlers = ConcurrentHashMap<String, ChatHandler>()

    fun failAll(error: Throwable) {
        val ids = handlers.keys.toList()
        for (id in ids) {
            handlers.remove(id)?.onError(error)
        }
    }
}
