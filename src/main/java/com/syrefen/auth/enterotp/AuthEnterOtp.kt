package com.syrefen.auth.enterotp

/**
 * The one-time code screen.
 */
object AuthEnterOtp {
    object State {
        enum class Progress { IDLE, PENDING, COMPLETED }
    }
}
