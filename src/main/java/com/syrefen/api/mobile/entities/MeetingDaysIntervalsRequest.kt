/*
 * Serializable wrapper for a list of MeetingDaysIntervals entries, empty when the key is absent.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class MeetingDaysIntervalsRequest(
  val userAvailableTimes: List<MeetingDaysIntervals> = emptyList()
)
