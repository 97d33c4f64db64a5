/*
 * Sets the screen state to LOADING by emitting on stateFlow.
 */
package com.syrefen.meetings.ui.locations.list

internal suspend fun emitLoading(model: MeetingsLocationsSelectionModel) {
    model.stateFlow.emit(MeetingsLocationsSelection.State.LOADING)
}
