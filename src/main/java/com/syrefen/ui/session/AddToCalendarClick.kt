package com.syrefen.ui.session

/**
 * sessionId and eventId come from the model, not from the caller.
 */
private suspend fun SessionFlowHolder.onAddToCalendarClicked() {
    with(model) {
        calendarLazy.value.addToCalendar(context, sessionId, eventId)
    }
}
