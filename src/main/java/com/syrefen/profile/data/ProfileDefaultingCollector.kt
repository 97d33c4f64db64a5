package com.syrefen.profile.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * Downstream never receives null. Every upstream value produces exactly one profile.
 */
class ProfileDefaultingCollector(private val downstream: FlowCollector<Profile2>, private val eventId: Long) : FlowCollector<Profile2?> {
  public override suspend fun emit(value: Profile2?) {
    // A missing profile is replaced by a placeholder with id -1 for this event
    val result = value ?: Profile2(-1L, 0L, eventId, null, null, emptyList(), null, false)
    // The profile is forwarded unchanged when present.
    return downstream.emit(result)
  }
}
