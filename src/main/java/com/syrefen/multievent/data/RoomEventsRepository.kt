/*
 * Implements EventsRepository over EventsDao; lookups delegate directly, and saving merges
 * incoming events with stored ones by uuid and then replaces the whole table.
 */
package com.syrefen.multievent.data

class RoomEventsRepository(private val eventsDao: EventsDao) : EventsRepository {

  override suspend fun getEventById(id: Long): Event? = eventsDao.findById(id)

  override suspend fun findEventsByIds(ids: HashSet<String>): List<Event> = eventsDao.findByUuids(ids)

  /**
   * Wrapping makes a substring match: "run" becomes "%%run%%", which LIKE treats as %run%, and %
   * or _ typed in the query still act as wildcards.
   */
  override suspend fun searchEvents(query: String): List<Event> =
      eventsDao.findByTitle("%%${query}%%")

  override suspend fun saveEvents(events: ArrayList<Event>) {
    eventsDao.replaceEvents(mergeEvents(events))
  }

  private suspend fun mergeEvents(events: ArrayList<Event>): List<Event> {
    val persisted = eventsDao.findByUuids(HashSet(events.map { it.uuid }))
    val persistedByUuid = persisted.associateBy { it.uuid }
    // Keep the identifiers already stored for known events
    return events.map { event ->
      val saved = persistedByUuid[event.uuid] ?: return@map event
      // A matched event keeps the stored eventId and eventPublicId over the incoming values, while
      // unmatched events pass through unchanged.
      event.copy(eventId = saved.eventId, eventPublicId = saved.eventPublicId)
    }
  }
}
