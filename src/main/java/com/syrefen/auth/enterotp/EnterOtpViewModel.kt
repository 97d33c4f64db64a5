/*
 * Drives the one-time code screen. Init derives the title, message, code length and login kind
 * from params, then starts a resend countdown in stateFlow. verifyCode checks a new user's code
 * with the api and opens the name step, or passes a known user's code to login, which signs in and
 * runs the post-auth action. Failures become OtpEvents on events while progress moves to PENDING,
 * then to COMPLETED or back to IDLE. onResendCodeClicked asks for a fresh code and restarts the
 * countdown only when that request succeeds.
 */
package com.syrefen.auth.enterotp

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.AppComponent
import com.syrefen.createTicker
import com.syrefen.R
import com.syrefen.api.AuthApi
import com.syrefen.app.ResourceProvider
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.common.state.PostAuthActionUseCase
import com.syrefen.auth.service.AuthServiceListener
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import android.content.Context
import com.syrefen.api.mobile.entities.AuthOtp
import com.syrefen.api.mobile.entities.AuthOtpRequest
import com.syrefen.api.mobile.entities.AuthOtpResponse
import com.syrefen.api.mobile.entities.AuthOtpVerificationStatus
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.auth.common.AuthFieldItem
import com.syrefen.auth.common.ShowWelcome
import com.syrefen.auth.service.AuthException
import flow.Direction
import flow.a_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update
import android.text.style.TypefaceSpan as FontFamilySpan

class EnterOtpViewModel(
    val app: ResourceProvider,
    val params: EnterOtpParams,
    appComponent: AppComponent,
    val navigator: EnterOtpNavigator,
    val api: AuthApi,
    val authService: AuthServiceListener,
    val stateHolder: CloseAuthUseCase,
    val stateStore: PostAuthActionUseCase
) : ViewModel(), OtpAction {

    private companion object {

        /**
         * Failures for which w3_2.c holds become BlockedEvent; all others become an ErrorEvent
         * carrying the throwable.
         */
        private fun mapErrorState(viewModel: EnterOtpViewModel, e: Throwable): OtpEvent = when {
            w3_2.c(e) -> BlockedEvent
            else -> ErrorEvent(e)
        }
    }

    /**
     * Starts as params.loginState; a successful new-user resend swaps in a NewUser with the new
     * token, while title, message and codeLength stay as computed in init.
     */
    var loginState: OtpState

    val title: String

    val message: SpannedString

    val isNewUser: Boolean

    val isPhoneLogin: Boolean

    /**
     * Set in init: 8 for UserExists, 6 for NewUser.
     */
    val codeLength: Int

    val stateFlow: MutableStateFlow<EnterOtpState>

    /**
     * Made with no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    val events: MutableSharedFlow<OtpEvent>

    var timerJob: Job? = null

    /**
     * timerJob, declared above, is already null here; restartTimer must run last because it
     * updates stateFlow.
     */
    init {
        loginState = params.loginState

        title = app.getString(
            when (loginState) {
                is UserExists -> R.string.otpCodeRegisteredGreeting
                is NewUser -> R.string.otpCodeWelcomeText
            }
        )

        val loginValue = params.login

        // E.g. UserExists with a PhoneLogin gives otpCodePhoneDesc followed by the phone number.
        message = when (loginState) {

            UserExists -> when (loginValue) {
                is EmailLogin -> buildMessage(R.string.otpCodeEmailDesc, loginValue.value)
                is PhoneLogin -> buildMessage(R.string.otpCodePhoneDesc, loginValue.value)
            }

            is NewUser -> when (loginValue) {
                is EmailLogin -> buildMessage(R.string.otpWelcomeCodeEmailDesc, loginValue.value)
                is PhoneLogin -> buildMessage(R.string.otpWelcomeCodePhoneDesc, loginValue.value)
            }
        }

        isNewUser = loginState is NewUser

        isPhoneLogin = loginValue is PhoneLogin

        codeLength = when (loginState) {
            is UserExists -> 8
            is NewUser -> 6
        }

        stateFlow = MutableStateFlow(
            EnterOtpState("", OtpMarker.Resend, AuthEnterOtp.State.Progress.IDLE)
        )

        events = MutableSharedFlow()

        restartTimer()
    }

    fun buildMessage(
        @StringRes message: Int,
        param: String
    ): SpannedString {

        val ssb = SpannableStringBuilder()

        ssb.append(app.getString(message))

        val spans = listOf(
            FontFamilySpan(app.getString(2131952119)),
            ForegroundColorSpan(app.context.getColor(2131099740))
        )

        val spanStartIndex = ssb.length

        ssb.append(" ")
        ssb.append(param)

        spans.forEach {

            ssb.setSpan(it, spanStartIndex, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return SpannedString(ssb)
    }

    fun restartTimer() {

        // Taken before the old job is cancelled; every value is computed from the clock against
        // this start, so late ticks do not slow the countdown.
        val startTime = System.currentTimeMillis()

        timerJob?.cancel()

        val ticks = 1000L.createTicker()

        // Milliseconds since the timer was started
        val elapsedTime = flow<Long> { ticks.collect(ElapsedTimeCollector(this, startTime)) }
            .onStart { emit(0L) }

        // RemainingTimeCollector turns elapsed ms into (60000 - ms) / 1000 + 1: 0 ms gives 61,
        // 30,000 gives 31, 61,000 gives 0 and 62,000 gives -1, where takeWhile stops; flowOn moves
        // the ticker and both collectors onto Dispatchers.Default, while onEach runs in
        // viewModelScope.
        timerJob = flow<Long> { elapsedTime.collect(RemainingTimeCollector(this)) }
            .flowOn(Dispatchers.Default)
            // The countdown ends at zero, and the resend button takes its place.
            .takeWhile { secondsLeft -> secondsLeft >= 0 }
            .onEach { secondsLeft ->
                stateFlow.update { it.copy(timer = OtpMarker.Timer(secondsLeft, false)) }
            }
            .onCompletion {
                // onCompletion also runs when the job is cancelled by restartTimer or the scope,
                // so any stop leaves the Resend marker.
                stateFlow.update { it.copy(timer = OtpMarker.Resend) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Checks the full [code]: a new user's verified code goes on to the name step, a known
     * user's code signs them in.
     */
    fun verifyCode(code: String) {
        viewModelScope.launch {
            stateFlow.update { it.copy(progress = AuthEnterOtp.State.Progress.PENDING) }
            val event = try {
                when (val state = loginState) {
                    is NewUser -> when (val status = api.verifyOtp(AuthOtp(code, state.token))) {
                        // A verified code ends in the name step; returning from the launch skips
                        // the IDLE reset and the event, so progress stays COMPLETED.
                        AuthOtpVerificationStatus.Success -> {
                            stateFlow.update { it.copy(progress = AuthEnterOtp.State.Progress.COMPLETED) }
                            navigator.navigateToEnterName(state.token, params.login)
                            return@launch
                        }
                        AuthOtpVerificationStatus.InvalidOtp -> InvalidCodeEvent
                        AuthOtpVerificationStatus.OtpExpired -> ResendCodeEvent
                        is AuthOtpVerificationStatus.Blocked -> OtpTimerEvent(status.timeout)
                        else -> UnknownErrorEvent
                    }
                    UserExists -> {
                        // Stored so a later login(context) call can send the same code again;
                        // login sets progress and emits its own event, so nothing after the try
                        // runs for this branch.
                        lastCode = code
                        return@launch login(code)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation of viewModelScope ends the coroutine instead of turning
                // into an error event.
                throw e
            } catch (e: Throwable) {
                mapErrorState(this@EnterOtpViewModel, e)
            }
            stateFlow.update { it.copy(progress = AuthEnterOtp.State.Progress.IDLE) }
            events.emit(event)
        }
    }

    /** The code a known user signed in with last, tried again from the sign-in error's dialog. */
    private var lastCode: String = ""

    /** Tries the known user's sign-in again with the last code. */
    fun login(context: Context?) {
        // Relaunches the suspend login with lastCode, the code verifyCode last stored for a known
        // user.
        viewModelScope.launch { login(lastCode) }
    }

    /** Signs a known user in with the PIN sent to their login, then goes on where the sign-in leads. */
    private suspend fun login(code: String) {
        stateFlow.update { it.copy(progress = AuthEnterOtp.State.Progress.PENDING) }
        val event = try {
            // The auth call and the post-auth use case run on Dispatchers.IO; the returned profile
            // feeds stateStore, which yields the action to run.
            val action: AuthFieldItem = withContext(Dispatchers.IO) {
                val profile = authService.auth(params.info.eventId, AuthRequest.Login(params.login.value, code))
                stateStore(params.info.eventId, profile, null)
            }
            stateFlow.update { it.copy(progress = AuthEnterOtp.State.Progress.COMPLETED) }
            navigator.runPostAuthAction(action)
            // Only an action that is not ShowWelcome sends the flow on to info.successRoute with
            // Direction.REPLACE.
            if (action !is ShowWelcome) {
                a_2.c(navigator.flow).g(a_2.f(params.info.successRoute), Direction.REPLACE)
            }
            return
        } catch (e: CancellationException) {
            throw e
        } catch (e: AuthException.InvalidCredentials) {
            InvalidCodeEvent
        } catch (e: AuthException.TooManyRequests) {
            TooManyAttemptsEvent
        } catch (e: AuthException.UserBlocked) {
            BlockedEvent
        } catch (e: Throwable) {
            // Any other failure yields a LoginEvent around a LoginLauncher built on this view
            // model.
            LoginEvent(LoginLauncher(this))
        }
        stateFlow.update { it.copy(progress = AuthEnterOtp.State.Progress.IDLE) }
        events.emit(event)
    }

    /** Sends a new code to the login and starts the countdown again. */
    fun onResendCodeClicked() {
        viewModelScope.launch {
            val event = try {
                when (loginState) {
                    is NewUser -> {
                        val login = params.login
                        // A PhoneLogin asks for a phone code and an EmailLogin, the only other
                        // OtpCode kind, for an email one.
                        val request = if (login is PhoneLogin) AuthOtpRequest.Phone(login.value) else AuthOtpRequest.Email(login.value)
                        when (val response = api.requestOtp(request)) {
                            is AuthOtpResponse.Success -> {
                                // The new token replaces loginState, so the next verifyCode checks
                                // against the code just sent.
                                loginState = NewUser(response.verificationToken)
                                ResendEnabledEvent(true)
                            }
                            is AuthOtpResponse.Blocked -> OtpTimerEvent(response.timeout)
                            else -> ResendEnabledEvent(false)
                        }
                    }
                    UserExists -> {
                        // Any return from requestPin counts as sent; only a thrown error changes
                        // the event.
                        api.requestPin(AuthPinRequest.Login(params.login.value))
                        ResendEnabledEvent(true)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                mapErrorState(this@EnterOtpViewModel, e)
            }
            // Only ResendEnabledEvent(true) restarts the countdown; blocked or failed sends leave
            // the timer as it is.
            if (event is ResendEnabledEvent && event.enabled) {
                restartTimer()
            }
            events.emit(event)
        }
    }
}

/** The one-time code screen's view model under the name its view casts to. */
typealias AuthEnterOtpViewModel = EnterOtpViewModel
