/*
 * Sets or clears a session's favourite flag for the model's event; only when marking it a
 * favourite does it then ask settings to suggest adding it to the calendar.
 */
package com.syrefen.ui.schedule.endless.sessions

internal class FavoriteSessionSetter(private val model: EndlessScheduleSessionsModel,
                                     private val sessionId: Long,
                                     private val favorite: Boolean) {

    suspend operator fun invoke() {
        model.eventsRepository.value.setFavorite(model.eventId, sessionId, favorite)
        if(favorite) {
            model.settingsRepository.value.suggestAddingToCalendar(model.context, model.eventId, sessionId)
        }
    }

}
