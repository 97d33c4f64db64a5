package com.syrefen.app

/**
 * The event the app is in, kept in the app's preferences; -1 when no event is chosen. The same
 * preference as CurrentEventProviderImpl, so both tell the same event. Read from the assets by
 * AppDataSource, it also holds the app's privacy policy and link (without preferences, no event).
 */
class AppState(
    private val preferences: Preferences? = null,
    val privacyPolicy: PrivacyPolicy? = null,
    val link: AppLink? = null,
) {

    var eventId: Long
        get() = preferences?.sharedPreferences?.getLong(KEY_EVENT_ID, -1L) ?: -1L
        set(value) {
            preferences?.sharedPreferences?.edit()?.putLong(KEY_EVENT_ID, value)?.apply()
        }

    private companion object {
        const val KEY_EVENT_ID = "current_event_id"
    }
}
