package com.syrefen.events

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.content.entities.EventStrings
import com.syrefen.app.Preferences
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.File

/**
 * The details of the events kept under [filesDir]: their settings and strings, and those of the
 * app's current event.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class EventDetailsSource(filesDir: File) : KoinComponent {

    val api = EventApi(filesDir)

    /** The strings of the events (the same store as [api]). */
    val stringsApi: EventApi get() = api

    /** The events' settings files, as [api] keeps them. */
    internal val fileRepository get() = api.fileRepository

    /** The strings of the event in [locale], read when collected. */
    fun observeStrings(eventId: Long, locale: String): Flow<EventStrings> = api.observeStrings(eventId, locale)

    /** The settings of the app's current event, again when it changes; null without one or its content. */
    val settings: Flow<EventSettings?>
        get() = ofCurrentEvent { eventId, locale -> api.observe(eventId, locale) }

    /** The strings of the app's current event, again when it changes; null without one or its content. */
    val strings: Flow<EventStrings?>
        get() = ofCurrentEvent { eventId, locale -> api.observeStrings(eventId, locale) }

    private fun <T> ofCurrentEvent(read: (Long, String) -> Flow<T>): Flow<T?> {
        val events = get<EventsRepository>()
        return currentEventIds().flatMapLatest { eventId ->
            if (eventId == -1L) {
                flowOf(null)
            } else {
                events.observeLocale(eventId)
                    .flatMapLatest { locale -> read(eventId, locale).map<T, T?> { it } }
                    .catch { emit(null) }
            }
        }
    }

    /** The id of the current event (the preference "current_event_id"), again on each change. */
    private fun currentEventIds(): Flow<Long> = callbackFlow {
        val preferences = get<Preferences>().sharedPreferences
        trySend(preferences.getLong(CURRENT_EVENT, -1L))
        val listener = android.content.SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == CURRENT_EVENT) trySend(preferences.getLong(CURRENT_EVENT, -1L))
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    private companion object {
        const val CURRENT_EVENT = "current_event_id"
    }
}
