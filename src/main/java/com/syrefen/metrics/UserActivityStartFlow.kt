package com.syrefen.metrics

import kotlinx.coroutines.flow.emptyFlow

class UserActivityStartFlow(private val service: DefaultUserActivityService) {
    /**
     * Event id -1 gives an empty flow and skips the credentials lookup.
     */
    operator fun invoke(eventId: Long) = if (eventId == -1L) emptyFlow()
    else service.authStorage.getCurrentCredentials(eventId)
}
