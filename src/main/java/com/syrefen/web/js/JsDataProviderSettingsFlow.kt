/*
 * Builds a cold flow that collects token-source updates for one event and locale through an
 * EventSettingsMapper given this flow's collector.
 */
package com.syrefen.web.js

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun JsDataProvider.eventSettingsFlow(locale: String, eventId: Long): Flow<EventData?> = flow {
    tokenSourceLazy.value.observe(eventId, locale).collect(EventSettingsMapper(this, eventId, locale))
}
