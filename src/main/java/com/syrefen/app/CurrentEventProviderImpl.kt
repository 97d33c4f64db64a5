package com.syrefen.app

import com.syrefen.events.EventsStore

/**
 * Keeps the app's current event in the preferences ("current_event_id"): an event becomes current
 * when it is opened from the list of events, and stays so across starts.
 */
class CurrentEventProviderImpl(private val preferences: Preferences) : CurrentEventProvider, EventRepository, EventsStore {

    override val currentEventId: Long
        get() = currentEventId()

    override fun currentEventId(): Long = preferences.sharedPreferences.getLong(KEY, -1L)

    override suspend fun currentEvent(): Long = currentEventId()

    override fun setCurrentEvent(eventId: Long) {
        preferences.sharedPreferences.edit().putLong(KEY, eventId).apply()
    }

    private companion object {
        const val KEY = "current_event_id"
    }
}
