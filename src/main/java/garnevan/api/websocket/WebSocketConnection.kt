/*
 * Owns one WebSocket session: it receives socket callbacks, parses each text frame as JSON, and
 * dispatches it by its msg field to the ResponseHandler registered for that type. Outgoing traffic
 * goes through sendText. Opening the socket sends the connect handshake, and send registers a call
 * under a fresh numeric id before writing it so the RESULT handler can complete it. The keep-alive
 * job, pending requests, subscriptions and listeners are shared with the handlers; a socket
 * failure fails the requests and subscriptions and notifies the listeners.
 */
package garnevan.api.websocket

import com.syrefen.chats.service.SocketListener
import config.ClientParams
import kotlin.collections.A_2
import kotlinx.coroutines.D_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.SocketLogger
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import requests.PendingRequests
import app.garnevan.rpc.ChatCall
import rpc.ChatItem
import subscriptions.SubscriptionsImpl
import util.ListenerList
import kotlinx.serialization.json.JsonPrimitive as B_2
import kotlinx.serialization.json.Json as b_2
import vd.m_2
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

class WebSocketConnection(
	val config: ClientParams,
	val options: WebSocketConfig,
	val logger: SocketLogger
) : WebSocketListener() {

	var webSocket: WebSocket? = null
	/**
	 * Keep-alive timer, replaced by the handlers on each connect or pong.
	 */
	var job: Job? = null

	val scope = D_2.b(config.dispatcher + D_2.e())
	val listeners = ListenerList<SocketListener>()

	val pendingRequests = PendingRequests()
	val subscriptions = SubscriptionsImpl()
	/**
	 * Request ids start at 1 and are shared by send and subscribe, so requests on this connection
	 * get distinct ids.
	 */
	val requestIds = AtomicLong(1L)

	/**
	 * One handler per listed message type; a type that parses but has no entry here is logged as
	 * unsupported.
	 */
	val handlers = A_2.k(
		MessageType.PING to ResponseHandler(this, MessageType.PING),
		MessageType.PONG to ResponseHandler(this, MessageType.PONG),
		MessageType.CONNECTED to ResponseHandler(this, MessageType.CONNECTED),
		MessageType.RESULT to ResponseHandler(this, MessageType.RESULT),
		MessageType.READY to ResponseHandler(this, MessageType.READY),
		MessageType.NOSUB to ResponseHandler(this, MessageType.NOSUB),
		MessageType.CHANGED to ResponseHandler(this, MessageType.CHANGED)
	)

    fun sendText(request: String) {
        logger.debug("Send message: $request")
        // With no socket attached, the message is only logged and not sent.
        webSocket?.send((request))
    }

	override fun onOpen(webSocket: WebSocket, response: Response) {
		logger.debug("onOpen: response=$response")

		scope.launch {
			// First frame of the session; the server's connected reply starts the keep-alive.
			sendText("{\"msg\":\"connect\",\"version\":\"1\",\"support\":[\"1\"]}")
		}
	}

	override fun onMessage(webSocket: WebSocket, text: String) {
		logger.debug("Received message: $text")

		val parsed = try {
			m_2.i(b_2.parseToJsonElement(text))
		} catch (e: Exception) {
			logger.warn("Error parsing message: $text")
			return
		}

		val type = try {
			val msg = (A_2.f("msg", parsed) as? B_2)
				?.takeIf { it.isString }
				?.let { m_2.f(it) }
				?: throw IllegalStateException("JsonPrimitive")
			// The msg text is uppercased with a fixed locale to match the enum constant, e.g.
			// "nosub" becomes NOSUB; unknown names throw and are logged.
			MessageType.valueOf(msg.uppercase(Locale.US))
		} catch (e: Exception) {
			logger.warn("Unknown message type: $text")
			return
		}

        handlers[type]?.invoke(parsed)
            ?: logger.warn("Unsupported message: $text")
	}

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        logger.debug("Received bytes: $bytes")
    }

	override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
		logger.debug("onClosing: code=$code, reason=$reason")
	}

	override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
		logger.debug("onClosed: code=$code, reason=$reason")

		D_2.k(scope.coroutineContext)

		for (next in listeners.items) {
			next.onDisconnected()
		}
	}

	override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
		logger.debug("onFailure: throwable=$t, response=$response")

		D_2.k(scope.coroutineContext)

		pendingRequests.failAll(t)
		subscriptions.failAll(t)

		for (next in listeners.items) {
			next.onError(t)
		}

		// Clearing the socket makes later sendText calls log without sending.
		this.webSocket = null
	}

    suspend fun send(call: ChatCall): Any? = withContext(config.dispatcher) {
        val id = requestIds.getAndIncrement().toString()
        // The call is registered before the request is written, so a reply that arrives at once
        // still finds its handler; the coroutine then suspends until the call's pending result
        // completes.
        pendingRequests.handlers[id] = call
        sendText(call.buildRequest(id))
        call.pending.await()
    }

    suspend fun subscribe(item: ChatItem) = withContext(config.dispatcher) {
        val id = requestIds.getAndIncrement().toString()
        // Only writes the request; no handler is registered here for its id.
        sendText(item.toJson(id))
    }
}
