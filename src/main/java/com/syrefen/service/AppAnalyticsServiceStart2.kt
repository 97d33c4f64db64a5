package com.syrefen.service

internal fun AppAnalyticsService.startEventData(it: EventData) {
    // Every listener receives the event id before any listener receives the name.
    analytics.listeners.forEach { it2 -> it2.setEventId(it.eventId) }
    analytics.listeners.forEach { it2 -> it2.setEventName(it.name) }
    analytics.listeners.forEach { it2 -> it2.setTest(it.isTest) }
}
