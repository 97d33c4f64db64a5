package config

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient

/** What a chat connection runs on: the HTTP client, the dispatcher of its work and whether it pings. */
class ClientParams(
    val client: OkHttpClient,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val keepAlive: Boolean = true
)
