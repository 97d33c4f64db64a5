/*
 * Follows only the latest event id. Each new id, or new credentials for that id, cancels the
 * previous inner flow and restarts eventSearchFlow.
 */
package com.syrefen.qr.profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal fun ProfileQrViewModel.specialFlow(eventIds: Flow<Long>): Flow<ProfileQrEvent> {
    return eventIds.transformLatest { eventId ->
        emitAll(
            authRepository
                .currentCredentials(eventId).transformLatest { credentials ->
                    emitAll(eventSearchFlow(eventId, credentials))
                },
        )
    }
}
