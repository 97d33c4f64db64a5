package com.syrefen.events

import android.content.Context
import android.content.SharedPreferences

/**
 * The per-event settings of the app: the event's API and search credentials, sync dates,
 * content versions and screen flags, each kept under the event's id.
 */
class EventPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("event_preferences", Context.MODE_PRIVATE)

    private fun key(eventId: Long, key: String) = "$eventId.$key"

    fun getLong(eventId: Long, defaultValue: Long, key: String): Long =
        preferences.getLong(key(eventId, key), defaultValue)

    fun putLong(eventId: Long, value: Long, key: String) {
        preferences.edit().putLong(key(eventId, key), value).apply()
    }

    fun getBoolean(eventId: Long, key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key(eventId, key), defaultValue)

    fun putBoolean(eventId: Long, key: String, value: Boolean) {
        preferences.edit().putBoolean(key(eventId, key), value).apply()
    }

    /** Keeps the time of the content version [key] of the event. */
    fun saveVersion(eventId: Long, time: Long, key: String) = putLong(eventId, time, key)

    private fun string(eventId: Long, key: String): String = preferences.getString(key(eventId, key), null) ?: ""

    private fun setString(eventId: Long, key: String, value: String) {
        preferences.edit().putString(key(eventId, key), value).apply()
    }

    private fun remove(eventId: Long, key: String) {
        preferences.edit().remove(key(eventId, key)).apply()
    }

    /** The event's API token: its own as the events list gives it, the user's once signed in. */
    fun token(eventId: Long): String = string(eventId, TOKEN)

    fun setToken(eventId: Long, token: String) = setString(eventId, TOKEN, token)

    fun clearToken(eventId: Long) = remove(eventId, TOKEN)

    /** The event's own API token as the events list gives it, sent again once the user signs out. */
    fun eventToken(eventId: Long): String = string(eventId, EVENT_TOKEN)

    fun setEventToken(eventId: Long, token: String) = setString(eventId, EVENT_TOKEN, token)

    /** The signed-in profile's id in the event; empty when not signed in. */
    fun profileId(eventId: Long): String = string(eventId, PROFILE_ID)

    fun setProfileId(eventId: Long, profileId: Long) = setString(eventId, PROFILE_ID, profileId.toString())

    fun clearProfileId(eventId: Long) = remove(eventId, PROFILE_ID)

    /** The token of the attendee search before sign-in; empty when none. */
    fun searchToken(eventId: Long): String = string(eventId, SEARCH_TOKEN)

    fun setSearchToken(eventId: Long, token: String) = setString(eventId, SEARCH_TOKEN, token)

    fun clearSearchToken(eventId: Long) = remove(eventId, SEARCH_TOKEN)

    fun searchProfileId(eventId: Long): String = string(eventId, SEARCH_PROFILE_ID)

    fun setSearchProfileId(eventId: Long, profileId: String) = setString(eventId, SEARCH_PROFILE_ID, profileId)

    fun clearSearchProfileId(eventId: Long) = remove(eventId, SEARCH_PROFILE_ID)

    /** The locale of the event's content (as its storage settings give it); empty when not known yet. */
    fun contentLocale(eventId: Long): String = string(eventId, CONTENT_LOCALE)

    fun setContentLocale(eventId: Long, locale: String) = setString(eventId, CONTENT_LOCALE, locale)

    /** Calls [listener] with the event id whenever a value of an event changes. */
    fun addListener(listener: (eventId: Long) -> Unit): SharedPreferences.OnSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            key?.substringBefore('.')?.toLongOrNull()?.let(listener)
        }.also { preferences.registerOnSharedPreferenceChangeListener(it) }

    fun removeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /** The event's token as another (not current) event reads it: the one the event keeps. */
    fun sharedToken(eventId: Long): String = token(eventId)

    fun sharedProfileId(eventId: Long): String = profileId(eventId)

    private companion object {
        const val TOKEN = "token"
        const val EVENT_TOKEN = "event_token"
        const val PROFILE_ID = "profile_id"
        const val SEARCH_TOKEN = "search_token"
        const val SEARCH_PROFILE_ID = "search_profile_id"
        const val CONTENT_LOCALE = "content_locale"
    }
}
