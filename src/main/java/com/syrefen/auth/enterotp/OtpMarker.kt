package com.syrefen.auth.enterotp

/**
 * What the resend row of the one-time code screen shows: nothing, the countdown, or the resend
 * button.
 */
sealed interface OtpMarker {
    data object None : OtpMarker

    data class Timer(val seconds: Long, val isExpired: Boolean) : OtpMarker

    data object Resend : OtpMarker
}
