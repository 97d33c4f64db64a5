/*
 * Emits the locations the API lists as available on selectedDate, as id-name pairs; entries
 * without an id are dropped.
 */
package com.syrefen.meetings.ui.locations.list

import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<Pair<Long, String>>>.emitLocationsForDate(
    model: MeetingsLocationsSelectionModel,
    selectedDate: Date
) {
    emit(
        model.meetingsApi.value.getAvailableLocations(selectedDate)
            .mapNotNull { location -> location.id?.let { it to location.name.orEmpty() } })
}
