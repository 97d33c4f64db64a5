package com.syrefen.ui.dynamic

import com.syrefen.events.EventCourses
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

// Follows the event's locale and re-subscribes to the locale-specific details whenever it changes.
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun DynamicValuesManager.startInlinedFlatMapLatest2(
        collector: FlowCollector<Any?>,
        eventId: Long) {
  // transformLatest drops the previous locale's details stream on each locale change, so only the
  // current locale's details reach the collector.
  collector.emitAll(
    (eventSource as EventCourses).observeLocale(eventId).transformLatest { locale ->
      emitAll(eventStore.api.getDetails(eventId, locale))
    })
}
