package com.syrefen.notifications.azure

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class FlatMapLatestAction(private val handler: PushHandler) : suspend (FlowCollector<Unit>, Unit) -> Unit {
    /**
     * combine emits nothing until tags and a non-null token have both arrived, then subscribes
     * again on every change to either.
     */
    override suspend fun invoke(collector: FlowCollector<Unit>, value: Unit) {
        // Subscribes with the current tags and token; errors are logged and end in a single Unit.
        collector.emitAll(
                combine(handler.repository.tags, handler.tokenStore.token.filterNotNull(), PairCombiner())
                        .map { (tags, token) -> handler.subscribe(tags, token) }
                        .catch(SubscribeErrorHandler()))
    }
}
