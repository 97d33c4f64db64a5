/*
 * Serializable day record where every field has a default, so a payload may omit any key; each
 * date goes through DateSerializer.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class MeetingDayIntervals(
  val id: Long? = null,
  @Serializable(with = DateSerializer::class)
  val day: Date? = null,
  @Serializable(with = DateSerializer::class)
  val startDayTime: Date? = null,
  @Serializable(with = DateSerializer::class)
  val endDayTime: Date? = null,
  @SerialName("availableTimeRanges")
  val intervals: List<MeetingInterval> = emptyList()
)
