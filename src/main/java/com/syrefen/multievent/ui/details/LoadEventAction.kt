package com.syrefen.multievent.ui.details

/**
 * Suspends until the event update against the configured base URL has finished.
 */
class LoadEventAction(private val model: EventModel) {
    suspend operator fun invoke() {
        model.updateTask.value.updateEventAndWait(
            model.eventId,
            model.appSettings.value.config().baseUrl
        )
    }
}
