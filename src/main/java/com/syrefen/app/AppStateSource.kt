package com.syrefen.app

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's current event as a flow, for the services that follow it.
 */
interface AppStateSource

/**
 * Follows the current event kept in the preferences ("current_event_id", the one AppState and
 * CurrentEventProviderImpl write); -1 when no event is chosen.
 */
class DefaultAppStateSource(private val preferences: Preferences) : AppStateSource, AppState2 {

    /**
     * The current event id now and at each change.
     */
    @JvmField
    val flow = MutableStateFlow(read())

    /** The current event id now and at each change, as AppAnalyticsService follows it. */
    val currentEventId: StateFlow<Long>
        get() = flow

    override fun eventId(): Long = flow.value

    // Kept in a field: the preferences hold their listeners weakly.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == KEY_EVENT_ID) flow.value = read()
    }

    init {
        preferences.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    private fun read() = preferences.sharedPreferences.getLong(KEY_EVENT_ID, -1L)

    private companion object {
        const val KEY_EVENT_ID = "current_event_id"
    }
}
