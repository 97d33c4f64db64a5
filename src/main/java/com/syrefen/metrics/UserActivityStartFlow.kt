package com.syrefen.metrics

import com.syrefen.auth.data.Credentials
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class UserActivityStartFlow(private val service: DefaultUserActivityService) {
    /**
     * Event id -1 gives an empty flow and skips the credentials lookup.
     */
    operator fun invoke(eventId: Long) = if (eventId == -1L) emptyFlow()
    else service.authStorage.currentCredentials(eventId)
}

/**
 * The flatMapLatest step of DefaultUserActivityService.start: each event id of the user state is
 * followed by that event's credentials.
 */
class UserActivityFlatMapLatest(private val service: DefaultUserActivityService) :
    suspend (FlowCollector<Credentials>, Long) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Credentials>, eventId: Long) =
        collector.emitAll(UserActivityStartFlow(service)(eventId))
}
