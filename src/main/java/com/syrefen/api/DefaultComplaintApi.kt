/*
 * Sends a complaint, its event, a token and an optional chat id to MobileApi.sendMessage through
 * ApiCommon.call, without returning a result.
 */
package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.ApiCommon
import com.syrefen.api.mobile.entities.Complaint

class DefaultComplaintApi(val service: MobileApi) {
  suspend fun sendComplaint(
    complaint: Complaint,
    eventId: String,
    token: String,
    chatId: Long?,
  ) {
    ApiCommon.call { service.sendMessage(complaint, eventId, token, chatId) }
  }
}
