/*
 * Emits the row list first and the SUCCESS state after it.
 */
package com.syrefen.meetings.ui.locations.list

internal suspend fun emitLoaded(model: MeetingsLocationsSelectionModel, list: List<Any>) {
    model.locationsFlow.emit(list)
    model.stateFlow.emit(MeetingsLocationsSelection.State.SUCCESS)
}
