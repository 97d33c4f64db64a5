package subscriptions

import app.garnevan.rpc.ChatHandler
import changes.SubscriptionKey
import java.util.concurrent.ConcurrentHashMap

/**
 * Subscriptions of a connection: handlers told once on "ready" or "nosub" by subscription id,
 * and the streams that "changed" messages go to.
 */
class SubscriptionsImpl {
    val readyHandlers = ConcurrentHashMap<String, ChatHandler>()
    val nosubHandlers = ConcurrentHashMap<String, ChatHandler>()
    val changeSubscriptions = ConcurrentHashMap<SubscriptionKey, ChangeSubscription>()

    fun failAll(error: Throwable) {
        for (handlers in listOf(readyHandlers, nosubHandlers)) {
            for (id in handlers.keys.toList()) {
                handlers.remove(id)?.onError(error)
            }
        }
    }

    /**
     * [kind] 0 emits the ids of the args, 1 the messages in them, any other value a room event
     * (Updated, Inserted, Removed or Ignored).
     */
    class ChangeSubscription(val kind: Int, val callback: Callback)

    fun interface Callback {
        fun emit(value: Any)
    }
}
