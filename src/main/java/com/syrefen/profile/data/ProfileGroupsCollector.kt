/*
 * Forwards only the groups list of each emitted Profile2 downstream and drops the rest of the
 * profile.
 */
package com.syrefen.profile.data

import kotlinx.coroutines.flow.FlowCollector

class ProfileGroupsCollector(private val downstream: FlowCollector<List<Long>>) : FlowCollector<Profile2> {
  public override suspend fun emit(value: Profile2) {
    return downstream.emit(value.groups)
  }
}
