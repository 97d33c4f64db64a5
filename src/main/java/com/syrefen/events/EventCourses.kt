package com.syrefen.events

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.app.CurrentEventProvider
import com.syrefen.multievent.data.Event
import com.syrefen.multievent.data.RoomEventsRepository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import java.util.Locale

/** The same source under the names its other readers use. */
typealias DefaultTokenSource = EventCourses

typealias EventCoursesSource = EventCourses

typealias EventSettingsStore = EventCourses

/**
 * The app's [EventsRepository] and [TokenSource]: the events' content locales and tokens from
 * [preferences], their settings and strings from [api], the stored events of the list from
 * [events] and the current event from [current].
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class EventCourses(
    private val preferences: EventPreferences,
    override val api: EventApi,
    private val events: RoomEventsRepository,
    private val current: CurrentEventProvider,
) : EventsRepository, TokenSource {

    /** The content locale of the event; the device's language until the event's storage gives one. */
    private fun locale(eventId: Long): String =
        preferences.contentLocale(eventId).ifEmpty { Locale.getDefault().language }

    override suspend fun getLocale(eventId: Long): String = locale(eventId)

    override fun observeLocale(eventId: Long): Flow<String> = callbackFlow {
        trySend(locale(eventId))
        val listener = preferences.addListener { changed -> if (changed == eventId) trySend(locale(eventId)) }
        awaitClose { preferences.removeListener(listener) }
    }.distinctUntilChanged()

    override fun observeSettings(eventId: Long): Flow<EventSettings> =
        observeLocale(eventId).flatMapLatest { locale -> api.observe(eventId, locale) }

    override suspend fun getToken(eventId: Long): String = preferences.token(eventId)

    override suspend fun getToken(): String = preferences.token(current.currentEventId())

    override suspend fun getEventById(eventId: Long): Event? = events.getEventById(eventId)

    override fun getCurrentEventId(): Long = current.currentEventId()

    /** Reads the event's settings, so that opening it fails early when its content is missing. */
    override suspend fun activate(eventId: Long) {
        api.getSettings(eventId, locale(eventId))
    }

    /** The events' settings (the same store as [api]). */
    val source: EventApi get() = api

    fun observe(eventId: Long): Flow<String> = observeLocale(eventId)

    suspend fun getCourses(eventId: Long): String = getLocale(eventId)

    fun courses(eventId: Long): Flow<String> = observeLocale(eventId)

    suspend fun getTimestamp(eventId: Long): String = getLocale(eventId)
}
