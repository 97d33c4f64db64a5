package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The content of the events kept on the device ([api]), and the event that the app has opened.
 */
interface TokenSource {

    /** The settings and strings of the events, per event and locale. */
    val api: EventApi

    /** The event's API token; empty when not signed in. */
    suspend fun getToken(eventId: Long): String

    /** The API token of the app's current event; empty when not signed in. */
    suspend fun getToken(): String

    /** Makes the event the opened one: its token and settings are the ones the app uses. */
    suspend fun activate(eventId: Long)

    /** The settings of the event in [locale], again on each change. */
    fun observe(eventId: Long, locale: String): Flow<EventSettings> = api.observe(eventId, locale)

    fun observeSettings(eventId: Long, locale: String): Flow<EventSettings> = observe(eventId, locale)

    /** The event's schedules in [locale] whose tags filter is enabled, again on each change. */
    fun observeFilters(eventId: Long, locale: String): Flow<List<EventComponent.Schedule>> =
        observe(eventId, locale).map { settings ->
            settings.components.filterIsInstance<EventComponent.Schedule>().filter { it.settings.filterEnabled }
        }

    /** Whether the event in [locale] has a schedule. */
    fun scheduleEnabled(eventId: Long, locale: String): Flow<Boolean> =
        observe(eventId, locale).map { settings -> settings.components.any { it is EventComponent.Schedule } }
}
