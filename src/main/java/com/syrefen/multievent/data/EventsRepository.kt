package com.syrefen.multievent.data

/**
 * The events of the list of events, kept on the device.
 */
interface EventsRepository {

    /**
     * The stored event with this event id, or null.
     */
    suspend fun getEventById(id: Long): Event?

    suspend fun findEventsByIds(ids: HashSet<String>): List<Event>

    /**
     * The stored events whose title contains [query].
     */
    suspend fun searchEvents(query: String): List<Event>

    /**
     * Replaces the stored events with [events], keeping the ids already stored for known ones.
     */
    suspend fun saveEvents(events: ArrayList<Event>)
}
