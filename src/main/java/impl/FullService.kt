/*
 * Declares, for Retrofit, the sign-in and registration endpoints of the mobile API. Each suspend
 * method is one HTTP call: its path is resolved against the client's base URL, its annotated body,
 * path or query values form the request, and the response is read into its return type. The
 * interface keeps no state and enforces no call order, so callers chain the steps themselves.
 */
package impl

import com.syrefen.api.mobile.entities.AuthOtp
import com.syrefen.api.mobile.entities.AuthOtpRequest
import com.syrefen.api.mobile.entities.AuthOtpResponse
import com.syrefen.api.mobile.entities.AuthOtpVerificationStatus
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.AuthProfile
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.api.mobile.entities.Items
import com.syrefen.api.mobile.entities.OtpRegisterRequest
import com.syrefen.api.mobile.entities.OtpRegisterResponse
import com.syrefen.api.mobile.entities.QuickstartProfile
import com.syrefen.api.mobile.entities.RegisterRequest
import com.syrefen.api.mobile.entities.RegisterResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The auth calls of the mobile REST API (Retrofit, same base URL and client as MobileApi). The
 * event is the one whose X-API-Token the client sends.
 */
interface FullService {

    @POST("auth/pin")
    suspend fun sendPin(@Body request: AuthPinRequest.Login): AuthPinResponse

    @POST("auth/pin/attendee")
    suspend fun sendPinByAttendeeId(@Body request: AuthPinRequest.AttendeeId): AuthPinResponse

    @POST("auth/login/pin")
    suspend fun loginByPin(@Body request: AuthRequest.Pin): AuthResponse

    @POST("auth/login")
    suspend fun login(@Body request: AuthRequest.Login): AuthResponse

    @POST("auth/login/social")
    suspend fun loginSocial(@Body request: AuthRequest.Social): AuthResponse

    @POST("auth/login/gazprom")
    suspend fun loginGazprom(@Body request: AuthRequest.Gazprom): AuthResponse

    /**
     * The token fills the path segment, and Retrofit URL-encodes it by default.
     */
    @POST("auth/quickstart/{token}")
    suspend fun quickStartAuth(@Path("token") token: String): AuthResponse

    @GET("auth/quickstart/{token}/profile")
    suspend fun getQuickStartProfile(@Path("token") token: String): QuickstartProfile

    /**
     * With no return value only the HTTP outcome counts: a non-2xx response makes the suspend call
     * throw Retrofit's HttpException.
     */
    @POST("auth/confirm/{token}")
    suspend fun confirmAuth(@Path("token") token: String)

    /**
     * Both values go into the query string, so locale "en" and lastName "Smith" give
     * auth/profiles?locale=en&lastName=Smith.
     */
    @GET("auth/profiles")
    suspend fun searchAuthProfiles(@Query("locale") locale: String, @Query("lastName") lastName: String): Items<AuthProfile>

    @POST("auth/otp")
    suspend fun sendOtp(@Body request: AuthOtpRequest): AuthOtpResponse

    @POST("auth/otp/verify")
    suspend fun verifyOtp(@Body otp: AuthOtp): AuthOtpVerificationStatus

    @POST("auth/otp/register")
    suspend fun registerOtp(@Body request: OtpRegisterRequest): OtpRegisterResponse

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): RegisterResponse
}
