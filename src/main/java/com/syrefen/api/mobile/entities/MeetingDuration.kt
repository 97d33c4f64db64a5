/*
 * Serializable holder of one optional Long, sent under the key currentMeetingDuration.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeetingDuration(
  @SerialName("currentMeetingDuration")
  val meetingDuration: Long? = null
)
