package com.syrefen.web.js

private suspend fun JsDataProvider.storeEventData(eventData: EventData) {
    // Replaces any previously stored event data outright; nothing is merged.
    eventDataFlow.value = eventData
}
