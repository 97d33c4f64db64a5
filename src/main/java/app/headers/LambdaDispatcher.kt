package app.headers

import logging.Logger

/**
 * A line-logging function for the HTTP client; [id] 11 is the API client's log.
 */
class LambdaDispatcher(@JvmField val id: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        Logger.d("Http$id", message)
    }
}
