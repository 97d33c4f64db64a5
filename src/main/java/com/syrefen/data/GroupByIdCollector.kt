/*
 * A collector adapter that turns each emitted list of locations into a map keyed by sessionId and
 * forwards it to upstream.
 */
package com.syrefen.data

import com.syrefen.db.ScheduleLocation
import kotlinx.coroutines.flow.FlowCollector

class GroupByIdCollector(val upstream: FlowCollector<Map<Long, List<ScheduleLocation>>>) :
    FlowCollector<List<ScheduleLocation>> {
    override suspend fun emit(value: List<ScheduleLocation>) {
        // Groups the locations by session id, keeping their order
        val map = mutableMapOf<Long, MutableList<ScheduleLocation>>()
        for (locations in value) {
            // Locations with sessionIds 3, 3 and 9 give {3=[a, b], 9=[c]}, and an empty list emits
            // an empty map.
            val sessionLocations = map.getOrPut(locations.sessionId) { mutableListOf() }
            sessionLocations += locations
        }
        upstream.emit(map)
    }
}
