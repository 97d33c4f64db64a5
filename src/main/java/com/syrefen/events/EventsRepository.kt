package com.syrefen.events

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.multievent.data.Event
import kotlinx.coroutines.flow.Flow

/**
 * The events the app knows: the locale of each event's content, its settings and token, and the
 * stored events of the list. Several callers know the content locale under other names; those
 * members hand on to [getLocale] and [observeLocale].
 */
interface EventsRepository {

    /** The locale of the event's content. */
    suspend fun getLocale(eventId: Long): String

    /** The locale of the event's content, again on each change. */
    fun observeLocale(eventId: Long): Flow<String>

    /** The settings of the event in its content locale, again on each change. */
    fun observeSettings(eventId: Long): Flow<EventSettings>

    /** The event's API token; empty when not signed in. */
    suspend fun getToken(eventId: Long): String

    /** The stored event of the list of events, or null. */
    suspend fun getEventById(eventId: Long): Event?

    /** The id of the app's current event; -1 when none. */
    fun getCurrentEventId(): Long

    suspend fun getEventId(eventId: Long): String = getLocale(eventId)

    suspend fun getCourseLocale(eventId: Long): String = getLocale(eventId)

    suspend fun getCourseId(eventId: Long): String = getLocale(eventId)

    suspend fun getSlug(eventId: Long): String = getLocale(eventId)

    suspend fun fetchEventKey(eventId: Long): String = getLocale(eventId)

    fun localeFlow(eventId: Long): Flow<String> = observeLocale(eventId)

    fun observeEventId(eventId: Long): Flow<String> = observeLocale(eventId)

    fun observeCourses(eventId: Long): Flow<String> = observeLocale(eventId)

    fun getCourseFlow(eventId: Long): Flow<String> = observeLocale(eventId)

    fun eventFlow(eventId: Long): Flow<String> = observeLocale(eventId)

    fun observeEvent(eventId: Long): Flow<String> = observeLocale(eventId)

    fun currentTag(eventId: Long): Flow<String> = observeLocale(eventId)

    fun settings(eventId: Long): Flow<EventSettings> = observeSettings(eventId)

    suspend fun find(eventId: Long): Event? = getEventById(eventId)
}
