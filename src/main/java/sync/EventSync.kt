package sync

/**
 * A sync of one kind of an event's data with the server: [start] follows the app's current event
 * and syncs it, [sync] syncs one event now.
 */
interface EventSync {

    fun start()

    suspend fun sync(eventId: Long)
}
