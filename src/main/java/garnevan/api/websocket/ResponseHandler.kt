/*
 * Handles one kind of decoded server message for a WebSocketConnection, chosen by the type fixed
 * at construction. The connection keeps one instance per type and calls it with each parsed JSON
 * object. Handlers read and change the connection's shared state: the keep-alive job, pending
 * request handlers, subscription handler maps and listeners. Ping and pong messages drive a
 * keep-alive loop, and connected and result messages complete the handshake and requests. Ready
 * and nosub messages settle subscription requests, and any other type is treated as a change event
 * routed to a registered change subscription.
 */
package garnevan.api.websocket

import changes.SubscriptionKey
import com.google.android.gms.internal.mlkit_vision_barcode.P4_2
import events.Ignored
import events.Inserted
import events.Removed
import events.Updated
import kotlin.collections.A_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive as B_2
import kotlinx.serialization.json.JsonArray as d_2
import vd.m_2
import kotlinx.serialization.json.JsonObject as w_2

/**
 * Implements a function type so the connection's handler map can call each instance directly with
 * a message.
 */
class ResponseHandler(
    val connection: WebSocketConnection,
    val type: MessageType
) : (w_2) -> Unit {

    override fun invoke(response: w_2) {

        when (type) {
            // A server ping is answered at once with a pong, launched on the connection's scope.
            MessageType.PING -> connection.scope.launch {
                connection.sendText("{\"msg\":\"pong\"}")
            }
            // Each pong re-arms the keep-alive: the previous timer is cancelled so only one
            // delayed ping is pending, then one ping goes out after pingInterval, and the server's
            // next pong repeats the cycle. With keepAlive off, pongs are ignored.
            MessageType.PONG -> if (connection.config.keepAlive) {
                connection.job?.cancel()
                connection.job = connection.scope.launch {
                    delay(connection.options.pingInterval)
                    connection.sendText("{\"msg\":\"ping\"}")
                }
            }
            MessageType.CONNECTED -> {
                // The session value must be a string primitive; any other shape throws into the
                // catch, which aborts the handshake.
                val key = try {
                    (A_2.f("session", response) as? B_2)
                        ?.takeIf { it.isString }
                        ?.let { m_2.f(it) }
                        ?: throw IllegalStateException("JsonPrimitive")
                } catch (ex: Exception) {
                    // A handshake without a session fails every pending request and subscription
                    // and reports the error to each listener, and no keep-alive is started.
                    connection.pendingRequests.failAll(ex)
                    connection.subscriptions.failAll(ex)

                    for (next in connection.listeners.items) {
                        next.onError(ex)
                    }
                    return
                }

                // Starts the keep-alive cycle: the first ping goes out pingInterval after connect,
                // and later pings are scheduled by the PONG branch.
                if (connection.config.keepAlive) {
                    connection.job?.cancel()
                    connection.job = connection.scope.launch {
                        delay(connection.options.pingInterval)
                        connection.sendText("{\"msg\":\"ping\"}")
                    }
                }
                for (next in connection.listeners.items) {
                    next.onConnected(key)
                }
            }
            MessageType.RESULT -> {
                // A result without a string id cannot be matched to a request, so it is logged and
                // dropped.
                val id = try {
                    (A_2.f("id", response) as? B_2)
                        ?.takeIf { it.isString }
                        ?.let { m_2.f(it) }
                        ?: throw IllegalStateException("JsonPrimitive")
                } catch (ignore: Exception) {
                    connection.logger.warn("Message id is missing. Skip result: $response")
                    return
                }

                // The handler is removed before it runs, so a second result with the same id finds
                // nothing and is ignored. An exception from onResponse goes to the same handler's
                // onError instead of escaping into the socket callback.
                connection.pendingRequests.handlers.remove(id)?.let {
                    try {
                        it.onResponse(response)
                    } catch (ex: Throwable) {
                        it.onError(ex)
                    }
                }
            }
            MessageType.READY -> {
                val subscriptions = connection.subscriptions

                // If subs is not an array the whole message is dropped; entries that are not
                // primitives are skipped.
                val ids = (response["subs"] as? d_2)
                    ?.asSequence()
                    ?.filterIsInstance<B_2>()
                    ?.mapNotNull { m_2.f(it) }
                    ?: return

                for (next in ids) {
                    // Each listed id settles its waiting ready handler once, with a null payload;
                    // ids with no handler are ignored.
                    subscriptions.readyHandlers.remove(next)?.onResponse(null)
                }
            }
            MessageType.NOSUB -> {
                val id = (response["id"] as? B_2)
                    ?.takeIf { it.isString }
                    ?.let { m_2.f(it) }
                    ?: return

                // Settles the nosub handler for this id once with a null payload; an unknown id
                // does nothing.
                connection.subscriptions.nosubHandlers.remove(id)?.onResponse(null)
            }
            else -> {
                // Every other type, including CHANGED, is treated as a change event addressed by
                // collection plus fields.eventName; a missing part or an unregistered key drops
                // the message.
                val subscriptions = connection.subscriptions

                val collection = (response["collection"] as? B_2)
                    ?.takeIf { it.isString }
                    ?.let { m_2.f(it) }
                    ?: return
                val fields = response["fields"] as? w_2 ?: return

                val eventName = (fields["eventName"] as? B_2)
                    ?.takeIf { it.isString }
                    ?.let { m_2.f(it) }
                    ?: return
                val key = SubscriptionKey(collection, eventName)

                val subscription = subscriptions.changeSubscriptions[key] ?: return
                val arg = fields["args"]

                when (subscription.kind) {
                    // Kind 0 emits only the string _id of each object in args, e.g. args
                    // [{"_id":"a"},{"x":1},5] emits ["a"].
                    0 -> {
                        val state = (arg as? d_2)
                            ?.mapNotNull {
                                it as? w_2
                            }
                            ?.mapNotNull {
                                (it["_id"] as? B_2)?.takeIf { id -> id.isString }?.let { id -> m_2.f(id) }
                            }
                            ?: return

                        subscription.callback.emit(state)
                    }
                    1 -> {
                        val state = (arg as? d_2)
                            ?.mapNotNull { P4_2.f(it) }
                            ?: return

                        subscription.callback.emit(state)
                    }
                    else -> {
                        // Other kinds need at least two args: a type tag and its payload. For
                        // example ["removed", {"rid":"r1"}] emits Removed("r1"). A missing or
                        // unrecognised tag emits Ignored, while an updated or inserted payload
                        // that cannot be converted, or a removed payload without a string rid,
                        // emits nothing.
                        val event = (arg as? d_2)
                            ?.takeIf { it.size > 1 }
                            ?.run {
                                val type = (this[0] as? B_2)?.takeIf { it.isString }?.let { m_2.f(it) }

                                when (type) {
                                    "updated" -> P4_2.g(this[1])
                                        ?.let { Updated(it) }
                                    "inserted" -> P4_2.g(this[1])
                                        ?.let { Inserted(it) }
                                    "removed" -> ((this[1] as? w_2)
                                        ?.get("rid") as? B_2)
                                        ?.takeIf { it.isString }
                                        ?.let { m_2.f(it) }
                                        ?.let { Removed(it) }
                                    else -> Ignored
                                }
                            }
                            ?: return

                        subscription.callback.emit(event)
                    }
                }
            }
        }
    }
}
