/*
 * Suspends while the events store makes the model's event the current one.
 */
package com.syrefen.multievent.ui.details

class SetCurrentEventAction(private val model: EventModel) {
    suspend operator fun invoke() {
        model.eventsStore.value.setCurrentEvent(model.eventId)
    }
}
