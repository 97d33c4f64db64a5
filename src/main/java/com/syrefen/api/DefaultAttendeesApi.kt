/*
 * Maps attendee and speaker requests onto MobileApi calls, each wrapped in ApiCommon.call.
 * Arguments pass through unchanged, except that the attendee id list is joined into one string and
 * the chat request uses fixed paging.
 */
package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.ApiCommon

class DefaultAttendeesApi(val service: MobileApi) : AttendeesApi {
  override suspend fun getAttendees(
    eventId: String,
    token: String,
    attendeeIds: List<Long>,
  ) = ApiCommon.call {
    service.getAttendees(
      eventId = eventId,
      token = token,
      attendeeIds = attendeeIds.joinToString(","),
    )
  }

  override suspend fun getChatAttendees(
    eventId: String,
    token: String,
    chatId: String,
  ) = ApiCommon.call {
    service.getChatAttendees(
      eventId = eventId,
      token = token,
      page = 1,
      perPage = 20,
      chatId = chatId,
    )
  }

  override suspend fun getSpeakers(eventId: String, token: String) =
    ApiCommon.call { service.getSpeakers(eventId = eventId, token = token) }

  override suspend fun getAttendee(eventId: String, token: String, attendeeId: Long) =
    ApiCommon.call {
      service.getAttendee(eventId = eventId, token = token, attendeeId = attendeeId)
    }
}
