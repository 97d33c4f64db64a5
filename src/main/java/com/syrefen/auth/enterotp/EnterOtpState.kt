/*
 * Screen state: typed code, countdown or resend marker, and request progress.
 */
package com.syrefen.auth.enterotp

data class EnterOtpState(
    val code: String,
    val timer: OtpMarker,
    val progress: AuthEnterOtp.State.Progress
) {

    override fun toString() = "State(code=$code, timer=$timer, progress=$progress)"
}
