package com.syrefen.service.update

/**
 * Loads an event's content from the server and writes it on the device.
 */
interface UpdateTask {

    /** Loads the event's content in [appLocale] and returns when it is written. */
    suspend fun updateEventAndWait(eventId: Long, appLocale: String)

    /** Starts loading the event's content in the app's locale; does not wait. */
    fun updateEvent(eventId: Long)

    /** Cancels the event's updates that have not started yet. */
    fun cancelUpdates(eventId: Long)
}
