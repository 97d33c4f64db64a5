/*
 * Wraps a service's OTP, PIN, login and registration calls, and turns HTTP error replies into
 * typed results when the error body decodes to one. verifyOtp, requestOtp, requestPin and both
 * register overloads use one pattern. Cancellation is rethrown unchanged. An HttpException's error
 * body is decoded with ApiJson through a nullable serializer of the return type. Any decoded value
 * other than Unknown is returned as if the call had succeeded. auth, confirmAuth,
 * getQuickstartProfile and getProfiles forward to the service without catching anything.
 */
package com.syrefen.api

import com.syrefen.api.common.ApiJson
import com.syrefen.api.mobile.entities.AuthOtp
import com.syrefen.api.mobile.entities.AuthOtpRequest
import com.syrefen.api.mobile.entities.AuthOtpResponse
import com.syrefen.api.mobile.entities.AuthOtpVerificationStatus
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.AuthProfile
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.api.mobile.entities.OtpRegisterRequest
import com.syrefen.api.mobile.entities.OtpRegisterResponse
import com.syrefen.api.mobile.entities.QuickstartProfile
import com.syrefen.api.mobile.entities.RegisterRequest
import com.syrefen.api.mobile.entities.RegisterResponse
import com.syrefen.network.ApiException
import java.util.concurrent.CancellationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import retrofit2.HttpException

/**
 * Holds no state of its own, so every call depends only on its arguments and the injected service.
 */
class DefaultAuthApi(
    private val service: impl.FullService
) {

    suspend fun verifyOtp(otp: AuthOtp): AuthOtpVerificationStatus = try {
        service.verifyOtp(otp)
    } catch (ex: CancellationException) {
        // Rethrowing cancellation unchanged keeps coroutine cancellation propagating instead of
        // being handled as a failed request.
        throw ex
    } catch (ex: HttpException) {
        // The error body may carry a typed response; an unknown or missing one rethrows the HTTP error.
        val response = ex.response()?.errorBody()?.source()?.use {
            // The nullable serializer lets a JSON null body decode to null. The use block closes
            // the body's source once decoding ends.
            ApiJson.decodeFromBufferedSource(AuthOtpVerificationStatus.serializer().nullable, it)
        }
        // For example, an error reply whose body decodes to a known status is returned to the
        // caller instead of the exception. An absent body yields null and rethrows.
        if (response is AuthOtpVerificationStatus.Unknown) {
            throw ex
        } else response ?: throw ex
    }

    /**
     * Works like verifyOtp: a decoded non-Unknown error body becomes the result, and anything else
     * rethrows the original HttpException.
     */
    suspend fun requestOtp(request: AuthOtpRequest): AuthOtpResponse = try {
        service.sendOtp(request)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: HttpException) {
        val response = ex.response()?.errorBody()?.source()?.use {
            ApiJson.decodeFromBufferedSource(AuthOtpResponse.serializer().nullable, it)
        }
        if (response is AuthOtpResponse.Unknown) {
            throw ex
        } else response ?: throw ex
    }

    suspend fun requestPin(request: AuthPinRequest): AuthPinResponse {
        return try {
            // The request's subtype picks the endpoint: Login and AttendeeId each go to their own
            // service call.
            when (request) {
                is AuthPinRequest.Login -> service.sendPin(request)
                is AuthPinRequest.AttendeeId -> service.sendPinByAttendeeId(request)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: HttpException) {
            val response = ex.response()?.errorBody()?.source()?.use {
                ApiJson.decodeFromBufferedSource(AuthPinResponse.serializer().nullable, it)
            }
            // An unknown answer reaches the caller as executeRequest hands it on: an ApiException with its status.
            if (response is AuthPinResponse.Unknown) {
                // Here the fallback carries the HTTP status code and message, for example 404,
                // instead of the raw HttpException.
                throw ApiException(ex.code(), ex.message())
            } else response ?: throw ApiException(ex.code(), ex.message())
        }
    }

    /**
     * Nothing is caught here, so HTTP errors from any branch reach the caller as they are.
     * Quickstart sends only its token.
     */
    suspend fun auth(
        request: AuthRequest,
    ): AuthResponse = when (request) {
        is AuthRequest.Pin -> service.loginByPin(request)
        is AuthRequest.Login -> service.login(request)
        is AuthRequest.Social -> service.loginSocial(request)
        is AuthRequest.Gazprom -> service.loginGazprom(request)
        is AuthRequest.Quickstart -> service.quickStartAuth(request.token)
    }

    suspend fun confirmAuth(token: String) {
        service.confirmAuth(token)
    }

    suspend fun getQuickstartProfile(token: String): QuickstartProfile {
        return service.getQuickStartProfile(token)
    }

    /**
     * locale and lastName are passed in that order, and only the items list of the search result
     * is returned.
     */
    suspend fun getProfiles(locale: String, lastName: String): List<AuthProfile> {
        return service.searchAuthProfiles(locale, lastName).items
    }

    /**
     * The OTP variant of registration is chosen by overload resolution on the request type. Its
     * error handling matches verifyOtp.
     */
    suspend fun register(request: OtpRegisterRequest): OtpRegisterResponse {
        return try {
            service.registerOtp(request)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: HttpException) {
            val response = ex.response()?.errorBody()?.source()?.use {
                ApiJson.decodeFromBufferedSource(OtpRegisterResponse.serializer().nullable, it)
            }
            if (response is OtpRegisterResponse.Unknown) {
                throw ex
            } else response ?: throw ex
        }
    }

    /**
     * The plain registration overload decodes error bodies as RegisterResponse and rethrows the
     * HttpException when the body is missing or Unknown.
     */
    suspend fun register(request: RegisterRequest): RegisterResponse {
        return try {
            service.register(request)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: HttpException) {
            val response = ex.response()?.errorBody()?.source()?.use {
                ApiJson.decodeFromBufferedSource(RegisterResponse.serializer().nullable, it)
            }
            if (response is RegisterResponse.Unknown) {
                throw ex
            } else response ?: throw ex
        }
    }
}
