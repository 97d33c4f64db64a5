package com.syrefen.app

/**
 * The event the app is in, kept in the app's preferences; -1 when no event is chosen. The same
 * preference as CurrentEventProviderImpl, so both tell the same event.
 */
class AppState(private val preferences: Preferences) {

    var eventId: Long
        get() = preferences.sharedPreferences.getLong(KEY_EVENT_ID, -1L)
        set(value) = preferences.sharedPreferences.edit().putLong(KEY_EVENT_ID, value).apply()

    private companion object {
        const val KEY_EVENT_ID = "current_event_id"
    }
}
