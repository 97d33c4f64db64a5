/*
 * Relays each value the DAO's observe flow yields for id; suspends until that flow ends.
 */
package com.syrefen.meetings.ui.locations.list

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<String?>.emitLocationLocal(model: MeetingsLocationsSelectionModel, id: Long) {
    val dao = model.database.value
    emitAll(dao.observe(id))
}
