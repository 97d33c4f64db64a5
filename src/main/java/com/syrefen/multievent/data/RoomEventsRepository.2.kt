package com.syrefen.multievent.data

class RoomEventsRepository(private val eventsDao: EventsDao) {

    /**
     * Returns null when no stored event has this id.
     */
    suspend fun getEventById(id: Long): Event? = eventsDao.findById(id)

    suspend fun findEventsByIds(ids: HashSet<String>): List<Event> = eventsDao.findByUuids(ids)

    suspend fun mergeEvents(events: ArrayList<Event>): List<Event> {
        // Only stored events whose uuid matches an incoming one are read, so the whole table is
        // never loaded here.
        val eventsUuidSet = events.asSequence().mapTo(HashSet(), Event::uuid)
        val prevEvents = findEventsByIds(eventsUuidSet)
        val eventsToSave = fillMissingFields(events, prevEvents)
        eventsDao.replaceAtomic(eventsToSave)
        return eventsToSave
    }

    suspend fun saveEvents(events: ArrayList<Event>) {
        // Unlike mergeEvents, every stored event is read to look up previous ids.
        val prevEvents = eventsDao.findAll()
        val eventsToSave = fillMissingFields(events, prevEvents)
        eventsDao.replaceEvents(eventsToSave)
    }

    suspend fun searchEvents(query: String): List<Event> =
        eventsDao.findByTitle("%%${query}%%")

    private companion object {

        fun fillMissingFields(events: List<Event>, prevEvents: List<Event>): List<Event> {
            // If stored events share a uuid, the last one wins.
            val prevEventsMap = prevEvents.associateBy(Event::uuid)
            return events.map { event ->
                val prevEvent = prevEventsMap[event.uuid]
                // Both ids are copied from the stored row only when the incoming event lacks
                // eventId. A stored null eventId is copied as is.
                if (event.eventId == null && prevEvent != null) {
                    event.copy(eventId = prevEvent.eventId, eventPublicId = prevEvent.eventPublicId)
                } else {
                    event
                }
            }
        }

    }

}
