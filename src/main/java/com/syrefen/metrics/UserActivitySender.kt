/*
 * Sends one user-activity request with the credentials' token and logs any failure instead of
 * throwing it.
 */
package com.syrefen.metrics

import com.syrefen.auth.data.Credentials
import java.util.concurrent.CancellationException
import logging.Logger2

class UserActivitySender(private val service: DefaultUserActivityService) {

    suspend operator fun invoke(it: Credentials) {
        // An empty token skips the request.
        if (it.token.isEmpty()) return
        try {
            service.api.sendActivity(it.token)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops.
            throw e
        } catch (e: Throwable) {
            Logger2.log("UserActivity", 4, "Unable to send user activity", e)
        }
    }
}
