package garnevan.api.websocket

import okhttp3.OkHttpClient

/** Socket options of one connection: [pingInterval] is the keep-alive delay after each pong, in ms. */
class WebSocketConfig(val client: OkHttpClient, val pingInterval: Long = 25_000L)
