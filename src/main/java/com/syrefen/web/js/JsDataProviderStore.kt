/*
 * Publishes event data by replacing the current value held in eventDataFlow.
 */
package com.syrefen.web.js

internal suspend fun JsDataProvider.storeEventData(eventData: EventData) {
    eventDataFlow.value = eventData
}
