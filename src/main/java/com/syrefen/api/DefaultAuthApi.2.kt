package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.ApiCommon
import com.syrefen.api.mobile.entities.AuthOtp
import com.syrefen.api.mobile.entities.AuthOtpRequest
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.OtpRegisterRequest
import com.syrefen.api.mobile.entities.RegisterRequest

/**
 * Every method forwards its arguments unchanged to the matching MobileApi call inside
 * ApiCommon.call.
 */
class DefaultAuthApi(val service: MobileApi) {
  suspend fun getProfiles(
    eventId: String,
    step2Token: String,
  ) = ApiCommon.call { service.getProfiles(eventId, step2Token) }

  suspend fun getQuickstartProfile(step2Token: String) =
    ApiCommon.call { service.getQuickstartProfile(step2Token) }

  suspend fun requestPin(request: AuthPinRequest) =
    ApiCommon.call { service.requestPin(request) }

  suspend fun auth(request: AuthRequest) =
    ApiCommon.call {
      service.auth(request)
    }

  suspend fun confirmAuth(step2Token: String) =
    ApiCommon.call { service.confirmAuth(step2Token) }

  suspend fun register(request: RegisterRequest) =
    ApiCommon.call { service.register(request) }

  suspend fun requestOtp(request: AuthOtpRequest) =
    ApiCommon.call { service.requestOtp(request) }

  suspend fun verifyOtp(otp: AuthOtp) =
    ApiCommon.call { service.verifyOtp(otp) }

  /**
   * This register overload is chosen by argument type. An OtpRegisterRequest comes here and a
   * RegisterRequest goes to the one above.
   */
  suspend fun register(request: OtpRegisterRequest) =
    ApiCommon.call { service.register(request) }
}
