package com.syrefen.events

import com.syrefen.api.content.entities.EventStrings
import kotlinx.coroutines.flow.Flow
import java.io.File

/**
 * The details of the events kept under [filesDir]: their settings and strings.
 */
class EventDetailsSource(filesDir: File) {

    val api = EventApi(filesDir)

    /** The strings of the events (the same store as [api]). */
    val stringsApi: EventApi get() = api

    /** The strings of the event in [locale], read when collected. */
    fun observeStrings(eventId: Long, locale: String): Flow<EventStrings> = api.observeStrings(eventId, locale)
}
