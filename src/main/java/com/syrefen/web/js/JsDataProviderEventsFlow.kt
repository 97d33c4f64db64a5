/*
 * Streams settings data for one event and follows its locale, switching the settings flow whenever
 * the observed locale changes.
 */
package com.syrefen.web.js

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

internal suspend fun JsDataProvider.collectEvents(collector: FlowCollector<EventData?>, eventId: Long) {
    val locales = eventsRepositoryLazy.value.observeLocale(eventId)
    // flatMapLatest cancels the previous locale's settings flow as soon as a new locale arrives.
    val settings = locales.flatMapLatest { locale -> eventSettingsFlow(locale, eventId) }
    collector.emitAll(settings)
}
