package garnevan.api.rest

import okhttp3.OkHttpClient

/** What the chat server's REST API is reached with: the app's HTTP client. */
class RestParams(val client: OkHttpClient)

/** The chat server's REST API (file uploads of the messages), reached with [params]. */
class RestApi(val params: RestParams)
