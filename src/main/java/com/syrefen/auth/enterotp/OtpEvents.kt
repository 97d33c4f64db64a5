package com.syrefen.auth.enterotp

/** The code entered is not the one sent. */
data object InvalidCodeEvent : OtpEvent

/** The code sent has expired: a new one is to be requested. */
data object ResendCodeEvent : OtpEvent

/** Too many codes were tried. */
data object TooManyAttemptsEvent : OtpEvent

/** The login is blocked. */
data object BlockedEvent : OtpEvent

/** The server answered with a status the screen does not know. */
data object UnknownErrorEvent : OtpEvent
