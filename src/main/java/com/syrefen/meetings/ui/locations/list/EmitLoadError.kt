/*
 * Reports a failed load on stateFlow: SERVER_ERROR for an ApiException, LOADING_ERROR for every
 * other throwable.
 */
package com.syrefen.meetings.ui.locations.list

import com.syrefen.network.ApiException

internal suspend fun emitLoadError(model: MeetingsLocationsSelectionModel, error: Throwable) {
    if (error is ApiException) {
        model.stateFlow.emit(MeetingsLocationsSelection.State.SERVER_ERROR)
    } else {
        model.stateFlow.emit(MeetingsLocationsSelection.State.LOADING_ERROR)
    }
}
