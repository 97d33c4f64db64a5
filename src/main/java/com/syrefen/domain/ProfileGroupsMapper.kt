package com.syrefen.domain

import com.syrefen.profile.data.Profile
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapper from profile data flow to user groups flow.
 *
 * @property upstream Collector receiving the user groups of each profile.
 */
class ProfileGroupsMapper(val upstream: FlowCollector<List<Long>>) : FlowCollector<Profile> {
    override suspend fun emit(value: Profile) {
        // Forwards only the groups, once for each emitted profile.
        upstream.emit(value.groups)
    }
}
