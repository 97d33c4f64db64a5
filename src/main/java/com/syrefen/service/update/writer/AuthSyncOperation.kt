/*
 * A suspend action that casts its auth listener to AuthServiceClient and calls sync for the
 * request's eventId, always passing the flag true.
 */
package com.syrefen.service.update.writer

import com.syrefen.auth.service.AuthServiceClient
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.db.SuspendAction
import com.syrefen.service.update.EventDataRequest

class AuthSyncOperation(
    val authService: AuthServiceListener,
    val event: EventDataRequest,
    val mode: Int
): SuspendAction {

    override suspend fun run() {
        (authService as AuthServiceClient).sync(event.eventId, true)
    }
}
