package com.syrefen.multievent.ui.details

/**
 * Suspends until the event's content in the app's language is loaded and written.
 */
class LoadEventAction(private val model: EventModel) {
    suspend operator fun invoke() {
        model.updateTask.value.updateEventAndWait(
            model.eventId,
            model.appSettings.value.config.locale
        )
    }
}
