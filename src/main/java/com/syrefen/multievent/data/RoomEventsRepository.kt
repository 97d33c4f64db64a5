package com.syrefen.multievent.data

class RoomEventsRepository(private val eventsDao: EventsDao) {

  suspend fun saveEvents(events: ArrayList<Event>) {
    eventsDao.replaceEvents(mergeEvents(events))
  }

  private suspend fun mergeEvents(events: ArrayList<Event>): List<Event> {
    val persisted = eventsDao.findByUuids(HashSet(events.map { it.uuid }))
    val persistedByUuid = persisted.associateBy { it.uuid }
    // Keep the identifiers already stored for known events
    return events.map { event ->
      val saved = persistedByUuid[event.uuid] ?: return@map event
      // Stored eventId and eventPublicId win over incoming ones. All other fields come from the
      // input, and unknown uuids pass through unchanged.
      event.copy(eventId = saved.eventId, eventPublicId = saved.eventPublicId)
    }
  }
}
