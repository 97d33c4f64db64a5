/*
 * Sends an OTP registration request built from the model's token and the given first and last
 * names, through the lazily resolved navigator, and returns its response.
 */
package com.syrefen.auth.entername

import com.syrefen.api.mobile.entities.OtpRegisterRequest
import com.syrefen.api.mobile.entities.OtpRegisterResponse

internal class AuthOtpEnterNameKeyModelRegisterOtp2(private val model: EnterNameModel, private val firstName: String, private val lastName: String) {
    suspend operator fun invoke(): OtpRegisterResponse {
        return model.navigatorLazy.value.register(OtpRegisterRequest(model.token, firstName, lastName))
    }
}
