/*
 * Feeds the collector with eventProvider's values for one event and switches the inner
 * subscription whenever eventSource reports a new locale.
 */
package com.syrefen.ui.dynamic

import com.syrefen.events.EventApi
import com.syrefen.events.EventCourses
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

// Follows the event's locale and re-subscribes to the locale-specific flow whenever it changes.
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun DynamicValuesManager.startInlinedFlatMapLatest1(
        collector: FlowCollector<Any?>,
        eventId: Long) {
  // transformLatest cancels the running inner emitAll when a newer locale arrives, so only the
  // newest locale's values reach the collector.
  collector.emitAll(
    (eventSource as EventCourses).observeLocale(eventId).transformLatest { locale ->
      emitAll((eventProvider as EventApi).observe(eventId, locale))
    })
}
