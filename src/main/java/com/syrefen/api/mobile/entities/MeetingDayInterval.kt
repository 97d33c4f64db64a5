/*
 * Serializable pair of start and end dates, each encoded through DateSerializer;
 * MeetingDaysIntervals holds lists of these.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
class MeetingDayInterval(
  @Serializable(with = DateSerializer::class)
  val startTime: Date,
  @Serializable(with = DateSerializer::class)
  val endTime: Date
)
