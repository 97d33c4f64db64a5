/*
 * Serializable required id plus its date ranges, which default to empty when omitted.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class MeetingDaysIntervals(
  val id: Long,
  val availableTimeRanges: List<MeetingDayInterval> = emptyList()
)
