package com.syrefen.meetings.ui.locations.list

import androidx.room.coroutines.createFlow
import com.syrefen.auth.data.AuthQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.emitLocationLocal(model: MeetingsLocationsSelectionModel, id: Long) {
    val dao = model.database.value
    // Emits anew whenever meetings_locations_local changes; the query runs outside a transaction.
    emitAll(createFlow(dao.db, false, arrayOf("meetings_locations_local"), AuthQuery(id, 23)))
}
